/*
 * Lists the speeding breakdown rows already held in core.currentSpeedBreakdownList, without a
 * network request, and opens the speed item list for a tapped row. Each resume clears the adapter,
 * updates the date header and rebinds SelectSpeedExcessAdapter to the current list, so changes
 * made to core elsewhere show on return.
 */
package com.ixlavio.kinesisdriver.views.fragments.driver_performance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import com.ixlavio.kinesis.views.adapters.SelectSpeedExcessAdapter
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.helpers.getDateFromRange
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReportEventBreakdowns
import com.ixlavio.kinesisdriver.views.fragments.base.BaseListFragment

class DriverPerformanceSpeedExcessSelectorFragment : BaseListFragment() {

    /**
     * Snapshot of core.currentSpeedBreakdownList taken on each resume; when it is null, the list
     * is left without an adapter.
     */
    private var currentSpeedList: DetailedReportEventBreakdowns? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        screenName = "DP-Speed-Severity"
        return inflater.inflate(R.layout.fragment_driver_performance_speed_excess_selector, container, false) as LinearLayout
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // As in the event selector, the row's items and colours reach the next screen through
        // core.
        val selectedSpeeding = l.getItemAtPosition(position) as DetailedReportEventBreakdowns
        core.currentEventList = selectedSpeeding.items
        core.currentColours = selectedSpeeding.displayColours
        navigateTo(Fragments.Driver_Performance_Speed_Item_Selector)
    }

    override fun onResume() {
        super.onResume()
        val listView: ListView = listView
        // Clearing first means a null speed list shows an empty list rather than the previous
        // rows.
        listView.adapter = null

        // shouldExpand makes addSwipability run only on the first resume that finds it false.
        if (!shouldExpand) {
            shouldExpand = true
            addSwipability()
        }

        mActivity?.let {
            headerTextBox?.let {
                it.setText(getDateFromRange(mActivity!!, core.driverPerformanceDateRange))
            }
        }

        showSpeedingEvents()
    }

    private fun showSpeedingEvents() {
        currentSpeedList = core.currentSpeedBreakdownList
        processSummary()
    }

    private fun processSummary() {
        currentSpeedList?.let { speedList ->
            if(mActivity != null) {
                val listView: ListView = listView
                // Binding needs an attached activity; without one, the cleared list stays empty.
                listView.adapter = SelectSpeedExcessAdapter(mActivity!!, speedList.eventBreakdowns)
            }
        }
    }

    companion object {
        /**
         * Records the fragment id and stores its ordinal under "index" in the arguments.
         */
        fun newInstance(index: Fragments): DriverPerformanceSpeedExcessSelectorFragment {
            val fragment = DriverPerformanceSpeedExcessSelectorFragment()
            val args = Bundle()
            fragment.fragmentID = index
            args.putInt("index", index.ordinal)
            fragment.arguments = args
            return fragment
        }
    }
}
