/*
 * Pairs optional northeast and southwest Locations; toString begins with Any's class-and-hash
 * string, then appends both corners, printing null when unset.
 */
package com.ixlavio.kinesisdriver.models.directions

data class Bounds(
        var northeast: Location? = null,
        var southwest: Location? = null
) {
    override fun toString(): String {
        val results = StringBuilder().append(super.toString())
        results.append(", northeast: ").append(northeast)
        results.append(", southwest: ").append(southwest)
        return results.toString()
    }
}
