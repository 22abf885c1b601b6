package com.mivaro.pricecheck

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * Built anew in setUp, so each test serves from its own temporary copy of stubs/.
     */
    private lateinit var servers: StubbedServers

    // The image ads alone (category "general"); the video ad is category "videos"
    @Before fun setUp() { servers = StubbedServers(); resetSettings(servers) { saveCategory("general") } }

    @After fun tearDown() {
        // Activities close before the servers stop and their folder is deleted.
        closeActivities()
        servers.stop()
    }

    @Test
    fun syncsOnStartAndShowsTheFirstAdWithItsCountdown() {
        launchActivated()
        rule.waitForText("Id:1-image -Seg:")
        rule.waitForAds()
        // Sorted, because the order the table returns the rows in is not part of the check.
        assertEquals(listOf(1, 2), storedAds().map { it.id }.sorted())
        assertTrue(File(app.filesDir, "promo.png").exists())
        assertTrue(File(app.filesDir, "oferta.png").exists())
    }

    @Test
    fun carouselMovesOnWhenTheAdsDurationHasPassed() {
        launchActivated()
        rule.waitForText("Id:1-image")
        // Six seconds takes the carousel past the first ad; the second one then shows its
        // countdown at 5s.
        rule.advance(6_000)
        rule.waitForText("Id:2-image -Seg:5s")
    }

    /**
     * Depth-first search of the view tree for the first PlayerView; a view that is not a ViewGroup
     * counts as having no children, so the result is null when there is none.
     */
    private fun View.playerView(): PlayerView? = this as? PlayerView
        ?: (0 until ((this as? ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { (this as ViewGroup).getChildAt(it).playerView() }

    private fun ActivityScenario<MainActivity>.playerShown(): ExoPlayer {
        var player: ExoPlayer? = null
        onActivity { player = it.window.decorView.playerView()?.player as ExoPlayer? }
        // Throws if no PlayerView is found or it holds no player; the cast above throws if the
        // player is not an ExoPlayer.
        return player!!
    }

    @Test
    fun aVideoAdIsFollowedByTheNextVideoOnScreenAndTheFirstPlayerIsReleased() {
        val list = File(servers.dir, "ads/ads.json")
        // Turns both image entries into videos. For example, `promo.png", "ad_type": "image`
        // becomes `promo.mp4", "ad_type": "video`, with $1 keeping the name.
        list.writeText(list.readText().replace(Regex("""(promo|oferta)\.png", "ad_type": "image"""), "$1.mp4\", \"ad_type\": \"video"))
        // The stub's /files/ handler needs a file under each new name.
        listOf("promo", "oferta").forEach { File(servers.dir, "ads/files/$it.png").copyTo(File(servers.dir, "ads/files/$it.mp4")) }
        val scenario = launchActivated()
        rule.waitForText("Id:1-video")
        // Kept, so it can be checked for release after the carousel moves on.
        val first = scenario.playerShown()
        rule.advance(6_000)
        rule.waitForText("Id:2-video")
        assertEquals(File(app.filesDir, "oferta.mp4").path, scenario.playerShown().currentMediaItem?.localConfiguration?.uri?.path)
        assertTrue(first.isReleased)
    }

    @Test
    fun anAdTheServerDropsIsDeletedWithItsFileOnTheNextSync() {
        val first = launchActivated()
        rule.waitForAds()
        first.close()
        val list = File(servers.dir, "ads/ads.json")
        // Removes the object with id 2 together with its trailing comma. This relies on that entry
        // not being the last one in the array and having no nested braces.
        list.writeText(list.readText().replace(Regex("""\{"id": 2[^}]*\},"""), ""))
        launchActivated()
        // Polls in 20 ms steps until the sync has left only ad 1 in the table.
        rule.waitUntil(15_000) { rule.advance(20); storedAds().map { it.id } == listOf(1) }
        assertFalse(File(app.filesDir, "oferta.png").exists())
        assertTrue(File(app.filesDir, "promo.png").exists())
    }

    @Test
    fun anUnreachableServerEndsTheSyncWithNothingStored() {
        // Clears the store again, so the category set in setUp is gone too. Both URLs now point at
        // port 9 on 127.0.0.1.
        resetSettings(null)
        launchActivated()
        rule.waitUntil(10_000) {
            rule.advance(20)
            rule.onAllNodesWithText("Sincronizando...").fetchSemanticsNodes().isEmpty()
        }
        assertEquals(emptyList<Any>(), storedAds())
    }
}
