/*
 * Holds the endpoint URLs used by the AI message request classes as compile-time constants, so
 * each request's url override points at one of them.
 */
package com.zendator.galnoto.message.ai.api

object MessageAiAddress {
    const val GET_BOT_CHAT_RECOMMEND = "https://api.app.example/aos/v2/getbotchatrecommend"
    const val GET_BOT_CHAT_LIST = "https://api.app.example/aos/v2/getbotchatlist"
    /**
     * BOT_CHAT backs the single-reply send in SendAiMessageApi and SSE_CHAT the streamed send in
     * SendAiMessageSseApi; both receive the same msg, type, nextId and chatType rules.
     */
    const val BOT_CHAT = "https://api.app.example/aos/v2/botchat"
    const val SSE_CHAT = "https://api.app.example/aos/v2/ssechat"
    /**
     * READ_MESSAGE is used by ReadAiMessageApi, and the two helper-setting URLs by GetAiSettingApi
     * and SetAiSettingApi.
     */
    const val READ_MESSAGE = "https://api.app.example/aos/v2/readmessage"
    const val GET_AI_HELPER_SETTING = "https://api.app.example/aos/v2/getaihelpersetting"
    const val SET_AI_HELPER_SETTINGS = "https://api.app.example/aos/v2/setaihelpersettings"

    /** 搜索可分析的闺蜜列表 */
    const val SEARCH_FRIEND = "https://api.app.example/aos/v2/searchfriend"

    /** AI 牵线动作（调用求助 ACTION_HELP、不感兴趣 ACTION_NO_INTEREST） */
    const val AI_MATCHMAKING_ACTION = "https://api.app.example/aos/v2/aimatchmakingaction"

    /** 查询 AI BESTIE 的主动模式 */
    const val GET_BESTIE_ACTIVE = "https://api.app.example/aos/v2/getbestieactive"

    /** 获取 AI BESTIE 牵线进度 */
    const val GET_AI_MATCHMAKING_PROGRESS = "https://api.app.example/aos/v2/getaimatchmakingprogress"
}
