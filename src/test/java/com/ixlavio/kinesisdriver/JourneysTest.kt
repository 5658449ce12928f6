/*
 * Drives the journey-history and mileage screens through UI taps and checks what they show against
 * trips computed from the backend's own data. Helpers open the day list for a preset range, fetch
 * the expected trips for a date span, and read the body of the last request sent to a path. The
 * tests get past login first, navigate, and wait for each list adapter to fill before reading
 * rows. They then compare totals, row counts, map overlays or recorded requests with values
 * derived from that data. Some tests change backend state, such as adding a trip or switching
 * failure on, before or during navigation.
 */
package com.ixlavio.kinesisdriver

import backend.Trip
import com.ixlavio.kinesisdriver.constants.Fragments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class JourneysTest : AppTest() {

    /**
     * Filters backend trips by driver_id D100, from midnight on start to 23:59:59 on end, so both
     * boundary days are fully included; a span from today minus 7 to today covers eight calendar
     * dates.
     */
    private fun tripsOf(start: LocalDate, end: LocalDate) =
        backend.data.tripsFor("driver_id", "D100", start.atStartOfDay(), end.atTime(23, 59, 59))

    /**
     * Logs in, opens journey history, picks the given range button and waits for at least one day
     * row, so callers can read rows straight away.
     */
    private fun openDays(range: String) {
        logInToMenu()
        phone.tap("main_button_jh")
        assertTrue(on(Fragments.Journey_History_Date_Picker_Fragment))
        phone.tap(range)
        assertTrue(on(Fragments.Journey_Days))
        // Elvis binds tighter than the comparison, so this reads (count ?: 0) > 0 and a list with
        // no adapter yet counts as empty.
        assertTrue(phone.waitFor { phone.list().adapter?.count ?: 0 > 0 })
    }

    /**
     * Takes the most recently received request whose path ends with the suffix and returns its
     * body, indexed by field name; last throws NoSuchElementException when none matches, so
     * callers wait for the request first.
     */
    private fun request(path: String) = backend.received.last { it.first.endsWith(path) }.second

    /** A finger goes down on row n, drags down until the list takes the gesture over, then taps the row. */
    private fun dragDownThenTap(n: Int) {
        // Searches only the laid-out children for the one at adapter position n; first throws if
        // row n is not currently on screen.
        val row = (0 until phone.list().childCount).map { phone.list().getChildAt(it) }.first { phone.list().getPositionForView(it) == n }
        val card = row.findViewById<android.view.View>(R.id.swipeable_layout)
        // One timestamp serves as both down time and event time for every event.
        val time = android.os.SystemClock.uptimeMillis()
        // Down at y 100, move to 300, then cancel, as a child receives when its parent intercepts
        // a drag; a fresh down and up back at 100 form the tap, with x fixed at 500.
        for ((action, y) in listOf(android.view.MotionEvent.ACTION_DOWN to 100f, android.view.MotionEvent.ACTION_MOVE to 300f,
                android.view.MotionEvent.ACTION_CANCEL to 300f, android.view.MotionEvent.ACTION_DOWN to 100f, android.view.MotionEvent.ACTION_UP to 100f))
            card.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, 500f, y, 0))
        phone.settle()
    }

    @Test
    fun customRangeKeepsToItsLimits() {
        logInToMenu()
        phone.tap("main_button_jh")
        val today = LocalDate.now()
        phone.tap("startdate_button")
        // Picks a start date 40 days before today in the start-date dialog.
        phone.pickDate(today.minusDays(40).year, today.minusDays(40).monthValue, today.minusDays(40).dayOfMonth)
        phone.tapText(string(R.string.done))
        // A start 40 days back pulls the end in to 31 days after it.
        val end = today.minusDays(9)
        // The button shows the date zero-padded as day/month/year; day 5 of month 3 prints as
        // 05/03/ followed by the year.
        assertEquals(String.format("%02d/%02d/%d", end.dayOfMonth, end.monthValue, end.year), phone.text("enddate_button"))
        phone.tap("enddate_button")
        phone.pickDate(today.year, today.monthValue, today.dayOfMonth)
        phone.tapText(string(R.string.done))
        // The end can't be moved past 31 days after the start.
        assertEquals(String.format("%02d/%02d/%d", end.dayOfMonth, end.monthValue, end.year), phone.text("enddate_button"))
        phone.tap("select_custom_date")
        assertTrue(on(Fragments.Journey_Days))
        // Waits for the request to arrive, since request() throws when nothing matches yet.
        assertTrue(phone.waitFor { backend.received.any { it.first.endsWith("individual_journeys") } })
        // LocalDateTime.toString drops zero seconds, so midnight prints without them and ':00' is
        // appended to match the sent value; the 23:59:59 end already prints its seconds.
        assertEquals(today.minusDays(40).atStartOfDay().toString() + ":00", request("individual_journeys")["date_start_utc"])
        assertEquals(end.atTime(23, 59, 59).toString(), request("individual_journeys")["date_end_utc"])
    }

    @Test
    fun journeyDaysShowTotalsAndOneRowADay() {
        openDays("sevenday_button")
        // Seven days back through today is eight dates, matching the eight rows expected next.
        val trips = tripsOf(LocalDate.now().minusDays(7), LocalDate.now())
        assertEquals(8, phone.list().adapter.count)
        val minutes = trips.sumOf { it.minutes }
        // Total minutes are split into hours and remainder; 135 minutes is expected as 2h 15m.
        assertEquals("${minutes / 60}h ${minutes % 60}m", phone.text("total_drive_time"))
        // Compared by prefix: kilometres times 0.621371 gives miles, formatted to two decimals in
        // the default locale, and any unit text after it is ignored.
        assertTrue(phone.text("total_distance").startsWith(String.format("%.2f", trips.sumOf { it.km } * 0.621371)))
        // The header text comes from the plural resource chosen by the trip count.
        assertEquals(phone.activity.resources.getQuantityString(R.plurals.number_of_journeys, trips.size, trips.size),
            phone.text("journey_detail_header_journeys"))
        // Three days ago the vehicle stayed put: its row does nothing.
        val empty = (0 until phone.list().adapter.count).first {
            (phone.list().adapter.getItem(it) as com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyDay).theJourneys.isEmpty()
        }
        phone.row(empty)
        assertTrue(on(Fragments.Journey_Days))
        // A day that has journeys opens its journey list.
        phone.row(0)
        assertTrue(on(Fragments.Journey_History))
    }

    @Test
    fun journeysInTwoVehiclesListTheDaysOfBoth() {
        val yesterday = LocalDate.now().minusDays(1).atTime(20, 0)
        // Adds a yesterday-evening D100 trip on service SV101, so the driver has journeys in two
        // vehicles within the seven-day range.
        backend.data.trips += Trip("SV101", "D100", backend.data.places[0], backend.data.places[1], yesterday, 30)
        openDays("sevenday_button")
        // One group of eight days for each vehicle.
        assertEquals(16, phone.list().adapter.count)
        // The mileage screen for the same range is expected to list the same sixteen rows.
        phone.back()
        phone.tap("right_nav_button")
        phone.tap("main_button_mileage")
        phone.tap("sevenday_button")
        assertTrue(phone.waitFor { phone.list().adapter?.count ?: 0 > 0 })
        assertEquals(16, phone.list().adapter.count)
    }

    @Test
    fun kilometreUserSeesTotalsInKilometres() {
        // Logs in as the two-customer account and takes the first customer on the list.
        logIn("multi@example.com", "multi123")
        assertTrue(on(Fragments.Customer_Select))
        phone.row(0)
        assertTrue(on(Fragments.Main_Menu))
        phone.tap("main_button_jh")
        phone.tap("sevenday_button")
        // Waits for any distance text before checking that it ends with the kilometres string.
        assertTrue(phone.waitFor { phone.text("total_distance").isNotBlank() })
        assertTrue(phone.text("total_distance").endsWith(string(R.string.kilometers)))
    }

    @Test
    fun aDaysJourneysOpenOnTheMapOneByOneOrAllTogether() {
        openDays("sevenday_button")
        val day = LocalDate.now().minusDays(1)
        // Row 1 is taken to be yesterday, the same day passed to tripsOf below.
        phone.row(1)
        assertTrue(on(Fragments.Journey_History))
        val trips = tripsOf(day, day)
        // The journey list must end up with exactly one row per trip of that day.
        assertTrue(phone.waitFor { phone.list().adapter.count == trips.size })
        // Newest first: row 0 is the day's last journey.
        assertTrue(phone.screen().contains(trips.last().from.address))
        // Turning map images on for the rows.
        phone.tap("select_journey_maps_on")
        // Each row on show asks for its journey's route for the image.
        assertTrue(phone.waitFor { backend.received.any { it.first.endsWith("map_data") } })
        phone.row(0)
        assertTrue(on(Fragments.Journey_Map))
        // A single journey draws one polyline; its two markers are matched by latitude, within
        // 1e-6, to the start and end of the day's last trip.
        assertTrue(phone.waitFor { phone.map()?.polylines?.size == 1 })
        val map = phone.map()!!
        assertEquals(2, map.markers.size)
        assertEquals(trips.last().from.lat, map.markers[0].position.latitude, 1e-6)
        assertEquals(trips.last().to.lat, map.markers[1].position.latitude, 1e-6)
        assertEquals(trips.last().to.address, phone.text("end_address"))
        phone.back()
        assertTrue(on(Fragments.Journey_History))
        // The footer opens the map for the whole day instead of a single journey.
        phone.tap("journey_detail_footer")
        assertTrue(on(Fragments.Journey_Map))
        // The whole day: every journey's route, with a numbered pin at each start.
        assertTrue(phone.waitFor { phone.map()?.polylines?.firstOrNull()?.points?.size == trips.size * 11 })
        // The marker count is expected to be two plus one per trip of the day.
        assertEquals(2 + trips.size, phone.map()!!.markers.size)
    }

    @Test
    fun swipingADayMarksAllItsJourneys() {
        logInToMenu()
        phone.tap("main_button_mileage")
        phone.tap("sevenday_button")
        assertTrue(on(Fragments.Personal_Business_All_Mileage))
        assertTrue(phone.waitFor { phone.list().adapter?.count ?: 0 > 0 })
        val day = LocalDate.now().minusDays(1)
        val trips = tripsOf(day, day)
        // A left swipe on the yesterday row marks the whole day; the screen then shows the trip
        // count followed by the personal label.
        phone.swipe(1, left = true)
        assertTrue(phone.waitFor { phone.screen().contains("${trips.size} ${string(R.string.personal)}") })
        // Leaving the screen sends the flags; a failed send keeps them for the next one.
        backend.failing = true
        phone.tap("right_nav_button")
        assertTrue(on(Fragments.Main_Menu))
        // Failure is switched off only after the menu is reached, so the send made on leaving
        // fails while later calls succeed.
        backend.failing = false
        // The backend trips are still unmarked, which shows the failed send changed nothing.
        assertFalse(trips.all { it.personal })
        // Opening the mileage screen and backing out leaves it again, which resends the kept
        // flags.
        phone.tap("main_button_mileage")
        phone.back()
        assertTrue(phone.waitFor { trips.all { it.personal } })
        // The last flag request carries one entry under 'journeys' for each trip of that day.
        assertEquals(trips.size, (request("set-private-mileage-flag")["journeys"] as List<*>).size)
    }

    @Test
    fun aTapAfterTheListTookADragOpensTheRow() {
        logInToMenu()
        phone.tap("main_button_mileage")
        phone.tap("sevenday_button")
        assertTrue(phone.waitFor { phone.list().adapter?.count ?: 0 > 0 })
        // The drag-then-tap on a day row must open that day's journeys; on the first journey there
        // it must open its map.
        dragDownThenTap(1)
        assertTrue(on(Fragments.Personal_Business_Mileage_Day_Fragment))
        assertTrue(phone.waitFor { phone.list().adapter?.count ?: 0 > 0 })
        dragDownThenTap(0)
        assertTrue(on(Fragments.Mileage_Map_Fragment))
    }

    @Test
    fun oneJourneyIsMarkedOnItsMapAndTakesAComment() {
        logInToMenu()
        phone.tap("main_button_mileage")
        phone.tap("sevenday_button")
        assertTrue(phone.waitFor { phone.list().adapter?.count ?: 0 > 0 })
        val day = LocalDate.now().minusDays(1)
        // The first trip of yesterday, which the day screen is expected to show at row 0.
        val trip = tripsOf(day, day).first()
        phone.row(1)
        assertTrue(on(Fragments.Personal_Business_Mileage_Day_Fragment))
        // Waits for the trip's start time as LocalTime.toString prints it, which includes seconds
        // only when they are not zero.
        assertTrue(phone.waitFor { phone.screen().contains(trip.start.toLocalTime().toString()) })
        phone.swipe(0, left = true)
        // The swiped journey shows the personal label in double quotes.
        assertTrue(phone.waitFor { phone.screen().contains("\"${string(R.string.personal)}\"") })
        phone.row(0)
        assertTrue(on(Fragments.Mileage_Map_Fragment))
        assertTrue(phone.waitFor { phone.map()?.polylines?.size == 1 })
        // The toggle offers the opposite of the journey's current type: after the swipe it offers
        // business, and one tap switches it to offering personal.
        assertEquals(string(R.string.set_as_business), phone.text("type_toggle"))
        phone.tap("type_toggle")
        assertEquals(string(R.string.set_as_personal), phone.text("type_toggle"))
        phone.tap("comment_button")
        // Submit stays disabled while the comment is empty.
        assertFalse(phone.view("submit_button").isEnabled)
        phone.type("comment_edit", "Client visit")
        // 'Client visit' is 12 characters, shown against a limit of 500.
        assertEquals("12/500", phone.text("char_count"))
        phone.tap("submit_button")
        assertTrue(phone.waitFor { trip.comments == listOf("Client visit") })
        phone.tap("right_nav_button")
        // Leaving the screen sends the flag, and the trip ends up not personal because the toggle
        // changed it back.
        assertTrue(phone.waitFor { !trip.personal && backend.received.any { it.first.endsWith("set-private-mileage-flag") } })
    }

    @Test
    fun privateJourneyHasNoRouteToShow() {
        logInToMenu()
        phone.tap("main_button_mileage")
        phone.tap("thirtyday_button")
        assertTrue(phone.waitFor { phone.list().adapter?.count ?: 0 > 0 })
        // The first of D100's private trips that started within the last 30 days; first throws if
        // the backend data has none.
        val trip = backend.data.trips.first { it.driverId == "D100" && it.isPrivate && it.start.isAfter(LocalDateTime.now().minusDays(30)) }
        // Matches the day row whose date string starts with the trip's date as space-separated,
        // zero-padded day, month and year.
        val row = (0 until phone.list().adapter.count).first {
            (phone.list().adapter.getItem(it) as com.ixlavio.kinesisdriver.models.journeyhistorys.IndividualJourneyDay).date.startsWith(
                String.format("%02d %02d %d", trip.start.dayOfMonth, trip.start.monthValue, trip.start.year))
        }
        phone.row(row)
        assertTrue(on(Fragments.Personal_Business_Mileage_Day_Fragment))
        // The row index is the trip's index within tripsOf for that date.
        phone.row(tripsOf(trip.start.toLocalDate(), trip.start.toLocalDate()).indexOf(trip))
        assertTrue(on(Fragments.Mileage_Map_Fragment))
        // After the telemetry request arrives and the screen settles, the app must still be on the
        // map and have no route drawn.
        assertTrue(phone.waitFor { backend.received.any { it.first.endsWith("telemetry_data") } })
        phone.settle()
        assertTrue(on(Fragments.Mileage_Map_Fragment))
        assertTrue(phone.map()!!.polylines.isEmpty())
    }
}
