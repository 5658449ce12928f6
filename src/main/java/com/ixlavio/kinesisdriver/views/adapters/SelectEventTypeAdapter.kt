/*
 * Lists event types as rows that show either a score dial or an image, together with a name and an
 * event count. getView caches each row's views in a ViewHolder tag when the row is inflated and
 * rebinds the row on every call. An item whose drawable is 0 gets its dial configured, initialised
 * and filled with its score and a colour from EventScoreToColour. Any other item shows its
 * drawable, and its count text is replaced by the text from GetIdlingScore.
 */
package com.ixlavio.kinesisdriver.views.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.animations.AnimatedCircle
import com.ixlavio.kinesisdriver.helpers.EventScoreToColour
import com.ixlavio.kinesisdriver.helpers.GetIdlingScore
import com.ixlavio.kinesisdriver.models.driverperformance.EventItem

class SelectEventTypeAdapter(private val mActivity: Activity, values: List<EventItem>) : ArrayAdapter<EventItem>(mActivity, R.layout.list_select_event_type, values) {

    class ViewHolder {
        var dial: AnimatedCircle? = null
        var type: TextView? = null
        var events: TextView? = null
        var button: ImageView? = null
        var image: ImageView? = null
        var imageLayout: LinearLayout? = null
    }

    override fun getView(position: Int, __convertView: View?, parent: ViewGroup): View {
        var convertView = __convertView
        if (convertView == null) {
            convertView = mActivity.layoutInflater.inflate(R.layout.list_select_event_type, null)
            val holder = ViewHolder()
            holder.dial = convertView!!.findViewById(R.id.event_dial) as AnimatedCircle
            holder.type = convertView.findViewById(R.id.event_type) as TextView
            holder.events = convertView.findViewById(R.id.event_number) as TextView
            holder.button = convertView.findViewById(R.id.all_journey_play_button) as ImageView
            holder.image = convertView.findViewById(R.id.event_image) as ImageView
            holder.imageLayout = convertView.findViewById(R.id.event_image_view) as LinearLayout
            convertView.tag = holder
        }

        val item = getItem(position)

        val holder = convertView.tag as ViewHolder

        // This is reset to 0 on every bind, so a recycled row does not keep the value it had while
        // showing another item.
        holder.dial?.timesRun = 0

        holder.type?.setText(item!!.name)
        // events is an Int count that chooses the plural form. In the image branch this text is
        // overwritten below.
        holder.events?.text = context.resources.getQuantityString(R.plurals.number_of_events, item.events, item.events)

        // Items without a drawable show their score in the dial, the others show an image
        if (item.drawable == 0) {
            // Size, font scaling, font size and thickness are all set before runInit is called,
            // and this is repeated on each bind of a score row.
            holder.dial?.size = 70
            holder.dial?.fontScaler = 0
            holder.dial?.fontSize = 17f
            holder.dial?.thickness = 5
            holder.dial?.runInit()

            // The score's text is passed as both the first and third arguments below. For example,
            // a score of 82 passes "82" twice.
            val index = item.score.toString()

            val fill = EventScoreToColour(context, item.score)

            holder.dial?.UpdatePercentageCircle(index, fill, index, "", 0)

            // Visibility is set in both branches, so a recycled row shows only the dial or only
            // the image, never both.
            holder.imageLayout?.visibility = View.GONE
            holder.dial?.visibility = View.VISIBLE
        } else {
            holder.imageLayout?.visibility = View.VISIBLE
            holder.dial?.visibility = View.GONE

            holder.image?.setImageResource(item.drawable)

            // In the image branch, the plural event count set earlier is replaced by
            // GetIdlingScore's text for the same events value.
            val index = GetIdlingScore(item.events)
            holder.events?.text = index

        }

        return convertView
    }
}
