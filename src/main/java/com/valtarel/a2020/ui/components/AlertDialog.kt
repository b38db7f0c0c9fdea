/*
 * Wraps the Material 3 alert dialog with an icon, title, message and fixed Confirm and Dismiss
 * buttons. The Dismiss button and a tap outside share the one dismiss callback.
 */
package com.valtarel.a2020.ui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/** A Material 3 alert dialog; dismissing it outside its buttons calls dismiss too. */
@Composable
fun AlertDialog(
    dismiss: () -> Unit,
    confirm: () -> Unit,
    title: String,
    message: String,
    icon: ImageVector
) {
    // Fully qualified, so the call reaches the library dialog and not this same-named function,
    // which would recurse.
    androidx.compose.material3.AlertDialog(
        icon = { Icon(icon, contentDescription = null) },
        title = { Text(text = title) },
        text = { Text(text = message) },
        onDismissRequest = dismiss,
        confirmButton = { TextButton(onClick = confirm) { Text(text = "Confirm") } },
        dismissButton = { TextButton(onClick = dismiss) { Text(text = "Dismiss") } }
    )
}
