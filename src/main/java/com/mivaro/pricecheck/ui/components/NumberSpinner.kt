/*
 * Stateless stepper row that shows an integer between a minus button and a plus button. It keeps
 * no state of its own, so the caller must change the value it passes in from onDecrement or
 * onIncrement, or the number shown never moves.
 */
package com.mivaro.pricecheck.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun NumberSpinner(
    value: Int,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onDecrement) {
            Text("-")
        }
        Spacer(Modifier.width(8.dp))
        // No clamping happens here, so any lower or upper limit must be enforced by the callbacks.
        Text(value.toString())
        Spacer(Modifier.width(8.dp))
        IconButton(onClick = onIncrement) {
            Text("+")
        }
    }
}
