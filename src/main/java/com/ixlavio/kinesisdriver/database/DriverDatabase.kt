/*
 * Declares the Room database that ties nine entity tables to nine DAO accessors, with Room
 * generating the concrete subclass and every accessor's implementation. Each table listed in the
 * entity array has its own DAO here, and callers reach the tables only through these accessors.
 * The converters registered below apply to every entity and DAO in this database.
 */
package com.ixlavio.kinesisdriver.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.ixlavio.kinesisdriver.database.dao.AnswerDao
import com.ixlavio.kinesisdriver.database.dao.AnswerImageDao
import com.ixlavio.kinesisdriver.database.dao.CustomerDao
import com.ixlavio.kinesisdriver.database.dao.DriverDao
import com.ixlavio.kinesisdriver.database.dao.JourneyChangesDao
import com.ixlavio.kinesisdriver.database.dao.QuestionDao
import com.ixlavio.kinesisdriver.database.dao.ReportDao
import com.ixlavio.kinesisdriver.database.dao.SettingDao
import com.ixlavio.kinesisdriver.database.dao.UserDao
import com.ixlavio.kinesisdriver.database.entities.Answer
import com.ixlavio.kinesisdriver.database.entities.AnswerImage
import com.ixlavio.kinesisdriver.database.entities.Customer
import com.ixlavio.kinesisdriver.database.entities.Driver
import com.ixlavio.kinesisdriver.database.entities.JourneyChanges
import com.ixlavio.kinesisdriver.database.entities.Question
import com.ixlavio.kinesisdriver.database.entities.Setting
import com.ixlavio.kinesisdriver.database.entities.User
import com.ixlavio.kinesisdriver.database.entities.VCHistoricalReport

/**
 * Room checks the stored schema against these entities when the database opens, so changing any
 * listed entity's columns needs a higher version and a migration.
 */
@Database(entities = [
    Customer::class,
    JourneyChanges::class,
    Answer::class,
    AnswerImage::class,
    Question::class,
    Setting::class,
    User::class,
    Driver::class,
    VCHistoricalReport::class
], version = 1)
@TypeConverters(DateConverter::class, ImageDecoder::class)
abstract class DriverDatabase : RoomDatabase() {

    abstract fun customerDao(): CustomerDao
    abstract fun journeyDao(): JourneyChangesDao
    abstract fun answerDao(): AnswerDao
    abstract fun answerImageDao(): AnswerImageDao
    abstract fun questionDao(): QuestionDao
    abstract fun settingDao(): SettingDao
    abstract fun userDao(): UserDao
    abstract fun driverDao(): DriverDao
    abstract fun reportDao(): ReportDao

}
