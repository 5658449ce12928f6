/*
 * Stores vehicle-check questions in Room and converts each row into a VCQuestion model.
 */
package com.ixlavio.kinesisdriver.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixlavio.kinesisdriver.models.vehicleCheck.VCQuestion

/**
 * unique_id, not id, is the supplied primary key.
 */
@Entity(tableName = "vehicle_question")
data class Question
    (
        @PrimaryKey(autoGenerate = false)
        var unique_id: String = "",
        var id: Int = -1,
        var category: Int = -1,
        var subcategory: Int = -1,
        var order_number: Int = -1,
        var text: String = "",
        var status: Int = -1,
        var question_number: Int = -1,
        var date: String = ""
){
    // Passes all nine fields by position, so their order must match VCQuestion's constructor.
    fun createQuestionModel(): VCQuestion {
        return VCQuestion(unique_id, id, category,subcategory, order_number, text, status, question_number, date)
    }
}
