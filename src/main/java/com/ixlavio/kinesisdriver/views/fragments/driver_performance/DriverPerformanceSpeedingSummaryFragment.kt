/*
 * Shows a driver's speeding score against the company score on an animated dial, and below it a
 * scrollable graph of 31 daily scores. On each resume the graph columns are rebuilt and three
 * requests run strictly one after another: company performance, then a thirty-day daily breakdown,
 * then the driver's event summary for the selected date range. Each reply arrives in parseSuccess,
 * which reads the shared networkCall field to tell which request answered and starts the next one
 * on the UI thread. Because of this, params and networkCall are only reused after the previous
 * reply is handled. The last reply fills the dial and the continue button, then fills the graph.
 */
package com.ixlavio.kinesisdriver.views.fragments.driver_performance

import android.content.Context
import android.graphics.Color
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
import com.ixlavio.kinesisdriver.helpers.EventScoreToColour
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_FORM
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_JSON
import com.ixlavio.kinesisdriver.helpers.convertToInt
import com.ixlavio.kinesisdriver.helpers.distanceUnitValue
import com.ixlavio.kinesisdriver.helpers.getDateFromRange
import com.ixlavio.kinesisdriver.helpers.getPostDataString
import com.ixlavio.kinesisdriver.helpers.getPostJSONString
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

class DriverPerformanceSpeedingSummaryFragment : BaseFragment() {

    private var companyScore: TextView? = null
    private var totalEvents: TextView? = null
    private var companyScoreTitle: TextView? = null
    private var continueButton: TextView? = null
    private lateinit var animatedCircle: AnimatedCircle
    lateinit var scrollView: HorizontalScrollView
    lateinit var graphArea: LinearLayout
    private var oldColour = 0

    /**
     * The summaries start as empty EventSummary objects and are replaced by each parsed reply, or
     * by a fresh empty one if parsing fails.
     */
    private var companySummary = EventSummary()
    private var driverSummary = EventSummary()
    private var thirtyDaysSummary = EventSummary()
    /**
     * Stays white until onCreateView reads the strong grey colour from resources.
     */
    private var greyColour: Int = Color.WHITE
    /**
     * Index n holds the column for the n-th entry of thirtyDaysSummary.breakdownssList; the list
     * is refilled by setGraphArea.
     */
    var arrayOfColumns = ArrayList<GraphColumn>()

    companion object {

        // The enum's ordinal is stored in the arguments under "index", and fragmentID is also set
        // directly on the new instance.
        fun newInstance(index: Fragments): DriverPerformanceSpeedingSummaryFragment {
            val myFragment = DriverPerformanceSpeedingSummaryFragment()
            val args = Bundle()
            myFragment.fragmentID = index
            args.putInt("index", index.ordinal)
            myFragment.arguments = args
            return myFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstance)

        // The cast requires the layout's root to be a LinearLayout; otherwise inflation throws
        // ClassCastException here.
        val rootView = inflater.inflate(R.layout.fragment_driver_performance_summary, container, false) as LinearLayout

        // The lateinit views graphArea and scrollView are only assigned inside this block, so
        // setGraphArea in onResume depends on an attached activity at this point.
        activity?.let { activity ->

            continueButton = rootView.findViewById(R.id.continue_to_breakdown)
            companyScore = rootView.findViewById(R.id.companyScore)
            companyScoreTitle = rootView.findViewById(R.id.company_score_title)
            scrollView = rootView.findViewById(R.id.horizontal_scroll_view)
            val dialView = rootView.findViewById<LinearLayout>(R.id.summary_dial_view)

            animatedCircle = AnimatedCircle(activity.baseContext, 180, 4)
            oldColour = ContextCompat.getColor(activity.baseContext, R.color.white)

            graphArea = rootView.findViewById(R.id.performance_graph_view)

            dialView?.addView(animatedCircle, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            greyColour = ContextCompat.getColor(activity, R.color.strong_grey)

            val headerLayout = LinearLayout(mActivity).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
            }

            // Its text is filled in onResume from the selected date range.
            headerTextBox = TextView(mActivity)
            context?.let { context ->
                headerTextBox?.setTextColor(ContextCompat.getColor(context, R.color.kinesis_grey_on_blue))
            }
            headerTextBox?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.header_text_size)
            )
            headerLayout.addView(headerTextBox!!, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            // The header is handed to the activity rather than added to rootView.
            mActivity?.addSwipeableView(headerLayout)

        }

        return rootView
    }

    private fun setGraphArea(c: Context) {
        // Views and columns are rebuilt on every resume, so both are cleared first to keep exactly
        // 31 columns and the indices used in process30Days valid.
        graphArea.removeAllViews()
        arrayOfColumns.clear()

        graphArea.let { area ->
            area.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The width comes from widthMinus(114) split into sixths, so about six columns share
            // that width; for example 600 gives 100-pixel columns, and the scroll below then lands
            // at 2300 px, putting column 23 at the left edge.
            val unitWidth = (DisplayService.instance.widthMinus(114)) / 6

            // 0..30 is inclusive, giving 31 columns, one per day of the thirty-day daily breakdown
            // requested in callLast30Days.
            for (graphColumn in 0..30) {

                val myStr = GraphColumn(c)
                arrayOfColumns.add(myStr)
                area.addView(myStr, unitWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            // Scroll so that the last columns are in view
            scrollView.post(Runnable { scrollView.scrollTo(unitWidth * 23, 0) })
        }


    }

    override fun onResume() {
        super.onResume()

        mActivity?.let {
            setGraphArea(it.baseContext)
            oldColour = ContextCompat.getColor(it, R.color.white)
            // Updated on every resume so the header follows any change to
            // core.driverPerformanceDateRange.
            headerTextBox?.text = getDateFromRange(
                it, core.driverPerformanceDateRange
            )
            it.open()
            // Starts the request chain; the remaining requests are triggered from parseSuccess.
            callHistory()
        }
    }

    override fun setNavColour() {
        mActivity?.let {
            it.darkNavigation()
        }
    }

    private fun callHistory() {

        // Clearing first stops keys from an earlier request leaking into this one; networkCall is
        // set before sending so parseSuccess can route the reply.
        params.apply {
            clear()
            put("customer", core.customerId)
        }.also {
            networkCall = NetworkCalls.Get_Company_Performance
        }

        try {
            // This request is JSON-encoded, while the other two are form-encoded. If encoding
            // fails, only the stack trace is printed and no later request in the chain is started.
            PostNetworkRequest(urlConstructor.getCompanyPerformance(), getPostJSONString(params), MEDIA_TYPE_JSON)

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

    }

    private fun callDriverSummary() {

        core.serviceId

        params.apply {
            clear()
            put("customer", core.customerId)

            val driver = core.getDriverType()
            put(driver.key, driver.id)
            put("search_by_type", "8")
            // Uses the user's chosen range, unlike callLast30Days, which builds its own fixed
            // range.
            put("date_start_utc", core.driverPerformanceDateRange.start.apiString)
            put("date_end_utc", core.driverPerformanceDateRange.end.apiString)
            put("distance_unit", distanceUnitValue)

        }.also {
            networkCall = NetworkCalls.Get_Event_Summary
        }

        try {
            PostNetworkRequest(urlConstructor.getEventSummary(), getPostDataString(params), MEDIA_TYPE_FORM)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

    }

    private fun callLast30Days() {
        // A fresh DateRange, not core's, so the graph always covers thirty days whatever range is
        // selected.
        val dateRange = DateRange()
        // The graph needs more than 30 daily entries.
        dateRange.setRange(DateRangeType.thirtydays)

        params.apply {
            clear()
            put("customer", core.customerId)

            val driver = core.getDriverType()
            put(driver.key, driver.id)

            put("search_by_type", "8")
            put("date_start_utc", dateRange.start.apiString)
            put("date_end_utc", dateRange.end.apiString)
            put("distance_unit", distanceUnitValue)
            // Asks for one entry per day, which lands in breakdownssList and feeds one graph
            // column each.
            put("breakdown_type", "DAILY")

        }.also {
            // The Get_Last_7 tag is what parseSuccess matches to recognise this thirty-day reply.
            networkCall = NetworkCalls.Get_Last_7
        }

        try {
            PostNetworkRequest(urlConstructor.getEventSummary(), getPostDataString(params), MEDIA_TYPE_FORM)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

    }

    override fun parseSuccess(response: String) {
        super.parseSuccess(response)
        log.LogLongEntry(response)

        // Comparing ordinals of the same enum is equivalent to comparing the values themselves. In
        // every branch, a parse failure is logged and replaced by an empty summary, so the chain
        // still continues.
        if (networkCall.ordinal == NetworkCalls.Get_Company_Performance.ordinal) {
            companySummary = try { gson.fromJson(response, EventSummary::class.java) } catch (e: Exception) { e.message?.let { log.LogError(it) }; EventSummary()}

            // The next request is started on the UI thread; if the fragment has no activity by
            // now, the chain stops here.
            activity?.runOnUiThread {
                callLast30Days()
            }

        } else if (networkCall.ordinal == NetworkCalls.Get_Last_7.ordinal) {
            thirtyDaysSummary = try { gson.fromJson(response, EventSummary::class.java) } catch (e: Exception) { e.message?.let { log.LogError(it) }; EventSummary()}
            core.currentDriverPerformance = driverSummary

            activity?.runOnUiThread {
                callDriverSummary()
            }


        } else if (networkCall.ordinal == NetworkCalls.Get_Event_Summary.ordinal) {
            driverSummary = try { gson.fromJson(response, EventSummary::class.java) } catch (e: Exception) { e.message?.let { log.LogError(it) }; EventSummary()}
            // Publishes the driver's summary on core for use outside this fragment.
            core.currentDriverPerformance = driverSummary

            activity?.runOnUiThread {
                processSummary()
            }
        }
    }

    /**
     * A score of "-" shows a grey dial at 0 and dims the continue button. Any exception while
     * filling the views is logged, and process30Days still runs afterwards because it sits outside
     * the try.
     */
    private fun processSummary() {

        mActivity?.let { a ->

            try {
                val score = driverSummary.average.speedingScore
                // Computed before the "-" check but only used in the else branch.
                val colour = EventScoreToColour(a, (score))

                if (score == "-") {
                    animatedCircle.UpdatePercentageCircle("0", greyColour, score, companySummary.average.speedingScore, greyColour, true)
                    continueButton?.alpha = 0.5f
                    // An empty listener replaces one set on an earlier resume, so taps do nothing
                    // while no score exists.
                    continueButton?.setOnClickListener {  }
                } else {
                    animatedCircle.UpdatePercentageCircle(score, colour, score, companySummary.average.speedingScore, greyColour, true)

                    continueButton?.alpha = 1.0f
                    continueButton?.setOnClickListener {
                        // Stored on core before navigating so the event selector can read it.
                        core.selectedEvent = 13
                        navigateTo(Fragments.Driver_Performance_Event_Selector)
                    }
                }

                companyScore?.text = companySummary.average.speedingScore
                // Shows how many breakdown entries the driver's speeding report holds.
                totalEvents?.text = driverSummary.speedingReport.data.eventBreakdowns.size.toString()

            } catch (networkpp: Exception) {
                networkpp.message?.let { log.LogError(it) }
            }

            process30Days()
        }
    }

    private fun process30Days() {

        // The loop reads its own copy of the columns, as a resume rebuilds the list meanwhile.
        val columns = ArrayList(arrayOfColumns)
        GlobalScope.launch(getSingleThreadDispatcher()) {
            // Needs at least 31 columns and 31 daily entries; with 30 entries, for example, the
            // graph stays empty. Entries past index 30 are ignored.
            if (columns.size > 30 && thirtyDaysSummary.breakdownssList.size > 30) {


                // Columns 0 to 23 are set at once, with false as the third argument.
                for (x in 0..23) {
                    val graphColumn = columns[x]
                    val data = thirtyDaysSummary.breakdownssList[x]

                    // The coroutine runs off the main thread, so each view update is posted to the
                    // UI thread; graphColumn and data are fresh vals per iteration, so every
                    // posted block uses its own pair.
                    mActivity?.runOnUiThread {
                        graphColumn.setValue(convertToInt(data.driverScore), data.start_date, false)
                    }
                }

                // The last seven columns get true as the third argument and are spaced 100 ms
                // apart, so they appear one by one over about 700 ms.
                for (x in 24..30) {
                    val graphColumn = columns[x]

                    val data = thirtyDaysSummary.breakdownssList[x]

                    mActivity?.runOnUiThread {
                        graphColumn.setValue(convertToInt(data.driverScore), data.start_date, true)
                    }

                    // delay suspends the coroutine without blocking the dispatcher's thread.
                    delay(100)
                }
            }
        }

    }
}
