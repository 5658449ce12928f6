/*
 * Immutable journey event in which every field has a default. It can print a short line with its
 * name and coordinates for logging, and it can convert itself into a mutable JourneyData point.
 */
package com.ixlavio.kinesisdriver.models.journeyhistorys

import com.ixlavio.kinesisdriver.helpers.getTimeFromJourneyDate

data class JourneyEvent(
        /**
         * Event id
         *
         */
        val eventId : Int = 0,

        val speedLimit : String = "",
        val eventName : String = "",
        val location : String = "",
        val time : String = "",
        val lat : Double = 0.0,
        val speed : Int = 0,
        val iconId : Int= 0,
        val speedMeasure : String = "",
        val lon : Double = 0.0
) {


    fun ListIt(): String {
        var listCount = ""
        listCount +=
                "Event: " + eventName +
                        " Lon: " + lon +
                        " Lat: " + lat
        return listCount
    }

    /**
     *
     * Converts the journey event to a JourneyData point
     */
    fun convertJourneyEvent () : JourneyData {
        // lat goes first to match JourneyData's (latitude, longitude) order; swapping the two
        // would transpose the point.
        val journeyEvent = JourneyData(lat, lon)
        journeyEvent.speed_limit_text = speedLimit
        // speed is an Int here but text in JourneyData, so 42 becomes "42".
        journeyEvent.speed = speed.toString()
        /**
         * The name of the event goes in both the event type text and the event name
         */
        journeyEvent.event_type_text = eventName
        journeyEvent.eventName = eventName

        journeyEvent.speed_measure_text = speedMeasure
        journeyEvent.eventLocation = location
        // The raw time string is kept whole in datetime, while time_text holds only what
        // getTimeFromJourneyDate derives from it.
        journeyEvent.datetime = time
        journeyEvent.time_text = getTimeFromJourneyDate(time)
        journeyEvent.iconId = iconId

        return journeyEvent
    }
}
