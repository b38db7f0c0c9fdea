/*
 * Shows a break screen driven by BreakViewModel: while its timer runs, the screen shows the
 * model's message and a progress bar, and once timerFinished is true it switches to a well-done
 * text and a close button. Pausing, destroying or pressing back finishes and removes the task and
 * cancels model.timer. A medium rectangle ad banner sits below the content.
 */
package com.valtarel.a2020.ui.screens.BreakScreen

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.gms.ads.AdSize
import com.valtarel.a2020.R
import com.valtarel.a2020.ui.components.AdaptiveBanner
import com.valtarel.a2020.utils.rememberLifecycleEvent

@Composable fun BreakScreen(
    model: BreakViewModel = viewModel()
) {
    // The safe cast gives null when the context is not an Activity, so every finish call below
    // uses ?. and then does nothing.
    val activity = LocalContext.current as? Activity
    val lifecycleEvent = rememberLifecycleEvent()

    // Leaving the screen ends the break and stops the timer
    LaunchedEffect(lifecycleEvent) {
        // The effect is keyed on the event, so this block reruns for each new lifecycle event, and
        // only pause and destroy act on it.
        when (lifecycleEvent) {
            Lifecycle.Event.ON_PAUSE,
            Lifecycle.Event.ON_DESTROY -> {
                activity?.finishAndRemoveTask()
                // Any exception thrown by cancel is ignored, so the exit path still completes.
                try { model.timer.cancel() } catch (_: Exception) { }
            }
            else -> Unit
        }
    }
    // Back presses take the same exit path as pausing instead of the default back navigation.
    BackHandler {
        activity?.finishAndRemoveTask()
        try { model.timer.cancel() } catch (_: Exception) { }
    }

    // Vertical scrolling keeps the text, progress bar and banner reachable on short screens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = if (!model.timerFinished) model.message
            else stringResource(R.string.well_done),
            modifier = Modifier.padding(10.dp),
            fontSize = 23.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.padding(10.dp))
        if (!model.timerFinished) {
            // Material3 reads progress as a fraction from 0 to 1.
            LinearProgressIndicator(
                progress = model.progress,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp))
        } else {
            // The button replaces the progress bar only once timerFinished is true, and it only
            // finishes the task.
            Button(
                onClick =  { activity?.finishAndRemoveTask() },
                modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth()
            ) {
                Text("Tap to close")
            }
        }

        Spacer(Modifier.padding(20.dp))
        AdaptiveBanner(Modifier, AdSize.MEDIUM_RECTANGLE)
    }
}
