/*
 * Holds a trip's start and end times and its events, and renders them as one line of text that
 * shows only the first and last event.
 */
package com.ixlavio.kinesisdriver.models.journeyhistorys

data class JourneyTrip (
    var eventList: ArrayList<JourneyEvent> = ArrayList<JourneyEvent>(),
    var endTime: String = "",
    var startTime: String = ""
){ fun Listit():String {
    // An empty list takes the else branch, so no index is read.
    if (eventList.size>0)
    {
        return "startTime: $startTime endTime: $endTime first: ${eventList[0].ListIt()} last: ${eventList[eventList.size-1].ListIt()}"
    } else {
        return "startTime: $startTime endTime: $endTime No Telemetry"
    }}
}
