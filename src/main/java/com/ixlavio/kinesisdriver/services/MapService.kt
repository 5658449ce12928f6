/*
 * Turns journey JSON for one vehicle or driver into Journey objects, converts those into
 * JourneyResponse map data, builds a Static Maps image URL, and maps event types and severities to
 * drawable, colour and string resources. createJourneyObject and createFullJourneyObject parse the
 * JSON into steps of points. processJourney and processFullJourney then fold those steps into a
 * polyline, bounds, start and end points, a trip count and a drive time, and processJourneyBase
 * does the same for a JourneyBase. The only cached state is the map size, which createJourneyURL
 * works out on first use and keeps on the instance. intFromStringMapHelper turns type and severity
 * strings into the numeric codes that the pin, colour and text lookups switch on.
 */
package com.ixlavio.kinesisdriver.services

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.helpers.JArray
import com.ixlavio.kinesisdriver.helpers.JBool
import com.ixlavio.kinesisdriver.helpers.JDouble
import com.ixlavio.kinesisdriver.helpers.JInt
import com.ixlavio.kinesisdriver.helpers.JObject
import com.ixlavio.kinesisdriver.helpers.JString
import com.ixlavio.kinesisdriver.helpers.convertToDouble
import com.ixlavio.kinesisdriver.helpers.convertMinutesToStringTime
import com.ixlavio.kinesisdriver.helpers.getMinutesFromStringTime
import com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyTrip
import com.ixlavio.kinesisdriver.models.journeyhistorys.Journey
import com.ixlavio.kinesisdriver.models.journeyhistorys.JourneyBase
import com.ixlavio.kinesisdriver.models.journeyhistorys.JourneyData
import com.ixlavio.kinesisdriver.models.journeyhistorys.JourneyResponse
import com.ixlavio.kinesisdriver.models.journeyhistorys.JourneyStep
import org.json.JSONException
import org.json.JSONObject
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The companion holds one shared instance, so the trip fields, the update flag and the cached map
 * size are shared by every caller that goes through MapService.instance.
 */
class MapService : BaseService() {

    val theFullTripToShow : IndividualJourneyTrip? = null
    /**
     * Starts as an empty trip rather than null, and shouldUpdateMap starts true.
     */
    var theTripToShow: IndividualJourneyTrip? = IndividualJourneyTrip()
    var shouldUpdateMap = true
    /**
     * Zero means the size has not been worked out yet. createJourneyURL fills both on its first
     * call and reuses them afterwards.
     */
    private var mapWidth = 0
    private var mapHeight = 0

    companion object {
        val instance = MapService()
    }

    /**
     * Returns an empty Journey when the input cannot be read, when neither id array has entries,
     * when journey_data or the vehicle's object is missing, or when no non-null journey entries
     * are found.
     */
    fun createJourneyObject(jsonToParse : String): Journey
    {
        log.LogLongEntry("Journey Data: " + jsonToParse)
        //Get the JSON object
        var json = JSONObject()
        // On malformed input the error is logged and parsing carries on against the empty object
        // instead of throwing.
        try {
            json = JSONObject(jsonToParse)
        }
        catch (j : JSONException) { log.LogError("Died") }

        //Get the array
        var arr = JArray(json, "services")
        // "services" takes priority. "drivers" is only read when services is empty, so a payload
        // carrying both uses the service id.
        if(arr.length() == 0)
        {
            arr = JArray(json, "drivers")
        }

        if(arr.length() > 0) {
            //First item only in this array
            val vehID = JString(arr, 0)

            val journeyData = JObject(json, "journey_data")
            // The playback flag is read once from the top level and picks the parsing branch for
            // every journey. It can still be turned off further down.
            var isPlayback = JBool(json, "journey_playback")
            if (journeyData != null) {
                val oneVehicle = JObject(journeyData, vehID)
                val listJourneys = ArrayList<JourneyStep>()
                if (oneVehicle != null) {
                    val subJourneys = JArray(oneVehicle, "journeys")
                    for (c1 in 0 until (subJourneys.length())) {
                        val journeys = JObject(subJourneys, c1)
                        // Each non-null entry of "journeys" becomes one JourneyStep. Start and end
                        // times default to an empty string, and the playback branch never sets
                        // startTime at all.
                        val freshSteps = JourneyStep()
                        freshSteps.journeyDataList = ArrayList()
                        freshSteps.startTime = ""
                        var endTime = ""
                        // Null entries are skipped entirely, so the step list can be shorter than
                        // the journeys array.
                        if (journeys != null) {
                            //Different paths for playback and journey
                            if (isPlayback) {
                                // Playback points carry plain lat and lon numbers along with event
                                // details. A missing playback object leaves the step with no
                                // points but still adds it.
                                val playbackThings = JObject(journeys, "journey_playback_data")
                                if (playbackThings != null) {
                                    val mapData = JArray(playbackThings, "map_data")
                                    for (c2 in 0 until (mapData.length())) {
                                        val dataObj = JObject(mapData, c2)
                                        if (dataObj != null) {
                                            val lon = JDouble(dataObj, "lon")
                                            val lat = JDouble(dataObj, "lat")
                                            val newPoint = JourneyData(lat, lon)
                                            newPoint.eventLocation =
                                                JString(dataObj, "location")
                                            newPoint.date_text =
                                                JString(dataObj, "date_text")
                                            newPoint.time_text =
                                                JString(dataObj, "time_text")
                                            newPoint.event_type_text =
                                                JString(dataObj, "event_type_text")
                                            newPoint.speed_limit_text =
                                                JString(dataObj, "speed_limit_text")
                                            // The speed string is cut at its decimal point, so
                                            // "47.9" is stored as "47".
                                            newPoint.speed =
                                                SensibleSpeedReading(
                                                    JString(dataObj, "speed")
                                                )
                                            newPoint.speed_measure_text =
                                                JString(dataObj, "speed_measure_text")
                                            newPoint.percentage_over_speed_limit =
                                                JInt(dataObj, "percentage_over_speed_limit")
                                            newPoint.event_type =
                                                JString(dataObj, "event_type")
                                            newPoint.severity_level =
                                                JString(dataObj, "severity_level")
                                            // This is overwritten on each point, so the step ends
                                            // up with the time_text of its last non-null point.
                                            endTime = newPoint.time_text
                                            freshSteps.journeyDataList.add(newPoint)
                                        }
                                    }
                                }
                            } else {
                                // In non-playback data, lat and lon are objects whose value sits
                                // under "_element". The start time comes from the first entry and
                                // the end time from the last one.
                                val journeyStuff = JArray(journeys, "journey_data")
                                for (c2 in 0 until (journeyStuff.length())) {
                                    val dataObj = JObject(journeyStuff, c2)
                                    if (dataObj != null) {
                                        // The start time is taken only from index 0. If that entry
                                        // is null, startTime stays empty even when later entries
                                        // exist.
                                        if (c2 == 0) {
                                            freshSteps.startTime =
                                                JString(
                                                    dataObj,
                                                    "time_for_display"
                                                )
                                        }
                                        //Always grab the end time
                                        endTime =
                                            JString(dataObj, "time_for_display")
                                        // Entries without both coordinate objects add no point,
                                        // but their time_for_display still becomes the step's end
                                        // time.
                                        val lonInfo = JObject(dataObj, "lon")
                                        val latInfo = JObject(dataObj, "lat")
                                        if ((lonInfo != null) && (latInfo != null)) {
                                            val lon = JDouble(lonInfo, "_element")
                                            val lat = JDouble(latInfo, "_element")
                                            val newPoint = JourneyData(lat, lon)
                                            freshSteps.journeyDataList.add(newPoint)
                                        }
                                    }
                                }
                            }
                            freshSteps.endTime = endTime
                            listJourneys.add(freshSteps)
                        }
                    }
                    // With no steps collected, control falls through to the empty Journey at the
                    // end.
                    if (listJourneys.size > 0) {
                        val lastJourney = listJourneys.last()

                        //If the last journey doesn't have an end time there is no need to enable playback
                        if(lastJourney.endTime.length > 3)
                        {}
                        else{
                            isPlayback = false
                        }
                        val newJourney = Journey()
                        newJourney.id = vehID
                        newJourney.showPlayback = isPlayback
                        newJourney.journeys = listJourneys

                        return newJourney
                    }
                }
            }
        }
        return Journey()
    }

    /**
     * Truncates at the first dot without rounding: "47.9" gives "47", "52" stays "52", and ".5"
     * gives an empty string.
     */
    fun SensibleSpeedReading(speed: String): String {
        return if (speed.contains(".")) {
            speed.substringBefore(".")
        }
        else {
            speed
        }
    }

    /**
     * Sums each step's distance through convertToDouble and its duration in minutes through
     * getMinutesFromStringTime, then formats the total with convertMinutesToStringTime. The points
     * come from step.data in step order. An empty journey list yields a response with only the
     * journey attached.
     */
    fun processJourney(journey: Journey): JourneyResponse {
        var processedJourney = JourneyResponse()
        //Make sure we have journeys to show
        if (journey.journeys.size > 0) {
            var setStart = false
            val bounds = LatLngBounds.Builder()
            val path = PolylineOptions()
            var stepNumber = 0
            var totalDistance = 0.0
            var totalDuration = 0
            var endPoint : LatLng? = null
            // The start time comes from the first step and the finish time from the last step,
            // whether or not those steps have points.
            processedJourney.startTime = journey.journeys[0].startTime

            //Start building the bounds for the map so we can zoom in correctly.
            //Work out the ends points for the lines on the map
            processedJourney.finishTime = journey.journeys[journey.journeys.size - 1].endTime
            //Enumerate over all the steps
            for (step in journey.journeys) {
                //Increase the step count
                stepNumber += 1
                totalDistance += convertToDouble(step.distance)
                totalDuration += getMinutesFromStringTime(step.duration)
                for (dataPoint in step.data) {
                    val latLongPoint = LatLng(dataPoint.latitude, dataPoint.longitude)
                    endPoint = latLongPoint
                    // The first point of the whole journey becomes the start marker, and endPoint
                    // ends as the last point seen. The polyline follows every point in order.
                    if (!setStart) {
                        setStart = true
                        processedJourney.startLatLng = latLongPoint
                    }
                    path.add(latLongPoint)
                    bounds.include(latLongPoint)
                }
            }
            processedJourney.endLatLng = endPoint
            processedJourney.numberJourneys = stepNumber
            processedJourney.driveTime = convertMinutesToStringTime(totalDuration)
            processedJourney.distance = totalDistance
            processedJourney.polylineOptions = path
            // LatLngBounds.Builder.build() throws IllegalStateException when no point was
            // included, so the steps must hold at least one data point between them.
            processedJourney.latLngBounds = bounds.build()
        }
        processedJourney.journey = journey
        return processedJourney
    }

    /**
     * Works like createJourneyObject but always reads the non-playback format and sums trip
     * durations into Journey.duration. It returns a Journey with the id once the vehicle object
     * exists, even when that vehicle has no journeys.
     */
    @Throws(ParseException::class)
    fun createFullJourneyObject(jsonToParse : String): Journey
    {
        log.LogLongEntry("Journey Data: " + jsonToParse)
        //Get the JSON object
        var json = JSONObject()
        try {
            json = JSONObject(jsonToParse)
        }
        catch (j : JSONException) { log.LogError("Died") }

        //Get the array
        var arr = JArray(json, "services")
        if(arr.length() == 0)
        {
            arr = JArray(json, "drivers")
        }

        if(arr.length() > 0) {
            //First item only in this array
            val vehID = JString(arr, 0)

            val journeyData = JObject(json, "journey_data")
            if (journeyData != null) {
                val oneVehicle = JObject(journeyData, vehID)
                val listJourneys = ArrayList<JourneyStep>()
                // Total duration in milliseconds, built from getDuration over each trip.
                var totalTime : Long = 0
                if (oneVehicle != null) {
                    val subJourneys = JArray(oneVehicle, "journeys")
                    for (c1 in 0 until (subJourneys.length())) {
                        val journeys = JObject(subJourneys, c1)
                        if (journeys != null) {
                            val freshSteps = JourneyStep()
                            freshSteps.journeyDataList = ArrayList()
                            freshSteps.startTime = ""
                            var endTime = ""

                            val journeyStuff = JArray(journeys, "journey_data")
                            for (c2 in 0 until (journeyStuff.length())) {
                                val dataObj = JObject(journeyStuff, c2)
                                if (dataObj != null) {
                                    if (c2 == 0) {
                                        freshSteps.startTime =
                                            JString(dataObj, "time_for_display")
                                    }
                                    //Always grab the end time
                                    endTime = JString(dataObj, "time_for_display")
                                    val lonInfo = JObject(dataObj, "lon")
                                    val latInfo = JObject(dataObj, "lat")
                                    if ((lonInfo != null) && (latInfo != null)) {
                                        val lon = JDouble(lonInfo, "_element")
                                        val lat = JDouble(latInfo, "_element")
                                        val newPoint = JourneyData(lat, lon)
                                        freshSteps.journeyDataList.add(newPoint)
                                    }
                                }
                            }
                            freshSteps.endTime = endTime

                            // Each trip with points adds endTime minus startTime in milliseconds.
                            // A malformed time makes the parse throw ParseException out of this
                            // method. An end before the start subtracts from the total.
                            if (journeyStuff.length() > 0)
                                // The array length is checked, not the point count. If entries
                                // exist but the first is null, startTime stays empty and the parse
                                // throws.
                                totalTime += getDuration(freshSteps.startTime, freshSteps.endTime)
                            listJourneys.add(freshSteps)
                        }
                    }
                    val newJourney = Journey()
                    newJourney.id = vehID
                    // Playback is always off for full journeys, whatever the JSON says.
                    newJourney.showPlayback = false
                    newJourney.duration = totalTime
                    newJourney.journeys = listJourneys

                    return newJourney
                }
            }
        }
        return Journey()
    }

    /**
     * Same fold as processJourney, with two differences. The end marker is dropped when the last
     * trip has no usable end time, and the drive time falls back to the parsed millisecond
     * duration when the steps' durations sum to zero.
     */
    fun processFullJourney(journey: Journey): JourneyResponse {
        var processedJourney = JourneyResponse()
        //Make sure we have journeys to show
        if (journey.journeys.size > 0) {
            var setStart = false
            val bounds = LatLngBounds.Builder()
            val path = PolylineOptions()
            var stepNumber = 0
            var totalDistance = 0.0
            var totalDuration = 0
            var endPoint : LatLng? = null
            processedJourney.startTime = journey.journeys[0].startTime

            //Start building the bounds for the map so we can zoom in correctly.
            //Work out the ends points for the lines on the map
            processedJourney.finishTime = journey.journeys[journey.journeys.size - 1].endTime
            //Enumerate over all the steps
            for (step in journey.journeys) {
                //Increase the step count
                stepNumber += 1
                totalDistance += convertToDouble(step.distance)
                totalDuration += getMinutesFromStringTime(step.duration)
                for (dataPoint in step.data) {
                    val latLongPoint = LatLng(dataPoint.latitude, dataPoint.longitude)
                    endPoint = latLongPoint
                    if (!setStart) {
                        setStart = true
                        processedJourney.startLatLng = latLongPoint
                    }
                    path.add(latLongPoint)
                    bounds.include(latLongPoint)
                }
            }
            // For example, a last trip whose endTime is "" leaves endLatLng null while the path
            // still ends at the last point.
            if (journey.journeys.last().endTime.length > 3) {
                processedJourney.endLatLng = endPoint
            }
            else {
                processedJourney.endLatLng = null
            }
            processedJourney.numberJourneys = stepNumber
            // The fallback uses whole minutes from milliseconds: 5,400,000 ms gives 90 minutes,
            // and 59,999 ms gives 0.
            processedJourney.driveTime = if (totalDuration == 0) {
                convertMinutesToStringTime(journey.duration.toInt() / 60000)
            }
            else {
                convertMinutesToStringTime(totalDuration)
            }
            processedJourney.distance = totalDistance
            processedJourney.polylineOptions = path
            processedJourney.latLngBounds = bounds.build()
        }
        processedJourney.journey = journey
        return processedJourney
    }

    @Throws(ParseException::class)
    private fun getDuration(start: String, end: String): Long {
        // The pattern parses at minute precision, so seconds never count. Two times on the same
        // day, 09:15 and 10:45, give 5,400,000 ms.
        val isoFormat = SimpleDateFormat("dd/MM/yyyy HH:mm")
        val startDate = isoFormat.parse(start)
        val endDate = isoFormat.parse(end)
        return endDate.time - startDate.time
    }

    /**
     * Returns "Unknown" unless the path has at least two points. Otherwise it builds a Static Maps
     * request with a red path of weight 5, drawn from the encoded polyline, and signed with the
     * key from string resources.
     */
    fun createJourneyURL(c : Context, journey: JourneyResponse) : String
    {
        var mapURL = "Unknown"
        val points = journey.polylineOptions.points
        if((points?.size ?: 0) > 1) {
            if ((mapWidth == 0) || (mapHeight == 0)) {
                // The image is three quarters of the screen width and half as tall. For example, a
                // screen 1080 wide gives "810x405".
                mapWidth = (display.screenWidth * 0.75f).toInt()
                mapHeight = mapWidth / 2
            }
            val size = mapWidth.toString() + "x" + mapHeight.toString()
            mapURL = "https://maps.googleapis.com/maps/api/staticmap?"
            mapURL += "size=$size"
            mapURL += "&maptype=roadmap"
            mapURL += "&path=color:0xff0000|weight:5"

            //Encode all the points
            val encodedPolyPoints = journey.polylineOptions.points
            if (encodedPolyPoints != null) {
                // PolyUtil.encode packs the points into the encoded polyline format, which keeps
                // the URL far shorter than listing every coordinate.
                mapURL += "|enc:" + PolyUtil.encode(encodedPolyPoints)
            }

            mapURL += "&key=" + c.getString(R.string.google_maps_key)

        }
        //Keep the API key out of the log
        LoggingService.sharedService.LogNetwork("URL: " + mapURL.substringBefore("&key="))

        return mapURL
    }

    /**
     * DecimalFormat uses the default locale's symbols and grouping, caps the fraction digits and
     * rounds half-even without padding. In an English locale, (1234.5678, 2) gives "1,234.57" and
     * (3.0, 2) gives "3".
     */
    fun getShortFloat(number : Double , places : Int): String
    {
        val dec = DecimalFormat()
        dec.maximumFractionDigits = places
        val num = dec.format(number)
        return num
    }

    /**
        Find the correct map pin from asset type and severity
     */

    fun findPinFor(type: String, severity: String): Int {
        // Known event names become their codes, numeric strings are parsed, and anything else
        // becomes 2. Code 2 matches no type in the (Int, String) overload, so it gets the yellow
        // speeding pin.
        val type = intFromStringMapHelper(type)
        return findPinFor(type, severity)
    }

    /**
     * Calculate the correct pin for the journey event type
     * @param type: Journey type of event
     * @return Integer representing the resource id in the drawable folder
     */

    fun findPinFor(type: String): Int {

        // Upper-cases the name with the default locale before matching. Every case passes severity
        // "2", so speeding, braking, acceleration and cornering always get their yellow pin.
        // Unknown names pass type 1 and fall to the default pin.
        return when (type.uppercase(Locale.getDefault())) {
            "IDLING" -> { findPinFor(11, "2") }
            "SPEEDING" -> { findPinFor(13, "2") }
            "BRAKING" -> { findPinFor(52, "2") }
            "ACCELERATION" -> { findPinFor(51, "2") }
            "CORNERING" -> { findPinFor(99, "2") }
            else -> { findPinFor(1, "2") }
        }
    }

    /**
     * Calculate the correct pin for the journey event type
     * @param type: Journey type of event
     * @param severity: The severity of the event for correct icon
     * @return Integer representing the resource id in the drawable folder
     */

    fun findPinFor(type: Int, severity: String): Int {
        // The type codes here are the ones intFromStringMapHelper returns (11, 13, 52, 51, 99).
        // Severity 0 picks red, 1 picks orange, and anything else, including unreadable text,
        // picks yellow. Idling ignores severity.
        val severityNumber = intFromStringMapHelper(severity)

        return when (type) {
            11 ->
                    R.drawable.ic_idling
            13 -> {
                when (severityNumber) {
                    0 ->  R.drawable.ic_speedingred
                    1 -> R.drawable.ic_speedingorange
                    else -> R.drawable.ic_speedingyellow
                }
            }
            52 -> {
                when (severityNumber) {
                    0 -> R.drawable.ic_brakingred
                    1 -> R.drawable.ic_brakingorange
                    else -> R.drawable.ic_brakingyellow
                }
            }
            51 -> {
                when (severityNumber) {
                    0 ->  R.drawable.ic_accelerationred
                    1 ->  R.drawable.ic_accelerationorange
                    else ->  R.drawable.ic_accelerationyellow
                }
            }
            99 -> {
                when (severityNumber) {
                    0 -> R.drawable.ic_corneringred
                    1 -> R.drawable.ic_corneringorange
                    else -> R.drawable.ic_corneringyellow
                }
            }
            else -> R.drawable.ic_speedingyellow
        }
    }

    /**
     * Severity "HIGH" or "0" gives the high colour and "MEDIUM" or "1" gives the medium colour.
     * Every other value, unknown text included, gets the low colour.
     */
    fun findColourForSeverity(severity : String) : Int
    {
        val actualSeverity = intFromStringMapHelper(severity)
        //HIGH = 0,MEDIUM = 1,LOW = 2
        return when(actualSeverity)
        {
            0 -> {
                R.color.severity_high
            }
            1 -> {
                R.color.severity_medium
            }
            else -> {
                R.color.severity_low
            }

        }
    }

    /**
     * Follows the same three-way mapping as findColourForSeverity, returning the long severity
     * label.
     */
    fun findTextForSeverity(severity : String) : Int
    {
        val actualSeverity = intFromStringMapHelper(severity)
        //HIGH = 0,MEDIUM = 1,LOW = 2
        return when(actualSeverity)
        {
            0 -> {
                R.string.severity_high
            }
            1 -> {
                R.string.severity_medium
            }
            else -> {
                R.string.severity_low
            }

        }
    }

    /**
     * Follows the same mapping again, returning the short label resource.
     */
    fun findShortTextForSeverity(severity : String) : Int
    {
        val actualSeverity = intFromStringMapHelper(severity)
        //HIGH = 0,MEDIUM = 1,LOW = 2
        return when(actualSeverity)
        {
            0 -> {
                R.string.high
            }
            1 -> {
                R.string.medium
            }
            else -> {
                R.string.low
            }

        }
    }

    /**
     * Names match exactly and case-sensitively, so "high" is not matched, fails toInt, and returns
     * 2. Any other integer string passes through unchanged, for example "7" returns 7.
     */
    fun intFromStringMapHelper(number : String): Int
    {
        when (number) {
            "HIGH" -> {
                return 0
            }
            "MEDIUM" -> {
                return 1
            }
            "LOW" -> {
                return 2
            }
            "IDLING" -> {
                return 11
            }
            "BRAKING" -> {
                return 52
            }
            "CORNERING" -> {
                return 99
            }
            "SPEEDING" -> {
                return 13
            }
            "ACCELERATION" -> {
                return 51
            }
        }
        try {
            val actualNumber = number.toInt()
            return actualNumber
        }
        catch (e : Exception)
        {

            return 2
        }
    }

    /**
     * Draws the vector at its intrinsic size onto an ARGB_8888 bitmap, which keeps transparency,
     * and wraps that bitmap as a marker icon. An id with no drawable makes the !! throw
     * NullPointerException.
     */
    fun bitmapDescriptorFromVector(context: Context, vectorResId: Int): BitmapDescriptor {
        val vectorDrawable: Drawable = ContextCompat.getDrawable(context, vectorResId)!!
        vectorDrawable.setBounds(
            0,
            0,
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight
        )
        val bitmap: Bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Flattens each trip's events into the response's journeyDataList and polyline in order.
     * Distance is fixed at 0.0 and drive time is never set here. As in processJourney, the bounds
     * need at least one event to build.
     */
    fun processJourneyBase(journey : JourneyBase) : JourneyResponse
    {
        var processedJourney = JourneyResponse()
        //Make sure we have journeys to show
        if (journey.journeyList.size > 0) {
            val bounds = LatLngBounds.Builder()
            val path = PolylineOptions()
            var stepNumber = 0
            processedJourney.startTime = journey.journeyList[0].startTime
            var setStart = false

            //Start building the bounds for the map so we can zoom in correctly.
            //Work out the ends points for the lines on the map
            processedJourney.finishTime = journey.journeyList[journey.journeyList.size - 1].endTime
            //Enumerate over all the steps
            var endPoint : LatLng? = null
            for (trip in journey.journeyList) {
                //Increase the step count
                stepNumber += 1
                for(events in trip.eventList)
                {
                    // Events are converted with convertJourneyEvent as they are plotted, so the
                    // data list and the path stay in the same order.
                    processedJourney.journeyDataList.add(events.convertJourneyEvent())
                    val latLongPoint = LatLng(events.lat, events.lon)
                    endPoint = latLongPoint
                    if (!setStart) {
                        setStart = true
                        processedJourney.startLatLng = latLongPoint
                    }
                    path.add(latLongPoint)
                    bounds.include(latLongPoint)
                }
            }
            // The end marker follows the same rule as processFullJourney: it is kept only when the
            // last trip's end time is longer than three characters.
            if (journey.journeyList.last().endTime.length > 3) {
                processedJourney.endLatLng = endPoint
            }
            else {
                processedJourney.endLatLng = null
            }
            processedJourney.numberJourneys = stepNumber
            processedJourney.distance = 0.0
            processedJourney.polylineOptions = path
            processedJourney.latLngBounds = bounds.build()
        }
        processedJourney.journeyBase = journey
        return processedJourney
    }

    /**
     * Find the pin resource for a numbered event type
     */
    fun findPinFor(type: Int): Int {
        return when (type) {
            2 -> R.drawable.ic_idling
            4 -> R.drawable.ic_speedingorange
            5 -> R.drawable.ic_speedingred
            6 -> R.drawable.ic_accelerationyellow
            7 -> R.drawable.ic_accelerationorange
            8 -> R.drawable.ic_accelerationred
            9 -> R.drawable.ic_brakingyellow
            10 -> R.drawable.ic_brakingorange
            11 -> R.drawable.ic_brakingred
            12 -> R.drawable.ic_corneringyellow
            13 -> R.drawable.ic_corneringorange
            14 -> R.drawable.ic_corneringred
            else -> R.drawable.ic_speedingyellow
        }
    }
}
