/*
 * Gson model of one route, with its encoded overview line, bounds corners and legs. The overview
 * and bounds getters assert non-null and throw when their keys are missing, while getLegs never
 * returns null.
 */
package com.ixlavio.kinesisdriver.models.directions

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * A default Route(), as returned by Direction.getGoogleResponse when there are no routes, has all
 * three fields null.
 */
data class Route(
    @SerializedName("overview_polyline")
    private var overviewPolyline: OverviewPolyline? = null,
    private var bounds: Bounds? = null,
    private var legs: MutableList<Legs>? = null
) {
    fun getOverviewPolyline(): OverviewPolyline {
        return overviewPolyline!!
    }

    fun setOverviewPolyline(overviewPolyline: OverviewPolyline) {
        this.overviewPolyline = overviewPolyline
    }

    fun getBounds(): Bounds {
        return bounds!!
    }

    fun setBounds(bounds: Bounds) {
        this.bounds = bounds
    }

    // Creates an empty list on first access when no legs were parsed
    fun getLegs(): MutableList<Legs> {
        if (legs == null) {
            legs = ArrayList()
        }
        return legs!!
    }

    fun setLegs(legs: MutableList<Legs>) {
        this.legs = legs
    }

    override fun toString(): String {
        return super.toString() + ", overview_polyline: " + overviewPolyline + ", bounds: " + bounds + ", legs: " + legs
    }
}
