/*
 * Shows a 48 dp logo with 12 dp rounded corners, which Coil's AsyncImage loads from the current
 * logo path.
 */
package com.mivaro.pricecheck.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.mivaro.pricecheck.R

@Composable
internal fun MainScreenLogo(logoPath: State<String?>) {
    // A null or empty path draws nothing, so the logo takes no space.
    if (!logoPath.value.isNullOrEmpty()) {
        // The value "default_logo" maps to the bundled drawable, and any other path goes to Coil
        // unchanged.
        AsyncImage(
            model = if (logoPath.value == "default_logo") R.drawable.logo_pc else logoPath.value,
            contentDescription = "Logo",
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(12.dp))
        )
    }
}
