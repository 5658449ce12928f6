/*
 * Gson model of one route leg, with start_location and end_location mapped from snake_case keys.
 * Direction reads all four fields from the first leg of the first route.
 */
package com.ixlavio.kinesisdriver.models.directions

import com.google.gson.annotations.SerializedName

data class Legs(
    private var distance: TextValue? = null,
    private var duration: TextValue? = null,
    @SerializedName("start_location")
    private var startLocation: Location? = null,
    @SerializedName("end_location")
    private var endLocation: Location? = null
    ) {
    /**
     * Like every getter here, this asserts non-null, so it throws NullPointerException when the
     * key was missing from the reply.
     */
    fun getDistance(): TextValue {
        return distance!!
    }

    fun setDistance(distance: TextValue) {
        this.distance = distance
    }

    fun getDuration(): TextValue {
        return duration!!
    }

    fun setDuration(duration: TextValue) {
        this.duration = duration
    }

    fun getStartLocation(): Location {
        return startLocation!!
    }

    fun setStartLocation(startLocation: Location) {
        this.startLocation = startLocation
    }

    fun getEndLocation(): Location {
        return endLocation!!
    }

    fun setEndLocation(endLocation: Location) {
        this.endLocation = endLocation
    }

    override fun toString(): String {
        return super.toString() + ", distance: " + distance + ", duration: " + duration + ", start_location: " + startLocation + ", end_location: " + endLocation
    }
}
