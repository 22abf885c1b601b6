/*
 * Serves as a Compose DisposableEffect result that releases the wrapped ExoPlayer when the effect
 * is disposed.
 */
package com.mivaro.pricecheck.ui.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class ExoPlayerDisposable(
    private val exoPlayer: ExoPlayer
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.release()
    }
}
