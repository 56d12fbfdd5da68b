/*
 * Holds the integer codes the IM layer uses for message type, scope, scene, session direction and
 * status, content type, and attachment, translation and pretreatment status. The codes are plain
 * Int constants rather than enums, so the same value repeats across domains. For example, 0 is a
 * system message type, a peer scope, a chat scene, an outgoing direction, text content and several
 * "none" statuses. Compare a field only against constants from its own domain.
 */
package com.zendator.core.im

object MessageType {
    /** ================= Domain :: Message Type (IM scope) ================== */
    const val MESSAGE_TYPE_NONE = -1
    /**
     * Real conversation kinds run from 0 to 3, and NONE at -1 sits below that range, so it can
     * never collide with a real kind.
     */
    const val MESSAGE_TYPE_SYSTEM = 0
    const val MESSAGE_TYPE_SINGLE = 1
    const val MESSAGE_TYPE_GROUP = 2

    /**
     * 群聊房间
     */
    const val MESSAGE_TYPE_CHAT_ROOM = 3

    /**
     * UNKNOW is -2, distinct from NONE at -1, so an absent type and an unrecognised type stay
     * separate.
     */
    const val MESSAGE_TYPE_UNKNOW = -2

    /** ================= Domain :: Message Scope (IM scope) ================== */
    /**
     * 对端
     * */
    const val MESSAGE_SCOPE_PEER = 0

    /**
     * 群聊
     * */
    const val MESSAGE_SCOPE_TEAM = 1

    /**
     * 多人房间
     * */
    const val MESSAGE_SCOPE_BLIND_BOX = 2

    /**
     * 会话-时效性
     */
    const val MESSAGE_SCENE_CHAT = 0
    /**
     * Scene codes run from 0 to 4. The blind-box scene is 4 while the blind-box scope above is 2,
     * so the two BLIND_BOX constants are not interchangeable.
     */
    const val MESSAGE_SCENE_FLASH = 1
    const val MESSAGE_SCENE_ADVANCE = 2
    const val MESSAGE_SCENE_GROUPING = 3
    const val MESSAGE_SCENE_BLIND_BOX = 4

    /** ================= Domain :: Session Direction (IM scope) ================== */
    const val SESSION_DIRECT_SYSTEM = -1
    /**
     * Direction is 0 for outgoing and 1 for incoming, and system sessions use -1, outside both.
     */
    const val SESSION_DIRECT_OUT = 0
    const val SESSION_DIRECT_IN = 1

    /** ================= Domain :: Session Status (IM scope) ================== */
    const val SESSION_STATUS_NONE = 0
    const val SESSION_STATUS_DRAFT = 1
    /**
     * Statuses are spaced in tens: 0 and 1 come before a send, 10 to 12 cover the send attempt and
     * its two outcomes, and 20 is read.
     */
    const val SESSION_STATUS_SENDING = 10
    const val SESSION_STATUS_SEND_FAILURE = 11
    const val SESSION_STATUS_SEND_SUCCESS = 12
    const val SESSION_STATUS_READ = 20

    /** ================= Domain :: Session Content Type (IM scope) ================== */
    // ============= 1~99 =============
    const val SESSION_CONTENT_TYPE_TEXT = 0

    /**
     * Content types step up by one from text at 0 to LOVE_TEST_QA_UNLOCK at 20. Codes 21 to 25 are
     * declared further down, after the 100-range block.
     */
    const val SESSION_CONTENT_TYPE_IMAGE = 1
    const val SESSION_CONTENT_TYPE_AUDIO = 2
    const val SESSION_CONTENT_TYPE_STICKER = 3
    const val SESSION_CONTENT_TYPE_POST = 4
    const val SESSION_CONTENT_TYPE_HOBBY = 5

    /** 换脸 */
    const val SESSION_CONTENT_TYPE_FACE_DETECT = 6

    // 专用-共鸣-用户信息
    const val SESSION_CONTENT_TYPE_USER_INFO_GOOD_COMMENT = 7

    // 专用-共鸣-用户相册
    const val SESSION_CONTENT_TYPE_USER_IMAGE_GOOD_COMMENT = 8

    // 专用-现场-链接
    const val SESSION_CONTENT_TYPE_TEXT_LINK = 9

    // 故事-标签
    const val SESSION_CONTENT_TYPE_STORY_TAG = 10

    // 私信搭讪
    const val SESSION_CONTENT_TYPE_THE_ONE = 11

    /**
     * 打灵魂测试
     */
    const val SESSION_CONTENT_TYPE_SOUL = 12

    /**
     * 视频
     */
    const val SESSION_CONTENT_TYPE_VIDEO = 13

    /**
     * 回复 （如果发的图片是回复类型，则需要多一个layoutSetting字段）
     */
    const val SESSION_CONTENT_TYPE_REPLY = 14

    /**
     * 问你 (talk_me)
     */
    const val SESSION_CONTENT_TYPE_TALK_ME = 15

    /**
     * 1V1视频邀请
     */
    const val SESSION_CONTENT_TYPE_121_INVITE = 16

    /**
     * 1V1视频邀请行为
     */
    const val SESSION_CONTENT_TYPE_121_ACTION = 17

    /**
     * 位置
     */
    const val SESSION_CONTENT_TYPE_LOCATION = 18

    /**
     * 点赞-地点
     */
    const val SESSION_CONTENT_TYPE_LIKE_PLACE = 19

    const val SESSION_CONTENT_TYPE_LOVE_TEST_QA_UNLOCK = 20

    // ============= 50~99 =============
    const val SESSION_CONTENT_TYPE_TIPS = 50 // 如果不指定成功或失败的话，收到的包是用户提示的包。
    /**
     * The two tip codes sit at 50 and 51, apart from the ordinary content codes 0 to 25.
     */
    const val SESSION_CONTENT_TYPE_REVOKE_TIPS = 51 // 用户撤回消息类型...

    // C端天赐与闪撞 (extras)
    /**
     * 匹配
     */
    const val SESSION_CONTENT_TYPE_MATCH = 100

    /**
     * 破冰自己
     */
    const val SESSION_CONTENT_TYPE_BREAKER_OWN = 101

    /**
     * 破冰对方
     */
    const val SESSION_CONTENT_TYPE_BREAKER_TARGET = 102

    /**
     * 打招呼
     */
    const val SESSION_CONTENT_TYPE_HELLO = 103

    /**
     * 提醒
     */
    const val SESSION_CONTENT_TYPE_REMIND = 104

    /**
     * 获取等级
     */
    const val SESSION_CONTENT_TYPE_LEVEL = 105

    /**
     * 闪撞话题开始发布
     */
    const val SESSION_CONTENT_TYPE_FLASH_TOPIC = 106

    /**
     * 闪撞
     */
    const val SESSION_CONTENT_TYPE_FLASH_MATCH = 107

    /**
     * 闪撞-----------私聊
     */
    const val SESSION_CONTENT_TYPE_FLASH_SHOW = 108

    // R端共鸣
    /**
     * 共鸣匹配
     */
    const val SESSION_CONTENT_TYPE_RESONATE_MATCH = 109

    /**
     * -----------状态 打招呼
     */
    const val SESSION_CONTENT_TYPE_RESONATE_CLAP = 110

    /**
     * QA
     */
    const val SESSION_CONTENT_TYPE_QA = 111

    /**
     * QA tips
     */
    const val SESSION_CONTENT_TYPE_QA_TIP = 112

    /**
     * 群聊-寻人
     */
    const val SESSION_CONTENT_TYPE_GROUP_MATCH = 113

    /**
     * AI总结
     */
    const val SESSION_CONTENT_TYPE_AI_SUMMARY = 114

    /**
     * 闪撞-小游戏
     */
    const val SESSION_CONTENT_TYPE_FLASH_GAME = 115

    /**
     * 盲盒-多人寻人
     */
    const val SESSION_CONTENT_TYPE_BLIND_BOX_MATCH = 116

    /**
     * 组队-多人寻人
     */
    const val SESSION_CONTENT_TYPE_TEAM_MATCH = 117

    /**
     * 破冰QA-用户问
     */
    const val SESSION_CONTENT_TYPE_QA_QUESTION = 118

    /**
     * 破冰QA-付费解锁回答后，回复用户
     */
    const val SESSION_CONTENT_TYPE_QA_ANSWER = 119

    /**
     * ai寻人打招呼
     */
    const val SESSION_CONTENT_TYPE_AI_MATCHMAKING_GREETING = 120

    /**
     * 结识意图
     */
    const val SESSION_CONTENT_TYPE_MEET_INTENTION = 121
    //============= 1000~1010 =============

    /**
     * ai超模闺蜜微信卡片
     */
    const val SESSION_CONTENT_TYPE_USER_INFO_CARD = 23
    /**
     * Service tips and unknown content sit at 1000 and 1001, above every other content code, so
     * they cannot clash with the 0–25, 50–51 or 100–121 ranges.
     */
    const val SESSION_CONTENT_TYPE_SERVICE_TIPS = 1000
    const val SESSION_CONTENT_TYPE_UNKNOW = 1001

    /**
     * 的一评论
     */
    const val SESSION_CONTENT_TYPE_GROUP_COMMENT = 21
    /**
     * GROUP_COMMENT (21), STATUS_COMMENT (22), USER_INFO_CARD (23), SWITCH_ANSWER (24) and
     * AI_MATCHMAKING_CARD (25) together fill 21 to 25 with no gap or repeat.
     */
    const val SESSION_CONTENT_TYPE_STATUS_COMMENT = 22

    /**
     * ai寻人解锁卡片消息
     */
    const val SESSION_CONTENT_TYPE_AI_MATCHMAKING_CARD = 25

    /**
     *  情有可原切换回答
     */
    const val SESSION_CONTENT_TYPE_SWITCH_ANSWER = 24

    /** ================= Domain :: Attachment Resource Status (IM scope) ================== */
    const val ATTACH_STATUS_DEF = 0
    /**
     * Attachment transfer states: 0 is the default before any transfer, 1 is in progress and 2 is
     * done. Failure at 3 and timeout at 4 are separate end states.
     */
    const val ATTACH_STATUS_TRANSFERRING = 1
    const val ATTACH_STATUS_TRANSFERRED = 2
    const val ATTACH_STATUS_FAIL = 3

    /** 发送超时*/
    const val ATTACH_STATUS_TIMEOUT = 4

    /** ================= Domain :: Message Translate Status (IM scope) ================== */
    const val MESSAGE_TRANSLATE_NONE = 0
    /**
     * Translation status follows the same pattern as the pretreatment codes below, running from
     * none at 0 through in progress and done to failed at 3.
     */
    const val MESSAGE_TRANSLATE_DOING = 1
    const val MESSAGE_TRANSLATE_DONE = 2
    const val MESSAGE_TRANSLATE_FAIL = 3

    /** ================= Domain :: Attachment Pretreatment Status (IM scope) ================== */
    const val ATTACH_PRETREATMENT_STATUS_NONE = 0
    /**
     * Because NONE is 0, any pretreatment status left at zero is read as untouched.
     */
    const val ATTACH_PRETREATMENT_STATUS_DOING = 1
    const val ATTACH_PRETREATMENT_STATUS_SUCCESS = 2
    const val ATTACH_PRETREATMENT_STATUS_FAILURE = 3
}
