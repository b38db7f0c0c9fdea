/*
 * Robolectric test of BreakService with a 2 minute work period. It checks the foreground
 * notification and its channel. It then checks that BreakActivity opens as a new task at exactly
 * 120 seconds and is counted, and that nothing more opens or counts after destroy.
 */
package com.valtarel.a2020

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valtarel.a2020.utils.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(AndroidJUnit4::class)
class BreakServiceTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun opensABreakAfterEachStoredWorkPeriodUntilStopped() {
        Prefs.get(app).edit().putInt(Prefs.WORK_DURATION, 2).commit()
        // create() runs onCreate, which posts the first break; no start command is sent.
        val service = Robolectric.buildService(BreakService::class.java).create()

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals(app.getString(R.string.notification_title), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.notification_content), notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(R.drawable.ic_eye, notification.smallIcon.resId)
        assertEquals(app.getString(R.string.notification_channel), manager.getNotificationChannel(notification.channelId).name)

        // 119 seconds is one short of 2 × 60 000 ms, so nothing has opened yet.
        ShadowLooper.idleMainLooper(119, TimeUnit.SECONDS)
        assertNull(shadowOf(app).nextStartedActivity)
        // The last second reaches the delay, the posted break runs, and it also schedules the next
        // period.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(BreakActivity::class.java.name, started.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        assertEquals(1, Prefs.get(app).getInt(Prefs.TOTAL_BREAKS, 0))

        service.destroy()
        // Ten minutes would cover five more 2 minute periods if onDestroy had left the callback
        // queued.
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES)
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(1, Prefs.get(app).getInt(Prefs.TOTAL_BREAKS, 0))
    }
}
