/*
 * Names the date ranges: today, yesterday, seven days, thirty days, custom and unknown.
 */
package com.ixlavio.kinesisdriver.constants

enum class DateRangeType {
    unknown,
    today,
    yesterday,
    sevendays,
    thirtydays,
    custom
}
