/*
 * Mutable summary of a journey: start and finish times, journey count, distance and end points. It
 * also carries map drawing objects (polyline options and bounds) together with the related
 * Journey, JourneyBase and a JourneyData list.
 */
package com.ixlavio.kinesisdriver.models.journeyhistorys

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions

import java.util.ArrayList

class JourneyResponse {

    var startTime: String = ""
    var finishTime: String = ""
    var driveTime: String = ""
    var numberJourneys: Int = 0
    var distance: Double = 0.0
    /**
     * The start and end points stay null until assigned, so readers must handle their absence.
     */
    var startLatLng: LatLng? = null
    var endLatLng: LatLng? = null
    var duration: String = ""


    var polylineOptions = PolylineOptions()
    var latLngBounds: LatLngBounds? = null

    var journey: Journey = Journey()
    var journeyBase: JourneyBase = JourneyBase()

    var journeyDataList: ArrayList<JourneyData> = ArrayList()

    /**
     * duration, the journey objects and the data list are left out of this string.
     */
    override fun toString(): String {
        return super.toString() + ", startTime: " + startTime + ", finishTime: " + finishTime + ", numberJourneys: " +
                numberJourneys + ", driveTime: " + driveTime + ", distance: " + distance + ", startLatLng: " + startLatLng +
                ", endLatLng: " + endLatLng + ", polylineOptions: " + polylineOptions + ", latLngBounds: " + latLngBounds
    }
}
