/*
 * Shows the break screen by setting the Compose content to BreakScreen, initializes the Mobile Ads
 * SDK, then starts the timer on the activity-scoped BreakViewModel.
 */
package com.valtarel.a2020

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.MobileAds
import com.valtarel.a2020.ui.screens.BreakScreen.BreakScreen
import com.valtarel.a2020.ui.screens.BreakScreen.BreakViewModel

class BreakActivity : ComponentActivity() {
    private var breakViewModel: BreakViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            BreakScreen(
                
            )
        }

        MobileAds.initialize(this) { }
        // The provider keeps one BreakViewModel across configuration changes, but startTimer runs
        // on every onCreate.
        ViewModelProvider(this).get(BreakViewModel::class.java).startTimer()
    }
}
