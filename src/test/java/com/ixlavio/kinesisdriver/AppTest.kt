package com.ixlavio.kinesisdriver

import com.ixlavio.kinesisdriver.constants.Fragments
import host.Phone
import org.junit.After
import org.junit.Before

/**
 * Starts the app on its phone with the backend stand-in reset to its seed data.
 */
abstract class AppTest {
    lateinit var phone: Phone
    /**
     * Held by Phone's companion, so every test reaches the same backend.
     */
    val backend get() = Phone.backend

    @Before
    fun startApp() {
        // Reset before start, so the app's first requests already see the seed data.
        backend.reset()
        phone = Phone().start()
    }

    @After
    fun stopApp() {
        // Without this, a test that sets failing would leave the backend failing for the next
        // test.
        backend.failing = false
        phone.quit()
        // The app's process ends here: its Application sets Picasso's singleton again in the next test.
        com.squareup.picasso.Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    fun string(id: Int): String = phone.activity.getString(id)

    fun on(screen: Fragments) = phone.waitFor {
        // Matches the tag, which is the Fragments name, of the fragment in R.id.content.
        phone.activity.supportFragmentManager.findFragmentById(R.id.content)?.tag == screen.name
    }

    fun logIn(email: String, password: String) {
        phone.type("email_field", email)
        phone.type("password_field", password)
        phone.tap("loginbutton")
    }

    /** Logs in as a driver with one customer and waits for the menu. */
    fun logInToMenu(email: String = "driver@example.com", password: String = "drive123") {
        logIn(email, password)
        check(on(Fragments.Main_Menu)) { phone.screen() }
    }

    /**
     * Compares against the resolved string, not a literal.
     */
    fun alertShows(text: Int) = phone.waitFor { phone.isShown("alert_view") && phone.text("alert_text") == string(text) }

    /** A framework dialog with this message is on show. */
    fun dialogShows(text: Int) = phone.waitFor {
        // Only the latest dialog is checked; one beneath it is not seen.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.let {
            it.isShowing && org.robolectric.Shadows.shadowOf(it).message.toString() == string(text)
        } ?: false
    }
}
