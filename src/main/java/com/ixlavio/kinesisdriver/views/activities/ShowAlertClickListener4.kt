package com.ixlavio.kinesisdriver.views.activities

import android.view.View

object ShowAlertClickListener4 : View.OnClickListener {
    /**
     * Clicks do nothing, since the body is empty.
     */
    override fun onClick(view: View?) {
        // place holder for onClick
    }
}
