package com.ixlavio.kinesisdriver.views.fragments.driver_performance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.ixlavio.kinesis.views.adapters.SelectSpeedSeverityAdapter
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.helpers.getDateFromRange
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReport
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReportEventBreakdowns
import com.ixlavio.kinesisdriver.views.fragments.base.BaseListFragment

/**
 * Lists the breakdowns of the event chosen in core.selectedEvent and opens the excess selector for
 * a tapped row. The list is cleared and fetched again on every resume.
 */
class DriverPerformanceSpeedingSelectorFragment : BaseListFragment() {

    private var detailedReport: DetailedReport? = null
    var iconImage: ImageView? = null

    lateinit var totalEvents: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment

        super.onCreateView(inflater, container, savedInstanceState)

        screenName = "DP-Speed-Limit"

        val v = inflater.inflate(R.layout.fragment_driver_performance_speeding_selector, container, false) as LinearLayout
        totalEvents = v.findViewById<TextView>(R.id.events)

        return v
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        val item = (l.getItemAtPosition(position)) as DetailedReportEventBreakdowns

        // "0", "-" and "00:00" each mean the row has nothing to show, so the tap is ignored and no
        // navigation happens.
        if(!item.number_of_events.equals("0") && !item.number_of_events.equals("-") && !item.number_of_events.equals("00:00"))//Only pass event if count > 0 and has a correct time
        {
            // The next screen reads this row and its colours from core, so both must be set before
            // navigateTo.
            core.currentSpeedBreakdownList = item
            core.currentColours = item.displayColours
            navigateTo(Fragments.Driver_Performance_Speed_Excess_Selector)
        }

    }

    override fun onResume() {
        super.onResume()
        // Clearing the adapter first keeps the previous report off screen until the new response
        // arrives.
        listView.adapter = null//clear it down
        this.let { fragment ->

            if (!shouldExpand) {
                shouldExpand = true
                addSwipability()
            }

            mActivity?.let { activity ->
                headerTextBox?.text =
                    getDateFromRange(
                        activity,
                        core.driverPerformanceDateRange
                    )//Show which dates are loaded
            }
        }

        //use the same fragment but here is where we call the different report depending on icon clicked
        CallDriverEvents()
    }
    fun CallDriverEvents()
    {
        // The fetch depends on which event was selected when the screen resumed, so it picks up a
        // change made on another screen.
        currentSummaryToGet = core.selectedEvent
        GetIndividualSummaries()//This sets the network_call and then passes to parseSuccess
    }

    override fun parseSuccess(response: String) {
        super.parseSuccess(response)
//This is the return area of the Network call
        //Log the long JSON response
        log.LogLongEntry(response)

        // Responses from any other network call are logged and otherwise ignored.
        if(networkCall == NetworkCalls.Get_Event_Breakdown)
        {
            detailedReport = gson.fromJson(response,DetailedReport::class.java)
            // Get the summary information
            getActivity()?.runOnUiThread {
                // The list and text views may only be touched on the UI thread. If the fragment is
                // detached, getActivity() is null and the parsed report is kept but not shown.
                ProcessSummary()
            }
        }

    }

    fun ProcessSummary()
    {
        val report = detailedReport
        if(report != null)
        {
            // Set before the adapter is built so the rows show the unit from this report.
            core.distanceToDisplay = report.distance_unit


            mActivity?.let { activity ->
                totalEvents.text = activity.resources.getQuantityString(
                    R.plurals.number_of_events,
                    report.data.allEventsCount(),
                    report.data.allEventsCount()
                )//We now have the numbers of the summaries so we display this in our textView
                // Built only while mActivity is non-null, which makes the !! below hold at this
                // point.
                listView.adapter = SelectSpeedSeverityAdapter(
                    this@DriverPerformanceSpeedingSelectorFragment.mActivity!!,
                    report.data.eventBreakdowns
                )
            }
        }
    }

    companion object {
        /**
         * Return a new instance of this fragment for the given fragment index.
         */
        fun newInstance(index: Fragments): DriverPerformanceSpeedingSelectorFragment {
            val fragmentFor = DriverPerformanceSpeedingSelectorFragment()
            val args = Bundle()
            // The fragment ID is set directly and also stored as the enum ordinal under "index",
            // so the ordinal can be read back from the arguments.
            fragmentFor.fragmentID = index
            args.putInt("index", index.ordinal)
            fragmentFor.arguments = args
            return fragmentFor
        }
    }
}
