/*
 * Holds one item of a detailed report as decoded from JSON, each property bound by Gson's
 * @SerializedName to the key shown above it; properties are mutable, and most values, speeds and
 * limits included, stay as strings, while the coordinates are doubles and is_private is a boolean.
 */
package com.ixlavio.kinesisdriver.models.driverperformance

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and a key missing
 * from the JSON leaves its property at the empty string, 0.0 or false default; speed_unit is the
 * only property whose name differs from its key, speed_measure_text.
 */
data class DetailedReportItem (

    @SerializedName("severity_level")
    var severity_level: String = "",

    @SerializedName("event_type")
    var event_type: String = "",

    @SerializedName("order_no")
    var order_no: String = "",

    @SerializedName("idle_time")
    var idle_time: String = "",

    @SerializedName("datetime")
    var datetime: String = "",

    @SerializedName("lat")
    var lat: Double = 0.0,

    @SerializedName("speed")
    var speed: String = "",

    @SerializedName("date_text")
    var date_text: String = "",

    @SerializedName("percentage_over_speed_limit")
    var percentage_over_speed_limit: String = "",

    @SerializedName("speed_excess")
    var speed_excess: String = "",

    @SerializedName("lon")
    var lon: Double = 0.0,

    @SerializedName("location")
    var location: String = "",

    @SerializedName("first_event_for_device")
    var first_event_for_device: String = "",

    @SerializedName("device_header")
    var device_header: String = "",

    @SerializedName("raw_speed_in_mph")
    var raw_speed_in_mph: String = "",

    @SerializedName("time_text")
    var time_text: String = "",

    @SerializedName("vehicle_registration")
    var vehicle_registration: String = "",

    @SerializedName("severity_text")
    var severity_text: String = "",

    @SerializedName("is_private")
    var is_private: Boolean = false,

    @SerializedName("event_type_text")
    var event_type_text: String = "",

    @SerializedName("speed_limit")
    var speed_limit: String = "",

    @SerializedName("driver_name")
    var driver_name: String = "",

    @SerializedName("service_id")
    var service_id: String = "",

    @SerializedName("speed_measure_text")
    var speed_unit: String = ""
)
