/*
 * Wraps one image string; VCAnswer keeps these in answerimage_set.
 */
package com.ixlavio.kinesisdriver.models.vehicleCheck

data class VCAnswerImage (
    var image: String = ""
)
