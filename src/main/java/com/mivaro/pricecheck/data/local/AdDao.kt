/*
 * Room queries over the ads table: a Flow that emits ads with status 'valid' again whenever the
 * table changes, and suspend calls for bulk writes and lookups.
 */
package com.mivaro.pricecheck.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mivaro.pricecheck.data.model.Ad
import kotlinx.coroutines.flow.Flow

@Dao
interface AdDao {
    @Query("SELECT * FROM ads WHERE status = 'valid'")
    fun getActiveAds(): Flow<List<Ad>>

    /**
     * A row that conflicts with an existing key replaces that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAds(ads: List<Ad>)

    @Query("DELETE FROM ads WHERE id IN (:ids)")
    suspend fun deleteAds(ids: List<Int>)

    @Query("SELECT * FROM ads")
    suspend fun getAllAds(): List<Ad>

    @Query("SELECT * FROM ads WHERE id = :id LIMIT 1")
    suspend fun getAdById(id: Int): Ad?
}
