/*
 * Holds a start and end date, each with readable and API forms, and fills them from a preset range
 * type or from custom dates. Each setter first runs update, then overwrites apiString with a
 * start-of-day or end-of-day variant, so apiString depends on that order.
 */
package com.ixlavio.kinesisdriver.models.dates

import com.ixlavio.kinesisdriver.constants.DateRangeType
import com.ixlavio.kinesisdriver.helpers.DateMinus
import com.ixlavio.kinesisdriver.helpers.getAPIDateEnd
import com.ixlavio.kinesisdriver.helpers.getAPIDateStart

import java.util.Date

class DateRange {
    var start = DateStructure()
    var end = DateStructure()
    var rangeType: DateRangeType = DateRangeType.unknown

    fun setStartDate(date: Date) {
        start.update(date)
        start.apiString = getAPIDateStart(date)
    }

    fun setEndDate(date: Date) {
        end.update(date)
        end.apiString = getAPIDateEnd(date)
    }

    fun setRange(range: DateRangeType)
    {
        when(range)
        {
            DateRangeType.today -> {
                setEndDate(Date())
                setStartDate(Date())
            }
            DateRangeType.yesterday -> {
                setEndDate(DateMinus(1))
                setStartDate(DateMinus(1))
            }
            DateRangeType.sevendays -> {
                setEndDate(Date())
                setStartDate(DateMinus(7))
            }
            DateRangeType.thirtydays -> {
                setEndDate(Date())
                setStartDate(DateMinus(30))
            }
            else -> {}
        }

        rangeType = range
    }

    fun setCustom(sDate: Date, eDate: Date)
    {
        setEndDate(eDate)
        setStartDate(sDate)
        rangeType = DateRangeType.custom
    }

}
