/*
 * Address record for Gson; the annotations map JSON keys like post_code and
 * formatted_address_components onto these properties, which default to empty values.
 */
package com.ixlavio.kinesisdriver.models.directions

import com.google.gson.annotations.SerializedName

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
        var address: ArrayList<String> = arrayListOf()
)
