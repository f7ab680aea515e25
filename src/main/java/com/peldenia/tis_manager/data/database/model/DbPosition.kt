package com.peldenia.tis_manager.data.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id restarts at 0 with each service start, so rows are keyed by their own generated dbId.
 */
@Entity
data class DbPosition(
    val id: Long,
    val lat: Double,
    val lon: Double,
    val seaLevel: Int,
    val speed: Int,
    val timeStamp: Long,
    val trackAngle: Int,
    @PrimaryKey(autoGenerate = true) val dbId: Long = 0
)
