package com.ixlavio.kinesisdriver.constants

object Constants {
    /** Request code of the fine-location permission asked for on the Find screen. */
    const val LOCATION_REQUEST = 3

    /** Vehicle-check credentials; no screen makes vehicle checks, so none are set. */
    const val VC_TEMP_AUTH = "?"
    const val VC_TOKEN = ""

    // Route status words of a directions reply.
    const val DISTANCE_STATUS_OK = "OK"
    const val DISTANCE_STATUS_NOT_FOUND = "NOT_FOUND"
    const val DISTANCE_STATUS_ZERO_RESULTS = "ZERO_RESULTS"
    const val DISTANCE_STATUS_MAX_WAYPOINTS_EXCEEDED = "MAX_WAYPOINTS_EXCEEDED"
    const val DISTANCE_STATUS_INVALID_REQUEST = "INVALID_REQUEST"
    const val DISTANCE_STATUS_OVER_QUERY_LIMIT = "OVER_QUERY_LIMIT"
    const val DISTANCE_STATUS_REQUEST_DENIED = "REQUEST_DENIED"
    const val DISTANCE_STATUS_UNKNOWN_ERROR = "UNKNOWN_ERROR"

    /**
     * In Int arithmetic 12500 / 1000 is 12. Divide as Double to get 12.5.
     */
    const val DIVISOR_TO_TRANSFORM_METERS_KM = 1000
    const val SECONDS_PER_MINUTE = 60
    const val MINUTES_PER_HOUR = 60
    /**
     * One day is 24 * 60 * 60 = 86400 seconds.
     */
    const val HOURS_PER_DAY = 24

    // The user's distance unit; 1 means miles.
    const val DISTANCE_UNIT_METRES = 0
    const val DISTANCE_UNIT_KILOMETRES = 2

    // The units parameter of a directions request.
    const val DISTANCE_PARAMETER_UNITS_METRIC = "metric"
    const val DISTANCE_PARAMETER_UNITS_IMPERIAL = "imperial"
}
