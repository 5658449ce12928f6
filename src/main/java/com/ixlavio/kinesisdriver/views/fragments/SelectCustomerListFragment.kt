/*
 * Lists the customers stored in the local database, and a tap makes that customer current and
 * moves to the main menu. Each resume reloads all customers through asyncExecutor and passes the
 * result to refreshView. When exactly one customer exists, it is chosen at once and the list is
 * never shown. checkCustomerID does nothing here, since choosing the customer is this screen's
 * job.
 */
package com.ixlavio.kinesisdriver.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.database.entities.Customer
import com.ixlavio.kinesisdriver.helpers.LoginHelper
import com.ixlavio.kinesisdriver.helpers.asyncExecutor
import com.ixlavio.kinesisdriver.views.adapters.SelectCustomerAdapter
import com.ixlavio.kinesisdriver.views.fragments.base.BaseListFragment

class SelectCustomerListFragment : BaseListFragment() {

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // The cast relies on refreshView having installed an adapter built from Customer items.
        selectCustomer(listAdapter?.getItem(position) as Customer)
    }

    fun selectCustomer(customer: Customer) {
        LoginHelper().selectNewCustomer(customer)
        navigateTo(Fragments.Main_Menu)
    }

    override fun onResume() {
        super.onResume()
        asyncExecutor(
                { db.customerDao().getAllCustomers() },
                { refreshView(it) }
        )
    }

    private fun refreshView(listOfCustomers: List<Customer>) {
        // An empty list also goes to the adapter, so the screen shows no rows and stays open.
        if (listOfCustomers.size == 1) {
            selectCustomer(listOfCustomers[0])
        } else {
            // If the load finishes while the fragment has no activity, no adapter is set.
            mActivity?.let { listAdapter = SelectCustomerAdapter(it, listOfCustomers) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_select_customer, container, false)
        shouldExpand = true
        return rootView
    }

    override fun checkCustomerID() {
        // Nothing to check here: this screen is where the customer gets chosen
    }

    companion object {
        fun newInstance(sectionNumber: Fragments): SelectCustomerListFragment {
            val fragment = SelectCustomerListFragment()
            fragment.fragmentID = sectionNumber
            val args = Bundle()
            // Unlike the other screens, the ordinal is stored under the key "x".
            args.putInt("x", sectionNumber.ordinal)
            fragment.arguments = args
            return fragment
        }
    }
}
