/*
 * Sets the shared service's driver only if the driver is non-null and has non-blank customer_id
 * and service_id. Otherwise the current driver stays.
 */
package com.ixlavio.kinesisdriver.views.activities

import com.ixlavio.kinesisdriver.database.entities.Driver
import com.ixlavio.kinesisdriver.services.CoreVehicleDriverService

object OnResumeDriverHandler:(Driver?)->Unit {
    override fun invoke(driver: Driver?) {
        if(driver != null && !driver.customer_id.isNullOrBlank() && !driver.service_id.isNullOrBlank())
            CoreVehicleDriverService.instance.driver = driver
    }
}
