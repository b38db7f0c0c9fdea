/*
 * Activity whose onCreate only sets its Compose content to HomeScreen, called with no arguments.
 */
package com.valtarel.a2020

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.valtarel.a2020.ui.screens.HomeScreen.HomeScreen

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            HomeScreen(

            )
        }
    }
}
