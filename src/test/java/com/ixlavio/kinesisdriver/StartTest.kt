package com.ixlavio.kinesisdriver

import android.view.View
import android.widget.Button
import com.ixlavio.kinesisdriver.views.activities.KinesisDriverActivity
import com.ixlavio.kinesisdriver.views.customViews.TitledCancellableEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun appStartsOnLogin() {
        val activity = Robolectric.buildActivity(KinesisDriverActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("Login_Fragment"))
        assertNotNull(activity.findViewById<TitledCancellableEditText>(R.id.email_field))
        assertNotNull(activity.findViewById<TitledCancellableEditText>(R.id.password_field))
        assertEquals(View.VISIBLE, activity.findViewById<Button>(R.id.loginbutton).visibility)
    }
}
