/*
 * Holds one journey-history summary that Gson fills from JSON under the keys given by each
 * SerializedName, with every string field defaulting to empty when the key is absent. It can also
 * render itself as text and pass that text to the shared logging service.
 */
package com.ixlavio.kinesisdriver.models.journeyhistorys

import com.google.gson.annotations.SerializedName
import com.ixlavio.kinesisdriver.services.LoggingService

data class HistorySummary(
        @SerializedName("distance") var distance: String = "",
        @SerializedName("number_of_journeys") var no_journeys: String = "",
        @SerializedName("duration") var duration: String = "",
        @SerializedName("driver_name") var driver_name: String = "",
        @SerializedName("vehicle_registration") var vehicle_registration: String = "",
        @SerializedName("date_start_utc") var startDate: String = "",
        @SerializedName("date_end_utc") var endDate: String = "",
        @SerializedName("end_address") var end_address: String = "",
        @SerializedName("start_address") var start_address: String = "",
        @SerializedName("display_start_date") var displayStartDate: String = "",
        @SerializedName("service_id") var service_id: String = "",
        @SerializedName("driver_id") var driver_id: String = "",
        @SerializedName("display_end_date") var displayEndDate: String = "",
        var distanceNum: Double = 0.0) {

    override fun toString(): String {
        // super here is Any, so the text starts with the class name and hash code rather than the
        // data-class field listing. Start and end addresses, driver_id and distanceNum are left
        // out of the text.
        return super.toString() +
                ", distance: $distance" +
                ", no_journeys: $no_journeys" +
                ", duration: $duration" +
                ", driver_name: $driver_name" +
                ", vehicle_registration: $vehicle_registration" +
                ", date_start_utc: $startDate" +
                ", date_end_utc: $endDate" +
                ", display_start_date: $displayStartDate" +
                ", display_end_date: $displayEndDate" +
                ", service_id: $service_id"
    }

    /**
     * This builds the text through toString on every call and hands it to LogList on
     * LoggingService.sharedService.
     */
    fun LogThis() {
        LoggingService.sharedService.LogList(this.toString())
    }
}
