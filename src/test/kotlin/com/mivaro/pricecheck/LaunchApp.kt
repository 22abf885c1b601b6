package com.mivaro.pricecheck

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * README's start command (`mvn test -Dtest=LaunchApp`, not part of the test run): starts the two
 * stand-in servers, points the app at them, launches MainActivity under Robolectric, prints the
 * text on the screen and writes target/screenshot.png. A fresh device shows the activation
 * screen; -Dpricecheck.activated=true begins behind it, as the tests do.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val servers = StubbedServers()
        resetSettings(servers)
        val scenario = if (System.getProperty("pricecheck.activated") == "true") launchActivated()
        else launch()
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
            Thread.sleep(100)
        }
        println("---- screen ----")
        printTexts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        val png = File("target/screenshot.png")
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("---- screenshot: ${png.absolutePath} ----")
        closeActivities()
        servers.stop()
    }

    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("[${it.text}]") }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { println("($it)") }
        node.children.forEach { printTexts(it) }
    }
}
