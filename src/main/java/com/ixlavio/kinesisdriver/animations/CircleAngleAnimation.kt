/*
 * Animates a Circle's sweep angle in a straight line from its angle when the animation was built
 * to a target angle.
 */
package com.ixlavio.kinesisdriver.animations

import android.view.animation.Animation
import android.view.animation.Transformation

class CircleAngleAnimation(private val circle: Circle, newAngle: Int) : Animation() {
    private val oldAngle: Float = circle.angle
    private val newAngle: Float = newAngle.toFloat()

	override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
		// An old angle of 0, a new angle of 180 and a time of 0.5 give 90.
		val theta = oldAngle + (newAngle - oldAngle) * interpolatedTime
		circle.angle = theta
		circle.requestLayout()
	}
}
