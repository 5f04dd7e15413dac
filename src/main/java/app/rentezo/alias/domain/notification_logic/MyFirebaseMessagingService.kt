/*
 * Receives Firebase Cloud Messaging messages and, when one carries both a notification payload and
 * a gamer_name data entry, posts a local notification that opens suggestedNameFragment with that
 * name. onMessageReceived filters the message, and sendNotification builds the deep link, makes
 * sure the channel exists on API 26+, and then posts.
 */
package app.rentezo.alias.domain.notification_logic

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder

import app.rentezo.alias.R
import app.rentezo.alias.views.MainActivity

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A message missing either the notification block or any data is dropped silently, and so
        // is a data map without gamer_name.
        if (remoteMessage.notification != null && remoteMessage.data.isNotEmpty()) {
            val popularName = remoteMessage.data["gamer_name"]
            if (popularName != null) {
                sendNotification(popularName)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

    }

    private fun sendNotification(name:String){
        // The name reaches the destination as the argument gamer_name.
        val bundle = Bundle().apply {
            putString("gamer_name",name)
        }

        // Tapping the notification opens MainActivity on the main_nav graph at
        // suggestedNameFragment, carrying the bundle above.
        val pendingIntent = NavDeepLinkBuilder(applicationContext)
            .setComponentName(MainActivity::class.java)
            .setGraph(R.navigation.main_nav)
            .setDestination(R.id.suggestedNameFragment)
            .setArguments(bundle)
            .createPendingIntent()

        val channelId = getString(R.string.not_channel_id_popular_names)
        val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(this,channelId)
            .setSmallIcon(R.drawable.ic_app_icon_develop)
            .setContentTitle(getString(R.string.notification_title_pop_names))
            .setContentText(getString(R.string.notification_body))
            .setAutoCancel(true)
            .setSound(defaultSound)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        //supp android API 26
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.O)
        {
            val channel = NotificationChannel(channelId,getString(R.string.name_notification_channerl_polular_names),
                NotificationManager.IMPORTANCE_DEFAULT)

            notificationManager.createNotificationChannel(channel)
        }

        // With the fixed id 0, each new notification replaces one still showing instead of
        // stacking.
        notificationManager.notify(0,notificationBuilder.build())
    }
}
