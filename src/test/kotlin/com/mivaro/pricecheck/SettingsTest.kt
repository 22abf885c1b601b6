/*
 * Checks the settings area that sits behind the gear's password dialog. It also checks the 99999
 * barcode route, settings that persist in DataStore across a relaunch, logo picking, the about
 * page, the ad list and the log page. setUp resets the settings to category "general" with
 * keyboard entry on; start launches and waits for the ads. click taps a text and lets one second
 * pass. awaitStored and awaitStoredLogo poll the store, because a save writes its settings one
 * after another.
 */
package com.mivaro.pricecheck

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.mivaro.pricecheck.data.local.DataStoreRepository
import com.mivaro.pricecheck.ui.theme.ForestGreen
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A tall screen holds the whole settings list, so no test scrolls it
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class SettingsTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val servers = StubbedServers()

    /**
     * Keyboard entry makes the scan button open the code field, which theBarcode99999OpensSettings
     * uses.
     */
    @Before fun setUp() = resetSettings(servers) { saveCategory("general"); saveKeyboardInputEnabled(true) }

    @After fun tearDown() {
        closeActivities()
        servers.stop()
    }

    private fun start() = launchActivated().also { rule.waitForAds() }

    /**
     * The second after each tap lets dialogs open and saves start before the next step.
     */
    private fun click(text: String) {
        rule.onNodeWithText(text).performClick()
        rule.advance(1_000)
    }

    /**
     * Opens the gear's dialog, types the password and confirms it; "admin" is the one that opens
     * settings.
     */
    private fun enterPassword(password: String) {
        rule.onNodeWithContentDescription("Ajustes").performClick()
        rule.advance(1_000)
        rule.onNodeWithText("Contraseña").performTextInput(password)
        click("Aceptar")
    }

    // Camera, keyboard, then laser mode: the first card's switches
    private fun laserModeSwitch() = rule.onAllNodes(isToggleable())[2]

    /**
     * A new repository on each read; it reads the app's DataStore, which lasts for the whole run.
     */
    private fun stored() = DataStoreRepository(app)

    /** Saving writes one setting after another; this waits until the store holds what is expected. */
    private fun <T> awaitStored(expected: T, read: suspend DataStoreRepository.() -> T) =
        rule.waitUntil(10_000) { rule.advance(20); runBlocking { stored().read() } == expected }

    @Test
    fun theGearAndAWrongPasswordKeepSettingsShutTheRightOneOpensThemAndTheCountdownReturns() {
        start()
        enterPassword("1234")
        // A wrong password shows an error and leaves the "Servidores" section shut.
        rule.onNodeWithText("Incorrect password").assertExists()
        rule.onNodeWithText("Servidores").assertDoesNotExist()
        // Replaces the wrong entry instead of adding to it.
        rule.onNodeWithText("Contraseña").performTextReplacement("admin")
        click("Aceptar")
        rule.onNodeWithText("Servidores").assertExists()
        rule.onNodeWithContentDescription("Volver").performClick()
        rule.advance(1_000)
        rule.onNodeWithContentDescription("Ajustes").performClick()
        // A password dialog left open for 31 seconds goes away by itself, and the main screen is
        // still there.
        rule.advance(31_000)
        rule.onNodeWithText("Contraseña").assertDoesNotExist()
        rule.onNodeWithContentDescription("Ajustes").assertExists()
    }

    @Test
    fun theBarcode99999OpensSettings() {
        start()
        rule.onNodeWithContentDescription("Escanear código").performClick()
        rule.advance(1_000)
        // Typing 99999 as a barcode opens settings instead of looking up a product.
        rule.onNodeWithText("Código de barras").performTextInput("99999")
        click("Buscar")
        rule.onNodeWithText("Servidores").assertExists()
    }

    @Test
    fun savedEditsOutliveARestartAndTheThemeFollows() {
        // A var, because the relaunch below replaces the scenario.
        var scenario = start()
        enterPassword("admin")
        rule.onNodeWithText("URL de anuncios").performTextReplacement("http://127.0.0.1:9/")
        // Laser mode is the third toggleable node, as laserModeSwitch picks it.
        laserModeSwitch().performSemanticsAction(SemanticsActions.OnClick)
        click("+")
        // "+" saves every field at once; the next save waits for it
        awaitStored(true) { laserModeEnabledFlow.first() && secondsToWaitFlow.first() == 6 }
        click("Seleccionar tema")
        click("Verde")
        click("Guardar")
        // The theme dialog's "Guardar" also stores useThemeColorsInProductInfo as false, and the
        // test waits for both values.
        awaitStored(true) { useThemeColorsInProductInfoFlow.first() == false && appThemeFlow.first() == "Verde" }
        scenario.close()

        scenario = launchActivated()
        rule.advance(1_000)
        // After the relaunch, the status bar takes the green theme's colour.
        scenario.onActivity { assertEquals(ForestGreen.toArgb(), it.window.statusBarColor) }
        enterPassword("admin")
        rule.onNodeWithText("http://127.0.0.1:9/").assertExists()
        laserModeSwitch().assertIsOn()
        // The seconds-to-wait field shows 6, the value stored after the "+" press.
        rule.onNodeWithText("6").assertExists()
        rule.onNodeWithText("Verde").assertExists()
    }

    @Test
    fun anUnsavedEditIsNotKept() {
        val scenario = start()
        enterPassword("admin")
        // The URL is changed but never saved, so closing the activity must drop it.
        rule.onNodeWithText("URL de anuncios").performTextReplacement("http://127.0.0.1:9/")
        scenario.close()
        launchActivated()
        rule.advance(1_000)
        enterPassword("admin")
        rule.onNodeWithText(servers.ads.url).assertExists()
        // Both the field on screen and the stored value still hold the stub's URL.
        assertEquals(servers.ads.url, runBlocking { stored().apiUrlFlow.first() })
    }

    /** Waits until the stored logo is a file holding the image's bytes, and gives its path. */
    private fun awaitStoredLogo(image: File): String {
        // Holds the last path read, so the check below can return it.
        var path: String? = null
        rule.waitUntil(10_000) {
            rule.advance(20)
            path = runBlocking { stored().logoPathFlow.first() }
            // Passes only when the path names a file whose bytes equal the picked image's bytes; a
            // null path keeps the wait going.
            path?.let { File(it).isFile && File(it).readBytes().contentEquals(image.readBytes()) } == true
        }
        // waitUntil throws on timeout, so by this line path has been set.
        return path!!
    }

    private fun pickAndSaveLogo(scenario: ActivityScenario<MainActivity>, picked: File): String {
        click("Elegir Imagen")
        scenario.onActivity { activity ->
            val request = shadowOf(activity).nextStartedActivityForResult
            // Answers the gallery request with the picked file's Uri, as a picker would.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        }
        rule.advance(1_000)
        click("Guardar")
        // The save goes on past the logo; its later writes would put the stored path back in the
        // screen over a pick made before they end
        return awaitStoredLogo(picked).also { repeat(50) { rule.advance(20); Thread.sleep(10) } }
    }

    @Test
    fun theGalleryLogoIsCopiedAndShownAndTheDefaultOneComesBack() {
        val scenario = start()
        enterPassword("admin")
        val first = pickAndSaveLogo(scenario, File(servers.dir, "ads/files/promo.png"))
        // The stored path lies under filesDir, so the image was copied into the app's own storage.
        assertTrue(first.startsWith(app.filesDir.path))
        // A second pick is a new path, so the screens' image requests change with it
        assertNotEquals(first, pickAndSaveLogo(scenario, File(servers.dir, "ads/files/oferta.png")))
        rule.onNodeWithContentDescription("Volver").performClick()
        rule.advance(1_000)
        enterPassword("admin")
        click("Usar Logo por Defecto")
        // The default logo is marked by a null stored path.
        awaitStored(null) { logoPathFlow.first() }
    }

    @Test
    fun aPhotoFromTheCameraIsSavedAsTheLogo() {
        // Robolectric denies the camera until it is granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val scenario = start()
        enterPassword("admin")
        click("Tomar Foto")
        val photo = File(servers.dir, "ads/files/oferta.png")
        scenario.onActivity { activity ->
            val request = shadowOf(activity).nextStartedActivityForResult
            // The photo is requested through the standard image-capture intent.
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
            // The test writes the photo to camera_logo.jpg itself; the stored logo must then match
            // its bytes.
            File(app.filesDir, "camera_logo.jpg").writeBytes(photo.readBytes())
            // The result carries no data, so the photo is read from the file, not from the Intent.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        }
        rule.advance(1_000)
        click("Guardar")
        awaitStoredLogo(photo)
    }

    @Test
    fun theAboutPageShowsTheAppAndItsVersion() {
        start()
        enterPassword("admin")
        click("Acerca de")
        rule.onNodeWithText(app.getString(R.string.app_name)).assertExists()
        // The version line is built from BuildConfig.VERSION_NAME.
        rule.onNodeWithText("Versión ${BuildConfig.VERSION_NAME}").assertExists()
    }

    @Test
    fun theAdListDeletesOneAdWithItsFileAndThenAll() {
        start()
        // Waits for the second ad's file, so that deleting the ad can be seen removing it.
        rule.waitUntil(5_000) { File(app.filesDir, "oferta.png").exists() }
        enterPassword("admin")
        click("Anuncios")
        rule.onNodeWithText("1 - Promo de la semana", substring = true).assertExists()
        // Each row's delete button is labelled "Eliminar" followed by the ad's title.
        rule.onNodeWithContentDescription("Eliminar Oferta de temporada").performClick()
        rule.waitUntil(5_000) {
            rule.advance(20)
            rule.onAllNodesWithText("2 - Oferta de temporada", substring = true).fetchSemanticsNodes().isEmpty()
        }
        assertFalse(File(app.filesDir, "oferta.png").exists())
        // Only ad 1 is left in the table once its neighbour is gone.
        assertEquals(listOf(1), storedAds().map { it.id })
        click("Eliminar todos")
        rule.waitUntil(5_000) {
            rule.advance(20)
            rule.onAllNodesWithText("1 - Promo de la semana", substring = true).fetchSemanticsNodes().isEmpty()
        }
        assertEquals(emptyList<Int>(), storedAds().map { it.id })
    }

    @Test
    fun theLogPageShowsALoggedLineAndClearEmptiesIt() {
        start()
        enterPassword("admin")
        click("Bitácora")
        // The start's ad sync logs a line, so the page already has content.
        rule.onNodeWithText("Starting ad sync...", substring = true).assertExists()
        click("Limpiar")
        rule.onNodeWithText("Starting ad sync...", substring = true).assertDoesNotExist()
        // Once cleared, the page shows the message for a missing bitacora.log.
        rule.onNodeWithText("El archivo bitacora.log no existe.").assertExists()
    }
}
