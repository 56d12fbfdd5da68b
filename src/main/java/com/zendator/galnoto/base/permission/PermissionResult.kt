package com.zendator.galnoto.base.permission

/** 权限请求的结果 */
sealed interface PermissionResult {
    /** 已授予 */
    data object Granted : PermissionResult

    /** 已取消 */
    data object Cancelled : PermissionResult

    /** 权限被拒 */
    data object Denied : PermissionResult

    /** 权限被永久拒绝 */
    data object PermanentlyDenied : PermissionResult
}
