/*
 * Holds one status value, Unanswered, and no other cases.
 */
package com.ixlavio.kinesisdriver.constants

enum class QuestionStatus {
    Unanswered
}
