/*
 * Hosts a Street View panorama and relays network callbacks, navigation, spinner, titles, alerts
 * and analytics screen names to the attached KinesisDriverActivity held in mActivity. setUpView
 * inflates the layout and asks the child street_view fragment for its panorama asynchronously.
 * When the panorama is ready it moves to core.streetviewLatLng, and each later location change
 * stops the spinner and reports when no panorama is found. On every resume the activity's
 * navigation is set, subclasses rebuild through buildPage and the screen name is sent. Every
 * activity call goes through mActivity safely, so it does nothing while the fragment is detached.
 */
package com.ixlavio.kinesisdriver.views.fragments.base

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback
import com.google.android.gms.maps.StreetViewPanorama
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.StreetViewPanoramaLocation
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.constants.Transitions
import com.ixlavio.kinesisdriver.helpers.showAlert
import com.ixlavio.kinesisdriver.interfaces.AlertResponseInterface
import com.ixlavio.kinesisdriver.interfaces.BaseNetworkInterface
import com.ixlavio.kinesisdriver.views.activities.KinesisDriverActivity

open class BaseStreetViewFragment : SupportStreetViewPanoramaFragment(), BaseNetworkInterface, OnStreetViewPanoramaReadyCallback, StreetViewPanorama.OnStreetViewPanoramaChangeListener, AlertResponseInterface {
    override var networkCall: NetworkCalls = NetworkCalls.Login
    override var fragmentID: Fragments = Fragments.No_Fragment
    /**
     * Set in onAttach and cleared in onDestroy; while it is null every relay method in this class
     * silently does nothing.
     */
    var mActivity: KinesisDriverActivity? = null
    override var params: HashMap<String, String> = HashMap()

    var screenName: String? = null

    var streetView: StreetViewPanorama? = null
    var latlng: LatLng? = null
    lateinit var headerText: TextView

    override fun postVehicleCall() {

    }

    /**
     * After the interface's default handling, only the exact string "Server Error" raises a
     * dialog, whose OK returns to the login screen; any other error shows nothing here. It is
     * posted to the UI thread because network callbacks may arrive on another thread.
     */
    override fun parseFailure(error: String) {
        super<BaseNetworkInterface>.parseFailure(error)
        mActivity?.let {
            it.runOnUiThread(Runnable {
                if (error == "Server Error") {
                    val builder = AlertDialog.Builder(it.window.context)
                            .setTitle(R.string.app_name)
                            .setMessage(R.string.generic_error)
                    builder.setPositiveButton(it.window.context.getString(R.string.ok)) { _: DialogInterface, _: Int ->
                        navigateTo(Fragments.Login_Fragment)
                    }.show()
                }
            })
        }
    }

    /**
     * Navigates to login at once and stops the spinner before showing the session-expired dialog;
     * the dialog's OK requests the login screen a second time.
     */
    override fun invalidToken() {
        mActivity?.let {
            it.runOnUiThread(Runnable {
                this.navigateTo(Fragments.Login_Fragment)
                stopSpinner()
                val builder = AlertDialog.Builder(it.window.context)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.session_expired)
                builder.setPositiveButton(it.window.context.getString(R.string.ok)) { _: DialogInterface, _: Int ->
                    this.navigateTo(Fragments.Login_Fragment)
                }.show()
            })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must be a KinesisDriverActivity, since this non-null cast throws for
        // any other activity.
        mActivity = activity as KinesisDriverActivity
    }

    override fun onDestroy() {
        super.onDestroy()
        mActivity = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The panorama goes with the view, so a recreated view asks its new child for one.
        streetView = null
    }

    // Hook for subclasses to fill in the page.
    open fun buildPage() {

    }

    /**
     * Runs only while attached, and it sets the activity's navigation for fragmentID before the
     * subclass builds its page.
     */
    override fun CompleteFragmentCreation() {
        mActivity?.let {
            it.setNavigation(fragmentID)
            buildPage()
        }
    }

    // Hook for subclasses, called when the close button is tapped.
    open fun closeStreetView() {

    }

    /**
     * Empty defaults for the buttons of alerts opened through showAlert below, which passes this
     * fragment as the responder.
     */
    override fun positiveClicked() {

    }

    override fun negativeClicked() {

    }

    /**
     * Reports false while no activity is attached.
     */
    fun hasInternet(): Boolean {
        mActivity?.let {
            return it.isConnected()
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        super.onCreateView(inflater, container, savedInstanceState)

        // The activity is told the view is closed before the new layout is built.
        mActivity?.setClosed()
        return setUpView(inflater, container, savedInstanceState)
    }

    open fun setUpView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout: View = inflater.inflate(R.layout.fragment_street_view, container, false)

        if (!display.screenInitialised) {
            display.updateDisplaySettings(mActivity as Activity)
        }
        // Each new view requests the panorama from its child. If the layout has no street_view
        // child, the cast yields null and no panorama is ever delivered.
        if (streetView == null) {
            var fragment: SupportStreetViewPanoramaFragment? = childFragmentManager.findFragmentById(R.id.street_view) as SupportStreetViewPanoramaFragment?
            fragment?.getStreetViewPanoramaAsync(this)
        }
        // Assigns the lateinit header, so reading headerText before setUpView has run throws
        // UninitializedPropertyAccessException.
        headerText = layout.findViewById(R.id.street_view_header)

        // The close button is optional in the layout, because the safe call skips the listener
        // when it is absent.
        layout.findViewById<ImageButton>(R.id.close_streetview)?.setOnClickListener {
            run {
                closeStreetView()
            }
        }

        return layout
    }

    fun addTitle(title: Int) {
        mActivity?.addTitle(title)
    }

    /**
     * Opens the alert through the activity with this fragment as its AlertResponseInterface, so
     * its buttons call positiveClicked or negativeClicked.
     */
    fun showAlert(alertTextToShow: Int, positive: Int = R.string.ok, negative: Int = -1) {
        mActivity?.showAlert(this, alertTextToShow, positive, negative)
    }

    override fun AddTitle(title: String) {
        mActivity?.addTitle(title)
    }

    /**
     * The order matters: dark navigation first, then CompleteFragmentCreation, so buildPage runs
     * again on every resume and not just once, then the analytics screen.
     */
    override fun onResume() {
        super.onResume()

        mActivity?.darkNavigation()

        CompleteFragmentCreation()
        sendScreenName()
    }

    fun sendScreenName() {
        // Nothing is sent when a subclass has not set screenName.
        if (screenName != null) {
            mActivity?.sendScreen(screenName!!)
        }
    }

    fun sendScreenName(individualScreenName: String) {
        mActivity?.sendScreen(individualScreenName)
    }

    /**
     * The panorama is stored and its change listener is registered before positioning, so the
     * change that setPosition causes is always observed.
     */
    override fun onStreetViewPanoramaReady(streetViewPanorama: StreetViewPanorama) {
        streetView = streetViewPanorama
        streetView?.setOnStreetViewPanoramaChangeListener(this)
        ShowStreetView()
    }

    /**
     * Without a target position no change callback will follow, so the spinner is stopped here and
     * an error alert replaces it.
     */
    protected fun ShowStreetView() {
        if (core.streetviewLatLng != null) {
            streetView?.setPosition(core.streetviewLatLng)
        } else {
            stopSpinner()
            mActivity?.let {
                showAlert(it.window.context, R.string.app_name, R.string.street_view_error)
            }
        }
    }

    /**
     * Each location change ends loading; a null location means the panorama service found no
     * imagery near the requested position.
     */
    override fun onStreetViewPanoramaChange(streetViewPanoramaLocation: StreetViewPanoramaLocation?) {
        stopSpinner()
        if (streetViewPanoramaLocation == null) {
            mActivity?.let {
                showAlert(it.window.context, R.string.app_name, R.string.street_view_error)
            }
        }
    }


    /**
     * Posted to the UI thread so that network callbacks running on other threads can navigate.
     */
    override fun navigateTo(fragment: Fragments) {
        mActivity?.let {
            it.runOnUiThread(Runnable {
                it.navigateToFragment(fragment)
            })
        }
    }

    override fun navigateTo(fragment: Fragments, transition: Transitions) {
        mActivity?.let {
            it.runOnUiThread(Runnable {
                it.navigateToFragment(fragment, transition)
            })
        }
    }

    override fun startSpinner() {
        mActivity?.startSpinner()
    }

    override fun stopSpinner() {
        mActivity?.stopSpinner()
    }

    /**
     * Hides the soft keyboard that belongs to the target field's window, and does nothing while
     * detached.
     */
    override fun closeKeyboard(closingTarget: EditText) {
        mActivity?.apply {
            val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(closingTarget.windowToken, 0)
        }
    }
}
