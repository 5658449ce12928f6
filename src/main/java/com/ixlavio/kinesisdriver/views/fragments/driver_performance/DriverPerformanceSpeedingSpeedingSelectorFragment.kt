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
 * Same behaviour as DriverPerformanceSpeedingSelectorFragment, except that no screen name is set
 * in onCreateView.
 */
class DriverPerformanceSpeedingSpeedingSelectorFragment : BaseListFragment() {

    private var detailedReport: DetailedReport? = null
    var iconImage: ImageView? = null

    lateinit var totalEvents: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val v = inflater.inflate(R.layout.fragment_driver_performance_speeding_selector, container, false) as LinearLayout
        totalEvents = v.findViewById<TextView>(R.id.events)

        return v
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        val item = (l.getItemAtPosition(position)) as DetailedReportEventBreakdowns

        // A tap is ignored when the count is "0", "-" or "00:00", because such a row has no events
        // or no valid time to break down.
        if(!item.number_of_events.equals("0") && !item.number_of_events.equals("-") && !item.number_of_events.equals("00:00"))//Only pass event if count > 0 and has a correct time
        {
            // The excess selector reads the row and its colours from core, so both are assigned
            // before navigating.
            core.currentSpeedBreakdownList = item
            core.currentColours = item.displayColours
            navigateTo(Fragments.Driver_Performance_Speed_Excess_Selector)
        }

    }

    override fun onResume() {
        super.onResume()
        // The old list is removed straight away so the previous report is not shown while the new
        // request is pending.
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
        // The request always uses the event selected at resume time.
        currentSummaryToGet = core.selectedEvent
        GetIndividualSummaries()//This sets the network_call and then passes to parseSuccess
    }

    override fun parseSuccess(response: String) {
        super.parseSuccess(response)
//This is the return area of the Network call
        //Log the long JSON response
        log.LogLongEntry(response)

        // Only Get_Event_Breakdown responses are parsed. Every response is logged first.
        if(networkCall == NetworkCalls.Get_Event_Breakdown)
        {
            detailedReport = gson.fromJson(response,DetailedReport::class.java)
            // Get the summary information
            getActivity()?.runOnUiThread {
                // Runs on the UI thread because it updates views. Nothing is shown if the activity
                // is gone.
                ProcessSummary()
            }
        }

    }

    fun ProcessSummary()
    {
        val report = detailedReport
        if(report != null)
        {
            // The distance unit is stored before the adapter is created so rows use this report's
            // unit.
            core.distanceToDisplay = report.distance_unit


            mActivity?.let { activity ->
                totalEvents.text = activity.resources.getQuantityString(
                    R.plurals.number_of_events,
                    report.data.allEventsCount(),
                    report.data.allEventsCount()
                )//We now have the numbers of the summaries so we display this in our textView
                // Created only while mActivity is non-null, which justifies the !! inside.
                listView.adapter = SelectSpeedSeverityAdapter(
                    this@DriverPerformanceSpeedingSpeedingSelectorFragment.mActivity!!,
                    report.data.eventBreakdowns
                )
            }
        }
    }

    companion object {
        /**
         * Return a new instance of this fragment for the given fragment index.
         */
        fun newInstance(index: Fragments): DriverPerformanceSpeedingSpeedingSelectorFragment {
            val fragmentFor = DriverPerformanceSpeedingSpeedingSelectorFragment()
            val args = Bundle()
            // The ID is set on the fragment and the ordinal is also kept in the arguments under
            // "index".
            fragmentFor.fragmentID = index
            args.putInt("index", index.ordinal)
            fragmentFor.arguments = args
            return fragmentFor
        }
    }
}
