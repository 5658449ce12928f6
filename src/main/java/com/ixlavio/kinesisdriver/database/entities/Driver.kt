/*
 * Room table holding a driver's identifiers, registration, last longitude and latitude, driving
 * flag, vehicle-check vehicle fields and privacy flags.
 */
package com.ixlavio.kinesisdriver.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every field has a default, which lets Room construct rows; key_id defaults to 1.
 */
@Entity(tableName = "driver")
data class Driver(

    @PrimaryKey
    var key_id: Int = 1,

    var user_id: Int = -1,
    var customer_id: String = "",
    var service_id: String = "",
    var registration: String = "",
    var name: String = "",
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
    var driving: Boolean = false,

    var vc_Vehicle_id: Int = -1,
    var vc_registration: String = "",
    var isPrivate: Boolean = false,
    var privacy_status : Boolean = false
)
