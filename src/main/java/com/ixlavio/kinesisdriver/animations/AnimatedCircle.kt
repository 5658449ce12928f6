/*
 * A LinearLayout that draws a ring-shaped score gauge: three Circle views stacked in a square
 * RelativeLayout, with a bold centred label and an optional play icon below it. Both constructors
 * call runInit, which builds the view tree and sets the lateinit fields, so no other method may
 * run before it. The AnimateIt overloads and DontAnimateIt set the circle colours, run
 * CircleAngleAnimation on the outer and inner rings and update the label. The numeric paths count
 * the label up from the stored value; the String path writes text straight to it.
 * UpdatePercentageCircle turns score strings into angles and picks which AnimateIt overload to
 * call.
 */
package com.ixlavio.kinesisdriver.animations

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.helpers.EventScoreToInt
import com.ixlavio.kinesisdriver.services.DisplayService

//region AnimatedCircle Class
class AnimatedCircle : LinearLayout {
    //region Field variables
    lateinit var textView : TextView
    lateinit var backcircle : Circle
    lateinit var circle : Circle
    lateinit var innerCircle : Circle
    /**
     * Duration in milliseconds for the ring sweeps and the inner-ring sweep in AnimateIt.
     */
    val animationTime : Long = 2000L
    private lateinit var relativeLayout : RelativeLayout
    /**
     * Last number shown in the label; the next counter animation starts from it, and the String
     * overload resets it to -1.
     */
    var value = 0
    var value1 = 0
    var value2 = 0
    var timesRun = 0
    var secondValue = 0
    /**
     * Unscaled side length: scaled through DisplayService for the layout, but passed raw to Circle
     * and used raw for the text size.
     */
    var size = 6
    var fontScaler = 6
    var fontSize = 6f
    var includeButton = false
    /**
     * Ring width, also used to inset the inner circle by two thicknesses on the top and left.
     */
    var thickness = 0
    var hasButton = false
    var imagebutton: ImageView? = null
    //endregion

    // region Public methods

    //region Constructors
    constructor(context: Context, size:Int, fontScaler:Int = 6, includeButton:Boolean = false, thickness:Int = 8) : super(context) {
        this.size = size
        this.fontScaler = fontScaler
        this.includeButton = includeButton
        this.thickness = thickness

        runInit()
    }

    /**
     * Inflation path: size, fontScaler and thickness keep their field defaults, and includeButton
     * stays false, so no button is built.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        runInit()
    }

    // endregion Constructors

    fun runInit(){
        // Clears any earlier children so that calling runInit again rebuilds the gauge instead of
        // stacking a second copy.
        removeAllViews()
        setOrientation(LinearLayout.HORIZONTAL)
        value = 0
        secondValue = 0

        relativeLayout = RelativeLayout(getContext())
        relativeLayout.setBackgroundResource(R.color.transparent)
        val size2 = DisplayService.instance.scaleIt(this.size)
        addView(relativeLayout, size2, size2)

        // A full 360-degree ring at 0.2 alpha serves as the faint track behind the coloured arc.
        backcircle = Circle(getContext(), ContextCompat.getColor(getContext(), R.color.circle_outline_background), this.size, thickness)
        backcircle.angle = 360f
        backcircle.setAlpha(0.2f)
        relativeLayout.addView(backcircle)

        circle = Circle(getContext(), 0, this.size, thickness)
        relativeLayout.addView(circle)

        // Worked example: size 100 and thickness 8 give an inner width of 68, offset 16 from the
        // top and left, so 16 + 68 + 16 fills the 100 square.
        val circleWidth = this.size - (4*thickness)
        innerCircle = Circle(getContext(),0, circleWidth,thickness)
        val layoutParams = RelativeLayout.LayoutParams(-2, -2)
        layoutParams.setMargins(DisplayService.instance.scaleIt(thickness * 2), DisplayService.instance.scaleIt(thickness * 2), 0, 0)
        innerCircle.setLayoutParams(layoutParams)
        relativeLayout.addView(innerCircle)

        val linearLayout  = LinearLayout(getContext())
        linearLayout.setOrientation(LinearLayout.VERTICAL)
        // 17 is Gravity.CENTER; -1 and -2 below are MATCH_PARENT and WRAP_CONTENT.
        linearLayout.setGravity(17)
        relativeLayout.addView(linearLayout, -1, -1)

        textView = TextView(getContext())
        // Integer division, so size 120 with fontScaler 6 gives 20; with a scaler of zero or less,
        // fontSize is used instead.
        val textSizeValue = if (this.fontScaler>0) {
            this.size / this.fontScaler
        }
        else {
            fontSize
        }

        textView.textSize = textSizeValue.toFloat()
        textView.setGravity(17)
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.kinesis_grey_on_blue))

        textView.setTypeface(Typeface.DEFAULT_BOLD)
        textView.text = ""
        linearLayout.addView(textView, -1, -2)

        this.hasButton = this.includeButton

        if (this.hasButton) {
            // Spacer is a tenth of the scaled side and the icon a fifth, so the button scales with
            // the gauge.
            val padder = size2 / 10
            var padderView = View(this@AnimatedCircle.getContext())
            linearLayout.addView(padderView, padder, padder)
            imagebutton = ImageView(this@AnimatedCircle.getContext())
            imagebutton?.setImageResource(R.drawable.ic_play)
            val buttonSize = size2 / 5
            imagebutton?.scaleType = ImageView.ScaleType.FIT_XY
            linearLayout.addView(imagebutton!!, buttonSize, buttonSize)
        }
    }

    /**
     * Does nothing when the gauge was built without a button; INVISIBLE keeps the icon's space so
     * the label does not move.
     */
    fun HideButton(shouldHide:Boolean){
        if ((this.hasButton) && (this.imagebutton != null)){
            if (shouldHide) {
                imagebutton?.visibility = View.INVISIBLE
            }
            else {
                imagebutton?.visibility = View.VISIBLE
            }
        }
    }

    fun FontSize(size: Float =10f){
        textView.textSize = size
    }

    /**
     * A negative circle2 skips the inner-ring animation; circle1 and circle2 are angles for the
     * outer and inner rings.
     */
    fun AnimateIt(circle1:Int, colour1:Int, newValue:Int, circle2:Int = 0, colour2:Int = 0, forceGreyBorder:Boolean = false){

        // The track is dimmed back to 0.2 when a positive value arrives, and the listener below
        // restores full opacity once a zero value's sweep ends.
        if ((newValue > 0) && (backcircle.getAlpha() > 0.2f)) {
            JavaValueAnimator.AlphaAnimator(this.backcircle, 0.2f).start()
        }
        val valueAnimator1 = CircleAngleAnimation(this.circle, circle1)
        valueAnimator1.setDuration(this.animationTime)
        valueAnimator1.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation) {
                // Nothing needed for an override
            }

            override fun onAnimationEnd(animation: Animation) {
                if (newValue == 0){
                    JavaValueAnimator.AlphaAnimator(backcircle, 1f).start()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
                // Nothing needed for an Override
            }
        })

        // The track takes the arc colour unless forceGreyBorder is set; its low alpha makes it a
        // tint of that colour.
        circle.paint.color = colour1
        if (forceGreyBorder) {
            backcircle.paint.color = Color.GRAY
        }
        else {
            backcircle.paint.color = colour1
        }

        innerCircle.paint.color = colour2
        backcircle.startAnimation(valueAnimator1)
        circle.startAnimation(valueAnimator1)
        if (circle2>=0) {
            val valueAnimator2 = CircleAngleAnimation(this.innerCircle, circle2)
            valueAnimator2.setDuration(this.animationTime)
            innerCircle.startAnimation(valueAnimator2)
        }

        // value is updated before the counter runs, so a call made mid-animation counts from the
        // new target.
        val valueAnimator3 = JavaValueAnimator.getValueAnimator(this.textView, this.value, newValue)
        this.value = newValue
        valueAnimator3.start()
    }

    /**
     * Only the outer ring jumps, since its duration is 0; the inner ring and the label counter
     * still animate, and the track alpha is never touched.
     */
    fun DontAnimateIt(circle1:Int, colour1:Int, newValue:Int, circle2:Int = 0, colour2: Int = 0){
        val valueAnimator1 = CircleAngleAnimation(this.circle, circle1)
        valueAnimator1.setDuration(0L)

        circle.paint.color = colour1
        backcircle.paint.color = colour1
        innerCircle.paint.color = colour2
        backcircle.startAnimation(valueAnimator1)
        circle.startAnimation(valueAnimator1)
        if (circle2>=0) {
            val valueAnimator2 = CircleAngleAnimation(this.innerCircle, circle2)
            valueAnimator2.setDuration(this.animationTime)
            innerCircle.startAnimation(valueAnimator2)
        }
        val valueAnimator3 = JavaValueAnimator.getValueAnimator(this.textView, this.value, newValue)
        this.value = newValue
        valueAnimator3.start()
    }

    /**
     * Here the track alpha follows circle1 rather than the label; full opacity returns only when
     * the ring is empty and the text is not "-".
     */
    fun AnimateIt(circle1:Int, colour1:Int, newValue:String,  circle2:Int = 0, colour2:Int = 0){
        if ((circle1 > 0) && (backcircle.getAlpha() > 0.2f)) {
            JavaValueAnimator.AlphaAnimator(this.backcircle, 0.2f).start()
        }
        val valueAnimator1 = CircleAngleAnimation(this.circle,circle1)
        valueAnimator1.setDuration(this.animationTime)
        valueAnimator1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Nothing needed for an override
            }

            override fun onAnimationEnd(animation: Animation) {
                if ((circle1<=0) && (newValue!="-")){
                    JavaValueAnimator.AlphaAnimator(backcircle, 1f).start()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
                // Nothing needed for an Override
            }
        })

        circle.paint.color = colour1
        backcircle.paint.color = colour1
        innerCircle.paint.color = colour2
        backcircle.startAnimation(valueAnimator1)
        circle.startAnimation(valueAnimator1)
        if (circle2>=0) {
            val valueAnimator2 = CircleAngleAnimation(this.innerCircle, circle2)
            valueAnimator2.setDuration(this.animationTime)
            innerCircle.startAnimation(valueAnimator2)
        }

        // -1 marks the label as text, so a later numeric call counts up from -1.
        this.value = -1
        textView.text = newValue
    }

    /**
     * Sets the label through an idle animator and leaves value unchanged.
     */
    fun UpdateScore(score: String){
        JavaValueAnimator.getValueIdleAnimator(this.textView, score).start()
    }

    fun UpdatePercentageCircle(circle1: String, colour1: Int, newValue: String,  circle2: String = "", colour2: Int = 0, forceGreyBorder: Boolean = false) {
        var valueToUse = newValue
        // Empty input is shown as "-" when the text overload is chosen.
        if (newValue.length <= 0){
            valueToUse = "-"
        }

        // Scaling by 3.6 maps a 0–100 score onto degrees, so 50 becomes 180 and 25 becomes 90.
        var circle1Int = (EventScoreToInt(circle1) * 3.6f).toInt()
        var circle2Int = (EventScoreToInt(circle2) * 3.6f).toInt()
        var valueInt = EventScoreToInt(newValue)

        // A negative outer angle is passed as 0, giving an empty ring; the numeric overload is
        // used only for a non-negative value, and the text overload drops forceGreyBorder.
        if (circle1Int>=0) {
            if ((valueInt>=0) && (newValue!="-")){
                AnimateIt(circle1Int, colour1, valueInt,circle2Int, colour2, forceGreyBorder)
            }
            else{
                AnimateIt(circle1Int, colour1, valueToUse,circle2Int, colour2)
            }
        }            else {
            if ((valueInt>=0) && (newValue!="-")){
                AnimateIt(0, colour1, valueInt,circle2Int, colour2, forceGreyBorder)
            }
            else{
                AnimateIt(0, colour1, valueToUse,circle2Int, colour2)
            }
        }
    }

    // endregion Public methods
}
