/*
 * Lists groups of report events by severity, each row showing a severity label, an event count, a
 * colour strip and a play button. getView inflates a row and caches its views in a ViewHolder tag
 * only when nothing is recycled, then fills the row from the item at that position. The label
 * comes from the group's own severity_level, or else from MapService for the first event in the
 * group. The count is shown as a plural string when it parses as an integer and as raw text
 * otherwise, and the same raw value decides whether the play button is dimmed.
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
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReportEventBreakdowns
import com.ixlavio.kinesisdriver.services.MapService

class SelectEventSeverityAdapter(private val mActivity: Activity, values: java.util.ArrayList<DetailedReportEventBreakdowns>) : ArrayAdapter<com.ixlavio.kinesisdriver.models.driverperformance.DetailedReportEventBreakdowns>(mActivity, R.layout.list_select_event_severity, values) {

    class ViewHolder {
        var severity: TextView? = null
        var events: TextView? = null
        var strong: View? = null
        var gradient: LinearLayout? = null
        var playButton: ImageView? = null
    }

    override fun getView(position: Int, __convertView: View?, parent: ViewGroup): View {
        var convertView = __convertView
        if (convertView == null) {
            convertView = mActivity.layoutInflater.inflate(R.layout.list_select_event_severity, null)
            val holder = ViewHolder()
            holder.severity = convertView!!.findViewById(R.id.event_select_text_1) as TextView
            holder.events = convertView.findViewById(R.id.event_select_text_2) as TextView
            holder.events?.visibility = View.VISIBLE
            holder.strong = convertView.findViewById(R.id.event_strong_colour_background) as View
            holder.gradient = convertView.findViewById(R.id.event_gradient_background) as LinearLayout
            holder.playButton = convertView.findViewById(R.id.play_button) as ImageView
            convertView.tag = holder
        }

        val holder = convertView.tag as ViewHolder


        val item = getItem(position)

        if (item != null) {

            // This starts as the blank string resource and stays that way when the level is not
            // low, medium or high and the group has no items.
            var severity_text = R.string.blank

            // The comparisons ignore case, so "HIGH" and "High" both select R.string.high.
            if (item!!.severity_level.equals("low", ignoreCase = true)) {
                severity_text = R.string.low
            } else if (item!!.severity_level.equals("medium", ignoreCase = true)) {
                severity_text = R.string.medium
            } else if (item!!.severity_level.equals("high", ignoreCase = true)) {
                severity_text = R.string.high
            } else if (item!!.items.size > 0) {
                // Fall back to the severity of the first event in the group
                severity_text = MapService.instance.findShortTextForSeverity(item.items[0].severity_level)
            }

            holder.severity?.text = context.getString(severity_text)
            try {
                // For example, "3" parses to 3 and selects the plural form for the current locale,
                // while "-" or "00:00" fails to parse and falls into the catch.
                val number_of_events = Integer.parseInt(item.number_of_events)
                holder.events?.text = context.resources.getQuantityString(R.plurals.number_of_events, number_of_events, number_of_events)
            } catch (e: Exception) {
                // Non-numeric values are shown as they are
                holder.events?.text = item.number_of_events
            }

            // Dim the play button when there is nothing to play
            if (item.number_of_events == "0" || item.number_of_events == "-" || item.number_of_events == "00:00") {
                holder.playButton?.alpha = 0.5f
            } else {
                // Full opacity must be restored because a recycled row may have been dimmed for an
                // earlier item.
                holder.playButton?.alpha = 1.0f
            }
            // The strip colour comes from the item's own displayColours rather than a shared
            // scheme.
            holder.strong?.setBackgroundColor(Color.parseColor(item.displayColours.strong))
        }

        return convertView
    }
}
