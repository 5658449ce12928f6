/*
 * Lets the user pick the date range for the driver performance screens, reading and writing
 * core.driverPerformanceDateRange, which the breakdown screen also reads. The dates are seeded
 * from that shared range, which defaults to thirty days. A preset goes through SelectDate and a
 * custom range through SelectSpecificDate. Both then return to Driver_Performance via
 * completeNavigation.
 */
package com.ixlavio.kinesisdriver.views.fragments.driver_performance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixlavio.kinesisdriver.constants.DateRangeType
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.views.fragments.base.BaseDatePickerFragment

open class DriverPerformanceDatePickerFragment : BaseDatePickerFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        screenName = "DP-Date-Range"
        return view
    }

    override fun initialiseSelectedDates() {
        val picked = core.driverPerformanceDateRange
        // An unknown range is set to thirty days on the shared object itself, so other screens see
        // the default too.
        if (picked.rangeType == DateRangeType.unknown) {
            picked.setRange(DateRangeType.thirtydays)
        }
        startDateValue = picked.start.apiString
        endDateValue = picked.end.apiString
    }

    override fun SelectDate(dateRange: DateRangeType) {
        // Mutates the shared range in place before navigating, so the next screen's resume reads
        // the new dates.
        core.driverPerformanceDateRange.setRange(dateRange)
        completeNavigation()
    }

    override fun completeNavigation() {
        navigateTo(Fragments.Driver_Performance)
    }

    override fun SelectSpecificDate() {
        val picked = core.driverPerformanceDateRange
        val start = outgoingDateFormat.parse(startDateValue)
        val end = outgoingDateFormat.parse(endDateValue)
        // setCustom is reached only after both strings parse with outgoingDateFormat.
        picked.setCustom(start, end)
        completeNavigation()
    }

    /**
     * Intentionally empty: no selected dates are updated here.
     */
    override fun updateSelectedDates() {

    }

    companion object {
        /**
         * Stores the Fragments value on the instance and its ordinal under "index" in the
         * arguments.
         */
        fun newInstance(index: Fragments): DriverPerformanceDatePickerFragment {
            val frag = DriverPerformanceDatePickerFragment()
            frag.fragmentID = index
            val args = Bundle()
            args.putInt("index", index.ordinal)
            frag.arguments = args
            return frag
        }
    }
}
