/*
 * Mutable point for one journey event: the coordinates come from the constructor, and the display
 * text, ids and flags are set afterwards, for example by JourneyEvent.convertJourneyEvent. Every
 * field starts as zero, false or an empty string, so no field is ever null.
 */
package com.ixlavio.kinesisdriver.models.journeyhistorys

class JourneyData(var latitude: Double = 0.0, var longitude: Double = 0.0) {

    var event_type_string: String = ""
    var eventId = 0
    var eventLocation: String = ""
    var date_text: String = ""
    var time_text: String = ""
    var event_type_text: String = ""
    var speed_limit_text: String = ""
    var speed: String = ""
    var speed_measure_text: String = ""

    var iconId = 0

    var datetime: String = ""

    override fun toString(): String {
        // Only the coordinates and the text fields appear here, after the identity string from
        // super.toString. Ids, icon, datetime, severity and the boolean flags are left out.
        return super.toString() + ", lat: " + latitude + ", lon: " + longitude + ", eventLocation: " +
                eventLocation + ", date_text: " + date_text + ", time_text: " + time_text + ", event_type_text: " +
                event_type_text + ", speed_limit_text: " + speed_limit_text + ", speed: " + speed + ", speed_measure_text: " +
                speed_measure_text + ", percentage_over_speed_limit: " + percentage_over_speed_limit
    }


    var severity_level = ""
    var severity_text: String = ""
    var playbackData = false
    var idle_time = false
    var is_private = false

    var raw_speed_in_mph = 0

    var marker_id = 0

    var percentage_over_speed_limit = 0


    var order_no = 0
    var event_type = ""



    var first_event_for_device = false

    var event_end = ""
    var event_start = ""

    var eventName : String = ""





}
