/*
 * Answers permission queries for one activity through AndroidX compat checks, and reports the API
 * level read at construction.
 */
package com.zendator.galnoto.base.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class DefaultPermissionProbe(
    private val activity: Activity,
) : PermissionProbe {

    override val sdkInt: Int = Build.VERSION.SDK_INT

    override fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Not granted with no rationale offered counts as permanent, which also holds before the first
     * request.
     */
    override fun isPermanentlyDenied(permission: String): Boolean =
        !isGranted(permission) &&
            !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
}
