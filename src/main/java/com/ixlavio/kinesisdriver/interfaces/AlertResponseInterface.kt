package com.ixlavio.kinesisdriver.interfaces

/**
 * Callbacks for the two buttons of an alert dialog.
 */
interface AlertResponseInterface {

    //function to call if positive button of alert dialog clicked
    fun positiveClicked()

    //function to call if negative button of alert dialog clicked
    fun negativeClicked()

}
