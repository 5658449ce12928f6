/*
 * Response holding a success flag, a count and a driver list.
 */
package com.ixlavio.kinesisdriver.models.vehicleCheck

import java.util.ArrayList

data class VCDrivers(
    var success: Boolean = false,
    var count: Int = 0,
    var results: ArrayList<VCDriver> = ArrayList()
)
