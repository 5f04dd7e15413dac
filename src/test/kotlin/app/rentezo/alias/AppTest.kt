package app.rentezo.alias

import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import app.rentezo.alias.data.db.AppDataBase
import app.rentezo.alias.data.models.AnonymosUser
import app.rentezo.alias.data.sharepref.PreferenceProvider
import app.rentezo.alias.views.MainActivity
import backend.BackendStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Runs the app as Android would under Robolectric, against the backend stand-in on loopback.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val backend = BackendStandIn()
    lateinit var activity: MainActivity
    lateinit var controller: ActivityController<MainActivity>
    val app: AppConfig get() = RuntimeEnvironment.getApplication() as AppConfig

    @Before
    fun startBackend() {
        System.setProperty("alias.base_url", backend.start())
    }

    @After
    fun tearDown() {
        backend.stop()
        // The database is a process-wide singleton; each test gets a fresh one.
        AppDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
            (it.get(null) as AppDataBase?)?.close()
            it.set(null, null)
        }
    }

    /** Stores a guest login as the app does after a guest sign-in, known to the backend too. */
    fun storeGuestLogin(anonimosId: String = "guest-1") {
        backend.seedNames(anonimosId, emptyList())
        runBlocking(Dispatchers.IO) { AppDataBase(app).getUserDao().insertAnonymosUser(AnonymosUser(0, anonimosId)) }
        PreferenceProvider(app).userIsAnonymos(true)
    }

    /** Launches MainActivity and lets the splash pass. */
    fun launch(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        idle()
        return activity
    }

    fun idle() {
        repeat(3) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Idles the main looper while background work (Room, HTTP) finishes. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            idle()
        }
    }

    val navController get() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    val destination get() = navController.currentDestination?.id

    val fragment: Fragment get() =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)

    /** Picks an item of the generator's or the editor's toolbar menu. */
    fun menu(item: Int) {
        view<Toolbar>(R.id.toolbar_editor).menu.performIdentifierAction(item, 0)
        idle()
    }

    /** Taps the navigation (back) icon of a toolbar. */
    fun pressBack(toolbarId: Int) {
        val toolbar = view<Toolbar>(toolbarId)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it is ImageButton && it.drawable == toolbar.navigationIcon }.performClick()
        idle()
    }

    /** Picks an item of the bottom navigation. */
    fun openTab(item: Int) {
        activity.findViewById<View>(item).performClick()
        idle()
    }

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }
}
