/*
 * Renders the home screen as a scrolling column showing the user's rating, break and work length
 * controls, a start button and a banner ad, all read from and forwarded to HomeViewModel. On first
 * composition it asks for the notification permission. When the lifecycle reaches ON_RESUME it
 * reloads the model and copies the rating into local state, so the shown score animates to it.
 * Turning breaks on needs the draw-over-other-apps permission; without it a dialog sends the user
 * to system settings, and on return a toast says if it is still missing.
 */
package com.valtarel.a2020.ui.screens.HomeScreen

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.google.android.gms.ads.AdSize
import com.valtarel.a2020.R
import com.valtarel.a2020.ui.components.AdaptiveBanner
import com.valtarel.a2020.ui.components.AlertDialog
import com.valtarel.a2020.ui.screens.HomeScreen.components.BreakCard
import com.valtarel.a2020.ui.screens.HomeScreen.components.RatingCard
import com.valtarel.a2020.ui.screens.HomeScreen.components.SectionTitle
import com.valtarel.a2020.ui.screens.HomeScreen.components.StartButton
import com.valtarel.a2020.utils.rememberLifecycleEvent

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun HomeScreen(
    model: HomeViewModel = viewModel()
) {
    // Holds the latest lifecycle event and keys the reload effect below, so that effect restarts
    // each time the event changes.
    val event = rememberLifecycleEvent()
    val permissionState = rememberPermissionState(
        permission = Manifest.permission.POST_NOTIFICATIONS
    )

    // Keyed on the permission state object, so it runs once per remembered state, not on every
    // recomposition.
    LaunchedEffect(permissionState) {
        if (!permissionState.status.isGranted) {
            // The request is sent only when no rationale is due, so the prompt is not re-shown
            // after a first denial.
            if (!permissionState.status.shouldShowRationale) {
                permissionState.launchPermissionRequest()
            }
        }
    }

    // Local copy of the model's rating; it is the animation target, so changing it starts the
    // count-up.
    var rating by remember { mutableStateOf(0) }
    val context = LocalContext.current
    // The settings screen returns no useful result, so the callback checks the overlay permission
    // itself after the user comes back.
    val goToSettingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (!Settings.canDrawOverlays(context)) {
            Toast.makeText(context, context.getString(R.string.permission_overlay), Toast.LENGTH_LONG).show()
        }
    }

    LaunchedEffect(event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // Data is loaded before the rating is read, so the copied value reflects the fresh
            // load.
            model.getData()
            rating = model.userRating
            model.checkIfRunning()
        }
    }

    // The displayed score animates over one second from the last target. Because rating starts at 0,
    // the first value counts up from 0.
    val animatedRating by animateIntAsState(
        targetValue = rating,
        animationSpec = tween(
            durationMillis = 1_000,
            easing = FastOutSlowInEasing
        ),
        label = ""
    )

    // Runs once on first composition, giving the animation a target before the first resume reload
    // finishes.
    LaunchedEffect(key1 = Unit, block = {
        rating = model.userRating
    })

    // Shows the overlay permission dialog while true; both dialog buttons set it back to false.
    var openAlertDialog by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionTitle(text = stringResource(R.string.your_performance))
        RatingCard(
            overallRating = animatedRating,
            totalRating = model.totalBreaks,
            completedRating = model.totalCompleted
        )

        SectionTitle(text = stringResource(R.string.modify_breaks))
        BreakCard(
            breakDuration = model.breakDuration,
            workDuration = model.workDuration,
            onBreakUpdate = model::updateBreak,
            onWorkUpdate = model::updateWork
        )

        // Only enabling is gated: when breaks are already on, setBreakEnabled is called with no
        // permission check.
        StartButton(breaksEnabled = model.breakEnabled, onClick = {
            if (!model.breakEnabled) {
                // With breaks off and no overlay permission, the dialog opens instead and
                // setBreakEnabled is not called.
                if (!Settings.canDrawOverlays(context)) {
                    openAlertDialog = true
                } else model.setBreakEnabled()
            } else model.setBreakEnabled()
        })

        Spacer(modifier = Modifier.padding(5.dp))
        AdaptiveBanner(modifier = Modifier.padding(5.dp), AdSize.BANNER)
    }

    if (openAlertDialog) {
        // Confirm opens this app's overlay permission page through the launcher, so the return
        // check above runs, then closes the dialog.
        AlertDialog(
            dismiss = { openAlertDialog = false }, confirm = {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:${context.packageName}")
                )
                goToSettingsLauncher.launch(intent)
                openAlertDialog = false
            },
            title = "Permission required",
            message = "App needs to appear on top in order to work.",
            icon = Icons.Default.Info
        )
    }
}
