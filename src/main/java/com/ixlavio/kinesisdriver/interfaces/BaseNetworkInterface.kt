/*
 * Gives screens a shared network layer: implementers hold the mutable params, networkCall and
 * fragmentID state and supply UI hooks such as the spinner and navigation, and they inherit GET
 * and POST helpers that send requests through the shared OkHttp client with an Authorization
 * header. Each request starts the spinner and runs asynchronously. Token errors go to
 * invalidToken, other failures to parseFailure, position and telematics calls to parseVehicles,
 * and the rest to parseSuccess. Routing reads networkCall when the reply arrives, so it must be
 * set before sending and left unchanged until the reply is handled.
 */
package com.ixlavio.kinesisdriver.interfaces

import android.os.Handler
import android.util.Log
import android.widget.EditText
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixlavio.kinesisdriver.communications.KOKHTTP
import com.ixlavio.kinesisdriver.communications.URLConstructor
import com.ixlavio.kinesisdriver.communications.gsonTypes.IntTypeAdapter
import com.ixlavio.kinesisdriver.communications.gsonTypes.StringTypeAdapter
import com.ixlavio.kinesisdriver.constants.Constants
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.constants.Transitions
import com.ixlavio.kinesisdriver.database.DriverDatabase
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_JSON
import com.ixlavio.kinesisdriver.models.driver.PositionModel
import com.ixlavio.kinesisdriver.services.CoreVehicleDriverService
import com.ixlavio.kinesisdriver.services.DisplayService
import com.ixlavio.kinesisdriver.services.DriverPerformanceService
import com.ixlavio.kinesisdriver.services.JourneyHistoryService
import com.ixlavio.kinesisdriver.services.LoggingService
import com.ixlavio.kinesisdriver.services.SettingService
import com.ixlavio.kinesisdriver.services.VehiclePerformanceService
import com.ixlavio.kinesisdriver.views.activities.KinesisDriverActivity
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

interface BaseNetworkInterface {

    /**
     * Holds the request fields that postData serialises; addParam writes into this map and
     * clearParams swaps in a new one.
     */
    var params: HashMap<String, String>

    /**
     * Decides how a finished response is dispatched and whether callNetworkPositions must wait; it
     * is read inside the callback, not when the request is built.
     */
    var networkCall: NetworkCalls

    var fragmentID: Fragments

    /**
     * These are getters, so each access returns whatever the singleton or the activity's database
     * holds at that moment, and nothing is cached in the implementer.
     */
    val urlConstructor: URLConstructor
        get() = URLConstructor.constructor

    val core: CoreVehicleDriverService
        get() = CoreVehicleDriverService.instance

    val display: DisplayService
        get() = DisplayService.instance

    val log: LoggingService
        get() = LoggingService.sharedService

    val settings: SettingService
        get() = SettingService.instance

    val history: JourneyHistoryService
        get() = JourneyHistoryService.instance

    val db: DriverDatabase
        get() = KinesisDriverActivity.database

    val performance: DriverPerformanceService
        get() = DriverPerformanceService.instance

    val vPerformance: VehiclePerformanceService
        get() = VehiclePerformanceService.instance

    val client: OkHttpClient
        get() = KOKHTTP.instance.client

    /**
     * A new Gson is built on every access, with IntTypeAdapter for primitive int and
     * StringTypeAdapter for String, so postData and parseVehicles each get their own instance.
     */
    val gson: Gson
        get() = GsonBuilder().registerTypeAdapter(Integer::class.javaPrimitiveType, IntTypeAdapter()).registerTypeAdapter(String::class.java, StringTypeAdapter()).setPrettyPrinting().create()

    /**
     * Serialises params as pretty-printed JSON and logs it under the "WRD" tag before returning
     * it.
     */
    val postData: String
        get() {
            val data = gson.toJson(params)
            Log.e("WRD", data)
            return data
        }

    fun closeKeyboard(closingTarget: EditText)

    fun AddTitle(title: String)

    fun CompleteFragmentCreation()

    fun navigateTo(fragment: Fragments)

    fun navigateTo(fragment: Fragments, transition: Transitions)


    fun invalidToken()

    fun startSpinner()

    fun stopSpinner()

    fun postVehicleCall()


    //NETWORK
    fun VCGetNetworkRequest(url: String) {
        // Uses Constants.VC_TOKEN in place of the default from urlConstructor.validToken().
        GetNetworkRequest(url, Constants.VC_TOKEN)
    }

    fun VCPostNetworkRequest(url: String, mediaType: MediaType, body: String) {
        PostNetworkRequest(url, mediaType, body, Constants.VC_TOKEN)
    }

    /**
     * The default token is computed on each call. The request is enqueued, so the callbacks and
     * every parse handler they call run on an OkHttp worker thread, not the caller's.
     */
    fun GetNetworkRequest(url: String, token: String = urlConstructor.validToken()) {
        log.LogNetwork("GET: " + url)
        startSpinner()
        val request = Request.Builder().url(url).addHeader("Authorization", token).build()
        client.newCall(request).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                e.message?.let { log.LogError(it) }
                parseFailure(e.localizedMessage ?: "Server Error")
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val text = response.body?.string()
                    if (text != null) {
                        log.LogLongEntry("JSON " + text)
                        // Order matters: the credential message is checked first, so a 403 whose
                        // body says "Invalid username/password" becomes parseFailure("UPError")
                        // rather than invalidToken. Only after both token checks does a non-2xx
                        // status become "Server Error".
                        if (text.contains("Invalid username/password", true)) {
                            LoggingService.sharedService.LogError("Password issue")
                            parseFailure("UPError")
                        } else if (text.contains("Invalid Token", true) || response.code == 401 || response.code == 403) {
                            LoggingService.sharedService.LogError("Invalid Token")
                            invalidToken()
                        } else if (!response.isSuccessful) {
                            parseFailure("Server Error")
                        } else {
                            // Get_Telematics and Get_Telematics_Groups also go to parseVehicles,
                            // but its default decodes only Get_Positions, so unless it is
                            // overridden those two just stop the spinner.
                            when (networkCall) {
                                NetworkCalls.Get_Positions, NetworkCalls.Get_Telematics, NetworkCalls.Get_Telematics_Groups -> parseVehicles(text)
                                else -> parseSuccess(text)
                            }
                        }
                    } else {
                        parseFailure("Server Error")
                    }
                } catch (e: Exception) {
                    // Exceptions from reading the body and from the parse handlers themselves all
                    // land here, so a throw inside an override is reported as a generic server
                    // error.
                    e.message?.let { log.LogError(it) }
                    parseFailure("Server Error")
                }

            }

        })

    }

    /**
     * Only reorders arguments so callers can pass mediaType before body.
     */
    fun PostNetworkRequest(url: String, mediaType: MediaType, body: String, token: String = urlConstructor.validToken()) {
        PostNetworkRequest(url, body, mediaType, token)
    }

    /**
     * Unlike the GET path there is no username/password check, and the body is logged before the
     * null test, so a missing body logs "RX null".
     */
    fun PostNetworkRequest(url: String, body: String, mediaType: MediaType, token: String = urlConstructor.validToken()) {
        log.LogNetwork("POST: " + url)
        log.LogNetwork("POST BODY: " + body)

        startSpinner()
        val request = Request.Builder().url(url).addHeader("Authorization", token).post(body.toRequestBody(mediaType)).build()

        client.newCall(request).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                // The failure is reported before it is logged.
                parseFailure(e.localizedMessage ?: "Server Error")

                Log.e("WRD", call.toString())
                e.message?.let { log.LogError("XX - " + it) }

            }

            override fun onResponse(call: Call, response: Response) {

                try {
                    val responseData = response.body?.string()
                    log.LogLongEntry("RX " + responseData)
                    if (responseData != null) {

                        if (responseData.contains("Invalid Token", true) || response.code == 401 || response.code == 403) {
                            LoggingService.sharedService.LogError("Invalid Token")
                            invalidToken()
                        } else if (!response.isSuccessful) {
                            parseFailure("Server Error")
                        } else {
                            when (networkCall) {

                                NetworkCalls.Get_Positions, NetworkCalls.Get_Telematics, NetworkCalls.Get_Telematics_Groups -> parseVehicles(responseData)

                                else -> parseSuccess(responseData)
                            }
                        }


                    } else {
                        parseFailure("Server Error")
                    }

                } catch (e: Exception) {
                    e.message?.let { log.LogError(it + " : " + url) }
                    parseFailure("Server Error")
                }

            }

        })

    }

    fun parseSuccess(response: String) {
        stopSpinner()
    }

    fun parseFailure(response: Response){
        stopSpinner()
    }

    fun parseFailure(error : String){
        stopSpinner()
    }

    fun parseFailure(){
        stopSpinner()
    }

    /**
     * For Get_Positions the JSON is decoded into PositionModel and stored via AddOrUpdate, then
     * postVehicleCall lets the implementer react; malformed JSON throws back into the request
     * callback's catch, which calls parseFailure.
     */
    fun parseVehicles(response: String) {
        stopSpinner()
        log.LogLongEntry(response)
        if (networkCall == NetworkCalls.Get_Positions) {
            val model = gson.fromJson(response, PositionModel::class.java)
            model.AddOrUpdate()
            postVehicleCall()
        }

    }

    /**
     * Replaces the map instead of emptying it, so a reference taken earlier keeps its old entries.
     */
    fun clearParams() {
        params = HashMap()
    }

    fun addParam(key: String, value: String) {
        params[key] = value
    }

    /**
     * While an address or station call holds networkCall, this retries every 1000 ms until
     * networkCall changes; then it claims networkCall and posts an empty JSON body to the
     * live-positions URL. Handler() binds to the calling thread's Looper, so this must be called
     * from a thread that has one.
     */
    fun callNetworkPositions() {
        if (networkCall == NetworkCalls.Get_Address_Live_Map || networkCall == NetworkCalls.Get_Stations ) {
            // another call is in progress, retry shortly
            val handler = Handler()
            handler.postDelayed({ callNetworkPositions() }, 1000)

        } else {
            networkCall = NetworkCalls.Get_Positions
            startSpinner()
            PostNetworkRequest(urlConstructor.getLivePositions(), "", MEDIA_TYPE_JSON)
        }
    }

    /**
     * The default only logs a reminder; implementers that watch the database override it.
     */
    fun registerDatabaseListeners() {
        log.LogError("register Database Listeners may need overriding")
    }


}
