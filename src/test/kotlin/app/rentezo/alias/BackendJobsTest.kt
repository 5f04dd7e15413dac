/*
 * Drives the real app under Robolectric through sign-in, the names tab with its votes and paging,
 * the account screens and favourite games. Each step is checked both on screen and in the
 * backend's recorded state. Helpers read rows straight from the RecyclerViews and wait on
 * conditions with waitUntil, because Room and HTTP work runs on background threads while the main
 * looper only moves when idled. Inside a test, the order of calls matters.
 */
package app.rentezo.alias

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.rentezo.alias.data.db.AppDataBase
import app.rentezo.alias.domain.usecases.UserUseCasesImp
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.net.URL
import java.time.Duration

/** The jobs that talk to the backend, driven through the running app against the backend stand-in. */
class BackendJobsTest : AppTest() {
    /**
     * The account's email; the backend keys a Google user's names and favourite games by it.
     */
    private val email = "ana@example.com"
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Opens the DAO through AppDataBase on every read, so it sees what the app wrote during this
     * test.
     */
    private val users get() = AppDataBase(app).getUserDao()

    private fun list(id: Int) = view<RecyclerView>(id)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * findViewHolderForAdapterPosition is null for rows that are not laid out, so only on-screen
     * rows come back, not the whole adapter.
     */
    private fun rows(id: Int): List<View> = list(id).let { rv ->
        (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun texts(listId: Int, textId: Int) =
        rows(listId).mapNotNull { it.findViewById<TextView>(textId)?.text?.toString() }

    /**
     * Robolectric records which resource a drawable came from, which lets icons be compared with
     * R.drawable ids.
     */
    private fun iconOf(row: View, id: Int) = shadowOf(row.findViewById<ImageView>(id).drawable).createdFromResId

    private fun clickIn(row: View, id: Int) {
        row.findViewById<View>(id).performClick()
        idle()
    }

    /** The sign-in's result: the account with this server auth code, or no account for null. */
    private fun account(code: String?) = Intent().putExtra("email", code?.let { email }).putExtra("server_auth_code", code)

    /** Answers the Google sign-in the screen started, as the sign-in activity would. */
    private fun answerSignIn(result: Intent) {
        // Answers the most recent activity started for a result, so call it right after the tap
        // that opened the sign-in.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
        idle()
    }

    /** Starts the app and signs in as a guest from the sign-in screen; returns the guest's anonimos_id. */
    private fun signInAsGuest(): String {
        launch()
        click(R.id.btn_sign_in_guest)
        waitUntil("the generator") { destination == R.id.nameGeneratorFragment }
        // single() also checks that exactly one guest was created.
        return backend.anonymousIds().single()
    }

    /** Signs in with Google from the sign-in screen. */
    private fun signInWithGoogle() {
        // The backend has to know the code before the app sends it.
        backend.registerGoogleAccount("code-ana", email, "Ana Lopez")
        click(R.id.btn_sign_in_google)
        answerSignIn(account("code-ana"))
        waitUntil("the generator") { destination == R.id.nameGeneratorFragment }
    }

    /** Types a name in the generator, favourites the first unlocked result and returns its text. */
    private fun favouriteAGeneratedName(): String {
        view<EditText>(R.id.et_name_input).apply { setText("nova") }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
        // The white copy icon is how an unlocked row is told apart here.
        val row = rows(R.id.rv_gen_names).first { iconOf(it, R.id.btn_copy_name) == R.drawable.ic_copy_white }
        clickIn(row, R.id.btn_add_fav)
        return row.findViewById<TextView>(R.id.tv_gamer_name).text.toString()
    }

    private fun openAccount() {
        menu(R.id.action_settings)
        click(R.id.btn_account)
    }

    @Test
    fun guestSignInCreatesTheUserWhoseFavouritesGoToItsNames() {
        val anonimosId = signInAsGuest()
        // The guest id the backend handed out is stored in Room, and the sign-in path is logged as
        // anonymos in the default preferences.
        assertEquals(anonimosId, runBlocking(Dispatchers.IO) { users.getUserAnonymos() }?.anonimos_id)
        assertEquals("anonymos", prefs.getString("user_got_anonymos", null))

        val name = favouriteAGeneratedName()
        waitUntil("the name among the guest's names") { backend.namesOf(anonimosId) == listOf(name) }

        // A second launch with the stored login goes straight to the generator instead of the
        // sign-in screen.
        launch()
        assertEquals(R.id.nameGeneratorFragment, destination)
    }

    @Test
    fun googleSignInStoresTheUserAndNoAccountShowsTheError() {
        launch()
        click(R.id.btn_sign_in_google)
        // A result with no account makes getResult throw; the toast shows the exception message
        // and the screen stays on sign-in.
        answerSignIn(account(null))
        assertEquals("12501: sign-in cancelled", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.signInFragment, destination)

        signInWithGoogle()
        val user = runBlocking(Dispatchers.IO) { users.getGoogleUSer() }!!
        assertEquals(listOf(email, "Ana Lopez"), listOf(user.email, user.name))
        assertTrue(user.token!!.isNotEmpty())
        assertEquals("google", prefs.getString("user_got_anonymos", null))
    }

    @Test
    fun namesTabShowsTheTopNameThePagedListAndVotes() {
        storeGuestLogin()
        val names = (1..45).map { "name$it" }
        // The 45 names under another maker are more than one page, so paging has more to load
        // later; the top name starts as name1.
        backend.seedNames("maker", names)
        launch()
        openTab(R.id.nameListFragment)
        waitUntil("the top name and the first page") { text(R.id.tv_top_gamer_name) == "name1" && rows(R.id.rv_names_users).size > 2 }
        assertEquals("0", text(R.id.btn_like_count_top))

        // Re-read on each call, since rows are rebound and an old view may no longer belong to
        // position 2.
        fun third() = rows(R.id.rv_names_users)[2]
        clickIn(third(), R.id.btn_vote)
        waitUntil("the vote") { iconOf(third(), R.id.btn_vote) == R.drawable.ic_like_active }
        assertEquals(1, backend.voteScore("name3"))
        clickIn(third(), R.id.btn_vote)
        // A second vote on the same name only logs this message; the score stays at 1 and the icon
        // stays active.
        waitUntil("the answer") { ShadowLog.getLogsForTag("GamerNameViewModel").any { it.msg == "Vote Already.." } }
        assertEquals(1, backend.voteScore("name3"))
        assertEquals(R.drawable.ic_like_active, iconOf(third(), R.id.btn_vote))
        clickIn(third(), R.id.btn_copy)
        assertEquals("name3", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)

        // Leaving the tab and coming back reloads it, so the voted name3 is now on top with one
        // like.
        openTab(R.id.nameGeneratorFragment)
        openTab(R.id.nameListFragment)
        waitUntil("the new top name") { text(R.id.tv_top_gamer_name) == "name3" }
        assertEquals("1", text(R.id.btn_like_count_top))

        // The backend goes down while the next page is asked for: first it does not answer, then it refuses.
        val rv = list(R.id.rv_names_users)
        // The ConcatAdapter puts the paged names first and the load-state footer after them, so
        // rv.adapter's count includes the footer while paged.itemCount counts names only.
        val paged = (rv.adapter as ConcatAdapter).adapters.first() as PagingDataAdapter<*, *>
        // Paging's own state tells when no page is in flight; the footer can keep a stale Loading.
        var append: LoadState? = null
        activity.lifecycleScope.launch { paged.loadStateFlow.collect { append = it.append } }
        // Waits until no append is running, so loaded below is a settled count.
        waitUntil("the first pages") { paged.itemCount > 0 && append is LoadState.NotLoading }
        val loaded = paged.itemCount
        // Fewer than 45 names means a further page is still to be asked for when scrolling reaches
        // the end.
        assertTrue(loaded < names.size)
        // The port is kept so that a socket, and then the restarted backend, can take the same
        // address the app uses.
        val port = URL(System.getProperty("alias.base_url")).port
        fun scrollToEnd() = rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        fun footer(id: Int) = rv.findViewById<View>(id)?.visibility
        backend.stop()
        ServerSocket(port).use { // takes the connection and never answers
            // While the request hangs, the footer must show only progress, not the retry row.
            waitUntil("the footer's progress") {
                scrollToEnd(); footer(R.id.load_progress) == View.VISIBLE && footer(R.id.error_load_state) == View.GONE
            }
        }
        // Leaving use closes the socket, so the waiting request fails and the footer turns into
        // the retry row.
        waitUntil("the retry row") { scrollToEnd(); footer(R.id.error_load_state) == View.VISIBLE && footer(R.id.load_progress) == View.GONE }
        // A failed append adds no names.
        assertEquals(loaded, paged.itemCount)
        backend.start(port)
        rv.findViewById<View>(R.id.btn_retry).performClick()
        // After the retry, scrolling keeps asking for pages until all 45 names are in.
        waitUntil("every page") { scrollToEnd(); paged.itemCount == names.size }
    }

    @Test
    fun anonymousAccountShowsTheUserAndGoogleSignInMovesItsNames() {
        val anonimosId = signInAsGuest()
        // These names are seeded for the guest after sign-in, so the account screen must fetch
        // them from the backend.
        backend.seedNames(anonimosId, listOf("Alpha", "Beta"))
        backend.registerGoogleAccount("code-ana", email, "Ana Lopez")
        openAccount()
        assertEquals(R.id.userAccountAnonymousFragment, destination)
        waitUntil("the id and the names") {
            text(R.id.tv_anonymos_id) == anonimosId &&
                texts(R.id.rv_name_made_by_you_auth, R.id.tv_user_gamer_name_made_by) == listOf("Alpha", "Beta")
        }

        // Signing in with Google from the guest account sends the app to the splash, and the
        // backend moves the guest's names to the email.
        click(R.id.btn_sign_in_anonymos_account)
        answerSignIn(account("code-ana"))
        waitUntil("the splash") { destination == R.id.splashScreenFragment }
        assertEquals(listOf("Alpha", "Beta"), backend.namesOf(email))
        assertEquals(emptyList<String>(), backend.namesOf(anonimosId))
        // This is the same wait that launch gives the splash before it moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        idle()
        assertEquals(R.id.nameGeneratorFragment, destination)
        openAccount()
        // With a Google user stored, the account menu now opens the Google variant.
        assertEquals(R.id.userAccountGoogleFragment, destination)
    }

    @Test
    fun googleAccountShowsTheProfileAndItsFavouriteGamesAreEdited() {
        launch()
        signInWithGoogle()
        val name = favouriteAGeneratedName()
        openAccount()
        waitUntil("the profile and the names") {
            // A non-null drawable shows the profile picture was set.
            text(R.id.tv_user_name) == "Ana Lopez" && text(R.id.tv_email_user) == email &&
                view<ImageView>(R.id.profile_pic).drawable != null &&
                texts(R.id.rv_name_made_by_you_auth, R.id.tv_user_gamer_name_made_by) == listOf(name)
        }
        assertEquals(emptyList<String>(), texts(R.id.rv_fav_games, R.id.tv_game_name))

        click(R.id.btn_edit_fav_games)
        assertEquals(R.id.favoriteGamesFragment, destination)
        fun games() = texts(R.id.rv_games_server, R.id.tv_game_name)
        val catalogue = backend.catalogue().values.toList()
        val userUseCase: UserUseCasesImp by app.di.instance()
        // The app's own use case, taken from its DI container, must return the catalogue names in
        // the backend's order.
        assertEquals(catalogue, runBlocking { userUseCase.getFavoriteGamesList() }.map { it.name_game })
        waitUntil("the catalogue") { list(R.id.rv_games_server).adapter!!.itemCount == catalogue.size }
        // Only laid-out rows are read, so the screen is compared with the catalogue's prefix of
        // the same length.
        assertEquals(catalogue.take(games().size), games())
        view<EditText>(R.id.et_search_game).setText("mine")
        waitUntil("the search") { games() == listOf("Minecraft") }
        fun addButton() = rows(R.id.rv_games_server).single().findViewById<Button>(R.id.btn_add_game)
        // Each tap toggles the one found game: added, removed, then added again; both the
        // backend's favourite ids and the button label must follow.
        for ((favourites, label) in listOf(setOf(5) to "Added", emptySet<Int>() to "Add", setOf(5) to "Added")) {
            addButton().performClick()
            waitUntil("the favourites $favourites") { backend.favouriteGameIds(email) == favourites && addButton().text.toString() == label }
        }

        pressBack(R.id.toolbar_fav_games)
        assertEquals(R.id.userAccountGoogleFragment, destination)
        // Going back to the account screen reloads the favourite games list, which now holds the
        // added game.
        waitUntil("the favourite game") { texts(R.id.rv_fav_games, R.id.tv_game_name) == listOf("Minecraft") }
    }

    @Test
    fun theFirstStartRegistersThePushTokenWithTheLoginHeader() {
        storeGuestLogin()
        launch()
        // This is the token the app registers; the app saves it under device_push_token after the
        // backend call.
        val token = FirebaseMessaging.getInstance().token.result
        waitUntil("the kept answer") { prefs.getString("device_push_token", null) == token }
        assertEquals(listOf(token), backend.deviceTokens())
        // guest-1 is storeGuestLogin's default id, so the backend tied the token to the stored
        // guest login.
        assertEquals("guest-1", backend.deviceOwner(token))
    }
}
