/*
 * Maps event severities and event types, given as numeric codes or words, to Android colour and
 * string resources, and formats duration text for display. The String overloads first pass text
 * through eventIntFromString, which puts severities (0 to 2) and event types (11, 13, 51, 52, 99)
 * into one number space. The Int overloads then pick the resource. The duration formatters stand
 * apart from this mapping.
 */
package com.ixlavio.kinesisdriver.helpers

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Constants

import java.util.Locale

fun eventColourResourceFromSeverity(severity: String): Int {
    try {
        // An unknown word becomes -1, and an event-type word such as "BRAKING" becomes 52. Both
        // fall to the low-severity colour.
        val typeInt = eventIntFromString(severity)
        return eventColourResourceFromSeverity(typeInt)
    } catch (e: Exception) {
        return eventColourResourceFromSeverity(0)
    }

}

fun eventStringResourceFrom(string: String): Int {
    // For example, "low" and "2" both give R.string.low, but "SPEEDING" (13) gives R.string.blank.
    return when (eventIntFromString(string)) {
        0 -> R.string.high
        1 -> R.string.medium
        2 -> R.string.low
        else -> R.string.blank
    }
}

fun eventIntFromString(string: String): Int {
    return try {
        // Numeric text is parsed first, so "1" is returned as 1 directly. Words are matched in
        // upper case with Locale.ROOT, so the match does not depend on the device language.
        Integer.parseInt(string)
    } catch (e: Exception) {
        when (string.toUpperCase(Locale.ROOT)) {
            "HIGH" -> 0
            "MEDIUM" -> 1
            "LOW" -> 2
            "BRAKING" -> 52
            "ACCELERATION" -> 51
            "CORNERING" -> 99
            "IDLING" -> 11
            "SPEEDING" -> 13
            else -> -1
        }
    }
}

//TODO better formatting
fun formattedIdleTimeFrom(time: String): String {
    return getReadableDateFromString(time, "mm:ss", "mm'm' ss's'")
}

fun formattedIdleMinsFrom(time: String): String {
    return getReadableDateFromString(time, "mm:ss", "mm 'mins'")
}

fun formattedHoursMinsFrom(time: String): String {
    return getReadableDateFromString(time, "HH:mm", "H'h' m'm'")
}

fun formattedHoursMinsFromSeconds(time: String): String {
    var theOut = time
    try {
        // If the integer conversion gives a negative value, the text is read as a double and
        // truncated. Negative input is returned unchanged.
        var intValue = convertToInt(time, -1)
        //fall back to the double value if the string is not an integer
        if (intValue < 0) {
            val doubleValue = convertToDouble(time, -1.0)
            if (doubleValue >= 0)
                intValue = doubleValue.toInt()
            else
                return time
        }
        //if no information is present, return no information
        if (intValue == 0)
            return "0h 0m"

        //if valid -> get value into minutes
        var intMins = intValue / Constants.SECONDS_PER_MINUTE
        // With 60 seconds per minute and 60 minutes per hour, "4500" gives 75 minutes and so "1h
        // 15m", while "59" gives "0m".
        if (intMins < Constants.MINUTES_PER_HOUR) {
            theOut = "${intMins}m"
            return theOut
        } else {
            val hrs = intMins / Constants.MINUTES_PER_HOUR
            intMins -= (hrs * Constants.MINUTES_PER_HOUR)
            theOut = "${hrs}h $intMins" + "m"
        }
    } catch (e: Exception) {
        //fall back to the unformatted input
    }

    return theOut
}

fun formattedLargeHoursMinsFrom(time: String): String {
    var theTime = time
    if (theTime.contains(":")) {
        val timeSplit = theTime.split(":")
        // "125:30" becomes "125h 30m". Text without exactly one colon is returned as it is.
        if (timeSplit.size == 2) {
            theTime = timeSplit[0] + "h " + timeSplit[1] + "m"
        }
    }
    return theTime
}

//-------------------------------------------------------------------------------------------------

@ColorRes
fun eventColourResourceFromSeverity(severity: Int) = when (severity) {
    0 -> R.color.severity_high
    1 -> R.color.severity_medium
    2 -> R.color.severity_low
    else -> R.color.severity_low
}

//-------------------------------------------------------------------------------------------------

@StringRes
fun eventNameResourceFromID(eventID : Int) = when(eventID) {
    // These IDs match the codes that eventIntFromString gives for event names, so
    // eventIntFromString("idling") leads here to 11.
    11 -> R.string.idling_events_short
    13 -> R.string.speeding_events_short
    51 -> R.string.accelerating_events_short
    52 -> R.string.braking_events_short
    99 -> R.string.cornering
    else -> R.string.blank
}

//-------------------------------------------------------------------------------------------------

@StringRes
fun eventStringResourceFrom(event: Int) = when(event) {
    0 -> R.string.high
    1 -> R.string.medium
    2 -> R.string.low
    else -> R.string.blank
}
