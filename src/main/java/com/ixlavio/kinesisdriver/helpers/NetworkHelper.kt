package com.ixlavio.kinesisdriver.helpers

import com.ixlavio.kinesisdriver.services.CoreVehicleDriverService
import com.ixlavio.kinesisdriver.services.LoggingService

import java.net.URLEncoder

import okhttp3.MediaType.Companion.toMediaTypeOrNull

import org.json.JSONObject

/**
 * The !! cannot fail here because both literals are valid media types.
 */
val MEDIA_TYPE_JSON = "application/json; charset=UTF-8".toMediaTypeOrNull()!!
val MEDIA_TYPE_FORM = "application/x-www-form-urlencoded; charset=UTF-8".toMediaTypeOrNull()!!

/**
 * Prepares the parameters in an HashMap<String, String> for use in x-www-form-urlencoded
 * @param params The HashMap<String, String> to URL encode
 * @return A URL-encoded String of the given parameters
 */
fun getPostDataString(params: HashMap<String, String>): String {
    val result = StringBuilder()
    try {
        var first = true
        for ((key, value) in params) {
            // Pairs whose value encodes to an empty string, which includes an empty value, are
            // skipped entirely.
            val checkEnc = URLEncoder.encode(value)
            if (checkEnc == null || checkEnc.isEmpty())
                continue
            // The ampersand goes before every pair after the first included one, so skipped pairs
            // leave no stray separator.
            if (first) {
                first = false
            }
            else {
                result.append("&")
            }
            result.append(URLEncoder.encode(key, "UTF-8"))
            result.append("=")
            result.append(URLEncoder.encode(value, "UTF-8"))
        }
    }
    catch (e: Exception) {
        e.message?.let { message -> LoggingService.sharedService.LogError(message) }
    }
    finally{
        // Returning from finally gives whatever was built before an exception, which may be a
        // partial string.
        return result.toString()
    }
}

/**
 * Prepares the parameters in an JSONObject for use in JSON
 * @param params The JSONObject to JSON encode
 * @return A JSON-String of the given parameters
 */
fun getPostJSONString(params: HashMap<String, String>): String {
    // Every value is serialised as a JSON string, so numbers arrive quoted.
    return (JSONObject(params as Map<*, *>).toString())
}

/**
 * Converts a search string to the required body data for the search API call
 * @param search the string for searching
 */
fun parametersToBody(search: String): String {
    val customerId = CoreVehicleDriverService.instance.customerId
    // JSONObject.quote adds the surrounding quotes and escapes the search text; customerId is
    // inserted without escaping.
    return "{\"customer\":\"$customerId\",\"search_string\":${JSONObject.quote(search)}}"
}
