/*
 * Lists the actions the match page can dispatch: data classes carry text or launch inputs, while
 * the data objects are bare signals with no payload.
 */
package com.zendator.galnoto.ixlavo.match.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

interface IxlaVoMatchIntent : MviIntent {
    /** 编辑草稿变化。 */
    data class EditorDraftChanged(val text: String) : IxlaVoMatchIntent, NotProguard

    /** 初始化配对页数据。 */
    data class Initialize(
        val launchData: IxlaVoMatchLaunchData,
        val helloWords: List<String>,
    ) : IxlaVoMatchIntent, NotProguard

    /** 打招呼输入变化。 */
    data class MessageChanged(val text: String) : IxlaVoMatchIntent, NotProguard

    /**
     * Each data object is a singleton, so two dispatches of the same intent compare equal and
     * carry nothing to tell them apart.
     */
    data object ChangeHelloIntent : IxlaVoMatchIntent

    data object ConfirmSendIntent : IxlaVoMatchIntent

    data object DismissOverlayIntent : IxlaVoMatchIntent

    data object FinishHostIntent : IxlaVoMatchIntent

    data object OpenMessageEditorIntent : IxlaVoMatchIntent

    data object SendEditorMessageIntent : IxlaVoMatchIntent
}
