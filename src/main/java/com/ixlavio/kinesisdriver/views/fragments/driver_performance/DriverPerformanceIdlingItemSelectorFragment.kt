/*
 * Lists the individual idling events of the selected event type and opens a map for a tapped
 * event. On resume, while attached to an activity, it fills the date header and requests the
 * breakdown through the base class. parseSuccess parses a Get_Event_Breakdown response into
 * detailedReport and posts processSummary to the UI thread. processSummary publishes the items to
 * core.currentEventList and binds the adapter to that same list. A tap stores the chosen item in
 * core.currentEvent for the map screen.
 */
package com.ixlavio.kinesisdriver.views.fragments.driver_performance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.helpers.getDateFromRange
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReport
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReportItem
import com.ixlavio.kinesisdriver.services.DisplayService
import com.ixlavio.kinesisdriver.views.adapters.SelectIdlingItemAdapter
import com.ixlavio.kinesisdriver.views.fragments.base.BaseListFragment

class DriverPerformanceIdlingItemSelectorFragment : BaseListFragment() {
    private var detailedReport: DetailedReport? = null

    /**
     * Assigned only in extraViews; reading it before that throws.
     */
    lateinit var iconView: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        screenName = "DP-Idling-Events"
        return inflater.inflate(R.layout.fragment_driver_performance_idling_item_selector, container, false)
    }

    override fun onResume() {
        super.onResume()
        if (!shouldExpand) {
            shouldExpand = true
            addSwipability()
        }
        // The fetch and the header update are skipped when no activity is attached.
        mActivity?.let {
            currentSummaryToGet = core.selectedEvent

            headerTextBox?.let {
                it.setText(getDateFromRange(mActivity!!, core.driverPerformanceDateRange))
            }
            GetIndividualSummaries()
        }
    }

    override fun parseSuccess(response: String) {
        super.parseSuccess(response)
        log.LogLongEntry(response)
        if (networkCall == NetworkCalls.Get_Event_Breakdown) {
            detailedReport = gson.fromJson(response, DetailedReport::class.java)
            activity?.let{activity ->
                activity.runOnUiThread {
                    processSummary()
                }
            }
        }
    }

    override fun extraViews(): View {
        // Builds an icon strip with the idling drawable, sized through DisplayService.scaleIt;
        // context!! throws if the fragment is not attached.
        val linearLayout = LinearLayout(context!!)
        linearLayout.orientation = LinearLayout.HORIZONTAL

        iconView = ImageView(context!!)
        iconView.setImageResource(R.drawable.ic_idling)
        linearLayout.addView(iconView, DisplayService.instance.scaleIt(51), DisplayService.instance.scaleIt(70))
        return linearLayout
    }

    private fun processSummary() {
        detailedReport?.let {

            core.distanceToDisplay = it.distance_unit
            // core.currentEventList is shared with other screens, and the adapter below is given
            // that same list.
            core.currentEventList = it.data.items

            if(mActivity != null) {
                listView.adapter = SelectIdlingItemAdapter(
                    mActivity!!,
                    core.currentEventList
                )
            }
        }
    }

    override fun onListItemClick(l : ListView, v : View, position : Int, id : Long) {
        // getItemAtPosition accounts for header rows, so position is used as is.
        val selectedIdlingEvent = l.getItemAtPosition(position) as DetailedReportItem
        // The selection is stored even for private events, but only non-private ones open the map.
        core.currentEvent = selectedIdlingEvent
        if (!selectedIdlingEvent.is_private) {
            navigateTo(Fragments.Driver_Performance_Event_Map)
        }
    }

    companion object {
        fun newInstance(sectionNumber: Fragments): DriverPerformanceIdlingItemSelectorFragment {
            val fragment = DriverPerformanceIdlingItemSelectorFragment()
            fragment.fragmentID = sectionNumber
            val args = Bundle()
            // Stores the ordinal under the key "x", unlike the "index" key used by the other two
            // selectors here.
            args.putInt("x", sectionNumber.ordinal)
            fragment.arguments = args
            return fragment
        }
    }
}
