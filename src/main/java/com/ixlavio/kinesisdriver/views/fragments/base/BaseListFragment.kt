/*
 * Base class for list screens hosted by KinesisDriverActivity. It keeps the activity reference
 * from attach to destroy, builds a header that it hands to the activity's swipeable area, and
 * passes navigation, spinner, alert and keyboard calls on to that activity. On resume it resets
 * the scroll state, sets the navigation and checks the driver's customer id. When the id is blank
 * it loads the driver from the database, and it routes to login when no usable driver is stored. A
 * scroll listener records the first visible item and whether the last item is showing, and
 * checkToExpand uses those fields to expand or collapse the activity's header.
 * GetIndividualSummaries fills the shared params map and posts an event breakdown request.
 */
package com.ixlavio.kinesisdriver.views.fragments.base

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.ListFragment

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.constants.Transitions
import com.ixlavio.kinesisdriver.helpers.asyncExecutor
import com.ixlavio.kinesisdriver.helpers.getPostJSONString
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_JSON
import com.ixlavio.kinesisdriver.helpers.distanceUnitValue
import com.ixlavio.kinesisdriver.interfaces.AlertResponseInterface
import com.ixlavio.kinesisdriver.interfaces.BaseNetworkInterface
import com.ixlavio.kinesisdriver.views.activities.KinesisDriverActivity

import java.io.UnsupportedEncodingException

abstract class BaseListFragment : ListFragment(),  BaseNetworkInterface, AlertResponseInterface{
    /**
     * Records which request is in flight. GetIndividualSummaries sets it to Get_Event_Breakdown
     * before it posts.
     */
    override var networkCall = NetworkCalls.Login
    /**
     * The event type sent by GetIndividualSummaries. Only the value 11 keeps
     * include_event_breakdowns out of the request.
     */
    var currentSummaryToGet = 0
    override var fragmentID = Fragments.No_Fragment
    /**
     * Set in onAttach and cleared in onDestroy. Every call that goes through it uses a safe call,
     * so those calls do nothing once the fragment is destroyed.
     */
    var mActivity : KinesisDriverActivity? = null
    /**
     * Shared request map. GetIndividualSummaries clears it and refills it on each call.
     */
    override var params : HashMap<String, String> = HashMap()
    var screenName : String? = null

    /**
     * The scroll listener writes this field and lastItemShowing, and onResume resets both.
     * checkToExpand reads them.
     */
    var firstItem = 0
    /**
     * navigateTo sets this to true, and onCreateView and onResume reset it. While it is true,
     * expand and collapse do nothing.
     */
    var isclosing = false
    var lastItemShowing = false

    /**
     * addSwipability registers the scroll-changed observer only when this is true.
     */
    var shouldExpand = false

    /**
     * Unscaled row height. checkFooter passes it through display.scaleIt before comparing it with
     * pixel sizes.
     */
    var itemHeight = 70

    var footerView : LinearLayout? = null

    /**
     * Unscaled space that subclasses may override. checkFooter subtracts it from the screen
     * height.
     */
    open var belowHeaderHeight = 0

    var headerTextBox: TextView? = null

    var kinesisBlue = 0
    var segmentedOnText = 0
    var segmentedOffText = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host is any activity other than KinesisDriverActivity.
        mActivity = activity as KinesisDriverActivity
    }

    override fun onDestroy() {
        super.onDestroy()
        mActivity = null
    }

    /**
     * Hook for subclasses to add a view under the header title. When it returns null, the header
     * holds only the title and gets no padding.
     */
    protected open fun extraViews(): View? {
        return null
    }

    protected fun setUpHeader(){
        val headerLayout = LinearLayout(mActivity)
        headerLayout.orientation = LinearLayout.VERTICAL
        headerLayout.gravity = Gravity.CENTER

        headerTextBox = TextView(mActivity)
        headerTextBox?.setTextColor(Color.WHITE)
        headerTextBox?.typeface = Typeface.DEFAULT_BOLD
        // The dimension is read in pixels, so it is applied with COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        headerTextBox?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.header_text_size))
        headerLayout.addView(headerTextBox, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        val extraView = extraViews()
        if (extraView != null){
            // Padding is added only when an extra view is present.
            val scaledPadding = display.scaleIt(10)
            headerLayout.setPadding(scaledPadding, scaledPadding, scaledPadding, scaledPadding)
            headerLayout.addView(extraView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        // The header is handed to the activity first, then the activity expands so the new header
        // is shown.
        mActivity?.addSwipeableView(headerLayout)
        mActivity?.expand()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val listLayout = super.onCreateView(inflater, container, savedInstanceState)
        isclosing = false

        // Display settings are filled in only once, by the first fragment whose view is created.
        if (!display.screenInitialised){
            display.updateDisplaySettings(mActivity as Activity)
        }

        // The colours are read only while the fragment is attached, and otherwise keep 0.
        if (mActivity != null){
            kinesisBlue = ContextCompat.getColor(mActivity as Context, R.color.segmented_on_background)
            segmentedOffText = ContextCompat.getColor(mActivity as Context, R.color.segmented_off_text)
            segmentedOnText = ContextCompat.getColor(mActivity as Context, R.color.segmented_on_text)

        }

        // The header is rebuilt each time the view is created, after the superclass has built the
        // list.
        setUpHeader()

        // Returns the list view built by the superclass call above.
        return listLayout
    }

    override fun onResume() {
        super.onResume()
        sendScreenName()
        mActivity?.darkNavigation()

        isclosing = false
        firstItem = 0
        lastItemShowing = false

        // This sets the navigation and starts the customer id check before the adapter is cleared.
        CompleteFragmentCreation()
        val lv = listView
        // Removes any adapter left from an earlier showing, so the list starts empty on each
        // resume.
        lv.adapter = null

        checkToExpand()

    }

    // Shows a blank footer when the list height is close to the available screen space
    fun checkFooter(){
        // Needs the view to exist and the list to have an adapter, because both are dereferenced
        // without checks.
        if (mActivity == null) return

        val realItem = display.scaleIt(itemHeight)
        val bhh = display.scaleIt(belowHeaderHeight)

        val list = view!!.findViewById<ListView>(android.R.id.list)

        // Estimates the list height as rows times the scaled row height, and takes the space left
        // under the header and a fixed scaled margin.
        val listHeight = list.adapter.count * realItem
        val screenSpace = display.screenHeight - bhh - display.scaleIt(120)

        val lowerBound = screenSpace - realItem
        val upperBound = screenSpace + realItem

        // The footer is shown only when the list height falls within one row of the available
        // space. For example, with realItem 140 and screenSpace 1680, the bounds are 1540 and
        // 1820, so 12 rows (1680) show the footer and 13 rows (1820) do not.
        if (listHeight > lowerBound && listHeight < upperBound){

            val fakeItems = view!!.findViewById<ListView>(android.R.id.list)

            // The footer is added only once. Later calls only change its visibility.
            if (fakeItems.footerViewsCount == 0) {
                footerView = LinearLayout(context)
                // The footer is two scaled rows tall.
                footerView?.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, realItem * 2)
                footerView?.setBackgroundColor(Color.TRANSPARENT)
                view!!.findViewById<ListView>(android.R.id.list).addFooterView(footerView)
            }
            footerView?.visibility = View.VISIBLE

        } else {
            footerView?.visibility = View.GONE
        }

        log.Log("RealItem: $realItem .. bhh: $bhh .. list: $listHeight .. screen: $screenSpace")
        log.Log("Low value: $lowerBound .. High value: $upperBound")

    }

    fun addSwipability(){
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

                firstItem = firstVisibleItem
                // For example, first item 5 with 10 visible out of 15 total gives 15 >= 15, so
                // lastItemShowing becomes true.
                lastItemShowing = (firstItem + visibleItemCount) >= totalItemCount

            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

            }
        })

        // Each call to this method with shouldExpand true adds one more observer to the view tree.
        if (shouldExpand) {
            val vto = listView.viewTreeObserver
            vto.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
                override fun onScrollChanged() {
                    checkToExpand()
                }
            })
        }
    }

    open fun runExpand(){

    }

    open fun runCollapse(){

    }

    fun checkToExpand(){

        try {
            val count = listView.childCount

            // When the whole list fits on screen (lastItemShowing), neither branch runs and the
            // header keeps its state.
            if (firstItem == 0 && count > 0 && !lastItemShowing) {
                // A first row whose top is 0 means the list sits at its start, so the header
                // expands. A negative top means the list has been scrolled, so it collapses.
                val top = listView.getChildAt(0)?.top ?: 0

                if (top == 0){
                    expand()
                } else if (top < 0){
                    collapse()
                }
            } else if (firstItem != 0){
                collapse()
            }
        } catch (e : Exception){
            log.LogError(e.message)
        }
    }

    fun expand(){
        if (!isclosing && mActivity != null) {
            // Acts only when the activity is collapsed and not expanded, then runs the subclass
            // hook runExpand.
            if (mActivity?.isCollapsed == true && mActivity?.isExpanded == false) {
                mActivity?.expand()
                runExpand()
            }
        }
    }

    fun collapse(){
        if (!isclosing && mActivity != null) {
            // The mirror of expand: acts only when the activity is expanded, then runs
            // runCollapse.
            if (mActivity?.isCollapsed == false && mActivity?.isExpanded == true) {
                mActivity?.collapse()
                runCollapse()
            }
        }
    }


    fun addTitle(title: Int) {
        mActivity?.addTitle(title)
    }

    override fun AddTitle(title: String) {
        mActivity?.addTitle(title)
    }

    override fun CompleteFragmentCreation() {
        mActivity?.apply{
            setNavigation(fragmentID)
            checkCustomerID()
        }
    }

    override fun navigateTo(fragment: Fragments) {
        // isclosing is set before the navigation is posted to the UI thread, so scroll callbacks
        // that arrive in between cannot move the header.
        isclosing = true
        mActivity?.apply {
            runOnUiThread {
                navigateToFragment(fragment)
            }
        }
    }

    override fun navigateTo(fragment: Fragments, transition: Transitions) {

        isclosing = true
        mActivity?.apply {
            runOnUiThread {
                navigateToFragment(fragment, transition)
            }
        }
    }

    override fun closeKeyboard(closingTarget: EditText) {

        mActivity?.apply {
            val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(closingTarget.windowToken, 0)
        }
    }

    override fun startSpinner() {
        mActivity?.startSpinner()
    }

    override fun stopSpinner() {
        mActivity?.stopSpinner()
    }

    override fun parseFailure(error: String) {

        super.parseFailure(error)
        log.LogError(error)
        mActivity?.apply {
            runOnUiThread {
                // Only this exact error text shows a dialog, whose OK button returns to login. Any
                // other error is only logged.
                if (error == "Server Error") {

                    AlertDialog.Builder(window.context)
                            .setTitle(R.string.app_name)
                            .setMessage(R.string.generic_error)
                            .setPositiveButton(window.context.getString(R.string.ok), { dialog, which ->
                                this@BaseListFragment.navigateTo(Fragments.Login_Fragment)
                            })
                            .show()

                }

            }
        }
    }

    override fun invalidToken() {
        mActivity?.apply {
            runOnUiThread {
                // Navigates to login straight away, and again when OK is pressed in the dialog.
                this@BaseListFragment.navigateTo(Fragments.Login_Fragment)
                this@BaseListFragment.stopSpinner()
                AlertDialog.Builder(window.context)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.session_expired)
                        .setPositiveButton(window.context.getString(R.string.ok), { dialog, which ->
                            this@BaseListFragment.navigateTo(Fragments.Login_Fragment)
                        })
                        .show()
            }
        }
    }

    override fun postVehicleCall() {
        //Stub
    }

    open fun checkCustomerID(){
        // When a customer id is already held, the page is built at once. Otherwise the stored
        // driver is loaded first.
        if (core.driver.customer_id.isBlank()) {
            asyncExecutor({ db.driverDao().getDriver() }) {

                // A stored driver with no customer id has no valid token either.
                if (it != null && it.customer_id.isNotBlank()) {
                    // Caches the loaded driver in core, so later checks skip the database.
                    core.driver = it

                    buildPage()
                } else{
                    invalidToken()
                }

            }
        } else{
            buildPage()
        }
    }

    fun buildPage(){

    }

    /*
    Get summary calls
     */

    protected fun GetIndividualSummaries(){

        // Clearing the map first stops keys from earlier requests being sent.
        params.clear()
        params["customer"] = core.customerId
        val driverType = core.getDriverType()
        // The driver type supplies both the parameter name and its value.
        params[driverType.key] = driverType.id
        params["search_by_type"] = 8.toString()
        params["date_start_utc"] = core.driverPerformanceDateRange.start.apiString
        params["date_end_utc"] = core.driverPerformanceDateRange.end.apiString
        params["distance_unit"] = distanceUnitValue

        if (currentSummaryToGet != 11) {
            params["include_event_breakdowns"] = false.toString()
        }
        params["event_type"] = currentSummaryToGet.toString()
        networkCall = NetworkCalls.Get_Event_Breakdown
        // If encoding fails, the error is only printed and no request is sent, although
        // networkCall has already changed.
        try {
            val JSONStringParams = getPostJSONString(params)
            PostNetworkRequest(urlConstructor.getEventBreakdowns(), JSONStringParams, MEDIA_TYPE_JSON)

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    /*
    AlertResponseinterface methods
     */

    override fun positiveClicked() {
        //Stub
    }

    override fun negativeClicked() {
        //Stub
    }


    /*
    Generic access methods
     */

    fun showAlert(alertTextToShow : Int, positive: Int = R.string.ok, negative: Int = -1){
        // Passes this fragment and the resource ids to the activity's showAlert. Does nothing when
        // the fragment is detached.
        mActivity?.apply {
            showAlert(this@BaseListFragment, alertTextToShow, positive, negative)
        }
    }
    
    fun sendPersonalBusinessMileage(){
        mActivity?.sendPersonalMileage()
    }

    fun hasInternet() : Boolean{
        // Reports no connection when the fragment is detached.
        return mActivity?.isConnected() ?: false
    }

    fun sendScreenName(){
        // Sends nothing until a subclass sets screenName.
        screenName?.also { mActivity?.sendScreen(it) }
    }

    fun sendScreenName(individualScreenName : String){
        mActivity?.sendScreen(individualScreenName)
    }

}
