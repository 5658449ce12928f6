/*
 * Names the mileage kinds: business, personal, mixed, and None.
 */
package com.ixlavio.kinesisdriver.constants

enum class MileageTypes {
    None,
    Business_Mileage,
    Personal_Mileage,
    Mixed_Mileage
}
