package com.ixlavio.kinesisdriver.communications.gsonTypes

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads an int leniently: null, "" or text that is not a number give 0, and a number sent as a
 * string is read as that number.
 */
class IntTypeAdapter : TypeAdapter<Int>() {

    override fun write(out: JsonWriter, value: Int?) {
        if (value == null) out.nullValue() else out.value(value)
    }

    override fun read(reader: JsonReader): Int {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return 0
        }
        // nextString also takes a JSON number and returns its text. A boolean, object or array
        // makes it throw.
        val text = reader.nextString()
        // "12.7" gives 12, because toInt truncates toward zero. "abc" or "" gives 0.
        return text.toIntOrNull() ?: text.toDoubleOrNull()?.toInt() ?: 0
    }
}
