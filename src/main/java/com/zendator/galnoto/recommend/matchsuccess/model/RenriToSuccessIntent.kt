/*
 * Declares the user actions that the match-success pages send into the MVI layer. These cover
 * draft edits on the answer and hello pages, taps on preset messages, and the one-time
 * initialization that supplies launch data.
 */
package com.zendator.galnoto.recommend.matchsuccess.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

/**
 * The nested classes implement MviIntent rather than this interface, so it serves only as a
 * namespace grouping them.
 */
interface RenriToSuccessIntent {

    /** 回答页：草稿变化。 */
    data class AnswerDraftChanged(val text: String) : MviIntent, NotProguard

    /** 打招呼页：草稿变化。 */
    data class HelloDraftChanged(val text: String) : MviIntent, NotProguard

    /** 打招呼页：点击预设消息。 */
    data class HelloPresetClick(val id: String) : MviIntent, NotProguard

    /** 页面初始化：注入启动数据与预设消息。 */
    data class Initialize(
        val launchData: RenriToSuccessLaunchData,
        val helloPresets: List<String>,
    ) : MviIntent, NotProguard
}
