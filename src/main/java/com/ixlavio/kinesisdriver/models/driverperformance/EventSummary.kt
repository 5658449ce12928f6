/*
 * Holds a driver-performance event summary read from JSON with Gson. The averages, totals,
 * summaries and breakdowns properties map to the JSON keys named in their annotations, and the
 * four reports map by property name. The scalar lookups read only the averages object and pick a
 * field by an integer stat code that getTotalValue and getValue share.
 */
package com.ixlavio.kinesisdriver.models.driverperformance

import com.google.gson.annotations.SerializedName
import com.ixlavio.kinesisdriver.services.LoggingService
import java.text.SimpleDateFormat

data class EventSummary(
    @SerializedName("averages") var average: EventAverageStatistics = EventAverageStatistics(),
    @SerializedName("totals") var total: EventSummaryStatistics = EventSummaryStatistics(),
    @SerializedName("summaries") var summariesList: ArrayList<EventSummaryStatistics> = ArrayList(),
    @SerializedName("breakdowns") var breakdownssList: ArrayList<EventSummaryStatistics> = ArrayList(),

    var speedingReport: DetailedReport = DetailedReport(),
    var brakingReport: DetailedReport = DetailedReport(),
    var accelerationReport: DetailedReport = DetailedReport(),
    var idlingReport: DetailedReport = DetailedReport(),

    ) {

    /**
     * Logs the breakdowns first and then the summaries, each under a banner, and lets each entry
     * log itself through its own logit.
     */
    fun logit() {
        LoggingService.sharedService.LogList("-----------------------------")
        LoggingService.sharedService.LogList("Breakdown List")
        LoggingService.sharedService.LogList("-----------------------------")
        for ( stats in breakdownssList) {
            stats.logit()
        }

        LoggingService.sharedService.LogList("-----------------------------")
        LoggingService.sharedService.LogList("Summary List")
        LoggingService.sharedService.LogList("-----------------------------")
        for (stats in summariesList) {
            stats.logit()
        }
    }

    /**
     * Parses text in the yyyy-MM-dd'T'HH:mm:ss pattern and returns the day number, a newline and
     * the short month name for two-line display; null or unparseable input gives an empty string.
     */
    private fun getDateFormatted(theDate: String?) : String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        try {
            val date = dateFormat.parse(theDate)
            val formattedDate = SimpleDateFormat("dd\nMMM").format(date)
            return formattedDate
        } catch (exception: Exception) {
        }
        return ""
    }

    /**
     * Null or non-integer text such as "8.5" becomes 0, so callers never get an exception from bad
     * data.
     */
    private fun intFromString(theNumber: String?): Int {
        try {
            return theNumber!!.toInt();
        } catch (e: Exception) {
            return 0
        }
    }

    /**
     * The stat codes are 0 driver, 1 speeding, 2 idling, 3 braking and 4 accelerating, and any
     * other code gives 0; for example, code 3 with brakingScore "72" returns 72.
     */
    fun getTotalValue(theStatType: Int) : Int {
        val userData = this.average
        return when (theStatType) {
            0 -> {
                intFromString(userData.driverScore)
            }
            1 -> {
                intFromString(userData.speedingScore)
            }
            4 -> {
                intFromString(userData.acceleratingScore)
            }
            3 -> {
                intFromString(userData.brakingScore)
            }
            2 -> {
                intFromString(userData.idlingDuration)
            }
            else -> {
                0
            }
        }
    }

    /**
     * When the list is empty, each call returns a new default instance, so changes made to it are
     * not kept.
     */
    val firstSummaryList : EventSummaryStatistics
        get() {
        if ( summariesList.size > 0 ) {
            return summariesList[0]
        }
            return EventSummaryStatistics(); // Empty list falls back to default statistics
    }

    /**
     * Uses the same stat codes as getTotalValue but returns the raw string, or "-" for an unknown
     * code.
     */
    fun getValue(theStatType: Int) : String {
        val summary = this.average
        return when (theStatType) {
            0 -> {
                summary.driverScore
            }
            1 -> {
                summary.speedingScore
            }
            4 -> {
                summary.acceleratingScore
            }
            3 -> {
                summary.brakingScore
            }
            2 -> {
                summary.idlingDuration
            }
            else -> {
                "-"
            }
        }
    }




}
