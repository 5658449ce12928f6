/*
 * Holds one answer's pass flag, text, attached images and integer question reference.
 */
package com.ixlavio.kinesisdriver.models.vehicleCheck

import java.util.ArrayList

data class VCAnswer (
    var passed: Boolean = false,
    var text: String = "",
    var answerimage_set: ArrayList<VCAnswerImage> = ArrayList(),
    var question: Int = -1
)
