/*
 * Exposes one shared VehiclePerformanceService instance; the class has no members beyond it.
 */
package com.ixlavio.kinesisdriver.services

class VehiclePerformanceService {

    companion object {
        val instance = VehiclePerformanceService()
    }

}
