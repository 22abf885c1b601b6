package com.mivaro.pricecheck.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.mivaro.pricecheck.data.model.Compras
import com.mivaro.pricecheck.data.model.ComprasDeserializer
import com.mivaro.pricecheck.data.model.Ventas
import com.mivaro.pricecheck.data.model.VentasDeserializer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The Gson that reads the ad list and the price server's answers; ventas and compras arrive as a
 * list or as a message, so each gets its deserializer.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder()
        .registerTypeAdapter(Ventas::class.java, VentasDeserializer())
        .registerTypeAdapter(Compras::class.java, ComprasDeserializer())
        .create()
}
