/*
 * The text shown is whatever the logContent flow holds, recomposed on each emission. The three
 * buttons only ask the view model to reload, copy or clear, and any visible change comes back
 * through that flow.
 */
package com.mivaro.pricecheck.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

/** The app's log file (bitacora.log), with reload, copy to the clipboard and clear. */
@Composable
fun LogViewerScreen(navController: NavController, viewModel: LogViewerViewModel = hiltViewModel()) {
    // Scoped to this screen's back stack entry through hiltViewModel().
    val logContent by viewModel.logContent.collectAsState()
    Scaffold(
        topBar = { SettingsTopBar("Bitácora", navController) }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).padding(16.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = { viewModel.loadLogFile() }) { Text("Recargar") }
                OutlinedButton(onClick = { viewModel.copyLogsToClipboard() }) { Text("Copiar") }
                OutlinedButton(onClick = { viewModel.clearLogs() }) { Text("Limpiar") }
            }
            // The whole log is one Text inside a vertical scroll, so it is laid out in full rather
            // than lazily. Monospace at 10sp keeps the columns of log lines aligned.
            Text(
                logContent,
                modifier = Modifier.verticalScroll(rememberScrollState()),
                fontFamily = FontFamily.Monospace,
                fontSize = 10.sp
            )
        }
    }
}
