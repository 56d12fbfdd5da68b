package com.zendator.galnoto.base.mvi

import com.zendator.galnoto.base.permission.PermissionFlow
import com.zendator.galnoto.base.permission.PermissionResult

/**
 * Implemented by BaseMviFragment and exposed to composables through LocalMviHost.
 * UI host callbacks emitted by Views: 结束界面, 刷新界面, and the permissions and dialogs a flow needs.
 */
interface MviHost {
    /** 结束界面 */
    fun onFinish()

    /** 刷新界面 */
    fun refresh()

    /**
     * 关闭顶部的弹出提示框. Only sets the result; onFinish must be called separately to close.
     */
    fun dismissDialog()

    /**
     * 挂起式权限申请。调用后协程暂停，用户响应后自动恢复并返回结果。
     * Composable 侧：`rememberCoroutineScope().launch { requestPermission(...) }`
     * ViewModel 侧：`viewModelScope.launch { requestPermission(...) }`
     */
    suspend fun requestPermission(permissionFlow: PermissionFlow): PermissionResult

    // The other names that callers use for the same jobs.
    fun finishHost() = onFinish()

    fun setHostResultOk() = dismissDialog()

    fun openAppSettings() = refresh()
}
