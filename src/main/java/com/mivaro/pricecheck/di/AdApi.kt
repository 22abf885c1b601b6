/*
 * Injection qualifier that keeps the ad API's binding apart from others of the same type.
 */
package com.mivaro.pricecheck.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AdApi
