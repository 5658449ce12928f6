/*
 * Shows one vehicle, the one matching core.serviceId, on a map and keeps its marker, driving
 * status and street address current. onResume calls the base-class getInitialPosition and
 * subscribeOnlineUsers, and onPause cancels the subscription. Query and subscription replies
 * arrive in processDriverQuery and processDriverSubscription. Each rebuilds core.driver, then
 * redraws through drawCurrentPosition on the UI thread. A non-private redraw drops a marker and
 * posts a form request for the address. The shared networkCall field tells parseSuccess to read
 * that reply as an address and pass any other reply to the base class.
 */
package com.ixlavio.kinesisdriver.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Response
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.ServicesSubscription
import com.ixlavio.kinesisdriver.VehiclesQuery
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.database.entities.Driver
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_FORM
import com.ixlavio.kinesisdriver.helpers.getPostDataString
import com.ixlavio.kinesisdriver.interfaces.GraphQLInterface
import com.ixlavio.kinesisdriver.models.driver.Address
import com.ixlavio.kinesisdriver.views.activities.KinesisDriverActivity
import com.ixlavio.kinesisdriver.views.fragments.base.BaseMapFragment
import java.io.UnsupportedEncodingException
import type.PrivacyFlagStatus

/**
 * Passes itself to getMapAsync, so BaseMapFragment must supply the OnMapReadyCallback. The GraphQL
 * callbacks fill core.driver, which every redraw reads.
 */
class LiveMapFragment : BaseMapFragment(), GraphQLInterface {

    override var onlineUsersSubscriptionQuery: ServicesSubscription? = null

    /**
     * Cancelled with a null check in onPause, so pausing before any subscription exists does
     * nothing.
     */
    override var onlineUsersSubscription: ApolloSubscriptionCall<ServicesSubscription.Data>? = null

    // Layout
    lateinit var address1: TextView
    lateinit var statusImage: ImageView
    lateinit var statusText: TextView
    lateinit var trafficToggle: TextView
    lateinit var findVehicleButton: TextView
    lateinit var privacyBanner: TextView
    lateinit var mapButtonView: LinearLayout
    lateinit var etaButton: TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        screenName = "Live-Map"
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_live_map, container, false)
        // The map is requested only while mapView is still null, so an existing map is not asked
        // for again.
        if (mapView == null) {
            (childFragmentManager.findFragmentById(R.id.live_map_view) as SupportMapFragment?)?.let {
                it.getMapAsync(this)
            }
        }
        address1 = root.findViewById(R.id.address_line_1)
        statusImage = root.findViewById(R.id.vehicle_status)
        statusText = root.findViewById(R.id.vehicle_status_text)
        trafficToggle = root.findViewById(R.id.traffic_button)
        findVehicleButton = root.findViewById(R.id.find_vehicle_button)
        privacyBanner = root.findViewById(R.id.privacy_banner)
        mapButtonView = root.findViewById(R.id.live_map_buttons)
        etaButton = root.findViewById(R.id.eta_button)
        trafficToggle.setOnClickListener { toggleTraffic() }
        // The address opens street view at the vehicle.
        address1.setOnClickListener { navigateTo(Fragments.Street_View) }
        // Both navigation buttons start disabled and dimmed to 0.6 alpha. Only a non-private
        // redraw sets them to full opacity and enables them.
        findVehicleButton.isEnabled = false
        findVehicleButton.alpha = 0.6f
        findVehicleButton.setOnClickListener {
            navigateTo(Fragments.Find_My_Vehicle)
        }
        etaButton.isEnabled = false
        etaButton.alpha = 0.6f
        etaButton.setOnClickListener {
            navigateTo(Fragments.ETA)
        }
        return root
    }

    override fun toggleTraffic() {
        // The base class flips the traffic layer first, so the label is set from the new
        // core.trafficIsShowing value.
        super.toggleTraffic()
        updateTrafficButton()
    }

    private fun updateTrafficButton() {
        if (core.trafficIsShowing) {
            trafficToggle.setText(R.string.hide_traffic)
        } else {
            trafficToggle.setText(R.string.show_traffic)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops live updates while the screen is hidden; onResume subscribes again.
        onlineUsersSubscription?.cancel()
    }

    override fun onResume() {
        super.onResume()
        updateTrafficButton()
        // A blank serviceId means there is no vehicle. The no_vehicles banner replaces the address
        // and buttons, and no position request or subscription starts.
        if (core.serviceId.isNotBlank()) {
            getInitialPosition()
            subscribeOnlineUsers()
        } else {
            address1.visibility = View.GONE
            privacyBanner.visibility = View.VISIBLE
            mapButtonView.visibility = View.GONE
            privacyBanner.setText(R.string.no_vehicles)
        }
    }

    /**
     * A position that arrived before the map was ready is drawn now.
     */
    override fun CompleteMapReady() {
        // Redraws from whatever core.driver holds when the map becomes ready, but only if a
        // vehicle is selected.
        if (core.serviceId.isNotBlank()) {
            drawCurrentPosition()
        }
    }

    private fun drawCurrentPosition() {
        // Clearing first removes the previous marker, so each update leaves at most one vehicle
        // marker.
        mapView?.clear()
        val driver = core.driver
        if (driver.isPrivate) {
            address1.visibility = View.GONE
            privacyBanner.visibility = View.VISIBLE
            mapButtonView.visibility = View.GONE
            privacyBanner.setText(R.string.privacy_on)
            // For a private vehicle no marker is drawn. The camera goes to this fixed position at
            // zoom 5, and the banner shows privacy_on.
            val position = LatLng(54.150435, -3.793059)
            mapView?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    position,
                    5F
                )
            )
            stopSpinner()
        } else {
            address1.visibility = View.VISIBLE
            privacyBanner.visibility = View.GONE
            mapButtonView.visibility = View.VISIBLE
            val position = LatLng(driver.latitude, driver.longitude)
            maphelper.let {
                val bitmapDescriptor = it.bitmapDescriptorFromVector(requireContext(),
                    R.drawable.vehicle
                )
                val marker = MarkerOptions().icon(bitmapDescriptor).position(position)
                mapView?.addMarker(marker)
            }
            // Zooms to the vehicle at the base zoomlevel and clears core.zoomMapToFleet.
            mapView?.animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoomlevel))
            core.zoomMapToFleet = false
            if (driver.driving) {
                statusText.setText(R.string.driving)
                statusImage.setImageResource(R.drawable.ic_driving_icon)
            } else {
                statusText.setText(R.string.parked)
                statusImage.setImageResource(R.drawable.ic_parked_icon)
            }
            // The position is stored in core before the address lookup, alongside the address that
            // the address click opens in Street_View.
            core.streetviewLatLng = position
            stopSpinner()
            updateAddress(position)
            etaButton.isEnabled = true
            etaButton.alpha = 1f
            findVehicleButton.isEnabled = true
            findVehicleButton.alpha = 1f
        }
    }

    private fun updateAddress(latLng: LatLng) {
        params.clear()
        params["customer"] = core.customerId
        params["lat"] = latLng.latitude.toString().replace(",", ".")
        params["lon"] = latLng.longitude.toString().replace(",", ".")
        params["force_google_lookup"] = "true"
        // If getPostDataString throws UnsupportedEncodingException, the stack trace is printed and
        // no request is sent, so the address text stays as it was.
        try {
            val postData = getPostDataString(params)
            // Set before posting so that parseSuccess reads the reply as an address. It is reset
            // to No_Call afterwards.
            networkCall = NetworkCalls.Get_Address_Live_Map
            PostNetworkRequest(urlConstructor.getAddress(), MEDIA_TYPE_FORM, postData)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when mActivity is null or the reply has no data. Each vehicle whose service_id
     * equals core.serviceId replaces core.driver and triggers a redraw. Vehicles with other ids
     * are ignored.
     */
    override fun processDriverQuery(response: Response<VehiclesQuery.Data>) {
        mActivity?.let { activity ->
            response.data()?.latestMessagesForUser?.let { vehicles ->
                if (vehicles.isNotEmpty()) {
                    vehicles.forEach { vehicle ->
                        if (vehicle.service_id() == core.serviceId) {
                            // The privacy flag counts as on for both ACTIVE and SET. Missing
                            // coordinates become 0.0, and driving is true only for the exact
                            // string "On", so "on" shows as parked.
                            val status = vehicle.privacy_flag_status() == PrivacyFlagStatus.ACTIVE || vehicle.privacy_flag_status() == PrivacyFlagStatus.SET
                            core.driver = Driver(
                                    service_id = vehicle.service_id(),
                                    registration = vehicle.registration() ?: "",
                                    name = vehicle.driver_name() ?: "",
                                    longitude = vehicle.longitude() ?: 0.0,
                                    latitude = vehicle.latitude() ?: 0.0,
                                    driving = vehicle.ignition_state() == "On",
                                    isPrivate = vehicle.is_private() ?: false,
                                    privacy_status = status,
                                    customer_id = core.customerId
                                )
                            // Views are updated on the UI thread because drawing touches the map
                            // and text views.
                            activity.runOnUiThread {
                                drawCurrentPosition()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the single services() record as the current vehicle and builds core.driver with the
     * same field rules as processDriverQuery.
     */
    override fun processDriverSubscription(response: Response<ServicesSubscription.Data>) {
        mActivity?.let { activity ->
            response.data()?.services()?.let { vehicle ->
                val status = vehicle.privacy_flag_status() == PrivacyFlagStatus.ACTIVE || vehicle.privacy_flag_status() == PrivacyFlagStatus.SET
                core.driver = Driver(
                        service_id = vehicle.service_id(),
                        registration = vehicle.registration() ?: "",
                        name = vehicle.driver_name() ?: "",
                        longitude = vehicle.longitude() ?: 0.0,
                        latitude = vehicle.latitude() ?: 0.0,
                        driving = vehicle.ignition_state() == "On",
                        isPrivate = vehicle.is_private() ?: false,
                        privacy_status = status,
                        customer_id = core.customerId
                    )
                activity.runOnUiThread {
                    drawCurrentPosition()
                }
            }
        }
    }

    /**
     * The spinner stops for every successful reply, whichever call it answers.
     */
    override fun parseSuccess(response: String) {
        stopSpinner()
        if (networkCall == NetworkCalls.Get_Address_Live_Map) {
            log.LogNetwork("A response: $response")
            var addressString = ""
            val addressClass = gson.fromJson(response, Address::class.java)
            // Joins the address parts with ", ", so ["1 High St", "Town"] gives "1 High St, Town".
            // An empty list gives an empty string, and the address text is then set blank.
            addressClass.address.forEach {
                if (addressString.isNotEmpty()) {
                    addressString = "$addressString, "
                }
                addressString = "$addressString$it"
            }
            // When the joined text is "Not Available" in any letter case, it is rebuilt from
            // street, then town, postCode and country, each added only if not empty. For example,
            // street "A", town "" and postCode "P" give "A, P".
            if (addressString.equals("Not Available", true)) {
                addressString = addressClass.street
                if (addressClass.town.isNotEmpty()) {
                    addressString = "$addressString, ${addressClass.town}"
                }
                if (addressClass.postCode.isNotEmpty()) {
                    addressString = "$addressString, ${addressClass.postCode}"
                }
                if (addressClass.country.isNotEmpty()) {
                    addressString = "$addressString, ${addressClass.country}"
                }
            }
            // Shows the address, stores it in core.streetviewAddress and enables the ETA button,
            // all on the UI thread.
            mActivity?.runOnUiThread {
                address1.text = addressString
                core.streetviewAddress = addressString
                etaButton.isEnabled = true
                etaButton.alpha = 1f
            }
            // Resetting means later replies, such as those for other requests, go to the base
            // parseSuccess.
            networkCall = NetworkCalls.No_Call
        } else {
            super.parseSuccess(response)
        }
    }

    companion object {
        /**
         * Records the fragment id and also stores its enum ordinal under the "index" argument key.
         */
        fun newInstance(index: Fragments) =
            LiveMapFragment().apply {
                fragmentID = index
                arguments = Bundle().apply {
                    putInt("index", index.ordinal)
                }
            }
    }
}
