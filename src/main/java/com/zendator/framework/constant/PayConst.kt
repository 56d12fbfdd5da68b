/*
 * Holds the labels and indexes used around VIP purchases. Each FROM_ string is a human-readable
 * label naming the page and control that led to a purchase prompt, so editing its text changes the
 * label itself. The VIP_INDEX_ values number privilege placements contiguously from 0 to 8.
 * VIP_INDEX_DEFAULT is -1, the no-privilege value; it lies outside that range, so it cannot
 * collide with a real index.
 */
package com.zendator.framework.constant

object PayConst {
    /**
     * Fallback label for when no entry path was obtained.
     */
    const val FROM_NONE = "没获取到验证路径"
    const val FROM_RENEW_ACTIVE_MESSAGE = "消息页 - 取消的配对分组-恢复配对页面"
    const val FROM_RENEW_ACTIVE_SESSION = "消息页 - 取消的配对分组-列表恢复配对按钮"
    const val FROM_RECENTLY_VISIT = "点击黑金 vip 页面「最近访客」开关"
    const val FROM_PRIVILEGE_TOP = "黑金特权页-点击顶部解锁按钮"
    const val FROM_PRIVILEGE_BOTTOM = "黑金特权页-点击底部解锁按钮"
    const val FROM_PRIVILEGE_STICKER = "黑金特权页-设置黑金专属标识"
    const val FROM_PRIVILEGE_LIKED_ME = "黑金特权页-点击查看喜欢你的人开关"
    const val FROM_PRIVILEGE_OTHER = "黑金特权页- 点击常规vip特权开关"
    const val FROM_PRIVILEGE_FIRST_TALK = "黑金特权页-点击抢先表白开关"
    const val FROM_PRIVILEGE_FIRST_SHOWED = "黑金特权页- 点击极致曝光开关"
    const val FROM_PRIVILEGE_EDUCATION = "黑金特权页- 顶级特权  - 设置学校偏好"
    const val FROM_PRIVILEGE_FACE = "黑金特权页 - 顶级特权 - 设置看真人认证用户"
    const val FROM_PRIVILEGE_WELCOME = "黑金特权页- 顶级特权 - 设置看最受欢迎用户"
    const val FROM_PRIVILEGE_FRIEND = "黑金特权页 - 顶级特权 - 设置看交朋友/拓展人脉用户"
    const val FROM_PRIVILEGE_LOVE = "黑金特权页 - 顶级特权 - 设置看想脱单用户"
    /**
     * Three separate labels on the liked-me page distinguish the bottom button, a tap on a profile
     * card and scrolling to the bottom.
     */
    const val FROM_LIKED_ME_BOTTOM = "看喜页 - 点击底部查看谁喜欢了我按钮"
    const val FROM_LIKED_ME_USER = "看喜页 - 点击资料卡"
    const val FROM_LIKED_ME_SCROLL_BOTTOM = "看喜页 - 滑倒底部"
    const val FROM_PREVIEW_ACTION = "已匹配好友的资料页 - 查看活跃状态"
    const val FROM_PASS_TODAY_RECOMMEND_EMPTY = "推荐空白页进入无感的人点击banner的去解锁"
    const val FROM_PASS_TODAY_MINE = "我的tab进入无感的人点击banner的去解锁"
    const val FROM_NEW_LIKED_ME_WINDOW = "由新喜欢提醒弹窗触发的黑金购买弹窗"
    const val FROM_SUPER_COMMENT = "追加超喜欢留言弹窗"

    /**
     * The five top-privilege preferences appear in three parallel label sets, for the privilege
     * page, the settings page and the recommend page. Each set uses its own strings so the entry
     * page stays distinguishable, and adding a preference means adding a label to each set.
     */
    const val FROM_SETTING_EDUCATION = "设置页 - 匹配偏好页 - 顶级特权  - 设置学校偏好"
    const val FROM_SETTING_FACE = "设置页 - 匹配偏好页 - 顶级特权 - 设置看真人认证用户"
    const val FROM_SETTING_WELCOME = "设置页 - 匹配偏好页 - 顶级特权 - 设置看最受欢迎用户"
    const val FROM_SETTING_FRIEND = "设置页 - 匹配偏好页 - 顶级特权 - 设置看交朋友/拓展人脉用户"
    const val FROM_SETTING_LOVE = "设置页 - 匹配偏好页 - 顶级特权 - 设置看想脱单用户"
    const val FROM_MATCH_SETTING_EDUCATION = "推荐页 - 匹配偏好页 - 顶级特权  - 设置学校偏好"
    const val FROM_MATCH_SETTING_FACE = "推荐页 - 匹配偏好页 - 顶级特权 - 设置看真人认证用户"
    const val FROM_MATCH_SETTING_WELCOME = "推荐页 - 匹配偏好页 - 顶级特权 - 设置看最受欢迎用户"
    const val FROM_MATCH_SETTING_FRIEND = "推荐页 - 匹配偏好页 - 顶级特权 - 设置看交朋友/拓展人脉用户"
    const val FROM_MATCH_SETTING_LOVE = "推荐页 - 匹配偏好页 - 顶级特权 - 设置看想脱单用户"
    const val FROM_PRIVILEGE_ACTION = "黑金特权页- 点击查看活跃时间开关"
    const val FROM_BLACK_STICKER = "编辑资料页 - 设置黑金专属标识"
    const val FROM_MARRY = "婚恋精选"

    /**
     * vip 限时折扣的placement key.
     * VIP 页面VIP 按钮 Placement.
     */
    const val VIP_INDEX_SUPER = 0

    /**
     * 曝光隐藏特权.
     * 隐身按钮 Placement.
     */
    const val VIP_INDEX_EXPOSE = 1

    /**
     * 顶级特权(新增).
     * 隐私设置&隐身按钮 Placement Button.
     */
    const val VIP_INDEX_PRIVACY = 2

    /**
     * 探索时刻
     */
    const val VIP_INDEX_EXPLORE = 3

    /**
     * 撤回铂金.
     * 撤回铂金按钮 Placement.
     */
    const val VIP_INDEX_REVOKE_PASS = 4

    /**
     * 过滤群发消息.
     * 过滤群发 Placement.
     */
    const val VIP_INDEX_FILTER = 5

    /**
     * 提醒匹配.
     * 提醒匹配 Placement.
     */
    const val VIP_INDEX_REMIND = 6

    /**
     * 隐身飞行.
     * 隐身飞行 Placement.
     */
    const val VIP_INDEX_FLY = 7

    /**
     * 模拟定位.
     * 模拟定位 Placement.
     */
    const val VIP_INDEX_FAKE_LOCATION = 8

    /**
     * 无特权的index.
     */
    const val VIP_INDEX_DEFAULT = -1
}
