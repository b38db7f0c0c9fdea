package com.valtarel.a2020

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.valtarel.a2020.utils.Prefs

/**
 * Runs in the foreground while breaks are enabled and opens BreakActivity after each work period,
 * counting the break in the stored total.
 */
class BreakService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private val openBreak = Runnable {
        Prefs.increment(this, Prefs.TOTAL_BREAKS)
        startActivity(Intent(this, BreakActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        scheduleBreak()
    }

    override fun onCreate() {
        super.onCreate()
        running = true
        val channel = NotificationChannel(
            CHANNEL_ID, getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW
        )
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        val notification = Notification.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.notification_title))
            .setContentText(getString(R.string.notification_content))
            .setSmallIcon(R.drawable.ic_eye)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        scheduleBreak()
    }

    // The work length is read when each period starts, so a change applies from the next period.
    private fun scheduleBreak() {
        val minutes = Prefs.get(this).getInt(Prefs.WORK_DURATION, Prefs.DEFAULT_WORK)
        handler.postDelayed(openBreak, minutes * 60_000L)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) = START_STICKY

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        handler.removeCallbacks(openBreak)
        running = false
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "breaks"
        private const val NOTIFICATION_ID = 1

        /** Whether the service runs, for HomeViewModel.checkIfRunning. */
        var running = false
            private set
    }
}
