/*
 * Holds a longitude and latitude pair, both defaulting to zero.
 */
package com.ixlavio.kinesisdriver.models.vehicleCheck

data class LocationModel (
    var longitude: Double = 0.0,
    var latitude: Double = 0.0
)
