/*
 * Shows the driver's mileage as a list of days for the range in core.mileageDateRange, and fetches
 * it from the server only when core has no cached days or trips. The fetch takes two posted
 * requests: callHistory stores the history summary, then parseSuccess queues
 * getIndividualJourneys, and parseIndividualJourneys turns that reply into core.theMileageDays and
 * core.theMileageTrips before rebuilding the adapter. The shared networkCall field, set before
 * each request, is how parseSuccess tells the two replies apart. Marking a whole day personal or
 * business changes its journeys in memory and writes JourneyChanges rows on a background thread,
 * and onPause calls sendPersonalBusinessMileage.
 */
package com.ixlavio.kinesisdriver.views.fragments.mileage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.MileageTypes
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.database.entities.JourneyChanges
import com.ixlavio.kinesisdriver.helpers.singleThreadAsync
import com.ixlavio.kinesisdriver.helpers.getPostDataString
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_FORM
import com.ixlavio.kinesisdriver.helpers.getDateFromRange
import com.ixlavio.kinesisdriver.helpers.distanceUnitValue
import com.ixlavio.kinesisdriver.interfaces.CanClickListItemInterface
import com.ixlavio.kinesisdriver.models.journeyhistorys.History
import com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyDay
import com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyHistory
import com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyTrip
import com.ixlavio.kinesisdriver.views.activities.KinesisDriverActivity
import com.ixlavio.kinesisdriver.views.adapters.SwipeListAllMileageAdapter
import com.ixlavio.kinesisdriver.views.fragments.base.BaseListFragment

import java.io.UnsupportedEncodingException

import kotlin.math.roundToInt

class AllMileageListFragment : BaseListFragment(), CanClickListItemInterface {

	override var belowHeaderHeight = 50

	var resetTheTrips = false

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		val rootView = inflater.inflate(R.layout.fragment_driver_personal_business_selector, container, false)
		screenName = "BP-Summary"
		return rootView
	}
	override fun onResume() {
		super.onResume()

		// Setting shouldExpand before addSwipability means later resumes skip it, so swiping is
		// added only once.
		if (!shouldExpand) {
			shouldExpand = true
			addSwipability()
		}
		if (mActivity != null) {
			headerTextBox?.text = getDateFromRange(mActivity!!, core.mileageDateRange)
		}
		// Both lists must be non-null to reuse the cache. MileageDatePickerFragment.onResume nulls
		// them, so picking a new range forces this reload. Before the fetch they are set to empty
		// lists.
		if (core.theMileageDays != null && core.theMileageTrips != null) {
			updateList()
		} else {
			core.theMileageDays = ArrayList()
			core.theMileageTrips = ArrayList()
			callHistory()
		}
	}

	override fun onPause() {
		super.onPause()
		sendPersonalBusinessMileage()
	}

	override fun ListItemClicked(position: Int) {
		if (listAdapter != null) {
			// Only in-range rows that hold an IndividualJourneyDay open the day screen. Other item
			// types are ignored.
			if (position < listAdapter!!.count) {
				val listItem = listAdapter?.getItem(position)
				if (listItem is IndividualJourneyDay) {
					core.selectedPersonalMileageDay = listItem
					navigateTo(Fragments.Personal_Business_Mileage_Day_Fragment)
				}
			}
		}
	}

	override fun RefreshView() {
		(listAdapter as SwipeListAllMileageAdapter).notifyDataSetChanged()
	}

	/**  Sets all the journeys in a day to be either personal or business */
	override fun SetAllJourneys(position: Int, type: MileageTypes) {
		// Position must point at a day row, or this cast fails.
		val day = listAdapter?.getItem(position) as IndividualJourneyDay
		val theChanges = ArrayList<JourneyChanges>()
		for (thisJourney in day.theJourneys) {
			thisJourney.journeyType = type
			thisJourney.personal_mileage_flag = type == MileageTypes.Personal_Mileage

			// Each journey gets one change, keyed by its start time. The personal flag is true
			// only for Personal_Mileage.
			val change = JourneyChanges(thisJourney.date_start_utc, false, type == MileageTypes.Personal_Mileage, false, false)
			theChanges.add(change)
		}
		// Only the database insert runs off the UI thread. The journeys in memory are already
		// updated, so the list can redraw without waiting for it.
		singleThreadAsync { KinesisDriverActivity.database.journeyDao().insertModels(theChanges) }
	}

	/**
	 * Gets the journey history
	 */
	fun callHistory() {

		core.serviceId
		// params is shared between requests, so clearing it stops keys from the other call leaking
		// in.
		params.clear()
		params["customer"] = core.customerId
		val driverType = core.getDriverType()
		params[driverType.key] = driverType.id
		params["search_by_type"] = "8"
		params["date_start_utc"] = core.mileageDateRange.start.apiString
		params["date_end_utc"] = core.mileageDateRange.end.apiString
		params["distance_unit"] = distanceUnitValue

		// Set before posting, because parseSuccess routes the reply by this value.
		networkCall = NetworkCalls.Get_History
		try {
			val paramsAsPostString = getPostDataString(params)
			PostNetworkRequest(urlConstructor.getJourneyHistory(), paramsAsPostString, MEDIA_TYPE_FORM)
		} catch (e1: UnsupportedEncodingException) {
			e1.printStackTrace()
		}
	}

	/**
	 * Gets the individual journeys
	 */
	fun getIndividualJourneys() {

		core.serviceId
		params.clear()
		params["customer"] = core.customerId
		val driverType = core.getDriverType()
		params[driverType.key] = driverType.id
		params["search_by_type"] = "8"
		params["date_start_utc"] = core.mileageDateRange.start.apiString
		params["date_end_utc"] = core.mileageDateRange.end.apiString
		params["distance_unit"] = distanceUnitValue
		// This routes the reply to parseIndividualJourneys through parseSuccess.
		networkCall = NetworkCalls.Get_Individual_Journeys

		try {
			val paramsAsPostString = getPostDataString(params)
			PostNetworkRequest(urlConstructor.getIndividualJourneys(), paramsAsPostString, MEDIA_TYPE_FORM)
		} catch (e1: UnsupportedEncodingException) {
			e1.printStackTrace()
		}
	}

	/**
	 * Parses the individual journeys into the mileage days and trips
	 */
	fun parseIndividualJourneys(ijh: IndividualJourneyHistory) {
		val theJourneysList = ArrayList<IndividualJourneyTrip>()
		core.theMileageDays = ArrayList()
		for (individualJourneyGroup in ijh.theGroups) {
			for (theDay in individualJourneyGroup.thedays) {
				// Numbering restarts at 1 for each day. For a day with three journeys they get 1,
				// 2 and 3, and only journey 1 carries the day's total distance, start, end and
				// duration.
				var i = 1
				for (ij in theDay.theJourneys) {
					ij.currentJourneyNumber = i
					if (i == 1) {
						ij.totalDistance = theDay.total_distance
						ij.full_day_date_start_utc = theDay.start_of_first_journey
						ij.full_day_date_end_utc = theDay.end_of_last_journey
						// The duration is rounded to a whole number, so 12.5 becomes 13.
						ij.full_day_duration = theDay.total_duration.toDouble().roundToInt()
					}
					theJourneysList.add(ij)
					i++
				}
			}
			// Every group's days are kept, as their trips are.
			core.theMileageDays?.addAll(individualJourneyGroup.thedays)
		}
		// Both lists are reversed together, so days and trips keep the same order as each other.
		core.theMileageDays?.reverse()
		theJourneysList.reverse()
		core.theMileageTrips = theJourneysList


		resetTheTrips = true

		if (mActivity != null) {
			headerTextBox?.text = getDateFromRange(mActivity!!, core.mileageDateRange)
		}
		updateList()
	}

	private fun updateList() {
		showList()
	}

	/*
	 * Shows the list of mileage days
	 */
	private fun showList() {
		// With no activity nothing is drawn. The data stays in core for the next onResume.
		if (mActivity == null) {
			return
		}
		val theMileageDays = core.theMileageDays
		if (theMileageDays != null) {
			// A new adapter is built each time over core's own day list.
			val theAdapter = SwipeListAllMileageAdapter(mActivity!!, theMileageDays, this)
			listAdapter = theAdapter
			theAdapter.notifyDataSetChanged()
			checkFooter()
		}
	}

	override fun parseSuccess(response: String) {
		super.parseSuccess(response)

		if (networkCall == NetworkCalls.Get_History) {
			core.journeyHistory = gson.fromJson(response, History::class.java)
			// If the fragment is detached, activity is null and the second request is never sent.
			activity?.runOnUiThread {
				getIndividualJourneys()
			}

		} else if (networkCall == NetworkCalls.Get_Individual_Journeys) {
			val ijh = gson.fromJson(response, IndividualJourneyHistory::class.java)
			activity?.runOnUiThread { parseIndividualJourneys(ijh) }
		}
	}

	companion object {

		/**
		 * The Fragments value is kept both as fragmentID and as its ordinal under "x".
		 */
		fun newInstance(sectionNumber: Fragments): AllMileageListFragment {
			val fragment = AllMileageListFragment()
			fragment.fragmentID = sectionNumber
			val args = Bundle()
			args.putInt("x", sectionNumber.ordinal)
			fragment.arguments = args
			return fragment
		}
	}
}
