/*
 * Wraps a school click as a no-argument callback. Invoking it hides the keyboard, then sends a
 * SchoolSuggestionClick intent for the stored school.
 */
package com.zendator.galnoto.profileflow.ui

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.photos.state.ProfileFlowIntent

/**
 * 学校下拉列表点击处理器：隐藏键盘后发送学校建议点击意图。
 *
 * @param keyboardController 键盘控制器，点击后隐藏键盘
 * @param onIntent ProfileFlowIntent 回调
 * @param school 当前学校名称
 */
internal class ItemClickHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val onIntent: (ProfileFlowIntent) -> Unit,
    private val school: String
) : () -> Unit {
    override fun invoke() {
        // With a null controller, only the intent is sent.
        keyboardController?.hide()
        onIntent(ProfileFlowIntent.SchoolSuggestionClick(school))
    }
}
