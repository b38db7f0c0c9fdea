package com.valtarel.a2020.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The stored counts and lengths, shared by the home screen, the break scheduler and the break
 * screen. Defaults follow the 20-20-20 rule: 20 minutes of work, then a 20 second break.
 */
object Prefs {
    const val TOTAL_BREAKS = "total_breaks"
    const val TOTAL_COMPLETED = "total_completed"
    const val BREAK_DURATION = "break_duration"
    const val WORK_DURATION = "work_duration"
    const val DEFAULT_BREAK = 20
    const val DEFAULT_WORK = 20

    fun get(context: Context): SharedPreferences =
        context.getSharedPreferences("breaks", Context.MODE_PRIVATE)

    fun increment(context: Context, key: String) {
        val prefs = get(context)
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply()
    }
}
