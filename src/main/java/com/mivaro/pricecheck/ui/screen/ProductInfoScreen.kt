/*
 * Shows the outcome of a barcode lookup: a spinner while loading, an error message, or the
 * product's code, name, price and tax rate, and then returns to the scanner. ProductInfoScreen
 * handles the back button and picks a plain or a theme-coloured variant from a setting. Each
 * variant collects product, loading and error state from BarcodeViewModel and reads wait time,
 * logo and price level from SettingsViewModel. Each variant also runs a 15-second watchdog that
 * relaunches the app, plus a countdown that clears the product, re-enables the scanner and pops
 * the back stack when it ends. getDisplayPrice resolves the price for the configured level, and
 * PriceDisplay splits that price into symbol, whole part and decimals, shrinking the fonts for
 * long numbers.
 */
package com.mivaro.pricecheck.ui.screen

import android.content.Intent
import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.mivaro.pricecheck.R
import com.mivaro.pricecheck.data.model.Resultado
import com.mivaro.pricecheck.ui.BarcodeViewModel
import com.mivaro.pricecheck.ui.components.TicketShape
import com.mivaro.pricecheck.ui.settings.SettingsViewModel
import java.util.Locale
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import timber.log.Timber

/**
 * Entry point for the screen. Both variants take the same view models and run their own timers, so
 * this function only wires up back handling and chooses the variant. useThemeColors is collected
 * state, so flipping the setting while the screen is open swaps the composed variant. The variant
 * that leaves composition has its LaunchedEffects cancelled, and the one that enters starts its
 * own watchdog and countdown from the beginning.
 */
@Composable
fun ProductInfoScreen(
        navController: NavController,
        barcodeViewModel: BarcodeViewModel,
        settingsViewModel: SettingsViewModel = hiltViewModel()
) {
        // Runs the same three calls, in the same order, as the end of the countdown. Leaving by
        // the back button and leaving by timeout therefore both leave the view model with no
        // product shown and the scanner enabled before the previous screen returns.
        BackHandler { // Handle back press from anywhere on this screen.
                barcodeViewModel.clearProductInfo()
                barcodeViewModel.enableScanner()
                navController.popBackStack()
        }

        // Runs when the screen leaves the composition.
        DisposableEffect(Unit) { ProductInfoDisposable(barcodeViewModel) }
        // This one setting decides the whole look of the screen, including which landscape layout
        // and which price font sizes are used.
        val useThemeColors by settingsViewModel.useThemeColorsInProductInfo.collectAsState()

        if (useThemeColors) {
                ProductInfoScreenWithTheme(navController, barcodeViewModel, settingsViewModel)
        } else {
                ProductInfoScreenDefault(navController, barcodeViewModel, settingsViewModel)
        }
}

/**
 * Plain variant: mostly black text on the default background, with the portrait content laid out
 * inline. It and ProductInfoScreenWithTheme repeat the same state collection, watchdog and
 * countdown, so a change to timing or exit behaviour has to be made in both.
 */
@Composable
fun ProductInfoScreenDefault(
        navController: NavController,
        barcodeViewModel: BarcodeViewModel,
        settingsViewModel: SettingsViewModel = hiltViewModel()
) {
        // secondsToWait sets the countdown length and also decides whether any countdown label is
        // shown; a value of 0 or below turns both off.
        val secondsToWait by settingsViewModel.secondsToWait.collectAsState()
        // productInfo, isLoading and error are three separate flows; the when block below decides
        // which one wins when more than one is set.
        val productInfo by barcodeViewModel.productInfo.collectAsState()
        val isLoading by barcodeViewModel.isLoading.collectAsState()
        val error by barcodeViewModel.error.collectAsState()
        val logoPath by settingsViewModel.logoPath.collectAsState()
        // remember is keyed on secondsToWait, so a changed setting restarts the label at the new
        // full value. With a wait of 8, the label shows 8 until the countdown effect writes its
        // first value.
        var remainingTime by remember(secondsToWait) { mutableStateOf(secondsToWait) }
        // priceLevel stays a String here and is only parsed inside getDisplayPrice, which turns a
        // non-numeric value into an on-screen message.
        val priceLevel by settingsViewModel.priceLevel.collectAsState()
        // This context is used only by the watchdog, to look up and start the relaunch intent.
        val context = LocalContext.current

        // --- WATCHDOG: Forzar reinicio si la pantalla se queda pegada ---
        // Si la pantalla (ProductInfo) se queda abierta más de 15 segundos,
        // se reinicia la app.
        LaunchedEffect(Unit) {
                // Keyed on Unit, this timer starts once when the variant enters composition and is
                // not restarted by new results. It is cancelled only when the variant leaves
                // composition, for example when the countdown pops the screen. With secondsToWait
                // at 5 the pop comes long before 15000 ms; a wait of 15 seconds or more cannot
                // finish before the watchdog fires.
                delay(15000) // 15 segundos máximo
                // Logged at error level before the process ends, so each forced restart leaves a
                // log entry.
                Timber.e("ProductInfoScreen is stuck. Restarting application.")

                // Reiniciar la aplicación
                val packageManager = context.packageManager
                // The package's launch intent names the activity that starts the app; only its
                // component is kept.
                val intent = packageManager.getLaunchIntentForPackage(context.packageName)
                val componentName = intent!!.component
                // makeRestartActivityTask builds an intent for that component that starts a new
                // task and clears the existing one, so the relaunched app begins at its launcher
                // activity with an empty back stack.
                val mainIntent = Intent.makeRestartActivityTask(componentName)
                // The relaunch request is handed to the system before the process ends with status
                // 0; in the reverse order the process would end before the request was made.
                context.startActivity(mainIntent)
                Runtime.getRuntime().exit(0)
        }

        // Efecto para el cronómetro de auto-regreso
        LaunchedEffect(productInfo, error, secondsToWait) {
                // The keys restart this effect whenever productInfo or error changes, which
                // cancels any countdown in progress so each new result gets the full wait, and
                // when the stored wait arrives after the screen's first frame (it reads 0 until
                // the settings are loaded, which would leave the screen to the watchdog). With
                // secondsToWait = 5 the label shows 5, 4, 3, 2, 1, and the screen closes about 5 s
                // after the result arrived. Zero or a negative value turns auto-return off.
                if ((productInfo != null || error != null) && secondsToWait > 0) {
                        // Counts from the full wait down to 1, one step per second. The loop never
                        // writes 0, so the last value the label shows is 1.
                        for (second in secondsToWait downTo 1) {
                                // delay is cancellable, so a key change or leaving composition
                                // normally ends the loop by throwing CancellationException out of
                                // delay. This check covers a cancellation noticed between
                                // iterations.
                                if (!currentCoroutineContext().isActive) break
                                // Written before the delay, so the label shows the seconds left at
                                // the start of each one-second step.
                                remainingTime = second
                                Timber.d("Countdown: $second")
                                // Each step waits 1000 ms after the previous write, so small
                                // scheduling delays add up over the whole countdown.
                                delay(1000)
                        }
                        // Only a run that reached the end without cancellation clears and pops. A
                        // run replaced by a newer result must not clear that newer result.
                        if (currentCoroutineContext().isActive) {
                                // Same exit sequence as the BackHandler in ProductInfoScreen:
                                // clear the product, re-enable scanning, then leave the screen.
                                barcodeViewModel.clearProductInfo()
                                barcodeViewModel.enableScanner()
                                navController.popBackStack()
                        }
                }
        }

        // Box stacks its children, so the countdown label declared after the when block is drawn
        // over the main content instead of pushing it aside.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Branch order sets the priority. Loading hides any stale error or product, and an
                // error wins over a product when both are set. With none of the three set, nothing
                // is drawn.
                when {
                        isLoading -> {
                                // Mostrar spinner de carga en el centro de la pantalla.
                                CircularProgressIndicator()
                        }
                        error != null -> {
                                // Si hay un error, mostrar el mensaje de error en el centro.
                                val safeError = error!!
                                // error is a delegated property, so Kotlin cannot smart-cast it
                                // after the null check, which is why the value is taken with !!
                                // just above. A message carrying the [NOT_FOUND] marker loses the
                                // marker and gains a second line: "[NOT_FOUND]Código 123 no
                                // existe" becomes "Código 123 no existe" followed by "Consulte al
                                // Supervisor de Turno.". Any other message is shown unchanged.
                                val errorMessage =
                                        if (safeError.startsWith("[NOT_FOUND]")) {
                                                val baseMessage =
                                                        safeError.removePrefix("[NOT_FOUND]")
                                                "$baseMessage\nConsulte al Supervisor de Turno."
                                        } else {
                                                safeError
                                        }
                                // The 40 sp line height under 32 sp text keeps the two-line
                                // not-found message readable.
                                Text(
                                        text = errorMessage,
                                        color = MaterialTheme.colorScheme.error,
                                        fontSize = 32.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 40.sp
                                )
                        }
                        productInfo != null -> {
                                // Same !! pattern, for the same smart-cast reason as the error
                                // branch.
                                val product = productInfo!!
                                // The price is resolved on every recomposition of this branch, so
                                // a change to the price level setting shows while the screen is
                                // open.
                                val displayPrice = getDisplayPrice(product, priceLevel)
                                // Reading LocalConfiguration subscribes this branch to
                                // configuration changes, so rotating the device recomposes it into
                                // the other layout.
                                val configuration = LocalConfiguration.current
                                val orientation = configuration.orientation

                                // Only the product branch changes layout with orientation; loading
                                // and error look the same either way.
                                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        // Layout horizontal para landscape (logo,
                                        // nombre, código | precio, itbms)
                                        LandscapeProductLayout(
                                                product,
                                                remainingTime,
                                                secondsToWait,
                                                logoPath,
                                                displayPrice
                                        )
                                } else {
                                        // Layout vertical para portrait
                                        Column(
                                                modifier = Modifier.fillMaxWidth().padding(16.dp),
                                                // Centra los contenedores hijos (como el Row del
                                                // precio)
                                                horizontalAlignment = Alignment.CenterHorizontally,
                                                verticalArrangement = Arrangement.spacedBy(12.dp)
                                        ) {
                                                // Logotipo
                                                if (!logoPath.isNullOrEmpty()) {
                                                        // The literal "default_logo" marks the bundled
                                                        // drawable. Any other non-empty value goes to Coil
                                                        // as a path or URI string. A null or empty value
                                                        // skips both the logo and its spacer.
                                                        val logoData =
                                                                if (logoPath == "default_logo") {
                                                                        R.drawable.logo_pc
                                                                } else {
                                                                        logoPath
                                                                }
                                                        // AsyncImage loads in the background, so the logo
                                                        // may appear after the text; the fixed 80 dp size
                                                        // keeps the layout from shifting when it does.
                                                        AsyncImage(
                                                                model = logoData,
                                                                contentDescription = "Logo",
                                                                modifier =
                                                                        Modifier.size(80.dp)
                                                                                .clip(
                                                                                        CircleShape
                                                                                )
                                                        )
                                                        // The Column's spacedBy(12.dp) also applies on both
                                                        // sides of this spacer, so the logo sits 12 + 16 +
                                                        // 12 = 40 dp above the code line.
                                                        Spacer(Modifier.height(16.dp))
                                                }

                                                // Código del Producto (alineado a la izquierda)
                                                Text(
                                                        text =
                                                                "Código: ${product.codigoproducto ?: "N/A"}",
                                                        modifier = Modifier.fillMaxWidth(),
                                                        fontSize = 16.sp,
                                                        fontWeight = FontWeight.Normal,
                                                        textAlign = TextAlign.Start
                                                )

                                                // Nombre del producto
                                                Text(
                                                        text = product.nombreproducto
                                                                        ?: "Producto no encontrado",
                                                        modifier = Modifier.fillMaxWidth(),
                                                        fontSize = 22.sp,
                                                        fontWeight = FontWeight.Bold,
                                                        textAlign = TextAlign.Center
                                                )

                                                // For the same reason, the name and the price end up
                                                // 12 + 12 + 12 = 36 dp apart.
                                                Spacer(Modifier.height(12.dp))

                                                // Precio (centrado)
                                                if (displayPrice.errorMessage != null) {
                                                        // errorMessage is set only when the price level
                                                        // setting does not parse as a number, and it
                                                        // replaces the price entirely.
                                                        Text(
                                                                text = displayPrice.errorMessage,
                                                                color =
                                                                        MaterialTheme.colorScheme
                                                                                .error,
                                                                fontSize = 24.sp,
                                                                fontWeight = FontWeight.Bold,
                                                                textAlign = TextAlign.Center
                                                        )
                                                } else {
                                                        // These are the base sizes for up to two whole
                                                        // digits. PriceDisplay scales all three together for
                                                        // longer prices, so a three-digit price draws its
                                                        // whole part at 130 × 2/3 ≈ 86.7 sp.
                                                        PriceDisplay(
                                                                price = displayPrice.price,
                                                                currencySymbol =
                                                                        displayPrice.currencySymbol,
                                                                integerFontSize = 130.sp,
                                                                decimalFontSize = 75.sp,
                                                                symbolFontSize = 40.sp,
                                                                color = Color.Black,
                                                                fontWeight = FontWeight.Bold
                                                        )
                                                }

                                                // Another 36 dp gap before the tax line, where
                                                // toInt() keeps only the whole part of tasaiva, so a
                                                // rate of 7.0 prints as +Itbms 7%.
                                                Spacer(Modifier.height(12.dp))

                                                // ITBMS
                                                Text(
                                                        text =
                                                                "+Itbms ${product.tasaiva.toInt()}%",
                                                        fontSize = 18.sp,
                                                        fontWeight = FontWeight.Medium,
                                                )
                                        }
                                }
                        }
                // Si no hay datos (estado inicial), la pantalla quedará en blanco.
                }

                // Mostrar el cronómetro sobre el contenido principal (solo en vertical)
                if (secondsToWait > 0 && (productInfo != null || error != null) && remainingTime > 0) {
                        // The landscape product layout draws its own label inside the price
                        // column, so this overlay is limited to portrait. In landscape an error
                        // therefore shows no label, although the countdown still runs and still
                        // pops the screen.
                        val configuration = LocalConfiguration.current
                        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                // TopEnd places the 7 sp label in the top-right corner, over the
                                // content.
                                Box(
                                        modifier = Modifier.fillMaxSize().padding(16.dp),
                                        contentAlignment = Alignment.TopEnd
                                ) {
                                        Text(
                                                text = "Espere $remainingTime Seg..",
                                                color = MaterialTheme.colorScheme.primary,
                                                fontSize = 7.sp,
                                                fontWeight = FontWeight.Bold
                                        )
                                }
                        }
                }
        }
}

/**
 * Landscape product view for the plain variant: two equal columns, with logo, name and code on the
 * left and price and tax on the right. remainingTime arrives as a plain Int, so the label changes
 * because the caller recomposes on each tick.
 */
@Composable
fun LandscapeProductLayout(
        product: Resultado,
        remainingTime: Int,
        secondsToWait: Int,
        logoPath: String?,
        displayPrice: DisplayPrice
) {
        // weight(0.5f) on both columns splits the width left after the 16 dp padding and the 16 dp
        // gap evenly between them.
        Row(
                modifier =
                        Modifier.fillMaxSize()
                                .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
                // Primera columna: Logo, Nombre y Código (centrado)
                Column(
                        modifier = Modifier.weight(0.5f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                ) {
                        // Logotipo (centrado)
                        if (!logoPath.isNullOrEmpty()) {
                                // Same logo rule as in portrait, drawn at 160 dp.
                                val logoData =
                                        if (logoPath == "default_logo") {
                                                R.drawable.logo_pc
                                        } else {
                                                logoPath
                                        }
                                AsyncImage(
                                        model = logoData,
                                        contentDescription = "Logo",
                                        modifier = Modifier.size(160.dp).clip(CircleShape)
                                )
                                Spacer(Modifier.height(16.dp))
                        }

                        // Nombre del producto (centrado)
                        Text(
                                text = product.nombreproducto ?: "Producto no encontrado",
                                color = Color.Black,
                                fontSize = 32.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                lineHeight = 40.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                        )

                        // The name above is capped at two lines with an ellipsis, so a long name
                        // cannot push the code line out of the column.
                        Spacer(Modifier.height(8.dp))

                        // Código del Producto (centrado)
                        Text(
                                text = "Código: ${product.codigoproducto ?: "N/A"}",
                                color = Color.Black,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal
                        )
                }

                // Right column: countdown label, then the price or its error, then the tax line,
                // centred vertically as a group.
                Column(
                        modifier = Modifier.weight(0.5f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                ) {
                        // Cronómetro arriba a la derecha

                        if (secondsToWait > 0 && remainingTime > 0) {
                                // This layout is used only when a product is shown, so the label
                                // checks just the wait and the remaining time. It sits in the
                                // column flow, so it takes up height above the price.
                                Box(
                                        modifier = Modifier.fillMaxWidth(),
                                        contentAlignment = Alignment.TopStart
                                ) {
                                        // align(TopEnd) on the child overrides the Box's TopStart
                                        // content alignment, so the label sits at the right edge
                                        // of the column.
                                        Text(
                                                text = "Espere $remainingTime Seg..",
                                                modifier = Modifier.align(Alignment.TopEnd),
                                                color = Color.Red,
                                                fontSize = 7.sp,
                                                fontWeight = FontWeight.Bold
                                        )
                                }
                        }

                        // Precio centrado verticalmente
                        if (displayPrice.errorMessage != null) {
                                Text(
                                        text = displayPrice.errorMessage,
                                        color = MaterialTheme.colorScheme.error,
                                        fontSize = 24.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center
                                )
                        } else {
                                // Larger base sizes for the wider column; three whole digits draw
                                // at 200 × 2/3 ≈ 133.3 sp.
                                PriceDisplay(
                                        price = displayPrice.price,
                                        currencySymbol = displayPrice.currencySymbol,
                                        integerFontSize = 200.sp,
                                        decimalFontSize = 100.sp,
                                        symbolFontSize = 65.sp,
                                        color = Color.Black,
                                        fontWeight = FontWeight.Bold
                                )
                        }

                        Spacer(Modifier.height(8.dp))

                        // 28 sp tax line, showing the same whole-number rate as in portrait.
                        Text(
                                text = "+Itbms ${product.tasaiva.toInt()}%",
                                color = Color.Black,
                                fontSize = 28.sp,
                                fontWeight = FontWeight.Medium,
                        )
                }
        }
}

/**
 * Theme-coloured variant. Its state, watchdog, countdown, loading branch and error branch match
 * ProductInfoScreenDefault. It differs in the gradient background, the ticket-shaped card used in
 * portrait, the larger landscape price, and a countdown overlay drawn in either orientation.
 */
@Composable
fun ProductInfoScreenWithTheme(
        navController: NavController,
        barcodeViewModel: BarcodeViewModel,
        settingsViewModel: SettingsViewModel = hiltViewModel()
) {
        val secondsToWait by settingsViewModel.secondsToWait.collectAsState()
        val productInfo by barcodeViewModel.productInfo.collectAsState()
        val isLoading by barcodeViewModel.isLoading.collectAsState()
        val error by barcodeViewModel.error.collectAsState()
        val logoPath by settingsViewModel.logoPath.collectAsState()
        // Keyed on secondsToWait as in the plain variant, so a changed setting restarts the label
        // at the new value.
        var remainingTime by remember(secondsToWait) { mutableStateOf(secondsToWait) }
        val priceLevel by settingsViewModel.priceLevel.collectAsState()
        val context = LocalContext.current

        // --- WATCHDOG: Forzar reinicio si la pantalla se queda pegada ---
        LaunchedEffect(Unit) {
                // Same one-shot 15-second timer as the plain variant. ProductInfoScreen composes
                // only one variant at a time, so only one of the two watchdogs runs.
                delay(15000) // 15 segundos máximo
                Timber.e("ProductInfoScreen is stuck. Restarting application.")

                // Reiniciar la aplicación
                val packageManager = context.packageManager
                // Same relaunch sequence: take the package's launch component, wrap it in a new,
                // cleared task, and start it before the process exits with status 0.
                val intent = packageManager.getLaunchIntentForPackage(context.packageName)
                val componentName = intent!!.component
                val mainIntent = Intent.makeRestartActivityTask(componentName)
                context.startActivity(mainIntent)
                Runtime.getRuntime().exit(0)
        }

        // Efecto para el cronómetro de auto-regreso
        LaunchedEffect(productInfo, error, secondsToWait) {
                // This is the same countdown as in ProductInfoScreenDefault: the keys restart it
                // for each new result or error and when the stored wait arrives, and the screen is
                // popped only if the loop was not cancelled.
                if ((productInfo != null || error != null) && secondsToWait > 0) {
                        // With secondsToWait = 3 the label reads 3, 2, 1, and the pop follows
                        // about 3 s after the result arrived.
                        for (second in secondsToWait downTo 1) {
                                // Usar isActive para verificar si la corrutina aún está activa
                                if (!currentCoroutineContext().isActive) break
                                remainingTime = second
                                // Logged at debug level on each tick.
                                Timber.d("Countdown: $second")
                                delay(1000)
                        }
                        // Skipped for a cancelled run, so a newer result, or leaving composition,
                        // does not trigger a second clear and pop.
                        if (currentCoroutineContext().isActive) {
                                barcodeViewModel.clearProductInfo()
                                barcodeViewModel.enableScanner()
                                navController.popBackStack()
                        }
                }
        }

        // Vertical gradient from the primary colour at 20% opacity at the top to the theme
        // background at the bottom. Both colours come from MaterialTheme, so the gradient follows
        // the active colour scheme.
        Box(
                modifier =
                        Modifier.fillMaxSize()
                                .background(
                                        Brush.verticalGradient(
                                                colors =
                                                        listOf(
                                                                MaterialTheme.colorScheme.primary
                                                                        .copy(alpha = 0.2f),
                                                                MaterialTheme.colorScheme.background
                                                        )
                                        )
                                ),
                contentAlignment = Alignment.Center
        ) {
                // Same priority as the plain variant: loading first, then error, then product, and
                // otherwise blank.
                when {
                        isLoading -> {
                                // Mostrar spinner de carga en el centro de la pantalla.
                                CircularProgressIndicator()
                        }
                        error != null -> {
                                // Si hay un error, mostrar el mensaje de error en el centro.
                                val safeError = error!!
                                // Same [NOT_FOUND] handling as the plain variant: the marker is
                                // removed and the supervisor line is appended.
                                val errorMessage =
                                        if (safeError.startsWith("[NOT_FOUND]")) {
                                                val baseMessage =
                                                        safeError.removePrefix("[NOT_FOUND]")
                                                "$baseMessage\nConsulte al Supervisor de Turno."
                                        } else {
                                                safeError
                                        }
                                Text(
                                        text = errorMessage,
                                        color = MaterialTheme.colorScheme.error,
                                        fontSize = 32.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 40.sp
                                )
                        }
                        productInfo != null -> {
                                val product = productInfo!!
                                val displayPrice = getDisplayPrice(product, priceLevel)
                                val configuration = LocalConfiguration.current
                                val orientation = configuration.orientation

                                // Portrait uses the ticket-shaped card; landscape uses the
                                // enlarged two-column layout.
                                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        // Layout horizontal para landscape
                                        LandscapeProductLayoutWithTheme(
                                                product,
                                                remainingTime,
                                                secondsToWait,
                                                logoPath,
                                                displayPrice
                                        )
                                } else {
                                        // Layout vertical para portrait
                                        ProductInfoCard(product, logoPath, displayPrice)
                                }
                        }
                // Si no hay datos (estado inicial), la pantalla quedará en blanco.
                }

                // Mostrar el cronómetro sobre el contenido principal
                if (secondsToWait > 0 && (productInfo != null || error != null) && remainingTime > 0) {
                        // There is no orientation check here, so the overlay is drawn in either
                        // orientation and for errors as well; the 16 dp padding keeps it off the
                        // screen edge.
                        Box(
                                modifier = Modifier.fillMaxSize().padding(16.dp),
                                contentAlignment = Alignment.TopEnd
                        ) {
                                Text(
                                        text = "Espere $remainingTime Seg..",
                                        color = MaterialTheme.colorScheme.primary,
                                        fontSize = 7.sp,
                                        fontWeight = FontWeight.Bold
                                )
                        }
                }
        }
}

/**
 * Same structure as LandscapeProductLayout, with larger price and tax text, so changes to one
 * column layout usually need the same change in the other.
 */
@Composable
fun LandscapeProductLayoutWithTheme(
        product: Resultado,
        remainingTime: Int,
        secondsToWait: Int,
        logoPath: String?,
        displayPrice: DisplayPrice
) {
        Row(
                modifier =
                        Modifier.fillMaxSize()
                                .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
                // Primera columna: Logo, Nombre y Código centrados
                Column(
                        modifier = Modifier.weight(0.5f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                ) {
                        // Logotipo centrado
                        if (!logoPath.isNullOrEmpty()) {
                                // Same logo rule: "default_logo" means the bundled drawable, and
                                // any other non-empty value is loaded by Coil at 160 dp.
                                val logoData =
                                        if (logoPath == "default_logo") {
                                                R.drawable.logo_pc
                                        } else {
                                                logoPath
                                        }
                                AsyncImage(
                                        model = logoData,
                                        contentDescription = "Logo",
                                        modifier = Modifier.size(160.dp).clip(CircleShape)
                                )
                                Spacer(Modifier.height(16.dp))
                        }

                        // The name is held to two lines with an ellipsis, as in the plain
                        // landscape layout.
                        Text(
                                text = product.nombreproducto ?: "Producto no encontrado",
                                color = Color.Black,
                                fontSize = 32.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                lineHeight = 40.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                        )

                        Spacer(Modifier.height(8.dp))

                        Text(
                                text = "Código: ${product.codigoproducto ?: "N/A"}",
                                color = Color.Black,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal
                        )
                }

                Column(
                        modifier = Modifier.weight(0.5f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                ) {

                        // The label checks only the wait and the remaining time, because this
                        // layout is composed only for a product.
                        if (secondsToWait > 0 && remainingTime > 0) {
                                Box(
                                        modifier = Modifier.fillMaxWidth(),
                                        contentAlignment = Alignment.TopStart
                                ) {
                                        // The child's TopEnd alignment overrides the Box's
                                        // TopStart, so the label sits at the right edge.
                                        Text(
                                                text = "Espere $remainingTime Seg..",
                                                modifier = Modifier.align(Alignment.TopEnd),
                                                color = Color.Red,
                                                fontSize = 7.sp,
                                                fontWeight = FontWeight.Bold
                                        )
                                }
                        }

                        if (displayPrice.errorMessage != null) {
                                Text(
                                        text = displayPrice.errorMessage,
                                        color = MaterialTheme.colorScheme.error,
                                        fontSize = 24.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center
                                )
                        } else {
                                // 340 sp base for the whole part: two digits draw at full size,
                                // three at about 226.7 sp, and four at 170 sp.
                                PriceDisplay(
                                        price = displayPrice.price,
                                        currencySymbol = displayPrice.currencySymbol,
                                        integerFontSize = 340.sp,
                                        decimalFontSize = 110.sp,
                                        symbolFontSize = 85.sp,
                                        color = Color.Black,
                                        fontWeight = FontWeight.Bold
                                )
                        }
                        Spacer(Modifier.height(8.dp))

                        // Tax line at 38 sp, using the same whole-number rate.
                        Text(
                                text = "+Itbms ${product.tasaiva.toInt()}%",
                                color = Color.Black,
                                fontSize = 38.sp,
                                fontWeight = FontWeight.Medium,
                        )
                }
        }
}

/**
 * Portrait card for the themed variant, showing logo, code, name, a dashed divider, the price and
 * the tax line inside a raised card.
 */
@Composable
fun ProductInfoCard(product: Resultado, logoPath: String?, displayPrice: DisplayPrice) {
        // TicketShape is built with a 16 dp notch radius and passed as the Card's shape, so the
        // card's outline and shadow follow it.
        val ticketShape = TicketShape(notchRadius = 16.dp)

        // Surface-coloured container with 8 dp elevation, standing out from the gradient behind
        // it.
        Card(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                shape = ticketShape,
                colors =
                        CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.surface
                        ),
                elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
        ) {
                // There is no spacedBy here; the explicit spacers set every gap, for example 24 dp
                // above and below the divider.
                Column(
                        modifier = Modifier.padding(24.dp).fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                ) {
                        // Same logo rule as the other layouts, at 80 dp.
                        if (!logoPath.isNullOrEmpty()) {
                                val logoData =
                                        if (logoPath == "default_logo") {
                                                R.drawable.logo_pc
                                        } else {
                                                logoPath
                                        }
                                AsyncImage(
                                        model = logoData,
                                        contentDescription = "Logo",
                                        modifier = Modifier.size(80.dp).clip(CircleShape)
                                )
                                Spacer(Modifier.height(16.dp))
                        }

                        // The code is dimmed to 60% of onSurface and left-aligned across the full
                        // width, while the name below is centred in the primary colour.
                        Text(
                                text = "Código: ${product.codigoproducto ?: "N/A"}",
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start
                        )

                        Spacer(Modifier.height(16.dp))

                        Text(
                                text = product.nombreproducto ?: "Producto no encontrado",
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.colorScheme.primary,
                                fontSize = 28.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                        )

                        Spacer(Modifier.height(24.dp))
                        // A 1 dp-high Canvas spanning the card's inner width serves as the
                        // divider; the line is drawn at y = 0, its top edge.
                        Canvas(modifier = Modifier.fillMaxWidth().height(1.dp)) {
                                // The intervals are in pixels, 10 px drawn and 10 px skipped
                                // starting at phase 0, so the dash pattern does not scale with
                                // screen density.
                                val dashPathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                                drawLine(
                                        color = Color.Gray,
                                        start = Offset(0f, 0f),
                                        end = Offset(size.width, 0f),
                                        pathEffect = dashPathEffect
                                )
                        }
                        Spacer(Modifier.height(24.dp))

                        if (displayPrice.errorMessage != null) {
                                Text(
                                        text = displayPrice.errorMessage,
                                        color = MaterialTheme.colorScheme.error,
                                        fontSize = 24.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center
                                )
                        } else {
                                // 115 sp base for the whole part; a four-digit price draws it at
                                // 57.5 sp, with the symbol at 26 sp.
                                PriceDisplay(
                                        price = displayPrice.price,
                                        currencySymbol = displayPrice.currencySymbol,
                                        integerFontSize = 115.sp,
                                        decimalFontSize = 65.sp,
                                        symbolFontSize = 52.sp,
                                        color = Color.Black,
                                        fontWeight = FontWeight.Bold
                                )
                        }

                        Spacer(Modifier.height(24.dp))

                        // The tax line uses onSurface at 80% opacity, lighter than the price and
                        // darker than the code line.
                        Text(
                                text = "+Itbms ${product.tasaiva.toInt()}%",
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Medium,
                        )
                }
        }
}

/**
 * Draws a price as currency symbol, whole part and two-digit decimal part in three Texts sharing
 * one baseline. Callers pass base font sizes, and this function shrinks all three when the whole
 * part has more than two characters.
 */
@Composable
private fun PriceDisplay(
        price: Double?,
        currencySymbol: String?,
        integerFontSize: TextUnit,
        decimalFontSize: TextUnit,
        symbolFontSize: TextUnit,
        color: Color,
        fontWeight: FontWeight
) {
        // A null price is drawn as 0.00 rather than hidden.
        val priceValue = price ?: 0.0
        // Locale fijo para que el separador decimal sea siempre "."
        val priceString = String.format(Locale.US, "%.2f", priceValue)
        // With Locale.US, "%.2f" rounds to two places and adds no grouping separators, so a finite
        // value splits into exactly two parts: 1234.567 becomes "1234.57", then "1234" and "57".
        val priceParts = priceString.split(".")
        // The fallbacks apply only when a part is missing. A NaN price formats as "NaN" with no
        // dot and is drawn as NaN.00.
        val integerPart = priceParts.getOrElse(0) { "0" }
        val decimalPart = priceParts.getOrElse(1) { "00" }

        // LÓGICA DE ESCALADO
        // Si tiene más de 2 dígitos (ej: "333"), reducimos los tamaños proporcionalmente.
        // Base 2 dígitos: Factor 1.0x
        // 3 dígitos: Factor 0.66x
        // 4 dígitos: Factor 0.50x
        val digitCount = integerPart.length
        // digitCount counts every character of the whole part, including a leading minus sign, so
        // -5.00 counts as two. For "12345", scaleFactor = 2/5 = 0.4, and a 130 sp base becomes 52
        // sp.
        val scaleFactor = if (digitCount > 2) 2f / digitCount else 1f

        // All three sizes use the same factor, so the symbol, whole part and decimals keep their
        // relative proportions.
        val finalIntegerFontSize = (integerFontSize.value * scaleFactor).sp
        val finalDecimalFontSize = (decimalFontSize.value * scaleFactor).sp
        val finalSymbolFontSize = (symbolFontSize.value * scaleFactor).sp

        // Each Text uses alignByBaseline, which inside a Row takes precedence over the Bottom
        // alignment, so the smaller symbol and decimals sit on the whole part's baseline. The
        // Spacer has no baseline and falls back to Bottom.
        Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Center
        ) {
                // A null currency symbol falls back to "$".
                Text(
                        text = currencySymbol ?: "$",
                        modifier = Modifier.alignByBaseline(),
                        color = color,
                        fontSize = finalSymbolFontSize,
                        fontWeight = fontWeight
                )
                Spacer(Modifier.width(4.dp))
                // softWrap = false keeps the whole part on one line, so long numbers rely on the
                // scaling above to fit the width.
                Text(
                        text = integerPart,
                        modifier = Modifier.alignByBaseline(),
                        color = color,
                        fontSize = finalIntegerFontSize,
                        fontWeight = fontWeight,
                        softWrap = false
                )
                // The dot is added back here because split removed it.
                Text(
                        text = ".$decimalPart",
                        modifier = Modifier.alignByBaseline(),
                        color = color,
                        fontSize = finalDecimalFontSize,
                        fontWeight = fontWeight
                )
        }
}

/**
 * Result of price resolution. When errorMessage is non-null, price, currencySymbol and name are
 * null, and callers show the message instead of PriceDisplay. Otherwise price can still be null,
 * which PriceDisplay draws as 0.00.
 */
data class DisplayPrice(val price: Double?, val currencySymbol: String?, val name: String?, val errorMessage: String? = null)

/**
 * Chooses which price to show for the configured level. A non-empty preciossucursales with a
 * numeric level uses the matching entry, or the product's base price when no entry matches. A
 * non-numeric level yields an error, but only when branch prices exist; a null or empty list takes
 * the base price without looking at the level. The currency symbol always comes from the product
 * itself.
 */
internal fun getDisplayPrice(product: Resultado, priceLevel: String): DisplayPrice {
        // Check if preciossucursales exists and is not empty.
        if (!product.preciossucursales.isNullOrEmpty()) {
                // toIntOrNull accepts only an optional sign followed by digits. "2" becomes 2,
                // while " 2" or "2.0" become null and take the error branch.
                val priceLevelInt = priceLevel.toIntOrNull()
                if (priceLevelInt != null) {
                        // find returns the first entry whose codprecio equals the level, so with
                        // duplicate codes the earlier entry wins. With level "2" and entries coded
                        // 1 at 3.50 and 2 at 3.25, the result is 3.25 with that entry's
                        // nombreprecio.
                        val sucursalPrice =
                                product.preciossucursales.find { it.codprecio == priceLevelInt }
                        // A numeric level with no matching entry, such as "9", falls back to the
                        // product's own precioventa and nombreprecio instead of showing an error.
                        if (sucursalPrice != null) {
                                // Price level is valid and found in the array.
                                return DisplayPrice(
                                        price = sucursalPrice.precioventa,
                                        currencySymbol = product.simbolomoneda,
                                        name = sucursalPrice.nombreprecio
                                )
                        } else {
                                // Price level is valid but NOT found in the array. Fallback to base
                                // price.
                                return DisplayPrice(
                                        price = product.precioventa,
                                        currencySymbol = product.simbolomoneda,
                                        name = product.nombreprecio
                                )
                        }
                } else {
                        // Price level is invalid (e.g., "abc"). Show error.
                        return DisplayPrice(null, null, null, "Nivel de precio inválido en la configuración.")
                }
        } else {
                // preciossucursales is null or empty. Fallback to base price.
                return DisplayPrice(
                        price = product.precioventa,
                        currencySymbol = product.simbolomoneda,
                        name = product.nombreprecio
                )
        }
}
