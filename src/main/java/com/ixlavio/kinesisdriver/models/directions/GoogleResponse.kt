package com.ixlavio.kinesisdriver.models.directions

/**
 * Wrapper around the parsed data; a missing value is never returned as null.
 */
data class GoogleResponse(private var data: Data? = null) {
    // Falls back to an empty Data when none was parsed
    fun getData(): Data {
        // Each call on a null field returns a new Data, so changes to it are not kept.
        return if (data != null) data!! else Data()
    }

    fun setData(data: Data) {
        this.data = data
    }

    override fun toString(): String {
        return super.toString() + ", data: " + data
    }
}
