/*
 * Lists the trips of the day held in core.currentDayJourneys and opens a chosen trip on the
 * journey map screen. onResume loads that day, sorts its trips newest first, fills the header
 * labels and calls updateList, which restyles the two toggle buttons and swaps in a detail adapter
 * or a map adapter. A tapped trip, or a segment built in SelectWithDates, is handed over by
 * storing it in MapService.instance.theTripToShow before navigating to Fragments.Journey_Map. The
 * views bound in onCreateView must exist before onResume and the click handlers use them.
 */
package com.ixlavio.kinesisdriver.views.fragments.journey_history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Constants
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.helpers.formattedHoursMinsFromSeconds
import com.ixlavio.kinesisdriver.helpers.apiDateFormat
import com.ixlavio.kinesisdriver.helpers.getDayOfWeekFromString
import com.ixlavio.kinesisdriver.helpers.getReadableDateFromString
import com.ixlavio.kinesisdriver.interfaces.JourneyHistorySelectionInterface
import com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyDay
import com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyTrip
import com.ixlavio.kinesisdriver.services.MapService
import com.ixlavio.kinesisdriver.views.activities.KinesisDriverActivity
import com.ixlavio.kinesisdriver.views.adapters.SelectJourneyAdapter
import com.ixlavio.kinesisdriver.views.adapters.SelectJourneyMapAdapter
import com.ixlavio.kinesisdriver.views.fragments.base.BaseListFragment

class JourneyHistoryFragment : BaseListFragment(), JourneyHistorySelectionInterface {

    lateinit var selector: LinearLayout
    lateinit var mapsOn: TextView
    lateinit var mapsOff: TextView
    lateinit var date: TextView
    lateinit var day: TextView
    lateinit var totalDriveTime: TextView
    lateinit var totalDistance: TextView
    private var startLocation: TextView? = null
    private var endLocation: TextView? = null
    private var journeyTime: TextView? = null
    private var theDate: TextView? = null
    private var distance: TextView? = null
    private var journeyHeaders: LinearLayout? = null

    /**
     * Chooses the map adapter when true; onResume sets it back to false each time.
     */
    private var showMapView = false
    private var onHeight = 0
    private var offHeight = 0
    var resetTheTrips = false
    /**
     * After onResume this is the same list object as currentDay.theJourneys, so the in-place sort
     * and reverse reorder the day's own list too.
     */
    var theTrips:ArrayList<IndividualJourneyTrip> = arrayListOf()
    var currentDay = IndividualJourneyDay()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val v = inflater.inflate(R.layout.fragment_journey_selector, container, false)
        day = v.findViewById(R.id.dayofweek)
        date = v.findViewById(R.id.date)
        mapsOn = v.findViewById(R.id.select_journey_maps_on)
        // Each toggle sets the mode first, because updateList reads showMapView to choose the
        // screen name, button styles and adapter.
        mapsOn.setOnClickListener {
            showMapView = true
            updateList()
        }
        mapsOff = v.findViewById(R.id.select_journey_maps_off)
        mapsOff.setOnClickListener {
            showMapView = false
            updateList()
        }
        if(v != null){
            totalDistance = v.findViewById(R.id.total_distance)
            totalDriveTime = v.findViewById(R.id.total_drive_time)
        }
        return v
    }

    /**
     * Private trips and trips whose distance string is one of "0.00", "00.00", "0.0" or "00.0" do
     * not open the map and clear theTripToShow; "0.01" opens it, but "0" or "0.000" would also
     * open it because only these four spellings are checked.
     */
    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        val trip = listAdapter?.getItem(position) as IndividualJourneyTrip
        if(!trip.is_private && trip.distance != "0.00" && trip.distance != "00.00" && trip.distance != "0.0" && trip.distance != "00.0") {
            MapService.instance.theTripToShow = trip
            showMap()
        }else{
            MapService.instance.theTripToShow = null
        }
    }

    private fun showMap() {
        navigateTo(Fragments.Journey_Map)
    }

    /**
     * Steps run in this order: report the screen name for the mode, restyle the toggle, then
     * rebuild the list.
     */
    private fun updateList(){
        if(showMapView)
            sendScreenName("JH-Quick-View")
        else
            sendScreenName("JH-Details")
        sortButtons()
        showList()
    }
    /**
     * The active half gets segmentedOnText and its "on" drawable, and the other half gets the
     * "off" text colour and drawable.
     */
    fun sortButtons(){
        if(!showMapView){
            mapsOff.setTextColor(segmentedOnText)
            mapsOff.setBackgroundResource(R.drawable.segmentedonbgl)
            mapsOn.setTextColor(segmentedOffText)
            mapsOn.setBackgroundResource(R.drawable.segmentedoffbgr)
        }else{
            mapsOff.setTextColor(segmentedOffText)
            mapsOff.setBackgroundResource(R.drawable.segmentedoffbgl)
            mapsOn.setTextColor(segmentedOnText)
            mapsOn.setBackgroundResource(R.drawable.segmentedonbgr)
        }
    }

    /**
     * Does nothing when mActivity is null; each call builds a new adapter rather than updating the
     * old one.
     */
    private fun showList() {
        val activity: KinesisDriverActivity? = mActivity
        if(activity != null) {
            if (showMapView) {
                journeyHeaders?.visibility = View.GONE
                // A fresh list, so hiding zero-distance trips leaves theTrips untouched; private
                // trips are kept here even though a tap on them won't open the map.
                val trips:ArrayList<IndividualJourneyTrip> = arrayListOf()
                theTrips.let {
                    for(trip in it){
                        if(trip.distance != "0.00" && trip.distance != "00.00" && trip.distance != "0.0" && trip.distance != "00.0")
                            trips.add(trip)
                    }
                }
                val adapter = SelectJourneyMapAdapter(activity, trips, this)
                listAdapter = adapter
                adapter.notifyDataSetChanged()
            } else {
                journeyHeaders?.visibility = View.GONE
                val adapter = SelectJourneyAdapter(activity, theTrips, this)
                listAdapter = adapter
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sets shouldExpand before calling addSwipability so later resumes skip it while the flag
        // stays true.
        if(!shouldExpand) {
            shouldExpand = true
            addSwipability()
        }
        headerTextBox?.text = " "
        currentDay = core.currentDayJourneys
        showMapView = false
        // Trips are sorted ascending by date_start_utc and then reversed, giving the newest first.
        theTrips = currentDay.theJourneys
        // Newest trip first
        theTrips.sortBy {it.date_start_utc}
        theTrips.reverse()
        day.text = getDayOfWeekFromString(currentDay.date, "dd MM yyyy HH:mm:ss")
        date.text = getReadableDateFromString(currentDay.date, "dd MM yyyy HH:mm:ss")
        totalDriveTime.text = formattedHoursMinsFromSeconds(currentDay.total_duration)
        // Total distance is rounded to two decimals in the default locale, so 12.345 shows as
        // "12.35", then joined with the miles string through two_variable_strings.
        totalDistance.text = context?.getString(R.string.two_variable_strings, String.format("%.2f", currentDay.total_distance), context?.getString(R.string.miles))
        updateList()
    }

    /**
     * Measures both buttons and gives the shorter one the taller one's height at its own measured
     * width; equal heights leave both unchanged.
     */
    private fun measureSelector() {
        mapsOff.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        offHeight = mapsOff.measuredHeight
        mapsOn.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        onHeight = mapsOn.measuredHeight
        if(offHeight > onHeight)
            mapsOn.layoutParams = ViewGroup.LayoutParams(mapsOn.measuredWidth, offHeight)
        else if(onHeight > offHeight)
            mapsOff.layoutParams = ViewGroup.LayoutParams(mapsOff.measuredWidth, onHeight)
    }

    companion object {
        /**
         * Stores the enum on fragmentID and its ordinal under "index" in the arguments bundle.
         */
        fun newInstance(index: Fragments): JourneyHistoryFragment {
            val f = JourneyHistoryFragment()
            val args = Bundle()
            f.fragmentID = index
            args.putInt("index", index.ordinal)
            f.arguments = args
            return f
        }
    }

    override fun SelectWithDates(start:String,  end:String, duration: Int, distance: String){
        // Splits seconds into whole hours and remaining minutes; 3725 gives hours 1, padded below
        // to "01", and minutes from the leftover 125 seconds divided by
        // Constants.SECONDS_PER_MINUTE.
        var hours = duration  / 3600
        var mins = (duration - (hours * 3600))  / Constants.SECONDS_PER_MINUTE

        var shours:String = hours.toString()
        var smins:String = mins.toString()
        // Only single-digit values get a leading zero, so 100 or more hours print in full.
        if(shours.length == 1)
            shours = "0" + hours
        if(smins.length == 1)
            smins = "0" + mins

        val newSegment = IndividualJourneyTrip()
        // Each time is parsed with the pattern "dd MM yyyy HH:mm:ss" and rewritten twice: in
        // apiDateFormat for the utc fields and in the default readable form for display.
        newSegment.date_start_utc = getReadableDateFromString(start, "dd MM yyyy HH:mm:ss", apiDateFormat)
        newSegment.date_end_utc = getReadableDateFromString(end, "dd MM yyyy HH:mm:ss", apiDateFormat)
        newSegment.display_start_time = getReadableDateFromString(start, "dd MM yyyy HH:mm:ss")
        newSegment.display_end_time = getReadableDateFromString(end, "dd MM yyyy HH:mm:ss")
        newSegment.duration = shours + ":" + smins
        newSegment.distance = distance
        // Addresses come from the day-level start and end held on core, not from this segment.
        newSegment.start_address = core.dayStartAddress
        newSegment.end_address = core.dayEndAddress
        // Same handoff as a list tap: the map screen reads the trip from MapService.
        MapService.instance.theTripToShow = newSegment
        navigateTo(Fragments.Journey_Map)
    }
}
