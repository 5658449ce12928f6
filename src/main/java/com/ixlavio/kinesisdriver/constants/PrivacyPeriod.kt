/*
 * Names the journey periods current, next and previous, plus None.
 */
package com.ixlavio.kinesisdriver.constants

enum class PrivacyPeriod {
    None,
    Current_Journey,
    Next_Journey,
    Previous_Journey
}
