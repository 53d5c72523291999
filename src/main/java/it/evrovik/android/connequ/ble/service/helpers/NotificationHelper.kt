/*
 * Builds the app's ongoing notification and reposts it with new text. One lazily created builder
 * is shared, so each updateNotification call changes the same builder getNotification built from,
 * and the text and tap target carry into later builds. The channel is registered only in
 * getNotification, so on Android O and later that call must come before any update. Taps open
 * MainActivity through one of two PendingIntents that differ in request code and extras.
 */
package it.evrovik.android.connequ.ble.service.helpers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import it.evrovik.android.connequ.MainActivity
import it.evrovik.android.connequ.R

/**
 * The helper to set the notification
 *
 */
class NotificationHelper(private val context: Context) {

    /**
     * Looked up on first use, so constructing the helper does no system-service call.
     */
    private val notificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * CLEAR_TASK works only together with NEW_TASK and replaces MainActivity's existing task when
     * the notification is tapped.
     */
    private val intent = Intent(context, MainActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }
    private val intentDisconnect = Intent(context, MainActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Extras let MainActivity tell a lost-signal tap from a plain launch.
        putExtra("notification_type", "notification_type_device_disconnect")
        putExtra("device_disconnect", true)
    }
    /**
     * Android matches PendingIntents without their extras, so the lost-signal one has its own
     * request code (1); FLAG_UPDATE_CURRENT lets the latest extras win.
     */
    private val contentIntent: PendingIntent by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }
    private val disconnectIntent: PendingIntent by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context, 1, intentDisconnect, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getActivity(context, 1, intentDisconnect, PendingIntent.FLAG_IMMUTABLE)
        }
    }


    /**
     * Created once and then mutated by updateNotification. Priority and sound set here apply below
     * Android O, where no channel exists. Auto-cancel removes the notification when it is tapped.
     */
    private val notificationBuilder by lazy {
        NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.app_running))
            .setContentIntent(contentIntent)
            .setSmallIcon(R.drawable.logo)
            .setColor(ContextCompat.getColor(context, R.color.black))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

    }

    /**
     * Creating a channel with an id that already exists only updates its name and description, so
     * getNotification can call this on every use.
     */
    private fun createChannel(): NotificationChannel {
        return NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH).apply {
            description = CHANNEL_DESCRIPTION
        }
    }

    /**
     * Set and return the foreground notification
     *
     * @return [Notification] for app foreground service notification
     */
    fun getNotification(): Notification {
        // Notification channels are only needed (and available) from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(createChannel())
        }
        return notificationBuilder.build()
    }

    /**
     * With lostSignal true the tap goes to disconnectIntent. With false it goes back to
     * contentIntent, so a later normal update clears the lost-signal target. Posting under
     * DEFAULT_ID replaces the shown notification instead of adding one.
     */
    fun updateNotification(@StringRes textResourceId: Int, lostSignal : Boolean = false) {
        notificationBuilder.setContentText(context.getString(textResourceId))
        if(lostSignal) notificationBuilder.setContentIntent(disconnectIntent) else { notificationBuilder.setContentIntent(contentIntent) }
        notificationManager.notify(DEFAULT_ID, notificationBuilder.build())
    }

    companion object {
        const val DEFAULT_ID = 1
        private const val CHANNEL_NAME = "Foreground"
        private const val CHANNEL_ID = "123"
        private const val CHANNEL_DESCRIPTION = "Service"
    }
}
