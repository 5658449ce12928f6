/*
 * Shows thirty rows labelled 1 to 30 in the customer-select layout, and turns on the swipeable
 * header the first time the screen resumes.
 */
package com.ixlavio.kinesisdriver.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.views.adapters.SwipeTestAdapter
import com.ixlavio.kinesisdriver.views.fragments.base.BaseListFragment

/**
 * A scratch screen for the swipeable header: a long list of test rows.
 */
class SwipeFragmentTest : BaseListFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_select_customer, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The shouldExpand flag lets addSwipability run once per fragment instance rather than on
        // every resume.
        if (!shouldExpand) {
            shouldExpand = true
            addSwipability()
        }
        // The adapter is rebuilt on each resume. With no activity attached, the list keeps
        // whatever adapter it had.
        mActivity?.let { listAdapter = SwipeTestAdapter(it, (1..30).map { row -> row.toString() }) }
    }

    companion object {
        fun newInstance(sectionNumber: Fragments): SwipeFragmentTest {
            val fragment = SwipeFragmentTest()
            fragment.fragmentID = sectionNumber
            val args = Bundle()
            // The screen's ordinal is stored under the key "x", and fragmentID is also set
            // directly on the instance.
            args.putInt("x", sectionNumber.ordinal)
            fragment.arguments = args
            return fragment
        }
    }
}
