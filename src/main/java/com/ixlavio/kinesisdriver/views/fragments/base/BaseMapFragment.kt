/*
 * Ties a Google map fragment to its host driver activity: the activity is cached on attach and
 * cleared on destroy, and titles, spinners, alerts, navigation and screen names are passed on to
 * it. On resume the fragment sets the navigation colour, reports its screen name, then runs
 * CompleteFragmentCreation, which makes sure a driver record is loaded before calling the
 * buildPage hook. When the map arrives, onMapReady stores it, resets the camera, applies traffic
 * from the shared core flag and finally calls CompleteMapReady. Network failures and expired
 * sessions lead to the login screen with a dialog.
 */
package com.ixlavio.kinesisdriver.views.fragments.base

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.constants.Transitions
import com.ixlavio.kinesisdriver.helpers.asyncExecutor
import com.ixlavio.kinesisdriver.interfaces.AlertResponseInterface
import com.ixlavio.kinesisdriver.interfaces.BaseNetworkInterface
import com.ixlavio.kinesisdriver.services.MapService
import com.ixlavio.kinesisdriver.views.activities.KinesisDriverActivity

import java.util.HashMap

open class BaseMapFragment : SupportMapFragment(), BaseNetworkInterface, OnMapReadyCallback, AlertResponseInterface {
    override var networkCall: NetworkCalls = NetworkCalls.Login
    var mActivity: KinesisDriverActivity? = null
    override var fragmentID: Fragments = Fragments.No_Fragment
    var mapView: GoogleMap? = null
    override var params: HashMap<String, String> = HashMap()
    var screenName: String? = null
    protected  var mPaddingMap: Int = 0
    val maphelper = MapService.instance
    /**
     * Starts at 10 and is changed only by the camera idle listener, which skips zoom levels below
     * 6.
     */
    var zoomlevel: Float = 10f;


    override fun postVehicleCall() {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        mActivity = activity as KinesisDriverActivity
    }
    override fun onDestroy() {
        super.onDestroy()

        // Clearing the reference turns later safe calls through mActivity into no-ops once the
        // fragment is gone.
        mActivity = null

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mapLayout = super.onCreateView(inflater, container, savedInstanceState)
        mActivity?.setClosed();

        // The display settings are filled in only while the shared flag is unset, so the first map
        // screen to get here sets them up.
        if (!display.screenInitialised) {

            display.updateDisplaySettings(mActivity as Activity)
        }

        return mapLayout
    }
    override fun onResume() {
        super.onResume()
        setNavColour()
        sendScreenName()
        CompleteFragmentCreation()
    }
    open fun setNavColour() {
        mActivity?.darkNavigation()
    }
    fun sendScreenName() {

        screenName?.let { mActivity?.sendScreen(it) }

    }
    fun sendScreenName(individualScreenName: String) {
        mActivity?.sendScreen(individualScreenName)
    }
    fun displayTraffic() {
        mapView?.let {
            // Traffic follows the shared flag only on the live map, ETA and find-my-vehicle
            // screens; every other screen forces it off.
            when(fragmentID) {


                Fragments.Live_Map, Fragments.ETA, Fragments.Find_My_Vehicle -> it.isTrafficEnabled = core.trafficIsShowing
                else -> it.isTrafficEnabled = false
            }
        }
    }
    open  fun  toggleTraffic() {
        // The flag lives in core, so the choice carries over to the next map screen that calls
        // displayTraffic.
        core.trafficIsShowing = !core.trafficIsShowing
        displayTraffic()
    }

    open fun ClearMap() {

        mapView?.let {

            // The camera jumps straight to the fixed centre, and only the zoom to level 5 is
            // animated.
            it?.clear()
            //moving central point to a point in Paris
            val cameraUpdate = CameraUpdateFactory.newLatLng(LatLng(48.85, 2.35))
            val cameraZoom = CameraUpdateFactory.zoomTo(5f)
            mapView?.moveCamera(cameraUpdate)
            mapView?.animateCamera(cameraZoom)
        }

    }
    fun addTitle(title: Int) {

        mActivity?.addTitle(title)
    }
    override fun AddTitle(title: String) {
        mActivity?.addTitle(title)
    }
    override fun CompleteFragmentCreation() {

        // With no activity attached, neither the navigation update nor checkCustomerID runs, so
        // buildPage is skipped.
        mActivity?.let {
            it.setNavigation(this.fragmentID)

            checkCustomerID()
        }
    }
    open fun checkCustomerID() {
        // A blank customer id means the driver is read from the database in the background before
        // the page is built.
        if ( core.driver.customer_id.isBlank() ) {
            asyncExecutor (
                    {
                        db.driverDao().getDriver()
                    },
                    {
                        // buildPage runs only when a record was found and the id is still blank;
                        // otherwise the session is treated as invalid.
                        if (it !=null && core.driver.customer_id.isBlank() ) {
                            core.driver = it
                            buildPage()
                        } else {
                            invalidToken()
                        }
                    }
            )
        } else {
            buildPage()
        }
    }
    /**
     * Empty hook that subclasses override to fill the screen once a driver is known.
     */
    open fun buildPage() {

    }
    protected open fun CompleteMapReady(){

    }
    override fun onMapReady(googleMap: GoogleMap) {
        this.mapView = googleMap;
        mapView?.uiSettings?.setMapToolbarEnabled(false)
        mapView?.uiSettings?.setCompassEnabled(true)
        // Because zooms below 6 are ignored, the level-5 zoom from ClearMap leaves zoomlevel at
        // its last value, such as the initial 10.
        mapView?.setOnCameraIdleListener {
            mapView?.let {
                if ( it.cameraPosition.zoom >= 6 ) {
                    this.zoomlevel = it.cameraPosition.zoom
                }
            }
        }
        this.ClearMap()
        // A new map shows traffic as the shared flag says, so it agrees with the toggle's label.
        displayTraffic()
        this.CompleteMapReady ()
    }
    fun setPaddingMap(padding: Int) {
        this.mPaddingMap = padding
    }
    override fun navigateTo(fragment: Fragments) {
        mActivity?.let {
            // Posting to the UI thread lets network callbacks on other threads call navigateTo.
            it.runOnUiThread {
                it.navigateToFragment(fragment)
            }
        }
    }
    override fun navigateTo(fragment: Fragments, transition: Transitions) {

        mActivity?.let {
            it.runOnUiThread {
                it.navigateToFragment(fragment, transition)
            }
        }


    }
    override fun closeKeyboard(closingTarget: EditText) {
        mActivity?.let {
            val inputManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // A flags value of 0 hides the keyboard with no extra conditions.
            inputManager.hideSoftInputFromWindow(closingTarget.windowToken, 0)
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


            mActivity?.let {
                it.runOnUiThread {
                    // Only the exact text "Server Error" brings up the dialog; any other error is
                    // handled by the superinterface call alone.
                    if (error == "Server Error") {

                        AlertDialog.Builder(it.window.context)
                            .setTitle(R.string.app_name)
                            .setMessage(R.string.generic_error)
                            .setPositiveButton(it.window.context.getString(R.string.ok)) { di, i ->
                                navigateTo(Fragments.Login_Fragment)
                            }.show()
                    }
                }

        }

    }
    override fun invalidToken() {
        mActivity?.let {
            it.runOnUiThread {


                // Navigation happens at once, and the OK button navigates to login a second time.
                navigateTo(Fragments.Login_Fragment)
                stopSpinner()
                AlertDialog.Builder(it.window.context)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.session_expired)
                    .setPositiveButton(it.window.context.getString(R.string.ok)) { di, i ->
                        navigateTo(Fragments.Login_Fragment)
                    }.show()
            }
        }
    }
    fun showAlert(alertTextToShow: Int, positive: Int = R.string.ok, negative: Int = -1) {

        // The default negative of -1 is passed to the activity unchanged; positiveClicked and
        // negativeClicked below are empty hooks for subclasses.
        mActivity?.showAlert(this, alertTextToShow,positive, negative)
    }
    override fun positiveClicked() {

    }
    override fun negativeClicked() {

    }


    fun hasInternet() : Boolean {
        // Returns false when no activity is attached.
        return (mActivity?.isConnected() ?: false)
    }
}
