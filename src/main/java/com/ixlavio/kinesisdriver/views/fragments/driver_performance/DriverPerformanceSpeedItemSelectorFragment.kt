/*
 * Keeps the event item selector's resume and click flow unchanged over the same
 * core.currentEventList. It replaces only the layout, uses a fixed speeding title, and uses an
 * adapter whose rows show speeds.
 */
package com.ixlavio.kinesisdriver.views.fragments.driver_performance

import android.app.Activity
import android.os.Bundle
import android.widget.ListAdapter
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.views.adapters.SelectSpeedItemAdapter

/**
 * The speeding events of the chosen severity or speed band, with their speeds.
 */
class DriverPerformanceSpeedItemSelectorFragment : DriverPerformanceEventItemSelectorFragment() {

    override val layout = R.layout.fragment_driver_performance_speed_item_selector

    /**
     * The title is fixed here, rather than looked up from core.selectedEvent as the parent does.
     */
    override fun titleResource() = R.string.speeding_events_short

    override fun itemAdapter(activity: Activity): ListAdapter = SelectSpeedItemAdapter(activity, core.currentEventList)

    companion object {
        // The parent's newInstance builds a parent instance, so this one is needed to create this
        // screen. It also stores the ordinal under "x".
        fun newInstance(sectionNumber: Fragments): DriverPerformanceSpeedItemSelectorFragment {
            val fragment = DriverPerformanceSpeedItemSelectorFragment()
            fragment.fragmentID = sectionNumber
            val args = Bundle()
            args.putInt("x", sectionNumber.ordinal)
            fragment.arguments = args
            return fragment
        }
    }
}
