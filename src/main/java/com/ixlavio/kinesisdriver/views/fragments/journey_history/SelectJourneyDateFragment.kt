/*
 * Loads and lists a driver's journey history for the date range kept in core. onResume calls
 * callHistory, which posts a Get_History request. When that succeeds, parseSuccess stores the
 * summary in core and calls getIndividualJourneys on the UI thread. That method shows the totals
 * and posts a second request for the individual journeys. parseIndividualJourneys then numbers
 * each day's trips and fills the list with the days, and tapping a day that has journeys hands
 * them to core and opens Journey_History. The shared networkCall field decides how each response
 * is parsed, so only one request should be pending at a time.
 */
package com.ixlavio.kinesisdriver.views.fragments.journey_history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.ixlavio.kinesis.views.adapters.SelectJourneyDateAdapter
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.helpers.distanceUnitValue
import com.ixlavio.kinesisdriver.helpers.formattedLargeHoursMinsFrom
import com.ixlavio.kinesisdriver.helpers.getDateFromRange
import com.ixlavio.kinesisdriver.helpers.getDistanceUnit
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_FORM
import com.ixlavio.kinesisdriver.helpers.getPostDataString
import com.ixlavio.kinesisdriver.models.journeyhistorys.History
import com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyDay
import com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyHistory
import com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyTrip
import com.ixlavio.kinesisdriver.views.fragments.base.BaseListFragment
import java.io.UnsupportedEncodingException
import kotlin.math.roundToInt

class SelectJourneyDateFragment : BaseListFragment() {

    lateinit var totalDistance: TextView
    lateinit var totalDriveTime: TextView
    /**
     * Replaced on each parse by a flat list of every trip in every day, reversed from response
     * order.
     */
    var theTrips: ArrayList<IndividualJourneyTrip> = ArrayList()
    var theDays: ArrayList<IndividualJourneyDay> = ArrayList()
    var resetTheTrips: Boolean = false

    /**
     * Overriding without calling super means the base class's customer check does not run for this
     * screen.
     */
    override fun checkCustomerID() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base view this call returns is discarded; the layout inflated below is what the
        // fragment shows.
        super.onCreateView(inflater, container, savedInstanceState)
        screenName = "JH-Summary"
        val rootView = inflater.inflate(R.layout.fragment_journey_date_selector, container, false)
        rootView?.apply {
            totalDistance = findViewById(R.id.total_distance)
            totalDriveTime = findViewById(R.id.total_drive_time)
        }
        return rootView
    }


    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // The list adapter must already be set and hold IndividualJourneyDay items, so a tap
        // before showList has run would fail this cast.
        val day = listAdapter?.getItem(position) as IndividualJourneyDay

        // Taps on days with no journeys do nothing.
        if (day.theJourneys.isNotEmpty()) {
            core.currentTrips = day.theJourneys
            core.currentDayJourneys = day
            navigateTo(Fragments.Journey_History)
        }
    }

    override fun onResume() {
        super.onResume()
        // Swipability is added once, while shouldExpand is false; later resumes skip it but still
        // reload the history.
        if (!shouldExpand) {
            shouldExpand = true
            addSwipability()
        }

        callHistory()
    }

    companion object {

        fun newInstance(sectionNumber: Fragments): SelectJourneyDateFragment {
            val fragment = SelectJourneyDateFragment()
            fragment.fragmentID = sectionNumber
            val args = Bundle()
            // The ordinal of the section is stored under the key "x".
            args.putInt("x", sectionNumber.ordinal)
            fragment.arguments = args
            return fragment
        }
    }

    fun callHistory() {
        // params is a shared map, so it is cleared first to keep keys from an earlier request out
        // of this one.
        params.clear()
        params["customer"] = core.customerId
        val driverType = core.getDriverType()
        // The key name comes from the driver type, so the form field differs between driver types.
        params[driverType.key] = driverType.id
        params["search_by_type"] = "8"
        params["date_start_utc"] = core.journeyHistoryDateRange.start.apiString
        params["date_end_utc"] = core.journeyHistoryDateRange.end.apiString
        params["distance_unit"] = distanceUnitValue
        // This must be set before the request is sent, because parseSuccess reads it to pick how
        // to parse the response.
        networkCall = NetworkCalls.Get_History
        try {
            PostNetworkRequest(urlConstructor.getJourneyHistory(), getPostDataString(params), MEDIA_TYPE_FORM)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    fun getIndividualJourneys() {
        // The totals come from core.journeyHistory, so they show the Get_History result that
        // arrived just before this call. The distance is shown in the unit that
        // distanceUnitValue asked for.
        totalDriveTime.text = formattedLargeHoursMinsFrom(core.journeyHistory.hTotal.duration)
        totalDistance.text = context?.let { it.getString(R.string.two_variable_strings, core.journeyHistory.hTotal.distance, getDistanceUnit(it)) }

        // The body is the same as in callHistory; only networkCall and the URL differ.
        params.clear()
        params["customer"] = core.customerId
        val driverType = core.getDriverType()
        params[driverType.key] = driverType.id
        params["search_by_type"] = "8"
        params["date_start_utc"] = core.journeyHistoryDateRange.start.apiString
        params["date_end_utc"] = core.journeyHistoryDateRange.end.apiString
        params["distance_unit"] = distanceUnitValue
        networkCall = NetworkCalls.Get_Individual_Journeys
        try {
            PostNetworkRequest(urlConstructor.getIndividualJourneys(), getPostDataString(params), MEDIA_TYPE_FORM)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    fun parseIndividualJourneys(ijh: IndividualJourneyHistory) {
        // Collects the trips of all groups and days in response order.
        val pay_basis_filter = ArrayList<IndividualJourneyTrip>()
        theDays = ArrayList()
        ijh.theGroups.forEach { group ->
            group.thedays.forEach { day ->
                var endAddress = ""
                // Trips are numbered from 1 within each day. For a day with 3 trips, they get 1, 2
                // and 3, and only trip 1 receives the day-wide totals.
                var tripCount = 1
                day.theJourneys.forEach { trip ->
                    trip.currentJourneyNumber = tripCount
                    if (tripCount == 1) {
                        trip.totalDistance = day.total_distance
                        trip.full_day_date_start_utc = day.start_of_first_journey
                        trip.full_day_date_end_utc = day.end_of_last_journey
                        // The duration is rounded to a whole number, with halves going up, so 89.5
                        // becomes 90.
                        trip.full_day_duration = day.total_duration.toDouble().roundToInt()
                    }
                    // Once the loop ends, this holds the end address of the day's last trip.
                    endAddress = trip.end_address
                    pay_basis_filter.add(trip)
                    tripCount++
                }

                // The guard skips days with no trips, where index 0 does not exist.
                if(day.theJourneys.size >= 1){
                    day.theJourneys[0].full_day_address_end = endAddress
                }

            }
            // Every group's days are listed, as their trips go into pay_basis_filter.
            theDays.addAll(group.thedays)
        }
        // The days and the flat trip list are both reversed, so they come out in the opposite of
        // the order the response listed them.
        theDays.reverse()
        pay_basis_filter.reverse()
        theTrips = pay_basis_filter
        this.resetTheTrips = true
        mActivity?.apply {
            // The header shows the date range that both requests used.
            headerTextBox?.text = getDateFromRange(this, core.journeyHistoryDateRange)
        }
        updateList()
    }

    private fun updateList() {
        showList()
    }

    private fun showList() {
        mActivity?.let {
            // A new adapter is built over theDays on each refresh.
            val listAdapter = SelectJourneyDateAdapter(it, theDays)
            setListAdapter(listAdapter)
            listAdapter.notifyDataSetChanged()
        }
    }

    //Server Parsing

    override fun parseSuccess(response: String) {
        super.parseSuccess(response)

        // The branch uses the value of networkCall when the response arrives, so the second
        // request sets it to Get_Individual_Journeys before its own reply comes back.
        when (networkCall) {
            NetworkCalls.Get_History -> {
                core.journeyHistory = gson.fromJson(response, History::class.java)
                // getIndividualJourneys writes to TextViews, so it is posted to the UI thread; if
                // the activity is gone, the second request is never made.
                activity?.runOnUiThread {
                    getIndividualJourneys()
                }
            }
            NetworkCalls.Get_Individual_Journeys -> {
                // The JSON is parsed on the calling thread, and only the view updates run on the
                // UI thread.
                val iJH = gson.fromJson(response, IndividualJourneyHistory::class.java)
                activity?.runOnUiThread {
                    parseIndividualJourneys(iJH)
                }
            }
            else -> {}
        }
    }
}
