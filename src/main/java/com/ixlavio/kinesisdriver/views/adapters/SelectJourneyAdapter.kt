/*
 * Binds IndividualJourneyTrip items to rows of a list and reuses inflated rows through a
 * ViewHolder kept in each row's tag. getView fills in the times, addresses, distance and trip
 * number. It shows a date header only when the previous item has a different readable date, and it
 * hides the play icon when the distance is written as zero. For a trip whose currentJourneyNumber
 * is 1, the row also shows a full-day footer. Tapping that footer stores the day's addresses on
 * CoreVehicleDriverService.instance and then passes the full-day range to the delegate through
 * PushToSelectionDay.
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
import com.ixlavio.kinesisdriver.helpers.format
import com.ixlavio.kinesisdriver.helpers.getReadableDateFromString
import com.ixlavio.kinesisdriver.helpers.readableTimeFromSeconds
import com.ixlavio.kinesisdriver.interfaces.JourneyHistorySelectionInterface
import com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyTrip
import com.ixlavio.kinesisdriver.services.CoreVehicleDriverService

import java.text.SimpleDateFormat

/**
 * The list goes to ArrayAdapter, so getItem reads from it. Only the immediately previous item is
 * compared for the header, so trips that share a date must sit next to each other to be grouped
 * under one header.
 */
class SelectJourneyAdapter//This is our base constructor and pass attributes as parameters
(private val mActivity: Activity, values: List<IndividualJourneyTrip>, private val delegate: JourneyHistorySelectionInterface) : ArrayAdapter<IndividualJourneyTrip>(mActivity, R.layout.list_select_individual_journey, values) {

    /**
     * Override our method of get view to display the journey list on the screen
     *
     * @param position    The position being inflated
     * @param convertView The view
     * @param parent      The view group
     * @return The view for the cell
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        //assign data to the view holder
        var view = convertView
        // Only a freshly inflated row gets a ViewHolder. A recycled convertView already carries
        // one in its tag, and the later cast of getTag() depends on every row being created by
        // this branch.
        if (view == null) {
            val inflater = mActivity.layoutInflater
            view = inflater.inflate(R.layout.list_select_individual_journey, null)

            //If convert view is null, re to the view holders
            val holder = ViewHolder()

            holder.backView = view.findViewById(R.id.journey_gradient_background) as LinearLayout
            holder.header = view.findViewById(R.id.journey_detail_header) as LinearLayout
            holder.footer = view.findViewById(R.id.journey_detail_footer) as LinearLayout

            holder.headerJourneys = view.findViewById(R.id.journey_detail_header_journeys) as TextView
            holder.eventSTime = view.findViewById<View>(R.id.journey_detail_start_time) as TextView
            holder.eventFTime = view.findViewById<View>(R.id.journey_detail_end_time) as TextView
            holder.startAddress = view.findViewById<View>(R.id.journey_detail_start_address) as TextView
            holder.endAddress = view.findViewById<View>(R.id.journey_detail_end_address) as TextView
            holder.eventMinute = view.findViewById(R.id.journey_detail_minutes) as TextView
            holder.eventHour = view.findViewById(R.id.journey_detail_hours) as TextView
            holder.eventDistance = view.findViewById(R.id.journey_history_distance) as TextView
            holder.eventDistanceMetric = view.findViewById(R.id.journey_history_distance_metric) as TextView


            holder.footerDistance = view.findViewById(R.id.journey_detail_footer_distance) as TextView
            holder.footerTime = view.findViewById(R.id.journey_detail_footer_time) as TextView
            holder.footerDistanceMetric = view.findViewById(R.id.journey_detail_footer_distance_metric) as TextView

            holder.eventNumber = view.findViewById(R.id.trip_number) as TextView
            holder.aJPlay = view.findViewById(R.id.all_journey_play_button) as ImageView
            holder.journeyPlay = view.findViewById(R.id.journey_play_button) as ImageView

            //Set the holder for future use
            view.setTag(holder)
        }

        // getItem returns a nullable value, and the `!!` uses below throw if the position has no
        // item.
        val report = getItem(position)
        val holder = view!!.getTag() as ViewHolder


        //if there are multiple journeys on the same date, dont display header
        val current_date: String = getReadableDateFromString(report!!.date_start_utc)
        // Despite its name, this holds the date of the item before this one. At position 0 there
        // is no earlier item, so this initial value is what gets compared.
        var next_date = ""
        if(position > 0) {
            next_date = getReadableDateFromString(getItem(position - 1)!!.date_start_utc)
        }
        // Both branches set the header's visibility because rows are recycled, and a view that hid
        // its header for one item must show it again for another. For example, with dates Mon,
        // Mon, Tue, rows 0 and 2 show a header and row 1 hides it.
        if (current_date == next_date) {
            val header : LinearLayout? = holder.header
            if (header != null) {
                header.visibility = View.GONE
            }

        } else {
            val header : LinearLayout? = holder.header
            if (header != null) {
                header.visibility = View.VISIBLE
            }

            //process header
            val cJourney = report.currentJourneyNumber
            // A value of 1 uses the single journey string. Any other value, such as 3, shows "3 "
            // followed by the journeys string.
            if (cJourney == 1) {
                val headerJourneys : TextView? = holder.headerJourneys
                if (headerJourneys != null) {
                    headerJourneys.setText(R.string.journey)
                }
            } else {
                val headerJourneys : TextView? = holder.headerJourneys
                if (headerJourneys != null) {
                    headerJourneys.text = cJourney.toString() + " " + mActivity.getString(R.string.journeys)
                }
            }
        }

        val eventSTime : TextView? = holder.eventSTime
        if (eventSTime != null) {
            eventSTime.text = report.display_start_time
        }

        val eventFTime : TextView? = holder.eventFTime
        if (eventFTime != null) {
            eventFTime.text = report.display_end_time
        }

        val startAddress : TextView? = holder.startAddress
        if (startAddress != null) {
            startAddress.text = report.start_address
        }

        val endAddress : TextView? = holder.endAddress
        if (endAddress != null) {
            endAddress.text = report.end_address
        }

        val eventDistance : TextView? = holder.eventDistance
        if (eventDistance != null) {
            eventDistance.text = report.distance
        }

        val eventNumber : TextView? = holder.eventNumber
        if (eventNumber!= null) {
            eventNumber.text = report.currentJourneyNumber.toString()
        }

        //format the values correctly for hours and minutes
        setTimeForView(holder.eventHour, holder.eventMinute, report.duration)

        CoreVehicleDriverService.instance

        //hide the play icon for journeys without distance
        if (report.distance == "0.00" || report.distance == "00.00" || report.distance == "0.0" || report.distance == "00.0") {
            // Only these four exact spellings hide the icon. Any other text, such as "0" or
            // "0.000", leaves it visible.
            val journeyPlay : ImageView? = holder.journeyPlay
            if (journeyPlay != null) {
                journeyPlay.visibility = View.INVISIBLE
            }
        } else {
            // The icon is set back to visible here so that a recycled row whose icon was hidden
            // for a zero-distance trip shows it again.
            val journeyPlay : ImageView? = holder.journeyPlay
            if (journeyPlay != null) {
                journeyPlay.visibility = View.VISIBLE
            }
        }

        //deal with full day
        val cJourney = report!!.currentJourneyNumber-1
        // cJourney is 0 only when currentJourneyNumber is 1, so only that trip's row carries the
        // full-day footer.
        if (cJourney == 0) {
            //display the full day footer
            val footer : LinearLayout? = holder.footer
            if (footer != null) {
                footer.visibility = View.VISIBLE
            }

            val footerDistance : TextView? = holder.footerDistance
            if (footerDistance != null) {
                // The shared format helper turns the day's total distance into text with the
                // argument 2, and the same expression is passed again when the footer is tapped.
                footerDistance.text = report!!.totalDistance.format(2).toString()
            }

            val footerTime : TextView? = holder.footerTime
            if (footerTime != null) {
                val full_day_duration = report!!.full_day_duration

                // The full-day duration is in seconds and is turned into readable text using the
                // adapter's context.
                footerTime.text = readableTimeFromSeconds(full_day_duration, context)
            }

            val footer1 : LinearLayout? = holder.footer
            if (footer1 != null) {
                // A new listener is attached on every bind and captures this position's report, so
                // a recycled row never acts on the item it showed before.
                footer1.setOnClickListener {
                    //do code for the full day trip summary
                    CoreVehicleDriverService.instance.dayEndAddress = report!!.full_day_address_end
                    // The start address comes from this trip's start_address, while the end
                    // address comes from the full-day field.
                    CoreVehicleDriverService.instance.dayStartAddress = report!!.start_address

                    // The addresses are stored on the shared service before the delegate is
                    // called, so they are already set when the delegate runs.
                    PushToSelectionDay(report!!.full_day_date_start_utc, report!!.full_day_date_end_utc, report!!.full_day_duration, report!!.totalDistance.format(2).toString())
                }
            }

        } else { //display a default single trip

            val footer : LinearLayout? = holder.footer
            if (footer != null) {
                footer.visibility = View.GONE
            }

            val footer1 : LinearLayout? = holder.footer
            if (footer1 != null) {
                // The empty listener replaces any full-day listener left over from an earlier bind
                // of this recycled row.
                footer1.setOnClickListener { }
            }
        }

        return view
    }

    // Passes the full-day start, end, duration and distance to the delegate unchanged.
    private fun PushToSelectionDay(start: String, end: String, duration: Int, distance: String) {

        delegate.SelectWithDates(start, end, duration, distance)
    }


    // Splits an "HH:mm" duration into its two views, for example "02:45" gives "02" and "45". If
    // parsing fails, both views are emptied.
    fun setTimeForView(textView1: TextView?, textView2: TextView?, time: String) {
        // DateFormat.parse reads from the start of the string, so text after a valid "HH:mm" is
        // ignored. A string with no leading HH:mm part throws and ends up in the catch branch.
        val sdf1 = SimpleDateFormat("HH:mm")
        try {
            val d = sdf1.parse(time)
            val displayFormat = SimpleDateFormat("HH")
            val displayFormatMins = SimpleDateFormat("mm")
            if (textView1 != null) {
                // Parsing and formatting both use the default time zone, so the hour and minute
                // that were read in are the ones written out.
                textView1.setText(displayFormat.format(d))
            }
            if (textView2 != null) {
                textView2.setText(displayFormatMins.format(d))
            }
        } catch (e: Exception) {
            // Both views are cleared, so a recycled row does not keep the duration of its previous
            // item.
            textView1?.text = ""
            textView2?.text = ""
        }

    }

    // Holds the views found once when a row is inflated and is stored in that row's tag. getView
    // fills only the fields it looks up, and the rest stay null.
    class ViewHolder {
        var headerJourneys : TextView? = null
        var backView : LinearLayout? = null
        var header : LinearLayout? = null
        var footer : LinearLayout? = null
        var eventDate : TextView? = null
        var eventSTime : TextView? = null
        var eventFTime : TextView? = null
        var startAddress : TextView? = null
        var endAddress : TextView? = null

        var eventImage : ImageView? = null
        var eventNumber : TextView? = null
        var eventDistance : TextView? = null
        var eventDistanceMetric : TextView? = null
        var eventMinute : TextView? = null
        var eventHour : TextView? = null

        var footerTime : TextView? = null
        var footerDistance : TextView? = null
        var footerDistanceMetric : TextView? = null
        var aJPlay : ImageView? = null
        var journeyPlay : ImageView? = null

    }


}
