/*
 * Names transition directions: none, in from the left, or in from the right.
 */
package com.ixlavio.kinesisdriver.constants

enum class Transitions {
    None,
    InFromLeft,
    InFromRight
}
