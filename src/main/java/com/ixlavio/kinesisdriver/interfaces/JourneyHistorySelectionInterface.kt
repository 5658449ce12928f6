/*
 * Callback for passing a selected date range, duration and distance.
 */
package com.ixlavio.kinesisdriver.interfaces

interface JourneyHistorySelectionInterface {
    fun SelectWithDates(start: String, end: String, duration: Int, distance: String)
}
