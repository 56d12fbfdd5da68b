package com.zendator.galnoto.base.permission

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * 默认 null → 不展示占位条。
 */
val LocalPermissionGateway: ProvidableCompositionLocal<PermissionGateway?> =
    staticCompositionLocalOf<PermissionGateway?> { null }
