package com.ixlavio.kinesisdriver.views.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.helpers.formattedIdleMinsFrom
import com.ixlavio.kinesisdriver.models.driverperformance.DetailedReportItem

/**
 * Class and view adapter for the idling event list view
 */
class SelectIdlingItemAdapter//This is our base constructor and pass attributes as parameters

(private val mActivity: Activity, values: List<DetailedReportItem>) : ArrayAdapter<DetailedReportItem>(mActivity, R.layout.list_select_idling_event, values) {

    /**
     * Override our method of get view to display the idling event list on the screen
     *
     * @param position    The position being inflated
     * @param convertView The view
     * @param parent      The view group
     * @return The view for the cell
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        //assign data to the view holder
        var view = convertView
        // Rows are recycled. A row is inflated and its child views are looked up only when no
        // reusable view is passed in, then kept on the row through its tag.
        if (view == null) {
            val inflater = mActivity.layoutInflater
            view = inflater.inflate(R.layout.list_select_idling_event, null)

            //If convert view is null, re to the view holders
            val holder = ViewHolder()

            holder.date = view.findViewById(R.id.event_select_text_2) as TextView
            holder.time = view.findViewById(R.id.event_select_text_1) as TextView
            holder.strong = view.findViewById(R.id.event_strong_colour_background) as View
            holder.gradient = view.findViewById(R.id.event_gradient_background) as LinearLayout
            holder.playButton = view.findViewById(R.id.play_button) as ImageView

            //Set the holder for future use
            view.setTag(holder)
        }

        val event = getItem(position)
        // Every row this adapter inflates carries a ViewHolder tag, so the cast holds for recycled
        // rows too.
        val holder = view!!.getTag() as ViewHolder

        // Each holder field is nullable, so a missing child view is skipped rather than written
        // to.
        val date : TextView? = holder.date
        if (date != null) {
            date.text = event!!.date_text
        }

        val time : TextView? = holder.time
        if (time != null) {
            time.text = formattedIdleMinsFrom(event!!.idle_time)
        }

        val strong : View? = holder.strong
        if (strong != null) {
            strong.setBackgroundResource(R.color.kinesis_blue)
        }

        //flip images if a private day
        if (event!!.is_private) {
            // The icon is set in both branches because a recycled row would otherwise keep the
            // icon of the row it last showed.
            val playButton : ImageView? = holder.playButton
            if (playButton != null) {
                playButton.setImageResource(R.drawable.ic_dp_lock)
            }
        } else {
            val playButton : ImageView? = holder.playButton
            if (playButton != null) {
                playButton.setImageResource(R.drawable.ic_triangle_right_list)
            }
        }

        return view
    }

    // Filled once when a row is inflated and reused on every later bind of that row.
    class ViewHolder {
        var date : TextView? = null
        var time : TextView? = null
        var strong : View? = null
        var gradient : LinearLayout? = null
        var playButton : ImageView? = null
    }


}
