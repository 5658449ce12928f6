/*
 * Pairs a key string with an id string, both mutable and empty by default.
 */
package com.ixlavio.kinesisdriver.models.user

data class UserTypeModel(
    var key: String = "",
    var id: String = ""
)
