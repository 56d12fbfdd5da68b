package com.zendator.galnoto.user.edit.activity

import androidx.compose.runtime.Composable
import com.zendator.galnoto.bottomview.EditInfoNicknameBottomViewScreen

class NicknameEditSection(private val nickname: String, private val activity: EditInfoActivity260) {

    @Composable
    fun RenderContent() {
        EditInfoNicknameBottomViewScreen(
            initialNickname = nickname,
            onClose = { refreshEditor(activity) },
            onConfirm = { trimmed -> saveNickname(activity, nickname, trimmed) },
        )
    }

    private fun refreshEditor(activity: EditInfoActivity260) {
        activity.dismissBottomView()
    }

    /**
     * `value` arrives from the editor as `trimmed`.
     */
    private fun saveNickname(
        activity: EditInfoActivity260,
        nickname: String?,
        value: String
    ) {
        when {
            // Empty input shows a toast and keeps the sheet open. An unchanged name closes it
            // without calling the presenter.
            value.isEmpty() -> activity.showToast("输入不能为空")
            value == nickname -> activity.dismissBottomView()
            else -> {
                activity.presenter?.setName(value)
                activity.dismissBottomView()
            }
        }
    }
}
