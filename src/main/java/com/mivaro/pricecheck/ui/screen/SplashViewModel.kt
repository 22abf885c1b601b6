/*
 * A Hilt view model that receives DataStoreRepository through its constructor and declares no
 * members of its own.
 */
package com.mivaro.pricecheck.ui.screen

import androidx.lifecycle.ViewModel
import com.mivaro.pricecheck.data.local.DataStoreRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val dataStoreRepository: DataStoreRepository
) : ViewModel()
