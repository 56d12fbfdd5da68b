package com.zendator.galnoto.ixlavo.match.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

/**
 * Intents the match page handles: one loads launch data and greeting words, two report text edits.
 */
interface IxlaVoMatchIntent {
    /** 编辑草稿变化。 */
    data class EditorDraftChanged(val text: String) : MviIntent, NotProguard

    /** 初始化配对页数据。 */
    data class Initialize(
        val launchData: IxlaVoMatchLaunchData,
        val helloWords: List<String>,
    ) : MviIntent, NotProguard

    /** 打招呼输入变化。 */
    data class MessageChanged(val text: String) : MviIntent, NotProguard

    data object ChangeHelloIntent : MviIntent

    data object ConfirmSendIntent : MviIntent

    data object DismissOverlayIntent : MviIntent

    data object FinishHostIntent : MviIntent

    data object OpenMessageEditorIntent : MviIntent

    data object SendEditorMessageIntent : MviIntent
}
