/*
 * Holds a customer's name and contact number, empty by default.
 */
package com.ixlavio.kinesisdriver.models.vehicleCheck

data class VCCustomer (
    var cust_name: String = "",
    var contact_number: String = ""
)
