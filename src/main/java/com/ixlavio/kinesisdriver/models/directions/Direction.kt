/*
 * Converts a Gson-mapped directions reply into a DirectionResponse for the map.
 * GetDirectionResponse walks GoogleResponse, Data and the first Route, decodes its overview
 * polyline, and reads the first leg's duration, distance and end point. It then builds camera
 * bounds from those points.
 */
package com.ixlavio.kinesisdriver.models.directions

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.annotations.SerializedName
import com.google.maps.android.PolyUtil
import com.ixlavio.kinesisdriver.constants.Constants

data class Direction (
    @SerializedName("google_api_response")
    private val googleResponse: GoogleResponse ? = null,
    val success: Boolean = false,
    val status_code: Int = 0

){
    // First route of the response, or an empty route when there is none
    fun getGoogleResponse(): Route {
       val routes = googleResponse?.getData()?.getRoutes()!!
       return if (routes.isNotEmpty()) routes[0] else Route()
    }

    fun GetDirectionResponse(): DirectionResponse {
        val directionResponse = DirectionResponse()

        // Zero-results is the default, so every early return carries it unless a non-OK reply
        // status replaces it.
        directionResponse.status = Constants.DISTANCE_STATUS_ZERO_RESULTS
        // A reply that is not OK, or has no route, comes back with its status and nothing to draw.
        val data = googleResponse?.getData() ?: return directionResponse
        if (data.getRoutes().isEmpty()) {
            // An empty status, or an OK status with no routes, keeps the zero-results default.
            if (data.getStatus().isNotEmpty() && data.getStatus() != Constants.DISTANCE_STATUS_OK) directionResponse.status = data.getStatus()
            return directionResponse
        }
        val addressBoundsBuilder = LatLngBounds.Builder()
        // This is reached only with a non-null googleResponse and at least one route, so the call
        // returns routes[0].
        val route = getGoogleResponse()

        // PolyUtil decodes the encoded overview string into a list of LatLng points.
        val polylineOptions: PolylineOptions = PolylineOptions()
            .addAll(PolyUtil.decode(route.getOverviewPolyline().getPoints()))
        directionResponse.polylineOptions = polylineOptions



        // Only the first leg is read, and its numeric values, not its text, fill duration and
        // distance.
        if (route.getLegs().isNotEmpty() ) {
            val addressLeg =  route.getLegs()[0]
            directionResponse.duration = addressLeg.getDuration().getValue()
            directionResponse.distance = addressLeg.getDistance().getValue()
            addressBoundsBuilder.include(LatLng(addressLeg.getStartLocation().latitude, addressLeg.getStartLocation().longitude))
            directionResponse.endLatLng = LatLng(addressLeg.getEndLocation().latitude, addressLeg.getEndLocation().longitude)
            addressBoundsBuilder.include(directionResponse.endLatLng!!)
        }

        // The bounds corners are optional, but getBounds itself asserts that the bounds object
        // exists.
        if (route.getBounds().northeast != null) addressBoundsBuilder
            .include(LatLng(route.getBounds().northeast!!.latitude, route.getBounds().northeast!!.longitude))
        if (route.getBounds().southwest != null) addressBoundsBuilder
            .include(LatLng(route.getBounds().southwest!!.latitude, route.getBounds().southwest!!.longitude))

        // LatLngBounds.Builder.build needs at least one included point, and OK is set only after
        // it succeeds.
        directionResponse.latLngBounds = addressBoundsBuilder.build()
        directionResponse.status = Constants.DISTANCE_STATUS_OK
        return directionResponse
    }
}
