/*
 * Returns the result of the driver DAO's getDriver from the activity's companion database, which
 * may be null.
 */
package com.ixlavio.kinesisdriver.views.activities

import com.ixlavio.kinesisdriver.database.entities.Driver

object OnResumeDriverLookup:()-> Driver? {
    override fun invoke(): Driver? {
        return  KinesisDriverActivity.Companion.database.driverDao().getDriver()
    }

}
