// Part of the backend stand-in (see Backend.kt): journey history, mileage flags, comments and
// driving scores, each computed from the server's trips and events for the driver or vehicle and
// the date range asked.
package backend

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToInt

class Reports(private val data: Data) {

    private val iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    private val dayTime = DateTimeFormatter.ofPattern("dd MM yyyy HH:mm:ss")
    private val hhmm = DateTimeFormatter.ofPattern("HH:mm")
    private val dateText = DateTimeFormatter.ofPattern("dd/MM/yyyy")

    /** The reply for a report path, or null when the path is not a report. */
    fun handle(path: String, user: User, params: Map<String, Any?>): Any? = when (path) {
        "api/v4/mobile/kinesis/reports/historical/journey_history_summary" -> summary(params)
        "api/v4/mobile/kinesis/reports/historical/individual_journeys" -> individualJourneys(params)
        "api/v4/mobile/kinesis/reports/historical/map_data" -> mapData(params)
        "api/v4/mobile/kinesis/reports/historical/telemetry_data" -> telemetry(params)
        "vapi/v1/telematics/driver-app/set-private-mileage-flag" -> mileageFlags(user, params)
        "vapi/v1/telematics/driver-app/add-journey-comment" -> comment(user, params)
        "api/v4/mobile/kinesis/reports/scores/summary" -> scores(params)
        "api/v4/mobile/kinesis/reports/scores/company" -> company(params)
        "api/v5/mobile/kinesis/reports/scores/events" -> events(params)
        else -> null
    }

    private fun subject(params: Map<String, Any?>) =
        if (params.containsKey("driver_id")) "driver_id" to params["driver_id"].toString()
        else "service_id" to params["service_id"].toString()

    private fun trips(params: Map<String, Any?>): List<Trip> {
        val (key, id) = subject(params)
        return data.tripsFor(key, id, LocalDateTime.parse(params["date_start_utc"].toString()),
            LocalDateTime.parse(params["date_end_utc"].toString()))
    }

    private fun miles(params: Map<String, Any?>) = params["distance_unit"]?.toString() == "1"

    private fun distance(km: Double, params: Map<String, Any?>) = if (miles(params)) km * 0.621371 else km

    private fun two(value: Double) = String.format("%.2f", value)

    private fun hoursMinutes(minutes: Long) = String.format("%d:%02d", minutes / 60, minutes % 60)

    private fun summary(params: Map<String, Any?>): Map<String, Any?> {
        val trips = trips(params)
        fun totals(list: List<Trip>) = mapOf(
            "distance" to two(distance(list.sumOf { it.km }, params)),
            "number_of_journeys" to list.size.toString(),
            "duration" to hoursMinutes(list.sumOf { it.minutes.toLong() }),
            "service_id" to (list.firstOrNull()?.serviceId ?: ""))
        return mapOf("summaries" to trips.groupBy { it.serviceId }.values.map(::totals), "totals" to totals(trips))
    }

    private fun individualJourneys(params: Map<String, Any?>): Map<String, Any?> {
        val start = LocalDateTime.parse(params["date_start_utc"].toString()).toLocalDate()
        val end = LocalDateTime.parse(params["date_end_utc"].toString()).toLocalDate()
        val groups = trips(params).groupBy { it.serviceId }.map { (serviceId, trips) ->
            val vehicle = data.vehicle(serviceId)!!
            mapOf("driver_name" to vehicle.driverName, "vehicle_registration" to vehicle.registration,
                "distance" to two(distance(trips.sumOf { it.km }, params)),
                "duration" to hoursMinutes(trips.sumOf { it.minutes.toLong() }),
                "earliest_start" to trips.first().start.format(iso), "latest_end" to trips.last().end.format(iso),
                "days" to generateSequence(start) { it.plusDays(1) }.takeWhile { !it.isAfter(end) }
                    .map { day -> day(day, trips.filter { it.start.toLocalDate() == day }, params) }.toList())
        }
        return mapOf("service_id_groups" to groups)
    }

    private fun day(day: LocalDate, trips: List<Trip>, params: Map<String, Any?>) = mapOf(
        "date" to day.atStartOfDay().format(dayTime),
        "start_of_first_journey" to (trips.firstOrNull()?.start?.format(dayTime) ?: ""),
        "end_of_last_journey" to (trips.lastOrNull()?.end?.format(dayTime) ?: ""),
        "total_duration" to (trips.sumOf { it.minutes } * 60).toString(),
        "total_distance" to two(distance(trips.sumOf { it.km }, params)).toDouble(),
        "journeys" to trips.map { trip ->
            mapOf("distance" to two(distance(trip.km, params)),
                "duration" to String.format("%02d:%02d", trip.minutes / 60, trip.minutes % 60),
                "date_start_utc" to trip.start.format(iso), "date_end_utc" to trip.end.format(iso),
                "display_start_time" to trip.start.format(hhmm), "display_end_time" to trip.end.format(hhmm),
                "start_address" to if (trip.isPrivate) "Private" else trip.from.address,
                "end_address" to if (trip.isPrivate) "Private" else trip.to.address,
                "is_private" to trip.isPrivate, "personal_mileage_flag" to trip.personal)
        })

    /** The route points of each journey, also as playback points that carry the journey's events. */
    private fun mapData(params: Map<String, Any?>): Map<String, Any?> {
        val trips = trips(params).filter { !it.isPrivate }
        val serviceId = trips.firstOrNull()?.serviceId ?: subject(params).second
        val timeForDisplay = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")
        return mapOf("services" to listOf(serviceId), "journey_playback" to (params["journey_playback"] == "true"),
            "journey_data" to mapOf(serviceId to mapOf("journeys" to trips.map { trip ->
                mapOf("journey_data" to trip.points.map {
                    mapOf("time_for_display" to it.time.format(timeForDisplay),
                        "lat" to mapOf("_element" to it.lat), "lon" to mapOf("_element" to it.lon))
                }, "journey_playback_data" to mapOf("map_data" to trip.points.map { point ->
                    val event = data.events.firstOrNull { it.trip == trip && it.point == point }
                    mapOf("lat" to point.lat, "lon" to point.lon, "location" to data.nearestPlace(point.lat, point.lon).town,
                        "date_text" to point.time.format(dateText), "time_text" to point.time.format(hhmm),
                        "event_type" to (event?.type?.toString() ?: ""), "event_type_text" to (event?.let { typeName(it.type) } ?: ""),
                        "severity_level" to (event?.severity ?: ""), "speed" to (event?.speed?.toString() ?: "40"),
                        "speed_limit_text" to (event?.speedLimit?.toString() ?: ""), "speed_measure_text" to "mph",
                        "percentage_over_speed_limit" to 0)
                }))
            })))
    }

    /** The positions of each journey; a private journey's are not given out. */
    private fun telemetry(params: Map<String, Any?>) = mapOf("success" to true, "journeyList" to trips(params).map { trip ->
        mapOf("startTime" to trip.start.format(iso), "endTime" to trip.end.format(iso), "eventList" to trip.points.filter { !trip.isPrivate }.map {
            mapOf("eventId" to 0, "speedLimit" to "", "eventName" to "Position", "location" to data.nearestPlace(it.lat, it.lon).town,
                "time" to it.time.format(iso), "lat" to it.lat, "lon" to it.lon, "speed" to 40, "iconId" to 0,
                "speedMeasure" to if (miles(params)) "mph" else "km/h")
        })
    })

    private fun ownTrips(user: User) = data.trips.filter { trip ->
        data.vehicle(trip.serviceId)?.customerId in user.customerIds
    }

    private fun mileageFlags(user: User, params: Map<String, Any?>): Map<String, Any?> {
        val starts = (params["journeys"] as List<*>).map { it.toString() }
        val personal = params["privateMileage"] == true
        val changed = ownTrips(user).filter { it.serviceId == params["serviceid"] && it.start.format(iso) in starts }
        changed.forEach { it.personal = personal }
        return mapOf("success" to true, "updated" to changed.size)
    }

    private fun comment(user: User, params: Map<String, Any?>): Map<String, Any?> {
        val trip = ownTrips(user).firstOrNull { it.start.format(iso) == params["journey"] && it.driverId == user.driverId }
            ?: return mapOf("success" to false, "detail" to "Unknown journey")
        trip.comments += params["comment"].toString()
        return mapOf("success" to true)
    }

    // Scores: each kind of event counts 1, 2 or 3 by severity, per 100 km driven; a score is 100
    // less 15 for each such point, never below 0. The driver score is the mean of the four kinds.
    private val scored = listOf(13 to "speeding", 51 to "accelerating", 52 to "braking", 99 to "cornering")

    private fun weight(severity: String) = when (severity) { "LOW" -> 1; "MEDIUM" -> 2; else -> 3 }

    private fun scoreSet(trips: List<Trip>): Map<String, Any?> {
        val events = data.events.filter { it.trip in trips }
        val km = trips.sumOf { it.km }
        val scores = scored.associate { (type, name) ->
            val points = events.filter { it.type == type }.sumOf { weight(it.severity) }
            name to if (km <= 0) null else (100 - 15 * points / (km / 100)).coerceIn(0.0, 100.0).roundToInt()
        }
        val driver = if (km <= 0) null else scores.values.filterNotNull().average().roundToInt()
        return mapOf("km" to km, "events" to events, "scores" to scores, "driver" to driver)
    }

    @Suppress("UNCHECKED_CAST")
    private fun statistics(trips: List<Trip>, params: Map<String, Any?>, averages: Boolean): Map<String, Any?> {
        val set = scoreSet(trips)
        val events = set["events"] as List<Event>
        val scores = set["scores"] as Map<String, Int?>
        fun count(type: Int) = events.count { it.type == type }
        val result = linkedMapOf<String, Any?>(
            "driver_score" to (set["driver"]?.toString() ?: "-"),
            "distance" to two(distance(set["km"] as Double, params)),
            "number_of_journeys" to trips.size, "num_events" to events.size.toString(),
            "idling_duration" to events.filter { it.type == 11 }.sumOf { it.idleSeconds },
            "speeding_events" to count(13), "braking_events" to count(52), "cornering_events" to count(99),
            "idling_events" to count(11))
        result[if (averages) "accelerating_events" else "acceleration_events"] = count(51)
        for ((name, score) in scores) result["${name}_score"] = if (averages) (score?.toString() ?: "-") else (score ?: 0)
        return result
    }

    private fun scores(params: Map<String, Any?>): Map<String, Any?> {
        val trips = trips(params)
        val reply = linkedMapOf<String, Any?>("averages" to statistics(trips, params, true),
            "totals" to statistics(trips, params, false),
            "summaries" to trips.groupBy { it.serviceId }.values.map { statistics(it, params, false) })
        if (params["breakdown_type"] == "DAILY") {
            val start = LocalDateTime.parse(params["date_start_utc"].toString()).toLocalDate()
            val end = LocalDateTime.parse(params["date_end_utc"].toString()).toLocalDate()
            reply["breakdowns"] = generateSequence(start) { it.plusDays(1) }.takeWhile { !it.isAfter(end) }.map { day ->
                statistics(trips.filter { it.start.toLocalDate() == day }, params, false) +
                    ("start_date" to day.atStartOfDay().format(iso)) + ("breakdown_type" to "DAILY")
            }.toList()
        }
        return reply
    }

    /** The customer's score over every vehicle in the last 30 days. */
    private fun company(params: Map<String, Any?>): Map<String, Any?> {
        val from = LocalDate.now().minusDays(30).atStartOfDay()
        val trips = data.trips.filter { data.vehicle(it.serviceId)?.customerId == params["customer"] && !it.start.isBefore(from) }
        return mapOf("averages" to statistics(trips, params, true), "totals" to statistics(trips, params, false))
    }

    private fun typeName(type: Int) = when (type) {
        13 -> "Speeding"; 51 -> "Harsh acceleration"; 52 -> "Harsh braking"; 99 -> "Harsh cornering"; else -> "Idling"
    }

    private val colours = mapOf(
        "LOW" to mapOf("light" to "#FCF3D9", "colour" to "#E9C46A", "strong" to "#E9C46A"),
        "MEDIUM" to mapOf("light" to "#FDE5CC", "colour" to "#F77F00", "strong" to "#F77F00"),
        "HIGH" to mapOf("light" to "#F7D4D4", "colour" to "#D62828", "strong" to "#D62828"))

    /** The events of one type, and the same grouped by severity (and for speeding, by speed limit). */
    private fun events(params: Map<String, Any?>): Map<String, Any?> {
        val type = params["event_type"].toString().toInt()
        val mph = miles(params)
        val events = data.events.filter { it.type == type && it.trip in trips(params) }.sortedBy { it.point.time }
        val first = events.firstOrNull()?.trip?.let { data.vehicle(it.serviceId) }
        fun speed(value: Int) = (if (mph) value else (value * 1.609).roundToInt()).toString()
        fun item(e: Event) = mapOf("severity_level" to e.severity, "event_type" to e.type.toString(),
            "datetime" to e.point.time.format(if (e.type == 11) dayTime else DateTimeFormatter.ofPattern("yyyy-MMM-dd HH:mm", Locale.ENGLISH)),
            "date_text" to e.point.time.format(dateText), "time_text" to e.point.time.format(hhmm),
            "idle_time" to String.format("%02d:%02d", e.idleSeconds / 60, e.idleSeconds % 60), "lat" to e.point.lat, "lon" to e.point.lon,
            "speed" to speed(e.speed), "speed_limit" to speed(e.speedLimit), "speed_measure_text" to if (mph) "mph" else "km/h",
            "location" to data.nearestPlace(e.point.lat, e.point.lon).town, "is_private" to e.trip.isPrivate,
            "vehicle_registration" to (data.vehicle(e.trip.serviceId)?.registration ?: ""), "service_id" to e.trip.serviceId,
            "event_type_text" to typeName(e.type))
        fun breakdown(severity: String, list: List<Event>, nested: Boolean): Map<String, Any?> = mapOf(
            "severity_level" to severity, "display_text" to severity.lowercase().replaceFirstChar { it.uppercase() },
            "min" to "", "max" to "", "speed_unit" to if (mph) "mph" else "km/h", "display_colours" to colours[severity],
            "number_of_events" to if (type == 11) String.format("%02d:%02d", list.sumOf { it.idleSeconds } / 60, list.sumOf { it.idleSeconds } % 60)
                else list.size.toString(),
            "events" to list.map(::item),
            "breakdowns" to if (!nested) emptyList() else list.groupBy { it.speedLimit }.toSortedMap().map { (limit, byLimit) ->
                mapOf("display_text" to speed(limit), "severity_level" to severity, "number_of_events" to byLimit.size.toString(),
                    "speed_unit" to if (mph) "mph" else "km/h", "display_colours" to colours[severity],
                    "events" to byLimit.map(::item), "breakdowns" to emptyList<Any>())
            })
        val nested = type == 13 && params["include_event_breakdowns"] != "false"
        return mapOf("distance_unit" to if (mph) "MPH" else "KPH", "data" to mapOf(
            "speed_measure" to if (mph) "mph" else "km/h", "driver_name" to (first?.driverName ?: ""),
            "vehicle_registration" to (first?.registration ?: ""), "events" to events.map(::item),
            "event_breakdowns" to listOf("LOW", "MEDIUM", "HIGH").map { s -> breakdown(s, events.filter { it.severity == s }, nested) }))
    }
}
