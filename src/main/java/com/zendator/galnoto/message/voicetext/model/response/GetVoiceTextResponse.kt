/*
 * Carries a speech-to-text result whose state is compared with the companion constants. Both
 * fields default to null when absent.
 */
package com.zendator.galnoto.message.voicetext.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * 获取语音文字结果
 */
data class GetVoiceTextResponse(
    /**
     * 状态
     */
    val state: Int? = null,
    /**
     * 文字
     */
    val text: String? = null
) : NotProguard {
    /**
     * The states run from 0 to 3, and a null state matches none of them.
     */
    companion object {
        /**
         * 语音转文字状态-0-识别中
         */
        const val STATE_RECOGNIZING = 0


        /**
         * 语音转文字状态-1-有文字
         */
        const val STATE_SUCCESS = 1


        /**
         * 语音转文字状态-2-无文字
         */
        const val STATE_NO_TEXT = 2


        /**
         * 语音转文字状态-3-识别失败
         */
        const val STATE_FAILED = 3
    }
}
