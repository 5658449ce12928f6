/*
 * Holds a performance summary decoded from JSON, with each property tied to its JSON key by Gson's
 * SerializedName. Every constructor parameter has a default, so Kotlin gives the class a
 * no-argument constructor, and keys missing from the JSON leave their defaults in place. The only
 * behaviour is logit, which writes a subset of the fields to the shared logging service.
 */
package com.ixlavio.kinesisdriver.models.driverperformance

import com.google.gson.annotations.SerializedName
import com.ixlavio.kinesisdriver.services.LoggingService

data class EventSummaryStatistics(
    @SerializedName("service_id") var service_id: String = "",
    @SerializedName("driver_id") var driver_id: String = "",
    @SerializedName("telematics_object_type") var telematicsType: Int = -1,
    @SerializedName("distance") var theDistance: Double = 0.0,
    @SerializedName("speeding_score") var speedingScore: Int = 0,
    @SerializedName("number_of_journeys") var numberOfJourneys: Int = 0,
    @SerializedName("num_events") var numberOfEvents: String = "-",
    @SerializedName("vehicle_group") var vehicleGroup: String = "-",
    @SerializedName("driver_name") var driverName: String = "-",
    @SerializedName("vehicle_registration") var vehicleRegistration: String = "-",
    @SerializedName("idling_duration") var idlingDuration: Int = 0,
    @SerializedName("driver_score") var driverScore: String = "",
    @SerializedName("braking_score") var brakingScore: Int = 0,
    @SerializedName("cornering_score") var corneringScore: Int = 0,
    @SerializedName("breakdown_type") var breakdown_type: String = "",
    @SerializedName("start_date") var start_date: String = "",
    @SerializedName("end_date") var end_date: String = "",
    @SerializedName("accelerating_score") var acceleratingScore: Int = 0,
    @SerializedName("speeding_event_count") var speedingEvents: Int = 0,
    @SerializedName("accelerating_event_count") var acceleratingEvents: Int = 0,
    @SerializedName("braking_event_count") var brakingEvents: Int = 0,
    @SerializedName("idling_event_count") var idlingEvents: Int = 0,
    @SerializedName("cornering_event_count") var corneringEvents: Int = 0,
    @SerializedName("braking_events") var braking_events: Int = 0,
    @SerializedName("speeding_events") var speeding_events: Int = 0,
    @SerializedName("acceleration_events") var acceleration_events: Int = 0,
    @SerializedName("cornering_events") var cornering_events: Int = 0,


    var driverScoreInt: Int = -1
) {

    // A separator line goes out first so that consecutive dumps can be told apart in the log. IDs,
    // names and event counts are not written.
    fun logit() {
        val sharedService = LoggingService.sharedService
        sharedService.LogList("-----------------------------")
        sharedService.LogList("breakdown_type = " + breakdown_type)
        sharedService.LogList("start_date = " + start_date)
        sharedService.LogList("end_date = " + end_date)
        sharedService.LogList("theDistance = " + theDistance)
        sharedService.LogList("speedingScore = " + speedingScore)
        sharedService.LogList("numberOfJourneys = " + numberOfJourneys)
        sharedService.LogList("idlingDuration = " + idlingDuration)
        sharedService.LogList("driverScore = " + driverScore)
        sharedService.LogList("brakingScore = " + brakingScore)
        sharedService.LogList("breakdown_type = " + breakdown_type)
    }
}
