/*
 * Shows the text of bitacora.log from the app's external files directory, lets the user copy or
 * delete it, and deletes it on its own while the view model lives. Reads and deletes run in
 * viewModelScope coroutines. Failures are written as messages into the same state flow, so an
 * error shows where the log text would. Copying takes whatever text the flow holds at that moment,
 * which may be the loading or error message.
 */
package com.mivaro.pricecheck.ui.settings

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class LogViewerViewModel @Inject constructor(
    private val application: Application
) : ViewModel() {

    /**
     * This placeholder stays until the first read finishes.
     */
    private val _logContent = MutableStateFlow("Cargando logs...")
    val logContent: StateFlow<String> = _logContent.asStateFlow()

    init {
        loadLogFile()
        startPeriodicLogClearing()
    }

    fun loadLogFile() {
        viewModelScope.launch {
            try {
                val logFile = File(application.getExternalFilesDir(null), "bitacora.log")
                _logContent.value = if (logFile.exists()) {
                    logFile.readText()
                } else {
                    "El archivo bitacora.log no existe."
                }
            } catch (e: Exception) {
                _logContent.value = "Error al leer el archivo de logs: ${e.message}"
            }
        }
    }

    fun clearLogs() {
        viewModelScope.launch {
            try {
                val logFile = File(application.getExternalFilesDir(null), "bitacora.log")
                // With no file, nothing is reloaded, so the text on screen stays as it was.
                if (logFile.exists()) {
                    logFile.delete()
                    loadLogFile() // Recargar el contenido tras borrar el archivo
                }
            } catch (e: Exception) {
                _logContent.value = "Error al borrar el archivo de logs: ${e.message}"
            }
        }
    }

    fun copyLogsToClipboard() {
        val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Logs", _logContent.value)
        clipboard.setPrimaryClip(clip)
    }

    private fun startPeriodicLogClearing() {
        viewModelScope.launch {
            // The loop stops when viewModelScope is cancelled as the view model is cleared.
            while (isActive) {
                // The first automatic clear comes one full interval after creation, not at start.
                delay(15 * 60 * 1000) // 15 minutos
                clearLogs()
            }
        }
    }
}
