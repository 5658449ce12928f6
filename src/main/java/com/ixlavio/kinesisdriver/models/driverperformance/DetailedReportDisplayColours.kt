/*
 * Holds three colour strings for Gson, each defaulting to "#CCCCCC", plus strongInt and lightInt,
 * which both default to 0.
 */
package com.ixlavio.kinesisdriver.models.driverperformance

import com.google.gson.annotations.SerializedName

data class DetailedReportDisplayColours(
    @SerializedName("light")
    var light: String = "#CCCCCC",
    @SerializedName("colour")
    var colour: String = "#CCCCCC",
    @SerializedName("strong")
    var strong: String = "#CCCCCC",
    var strongInt: Int = 0,
    var lightInt: Int = 0
)
