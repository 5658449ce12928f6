package com.ixlavio.kinesisdriver.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.ixlavio.kinesisdriver.database.entities.AnswerImage

import java.util.ArrayList

@Dao
interface AnswerImageDao {

    /**
     * Every image sharing this unique_id comes back, and Room returns an empty list rather than
     * null when no row matches.
     */
    @Query("SELECT * FROM AnswerImage WHERE unique_id = :uid")
    fun getModelFor(uid: String) : List<AnswerImage>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertModel(question : AnswerImage)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertModels(questions:ArrayList<AnswerImage>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateModel(question: AnswerImage)

    @Delete
    fun deleteModel(question: AnswerImage)

    /**
     * Removes all images for one unique_id in a single statement.
     */
    @Query("DELETE FROM AnswerImage WHERE unique_id = :uid")
    fun clearModelWith(uid: String)

    @Query("DELETE FROM AnswerImage")
    fun clearModel()
}
