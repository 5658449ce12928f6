// The backend stand-in: the REST and GraphQL server the app talks to can't be had here, so this
// small server runs on this machine (the app's server_live setting points at it) and computes every
// reply from its own data (Data.kt) and the request. Tests and the README's start command run it.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URLDecoder
import java.time.LocalDateTime
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Backend(private val port: Int = 8089) {
    @Volatile var data = Data()
        private set
    val graph = Graph(this)
    private val server = MockWebServer()
    private val sessions = ConcurrentHashMap<String, User>()
    private var reports = Reports(data)

    /** Path and parameters of every request after login, newest last. */
    val received = CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()

    /** Set by a test to make every call fail as a server error would. */
    @Volatile var failing = false

    fun start(): Backend {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        server.start(InetAddress.getByName("localhost"), port)
        return this
    }

    /** Forgets every login, as a server does when sessions expire. */
    fun expireSessions() = sessions.clear()

    /** Starts again from the seed data, with no one logged in. */
    fun reset() {
        data = Data()
        reports = Reports(data)
        sessions.clear()
        received.clear()
        failing = false
    }

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        return try {
            if (failing && url.encodedPath != "/gdpr/") return MockResponse().setResponseCode(500)
            when (url.encodedPath) {
                "/gdpr/" -> MockResponse().setHeader("Content-Type", "text/html")
                    .setBody("<html><body><h1>Privacy notice</h1><p>We keep your journeys to run your fleet.</p></body></html>")
                "/api/v4/mobile/login/" -> login(request).also { received += "login" to emptyMap<String, Any?>() }
                "/graphql/" -> graph.handle(request)
                else -> authorised(request)
            }
        } catch (e: Exception) {
            json(mapOf("detail" to "Server failure: ${e.message}"), 500)
        }
    }

    private fun login(request: RecordedRequest): MockResponse {
        val basic = request.getHeader("Authorization")?.removePrefix("Basic ") ?: ""
        val pair = runCatching { String(Base64.getDecoder().decode(basic)) }.getOrDefault("").split(":", limit = 2)
        val user = data.users.firstOrNull { pair.size == 2 && it.email.equals(pair[0], true) && it.password == pair[1] }
            ?: return json(mapOf("detail" to "Invalid username/password", "success" to false), 401)
        val token = UUID.randomUUID().toString().replace("-", "")
        sessions[token] = user
        return json(mapOf(
            "token" to token, "detail" to "", "success" to true, "permissions" to user.permissions,
            "user_config" to mapOf(
                "user_id" to user.id, "user_first_name" to user.firstName, "user_last_name" to user.lastName,
                "user_distance_unit" to user.distanceUnit, "user_email" to user.email,
                "device_id" to user.deviceId, "driver_id" to user.driverId,
                "customer_list" to user.customerIds.map { id -> data.customers.first { it.id == id } }.map {
                    mapOf("customer_id" to it.id, "customer_name" to it.name, "telematics_fleet_type" to 1,
                        "customer_services_tel_no" to "0100 000 000", "eroute_app_url" to "",
                        "is_multi_brand_customer" to false, "show_velos_feature" to false,
                        "is_kinesis_core_customer" to true, "country_code" to "44",
                        "show_telematics_mpg_feature" to false, "graphql_token" to it.graphqlToken,
                        "is_atom_only_customer" to it.atom)
                })))
    }

    private fun authorised(request: RecordedRequest): MockResponse {
        val user = sessions[request.getHeader("Authorization")?.removePrefix("Token ") ?: ""]
            ?: return json(mapOf("detail" to "Invalid Token"), 401)
        val params = params(request)
        val path = request.requestUrl!!.encodedPath.trim('/')
        received += path to params
        val customer = params["customer"]?.toString()
        if (customer != null && customer !in user.customerIds) return json(mapOf("detail" to "Not your customer"), 403)
        return when (path) {
            "api/v4/mobile/kinesis/geocode" -> json(geocode(params))
            "api/v4/mobile/kinesis/directions" -> json(directions(params))
            "vapi/v1/telematics/driver-app/set-next-journey-flag" -> json(setNextJourney(user, params))
            "vapi/v1/telematics/driver-app/set-previous-journey-flag" -> json(setPreviousJourney(user, params))
            else -> reports.handle(path, user, params)?.let { json(it) }
                ?: json(mapOf("detail" to "Not found"), 404)
        }
    }

    private fun geocode(params: Map<String, Any?>): Map<String, Any?> {
        val lat = params["lat"].toString().toDouble()
        val lon = params["lon"].toString().toDouble()
        val place = data.nearestPlace(lat, lon)
        return mapOf("street" to place.street, "town" to place.town, "post_code" to place.postCode, "country" to place.country,
            "formatted_address_components" to listOf(place.street, place.town, place.postCode))
    }

    /** A road-like route between two places or coordinates; an end that can't be found gives NOT_FOUND. */
    private fun directions(params: Map<String, Any?>): Map<String, Any?> {
        val search = params["search_string"].toString().split("&").associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val from = locate(search["origin"] ?: "")
        val to = locate(search["destination"] ?: "")
        if (from == null || to == null) {
            return mapOf("google_api_response" to mapOf("data" to mapOf("status" to "NOT_FOUND", "routes" to emptyList<Any>())),
                "success" to true, "status_code" to 200)
        }
        val points = (0..10).map { i ->
            val f = i / 10.0
            doubleArrayOf(from[0] + (to[0] - from[0]) * f + Math.sin(f * Math.PI) * 0.005, from[1] + (to[1] - from[1]) * f)
        }
        val metres = (distanceKm(from[0], from[1], to[0], to[1]) * 1250).toInt()
        val seconds = metres / 12 + 120
        fun loc(p: DoubleArray) = mapOf("lat" to p[0], "lng" to p[1])
        return mapOf("google_api_response" to mapOf("data" to mapOf("status" to "OK", "routes" to listOf(mapOf(
            "overview_polyline" to mapOf("points" to encodePolyline(points)),
            "bounds" to mapOf("northeast" to loc(doubleArrayOf(points.maxOf { it[0] }, points.maxOf { it[1] })),
                "southwest" to loc(doubleArrayOf(points.minOf { it[0] }, points.minOf { it[1] }))),
            "legs" to listOf(mapOf(
                "distance" to mapOf("text" to String.format("%.1f km", metres / 1000.0), "value" to metres),
                "duration" to mapOf("text" to "${seconds / 60} mins", "value" to seconds),
                "start_location" to loc(from), "end_location" to loc(to))))))),
            "success" to true, "status_code" to 200)
    }

    private fun locate(text: String): DoubleArray? {
        val parts = text.split(",")
        if (parts.size == 2 && parts.all { it.trim().toDoubleOrNull() != null }) {
            return doubleArrayOf(parts[0].trim().toDouble(), parts[1].trim().toDouble())
        }
        return data.place(text.replace("+", " ").trim())?.let { doubleArrayOf(it.lat, it.lon) }
    }

    /** While driving this makes the current journey private; while parked, the next one. */
    private fun setNextJourney(user: User, params: Map<String, Any?>): Map<String, Any?> {
        val vehicle = ownVehicle(user, params) ?: return mapOf("success" to false, "detail" to "Unknown vehicle")
        val on = params["on"] == true || params["on"] == "true"
        if (vehicle.ignition == "On") {
            vehicle.isPrivate = on
            vehicle.privacyFlag = if (on) "ACTIVE" else "OFF"
        } else {
            vehicle.privacyFlag = if (on) "SET" else "OFF"
        }
        graph.changed(vehicle)
        return mapOf("success" to true, "privacy_flag_status" to vehicle.privacyFlag)
    }

    /** Marks the vehicle's last finished journey private. */
    private fun setPreviousJourney(user: User, params: Map<String, Any?>): Map<String, Any?> {
        val vehicle = ownVehicle(user, params) ?: return mapOf("success" to false, "detail" to "Unknown vehicle")
        val now = LocalDateTime.now()
        val last = data.trips.filter { it.serviceId == vehicle.serviceId && it.end.isBefore(now) }.maxByOrNull { it.start }
            ?: return mapOf("success" to false, "detail" to "No previous journey")
        last.isPrivate = true
        return mapOf("success" to true, "journey" to last.start.toString())
    }

    private fun ownVehicle(user: User, params: Map<String, Any?>) =
        data.vehicle(params["service_id"].toString())?.takeIf { it.customerId in user.customerIds }

    /** Moves a vehicle, as its next message would; subscribers hear of it. */
    fun move(serviceId: String, lat: Double, lon: Double, ignition: String) {
        val vehicle = data.vehicle(serviceId) ?: error("No vehicle $serviceId")
        vehicle.lat = lat
        vehicle.lon = lon
        vehicle.ignition = ignition
        vehicle.time = LocalDateTime.now()
        // A journey set to be private becomes the private current journey when it starts.
        if (ignition == "On" && vehicle.privacyFlag == "SET") {
            vehicle.privacyFlag = "ACTIVE"
            vehicle.isPrivate = true
        } else if (ignition != "On" && vehicle.privacyFlag == "ACTIVE") {
            vehicle.privacyFlag = "OFF"
            vehicle.isPrivate = false
        }
        graph.changed(vehicle)
    }

    companion object {
        val gson: Gson = GsonBuilder().serializeNulls().create()

        fun json(body: Any, code: Int = 200): MockResponse =
            MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

        /** A JSON body as a map, or a form body as its decoded fields. */
        fun params(request: RecordedRequest): Map<String, Any?> {
            val body = request.body.readUtf8()
            if (body.trimStart().startsWith("{")) {
                return gson.fromJson(body, object : TypeToken<Map<String, Any?>>() {}.type)
            }
            val fields = if (request.method == "GET") request.requestUrl!!.query ?: "" else body
            return fields.split("&").filter { it.contains("=") }.associate {
                URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
            }
        }

        /** Google's encoded polyline format. */
        fun encodePolyline(points: List<DoubleArray>): String {
            val out = StringBuilder()
            var lastLat = 0L
            var lastLon = 0L
            for (p in points) {
                val lat = Math.round(p[0] * 1e5)
                val lon = Math.round(p[1] * 1e5)
                for (delta in longArrayOf(lat - lastLat, lon - lastLon)) {
                    var v = if (delta < 0) (delta shl 1).inv() else delta shl 1
                    while (v >= 0x20) {
                        out.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar())
                        v = v shr 5
                    }
                    out.append((v + 63).toInt().toChar())
                }
                lastLat = lat
                lastLon = lon
            }
            return out.toString()
        }
    }
}
