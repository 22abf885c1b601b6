/*
 * Shows a password prompt that guards the settings screen, with a 30-second countdown that leaves
 * the screen when it runs out. Three remembered states drive the UI: the typed password, an error
 * flag and the seconds left. A one-shot effect counts the seconds down and pops the back stack at
 * zero, while the back gesture and the "Volver" button pop at once. The password changes both
 * through the text field's value callback and through a key handler that edits the string directly
 * for physical keys. On "Aceptar" the text is compared with two literal strings: a match navigates
 * to "settings" and drops this screen from the stack, and a mismatch raises the error flag until
 * the next edit.
 */
package com.mivaro.pricecheck.ui.settings

import android.view.KeyEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.mivaro.pricecheck.R
import kotlinx.coroutines.delay

@Composable
fun SettingsPasswordScreen(navController: NavController) {
    // These are held with remember so they survive recomposition, and they start fresh each time
    // the screen enters composition.
    var password by remember { mutableStateOf("") }
    var showError by remember { mutableStateOf(false) }
    var secondsRemaining by remember { mutableIntStateOf(30) }
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so the loop starts once per entry into composition and takes 30 one-second
    // ticks to go from 30 to 0. If the user leaves earlier, the coroutine is cancelled with the
    // composition, so the pop at the end does not fire a second time.
    LaunchedEffect(key1 = Unit) {
        while (secondsRemaining > 0) {
            delay(1000L) // Espera 1 segundo
            secondsRemaining--
        }
        navController.popBackStack()
    }

    // BackHandler para interceptar el gesto de "atrás" del sistema
    BackHandler(enabled = true) {
        // Elimina esta pantalla de la pila de navegación
        navController.popBackStack()
    }

    Scaffold{paddingValues ->
        Column (
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(all = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painterResource(id = R.drawable.logo_pc),
                contentDescription = "Logo",
                modifier = Modifier.size(150.dp)
            )
            Spacer(modifier = Modifier.height(32.dp))
            // The color switches to the error color for the last five seconds, that is, while the
            // counter shows 5 down to 0.
            Text(
                text = "Tiempo restante: $secondsRemaining segundos",
                modifier = Modifier.padding(bottom = 16.dp),
                color = if (secondsRemaining <= 5) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            OutlinedTextField(
                value = password,
                onValueChange = {
                    password = it
                    showError = false // Oculta el error al escribir
                },
                modifier = Modifier.focusRequester(focusRequester).onKeyEvent { keyEvent ->
                    if (keyEvent.type == KeyEventType.KeyDown) {
                        // Physical-keyboard events are handled here and consumed by returning
                        // true, so the text field does not insert the same character again.
                        val nativeKeyEvent = keyEvent.nativeKeyEvent
                        if (nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DEL) {
                            if (password.isNotEmpty()) {
                                password = password.dropLast(1)
                            }
                            return@onKeyEvent true
                        }

                        // Android reports 0 for keys with no character mapping, which becomes
                        // Char.MIN_VALUE. Those keys and control characters such as Enter fall
                        // through to the code below.
                        val unicodeChar = nativeKeyEvent.unicodeChar.toChar()
                        if (unicodeChar != Char.MIN_VALUE && !unicodeChar.isISOControl()) {
                            password += unicodeChar
                            return@onKeyEvent true
                        }
                    }
                    // Unhandled keys return false so that the text field and the focus system
                    // still process them.
                    false
                },
                label = { Text("Contraseña") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                isError = showError,
                singleLine = true
            )
            if (showError) {
                Text("Incorrect password", color = MaterialTheme.colorScheme.error)
            }
            // This runs after the first composition, once the focusRequester modifier is attached,
            // so the field has focus when the screen opens.
            LaunchedEffect(key1 = Unit) {
                focusRequester.requestFocus()
            }
            Row(modifier = Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
                Button(onClick = {navController.popBackStack()}) {
                    Text(text = "Volver")
                }
                Button(onClick = {
                    if (password == "admin" || password == "99999") {
                        navController.navigate("settings") {
                            // Vacía la pila de navegación hasta esta pantalla
                            popUpTo("settings_password") { inclusive = true }
                        }
                    } else {
                        // The flag is cleared again by onValueChange on the next edit made through
                        // the field.
                        showError = true // Muestra el error
                    }
                }) {
                    Text(text = "Aceptar")
                }
            }
        }
    }
}
