package com.zendator.framework.constant

/**
 * Every entry is a const val, so Kotlin inlines the text into each call site at compile time.
 * Modules built against an older value keep that old text until they are recompiled.
 */
object LocalString {

    const val MALE = "男"//男
    const val FEMALE = "女"//女

    const val HE = "他"//他
    const val FRIEND_TEXT = "朋友"//朋友
    const val APPLY_SUCCESS = "修改成功"//修改成功
    const val PRIVACY_POLICY = "隐私政策"//隐私政策
    const val PARTY_AGREEMENT = "她说线下组局功能协议"//她说线下组局功能协议


    const val LOCATION1_UNKNOW = "未知地区"//未知地区


    const val EDIT_INPUT_NAME_HINT = "输入昵称"//输入昵称
    const val EDIT_INPUT_OCCUPATION_HINT_TEST = "输入职业名称"//输入职业名称
    const val EDIT_INPUT_OCCUPATION_HINT = "输入我的职业名称"//输入我的职业名称
    const val EDIT_INPUT_CONTENT_EMPTY_TOAST = "输入不能为空"//输入不能为空


    const val MESSAGE_MORE_UN_STAR = "取消星标好友"//取消星标好友
    const val MESSAGE_MORE_STAR = "设为星标好友"//设为星标好友
    const val MESSAGE_MORE_UN_NOTIFY = "开启消息免打扰"//开启消息免打扰
    const val MESSAGE_MORE_NOTIFY = "关闭消息免打扰"//关闭消息免打扰
    const val MESSAGE_MORE_SHARE = "分享给好友"//分享给好友
    const val MESSAGE_MORE_QA = "查看问答记录"//查看问答记录
    const val MESSAGE_MORE_REPORT_OR_FEEDBACK = "举报或反馈"//举报或反馈
    const val MESSAGE_MORE_NO_MATCH_REPORT = "屏蔽或举报"//屏蔽或举报
    const val MESSAGE_MORE_REPORT = "取消匹配或举报"//取消匹配或举报
    const val MESSAGE_MORE_ONLY_REPORT = "举报"//举报
    /**
     * Entries holding %s are format patterns that take exactly one argument. Calling String.format
     * without one throws MissingFormatArgumentException. Showing the pattern unformatted prints a
     * literal "%s".
     */
    const val MESSAGE_MORE_FACE_INVITE = "邀请%s完成真人认证"//邀请%s完成真人认证
    const val MESSAGE_MORE_FACE = "查看%s的真人认证状态"//查看%s的真人认证状态
    const val MESSAGE_MORE_INFO = "查看%s的资料"//查看%s的资料
    const val MATCH_CANCEL_SUCCESS = "取消匹配成功"//取消匹配成功

    const val CERTIFY_INVITE_SEND = "对方已收到认证邀请"//对方已收到认证邀请
    /**
     * "\n" breaks the text onto two lines. The trailing comment shows a space there only because a
     * comment cannot hold a line break.
     */
    const val MESSAGE_MORE_FLASH_TARGET_QUIT_TITLE_TEST = "%s静悄悄地飞走了\n继续前往下一站吧～"//%s静悄悄地飞走了 继续前往下一站吧～
    const val MESSAGE_MORE_FLASH_TARGET_QUIT_TITLE =
        "%s刚刚离开，继续前往下一站吧～"//%s刚刚离开，继续前往下一站吧～
    const val MESSAGE_MORE_FLASH_TIMEOUT_TITLE_LIKE =
        "聊天时间到了，是否添加对方好友继续聊天呢？"//聊天时间到了，是否添加对方好友继续聊天呢？
    const val MESSAGE_MORE_FLASH_TIMEOUT_TITLE =
        "聊天时间到了，继续前往下一站吧～"//聊天时间到了，继续前往下一站吧～

    const val MESSAGE_MORE_FLASH_MATCH_JUMP_MESSAGE = "前往消息页"//前往消息页
    const val MESSAGE_MORE_FLASH_LIKE_FOR_TIMEOUT = "添加好友"//添加好友

    const val MESSAGE_MORE_FLASH_LIKE = "喜欢%s"//喜欢%s
    const val MESSAGE_MORE_FLASH_LIKE_SUBTITLE = "当你们双向喜欢时，即成为好友"//当你们双向喜欢时，即成为好友

    const val MESSAGE_CONTROL_STAR = "星标成功"//星标成功
    const val MESSAGE_CONTROL_UN_STAR = "取消星标"//取消星标
    const val MESSAGE_CONTROL_NOTIFY = "消息免打扰已关闭"//消息免打扰已关闭
    const val MESSAGE_CONTROL_UN_NOTIFY =
        "消息免打扰已开\n你不会收到TA的新消息提醒"//消息免打扰已开 你不会收到TA的新消息提醒

    const val ACTION_SPECIAL_SUPER_HE = "他超喜欢了你"//他超喜欢了你
    const val ACTION_SPECIAL_SUPER_SHE = "她超喜欢了你"//她超喜欢了你
    const val ACTION_SPECIAL_SUPER_EACHOTHER = "你们互相超喜欢了"//你们互相超喜欢了
    const val ACTION_SPECIAL_YOU_SUPER_SHE = "你超喜欢了她"//你超喜欢了她
    const val ACTION_SPECIAL_YOU_SUPER_HE = "你超喜欢了他"//你超喜欢了他
    const val ACTION_SPECIAL_YOU_HIDE_SUPER_SHE = "你悄悄超喜欢了她"//你悄悄超喜欢了她
    const val ACTION_SPECIAL_YOU_HIDE_SUPER_HE = "你悄悄超喜欢了他"//你悄悄超喜欢了他
    const val ACTION_SPECIAL_FILTER = "高级筛选"//高级筛选


    const val REFUSE_TEXT = "拒绝"//拒绝
    const val ACCEPT_TEXT = "接受"//接受

    const val MESSAGE_FLASH_GAME_LOSE_TARGET_INPUT = "对方正在选择问题..."//对方正在选择问题...
    const val MESSAGE_FLASH_MATCH =
        "你和%s已经成为好友，可以去消息页聊天哦~"//你和%s已经成为好友，可以去消息页聊天哦~
    /**
     * Same text as MESSAGE_FLASH_MATCH. Changing one does not change the other.
     */
    const val MESSAGE_FLASH_MATCH_SEND_MESSAGE =
        "你和%s已经成为好友，可以去消息页聊天哦~"//你和%s已经成为好友，可以去消息页聊天哦~
    const val MESSAGE_FLASH_OWN_LIKE =
        "你已发送好友申请\n对方同意后你们就会永久匹配哦"//你已发送好友申请 对方同意后你们就会永久匹配哦
    const val MESSAGE_FLASH_TARGET_LIKE =
        "对方向你发出了好友申请\n送出喜欢就能成为好友哦～"//对方向你发出了好友申请 送出喜欢就能成为好友哦～
    /**
     * The 40 is fixed text, not a format argument. It stays the same whatever value is passed.
     */
    const val MESSAGE_FLASH_ADD_FRIEND_REMIND =
        "聊天时间只剩40秒，要不要加个好友？\n送出喜欢获得永久匹配！"//聊天时间只剩40秒，要不要加个好友？ 送出喜欢获得永久匹配！
    const val MESSAGE_FLASH_ADD_FRIEND =
        "时间到，可以点击头像查看%s的资料啦！\n送出喜欢就能添加对方为好友哦～"//时间到，可以点击头像查看%s的资料啦！ 送出喜欢就能添加对方为好友哦～
    const val MESSAGE_INVITE_FACE_CERTIFIED = "对方已完成真人认证啦～"//对方已完成真人认证啦～
    const val MESSAGE_MATCH_SAME_GENDER_DEFAULT = "你们匹配成功了，可以开始聊天啦"//你们匹配成功了，可以开始聊天啦
    const val MESSAGE_MATCH_IGNORE_FEMALE_TEST = "你跳过了问答考验，可以和他开始聊天啦～"//你跳过了问答考验，可以和他开始聊天啦～
    const val MESSAGE_MATCH_IGNORE_FEMALE_DEFAULT =
        "你跳过了问答考验，可以开始聊天啦"//你跳过了问答考验，可以开始聊天啦
    const val MESSAGE_MATCH_IGNORE_MALE_DEFAULT =
        "她跳过了问答考验，快和她聊聊吧"//她跳过了问答考验，快和她聊聊吧

    const val CERTIFY_COMPLETE_MALE = "他已完成真人认证"//他已完成真人认证
    const val CERTIFY_COMPLETE_FEMALE = "她已完成真人认证"//她已完成真人认证
    const val CERTIFY_COMPLETE_SELF = "你已完成真人认证"//你已完成真人认证


    /**
     * Unlike the gendered CERTIFY_COMPLETE_* entries, this one takes the name through %s.
     */
    const val MESSAGE_INVITE_FACE_CERTIFIED_FOR_PLACE = "%s已完成真人认证"//%s已完成真人认证

    const val SESSION_EXPIRATION = "匹配已过期"//匹配已过期

    const val MESSAGE_REVOKE = "撤回"//撤回
    const val MESSAGE_TEXT_COPY = "复制"//复制
    const val MESSAGE_TEXT_COPY_SUCCESS = "已经复制到剪切板"//已经复制到剪切板
    const val MESSAGE_AUDIO_TRANSLATE = "转文字"//转文字
    const val MESSAGE_FILE_DOWNING = "正在下载，请稍等"//正在下载，请稍等
    const val MESSAGE_STICKER_FAVOR = "添加到表情"//添加到表情
    const val MESSAGE_TEXT_REPLY = "回复"//回复

    /**
     * The trailing space keeps this bracketed prefix apart from the text that follows it. Trimming
     * the value would join the two.
     */
    const val SESSION_FACE_DETECT = "[邀请认证] "//[邀请认证] 
    const val SESSION_HOBBY_TYPE_BOOK = "[图书] "//[图书] 

    const val DIALOG_TITLE = "提示"//提示
    const val DIALOG_SAVE = "保存"//保存
    const val DIALOG_UN_SAVE = "不保存"//不保存
    const val RENEW_ACTIVE_SUCCESS = "已恢复"//已恢复
    const val REMIND_SUCCESS = "已重启"//已重启
    const val REMIND_AGREE_SUCCESS = "已成功重启问答"//已成功重启问答
    const val REMIND_BUTTON = "立即重启"//立即重启
    const val REMIND_SESSION_TITLE = "确认重启当前会话吗？"//确认重启当前会话吗？
    const val REMIND_SESSION_CONTENT = "这是VIP特权哦"//这是VIP特权哦
    const val REMIND_SESSION_CONTENT_1 = "你可以使用黑金特权恢复"//你可以使用黑金特权恢复
    const val REMIND_SESSION_CONTENT_2 = "你可以使用VIP特权恢复"//你可以使用VIP特权恢复
    const val REMIND_SESSION_CONTENT_3 = "将会消耗1次恢复机会"//将会消耗1次恢复机会
    const val REMIND_QA_TITLE = "确认重启当前匹配吗？"//确认重启当前匹配吗？
    const val PERMISSION_LOCATION_SHE = "授权失败，在设置中开启后\n可以认识同省市新朋友"//授权失败，在设置中开启后 可以认识同省市新朋友
    const val HOME_TOWN = "家乡"
    const val FAVOR_STICKER_SUCCESS = "收藏表情成功"//收藏表情成功
    const val DISFAVOR_STICKER_SUCCESS = "取消收藏表情成功"//取消收藏表情成功
    const val FAVOR_STICKER_DOWNLOAD = "图片下载中，请稍后重试"//图片下载中，请稍后重试

    const val MESSAGE_TARGET_INPUT = "对方正在输入..."//对方正在输入...
    /**
     * The leading arrow is part of the displayed text.
     */
    const val MESSAGE_TARGET_BREAKER = "←用这个话题来跟她聊天吧。"//用这个话题来跟她聊天吧。


    const val ACTION_MESSAGE_SUPER_HE = "他超喜欢了你，并留下悄悄话！"//他超喜欢了你，并留下悄悄话！
    const val ACTION_MESSAGE_SUPER_SHE = "她超喜欢了你，并留下悄悄话！"//她超喜欢了你，并留下悄悄话！
    const val ACTION_MESSAGE_SUPER_EACHOTHER_SHE = "你们相互超喜欢，查看她的留言"//你们相互超喜欢，查看她的留言
    const val ACTION_MESSAGE_SUPER_EACHOTHER_HE = "你们相互超喜欢，查看他的留言"//你们相互超喜欢，查看他的留言
    const val ACTION_MESSAGE_SUPER_SHE_TEST = "她超喜欢了你，并留了言"//她超喜欢你，并留了言
    const val ACTION_MESSAGE_SUPER_HE_TEST = "他超喜欢了你，并留了言"//他超喜欢你，并留了言

    const val RECOMMEND_SPECIAL_LIKE_SHE = "她喜欢了你"
    const val RECOMMEND_SPECIAL_LIKE_HE = "他喜欢了你"
    const val FAVOR_STICKER_FIRST = "移至最前"
    const val FAVOR_STICKER_REMOVE = "删除表情"
    const val LOCATION_UNKNOW = "未知"
    const val LOCATION_GETTING = "位置获取中"

    const val LOCATION_FAKE_UNAVAILABLE = "选中的位置无效，请重新选择"



    const val CAN_NOT_VIEW_DURING_CERTIFYING = "真人资料认证中，认证成功之后才能查看哦~"

    const val LOCATION_CHANGE_RECOMMEND_TITLE = "您的位置发生了变化"
    /**
     * The single %s sits inside full-width parentheses and receives the earlier location.
     */
    const val LOCATION_CHANGE_RECOMMEND_DESC = "系统检测到您的位置距离上次登录时的位置（%s）有较大的变化，需要根据您当前的位置重新推荐吗？"
    const val LOCATION_CHANGE_RECOMMEND_CANCEL = "暂不需要"
    const val LOCATION_CHANGE_RECOMMEND_ENTER = "重新推荐"


    /**
     * %d needs an integer argument; passing a String throws IllegalFormatConversionException. For
     * example, String.format(HOUR, 3) gives "3小时". DAY and MINUTE follow the same rule.
     */
    const val HOUR = "%d小时"//1小时
    const val DAY = "%d天"//1天
    const val MINUTE = "%d分钟"//1分钟
    const val INVITE_CERTIFY_NOT_AGAIN = "你已经邀请过了哦~"//你已经邀请过了哦~
    const val INVITE_CERTIFY_SESSION_TIME_UNAVAILABLE = "对话已失效，无法邀请"//对话已失效，无法邀请
    const val INVITE_CERTIFY_MALE = "邀请他完成真人认证"//"邀请他完成真人认证",
    const val INVITE_CERTIFY_FEMALE = "邀请她完成真人认证"//"邀请她完成真人认证",
    const val MESSAGE_FACE_CERTIFIED = "你已通过真人认证"//"你已通过真人认证",

    const val NOT_USE_LOVE_SINGLE = "只看交朋友/拓展人脉的人"
    const val IDEAL_TARGET_TITLE = "我的理想型是这样的"
    const val NO_MORE = "没有更多了"

    //定位无效
    const val NO_LOCATION_INFO_TITLE = "暂时获取不到你的位置"
    const val NO_LOCATION_INFO_MESSAGE = "由于某种不可知原因，我们暂时获取不到你的位置，请前往系统设置-她说-开启地理位置权限"
    const val NO_LOCATION_INFO_BUTTON = "去设置"
}
