package com.mivaro.pricecheck.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivaro.pricecheck.data.local.DataStoreRepository
import com.mivaro.pricecheck.data.model.CodigoBarra
import com.mivaro.pricecheck.data.model.ConsultaCodigoBarraRequest
import com.mivaro.pricecheck.data.model.Resultado
import com.mivaro.pricecheck.data.remote.CitymallApiService
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

class BarcodeViewModel @Inject constructor(
    private val dataStoreRepository: DataStoreRepository,
    private val gson: Gson
) : ViewModel() {
    private val _lastScannedBarcode = MutableStateFlow<String?>(null)
    val lastScannedBarcode: StateFlow<String?> = _lastScannedBarcode.asStateFlow()

    private val _productInfo = MutableStateFlow<Resultado?>(null)
    val productInfo: StateFlow<Resultado?> = _productInfo.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _navigateToSettings = MutableStateFlow(false)
    val navigateToSettings: StateFlow<Boolean> = _navigateToSettings.asStateFlow()

    private val _isScannerEnabled = MutableStateFlow(true)
    val isScannerEnabled: StateFlow<Boolean> = _isScannerEnabled.asStateFlow()

    fun onBarcodeScanned(barcode: String) {
        // Scans are dropped while a lookup runs or a product is shown, so clearProductInfo must
        // run before the next scan is accepted. A pending error alone does not block scanning.
        if (_isLoading.value || _productInfo.value != null) {
            Timber.d("Scan ignored: already loading or showing a product.")
            return
        }
        // Special code that opens the settings screen instead of a lookup
        if (barcode == "99999") {
            // This returns before the last barcode, error or loading flag change, so the settings
            // code leaves the current scan state as it is.
            _navigateToSettings.value = true
            return
        }
        _lastScannedBarcode.value = barcode
        _error.value = null // Clear previous error on new scan
        // This is set before the coroutine starts, so a second scan arriving right away is already
        // rejected by the guard above.
        _isLoading.value = true
        fetchProductInfo(barcode)
    }

    fun onNavigatedToSettings() {
        _navigateToSettings.value = false
    }

    private fun fetchProductInfo(barcode: String) {
        viewModelScope.launch {
            try {
                // The stored URL and price level are read once per scan, so a changed setting
                // applies from the next lookup. Retrofit rejects a base URL without a trailing
                // slash, and that error ends up in the catch below.
                val barcodeApiUrl = dataStoreRepository.barcodeApiUrlFlow.first()
                val priceLevel = dataStoreRepository.priceLevelFlow.first()

                Timber.d("Fetching product info for barcode: $barcode from URL: $barcodeApiUrl with price level: $priceLevel")

                // Create a new Retrofit instance with the dynamic base URL
                val retrofit = Retrofit.Builder()
                    .baseUrl(barcodeApiUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()

                val apiService = retrofit.create(CitymallApiService::class.java)
                
                val request = ConsultaCodigoBarraRequest(CodigoBarra(barcode))

                // The request body is sent as a JSON string
                val jsonRequest = gson.toJson(request)

                val response = apiService.consultaCodigoBarra(jsonRequest, priceLevel)

                if (response.isSuccessful) {
                    val product = response.body()?.resultado
                    // A blank product name counts as not found, even with a 200 response.
                    if (product != null && !product.nombreproducto.isNullOrBlank()) {
                        _productInfo.value = product
                        _error.value = null // Clear error on success
                        Timber.i("Consulta de Precio: ${product.nombreproducto} - ${product.simbolomoneda}${product.precioventa} (${product.nombreprecio}) | Codigo: ${product.codigoproducto}")
                        Timber.d("Product info fetched successfully: $product")
                    } else {
                        _productInfo.value = null
                        // The "[NOT_FOUND]" prefix sets this case apart from the "Error:" and
                        // "Excepción:" messages.
                        _error.value = "[NOT_FOUND]$barcode Producto no Encontrado." // More specific error for not found
                        Timber.e("Product not found for barcode: $barcode")
                    }
                } else {
                    _error.value = "Error: ${response.code()}"
                    Timber.e("API Error: ${response.code()} ${response.message()}")
                }
            } catch (e: Exception) {
                _error.value = "Excepción: ${e.message}"
                Timber.e(e, "Exception during fetchProductInfo")
            } finally {
                // Loading is reset on every path, including exceptions. Otherwise the guard would
                // block all later scans.
                _isLoading.value = false
            }
        }
    }

    fun clearLastScannedBarcode() {
        _lastScannedBarcode.value = null
    }

    fun clearError() {
        _error.value = null
    }

    fun clearProductInfo() {
        _productInfo.value = null
        _error.value = null
    }

    fun disableScanner() {
        _isScannerEnabled.value = false
    }

    fun enableScanner() {
        _isScannerEnabled.value = true
    }
}
