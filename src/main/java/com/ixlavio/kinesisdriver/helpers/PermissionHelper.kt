/*
 * Checks runtime permissions for external storage, camera and fine location, and starts a request
 * when one is missing. Each check returns true when the device runs below API 23 or the permission
 * is already granted. Otherwise it returns false at once, and the user's answer arrives later in
 * the activity's onRequestPermissionsResult under the matching request code. When the system says
 * a rationale should be shown, an alert dialog explains the need first. The request is then made
 * only if the user taps the positive button, and cancelling the dialog makes no request.
 */
package com.ixlavio.kinesisdriver.helpers

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Request codes passed to requestPermissions so the result callback can tell the three requests
 * apart; they must stay distinct.
 */
const val MY_PERMISSIONS_REQUEST_CAMERA = 1
const val MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 2
const val MY_PERMISSIONS_REQUEST_LOCATION_SERVICES = 3

fun checkGallery(c: Context): Boolean{
    if (Build.VERSION.SDK_INT >= 23) {
        if (ContextCompat.checkSelfPermission(c, Manifest.permission.READ_EXTERNAL_STORAGE) !== PackageManager.PERMISSION_GRANTED) {
            // The Context is cast to Activity only once the permission is missing, so a
            // non-Activity context works while the permission is granted but throws
            // ClassCastException otherwise.
            if (ActivityCompat.shouldShowRequestPermissionRationale((c as Activity), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                val builder = AlertDialog.Builder(c)
                builder.setCancelable(true)
                builder.setTitle("Permission necessary")
                builder.setMessage("External storage permission is necessary")
                builder.setPositiveButton(android.R.string.yes, object: DialogInterface.OnClickListener{
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        ActivityCompat.requestPermissions(c, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)
                    }
                })
                builder.create().show()
            }
            else{
                ActivityCompat.requestPermissions(c, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)
            }
            // False means only that a rationale dialog or a request was started, not that the
            // permission was denied.
            return false
        }
    }
    return true
}

fun checkCamera(c: Context): Boolean {
    // Same flow as checkGallery, with the API level and grant checks merged into one condition.
    if ((Build.VERSION.SDK_INT >= 23) && (ContextCompat.checkSelfPermission(c, Manifest.permission.CAMERA) !== PackageManager.PERMISSION_GRANTED)) {
        if (ActivityCompat.shouldShowRequestPermissionRationale((c as Activity), Manifest.permission.CAMERA)) {
            val builder = AlertDialog.Builder(c)
            builder.setCancelable(true)
            builder.setTitle("Permission necessary")
            builder.setMessage("Camera access permission is necessary")
            builder.setPositiveButton(android.R.string.yes, object: DialogInterface.OnClickListener{
                override fun onClick(dialogInterface: DialogInterface, which: Int) {
                    ActivityCompat.requestPermissions(c, arrayOf(Manifest.permission.CAMERA), MY_PERMISSIONS_REQUEST_CAMERA)
                }
            })
            builder.create().show()
        } else {
            ActivityCompat.requestPermissions(c, arrayOf(Manifest.permission.CAMERA), MY_PERMISSIONS_REQUEST_CAMERA)
        }
        return false
    }
    return true
}


fun checkLocation(c: Context): Boolean{
    // Only fine location is checked, but coarse and fine are requested together under one code, so
    // the callback receives two results.
    if ((Build.VERSION.SDK_INT >= 23) && (ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_FINE_LOCATION) !== PackageManager.PERMISSION_GRANTED)) {
        if (ActivityCompat.shouldShowRequestPermissionRationale((c as Activity), Manifest.permission.ACCESS_FINE_LOCATION)) {
            val builder = AlertDialog.Builder(c)
            builder.setCancelable(true)
            builder.setTitle("Permission necessary")
            builder.setMessage("Location permission is necessary")
            builder.setPositiveButton(android.R.string.yes, object: DialogInterface.OnClickListener{
                override fun onClick(dialogInterface: DialogInterface, which: Int) {
                    ActivityCompat.requestPermissions(c, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), MY_PERMISSIONS_REQUEST_LOCATION_SERVICES)
                }
            })
            builder.create().show()
        } else {
            ActivityCompat.requestPermissions(c, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), MY_PERMISSIONS_REQUEST_LOCATION_SERVICES)
        }
        return false
    }

    return true
}
