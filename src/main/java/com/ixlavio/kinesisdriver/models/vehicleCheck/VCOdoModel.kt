/*
 * Odometer reading, where -1 is the unset default, plus a metric code.
 */
package com.ixlavio.kinesisdriver.models.vehicleCheck

data class VCOdoModel(
    var reading: Int = -1,
    var metric: Int = 1
)
