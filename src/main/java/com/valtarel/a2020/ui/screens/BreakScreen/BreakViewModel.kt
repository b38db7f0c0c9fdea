package com.valtarel.a2020.ui.screens.BreakScreen

import android.app.Application
import android.os.CountDownTimer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import com.valtarel.a2020.R
import com.valtarel.a2020.utils.Prefs

class BreakViewModel(application: Application) : AndroidViewModel(application) {
    val message: String = application.resources.getStringArray(R.array.rest_messages).random()

    /** From 0 to 1 over the break. */
    var progress by mutableFloatStateOf(0f)
        private set
    var timerFinished by mutableStateOf(false)
        private set

    /** Set by the first startTimer call; cancel() before that throws. */
    lateinit var timer: CountDownTimer
        private set

    /**
     * Counts down the stored break length and stores one completed break at its end. BreakActivity
     * calls it again after a rotation: the timer that already runs, or ran, is kept.
     */
    fun startTimer() {
        if (::timer.isInitialized) return
        val context = getApplication<Application>()
        val millis = Prefs.get(context).getInt(Prefs.BREAK_DURATION, Prefs.DEFAULT_BREAK) * 1_000L
        timer = object : CountDownTimer(millis, 100) {
            override fun onTick(millisUntilFinished: Long) {
                progress = 1f - millisUntilFinished.toFloat() / millis
            }

            override fun onFinish() {
                progress = 1f
                timerFinished = true
                Prefs.increment(context, Prefs.TOTAL_COMPLETED)
            }
        }.start()
    }
}
