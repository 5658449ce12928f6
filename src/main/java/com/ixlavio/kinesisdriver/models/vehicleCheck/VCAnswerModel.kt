/*
 * Groups one submitted check's identifiers, timing strings, optional location and odometer, and
 * its VCAnswer list.
 */
package com.ixlavio.kinesisdriver.models.vehicleCheck

import java.util.ArrayList

/**
 * Only location and odometer start as null.
 */
data class VCAnswerModel (
    var email: String = "",
    var code: String = "",
    var vehicle: String = "",
    var submitting_driver_id: String = "",
    var question_set: Int = -1,
    var duration: String = "",
    var created: String = "",
    var location: LocationModel? = null,
    var answer_set: ArrayList<VCAnswer> = ArrayList(),
    var odometer: VCOdoModel? = null
)
