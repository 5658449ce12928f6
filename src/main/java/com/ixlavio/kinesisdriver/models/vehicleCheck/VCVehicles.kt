/*
 * Vehicle list result with success flag and count, defaulting to false, zero and empty.
 */
package com.ixlavio.kinesisdriver.models.vehicleCheck

data class VCVehicles(
    var success: Boolean = false,
    var count: Int = 0,
    var results: ArrayList<VCVehicle> = arrayListOf()
)
