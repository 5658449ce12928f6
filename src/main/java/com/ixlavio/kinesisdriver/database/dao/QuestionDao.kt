/*
 * Serves the Question table with key lookups, replace-on-conflict writes and one filtered read.
 * getQuestionsFor uses a strict less-than, so a question whose start_date equals the argument is
 * left out, and the comparison follows the stored form of start_date.
 */
package com.ixlavio.kinesisdriver.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.ixlavio.kinesisdriver.database.entities.Question

import java.util.ArrayList

@Dao
interface QuestionDao {

    @Query("SELECT * FROM Question")
    fun getAllModels(): List<Question>

    /**
     * Returns null when no question has this ID.
     */
    @Query("SELECT * FROM Question WHERE ID = :id LIMIT 1")
    fun findModelByID(id: String): Question?

    @Query("SELECT * FROM Question WHERE start_date < :date")
    fun getQuestionsFor(date: String): List<Question>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertModel(question : Question)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertModels(questions:ArrayList<Question>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateModel(question: Question)

    @Delete
    fun deleteModel(question: Question)

    @Query("DELETE FROM Question")
    fun clearModel()
}
