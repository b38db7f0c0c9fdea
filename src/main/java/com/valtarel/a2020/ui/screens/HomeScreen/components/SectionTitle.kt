/*
 * Draws a section heading. The text is upper-cased before display, so "history" shows as
 * "HISTORY", in semi-bold 18sp type with 10dp padding.
 */
package com.valtarel.a2020.ui.screens.HomeScreen.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SectionTitle(text: String) {
    Text(
        text = text.uppercase(),
        modifier = Modifier.padding(10.dp),
        fontSize = 18.sp,
        fontWeight = FontWeight.W600
    )
}
