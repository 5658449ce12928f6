/*
 * Maps the Gson "summaries" list and "totals" object of a journey history.
 */
package com.ixlavio.kinesisdriver.models.journeyhistorys

import com.google.gson.annotations.SerializedName

data class History(@SerializedName("summaries") var hSummary: ArrayList<HistorySummary> = arrayListOf(), @SerializedName("totals") var hTotal: HistorySummary = HistorySummary()) {
    override fun toString(): String {
        // super is Any here, so the text begins with name@hash rather than the data-class form.
        return super.toString() + ", History: $hSummary, Totals: $hTotal"
    }
}
