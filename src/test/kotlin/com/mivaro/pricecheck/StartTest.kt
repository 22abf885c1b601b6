package com.mivaro.pricecheck

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * No servers are started here, so only the activities need closing.
     */
    @After fun tearDown() = closeActivities()

    @Test
    fun freshDeviceShowsActivationAndRefusesAWrongCode() {
        resetSettings(null)
        launch()
        rule.onNodeWithText("Activación Requerida").assertExists()
        // The activation screen shows a line that starts with "VER-".
        rule.onNodeWithText("VER-", substring = true).assertExists()
        rule.onNodeWithText("Código de Activación").performTextInput("WRONGCODE123")
        rule.onNodeWithText("Activar").performClick()
        // The refusal is shown as a toast, read here through Robolectric's ShadowToast.
        assertEquals("Código de activación incorrecto.", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Activación Requerida").assertExists()
        // The gear is absent, so the main screen is still locked.
        rule.onNodeWithContentDescription("Ajustes").assertDoesNotExist()
    }

    @Test
    fun activatedDeviceStartsOnTheMainScreen() {
        resetSettings(null)
        launchActivated()
        rule.onNodeWithContentDescription("Ajustes").assertExists()
        // An indeterminate progress indicator is on screen right after the launch.
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
        rule.onNodeWithText("Activación Requerida").assertDoesNotExist()
    }
}
