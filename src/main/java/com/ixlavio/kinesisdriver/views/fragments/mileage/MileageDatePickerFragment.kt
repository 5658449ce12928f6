/*
 * Lets the user set core.mileageDateRange, either from a preset range or from custom start and end
 * dates, and then goes back to the all-mileage list. Clearing the cached days and trips on resume
 * makes that list fetch again for the new range.
 */
package com.ixlavio.kinesisdriver.views.fragments.mileage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixlavio.kinesisdriver.constants.DateRangeType
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.views.fragments.base.BaseDatePickerFragment

class MileageDatePickerFragment : BaseDatePickerFragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val rootView = super.onCreateView(inflater, container, savedInstanceState)
		screenName = "BP-Date-Range"

		return rootView
	}

	override fun updateSelectedDates() {

	}

	override fun initialiseSelectedDates() {
		val dateRange = core.mileageDateRange
		// A range that was never set defaults to thirty days, so there are always dates to show.
		if(dateRange.rangeType == DateRangeType.unknown)
			dateRange.setRange(DateRangeType.thirtydays) // set default to initial 30 days.
		startDateValue = dateRange.start.apiString
		endDateValue = dateRange.end.apiString
	}

	override fun SelectDate(dateRange: DateRangeType) {
		core.mileageDateRange.setRange(dateRange)
		completeNavigation()
	}

	override fun completeNavigation() {
		navigateTo(Fragments.Personal_Business_All_Mileage)
	}

	override fun SelectSpecificDate() {
		val rangeForUpdating = core.mileageDateRange
		// Both values must match outgoingDateFormat, because parse throws if they don't.
		val startDate = outgoingDateFormat.parse(startDateValue)
		val endDate = outgoingDateFormat.parse(endDateValue)
		rangeForUpdating.setCustom(startDate, endDate)
		completeNavigation()
	}

	override fun onResume() {
		super.onResume()
		// Nulling both lists makes AllMileageListFragment.onResume call callHistory again.
		core.theMileageDays = null
		core.theMileageTrips = null
	}


	companion object {

		fun newInstance(index: Fragments) = MileageDatePickerFragment().apply {
			fragmentID = index
			arguments = Bundle().apply { putInt("index", index.ordinal) }
		}
	}
}
