/*
 * Tests the privacy screen's next, current and previous journey tiles against backend vehicle
 * SV100. Each tap raises a confirmation alert, and confirming changes backend state that the test
 * polls for. Helpers open the screen and wait for the next or current tile, read a view's solid
 * background colour, and count requests whose path contains journey-flag. Cancel, no network and
 * an account with no vehicle must send none of those requests.
 */
package com.ixlavio.kinesisdriver

import android.graphics.drawable.ColorDrawable
import com.ixlavio.kinesisdriver.constants.Fragments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class PrivacyTest : AppTest() {

    /**
     * A getter, so each read fetches the vehicle again from backend data; !! throws if it is
     * absent.
     */
    private val vehicle get() = backend.data.vehicle("SV100")!!

    private fun openPrivacy() {
        logInToMenu()
        phone.tap("main_button_privacy")
        assertTrue(on(Fragments.Privacy_Fragment))
        // Either the next or the current tile counts as loaded, since the test does not know yet
        // which one the vehicle's state will show.
        assertTrue(phone.waitFor { phone.isShown("private_next") || phone.isShown("private_current") })
    }

    /**
     * Casts the background to ColorDrawable; a view with any other kind of background throws
     * ClassCastException.
     */
    private fun colour(id: String) = (phone.view(id).background as ColorDrawable).color

    private fun privacyRequests() = backend.received.count { it.first.contains("journey-flag") }

    @Test
    fun nextJourneyIsMadePrivateAndStopped() {
        openPrivacy()
        // Parked: only the next journey's tile.
        assertFalse(phone.isShown("private_current"))
        assertFalse(phone.isShown("privacy_on_banner"))
        phone.tap("private_next")
        assertTrue(alertShows(R.string.make_next_private))
        phone.tap("alert_ok")
        assertTrue(phone.waitFor { vehicle.privacyFlag == "SET" })
        // The last recorded request must carry on set to true.
        assertEquals(true, backend.received.last().second["on"])
        assertTrue(phone.waitFor { phone.isShown("privacy_on_banner") })
        // Once set, the next tile turns privacy red.
        assertEquals(phone.activity.getColor(R.color.privacy_red), colour("private_next"))

        // A second tap offers to stop, and confirming returns the flag to OFF and the tile to its
        // off colour.
        phone.tap("private_next")
        assertTrue(alertShows(R.string.stop_next_private))
        phone.tap("alert_ok")
        assertTrue(phone.waitFor { vehicle.privacyFlag == "OFF" })
        assertTrue(phone.waitFor { !phone.isShown("privacy_on_banner") })
        assertEquals(phone.activity.getColor(R.color.privacy_tile_off), colour("private_next"))
    }

    @Test
    fun currentJourneyIsMadePrivateWhileDriving() {
        openPrivacy()
        // Status On means driving, so the screen swaps the next tile for the current one.
        backend.move("SV100", 51.50, -0.20, "On")
        assertTrue(phone.waitFor { phone.isShown("private_current") && !phone.isShown("private_next") })
        phone.tap("private_current")
        assertTrue(alertShows(R.string.make_current_private))
        phone.tap("alert_ok")
        // Confirming makes the vehicle private, with flag ACTIVE.
        assertTrue(phone.waitFor { vehicle.isPrivate && vehicle.privacyFlag == "ACTIVE" })
        assertTrue(phone.waitFor { phone.isShown("privacy_on_banner") })
        // The private journey ends when the vehicle parks.
        backend.move("SV100", 51.45, -0.97, "Off")
        assertTrue(phone.waitFor { !phone.isShown("privacy_on_banner") && phone.isShown("private_next") })
    }

    @Test
    fun previousJourneyIsMadePrivate() {
        openPrivacy()
        // The most recently started SV100 trip that has already ended; !! throws if there is none.
        val last = backend.data.trips.filter { it.serviceId == "SV100" && it.end.isBefore(LocalDateTime.now()) }.maxByOrNull { it.start }!!
        assertFalse(last.isPrivate)
        phone.tap("private_previous")
        assertTrue(alertShows(R.string.make_previous_private))
        phone.tap("alert_ok")
        assertTrue(phone.waitFor { last.isPrivate })
    }

    @Test
    fun cancelSendsNothingAndLeavesNothingPending() {
        openPrivacy()
        phone.tap("private_next")
        assertTrue(alertShows(R.string.make_next_private))
        // Cancels, leaves for the menu and comes back to check that nothing was kept.
        phone.tap("alert_cancel")
        phone.tap("right_nav_button")
        phone.tap("main_button_privacy")
        assertTrue(on(Fragments.Privacy_Fragment))
        // The cancelled choice is not taken for a set one: the tile still offers to make it private.
        phone.tap("private_next")
        assertTrue(alertShows(R.string.make_next_private))
        assertEquals(0, privacyRequests())
    }

    @Test
    fun withoutConnectionTheTilesSaySo() {
        openPrivacy()
        // With the network off, the tap must alert and send no request.
        phone.network(false)
        phone.tap("private_next")
        assertTrue(alertShows(R.string.no_internet_privacy))
        assertEquals(0, privacyRequests())
    }

    @Test
    fun withoutVehicleTheTilesSaySo() {
        logInToMenu("novan@example.com", "novan123")
        // Dismisses the alert raised at login before opening privacy.
        phone.tap("alert_ok")
        phone.tap("main_button_privacy")
        assertTrue(on(Fragments.Privacy_Fragment))
        assertTrue(alertShows(R.string.no_vehicles))
        phone.tap("alert_ok")
        phone.tap("private_next")
        assertTrue(alertShows(R.string.no_vehicles))
        assertEquals(0, privacyRequests())
    }
}
