/*
 * Room converters that turn a Bitmap into Base64 JPEG text and back. A round trip is not exact,
 * because JPEG loses detail even at quality 100 and keeps no transparency.
 */
package com.ixlavio.kinesisdriver.database

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.room.TypeConverter
import java.io.ByteArrayOutputStream

/**
 * Stores a Bitmap as Base64 JPEG text, as VCImage encodes it.
 */
class ImageDecoder {

    @TypeConverter
    fun fromBase64(value: String?): Bitmap? {
        // A null column gives a null Bitmap, and a null Bitmap stores null.
        if (value == null) return null
        val bytes = Base64.decode(value, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    @TypeConverter
    fun toBase64(image: Bitmap?): String? {
        if (image == null) return null
        val stream = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
    }
}
