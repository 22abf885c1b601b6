/*
 * Room entity for the ads table, one row per id. Every field but localPath and lastUpdated is
 * fixed at construction; those two are mutable and have defaults, so they can be set after the row
 * is built.
 */
package com.mivaro.pricecheck.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ads")
data class Ad(
    @PrimaryKey val id: Int,
    val title: String,
    val file: String,
    val ad_type: String,
    val duration: Int,
    val category: String,
    val vendor: String,
    val priority: Int,
    val start_date: String,
    val end_date: String,
    val impressions: Int,
    val clicks: Int,
    val is_active: Boolean,
    val is_exclusive: Boolean,
    val status: String,
    var localPath: String? = null,
    var lastUpdated: Long = System.currentTimeMillis()
)
