/*
 * Shows one driver-performance event on a map, with a header whose title, texts, speed sign and
 * colours depend on the event type and severity. When the screen resumes, the event is read from
 * core and the header is filled in. Once a map is available, CompleteMapReady posts an address
 * lookup for the event's coordinates. The response comes back through parseSuccess, which builds a
 * location line and then, on the UI thread, places the pin and moves the camera. The event field
 * is shared by every step, so it must be set in onResume before any lookup runs.
 */
package com.ixlavio.kinesisdriver.views.fragments.driver_performance

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.helpers.eventColourResourceFromSeverity
import com.ixlavio.kinesisdriver.helpers.formattedIdleTimeFrom
import com.ixlavio.kinesisdriver.helpers.getPostDataString
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_FORM
import com.ixlavio.kinesisdriver.helpers.getReadableDateFromString
import com.ixlavio.kinesisdriver.models.driver.Address
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReportItem
import com.ixlavio.kinesisdriver.views.fragments.base.BaseMapFragment
import java.io.IOException
import java.io.UnsupportedEncodingException

/**
 * @Class purpose    : This class handles the view of event map
 * @Description      : This class contains elements for Display Driver Performance event on Map, requirement. It gets the given event and gets the address and show it on Maps.
 */

class DriverPerformanceEventMapFragment : BaseMapFragment() {

    /**
     * Address text built in parseSuccess and shown by showEvent. It is reset to empty before each
     * response is parsed.
     */
    private var locationValue: String = ""
    private var gotoStreetView: TextView? = null
    /**
     * Replaced by core.currentEvent on every onResume. The street-view click, the address request
     * and the pin all read it.
     */
    var event: DetailedReportItem = DetailedReportItem()
    override var params = HashMap<String, String>()

    lateinit var locationText: TextView
    lateinit var severityText: TextView
    lateinit var eventCentreText: TextView
    lateinit var eventLeftText: TextView
    lateinit var eventRightText: TextView
    lateinit var eventLayout: LinearLayout
    lateinit var speedsign: RelativeLayout
    lateinit var speedtext: TextView

    companion object {
        /**
         * Stores the index both as fragmentID and as its ordinal under "index" in the arguments
         * bundle.
         */
        fun newInstance(index: Fragments): DriverPerformanceEventMapFragment {
            val args = Bundle()
            val fragment = DriverPerformanceEventMapFragment()
            fragment.fragmentID = index
            args.putInt("index", index.ordinal)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        //Inflate layout for the fragment
        val view = inflater.inflate(R.layout.fragment_driver_performance_event_map, container, false)

        //Initialize GoogleMap fragment
        if (mapView == null) {
            (childFragmentManager.findFragmentById(R.id.event_map) as SupportMapFragment?)?.getMapAsync(this)
        }

        //Declaring layout items
        eventLayout = view.findViewById(R.id.event_map_details)
        locationText = view.findViewById(R.id.event_location)
        severityText = view.findViewById(R.id.map_header_severity)
        eventCentreText = view.findViewById(R.id.map_header_info)
        eventRightText = view.findViewById(R.id.map_header_time)
        eventLeftText = view.findViewById(R.id.map_header_date)
        speedsign = view.findViewById(R.id.speed_sign)
        speedtext = view.findViewById(R.id.speed_text)

        //Setting up street view button
        gotoStreetView = view.findViewById(R.id.street_view_button)
        // Copies the current event's coordinates into core.streetviewLatLng before navigating, so
        // the target screen finds them there.
        gotoStreetView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                core.streetviewLatLng = LatLng(event.lat, event.lon)
                navigateTo(Fragments.Driver_Performance_Event_StreetView)
            }
        })

        return view
    }

    override fun onResume() {
        // Each branch below sets a screen name. If selectedEvent matches none of the five codes,
        // sendScreenName is called with screenName still null.
        screenName = null
        super.onResume()
        //Setting initial values
        event = core.currentEvent
        // Clears the three header texts and hides the speed sign first, so values from a
        // previously shown event do not remain in branches that leave them untouched.
        eventRightText.setText(R.string.blank)
        eventLeftText.setText(R.string.blank)
        eventCentreText.setText(R.string.blank)
        speedsign.visibility = View.GONE

        //Assining values based on selected event
        when (core.selectedEvent) {
            // The idling branch puts the formatted idle time on the left and the date on the
            // right. Every other branch puts the event's date or speed on the left.
            11 -> {
                addTitle(R.string.idling_events_short)
                screenName = "DP-Idling-Map"
                eventLeftText.setText(formattedIdleTimeFrom(event.idle_time))
                eventCentreText.setText(getReadableDateFromString(event.datetime, "dd MM yyyy HH:mm:ss"))
                eventRightText.setText(getReadableDateFromString(event.datetime, "dd MM yyyy HH:mm:ss", "HH:mm"))
            }
            13 -> {
                addTitle(R.string.speeding_events_short)
                screenName = "DP-Speed-Map"
                speedsign.visibility = View.VISIBLE
                // Only the speeding branch makes the speed sign visible and fills it with the
                // limit. The left text joins speed and the mph string through a two-string
                // resource.
                speedtext.setText(event.speed_limit)
                eventLeftText.setText(getString(R.string.two_variable_strings, event.speed.toString(), getString(R.string.mph)))
                eventCentreText.setText(getReadableDateFromString(event.datetime, "yyyy-MMM-dd HH:mm"))
                eventRightText.setText(getReadableDateFromString(event.datetime, "yyyy-MMM-dd HH:mm", "HH:mm"))
            }
            99 -> {
                addTitle(R.string.cornering)
                screenName = "DP-Cornering-Map"
                eventRightText.setText(getReadableDateFromString(event.datetime, "yyyy-MMM-dd HH:mm", "HH:mm"))
                // Any slashes in the formatted date are turned into dashes. The same step is used
                // for cornering, acceleration and braking.
                eventLeftText.setText(getReadableDateFromString(event.datetime, "yyyy-MMM-dd HH:mm").replace("/", "-"))
            }
            51 -> {
                addTitle(R.string.accelerating_events_short)
                screenName = "DP-Acceleration-Map"
                eventRightText.setText(getReadableDateFromString(event.datetime, "yyyy-MMM-dd HH:mm", "HH:mm"))
                eventLeftText.setText(getReadableDateFromString(event.datetime, "yyyy-MMM-dd HH:mm").replace("/", "-"))
            }
            52 -> {
                addTitle(R.string.braking_events_short)
                screenName = "DP-Breaking-Map"
                eventRightText.setText(getReadableDateFromString(event.datetime, "yyyy-MMM-dd HH:mm", "HH:mm"))
                eventLeftText.setText(getReadableDateFromString(event.datetime, "yyyy-MMM-dd HH:mm").replace("/", "-"))
            }
        }
        sendScreenName()

        //Setting severity colour
        if (core.selectedEvent == 11) {
            eventLayout.setBackgroundResource(R.color.kinesis_blue)
            severityText.setText(R.string.idling_events_short)
            severityText.setTextColor(Color.WHITE)
        } else if (mActivity != null) {
            val severityResource = eventColourResourceFromSeverity(event.severity_level)
            eventLayout.setBackgroundResource(severityResource)
            // High and medium severity both get white text. Any other colour resource falls back
            // to the accent colour.
            when (severityResource) {
                R.color.severity_high -> {
                    severityText.setTextColor(Color.WHITE)
                }
                R.color.severity_medium -> {
                    severityText.setTextColor(Color.WHITE)
                }
                else -> {
                    severityText.setTextColor(ContextCompat.getColor(mActivity!!, R.color.colorAccent))
                }
            }
            severityText.setText(maphelper.findTextForSeverity(event.severity_level))
        }

        //Activating the google map fragment
        mapView?.clear()
        // The map is cleared just above so an old marker does not linger. A lookup starts from
        // here only when the map already exists.
        if (mapView != null) {
            CompleteMapReady()
        }
    }

    override fun CompleteMapReady() {
        // Sets the map padding before the address request, so the later camera move uses that
        // padding.
        setPaddingMap(100)
        GetAddress()
    }

    //GET ADDRESS
    fun GetAddress() {
        // Clears params first so keys from an earlier request never carry over. The posted
        // coordinates use a dot as decimal separator.
        params.clear()
        (params as MutableMap<String, String?>)["customer"] = core.customerId
        params["lat"] = event.lat.toString().replace(",", ".")
        params["lon"] = event.lon.toString().replace(",", ".")
        params["force_google_lookup"] = "true"
        try {
            val postData = getPostDataString(params)
            networkCall = NetworkCalls.Get_Address
            // Sets networkCall to Get_Address before posting, and the response is handled in
            // parseSuccess. If encoding the form data fails, the stack trace is printed and no
            // request is sent.
            PostNetworkRequest(urlConstructor.getAddress(), MEDIA_TYPE_FORM, postData)

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

    }

    public override fun parseSuccess(response: String) {
        try {
            val address = gson.fromJson(response, Address::class.java)
            locationValue = ""
            // Joins the address parts with ", ". For example, ["10 High St", "Leeds"] becomes "10
            // High St, Leeds". An empty list leaves the value empty.
            for (element in address.address) {
                if (locationValue.length > 0) {
                    locationValue += ", "
                }
                locationValue += element
            }
            // The fallback runs only when the joined text equals "Not Available", ignoring case.
            // It then uses the street and appends the town, post code and country if they are not
            // empty. For example, street "High St", town "Leeds", empty post code and country "UK"
            // give "High St, Leeds, UK".
            if (locationValue.equals("Not Available", ignoreCase = true)) {
                locationValue = address.street
                if (address.town.length > 0) {
                    locationValue += (", " + address.town)
                }
                if (address.postCode.length > 0) {
                    locationValue += (", " + address.postCode)
                }
                if (address.country.length > 0) {
                    locationValue += (", " + address.country)
                }
            }
            // The map and view updates run on the UI thread. If mActivity is null, showEvent is
            // skipped, so the spinner is not stopped and the location text stays unchanged.
            mActivity?.runOnUiThread { showEvent() }
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    //Sets the selected event on map
    private fun showEvent() {
        stopSpinner()
        // The bounds hold one point, so target.center equals the event location. For example, lat
        // 51.5 and lon -0.1 give a centre of (51.5, -0.1).
        val bounds = LatLngBounds.Builder()
        val eventLocation = LatLng(event.lat, event.lon)
        bounds.include(eventLocation)
        val target = bounds.build()

        // With no context, no marker is added and the map is not cleared here. The camera still
        // moves to the event.
        context?.let {
            val marker = MarkerOptions().icon(maphelper.bitmapDescriptorFromVector(
                    it, maphelper.findPinFor(core.selectedEvent, event.severity_level))).position(eventLocation)
            mapView?.clear()
            mapView?.addMarker(marker)
        }
        if (mapView != null) {
            // Zooms to level 14 on the event's coordinates.
            mapView!!.animateCamera(CameraUpdateFactory.newLatLngZoom(target.center, 14.0f))
        }
        locationText.text = locationValue
    }


}
