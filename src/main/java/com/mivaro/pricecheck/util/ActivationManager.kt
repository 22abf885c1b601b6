package com.mivaro.pricecheck.util

import android.content.Context
import android.provider.Settings
import java.security.MessageDigest
import java.util.UUID
import timber.log.Timber

object ActivationManager {

    private const val PREFS_NAME = "ActivationPrefs"
    private const val REQUEST_CODE_KEY = "request_code"
    private const val ACTIVATED_KEY = "is_activated"

    // Clave secreta que se combina con el request code para generar el código de activación.
    private const val VALIDATION_SECRET = "CAMBIAME_POR_UN_SECRETO_REAL_12345"
    
    // El código de activación debe tener una cierta longitud.
    private const val ACTIVATION_CODE_LENGTH = 12 

    /**
     * Obtiene el ID del dispositivo y lo formatea como un código corto y legible.
     * Ej: VER-A1B2-C3D4
     */
    fun getRequestCode(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Genera el request code solo una vez
        val storedCode = prefs.getString(REQUEST_CODE_KEY, null)
        if (storedCode != null && storedCode.startsWith("VER-")) {
            return storedCode
        }

        // Obtenemos el ID de Android, lo recortamos y lo formateamos
        val androidId = getUniqueDeviceId(context).substring(0, 8).uppercase()
        val part1 = androidId.substring(0, 4)
        val part2 = androidId.substring(4, 8)
        val requestCode = "VER-$part1-$part2"

        // Guardamos el código para no regenerarlo
        prefs.edit().putString(REQUEST_CODE_KEY, requestCode).apply()
        return requestCode
    }

    /**
     * Valida el código de activación ingresado por el usuario.
     */
    fun isActivationCodeValid(requestCode: String, activationCode: String): Boolean {
        if (requestCode.isBlank() || activationCode.isBlank()) return false

        val correctCode = generateActivationCode(requestCode)

        return activationCode.equals(correctCode, ignoreCase = true)
    }

    /**
     * Verifica si la aplicación ya ha sido activada en este dispositivo.
     */
    fun isActivated(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getBoolean(ACTIVATED_KEY, false)
    }

    /**
     * Marca la aplicación como activada en las preferencias compartidas.
     */
    fun setActivated(context: Context) {
        val editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(ACTIVATED_KEY, true)
        editor.apply()
    }

    /**
     * Genera el código de activación correcto basado en el request code y un secreto.
     * LÓGICA: SHA256(request_code_mayusculas + SECRETO)
     */
    private fun generateActivationCode(requestCode: String): String? {
        val dataToHash = requestCode.uppercase() + VALIDATION_SECRET

        // --- DEBUGGING ---
        Timber.d("ActivationDebug: Request Code = $requestCode")
        // --- END DEBUGGING ---

        try {
            val digest = MessageDigest.getInstance("SHA-256")
            val hashBytes = digest.digest(dataToHash.toByteArray())
            // Convertimos los bytes a una representación hexadecimal
            val hexString = hashBytes.joinToString("") { "%02x".format(it) }

            if (hexString.length < ACTIVATION_CODE_LENGTH) return null

            val expectedCode = hexString.substring(0, ACTIVATION_CODE_LENGTH)

            return expectedCode

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Obtiene un ID semi-único y constante para el dispositivo.
     * Usa el ANDROID_ID.
     */
    private fun getUniqueDeviceId(context: Context): String {
        // Obtenemos el ANDROID_ID.
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // Si por alguna razón es nulo, usamos un UUID aleatorio como fallback para que la app no falle.
        return androidId ?: UUID.randomUUID().toString()
    }
}
