/*
 * One journey leg: distance and duration as strings defaulting to "0", start and end times, and a
 * JourneyData list.
 */
package com.ixlavio.kinesisdriver.models.journeyhistorys

import java.util.ArrayList

class JourneyStep {
    var journeyDataList = ArrayList<JourneyData>()
    /**
     * Alias for journeyDataList; setting it replaces the list reference itself rather than copying
     * the items.
     */
    var data: ArrayList<JourneyData>
        get() {
            return journeyDataList
        }
        set(data) {
            journeyDataList = data
        }
    var distance: String = "0"
    var duration: String = "0"

    var startTime: String = ""
    var endTime: String = ""


    override fun toString(): String {
        return super.toString() + ", journey_distance: " + distance + ", journey_duration: " + duration +
                ", journey_start_time: " + startTime + ", journey_end_time: " + endTime + ", journey_data: " + journeyDataList
    }
}
