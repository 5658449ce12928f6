package com.ixlavio.kinesisdriver.helpers

import android.util.Base64
import com.ixlavio.kinesisdriver.database.entities.Customer
import com.ixlavio.kinesisdriver.services.CoreVehicleDriverService

class LoginHelper {

    /**
     * The Authorization value of the login request: HTTP Basic with the user name and password.
     */
    fun auth(user: String, pass: String): String {
        // NO_WRAP keeps the value on one line, since a header may not contain a newline. For
        // example, "a" and "b" give "Basic YTpi".
        return "Basic " + Base64.encodeToString("$user:$pass".toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Makes the customer the current one for every later request.
     */
    fun selectNewCustomer(customer: Customer) {
        CoreVehicleDriverService.instance.SetCurrentCustomer(customer)
    }
}
