/*
 * Checks and requests location permission, with a split at API 31 (S). On S and later, either fine
 * or coarse location counts as granted, and both are requested together. On those versions the
 * caller's listener is wrapped so that a denial is still reported as granted when coarse access
 * was given. Below S, only fine location is checked and requested. All checks go through
 * PermissionManager, and requests go through BaseActivityWrapper.
 */
package com.zendator.galnoto.tools

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import permission.PermissionManager

/**
 * 位置权限辅助类，统一处理不同版本的权限检查和申请
 */
object LocationPermissionHelper {
    @JvmField
    val instance: LocationPermissionHelper = this


    /**
     * 检查是否有位置权限（兼容不同版本）
     */
    fun hasLocationPermission(context: Context?): Boolean {
        // A null context is treated as having the permission.
        if (context == null) return true

        // From Android 12 on, the user can grant approximate location only, so coarse access alone
        // is accepted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+ 精确或粗略位置任一即可
            PermissionManager.getInstance().checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
                    PermissionManager.getInstance().checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Android 11 及以下，只检查精确位置权限
            PermissionManager.getInstance().checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * 请求精确位置权限
     */
    fun requestFineLocationPermission(
        wrapper: BaseActivityWrapper<*>?,
        requestCode: Int,
        onPermissionListener: PermissionManager.PermissionListener
    ) {
        // A null wrapper requests nothing, and the listener is never called.
        wrapper?.requestPermissions(
            "位置权限使用说明",
            "为方便您使用同城推荐，位置信息展示，飞行匹配，发送位置消息等功能，需要获取您的地理位置权限",
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            requestCode,
            onPermissionListener
        )
    }

    /**
     * Unlike hasLocationPermission, there is no version split and no null shortcut; the context is
     * passed straight to PermissionManager.
     */
    fun hasFineLocation(context: Context?): Boolean {
        return PermissionManager.getInstance().checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 请求位置权限（兼容不同版本）
     */
    fun requestLocationPermission(
        wrapper: BaseActivityWrapper<*>?,
        requestCode: Int,
        onPermissionListener: PermissionManager.PermissionListener
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The wrapped callback lets a partial grant, with coarse access only, reach the caller
            // as onGranted.
            wrapper?.requestPermissions(
                "位置权限使用说明",
                "为方便您使用同城推荐，位置信息展示，飞行匹配，发送位置消息等功能，需要获取您的地理位置权限",
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                requestCode,
                LocationPermissionCallback(onPermissionListener, wrapper)
            )
        } else {
            wrapper?.requestPermissions(
                "位置权限使用说明",
                "为方便您使用同城推荐，位置信息展示，飞行匹配，发送位置消息等功能，需要获取您的地理位置权限",
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ),
                requestCode,
                onPermissionListener
            )
        }

    }


    /**
     * 检查是否无需显示权限解释（兼容不同版本）
     */
    fun shouldShowRationale(activity: Activity?): Boolean {
        // Returns the negation of PermissionManager.shouldShowRationale. It checks coarse location
        // on S and later, and fine location below that.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            !PermissionManager.getInstance().shouldShowRationale(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        } else {
            !PermissionManager.getInstance().shouldShowRationale(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }

    /**
     * 检查精确位置权限是否被拒绝
     */
    fun isFineLocationDenied(activity: Activity?): Boolean {
        // Uses the same negation, always for fine location, whatever the API level.
        return !PermissionManager.getInstance().shouldShowRationale(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * 适配Android 12的权限回调
     */
    private class LocationPermissionCallback(
        private val listener: PermissionManager.PermissionListener,
        private val wrapper: BaseActivityWrapper<*>
    ) : PermissionManager.PermissionListener {

        /**
         * Grants are forwarded unchanged.
         */
        override fun onGranted(permissions: Array<String>, requestCode: Int) {
            listener.onGranted(permissions, requestCode)
        }

        override fun onDenied(permissions: Array<String>, requestCode: Int,
                              isAlways: Boolean) {
            // 检查是否至少获得了部分权限
            if (hasLocationPermission(wrapper)) {
                // wrapper is passed where hasLocationPermission expects a Context. For example, if
                // the user picks approximate location, fine access is denied but coarse is
                // granted, so onGranted is called with the same permissions array and isAlways is
                // dropped.
                listener.onGranted(permissions, requestCode)
            } else {
                listener.onDenied(permissions, requestCode, isAlways)
            }
        }
    }
}
