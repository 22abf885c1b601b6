/*
 * Appends each Timber log call to a file in the app's external files directory as one timestamped
 * line. Building the tree empties that file first, so each new instance starts a fresh log. Errors
 * in setup or writing go to Logcat and are never thrown.
 */
package com.mivaro.pricecheck.util

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

class FileLoggingTree(private val context: Context) : Timber.DebugTree() {

    private val logFile: File by lazy {
        File(context.getExternalFilesDir(null), "bitacora.log")
    }

    /**
     * Any earlier file is deleted and recreated, so only logs from this instance remain.
     */
    init {
        try {
            if (logFile.exists()) {
                logFile.delete()
                Log.d("FileLoggingTree", "Existing log file deleted.")
            }
            logFile.createNewFile()
            Log.d("FileLoggingTree", "Log file created at: ${logFile.absolutePath}")
        } catch (e: Exception) {
            Log.e("FileLoggingTree", "Error initializing log file", e)
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        try {
            // A new formatter per call avoids sharing the non-thread-safe SimpleDateFormat between
            // threads.
            val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(Date())
            val logLevel = when (priority) {
                Log.VERBOSE -> "V"
                Log.DEBUG -> "D"
                Log.INFO -> "I"
                Log.WARN -> "W"
                Log.ERROR -> "E"
                Log.ASSERT -> "A"
                else -> "?"
            }
            // For example, Log.WARN with tag "Net" and message "timeout" gives "<timestamp> W/Net:
            // timeout". A null tag prints as "null".
            val logMessage = "$timestamp $logLevel/$tag: $message\n"

            FileWriter(logFile, true).use { fileWriter ->
                fileWriter.append(logMessage)
            }
        } catch (e: Exception) {
            Log.e("FileLoggingTree", "Error writing to log file", e)
        }
    }
}
