/*
 * Shows one recorded journey of the selected day on a Google map, with its date, times, duration,
 * distance and addresses. It lets the driver page through that day's journeys, switch a journey
 * between personal and business, and post a comment on it. onCreateView wires the views and asks
 * for the map. CompleteMapReady reads core.selectedPBJourney and calls LoadJourney, which either
 * uses the trip's cached journeyResponse or posts a request. The reply goes through parseSuccess
 * into currentResponse and then to ShowCurrentJourney. The shared networkCall field records which
 * request is outstanding, so parseSuccess knows what the reply is.
 */
package com.ixlavio.kinesisdriver.views.fragments.mileage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.communications.URLConstructor
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.MileageTypes
import com.ixlavio.kinesisdriver.constants.NetworkCalls
import com.ixlavio.kinesisdriver.database.entities.JourneyChanges
import com.ixlavio.kinesisdriver.helpers.MEDIA_TYPE_FORM
import com.ixlavio.kinesisdriver.helpers.getDayOfWeekFromString
import com.ixlavio.kinesisdriver.helpers.getDistanceUnit
import com.ixlavio.kinesisdriver.helpers.getPostDataString
import com.ixlavio.kinesisdriver.helpers.getReadableDateFromString
import com.ixlavio.kinesisdriver.helpers.singleThreadAsync
import com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyTrip
import com.ixlavio.kinesisdriver.models.journeyhistorys.JourneyBase
import com.ixlavio.kinesisdriver.models.journeyhistorys.JourneyData
import com.ixlavio.kinesisdriver.models.journeyhistorys.JourneyResponse
import com.ixlavio.kinesisdriver.models.user.UserTypeModel
import com.ixlavio.kinesisdriver.services.MapService
import com.ixlavio.kinesisdriver.views.activities.KinesisDriverActivity
import com.ixlavio.kinesisdriver.views.fragments.base.BaseMapFragment

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat

class MileageMapFragment : BaseMapFragment() {


    private lateinit var timeRange:TextView
    private lateinit var journeyDay:TextView
    private lateinit var journeydate:TextView
    private lateinit var driveTime:TextView
    private lateinit var distanceTravelled:TextView
    lateinit var submitButton: Button
    lateinit var cancelButton: Button
    lateinit var commentText: EditText
    private lateinit var commentCount: TextView
    private lateinit var infoLayout: LinearLayout
    private lateinit var infoToggle: TextView
    private lateinit var personalOrBusiness: TextView
    private lateinit var startAddress: TextView
    private lateinit var endAddress: TextView
    lateinit var pageRight: ImageView
    lateinit var pageLeft: ImageView
    lateinit var commentButton: Button
    lateinit var commentSection: RelativeLayout
    /**
     * Set in openCommentSection to whether the address panel was visible when the comment section
     * opened, and tested in closeCommentSection.
     */
    var hiddenAddressState = false



    /**
     * The processed journey being drawn: polyline, bounds, start and end points and journey data.
     * It starts as an empty instance and is replaced by parseSuccess or by LoadJourney's cached
     * copy before ShowCurrentJourney reads it.
     */
    var currentResponse:JourneyResponse = JourneyResponse()

    private var data:ArrayList<JourneyData> = arrayListOf()

    /**
     * The trip currently on screen, set by LoadJourney and cleared in onResume. While it is null,
     * ToggleType does nothing and updateToggle falls back to the business wording.
     */
    private var theTripToShow: IndividualJourneyTrip? = null

    /**
     * The bounds of the last drawn journey, kept so padMap can fit the camera to them again later.
     */
    private var latLngBnds: LatLngBounds? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        screenName = "BP-Map"

        val rootView = inflater.inflate(R.layout.fragment_mileage_map, container, false)


        // The map fragment is looked up only when the base class holds no map yet. This fragment
        // is passed as the async callback.
        if (mapView == null) {
            val mapFragment = childFragmentManager.findFragmentById(R.id.journeyhistorymap) as SupportMapFragment?
            mapFragment?.getMapAsync(this)
        }

        timeRange = rootView.findViewById(R.id.time_period)
        journeyDay = rootView.findViewById(R.id.journey_day)
        journeydate = rootView.findViewById(R.id.journey_date)
        driveTime = rootView.findViewById(R.id.journey_time)
        distanceTravelled = rootView.findViewById(R.id.journey_distance)
        infoLayout = rootView.findViewById(R.id.info_view)
        pageLeft = rootView.findViewById(R.id.page_left)
        pageRight = rootView.findViewById(R.id.page_right)
        commentButton = rootView.findViewById(R.id.comment_button)
        commentSection = rootView.findViewById(R.id.comment_section)
        cancelButton = rootView.findViewById(R.id.cancel_button)
        submitButton = rootView.findViewById(R.id.submit_button)
        commentText = rootView.findViewById(R.id.comment_edit)
        commentCount = rootView.findViewById(R.id.char_count)

        // Masking with 0xff keeps only the IME action bits before comparing with DONE. Returning
        // true consumes every editor action, not just DONE.
        commentText.setOnEditorActionListener { v, actionId, event ->
            if (actionId and 0xff == EditorInfo.IME_ACTION_DONE) {
                closeKeyboard(commentText)
            };
            true
        }
        // Every edit recomputes the character counter and the submit button state.
        commentText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateCommentCount()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })




        // The arrows step the day's journey index by one. Out-of-range steps are prevented only
        // because checkJourneyNumbers disables the arrow at each end.
        pageLeft.setOnClickListener { changeJourney(-1) }

        pageRight.setOnClickListener { changeJourney(1) }

        commentButton.setOnClickListener { openCommentSection() }

        cancelButton.setOnClickListener { closeCommentSection() }

        submitButton.setOnClickListener { submitComments() }

        // The fields are blanked with an empty string. That string fails the ISO parse in
        // setTimeForView, so it is shown as given.
        setTimeForView(timeRange,"")
        setTimeForView(journeyDay,"")
        setTimeForView(driveTime,"")
        setTimeForView(distanceTravelled,"")


        infoToggle = rootView.findViewById(R.id.info_toggle)


        personalOrBusiness = rootView.findViewById(R.id.type_toggle)

        infoToggle.setOnClickListener { ToggleInfoView() }
        personalOrBusiness.setOnClickListener { ToggleType() }

        startAddress = rootView.findViewById(R.id.start_address)
        endAddress = rootView.findViewById(R.id.end_address)


        return rootView
    }

    /**
     * Resetting the text fires the TextWatcher, so the counter and submit button are recomputed
     * after the send.
     */
    private fun submitComments() {
        sendToAPI()
        closeCommentSection()
        commentText.setText(R.string.blank)
    }

    override fun setNavColour() {
        mActivity?.mapNavigation()
    }

    /**
     * Posts the typed comment as form data, identifying the journey by its start UTC timestamp,
     * and does nothing if no journey is selected. networkCall becomes Send_Comment, so
     * parseSuccess only stops the spinner and logs the reply.
     */
    private fun sendToAPI() {
        val toPass = core.selectedPBJourney
        if(toPass != null) {
            params.clear()
            params.put("comment",commentText.text.toString())
            params.put("journey",toPass.date_start_utc)
            try {
                val jsonObject = getPostDataString(params)
                networkCall = NetworkCalls.Send_Comment
                PostNetworkRequest(urlConstructor.getPersonalComment(), jsonObject,
                    MEDIA_TYPE_FORM)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

        }
    }


    /**
     * Shows the length over 500 and enables submit only for non-empty text. For example, "Hello"
     * gives "5/500" with the button fully opaque and enabled, while empty text gives "0/500" with
     * the button at 0.6 alpha and disabled.
     */
    fun updateCommentCount() {
        val text:Editable? = commentText.text
        if(text != null) {
            commentCount.text = text.length.toString() + "/500"
            if(text.length > 0) {
                submitButton.alpha = 1F
                submitButton.isEnabled = true
            } else {
                submitButton.alpha = 0.6F
                submitButton.isEnabled = false
            }
        } else {
            // With no Editable, the fixed zero-count string resource is shown and the button state
            // is left as it was.
            commentCount.setText(R.string.noughtof500)

        }
    }

    /**
     * Hides the paging and comment buttons and disables both toggles, so the journey cannot change
     * while a comment is being written. It refreshes the counter so the submit state matches any
     * text already typed.
     */
    private fun openCommentSection() {
        hiddenAddressState = infoLayout.visibility == View.VISIBLE
        commentButton.visibility = View.INVISIBLE
        pageLeft.visibility = View.INVISIBLE
        pageRight.visibility = View.INVISIBLE
        infoToggle.isEnabled = false
        personalOrBusiness.isEnabled = false
        updateCommentCount()
        commentSection.visibility = View.VISIBLE
    }

    /**
     * Restores the paging and comment buttons and re-enables the toggles. The arrows' enabled
     * state is left as checkJourneyNumbers last set it.
     */
    fun closeCommentSection() {
        if(hiddenAddressState) {
            infoLayout.visibility
        } else {
            infoLayout.visibility
        }
        commentButton.visibility = View.VISIBLE
        pageLeft.visibility = View.VISIBLE
        pageRight.visibility = View.VISIBLE
        infoToggle.isEnabled = true
        personalOrBusiness.isEnabled = true
        commentSection.visibility = View.GONE
    }

    /**
     * Moves the selected index by direction, -1 or +1, and fetches that journey from the day's
     * list. The index must stay inside theJourneys. CompleteMapReady then loads the journey and
     * refreshes the arrows.
     */
    private fun changeJourney(direction:Int) {
        core.selectedPBJourneyNumber = core.selectedPBJourneyNumber + (direction)
        core.selectedPBJourney = core.selectedPersonalMileageDay.theJourneys[core.selectedPBJourneyNumber]
        CompleteMapReady()


    }

    /**
     * Greys out each arrow at its end of the day's list. For example, with 4 journeys and index 3,
     * right is disabled because 3 >= 4 - 1, and left is enabled because 3 != 0.
     */
    fun checkJourneyNumbers() {
        if (core.selectedPBJourneyNumber == 0) {
            pageLeft.isEnabled = false
            pageLeft.alpha = 0.6F
        } else {
            pageLeft.isEnabled = true
            pageLeft.alpha = 1F
        }
        // Are we at the end of the set of journeys for that day?
        if (core.selectedPBJourneyNumber >= core.selectedPersonalMileageDay.theJourneys.size - 1) {
            pageRight.isEnabled = false
            pageRight.alpha = 0.6F
        } else {
            pageRight.isEnabled = true
            pageRight.alpha = 1F
        }
    }


    /**
     * Flips the personal flag on the displayed trip object itself. It then refreshes the button
     * and title, stores and sends the change, and redraws, so the route colour follows the new
     * type.
     */
    private fun ToggleType() {



        if (theTripToShow != null) {
            theTripToShow?.personal_mileage_flag = !theTripToShow?.personal_mileage_flag!!

            updateToggle()
            updateJourney()



            ShowCurrentJourney()
        }
    }

    /**
     * Maps the flag to a MileageTypes value, sets it on the trip and queues a JourneyChanges row
     * keyed by the start timestamp, with its sent and uploaded flags false. sendPersonalMileage is
     * called even when no trip is shown.
     */
    fun updateJourney() {

        theTripToShow?.let {
            val toSetType = if (it.personal_mileage_flag) MileageTypes.Personal_Mileage else MileageTypes.Business_Mileage

            it.journeyType = toSetType

            singleThreadAsync {
                KinesisDriverActivity.database.journeyDao().insertModel(

                        JourneyChanges(
                                it.date_start_utc,
                                privateJourney = false,
                                personalJourney = toSetType == MileageTypes.Personal_Mileage,
                                sentJourney = false,
                                uploadedJourney = false

                            )
                )
            }
        }

        mActivity?.sendPersonalMileage()
    }

    /*
     * Pads the map and moves the camera back onto the journey bounds
     */
    fun padMap(top:Int = 100) {

        // Side and bottom padding is fixed at 100 and only the top varies. Bounds padding is 0
        // because the map padding already insets the view. Any exception from the camera call is
        // swallowed, leaving the camera where it was.
        try {
            mapView?.setPadding(100, top, 100, 100)
            mapView?.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBnds, 0))
        } catch (e:Exception) {

        }
    }

    private fun ToggleInfoView() {
        if (infoLayout.visibility != View.VISIBLE) {
            showInfo()
        } else {
            hideInfo()
        }
    }

    /**
     * Titles the screen by the selected journey's flag, sets the map padding, loads the journey,
     * and refreshes the type button and arrows. It does nothing when no journey is selected.
     */
    override fun CompleteMapReady() {


        val toPass = core.selectedPBJourney

        if (toPass != null) {

            if (toPass.personal_mileage_flag) {
                val personalJourney = resources.getString(R.string.personal_journey)
                AddTitle(personalJourney)
            } else {
                val buisnessJourney = resources.getString(R.string.business_journey)
                AddTitle(buisnessJourney)
            }



            mapView?.setPadding(50, 200, 50, 50)

            LoadJourney(toPass)

            updateToggle()

            checkJourneyNumbers()


        }
    }

    /**
     * The button always offers the opposite of the current type. A personal trip shows "set as
     * business" and the personal title, and the reverse for business.
     */
    private fun updateToggle() {
        if (theTripToShow != null) {
            if (theTripToShow?.personal_mileage_flag!!) {
                    personalOrBusiness.setText(R.string.set_as_business)
                    val personalJourney = resources.getString(R.string.personal_journey)
                    AddTitle(personalJourney)

            } else {
                personalOrBusiness.setText(R.string.set_as_personal)
                val buisnessJourney = resources.getString(R.string.business_journey)
                AddTitle(buisnessJourney)
            }
        } else {
            personalOrBusiness.setText(R.string.set_as_personal)
            val buisnessJourney = resources.getString(R.string.business_journey)
            AddTitle(buisnessJourney)
        }
    }

    /**
     * Clearing the trip and reopening the address panel resets the screen. If the map already
     * exists, CompleteMapReady runs at once so the current selection is reloaded.
     */
    override fun onResume() {
        super.onResume()
        theTripToShow = null
        showInfo()

        if(mapView != null) {
            CompleteMapReady()
        }
    }

    private fun hideInfo() {
        infoLayout.visibility = View.GONE
        infoToggle.setText(R.string.showaddress)
    }
    private fun showInfo() {
        infoLayout.visibility = View.VISIBLE
        infoToggle.setText(R.string.hide_address)
    }


    companion object {

        /**
         * The enum's ordinal goes into the arguments under "index", and fragmentID is also set
         * directly on the instance.
         */
        fun newInstance(index: Fragments): MileageMapFragment {
            val mf = MileageMapFragment()

            val b = Bundle()

            mf.fragmentID = index

            b.putInt("index", index.ordinal)

            mf.arguments = b

            return mf


        }


    }

    /**
     * Clears the map, then fills the text fields, draws the route, fits the camera and places the
     * start and end markers. Any exception, including one from a malformed duration, is logged and
     * the remaining steps are skipped.
     */
    private fun ShowCurrentJourney() {
        stopSpinner()

        val currentResponse = this.currentResponse

        try {
            val activity = mActivity
            if (activity != null) {
                val theTheTrip = theTripToShow
                if(theTheTrip != null) {
                    mapView?.clear()

                    data = currentResponse.journeyDataList

                    journeydate.text = getReadableDateFromString(theTheTrip.date_start_utc)
                    journeyDay.text = getDayOfWeekFromString(theTheTrip.date_start_utc)

                    val time = theTheTrip.display_start_time + " - " + theTheTrip.display_end_time

                    setTimeForView(timeRange, time)

                    startAddress.text = theTheTrip.start_address
                    endAddress.text = theTheTrip.end_address

                    // The duration is expected as "H:M" pieces. For example, "01:25" gives hours
                    // "01" and mins "25" for the xh_xm string, while a value without ':' throws
                    // when split[1] is read.
                    val split = theTheTrip.duration.split(":")
                    val hours = split[0]
                    val mins = split[1]

                    driveTime.text = activity.getString(R.string.xh_xm, hours, mins)
                    distanceTravelled.text = "${theTheTrip.distance} ${getDistanceUnit(activity)}"

                    // The route colour defaults to business and switches to the personal colour
                    // when the flag is set.
                    var mileageColourCode = R.color.business_mileage_colour
                    if (theTheTrip.personal_mileage_flag) {
                        mileageColourCode = R.color.personal_mileage_colour
                    }


                    /*
                     *
                      Add Polyline
                     *
                     * */

                    if (currentResponse.polylineOptions.getPoints()?.size!! > 0) {

                        // Drawn only when the polyline has points. The top z-index keeps the route
                        // above other map overlays.
                        mapView?.addPolyline(currentResponse.polylineOptions
                            .color(ContextCompat.getColor(activity, mileageColourCode))
                            .width(activity.resources.getInteger(R.integer.mileagemapline).toFloat())
                            .zIndex(Float.MAX_VALUE))
                    }
                    // Saved so padMap can re-fit the camera to the same journey later.
                    latLngBnds = currentResponse.latLngBounds
                    val update = CameraUpdateFactory.newLatLngBounds(currentResponse.latLngBounds, mPaddingMap)

                    mapView?.isTrafficEnabled = false
                    mapView?.animateCamera(update)

                    currentResponse.startLatLng?.let { addStartMarker(it) }

                    currentResponse.endLatLng?.let { addEndMarker(it) }
                }
            }
        } catch (e: Exception) {
            log.LogError(e.message)
        }
    }


    /**
     * Places the start pin at a copy of the given point, using a vector drawable converted to a
     * map icon. Nothing is drawn when the fragment has no activity.
     */
    private fun addStartMarker(cameraPosition: LatLng) {
        mActivity?.let {activity->
            val position = LatLng(cameraPosition.latitude, cameraPosition.longitude)
            val icon = maphelper.bitmapDescriptorFromVector(requireContext(), R.drawable.marker_start_big)


            val markerOptions = MarkerOptions().icon(icon).position(position)

            mapView?.addMarker(markerOptions)
        }
    }

    /**
     * Same as addStartMarker, but with the finish drawable.
     */
    private fun addEndMarker(cameraPosition: LatLng) {
        mActivity?.let {activity->
            val position = LatLng(cameraPosition.latitude, cameraPosition.longitude)
            val icon = maphelper.bitmapDescriptorFromVector(requireContext(), R.drawable.marker_finish_big)

            val markerOptions = MarkerOptions().icon(icon).position(position)
            mapView?.addMarker(markerOptions)
        }
    }



    /*
     * Shows the time, reformatted to HH:mm when it is a full ISO date-time
     */
    fun setTimeForView(textView1: TextView, time: String) {
        // The text is set to the raw value first, and any parse failure leaves it there. parse
        // reads only the start of the string, so a value beginning with a full date-time at
        // 14:05:30 shows as "14:05". Both formats use the default time zone, so the hour is not
        // shifted.
        val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        textView1.text = time
        try {
            val date = fmt.parse(time)
            val outFmt = SimpleDateFormat("HH:mm")
            textView1.text = outFmt.format(date)
        } catch (E: Exception) {

        }
    }

    /**
     * A trip with a cached journeyResponse is shown straight away. Otherwise customer, driver type
     * key and id, and the start and end UTC times are posted, and networkCall is set so
     * parseSuccess treats the reply as journey data.
     */
    private fun LoadJourney(myTrip: IndividualJourneyTrip) {

        theTripToShow = myTrip


        if (theTripToShow?.journeyResponse  == null) { // No journey data loaded yet

            params.clear()
            params.put("customer", core.customerId)
            val type: UserTypeModel = core.getDriverType()
            params.put(type.key, type.id)
            params.put("date_start_utc", theTripToShow!!.date_start_utc)
            params.put("date_end_utc", theTripToShow!!.date_end_utc)

            try {
                val jsonObject = getPostDataString(params)
                networkCall = NetworkCalls.Get_Individual_Journeys
                PostNetworkRequest(URLConstructor.constructor.getJourneys(), jsonObject,
                    MEDIA_TYPE_FORM)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        } else {
            stopSpinner()
            currentResponse = theTripToShow!!.journeyResponse!!
            ShowCurrentJourney()
        }
    }


    /**
     * Only journey replies are parsed; any other call just stops the spinner and logs. A null
     * parse becomes an empty JourneyBase, so MapService always receives an object. Parse failures
     * are printed and leave the previous currentResponse on screen.
     */
    override fun parseSuccess(response: String) {
        stopSpinner()

        log.LogLongEntry(response)

        if (networkCall == NetworkCalls.Get_Individual_Journeys) {
            try {

                // First parse into the base file
                var journeyBase: JourneyBase? = gson.fromJson(response, JourneyBase::class.java)

                if (journeyBase == null) {
                    journeyBase = JourneyBase()
                }
                journeyBase.Listit()

                // parse all the data into more digestable data
                // That can be used for multiple purposes like drawing the path and centering the map

                currentResponse = MapService.instance.processJourneyBase(journeyBase)

                // Show the journey on screen
                mActivity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        ShowCurrentJourney()
                    }
                })

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }


}
