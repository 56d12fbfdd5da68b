package com.zendator.galnoto.signup.strategy

import com.zendator.galnoto.base.activityresult.ActivityResultOutcome

/**
 * 注册流程选取照片的结果。
 *
 * - [Picked]：用户选中的照片路径列表（可 1 张 / N 张，按 request 限制）。
 * - [Cancelled]：用户取消或未返回照片。
 */
sealed interface SignUpFlowPhotoPickOutcome : ActivityResultOutcome {
    /**
     * The shown requests never build this with an empty list, and the replace request always gives
     * one path.
     */
    data class Picked(val paths: List<String>) : SignUpFlowPhotoPickOutcome
    data object Cancelled : SignUpFlowPhotoPickOutcome
}
