/*
 * Shows detailed report items as list rows, each with a formatted date, a time, a background strip
 * coloured from the current colour scheme, and a play or lock icon. getView builds a ViewHolder
 * only for a freshly inflated row and keeps it in the view tag, so recycled rows skip the
 * findViewById lookups. The colours are read from CoreVehicleDriverService's shared instance on
 * each bind, so a change there appears on rows as they are redrawn.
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
import com.ixlavio.kinesisdriver.helpers.getReadableDateFromString
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReportItem
import com.ixlavio.kinesisdriver.services.CoreVehicleDriverService

class SelectEventItemAdapter(private val mActivity: Activity, values: List<DetailedReportItem>) : ArrayAdapter<DetailedReportItem>(mActivity, R.layout.list_select_event, values) {

    class ViewHolder {
        var date: TextView? = null
        var time: TextView? = null
        var strong: View? = null
        var playButton: ImageView? = null
        var gradient: LinearLayout? = null
    }

    override fun getView(position: Int, __convertView: View?, parent: ViewGroup): View {
        var convertView = __convertView
        if (convertView == null) {
            convertView = mActivity.layoutInflater.inflate(R.layout.list_select_event, null)
            val holder = ViewHolder()
            holder.date = convertView!!.findViewById(R.id.event_select_text_1) as TextView
            holder.time = convertView.findViewById(R.id.event_select_text_2) as TextView
            holder.time?.visibility = View.VISIBLE
            holder.strong = convertView.findViewById(R.id.event_strong_colour_background) as View
            holder.gradient = convertView.findViewById(R.id.event_gradient_background) as LinearLayout
            holder.playButton = convertView.findViewById(R.id.play_button) as ImageView
            convertView.tag = holder
        }

        val item = getItem(position)

        val holder = convertView.tag as ViewHolder
        // date_text is reformatted by getReadableDateFromString with the day/month/year pattern,
        // while time_text is shown unchanged.
        holder.date?.text = getReadableDateFromString(item!!.date_text, "dd/MM/yyyy")
        holder.time?.text = item.time_text

        val currentColours = CoreVehicleDriverService.instance.currentColours

        // Color.parseColor throws IllegalArgumentException if strong is not a colour string it
        // recognises, such as "#RRGGBB".
        holder.strong?.setBackgroundColor(Color.parseColor(currentColours.strong))

        // Private events show a lock instead of the play icon
        if (item.is_private) {
            // Both branches set the image, so a recycled row never keeps the icon of the item it
            // showed before.
            holder.playButton?.setImageResource(R.drawable.ic_dp_lock)
        } else {
            holder.playButton?.setImageResource(R.drawable.ic_triangle_right_list)
        }

        return convertView
    }
}
