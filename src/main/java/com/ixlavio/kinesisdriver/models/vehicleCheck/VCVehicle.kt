/*
 * Vehicle record whose defaults are id -1, empty registration, type 0 and no trailer.
 */
package com.ixlavio.kinesisdriver.models.vehicleCheck

data class VCVehicle(
    var registration: String = "",
    var id: Int = -1,
    var vehicle_type: Int = 0,
    var can_attach_trailer: Boolean = false,
    var selectedVehicle: Boolean = false
)
