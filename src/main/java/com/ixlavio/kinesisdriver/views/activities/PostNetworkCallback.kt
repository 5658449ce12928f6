/*
 * An OkHttp callback that only logs. Failures are logged with the request url, and each response
 * body is logged as received.
 */
package com.ixlavio.kinesisdriver.views.activities

import com.ixlavio.kinesisdriver.services.LoggingService
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PostNetworkCallback(val url: String): Callback {
    override fun onFailure(call: Call, e: IOException) {
        LoggingService.sharedService.LogError(e.localizedMessage + " : " + url)
    }

    override fun onResponse(call: Call, response: Response){

        try {
            // string() consumes the body stream, so it is read once and reused.
            val responseBody = response.body?.string()
            LoggingService.sharedService.LogNetwork("RX ${responseBody}")
            // A 401 or 403 response with a null body logs no token error.
            if (responseBody != null && (responseBody.contains("Invalid Token", true)
                || response.code == 401 || response.code == 403)
            ) {
                LoggingService.sharedService.LogError("Invalid Token")
            }

        }
        catch(e : Exception){
            // Exceptions without a message are not logged.
            e.message?.let { LoggingService.sharedService.LogError(it + " : " + url) }
        }
    }
}
