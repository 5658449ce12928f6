/*
 * User state with nullable email and code, selected vehicle and driver, and default driver and
 * vehicle models.
 */
package com.ixlavio.kinesisdriver.models.vehicleCheck

data class VCUser(
    var email: String? = "",
    var code: String? = "",
    var selectedVehicle: Int = 0,
    var selectedDriver: String = "",
    var driverModel: VCDriver = VCDriver(),
    var vehicleModel: VCVehicle = VCVehicle()
)
