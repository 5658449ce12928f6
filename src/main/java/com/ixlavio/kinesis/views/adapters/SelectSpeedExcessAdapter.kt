/*
 * Shows one speed excess band per DetailedReportEventBreakdowns item, using a ViewHolder cached in
 * the row's tag to avoid repeated view lookups. Styling that never changes, such as the visible,
 * bold events text, is applied once when the row is inflated. Each bind then writes the localised
 * band label with its speed unit, the raw event count, the play button's opacity and the band's
 * strong background colour.
 */
package com.ixlavio.kinesis.views.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReportEventBreakdowns
import com.ixlavio.kinesisdriver.R

class SelectSpeedExcessAdapter(private val mActivity: Activity, values: List<DetailedReportEventBreakdowns>) :
    ArrayAdapter<DetailedReportEventBreakdowns>(mActivity, R.layout.list_select_event, values) {

    class ViewHolder {
        var severity: TextView? = null
        var events: TextView? = null
        var gradient: LinearLayout? = null
        var strong: View? = null
        var playButton: ImageView? = null

    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var viewHolder: ViewHolder
        var newView = convertView

        if (newView == null) {
            val inflater: LayoutInflater = mActivity.layoutInflater
            newView = inflater.inflate(R.layout.list_select_event, null)

            viewHolder = ViewHolder()
            viewHolder.severity = newView.findViewById(R.id.event_select_text_1) as TextView
            viewHolder.events = newView.findViewById(R.id.event_select_text_2) as TextView
            // These settings last on recycled rows, so they are applied only at inflation and not
            // on every bind.
            viewHolder.events?.visibility = View.VISIBLE
            viewHolder.events?.setTypeface(null, Typeface.BOLD)
            viewHolder.strong = newView.findViewById(R.id.event_strong_colour_background) as View
            viewHolder.gradient = newView.findViewById(R.id.event_gradient_background) as LinearLayout
            viewHolder.playButton = newView.findViewById(R.id.play_button) as ImageView
            newView.tag = viewHolder

        }
        val item: DetailedReportEventBreakdowns? = getItem(position)
        viewHolder = newView!!.tag as ViewHolder
        // Every "Over" in display_text is replaced with the localised word, so "Over 10" becomes
        // that word followed by " 10". The speed unit is then added after a space.
        val string: String = item!!.display_text.replace("Over", context.getString(R.string.over))
        viewHolder.severity?.text = string + " " + item.speed_unit
        viewHolder.events?.text = item.number_of_events

        // "0", "-" and "00:00" all count as having no events. Alpha 0 makes the play button fully
        // transparent, but it stays in the layout. The else branch resets the alpha on recycled
        // rows.
        if (item.number_of_events == "0" || item.number_of_events == "-" || item.number_of_events == "00:00") {
            viewHolder.playButton?.alpha = 0f
        } else {
            viewHolder.playButton?.alpha = 1f
        }

        // parseColor accepts "#RRGGBB", "#AARRGGBB" or a named colour and throws
        // IllegalArgumentException for any other text.
        viewHolder.strong?.setBackgroundColor(Color.parseColor(item.displayColours.strong))
        return newView

    }
}
