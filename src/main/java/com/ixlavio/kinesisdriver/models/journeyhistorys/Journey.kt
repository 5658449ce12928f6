/*
 * Holds a journey's id, duration, its list of JourneyStep items and a playback flag.
 */
package com.ixlavio.kinesisdriver.models.journeyhistorys

import java.util.ArrayList

class Journey {

    var id: String? = null
    var duration: Long = 0
    var journeyList: ArrayList<JourneyStep> = ArrayList()
    var showPlayback: Boolean? = false
    /**
     * Alias for journeyList: reading or assigning journeys uses the same backing list.
     */
    var journeys: ArrayList<JourneyStep>
        get() = journeyList
        set(value) {
            journeyList = value
        }

    override fun toString(): String {
        return super.toString() + ", service_id: " + id + ", journeys: " + journeyList
    }

}
