/*
 * Runs an ad carousel for the UI and keeps its ad list current. On creation it syncs ads through
 * the repository, reporting progress, and watches the repository's active ads as state. Each time
 * the list changes, a looping coroutine shows every ad for its duration, counting the time down in
 * steps. The loop updates a shared index and the remaining time, and currentAd pairs that index
 * with the list, giving null when the index is out of range.
 */
package com.mivaro.pricecheck.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivaro.pricecheck.data.AdRepository
import com.mivaro.pricecheck.data.model.Ad
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class AdPlayerViewModel @Inject constructor(
    private val adRepository: AdRepository
) : ViewModel() {

    private val _isSyncing = MutableStateFlow(false)
    val isSyncing: StateFlow<Boolean> = _isSyncing

    private val _syncProgress = MutableStateFlow(0)
    val syncProgress: StateFlow<Int> = _syncProgress

    val ads: StateFlow<List<Ad>> = adRepository.getActiveAds()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val _currentAdIndex = MutableStateFlow(0)

    val currentAd: StateFlow<Ad?> = combine(ads, _currentAdIndex) { adsList, index ->
        if (adsList.isNotEmpty() && index < adsList.size) adsList[index] else null
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val _remainingTime = MutableStateFlow(0L)
    val remainingTime: StateFlow<Long> = _remainingTime

    private var carouselJob: Job? = null

    /**
     * Both calls only launch coroutines, so init returns at once and the sync runs alongside
     * observation.
     */
    init {
        syncAds()
        observeAds()
    }

    fun syncAds() {
        viewModelScope.launch {
            _isSyncing.value = true
            adRepository.syncAds { progress ->
                _syncProgress.value = progress
            }
            _isSyncing.value = false
        }
    }

    private fun observeAds() {
        viewModelScope.launch {
            // Because this collector lives as long as viewModelScope, it keeps ads subscribed.
            // Each new list cancels the running loop before starting one over that list, so the
            // index carries across emissions.
            ads.collect { adsList ->
                carouselJob?.cancel()
                if (adsList.isNotEmpty()) {
                    carouselJob = launch {
                        while (true) {
                            // The list may have shrunk since the index was set
                            if (_currentAdIndex.value >= adsList.size) {
                                _currentAdIndex.value = 0
                            }
                            val ad = adsList[_currentAdIndex.value]
                            val duration = ad.duration.toLong() * 1000
                            _remainingTime.value = duration

                            // Count down in one-second steps
                            for (i in duration downTo 0L step 1000L) {
                                _remainingTime.value = i
                                delay(1000)
                            }

                            // The modulo wraps the last ad back to the first, e.g. index 2 of 3
                            // becomes 0.
                            _currentAdIndex.value = (_currentAdIndex.value + 1) % adsList.size
                        }
                    }
                }
            }
        }
    }
}
