/*
 * Gson model for an encoded polyline string, where points defaults to empty when the key is
 * absent.
 */
package com.ixlavio.kinesisdriver.models.directions

data class OverviewPolyline(
    private var points: String = ""
) {
    fun getPoints(): String {
        return points
    }

    fun setPoints(points: String) {
        this.points = points
    }

    override fun toString(): String {
        return super.toString() + ", points: " + points
    }
}
