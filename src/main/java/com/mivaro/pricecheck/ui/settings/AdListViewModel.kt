/*
 * Keeps the stored ads from AdDao in a state flow and deletes ads together with their local files.
 * Each delete runs in a viewModelScope coroutine. It removes the files first, then the database
 * rows, then reloads the whole list so the flow matches the database again. deleteAllAds acts on
 * the last loaded list, so ads stored after that load are left alone.
 */
package com.mivaro.pricecheck.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivaro.pricecheck.data.local.AdDao
import com.mivaro.pricecheck.data.model.Ad
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AdListViewModel @Inject constructor(
    private val adDao: AdDao
) : ViewModel() {

    /**
     * Stays empty until the load started in init finishes.
     */
    private val _ads = MutableStateFlow<List<Ad>>(emptyList())
    val ads: StateFlow<List<Ad>> = _ads.asStateFlow()

    init {
        loadAllAds()
    }

    private fun loadAllAds() {
        viewModelScope.launch {
            _ads.value = adDao.getAllAds()
        }
    }

    fun deleteAd(ad: Ad) {
        viewModelScope.launch {
            // Ads with no local path skip file removal and only lose their database row.
            ad.localPath?.let { path ->
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
            }
            adDao.deleteAds(listOf(ad.id))
            loadAllAds()
        }
    }

    fun deleteAllAds() {
        viewModelScope.launch {
            // This snapshot is taken when the coroutine runs, not when the method is called.
            val allAds = _ads.value
            allAds.forEach { ad ->
                ad.localPath?.let { path ->
                    val file = File(path)
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
            adDao.deleteAds(allAds.map { it.id })
            loadAllAds()
        }
    }
}
