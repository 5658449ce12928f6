/*
 * Shows one swipeable row per IndividualJourneyDay, giving the day, the date and a journey count
 * labelled business or personal between two coloured bars. getView binds each row through a
 * ViewHolder kept in the row's tag. It attaches a SwipeDetector and a click listener only when the
 * day has journeys. SwipeDetector moves the row with a horizontal drag, and once the drag passes a
 * threshold it reports the new mileage type to the delegate through SetAllJourneys. It then
 * redraws the bars and label with sortViewType and slides the row back. A tap with no real
 * movement is passed on through performClick to the click listener, which calls the delegate's
 * ListItemClicked.
 */
package com.ixlavio.kinesisdriver.views.adapters

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.MileageTypes
import com.ixlavio.kinesisdriver.helpers.getDayOfWeekFromString
import com.ixlavio.kinesisdriver.helpers.getReadableDateFromString
import com.ixlavio.kinesisdriver.interfaces.CanClickListItemInterface
import com.ixlavio.kinesisdriver.models.individual.MileageTypeModel
import com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyDay
import com.ixlavio.kinesisdriver.services.DisplayService
import com.ixlavio.kinesisdriver.services.LoggingService
import kotlin.math.abs

class SwipeListAllMileageAdapter(private val mActivity: Activity, values: List<IndividualJourneyDay>, private val delegate: CanClickListItemInterface) : ArrayAdapter <IndividualJourneyDay>(mActivity, R.layout.list_swipable_personal_business_card, values){

    override fun getView(position:Int, convertView: View?, parent: ViewGroup) : View {

        var view = convertView

        if(view == null){
            view = mActivity.layoutInflater.inflate(R.layout.list_swipable_personal_business_card, null)

            val viewHolder = ViewHolder()

            viewHolder.swipeLayout = view.findViewById(R.id.swipeable_layout) as LinearLayout?
            viewHolder.day = view.findViewById(R.id.p_b_day) as TextView?
            viewHolder.date = view.findViewById(R.id.p_b_date) as TextView?
            viewHolder.type = view.findViewById(R.id.p_b_type) as TextView?
            viewHolder.typeBarTop = view.findViewById(R.id.type_bar_top) as View?
            viewHolder.typeBarBottom = view.findViewById(R.id.type_bar_bottom) as View?
            viewHolder.playButton = view.findViewById(R.id.p_b_play) as ImageView?

            view.tag = viewHolder
        }

        val journeyDay: IndividualJourneyDay? = getItem(position)

        val holder = view!!.tag as ViewHolder

        journeyDay?.let{

            holder.date?.text = getReadableDateFromString(it.date, "dd MM yyyy HH:mm:ss")

            // The count is stored in the holder so that the MileageTypes overload of sortViewType
            // can label the row later, when a swipe happens, without the item.
            holder.totalJourneys = it.theJourneys.size

            holder.day?.text = getDayOfWeekFromString(it.date, "dd MM yyyy HH:mm:ss")
            // Rows are recycled, so an empty day must clear any touch listener and replace any
            // click listener left from an earlier row; otherwise it could still be swiped or open
            // a day that has no journeys.
            if(it.theJourneys.size == 0){
                holder.typeBarTop?.visibility = View.INVISIBLE
                holder.typeBarBottom?.visibility = View.INVISIBLE
                holder.playButton?.visibility = View.INVISIBLE
                holder.swipeLayout?.setOnTouchListener(null)
                holder.swipeLayout?.setOnClickListener {
                    //No click event if no journeys
                }
            }
            else
            {
                holder.typeBarTop?.visibility = View.VISIBLE
                holder.typeBarBottom?.visibility = View.VISIBLE
                holder.playButton?.visibility = View.VISIBLE
                //Add swipe detector
                holder.swipeLayout?.setOnTouchListener(SwipeDetector(position, holder))

                holder.swipeLayout?.setOnClickListener {
                    delegate.ListItemClicked(position)
                }
            }
            //manipulate top colour and bottom
            sortViewType(holder, it.findMileageType())
        }
        return view
    }

    /**
     * Handle setting back the correct view details once the user sets the type of mileage for that day.
     * Does not change the stored type for that day.
     * @param holder
     * @param type
     */
    fun sortViewType(holder: ViewHolder, type: MileageTypes){
        // None and Business_Mileage draw the same business colours and text; Mixed_Mileage falls
        // to else and leaves the row as it was. For example, totalJourneys 3 with Personal_Mileage
        // gives "3" followed by the personal string.
        when(type){
            MileageTypes.None -> {
                holder.typeBarTop?.setBackgroundResource(R.color.business_mileage_colour)
                holder.typeBarBottom?.setBackgroundResource(R.color.business_mileage_colour)
                val business = context.getString(R.string.business)
                holder.type?.text = "${holder.totalJourneys} $business"
            }
            MileageTypes.Business_Mileage -> {
                holder.typeBarTop?.setBackgroundResource(R.color.business_mileage_colour)
                holder.typeBarBottom?.setBackgroundResource(R.color.business_mileage_colour)
                val business = context.getString(R.string.business)
                holder.type?.text = "${holder.totalJourneys} $business"
            }
            MileageTypes.Personal_Mileage -> {
                holder.typeBarTop?.setBackgroundResource(R.color.personal_mileage_colour)
                holder.typeBarBottom?.setBackgroundResource(R.color.personal_mileage_colour)
                val personal = context.getString(R.string.personal)
                holder.type?.text = "${holder.totalJourneys} $personal"

            }
            else -> {}
        }
    }

    fun sortViewType(holder: ViewHolder, type: MileageTypeModel){
        // Here the counts come from the model, not the holder; for Mixed_Mileage with business 2
        // and personal 1 the text reads "2 business + 1 personal", with a business-coloured top
        // bar and a personal-coloured bottom bar.
        when(type.type){
            MileageTypes.None -> {
                holder.typeBarTop?.setBackgroundResource(R.color.business_mileage_colour)
                holder.typeBarBottom?.setBackgroundResource(R.color.business_mileage_colour)
                val business = context.getString(R.string.business)
                holder.type?.text = "${type.business} $business"
            }
            MileageTypes.Business_Mileage -> {
                holder.typeBarTop?.setBackgroundResource(R.color.business_mileage_colour)
                holder.typeBarBottom?.setBackgroundResource(R.color.business_mileage_colour)
                val business = context.getString(R.string.business)
                holder.type?.text = "${type.business} $business"
            }
            MileageTypes.Personal_Mileage -> {
                holder.typeBarTop?.setBackgroundResource(R.color.personal_mileage_colour)
                holder.typeBarBottom?.setBackgroundResource(R.color.personal_mileage_colour)
                val personal = context.getString(R.string.personal)
                holder.type?.text = "${type.personal} $personal"
            }

            MileageTypes.Mixed_Mileage -> {
                holder.typeBarTop?.setBackgroundResource(R.color.business_mileage_colour)
                holder.typeBarBottom?.setBackgroundResource(R.color.personal_mileage_colour)
                val business = context.getString(R.string.business)
                val personal = context.getString(R.string.personal)
                holder.type?.text = "${type.business} $business + ${type.personal} $personal"
            }
        }
    }

    inner class ViewHolder{
        var swipeLayout: LinearLayout? = null
        var date: TextView? = null
        var day: TextView? = null
        var type: TextView? = null
        var typeBarTop: View? = null
        var typeBarBottom: View? = null
        var playButton: ImageView? = null
        /**
         * Set on each bind from the day's journey list size; it is read only by the MileageTypes
         * overload of sortViewType.
         */
        var totalJourneys: Int = 0
    }


    inner class SwipeDetector(private val tag: Int, private val viewHolder: ViewHolder) : View.OnTouchListener {
        /**
         * The threshold in pixels is read once, when the detector is built for a bind.
         */
        val MAXIMUM_MOVEMENT: Int = DisplayService.instance.swipeDistance()

        /**
         * True once the finger has moved more than 10 pixels along the locked axis; it decides
         * whether ACTION_UP counts as a click.
         */
        var moveDetected: Boolean = false
        var downX = 0f
        var downY = 0f
        /**
         * Neither lock is set until the first ACTION_MOVE after a down. lockY set means the drag
         * is treated as horizontal and moves the row, and lockX set means it is treated as
         * vertical and leaves the row still.
         */
        var lockX: Boolean = false
        var lockY: Boolean = false

        override fun onTouch(v: View?, motionEvent: MotionEvent?):Boolean {

            if (motionEvent != null) {

                when(motionEvent.action){
                    MotionEvent.ACTION_DOWN ->{

                        lockX = false
                        lockY = false
                        downX = motionEvent.rawX
                        downY = motionEvent.rawY
                        // Returning true claims the gesture, so the move and up events that follow
                        // are sent to this listener.
                        return true
                    }
                    MotionEvent.ACTION_UP ->{

                        downX = 0f

                        v?.let{
                            // A tap with no movement triggers the click listener set in getView,
                            // which calls delegate.ListItemClicked.
                            if(!moveDetected){
                                it.performClick()
                                return false
                            }
                            else{
                                // After a drag, the parent may intercept touches again and the row
                                // glides back to x = 0 over 500 ms.
                                it.parent.requestDisallowInterceptTouchEvent(false)
                                slideSwiper(it, 0f, 500)

                            }
                        }
                        moveDetected = false
                        return true
                    }
                    MotionEvent.ACTION_MOVE -> {

                        // Positive means the finger has moved left of where it went down. For
                        // example, down at 300 and now at 120 gives 180.
                        val xMovement = downX - motionEvent.rawX
                        val yMovement = downY - motionEvent.rawY

                        //Decide which axis this is going to move in
                        if(!lockX && !lockY){
                            // The axis is chosen on the first move only and is kept until the next
                            // ACTION_DOWN clears both locks.
                            if(abs(yMovement) > abs(xMovement)){
                                lockX = true
                            }
                            else{
                                lockY = true
                            }
                        }
                        if(lockY){
                            if(abs(xMovement) > 10){
                                moveDetected = true
                            }
                            v?.let{
                                //swipe right
                                if(xMovement > MAXIMUM_MOVEMENT){

                                    it.parent?.let{ par ->
                                        delegate.SetAllJourneys(tag, MileageTypes.Personal_Mileage)
                                        par.requestDisallowInterceptTouchEvent(false)
                                        sortViewType(viewHolder, MileageTypes.Personal_Mileage)
                                        slideSwiper(it, 0f, 500)
                                    }
                                }
                                //left
                                else if(xMovement < (MAXIMUM_MOVEMENT * -1)){
                                    it.parent?.let{ par ->
                                        delegate.SetAllJourneys(tag, MileageTypes.Business_Mileage)
                                        par.requestDisallowInterceptTouchEvent(false)
                                        sortViewType(viewHolder, MileageTypes.Business_Mileage)
                                        slideSwiper(it, 0f, 500)
                                    }
                                }
                                else{
                                    // Under the threshold the parent is kept from intercepting, so
                                    // the list does not scroll. The row jumps with no animation to
                                    // x = -xMovement, following the finger; a 60-pixel drag to the
                                    // left puts it at x = -60.
                                    it.parent.requestDisallowInterceptTouchEvent(true)
                                    slideSwiper(it, xMovement * -1, 0)
                                }
                            }
                        }
                        else if(lockX){
                            // A vertical drag only marks movement, so that lifting the finger is
                            // not taken as a tap; the row itself does not move.
                            if(abs(yMovement) > 10) {
                                moveDetected = true
                            }
                        }
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        // The list took the gesture over: the row goes back and the next touch
                        // starts as a tap.
                        moveDetected = false
                        v?.let { slideSwiper(it, 0f, 500) }
                        return true
                    }
                    else -> {
                        // Other actions are consumed without resetting moveDetected or the locks.
                        LoggingService.sharedService.Log("TOUCH-TEST - SOMETHING ELSE HAPPENED = " + motionEvent.action)
                        return true
                    }
                }
            }
            // A null event is not consumed.
            return false
        }

        /**
         * Animates only the horizontal position, to the absolute x passTo within the parent, and
         * keeps y where it is. A duration of 0 makes the row follow the finger at once, while 500
         * ms is used to return it to x = 0.
         */
        fun slideSwiper(swipeView: View, passTo: Float, duration: Long) {
            swipeView.animate()
                    .x(passTo)
                    .y(swipeView.y)
                    .setDuration(duration)
                    .start()
        }
    }
}
