/*
 * Robolectric tests that walk the driver-performance screens through the phone helper. Each test
 * logs in and taps its way forward, then checks both the screen reached and the form fields of
 * requests the test backend received. Those requests are read from backend.received as pairs of
 * path and field map. Screen checks wait with on() or phone.waitFor, because replies arrive after
 * each tap.
 */
package com.ixlavio.kinesisdriver

import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.views.customViews.GraphColumn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class DriverPerformanceTest : AppTest() {

    /**
     * Gives the fields of the newest request whose path ends with path. If none was sent, last
     * throws and the test fails.
     */
    private fun request(path: String) = backend.received.last { it.first.endsWith(path) }.second

    private fun openSummary() {
        logInToMenu()
        phone.tap("main_button_dp")
        assertTrue(on(Fragments.Driver_Performance_Date_Picker))
        phone.tap("thirtyday_button")
        assertTrue(on(Fragments.Driver_Performance))
        // The summary screen sends two summary requests. Waiting for both and then settling lets
        // their replies fill the screen before any check.
        assertTrue(phone.waitFor { backend.received.count { it.first.endsWith("scores/summary") } == 2 })
        phone.settle(2000)
    }

    private fun openReport() {
        openSummary()
        phone.tap("continue_to_breakdown")
        assertTrue(on(Fragments.Driver_Performance_Breakdown))
        // The report counts as ready once a cornering row appears in the screen dump.
        assertTrue(phone.waitFor { phone.screen().contains("#event_type \"${string(R.string.cornering)}\"") })
    }

    /** Row of the report for this kind of event, counting the header rows. */
    private fun rowWith(kind: Int) = (0 until phone.list().adapter.count)
        .first { (phone.list().adapter.getItem(it) as? com.ixlavio.kinesisdriver.models.driverperformance.EventItem)?.name == kind }

    @Test
    fun summaryShowsTheScoresAndTheDailyGraph() {
        openSummary()
        // request() would give the newer of the two summary requests. The first one sent is the
        // daily breakdown checked here.
        val daily = request("scores/summary").let { backend.received.first { r -> r.first.endsWith("scores/summary") }.second }
        assertEquals("DAILY", daily["breakdown_type"])
        // LocalDate.atStartOfDay().toString() prints hours and minutes only, such as T00:00, so
        // ":00" adds the seconds the app sends.
        assertEquals(LocalDate.now().minusDays(30).atStartOfDay().toString() + ":00", daily["date_start_utc"])
        val company = phone.text("companyScore")
        assertTrue(company.toInt() in 0..100)
        assertTrue(phone.text("total_events").toInt() > 0)
        val graph = phone.view("performance_graph_view") as android.view.ViewGroup
        // Thirty days back through today gives 31 graph columns.
        assertEquals(31, graph.childCount)
        assertTrue(phone.screen().contains("\"${string(R.string.today)}\""))
        assertTrue(phone.view("continue_to_breakdown").alpha == 1f)
    }

    @Test
    fun detailedReportListsFiveKindsAndRoutesByKind() {
        openReport()
        // Sent with the same date keys as every other summary request.
        assertTrue(request("scores/summary").containsKey("date_start_utc"))
        for (kind in listOf(R.string.speeding_events_short, R.string.accelerating_events_short, R.string.braking_events_short,
                R.string.cornering, R.string.idling_events_short)) {
            rowWith(kind)
        }
        // A tap on the blank footer after the last row does nothing.
        val list = phone.list()
        if (list.footerViewsCount > 0) {
            // With a footer present, the last adapter position is the footer, since the list's
            // adapter count includes footers.
            list.performItemClick(null, list.adapter.count - 1, 0)
            assertTrue(on(Fragments.Driver_Performance_Breakdown))
        }
        phone.row(rowWith(R.string.idling_events_short))
        assertTrue(on(Fragments.Driver_Performance_Idling_Item_Selector))
        phone.back()
        phone.row(rowWith(R.string.braking_events_short))
        assertTrue(on(Fragments.Driver_Performance_Event_Selector))
        // The test expects a braking row to send event type 52 in the events request.
        assertEquals("52", request("scores/events")["event_type"])
    }

    @Test
    fun severityThenEventThenMapThenStreetView() {
        openReport()
        phone.row(rowWith(R.string.speeding_events_short))
        assertTrue(on(Fragments.Driver_Performance_Event_Selector))
        assertTrue(phone.waitFor { phone.screen().contains("#event_select_text_1 \"${string(R.string.high)}\"") })
        // Only rows already laid out as children are searched for the high label.
        val high = (0 until phone.list().childCount).map { phone.list().getChildAt(it) }.first {
            it.findViewById<android.widget.TextView>(R.id.event_select_text_1)?.text == string(R.string.high)
        }
        val count = high.findViewById<android.widget.TextView>(R.id.event_select_text_2).text.toString()
        phone.row(phone.list().getPositionForView(high))
        if (count.startsWith("0")) {
            // A row with no events is not opened.
            assertTrue(on(Fragments.Driver_Performance_Event_Selector))
            return
        }
        assertTrue(on(Fragments.Driver_Performance_Speed_Item_Selector))
        assertTrue(phone.waitFor { phone.list().adapter.count > 0 })
        // Taps the first non-private event, using its index in the shared event list.
        phone.row(com.ixlavio.kinesisdriver.services.CoreVehicleDriverService.instance.currentEventList.indexOfFirst { !it.is_private })
        assertTrue(on(Fragments.Driver_Performance_Event_Map))
        // A single marker is expected for the chosen event.
        assertTrue(phone.waitFor { phone.map()?.markers?.size == 1 })
        val event = com.ixlavio.kinesisdriver.services.CoreVehicleDriverService.instance.currentEvent
        assertEquals(event.speed_limit, phone.text("speed_text"))
        assertTrue(phone.waitFor { phone.text("event_location").isNotEmpty() })
        phone.tap("street_view_button")
        assertTrue(on(Fragments.Driver_Performance_Event_StreetView))
        // The street view screen is matched by the event's latitude appearing in its dump.
        assertTrue(phone.waitFor { phone.screen().contains("Street view at ${event.lat}") })
    }

    @Test
    fun idlingItemsOpenOnTheMapButAPrivateOneDoesNot() {
        openReport()
        phone.row(rowWith(R.string.idling_events_short))
        assertTrue(on(Fragments.Driver_Performance_Idling_Item_Selector))
        assertTrue(phone.waitFor { phone.list().adapter?.count ?: 0 > 0 })
        val items = com.ixlavio.kinesisdriver.services.CoreVehicleDriverService.instance.currentEventList
        val open = items.indexOfFirst { !it.is_private }
        // Header rows come before the items, so the list position is the item index plus the
        // header count.
        phone.row(open + phone.list().headerViewsCount)
        assertTrue(on(Fragments.Driver_Performance_Event_Map))
        assertTrue(phone.waitFor { phone.map()?.markers?.size == 1 })
        val closed = items.indexOfFirst { it.is_private }
        // The private case runs only when the seed data has a private item, and tapping it must
        // leave the selector open.
        if (closed >= 0) {
            phone.back()
            assertTrue(phone.waitFor { phone.list().adapter?.count ?: 0 > 0 })
            phone.row(closed + phone.list().headerViewsCount)
            assertTrue(on(Fragments.Driver_Performance_Idling_Item_Selector))
        }
    }

    @Test
    fun atomCustomerGoesFromSpeedingSummaryToSpeedingSeverities() {
        // This user has two customers, so the customer list appears before the menu.
        logIn("multi@example.com", "multi123")
        assertTrue(on(Fragments.Customer_Select))
        assertTrue(phone.waitFor { phone.list().adapter?.count == 2 })
        // Picks the row whose customer text matches by rendering each of the two adapter rows, so
        // the test does not depend on list order.
        phone.row((0..1).first { phone.list().adapter.getView(it, null, phone.list()).findViewById<android.widget.TextView>(R.id.text_scf_customer).text == "Atom Couriers" })
        assertTrue(on(Fragments.Main_Menu))
        phone.tap("main_button_dp")
        // For this customer, the performance button opens the speeding date picker instead of the
        // usual one.
        assertTrue(on(Fragments.Driver_Performance_Speeding_Date_Picker))
        phone.tap("sevenday_button")
        assertTrue(on(Fragments.Driver_Performance_Speeding))
        assertTrue(phone.waitFor { backend.received.count { it.first.endsWith("scores/summary") } == 2 })
        assertTrue(request("scores/summary").containsKey("date_start_utc"))
        phone.settle(2000)
        phone.tap("continue_to_breakdown")
        assertTrue(on(Fragments.Driver_Performance_Event_Selector))
        assertTrue(phone.waitFor { backend.received.any { it.first.endsWith("scores/events") } })
        // From the speeding summary, the test expects the events request to carry event type 13.
        assertEquals("13", request("scores/events")["event_type"])
    }
}
