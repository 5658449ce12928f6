/*
 * Holds a vehicle check image both as a Bitmap and as a Base64 string, and builds either form from
 * the other. One constructor shrinks and encodes a captured bitmap; the other decodes a stored
 * string.
 */
package com.ixlavio.kinesisdriver.models.vehicleCheck

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import java.io.ByteArrayOutputStream

class VCImage {
    var image: Bitmap? = null
    var byteArray = ""
    var imageID = -1

    /**
     * Width is fixed at 300 and height keeps the ratio, so a 1200x800 input becomes 300x200.
     */
    constructor(imageBM: Bitmap) {
        // Scale to 300px wide, keeping the aspect ratio
        image = Bitmap.createScaledBitmap(
            imageBM,
            300,
            (300 * (imageBM.height.toFloat() / imageBM.width)).toInt(),
            true
        )
        // The scaled copy is encoded as JPEG at quality 100.
        val stream = ByteArrayOutputStream()
        image?.let {
            it.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            byteArray = Base64.encodeToString(stream.toByteArray(), 0)
        }
    }

    constructor(imageBA: String) {
        byteArray = imageBA
        val decodedByte = Base64.decode(byteArray, 0)
        // If the bytes are not a decodable image, image is null while byteArray still holds the
        // string.
        image = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.size)
    }
}
