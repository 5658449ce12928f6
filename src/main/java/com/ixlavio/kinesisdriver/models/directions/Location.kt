package com.ixlavio.kinesisdriver.models.directions

import com.google.gson.annotations.SerializedName

/**
 * A point of a directions reply, sent as lat and lng.
 */
data class Location(
    @SerializedName("lat")
    var latitude: Double = 0.0,
    @SerializedName("lng")
    var longitude: Double = 0.0
)
