/*
 * Shows the journeys of the day held in core.selectedPersonalMileageDay as a swipeable list, with
 * a header giving that day's weekday, date and journey count. Each resume rebuilds the header and
 * list from this shared core state. A list click stores the chosen trip and its position in core,
 * then navigates to the mileage map fragment. SetAllJourneys changes one trip's mileage type in
 * memory and records the change in the journey database on a background thread, and onPause calls
 * sendPersonalBusinessMileage.
 */
package com.ixlavio.kinesisdriver.views.fragments.mileage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.TextView

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.MileageTypes
import com.ixlavio.kinesisdriver.database.entities.JourneyChanges
import com.ixlavio.kinesisdriver.helpers.getDateFromRange
import com.ixlavio.kinesisdriver.helpers.getDayOfWeekFromString
import com.ixlavio.kinesisdriver.helpers.getReadableDateFromString
import com.ixlavio.kinesisdriver.helpers.singleThreadAsync
import com.ixlavio.kinesisdriver.interfaces.CanClickListItemInterface
import com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyTrip
import com.ixlavio.kinesisdriver.views.activities.KinesisDriverActivity
import com.ixlavio.kinesisdriver.views.adapters.SwipeListAllMileageAdapter
import com.ixlavio.kinesisdriver.views.adapters.SwipeListJourneyMileageAdapter
import com.ixlavio.kinesisdriver.views.fragments.base.BaseListFragment

import kotlin.TypeCastException

class SingleDayMileageListFragment : BaseListFragment(), CanClickListItemInterface {


    lateinit var date: TextView
    lateinit var day: TextView
    lateinit var journeys: TextView
    var resetTheTrips = false
    override var belowHeaderHeight = 140

    /**
     * Binds the three header TextViews, which are lateinit and must be set here before onResume
     * writes to them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_driver_personal_business_individual_selector, container, false)
        screenName = "BP-Details"
        day = rootView.findViewById(R.id.dayofweek)
        date = rootView.findViewById(R.id.date)
        journeys = rootView.findViewById(R.id.journeys)
        return rootView
    }

    override fun onResume() {
        super.onResume()

        // Swipe support is added only while shouldExpand is false; setting it to true first keeps
        // later resumes from adding it again.
        if(!shouldExpand) {
            shouldExpand = true
            addSwipability()
        }


        mActivity?.let { headerTextBox?.text = getDateFromRange(it, core.mileageDateRange) }

        // The header is filled only when the day has at least one journey, using the first
        // journey's start time; with zero journeys the views keep whatever text they already had.
        // With 3 journeys, 3 is passed both as the plural quantity and as the format argument.
        val size = core.selectedPersonalMileageDay.theJourneys.size
        if (size > 0) {
            val journey = core.selectedPersonalMileageDay.theJourneys[0]
            day.text = getDayOfWeekFromString(journey.date_start_utc)
            date.text = getReadableDateFromString(journey.date_start_utc)

            mActivity?.let { journeys.text = it.resources.getQuantityString(R.plurals.number_of_journeys, size, size) }

        }
        // The adapter is rebuilt on every resume, so edits made to the core journey list while
        // another screen was showing appear here.
        updateList()
    }
    override fun onPause() {
        super.onPause()
        sendPersonalBusinessMileage()
    }

    /**
     * A null item, or no adapter, ends in a TypeCastException before the cast; otherwise the trip
     * and its list position are both stored in core before navigation.
     */
    override fun ListItemClicked(position: Int) {
        val theItem = if( listAdapter != null) listAdapter?.getItem(position) else null
        if (theItem == null  ) {
            throw TypeCastException("null cannot be cast to non-null type com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyTrip")
        }
        val journey = (theItem) as IndividualJourneyTrip
        core.selectedPBJourney = journey
        core.selectedPBJourneyNumber = position
        navigateTo(Fragments.Mileage_Map_Fragment)
    }

    /**
     * Needs the adapter that showList sets; any other adapter type fails the cast.
     */
    override fun RefreshView() {
        if(listAdapter == null) {
            throw TypeCastException("null cannot be cast to non-null type com.ixlavio.kinesisdriver.views.adapters.SwipeListJourneyMileageAdapter")
        }
        (listAdapter as SwipeListJourneyMileageAdapter ).notifyDataSetChanged()
        checkToExpand()
    }

    /**
     * Changes the trip object inside the adapter's list directly; personal_mileage_flag is true
     * only for Personal_Mileage and false for every other type.
     */
    override fun SetAllJourneys(position: Int, type: MileageTypes) {

        val theItem = if( listAdapter != null) listAdapter?.getItem(position) else null

        if ( theItem == null) {
            throw TypeCastException("null cannot be cast to non-null type com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyTrip")
        }
        var trip = theItem as IndividualJourneyTrip
        trip.journeyType = type
        trip.personal_mileage_flag = type == MileageTypes.Personal_Mileage

        // Persist the changed journey type off the main thread
        singleThreadAsync {
            // The saved record takes the trip's start time and personal flag, with sentJourney and
            // uploadedJourney both false.
            KinesisDriverActivity.database.journeyDao().insertModel(JourneyChanges(
                    trip.date_start_utc,
                    false,
                    type == MileageTypes.Personal_Mileage,
                    sentJourney = false,
                    uploadedJourney = false))
        }

    }

    companion object {

        /**
         * The section's ordinal is saved both in fragmentID and under the "x" argument key.
         */
        fun newInstance(sectionNumber: Fragments): SingleDayMileageListFragment {
            val fragment = SingleDayMileageListFragment()
            fragment.fragmentID = sectionNumber
            val bundle = Bundle()
            bundle.putInt("x", sectionNumber.ordinal)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun updateList() {
        showList()

    }

    /**
     * Does nothing while mActivity is null; otherwise sets a new adapter over the core journey
     * list and then calls checkFooter.
     */
    private fun showList() {
        mActivity?.let {
            val adapter = SwipeListJourneyMileageAdapter(it, core.selectedPersonalMileageDay.theJourneys, this)
            listAdapter = adapter
            (adapter).notifyDataSetChanged()
            checkFooter()
        }
    }


}
