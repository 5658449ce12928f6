// Part of the backend stand-in: the REST and GraphQL server the app talks to can't be had here, so
// this small server runs on this machine with its own data. This file holds that data.
package backend

import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class Place(val name: String, val lat: Double, val lon: Double, val street: String, val town: String,
            val postCode: String, val country: String = "United Kingdom") {
    val address get() = "$street, $town, $postCode"
}

class Customer(val id: String, val name: String, val graphqlToken: String, val atom: Boolean)

class User(val id: Int, val email: String, val password: String, val firstName: String, val lastName: String,
           val distanceUnit: Int, val driverId: String?, val deviceId: String?, val customerIds: List<String>,
           val permissions: List<String>)

/** A vehicle's latest message. privacyFlag is OFF, ACTIVE (this journey is private) or SET (the next one will be). */
class Vehicle(val serviceId: String, val customerId: String, val registration: String, val driverId: String,
              val driverName: String, var lat: Double, var lon: Double, var ignition: String,
              var isPrivate: Boolean = false, var privacyFlag: String = "OFF") {
    var speed = 0.0
    var time: LocalDateTime = LocalDateTime.now()
}

class Point(val lat: Double, val lon: Double, val time: LocalDateTime)

class Trip(val serviceId: String, val driverId: String, val from: Place, val to: Place, val start: LocalDateTime,
           val minutes: Int, var isPrivate: Boolean = false, var personal: Boolean = false) {
    val comments = mutableListOf<String>()
    val end: LocalDateTime get() = start.plusMinutes(minutes.toLong())
    val km: Double get() = distanceKm(from.lat, from.lon, to.lat, to.lon) * 1.25

    /** Eleven points from start to end, evenly spread in place and time, bent a little off the straight line. */
    val points: List<Point> by lazy {
        (0..10).map { i ->
            val f = i / 10.0
            val bend = sin(f * Math.PI) * 0.01
            Point(from.lat + (to.lat - from.lat) * f + bend, from.lon + (to.lon - from.lon) * f,
                start.plusSeconds((minutes * 60L * i) / 10))
        }
    }
}

/** A driving event: type 13 speeding, 51 acceleration, 52 braking, 99 cornering, 11 idling. */
class Event(val trip: Trip, val type: Int, val severity: String, val point: Point, val speed: Int, val speedLimit: Int,
            val idleSeconds: Int)

fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val r = 6371.0
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
    return 2 * r * asin(sqrt(a))
}

/** Everything the server knows. Dates are laid out back from today, so recent ranges always hold data. */
class Data(val today: LocalDate = LocalDate.now()) {
    val places = listOf(
        Place("Acme Depot", 51.5079, 0.0292, "1 Dock Road", "London", "E16 1AA"),
        Place("Kings Cross", 51.5308, -0.1238, "Euston Road", "London", "N1C 4AP"),
        Place("Heathrow", 51.4700, -0.4543, "Nelson Road", "Hounslow", "TW6 2GW"),
        Place("Reading", 51.4543, -0.9781, "Station Hill", "Reading", "RG1 1NB"),
        Place("Oxford", 51.7520, -1.2577, "High Street", "Oxford", "OX1 4AH"),
        Place("Cambridge", 52.2053, 0.1218, "Regent Street", "Cambridge", "CB2 1AB"),
        Place("Brighton", 50.8225, -0.1372, "Queens Road", "Brighton", "BN1 3XE"),
        Place("Guildford", 51.2362, -0.5704, "Bridge Street", "Guildford", "GU1 4RY")
    )

    val customers = listOf(
        Customer("C1", "Acme Logistics", "gql-acme", atom = false),
        Customer("C2", "Atom Couriers", "gql-atom", atom = true),
        Customer("C3", "Bright Vans", "gql-bright", atom = false)
    )

    private val all = listOf("can_access_live_map", "can_access_journey_history", "can_access_driver_performance",
        "can_manage_kinesis_groups", "can_set_journey_privacy")

    val users = listOf(
        User(1, "driver@example.com", "drive123", "Sam", "Driver", 1, "D100", "SV100", listOf("C1"), all),
        User(2, "multi@example.com", "multi123", "Alex", "Multi", 2, "D200", "SV200", listOf("C2", "C1"), all),
        User(3, "nodevice@example.com", "nodev123", "Jo", "Walker", 1, "D300", null, listOf("C3"), all.dropLast(1)),
        User(4, "manager@example.com", "manage123", "Pat", "Manager", 1, null, null, listOf("C1"), all),
        User(5, "novan@example.com", "novan123", "Kim", "Spare", 1, "D400", null, listOf("C3"), all)
    )

    val vehicles = listOf(
        Vehicle("SV100", "C1", "AB12 CDE", "D100", "Sam Driver", 51.5310, -0.1240, "Off"),
        Vehicle("SV101", "C1", "FG34 HIJ", "D101", "Lee Other", 51.4545, -0.9785, "Off"),
        Vehicle("SV200", "C2", "KL56 MNO", "D200", "Alex Multi", 51.3000, -0.5000, "On").also { it.speed = 42.0 }
    )

    val trips = mutableListOf<Trip>()
    val events = mutableListOf<Event>()

    init {
        // Each driver's vehicle drives on most of the last 40 days, between one and three journeys a day.
        for ((v, vehicle) in vehicles.withIndex()) {
            for (daysAgo in 0..40) {
                if ((daysAgo + v) % 4 == 3 && daysAgo != 0) continue
                val day = today.minusDays(daysAgo.toLong())
                for (n in 0 until 1 + (daysAgo + v) % 3) {
                    val from = places[(daysAgo + n + v) % places.size]
                    val to = places[(daysAgo + n + v + 1 + (n % 2)) % places.size]
                    val start = day.atTime(7 + n * 4, (daysAgo * 7) % 50)
                    val trip = Trip(vehicle.serviceId, vehicle.driverId, from, to, start,
                        (distanceKm(from.lat, from.lon, to.lat, to.lon) * 1.25 / 45 * 60).toInt() + 10,
                        isPrivate = (daysAgo + n) % 11 == 5, personal = (daysAgo + n) % 5 == 3)
                    trips += trip
                    addEvents(trip, daysAgo * 3 + n + v)
                }
            }
        }
    }

    private fun addEvents(trip: Trip, seed: Int) {
        val types = intArrayOf(13, 51, 52, 99, 11)
        val severities = arrayOf("LOW", "MEDIUM", "HIGH")
        for (k in 0 until seed % 4) {
            val type = types[(seed + k) % types.size]
            val severity = severities[(seed * 7 + k) % 3]
            val point = trip.points[2 + (k * 3) % 8]
            val limit = intArrayOf(30, 40, 50, 70)[(seed + k) % 4]
            val over = when (severity) { "LOW" -> 4; "MEDIUM" -> 9; else -> 16 }
            events += Event(trip, type, severity, point, if (type == 13) limit + over else limit - 5, limit,
                if (type == 11) 120 + 60 * ((seed + k) % 5) else 0)
        }
    }

    fun vehicle(serviceId: String) = vehicles.firstOrNull { it.serviceId == serviceId }

    fun nearestPlace(lat: Double, lon: Double) = places.minByOrNull { distanceKm(lat, lon, it.lat, it.lon) }!!

    fun place(name: String) = places.firstOrNull { it.name.equals(name, true) || it.town.equals(name, true) }

    /** Trips of a driver (by driver id) or a vehicle (by service id) starting within the range, oldest first. */
    fun tripsFor(key: String, id: String, start: LocalDateTime, end: LocalDateTime) = trips
        .filter { (if (key == "driver_id") it.driverId else it.serviceId) == id }
        .filter { !it.start.isBefore(start) && !it.start.isAfter(end) }
        .sortedBy { it.start }
}
