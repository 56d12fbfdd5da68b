package com.zendator.galnoto.zalnoren.share.model

import com.zendator.shared.data.proguard.NotProguard
import app.view3.countGraphemes

/**
 * 爱情故事分享页 UI 状态 (MVI 单一 State). [characterCount]/[canSubmit] 为派生值.
 */
data class ZalnoRenShareUiState(
    val target: ZalnoRenTarget? = null,
    val content: String = "",
    val photos: List<ZalnoRenPhoto> = emptyList(),
    val isSuccess: Boolean = false,
    val isSubmitting: Boolean = false,
    /** 当前顶层临时界面; null = 无. */
    val overlay: ZalnoRenShareOverlay? = null,
) : NotProguard {

    /** 可提交: 内容非空白, 字数 1..600, 照片 1..9 张, 且不在提交中. */
    val canSubmit: Boolean
        get() = content.isNotBlank() &&
                characterCount in 1..600 &&
                photos.size in 1..9 &&
                !isSubmitting

    /** 当前 content 的字符计数. */
    val characterCount: Int get() = content.countGraphemes()

    /** 是否有用户编辑痕迹: content 非空或已选图. */
    val hasEditedContent: Boolean get() = content.isNotEmpty() || photos.isNotEmpty()
}
