/*
 * Gson maps the service_id_groups array into this list, which stays empty when that key is absent.
 */
package com.ixlavio.kinesisdriver.models.journeyhistorys

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class IndividualJourneyHistory (
    @SerializedName("service_id_groups") var theGroups: ArrayList<IndividualJourneyGroup> = ArrayList()
)
