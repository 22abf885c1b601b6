package com.mivaro.pricecheck

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mivaro.pricecheck.data.local.DataStoreRepository
import com.mivaro.pricecheck.data.local.dataStore
import com.mivaro.pricecheck.stubs.AdServerStub
import com.mivaro.pricecheck.stubs.PriceServerStub
import com.mivaro.pricecheck.util.ActivationManager
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import timber.log.Timber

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
    Timber.uprootAll()
    app.dataStore.edit { it.clear() }
    val repository = DataStoreRepository(app)
    repository.saveApiUrl(servers?.ads?.url ?: "http://127.0.0.1:9/")
    repository.saveBarcodeApiUrl(servers?.prices?.url ?: "http://127.0.0.1:9/")
    repository.edit()
}

/** Behind the activation check, as every test but the activation one begins. */
fun launchActivated(): ActivityScenario<MainActivity> {
    ActivationManager.setActivated(app)
    return ActivityScenario.launch(MainActivity::class.java)
}
