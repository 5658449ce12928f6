/*
 * Holds one checklist question as received and turns it into the Question database entity. Missing
 * fields default to -1, empty strings, or the Unselected and Unanswered enum ordinals.
 */
package com.ixlavio.kinesisdriver.models.vehicleCheck

import com.ixlavio.kinesisdriver.constants.QuestionStatus
import com.ixlavio.kinesisdriver.constants.QuestionType
import com.ixlavio.kinesisdriver.database.entities.Question

data class VCQuestion(
    var unique_id: String = "",
    var id: Int = -1,
    var category: Int = QuestionType.Unselected.ordinal,
    var subcategory: Int = -1,
    var order_number: Int = -1,
    var text: String = "",
    var status: Int = QuestionStatus.Unanswered.ordinal,
    var question_number: Int = -1,
    var date: String = ""
) {
    /**
     * Fields are passed by position in declaration order, so this relies on Question's constructor
     * listing its parameters in the same order.
     */
    fun createQuestion(): Question {
        return Question(
            unique_id,
            id,
            category,
            subcategory,
            order_number,
            text,
            status,
            question_number,
            date
        )
    }
}
