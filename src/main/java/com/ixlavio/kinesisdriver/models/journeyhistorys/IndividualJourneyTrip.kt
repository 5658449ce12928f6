/*
 * Describes one trip in a journey history, with times, addresses, distance, duration and flags
 * read from JSON by Gson through the @SerializedName keys, plus fields without annotation such as
 * journeyType, imageURL and the full_day values. Because every constructor parameter has a
 * default, Kotlin also generates a no-argument constructor, so keys absent from the JSON leave
 * those defaults in place.
 */
package com.ixlavio.kinesisdriver.models.journeyhistorys

import com.google.gson.annotations.SerializedName
import com.ixlavio.kinesisdriver.constants.MileageTypes

data class IndividualJourneyTrip(

    @SerializedName("distance")
    var distance: String = "",

    @SerializedName("display_end_time")
    var display_end_time: String = "",

    @SerializedName("date_end_utc")
    var date_end_utc: String = "",

    @SerializedName("date_start_utc")
    var date_start_utc: String = "",

    @SerializedName("end_address")
    var end_address: String = "",

    @SerializedName("display_start_time")
    var display_start_time: String = "",

    @SerializedName("start_address")
    var start_address: String = "",

    @SerializedName("duration")
    var duration: String = "",

    @SerializedName("is_private")
    var is_private: Boolean = false,

    @SerializedName("personal_mileage_flag")
    var personal_mileage_flag: Boolean = false,

    var journeyType: MileageTypes = MileageTypes.Business_Mileage,

    var imageURL: String = "",

    var currentJourneyNumber: Int = 0,

    var journeyResponse: JourneyResponse? = null,

    var totalDistance: Double = 0.0,

    var full_day_date_end_utc: String = "",
    var full_day_date_start_utc: String = "",
    var full_day_address_end: String = "",
    var full_day_address_start: String = "",
    var full_day_duration: Int = 0

) {
    /**
     * Builds a multi-line text dump with one labelled value per line, each ending in a newline; it
     * reports only whether imageURL is non-blank rather than the URL itself, and leaves out the
     * addresses, journeyType, journeyResponse and currentJourneyNumber.
     */
    fun readableModel(): String {
        return "date_start_utc - date_end_utc :" + date_start_utc + " - " + date_end_utc + "\n" +
                "display_start_time - display_end_time :" + display_start_time + " - " + display_end_time + "\n" +
                "full_day_date_start_utc - full_day_date_end_utc :" + full_day_date_start_utc + " - " + full_day_date_end_utc + "\n" +
                "distance :" + distance + "\n" +
                "duration :" + duration + "\n" +
                "is_private :" + is_private + "\n" +
                "has image :" + imageURL.isNotBlank() + "\n" +
                "totalDistance :" + totalDistance + "\n" +
                "full_day_duration :" + full_day_duration + "\n"
    }
}
