/*
 * Default methods fetch vehicles once and open a services subscription through the shared Apollo
 * client, passing responses and socket events to hook methods that do nothing unless overridden.
 * getInitialPosition enqueues a one-off query whose response goes to processDriverQuery and whose
 * failure is only logged. subscribeOnlineUsers stores the built query and call in two properties
 * each implementer must supply. A failure can then cancel that same call and, one second later on
 * the main looper, call restartScheduler.
 */
package com.ixlavio.kinesisdriver.interfaces

import android.os.Handler
import android.os.Looper
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.ixlavio.kinesisdriver.ServicesSubscription
import com.ixlavio.kinesisdriver.VehiclesQuery
import com.ixlavio.kinesisdriver.communications.KOKHTTPGQL
import com.ixlavio.kinesisdriver.services.CoreVehicleDriverService
import com.ixlavio.kinesisdriver.services.LoggingService

interface GraphQLInterface {

    public fun processDriverQuery(response: Response<VehiclesQuery.Data>) {
        //Override
    }

    public fun wSConnected() {
        //Override
    }

    public fun wSTerminated() {
        //Override
    }

    public fun wSCompleted() {
        //Override
    }

    public fun processDriverSubscription(response: Response<ServicesSubscription.Data>) {
        //Override
    }

    public fun restartScheduler() {
        //Override
    }

    /**
     * An interface cannot hold state, so implementers back these; each subscribeOnlineUsers call
     * overwrites both, and onFailure reads the call back to cancel it.
     */
    var onlineUsersSubscription: ApolloSubscriptionCall<ServicesSubscription.Data>?
    var onlineUsersSubscriptionQuery: ServicesSubscription?

    public fun getInitialPosition() {


        KOKHTTPGQL.instance.apolloClient().query(VehiclesQuery.builder().build())
            .enqueue(object : ApolloCall.Callback<VehiclesQuery.Data>() {
                override fun onResponse(response: Response<VehiclesQuery.Data>) {

                    processDriverQuery(response)
                }

                // On failure processDriverQuery is never called; only the log sees the error.
                override fun onFailure(e: ApolloException) {
                    LoggingService.sharedService.LogError("Apollo service failed: " + e.localizedMessage)
                }
            })


    }

    public fun subscribeOnlineUsers() {
        onlineUsersSubscriptionQuery = ServicesSubscription.builder()
            .serviceIds(listOf(CoreVehicleDriverService.instance.serviceId))
            .build()

        var apolloClient = KOKHTTPGQL.instance.apolloClient()


        onlineUsersSubscription = apolloClient.subscribe(onlineUsersSubscriptionQuery!!)

        onlineUsersSubscription?.execute(object :
                    ApolloSubscriptionCall.Callback<ServicesSubscription.Data> {
                override fun onResponse(response: Response<ServicesSubscription.Data>) {
                    processDriverSubscription(response)
                }

                override fun onFailure(e: ApolloException) {
                    onlineUsersSubscription?.cancel()
                    // Callback runs off the main thread, so the restart is scheduled on the main
                    // looper and this thread is let go.
                    var h = Handler(Looper.getMainLooper());
                    // Each failure schedules exactly one restartScheduler call after 1000 ms; any
                    // resubscription is up to the implementer.
                    h.postDelayed(Runnable {
                        restartScheduler()
                    }, 1000);
                }

                override fun onCompleted() {
                    wSCompleted()
                }

                override fun onTerminated() {
                    wSTerminated()
                }

                override fun onConnected() {
                    wSConnected()
                }
            })

    }
}
