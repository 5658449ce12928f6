/*
 * Holds a success flag and a list of trips, and on Listit hands each trip's own listing to the
 * shared logging service.
 */
package com.ixlavio.kinesisdriver.models.journeyhistorys

import com.ixlavio.kinesisdriver.services.LoggingService

import java.util.ArrayList

public data class JourneyBase(
        var success : Boolean = false,
        var journeyList: ArrayList<JourneyTrip> = ArrayList()
){
    fun Listit(){
       if(journeyList.size > 0){
           for (trip in journeyList){
               LoggingService.sharedService.LogList(trip.Listit());
           }
       }
    }
}
