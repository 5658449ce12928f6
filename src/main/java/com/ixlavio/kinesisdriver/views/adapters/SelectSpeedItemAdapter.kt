/*
 * Adapts a list of DetailedReportItem values into rows of list_select_speeding_event for an
 * ArrayAdapter-backed list. getView inflates a row and caches its child views in a ViewHolder kept
 * in the row's tag only when the list supplies no recycled row. It then fills that holder from the
 * item at the position: speed limit, date, time, a lock or play icon, a colour from the shared
 * CoreVehicleDriverService, and the speed with its unit.
 */
package com.ixlavio.kinesisdriver.views.adapters

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReportDisplayColours
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReportItem
import com.ixlavio.kinesisdriver.services.CoreVehicleDriverService

class SelectSpeedItemAdapter(private val mActivity: Activity, values: List<DetailedReportItem>) : ArrayAdapter<DetailedReportItem>(mActivity, R.layout.list_select_speeding_event, values){

    override fun getView(position: Int, convertView:View?, parent:ViewGroup):View{

        var view = convertView

        // Only a brand-new row is inflated and looked up here; a recycled row already carries its
        // ViewHolder in tag, which the cast below depends on.
        if(view == null){
            view = mActivity.layoutInflater.inflate(R.layout.list_select_speeding_event, null)
            val viewHolder = ViewHolder()
            viewHolder.severity = view.findViewById(R.id.event_select_text_1) as TextView
            viewHolder.date = view.findViewById(R.id.event_date) as TextView
            viewHolder.events = view.findViewById(R.id.event_select_text_2) as TextView
            viewHolder.strong = view.findViewById(R.id.event_strong_colour_background) as View
            viewHolder.gradient = view.findViewById(R.id.event_gradient_background) as LinearLayout
            viewHolder.measure = view.findViewById(R.id.speed_measure) as TextView
            viewHolder.playButton = view.findViewById(R.id.play_button) as ImageView

            view.tag = viewHolder
        }

        val detailedItem = getItem(position)

        val holder = view!!.tag as ViewHolder

        detailedItem?.let{

            holder.severity?.text = it.speed_limit

            holder.date?.text = it.date_text

            holder.events?.text = it.time_text

            // Both branches set an icon because a recycled row may still show the previous item's
            // lock or play image.
            if(it.is_private){
                holder.playButton?.setImageResource(R.drawable.ic_dp_lock)
            }
            else{
                holder.playButton?.setImageResource(R.drawable.ic_triangle_right_list)
            }

            // The strong colour is shared by every row and read from the service on each bind;
            // Color.parseColor throws IllegalArgumentException if the string cannot be parsed.
            val detailedReportDisplayColours: DetailedReportDisplayColours = CoreVehicleDriverService.instance.currentColours

            holder.strong?.setBackgroundColor(Color.parseColor(detailedReportDisplayColours.strong))

            // For example, speed 42 with unit "mph" is shown as "42 mph".
            holder.measure?.text = it.speed.toString() + " " + it.speed_unit
        }
        return view!!
    }

    class ViewHolder{
        var severity: TextView? = null
        var strong: View? = null
        var date: TextView? = null
        var events: TextView? = null
        var gradient: LinearLayout? = null
        var measure: TextView? = null
        var playButton: ImageView? = null
    }
}
