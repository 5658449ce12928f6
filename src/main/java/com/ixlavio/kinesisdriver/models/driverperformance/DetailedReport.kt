/*
 * Wraps the report data with a distance unit string, which defaults to "MPH".
 */
package com.ixlavio.kinesisdriver.models.driverperformance

data class DetailedReport(
    var data: DetailedReportData = DetailedReportData(),
    var distance_unit: String = "MPH"
)
