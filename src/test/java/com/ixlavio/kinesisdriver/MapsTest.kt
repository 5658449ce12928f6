/*
 * Exercises the live map and the screens reached from it: the vehicle marker and address, privacy
 * and no-vehicle states, the traffic toggle, finding the vehicle, ETA routing and Street View.
 * openLiveMap logs in and opens the live map, and markers reads the marker positions from the
 * current map. Tests change vehicle state on the backend or feed GPS fixes and permissions, then
 * poll map and text views until they match. Navigation is checked through the intent the activity
 * started.
 */
package com.ixlavio.kinesisdriver

import android.content.Intent
import android.view.inputmethod.EditorInfo
import com.google.android.gms.maps.model.LatLng
import com.ixlavio.kinesisdriver.constants.Fragments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapsTest : AppTest() {

    private fun openLiveMap() {
        logInToMenu()
        phone.tap("main_button_live_map")
        assertTrue(on(Fragments.Live_Map))
    }

    /**
     * A null map or marker list gives an empty list, so lambdas passed to waitFor compare against
     * it instead of throwing.
     */
    private fun markers() = phone.map()?.markers?.map { it.position } ?: emptyList()

    @Test
    fun liveMapShowsTheVehicleAndFollowsItsChanges() {
        openLiveMap()
        // LatLng equality is exact, so the marker must sit exactly on the reported coordinates.
        assertTrue(phone.waitFor { markers() == listOf(LatLng(51.5310, -0.1240)) })
        assertTrue(phone.waitFor { phone.text("address_line_1") == "Euston Road, London, N1C 4AP" })
        assertEquals(string(R.string.parked), phone.text("vehicle_status_text"))
        // The initial camera zoom is expected to be exactly 10.
        assertEquals(10f, phone.map()!!.cameraPosition.zoom)

        // Moving the vehicle with status On must switch the status text to driving and move the
        // single marker to the new position.
        backend.move("SV100", 51.4543, -0.9781, "On")
        assertTrue(phone.waitFor { phone.text("vehicle_status_text") == string(R.string.driving) })
        assertTrue(phone.waitFor { markers() == listOf(LatLng(51.4543, -0.9781)) })
        assertTrue(phone.waitFor { phone.text("address_line_1") == "Station Hill, Reading, RG1 1NB" })
    }

    @Test
    fun privateVehicleShowsTheBannerOnly() {
        openLiveMap()
        // Marks the vehicle private and notifies through backend.graph.changed; the map must then
        // show only the banner, with no address and no markers.
        backend.data.vehicle("SV100")!!.isPrivate = true
        backend.graph.changed(backend.data.vehicle("SV100")!!)
        assertTrue(phone.waitFor { phone.isShown("privacy_banner") && phone.text("privacy_banner") == string(R.string.privacy_on) })
        assertFalse(phone.isShown("address_line_1"))
        assertTrue(markers().isEmpty())
    }

    @Test
    fun userWithoutVehicleSeesNoVehicles() {
        logInToMenu("nodevice@example.com", "nodev123")
        // Dismisses the alert shown after login before opening the live map.
        phone.tap("alert_ok")
        phone.tap("main_button_live_map")
        assertTrue(phone.waitFor { phone.text("privacy_banner") == string(R.string.no_vehicles) })
        assertFalse(phone.isShown("live_map_buttons"))
    }

    @Test
    fun trafficFollowsTheToggleAcrossTheMapScreens() {
        openLiveMap()
        phone.tap("traffic_button")
        assertEquals(string(R.string.hide_traffic), phone.text("traffic_button"))
        assertTrue(phone.map()!!.isTrafficEnabled)
        phone.tap("eta_button")
        assertTrue(on(Fragments.ETA))
        // The ETA map picks up the traffic setting made on the live map.
        assertTrue(phone.waitFor { phone.map()?.isTrafficEnabled == true })
        phone.tap("traffic_button")
        assertEquals(string(R.string.show_traffic), phone.text("traffic_button"))
        assertFalse(phone.map()!!.isTrafficEnabled)
    }

    @Test
    fun findMyVehicleRoutesFromTheUserAndNavigates() {
        openLiveMap()
        assertTrue(phone.waitFor { markers().isNotEmpty() })
        phone.tap("find_vehicle_button")
        assertTrue(on(Fragments.Find_My_Vehicle))
        // Location permission is granted while on the find screen.
        phone.grant()
        assertTrue(phone.hasLocationPermission())
        assertTrue(phone.waitFor { phone.text("address_line_1") == "Euston Road, London, N1C 4AP" })
        // A GPS fix for the user; the route must run from it, checked by the first point's
        // latitude, to the vehicle, checked by the last point's longitude, both within 1e-4.
        phone.gps(51.5079, 0.0292)
        assertTrue(phone.waitFor { phone.map()!!.polylines.size == 1 })
        val route = phone.map()!!.polylines[0].points
        assertEquals(51.5079, route.first().latitude, 1e-4)
        assertEquals(-0.1240, route.last().longitude, 1e-4)
        // A marker also marks the user's position.
        assertTrue(LatLng(51.5079, 0.0292) in markers())
        phone.tap("eta_navigation_button")
        val intent = shadowOf(phone.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The intent has only a destination, the vehicle's coordinates; 51.5310 prints as 51.531
        // because a double's text drops trailing zeros.
        assertEquals("http://maps.google.com/maps?daddr=51.531,-0.124", intent.data.toString())
        // Leaving the screen stops the location updates.
        phone.back()
        // Robolectric's LocationManager shadow lists the registered update listeners, and none may
        // remain.
        assertTrue(shadowOf(phone.activity.getSystemService(android.location.LocationManager::class.java)).locationUpdateListeners.isEmpty())
    }

    @Test
    fun etaToAKnownPlaceShowsTheRouteAndNavigates() {
        openLiveMap()
        assertTrue(phone.waitFor { markers().isNotEmpty() })
        phone.tap("eta_button")
        assertTrue(on(Fragments.ETA))
        phone.type("direction", "Oxford")
        phone.tap("button_ejtf_search")
        assertTrue(phone.waitFor { phone.isShown("eta_navigation_button") })
        assertEquals(1, phone.map()!!.polylines.size)
        assertTrue(phone.text("eta_total_distance").isNotBlank() && phone.text("eta_duration").isNotBlank())
        // Arrival is two-digit hours and minutes followed by an AM or PM marker in either case.
        assertTrue(phone.text("eta_arrival").matches(Regex("\\d\\d:\\d\\d [AaPp][Mm]")))
        phone.tap("eta_navigation_button")
        val uri = shadowOf(phone.activity).nextStartedActivity.data.toString()
        // A known destination gives an intent with the vehicle as start and the place as
        // destination.
        assertEquals("http://maps.google.com/maps?saddr=51.531,-0.124&daddr=51.752,-1.2577", uri)
    }

    @Test
    fun etaWithoutOrWithAnUnknownDestinationSaysSo() {
        openLiveMap()
        phone.tap("eta_button")
        // Searching with an empty field shows the message and sends no directions request.
        phone.tap("button_ejtf_search")
        assertTrue(dialogShows(R.string.text_ejtf_direction_msg_2))
        assertTrue(backend.received.none { it.first.endsWith("directions") })
        phone.tapText(string(R.string.ok))
        phone.type("direction", "Atlantis")
        // The keyboard search action submits too; an unknown place does reach the directions
        // endpoint but ends with the same message, a '-' duration and no navigation button.
        phone.action("direction", EditorInfo.IME_ACTION_SEARCH)
        assertTrue(phone.waitFor { backend.received.any { it.first.endsWith("directions") } })
        assertTrue(dialogShows(R.string.text_ejtf_direction_msg_2))
        assertEquals("-", phone.text("eta_duration"))
        assertFalse(phone.isShown("eta_navigation_button"))
    }

    @Test
    fun addressOpensStreetViewAtTheVehicle() {
        openLiveMap()
        assertTrue(phone.waitFor { phone.text("address_line_1").isNotEmpty() })
        // Tapping the address opens Street View for the vehicle, and the close button returns to
        // the live map.
        phone.tap("address_line_1")
        assertTrue(on(Fragments.Street_View))
        assertTrue(phone.waitFor { phone.text("street_view_header") == "Euston Road, London, N1C 4AP" })
        assertTrue(phone.waitFor { phone.screen().contains("Street view at 51.531, -0.124") })
        phone.tap("close_streetview")
        assertTrue(on(Fragments.Live_Map))
    }
}
