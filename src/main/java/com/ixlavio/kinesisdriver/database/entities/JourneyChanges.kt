/*
 * Room table of per-journey flags keyed by start date.
 */
package com.ixlavio.kinesisdriver.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keys are not generated, so each journey needs its own startDate.
 */
@Entity(tableName = "journeyChanges")
data class JourneyChanges(

        @PrimaryKey(autoGenerate = false)
        var startDate: String = "",
        var privateJourney: Boolean = false,
        var personalJourney: Boolean = false,
        var sentJourney: Boolean = false,
        var uploadedJourney: Boolean = false
)
