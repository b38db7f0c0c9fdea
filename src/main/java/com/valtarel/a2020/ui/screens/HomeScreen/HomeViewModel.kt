/*
 * Holds the home screen's state: the stored counts and the rating derived from them, the two
 * lengths, and whether breaks are on. The lengths are written to the preferences as soon as they
 * change. setBreakEnabled starts or stops BreakService. getData and checkIfRunning refresh the
 * counts from storage and the flag from the service.
 */
package com.valtarel.a2020.ui.screens.HomeScreen

import android.app.Application
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import com.valtarel.a2020.BreakService
import com.valtarel.a2020.R
import com.valtarel.a2020.utils.Prefs

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    private val prefs = Prefs.get(application)

    /** The percentage of breaks completed, 0 while there are none. */
    var userRating = 0
        private set
    var totalBreaks by mutableIntStateOf(0)
        private set
    var totalCompleted by mutableIntStateOf(0)
        private set

    /** Seconds. */
    var breakDuration by mutableIntStateOf(prefs.getInt(Prefs.BREAK_DURATION, Prefs.DEFAULT_BREAK))
        private set

    /** Minutes. */
    var workDuration by mutableIntStateOf(prefs.getInt(Prefs.WORK_DURATION, Prefs.DEFAULT_WORK))
        private set
    var breakEnabled by mutableStateOf(false)
        private set

    fun getData() {
        totalBreaks = prefs.getInt(Prefs.TOTAL_BREAKS, 0)
        totalCompleted = prefs.getInt(Prefs.TOTAL_COMPLETED, 0)
        // Integer division truncates: 7 completed of 10 gives 70, and 2 of 3 gives 66. The zero
        // check avoids dividing by zero before the first break.
        userRating = if (totalBreaks == 0) 0 else totalCompleted * 100 / totalBreaks
    }

    fun updateBreak(seconds: Int) {
        breakDuration = seconds
        prefs.edit().putInt(Prefs.BREAK_DURATION, seconds).apply()
    }

    fun updateWork(minutes: Int) {
        workDuration = minutes
        prefs.edit().putInt(Prefs.WORK_DURATION, minutes).apply()
    }

    fun setBreakEnabled() {
        val context = getApplication<Application>()
        val service = Intent(context, BreakService::class.java)
        // The flag flips first, so the start or stop and the toast below follow the new value.
        breakEnabled = !breakEnabled
        // startForegroundService requires the service to call startForeground soon after it
        // starts, which BreakService does in onCreate.
        if (breakEnabled) context.startForegroundService(service) else context.stopService(service)
        val message = if (breakEnabled) R.string.break_enabled else R.string.break_stopped
        Toast.makeText(context, context.getString(message), Toast.LENGTH_SHORT).show()
    }

    fun checkIfRunning() {
        // Reads the companion flag that BreakService sets in onCreate and clears in onDestroy, so
        // the toggle matches a service that is already running.
        breakEnabled = BreakService.running
    }
}
