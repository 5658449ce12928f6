/*
 * Holds a report's speed measure, driver name, vehicle registration, event list and event
 * breakdowns, with Gson mapping each from its snake_case JSON key, and totals the breakdown
 * counts.
 */
package com.ixlavio.kinesisdriver.models.driverperformance

import com.google.gson.annotations.SerializedName

data class DetailedReportData(
    @SerializedName("speed_measure")
    var speedMeasure: String = "",
    @SerializedName("driver_name")
    var driverName: String = "",
    @SerializedName("vehicle_registration")
    var registration: String = "",
    @SerializedName("events")
    var items: ArrayList<DetailedReportItem> = arrayListOf(),
    @SerializedName("event_breakdowns")
    var eventBreakdowns: ArrayList<DetailedReportEventBreakdowns> = arrayListOf()
) {
    // Unparseable counts are skipped
    fun allEventsCount(): Int {
        // Adds up number_of_events over all breakdowns: "3", "x" and "4" give 7, and an empty list
        // gives 0.
        return this.eventBreakdowns.sumOf {
            try {
                Integer.parseInt(it.number_of_events)
            } catch (e: Exception) {
                0
            }
        }
    }
}
