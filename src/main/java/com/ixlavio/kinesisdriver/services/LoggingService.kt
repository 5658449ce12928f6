package com.ixlavio.kinesisdriver.services

import android.util.Log

/**
 * Writes the app's diagnostics to the Android log under one tag.
 */
class LoggingService {

    companion object {
        /**
         * One shared instance serves the whole app.
         */
        val sharedService = LoggingService()

        private const val TAG = "KinesisDriver"

        /** Longest text the Android log takes in one entry. */
        private const val MAX_ENTRY = 4000
    }

    fun Log(message: String) {
        Log.d(TAG, message)
    }

    fun LogError(message: String?) {
        // Android's Log throws on a null message, so null is logged as the text "null".
        Log.e(TAG, message ?: "null")
    }

    fun LogNetwork(message: String) {
        Log.i(TAG, message)
    }

    fun LogList(message: String) {
        Log.v(TAG, message)
    }

    /** Splits text longer than one log entry over several entries. */
    fun LogLongEntry(message: String) {
        // chunked splits by characters: 9000 characters become entries of 4000, 4000 and 1000.
        message.chunked(MAX_ENTRY).forEach { Log.d(TAG, it) }
    }
}
