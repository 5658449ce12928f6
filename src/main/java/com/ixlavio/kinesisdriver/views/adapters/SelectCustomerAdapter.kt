/*
 * Binds a list of Customer entities to rows of the list_select_customer layout, showing only each
 * customer's name. A row's TextView is looked up once, when the row is first inflated, and kept in
 * a ViewHolder stored as the view's tag. Recycled rows reuse that holder.
 */
package com.ixlavio.kinesisdriver.views.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.database.entities.Customer

class SelectCustomerAdapter(private val mActivity: Activity, values: List<Customer>) : ArrayAdapter<Customer>(mActivity, R.layout.list_select_customer, values) {

    class ViewHolder {
        var customer: TextView? = null
    }

    override fun getView(position: Int, __convertView: View?, parent: ViewGroup): View {
        var convertView = __convertView
        if (convertView == null) {
            convertView = mActivity.layoutInflater.inflate(R.layout.list_select_customer, null)
            val holder = ViewHolder()
            holder.customer = convertView!!.findViewById(R.id.text_scf_customer) as TextView
            convertView.tag = holder
        }

        val item = getItem(position)

        val holder = convertView.tag as ViewHolder
        // The text is set on every bind, so a recycled row never shows the previous customer's
        // name.
        holder.customer?.text = item.customer_name

        return convertView
    }
}
