/*
 * Shows where the vehicle in core.driver is on a map, with its street address, and when the device
 * can report its own location, asks for directions from the user to the vehicle and draws the
 * route. onCreateView wires the buttons and requests the map. Once the map is ready
 * (CompleteMapReady) or location is unavailable, drawCurrentPosition places the vehicle and posts
 * an address request. With location, each fix goes through setStartPosition, which posts one
 * directions request per resume, gated by positionSet. Both replies reach parseSuccess, which
 * tells them apart by their content and updates the address text or draws the route through
 * ProcessDirection.
 */
package com.ixlavio.kinesisdriver.views.fragments

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Constants
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_FORM
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_JSON
import com.ixlavio.kinesisdriver.helpers.checkLocation
import com.ixlavio.kinesisdriver.helpers.getPostDataString
import com.ixlavio.kinesisdriver.helpers.iconAtSize
import com.ixlavio.kinesisdriver.helpers.parametersToBody
import com.ixlavio.kinesisdriver.helpers.showAlert
import com.ixlavio.kinesisdriver.models.directions.Direction
import com.ixlavio.kinesisdriver.models.directions.DirectionResponse
import com.ixlavio.kinesisdriver.models.driver.Address
import com.ixlavio.kinesisdriver.views.fragments.base.BaseMapFragment

import java.io.UnsupportedEncodingException
import java.util.Locale

class FindVehicleFragment : BaseMapFragment() {

    /**
     * Latest fix from MylocationListener; the listener's init puts a new Location with provider
     * "me" here before any fix arrives.
     */
    var mylocation: Location? = null
    /**
     * True once a start position has been handled; it makes setStartPosition ignore further fixes
     * until onResume clears it.
     */
    var positionSet = false

    lateinit var liveMapButton: TextView
    lateinit var etaButton: TextView
    lateinit var address1: TextView
    private lateinit var navigationButton: TextView
    lateinit var trafficToggle: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        screenName = "Find-Vehicle"

        val rootView = inflater.inflate(R.layout.fragment_find_vehicle, container, false)

        // The map is only requested while mapView is unset, and the fragment itself is passed as
        // the ready callback.
        if (mapView == null) {
            val fm =
                childFragmentManager.findFragmentById(R.id.live_map_view) as SupportMapFragment?
            fm?.getMapAsync(this as OnMapReadyCallback?)
        }
        address1 = rootView.findViewById(R.id.address_line_1) as TextView
        navigationButton = rootView.findViewById(R.id.eta_navigation_button)
        // Hidden until setStartPosition calls enableNavigation, so navigation is offered only
        // after the user's own position is known.
        navigationButton.visibility = View.GONE
        navigationButton.setOnClickListener { clickNavigate() }
        // The address opens street view at the vehicle.
        address1.setOnClickListener { navigateTo(Fragments.Street_View) }
        trafficToggle = rootView.findViewById(R.id.traffic_button)
        liveMapButton = rootView.findViewById(R.id.find_vehicle_button)
        etaButton = rootView.findViewById(R.id.eta_button)

        trafficToggle.setOnClickListener { toggleTraffic() }
        liveMapButton.setOnClickListener{ navigateTo(Fragments.Live_Map) }
        etaButton.setOnClickListener{ navigateTo(Fragments.ETA) }
        liveMapButton.setText(R.string.live_map)
        return rootView
    }

    /**
     * toggles the traffic layer on & off
     */
    override fun toggleTraffic() {
        super.toggleTraffic()
        updateTrafficButton()
    }

    /**
     * Updates the traffic toggle button - shows correct text
     */
    private fun updateTrafficButton() {
        // Read after super.toggleTraffic() has changed the state, so the label names the action
        // the next tap will perform.
        if (core.trafficIsShowing) {
            trafficToggle.setText(R.string.hide_traffic)
        } else {
            trafficToggle.setText(R.string.show_traffic)
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag on every resume lets the first location fix after returning request
        // fresh directions and draw a new start marker, on a map cleared of the old ones.
        if (positionSet) drawCurrentPosition()
        positionSet = false
        updateTrafficButton()
        // Either starts location updates or, without location, only draws the vehicle.
        checkPermission()
    }


    override fun CompleteMapReady() {
        super.CompleteMapReady()
        drawCurrentPosition()
    }

    /**
     * Clearing the map first removes every earlier marker and route line, so the vehicle marker is
     * the only overlay until a new route arrives. Besides drawing, it centres the camera, sets the
     * street view target, asks for the address and enables the ETA button.
     */
    private fun drawCurrentPosition() {

        mapView?.clear()
        val latlong = core.driver
        val driverPosition = LatLng(latlong.latitude, latlong.longitude)

        val icon = maphelper.bitmapDescriptorFromVector(requireContext(), R.drawable.vehicle)
        val vehicleMarker = MarkerOptions().icon(icon).position(driverPosition)
        mapView?.addMarker(vehicleMarker)

        mapView?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                driverPosition,
                zoomlevel
            )
        )
        core.zoomMapToFleet = false
        // Street view, opened from the address text, uses this position.
        core.streetviewLatLng = driverPosition

        stopSpinner()

        updateAddress(driverPosition)

        etaButton.isEnabled = true
        etaButton.alpha = 1.0f
    }


    /**
     * Builds the address lookup as form parameters in the shared params map, clearing whatever the
     * last request left there.
     */
    private fun updateAddress(latLng: LatLng) {

        // get address from driver coords
        params.clear()
        params["customer"] = core.customerId
        params["lat"] = latLng.latitude.toString().replace(",", ".")
        params["lon"] = latLng.longitude.toString().replace(",", ".")
        params["force_google_lookup"] = "true"

        try {
            // This local string shadows the params map and holds the encoded form body.
            val params = getPostDataString(params)
            // networkCall is set before posting; parseSuccess does not depend on it because the
            // directions request may overwrite it.
            networkCall = NetworkCalls.Get_Address_Live_Map
            PostNetworkRequest(urlConstructor.getAddress(), MEDIA_TYPE_FORM, params)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    /**
     * Hands the vehicle's coordinates to any app that handles the URL, for example a vehicle at
     * 51.5, -0.12 gives daddr=51.5,-0.12.
     */
    fun clickNavigate() {
        val dest = core.driver.latitude.toString() + "," +
                core.driver.longitude.toString()
        val uri = "http://maps.google.com/maps?daddr=$dest"
        val intent = Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri))
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause()
        // The listener is registered again by the next resume.
        (mActivity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?)?.removeUpdates(mylocationListener)
    }

    /**
     * A single lazy instance, so onPause removes the same listener that GetUserLocation
     * registered.
     */
    private val mylocationListener by lazy { MylocationListener() }

    /**
     * Registers mylocationListener for continuous updates; it does nothing when there is no
     * activity or neither location permission is granted.
     */
    fun GetUserLocation() {

        mActivity?.let {

            val locationManager = (it.getSystemService(Context.LOCATION_SERVICE))
                    as LocationManager
            if (ActivityCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // GPS updates use a minimum time of 0 and a minimum distance of 0.1 m, so nearly every
            // fix calls back, and setStartPosition filters them. GPS needs fine permission; with
            // coarse alone the network provider is asked.
            val fine = ActivityCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            locationManager.requestLocationUpdates(
                if (fine) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER,
                0L,
                .1f, mylocationListener
            )
        }
    }


    fun startFindMyVehicle() {
        GetUserLocation()
    }

    /**
     * Sends one directions request from the given fix to the vehicle. Fixes at exactly (0, 0) are
     * treated as no position and skipped. For a fix at 51.5, -0.12 and a vehicle at 51.6, -0.1,
     * origin is "51.5,-0.12" and destination "51.6,-0.1".
     */
    fun setStartPosition(latLng: LatLng) {

        if (positionSet || (latLng.latitude == 0.0 && latLng.longitude == 0.0)) {
            return
        }

        params.clear()

        val pos = latLng.latitude.toString() + "," + latLng.longitude.toString()

        val vehiclePos = core.driver.latitude.toString() + "," +
                core.driver.longitude.toString()

        enableNavigation()

        params["origin"] = pos
        params["destination"] = vehiclePos
        // Directions come back in the device's language.
        params["language"] = Locale.getDefault().language
        params["units"] = "1"
        try {
            // The form-encoded string goes through parametersToBody before being posted as JSON.
            var params = getPostDataString(params)
            params = parametersToBody(params)
            networkCall = NetworkCalls.Get_Directions
            PostNetworkRequest(urlConstructor.getDirections(), MEDIA_TYPE_JSON, params)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        // The start marker and the flag are set even when encoding threw, so no further request is
        // made until the next resume.
        AddStartMarker(latLng)
        positionSet = true
    }

    private fun enableNavigation() {
        navigationButton.visibility = View.VISIBLE
    }

    /**
     * When checkLocation passes, location updates start; otherwise the vehicle is drawn alone,
     * with no route.
     */
    fun checkPermission() {
        mActivity?.let {
            if (checkLocation(it.window.context)) {
                startFindMyVehicle()
            } else {
                drawCurrentPosition()
            }
        }
    }

    override fun parseSuccess(response: String) {
        stopSpinner()

        log.LogLongEntry(response)
        // Directions are parsed off the UI thread. The map is only drawn when a map exists, and
        // that work is posted to the UI thread.
        // The address and directions requests can be in flight together, so each reply is told by
        // its content rather than by networkCall, which only holds the last request made.
        if (response.contains("google_api_response")) {
            // Directions are parsed from a Direction wrapper through GetDirectionResponse.
            val directionResponse: DirectionResponse =
                gson.fromJson(response, Direction::class.java).GetDirectionResponse()

            mapView?.let { map ->
                mActivity?.runOnUiThread {
                    ProcessDirection(directionResponse)
                    stopSpinner()
                }
            }

        } else if (response.contains("formatted_address_components")) {
            val address1 = gson.fromJson(response, Address::class.java)

            var address = ""
            // Joins the address parts with ", ", for example ["1 High St", "Leeds"] gives "1 High
            // St, Leeds".
            for (element in address1.address) {
                if (address.isNotEmpty()) {
                    address += ", "
                }
                address += element
            }
            // If the joined text equals "Not Available" in any case, the address is rebuilt from
            // street, town, post code and country, leaving out empty parts.
            if (address.equals("Not Available", ignoreCase = true)) {
                address = address1.street
                if (address1.town.isNotEmpty()) {
                    address += ", ${address1.town}"
                }

                if (address1.postCode.isNotEmpty()) {
                    address += ", ${address1.postCode}"
                }

                if (address1.country.isNotEmpty()) {
                    address += ", ${address1.country}"
                }
            }

            mActivity?.runOnUiThread {
                this.address1.text = address
            }
            // Only the address branch resets networkCall; the directions branch leaves it as it
            // was.
            networkCall = NetworkCalls.No_Call
        }
    }

    /**
     * On an OK status draws the route in the business mileage colour, a vehicle marker at the
     * route's end, and fits the camera to the route bounds padded by mPaddingMap. Any other status
     * shows an alert naming the reason.
     */
    private fun ProcessDirection(direction: DirectionResponse) {

        mActivity?.let { act ->

            val color = R.color.business_mileage_colour
            // This check is case sensitive, while the chain below ignores case.
            if (Constants.DISTANCE_STATUS_OK == direction.status) {

                val polylineOptions = direction.polylineOptions
                polylineOptions?.let { polyline ->
                    mapView
                        ?.addPolyline(polyline.color(ContextCompat.getColor(act, color)))
                }

                val endPostion = direction.endLatLng
                endPostion?.let { pos ->
                    val endMarker = MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(iconAtSize(act.baseContext, R.drawable.vehicle)))
                        .position(pos)
                    mapView?.addMarker(endMarker)
                }

                if (direction.latLngBounds != null) {
                    val cameraUpdate = CameraUpdateFactory
                        .newLatLngBounds(direction.latLngBounds!!, mPaddingMap)
                    mapView?.animateCamera(cameraUpdate)
                }
            } else {
                // Statuses that match none of the branches below keep this first message, as does
                // "OK" written in another case.
                var statusreason = R.string.text_ejtf_direction_msg_1

                if (Constants.DISTANCE_STATUS_OK.equals(direction.status, ignoreCase = true)) {
                    statusreason = R.string.text_ejtf_direction_msg_1
                } else if (Constants.DISTANCE_STATUS_NOT_FOUND.equals(direction.status, ignoreCase = true)) {
                    statusreason = R.string.text_ejtf_direction_msg_2
                } else if (Constants.DISTANCE_STATUS_ZERO_RESULTS.equals(direction.status, ignoreCase = true)) {
                    statusreason = R.string.text_ejtf_direction_msg_3
                } else if (Constants.DISTANCE_STATUS_MAX_WAYPOINTS_EXCEEDED.equals(direction.status, ignoreCase = true)) {
                    statusreason = R.string.text_ejtf_direction_msg_4
                } else if (Constants.DISTANCE_STATUS_INVALID_REQUEST.equals(direction.status, ignoreCase = true)) {
                    statusreason = R.string.text_ejtf_direction_msg_5
                } else if (Constants.DISTANCE_STATUS_OVER_QUERY_LIMIT.equals(direction.status, ignoreCase = true)) {
                    statusreason = R.string.text_ejtf_direction_msg_6
                } else if (Constants.DISTANCE_STATUS_REQUEST_DENIED.equals(direction.status, ignoreCase = true)) {
                    statusreason = R.string.text_ejtf_direction_msg_7
                } else if (Constants.DISTANCE_STATUS_UNKNOWN_ERROR.equals(direction.status, ignoreCase = true)) {
                    statusreason = R.string.text_ejtf_direction_msg_8
                }
                showAlert(act.window.context, R.string.app_name, statusreason)
            }
        }
    }

    /**
     * The exact text "Server Error" gets a generic message; any other error text is shown to the
     * user as it stands.
     */
    override fun parseFailure(error: String) {
        mActivity?.let { act ->
            act.runOnUiThread {
                stopSpinner()
                if (error == "Server Error") {
                    AlertDialog.Builder(act.window.context)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.generic_error)
                        .setPositiveButton(act.window.context.getString(R.string.ok)) { _, _ ->
                            doNothing()
                        }
                        .show()
                } else {
                    showAlert(act.window.context, getString(R.string.app_name), error)
                }
            }
        }
    }

    /**
     * Marks the user's own position; it returns without drawing when the fragment has no activity.
     */
    private fun AddStartMarker(latLng: LatLng) {
        mActivity ?: return

        val pos = LatLng(latLng.latitude, latLng.longitude)
        val icon =
            maphelper.bitmapDescriptorFromVector(requireContext(), R.drawable.marker_start_big)

        val startMarker = MarkerOptions().icon(icon).position(pos)

        mapView?.addMarker(startMarker)
    }

    /**
     * Used as the positive button handler; the dialog closes on its own when the button is
     * pressed.
     */
    fun doNothing() {
        /*  NO ACTION     */
    }

    inner class MylocationListener : LocationListener {
        init {
            mylocation = Location(
                "me"
            )
            mylocation?.longitude
            mylocation?.latitude
        }

        /**
         * Null fixes are ignored; every other fix is stored and passed on, and setStartPosition
         * decides whether it is used.
         */
        override fun onLocationChanged(location: Location?) {
            if (location != null) {
                mylocation = location
                setStartPosition(LatLng(location.latitude, location.longitude))
            }
        }

        override fun onProviderDisabled(provider: String?) {}
        override fun onProviderEnabled(provider: String?) {}
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    }

    companion object {
        /**
         * The fragment id is set on the instance directly and its ordinal is also stored in the
         * arguments under "index".
         */
        fun newInstance(index: Fragments): FindVehicleFragment {
            val frag = FindVehicleFragment()
            val args = Bundle()
            frag.fragmentID = index
            args.putInt("index", index.ordinal)
            frag.arguments = args
            return frag
        }
    }
}
