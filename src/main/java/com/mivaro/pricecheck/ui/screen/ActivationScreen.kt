/*
 * Shows a request code from ActivationManager, takes the user's activation code, and asks
 * ActivationManager whether the two match. On a match it records activation, shows a short toast
 * and hands control back through onActivationSuccess. Otherwise it shows a longer error toast and
 * stays on this screen. Both codes live only in remembered Compose state.
 */
package com.mivaro.pricecheck.ui.screen

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivaro.pricecheck.util.ActivationManager
import java.util.Locale

@Composable
fun ActivationScreen(onActivationSuccess: () -> Unit) {
    val context = LocalContext.current
    // Because of remember, getRequestCode runs only when the screen first enters composition, not
    // on every recomposition.
    var requestCode by remember { mutableStateOf(ActivationManager.getRequestCode(context)) }
    var activationCode by remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Activación Requerida", textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(16.dp))
        Text("Para usar la aplicación, por favor activa tu dispositivo. Proporciona el siguiente código de solicitud al proveedro del App para obtener tu código de activación.", textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(24.dp))
        Text("Tu Código de Solicitud:", style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(8.dp))
        Text(requestCode, style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.height(24.dp))

        // Typed text is uppercased with Locale.ROOT, so a typed 'i' becomes 'I' on every device,
        // including Turkish locales where default casing would give a dotted capital.
        OutlinedTextField(
            value = activationCode,
            onValueChange = { activationCode = it.uppercase(Locale.ROOT) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Código de Activación") },
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
            singleLine = true
        )
        Spacer(Modifier.height(16.dp))

        // The button stays disabled while the field is empty or whitespace only, so a blank code
        // never reaches the validity check.
        Button(
            onClick = {
                if (ActivationManager.isActivationCodeValid(requestCode, activationCode)) {
                    // setActivated is called before onActivationSuccess, so the callback runs only
                    // after setActivated has returned.
                    ActivationManager.setActivated(context)
                    Toast.makeText(context, "¡Aplicación activada!", Toast.LENGTH_SHORT).show()
                    onActivationSuccess()
                } else {
                    // After a wrong code both fields keep their values, so the user can correct
                    // the entry and try again.
                    Toast.makeText(context, "Código de activación incorrecto.", Toast.LENGTH_LONG).show()
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = activationCode.isNotBlank()
        ) {
            Text("Activar")
        }
    }
}
