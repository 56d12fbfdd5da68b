/*
 * Sealed set of three singleton branches for the toast after a successful Super action, with None
 * as the no-toast branch.
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

/**
 * Super 类操作成功后的 Toast 分支预览。
 */
sealed class ChatPreviewSuperSuccessToast : NotProguard {
    data object None : ChatPreviewSuperSuccessToast()
    data object IxlaVoGender : ChatPreviewSuperSuccessToast()
    data object PostFlash : ChatPreviewSuperSuccessToast()
}
