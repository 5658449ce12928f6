// Part of the backend stand-in (see Backend.kt): the GraphQL endpoint. Queries are executed by
// graphql-java against a small schema over the server's vehicles; subscriptions run over a
// WebSocket in the graphql-ws protocol, answered on start and again whenever a vehicle changes.
package backend

import graphql.ExecutionInput
import graphql.GraphQL
import graphql.execution.AsyncExecutionStrategy
import graphql.schema.DataFetcher
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.CopyOnWriteArrayList

class Graph(private val backend: Backend) {

    private val schema = """
        enum PrivacyFlagStatus { OFF ACTIVE SET }
        type Group { id: ID! color: String name: String }
        type Vehicle {
            service_id: ID! driver_id: String latitude: Float longitude: Float speed: Float
            driver_name: String registration: String time: String heading: Int ignition_state: String
            gps_sat: Int gps_status: String mobile_phone: String address: String short_address: String
            checked: Boolean is_private: Boolean privacy_flag_status: PrivacyFlagStatus groups: [Group]
        }
        type Query { getLatestMessagesForUser: [Vehicle] }
        type Subscription { services(serviceIds: [ID]!): Vehicle change: Vehicle }
    """

    /** Subscription operations run like queries: each run answers with the data as it is now. */
    private val graphQL = GraphQL.newGraphQL(SchemaGenerator().makeExecutableSchema(SchemaParser().parse(schema),
        RuntimeWiring.newRuntimeWiring()
            .type("Query") { it.dataFetcher("getLatestMessagesForUser", DataFetcher { env ->
                backend.data.vehicles.filter { v -> v.customerId == env.graphQlContext.get<Customer>("customer").id }.map(::fields)
            }) }
            .type("Subscription") { it
                .dataFetcher("services", DataFetcher { env ->
                    val ids = env.getArgument<List<String>>("serviceIds")
                    backend.data.vehicles.firstOrNull { v ->
                        v.serviceId in ids && v.customerId == env.graphQlContext.get<Customer>("customer").id
                    }?.let(::fields)
                })
                .dataFetcher("change", DataFetcher { env ->
                    backend.data.vehicles.filter { v -> v.customerId == env.graphQlContext.get<Customer>("customer").id }
                        .maxByOrNull { v -> v.time }?.let(::fields)
                })
            }
            .build())).subscriptionExecutionStrategy(AsyncExecutionStrategy()).build()

    private class Subscriber(val socket: WebSocket, val customer: Customer, val id: String, val payload: Map<*, *>)

    private val subscribers = CopyOnWriteArrayList<Subscriber>()

    private fun fields(v: Vehicle): Map<String, Any?> {
        val place = backend.data.nearestPlace(v.lat, v.lon)
        return mapOf("service_id" to v.serviceId, "driver_id" to v.driverId, "latitude" to v.lat, "longitude" to v.lon,
            "speed" to v.speed, "driver_name" to v.driverName, "registration" to v.registration, "time" to v.time.toString(),
            "heading" to 0, "ignition_state" to v.ignition, "gps_sat" to 9, "gps_status" to "OK", "mobile_phone" to "",
            "address" to place.address, "short_address" to place.town, "checked" to false, "is_private" to v.isPrivate,
            "privacy_flag_status" to v.privacyFlag, "groups" to emptyList<Any>())
    }

    private fun customerFor(authorization: String?) =
        backend.data.customers.firstOrNull { "Bearer ${it.graphqlToken}" == authorization }

    private fun execute(customer: Customer, payload: Map<*, *>): Map<String, Any?> {
        @Suppress("UNCHECKED_CAST")
        val input = ExecutionInput.newExecutionInput(payload["query"].toString())
            .operationName(payload["operationName"] as String?)
            .variables((payload["variables"] as Map<String, Any?>?) ?: emptyMap())
            .graphQLContext(mapOf("customer" to customer))
            .build()
        return graphQL.execute(input).toSpecification()
    }

    fun handle(request: RecordedRequest): MockResponse {
        if (request.getHeader("Upgrade").equals("websocket", true)) {
            return MockResponse().withWebSocketUpgrade(socketListener(request.getHeader("Authorization")))
        }
        val customer = customerFor(request.getHeader("Authorization"))
            ?: return Backend.json(mapOf("errors" to listOf(mapOf("message" to "Invalid Token"))), 401)
        val payload = Backend.gson.fromJson(request.body.readUtf8(), Map::class.java)
        return Backend.json(execute(customer, payload))
    }

    private fun socketListener(headerAuthorization: String?) = object : WebSocketListener() {
        var customer: Customer? = customerFor(headerAuthorization)

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = Backend.gson.fromJson(text, Map::class.java)
            val id = message["id"]?.toString() ?: ""
            when (message["type"]) {
                "connection_init" -> {
                    (message["payload"] as Map<*, *>?)?.get("Authorization")?.let { customer = customerFor(it.toString()) ?: customer }
                    webSocket.send(if (customer != null) """{"type":"connection_ack"}"""
                        else """{"type":"connection_error","payload":{"message":"Invalid Token"}}""")
                }
                "start" -> customer?.let {
                    val subscriber = Subscriber(webSocket, it, id, message["payload"] as Map<*, *>)
                    subscribers += subscriber
                    send(subscriber)
                }
                "stop" -> {
                    subscribers.removeIf { it.socket == webSocket && it.id == id }
                    webSocket.send("""{"type":"complete","id":"$id"}""")
                }
                "connection_terminate" -> webSocket.close(1000, null)
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            subscribers.removeIf { it.socket == webSocket }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            subscribers.removeIf { it.socket == webSocket }
        }
    }

    private fun send(subscriber: Subscriber) {
        val result = execute(subscriber.customer, subscriber.payload)
        subscriber.socket.send(Backend.gson.toJson(mapOf("type" to "data", "id" to subscriber.id, "payload" to result)))
    }

    /** Pushes the vehicle to every subscription that watches it. */
    fun changed(vehicle: Vehicle) {
        subscribers.filter { it.customer.id == vehicle.customerId }.forEach { subscriber ->
            @Suppress("UNCHECKED_CAST")
            val ids = ((subscriber.payload["variables"] as Map<String, Any?>?)?.get("serviceIds") as List<*>?) ?: emptyList<Any>()
            if (ids.isEmpty() || vehicle.serviceId in ids) send(subscriber)
        }
    }
}
