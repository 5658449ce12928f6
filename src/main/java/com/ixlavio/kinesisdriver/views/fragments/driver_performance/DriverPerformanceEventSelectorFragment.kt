/*
 * Shows the breakdown of one driver-performance event type, chosen by core.selectedEvent, as a
 * list of severity rows, and opens the item list for a tapped row. Each onResume requests the
 * breakdown through the base class with currentSummaryToGet set to the selected event.
 * parseSuccess deserializes a Get_Event_Breakdown response with Gson into detailedReport and posts
 * ProcessSummary to the UI thread. ProcessSummary attaches a header with the total event count and
 * binds SelectEventSeverityAdapter. A tap copies the row's items and colours into core before
 * navigating, so the next screen reads them from there.
 */
package com.ixlavio.kinesisdriver.views.fragments.driver_performance

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.helpers.eventNameResourceFromID
import com.ixlavio.kinesisdriver.helpers.getDateFromRange
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReport
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReportEventBreakdowns
import com.ixlavio.kinesisdriver.views.adapters.SelectEventSeverityAdapter
import com.ixlavio.kinesisdriver.views.fragments.base.BaseListFragment

class DriverPerformanceEventSelectorFragment : BaseListFragment() {

    /**
     * Last parsed breakdown; it stays null until a Get_Event_Breakdown response arrives, and until
     * then ProcessSummary does nothing.
     */
    private var detailedReport: DetailedReport? = null
    /**
     * Header row that holds the event-count subtitle; onCreateView creates it only when a context
     * is available, and ProcessSummary reads it, so ProcessSummary must run after onCreateView.
     */
    private lateinit var listHeader: LinearLayout

    var iconImage: ImageView? = null
    private lateinit var listHeaderSubTitle: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_driver_performance_event_selector, container, false) as LinearLayout

        val context: Context? = context
        if (context != null) {
            listHeader = LinearLayout(context)
            listHeader.orientation = LinearLayout.VERTICAL

            listHeaderSubTitle = TextView(context)
            listHeaderSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_16))
            listHeaderSubTitle.setTextColor(ContextCompat.getColor(context,R.color.dp_detail_events_text))
            listHeaderSubTitle.setPadding(0, resources.getDimension(R.dimen.standard_padding).toInt(), 0, resources.getDimension(R.dimen.standard_padding).toInt())
            listHeaderSubTitle.gravity = Gravity.CENTER
            // The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height for the
            // subtitle.
            listHeader.addView(listHeaderSubTitle, -1, -2)

            // ListView header views need AbsListView layout params.
            listHeader.setLayoutParams(AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return view
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // Subtracting header rows makes a tap on the count header negative, so that tap is
        // ignored. getItem below still takes the raw position, because once a header is added the
        // ListView's adapter is the header-aware wrapper, whose indices include the header; with
        // one header, a tap at position 1 gives a corrected position of 0, and getItem(1) returns
        // the first breakdown.
        val correctedPosition: Int = position - l.headerViewsCount
        if (correctedPosition >= 0 && correctedPosition < l.adapter.count) {
            val item = l.adapter.getItem(position)
            (item as? DetailedReportEventBreakdowns)?.let { summary ->
                if (summary.number_of_events != "0" && summary.number_of_events != "-" && summary.number_of_events != "00:00") {
                    // Rows whose count reads "0", "-" or "00:00" are not opened; any other row
                    // hands its items and colours to the next screen through core.
                    core.currentEventList = summary.items
                    core.currentColours = summary.displayColours
                    // 13 is the speeding event
                    if (core.selectedEvent == 13) {
                        navigateTo(Fragments.Driver_Performance_Speed_Item_Selector)
                    } else {
                        navigateTo(Fragments.Driver_Performance_Event_Item_Selector)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so returning from a detail screen reloads the breakdown.
        CallDriverEvents()
        // shouldExpand guards addSwipability, so it is added only the first time a resume sees the
        // flag false.
        if (!shouldExpand) {
            shouldExpand = true
            addSwipability()
        }
        if(mActivity != null) {
            // The title text comes from the string resource mapped to the selected event id.
            AddTitle(resources.getString(eventNameResourceFromID(core.selectedEvent)))

            headerTextBox?.let {
                it.setText(getDateFromRange(mActivity!!, core.driverPerformanceDateRange))
            }

        }

        // The analytics screen name follows the selected event id; any other id leaves screenName
        // unchanged before sendScreenName.
        when (core.selectedEvent) {
            11 -> {
                screenName = "DP-Idling"
            }
            52 -> {
                screenName = "DP-Breaking"
            }
            99 -> {
                screenName = "DP-Cornering"
            }
            51 -> {
                screenName = "DP-Acceleration"
            }
            13 -> {
                screenName = "DP-Speed"
            }
        }
        sendScreenName()
    }

    fun CallDriverEvents() {
        // GetIndividualSummaries is invoked only after currentSummaryToGet holds the selected
        // event id.
        currentSummaryToGet = core.selectedEvent
        GetIndividualSummaries()
    }

    override fun parseSuccess(response: String) {
        super.parseSuccess(response)
        log.LogLongEntry(response)
        // Responses to other network calls are only logged.
        if (networkCall == NetworkCalls.Get_Event_Breakdown) {
            detailedReport = gson.fromJson(response, DetailedReport::class.java)

            // Views must be bound on the UI thread; if the fragment is detached, activity is null
            // and the parsed report is kept but not shown.
            activity?.let{activity ->
                activity.runOnUiThread {
                    ProcessSummary()
                }
            }
        }
    }

    fun ProcessSummary() {
        detailedReport?.let {
            core.distanceToDisplay = it.distance_unit
            if(mActivity != null) {
                val list: ListView = listView

                // ProcessSummary runs on each successful fetch, so the header is added only when
                // the list has none, which avoids stacking duplicates.
                if(list.headerViewsCount == 0) {
                    list.addHeaderView(listHeader)
                }
                val totalEvents = it.data.allEventsCount()
                // In English, a total of 1 selects the singular plural form and a total of 7 the
                // other form; the count is also passed as the format argument.
                listHeaderSubTitle.text = mActivity!!.resources.getQuantityString(R.plurals.number_of_events, totalEvents, totalEvents)
                list.adapter = SelectEventSeverityAdapter(mActivity!!, it.data.eventBreakdowns)
                checkFooter()
            }
        }
    }

    companion object {
        /**
         * Records the fragment id on the instance and stores its ordinal under "index" in the
         * arguments.
         */
        fun newInstance(index: Fragments): DriverPerformanceEventSelectorFragment {
            val fragment = DriverPerformanceEventSelectorFragment()
            val args = Bundle()
            fragment.fragmentID = index
            args.putInt("index", index.ordinal)
            fragment.arguments = args
            return fragment
        }
    }
}
