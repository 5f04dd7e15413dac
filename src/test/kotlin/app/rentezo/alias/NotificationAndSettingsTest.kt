/*
 * Tests push notifications and the settings screens. A message is delivered straight to the
 * messaging service; the test checks the posted notification, then opens `MainActivity` with the
 * notification's tap intent. The settings tests reach each screen from the menu, then check
 * switches, the account screen chosen by login state, and the privacy-policy link.
 */
package app.rentezo.alias

import android.app.Notification
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.rentezo.alias.data.sharepref.PreferenceProvider
import app.rentezo.alias.domain.notification_logic.MyFirebaseMessagingService
import app.rentezo.alias.views.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class NotificationAndSettingsTest : AppTest() {

    private val notifications get() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * Builds and creates the service through Robolectric, then calls `onMessageReceived` directly
     * with a message made from `data` and `notification`.
     */
    private fun deliver(data: Map<String, String>, notification: RemoteMessage.Notification?) =
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(data, notification))

    private fun openSettings() {
        storeGuestLogin()
        launch()
        menu(R.id.action_settings)
        assertEquals(R.id.settingsFragment, destination)
    }

    @Test
    fun aPushedNameIsNotifiedAndItsTapOpensTheSuggestedName() {
        storeGuestLogin()
        // The posted title and body must come from the app's strings, not from the message's own
        // notification texts.
        deliver(mapOf("gamer_name" to "xX_Night_Xx"), RemoteMessage.Notification("New", "names"))
        val posted = notifications.single()
        assertEquals(app.getString(R.string.notification_title_pop_names), posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.notification_body), posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(app.getString(R.string.not_channel_id_popular_names), posted.channelId)

        // `savedIntent` is the intent inside the notification's `PendingIntent`. Launching
        // `MainActivity` with it must land on the suggested-name screen.
        val tap = shadowOf(posted.contentIntent).savedIntent
        activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        idle()
        assertEquals(R.id.suggestedNameFragment, destination)
        assertEquals("xX_Night_Xx", view<TextView>(R.id.gamer_name).text.toString())

        click(R.id.btn_copy_sname)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("xX_Night_Xx", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.copy_to_clip), ShadowToast.getTextOfLatestToast())

        click(R.id.btn_edit_name)
        assertEquals(R.id.nameEditorFragment, destination)
        assertEquals("xX_Night_Xx", view<EditText>(R.id.et_name_editor).text.toString())
        // Pops the editor first, so that the toolbar's back leaves the suggested-name screen
        // itself.
        navController.popBackStack()
        idle()
        pressBack(R.id.toolbar)
        assertTrue(destination != R.id.suggestedNameFragment)
    }

    @Test
    fun aMessageWithoutNameOrNotificationPostsNothing() {
        // A message missing either `gamer_name` or the notification part must post nothing.
        deliver(mapOf("other" to "x"), RemoteMessage.Notification("New", "names"))
        deliver(mapOf("gamer_name" to "x"), null)
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun notificationSwitchesKeepTheirValues() {
        openSettings()
        click(R.id.btn_notifications)
        // Both switches start on. Turning one off must stay off after leaving the screen and
        // coming back, and must not change the other.
        assertTrue(view<SwitchCompat>(R.id.swith_new_style).isChecked)
        assertTrue(view<SwitchCompat>(R.id.swith_likes_notification).isChecked)
        click(R.id.swith_new_style)
        pressBack(R.id.toolbar_notification_settings)
        click(R.id.btn_notifications)
        assertFalse(view<SwitchCompat>(R.id.swith_new_style).isChecked)
        assertTrue(view<SwitchCompat>(R.id.swith_likes_notification).isChecked)
    }

    @Test
    fun accountOpensTheScreenOfTheLoginState() {
        openSettings()
        click(R.id.btn_account)
        assertEquals(R.id.userAccountAnonymousFragment, destination)

        // Marks the stored login as not anonymous; after a relaunch, the account button must open
        // the Google account screen.
        PreferenceProvider(app).userIsAnonymos(false)
        launch()
        menu(R.id.action_settings)
        click(R.id.btn_account)
        assertEquals(R.id.userAccountGoogleFragment, destination)
    }

    @Test
    fun aboutSendsThePrivacyPolicyLink() {
        openSettings()
        click(R.id.btn_about_us)
        assertEquals(R.id.aboutFragment, destination)
        click(R.id.tv_privacy_policy)
        // The privacy link must start an `ACTION_VIEW` intent for `PRIVACY_POL_URL`.
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals(Uri.parse(PRIVACY_POL_URL), sent.data)
        pressBack(R.id.toolbar_about_app)
        assertEquals(R.id.settingsFragment, destination)
    }
}
