/*
 * The typed text lives in remembered state until Buscar trims it, stores it on the previous entry
 * and pops; Volver pops without storing anything. With no previous entry, the safe-call chain
 * stores nothing and the pop still runs.
 */
package com.mivaro.pricecheck.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

/**
 * Typed entry of a barcode: the code goes back to the main screen under "barcode" in its entry's
 * savedStateHandle, where MainScreen picks it up. A blank code is not sent.
 */
@Composable
fun ManualBarcodeScreen(navController: NavController) {
    // Kept with remember rather than rememberSaveable, so the text is lost when the activity is
    // recreated.
    var code by remember { mutableStateOf("") }
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // KeyboardType.Number only chooses the soft keyboard; the field still accepts any text,
        // such as pasted letters.
        OutlinedTextField(
            value = code,
            onValueChange = { code = it },
            label = { Text("Código de barras") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
        Row(modifier = Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Button(onClick = { navController.popBackStack() }) { Text("Volver") }
            // The code is stored before popBackStack, while previousBackStackEntry still names the
            // main screen. For example, "  123 " arrives as "123", and a blank entry keeps the
            // button disabled.
            Button(
                onClick = {
                    navController.previousBackStackEntry?.savedStateHandle?.set("barcode", code.trim())
                    navController.popBackStack()
                },
                enabled = code.isNotBlank()
            ) { Text("Buscar") }
        }
    }
}
