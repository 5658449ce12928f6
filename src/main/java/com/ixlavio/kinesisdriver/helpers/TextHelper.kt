package com.ixlavio.kinesisdriver.helpers

import android.text.TextUtils

/**
 * Joins with a single space and skips empty parts, so ("", "b") gives "b" and ("a", "") gives "a".
 */
fun concatStrings(first: String, second: String):String{
    var tempString = ""
    if (!TextUtils.isEmpty(first))
        tempString += first
    if (!TextUtils.isEmpty(second))
    {
        if (tempString.isEmpty())
            tempString += second
        else
            tempString += " $second"
    }
    return tempString
}

/**
 * An empty search string matches anything. The loop scans from the last possible start index; when
 * what is longer than src the range is empty and false is returned.
 */
fun containsIgnoreCase(src: String, what: String): Boolean{
    if (what.length == 0) {
        return true
    }
    val firstLo = Character.toLowerCase(what[0])
    val firstUp = Character.toUpperCase(what[0])

    for (i in (src.length - what.length) downTo 0) {
        val ch = src[i]
        // Cheap first-character check that skips the full regionMatches call for most positions.
        if (ch != firstLo && ch != firstUp) {
            continue
        }
        if (src.regionMatches(i, what, 0, what.length, true)) {
            return true
        }
    }
    return false
}
//Returns the text before the last occurrence of [occurrence], or the whole text if it is not found.
fun getTextFromStartToLastOccurrence(text: String, occurrence: String):String {
    val index = text.lastIndexOf(occurrence)

    if (index != -1) {
        return text.substring(0, index)
    }
    return text;
}
//Returns the text from the last occurrence of [occurrence] (included) to the end, or the whole text if it is not found.
fun getTextFromEndToFirstOccurrence(text: String, occurrence: String): String {
    val index = text.lastIndexOf(occurrence)

    if (index != -1) {
        return text.substring(index)
    }

    return text;
}

fun UnNullString(theString: String?): String {
    if (theString != null) {
        return theString
    } else {
        return ""
    }
}
