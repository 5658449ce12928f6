/*
 * Draws a journey from journey history, or a day of journeys, on a map. The trip comes from
 * MapService.instance.theTripToShow. CompleteMapReady fills the text panel from the trip and posts
 * a request for its points. It runs from onResume when a map is already held, or from the map
 * callback once the map is ready. parseSuccess turns the reply into a JourneyResponse kept in
 * currentResponse, and showJourney then draws the line, markers and camera move on the UI thread.
 */
package com.ixlavio.kinesisdriver.views.fragments.journey_history

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_FORM
import com.ixlavio.kinesisdriver.helpers.distanceUnitValue
import com.ixlavio.kinesisdriver.helpers.getDayOfWeekFromString
import com.ixlavio.kinesisdriver.helpers.getDistanceUnit
import com.ixlavio.kinesisdriver.helpers.getPostDataString
import com.ixlavio.kinesisdriver.helpers.getReadableDateFromString
import com.ixlavio.kinesisdriver.models.journeyhistorys.JourneyResponse
import com.ixlavio.kinesisdriver.services.MapService
import com.ixlavio.kinesisdriver.views.fragments.base.BaseMapFragment

/**
 * One journey, or a whole day, from journey history on the map: the route, start and finish
 * markers, a numbered pin at the start of each journey, and the times, distance and addresses.
 */
class JourneyHistoryMapFragment : BaseMapFragment() {

    /**
     * These info panel views are bound in onCreateView. Because they are lateinit, touching one
     * before the view exists throws.
     */
    private lateinit var timeRange: TextView
    private lateinit var journeyDay: TextView
    private lateinit var journeydate: TextView
    private lateinit var driveTime: TextView
    private lateinit var distanceTravelled: TextView
    private lateinit var startAddress: TextView
    private lateinit var endAddress: TextView
    private lateinit var infoToggle: TextView
    private lateinit var infoLayout: LinearLayout

    /**
     * Holds the last parsed reply. It is empty until a request succeeds and is replaced on each
     * success.
     */
    private var currentResponse = JourneyResponse()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        screenName = "JH-Map"
        // The mileage map's layout, without its paging, comment and business/personal controls.
        val rootView = inflater.inflate(R.layout.fragment_mileage_map, container, false)
        // The map is requested only when none is held yet, so a returning view keeps the map it
        // already has.
        if (mapView == null) {
            (childFragmentManager.findFragmentById(R.id.journeyhistorymap) as SupportMapFragment?)?.getMapAsync(this)
        }
        timeRange = rootView.findViewById(R.id.time_period)
        journeyDay = rootView.findViewById(R.id.journey_day)
        journeydate = rootView.findViewById(R.id.journey_date)
        driveTime = rootView.findViewById(R.id.journey_time)
        distanceTravelled = rootView.findViewById(R.id.journey_distance)
        startAddress = rootView.findViewById(R.id.start_address)
        endAddress = rootView.findViewById(R.id.end_address)
        infoLayout = rootView.findViewById(R.id.info_view)
        infoToggle = rootView.findViewById(R.id.info_toggle)
        // The loop hides these views by id, so the shared layout must keep all four ids. Otherwise
        // findViewById gives null and setting visibility throws.
        for (id in intArrayOf(R.id.page_left, R.id.page_right, R.id.comment_button, R.id.type_toggle)) {
            rootView.findViewById<View>(id).visibility = View.GONE
        }
        infoToggle.setOnClickListener { toggleInfoView() }
        // toggleInfoView decides from the panel's real visibility, not from this label, so the
        // label follows the panel after the first tap.
        infoToggle.setText(R.string.hide_address)
        return rootView
    }

    override fun setNavColour() {
        mActivity?.mapNavigation()
    }

    override fun onResume() {
        super.onResume()
        // Before the map is ready, the map callback asks for the journey instead.
        if (mapView != null) {
            CompleteMapReady()
        }
    }

    private fun toggleInfoView() {
        // Any state other than VISIBLE, INVISIBLE included, counts as hidden and is shown on a
        // tap.
        if (infoLayout.visibility != View.VISIBLE) {
            infoLayout.visibility = View.VISIBLE
            infoToggle.setText(R.string.hide_address)
        } else {
            infoLayout.visibility = View.GONE
            infoToggle.setText(R.string.showaddress)
        }
    }

    override fun CompleteMapReady() {
        // With no trip chosen, nothing is filled in and no request is sent.
        val trip = MapService.instance.theTripToShow ?: return
        mActivity?.let { activity ->
            journeydate.text = getReadableDateFromString(trip.date_start_utc)
            journeyDay.text = getDayOfWeekFromString(trip.date_start_utc)
            timeRange.text = trip.display_start_time + " - " + trip.display_end_time
            // A duration such as "1:25" splits into 1 and 25 for the hours-and-minutes string.
            // "1:25:00" also uses only its first two parts, and text with no colon is shown as it
            // stands.
            val split = trip.duration.split(":")
            driveTime.text = if (split.size > 1) activity.getString(R.string.xh_xm, split[0], split[1]) else trip.duration
            // The distance is shown exactly as sent, followed by the user's unit word.
            distanceTravelled.text = "${trip.distance} ${getDistanceUnit(activity)}"
            startAddress.text = trip.start_address
            endAddress.text = trip.end_address
        }
        // params is shared fragment state, so it is cleared first to drop keys left from earlier
        // requests.
        params.clear()
        params["customer"] = core.customerId
        val driverType = core.getDriverType()
        // The key name as well as its value comes from core.getDriverType, so the field sent
        // varies with the driver type.
        params[driverType.key] = driverType.id
        params["search_by_type"] = "8"
        params["date_start_utc"] = trip.date_start_utc
        params["date_end_utc"] = trip.date_end_utc
        params["distance_unit"] = distanceUnitValue
        // networkCall is set before posting, so the reply handling can tell this request apart
        // from others.
        networkCall = NetworkCalls.Get_Individual_Journeys
        PostNetworkRequest(urlConstructor.getMiniJourneys(), getPostDataString(params), MEDIA_TYPE_FORM)
    }

    override fun parseSuccess(response: String) {
        stopSpinner()
        try {
            currentResponse = maphelper.processFullJourney(maphelper.createFullJourneyObject(response))
            // Drawing is posted to the UI thread because map and view calls must run there.
            mActivity?.runOnUiThread { showJourney() }
        } catch (e: Exception) {
            // A reply with no points has no bounds to show.
            log.LogError(e.message)
        }
    }

    private fun showJourney() {
        val activity = mActivity ?: return
        val journeyResponse = currentResponse
        // Without bounds nothing is drawn, and whatever the map already shows stays.
        val bounds = journeyResponse.latLngBounds ?: return
        // Clearing removes the lines and markers of an earlier show before the new ones are added.
        mapView?.clear()
        mapView?.addPolyline(journeyResponse.polylineOptions
            .color(ContextCompat.getColor(activity, R.color.business_mileage_colour))
            .width(activity.resources.getInteger(R.integer.mileagemapline).toFloat()))
        journeyResponse.startLatLng?.let { addMarker(it, R.drawable.marker_start_big) }
        journeyResponse.endLatLng?.let { addMarker(it, R.drawable.marker_finish_big) }
        // A whole day gets the number of each journey at its start.
        val journeys = journeyResponse.journey.journeys
        // One journey gets only start and finish markers. For a day of three journeys, pins 1, 2
        // and 3 go on the first point of each. A journey with no points gets no pin but still uses
        // up its number.
        if (journeys.size > 1) {
            journeys.forEachIndexed { index, step ->
                step.data.firstOrNull()?.let {
                    mapView?.addMarker(MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFromView(index + 1)))
                        .position(LatLng(it.latitude, it.longitude)))
                }
            }
        }
        mapView?.isTrafficEnabled = false
        // The camera moves to fit the whole route, leaving mPaddingMap pixels at each edge.
        mapView?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, mPaddingMap))
    }

    private fun addMarker(position: LatLng, icon: Int) {
        // requireContext throws if the fragment is no longer attached.
        mapView?.addMarker(MarkerOptions().icon(maphelper.bitmapDescriptorFromVector(requireContext(), icon)).position(position))
    }

    /**
     * Renders journey_pin with the given number into a bitmap for use as a marker icon. The view
     * is measured at its natural size, laid out at that size, and drawn onto a canvas of the same
     * size.
     */
    private fun getMarkerBitmapFromView(journeys: Int): Bitmap {
        val customMarkerView =
            mActivity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val markerView: View = customMarkerView.inflate(R.layout.journey_pin, null)
        val number = markerView.findViewById<TextView>(R.id.number_of_journeys)
        number.setText("$journeys")
        markerView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        markerView.layout(0, 0, markerView.measuredWidth, markerView.measuredHeight)
        markerView.buildDrawingCache()
        val returnedBitmap = Bitmap.createBitmap(
            markerView.measuredWidth, markerView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(returnedBitmap)
        val drawable = markerView.background
        drawable?.draw(canvas)
        markerView.draw(canvas)
        return returnedBitmap
    }

    companion object {
        fun newInstance(index: Fragments): JourneyHistoryMapFragment {
            val fragment = JourneyHistoryMapFragment()
            fragment.fragmentID = index
            val args = Bundle()
            // The ordinal is stored under "index".
            args.putInt("index", index.ordinal)
            fragment.arguments = args
            return fragment
        }
    }
}
