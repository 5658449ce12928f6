/*
 * Models one day of individual journeys as Gson maps it from JSON, and classifies the day's
 * mileage from each journey's personal flag. findMileageType also writes a journeyType back onto
 * each journey in theJourneys.
 */
package com.ixlavio.kinesisdriver.models.journeyhistorys

import com.google.gson.annotations.SerializedName
import com.ixlavio.kinesisdriver.constants.MileageTypes
import com.ixlavio.kinesisdriver.models.individual.MileageTypeModel

import java.util.ArrayList

data class IndividualJourneyDay(@SerializedName("start_of_first_journey") var start_of_first_journey: String = "",
                                @SerializedName("journeys") var theJourneys: ArrayList<IndividualJourneyTrip> = arrayListOf(),
                                @SerializedName("end_of_last_journey") var end_of_last_journey: String = "",
                                @SerializedName("total_duration") var total_duration: String = "",
                                @SerializedName("total_distance") var total_distance: Double = 0.0,
                                @SerializedName("date") var date: String = "") {
    /**
     * With no journeys, the result is None with both counts at zero.
     */
    fun findMileageType(): MileageTypeModel {
        var type: MileageTypes = MileageTypes.None
        var business_miles: Int = 0
        var personal_miles: Int = 0
        // Iteration follows list order, and every journey's journeyType is overwritten from
        // personal_mileage_flag, replacing any earlier value.
        theJourneys.forEach { journey ->
            // Find out the type of mileage
            if (journey.personal_mileage_flag) {
                // Each counter goes up by one per journey, not by the distance travelled.
                personal_miles++
                journey.journeyType = MileageTypes.Personal_Mileage
            } else {
                business_miles++
                journey.journeyType = MileageTypes.Business_Mileage
            }
            // A journey type differing from the one seen so far makes the day mixed
            if (journey.journeyType != type && type != MileageTypes.None) {
                // Once the type is Mixed, it stays Mixed, because every later journey type differs
                // from Mixed.
                type = MileageTypes.Mixed_Mileage
            } else {
                // For example, flags [true, false, true] give Personal, then Mixed, then Mixed
                // again, with personal 2 and business 1.
                if (type == MileageTypes.None) {
                    type = journey.journeyType
                }
            }
        }
        // If all journeys share one flag, the result is that single type.
        return MileageTypeModel(type, business_miles, personal_miles)
    }
}
