/*
 * Wraps a page of questions with its counts and fetch time, and saves the questions to the local
 * database on a background task. updateQuestion changes matching entries in memory and saves each
 * one. addAllToDatabase fills in missing keys, then saves the whole list in one batch.
 */
package com.ixlavio.kinesisdriver.models.vehicleCheck

import com.ixlavio.kinesisdriver.constants.QuestionStatus
import com.ixlavio.kinesisdriver.database.entities.Question
import com.ixlavio.kinesisdriver.helpers.singleThreadAsync
import com.ixlavio.kinesisdriver.services.CoreVehicleDriverService
import com.ixlavio.kinesisdriver.views.activities.KinesisDriverActivity

import java.util.ArrayList
import java.util.Date

data class VCQuestionBase(
    var count: Int = 0,
    var question_set_id: Int = 0,
    var paginate_by: Int = 0,
    var success: Boolean = false,
    var results: ArrayList<VCQuestion> = ArrayList(),
    var date: Long = Date().time,
    var downloaded: Boolean = true
) {
    /**
     * Every entry with a matching id is updated and saved, not only the first. Status is stored as
     * the enum ordinal.
     */
    fun updateQuestion(id: Int, status: QuestionStatus) {
        results.forEach { if (it.id == id) {
            it.status = status.ordinal
            singleThreadAsync { KinesisDriverActivity.database.questionDao().insertModel(it.createQuestion()) }
        } }
    }

    fun addAllToDatabase() {
        val uniqueID = CoreVehicleDriverService.instance.getUniqueID()
        val array: ArrayList<Question> = ArrayList()
        results.forEach {
            if (it.date.isEmpty()) { it.date = uniqueID }
            // With id 7, unique_id becomes the service's unique ID with "7" appended.
            if (it.unique_id.isEmpty()) { it.unique_id = uniqueID + it.id.toString() }
            array += it.createQuestion()
        }
        // The batch is fully built before the task starts, so the insert never sees a partial
        // list.
        singleThreadAsync { KinesisDriverActivity.database.questionDao().insertModels(array) }
    }
}
