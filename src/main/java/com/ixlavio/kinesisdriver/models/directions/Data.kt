/*
 * Directions response holding a status and route list behind explicit getters and setters;
 * getRoutes hands back the stored list itself, so later changes show through, and toString starts
 * with Any's identity string.
 */
package com.ixlavio.kinesisdriver.models.directions

data class Data(
        private var status: String = "",
        private var routes: ArrayList<Route> = arrayListOf<Route>()
) {
    fun getStatus(): String {
        return status
    }

    fun setStatus(status: String) {
        this.status = status
    }

    fun getRoutes(): List<Route> {
        return routes
    }

    fun setRoutes(routes: ArrayList<Route>) {
        this.routes = routes
    }

    override fun toString(): String {
        val results = StringBuilder().append(super.toString())
        results.append(", status: ").append(status)
        results.append(", routes: ").append(routes)
        return results.toString()
    }
}
