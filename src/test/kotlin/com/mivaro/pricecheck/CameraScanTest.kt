/*
 * Checks barcode scanning with the camera, with the scanner activity's result standing in for the
 * camera. startScan enables camera scanning, grants the CAMERA permission, launches behind
 * activation, waits for the ads and taps the scan button. scanReturns then answers the scanner
 * request that was started with a chosen result code and data. tearDown closes the activities
 * before stopping the servers.
 */
package com.mivaro.pricecheck

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.CaptureActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The scanning activity's result stands in for the camera. */
@RunWith(RobolectricTestRunner::class)
class CameraScanTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * JUnit makes a new instance for each test method, so each test gets its own servers.
     */
    private val servers = StubbedServers()

    @After fun tearDown() {
        closeActivities()
        servers.stop()
    }

    private fun startScan(): ActivityScenario<MainActivity> {
        // Camera scanning is switched on here; the last test shows the button is absent without
        // it.
        resetSettings(servers) { saveCategory("general"); setCameraScanEnabled(true) }
        // Robolectric reports a permission as denied until it is granted this way.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val scenario = launchActivated()
        rule.waitForAds()
        rule.onNodeWithContentDescription("Escanear código").performClick()
        // Gives the tap a second to start the scanner activity.
        rule.advance(1_000)
        return scenario
    }

    private fun ActivityScenario<MainActivity>.scanReturns(resultCode: Int, result: Intent?) = onActivity { activity ->
        val request = shadowOf(activity).nextStartedActivityForResult
        // The pending request must be for the zxing CaptureActivity; any other started activity
        // fails the test.
        assertEquals(CaptureActivity::class.java.name, request.intent.component?.className)
        // Delivers the result to the activity as if the scanner had finished.
        shadowOf(activity).receiveResult(request.intent, resultCode, result)
    }

    @Test
    fun theCameraButtonScansAndTheReturnedCodeShowsItsProduct() {
        // The code travels in the Intents.Scan.RESULT extra, the way the scanner returns it.
        startScan().scanReturns(Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "7501234567890"))
        rule.waitForText("Arroz Premium 2lb")
        // After six seconds the product gives way to the ads, and the scan button is back.
        rule.advance(6_000)
        rule.waitForAds()
        rule.onNodeWithContentDescription("Escanear código").assertExists()
    }

    @Test
    fun aCancelledScanLeavesTheMainScreenAsItWas() {
        // A cancel comes with no data, so the handler must cope with a null Intent.
        startScan().scanReturns(Activity.RESULT_CANCELED, null)
        rule.advance(2_000)
        rule.onNodeWithContentDescription("Ajustes").assertExists()
        rule.onNodeWithText("Id:", substring = true).assertExists()
        rule.onNodeWithText("Producto no Encontrado", substring = true).assertDoesNotExist()
    }

    @Test
    fun withCameraScanningOffTheButtonIsNotThere() {
        // Only the category is set, so camera scanning keeps its stored default.
        resetSettings(servers) { saveCategory("general") }
        launchActivated()
        rule.waitForAds()
        rule.onNodeWithContentDescription("Escanear código").assertDoesNotExist()
    }
}
