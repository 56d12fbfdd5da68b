/*
 * Sends device information through DeviceInfoRequest while the user session's bannerShown flag is
 * false. With an OAID it sends the report at once, and ReportCallback sets bannerShown on success
 * so later calls stop at the first check. Without an OAID it goes on only when level is 3. If
 * READ_PHONE_STATE is granted it reads the IMEI right away; otherwise it requests that permission,
 * and PermissionCallback sends the report with the IMEI on grant or with null on denial.
 * DeviceInfoSender builds the same request as the OAID path, with the IMEI as its last argument.
 */
package com.zendator.galnoto.user.widget

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback
import app.util.DeviceUtils
import app.device.ShumengManager
import permission.PermissionManager
import permission.PermissionManager.PermissionListener
import app.user.request.DeviceInfoRequest

class DeviceReporter(private val httpTag: String) {
    /**
     * Starts at -1; only the value 3 enables the IMEI path when no OAID is present.
     */
    var level: Int = -1
    fun reportDeviceInfo(activity: ComponentActivity) {
        // Returns when there is no session or `bannerShown` is already true. Only a session with
        // the flag false gets reported.
        if (GalnoToApplication.getUserSession()?.bannerShown != false) {
            return
        }
        // Created before branching because both the direct IMEI path and PermissionCallback send
        // through it.
        val deviceInfoSender = DeviceInfoSender()
        val oaid = GalnoToApplication.getSessionManager().deviceIds.oaid
        if (oaid.isNullOrEmpty()) {
            // Without an OAID the IMEI is reported instead, only at level 3
            if (level == 3) {
                // When the permission is already granted the report goes out now; otherwise the
                // request's callback finishes the job later.
                if (PermissionManager.instance.checkSelfPermission(
                        activity, Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val imei = DeviceUtils.getImei(activity)
                    deviceInfoSender.sendReport(imei)
                } else {
                    PermissionManager.instance.requestPermissions(
                        activity, arrayOf(Manifest.permission.READ_PHONE_STATE),
                        107,
                        PermissionCallback(deviceInfoSender, activity)
                    )
                }
            }
        } else {
            // The last argument is null because this path carries no IMEI.
            val request = DeviceInfoRequest(
                httpTag,
                ShumengManager.instance.uniqueId,
                ShumengManager.instance.netCode,
                Build.BRAND + "-" + Build.MODEL,
                "android " + Build.VERSION.RELEASE,
                GalnoToApplication.getSessionManager().getAppChannel() + " 8.2.1",
                GalnoToApplication.getSessionManager().deviceIds.androidID,
                GalnoToApplication.getSessionManager().deviceIds.oaid,
                null
            )
            // Only success on this path sets `bannerShown`, which makes later calls return
            // early.
            request.execute(ReportCallback())
        }
    }

    /**
     * Holds the sender and activity until the permission result arrives. A denial still sends a
     * report, only without an IMEI. Permissions and request code are not inspected.
     */
    private class PermissionCallback(
        private val deviceInfoSender: DeviceInfoSender,
        private val activity: ComponentActivity
    ) :
        PermissionListener {
        override fun onGranted(permissions: Array<String>, requestCode: Int) {
            val imei = DeviceUtils.getImei(activity)
            deviceInfoSender.sendReport(imei)
        }

        override fun onDenied(permissions: Array<String>, requestCode: Int, denied: Boolean) {
            deviceInfoSender.sendReport(null)
        }
    }

    private class ReportCallback : HttpCallback<Any?> {
        override fun onSuccess(payload: Any?) {
            onReported(payload as String?)
        }

        fun onReported(payload: String?) {
            // The payload is unused; only a successful response sets the flag.
            GalnoToApplication.getUserSession().bannerShown = true
        }

        override fun onFailure(code: Int, message: String) {}
    }

    /**
     * Declared inner so sendReport can read the reporter's httpTag. Being a (String?) -> Unit, it
     * can also be invoked as a function, which forwards to sendReport. Session values are read at
     * send time, not when the sender is created.
     */
    private inner class DeviceInfoSender : (String?) -> Unit {
        fun sendReport(imei: String?) {
            val request = DeviceInfoRequest(
                httpTag,
                ShumengManager.instance.uniqueId,
                ShumengManager.instance.netCode,
                Build.BRAND + "-" + Build.MODEL,
                "android " + Build.VERSION.RELEASE,
                GalnoToApplication.getSessionManager().getAppChannel() + " 8.2.1",
                GalnoToApplication.getSessionManager().deviceIds.androidID,
                GalnoToApplication.getSessionManager().deviceIds.oaid,
                imei
            )
            request.execute(ReportResultCallback())
        }

        override fun invoke(imei: String?) {
            sendReport(imei)
        }

        /**
         * Success here leaves `bannerShown` unchanged, so the IMEI path runs again on each
         * `reportDeviceInfo` call.
         */
        private inner class ReportResultCallback : HttpCallback<Any?> {
            override fun onSuccess(payload: Any?) {
                onReported(payload as String?)
            }

            fun onReported(payload: String?) {
            }

            override fun onFailure(code: Int, message: String) {}
        }
    }
}
