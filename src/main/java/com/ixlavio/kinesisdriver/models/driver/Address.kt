/*
 * Holds a postal address read by Gson, with each snake_case JSON key mapped to a property that
 * defaults to empty.
 */
package com.ixlavio.kinesisdriver.models.driver

import com.google.gson.annotations.SerializedName

/**
 * The JSON key formatted_address_components fills the address list.
 */
data class Address(
        @SerializedName("town")
        var town: String = "",
        @SerializedName("post_code")
        var postCode: String = "",
        @SerializedName("country")
        var country: String = "",
        @SerializedName("street")
        var street: String = "",
        @SerializedName("formatted_address_components")
        var address: ArrayList<String> = arrayListOf<String>()
)
