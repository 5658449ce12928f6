package com.ixlavio.kinesisdriver.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import com.ixlavio.kinesisdriver.services.DisplayService

/**
 * Returns a drawable at a given size
 *
 * @param c the context for the resources
 * @param icon the icon resource number
 */
fun iconAtSize(c: Context, icon: Int): Bitmap {
    //scale the icon by the screen scale
    val servDisplay = DisplayService.instance
    val scale = servDisplay.screenScale
    // Target is 40x56 units scaled by screen scale; a scale of 2.0 gives 80x112 pixels.
    val scaledHeight = (56 * scale).toInt()
    val scaledWidth = (40 * scale).toInt()

    // The cast throws if the resource is not a bitmap, for example a vector drawable.
    val drawable = c.resources.getDrawable(icon) as BitmapDrawable

    return Bitmap.createScaledBitmap(drawable.bitmap, scaledWidth, scaledHeight, false)

}
