package com.ixlavio.kinesisdriver.models.driver

import com.ixlavio.kinesisdriver.services.CoreVehicleDriverService

/**
 * Only devices[0] is ever sent to the driver service. The size check keeps an empty list from
 * throwing on index access.
 */
data class PositionModel(
    val devices:ArrayList<VehicleModel> = arrayListOf<VehicleModel>(),
    val eroute_url: String = ""
) {

    // Pushes the first reported device to the driver service, if any.
    fun AddOrUpdate(){
        if(devices.size > 0){
            CoreVehicleDriverService.instance.updateDriver(devices[0]);
        }
    }
}
