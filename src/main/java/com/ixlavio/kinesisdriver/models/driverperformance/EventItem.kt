/*
 * Mutable holder of an int name, drawable and type, with an event count and score.
 */
package com.ixlavio.kinesisdriver.models.driverperformance

data class EventItem(var name:Int=0, var events:Int=0, var score:String="", var drawable:Int=0, var type:Int=0) {

}
