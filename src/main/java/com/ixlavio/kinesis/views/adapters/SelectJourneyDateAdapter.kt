/*
 * Shows one row per IndividualJourneyDay in a list, using a ViewHolder stored in each row's tag so
 * that recycled rows skip the child view lookups. getView inflates the layout and caches its child
 * views only when the list has no recycled row to pass in. It then fills every row with the day's
 * journey count, its date, a colour block and a play button. Only the first row shows a header
 * with the overall journey total, which comes from the shared CoreVehicleDriverService instance.
 */
package com.ixlavio.kinesis.views.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.ixlavio.kinesisdriver.helpers.getReadableDateFromString
import com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyDay
import com.ixlavio.kinesisdriver.services.CoreVehicleDriverService
import com.ixlavio.kinesisdriver.R

class SelectJourneyDateAdapter(private val mActivity: Activity, values: List<IndividualJourneyDay>) :
    ArrayAdapter<IndividualJourneyDay>(mActivity, R.layout.list_select_journey_date, values) {

    /**
     * Shared service instance, read only to build the header total on the first row.
     */
    val core: CoreVehicleDriverService = CoreVehicleDriverService.instance

    /**
     * Cached child views for one row, attached to the row through its tag so the lookups run once
     * per inflated row rather than once per bind.
     */
    class ViewHolder {
        var numberOfJourneys: TextView? = null
        var numberOfJourneysHeader: TextView? = null
        var journeyDate: TextView? = null
        var colourBlock: View? = null
        var playButton: ImageView? = null
        var thisPosition: Int = 0

    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var viewHolder: ViewHolder
        var newView = convertView

        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once here.
        if (newView == null) {
            val inflater: LayoutInflater = mActivity.layoutInflater
            newView = inflater.inflate(R.layout.list_select_journey_date, null)

            viewHolder = ViewHolder()
            viewHolder.numberOfJourneysHeader = newView.findViewById(R.id.journey_detail_header_journeys) as TextView
            viewHolder.numberOfJourneys = newView.findViewById(R.id.journey_number) as TextView
            viewHolder.journeyDate = newView.findViewById(R.id.journey_date) as TextView
            viewHolder.colourBlock = newView.findViewById(R.id.colour_block) as View
            viewHolder.playButton = newView.findViewById(R.id.all_journey_play_button) as ImageView
            newView.tag = viewHolder

        }
        val item: IndividualJourneyDay? = getItem(position)
        // Whether the row is new or recycled, its tag holds the holder that was set when the row
        // was inflated.
        viewHolder = newView!!.tag as ViewHolder
        viewHolder.thisPosition = position
        val numberOfJourneys = item!!.theJourneys.size
        // getQuantityString picks the plural form from the count and also uses the count as the
        // format argument, so an empty day still gets its zero-count wording.
        val final = context.resources.getQuantityString(R.plurals.number_of_journeys, numberOfJourneys, numberOfJourneys)

        viewHolder.numberOfJourneys?.text = final
        // The stored date string is passed to the helper together with the pattern it is expected
        // to follow.
        viewHolder.journeyDate?.text =
            getReadableDateFromString(item.date, "dd MM yyyy HH:mm:ss")

        // Both branches set the colour and the visibility, so a recycled row never keeps a
        // previous day's state. INVISIBLE hides the play button but keeps its space, so the row
        // layout does not shift.
        if (numberOfJourneys == 0) {
            viewHolder.colourBlock?.setBackgroundResource(R.color.transparent)
            viewHolder.playButton?.visibility = View.INVISIBLE
        } else {
            viewHolder.colourBlock?.setBackgroundResource(R.color.default_block)
            viewHolder.playButton?.visibility = View.VISIBLE
        }

        // Only position 0 shows the header. All other rows set it to GONE so that a recycled first
        // row does not carry the header along.
        if (position == 0) {
            viewHolder.numberOfJourneysHeader?.visibility = View.VISIBLE
            // Parse the total journey count; fall back to the raw text if it is not a number
            try {
                // A value of "12" parses to 12 and is shown in plural form. Text that is not a
                // number throws NumberFormatException, which goes to the fallback below.
                val finalJourneyCount = Integer.parseInt(core.journeyHistory.hTotal.no_journeys)
                viewHolder.numberOfJourneysHeader?.text = context
                    .resources.getQuantityString(
                        R.plurals.number_of_journeys,
                        finalJourneyCount,
                        finalJourneyCount
                    )
            } catch (e: Exception) {
                // The fallback joins the raw total text and the localised word for journeys
                // through the two-part format string.
                viewHolder.numberOfJourneysHeader?.text =
                    context.resources.getString(
                        R.string.two_variable_strings,
                        core.journeyHistory.hTotal.no_journeys,
                        context.resources.getString(R.string.journeys)
                    )
            }

        } else {

            viewHolder.numberOfJourneysHeader?.visibility = View.GONE

        }

        return newView

    }
}
