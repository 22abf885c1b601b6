package com.mivaro.pricecheck

import android.view.KeyEvent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.test.core.app.ActivityScenario
import com.mivaro.pricecheck.data.local.DataStoreRepository
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PriceLookupTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val servers = StubbedServers()

    @After fun tearDown() {
        closeActivities()
        servers.stop()
    }

    /**
     * The settings lambda runs after saveCategory, on the same repository inside resetSettings.
     */
    private fun start(settings: suspend DataStoreRepository.() -> Unit): ActivityScenario<MainActivity> {
        resetSettings(servers) { saveCategory("general"); settings() }
        return launchActivated().also { rule.waitForAds() }
    }

    private fun typeCode(code: String) {
        // With keyboard input on, this button opens the "Código de barras" field.
        rule.onNodeWithContentDescription("Escanear código").performClick()
        rule.advance(1_000)
        rule.onNodeWithText("Código de barras").performTextInput(code)
        rule.onNodeWithText("Buscar").performClick()
        rule.advance(1_000)
    }

    @Test
    fun typedCodeShowsItsProductWithTheBranchPriceThenReturnsAfterTheWait() {
        start { saveKeyboardInputEnabled(true); savePriceLevel("2") }
        typeCode("7501234567890")
        rule.waitForText("Arroz Premium 2lb")
        rule.onNodeWithText("Código: 7501234567890").assertExists()
        // At level 2 this product shows its branch price of 1.60; the cents appear as their own
        // text node.
        rule.onNodeWithText(".60").assertExists()
        rule.onNodeWithText("+Itbms 7%").assertExists()
        rule.onNodeWithText("Seg..", substring = true).assertExists()
        // Six seconds outlasts the countdown, so the screen goes back to the ads.
        rule.advance(6_000)
        rule.waitForAds()
        rule.onNodeWithText("Arroz Premium 2lb").assertDoesNotExist()
    }

    @Test
    fun unknownCodeShowsNotFoundAndASecondCodeIsLookedUp() {
        start { saveKeyboardInputEnabled(true) }
        typeCode("1111111111111")
        // The not-found message starts with the code that was typed.
        rule.waitForText("1111111111111 Producto no Encontrado.")
        // A second lookup starts straight from the not-found screen.
        typeCode("7790001112223")
        rule.waitForText("Aceite Vegetal 1L")
        rule.onNodeWithText(".50").assertExists()
    }

    @Test
    fun blankManualEntrySendsNothing() {
        start { saveKeyboardInputEnabled(true) }
        rule.onNodeWithContentDescription("Escanear código").performClick()
        rule.advance(1_000)
        rule.onNodeWithText("Código de barras").performTextInput("   ")
        // Whitespace only leaves the button disabled; the click is made anyway, to show that
        // nothing is sent.
        rule.onNodeWithText("Buscar").assertIsNotEnabled().performClick()
        rule.advance(1_000)
        // The entry field is still open after the attempt.
        rule.onNodeWithText("Código de barras").assertExists()
    }

    @Test
    fun laserModeKeysBringUpTheProductOnTheThemedCard() {
        // Laser mode reads the code from key events sent to the activity, with no text field
        // involved.
        start { saveLaserModeEnabled(true); saveUseThemeColorsInProductInfo(true) }.onActivity { activity ->
            "7790001112223".forEach { digit ->
                val code = KeyEvent.KEYCODE_0 + (digit - '0')
                // KEYCODE_0 to KEYCODE_9 are consecutive, so the digit '7' maps to KEYCODE_0 + 7,
                // which is KEYCODE_7.
                activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
                activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            }
            // Only the ENTER down event is sent; it ends the code.
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        }
        rule.waitForText("Aceite Vegetal 1L")
        rule.onNodeWithText(".50").assertExists()
    }
}
