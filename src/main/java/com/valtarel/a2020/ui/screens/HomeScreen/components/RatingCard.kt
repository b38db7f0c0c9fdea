/*
 * Shows the home screen's rating summary inside an outlined card. A heading sits above the overall
 * rating, drawn large as a percentage. Below it is a row of three counts, each drawn by Category.
 * Total and completed are shown as passed in, and skipped is derived from them: total 10 and
 * completed 7 give skipped 3.
 */
package com.valtarel.a2020.ui.screens.HomeScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtarel.a2020.R

@Composable
fun RatingCard(overallRating: Int, totalRating: Int, completedRating: Int) {
    OutlinedCard(
        modifier = Modifier.padding(10.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A Spacer with only padding and no size takes up 5dp on each side, so it leaves a
            // 10dp gap above the heading.
            Spacer(modifier = Modifier.padding(5.dp))
            Text(
                text = stringResource(R.string.your_rating).uppercase(),
                modifier = Modifier.padding(5.dp), fontSize = 15.sp, fontWeight = FontWeight.W400
            )
            // The value is printed as given with "%" appended, so 85 shows as "85%". No clamping
            // or computation happens here.
            Text(
                text = "$overallRating%", fontSize = 70.sp, fontWeight = FontWeight.ExtraBold
            )
            // The three Category columns sit side by side from the start edge, each with its own
            // 10dp horizontal padding.
            Row(
                modifier = Modifier.padding(10.dp), horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Category(title = stringResource(R.string.total_breaks), count = totalRating)
                Category(
                    title = stringResource(R.string.total_completed),
                    count = completedRating
                )
                // Skipped breaks are the ones not completed
                Category(
                    title = stringResource(R.string.total_skipped),
                    count = totalRating - completedRating
                )
            }
        }
    }
}

/** One of RatingCard's counts, with its title below it. */
@Composable
fun Category(title: String, count: Int) {
    Column(
        modifier = Modifier.padding(horizontal = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The count is drawn first and larger, so it appears above its smaller title.
        Text(text = "$count", fontSize = 25.sp, fontWeight = FontWeight.Bold)
        Text(text = title, fontSize = 13.sp)
    }
}
