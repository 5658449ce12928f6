/*
 * Holds one shared instance and has no members of its own.
 */
package com.ixlavio.kinesisdriver.services

class JourneyHistoryService {

    companion object {
        val instance = JourneyHistoryService()
    }

}
