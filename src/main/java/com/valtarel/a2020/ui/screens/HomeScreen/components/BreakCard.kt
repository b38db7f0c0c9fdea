/*
 * Shows the break and work lengths as text, each above its slider. Moving a slider reports the
 * rounded whole value to its callback. The caller owns both values, so a slider moves only when
 * the new value comes back through the parameters.
 */
package com.valtarel.a2020.ui.screens.HomeScreen.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valtarel.a2020.R
import kotlin.math.roundToInt

/** The break length in seconds and the work length in minutes, each set with a slider. */
@Composable
fun BreakCard(
    breakDuration: Int,
    workDuration: Int,
    onBreakUpdate: (Int) -> Unit,
    onWorkUpdate: (Int) -> Unit
) {
    OutlinedCard(modifier = Modifier.padding(10.dp)) {
        Column(modifier = Modifier.padding(10.dp)) {
            Text(text = "${stringResource(R.string.duration_break)}: $breakDuration ${stringResource(R.string.seconds)}")
            // Breaks range from 5 to 60 seconds. The float position is rounded, so a slider at
            // 29.6 reports 30.
            Slider(
                value = breakDuration.toFloat(),
                onValueChange = { onBreakUpdate(it.roundToInt()) },
                valueRange = 5f..60f
            )
            Text(text = "${stringResource(R.string.duration_work)}: $workDuration ${stringResource(R.string.minutes)}")
            // Work ranges from 1 to 60 minutes. BreakService multiplies this value by 60 000, so
            // the shortest wait is one minute.
            Slider(
                value = workDuration.toFloat(),
                onValueChange = { onWorkUpdate(it.roundToInt()) },
                valueRange = 1f..60f
            )
        }
    }
}
