/*
 * Defines shared effects for showing a toast, either from a string resource with optional format
 * arguments or from an already formatted string.
 */
package com.zendator.galnoto.base.mvi

import androidx.annotation.StringRes
import com.zendator.shared.data.proguard.NotProguard

object CommonMviEffect {

    /** 通用 Toast，通过字符串资源 ID + 可选格式参数 */
    data class ShowToast(
        @StringRes val messageResId: Int,
        val formatArgs: List<Any> = emptyList(),
    ) : MviEffect, NotProguard

    /** 直接传入已格式化好的字符串 */
    data class ShowToastMessage(val message: String) : MviEffect, NotProguard
}
