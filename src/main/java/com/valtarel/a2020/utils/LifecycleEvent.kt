/*
 * Turns lifecycle callbacks into Compose state: an observer added for each owner writes every new
 * event into remembered state, and readers recompose when it changes.
 */
package com.valtarel.a2020.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/** The latest lifecycle event of the current owner, as state that recomposes its readers. */
@Composable
fun rememberLifecycleEvent(): Lifecycle.Event {
    val lifecycleOwner = LocalLifecycleOwner.current
    // ON_ANY means no event has been seen yet. Adding the observer replays events up to the
    // current state, so this value is soon replaced.
    var event by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, newEvent -> event = newEvent }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops it writing to forgotten state.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    return event
}
