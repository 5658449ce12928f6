/*
 * A compound LinearLayout that inflates a title, a single-line text field, a clear icon and an
 * optional badge, then adds them as its child. Every constructor first calls setUpBox, which binds
 * the lateinit views and wires the clear icon to the field's text. Only the two-argument
 * constructor, used for XML inflation, then reads the title attribute, and the public setters
 * forward to the inner views.
 */
package com.ixlavio.kinesisdriver.views.customViews

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixlavio.kinesisdriver.R

class TitledCancellableEditText : LinearLayout {

    /**
     * Only setUpBox assigns these, so reading them before it runs throws because they are
     * lateinit.
     */
    lateinit var title : TextView
    lateinit var edit : ErrorlessEditText
    lateinit var clear : ImageView
    lateinit var badge: ImageView
    lateinit var badgeLayout: LinearLayout


    constructor(context: Context) : super(context){
        setUpBox(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        setUpBox(context)
        // This must come after setUpBox because addAttributes writes to title, which is
        // uninitialized until then.
        addAttributes(context, attrs)
    }

    private fun addAttributes(context: Context, attrs: AttributeSet){
        val array = context.obtainStyledAttributes(attrs, R.styleable.TitledCancellableEditText, 0, 0)
        // Reads the styleable's first attribute as a string resource; when it is absent the app
        // name resource is used, so a title shows unless the attribute is R.string.empty.
        val textResource = array.getResourceId(0, R.string.app_name)
        array.recycle()
        // An attribute pointing at R.string.empty hides the title with GONE, so it takes no space.
        if(textResource != R.string.empty){
            title.setText(textResource)
            title.visibility = View.VISIBLE
        } else {
            title.visibility = View.GONE
        }
    }

    /**
     * This constructor and the next skip addAttributes, so the title keeps whatever the layout
     * file defines.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        setUpBox(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes){
        setUpBox(context)
    }

    fun setUpBox(context: Context){
        val view = LayoutInflater.from(context)
                .inflate(R.layout.titled_edit_text, this, false)
        title = view.findViewById(R.id.edit_title)
        edit = view.findViewById(R.id.edittext)
        clear = view.findViewById(R.id.edit_clear)
        badge = view.findViewById(R.id.edit_badge)
        badgeLayout = view.findViewById(R.id.edit_badge_layout)
        badgeLayout.visibility = View.GONE
        edit.maxLines = 1
        // These defaults are set during construction; setInputType and setReturnKey replace them
        // afterwards.
        edit.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        edit.imeOptions = EditorInfo.IME_ACTION_NEXT
        edit.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                // INVISIBLE instead of GONE keeps the icon's space in the layout while the field
                // is empty.
                if(s.isNotEmpty())
                    clear.visibility = View.VISIBLE
                else
                    clear.visibility = View.INVISIBLE
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        clear.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                // Setting the empty string resource fires afterTextChanged, which then hides this
                // icon.
                edit.setText(R.string.empty)
            }
        })
        addView(view)
    }

    fun setBadge(badgeImage : Int?){
        // Hiding first means a null argument clears any badge shown earlier.
        badgeLayout.visibility = View.GONE
        if(badgeImage!=null) {
            badgeLayout.visibility = View.VISIBLE
            badge.setImageResource(badgeImage)
        }
    }

    fun setInputType(type: Int) {
        edit.inputType = type
    }

    fun getText() : String{
        return edit.text.toString()
    }

    fun setText(text : String) {
        edit.setText(text)
    }

    fun setError(error: String?) {
        edit.error = error
    }

    fun setTitle(titleText: Int) {
        title.setText(titleText)
    }

    fun setReturnKey(action: Int) {
        edit.imeOptions = action
    }
}
