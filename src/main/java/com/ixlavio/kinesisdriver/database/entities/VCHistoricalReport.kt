package com.ixlavio.kinesisdriver.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * VCHistoricalReport class holds the Historical Report data saved in the local database.
 * */
@Entity
data class VCHistoricalReport(
        @PrimaryKey
        var unique_id: String = "",
        var type: Int = -1,
        var registration: String = "",
        var date: Long = 0L,
        var status: Int = -1,
        var json: String = "",
        var uploaded: Boolean = false
)
