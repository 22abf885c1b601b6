package com.mivaro.pricecheck

import com.mivaro.pricecheck.util.FileLoggingTree
import dagger.hilt.android.HiltAndroidApp
import timber.log.Timber

@HiltAndroidApp
class PriceCheckApplication : Hilt_PriceCheckApplication() {

    /**
     * Both trees are planted once per process, so every later Timber call goes to the console and
     * the log file.
     */
    override fun onCreate() {
        super.onCreate()
        // Plant the DebugTree for console logging
        Timber.plant(Timber.DebugTree())
        // Plant the FileLoggingTree for file logging
        Timber.plant(FileLoggingTree(this))
    }
}
