/*
 * A vertical form field: a title TextView sits above an ErrorlessEditText that fills the remaining
 * height. Every constructor first calls setUpBox to build both children. Only the two-argument
 * constructor then reads XML attributes, and that step needs those children to exist. Text, input
 * type and error calls are all forwarded to the inner edit field.
 */
package com.ixlavio.kinesisdriver.views.customViews

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.services.DisplayService

class ComboEditBox : LinearLayout {
    constructor(context: Context) : super(context) {
        setUpBox(context)
    }

    private var  title : TextView? = null
    var titleText : String? = null
    lateinit var edit : ErrorlessEditText

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setUpBox(context)
        // Must run after setUpBox, because addAttributes dereferences both title and edit.
        addAttributes(context, attrs)
    }

    private fun addAttributes(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ComboEditBox, 0, 0)
        // With no box_title attribute the fallback is app_name, so the title still shows; only an
        // explicit R.string.empty hides it.
        val text = array.getResourceId(R.styleable.ComboEditBox_box_title, R.string.app_name)
        if(text != R.string.empty) {
            title!!.setText(text)
            title!!.visibility = View.VISIBLE
        } else {
            title!!.visibility = View.GONE
        }

        // maxLines defaults to 1 and is read before recycle, since the array must not be used
        // afterwards.
        val lines = array.getInt(R.styleable.ComboEditBox_android_maxLines, 1)
        array.recycle()
        edit.maxLines = lines

        // Multi-line boxes anchor text at the top-start and get equal scaled padding on all four
        // sides, replacing the horizontal-only padding from setUpBox.
        if(lines != 1) {
            edit.gravity = Gravity.START or Gravity.TOP
            val default = DisplayService.instance.scaleIt(10)
            edit.setPadding(default, default, default, default)
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setUpBox(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        setUpBox(context)
    }

    fun setUpBox(context: Context) {
        val defaultSpacing = DisplayService.instance.scaleIt(10)
        orientation = VERTICAL

        title = TextView(context)
        title!!.gravity = Gravity.TOP or Gravity.LEFT
        title!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        edit = ErrorlessEditText(context)
        edit.setBackgroundResource(R.drawable.standard_edittext_backgound)
        edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        edit.setPadding(defaultSpacing, 0, defaultSpacing, 0)

        // The title gets a fixed scaled height of 25, and the edit field takes the rest of the
        // column.
        addView(title, LayoutParams.MATCH_PARENT, DisplayService.instance.scaleIt(25))
        addView(edit, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun setInputType(type: Int) {
        edit.inputType = type
    }

    var text : String
    get() = edit.text.toString()
    set (value) = edit.setText(value)

    fun setError(error : String?) {
        edit.error = error
    }

    fun setTitle(title : Int) {
        this.title?.setText(title)
    }
}
