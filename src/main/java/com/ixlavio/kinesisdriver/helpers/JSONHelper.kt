package com.ixlavio.kinesisdriver.helpers

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Returns the Float value from a JSON array
 * based on the index provided
 * @param theJO: JSON array
 * @param thefield index in the array
 */
fun JFloat(theJO: JSONArray, thefield: Int) : Float {
    // A missing index or non-numeric value gives -1, so a genuine -1 cannot be told apart from a
    // failure.
    return try {
        theJO.getDouble(thefield).toFloat()
    } catch (e: JSONException) {
        -1F
    }
}

/**
 * Returns the Double value from a JSON object
 * based on the field key provided
 * @param theJO: JSON object
 * @param thefield String descriptor for field key name
 */
fun JDouble(theJO: JSONObject, thefield: String) : Double {
    // An absent key and an unconvertible value both give -1.0.
    return if (theJO.has(thefield)) try {
        theJO.getDouble(thefield)
    } catch (e: JSONException) {
        -1.0
    }
    else -1.0
}

/**
 * Returns the Float value from a JSON object
 * based on the field key provided
 * @param theJO: JSON object
 * @param thefield String descriptor for field key name
 */
fun JFloat(theJO: JSONObject, thefield: String) : Float {
    // The value is read as a double and narrowed to float, so precision can be lost.
    return if (theJO.has(thefield)) try {
        theJO.getDouble(thefield).toFloat()
    } catch (e: JSONException) {
        -1F
    }
    else -1F
}

/**
 * Returns the Long value from a JSON object
 * based on the field key provided
 * @param theJO: JSON object
 * @param thefield String descriptor for field key name
 */
fun JLong(theJO: JSONObject, thefield: String) : Long {
    return if (theJO.has(thefield)) try {
        theJO.getLong(thefield)
    } catch (e: JSONException) {
        -1L
    }
    else -1L
}

/**
 * Returns the boolean value from a JSON object
 * based on the field key provided
 * @param theJO: JSON object
 * @param thefield String descriptor for field key name
 */
fun JBool(theJO: JSONObject, thefield: String) : Boolean {
    return if (theJO.has(thefield)) try {
        theJO.getBoolean(thefield)
    } catch (e: JSONException) {
        // Absent and unparsable values both read as false, indistinguishable from a stored false.
        false
    }
    else false
}

/**
 * Returns the boolean value from an Integer value in a JSON object
 * based on the field key provided
 * @param theJO: JSON object
 * @param thefield String descriptor for field key name
 */
fun JBoolfromnt(theJO: JSONObject, thefield: String) : Boolean {
    return if (theJO.has(thefield)) try {
        // Only exactly 1 is true; 0, 2 and -1 are all false.
        theJO.getInt(thefield) == 1
    } catch (e: JSONException) {
        false
    }
    else false
}

/**
 * Returns A JSON Object from within a JSONObject
 * based on the field key provided
 * @param theJO: JSON object
 * @param thefield String descriptor for field key name
 */
fun JObject(theJO: JSONObject, thefield: String) : JSONObject? {
    // Returns null both when the key is absent and when the value is not an object.
    return if (theJO.has(thefield)) try {
        theJO.getJSONObject(thefield)
    } catch (e: JSONException) {
        null
    }
    else null
}

/**
 * Returns a JSONObject from within a JSONArray
 * based on the index key provided
 * @param theJO: JSON array
 * @param theKey index in the array
 */
fun JObject(theJO: JSONArray, theKey: Int) : JSONObject? {
    return try {
        theJO.getJSONObject(theKey)
    } catch (e: JSONException) {
        null
    }
}

/**
 * Returns a JSON Array from within a JSONObject
 * based on the field key provided
 * @param theJO: JSON object
 * @param thefield String descriptor for field key name
 */
fun JArray(theJO: JSONObject, thefield: String) : JSONArray {
    // Falls back to a new empty array, so callers can iterate without a null check.
    return if (theJO.has(thefield)) try {
        theJO.getJSONArray(thefield)
    } catch (e: JSONException) {
        JSONArray()
    }
    else JSONArray()
}

/**
 * Returns a JSON Array from within a JSONArray
 * based on the index key provided
 * @param theJO: JSON array
 * @param thefield index in the array
 */
fun JArray(theJO: JSONArray, thefield: Int) : JSONArray {
    return  try {
        theJO.getJSONArray(thefield)
    } catch (e: JSONException) {
        JSONArray()
    }
}

/**
 * Returns an integer from within a JSONArray
 * based on the index key provided
 * @param theJO: JSON array
 * @param thefield index in the array
 */
fun JInt(theJO: JSONArray, thefield: Int) : Int {
    return  try {
        theJO.getInt(thefield)
    } catch (e: JSONException) {
        -1
    }
}

/**
 * Returns an integer from within a JSONObject
 * based on the field key provided
 * @param theJO: JSON object
 * @param thefield String descriptor for field key name
 */
fun JInt(theJO: JSONObject, thefield: String) : Int {
    // An absent key gives 0 but an unconvertible value gives -1, unlike the other getters, which
    // use one default for both.
    return if (theJO.has(thefield)) try {
        theJO.getInt(thefield)
    } catch (e: JSONException) {
        -1
    }
    else 0
}

/**
 * Returns a string from within a JSONObject
 * based on the field key provided
 * @param theJO: JSON object
 * @param thefield String descriptor for field key name
 */
fun JString(theJO: JSONObject, thefield: String) : String {

    if (theJO.has(thefield)) {
        try {
            // getString converts numbers and booleans to text instead of failing.
            return theJO.getString(thefield)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    // An absent key and an unconvertible value both return an empty string.
    return "" //not found return invalid
}

/**
 * Returns a string from within a JSONArray
 * based on the index number provided
 * @param theJO: JSON array
 * @param thefield index in the array
 */
fun JString(theJO: JSONArray, thefield: Int) : String {
    return try {
        theJO.getString(thefield)
    } catch (e: JSONException) {
        ""
    }
}
