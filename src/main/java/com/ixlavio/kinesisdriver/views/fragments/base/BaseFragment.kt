/*
 * Abstract base for the app's fragments: it binds to the hosting KinesisDriverActivity on attach
 * and routes navigation, titles, spinners, alerts, keyboard hiding, screen-name reporting and
 * connectivity checks through it. When the view is created it may mark the activity closed, sets
 * display settings if they are not yet initialised and registers database listeners. On each
 * resume it sets the activity's navigation for fragmentID, then makes sure a driver with a
 * customer ID is loaded before calling buildPage, or reports an invalid token. mActivity is shared
 * by every helper and is cleared in onDestroy, after which those helpers do nothing.
 */
package com.ixlavio.kinesisdriver.views.fragments.base

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.constants.Transitions
import com.ixlavio.kinesisdriver.database.entities.Driver
import com.ixlavio.kinesisdriver.helpers.asyncExecutor
import com.ixlavio.kinesisdriver.helpers.showAlert
import com.ixlavio.kinesisdriver.interfaces.AlertResponseInterface
import com.ixlavio.kinesisdriver.interfaces.BaseNetworkInterface
import com.ixlavio.kinesisdriver.views.activities.KinesisDriverActivity

abstract class BaseFragment : Fragment(), BaseNetworkInterface, AlertResponseInterface {
    //region > Public Variables
    override var networkCall : NetworkCalls = NetworkCalls.Login
    /**
     * Subclasses set this; every resume passes it to the activity's setNavigation.
     */
    override var fragmentID = Fragments.No_Fragment
    override var params = HashMap<String, String>()
    //endregion

    //region > Other Variables
    var screenName: String? = null
    var mActivity: KinesisDriverActivity? = null
    var headerTextBox : TextView? = null
    //endregion

    //region > Lifecycle Handlers
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a KinesisDriverActivity, because the cast throws for any other
        // activity.
        mActivity = activity as KinesisDriverActivity
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the reference stops the fragment from holding the activity; every later
        // mActivity?.-guarded call is then skipped.
        mActivity = null
    }
    //endregion

    //region > Resume & Pause
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // This runs before display settings and listeners, so it happens on every view creation,
        // not only the first.
        closeIfNeeded()

        if(!display.screenInitialised){
            display.updateDisplaySettings(mActivity as Activity)
        }

        //Register the Database listeners.
        registerDatabaseListeners()
        return view;
    }

    /**
     * Open so a subclass can override it and not mark the activity closed.
     */
    open fun closeIfNeeded(){
        //Mark the activity as closed if required.
        mActivity?.setClosed()
    }

    override fun onResume() {
        super.onResume()

        // Navigation is set first, then the customer check, which can lead to buildPage, so
        // buildPage may run again on every resume.
        CompleteFragmentCreation()
        setNavColour()

        //Send the Screen name
        sendScreenName()
    }

    open fun setNavColour(){
        mActivity?.lightNavigation()
    }

    override fun onPause() {
        super.onPause()
    }

    fun sendScreenName() {
        screenName?.let {
            mActivity?.sendScreen(it)
        }
    }

    fun sendScreenName(individualScreenName: String) {
        mActivity?.sendScreen(individualScreenName)
    }
    //endregion

    //region > Base Setups
    protected open fun extraViews(): View? {
        return null
    }
    open fun buildPage() {}
    /**
     * Builds a vertically stacked, centred block with a bold white header TextView and any
     * extraViews below it, and hands it to the activity's swipeable area. headerTextBox is kept so
     * its text can be set later.
     */
    protected open fun setUpHeader() {
        //Create a Main Layout
        val layout = LinearLayout(mActivity)

        //Stack vertically and centre.
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER

        //Build the header Text layout
        headerTextBox = TextView(mActivity)
        headerTextBox?.setTextColor(Color.WHITE)
        headerTextBox?.typeface = Typeface.DEFAULT_BOLD
        // getDimension already returns pixels, so the pixel unit stops the size from being scaled
        // twice.
        headerTextBox?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.header_text_size)
        )
        layout.addView(headerTextBox, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        //Add the extra Views.
        extraViews()?.let {
            layout.addView(it, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        //add the layout to the Swipeable Section.
        mActivity?.addSwipeableView(layout)
    }

    fun addTitle(title: Int){
        mActivity?.addTitle(title)
    }
    override fun AddTitle(title: String) {
        mActivity?.addTitle(title)
    }
    override fun CompleteFragmentCreation(){
        mActivity?.let {
            it.setNavigation(fragmentID)
            // This runs only while the activity is attached, so buildPage is never reached after
            // detach.
            checkCustomerID()
        }
    }

    /**
     * Example: if core.driver.customer_id is "" and the stored driver has a non-blank ID, that
     * driver is cached and the page is built. A null driver, or one with a blank ID, goes to
     * invalidToken instead. With a non-blank cached ID, the database is skipped.
     */
    open fun checkCustomerID(){
        if(core.driver.customer_id.isBlank()){
            // The first block reads the stored driver and the second receives it as a nullable
            // Driver.
            asyncExecutor({
                db.driverDao().getDriver()
            }, { driver: Driver? ->
                //If there is no customer ID, this driver does not have a valid auth token, navigate them to the login fragment.
                if(driver != null && driver.customer_id.isNotBlank()){
                    // Caching the driver means the next check sees a non-blank ID and skips the
                    // database read.
                    core.driver = driver

                    //Call Build Page
                    buildPage()
                } else {
                    invalidToken()
                }
            })
        } else {
            //Call Build Page
            buildPage()
        }
    }
    //endregion

    //region > Navigation Handlers
    override fun navigateTo(fragment: Fragments) {
        mActivity?.let {
            // Going through runOnUiThread lets network callbacks running on other threads request
            // navigation.
            it.runOnUiThread{
                it.navigateToFragment(fragment)
            }
        }
    }

    override fun navigateTo(fragment : Fragments, transition : Transitions) {
        mActivity?.let {
            it.runOnUiThread{
                it.navigateToFragment(fragment, transition)
            }
        }
    }
    //endregion

    //region > Keyboard Handlers
    override fun closeKeyboard(closingTarget : EditText) {
        mActivity?.let {
            val inputManager : InputMethodManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hiding needs the window token of a view in the focused window; flag 0 means no
            // special hide options.
            inputManager.hideSoftInputFromWindow(closingTarget.windowToken, 0)
        }
    }

    fun closeKBNoFocus(){
        mActivity?.let {
            val inputManager : InputMethodManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // If no view has focus the token is null, and the manager is called with null.
            inputManager.hideSoftInputFromWindow(it.currentFocus?.windowToken, 0)
        }
    }
    //endregion

    //region > Spinner Handlers
    override fun startSpinner() {
        mActivity?.startSpinner()
    }

    override fun stopSpinner() {
        mActivity?.stopSpinner()
    }
    //endregion

    //region > Alert Handlers
    override fun parseFailure(error: String) {
        super.parseFailure(error)
        mActivity?.let { currentActivity ->
            currentActivity.runOnUiThread{
                // Only the exact text "Server Error" gets the generic message, and its OK button
                // returns to login. Any other error text is shown word for word in a plain alert.
                when (error) {
                    "Server Error" -> {
                        currentActivity.window.context.let {
                            AlertDialog.Builder(it)
                                .setTitle(R.string.app_name)
                                .setMessage(R.string.generic_error)
                                .setPositiveButton(
                                    currentActivity.window.context.getString(R.string.ok)
                                ) { _, _ ->
                                    navigateTo(Fragments.Login_Fragment)
                                }
                                .show()
                        }
                    }
                    else -> {
                        showAlert(currentActivity.window.context, getString(R.string.app_name), error)

                    }
                }
            }
        }
    }

    /**
     * Empty defaults for the alert callbacks, for subclasses to override.
     */
    override fun positiveClicked(){}
    override fun negativeClicked(){}

    override fun postVehicleCall(){}

    override fun invalidToken() {
        mActivity?.let { currentActivity ->
            currentActivity.runOnUiThread{
                // Login navigation is requested right away, before the dialog shows, and pressing
                // OK requests it again.
                navigateTo(Fragments.Login_Fragment)
                stopSpinner()
                AlertDialog.Builder(currentActivity.window.context)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.session_expired)
                    .setPositiveButton(
                        currentActivity.window.context.getString(R.string.ok)
                    ) { _, _ ->
                        navigateTo(Fragments.Login_Fragment)
                    }
                    .show()
            }
        }
    }
    //endregion

    //region > Connection Handlers
    fun hasInternet() : Boolean{
        // Reports no connection when the fragment is not attached to an activity.
        return mActivity?.isConnected() ?: false
    }
    //endregion

    //region > Extra Handlers
    fun callResetPassword(){
        mActivity?.let {
            // The address comes from a string resource and is opened with an ACTION_VIEW intent,
            // so a browser or other handler shows it.
            val url = it.getString(R.string.reset_password_url)
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }
    }

    /**
     * Both overloads pass this fragment to the activity along with the button string IDs. positive
     * defaults to the OK string and negative defaults to -1.
     */
    fun showAlert(alertTextToShow : Int, positive : Int = R.string.ok, negative : Int = -1) {
        mActivity?.showAlert(this, alertTextToShow, positive, negative)
    }

    fun showAlert(alertTextToShow : String, positive : Int = R.string.ok, negative : Int = -1) {
        mActivity?.showAlert(this, alertTextToShow, positive, negative)
    }

    fun getCurrentLocation() {
    }
    //endregion
}
