package com.zendator.galnoto.base.permission

/**
 * Permission state that PermissionStrategy checks read; DefaultPermissionProbe backs it with an
 * Activity.
 */
interface PermissionProbe {
    /** 权限是否已授予 */
    fun isGranted(permission: String): Boolean

    /**
     * 是否已被"永久拒绝"。
     *
     * 实现：未授予 && !shouldShowRequestPermissionRationale。
     */
    fun isPermanentlyDenied(permission: String): Boolean

    /** 当前 API 等级 */
    val sdkInt: Int
}
