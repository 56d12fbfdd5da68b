package com.zendator.galnoto.base.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class ActivityPermissionProbe(private val activity: Activity) : PermissionChecker {

    /**
     * Read once per probe instance.
     */
    private val sdkVersion = Build.VERSION.SDK_INT

    override fun getApiLevel(): Int = sdkVersion

    override fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) ==
                PackageManager.PERMISSION_GRANTED

    /**
     * Returns true when [permission] is not granted and the system would not
     * show a rationale for it.
     */
    override fun shouldShowRationale(permission: String): Boolean {
        // The system rationale check also returns false for granted permissions, so without this
        // early return a granted permission would report true.
        if (isGranted(permission))
            return false

        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }
}
