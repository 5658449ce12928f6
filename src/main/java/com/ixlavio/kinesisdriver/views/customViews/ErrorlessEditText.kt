/*
 * An EditText that treats an empty error message as no error: the error popup is cleared, yet the
 * given icon, or none, is still set as the right-hand compound drawable.
 */
package com.ixlavio.kinesisdriver.views.customViews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class ErrorlessEditText : AppCompatEditText {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun setError(error: CharSequence?, icon: Drawable?) {
        if(error != null && error.isEmpty()) {
            super.setError(null, icon)
            setCompoundDrawables(null, null, icon, null)
        } else {
            super.setError(error, icon)
            setCompoundDrawables(null, null, icon, null)
        }
    }
}
