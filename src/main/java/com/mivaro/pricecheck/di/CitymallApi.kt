/*
 * Injection qualifier that keeps one binding apart from others of the same type; BINARY retention
 * stores it in class files.
 */
package com.mivaro.pricecheck.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CitymallApi
