package com.mivaro.pricecheck.di

import android.content.Context
import androidx.room.Room
import com.mivaro.pricecheck.data.local.AdDao
import com.mivaro.pricecheck.data.local.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * One Room database for the whole app; the DAO is taken from it on each request.
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "pricecheck.db").build()

    @Provides
    fun provideAdDao(appDatabase: AppDatabase): AdDao = appDatabase.adDao()
}
