/*
 * Room database for the Ad entity at schema version 1; callers reach the ads table through
 * adDao().
 */
package com.mivaro.pricecheck.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.mivaro.pricecheck.data.model.Ad

@Database(entities = [Ad::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun adDao(): AdDao
}
