/*
 * Draws one bar of a vertical bar chart by inflating graph_column and holding its value label,
 * date labels and bar areas. setUpView runs once from the constructor and leaves the bar at zero
 * height. setValue then sizes the bar and the empty space beside it by layout weight, colours them
 * by score and replaces the date labels.
 */
package com.ixlavio.kinesisdriver.views.customViews

import android.animation.LayoutTransition
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.helpers.eventScoreToGradient
import com.ixlavio.kinesisdriver.helpers.EventScoreToColour
import com.ixlavio.kinesisdriver.services.DisplayService

import java.util.Date

import kotlin.random.Random

class GraphColumn : LinearLayout {
    lateinit var graphValue : TextView
    lateinit var day : TextView
    lateinit var month : TextView
    lateinit var expandableArea : LinearLayout
    lateinit var emptyArea : LinearLayout
    lateinit var topper : LinearLayout
    var currentHi = 1.0
    var currentLo = 0.0
    var onePercent = 1.0
    var currentdate = ""

    constructor(context: Context) : super(context) {
        setUpView(context)
    }

    fun setUpView(context: Context) {
        // attachToRoot is false, so the inflated root is added explicitly with addView at the end
        // of setup.
        val view = LayoutInflater.from(context).inflate(R.layout.graph_column, this, false)
        graphValue = view.findViewById(R.id.graph_value)
        day = view.findViewById(R.id.graph_date)
        month = view.findViewById(R.id.graph_month)

        expandableArea  = view.findViewById(R.id.graph_area)
        emptyArea = view.findViewById(R.id.graph_empty)
        topper = view.findViewById(R.id.toptip)

        graphValue.text = "-"
        day.text = ""
        month.text = ""

        DisplayService.instance.scaleIt(4)
        val pad = context.resources.getDimension(R.dimen.graph_padding).toInt()

        // A height of 0 with no weight keeps the bar collapsed until setValue assigns it a weight.
        val empty = LayoutParams(LayoutParams.MATCH_PARENT, 0)
        empty.setMargins(pad, 0, pad, 0)
        expandableArea.layoutParams = empty

        addView(view)
    }

    private fun setRandomHeightAndDate() {

        val value = Random.nextInt(0, 101)
        setValue(value, currentdate, true)

    }

    fun setValue(value : Int, date : String, animate : Boolean) {
        currentdate = date
        graphValue.text = "$value"
        day.text = "Some"
        month.text = "Day"

        // The bar and the empty area share a total weight of 120. For value 30, the empty area
        // gets weight 90 and the bar gets 30.
        val height = 120 - (value)

        var pad = DisplayService.instance.scaleIt(4)
        val context = context

        // Colour and resource padding are applied only when a context is present; otherwise the
        // scaled fallback of 4 stays.
        if(context != null) {
            expandableArea.setBackgroundResource(eventScoreToGradient(value))
            graphValue.setTextColor(EventScoreToColour(context,value))

            pad = context.resources.getDimension(R.dimen.graph_padding).toInt()
        }

        // Each of the three layouts must already have a LayoutTransition. Once CHANGING is
        // enabled, a later call with animate false does not switch it off.
        if(animate) {
            emptyArea.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            expandableArea.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            topper.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }

        val empty = LayoutParams(LayoutParams.MATCH_PARENT, 0, height.toFloat())
        emptyArea.layoutParams = empty

        val area = LayoutParams(LayoutParams.MATCH_PARENT, 0, value.toFloat())
        area.setMargins(pad, 0, pad, 0)
        expandableArea.layoutParams = area

        // Label the current day as "today" instead of showing its date
        val curr = com.ixlavio.kinesisdriver.helpers.getReadableDate(Date(),"dd/MM/yyyy")
        // Both dates are compared as dd/MM/yyyy strings, so the time of day does not affect the
        // match.
        val day = com.ixlavio.kinesisdriver.helpers.getReadableDateFromString(date, toFormat = "dd/MM/yyyy")

        if(curr == day) {
            this.day.setText(R.string.today)
            this.month.setText("")
        } else {
            // Replaces the placeholder labels set earlier with the day of the month and the short
            // month name.
            this.day.text = com.ixlavio.kinesisdriver.helpers.getReadableDateFromString(date, toFormat = "dd")
            this.month.text = com.ixlavio.kinesisdriver.helpers.getReadableDateFromString(date, toFormat = "MMM")
        }

    }

}
