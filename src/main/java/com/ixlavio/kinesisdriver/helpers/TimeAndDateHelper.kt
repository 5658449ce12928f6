/*
 * Converts between the API's date-time strings and Date objects, and turns dates, minute counts
 * and second counts into display strings. API strings are parsed as UTC and shown in the device's
 * default time zone, while getAPIDate writes dates back in UTC using one of the three API
 * patterns. Parse or format failures are caught and give an empty string, except in
 * readableTimeFromSeconds(String), which returns its input. Duration labels take their unit
 * suffixes from string resources, so those functions need a Context.
 */
package com.ixlavio.kinesisdriver.helpers

import android.content.Context
import android.text.TextUtils

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Constants
import com.ixlavio.kinesisdriver.constants.DateRangeType
import com.ixlavio.kinesisdriver.models.dates.DateRange
import com.ixlavio.kinesisdriver.models.dates.DateStructure

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * The time part is quoted literal text, so any date is written as midnight of its UTC day;
 * apiDateEndFormat writes 23:59:59 of that day, and together they bound a whole-day query.
 */
var apiDateStartFormat = "yyyy-MM-dd'T'00:00:00"

var apiDateEndFormat = "yyyy-MM-dd'T'23:59:59"

var apiDateFormat = "yyyy-MM-dd'T'HH:mm:ss"

var readableDateFormat = "dd/MM/yyyy"

/**
 * Parser and formatter both keep the default time zone, so the clock time is shown as written with
 * no UTC shift: "2020-05-01T14:30:00" gives "14:30".
 */
fun getTimeFromJourneyDate(journeyDate: String): String {
    return try {
        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val date = parser.parse(journeyDate)
        val formatter = SimpleDateFormat("HH:mm")
        val time = formatter.format(date)
        time
    } catch (e: Exception) {
        ""
    }
}

fun getReadableDateFromString(
    fromDate: String,
    fromFormat: String = apiDateFormat,
    toFormat: String = readableDateFormat
): String {
    return try {
        val parser = SimpleDateFormat(fromFormat)
        // Reading as UTC and writing in local time means a string near midnight can show as the
        // previous or next day.
        parser.timeZone = TimeZone.getTimeZone("UTC")
        val date = parser.parse(fromDate)
        val formatter = SimpleDateFormat(toFormat)
        formatter.timeZone = TimeZone.getDefault()
        val time = formatter.format(date)
        time
    } catch (e: Exception) {
        ""
    }
}

/**
 * Same UTC-to-local path as getReadableDateFromString; "EEEE" gives the full weekday name in the
 * default locale.
 */
fun getDayOfWeekFromString(
    fromDate: String,
    fromFormat: String = apiDateFormat,
    toFormat: String = "EEEE"
): String {
    return try {
        val parser = SimpleDateFormat(fromFormat)
        parser.timeZone = TimeZone.getTimeZone("UTC")
        val date = parser.parse(fromDate)
        val formatter = SimpleDateFormat(toFormat)
        formatter.timeZone = TimeZone.getDefault()
        val day = formatter.format(date)
        day
    } catch (e: Exception) {
        ""
    }
}

fun getReadableDate(date: Date, toFormat: String = readableDateFormat): String {
    return try {
        val formatter = SimpleDateFormat(toFormat)
        formatter.timeZone = TimeZone.getDefault()
        val returningDate = formatter.format(date)
        returningDate
    } catch (e: Exception) {
        ""
    }
}

fun getAPIDate(date: Date, toFormat: String): String {
    return try {
        val formatter = SimpleDateFormat(toFormat)
        // UTC here matches the zone that getReadableDateFromString and getDayOfWeekFromString
        // assume when they parse API strings.
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        val time = formatter.format(date)
        time
    } catch (e: Exception) {
        ""
    }
}

fun getAPIDate(date: Date): String {
    return getAPIDate(date, apiDateFormat)
}

fun getAPIDateStart(date: Date): String {
    return getAPIDate(date, apiDateStartFormat)
}

fun getAPIDateEnd(date: Date): String {
    return getAPIDate(date, apiDateEndFormat)
}

/**
 * Calendar.add rolls months and years over, so 31 Jan plus 1 gives 1 Feb; a negative count moves
 * backwards, like DateMinus.
 */
fun DatePlus(numberOfDays: Int, date: Date = Date()): Date {
    val c = Calendar.getInstance()
    c.time = date
    c.add(Calendar.DATE, numberOfDays)
    return c.time
}

fun DateMinus(numberOfDays: Int, date: Date = Date()): Date {
    val c = Calendar.getInstance()
    c.time = date
    c.add(Calendar.DATE, -numberOfDays)
    return c.time
}

fun getMinutesFromStringTime(time: String): Int {
    var minuteCal = 0

    if (!TextUtils.isEmpty(time)) {
        // dropLastWhile removes trailing empty pieces, so "02:" leaves one piece and gives 0.
        val t = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        if (t.size == 2) {
            // "02:15" gives 135. Any input without exactly one colon, or an empty one, gives 0.
            minuteCal = convertToInt(t[0]) * Constants.MINUTES_PER_HOUR
            minuteCal += convertToInt(t[1])
        }
    }

    return minuteCal
}

fun convertMinutesToStringTime(minutes: Int): String {
    val hour = minutes / Constants.MINUTES_PER_HOUR
    val min = minutes % Constants.MINUTES_PER_HOUR
    // Minutes are padded to two digits but hours are not: 135 gives "2:15" and 605 gives "10:05".
    return "" + hour + ":" + if (min < 10) "0$min" else min
}

fun convertSecondsToNowTime(seconds: Int): String {
    // 90 moves the clock 1 minute 30 seconds ahead.
    val hour = Date().time + seconds * 1000
    val newTime = Date(hour)
    // "hh:mm a" is a 12-hour clock with an AM/PM marker.
    val df = SimpleDateFormat("hh:mm a")
    df.timeZone = TimeZone.getDefault()
    val formattedDate = df.format(newTime)
    return formattedDate
}

fun readableTimeFromSeconds(seconds: Int, context: Context): String {
    var seconds = seconds
    // 5400 gives 1 hour 30 minutes, and leftover seconds are dropped.
    val hour = seconds / 3600
    seconds -= hour * 3600
    val minute = seconds / Constants.SECONDS_PER_MINUTE
    return hour.toString() + context.resources.getString(R.string.hours_initial) + " " + minute + context.resources.getString(
        R.string.minutes_initial
    )
}

/**
 * Same arithmetic as the Int overload, but text that is not an integer is returned unchanged
 * instead of "".
 */
fun readableTimeFromSeconds(seconds: String, context: Context): String {
    try {
        var seconds = Integer.parseInt(seconds)
        val hour = seconds / 3600
        seconds -= hour * 3600
        val minute = seconds / Constants.SECONDS_PER_MINUTE
        return hour.toString() + context.resources.getString(R.string.hours_initial) + " " + minute + context.resources.getString(
            R.string.minutes_initial
        )
    } catch (e: Exception) {
        return seconds
    }

}

/**
 * Seconds are reduced to whole minutes first, then split: 90000 gives 1500 minutes, 25 hours, so 1
 * day, 1 hour, 0 minutes.
 */
fun transformSecondsToUnitsStringWithLocaleAndConfig(seconds: Int, context: Context): String {
    val sr = StringBuilder()
    val totalMinutes = seconds / Constants.SECONDS_PER_MINUTE
    val totalHours = totalMinutes / Constants.MINUTES_PER_HOUR
    val minutes = totalMinutes % Constants.MINUTES_PER_HOUR
    val days = totalHours / Constants.HOURS_PER_DAY
    val hours = totalHours % Constants.HOURS_PER_DAY

    // Under an hour only minutes are shown (300 seconds gives 5 plus the minute suffix); under a
    // day, hours and minutes; otherwise days, hours and minutes.
    if (days == 0) {
        if (totalHours == 0) {
            sr.append(totalMinutes).append(context.resources.getString(R.string.minutes_initial))
        } else {
            sr.append(totalHours).append(context.resources.getString(R.string.hours_initial)).append(' ').append(minutes)
                .append(context.resources.getString(R.string.minutes_initial))
        }
    } else {
        sr.append(days).append(' ').append(context.resources.getString(R.string.text_ejtf_day)).append(' ').append(hours)
            .append(context.resources.getString(R.string.hours_initial)).append(' ').append(minutes)
            .append(context.resources.getString(R.string.minutes_initial))
    }
    return sr.toString()
}

/**
 * Only custom ranges show actual dates; every other type maps to a fixed string resource, unknown
 * to the blank one.
 */
fun getDateFromRange(context:Context, range: DateRange): String {
    return when (range.rangeType) {
        DateRangeType.today -> context.getString(R.string.today)
        DateRangeType.yesterday -> context.getString(R.string.yesterday)
        DateRangeType.sevendays -> context.getString(R.string.last_7)
        DateRangeType.thirtydays -> context.getString(R.string.last_30)
        DateRangeType.custom -> getDateFromRange(range.start, range.end)
        DateRangeType.unknown -> context.getString(R.string.blank)
    }
}

fun getDateFromRange(start: DateStructure, end: DateStructure): String {
    // Both ends use "dd MMM" in the default zone, for example "03 May - 10 May".
    return getReadableDate(start.date, "dd MMM") + " - " + getReadableDate(end.date, "dd MMM")
}
