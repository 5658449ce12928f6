/*
 * Holds one type value, Unselected, and no other cases.
 */
package com.ixlavio.kinesisdriver.constants

enum class QuestionType {
    Unselected
}
