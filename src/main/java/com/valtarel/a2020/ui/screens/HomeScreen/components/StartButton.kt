/*
 * Draws a full-width button that toggles breaks. Its style and label follow breaksEnabled: an
 * outlined "Disable Breaks" when on, and a filled "Enable Breaks" when off.
 */
package com.valtarel.a2020.ui.screens.HomeScreen.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun StartButton(breaksEnabled: Boolean, onClick: () -> Unit) {
    // Both branches call the same onClick. The button only switches once the caller passes a new
    // breaksEnabled value.
    if (breaksEnabled) {
        OutlinedButton(
            onClick = { onClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)
        ) {
            Text(text = "Disable Breaks")
        }
    } else {
        Button(
            onClick = { onClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)
        ) {
            Text(text = "Enable Breaks")
        }
    }
}
