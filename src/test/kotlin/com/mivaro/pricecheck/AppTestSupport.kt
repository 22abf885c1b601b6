package com.mivaro.pricecheck

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mivaro.pricecheck.data.local.AppDatabase
import com.mivaro.pricecheck.data.local.DataStoreRepository
import com.mivaro.pricecheck.data.local.dataStore
import com.mivaro.pricecheck.stubs.AdServerStub
import com.mivaro.pricecheck.stubs.PriceServerStub
import com.mivaro.pricecheck.util.ActivationManager
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * Starts the two stand-in servers on 127.0.0.1 from a copy of stubs/ and points the app's URL
 * settings at them, so nothing reaches the addresses the code names.
 */
class StubbedServers {
    val dir: File = Files.createTempDirectory("stubs").toFile().also { File("stubs").copyRecursively(it) }
    val ads = AdServerStub(File(dir, "ads")).start()
    val prices = PriceServerStub(File(dir, "catalog.json")).start()

    fun stop() {
        ads.stop()
        prices.stop()
        dir.deleteRecursively()
    }
}

val app: Application get() = ApplicationProvider.getApplicationContext()

/**
 * Settings as a fresh device has them, but for the two URLs; the DataStore lives for the whole
 * test run, so it is cleared first.
 */
fun resetSettings(servers: StubbedServers?, edit: suspend DataStoreRepository.() -> Unit = {}) = runBlocking {
    app.dataStore.edit { it.clear() }
    val repository = DataStoreRepository(app)
    repository.saveApiUrl(servers?.ads?.url ?: "http://127.0.0.1:9/")
    repository.saveBarcodeApiUrl(servers?.prices?.url ?: "http://127.0.0.1:9/")
    repository.edit()
}

/** The ads in the app's database, as the sync and the ad list leave them. */
fun storedAds() = Room.databaseBuilder(app, AppDatabase::class.java, "pricecheck.db").build()
    .let { db -> runBlocking { db.adDao().getAllAds() }.also { db.close() } }

private val launched = mutableListOf<ActivityScenario<MainActivity>>()

fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { launched += it }

/** Behind the activation check, as every test but the activation one begins. */
fun launchActivated(): ActivityScenario<MainActivity> {
    ActivationManager.setActivated(app)
    return launch()
}

/**
 * Every test ends its activities, so that no screen outlives it: the next test's Compose rule
 * waits for the screen to idle, and the product screen's watchdog would end the process.
 */
fun closeActivities() {
    launched.forEach { it.close() }
    launched.clear()
}

/**
 * Moves the main looper's clock and Compose's clock on together, in frame-sized steps, as time
 * passes on a device. Compose's clock is moved only here (autoAdvance off), so a spinner's
 * endless animation does not keep the test from seeing the screen idle.
 */
fun ComposeTestRule.advance(millis: Long) = repeat((millis / 20).toInt()) {
    mainClock.autoAdvance = false
    mainClock.advanceTimeBy(20)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}

/**
 * Waits for the text on the device's clock, at most withinMillis of it: the product screen's
 * 15-second watchdog ends the process, so no wait may run on past that.
 */
fun ComposeTestRule.waitForText(text: String, withinMillis: Long = 10_000) {
    mainClock.autoAdvance = false
    repeat((withinMillis / 20).toInt()) {
        if (onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()) return
        advance(20)
        Thread.sleep(10)
    }
    throw AssertionError("\"$text\" not shown within $withinMillis ms")
}

/** The main screen once the start's ad sync has ended: an ad on screen and the sync overlay gone. */
fun ComposeTestRule.waitForAds() {
    waitForText("Id:")
    waitUntil(5_000) {
        advance(20)
        onAllNodesWithText("Sincronizando...").fetchSemanticsNodes().isEmpty()
    }
}
