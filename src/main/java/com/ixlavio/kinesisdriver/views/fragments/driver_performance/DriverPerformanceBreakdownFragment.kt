/*
 * Shows a per-event-type breakdown of the driver's performance for the date range stored in core.
 * Each resume posts an event-summary request. parseSuccess decodes the reply into an EventSummary,
 * stores it in core, then has processSummary build five EventItem rows and the event-count
 * subtitle on the UI thread. refreshView then attaches the header and a new adapter. A row click
 * records the row's type in core.selectedEvent and navigates to the idling selector or the general
 * event selector.
 */
package com.ixlavio.kinesisdriver.views.fragments.driver_performance

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_FORM
import com.ixlavio.kinesisdriver.helpers.getDateFromRange
import com.ixlavio.kinesisdriver.helpers.getDistanceUnitValue
import com.ixlavio.kinesisdriver.helpers.getPostDataString
import com.ixlavio.kinesisdriver.models.driverperformance.EventItem
import com.ixlavio.kinesisdriver.models.driverperformance.EventSummary
import com.ixlavio.kinesisdriver.views.adapters.SelectEventTypeAdapter
import com.ixlavio.kinesisdriver.views.fragments.base.BaseListFragment

import java.io.UnsupportedEncodingException
import java.util.ArrayList

class DriverPerformanceBreakdownFragment : BaseListFragment() {
    private lateinit var listHeader: LinearLayout
    private lateinit var listHeaderSubTitle: TextView
    /**
     * Holds the last parsed summary; a failed parse replaces it with an empty EventSummary rather
     * than keeping the previous one.
     */
    private var driverSummary = EventSummary()
    /**
     * Rebuilt from scratch in processSummary, so rows never pile up across repeated resumes.
     */
    private var driverEventList = ArrayList<EventItem>()

    /**
     * Overridden with an empty body, so no customer check runs for this screen.
     */
    override fun checkCustomerID() {}

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // The list has a header view, so click positions are offset by the header count before
        // indexing the adapter; the range check drops clicks on the header itself (position 0
        // gives -1) and on the footer after the last item.
        val i = position - listView.headerViewsCount
        if (i >= 0 && i < (listAdapter?.count ?: 0)) {
            val item = listAdapter?.getItem(i) as EventItem
            core.selectedEvent = item.type
            // type 11 is the idling event
            if (item.type != 11) {
                navigateTo(Fragments.Driver_Performance_Event_Selector)
            } else {
                navigateTo(Fragments.Driver_Performance_Idling_Item_Selector)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The summary is requested again on every resume, so a range changed in the date picker
        // takes effect on return.
        callDriverSummary()

        // shouldExpand is set before addSwipability, so later resumes skip the call and swiping is
        // added only once.
        if (!shouldExpand) {
            shouldExpand = true
            addSwipability()
        }
        if (mActivity != null && headerTextBox != null) {
            // The header box shows the currently selected date range as text.
            headerTextBox?.text = getDateFromRange(mActivity!!, core.driverPerformanceDateRange)
        }
    }

    private fun callDriverSummary() {
        // Clearing first keeps keys from any earlier request on this fragment out of this one.
        params.clear()
        params["customer"] = core.customerId
        // Both the parameter name and its value come from the selected driver type, so the key
        // sent varies with that selection.
        params[core.getDriverType().key] = core.getDriverType().id
        params["search_by_type"] = "8"
        params["date_start_utc"] = core.driverPerformanceDateRange.start.apiString
        params["date_end_utc"] = core.driverPerformanceDateRange.end.apiString
        params["distance_unit"] = getDistanceUnitValue()

        // Set before posting so parseSuccess can tell that the reply belongs to this request.
        networkCall = NetworkCalls.Get_Event_Summary

        try {
            val postString = getPostDataString(params)
            PostNetworkRequest(urlConstructor.getEventSummary(), postString, MEDIA_TYPE_FORM)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

    }

    private fun refreshView() {
        if (mActivity != null) {
            // addHeaderView on every refresh would stack duplicate headers, so the header is added
            // only when none is present yet.
            if (listView.headerViewsCount == 0) {
                listView.addHeaderView(listHeader)
            }
            // A fresh adapter over the newly built list replaces the old one on each refresh.
            listAdapter = SelectEventTypeAdapter(mActivity!!, driverEventList)
            checkFooter()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        screenName = "DP-Details"

        val layoutInflater = inflater.inflate(R.layout.fragment_driver_performance_breakdown, container, false) as LinearLayout

        driverEventList = ArrayList()

        // The list header is built in code: a bold, all-caps title above a subtitle that
        // processSummary fills with the event count.
        listHeader = LinearLayout(context)

        listHeader.orientation = LinearLayout.VERTICAL

        val header = TextView(context)
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_16))
        context?.let { context ->
            header.setTextColor(ContextCompat.getColor(context, R.color.dp_detail_text))

            header.setPadding(0, resources.getDimension(R.dimen.standard_padding).toInt(), 0, resources.getDimension(R.dimen.standard_padding).toInt())
            header.setText(R.string.detailed_report)
            header.typeface = Typeface.DEFAULT_BOLD
            header.isAllCaps = true
            header.gravity = Gravity.CENTER
            listHeader.addView(header, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            listHeaderSubTitle = TextView(context)
            listHeaderSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_14))
            listHeaderSubTitle.setTextColor(ContextCompat.getColor(context, R.color.dp_detail_events_text))
            listHeaderSubTitle.setPadding(0, resources.getDimension(R.dimen.standard_padding).toInt(), 0, resources.getDimension(R.dimen.standard_padding).toInt())
            listHeaderSubTitle.gravity = Gravity.CENTER
            listHeader.addView(listHeaderSubTitle, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            // AbsListView.LayoutParams are used because this view is placed inside a ListView as a
            // header.
            listHeader.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)

        }

        return layoutInflater
    }

    override fun parseSuccess(response: String) {
        super.parseSuccess(response)
        log.LogLongEntry(response)
        if (networkCall == NetworkCalls.Get_Event_Summary) {
            // Malformed JSON is logged and replaced by an empty EventSummary, so the rows are
            // still built, from default values.
            driverSummary = try {
                gson.fromJson(response, EventSummary::class.java)
            } catch (e: Exception) {
                if (e.message != null) {
                    log.LogError(e.message!!)
                }
                EventSummary()
            }

            // The summary is also stored in core, so it stays available after this fragment is
            // gone.
            core.currentDriverPerformance = driverSummary
            // processSummary changes views, so it is posted to the UI thread. If the fragment is
            // detached, activity is null and nothing is posted.
            activity?.runOnUiThread { processSummary() }
        }
    }

    /**
     * Builds rows in a fixed order: speeding, acceleration, braking, cornering, idling. Each row
     * takes its score from the average and its count from the total, except idling. Idling has a
     * blank score, shows idlingDuration as its events and is the only row with an icon.
     */
    fun processSummary() {
        val driverAverage = driverSummary.average
        val driverTotal = driverSummary.total
        driverEventList = ArrayList()
        val speeding = EventItem()
        speeding.name = R.string.speeding_events_short
        speeding.score = driverAverage.speedingScore
        speeding.events = driverTotal.speeding_events
        speeding.drawable = 0
        // This type code is what onListItemClick copies into core.selectedEvent.
        speeding.type = 13

        val acceleration = EventItem()
        acceleration.name = R.string.accelerating_events_short
        acceleration.score = driverAverage.acceleratingScore
        acceleration.events = driverTotal.acceleration_events
        acceleration.drawable = 0
        acceleration.type = 51

        val braking = EventItem()
        braking.name = R.string.braking_events_short
        braking.score = driverAverage.brakingScore
        braking.events = driverTotal.braking_events
        braking.drawable = 0
        braking.type = 52

        val cornering = EventItem()
        cornering.name = R.string.cornering
        cornering.score = driverAverage.corneringScore
        cornering.events = driverTotal.cornering_events
        cornering.drawable = 0
        cornering.type = 99

        val idling = EventItem()
        idling.name = R.string.idling_events_short
        idling.score = ""
        idling.events = driverTotal.idlingDuration
        idling.drawable = R.drawable.ic_idle_glass
        idling.type = 11

        driverEventList.add(speeding)
        driverEventList.add(acceleration)
        driverEventList.add(braking)
        driverEventList.add(cornering)
        driverEventList.add(idling)
        context?.let { cxt ->
            val events = driverTotal.speeding_events + driverTotal.acceleration_events + driverTotal.braking_events + driverTotal.cornering_events
            listHeaderSubTitle.text = cxt.resources.getQuantityString(R.plurals.number_of_events, events, events)
            listHeaderSubTitle.visibility = View.VISIBLE
        }
        // Runs last so the new adapter is built over the complete five-row list.
        refreshView()
    }

    companion object {
        /**
         * Stores the Fragments value on the instance and its ordinal under "index" in the
         * arguments.
         */
        fun newInstance(index: Fragments): DriverPerformanceBreakdownFragment {
            val frag = DriverPerformanceBreakdownFragment()
            val args = Bundle()
            frag.fragmentID = index
            args.putInt("index", index.ordinal)
            frag.arguments = args
            return frag
        }
    }
}
