package com.zendator.galnoto.message.voicetext.api

/**
 * 语音消息
 */
object VoiceTextAddress {

    // 1 获取语音消息文本
    const val GET_VOICE_TEXT = "https://app.example/aos/v2/getvoicetext"
}
