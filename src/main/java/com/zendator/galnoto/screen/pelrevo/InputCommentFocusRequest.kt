package com.zendator.galnoto.screen.pelrevo

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

/**
 * 请求输入评论的键盘和焦点
 *
 * 先判断输入框是否显示，未显示则直接返回
 * 显示时清空输入内容，再触发焦点请求，并打开键盘
 *
 * @param focusRequester 焦点请求对象
 * @param keyboardController 键盘控制器
 * @param showInput 控制输入框显示状态的可变状态
 * @param inputText 输入框中的文本内容
 */
internal suspend fun requestInputCommentFocus(
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    showInput: MutableState<Boolean>,
    inputText: MutableState<String>
) {
    if (showInput.value.not()) return
    inputText.value = ""

    // Waits 50 ms after clearing so the input shown through showInput can be composed before focus
    // and the keyboard are requested.
    delay(50)
    //触发焦点
    focusRequester.requestFocus()
    //触发键盘
    keyboardController?.show()
}
