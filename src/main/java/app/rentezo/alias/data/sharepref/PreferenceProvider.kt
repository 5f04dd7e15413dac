/*
 * Stores and reads the login mode, device push token and two notification on/off flags in the
 * app's default SharedPreferences. Each setter writes with apply(), so the in-memory value changes
 * at once and the disk write happens in the background. The preferences object is fetched again on
 * every access through the application context, so holding this class does not keep an Activity
 * alive.
 */
package app.rentezo.alias.data.sharepref

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

private const val LOGIN_IS_ANONYMOS="user_got_anonymos"

private const val DEVICE_PUSH_TOKEN="device_push_token"
private const val NOTIFICATION_NAMES_ACTIVE="notification_names_active"
private const val NOTIFICATION_STYLES_ACTIVE="notification_style_active"

class PreferenceProvider(context: Context) {
    private val appContext = context.applicationContext

    private val preference: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(appContext)

    fun userIsAnonymos(isAnonymos: Boolean){
        if (isAnonymos){
            // The mode is kept as a string, so readers see "anonymos", "google", or null if it was
            // never set.
            preference.edit().putString(LOGIN_IS_ANONYMOS, "anonymos").apply()
        } else {
            preference.edit().putString(LOGIN_IS_ANONYMOS, "google").apply()
        }
    }

    /**
     * Returns null until userIsAnonymos has run once, so callers must compare the string rather
     * than expect a boolean.
     */
    fun isUserLoginAnonymos(): String? {
        return preference.getString(LOGIN_IS_ANONYMOS, null)
    }

    fun setDeviceTokenPreferens(token: String) {
        preference.edit().putString(DEVICE_PUSH_TOKEN, token).apply()
    }
    fun getDevicePushToken(): String? {
        return preference.getString(DEVICE_PUSH_TOKEN, null)
    }

    fun setNotificationNewStylesActive(value: Boolean) {
        preference.edit().putBoolean(NOTIFICATION_STYLES_ACTIVE, value).apply()
    }
    fun getNotificationNewStyleStatus(): Boolean {
        // Defaults to true, so this notification counts as active until it is explicitly turned
        // off.
        return preference.getBoolean(NOTIFICATION_STYLES_ACTIVE, true)
    }

    fun setNotificationVoteInName(value: Boolean) {
        preference.edit().putBoolean(NOTIFICATION_NAMES_ACTIVE, value).apply()
    }
    fun getNotificationVoteInNameStatus(): Boolean {
        return preference.getBoolean(NOTIFICATION_NAMES_ACTIVE, true)
    }
}
