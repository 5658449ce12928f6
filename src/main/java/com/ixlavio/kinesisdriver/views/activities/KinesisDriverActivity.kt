/*
 * Hosts every screen of the driver app as swapped fragments under one activity, and owns the
 * shared chrome around them: the nav bar, a collapsible header, a breadcrumb menu, an in-layout
 * alert box and a loading spinner. navigateToFragment is the single entry for screen changes; it
 * updates currentFragment and the in-memory currentPath, which drive the breadcrumbs, titles and
 * back handling. Fragments call back into public methods such as setNavigation, addTitle,
 * expand/collapse, showAlert and startSpinner. The Room database is opened in onCreate and
 * published through the companion object. That same database feeds sendPersonalMileage, which
 * posts unsent journey changes and deletes them once the server accepts them.
 */
package com.ixlavio.kinesisdriver.views.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.room.Room

import com.google.firebase.analytics.FirebaseAnalytics
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.communications.KOKHTTP
import com.ixlavio.kinesisdriver.communications.URLConstructor
import com.ixlavio.kinesisdriver.constants.Constants
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.Transitions
import com.ixlavio.kinesisdriver.database.DriverDatabase
import com.ixlavio.kinesisdriver.database.entities.JourneyChanges
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_JSON
import com.ixlavio.kinesisdriver.helpers.asyncExecutor
import com.ixlavio.kinesisdriver.helpers.readableDateFormat
import com.ixlavio.kinesisdriver.interfaces.AlertResponseInterface
import com.ixlavio.kinesisdriver.models.individual.FragmentModel
import com.ixlavio.kinesisdriver.services.CoreVehicleDriverService
import com.ixlavio.kinesisdriver.services.DisplayService
import com.ixlavio.kinesisdriver.services.LoggingService
import com.ixlavio.kinesisdriver.views.fragments.ETAFragment
import com.ixlavio.kinesisdriver.views.fragments.FindVehicleFragment
import com.ixlavio.kinesisdriver.views.fragments.GDPRFragment
import com.ixlavio.kinesisdriver.views.fragments.LiveMapFragment
import com.ixlavio.kinesisdriver.views.fragments.LoginFragment
import com.ixlavio.kinesisdriver.views.fragments.MainMenuFragment
import com.ixlavio.kinesisdriver.views.fragments.NoFragment
import com.ixlavio.kinesisdriver.views.fragments.SelectCustomerListFragment
import com.ixlavio.kinesisdriver.views.fragments.StreetViewFragment
import com.ixlavio.kinesisdriver.views.fragments.SwipeFragmentTest
import com.ixlavio.kinesisdriver.views.fragments.driver_performance.DriverPerformanceBreakdownFragment
import com.ixlavio.kinesisdriver.views.fragments.driver_performance.DriverPerformanceDatePickerFragment
import com.ixlavio.kinesisdriver.views.fragments.driver_performance.DriverPerformanceEventItemSelectorFragment
import com.ixlavio.kinesisdriver.views.fragments.driver_performance.DriverPerformanceEventMapFragment
import com.ixlavio.kinesisdriver.views.fragments.driver_performance.DriverPerformanceEventSelectorFragment
import com.ixlavio.kinesisdriver.views.fragments.driver_performance.DriverPerformanceIdlingItemSelectorFragment
import com.ixlavio.kinesisdriver.views.fragments.driver_performance.DriverPerformanceSpeedExcessSelectorFragment
import com.ixlavio.kinesisdriver.views.fragments.driver_performance.DriverPerformanceSpeedItemSelectorFragment
import com.ixlavio.kinesisdriver.views.fragments.driver_performance.DriverPerformanceSpeedingDatePickerFragment
import com.ixlavio.kinesisdriver.views.fragments.driver_performance.DriverPerformanceSpeedingSelectorFragment
import com.ixlavio.kinesisdriver.views.fragments.driver_performance.DriverPerformanceSpeedingSummaryFragment
import com.ixlavio.kinesisdriver.views.fragments.driver_performance.DriverPerformanceStreetViewFragment
import com.ixlavio.kinesisdriver.views.fragments.driver_performance.DriverPerformanceSummaryFragment
import com.ixlavio.kinesisdriver.views.fragments.journey_history.JourneyHistoryDatePickerFragment
import com.ixlavio.kinesisdriver.views.fragments.journey_history.JourneyHistoryFragment
import com.ixlavio.kinesisdriver.views.fragments.journey_history.JourneyHistoryMapFragment
import com.ixlavio.kinesisdriver.views.fragments.journey_history.SelectJourneyDateFragment
import com.ixlavio.kinesisdriver.views.fragments.mileage.AllMileageListFragment
import com.ixlavio.kinesisdriver.views.fragments.mileage.MileageDatePickerFragment
import com.ixlavio.kinesisdriver.views.fragments.mileage.MileageMapFragment
import com.ixlavio.kinesisdriver.views.fragments.mileage.SingleDayMileageListFragment
import com.ixlavio.kinesisdriver.views.fragments.privacy.PrivacyFragment

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

@Suppress("DEPRECATION")
class KinesisDriverActivity : FragmentActivity() {

    /**
     * Screen currently shown. navigateToFragment sets it on every call, even when no transaction
     * is committed, and most chrome decisions switch on it.
     */
    private var currentFragment = Fragments.No_Fragment
    /**
     * Header state flags: isCollapsed and isExpanded record the last requested direction, and
     * isCollapsing stays true only while an expand or collapse animation is running.
     */
    var isCollapsed = true
    var isCollapsing: Boolean = false
    var isExpanded: Boolean = false
    private lateinit var alertView: LinearLayout
    private lateinit var alertText: TextView
    private lateinit var alertPositive: TextView
    private lateinit var alertNegative: TextView
    /**
     * Screens that never appear as breadcrumb entries. excludeBreadcrumbs rebuilds it on each
     * resume.
     */
    private val noBreadcrumbs = ArrayList<Fragments>()
    /**
     * Height in pixels the collapsible header is at, or is animating towards. expand and collapse
     * start from it and overwrite it with their target before the animation runs.
     */
    var currentSwipeableHeight: Int = 0
    /**
     * Nav bar text size in pixels, kept in step with currentSwipeableHeight so font and height
     * animate together.
     */
    private var currentFontHeight: Float = 0f
    /**
     * Number of entries in the breadcrumb menu after the last rebuild. A value of 0 hides the
     * breadcrumb button.
     */
    private var countCrumbs = 0
    /**
     * Ordered trail of visited screens, root first. onBackPressed steps back along it and
     * sortNavigationPath trims it when an earlier screen is revisited.
     */
    private val currentPath = ArrayList<FragmentModel>()
    /**
     * Last screen name sent to analytics, used to skip repeated reports of the same screen.
     */
    private var currentScreenName = ""
    private var currentTitleText = ""

    private var badge: TextView? = null
    private var animationLayout: LinearLayout? = null

    private var navBar: LinearLayout? = null
    private var leftNavBarButton: RelativeLayout? = null
    private var leftNavBarImage: ImageView? = null
    private var leftNavBarText: TextView? = null
    private var rightNavBarButton: RelativeLayout? = null
    private var rightNavBarImage: ImageView? = null
    private var rightNavBarText: TextView? = null
    private var breadcrumbLayout: LinearLayout? = null
    private var breadcrumbMenu: LinearLayout? = null
    lateinit var collapsableLayout: LinearLayout
    private lateinit var swipeableLayout: LinearLayout
    lateinit var navBarText: TextView
    private lateinit var breadcrumbText: TextView
    private lateinit var breadcrumbTextClose: TextView

    val urlConstructor = URLConstructor.constructor
    private val client = KOKHTTP.instance.client

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Shared database handle for code outside the activity. Reading it before the first onCreate
     * throws UninitializedPropertyAccessException because it is lateinit.
     */
    companion object {
        lateinit var database: DriverDatabase
    }

    @SuppressLint("CutPasteId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds a new Room instance named DriverDB on every onCreate. Queries are allowed on the
        // main thread, and a schema change with no migration drops and recreates the tables,
        // losing unsent journey changes.
        database = Room.databaseBuilder(this,
                DriverDatabase::class.java, "DriverDB").allowMainThreadQueries().fallbackToDestructiveMigration().build()
        setContentView(R.layout.activity_main)
        // The server is chosen before any fragment exists, so URLs built later by fragments or
        // sendPersonalMileage use it.
        URLConstructor.constructor.setServer(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // The status bar colour is only set on API 23 and above here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.gradient_top)
        }
        animationLayout = findViewById(R.id.spinner_layout)
        navBar = findViewById(R.id.nav_bar)
        collapsableLayout = findViewById(R.id.collapsable)
        swipeableLayout = findViewById(R.id.swipe_space)
        leftNavBarButton = findViewById(R.id.left_nav_button)
        leftNavBarImage = findViewById(R.id.nav_left_image)
        leftNavBarText = findViewById(R.id.nav_left_text)
        rightNavBarImage = findViewById(R.id.nav_right_image)
        rightNavBarText = findViewById(R.id.nav_right_text)
        rightNavBarButton = findViewById(R.id.right_nav_button)
        navBarText = findViewById(R.id.nav_bar_text)
        breadcrumbText = findViewById(R.id.breadcrumb_text)
        breadcrumbTextClose = findViewById(R.id.breadcrumb_text_close)
        breadcrumbLayout = findViewById(R.id.breadcrumb_menu)
        breadcrumbMenu = findViewById(R.id.breadcrumb_menu_space)
        badge = findViewById(R.id.notification_indicator)
        alertNegative = findViewById(R.id.alert_cancel)
        alertPositive = findViewById(R.id.alert_ok)
        alertView = findViewById(R.id.alert_view)
        alertText = findViewById(R.id.alert_text)

        breadcrumbLayout?.setOnClickListener { closeBreadcrumbMenu() }
        findViewById<LinearLayout>(R.id.breadcrumb_button).setOnClickListener { toggleBreadcrumbMenu() }
        leftNavBarButton?.setOnClickListener { onBackPressed() }
        rightNavBarButton?.setOnClickListener { rightButtonPressed() }
        // Hidden at start; setNavigation makes it visible when a screen configures its chrome.
        navBar?.visibility = View.GONE
        // Clears any fragment back stack restored with the activity, so the app always starts
        // fresh at the login screen regardless of saved state.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        DisplayService.instance.updateDisplaySettings(this)
        navigateToFragment(Fragments.Login_Fragment, Transitions.None)
    }

    override fun onResume() {
        super.onResume()
        // The stored driver comes back into memory when the app returns.
        asyncExecutor({ OnResumeDriverLookup() }, { OnResumeDriverHandler(it) })
        excludeBreadcrumbs()
        // Date pattern shared through helpers, formed by appending "/yyyy" to a localised
        // resource. If that resource were "dd/MM", the result would be "dd/MM/yyyy".
        readableDateFormat = resources.getString(R.string.dateformat) + "/yyyy"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each onCreate opens its own database, so this activity's one is closed with it.
        database.close()
    }

    /**
     * Clearing first keeps the list free of duplicates even though onResume can run many times.
     */
    private fun excludeBreadcrumbs() {

        noBreadcrumbs.clear()
        noBreadcrumbs.add(Fragments.Login_Fragment)
        noBreadcrumbs.add(Fragments.Customer_Select)
        noBreadcrumbs.add(Fragments.GDPR_Fragment)
        noBreadcrumbs.add(Fragments.Main_Menu)
        noBreadcrumbs.add(Fragments.Live_Map)
        noBreadcrumbs.add(Fragments.ETA)
        noBreadcrumbs.add(Fragments.Find_My_Vehicle)

    }

    /**
     * On the GDPR screen the right button shows a cross (see setNavigation) and acts as back. On
     * other screens it is a home button that returns to the main menu sliding in from the left.
     */
    private fun rightButtonPressed() {
        when (currentFragment) {
            Fragments.GDPR_Fragment -> {
                onBackPressed()
            }
            else -> {
                navigateToFragment(Fragments.Main_Menu, Transitions.InFromLeft)
            }
        }
    }

    /**
     * These map, street view and journey history screens are the same ones on which
     * showOrHideBreadcrumbs hides the button. On them a tap can only close the menu, never open
     * it.
     */
    private fun toggleBreadcrumbMenu() {
        when (currentFragment) {
            Fragments.Driver_Performance_Event_StreetView, Fragments.Driver_Performance_Event_Map, Fragments.Journey_Map, Fragments.Mileage_Map_Fragment, Fragments.Journey_History, Fragments.Street_View -> closeBreadcrumbMenu()
            else -> {
                if (breadcrumbLayout?.visibility == View.GONE) {
                    openBreadcrumbMenu()
                } else {
                    closeBreadcrumbMenu()
                }
            }
        }
    }

    /**
     * Acts only when the menu is showing. It restores the header text slot and the swipeable area
     * that openBreadcrumbMenu hid.
     */
    private fun closeBreadcrumbMenu() {
        if (breadcrumbLayout?.visibility == View.VISIBLE) {
            breadcrumbText.visibility = View.VISIBLE
            breadcrumbLayout?.visibility = View.GONE
            swipeableLayout.visibility = View.VISIBLE
            currentTitleText = ""
        }
    }

    /**
     * The swipeable area is made INVISIBLE rather than GONE, so the header keeps its size while
     * the menu overlays it.
     */
    private fun openBreadcrumbMenu() {
        breadcrumbLayout?.visibility = View.VISIBLE
        currentTitleText = navBarText.text.toString()
        swipeableLayout.visibility = View.INVISIBLE
    }

    /**
     * Inflates one numbered menu row. For example, position 2 shows "2." beside the screen's
     * title, and tapping the row jumps back to that screen.
     */
    private fun addBreadcrumb(frag: FragmentModel, position: Int) {
        val inflatedView = View.inflate(this, R.layout.breadcrumb_menu_item, null)
        inflatedView?.findViewById<TextView>(R.id.breadcrumb_id)?.text = "$position."
        inflatedView?.findViewById<TextView>(R.id.breadcrumb_title)?.text = getString(breadcrumbTitle(frag.fragment))
        inflatedView.setOnClickListener { selectFragment(frag.fragment) }
        breadcrumbMenu?.addView(inflatedView)
    }

    /**
     * Returns a string resource id for a breadcrumb row. Breadcrumb wording can differ from the
     * nav bar title chosen by addTitle, such as eta versus estimatedtime for the ETA screen.
     */
    private fun breadcrumbTitle(fragment: Fragments): Int {
        return when (fragment) {
            Fragments.Customer_Select -> R.string.select_customer
            Fragments.Main_Menu -> R.string.menu_title
            Fragments.GDPR_Fragment -> R.string.gdpr_title
            Fragments.Contact_Us -> R.string.contact_us
            Fragments.Street_View -> R.string.streetview
            Fragments.Live_Map -> R.string.live_map
            Fragments.ETA -> R.string.eta
            Fragments.Driver_Performance_Event_StreetView -> R.string.streetview
            Fragments.Driver_Performance_Event_Map -> R.string.driver_performance
            Fragments.Driver_Performance_Event_Item_Selector -> {
                // selected event codes: 99 cornering, 51 acceleration, 52 braking
                when (CoreVehicleDriverService.instance.selectedEvent) {
                    99 -> R.string.cornering
                    51 -> R.string.accelerating_events_short
                    52 -> R.string.braking_events_short
                    else -> R.string.driver_performance
                }
            }
            Fragments.Driver_Performance_Idling_Item_Selector -> R.string.driver_performance
            // Same event-code mapping as the item selector above, so both levels of an event
            // drill-down carry the same label.
            Fragments.Driver_Performance_Event_Selector -> {
                when (CoreVehicleDriverService.instance.selectedEvent) {
                    99 -> R.string.cornering
                    51 -> R.string.accelerating_events_short
                    52 -> R.string.braking_events_short
                    else -> R.string.driver_performance
                }
            }
            Fragments.Driver_Performance_Breakdown -> R.string.detailed_report
            Fragments.Driver_Performance -> R.string.overall_driver_score
            Fragments.Driver_Performance_Date_Picker -> R.string.driver_performance
            Fragments.Driver_Performance_Speed_Selector -> R.string.driver_performance
            Fragments.Driver_Performance_Speed_Excess_Selector -> R.string.driver_performance
            Fragments.Driver_Performance_Speed_Item_Selector -> R.string.speeding_events_short
            Fragments.Journey_Map -> R.string.journey_history
            Fragments.Journey_Days -> R.string.journey_history
            Fragments.Journey_History_Individual_Picker_Fragment -> R.string.journey_history
            Fragments.Journey_History_Date_Picker_Fragment -> R.string.journey_history
            Fragments.Journey_History -> R.string.journey_history
            Fragments.Personal_Business_Mileage_Day_Fragment -> R.string.private_business_miles
            Fragments.Personal_Business_All_Mileage -> R.string.days
            Fragments.Personal_Business_Mileage_Date_Picker_Fragment -> R.string.private_business_miles
            Fragments.Privacy_Fragment -> R.string.privacy_title
            Fragments.Driver_Journey_History -> R.string.individual_journeys_title
            Fragments.Find_My_Vehicle -> R.string.findmyvehicle
            Fragments.Driver_Performance_Speeding -> R.string.overall_driver_score
            Fragments.Driver_Performance_Speeding_Date_Picker -> R.string.speeding_events_short
            else -> R.string.blank
        }
    }

    /**
     * Hides the menu directly, then navigates with the back-style animation because breadcrumbs
     * only point to earlier screens.
     */
    private fun selectFragment(fragmentID: Fragments) {
        breadcrumbLayout?.visibility = View.GONE
        navigateToFragment(fragmentID, Transitions.InFromLeft)
    }

    /**
     * The spinner and breadcrumb menu are dismissed on every call. When the target is already
     * current, nothing else happens apart from re-setting currentFragment.
     */
    fun navigateToFragment(fragmentID: Fragments, transition: Transitions = Transitions.InFromRight) {
        stopSpinner()
        closeBreadcrumbMenu()
        if (currentFragment != fragmentID) {
            val currentFragmentTransaction = supportFragmentManager.beginTransaction()
            // Fragments are tagged with their enum name, so a screen still held by the fragment
            // manager is reused instead of rebuilt. Any id without a case falls back to
            // NoFragment.
            var lastFrag = supportFragmentManager.findFragmentByTag(fragmentID.name)
            if (null == lastFrag) {
                lastFrag = when (fragmentID) {
                    Fragments.Login_Fragment -> LoginFragment.newInstance(fragmentID)
                    Fragments.Customer_Select -> SelectCustomerListFragment.newInstance(fragmentID)
                    Fragments.Street_View -> StreetViewFragment.newInstance(fragmentID)
                    Fragments.Main_Menu -> MainMenuFragment.newInstance(fragmentID)
                    Fragments.Live_Map -> LiveMapFragment.newInstance(fragmentID)
                    Fragments.ETA -> ETAFragment.newInstance(fragmentID)
                    Fragments.Find_My_Vehicle -> FindVehicleFragment.newInstance(fragmentID)
                    Fragments.Personal_Business_All_Mileage -> AllMileageListFragment.newInstance(fragmentID)
                    Fragments.Personal_Business_Mileage_Date_Picker_Fragment -> MileageDatePickerFragment.newInstance(fragmentID)
                    Fragments.Personal_Business_Mileage_Day_Fragment -> SingleDayMileageListFragment.newInstance(fragmentID)
                    Fragments.Mileage_Map_Fragment -> MileageMapFragment.newInstance(fragmentID)
                    Fragments.Journey_Map -> JourneyHistoryMapFragment.newInstance(fragmentID)
                    Fragments.Journey_Days -> SelectJourneyDateFragment.newInstance(fragmentID)
                    Fragments.Journey_History_Date_Picker_Fragment -> JourneyHistoryDatePickerFragment.newInstance(fragmentID)
                    Fragments.Privacy_Fragment -> PrivacyFragment.newInstance(fragmentID)
                    Fragments.Journey_History -> JourneyHistoryFragment.newInstance(fragmentID)
                    Fragments.Driver_Performance -> DriverPerformanceSummaryFragment.newInstance(fragmentID)
                    Fragments.Driver_Performance_Breakdown -> DriverPerformanceBreakdownFragment.newInstance(fragmentID)
                    Fragments.Driver_Performance_Event_Selector -> DriverPerformanceEventSelectorFragment.newInstance(fragmentID)
                    Fragments.Driver_Performance_Event_Item_Selector -> DriverPerformanceEventItemSelectorFragment.newInstance(fragmentID)
                    Fragments.Driver_Performance_Idling_Item_Selector -> DriverPerformanceIdlingItemSelectorFragment.newInstance(fragmentID)
                    Fragments.Driver_Performance_Event_Map -> DriverPerformanceEventMapFragment.newInstance(fragmentID)
                    Fragments.Driver_Performance_Event_StreetView -> DriverPerformanceStreetViewFragment.newInstance(fragmentID)
                    Fragments.Driver_Performance_Speed_Selector -> DriverPerformanceSpeedingSelectorFragment.newInstance(fragmentID)
                    Fragments.Driver_Performance_Speed_Excess_Selector -> DriverPerformanceSpeedExcessSelectorFragment.newInstance(fragmentID)
                    Fragments.Driver_Performance_Speed_Item_Selector -> DriverPerformanceSpeedItemSelectorFragment.newInstance(fragmentID)
                    Fragments.Driver_Performance_Date_Picker -> DriverPerformanceDatePickerFragment.newInstance(fragmentID)
                    Fragments.Driver_Performance_Speeding_Date_Picker -> DriverPerformanceSpeedingDatePickerFragment.newInstance(fragmentID)
                    Fragments.Driver_Performance_Speeding -> DriverPerformanceSpeedingSummaryFragment.newInstance(fragmentID)
                    Fragments.GDPR_Fragment -> GDPRFragment.newInstance(fragmentID)
                    Fragments.Test -> SwipeFragmentTest.newInstance(fragmentID)
                    else -> NoFragment.newInstance(fragmentID)
                }
            }
            // Login always appears without animation, whatever transition the caller asked for.
            val newTransition = if (fragmentID == Fragments.Login_Fragment) {
                Transitions.None
            } else {
                transition
            }
            // Skips the transaction once the activity is finishing. commitAllowingStateLoss lets
            // navigation commit even after state has been saved, at the cost of that transaction
            // not being restored.
            if (!isFinishing) {
                when (newTransition) {
                    // Each navigation replaces the single content container and is pushed on the
                    // fragment back stack. Back presses are routed through currentPath instead of
                    // that stack.
                    Transitions.None -> currentFragmentTransaction.replace(R.id.content, lastFrag, fragmentID.name).addToBackStack(fragmentID.name).commitAllowingStateLoss()
                    Transitions.InFromLeft -> currentFragmentTransaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right).replace(R.id.content, lastFrag, fragmentID.name).addToBackStack(fragmentID.name).commitAllowingStateLoss()
                    Transitions.InFromRight -> currentFragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left).replace(R.id.content, lastFrag, fragmentID.name).addToBackStack(fragmentID.name).commitAllowingStateLoss()
                    else -> {
                    }
                }
                currentFragment = fragmentID
                sortNavigationPath(fragmentID)
            }
        }
        currentFragment = fragmentID
    }

    /**
     * Trims or extends currentPath, then rebuilds the breadcrumb menu from it. If the target is
     * already in the path, everything after it is dropped: for [Login, Main_Menu,
     * Driver_Performance, Driver_Performance_Breakdown], navigating to Main_Menu leaves [Login,
     * Main_Menu]. If the target is not in the path, or is its last entry, nothing follows it, so
     * it is appended.
     */
    private fun sortNavigationPath(fragmentID: Fragments) {
        val laterPath = ArrayList<FragmentModel>()
        var postJunction = false
        for (frag in currentPath) {
            when {
                postJunction -> laterPath.add(frag)
                frag.fragment == fragmentID -> postJunction = true
            }
        }
        // An empty laterPath means nothing follows a match, so the target is treated as a new step
        // forward.
        if (laterPath.isEmpty()) {
            currentPath.add(FragmentModel(fragmentID))
        } else {
            currentPath.removeAll(laterPath)
        }
        breadcrumbMenu?.removeAllViews()
        countCrumbs = 0
        // Crumbs cover every path entry except excluded screens and the current last entry. For
        // [Login, Main_Menu, Driver_Performance, Driver_Performance_Breakdown] only
        // Driver_Performance qualifies, numbered "1.", so countCrumbs becomes 1.
        for (frag in currentPath) {
            if (!noBreadcrumbs.contains(frag.fragment) && frag != currentPath.last()) {
                countCrumbs += 1
                addBreadcrumb(frag, countCrumbs)
            }
        }
        showOrHideBreadcrumbs()
    }

    /**
     * Uses INVISIBLE rather than GONE so the header layout does not shift when the button appears
     * or disappears.
     */
    private fun showOrHideBreadcrumbs() {
        when (currentFragment) {
            Fragments.Journey_Map, Fragments.Mileage_Map_Fragment, Fragments.Driver_Performance_Event_Map, Fragments.Driver_Performance_Event_StreetView, Fragments.Street_View, Fragments.Journey_History -> findViewById<LinearLayout?>(R.id.breadcrumb_button)?.visibility = View.INVISIBLE
            else -> {
                if (countCrumbs > 0) {
                    findViewById<LinearLayout>(R.id.breadcrumb_button)?.visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.breadcrumb_button)?.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * The ETA, Find My Vehicle and Live Map screens go straight back to the main menu, however
     * they were reached.
     */
    override fun onBackPressed() {
        if (currentFragment == Fragments.ETA || currentFragment == Fragments.Find_My_Vehicle || currentFragment == Fragments.Live_Map) {
            navigateToFragment(Fragments.Main_Menu, Transitions.InFromLeft)
            return
        }
        // Steps back to the previous path entry. sortNavigationPath then drops the entry being
        // left, so repeated presses walk down the trail one screen at a time.
        if (currentPath.size > 1) {
            navigateToFragment(currentPath[currentPath.size - 2].fragment, Transitions.InFromLeft)
            return
        }
        // Only reached with one screen or none in the path: back on login closes the activity, and
        // from anywhere else it returns to login.
        if (currentFragment == Fragments.Login_Fragment) {
            finish()
        } else {
            navigateToFragment(Fragments.Login_Fragment, Transitions.None)
        }
    }

    /**
     * Wrapped in runOnUiThread so network callbacks and other background code can toggle the
     * spinner.
     */
    fun startSpinner() {
        runOnUiThread {
            animationLayout?.visibility = View.VISIBLE
        }
    }

    fun stopSpinner() {
        runOnUiThread {
            animationLayout?.visibility = View.GONE
        }
    }

    fun addTitle(title: Int) {
        addTitle(getString(title))
    }

    /**
     * Stores the title on the current path entry as well as showing it. With an empty path this
     * does nothing, not even updating the nav bar text.
     */
    fun addTitle(title: String) {
        if (currentPath.size > 0) {
            currentPath.last().title = title
            navBarText.text = title
        }
    }

    /**
     * Maps a screen to its nav bar title resource. Screens without a case get the blank string.
     */
    fun addTitle(fragment: Fragments) {
        when (fragment) {
            Fragments.Customer_Select -> addTitle(R.string.select_customer)
            Fragments.Main_Menu -> addTitle(R.string.menu_title)
            Fragments.GDPR_Fragment -> addTitle(R.string.gdpr_title)
            Fragments.Contact_Us -> addTitle(R.string.contact_us)
            Fragments.Street_View -> addTitle(R.string.streetview)
            Fragments.Live_Map -> addTitle(R.string.live_map)
            Fragments.ETA -> addTitle(R.string.estimatedtime)
            Fragments.Driver_Performance_Event_StreetView -> addTitle(R.string.streetview)
            Fragments.Driver_Performance_Event_Map -> addTitle(R.string.driver_performance)
            Fragments.Driver_Performance_Event_Item_Selector -> addTitle(R.string.driver_performance)
            Fragments.Driver_Performance_Idling_Item_Selector -> addTitle(R.string.idling_events_short)
            Fragments.Driver_Performance_Event_Selector -> addTitle(R.string.driver_performance)
            Fragments.Driver_Performance_Breakdown -> addTitle(R.string.driver_performance)
            Fragments.Driver_Performance -> addTitle(R.string.driver_performance)
            Fragments.Driver_Performance_Date_Picker -> addTitle(R.string.driver_performance)
            Fragments.Driver_Performance_Speed_Selector -> addTitle(R.string.speeding_events_short)
            Fragments.Driver_Performance_Speed_Excess_Selector -> addTitle(R.string.speeding_events_short)
            Fragments.Driver_Performance_Speed_Item_Selector -> addTitle(R.string.speeding_events_short)
            Fragments.Journey_Map -> addTitle(R.string.journey_history)
            Fragments.Journey_Days -> addTitle(R.string.journey_history)
            Fragments.Journey_History_Individual_Picker_Fragment -> addTitle(R.string.journey_history)
            Fragments.Journey_History_Date_Picker_Fragment -> addTitle(R.string.journey_history)
            Fragments.Journey_History -> addTitle(R.string.journey_history)
            Fragments.Personal_Business_Mileage_Day_Fragment -> addTitle(R.string.private_business_miles)
            Fragments.Personal_Business_All_Mileage -> addTitle(R.string.private_business_miles)
            Fragments.Personal_Business_Mileage_Date_Picker_Fragment -> addTitle(R.string.private_business_miles)
            Fragments.Driver_Journey_History -> addTitle(R.string.individual_journeys_title)
            Fragments.Privacy_Fragment -> addTitle(R.string.privacy_title)
            Fragments.Find_My_Vehicle -> addTitle(R.string.findmyvehicle)
            Fragments.Driver_Performance_Speeding -> addTitle(R.string.speeding_events_short)
            Fragments.Driver_Performance_Speeding_Date_Picker -> addTitle(R.string.speeding_events_short)
            else -> addTitle(R.string.blank)
        }
    }

    /**
     * Resets every nav bar element to defaults (back arrow on the left, home on the right, nav
     * background colours, badge hidden), then applies per-screen overrides, so a screen only has
     * to state what differs. The header's visibility follows currentFragment, while the overrides
     * follow the fragmentID argument.
     */
    fun setNavigation(fragmentID: Fragments) {
        navBar?.visibility = View.VISIBLE
        leftNavBarButton?.visibility = View.VISIBLE
        rightNavBarButton?.visibility = View.VISIBLE
        leftNavBarText?.visibility = View.GONE
        rightNavBarText?.visibility = View.GONE
        leftNavBarImage?.visibility = View.VISIBLE
        rightNavBarImage?.visibility = View.VISIBLE
        badge?.visibility = View.GONE
        rightNavBarImage?.setImageResource(R.drawable.home_icon)
        leftNavBarImage?.setImageResource(R.drawable.nav_button_back)
        leftNavBarImage?.let { ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.navigation_tint))) }
        window.statusBarColor = ContextCompat.getColor(this, R.color.nav_bar_background)
        collapsableLayout.setBackgroundResource(R.color.nav_bar_background)

        when (currentFragment) {
            Fragments.Login_Fragment -> collapsableLayout.visibility = View.GONE
            Fragments.GDPR_Fragment -> collapsableLayout.visibility = View.GONE
            else -> collapsableLayout.visibility = View.VISIBLE
        }

        when (fragmentID) {
            Fragments.Login_Fragment -> {
                window.statusBarColor = ContextCompat.getColor(this, R.color.gradient_top)
                hideNavBar()
            }
            Fragments.Main_Menu -> {
                window.statusBarColor = ContextCompat.getColor(this, R.color.gradient_top)
                collapsableLayout.setBackgroundResource(R.color.gradient_top)
                // Main menu shows a logout icon on the left only for single-customer users. For
                // others the back arrow leads to customer selection through currentPath.
                if (CoreVehicleDriverService.instance.isASingleCustomerUser()) {
                    leftNavBarImage?.setImageResource(R.drawable.logout)
                    leftNavBarImage?.let { ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.logout_tint))) }
                }
                rightNavBarButton?.visibility = View.INVISIBLE
            }
            Fragments.Customer_Select -> {
                rightNavBarButton?.visibility = View.INVISIBLE
                leftNavBarImage?.setImageResource(R.drawable.logout)
                leftNavBarImage?.let { ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.logout_tint))) }
            }
            Fragments.GDPR_Fragment -> {
                rightNavBarImage?.setImageResource(R.drawable.ic_grey_cross)
                leftNavBarButton?.visibility = View.INVISIBLE
            }
            else -> {
            }
        }
        addTitle(fragmentID)
    }

    /**
     * Zeroes the header height as well as hiding the bar, so the content area takes the full
     * screen on login.
     */
    private fun hideNavBar() {
        navBar?.visibility = View.GONE
        collapsableLayout.layoutParams.height = 0
        collapsableLayout.requestLayout()
    }

    /**
     * Only a location grant whose first result is granted is acted on, and only while Find My
     * Vehicle is showing. The fragment is looked up by the enum-name tag that navigateToFragment
     * assigns and told to start searching.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == Constants.LOCATION_REQUEST) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                when (currentFragment) {
                    Fragments.Find_My_Vehicle -> {
                        val findMyVehicleFragment = supportFragmentManager.findFragmentByTag(currentFragment.name)
                        (findMyVehicleFragment as FindVehicleFragment).startFindMyVehicle()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Grows the header from currentSwipeableHeight to the swipeable content's measured height plus
     * a scaled 70. With a 40px start, 200px content and scaleIt(70) returning 70, the difference
     * is 230: the height is 155 at the halfway point and 270 at the end. The font grows to the
     * large nav size over the same 300ms.
     */
    fun expand() {
        collapsableLayout.visibility = View.VISIBLE
        isCollapsed = false
        isCollapsing = true
        isExpanded = true
        swipeableLayout.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val baseHeight = (currentSwipeableHeight)
        val differenceInHeight = (swipeableLayout.getMeasuredHeight() + DisplayService.instance.scaleIt(70)) - baseHeight
        currentSwipeableHeight = baseHeight + differenceInHeight
        val baseFontSize = (currentFontHeight)
        val differenceInFontSize = (resources.getDimension(R.dimen.font_size_nav_text_large)) - baseFontSize
        currentFontHeight = baseFontSize + differenceInFontSize
        val expandAnimation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // Updates layout params every frame and requests layout. willChangeBounds
                // returning true tells the animation system the view's size changes.
                collapsableLayout.layoutParams.height = baseHeight + (differenceInHeight * interpolatedTime).toInt()
                navBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseFontSize + differenceInFontSize * interpolatedTime)
                collapsableLayout.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        expandAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            // Snaps to the exact end values, in case the last frame's rounding fell short, and
            // re-shows the breadcrumb button that collapse hid.
            override fun onAnimationEnd(animation: Animation?) {
                collapsableLayout.layoutParams.height = baseHeight + differenceInHeight
                navBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseFontSize + differenceInFontSize)
                isCollapsing = false
                showOrHideBreadcrumbs()
            }

            override fun onAnimationStart(animation: Animation?) {}

        })
        expandAnimation.duration = 300
        collapsableLayout.startAnimation(expandAnimation)

    }

    fun open() {
        expand()
    }

    /**
     * Shrinks the header to a scaled 40 and the font to the normal nav size over 300ms. The
     * breadcrumb button is hidden at the start, and only expand's completion, or the next
     * navigation, shows it again.
     */
    fun collapse() {
        isCollapsed = true
        isCollapsing = true
        findViewById<LinearLayout>(R.id.breadcrumb_button)?.visibility = View.INVISIBLE
        swipeableLayout.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val baseHeight = (currentSwipeableHeight)
        val targetHeight = DisplayService.instance.scaleIt(40)
        currentSwipeableHeight = targetHeight
        // Distance to shrink. For example, from 270 to a scaled 40 it is 230, so at
        // interpolatedTime 0.5 the height is 270 - 115 = 155.
        val differenceInHeight = baseHeight - targetHeight
        val targetFontSizePx = resources.getDimension(R.dimen.font_size_nav_text)
        val baseFontSize = (currentFontHeight)
        currentFontHeight = targetFontSizePx
        val differenceInFontSize = baseFontSize - targetFontSizePx
        val collapseAnimation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                collapsableLayout.layoutParams.height = baseHeight - (differenceInHeight * interpolatedTime).toInt()
                navBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseFontSize - differenceInFontSize * interpolatedTime)
                collapsableLayout.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        collapseAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                collapsableLayout.layoutParams.height = (targetHeight)
                navBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetFontSizePx)
                isCollapsing = false
                isExpanded = false
            }

            override fun onAnimationStart(animation: Animation?) {}

        })
        collapseAnimation.duration = 300
        collapsableLayout.startAnimation(collapseAnimation)
    }

    fun setTotallyClosed() {
    }

    /**
     * Login and GDPR have no header, so it is snapped to zero and hidden without animation. The
     * stored height and font are still set to the collapsed values, so a later expand starts from
     * a scaled 40. Other screens use the animated collapse.
     */
    fun setClosed() {
        when (currentFragment) {
            Fragments.Login_Fragment -> {
                currentSwipeableHeight = DisplayService.instance.scaleIt(40)
                collapsableLayout.layoutParams.height = 0
                currentFontHeight = resources.getDimension(R.dimen.font_size_nav_text)
                navBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentFontHeight)
                collapsableLayout.visibility = View.GONE
            }
            Fragments.GDPR_Fragment -> {
                currentSwipeableHeight = DisplayService.instance.scaleIt(40)
                collapsableLayout.layoutParams.height = 0
                currentFontHeight = resources.getDimension(R.dimen.font_size_nav_text)
                navBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentFontHeight)
                collapsableLayout.visibility = View.GONE
            }
            else -> {
                collapse()
            }
        }
    }

    /**
     * Holds at most one view: any previous swipeable content is removed before the new one is
     * added.
     */
    fun addSwipeableView(layout: View) {
        swipeableLayout.removeAllViews()
        swipeableLayout.addView(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun removeSwipeableView() {
        swipeableLayout.removeAllViews()
    }

    /**
     * Resolves the message resource and forwards to the String overload. A button resource of -1,
     * the default for the negative button, means that button is not shown.
     */
    fun showAlert(delegate: AlertResponseInterface, alertTextToShow: Int, positive: Int = R.string.ok, negative: Int = -1) {
        val text = getString(alertTextToShow)
        showAlert(delegate, text, positive, negative)
    }

    fun showAlert(delegate: AlertResponseInterface, alertTextToShow: String, positive: Int = R.string.ok, negative: Int = -1) {
        alertText.text = alertTextToShow
        // Resource ids are positive, so any value of 0 or below hides the button. Its listener is
        // replaced with a no-op so a delegate from an earlier alert cannot be triggered.
        if (negative > 0) {
            alertNegative.setText(negative)
            alertNegative.visibility = View.VISIBLE
            // Either button hides the alert before calling the delegate, so the delegate may show
            // a new alert without it being hidden straight after.
            alertNegative.setOnClickListener {
                alertView.visibility = View.GONE
                delegate.negativeClicked()
            }
        } else {
            alertNegative.visibility = View.INVISIBLE
            alertNegative.setOnClickListener { }
        }
        if (positive > 0) {
            alertPositive.setText(positive)
            alertPositive.visibility = View.VISIBLE
            alertPositive.setOnClickListener {
                alertView.visibility = View.GONE
                delegate.positiveClicked()
            }
        } else {
            alertPositive.visibility = View.INVISIBLE
            alertPositive.setOnClickListener { }
        }
        alertView.visibility = View.VISIBLE
    }

    /**
     * Does nothing offline. Unsent journeys are split by personalJourney into private and business
     * start-date lists, each posted as a separate request with privateMileage set to match. A
     * group's rows are deleted from the table once the server has taken it.
     */
    fun sendPersonalMileage() {
        // The unsent rows are read on the calling thread. For three rows, two personal and one
        // business, two posts are made: one with two start dates and privateMileage true, and one
        // with a single start date and privateMileage false.
        if(isConnected()){
            val table = database.journeyDao().getAllUnsentModels()
            val privateJourneys = JSONArray()
            val businessJourneys = JSONArray()
            table.forEach {
                if(it.personalJourney)
                    privateJourneys.put(it.startDate)
                else
                    businessJourneys.put(it.startDate)
            }
            val bodyJson = JSONObject()
            if(privateJourneys.length() > 0){
                bodyJson.put("serviceid",CoreVehicleDriverService.instance.serviceId)
                bodyJson.put("privateMileage",true)
                bodyJson.put("journeys",privateJourneys)
                postNetworkRequest(urlConstructor.getPersonalBusinessMiles(),bodyJson.toString(),MEDIA_TYPE_JSON, sent = table.filter { it.personalJourney })
            }
            if(businessJourneys.length() > 0){
                // bodyJson is reused from the private request. The put calls replace the same
                // three keys, so this body carries only business values. The private body was
                // already turned into a string above.
                bodyJson.put("serviceid",CoreVehicleDriverService.instance.serviceId)
                bodyJson.put("privateMileage",false)
                bodyJson.put("journeys",businessJourneys)
                postNetworkRequest(urlConstructor.getPersonalBusinessMiles(),bodyJson.toString(),MEDIA_TYPE_JSON, sent = table.filter { !it.personalJourney })
            }
        }
    }

    /**
     * Failures are only logged, and the response body is not read. The sent rows are deleted
     * once the server answers with success, so a failed post leaves them for the next send.
     */
    private fun postNetworkRequest(url: String, body: String, mediaType: MediaType, token: String = urlConstructor.validToken(), sent: List<JourneyChanges> = listOf()) {
        // The URL and full body are written to the network log before the request is enqueued.
        LoggingService.sharedService.LogNetwork("POST: $url")
        LoggingService.sharedService.LogNetwork("POST BODY: $body")
        val request = Request.Builder().url(url).addHeader("Authorization", urlConstructor.validToken()).post(body.toRequestBody(mediaType)).build()
        // enqueue returns at once; the callbacks run on an OkHttp background thread, which is
        // where the rows are deleted.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LoggingService.sharedService.LogNetwork("POST FAILED: $url")
            }

            override fun onResponse(call: Call, response: Response) {
                // Deletion happens only on a 2xx status. Closing the response releases the
                // connection whether or not it succeeded.
                if (response.isSuccessful) sent.forEach { database.journeyDao().deleteModel(it) }
                response.close()
            }
        })
    }

    /**
     * Only the light variant is guarded to API 23 and above.
     */
    fun lightNavigation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.nav_bar_light)
        }
    }

    fun darkNavigation() {
        window.navigationBarColor = ContextCompat.getColor(this, R.color.nav_bar_dark)
    }

    fun mapNavigation() {
        window.navigationBarColor = ContextCompat.getColor(this, R.color.nav_bar_map)
    }

    /**
     * Skips the report when the same screen name is sent twice in a row, so repeated calls from
     * one screen are reported once.
     */
    fun sendScreen(screenName: String) {
        if (screenName != currentScreenName) {
            firebaseAnalytics.setCurrentScreen(this, screenName, null)
            currentScreenName = screenName
        }
    }

    /**
     * Reports true whenever the system has an active network, even one without working internet
     * access. A null ConnectivityManager ends in a NullPointerException from the !! operator.
     */
    fun isConnected():Boolean{
        val cm =  this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm!!.activeNetworkInfo != null
    }

}
