/*
 * Binds a list of journey trips to rows that show the times, trip number, duration, distance and a
 * minimap image, with a whole-day footer on the first trip of each day. getView fills each row
 * through a ViewHolder. When a trip has no image URL yet, getView calls loadJourneys, which builds
 * form fields, and CallNetwork posts them asynchronously with the auth token. PassResponse turns
 * the reply into a journey and an image URL through the map service, stores both on the trip, and
 * refreshes the list on the UI thread so the row is bound again and loads the image. Tapping a
 * footer hands the day's UTC range, duration and distance to the delegate.
 */
package com.ixlavio.kinesisdriver.views.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.GsonBuilder
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.communications.KOKHTTP
import com.ixlavio.kinesisdriver.communications.URLConstructor
import com.ixlavio.kinesisdriver.communications.gsonTypes.IntTypeAdapter
import com.ixlavio.kinesisdriver.communications.gsonTypes.StringTypeAdapter
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_FORM
import com.ixlavio.kinesisdriver.helpers.distanceUnitValue
import com.ixlavio.kinesisdriver.helpers.format
import com.ixlavio.kinesisdriver.helpers.formattedLargeHoursMinsFrom
import com.ixlavio.kinesisdriver.helpers.getPostDataString
import com.ixlavio.kinesisdriver.helpers.readableTimeFromSeconds
import com.ixlavio.kinesisdriver.interfaces.JourneyHistorySelectionInterface
import com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyTrip
import com.ixlavio.kinesisdriver.services.CoreVehicleDriverService
import com.ixlavio.kinesisdriver.services.DisplayService
import com.ixlavio.kinesisdriver.services.LoggingService
import com.ixlavio.kinesisdriver.services.MapService
import com.squareup.picasso.Picasso
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.HashMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * The activity supplies the inflater and the UI thread, and the delegate receives whole-day
 * selections.
 */
class SelectJourneyMapAdapter(private val mActivity: Activity, values: List<IndividualJourneyTrip>, private val delegate: JourneyHistorySelectionInterface) :
    ArrayAdapter<IndividualJourneyTrip>(mActivity, R.layout.list_select_individual_journey_map, values) {
    /**
     * Caches a row's child views so a recycled row needs no new findViewById lookups; one instance
     * lives in each row's tag.
     */
    class ViewHolder {
        var cannotDisplay: TextView? = null
        var eventDistance: TextView? = null
        var eventDuration: TextView? = null
        var eventTime: TextView? = null
        var eventDetail: TextView? = null
        var eventMinimap: ImageView? = null
        var thisPosition = 0
        var footer: LinearLayout? = null
        var footerTime: TextView? = null
        var footerDistance: TextView? = null
        var footerDistanceMetric: TextView? = null
        var aJPlay: ImageView? = null
    }

    /**
     * Shared service that supplies the customer and driver identifiers for requests and receives
     * the day's addresses when a footer is tapped.
     */
    val core : CoreVehicleDriverService = CoreVehicleDriverService.instance
    val gson = GsonBuilder()
        .registerTypeAdapter(Int::class.javaObjectType, IntTypeAdapter())
        .registerTypeAdapter(String::class.java, StringTypeAdapter())
        .setPrettyPrinting()
        .create()

    /**
     * One map is reused by every request, and loadJourneys clears it first so each post carries
     * only the current trip's fields.
     */
    protected val params = HashMap<String, String>()

    // authorisation token for the requests
    val token = URLConstructor.constructor.validToken()
    val maphelper = MapService.instance
    val client = KOKHTTP.instance.client


    /**
     * Inflates and sets up a new row only when no recycled view is supplied, then binds the trip
     * at position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = mActivity.layoutInflater.inflate(R.layout.list_select_individual_journey_map, null)
            val viewHolder = ViewHolder()
            viewHolder.eventDetail = convertView!!.findViewById<View>(R.id.trip_number) as TextView
            viewHolder.eventTime = convertView.findViewById<View>(R.id.journey_map_journeytime) as TextView
            viewHolder.eventDuration = convertView.findViewById<View>(R.id.journey_map_duration) as TextView
            viewHolder.eventDistance = convertView.findViewById<View>(R.id.journey_map_distance) as TextView
            viewHolder.cannotDisplay = convertView.findViewById<View>(R.id.journey_map_unavailable) as TextView
            viewHolder.eventMinimap = convertView.findViewById<View>(R.id.journey_map_minimap) as ImageView
            viewHolder.footer = convertView.findViewById<View>(R.id.journey_detail_footer) as LinearLayout
            viewHolder.footerTime = convertView.findViewById<View>(R.id.journey_detail_footer_time) as TextView
            viewHolder.footerDistance = convertView.findViewById<View>(R.id.journey_detail_footer_distance) as TextView
            viewHolder.footerDistanceMetric = convertView.findViewById<View>(R.id.journey_detail_footer_distance_metric) as TextView
            viewHolder.aJPlay = convertView.findViewById<View>(R.id.all_journey_play_button) as ImageView
            // the map is as wide as the screen and half as tall
            val mapWidth = DisplayService.instance.screenWidth
            // Integer division, so a 1080-pixel screen gives a 1080 by 540 map and a 1081-pixel
            // screen gives 1081 by 540.
            val diff = mapWidth / 2
            val params = LinearLayout.LayoutParams(mapWidth, diff)
            viewHolder.eventMinimap?.layoutParams = params
            convertView.tag = viewHolder
        }
        val theTripToShow = getItem(position)
        val holder = convertView!!.tag as ViewHolder
        holder.thisPosition = position

        //
        // display some basic data
        //
        holder.eventTime?.setText(theTripToShow.display_start_time + " - " + theTripToShow.display_end_time)
        holder.eventDetail?.setText(theTripToShow.currentJourneyNumber.toString())
        holder.eventDuration?.text = formattedLargeHoursMinsFrom(theTripToShow.duration)
        holder.eventDistance?.text = String.format(theTripToShow.distance, 2) + " miles"
        // Both map views start hidden so a recycled row never keeps the previous trip's state. For
        // example, an imageURL of "abc" is non-blank, shorter than 16 characters and not
        // "Unknown", so it leaves both views hidden.
        holder.cannotDisplay?.visibility = View.GONE
        holder.eventMinimap?.visibility = View.GONE

        //
        // show the map image if we have it, otherwise fetch the journey to build it
        //
        if (!theTripToShow.imageURL.isNullOrBlank()) {
            // short values such as "Unknown" mean no map can be shown
            if (theTripToShow.imageURL.length > 15) {
                // Any URL of 16 or more characters is treated as loadable and handed to Picasso.
                holder.cannotDisplay?.visibility = View.GONE
                holder.eventMinimap?.visibility = View.VISIBLE
                Picasso.get().load(theTripToShow.imageURL).into(holder.eventMinimap)
            } else if (theTripToShow.imageURL.equals("Unknown", ignoreCase = true)) {
                // The comparison ignores case, so "unknown" also shows the unavailable message.
                holder.cannotDisplay?.visibility = View.VISIBLE
                holder.eventMinimap?.visibility = View.GONE
            }
        } else {
            // With no URL yet, the minimap stays visible but empty while the journey is fetched.
            holder.cannotDisplay?.visibility = View.GONE
            holder.eventMinimap?.visibility = View.VISIBLE
            // The recycled row drops the previous trip's map and any load still filling it.
            holder.eventMinimap?.let { Picasso.get().cancelRequest(it); it.setImageDrawable(null) }
            // Each bind of a trip with a blank URL starts a request, so rebinding the row posts
            // again until PassResponse stores a URL.
            loadJourneys(theTripToShow, position)
        }

        //
        // only the first trip of the day shows the full-day footer
        //
        if (theTripToShow.currentJourneyNumber == 1) {
            holder.footer?.visibility = View.VISIBLE
            holder.footerDistance?.text = theTripToShow.totalDistance.format(2).toString() + ""
            holder.footerTime?.text = readableTimeFromSeconds(theTripToShow.full_day_duration, context)
            // The listener captures this trip and sets the day's addresses on the shared service
            // before the delegate is told about the day range.
            holder.footer?.setOnClickListener {
                core.dayEndAddress = theTripToShow.full_day_address_end
                core.dayStartAddress = theTripToShow.start_address
                PushToSelectionDay(theTripToShow.full_day_date_start_utc, theTripToShow.full_day_date_end_utc, theTripToShow.full_day_duration, theTripToShow.totalDistance.format(2).toString() + "")
            }
        } else {
            holder.footer?.visibility = View.GONE
            // An empty listener replaces any footer listener left from the row's previous trip.
            holder.footer?.setOnClickListener { }
        }
        return convertView
    }

    private fun PushToSelectionDay(start: String, end: String, duration: Int, distance: String) {
        delegate.SelectWithDates(start, end, duration, distance)
    }

    /**
     * Builds the form fields for one trip from the shared service and the trip's UTC range. The
     * position travels with the request so the reply can be matched to its list item.
     */
    private fun loadJourneys(theTripToShow: IndividualJourneyTrip, position: Int) {
        params.clear()
        //
        // stuff we always need
        //
        params["customer"] = core.customerId
        val driverType = core.getDriverType()
        // The driver type supplies both the field name and its value.
        params[driverType.key] = driverType.id
        params["search_by_type"] = "8"
        params["date_start_utc"] = theTripToShow.date_start_utc
        params["date_end_utc"] = theTripToShow.date_end_utc
        params["distance_unit"] = distanceUnitValue
        params["journey_playback"] = "true"
        try {
            // If encoding throws, no request is sent and the row keeps its empty map.
            val postDataString = getPostDataString(params)
            val serverCall = URLConstructor.constructor.getMiniJourneys()
            CallNetwork(serverCall, postDataString, position)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    /**
     * Posts the encoded form with the Authorization header and returns at once; OkHttp runs the
     * callback later on its own thread.
     */
    private fun CallNetwork(_serverCall: String, _params: String, position: Int) {
        LoggingService.sharedService.LogNetwork("(Adapter) POST: " + _serverCall)
        LoggingService.sharedService.LogNetwork("(Adapter) POST: " + _params)
        val request: Request = Request.Builder()
            .url(_serverCall)
            .addHeader("Authorization", token)
            .post(RequestBody.create(MEDIA_TYPE_FORM, _params))
            .build()
        client.newCall(request).enqueue(object : Callback {
            // A failed call leaves the trip without a URL, so the next bind of that trip requests
            // it again.
            override fun onFailure(call: Call, e: IOException) {
            }
            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // Only successful replies are parsed; the other branch closes the response so its
                // connection is released.
                if (response.isSuccessful) {
                    PassResponse(response, position)
                } else {
                    response.close()
                }
            }
        })
    }

    /**
     * Runs on the OkHttp callback thread, which is why the list is refreshed through
     * runOnUiThread.
     */
    private fun PassResponse(response: Response, position: Int) {
        try {
            // Reads the whole body as text; a null body skips the update.
            val stringresponse = response.body?.string()
            if (stringresponse != null) {
                // The item is looked up again by the position captured when the request started.
                val theTripToShow = getItem(position)
                val journey = maphelper.createJourneyObject(stringresponse)
                val journeyResponse = maphelper.processJourney(journey)
                theTripToShow.journeyResponse = journeyResponse
                // Once imageURL is set, the next bind of this trip takes the first branch in
                // getView instead of fetching again.
                theTripToShow.imageURL =  maphelper.createJourneyURL(mActivity.baseContext, journeyResponse)
                mActivity.runOnUiThread{
                    notifyDataSetChanged()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

}
