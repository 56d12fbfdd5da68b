package com.zendator.galnoto.pay.track

/**
 * VIP 购买页面触发来源常量。
 *
 * 触发页 / 触发功能 / 标签页字符串定义集中在此处，
 * 用于构造 [com.zendator.framework.data.pay.VipPurchaseSource]。
 */
object VipPurchaseSourceConst {

    // ─────────────────────────────────────────────────────────
    // 触发页面（triggerPage）
    // ─────────────────────────────────────────────────────────

    /** 精选页 */
    const val PAGE_EXPLORE = "精选页"

    /** 精选页单次购买页 */
    const val PAGE_EXPLORE_SINGLE_PURCHASE = "单次精选购买页"

    /** 首页推荐页 */
    const val PAGE_RECOMMEND = "推荐页"

    /** 推荐空白页 */
    const val PAGE_RECOMMEND_EMPTY = "推荐空白页"

    /** 心动足迹页面 */
    const val PAGE_HEART_FOOTPRINT = "心动足迹页面"

    /** 无感的人页面 */
    const val PAGE_PASS_TODAY = "无感的人页面"

    /** 购买超喜欢弹窗 */
    const val PAGE_SUPER_LIKE_PURCHASE = "购买超喜欢弹窗"

    /** 超喜欢留言弹窗 */
    const val PAGE_SUPER_COMMENT = "追加超喜欢留言弹窗"

    /** 飞行页面 */
    const val PAGE_FLASH = "飞行页面"

    /** 飞行记录页面 */
    const val PAGE_FLASH_RECORD = "飞行记录页"

    /** 喜欢你的人列表 */
    const val PAGE_LIKED_ME_LIST = "喜欢你的人列表"

    /** 出题页面 */
    const val PAGE_QUEST_EDIT = "出题页面"

    /** 已出题页面 */
    const val PAGE_QUESTED = "已出题页面"

    /** 待出题详情页 */
    const val PAGE_WAIT_QUEST_DETAIL = "待出题详情页"

    /** 待答题详情页 */
    const val PAGE_WAIT_ANSWER_DETAIL = "待答题详情页"

    /** 待审阅详情页 */
    const val PAGE_WAIT_REVIEW_DETAIL = "待审阅详情页"


    /** 回答问题页面 */
    const val PAGE_QUEST_ANSWER = "回答问题页"

    /** 待开启页面 */
    const val PAGE_WAIT_OPEN = "待开启页面"

    /** 待提问页面 */
    const val PAGE_WAIT_QUEST = "待提问页面"

    /** 我的页面 */
    const val PAGE_MINE = "我的页面"

    /** 推荐偏好页面 */
    const val PAGE_MATCH_SETTING = "推荐偏好页"

    /** 消息列表页面 */
    const val PAGE_MESSAGE_LIST = "消息列表页"

    /** 搜索好友列表页面 */
    const val PAGE_SEARCH_SESSION = "搜索好友列表页"

    /** 朋友圈页面 */
    const val PAGE_MOMENTS = "朋友圈页"

    /** 聊天会话页面 */
    const val PAGE_CHAT = "聊天会话页"

    /** 动态详情页 */
    const val PAGE_POST_DETAIL = "动态详情页"

    /** 好友资料页面 */
    const val PAGE_FRIEND_PROFILE = "好友资料页"

    /** 非好友资料页 */
    const val PAGE_STRANGER_PROFILE = "非好友资料页"

    /** VIP 权益页 */
    const val PAGE_VIP_PRIVILEGES = "VIP 权益页"

    /** 黑金VIP权益页 */
    const val PAGE_BLACK_VIP_PRIVILEGES = "黑金VIP权益页"

    /** VIP特惠落地页 */
    const val PAGE_VIP_DISCOUNT = "VIP特惠落地页"

    /** 位置设置页 */
    const val PAGE_RESIDENCE_SETTING = "位置设置页"

    /** 账号与安全页 */
    const val PAGE_ACCOUNT_SAFE = "账号与安全页"

    /** 完善资料页 */
    const val PAGE_COMPLETE_PROFILE = "完善资料页"

    /** 黑金装扮页面 */
    const val PAGE_BLACK_STICKER = "黑金装扮页面"

    /** vip续费引导弹窗 */
    const val PAGE_VIP_RENEW_GUIDE = "vip续费引导弹窗"

    /** 黑金vip续费引导弹窗 */
    const val PAGE_BLACK_VIP_RENEW_GUIDE = "黑金vip续费引导弹窗"

    // ─────────────────────────────────────────────────────────
    // 触发功能（triggerFeature）
    // ─────────────────────────────────────────────────────────

    /** 查看最佳精选 */
    const val FEATURE_EXPLORE = "查看最佳精选"

    /** 更多飞行特权 */
    const val FEATURE_FLY = "更多飞行特权"

    /** 每天免费超喜欢 */
    const val FEATURE_SUPER_LIKE = "每天1次免费超喜欢"

    /** 匹配前发送消息 */
    const val FEATURE_SUPER_MESSAGE = "匹配前发送消息"

    /** 查看喜欢你的人 */
    const val FEATURE_LIKED_ME = "查看喜欢你的人"

    /** 重启过期匹配 */
    const val FEATURE_REMIND = "重启过期匹配"

    /**
     * 挽回心动匹配（心动足迹 / 无感的人 / 飞行足迹 / 点错反悔）
     */
    const val FEATURE_REVOKE_PASS = "挽回心动匹配（心动足迹/无感的人/飞行足迹/点错反悔）"

    /** 顶级筛选特权 */
    const val FEATURE_TOP_FILTER = "顶级筛选特权"

    /** 高级筛选 */
    const val FEATURE_FILTER = "高级筛选"

    /** 超级曝光 */
    const val FEATURE_EXPOSURE = "1.5倍超级曝光"

    /** 任意更改定位 */
    const val FEATURE_FAKE_LOCATION = "任意更改定位"

    /** 定制隐私模式 */
    const val FEATURE_PRIVACY = "定制隐私模式"

    /** 恢复取消的匹配 */
    const val FEATURE_RENEW_ACTIVE = "恢复你取消的匹配"

    /** 黑金个性装扮 */
    const val FEATURE_BLACK_STICKER = "黑金个性装扮"

    /** 黑金曝光率提升 */
    const val FEATURE_BLACK_EXPOSURE = "曝光率提升300%"

    /** 查看好友活跃状态 */
    const val FEATURE_FRIEND_ACTIVE = "查看好友活跃状态"

    // ─────────────────────────────────────────────────────────
    // 触发标签页（triggerTab）
    // ─────────────────────────────────────────────────────────

    /** 推荐 */
    const val TAB_RECOMMEND = "推荐"

    /** 发现 */
    const val TAB_DISCOVER = "发现"

    /** 消息 */
    const val TAB_MESSAGE = "消息"

    /** 我的 */
    const val TAB_MINE = "我的"
}
