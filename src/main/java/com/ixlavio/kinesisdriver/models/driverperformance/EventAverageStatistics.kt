/*
 * Holds one driver-performance summary read by Gson, each field filled from the JSON key in its
 * SerializedName. Scores, distance, journey count, idling duration and the date range are strings,
 * while the five per-category event counts are integers.
 */
package com.ixlavio.kinesisdriver.models.driverperformance

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and JSON keys that are
 * absent keep these defaults; numberOfEvents alone is nullable, starting at "-" but taking an
 * explicit JSON null.
 */
data class EventAverageStatistics(
    @SerializedName(value = "distance")
    var theDistance: String = "",

    @SerializedName(value = "speeding_score")
    var speedingScore: String = "",

    @SerializedName(value = "number_of_journeys")
    var numberOfJourneys: String = "",

    @SerializedName(value = "num_events")
    var numberOfEvents: String? = "-",

    @SerializedName(value = "idling_duration")
    var idlingDuration: String = "",

    @SerializedName(value = "driver_score")
    var driverScore: String = "",

    @SerializedName(value = "braking_score")
    var brakingScore: String = "",

    @SerializedName(value = "cornering_score")
    var corneringScore: String = "",

    @SerializedName(value = "breakdown_type")
    var breakdown_type: String = "",

    @SerializedName(value = "start_date")
    var start_date: String = "",

    @SerializedName(value = "end_date")
    var end_date: String = "",

    @SerializedName(value = "accelerating_score")
    var acceleratingScore: String = "",

    @SerializedName(value = "speeding_events")
    var speedingEvents: Int = 0,

    @SerializedName(value = "accelerating_events")
    var acceleratingEvents: Int = 0,

    @SerializedName(value = "braking_events")
    var brakingEvents: Int = 0,

    @SerializedName(value = "cornering_events")
    var corneringEvents: Int = 0,

    @SerializedName(value = "idling_events")
    var idlingEvents: Int = 0
)
