/*
 * Shows a driver's performance summary: a dial comparing the driver's score with the company
 * score, a total event count and a 31-column graph of daily scores. Each resume starts three
 * requests in a fixed chain: company performance, then a thirty-day daily breakdown, then the
 * driver's event summary for the chosen date range. parseSuccess tells the replies apart by the
 * shared networkCall field, which is set just before each request, and starts the next request
 * from the UI thread. After the last reply, processSummary fills the dial and texts, and
 * process30Days fills the columns that setGraphArea rebuilt.
 */
package com.ixlavio.kinesisdriver.views.fragments.driver_performance

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.animations.AnimatedCircle
import com.ixlavio.kinesisdriver.constants.DateRangeType
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_FORM
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_JSON
import com.ixlavio.kinesisdriver.helpers.getDateFromRange
import com.ixlavio.kinesisdriver.helpers.getDistanceUnitValue
import com.ixlavio.kinesisdriver.helpers.getPostDataString
import com.ixlavio.kinesisdriver.helpers.getPostJSONString
import com.ixlavio.kinesisdriver.helpers.convertToInt
import com.ixlavio.kinesisdriver.helpers.EventScoreToColour
import com.ixlavio.kinesisdriver.helpers.getSingleThreadDispatcher
import com.ixlavio.kinesisdriver.models.dates.DateRange
import com.ixlavio.kinesisdriver.models.driverperformance.EventSummary
import com.ixlavio.kinesisdriver.services.DisplayService
import com.ixlavio.kinesisdriver.views.customViews.GraphColumn
import com.ixlavio.kinesisdriver.views.fragments.base.BaseFragment

import java.io.UnsupportedEncodingException

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DriverPerformanceSummaryFragment : BaseFragment() {

    private lateinit var animatedCircle: AnimatedCircle
    private var companyScore: TextView? = null
    private var companyScoreTitle: TextView? = null
    private var totalEvents: TextView? = null
    private var continueButton: TextView? = null
    lateinit var graphArea: LinearLayout
    private var oldColour = 0
    lateinit var scrollView: HorizontalScrollView

    /**
     * Each summary holds the last parsed reply of its request and stays an empty EventSummary
     * until that reply arrives. A reply that fails to parse is also replaced by an empty
     * EventSummary.
     */
    private var companySummary = EventSummary()
    private var driverSummary = EventSummary()
    private var thirtyDaysSummary = EventSummary()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        screenName = "DP-Summary"

        // The layout is inflated without attaching to the container and is returned as is at the
        // end, whether or not an activity was present.
        val mainScreen = inflater.inflate(R.layout.fragment_driver_performance_summary, container, false) as LinearLayout
        // The view lookups and the dial setup run only while the fragment has an activity. Every
        // lateinit field in this class is assigned inside this block.
        activity?.let { activity ->

            continueButton = mainScreen.findViewById(R.id.continue_to_breakdown)
            companyScore = mainScreen.findViewById(R.id.companyScore)
            totalEvents = mainScreen.findViewById(R.id.total_events)
            companyScoreTitle = mainScreen.findViewById(R.id.company_score_title)
            scrollView = mainScreen.findViewById(R.id.horizontal_scroll_view)

            val circleLayout = mainScreen.findViewById<LinearLayout>(R.id.summary_dial_view)

            animatedCircle = AnimatedCircle(activity.baseContext, 200, 4)
            oldColour = ContextCompat.getColor(activity.baseContext, R.color.white)
            graphArea = mainScreen.findViewById(R.id.performance_graph_view)

            circleLayout?.addView(
                animatedCircle,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // greyColour paints the dial in processSummary when the driver has no score ("-").
            greyColour = ContextCompat.getColor(activity, R.color.strong_grey)

            // The vertical, centred container holds only the header text box and is handed to the
            // activity through addSwipeableView.
            val swipeText = LinearLayout(mActivity)
            swipeText.orientation = LinearLayout.VERTICAL
            swipeText.gravity = Gravity.CENTER

            // The header's text is filled on each resume with the current performance date range.
            headerTextBox = TextView(mActivity)
            headerTextBox?.setTextColor(Color.WHITE)
            headerTextBox?.typeface = Typeface.DEFAULT_BOLD
            headerTextBox?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this.resources.getDimension(R.dimen.header_text_size)
            )

            swipeText.addView(
                headerTextBox!!,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            mActivity?.let {
                it.addSwipeableView(swipeText)
            }

        }


        return mainScreen

    }

    /**
     * Rebuilds the graph from scratch on every resume, so the columns never pile up.
     * arrayOfColumns is cleared together with the views so that indexes in process30Days match the
     * child order.
     */
    private fun setGraphArea(c: Context) {
        graphArea.removeAllViews()
        arrayOfColumns.clear()
        graphArea.measure(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // All 31 columns share this width, which is a sixth of the value DisplayService returns
        // for widthMinus(114).
        val columnSize = (DisplayService.instance.widthMinus(114) / 6)
        // 0..30 is inclusive, so 31 columns are built, indexed 0 to 30 to match the 31 daily
        // breakdown items read in process30Days.
        for (i in 0..30) {
            val graphRow = GraphColumn(c)
            arrayOfColumns.add(graphRow)
            graphArea.addView(graphRow, columnSize, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // The scroll is posted so it runs after layout, when the row has its width. With
        // columnSize 100 px it scrolls to x = 2300, which puts column 23 at the left edge.
        scrollView.post {
            scrollView.scrollTo(columnSize*23, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // The graph is rebuilt before callHistory starts the chain, so process30Days later copies
        // the fresh columns.
        mActivity?.let { act ->
            setGraphArea(act.baseContext)
            oldColour = ContextCompat.getColor(act, R.color.white)
            headerTextBox?.text =
                getDateFromRange(act, core.driverPerformanceDateRange)
            act.open()
            callHistory()
        }
    }

    override fun setNavColour() {
        mActivity?.darkNavigation()
    }

    private var greyColour = -1
    override fun closeIfNeeded() {

    }

    /**
     * First step of the chain: a JSON body holding only the customer. An encoding error is only
     * printed, and the chain then stops because no reply follows.
     */
    private fun callHistory() {
        params.clear()
        params["customer"] = core.customerId
        networkCall = NetworkCalls.Get_Company_Performance
        try {
            val params = getPostJSONString(params)
            PostNetworkRequest(urlConstructor.getCompanyPerformance(), params, MEDIA_TYPE_JSON)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }


    /**
     * The date range comes from core.driverPerformanceDateRange, the same range shown in the
     * header, unlike the fixed range used in callLast30Days.
     */
    private fun callDriverSummary() {

        params.clear()
        params["customer"] = core.customerId
        val dr = core.getDriverType()
        // The parameter name comes from the driver type's key, so the request names the driver the
        // same way core describes it.
        params[dr.key] = dr.id
        params["search_by_type"] = "8"
        params["date_start_utc"] = core.driverPerformanceDateRange.start.apiString
        params["date_end_utc"] = core.driverPerformanceDateRange.end.apiString
        params["distance_unit"] = getDistanceUnitValue()

        networkCall = NetworkCalls.Get_Event_Summary

        try {
            val params = getPostDataString(params)
            PostNetworkRequest(urlConstructor.getEventSummary(), params, MEDIA_TYPE_FORM)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

    }

    /**
     * Requests a thirtydays range with a DAILY breakdown, which fills the 31 graph columns built
     * in setGraphArea.
     */
    private fun callLast30Days() {
        val days = DateRange()
        days.setRange(DateRangeType.thirtydays)
        params.clear()
        params["customer"] = core.customerId
        val dr = core.getDriverType()
        params[dr.key] = dr.id
        params["search_by_type"] = "8"
        params["date_start_utc"] = days.start.apiString
        params["date_end_utc"] = days.end.apiString
        params["distance_unit"] = getDistanceUnitValue()
        params["breakdown_type"] = "DAILY"

        // Get_Last_7 is the tag parseSuccess uses to recognise this thirty-day reply and move on
        // to callDriverSummary.
        networkCall = NetworkCalls.Get_Last_7
        try {
            val params = getPostDataString(params)
            PostNetworkRequest(urlConstructor.getEventSummary(), params, MEDIA_TYPE_FORM)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

    }


    /**
     * Each branch parses its reply, stores it and starts the next step through runOnUiThread. If
     * the activity is gone, the chain stops at that point. The order is company, then Get_Last_7,
     * then Get_Event_Summary, and only the last step leads to processSummary.
     */
    override fun parseSuccess(response: String) {
        super.parseSuccess(response)
        log.LogLongEntry(response)
        if (networkCall == NetworkCalls.Get_Company_Performance) {

            companySummary = try {
                gson.fromJson(response, EventSummary::class.java)
            } catch (ex: Exception) {
                ex.message?.let { log.LogError(it) }
                EventSummary()
            }
            activity?.runOnUiThread {
                callLast30Days()
            }

        } else if (networkCall == NetworkCalls.Get_Last_7) {
            thirtyDaysSummary = try {
                gson.fromJson(response, EventSummary::class.java)
            } catch (ex: Exception) {
                ex.message?.let { log.LogError(it) }
                EventSummary()
            }
            core.currentDriverPerformance = driverSummary
            activity?.runOnUiThread {
                callDriverSummary()
            }

        } else if (networkCall == NetworkCalls.Get_Event_Summary) {
            driverSummary = try {
                gson.fromJson(response, EventSummary::class.java)
            } catch (ex: Exception) {
                ex.message?.let { log.LogError(it) }
                EventSummary()
            }
            // Publishes the freshly parsed driver summary on core, replacing the value set in the
            // Get_Last_7 branch.
            core.currentDriverPerformance = driverSummary

            activity?.runOnUiThread {
                processSummary()
            }
        }


    }

    private fun processSummary() {
        mActivity?.let { m ->

            try {

                // The score is a string, and "-" means the driver has no score for the range.
                val driverScore = driverSummary.average.driverScore

                val myColour = EventScoreToColour(m, driverScore)

                val sectionColour = ContextCompat.getColor(m, R.color.kinesis_grey_on_blue)

                // With no score, the dial is drawn at "0" in grey and the continue button is
                // dimmed. It gets an empty listener, so taps do nothing and any earlier navigate
                // listener is replaced.
                if (driverScore == "-") {
                    animatedCircle.UpdatePercentageCircle(
                        "0",
                        greyColour,
                        driverScore,
                        companySummary.average.driverScore, sectionColour, true
                    )
                    continueButton?.alpha = 0.5f
                    continueButton?.setOnClickListener { }

                } else {
                    // A real score fills the dial to that value in the colour EventScoreToColour
                    // picks, and re-enables navigation to the breakdown screen.
                    animatedCircle.UpdatePercentageCircle(
                        driverScore, myColour, driverScore, companySummary.average.driverScore, sectionColour, true
                    )
                    continueButton?.alpha = 1f
                    continueButton?.setOnClickListener {
                        navigateTo(Fragments.Driver_Performance_Breakdown)
                    }
                }

                companyScore?.text = companySummary.average.driverScore
                totalEvents?.text = driverSummary.firstSummaryList.numberOfEvents

            } catch (e: Exception) {
                e.message?.let { log.LogError(it) }
            }

            process30Days()

        }

    }

    /**
     * Filled only by setGraphArea. Column i shows breakdown item i, with item 0 at the far left.
     */
    var arrayOfColumns = ArrayList<GraphColumn>()

    private fun process30Days() {
        // The loop runs off the main thread so that delay() can space out the animation. Every
        // view change is posted back with runOnUiThread. The loop reads its own copy of the
        // columns, as a resume rebuilds the list meanwhile.
        val columns = ArrayList(arrayOfColumns)
        // Runs on the single-thread dispatcher. The loop can run on after the fragment leaves the
        // screen, but each view update is skipped once mActivity is null.
        GlobalScope.launch(getSingleThreadDispatcher()) {
            // Both lists need at least 31 entries; otherwise the columns stay empty. Columns 0 to
            // 23 are set at once without animation, since they start out of view once the scroll
            // moves column 23 to the left edge.
            if (columns.size > 30 && thirtyDaysSummary.breakdownssList.size > 30) {
                (0..23).forEach { i ->
                    val column = columns[i]
                    val statItem = thirtyDaysSummary.breakdownssList[i]
                    mActivity?.runOnUiThread {
                        column.setValue(convertToInt(statItem.driverScore), statItem.start_date, false)
                    }
                }
                // the last seven columns are animated one after another
                (24..30).forEach { i ->
                    val column = columns[i]
                    val statItem = thirtyDaysSummary.breakdownssList[i]
                    mActivity?.runOnUiThread {
                        column.setValue(convertToInt(statItem.driverScore), statItem.start_date, true)
                    }
                    // Seven animated columns with 100 ms between them spread the animation over
                    // about 700 ms.
                    delay(100)
                }
            }

        }
    }

    companion object {

        /**
         * Stores the index as fragmentID and also passes its ordinal in the "index" argument, so
         * it is kept in the fragment's arguments bundle.
         */
        fun newInstance(index: Fragments): DriverPerformanceSummaryFragment {

            val myFragment = DriverPerformanceSummaryFragment()
            myFragment.fragmentID = index

            val args = Bundle()
            args.putInt("index", index.ordinal)

            myFragment.arguments = args

            return myFragment
        }
    }
}
