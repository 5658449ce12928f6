/*
 * Street view screen that closes by asking the activity to go back. After the base class builds
 * the page, it shows core's street view address in the header, or hides the header when that
 * address is blank.
 */
package com.ixlavio.kinesisdriver.views.fragments

import android.os.Bundle
import android.view.View
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.views.fragments.base.BaseStreetViewFragment

class StreetViewFragment : BaseStreetViewFragment() {

    override fun closeStreetView() {
        mActivity?.onBackPressed()
    }

    override fun buildPage() {
        super.buildPage()

        // isBlank treats an address of only whitespace like an empty one, so the header is hidden
        // then too.
        if (!core.streetviewAddress.isBlank()) {
            headerText.text = core.streetviewAddress
            headerText.visibility = View.VISIBLE
        } else {
            headerText.visibility = View.GONE
        }
    }

    companion object {
        fun newInstance(index: Fragments): StreetViewFragment {
            val fragment = StreetViewFragment()
            val args = Bundle()
            fragment.fragmentID = index
            args.putInt("index", index.ordinal)
            fragment.arguments = args
            return fragment
        }
    }
}
