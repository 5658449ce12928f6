/*
 * Fills a list from core.currentEventList. On a tap it stores the chosen item in
 * core.currentEvent, then opens the event map unless the item is private. The layout, the title
 * and the row adapter come from three open members. A subclass can therefore keep the same resume
 * and click flow and supply its own rows. Nothing here loads data, so core.currentEventList and
 * core.selectedEvent must already be set by the screen that opens this one.
 */
package com.ixlavio.kinesisdriver.views.fragments.driver_performance

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.ListView
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.helpers.eventNameResourceFromID
import com.ixlavio.kinesisdriver.helpers.getDateFromRange
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReportItem
import com.ixlavio.kinesisdriver.views.adapters.SelectEventItemAdapter
import com.ixlavio.kinesisdriver.views.fragments.base.BaseListFragment

/**
 * Lists the events of the severity chosen on the event selector (core.currentEventList) and opens
 * the map for one tapped. No request is made: the list came with the severities.
 */
open class DriverPerformanceEventItemSelectorFragment : BaseListFragment() {

    /**
     * onCreateView inflates this layout, and onResume reads the title and the adapter. Overriding
     * any of the three changes the screen without touching the flow.
     */
    protected open val layout = R.layout.fragment_driver_performance_event_item_selector

    protected open fun titleResource() = eventNameResourceFromID(core.selectedEvent)

    protected open fun itemAdapter(activity: Activity): ListAdapter = SelectEventItemAdapter(activity, core.currentEventList)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        screenName = "DP-Events"
        return inflater.inflate(layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        if (!shouldExpand) {
            shouldExpand = true
            addSwipability()
        }
        mActivity?.let {
            // The header shows the range chosen on the date picker, read from shared core state
            // rather than from this fragment.
            headerTextBox?.setText(getDateFromRange(it, core.driverPerformanceDateRange))
            AddTitle(resources.getString(titleResource()))
            // The adapter is rebuilt on every resume, so a list changed elsewhere in the meantime
            // is shown fresh.
            listView.adapter = itemAdapter(it)
            checkFooter()
        }
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // The blank footer row has no item.
        val selectedEvent = l.getItemAtPosition(position) as? DetailedReportItem ?: return
        core.currentEvent = selectedEvent
        // A private event is still stored as current, but no map opens and the screen stays where
        // it is.
        if (!selectedEvent.is_private) {
            navigateTo(Fragments.Driver_Performance_Event_Map)
        }
    }

    companion object {
        fun newInstance(sectionNumber: Fragments): DriverPerformanceEventItemSelectorFragment {
            val fragment = DriverPerformanceEventItemSelectorFragment()
            fragment.fragmentID = sectionNumber
            val args = Bundle()
            // The key "x" holds the ordinal of the screen.
            args.putInt("x", sectionNumber.ordinal)
            fragment.arguments = args
            return fragment
        }
    }
}
