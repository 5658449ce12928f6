/*
 * Holds one vehicle's position, driver and group data as parsed by Gson, which fills each property
 * from the JSON key of the same name.
 */
package com.ixlavio.kinesisdriver.models.driver

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and any key absent from
 * the JSON keeps its default, such as -1.0 for lat and lon. The JSON key "private" maps to
 * private_vehicle. Only driver_groups, visible and type can be reassigned after parsing.
 */
data class VehicleModel
    (
        @SerializedName("private")
        val private_vehicle : Boolean  = false,
        val driver_id : String  = "",
        val post_code : String = "",
        val speed : Int = -1,
        val id : Int = -1,
        val lon : Double = -1.0,
        val driver_name : String = "",
        val direction : Double = -1.0,
        val mobile_phone : String = "",
        val speed_measure_text : String = "",
        val groups : ArrayList<String> = ArrayList(),
        val service_id : String = "",
        val lat : Double = -1.0,
        val device_group_color : String = "",
        val town : String = "",
        val driver_name_list_display : String = "",
        val country : String = "",
        val driver_group_color : String  = "",
        val group_color : String = "",
        val street : String = "",
        val ignition : String="",
        val time : String = "",
        val device_groups : ArrayList<String> = ArrayList(),
        val vehicle_registration : String = "",
        var driver_groups : ArrayList<String> = ArrayList(),
        var visible :Boolean = true,
        var type : String = ""
    )
