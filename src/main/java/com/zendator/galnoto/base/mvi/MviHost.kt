package com.zendator.galnoto.base.mvi

import com.zendator.galnoto.base.permission.PermissionResult
import com.zendator.galnoto.base.permission.PermissionStrategy

/**
 * Implemented by BaseMviFragment and exposed to composables through LocalMviHost.
 */
interface MviHost {
    fun finishHost()
    /**
     * Only sets the result; finishHost must be called separately to close.
     */
    fun setHostResultOk()

    /**
     * 挂起式权限申请。调用后协程暂停，用户响应后自动恢复并返回结果。
     * Composable 侧：`rememberCoroutineScope().launch { requestPermission(...) }`
     * ViewModel 侧：`viewModelScope.launch { requestPermission(...) }`
     */
    suspend fun requestPermission(strategy: PermissionStrategy): PermissionResult

    fun openAppSettings()
}
