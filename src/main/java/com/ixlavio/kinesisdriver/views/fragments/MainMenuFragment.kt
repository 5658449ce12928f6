/*
 * Builds the main menu screen. It inflates the layout, wires each tile button to a navigateTo
 * call, and sets up the performance tile and the privacy tile from flags read off core while the
 * view is created. On each resume it shows, then clears, any error core has queued for the menu,
 * and asks the activity to send personal mileage. Instances come from newInstance, which stores
 * the Fragments value as fragmentID and stores its ordinal under the "index" argument.
 */
package com.ixlavio.kinesisdriver.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.views.fragments.base.BaseFragment

class MainMenuFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view returned by the base class is discarded; only the layout inflated below is
        // returned.
        super.onCreateView(inflater, container, savedInstanceState)
        screenName = "Menu"
        val rootView = inflater.inflate(R.layout.fragment_main_menu, container, false)

        rootView.findViewById<Button>(R.id.main_button_live_map).setOnClickListener { navigateTo(Fragments.Live_Map) }
        rootView.findViewById<Button>(R.id.main_button_jh).setOnClickListener { navigateTo(Fragments.Journey_History_Date_Picker_Fragment) }

        /* Driver performance / speeding events tile */
        val atomPerformanceBtn = rootView.findViewById<Button>(R.id.main_button_dp)
        val atomPerformanceImg = rootView.findViewById<ImageView>(R.id.main_button_dp_image)
        // The tile is fixed when the view is built. Atom customers get the speeding-events label,
        // icon and date picker, and everyone else gets the driver-performance ones. A later change
        // in core shows only on the next onCreateView.
        if (core.IsAtomCustomer()) {
            atomPerformanceBtn.setText(R.string.speeding_events_short)
            atomPerformanceImg.setImageResource(R.drawable.ic_speeding_tile)
            atomPerformanceBtn.setOnClickListener { navigateTo(Fragments.Driver_Performance_Speeding_Date_Picker) }
        } else {
            atomPerformanceBtn.setText(R.string.driver_performance)
            atomPerformanceImg.setImageResource(R.drawable.ic_driver_perf)
            atomPerformanceBtn.setOnClickListener { navigateTo(Fragments.Driver_Performance_Date_Picker) }
        }

        rootView.findViewById<Button>(R.id.main_button_mileage).setOnClickListener { navigateTo(Fragments.Personal_Business_Mileage_Date_Picker_Fragment) }


        val privacyButton = rootView.findViewById<Button>(R.id.main_button_privacy)
        val privacyButtonDisabled = rootView.findViewById<Button>(R.id.main_button_privacy_disabled)
        val privacyButtonLocked = rootView.findViewById<ImageView>(R.id.privacy_locked)
        // Two separate buttons share the privacy slot. With access, the enabled button shows and
        // the lock icon is hidden. Without access, the disabled button and the lock show instead,
        // and the hidden enabled button gets a listener that does nothing.
        if (core.hasPrivacyAccess()) {
            privacyButtonDisabled.visibility = View.GONE
            privacyButton.visibility = View.VISIBLE
            privacyButtonLocked.visibility = View.GONE
            rootView.findViewById<Button>(R.id.main_button_privacy).setOnClickListener { navigateTo(Fragments.Privacy_Fragment) }
        } else {
            privacyButtonDisabled.visibility = View.VISIBLE
            privacyButton.visibility = View.GONE
            privacyButtonLocked.visibility = View.VISIBLE
            rootView.findViewById<Button>(R.id.main_button_privacy).setOnClickListener { /*do nothing*/ }
        }

        return rootView
    }

    companion object {
        fun newInstance(index: Fragments): MainMenuFragment {
            val fragment = MainMenuFragment()
            val args = Bundle()
            fragment.fragmentID = index
            // Only the ordinal goes into the bundle, so reading it back relies on the declaration
            // order of Fragments.
            args.putInt("index", index.ordinal)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()

        core.mainMenuErrorToShow?.let {
            showAlert(it)
        }
        // Clearing right after reading means a queued error is shown once, not again on later
        // resumes.
        core.mainMenuErrorToShow = null
        // When the fragment has no activity, the safe call skips the mileage send.
        mActivity?.sendPersonalMileage()
    }
}
