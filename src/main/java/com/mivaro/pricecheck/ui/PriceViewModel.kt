package com.mivaro.pricecheck.ui

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * This holds no state and takes no dependencies yet.
 */
class PriceViewModel @Inject constructor() : ViewModel()
