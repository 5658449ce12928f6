/*
 * Holds a journey's start time, modification status and request status as strings.
 */
package com.ixlavio.kinesisdriver.models.individual

data class JourneyModification(val journeyStartTime: String? = null,val modificationStatus: String = "",val requestStatus: String = "")
