/*
 * Gson model of a text and value pair. Direction uses only the integer value of a leg's distance
 * and duration and does not read text.
 */
package com.ixlavio.kinesisdriver.models.directions

data class TextValue(
    private var text: String = "",
    private var value: Int = 0
) {
    fun getText(): String {
        return text
    }

    fun setText(text: String) {
        this.text = text
    }

    fun getValue(): Int {
        return value
    }

    fun setValue(value: Int) {
        this.value = value
    }

    override fun toString(): String {
        return super.toString() + ", text: " + text + ", value: " + value
    }
}
