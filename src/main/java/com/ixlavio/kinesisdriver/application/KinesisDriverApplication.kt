/*
 * Installs a Picasso instance built for this application as the global singleton when the process
 * starts.
 */
package com.ixlavio.kinesisdriver.application

import androidx.multidex.MultiDexApplication

import com.squareup.picasso.Picasso

class KinesisDriverApplication : MultiDexApplication() {

	override fun onCreate() {
		super.onCreate()

		// Start up Picasso
		Picasso.setSingletonInstance(Picasso.Builder(this).build())
	}
}
