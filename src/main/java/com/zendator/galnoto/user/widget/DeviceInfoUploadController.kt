/*
 * Posts a device-information report to the server, skipping it once a flag in the app run cache is
 * set. When the marketing OAID is present, it posts at once without an IMEI. Otherwise it acts
 * only if deviceInfoState is 3: it reads the IMEI, asking for phone-state permission first when
 * needed, and posts through the shared lambda. Only a successful post on the OAID path sets the
 * cache flag that stops later calls.
 */
package com.zendator.galnoto.user.widget

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build

import androidx.activity.ComponentActivity

import com.zendator.library.permission.PermissionManager
import com.zendator.library.tools.DeviceUtils
import com.zendator.library.uniqueidentifier.UniqueIdentifierManager
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.user.DeviceInfoApi

class DeviceInfoUploadController(private val httpTag: String) {

    /**
     * Nothing in this class changes this value, so callers must set it to 3 for the IMEI path to
     * run; any other value makes a call without an OAID do nothing.
     */
    var deviceInfoState = -1

    fun deviceInfoUpload(activity: ComponentActivity) {
        val ca = GalnoToApplication.getAppRunCache()
        // A missing cache or an earlier successful upload ends the call with no request.
        if (ca == null || ca.uploadDeviceInfo) return

        // Builds and posts the same request as the OAID branch but with the given IMEI, which may
        // be null; its callbacks ignore the result.
        val o: (String?) -> Unit = { imei ->
            DeviceInfoApi(
                    httpTag,
                    UniqueIdentifierManager.getInstance().getIdentifier(), UniqueIdentifierManager.getInstance().getNetCode(),
                    Build.BRAND + "-" + Build.MODEL, "android " + Build.VERSION.RELEASE,
                    GalnoToApplication.getGalnoToData().channelId + " 8.1.0",
                    GalnoToApplication.getGalnoToData().marketingInfo.androidID, GalnoToApplication.getGalnoToData().marketingInfo.oaid, imei
            ).requestPostJson(object : HttpListener<String> {
                override fun requestSuccess(t: String?) {
                }

                override fun requestFailed(code: Int, msg: String) {
                }
            })
        }
        if (!GalnoToApplication.getGalnoToData().marketingInfo.oaid.isNullOrEmpty()) {
            DeviceInfoApi(
                    httpTag,
                    UniqueIdentifierManager.getInstance().getIdentifier(), UniqueIdentifierManager.getInstance().getNetCode(),
                    Build.BRAND + "-" + Build.MODEL, "android " + Build.VERSION.RELEASE,
                    GalnoToApplication.getGalnoToData().channelId + " 8.1.0",
                    GalnoToApplication.getGalnoToData().marketingInfo.androidID, GalnoToApplication.getGalnoToData().marketingInfo.oaid, null
            ).requestPostJson(object : HttpListener<String> {
                override fun requestSuccess(t: String?) {
                    GalnoToApplication.getAppRunCache().uploadDeviceInfo = true
                }

                override fun requestFailed(code: Int, msg: String) {
                }
            })
        } else if (deviceInfoState == 3) {
            if (PermissionManager.getInstance().checkPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                o(DeviceUtils.getIMEI(activity))
            } else {
                // Request code 107 tags this permission prompt; if permission is denied, the
                // report still goes out with a null IMEI.
                PermissionManager.getInstance().requestPermissions(activity, arrayOf(Manifest.permission.READ_PHONE_STATE), 107, object : PermissionManager.OnPermissionListener {
                    override fun onDenied(permissions: Array<String>, requestCode: Int, showTip: Boolean) {
                        o(null)
                    }

                    override fun onGranted(permissions: Array<String>, requestCode: Int) {
                        o(DeviceUtils.getIMEI(activity))
                    }
                })
            }
        }
    }
}
