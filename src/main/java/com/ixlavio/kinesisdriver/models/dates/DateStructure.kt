/*
 * Bundles a Date with its millisecond timestamp and readable and API strings; until update runs,
 * timestamp stays 0 and both strings are empty.
 */
package com.ixlavio.kinesisdriver.models.dates

import com.ixlavio.kinesisdriver.helpers.getAPIDate
import com.ixlavio.kinesisdriver.helpers.getReadableDate

import java.util.Date

class DateStructure
{
    var date = Date()
    var timestamp: Long = 0L
    var readableString: String = ""
    var apiString: String = ""

    fun update(dateToSet: Date = Date())
    {
        date = dateToSet
        timestamp = date.time
        readableString = getReadableDate(date)
        apiString = getAPIDate(date)
    }
}
