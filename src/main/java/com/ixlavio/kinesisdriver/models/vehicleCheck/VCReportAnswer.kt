/*
 * Mutable holder for one vehicle-check answer: ids, title, text, creation string, location and
 * images, all defaulting to empty values.
 */
package com.ixlavio.kinesisdriver.models.vehicleCheck

data class VCReportAnswer(
    var email: String = "",
    var code: String = "",
    var vehicle: String = "",
    var submitting_driver_id: String = "",
    var title: String = "",
    var text: String = "",
    var created: String = "",
    var location: LocationModel = LocationModel(),
    var images: ArrayList<VCAnswerImage> = ArrayList()
)
