/*
 * Grows or shrinks a layout's height and the nav bar text size together as the animation runs,
 * moving each linearly from its base value by its difference.
 */
package com.ixlavio.kinesisdriver.views.activities

import android.util.TypedValue
import android.view.animation.Animation
import android.view.animation.Transformation

class ExpandAnimation(val activity:KinesisDriverActivity, val baseHeight:Int, val differenceInHeight:Int, val baseFontSize:Float, val differenceInFontSize:Float) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // For example, with base 100 and difference 200, height is 200 at interpolatedTime 0.5. A
        // negative difference collapses the layout.
        activity.collapsableLayout.layoutParams.height =  baseHeight + (differenceInHeight * interpolatedTime).toInt()
        activity.navBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseFontSize + (differenceInFontSize * interpolatedTime))
        // Changing layoutParams alone does not re-measure the view.
        activity. collapsableLayout.requestLayout()
    }
    override fun willChangeBounds(): Boolean { return true }
}
