/*
 * Direction.GetDirectionResponse fills this mutable result. On its early returns only status is
 * set, and the rest stay null or zero. Even with OK, duration, distance and endLatLng stay unset
 * when the route has no legs.
 */
package com.ixlavio.kinesisdriver.models.directions

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions

class DirectionResponse {
    var latLngBounds: LatLngBounds? =null
    var duration = 0
    var distance = 0
    var endLatLng: LatLng? = null
    var polylineOptions: PolylineOptions? = null
    var status: String? = null

    override fun toString(): String {
        return super.toString() + ", duration: "+ duration+ ", distance: "+ distance + ", status: " + status+ ", endLatLng: "+ endLatLng + ", polylineOptions: "+ polylineOptions  + ", latLngBounds: "+ latLngBounds
    }
}
