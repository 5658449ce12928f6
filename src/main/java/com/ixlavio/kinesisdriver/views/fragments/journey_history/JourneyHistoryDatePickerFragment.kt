/*
 * Drives the journey-history date range picker on top of BaseDatePickerFragment. It fills the
 * picker's start and end strings from core.journeyHistoryDateRange. A preset choice or a custom
 * pair of dates is then written back into that range before moving to Journey_Days.
 */
package com.ixlavio.kinesisdriver.views.fragments.journey_history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlavio.kinesisdriver.constants.DateRangeType
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.views.fragments.base.BaseDatePickerFragment

class JourneyHistoryDatePickerFragment : BaseDatePickerFragment() {
    override fun initialiseSelectedDates() {
        var dates = core.journeyHistoryDateRange
        // If the current date range is unknown, default to the last thirty days.
        if(dates.rangeType == DateRangeType.unknown)
            dates.setRange(DateRangeType.thirtydays)
        // Defaulting runs before start and end are read, so an unknown range yields thirty-day
        // strings.
        startDateValue = dates.start.apiString
        endDateValue = dates.end.apiString
    }

    override fun SelectDate(dateRange: DateRangeType) {
        core.journeyHistoryDateRange.setRange(dateRange)
        completeNavigation()
    }

    override fun completeNavigation() {
        navigateTo(Fragments.Journey_Days)
    }

    override fun SelectSpecificDate() {
        // Uses whatever startDateValue and endDateValue hold at this moment, so both must parse
        // with outgoingDateFormat.
        core.journeyHistoryDateRange.setCustom(outgoingDateFormat.parse(startDateValue),outgoingDateFormat.parse(endDateValue))
        completeNavigation()
    }

    companion object {
        fun newInstance(index: Fragments):JourneyHistoryDatePickerFragment {
            val datePicker = JourneyHistoryDatePickerFragment()
            datePicker.fragmentID = index
            var parms = Bundle()
            // Saves the ordinal under "index", so the stored value depends on the declaration
            // order of Fragments.
            parms.putInt("index", index.ordinal)
            datePicker.arguments = parms
            return datePicker
        }
    }

    /**
     * Left empty: in this fragment the range changes only in SelectDate and SelectSpecificDate.
     */
    override fun updateSelectedDates() {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = super.onCreateView(inflater, container, savedInstanceState)
        // screenName is set after the base builds the view, which is returned unchanged.
        screenName = "JH-Date-Range"
        return view
    }
}
