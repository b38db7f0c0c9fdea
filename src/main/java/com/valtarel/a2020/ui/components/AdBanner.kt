/*
 * Embeds a Google Mobile Ads AdView in a full-width column sized to the given AdSize.
 * AndroidView's factory builds the view with the application context, the ad unit ID from string
 * resources and that size, then requests an ad at once.
 */
package com.valtarel.a2020.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.valtarel.a2020.R

@Composable
fun AdaptiveBanner(
    modifier: Modifier = Modifier,
    adSize: AdSize
) {
    val applicationContext = LocalContext.current.applicationContext


    // The caller's modifier comes first, then a fixed height: an AdSize 50 high gives a 50.dp
    // column.
    Column(
        modifier
            .then(
                Modifier
                    .height(adSize.height.dp)
                    .fillMaxWidth()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The factory runs only when the view is first created, and there is no update block, so a
        // later adSize does not resize or reload the ad.
        AndroidView(
            factory = {
                AdView(applicationContext).apply {
                    setAdSize(adSize)
                    adUnitId = applicationContext.getString(R.string.AD_BANNER_ID)
                    loadAd(AdRequest.Builder().build())
                }
            },
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}
