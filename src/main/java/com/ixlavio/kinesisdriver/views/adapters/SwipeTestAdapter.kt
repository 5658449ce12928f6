/*
 * Fills every row of a string list with the fixed text "Test". It inflates list_swipe_test only
 * for rows with no recycled view and reuses recycled rows through a ViewHolder kept in the view
 * tag.
 */
package com.ixlavio.kinesisdriver.views.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.ixlavio.kinesisdriver.R

class SwipeTestAdapter(private val mActivity: Activity, values: List<String>) : ArrayAdapter<String>(mActivity, R.layout.list_swipe_test, values) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row: View
        var viewHolder: ViewHolder
        if (convertView == null) {
            row = mActivity.layoutInflater.inflate(R.layout.list_swipe_test, null)
            viewHolder = ViewHolder()

            viewHolder.customer     = row.findViewById<View>(R.id.text_scf_customer) as TextView

            row.tag = viewHolder
        } else {
            row = convertView
        }

        viewHolder = row.tag as ViewHolder

        // The item at position is never read, so the list's contents only decide how many rows
        // appear.
        viewHolder.customer?.text = "Test"

        return row
    }

    class ViewHolder {
        var customer:       TextView?           = null
    }
}
