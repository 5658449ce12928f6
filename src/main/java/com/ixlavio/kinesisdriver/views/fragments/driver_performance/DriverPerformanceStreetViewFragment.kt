package com.ixlavio.kinesisdriver.views.fragments.driver_performance

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.SupportStreetViewPanoramaFragment
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.helpers.eventColourResourceFromSeverity
import com.ixlavio.kinesisdriver.helpers.formattedIdleTimeFrom
import com.ixlavio.kinesisdriver.helpers.getReadableDateFromString
import com.ixlavio.kinesisdriver.services.MapService
import com.ixlavio.kinesisdriver.views.fragments.base.BaseStreetViewFragment

/**
 * Presents a street view of the selected event's location
 */
class DriverPerformanceStreetViewFragment : BaseStreetViewFragment() {

    /** The view which hosts the event details (severity, speed etc) */
    lateinit var eventLayout: LinearLayout
    /** The text view which shows the events location */
    lateinit var locationText: TextView
    /** The text view which displays the event severity level*/
    lateinit var severityText: TextView
    /** The centre text view which displays event data */
    lateinit var eventCentreText: TextView
    /** The rightside text view which displays event time */
    lateinit var eventRightText: TextView
    /** The left text view which displays event data*/
    lateinit var eventLeftText: TextView
    /** The layout which displays the speed sign */
    lateinit var speedsign: RelativeLayout
    /** The text which sits inside the speed sign */
    lateinit var speedtext: TextView

    private var locationValue = ""


    /**
     * Inflate and return the layout for this fragment.
     *
     * @param inflater           The LayoutInflater object to inflate views
     * @param container          The parent ViewGroup that this fragment's UI layout is inserted
     * @param savedInstanceState If non null this fragment is being re-constructed from saved state.
     * @return The view of the fragments layout
     */
    override fun setUpView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_driver_performance_street_view, container, false)

        // Display settings are measured once; later fragments reuse them once the screen is marked
        // initialised.
        if (!display.screenInitialised) {
            display.updateDisplaySettings(mActivity as Activity)
        }

        // Only ask for the panorama when none is held yet, so a recreated view does not register
        // this fragment as a callback a second time.
        if (null == streetView) {
            val streetViewFragment = childFragmentManager.findFragmentById(R.id.street_view) as SupportStreetViewPanoramaFragment?
            streetViewFragment?.getStreetViewPanoramaAsync(this)
        }
        eventLayout = view.findViewById(R.id.event_map_details)

        locationText = view.findViewById(R.id.event_location)
        severityText = view.findViewById(R.id.map_header_severity)
        eventCentreText= view.findViewById(R.id.map_header_info)
        eventRightText = view.findViewById(R.id.map_header_time)
        eventLeftText= view.findViewById(R.id.map_header_date)

        speedsign = view.findViewById(R.id.speed_sign)
        speedtext = view.findViewById(R.id.speed_text)

        // The header text is created in code rather than inflated; buildPage fills it from the
        // street view address.
        headerText = TextView(context)

        val closeButton = view.findViewById<ImageButton>(R.id.close_streetview)
        closeButton?.setOnClickListener {
            closeStreetView()
        }
        return view
    }

    /**
     * Fills in the event details, display colour and title based on the selected event
     */
    override fun onResume() {
        super.onResume()

        val event = core.currentEvent
        // Blank the detail texts and hide the speed sign first, so values from a previously shown
        // event never carry over when the selected event changes.
        eventRightText.setText(R.string.blank)
        eventLeftText.setText(R.string.blank)
        eventCentreText.setText(R.string.blank)

        speedsign.visibility = View.GONE

        // Only selected events 13, 11, 51, 52 and 99 fill the detail texts; any other value leaves
        // all three blank and the speed sign hidden.
        when(core.selectedEvent) {
            13 -> {
                speedsign.visibility = View.VISIBLE
                speedtext.text = event.speed_limit
                eventLeftText.text = getString(R.string.two_variable_strings, event.speed.toString(), getString(R.string.mph))
                eventCentreText.text = getReadableDateFromString(event.datetime, "yyyy-MMM-dd HH:mm").toString()
                // The same source format is passed with an output format of "HH:mm", so the right
                // text shows only the time of the event.
                eventRightText.text = getReadableDateFromString(event.datetime, "yyyy-MMM-dd HH:mm", "HH:mm").toString()

            }
            11 -> {
                eventLeftText.text = formattedIdleTimeFrom(event.idle_time).toString()
                // Idling events are parsed with a different date pattern from the other event
                // types, so each branch must keep its own format string.
                eventCentreText.text = getReadableDateFromString(event.datetime, "dd MM yyyy HH:mm:ss").toString()
                eventRightText.text = getReadableDateFromString(event.datetime, "dd MM yyyy HH:mm:ss", "HH:mm").toString()

            }
            51, 52, 99 -> {

                eventRightText.text = getReadableDateFromString(event.datetime, "yyyy-MMM-dd HH:mm", "HH:mm").toString()
                // Slashes in the readable date are replaced with dashes before display.
                eventLeftText.text = getReadableDateFromString(event.datetime, "yyyy-MMM-dd HH:mm")
                    .replace("/","-").toString()
            }
        }

        // Idling (11) gets a fixed blue header and white severity text; every other selected event
        // is coloured from its severity level.
        if (core.selectedEvent == 11) {
            eventLayout.setBackgroundResource(R.color.kinesis_blue)
            severityText.setText(R.string.idling_events_short)
            severityText.setTextColor(Color.WHITE)

        }
        else{
            // Colouring needs the activity as a context; if it is null, the layout and severity
            // text keep their previous state.
            mActivity?.let {
                val resourceColorId = eventColourResourceFromSeverity(event.severity_level)
                eventLayout.setBackgroundResource(resourceColorId)

                // White text is used only on the high severity colour; every other severity colour
                // gets the accent colour.
                if (resourceColorId == R.color.severity_high) {
                    severityText.setTextColor(Color.WHITE)
                } else {
                    severityText.setTextColor(ContextCompat.getColor(it, R.color.colorAccent))
                }

                severityText.setText(MapService.instance.findTextForSeverity(event.severity_level))
            }
        }
        // set the title and screen name of the page based on the event selected
        when(core.selectedEvent) {
            11 -> {
                addTitle(R.string.idling_events_short)
                 screenName = "DP-Idling-StreetView"

            }
            99 -> {
                addTitle(R.string.cornering)
                screenName = "DP-Cornering-StreetView"
            }
            51 -> {
                addTitle(R.string.accelerating_events_short)
                screenName = "DP-Acceleration-StreetView"
            }
            52 -> {
                addTitle(R.string.braking_events_short)
                screenName = "DP-Breaking-StreetView"
            }
            13 -> {
                addTitle(R.string.speeding_events_short)
                screenName = "DP-Speed-StreetView"
            }
        }
        sendScreenName()
    }

    /**
     * Navigates back from the street view
     */
    override fun closeStreetView() {
        // Closing delegates to the activity's back handling; with no activity attached, nothing
        // happens.
        mActivity?.onBackPressed()
    }

    override fun buildPage() {
        super.buildPage()

        // A blank address hides the header instead of showing an empty line.
        if (core.streetviewAddress.isNotBlank()){
            headerText.text = core.streetviewAddress
            headerText.visibility = View.VISIBLE
        } else {
            headerText.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Helper method to create a new instance of this fragment with the required arguments passed to it.
         *
         * @param index The [Fragments] index identifying this fragment type
         * @return A new instance of [DriverPerformanceStreetViewFragment] with parameters set in its [Bundle]
         */
        fun newInstance(index: Fragments): DriverPerformanceStreetViewFragment {
            val fragment = DriverPerformanceStreetViewFragment()
            val args = Bundle()
            // The fragment ID is set directly on the instance, while the bundle stores only its
            // ordinal, so the arguments carry the index as an int.
            fragment.fragmentID = index
            args.putInt("index", index.ordinal)
            fragment.arguments = args

            return fragment
        }
    }

}
