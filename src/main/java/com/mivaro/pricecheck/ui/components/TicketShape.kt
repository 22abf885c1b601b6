/*
 * Builds a rectangle with a round notch cut into the middle of its left edge and its right edge,
 * for clipping or drawing a ticket-like card. The two circles are unioned first and then
 * subtracted from the full rectangle in a single difference operation.
 */
package com.mivaro.pricecheck.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class TicketShape(private val notchRadius: Dp): Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // The radius is converted with the density passed in, so the notch scales with the screen:
        // 8.dp at density 2.0 gives a 16px radius.
        val notchRadiusPx = with(density) { notchRadius.toPx() }

        val mainPath = Path().apply {
            addRect(Rect(Offset(0f, 0f), size))
        }

        // The circle is centred on the edge itself, so only the half of it that lies inside the
        // bounds is removed from the shape.
        val leftCirclePath = Path().apply {
            addOval(
                Rect(
                    center = Offset(0f, size.height / 2),
                    radius = notchRadiusPx
                )
            )
        }

        val rightCirclePath = Path().apply {
            addOval(
                Rect(
                    center = Offset(size.width, size.height / 2),
                    radius = notchRadiusPx
                )
            )
        }

        val notches = Path.combine(PathOperation.Union, leftCirclePath, rightCirclePath)
        val combinedPath = Path.combine(PathOperation.Difference, mainPath, notches)

        return Outline.Generic(combinedPath)
    }
}
