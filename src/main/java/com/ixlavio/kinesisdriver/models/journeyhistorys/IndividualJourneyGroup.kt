/*
 * Holds one journey group that Gson reads from JSON, with each field bound to its snake_case key.
 */
package com.ixlavio.kinesisdriver.models.journeyhistorys

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Every parameter has a default, so keys absent from the JSON keep empty strings or an empty day
 * list.
 */
data class IndividualJourneyGroup (
    @SerializedName("earliest_start") var earliestStart: String = "",
    @SerializedName("distance") var distance: String = "",
    @SerializedName("latest_end") var latestEnd: String = "",
    @SerializedName("days") var thedays: ArrayList<IndividualJourneyDay> = ArrayList(),
    @SerializedName("driver_name") internal var driver_name: String = "",
    @SerializedName("vehicle_registration") internal var vehicle_registration: String = "",
    @SerializedName("duration") internal var duration: String = ""
)
