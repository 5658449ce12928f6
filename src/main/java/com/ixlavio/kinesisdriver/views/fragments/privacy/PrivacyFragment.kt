/*
 * Lets a driver mark the current, next or previous journey private. Each tile press goes through
 * confirmPrivacyPeriod, which records alertType and desiredPeriod and shows an alert.
 * positiveClicked then compares desiredPeriod with selectedJourney to choose between
 * setJourneyPeriod and cancelJourneyPeriod. Both recolour a tile and post a JSON request through
 * sendJourneyPrivate. The driver callbacks rebuild core.driver and refresh the tiles on the UI
 * thread. onResume rebinds the tile listeners according to core.serviceId, and onPause cancels the
 * subscription.
 */
package com.ixlavio.kinesisdriver.views.fragments.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Response
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.ServicesSubscription
import com.ixlavio.kinesisdriver.VehiclesQuery
import com.ixlavio.kinesisdriver.communications.URLConstructor
import com.ixlavio.kinesisdriver.constants.AlertTypes
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.constants.PrivacyPeriod
import com.ixlavio.kinesisdriver.database.entities.Driver
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_JSON
import com.ixlavio.kinesisdriver.interfaces.GraphQLInterface
import com.ixlavio.kinesisdriver.views.fragments.base.BaseFragment
import org.json.JSONObject

class PrivacyFragment : BaseFragment(), GraphQLInterface {

    /**
     * Kept as a field so onPause can cancel it; stays null until something assigns it.
     */
    override var onlineUsersSubscription: ApolloSubscriptionCall<ServicesSubscription.Data>? = null
    override var onlineUsersSubscriptionQuery: ServicesSubscription? = null

    /**
     * Tells positiveClicked which alert was answered; only AlertTypes.Privacy leads to any action.
     */
    var alertType: AlertTypes = AlertTypes.None
    /**
     * Period treated as already private, derived from the driver's privacy_status. Pressing the
     * same Current or Next tile again offers to stop privacy instead of starting it;
     * Previous_Journey is never compared.
     */
    var selectedJourney: PrivacyPeriod = PrivacyPeriod.None
    /**
     * Choice pending between showing the privacy alert and answering it. negativeClicked,
     * setJourneyPeriod, cancelJourneyPeriod and setCurrentJourneyStatus reset it to None.
     */
    var desiredPeriod: PrivacyPeriod = PrivacyPeriod.None

    /**
     * These views are assigned in onCreateView, so any method touching them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentButton: Button
    lateinit var nextButton: Button
    lateinit var previousButton: Button
    lateinit var currentButtonView: View
    lateinit var nextButtonView: View
    lateinit var privacyBanner: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_private_mileage, container, false)

        currentButton = view.findViewById(R.id.private_current)
        nextButton = view.findViewById(R.id.private_next)
        previousButton = view.findViewById(R.id.private_previous)
        currentButtonView = view.findViewById(R.id.buttonView1)
        nextButtonView = view.findViewById(R.id.buttonView2)

        // These listeners are replaced in onResume, which picks handlers based on whether a
        // service id exists.
        currentButton.setOnClickListener {
            confirmPrivacyPeriod(PrivacyPeriod.Current_Journey)
        }
        nextButton.setOnClickListener {
            confirmPrivacyPeriod(PrivacyPeriod.Next_Journey)
        }
        previousButton.setOnClickListener {
            confirmPrivacyPeriod(PrivacyPeriod.Previous_Journey)
        }
        // The current tile stays hidden until setCurrentJourneyStatus sees the driver driving.
        currentButtonView.visibility = View.GONE

        privacyBanner = view.findViewById(R.id.privacy_on_banner)
        privacyBanner.visibility = View.GONE

        setUpHeader()
        mActivity?.open()

        return view
    }

    /**
     * Shows only one of the current and next tiles, chosen by driving. Both tiles are coloured if
     * either privacy_status or isPrivate is set, but selectedJourney follows privacy_status alone.
     * Example: driving, privacy_status false, isPrivate true gives a red current tile with the
     * banner, yet selectedJourney is None, so pressing it asks to make the journey private.
     */
    private fun setCurrentJourneyStatus() {
        val driver = core.driver
        if (driver.driving) {
            nextButtonView.visibility = View.GONE
            currentButtonView.visibility = View.VISIBLE
        } else {
            nextButtonView.visibility = View.VISIBLE
            currentButtonView.visibility = View.GONE
        }

        setNextOrCurrent(driver.privacy_status || driver.isPrivate)
        selectedJourney = if (driver.privacy_status) {
            if (driver.driving) {
                PrivacyPeriod.Current_Journey
            } else {
                PrivacyPeriod.Next_Journey
            }
        } else {
            PrivacyPeriod.None
        }
        // Dropping the pending choice means an alert still open when new data arrives does nothing
        // on positive, because desiredPeriod is None.
        desiredPeriod = PrivacyPeriod.None
    }

    /**
     * Picks the alert text from the same comparison positiveClicked repeats later. Example:
     * selectedJourney Next_Journey and the next tile pressed gives stop_next_private. Previous
     * always gets the "make" text.
     */
    fun confirmPrivacyPeriod(period: PrivacyPeriod) {
        if (hasInternet()) {
            alertType = AlertTypes.Privacy
            desiredPeriod = period

            when (period) {
                PrivacyPeriod.Current_Journey -> {
                    if (selectedJourney == period)
                        showAlert(R.string.stop_current_private, negative = R.string.cancel)
                    else
                        showAlert(R.string.make_current_private, negative = R.string.cancel)
                }
                PrivacyPeriod.Next_Journey -> {
                    if (selectedJourney == period)
                        showAlert(R.string.stop_next_private, negative = R.string.cancel)
                    else
                        showAlert(R.string.make_next_private, negative = R.string.cancel)
                }
                PrivacyPeriod.Previous_Journey -> {
                    showAlert(R.string.make_previous_private, negative = R.string.cancel)
                }
                // No alert is shown, but alertType is already Privacy and desiredPeriod None, so a
                // later positive answer does nothing.
                PrivacyPeriod.None -> {
                }
            }
        } else {
            // Setting Internet keeps positiveClicked from acting on this alert.
            alertType = AlertTypes.Internet
            showAlert(R.string.no_internet_privacy)
        }
    }

    /**
     * Clears the pending choice so no later positive answer can act on it.
     */
    override fun negativeClicked() {
        log.LogError("Negative clicked")
        alertType = AlertTypes.None
        desiredPeriod = PrivacyPeriod.None
    }

    /**
     * Must apply the same selectedJourney comparison as confirmPrivacyPeriod, so the action
     * matches the question the user saw.
     */
    override fun positiveClicked() {
        log.LogError("Positive clicked")

        if (alertType == AlertTypes.Privacy) {
            when (desiredPeriod) {
                PrivacyPeriod.Current_Journey -> {
                    if (selectedJourney == desiredPeriod)
                        cancelJourneyPeriod(PrivacyPeriod.Current_Journey)
                    else
                        setJourneyPeriod(PrivacyPeriod.Current_Journey)
                }
                PrivacyPeriod.Next_Journey -> {
                    if (selectedJourney == desiredPeriod)
                        cancelJourneyPeriod(PrivacyPeriod.Next_Journey)
                    else
                        setJourneyPeriod(PrivacyPeriod.Next_Journey)
                }
                PrivacyPeriod.Previous_Journey -> {
                    setJourneyPeriod(PrivacyPeriod.Previous_Journey)
                }
                PrivacyPeriod.None -> {
                }
            }
        }
        // Reset for every alert type, so answering an Internet or NoVehicles alert only clears
        // state.
        alertType = AlertTypes.None
    }

    /**
     * Turns off only the given tile and leaves the banner alone, then posts on=false for that
     * period.
     */
    private fun cancelJourneyPeriod(journeyPeriod: PrivacyPeriod) {
        log.LogError("Cancelling $desiredPeriod")

        selectedJourney = PrivacyPeriod.None
        desiredPeriod = PrivacyPeriod.None
        when (journeyPeriod) {
            PrivacyPeriod.Current_Journey -> {
                currentButton.setBackgroundResource(R.color.privacy_tile_off)
            }
            PrivacyPeriod.Next_Journey -> {
                nextButton.setBackgroundResource(R.color.privacy_tile_off)
            }
            else -> {
            }
        }

        sendJourneyPrivate(journeyPeriod, false)
    }

    /**
     * Colours both tiles together and shows the banner only while either is set; the visibility
     * checks avoid redundant changes.
     */
    private fun setNextOrCurrent(isSet: Boolean) {
        if (isSet) {
            if (privacyBanner.visibility != View.VISIBLE)
                privacyBanner.visibility = View.VISIBLE
            currentButton.setBackgroundResource(R.color.privacy_red)
            nextButton.setBackgroundResource(R.color.privacy_red)
        } else {
            if (privacyBanner.visibility != View.GONE)
                privacyBanner.visibility = View.GONE
            currentButton.setBackgroundResource(R.color.privacy_tile_off)
            nextButton.setBackgroundResource(R.color.privacy_tile_off)
        }
    }

    /**
     * selectedJourney takes desiredPeriod, not the argument; from positiveClicked the two are
     * equal. Called with None from onResume, this resets the state without any colour change or
     * request.
     */
    private fun setJourneyPeriod(journeyPeriod: PrivacyPeriod) {

        log.LogError("Setting $desiredPeriod")

        selectedJourney = desiredPeriod
        desiredPeriod = PrivacyPeriod.None

        when (journeyPeriod) {
            PrivacyPeriod.Current_Journey -> {
                currentButton.setBackgroundResource(R.color.privacy_red)
            }
            PrivacyPeriod.Next_Journey -> {
                nextButton.setBackgroundResource(R.color.privacy_red)
            }
            else -> {
            }
        }

        // None has no endpoint, so the reset call from onResume sends nothing.
        if (journeyPeriod != PrivacyPeriod.None) {
            sendJourneyPrivate(journeyPeriod, true)
        }
    }

    /**
     * Builds a body such as {"service_id":…, "requestType":"PRIVATE_JOURNEY", "on":true}. The body
     * does not carry the period: Current and Next share one URL and the NetworkCalls.Next_Journey
     * tag.
     */
    private fun sendJourneyPrivate(journeyPeriod: PrivacyPeriod, isPrivate: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("service_id", core.serviceId)
        jsonObject.put("requestType", "PRIVATE_JOURNEY")
        jsonObject.put("on", isPrivate)
        val json = jsonObject.toString()
        when (journeyPeriod) {
            PrivacyPeriod.Current_Journey, PrivacyPeriod.Next_Journey -> {
                networkCall = NetworkCalls.Next_Journey
                PostNetworkRequest(URLConstructor.constructor.getNextCurrentJourneyPrivacy(), json, MEDIA_TYPE_JSON)
            }
            PrivacyPeriod.Previous_Journey -> {
                networkCall = NetworkCalls.Previous_Journey
                PostNetworkRequest(URLConstructor.constructor.getPreviousJourneyPrivacy(), json, MEDIA_TYPE_JSON)
            }
            PrivacyPeriod.None -> {
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // A safe call, so pausing before a subscription exists is a no-op.
        onlineUsersSubscription?.cancel()
    }

    override fun onResume() {
        super.onResume()

        setJourneyPeriod(PrivacyPeriod.None)

        // Without a service id there is no vehicle to make private
        if (core.serviceId.isNullOrBlank()) {
            // Listeners are rebound on each resume so they reflect the current serviceId rather
            // than the one seen in onCreateView.
            currentButton.setOnClickListener {
                popNoVehiclesAlert()
            }
            nextButton.setOnClickListener {
                popNoVehiclesAlert()
            }
            previousButton.setOnClickListener {
                popNoVehiclesAlert()
            }

            // The alert reappears every time the screen resumes without a service id.
            popNoVehiclesAlert()
        } else {
            currentButton.setOnClickListener {
                confirmPrivacyPeriod(PrivacyPeriod.Current_Journey)
            }
            nextButton.setOnClickListener {
                confirmPrivacyPeriod(PrivacyPeriod.Next_Journey)
            }
            previousButton.setOnClickListener {
                confirmPrivacyPeriod(PrivacyPeriod.Previous_Journey)
            }

            // Runs only when a service id exists.
            getInitialPosition()
            subscribeOnlineUsers()
        }
    }

    fun popNoVehiclesAlert() {
        alertType = AlertTypes.NoVehicles
        showAlert(R.string.no_vehicles)
    }

    /**
     * The response is only logged; tile state changes only through the driver callbacks.
     */
    override fun parseSuccess(response: String) {
        log.LogLongEntry(response)

        stopSpinner()
    }

    /**
     * Returns early without an activity, since UI work needs it. Every user whose service_id
     * equals core.serviceId overwrites core.driver. A privacy flag of ACTIVE or SET counts as
     * active. Only an ignition_state of exactly "On" counts as on. Missing coordinates become 0.0,
     * and missing strings become empty.
     */
    override fun processDriverQuery(response: Response<VehiclesQuery.Data>) {
        val activity = mActivity ?: return

        val users = response.data()?.getLatestMessagesForUser()
        if (users != null && users.isNotEmpty()) {
            for (user in users) {
                if (user.service_id() == core.serviceId) {

                    val isActive = (user.privacy_flag_status()?.rawValue() == "ACTIVE" || user.privacy_flag_status()?.rawValue() == "SET")

                    val driver = Driver(
                            1,
                            0,
                            core.customerId,
                            user.service_id(),
                            user.registration() ?: "",
                            user.driver_name() ?: "",
                            user.longitude() ?: 0.0,
                            user.latitude() ?: 0.0,
                            user.ignition_state() == "On",
                            0,
                            "",
                            user.is_private() ?: false,
                            isActive)

                    core.driver = driver
                    // setCurrentJourneyStatus changes views, so it is posted to the UI thread.
                    activity.runOnUiThread {
                        setCurrentJourneyStatus()
                    }
                }
            }
        }
    }

    /**
     * Handles a single services() record without checking its service_id against core.serviceId,
     * unlike processDriverQuery. The Driver fields are built the same way.
     */
    override fun processDriverSubscription(response: Response<ServicesSubscription.Data>) {
        val activity = mActivity ?: return

        val user = response.data()?.services()
        if (user != null) {
            log.LogNetwork(user.toString())
            val isActive = (user.privacy_flag_status()?.rawValue() == "ACTIVE" || user.privacy_flag_status()?.rawValue() == "SET")
            val driver = Driver(
                    1,
                    0,
                    core.customerId,
                    user.service_id(),
                    user.registration() ?: "",
                    user.driver_name() ?: "",
                    user.longitude() ?: 0.0,
                    user.latitude() ?: 0.0,
                    user.ignition_state() == "On",
                    0,
                    "",
                    user.is_private() ?: false,
                    isActive)

            core.driver = driver

            activity.runOnUiThread {
                setCurrentJourneyStatus()
            }
        }
    }

    companion object {
        /**
         * Sets fragmentID directly and also stores the enum ordinal under "index" in the
         * arguments.
         */
        fun newInstance(index: Fragments): PrivacyFragment {
            val fragment = PrivacyFragment()
            val args = Bundle()
            fragment.fragmentID = index
            args.putInt("index", index.ordinal)
            fragment.arguments = args
            return fragment
        }
    }
}
