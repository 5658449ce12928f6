/*
 * Holds a driver's name, email, integer id and nested VCCustomer.
 */
package com.ixlavio.kinesisdriver.models.vehicleCheck

data class VCDriver (
    var name: String = "",
    var email: String = "",
    var id: Int = -1,
    var customer: VCCustomer = VCCustomer()
)
