/*
 * Shows a fixed layout with no controls or data. It is created through newInstance like the other
 * screens: the Fragments value is kept as fragmentID and its ordinal under the "index" argument.
 */
package com.ixlavio.kinesisdriver.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.views.fragments.base.BaseFragment

class NoFragment : BaseFragment() {

    companion object {
        fun newInstance(index: Fragments): NoFragment {
            val fragment = NoFragment()
            val args = Bundle()
            fragment.fragmentID = index
            args.putInt("index", index.ordinal)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base class's view is discarded; only the fixed layout inflated here is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_no_fragment, container, false)
    }

}
