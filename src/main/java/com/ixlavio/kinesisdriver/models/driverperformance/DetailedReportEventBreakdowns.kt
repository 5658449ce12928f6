/*
 * Gson model for one severity band of a detailed driver performance report, holding its labels,
 * range and count as strings, its events and colours, and nested bands of the same type, so bands
 * form a tree.
 */
package com.ixlavio.kinesisdriver.models.driverperformance

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin gives a no-arg constructor that Gson uses; keys missing
 * from the JSON leave empty strings and lists.
 */
data class DetailedReportEventBreakdowns(

    @SerializedName("severity_level")
    var severity_level: String = "",

    @SerializedName("display_text")
    var display_text: String = "",

    @SerializedName("min")
    var min: String = "",

    @SerializedName("max")
    var max: String = "",

    @SerializedName("number_of_events")
    var number_of_events: String = "",

    @SerializedName("events")
    var items: ArrayList<DetailedReportItem> = ArrayList(),

    @SerializedName("display_colours")
    var displayColours: DetailedReportDisplayColours = DetailedReportDisplayColours(),

    @SerializedName("breakdowns")
    var eventBreakdowns: ArrayList<DetailedReportEventBreakdowns> = ArrayList(),

    @SerializedName("speed_unit")
    var speed_unit: String = "",

)
