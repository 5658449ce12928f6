/*
 * Reuses the driver performance date picker, changing only the analytics screen name and the
 * screen it opens once a range is chosen.
 */
package com.ixlavio.kinesisdriver.views.fragments.driver_performance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlavio.kinesisdriver.constants.Fragments

/**
 * The date range of the speeding summary that Atom customers see in place of driver performance.
 */
class DriverPerformanceSpeedingDatePickerFragment : DriverPerformanceDatePickerFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The parent builds the view first. screenName is set after that call, so it replaces any
        // name the parent set.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        screenName = "DP-Speeding-Date-Range"
        return view
    }

    override fun completeNavigation() {
        // Sends the chosen range on to the speeding summary.
        navigateTo(Fragments.Driver_Performance_Speeding)
    }

    companion object {
        fun newInstance(index: Fragments): DriverPerformanceSpeedingDatePickerFragment {
            val frag = DriverPerformanceSpeedingDatePickerFragment()
            frag.fragmentID = index
            val args = Bundle()
            // Unlike the event selectors, this screen stores its ordinal under "index".
            args.putInt("index", index.ordinal)
            frag.arguments = args
            return frag
        }
    }
}
