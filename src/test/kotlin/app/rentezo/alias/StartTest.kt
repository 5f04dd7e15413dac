/*
 * Tests where launch leads: without a stored login the splash gives way to sign-in, and with a
 * guest login stored the app opens on the name generator.
 */
package app.rentezo.alias

import android.os.Looper
import android.view.View
import app.rentezo.alias.views.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class StartTest : AppTest() {
    @Test
    fun withoutLoginTheSplashLeadsToSignIn() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The splash must still show after 500 ms of simulated time and must be gone by 2100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(R.id.splashScreenFragment, destination)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        idle()
        assertEquals(R.id.signInFragment, destination)
        assertEquals(View.VISIBLE, view<View>(R.id.btn_sign_in_guest).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.btn_sign_in_google).visibility)
    }

    @Test
    fun aStoredLoginGoesToTheGenerator() {
        storeGuestLogin()
        launch()
        assertEquals(R.id.nameGeneratorFragment, destination)
    }
}
