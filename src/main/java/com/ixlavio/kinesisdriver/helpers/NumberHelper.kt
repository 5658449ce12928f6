/*
 * Parses strings into numbers with logged fallbacks, formats distances and idle durations for
 * display, and maps event scores onto colour and gradient resources. Parse failures are caught,
 * their message is logged through LoggingService.sharedService, and a default is returned.
 * Distances are divided by a constant divisor, rounded to one decimal and given a string-resource
 * suffix. Both score mappers share the 25/50/75 thresholds.
 */
package com.ixlavio.kinesisdriver.helpers

import android.content.Context

import androidx.core.content.ContextCompat

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Constants
import com.ixlavio.kinesisdriver.services.LoggingService

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

/**
 * Returns default instead of throwing, so "abc" gives 0.0; the failure is logged only when the
 * exception carries a message.
 */
fun convertToDouble(value: String, default: Double = 0.0): Double{
    return try{
        value.toDouble()
    }
    catch(e: NumberFormatException) {
        e.message?.let { LoggingService.sharedService.LogError(it) }
        default
    }
}

fun convertToInt(value: String, default: Int = 0): Int {
    return try{
        value.toInt()
    }
    catch(e: NumberFormatException) {
        e.message?.let { LoggingService.sharedService.LogError(it) }
        default
    }
}

fun transformUnits(unit: String): String{
        // A non-numeric unit throws NumberFormatException here because toInt is not caught, and
        // any number other than the two metric codes maps to imperial.
        return when(unit.toInt()){
            Constants.DISTANCE_UNIT_METRES -> Constants.DISTANCE_PARAMETER_UNITS_METRIC
            Constants.DISTANCE_UNIT_KILOMETRES -> Constants.DISTANCE_PARAMETER_UNITS_METRIC
            else -> Constants.DISTANCE_PARAMETER_UNITS_IMPERIAL
        }
}

fun getSuffixDistance(context: Context): String {
    return context.getResources().getString(R.string.text_jhf_km)
}

fun getSuffixDistanceMeasure(context: Context):String{
    return context.getString(R.string.kph)
}

fun getShortSuffixDistance(context: Context): String {
    return context.getString(R.string.text_jhf_km)
}

fun transformMetersToUnitsStringWithLocaleAndConfig(meters: Double, locale: Locale, context: Context): String {
    val segments = meters / Constants.DIVISOR_TO_TRANSFORM_METERS_KM
    return(transformUnitsStringWithLocaleAndConfig(segments, locale, context))
}

fun transformUnitsStringWithLocaleAndConfig(units: Double, locale: Locale, context: Context): String {
    // Rounds half up to one decimal before locale formatting, so 2.25 becomes 2.3 and prints as
    // "2,3" under a German locale. BigDecimal takes the exact binary double, so 12.35, which is
    // stored just below the half, rounds to 12.3.
    return(NumberFormat.getInstance(locale).format(BigDecimal(units).setScale(1, RoundingMode.HALF_UP).toDouble()) + " " + getSuffixDistance(context))
}

/**
 * Unparsable input yields -1, which the score helpers below treat as a negative score.
 */
fun EventScoreToInt ( value: String ):Int {
    try {
        return Integer.valueOf(value)
    } catch (nfe: NumberFormatException) {
        nfe.message?.let { LoggingService.sharedService.LogError(it) }
        return -1
    }
}

fun EventScoreToColour (context: Context, value: String ): Int {
    var ext_dbl = -1;
    try {
        ext_dbl = Integer.valueOf(value)
    } catch (nfe: NumberFormatException) {
        nfe.message?.let { LoggingService.sharedService.LogError(it) }
    }

    // Unparsable text keeps -1, so the Int overload returns 0 rather than a colour.
    return EventScoreToColour(context, ext_dbl)
}

fun EventScoreToColour (context: Context, value: Int ): Int {
    var ext_int = 0;

    // Negative scores return 0 without a resource lookup, while other scores return a resolved
    // colour value rather than a resource id. The bands are 0-24 red, 25-49 orange, 50-74 yellow,
    // and 75 or more green.
    if(value < 0) return ext_int;

    if(value < 25){
        ext_int = R.color.strong_red
    }
    else if(value < 50){
        ext_int = R.color.strong_orange
    }
    else if(value < 75){
        ext_int = R.color.strong_yellow
    }
    else{
        ext_int = R.color.strong_green
    }
    return ContextCompat.getColor(context, ext_int)
}

/**
 * Returns a drawable resource id, not a loaded drawable, using the same bands as
 * EventScoreToColour.
 */
fun eventScoreToGradient(value: Int ): Int {
    if(value < 0) return 0;
    var ext_drawable = 0;
    if(value < 25){
        ext_drawable = R.drawable.col_grad_bad
    }
    else if(value < 50){
        ext_drawable = R.drawable.col_grad_ok
    }
    else if(value < 75){
        ext_drawable = R.drawable.col_grad_medium
    }
    else{
        ext_drawable = R.drawable.col_grad_good
    }
    return ext_drawable
}

fun GetIdlingScore (idlingDuration: Int ): String {
    return if (idlingDuration == 0) {
        "00:00"
    } else {
        // Splits seconds into minutes and a remainder, and from a full hour on splits hours off
        // too. With 60 per unit, 65 gives "01:05" and 3725 gives "01:02:05".
        var minutes = idlingDuration / Constants.SECONDS_PER_MINUTE
        var seconds = idlingDuration - (Constants.SECONDS_PER_MINUTE * minutes)

        if (minutes < Constants.MINUTES_PER_HOUR) {
            bloatAnInt(minutes) + ":" + bloatAnInt(seconds)
        }
        else {
            val hours = minutes / Constants.MINUTES_PER_HOUR
            minutes -= hours * Constants.MINUTES_PER_HOUR

            bloatAnInt(hours) + ":" + bloatAnInt(minutes) + ":" + bloatAnInt(seconds)
        }
    }
}

/**
 * Pads only one-character results with a leading zero, so 7 becomes "07" while 123 and -5 stay
 * unchanged.
 */
private fun bloatAnInt (theInt: Int): String {
    var result = "" + theInt

    if (result.length == 1) {
        result = "0" + result
    }

    return result
}

/**
 * Uses the default locale, so 3.14159.format(2) gives "3.14" or "3,14" depending on it.
 */
fun Double.format(digits: Int) = String.format("%.${digits}f", this)
