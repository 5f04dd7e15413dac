/*
 * Robolectric tests that use the app as a user would: typing a name, picking start, end and middle
 * symbols, unlocking locked names and symbol categories, copying, sharing, storing favourites and
 * editing names. Most tests begin with `generate("Jo")`, which stores a guest login, launches the
 * activity and submits a name. Helpers read `RecyclerView` rows by scrolling each position into
 * view. Expected values come from Room queries or from the `caracter_db.txt` asset rather than
 * being written out. Sheets and dialogs are found as child fragments of the screen that opened
 * them. Any Room write is awaited with `waitUntil`, because the write finishes after the click
 * returns.
 */
package app.rentezo.alias

import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.rentezo.alias.data.db.AppDataBase
import app.rentezo.alias.data.models.FavouriteName
import app.rentezo.alias.domain.core.GamerNameGenerator
import app.rentezo.alias.views.dialogs.ButtomSymbolDialogSelector
import app.rentezo.alias.views.dialogs.DialogMiddleSymbol
import app.rentezo.alias.views.dialogs.SymbolUnLockDialog
import app.rentezo.alias.views.dialogs.UnlockDialog
import app.rentezo.alias.views.favourites.adapters.FavoriteNamesAdapter
import app.rentezo.alias.views.name_generator.NameGeneratorFragment
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class LocalJobsTest : AppTest() {
    /**
     * The text of the first row in each start or end symbol page; picking that row clears the
     * symbol.
     */
    private val none get() = app.getString(R.string.empty_text_symbol)
    /**
     * Each asset line "key - a, b" becomes an entry from "key" to ["a", "b"]. Lazy, so the asset
     * is read at most once for each test instance.
     */
    private val options by lazy {
        app.assets.open("caracter_db.txt").bufferedReader().readLines()
            .associate { it.substringBefore(" - ") to it.substringAfter(" - ").split(", ") }
    }

    /**
     * Runs the query on `Dispatchers.IO` and blocks until it ends. By default Room refuses to run
     * queries on the main thread.
     */
    private fun <T> room(query: suspend AppDataBase.() -> T) = runBlocking(Dispatchers.IO) { AppDataBase(app).query() }

    /**
     * A `LiveData` from Room only loads while it is observed, so an empty observer starts it. The
     * observer is never removed, which keeps later values (such as `stored.value` in the unlock
     * test) current.
     */
    private fun <T> LiveData<T>.await(): T {
        observeForever {}
        waitUntil("room") { value != null }
        return value!!
    }

    private fun generate(name: String) {
        storeGuestLogin()
        launch()
        type(name)
    }

    private fun type(name: String) {
        // `IME_ACTION_DONE` submits the text the way the keyboard's done key would; `idle()` then
        // lets the list show the result.
        view<EditText>(R.id.et_name_input).apply { setText(name); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        idle()
    }

    /** Each row of a list, scrolled into view as a user would, read by [read]. */
    private fun <T> rows(list: RecyclerView, read: (View) -> T) = (0 until list.adapter!!.itemCount).map { read(row(list, it)) }

    private fun row(list: RecyclerView, position: Int): View {
        // `findViewHolderForAdapterPosition` returns null for rows that are not laid out.
        // Scrolling first and then idling lets this work on lists longer than the screen.
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Gives null when the row has no view with that id, such as a placeholder row. `shownNames`
     * drops those nulls.
     */
    private fun text(id: Int): (View) -> String? = { it.findViewById<TextView>(id)?.text?.toString() }

    private val names get() = view<RecyclerView>(R.id.rv_gen_names)
    private fun shownNames() = rows(names, text(R.id.tv_gamer_name)).filterNotNull()
    /** The shown names without the default start and end symbols. */
    private fun cores() = shownNames().map { it.removeSurrounding("✭ ", " ✭") }
    /**
     * Reads which drawable resource each row's button was created from. `locked()` treats the
     * diamond on the copy button as a locked name.
     */
    private fun icons(id: Int) = rows(names) { shadowOf(it.findViewById<ImageButton>(id).drawable).createdFromResId }
    private fun locked() = icons(R.id.btn_copy_name).map { it == R.drawable.ic_diamond }
    private fun tap(position: Int, button: Int) { row(names, position).findViewById<View>(button).performClick(); idle() }

    /** Taps [button] on the current screen and returns the view of the sheet it opens. */
    private inline fun <reified T : Fragment> open(button: Int): View {
        // The owner is taken before the click, since the sheet becomes a child of this screen.
        // `single()` fails if the click opened no sheet of type T, or more than one.
        val owner = fragment
        click(button)
        return owner.childFragmentManager.fragments.filterIsInstance<T>().single().requireView()
    }

    /**
     * Null while no unlock dialog is shown. The tests use that to check that cancel closed it.
     */
    private fun unlockDialog(host: Fragment) = host.childFragmentManager.findFragmentByTag("unlock_dialog") as UnlockDialog?

    private fun answer(host: Fragment, button: Int) {
        unlockDialog(host)!!.requireView().findViewById<View>(button).performClick()
        idle()
    }

    /**
     * In the generator the unlock dialog is a child of the nav host fragment. In the editor it is
     * a child of the editor fragment, so `answer` takes the host as an argument.
     */
    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!

    /** Opens the editor from the first unlocked generated name and returns that name. */
    private fun editAnUnlockedName(): String {
        // `indexOf(false)` is -1 if every name is locked, and then the next line fails.
        val position = locked().indexOf(false)
        val name = shownNames()[position]
        tap(position, R.id.btn_edit_name)
        assertEquals(R.id.nameEditorFragment, destination)
        return name
    }

    private val clip get() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
    /**
     * The analytics events as written to the log under the "FirebaseAnalytics" tag.
     */
    private fun analytics() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
    private fun favourites() = room { getGamerNameDao().getUserFavouritesNames() }.map { it.nameFavoutite }

    @Test
    fun typingANameShowsTenDecoratedNamesFourLocked() {
        // A blank name must set the field's error and show no names.
        generate("  ")
        assertEquals(app.getString(R.string.error_black), view<EditText>(R.id.et_name_input).error)
        assertEquals(emptyList<String>(), shownNames())

        type("Jo")
        val cores = cores()
        assertEquals(10, cores.size)
        for (core in cores) {
            // The input is looked up by lower-case character. A core passes if some option for "j"
            // is its prefix and the rest is exactly one option for "o".
            assertTrue(core, options["j"]!!.any { core.startsWith(it) && core.removePrefix(it) in options["o"]!! })
        }
        // Of the 10 generated names, exactly 4 must show the diamond.
        assertEquals(4, locked().count { it })
    }

    @Test
    fun startAndEndSheetsShowEachCategoryAndRedecorateTheNames() {
        generate("Jo")
        val cores = cores()
        val sheet = open<ButtomSymbolDialogSelector>(R.id.btn_left)
        val tabs = sheet.findViewById<TabLayout>(R.id.tabs_categories)
        val categories = room { getSymbolsDao().getAllStartEndCategories() }
        // The tabs must list the start and end categories in the order Room returns them.
        assertEquals(categories.map { it.name }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        val page = symbolPage(sheet)
        val symbols = AppDataBase(app).getSymbolsDao().getStartEndSymbolsByCategory(categories[0].id).await()
        // Row 0 is always the "none" row, so the category's symbols start at row 1.
        assertEquals(listOf(none) + symbols.map { it.symbol }, rows(page, text(R.id.tv_symbol_single)))

        row(page, 1).performClick()
        idle()
        // Picking a symbol must close the sheet.
        assertEquals(emptyList<Fragment>(), fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>())
        assertEquals(symbols[0].symbol, view<TextView>(R.id.tv_start_symbol).text)

        // Row 0 of the end sheet clears the end symbol.
        row(symbolPage(open<ButtomSymbolDialogSelector>(R.id.btn_right)), 0).performClick()
        idle()
        assertEquals(none, view<TextView>(R.id.tv_end_symbol).text)
        // With start S and an empty end, core "ab" shows as "S ab ": the space before the empty
        // end stays.
        assertEquals(cores.map { "${symbols[0].symbol} $it " }, shownNames())
    }

    @Test
    fun aStartSheetRecreatedWithTheActivityStillPicks() {
        generate("Jo")
        val cores = cores()
        open<ButtomSymbolDialogSelector>(R.id.btn_left)
        // The sheet must survive the activity being rebuilt. `activity` is reassigned because
        // `recreate()` makes a new instance.
        controller.recreate()
        activity = controller.get()
        idle()
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<ButtomSymbolDialogSelector>().single()
        // Category id 1 is taken to be the page shown first; row 1 of that page is `symbols[0]`.
        val symbols = AppDataBase(app).getSymbolsDao().getStartEndSymbolsByCategory(1).await()
        row(symbolPage(sheet.requireView()), 1).performClick()
        idle()
        // The end symbol keeps its default ✭.
        assertEquals(cores.map { "${symbols[0].symbol} $it ✭" }, shownNames())
    }

    private fun symbolPage(sheet: View): RecyclerView {
        val pager = sheet.findViewById<ViewPager2>(R.id.view_pager_symbols)
        // Child 0 of a `ViewPager2` is its inner `RecyclerView`. The row at `currentItem` is the
        // visible page, and that page holds the symbol list.
        return row(pager.getChildAt(0) as RecyclerView, pager.currentItem).findViewById(R.id.rv_symbol)
    }

    @Test
    fun theMiddleDialogWrapsEveryNameEvenInALockedSymbol() {
        generate("Jo")
        val cores = cores()
        val dialog = open<DialogMiddleSymbol>(R.id.btn_middle)
        val categories = dialog.findViewById<RecyclerView>(R.id.rv_category_selector)
        assertEquals(room { getSymbolsDao().getAllMiddlecategorySymbol() }.map { it.category_name },
            rows(categories, text(R.id.tv_category_name)))

        // Row 1 of the category list is expected to be category id 2.
        row(categories, 1).performClick()
        idle()
        val symbols = AppDataBase(app).getSymbolsDao().getMiddleSymbolByCategory(2).await()
        val list = dialog.findViewById<RecyclerView>(R.id.rv_middle_symbol)
        assertEquals(symbols.map { "${it.symbols_left} ${it.symbol_right}" }, rows(list, text(R.id.tv_middle_symbol)))

        // The test picks a symbol whose `unlock` is false, to show that even a locked middle
        // symbol is applied to every name.
        val lockedOne = symbols.indexOfFirst { !it.unlock }
        row(list, lockedOne).performClick()
        idle()
        val picked = symbols[lockedOne]
        assertEquals("${picked.symbols_left}, ${picked.symbol_right}", view<TextView>(R.id.tv_middle_symbol).text)
        // The middle symbol wraps the core without spaces, inside the default stars. For example,
        // left "[" and right "]" turn "ab" into "✭ [ab] ✭".
        assertEquals(cores.map { "✭ ${picked.symbols_left}$it${picked.symbol_right} ✭" }, shownNames())
    }

    @Test
    fun aLockedNameUnlocksByTheAdThenCopiesAndEdits() {
        generate("Jo")
        val position = locked().indexOf(true)
        // Copy, edit and favourite on a locked name each open the unlock dialog. Cancel must close
        // it without unlocking.
        for (button in listOf(R.id.btn_copy_name, R.id.btn_edit_name, R.id.btn_add_fav)) {
            tap(position, button)
            answer(navHost, R.id.btn_cancel)
            assertEquals(null, unlockDialog(navHost))
        }
        tap(position, R.id.btn_add_fav)
        // Answering with `btn_view_add` unlocks the name: its copy icon turns to the white copy
        // icon and its text turns black.
        answer(navHost, R.id.btn_view_add)
        assertEquals(R.drawable.ic_copy_white, icons(R.id.btn_copy_name)[position])
        val name = row(names, position).findViewById<TextView>(R.id.tv_gamer_name)
        assertEquals(ContextCompat.getColor(app, R.color.text_bg_black), name.currentTextColor)
        val text = name.text.toString()

        tap(position, R.id.btn_copy_name)
        // Copy must put the name's full decorated text on the clipboard and show the copy toast.
        assertEquals(text, clip)
        assertEquals(app.getString(R.string.copy_to_clip), ShadowToast.getTextOfLatestToast())

        tap(position, R.id.btn_edit_name)
        assertEquals(R.id.nameEditorFragment, destination)
        assertEquals(text, view<EditText>(R.id.et_name_editor).text.toString())
    }

    @Test
    fun aFavouriteFromTheGeneratorIsStoredAndListed() {
        generate("Jo")
        val position = locked().indexOf(false)
        val name = shownNames()[position]
        tap(position, R.id.btn_add_fav)
        // The favourite icon changes at once, but the Room write is only awaited on the next line.
        assertEquals(R.drawable.ic_favorite_button_nav, icons(R.id.btn_add_fav)[position])
        waitUntil("the favourite is stored") { favourites() == listOf(name) }

        openTab(R.id.favouritesFragment)
        assertEquals(listOf(name), rows(view(R.id.rv_favorites), text(R.id.tv_fav_gamername)))
    }

    @Test
    fun theFavouritesTabListsSharesEditsAndSwipesAway() {
        storeGuestLogin()
        launch()
        openTab(R.id.favouritesFragment)
        val list = view<RecyclerView>(R.id.rv_favorites)
        swipe(list, row(list, 0))
        // Swiping the only row while there are no favourites leaves the placeholder row, a bare
        // `TextView` holding `empty_favourites`.
        assertEquals(listOf(app.getString(R.string.empty_favourites)), rows(list) { (it as TextView).text.toString() })

        room { listOf("Ann", "Bob", "Cid").forEach { getGamerNameDao().insertFavourite(FavouriteName(null, it)) } }
        val shown = { rows(list, text(R.id.tv_fav_gamername)) }
        waitUntil("the list") { shown() == listOf("Ann", "Bob", "Cid") }

        row(list, 1).findViewById<View>(R.id.btn_share).performClick()
        // Share must start a chooser whose wrapped intent carries the name as `EXTRA_TEXT`.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Bob", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        swipe(list, row(list, 0))
        // Removal must reach both the list and Room.
        waitUntil("the swiped name is gone") { shown() == listOf("Bob", "Cid") && favourites() == listOf("Bob", "Cid") }

        // After Ann is removed, row 1 is Cid.
        row(list, 1).findViewById<View>(R.id.btn_edit_fav).performClick()
        idle()
        assertEquals("Cid", view<EditText>(R.id.et_name_editor).text.toString())
    }

    @Test
    fun adsKeepTheirPlacesWhenTheFavouritesChange() {
        // `rows` is the list the adapter is given, so the test reads ad positions straight from
        // it.
        val rows = mutableListOf<Any>()
        val adapter = FavoriteNamesAdapter(rows, object : FavoriteNamesAdapter.OnFavoriteItemClick {
            override fun onShareClick(favoriteName: FavouriteName) {}
            override fun onEditClick(favoriteName: FavouriteName) {}
        })
        val ads = List(2) {
            object : UnifiedNativeAd() {
                override fun getHeadline() = "ad"
                override fun getBody() = "ad"
                override fun getCallToAction() = "ad"
                override fun getIcon() = null
            }
        }
        // With 20 favourites and then with 19, the two ads must sit at positions 9 and 18 both
        // times.
        for (count in listOf(20, 19)) {
            adapter.addFavourites((1..count).map { FavouriteName(it, "name$it") })
            adapter.addAdToFavoriteList(ads)
            assertEquals(listOf(9, 18), rows.indices.filter { rows[it] is UnifiedNativeAd })
        }
    }

    /** Drags the row across the list and lets go, as a finger would. */
    private fun swipe(list: RecyclerView, row: View) {
        // Touches at the vertical middle of the row, in list coordinates.
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        // Every event shares the down time `start`; `at` is its offset in milliseconds.
        fun send(action: Int, x: Float, at: Long) =
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + at, action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, 5f, 0)
        // Ten moves 10 ms apart carry the finger across the full list width, then it lifts at the
        // right edge at 110 ms.
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, 5f + step * list.width / 10f, step * 10L)
        send(MotionEvent.ACTION_UP, list.width.toFloat(), 110)
        // Runs the main looper a simulated second so that the swipe animation ends before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        idle()
    }

    @Test
    fun theEditorInsertsSymbolsCopiesSavesRotatesAndOpensSettings() {
        generate("Jo")
        menu(R.id.action_rotate)
        // The rotate menu item must request landscape and log the orientation value to analytics.
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assertTrue(analytics().contains("logEvent screen_value_change {screen_constant_val=$SCREEN_ORIENTATION_LANDSCAPE}"))
        val name = editAnUnlockedName()

        val chips = view<RecyclerView>(R.id.rv_category_selector)
        val unlocked = AppDataBase(app).getSymbolsDao().getCategorySymbols().await()
        assertEquals(unlocked.map { it.category_name }, rows(chips, text(R.id.category_name)))
        val colours = rows(chips) { it.findViewById<TextView>(R.id.category_name).currentTextColor }
        // The first chip starts selected and shows black text. Every other chip shares the
        // `no_selected_text` colour.
        assertEquals(ContextCompat.getColor(app, R.color.text_bg_black), colours[0])
        assertEquals(listOf(ContextCompat.getColor(app, R.color.no_selected_text)), colours.drop(1).distinct())

        val grid = view<RecyclerView>(R.id.rv_symbols_single)
        val symbols = { id: Int -> room { getSymbolsDao().getSymbolsByCategory(id) }.map { it.symbol } }
        waitUntil("the first category's symbols") { rows(grid, text(R.id.tv_symbol_single)) == symbols(unlocked[0].id_category) }
        row(chips, 1).performClick()
        val second = symbols(unlocked[1].id_category)
        waitUntil("the second category's symbols") { rows(grid, text(R.id.tv_symbol_single)) == second }

        val editor = view<EditText>(R.id.et_name_editor)
        // The cursor sits after the first character, so the symbol is inserted there. For example,
        // "AB" with symbol "x" becomes "AxB".
        editor.setSelection(1)
        row(grid, 0).performClick()
        assertEquals(name.take(1) + second[0] + name.drop(1), editor.text.toString())
        click(R.id.btn_copy_edit_name)
        assertEquals(editor.text.toString(), clip)

        click(R.id.btn_add_tofav)
        waitUntil("the edited name is stored") { favourites() == listOf(editor.text.toString()) }
        // A blank edited name must not be stored, so the count stays at 1.
        editor.setText("  ")
        click(R.id.btn_add_tofav)
        assertEquals(1, favourites().size)

        // Clearing the log makes the next check see only events logged after this point.
        ShadowLog.clear()
        menu(R.id.action_rotate)
        assertTrue(analytics().contains("logEvent screen_value_change {screen_constant_val=$SCREEN_ORIENTATION_LANDSCAPE}"))
        menu(R.id.action_settings)
        assertEquals(R.id.settingsFragment, destination)
    }

    @Test
    fun unlockingASymbolCategoryByTheVideoAddsItsChip() {
        generate("Jo")
        editAnUnlockedName()
        // Taken before the dialog opens; the unlock dialog is this editor's child.
        val editor = fragment
        val list = open<SymbolUnLockDialog>(R.id.btn_unlock_symbols).findViewById<RecyclerView>(R.id.rv_symbol_cat)
        // The same `LiveData` is kept so that its later value shows the category's `unlock` flag
        // after the ad.
        val stored = AppDataBase(app).getSymbolsDao().getAllCategorySymbols()
        val all = stored.await()
        waitUntil("every category") { rows(list, text(R.id.tv_category_name)) == all.map { it.category_name } }

        val category = all.first { !it.unlock }
        row(list, all.indexOf(category)).performClick()
        idle()
        answer(editor, R.id.btn_view_add)
        waitUntil("unlocked in Room") { stored.value!!.single { it.id_category == category.id_category }.unlock }
        // The newly unlocked category must appear among the editor's chips.
        waitUntil("its chip") { category.category_name in rows(view(R.id.rv_category_selector), text(R.id.category_name)) }
    }

    @Test
    fun theGeneratorTakesTheLineOfEachCharacter() {
        val generator = GamerNameGenerator(app)
        // The output is random, so the test repeats 20 times. `single` also requires exactly one
        // option to match as a prefix.
        repeat(20) {
            val name = generator.generateName("Z9 !-,")
            val z = options["z"]!!.single { name.startsWith(it) }
            val nine = options["9"]!!.single { name.removePrefix(z).startsWith(it) }
            // Letters and digits are replaced, punctuation "!-," is kept, and the space becomes
            // "__", "•" or "_".
            assertTrue(name, name.removePrefix(z + nine).removeSuffix("!-,") in listOf("__", "•", "_"))
        }
    }

    @Test
    fun changingASymbolKeepsWhichNamesAreLocked() {
        generate("Jo")
        val before = locked()
        val position = before.indexOf(true)
        tap(position, R.id.btn_edit_name)
        // The ad unlocks the name at `position` only.
        answer(navHost, R.id.btn_view_add)
        val list = open<DialogMiddleSymbol>(R.id.btn_middle).findViewById<RecyclerView>(R.id.rv_middle_symbol)
        waitUntil("the symbols") { list.adapter!!.itemCount > 0 }
        row(list, 0).performClick()
        idle()
        // After a symbol change, only `position` differs from the old lock pattern: it is now
        // unlocked and every other flag stays.
        assertEquals(before.mapIndexed { i, isLocked -> isLocked && i != position }, locked())
    }

    @Test
    fun theBlockListLocksFourDifferentNames() {
        // Calls the fragment's method directly, without attaching the fragment. The test repeats
        // 50 times because the choice is random.
        val generator = NameGeneratorFragment()
        repeat(50) {
            val blocked = generator.blockGamerList(10)
            assertEquals(4, blocked.toSet().size)
            assertTrue(blocked.all { it in 0..9 })
        }
    }
}
