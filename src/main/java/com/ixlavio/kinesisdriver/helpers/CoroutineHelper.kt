package com.ixlavio.kinesisdriver.helpers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

/**
 * Defines an executor dispatcher to run jobs on a single background thread
 */
@ExperimentalCoroutinesApi
private val singleThreadDispatcher = newSingleThreadContext("singleThreadDispatcher")

/**
 * Gets a shared executor dispatcher that runs on a single background thread.
 */
@ExperimentalCoroutinesApi
fun getSingleThreadDispatcher() : ExecutorCoroutineDispatcher {
    // Every caller shares this one thread, so singleThreadAsync and asyncExecutor work queue
    // behind each other.
    return singleThreadDispatcher
}

/**
 * The singleThreadAsync function provides an async tool for
 * processing coroutines in order, one at a time, on a given thread.
 * It does NOT return any value.
 *
 * @param block the function to be run when ready on the selected thread
 *
 */
@ExperimentalCoroutinesApi
fun <T>singleThreadAsync(block : () ->  T): Job {
    // Create a launched asynchronous job that invokes the function
    // using the single-thread dispatcher. This allows us to submit these functions
    // one at a time to the single-threaded executor.
    return GlobalScope.launch(getSingleThreadDispatcher()){
        // Blocks run one at a time in submission order because the dispatcher has a single thread;
        // a long block delays every later one.
        block()
    }
}

/**
 * The asyncExecutor function runs a function on the single background thread
 * and passes its result to a closure on the main thread.
 *
 * @param block the function to be run when ready on the background thread
 * @param response the closure to send the function's result to the UI thread
 *
 */
@ExperimentalCoroutinesApi
inline fun <T>asyncExecutor(
    crossinline block: () -> T,
    crossinline response: (T) -> Unit): Job {

    //have the Coroutine run on the main dispatcher
    //and initialize the deferred via the global scope
    //with the background dispatcher
    return GlobalScope.launch(Dispatchers.Main) {

        //create a deferred variable to
        //    - run the function on the background dispatcher
        //    - be able to await completion on the main dispatcher
        val deferred = GlobalScope.async(getSingleThreadDispatcher()) {
            // Runs on the shared background thread, so it waits for earlier queued blocks before
            // starting.
            block()
        }
        // await suspends without blocking the main thread; if block throws, await rethrows it here
        // and response is not called.
        response(deferred.await())
    }
}
