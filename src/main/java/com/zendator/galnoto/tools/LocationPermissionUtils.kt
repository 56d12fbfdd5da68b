/*
 * Checks and requests location permission through PermissionManager, branching on whether the
 * device runs API level S or later. The checks count a permission as held only when
 * checkPermission returns 0. On S and later, request asks for both fine and coarse location and
 * wraps the caller's listener, so a denial is checked again with hasPermission before it is
 * reported. Below S, and in requestOnlyFine, only fine location is asked for and the caller's
 * listener is passed straight through. The request methods do nothing when the activity is null.
 */
package com.zendator.galnoto.tools

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import com.zendator.library.permission.PermissionManager
import com.zendator.galnoto.base.mvp.BaseActivityWrapper

object LocationPermissionUtils {

    //判断是否有精确定位权限
    fun hasFinePermission(context: Context): Boolean {
        return PermissionManager.getInstance().checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == 0
    }

    //判断是否有定位权限 Android12则判断 精确位置和大概位置是否有权限
    fun hasPermission(context: Context?): Boolean {
        // A null context returns true rather than false.
        context?: return true
        // On S and later either fine or coarse location is enough; below S only fine location
        // counts.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (PermissionManager.getInstance().checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == 0
                || PermissionManager.getInstance().checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == 0)
        } else {
            PermissionManager.getInstance().checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == 0
        }
    }


    //权限申请拒绝后不再提示
    fun prohibitAfterRequestDenied(activity: Activity): Boolean {
        // Returns the negation of requestAgainPermission, checked on coarse location from S on and
        // on fine location below S.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            !PermissionManager.getInstance().requestAgainPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
        } else {
            !PermissionManager.getInstance().requestAgainPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    //权限申请拒绝后精确权限不再提示
    fun prohibitOnlyFineAfterRequestDenied(activity: Activity): Boolean {
        // Same negation, but always checked on fine location whatever the API level.
        return !PermissionManager.getInstance().requestAgainPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    //Android12及以上手动申请精确和大概
    fun request(activity: BaseActivityWrapper<*>?, requestCode: Int, onPermissionListener: PermissionManager.OnPermissionListener)  {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The title and explanation strings go with the request, and both permissions are
            // asked for in one array.
            activity?.requestPermissionWithNotification(
                "位置权限使用说明",
                "为方便您使用同城推荐，位置信息展示，飞行匹配，发送位置消息等功能，需要获取您的地理位置权限",
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                requestCode,
                object : PermissionManager.OnPermissionListener {
                    override fun onGranted(permissions: Array<String>, requestCode: Int) {
                        onPermissionListener.onGranted(permissions, requestCode)
                    }

                    // Because hasPermission accepts coarse location alone on S and later, a result
                    // where only coarse location was granted is forwarded to onGranted instead of
                    // onDenied, with the same permissions array and request code.
                    override fun onDenied(permissions: Array<String>, requestCode: Int, hand: Boolean) {
                        // 再次判断权限
                        if (hasPermission(activity)) {
                            onPermissionListener.onGranted(permissions, requestCode)
                        } else {
                            onPermissionListener.onDenied(permissions, requestCode, hand)
                        }
                    }
                })
        } else {
            //Android12以下自动申请精确
            activity?.requestPermissionWithNotification(
                "位置权限使用说明",
                "为方便您使用同城推荐，位置信息展示，飞行匹配，发送位置消息等功能，需要获取您的地理位置权限",
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                requestCode,
                onPermissionListener)
        }

    }

    //手动申请 精确 定位
    fun requestOnlyFine(activity: BaseActivityWrapper<*>?, requestCode: Int, onPermissionListener: PermissionManager.OnPermissionListener) {
        // Asks only for fine location on every API level and passes the caller's listener through
        // without a second check.
        activity?.requestPermissionWithNotification(
            "位置权限使用说明",
            "为方便您使用同城推荐，位置信息展示，飞行匹配，发送位置消息等功能，需要获取您的地理位置权限",
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            requestCode,
            onPermissionListener)
    }

}
