/*
 * Defines the Answer table, with one text value per unique_id primary key.
 */
package com.ixlavio.kinesisdriver.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Answer(
    @PrimaryKey
    var unique_id: String = "",
    @ColumnInfo
    var text: String = ""
)
