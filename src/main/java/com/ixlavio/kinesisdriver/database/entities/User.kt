package com.ixlavio.kinesisdriver.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/*
* User class is the user of the app, with the user_id, user_first_name, user_last_name,
* user_distance_unit, driver_id, default_customer etc users corresponding fields.
* */
@Entity
data class User(
        @PrimaryKey
        var user_id: Int = -1,
        var user_first_name: String = "",
        var user_last_name: String = "",
        var user_distance_unit: Int = -1,
        var user_email: String = "",
        var token: String = "",
        var default_customer: String = "",
        var multi_customer: Boolean = false,
        var last_accessed: Long = Date().time,
        var device_id: String = "",
        var driver_id: String = ""
)
