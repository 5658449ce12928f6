/*
 * Holds screen measurements on a shared instance and converts density-independent values to
 * pixels. updateDisplaySettings must run with an Activity first, because screenScale starts at 0
 * and every scaled result is 0 until then.
 */
package com.ixlavio.kinesisdriver.services

import android.app.Activity
import android.util.DisplayMetrics

class DisplayService {

    companion object {
        val instance: DisplayService = DisplayService();
    }

    var screenInitialised: Boolean = false;
    var screenScale: Float = 0f;
    var margin: Int = 0;
    var dialWidth: Int = 0;
    var halfScreenWidth: Int = 0;
    var screenWidth: Int = 0;
    var screenHeight: Int = 0;

    /**
     * The product is truncated, so 10 at density 2.75 gives 27.
     */
    fun scaled(theValueToScale: Int): Int {
        return (theValueToScale * screenScale).toInt();
    }

    /**
     * For a 1080 px wide screen at density 2.75, this gives 540 - 82 = 458.
     */
    fun swipeDistance(): Int {
        return this.halfScreenWidth - this.scaleIt(30);
    }

    fun updateDisplaySettings(c: Activity) {
        val metrics = DisplayMetrics();
        c.windowManager.defaultDisplay.getMetrics(metrics);
        this.screenScale = metrics.density;
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;

        // At 1080 px this gives a margin of 43 (4% of 1080, truncated) and, below, dialWidth =
        // 1080 / 3 = 360 by integer division.
        this.margin = (this.screenWidth * 0.04f).toInt();
        this.halfScreenWidth = (this.screenWidth * 0.5f).toInt();
        this.dialWidth = this.screenWidth / 3;

        this.screenInitialised = true;
    }

    public fun scaleIt(value: Int): Int {
        return (value * this.screenScale).toInt();
    }

    public fun widthMinus(value: Int): Int {
        return this.screenWidth - this.scaleIt(value);
    }

    public fun heightMinus(value: Int): Int {
        return this.screenHeight - this.scaleIt(value);
    }


}
