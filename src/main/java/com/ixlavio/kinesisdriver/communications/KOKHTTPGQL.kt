package com.ixlavio.kinesisdriver.communications

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.subscription.SubscriptionConnectionParams
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport

/**
 * The GraphQL client. Its endpoint is the REST server's "graphql/", over a WebSocket for
 * subscriptions; the current customer's GraphQL token goes with every request.
 */
class KOKHTTPGQL {

    private var token = ""
    private var client: ApolloClient? = null

    companion object {
        val instance = KOKHTTPGQL()

        private const val ENDPOINT_GRAPHQL = "graphql/"
    }

    /**
     * Later queries and subscriptions go out with this customer's token.
     */
    fun updateCustomer(token: String) {
        this.token = token
        // Dropping the client makes the next apolloClient() build a new one. A client already
        // built keeps the old token in its interceptor and connection params.
        client = null
    }

    fun apolloClient(): ApolloClient {
        // The client is built once per token and reused until updateCustomer.
        client?.let { return it }
        // The token is read once here, when the client is built, not per request.
        val authorization = "Bearer $token"
        val okHttp = KOKHTTP.instance.client.newBuilder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", authorization).build())
            }
            .build()
        val url = URLConstructor.constructor.ServerString() + ENDPOINT_GRAPHQL
        val newClient = ApolloClient.builder()
            .serverUrl(url)
            .okHttpClient(okHttp)
            .subscriptionTransportFactory(
                WebSocketSubscriptionTransport.Factory(url.replaceFirst("http", "ws"), okHttp)
            )
            .subscriptionConnectionParams(SubscriptionConnectionParams(mapOf("Authorization" to authorization)))
            .build()
        client = newClient
        return newClient
    }
}
