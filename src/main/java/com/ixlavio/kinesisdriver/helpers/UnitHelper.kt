/*
 * Picks distance and speed unit labels from the stored Distance_Unit setting, which is read
 * through SettingService on every call. A stored value of 1, also the default when nothing is
 * stored, selects the mile and mph labels; any other value selects the kilometre and kph ones.
 */
package com.ixlavio.kinesisdriver.helpers

import android.content.Context

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.SettingsConstants
import com.ixlavio.kinesisdriver.services.SettingService

fun getDistanceUnit(context: Context): String {
    return if (SettingService.instance.readIntJob(SettingsConstants.SettingsKeys.Distance_Unit, 1) == 1) {
        context.getString(R.string.miles)
    } else {
        context.getString(R.string.kilometers)
    }

}

fun getShortDistanceUnit(context: Context): String {
    return if (SettingService.instance
            .readIntJob(SettingsConstants.SettingsKeys.Distance_Unit, 1) == 1
    ) {
        context.getString(R.string.short_miles)
    } else {
        context.getString(R.string.short_kilometers)
    }
}
fun getSpeedUnit(context: Context): String {
    return if (SettingService.instance.readIntJob(SettingsConstants.SettingsKeys.Distance_Unit, 1) == 1) {
        context.getString(R.string.mph)
    } else {
        context.getString(R.string.kph)
    }

}

/**
 * Gives the raw setting as text, "1" when nothing is stored.
 */
fun getDistanceUnitValue(): String {
    return SettingService.instance
        .readIntJob(SettingsConstants.SettingsKeys.Distance_Unit, 1).toString()
}

/** The same value as getDistanceUnitValue(), for callers that read it as a property. */
val distanceUnitValue: String
    @JvmName("distanceUnitValue") get() = getDistanceUnitValue()
