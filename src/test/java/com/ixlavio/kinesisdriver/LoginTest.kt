/*
 * Checks login and what follows it: field validation, alerts for refused or failed logins,
 * choosing between customers, and menu tiles that depend on the account. It also covers the GDPR
 * notice, breadcrumb navigation, logout, and how expired sessions and server errors lead back to
 * login. Each test drives the UI with accounts known to the backend, then checks the current
 * fragment, visible views, alerts and the requests the backend recorded.
 */
package com.ixlavio.kinesisdriver

import android.view.View
import android.webkit.WebView
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.views.customViews.TitledCancellableEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {

    @Test
    fun appStartsOnLogin() {
        assertTrue(on(Fragments.Login_Fragment))
        // The app must open with the email field, the password field and the login button all
        // shown.
        assertTrue(phone.isShown("email_field") && phone.isShown("password_field") && phone.isShown("loginbutton"))
    }

    @Test
    fun driverWithOneCustomerLogsInToTheMenu() {
        // The driver name arrives after login, so the test polls for it.
        logIn("driver@example.com", "drive123")
        assertTrue(phone.waitFor { phone.text("drivername") == "Sam Driver" })
        assertTrue(on(Fragments.Main_Menu))
        assertEquals(string(R.string.driver_performance), phone.text("main_button_dp"))
        assertTrue(phone.isShown("main_button_privacy"))
        // With privacy access the tile is shown and its locked overlay is not.
        assertFalse(phone.isShown("privacy_locked"))
    }

    @Test
    fun blankPasswordMarksTheFieldAndSendsNothing() {
        // A password made only of spaces counts as blank.
        logIn("driver@example.com", "  ")
        val password = phone.activity.findViewById<TitledCancellableEditText>(R.id.password_field)
        // The error marker sits in the right-hand compound drawable, index 2 of left, top, right,
        // bottom, on the inner edit field.
        assertNotNull(password.edit.compoundDrawables[2])
        // No request of any kind reached the backend.
        assertTrue(backend.received.isEmpty())
        assertTrue(on(Fragments.Login_Fragment))
    }

    @Test
    fun wrongPasswordShowsTheAlert() {
        logIn("driver@example.com", "wrong")
        assertTrue(alertShows(R.string.error_username_password_incorrect))
        assertTrue(on(Fragments.Login_Fragment))
    }

    @Test
    fun userWithNeitherDriverNorVehicleIsRefused() {
        logIn("manager@example.com", "manage123")
        assertTrue(alertShows(R.string.fleetmanagererror))
        // After 3000 ms of settling, the app must still be on the login screen.
        phone.settle(3000)
        assertTrue(on(Fragments.Login_Fragment))
    }

    @Test
    fun driverWithTwoCustomersChoosesOne() {
        logIn("multi@example.com", "multi123")
        assertTrue(on(Fragments.Customer_Select))
        assertTrue(phone.waitFor { phone.list().adapter.count == 2 })
        // Builds each row's view from the adapter and reads its customer name, so the test does
        // not depend on the order of the two rows.
        val atom = (0..1).first { phone.list().adapter.getView(it, null, phone.list()).findViewById<android.widget.TextView>(R.id.text_scf_customer).text == "Atom Couriers" }
        phone.row(atom)
        assertTrue(on(Fragments.Main_Menu))
        // An Atom customer's tile leads to the speeding report.
        assertEquals(string(R.string.speeding_events_short), phone.text("main_button_dp"))
        phone.tap("main_button_dp")
        assertTrue(on(Fragments.Driver_Performance_Speeding_Date_Picker))
    }

    @Test
    fun driverWithoutVehicleOrPrivacyAccessSeesBoth() {
        logInToMenu("nodevice@example.com", "nodev123")
        assertTrue(alertShows(R.string.no_vehicles))
        // A driver without privacy access sees the locked overlay and the disabled tile.
        assertTrue(phone.isShown("privacy_locked") && phone.isShown("main_button_privacy_disabled"))
        assertFalse(phone.isShown("main_button_privacy"))
    }

    @Test
    fun gdprNoticeOpensAndCloses() {
        phone.tap("gdpr_button")
        assertTrue(on(Fragments.GDPR_Fragment))
        val web = phone.view("gdpr_view") as WebView
        // Robolectric's shadow records the last URL the WebView loaded, which must equal the
        // string resource.
        assertEquals(string(R.string.gdpr_url), shadowOf(web).lastLoadedUrl)
        phone.tap("right_nav_button")
        assertTrue(on(Fragments.Login_Fragment))
    }

    @Test
    fun backHomeBreadcrumbsAndLogout() {
        logInToMenu()
        phone.tap("main_button_jh")
        assertTrue(on(Fragments.Journey_History_Date_Picker_Fragment))
        phone.tap("sevenday_button")
        assertTrue(on(Fragments.Journey_Days))
        // The trail holds the date picker: its crumb goes back there.
        phone.tap("breadcrumb_button")
        assertTrue(phone.isShown("breadcrumb_menu"))
        // The trail lists exactly one crumb, labelled '1.'.
        assertEquals(listOf("1."), phone.activity.findViewById<android.view.ViewGroup>(R.id.breadcrumb_menu_space).let { g ->
            (0 until g.childCount).map { g.getChildAt(it).findViewById<android.widget.TextView>(R.id.breadcrumb_id).text.toString() } })
        phone.tapText(string(R.string.journey_history))
        assertTrue(on(Fragments.Journey_History_Date_Picker_Fragment))
        phone.tap("sevenday_button")
        assertTrue(on(Fragments.Journey_Days))
        // Back from the day list returns to the date picker.
        phone.back()
        assertTrue(on(Fragments.Journey_History_Date_Picker_Fragment))
        phone.tap("right_nav_button")
        assertTrue(on(Fragments.Main_Menu))
        // The left nav button on the menu logs out.
        phone.tap("left_nav_button")
        assertTrue(on(Fragments.Login_Fragment))
        // The email is remembered, the password is not.
        assertEquals("driver@example.com", phone.activity.findViewById<TitledCancellableEditText>(R.id.email_field).getText())
        assertEquals("", phone.activity.findViewById<TitledCancellableEditText>(R.id.password_field).getText())
    }

    @Test
    fun doneOnThePasswordKeyboardLogsIn() {
        phone.type("email_field", "driver@example.com")
        phone.type("password_field", "drive123")
        // The keyboard's done action on the password field submits the form without the button.
        phone.action("password_field", android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        assertTrue(on(Fragments.Main_Menu))
    }

    @Test
    fun expiredSessionReturnsToLoginWithTheDialog() {
        logInToMenu()
        // After the backend expires all sessions, the next data request must raise the
        // session-expired dialog and return to login.
        backend.expireSessions()
        phone.tap("main_button_jh")
        phone.tap("sevenday_button")
        assertTrue(dialogShows(R.string.session_expired))
        assertTrue(on(Fragments.Login_Fragment))
    }

    @Test
    fun serverErrorShowsTheDialogAndOkGoesToLogin() {
        logInToMenu()
        backend.failing = true
        phone.tap("main_button_jh")
        phone.tap("sevenday_button")
        assertTrue(dialogShows(R.string.generic_error))
        // Confirming the generic error dialog returns to login.
        phone.tapText(string(R.string.ok))
        assertTrue(on(Fragments.Login_Fragment))
    }

    @Test
    fun loginServerFailureSaysSoRatherThanSessionExpired() {
        // A failure during login itself shows the generic error alert, not the session dialog, and
        // the login form stays visible.
        backend.failing = true
        logIn("driver@example.com", "drive123")
        assertTrue(alertShows(R.string.generic_error))
        assertEquals(View.VISIBLE, phone.view("login_layout").visibility)
    }
}
