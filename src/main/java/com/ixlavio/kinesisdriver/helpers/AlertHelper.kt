package com.ixlavio.kinesisdriver.helpers

import android.app.AlertDialog
import android.content.Context

import com.ixlavio.kinesisdriver.R

/**
 * Shows a simple AlertDialog with a title, a message and an OK button
 *
 * @param theContext The current context of the Alert
 * @param header The header of the Alert
 * @param body  The body of the alert
 */
fun showAlert(
    theContext: Context,
    header: String,
    body: String
) {
    // Any exception while building or showing the dialog, such as a context that can no longer
    // host a window, is swallowed, so a failed alert never propagates to the caller.
    try {
        AlertDialog.Builder(theContext)
            .setTitle(header)
            .setMessage(body)
            .setPositiveButton(
                theContext.getString(R.string.ok)
            ) { _, _ ->
                //NOP
            }
            .show()
    } catch (ignore: Exception) {
    }
}

/**
 * Resource-id overload; both ids are resolved to strings here and passed to the String version.
 */
fun showAlert(
    theContext: Context,
    header: Int,
    body: Int
) {
    // getString throws if the id is not a string resource, and this happens outside the try in the
    // String overload.
    val theHeader = theContext.getString(header)
    val theBody = theContext.getString(body)
    showAlert(theContext, theHeader, theBody)
}

fun getdelayedtext(): String {
    return "Testy McTestface"
}
