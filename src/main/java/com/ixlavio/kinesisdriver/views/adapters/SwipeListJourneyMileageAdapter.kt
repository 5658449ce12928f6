/*
 * Binds journey trips into swipeable list cards and lets a horizontal drag on a card reclassify
 * that trip as personal or business mileage. getView reuses rows through a ViewHolder kept in the
 * view tag, fills in time and distance, and attaches a fresh SwipeDetector and click listener that
 * carry the row position. SwipeDetector tracks one gesture at a time: it picks the drag axis on
 * the first move and slides the card with the finger. Past the swipe distance it reports the new
 * type to the delegate and recolours the card through sortViewType. Touches that never move beyond
 * 10 pixels are passed on as clicks, which reach delegate.ListItemClicked.
 */
package com.ixlavio.kinesisdriver.views.adapters

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.MileageTypes
import com.ixlavio.kinesisdriver.helpers.getDistanceUnit
import com.ixlavio.kinesisdriver.interfaces.CanClickListItemInterface
import com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyTrip
import com.ixlavio.kinesisdriver.services.DisplayService

import kotlin.math.abs

class SwipeListJourneyMileageAdapter(private val mActivity: Activity, values: List<IndividualJourneyTrip>, private val delegate: CanClickListItemInterface) : ArrayAdapter<IndividualJourneyTrip>(mActivity, R.layout.list_swipable_personal_business_journey_card, values) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row: View
        var viewHolder: ViewHolder
        if (convertView == null) {
            row = mActivity.layoutInflater.inflate(R.layout.list_swipable_personal_business_journey_card, null)
            viewHolder = ViewHolder()

            viewHolder.swipeLayout  = row.findViewById(R.id.swipeable_layout)
            viewHolder.time         = row.findViewById(R.id.p_b_time)
            viewHolder.distance     = row.findViewById(R.id.p_b_distance)
            viewHolder.type         = row.findViewById(R.id.p_b_type)
            viewHolder.typeBar      = row.findViewById(R.id.type_bar)

            row.tag = viewHolder
        } else {
            row = convertView
        }

        val journey: IndividualJourneyTrip = getItem(position)
        // Read back from the tag on both paths, so a recycled row keeps the holder built when it
        // was first inflated.
        viewHolder = row.tag as ViewHolder

        viewHolder.time?.text           = (journey.display_start_time + " - " + journey.display_end_time)
        viewHolder.distance?.text       = (journey.distance + " " + getDistanceUnit(context))
        // A new detector is created on every bind, so its position tag matches the row's current
        // item and no drag state carries over from the item the recycled row showed before.
        viewHolder.swipeLayout?.setOnTouchListener(SwipeDetector(position, viewHolder))

        // journeyType is rewritten from personal_mileage_flag on every bind, so the colour shown
        // after rebinding follows the flag rather than an earlier swipe on the card.
        if (journey.personal_mileage_flag) {
            journey.journeyType = MileageTypes.Personal_Mileage
        } else {
            journey.journeyType = MileageTypes.Business_Mileage

        }
        viewHolder.swipeLayout?.setOnClickListener { delegate.ListItemClicked(position) }
        sortViewType(viewHolder, journey.journeyType)

        return row
    }

    inner class SwipeDetector(private val tag: Int, private val viewHolder: ViewHolder) : View.OnTouchListener {

        /**
         * Raw screen coordinates of the touch-down point; differences from them measure the drag.
         */
        var downX: Float = 0.toFloat()
        var downY: Float = 0.toFloat()
        // The first drag direction locks the gesture: a vertical drag sets lockX, a horizontal one sets lockY
        var lockX: Boolean = false
        var lockY: Boolean = false
        var moveDetected = false
        /**
         * Distance a horizontal drag must exceed, compared against raw-coordinate differences,
         * before it changes the trip's type.
         */
        val MAXIMUM_MOVEMENT = DisplayService.instance.swipeDistance()

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (event != null) {
                when (event.action) {
                    // Consuming the down event makes the view receive the following move and up
                    // events; both axis locks are cleared so each gesture picks its axis anew.
                    MotionEvent.ACTION_DOWN -> {
                        lockX = false
                        lockY = false
                        this.downX = event.rawX
                        this.downY = event.rawY
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        this.downX = 0f

                        if (v != null) {
                            // A gesture that never passed the 10-pixel dead zone counts as a tap:
                            // performClick runs the click listener set in getView, and returning
                            // false lets the event continue.
                            if (!moveDetected) {
                                v.performClick()
                                return false
                            } else {
                                // After a drag the list may intercept touches again, and the card
                                // glides back to x = 0 over 500 ms.
                                v.parent.requestDisallowInterceptTouchEvent(false)
                                slideSwiper(v, 0f, 500)
                            }
                        }
                        moveDetected = false
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Positive when the finger moved left or up. Example: down at rawX 300 and
                        // now at 180 gives 120.
                        val IntermediateDownX = downX - event.rawX
                        val IntermediateDownY = downY - event.rawY

                        if (!lockX && !lockY) {
                            if (abs(IntermediateDownY) > abs(IntermediateDownX)) {
                                lockX = true
                            } else {
                                lockY = true

                            }
                        }

                        // Horizontal drag. With MAXIMUM_MOVEMENT at 100, the example's 120 exceeds
                        // it and marks the trip personal, while a 120-pixel drag to the right
                        // gives -120, below -100, and marks it business; anything in between
                        // slides the card.
                        if (lockY) {
                            if (abs(IntermediateDownX) > 10)
                                moveDetected = true
                            if (v != null) {
                                when {
                                    IntermediateDownX > MAXIMUM_MOVEMENT -> if (v.parent != null) {
                                        delegate?.SetAllJourneys(tag, MileageTypes.Personal_Mileage)
                                        v.parent.requestDisallowInterceptTouchEvent(false)
                                        sortViewType(viewHolder, MileageTypes.Personal_Mileage)
                                        slideSwiper(v, 0f, 500)
                                    }
                                    IntermediateDownX < MAXIMUM_MOVEMENT*-1 -> if (v.parent != null) {
                                        delegate?.SetAllJourneys(tag, MileageTypes.Business_Mileage)
                                        v.parent.requestDisallowInterceptTouchEvent(false)
                                        sortViewType(viewHolder, MileageTypes.Business_Mileage)
                                        slideSwiper(v, 0f, 500)
                                    }
                                    else -> {
                                        // While the card follows the finger the parent list is
                                        // told not to intercept, so it neither scrolls nor cancels
                                        // the drag; -IntermediateDownX with duration 0 moves the
                                        // card at once, so a 40-pixel drag right puts it at x =
                                        // 40.
                                        v.parent.requestDisallowInterceptTouchEvent(true)
                                        slideSwiper(v, -IntermediateDownX, 0)
                                    }
                                }
                            }
                        } else {
                            // A vertical drag only clears the tap state; the card does not move.
                            if (abs(IntermediateDownY) > 10) moveDetected = true
                        }
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        // The list took the gesture over: the card goes back and the next touch
                        // starts as a tap.
                        moveDetected = false
                        v?.let { slideSwiper(it, 0f, 500) }
                        return true
                    }
                    else -> return true
                }
            }
            // Also reached after every ACTION_MOVE, whose branch has no return of its own.
            return false
        }

        fun slideSwiper(swipeView: View, passTo: Float, duration: Long) {
            // y is set to its current value so only x animates; a duration of 0 jumps straight to
            // passTo.
            swipeView.animate().x(passTo).y(swipeView.y).setDuration(duration).start()
        }


    }//SwipeDetector


    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    inner class ViewHolder {
        var swipeLayout:    LinearLayout?       = null
        var time:           TextView?           = null
        var distance:       TextView?           = null
        var type:           TextView?           = null
        var typeBar:        View?               = null
    }

    /**
     * Sets the bar colour and label for a type; None is shown the same as business.
     */
    fun sortViewType(holder: ViewHolder, type: MileageTypes) {
        when(type) {
            MileageTypes.Business_Mileage   -> {
                holder.typeBar?.setBackgroundResource(R.color.business_mileage_colour)
                holder.type?.setText(R.string.business)

            }
            MileageTypes.Personal_Mileage   -> {
                holder.typeBar?.setBackgroundResource(R.color.personal_mileage_colour)
                holder.type?.setText(R.string.personal)
            }
            MileageTypes.None               -> {
                holder.typeBar?.setBackgroundResource(R.color.business_mileage_colour)
                holder.type?.setText(R.string.business)
            }
            else -> {}
        }
    }

}
