package com.ixlavio.kinesisdriver.interfaces

import com.ixlavio.kinesisdriver.constants.MileageTypes

interface CanClickListItemInterface {

    //functions for required delegate to implement to respond to recyclerview events

    fun ListItemClicked(position: Int)

    /**
     * Applies a mileage type to all journeys from the given list position.
     */
    fun SetAllJourneys(position: Int, type: MileageTypes)

    fun RefreshView()


}
