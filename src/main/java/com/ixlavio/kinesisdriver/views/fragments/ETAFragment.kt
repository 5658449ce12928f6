/*
 * Shows a map screen where the driver types a destination and gets a route, journey time, arrival
 * time and distance from their stored position. onCreateView wires the views and listeners and, if
 * the base class has no map yet, requests one asynchronously; StartETAView then resets the screen
 * once the map is ready or on resume. onClickSearch fills the shared params and networkCall and
 * posts the directions request, and parseSuccess or parseFailure handle the reply on the UI
 * thread. startLL and endLL are shared between the markers and the navigation intent, and the
 * navigation button appears only after a route with an OK status.
 */
package com.ixlavio.kinesisdriver.views.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Constants
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.database.entities.Driver
import com.ixlavio.kinesisdriver.helpers.showAlert
import com.ixlavio.kinesisdriver.helpers.iconAtSize
import com.ixlavio.kinesisdriver.helpers.getPostDataString
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_JSON
import com.ixlavio.kinesisdriver.helpers.parametersToBody
import com.ixlavio.kinesisdriver.helpers.transformMetersToUnitsStringWithLocaleAndConfig
import com.ixlavio.kinesisdriver.helpers.transformSecondsToUnitsStringWithLocaleAndConfig
import com.ixlavio.kinesisdriver.helpers.convertSecondsToNowTime
import com.ixlavio.kinesisdriver.models.directions.Direction
import com.ixlavio.kinesisdriver.models.directions.DirectionResponse
import com.ixlavio.kinesisdriver.views.fragments.base.BaseMapFragment

import java.io.UnsupportedEncodingException
import java.util.Locale

class ETAFragment : BaseMapFragment() {

    private lateinit var etaTime: TextView
    private lateinit var etaDistance: TextView
    private lateinit var journeyTime: TextView
    private lateinit var mDirectionText: EditText
    lateinit var trafficToggle: TextView
    lateinit var findVehicleButton: TextView
    lateinit var liveMapButton: TextView
    private lateinit var navigationButton: TextView

    /**
     * Both start at 0,0 until AddStartMarker sets startLL and a successful response with an end
     * point sets endLL; clickNavigate reads both.
     */
    var startLL= LatLng(0.0,0.0)
    var endLL = LatLng(0.0,0.0)

    /**
     * Replaced from core.driver in onCreateView and in each StartETAView; its latitude and
     * longitude are both the request origin and the start marker position.
     */
    var driver: Driver = Driver()

    companion object {
        // The Fragments value is stored twice: directly as fragmentID and as its ordinal under the
        // "index" argument.
        fun newInstance(index: Fragments): ETAFragment {
            val f = ETAFragment()
            f.fragmentID = index
            val args = Bundle()
            args.putInt("index", index.ordinal)
            f.arguments = args
            return f
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        screenName = "ETA"
        val rootView = inflater.inflate(R.layout.fragment_eta, container, false)

        // getMapAsync(this) delivers the map later, which leads to CompleteMapReady and then
        // StartETAView; until then mapView may be null.
        if (mapView == null) {
            // Try to obtain the map from the SupportMapFragment.
            val mapFragment = childFragmentManager.findFragmentById(R.id.etamap) as SupportMapFragment?
            mapFragment?.getMapAsync(this)
        }
        this.driver = core.driver

        mDirectionText = rootView.findViewById(R.id.direction)
        // Any editor action from the keyboard starts the search, because the listener ignores the
        // action id; returning true consumes the event.
        mDirectionText.setOnEditorActionListener { _, _, _ ->
            onClickSearch()
            true
        }

        etaTime = rootView.findViewById(R.id.eta_arrival)
        etaDistance = rootView.findViewById(R.id.eta_total_distance)
        journeyTime = rootView.findViewById(R.id.eta_duration)
        navigationButton = rootView.findViewById(R.id.eta_navigation_button)

        val buttonSearch = rootView.findViewById<Button>(R.id.button_ejtf_search)
        buttonSearch.setOnClickListener { onClickSearch() }

        setPaddingMap(100)


        trafficToggle = rootView.findViewById(R.id.traffic_button)

        findVehicleButton = rootView.findViewById(R.id.find_vehicle_button)
        liveMapButton = rootView.findViewById(R.id.eta_button)

        trafficToggle.setOnClickListener { toggleTraffic() }
        findVehicleButton.setOnClickListener { navigateTo(Fragments.Find_My_Vehicle) }
        liveMapButton.setOnClickListener { navigateTo(Fragments.Live_Map) }
        navigationButton.setOnClickListener { clickNavigate() }

        liveMapButton.setText(R.string.live_map)

        return rootView
    }

    fun clickNavigate(){
        // Builds saddr and daddr as "lat,lng" pairs. For example, start 51.5,-0.12 and end
        // 52.2,0.12 give saddr=51.5,-0.12&daddr=52.2,0.12. The result is handed to whatever app
        // views that URI.
        val ii = Intent(
            android.content.Intent.ACTION_VIEW,
            Uri.parse( "http://maps.google.com/maps?saddr=" + startLL.latitude + "," + startLL.longitude + "&daddr=" + endLL.latitude + "," + endLL.longitude)
        )
        startActivity(ii)

    }

    /**
     * The base class flips the traffic state first, so the label is then read from the new
     * core.trafficIsShowing.
     */
    override fun toggleTraffic() {
        super.toggleTraffic()
        updateTrafficButton()
    }

    /**
     * The label names the action the next tap performs: "hide" while traffic is showing, "show"
     * otherwise.
     */
    private fun updateTrafficButton(){
        if (core.trafficIsShowing) {
            this.trafficToggle.setText(R.string.hide_traffic)
        }
        else {
            this.trafficToggle.setText(R.string.show_traffic)
        }
    }

    override fun CompleteMapReady() {
        super.CompleteMapReady()
        StartETAView()
    }

    /**
     * When the map already exists, the view is reset here; otherwise CompleteMapReady does it
     * later. The navigation button is hidden and the traffic label resynced on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (mapView != null) {
            StartETAView()
        }

        navigationButton.visibility = View.GONE

        updateTrafficButton()
    }


    private fun getETA() {
        navigateTo(Fragments.ETA)
    }

    /**
     * Clears the typed destination, any previous route and end marker, re-reads the driver,
     * redraws the vehicle marker and zooms to level 10 on the driver's position.
     */
    fun StartETAView(){

        this.navigationButton.visibility = View.GONE
        this.mDirectionText.setText("")

        mapView?.clear()

        this.driver = core.driver

        AddStartMarker()

        val camUpd1 = CameraUpdateFactory.newLatLngZoom(LatLng(driver.latitude, driver.longitude), 10F)
        mapView?.animateCamera(camUpd1)
    }

    private fun onClickSearch() {
        // Without an attached activity the search is dropped silently.
        val mActivity = this.mActivity ?: return

        val destination = mDirectionText.text.toString()

        // Empty input shows the msg_2 alert and sends no request.
        if (!TextUtils.isEmpty (destination)) {
            closeKeyboard(mDirectionText)

            startSpinner()

            // The old route and end marker are removed, but the start marker is redrawn so the
            // origin stays visible while waiting.
            if (mapView != null) {
                mapView?.clear()
                this.AddStartMarker()
            }

            // params is shared state, so it is cleared first to keep keys from an earlier request
            // out of this one.
            params.clear()
            // Spaces become '+', so "10 Main St" is sent as "10+Main+St".
            val address = destination.replace(" ", "+")
            val start = "${this.driver.latitude},${this.driver.longitude}"
            params.put("origin", start)
            params.put("destination", address)
            params.put("language", Locale.getDefault().language)
            params.put("units", "1")

            try {
                val url = getPostDataString(params)
                // networkCall is set before posting, alongside params, as part of the shared state
                // for this request.
                networkCall = NetworkCalls.Get_Directions

                this.PostNetworkRequest(
                    urlConstructor.getDirections(),
                    MEDIA_TYPE_JSON,
                    parametersToBody(url)
                )
            } catch (e: UnsupportedEncodingException) {
                // On an encoding failure nothing is posted and only the stack trace is printed.
                e.printStackTrace()
            }
        }
        else {
            showAlert(
                    mActivity.window.context,
                    R.string.app_name,
                    R.string.text_ejtf_direction_msg_2
            )
        }
    }

    override fun parseSuccess(response: String) {
        log.LogLongEntry (response)

        // Parsing and conversion to DirectionResponse run on the calling thread; only the view
        // updates below are posted to the UI thread.
        val directionResponse = gson.fromJson(response, Direction::class.java)
        val direction = directionResponse.GetDirectionResponse()

        // With no map yet the route is not drawn, but the times are still shown.
        val mActivity = this.mActivity
        mActivity?.runOnUiThread(java.lang.Runnable {
            ProcessDirection(direction)

            stopSpinner()
        })

    }

    private fun ProcessDirection(direction: DirectionResponse) {
        val mActivity = this.mActivity ?: return

        // The status is compared case-sensitively here, while the failure branch below matches it
        // ignoring case.
        if (Constants.DISTANCE_STATUS_OK == direction.status) { // check status of the directions response

            // The route line is optional; when present it is recoloured with the business mileage
            // colour before being added.
            val po = direction.polylineOptions

            po?.let {

                po.color(
                    ContextCompat.getColor(
                        mActivity, R.color.business_mileage_colour
                    )
                )

                mapView?.addPolyline(po)
            }

            direction.endLatLng?.let {
                // endLL changes only when the response carries an end point; otherwise it keeps
                // its previous value.
                endLL = it

                val markerOptions = MarkerOptions()

                markerOptions.icon(
                    BitmapDescriptorFactory.fromBitmap(
                        iconAtSize(
                            mActivity.baseContext,
                            R.drawable.eta_end
                        )
                    )
                )
                markerOptions.position(endLL)

                mapView?.addMarker(markerOptions)
            }

            //show journey time
            this.journeyTime.text = transformSecondsToUnitsStringWithLocaleAndConfig(direction.duration, mActivity.baseContext)

            //show estimated arrival time
            this.etaTime.text = convertSecondsToNowTime(direction.duration)

            //show distance
            this.etaDistance.text = transformMetersToUnitsStringWithLocaleAndConfig(direction.distance.toDouble(), Locale.getDefault(), mActivity.baseContext)


            // Fits the camera to the whole route, using mPaddingMap as the edge padding.
            if (direction.latLngBounds != null) {
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(direction.latLngBounds, mPaddingMap)
                mapView?.animateCamera(cameraUpdate)
            }

            // Navigation is offered only here, after an OK status, so endLL has already had its
            // chance to be updated.
            this.navigationButton.visibility = View.VISIBLE
        } else {
            // Any non-OK status resets all three result fields to "-".
            this.etaTime.text = "-"
            this.etaDistance.text = "-"
            this.journeyTime.text = "-"

            this.navigationButton.visibility = View.GONE

            // Picks the alert text by matching the status ignoring case. For example, a status
            // equal to DISTANCE_STATUS_ZERO_RESULTS selects msg_3, and a status matching no
            // constant keeps msg_1.
            var id = R.string.text_ejtf_direction_msg_1
            if (Constants.DISTANCE_STATUS_OK.equals(direction.status, ignoreCase = true)) {
                id = R.string.text_ejtf_direction_msg_1
            } else if (Constants.DISTANCE_STATUS_NOT_FOUND.equals(direction.status, ignoreCase = true)) {
                id = R.string.text_ejtf_direction_msg_2
            } else if (Constants.DISTANCE_STATUS_ZERO_RESULTS.equals(direction.status, ignoreCase = true)) {
                id = R.string.text_ejtf_direction_msg_3
            } else if (Constants.DISTANCE_STATUS_MAX_WAYPOINTS_EXCEEDED.equals(direction.status, ignoreCase = true)) {
                id = R.string.text_ejtf_direction_msg_4
            } else if (Constants.DISTANCE_STATUS_INVALID_REQUEST.equals(direction.status, ignoreCase = true)) {
                id = R.string.text_ejtf_direction_msg_5
            } else if (Constants.DISTANCE_STATUS_OVER_QUERY_LIMIT.equals(direction.status, ignoreCase = true)) {
                id = R.string.text_ejtf_direction_msg_6
            } else if (Constants.DISTANCE_STATUS_REQUEST_DENIED.equals(direction.status, ignoreCase = true)) {
                id = R.string.text_ejtf_direction_msg_7
            } else if (Constants.DISTANCE_STATUS_UNKNOWN_ERROR.equals(direction.status, ignoreCase = true)) {
                id = R.string.text_ejtf_direction_msg_8
            }

            showAlert(
                    mActivity.window.context,
                    R.string.app_name,
                    id
            )
        }
    }


    /**
     * Only the exact string "Server Error" gets the generic message with an OK button; any other
     * error text is shown verbatim under the app name.
     */
    override fun parseFailure(error: String) {

        val mActivity = this.mActivity
        mActivity?.runOnUiThread(java.lang.Runnable {

            stopSpinner()

            if(error == "Server Error"){
                val alertDialog = android.app.AlertDialog.Builder(
                        mActivity.window.context
                ).setTitle(R.string.app_name).setMessage(R.string.generic_error)

                // The button's handler does nothing itself, and the dialog closes when it is
                // tapped.
                alertDialog.setPositiveButton( mActivity.window.context.getString(R.string.ok)) { _, _ ->
                    doNothing()
                }
                alertDialog.show()
            } else {
                showAlert(
                        mActivity.window.context,
                        getString(R.string.app_name),
                        error
                )
            }
        })
    }


    /**
     * Also sets startLL as a side effect, so the navigation origin matches the drawn marker.
     * Without an activity it returns early and leaves startLL unchanged.
     */
    private fun AddStartMarker() {
        val mActivity = this.mActivity ?: return

        startLL = LatLng(driver.latitude, driver.longitude)
        val markerOptions = MarkerOptions()

        markerOptions.icon(
                BitmapDescriptorFactory.fromBitmap(
                        iconAtSize(
                                mActivity.baseContext,
                                R.drawable.vehicle
                        )
                )
        )

        markerOptions.position(startLL)

        mapView?.addMarker(markerOptions)
    }


    private fun findVehicle(){

    }

    /**
     * Used as the OK button handler of the server error dialog.
     */
    internal fun doNothing() {
        //no-op handler for the dialog button
    }
}
