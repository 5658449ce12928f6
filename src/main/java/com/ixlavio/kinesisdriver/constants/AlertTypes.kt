/*
 * Enumerates four alert kinds, with None listed first.
 */
package com.ixlavio.kinesisdriver.constants

enum class AlertTypes {
    None,
    Privacy,
    Internet,
    NoVehicles
}
