/*
 * Defines AnswerImage rows, where unique_id is a plain column rather than the key, so several
 * images can share it.
 */
package com.ixlavio.kinesisdriver.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AnswerImage(
    @ColumnInfo var unique_id: String = "",
    @ColumnInfo var image: String = ""

) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
