/*
 * Shows one speeding event band per DetailedReportEventBreakdowns item, using a ViewHolder cached
 * in the row's tag. getView inflates and looks up the child views only when it gets no recycled
 * row. It binds only when getItem returns an item. The event count is parsed so that it can use
 * plural wording, and the raw text is shown if the count is not a number.
 */
package com.ixlavio.kinesis.views.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReportEventBreakdowns
import com.ixlavio.kinesisdriver.R

class SelectSpeedSeverityAdapter(private val mActivity: Activity, values: List<DetailedReportEventBreakdowns>) :
    ArrayAdapter<DetailedReportEventBreakdowns>(mActivity, R.layout.list_select_speeding_event, values) {

    class ViewHolder {
        var severity: TextView? = null
        var date: TextView? = null
        var events: TextView? = null
        var gradient: LinearLayout? = null
        var strong: View? = null
        var measure: TextView? = null
        var playButton: ImageView? = null

    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var viewHolder: ViewHolder
        var newView: View? = convertView

        if (newView == null) {
            val inflater: LayoutInflater = mActivity.layoutInflater
            newView = inflater.inflate(R.layout.list_select_speeding_event, null)

            // Each view the binds below need is looked up once here and reused on every later bind
            // of the recycled row.
            viewHolder = ViewHolder()
            viewHolder.severity = newView.findViewById(R.id.event_select_text_1) as TextView
            viewHolder.date = newView.findViewById(R.id.event_date) as TextView
            viewHolder.events = newView.findViewById(R.id.event_select_text_2) as TextView
            viewHolder.strong = newView.findViewById(R.id.event_strong_colour_background) as View
            viewHolder.gradient = newView.findViewById(R.id.event_gradient_background) as LinearLayout
            viewHolder.measure = newView.findViewById(R.id.speed_measure) as TextView
            viewHolder.playButton = newView.findViewById(R.id.play_button) as ImageView
            newView.tag = viewHolder

        }
        val item: DetailedReportEventBreakdowns? = getItem(position)
        viewHolder = newView!!.tag as ViewHolder

        // If getItem returns null, the row keeps whatever text and colours a recycled view last
        // held.
        if (item != null) {
            viewHolder.severity?.text = item.display_text

            try {
                // "3" parses to 3 and is shown with the plural event wording. A value such as "-"
                // throws, and the catch shows the raw text instead.
                val numberOfEvents = Integer.parseInt(item.number_of_events)
                viewHolder.events?.text = context.resources.getQuantityString(R.plurals.number_of_events, numberOfEvents, numberOfEvents)
            } catch (e: Exception) {
                viewHolder.events?.text = item.number_of_events
            }

            // Only "0" and "-" dim the play button, to half opacity. Any other value restores full
            // opacity, so recycled rows stay correct.
            if (item.number_of_events == "0" || item.number_of_events == "-") {
                viewHolder.playButton?.alpha = .5f
            } else {
                viewHolder.playButton?.alpha = 1f
            }

            // parseColor throws IllegalArgumentException when the strong colour is not a colour
            // string it can read.
            viewHolder.strong?.setBackgroundColor(Color.parseColor(item.displayColours.strong))
            // The speed unit goes into its own TextView here rather than being appended to the
            // label.
            viewHolder.measure?.text = item.speed_unit
        }

        return newView

    }
}
