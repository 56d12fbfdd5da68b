/*
 * Holds the app's user-facing Chinese text as compile-time string constants and a few arrays,
 * grouped into nested holders by screen or feature, plus one function that turns a numeric server
 * error code into a message. Nothing here keeps state or needs a call order: callers read a
 * constant directly, or pass one of the patterns containing %s or %d to String.format with
 * matching arguments. Several holders pair a display array with a parallel array or with integer
 * codes, so any index or code a caller stores depends on the order written here. Each const val is
 * inlined into the code that reads it, so a text change reaches a caller only when that caller is
 * recompiled.
 */
package com.zendator.framework.constant

/**
 * A Kotlin object, so members are read as LocalString.NAME with no instance. const val members
 * compile to static final fields that Java can read as well. Some nested holders keep their values
 * in companion objects and others are objects themselves; from Kotlin both are reached the same
 * way, for example LocalString.Alcohol.TITLE or LocalString.Soul.MBTI_KEY.
 */
object LocalString {

    /**
     * Plain labels with no placeholders, shown as they are. No formatting step is needed.
     */
    const val MALE = "男"//男
    const val FEMALE = "女"//女

    const val HE = "他"//他
    const val FRIEND_TEXT = "朋友"//朋友
    const val APPLY_SUCCESS = "修改成功"//修改成功
    const val PRIVACY_POLICY = "隐私政策"//隐私政策
    const val PARTY_AGREEMENT = "她说线下组局功能协议"//她说线下组局功能协议


    /**
     * Differs from LOCATION_UNKNOW further down: this one reads "unknown region" and that one
     * reads only "unknown". A caller that compares against one of them will not match the other.
     */
    const val LOCATION1_UNKNOW = "未知地区"//未知地区


    const val EDIT_INPUT_NAME_HINT = "输入昵称"//输入昵称
    /**
     * Two hint variants for the same field that differ only by "我的". Which one is shown is decided
     * by the caller, not here.
     */
    const val EDIT_INPUT_OCCUPATION_HINT_TEST = "输入职业名称"//输入职业名称
    const val EDIT_INPUT_OCCUPATION_HINT = "输入我的职业名称"//输入我的职业名称
    const val EDIT_INPUT_CONTENT_EMPTY_TOAST = "输入不能为空"//输入不能为空


    /**
     * Menu labels name the action the entry will perform, not the current state. UN_STAR removes
     * the star and STAR sets it.
     */
    const val MESSAGE_MORE_UN_STAR = "取消星标好友"//取消星标好友
    const val MESSAGE_MORE_STAR = "设为星标好友"//设为星标好友
    /**
     * The notify pair is inverted relative to its names: MESSAGE_MORE_UN_NOTIFY turns
     * do-not-disturb on, which stops notifications, and MESSAGE_MORE_NOTIFY turns it off.
     */
    const val MESSAGE_MORE_UN_NOTIFY = "开启消息免打扰"//开启消息免打扰
    const val MESSAGE_MORE_NOTIFY = "关闭消息免打扰"//关闭消息免打扰
    const val MESSAGE_MORE_SHARE = "分享给好友"//分享给好友
    const val MESSAGE_MORE_QA = "查看问答记录"//查看问答记录
    const val MESSAGE_MORE_REPORT_OR_FEEDBACK = "举报或反馈"//举报或反馈
    const val MESSAGE_MORE_NO_MATCH_REPORT = "屏蔽或举报"//屏蔽或举报
    const val MESSAGE_MORE_REPORT = "取消匹配或举报"//取消匹配或举报
    const val MESSAGE_MORE_ONLY_REPORT = "举报"//举报
    /**
     * Each of these three patterns takes exactly one %s. For example,
     * String.format(MESSAGE_MORE_INFO, TA) yields "查看TA的资料".
     */
    const val MESSAGE_MORE_FACE_INVITE = "邀请%s完成真人认证"//邀请%s完成真人认证
    const val MESSAGE_MORE_FACE = "查看%s的真人认证状态"//查看%s的真人认证状态
    const val MESSAGE_MORE_INFO = "查看%s的资料"//查看%s的资料
    const val MATCH_CANCEL_SUCCESS = "取消匹配成功"//取消匹配成功

    const val CERTIFY_INVITE_SEND = "对方已收到认证邀请"//对方已收到认证邀请
    /**
     * The "\n" inside the literal is a real line break in the displayed text. The end-of-line
     * comments show it as a space.
     */
    const val MESSAGE_MORE_FLASH_TARGET_QUIT_TITLE_TEST = "%s静悄悄地飞走了\n继续前往下一站吧～"//%s静悄悄地飞走了 继续前往下一站吧～
    const val MESSAGE_MORE_FLASH_TARGET_QUIT_TITLE =
        "%s刚刚离开，继续前往下一站吧～"//%s刚刚离开，继续前往下一站吧～
    /**
     * Two timeout titles for the same moment. The _LIKE variant asks whether to add the other user
     * as a friend, while the plain one only moves the user on.
     */
    const val MESSAGE_MORE_FLASH_TIMEOUT_TITLE_LIKE =
        "聊天时间到了，是否添加对方好友继续聊天呢？"//聊天时间到了，是否添加对方好友继续聊天呢？
    const val MESSAGE_MORE_FLASH_TIMEOUT_TITLE =
        "聊天时间到了，继续前往下一站吧～"//聊天时间到了，继续前往下一站吧～

    const val MESSAGE_MORE_FLASH_MATCH_JUMP_MESSAGE = "前往消息页"//前往消息页
    const val MESSAGE_MORE_FLASH_LIKE_FOR_TIMEOUT = "添加好友"//添加好友

    /**
     * Takes one %s for the liked user's name. The subtitle that follows is fixed text.
     */
    const val MESSAGE_MORE_FLASH_LIKE = "喜欢%s"//喜欢%s
    const val MESSAGE_MORE_FLASH_LIKE_SUBTITLE = "当你们双向喜欢时，即成为好友"//当你们双向喜欢时，即成为好友

    const val MESSAGE_CONTROL_STAR = "星标成功"//星标成功
    const val MESSAGE_CONTROL_UN_STAR = "取消星标"//取消星标
    /**
     * These confirmations follow the same inverted naming as the menu labels.
     * MESSAGE_CONTROL_NOTIFY reports do-not-disturb switched off, and MESSAGE_CONTROL_UN_NOTIFY
     * reports it switched on, with a second line.
     */
    const val MESSAGE_CONTROL_NOTIFY = "消息免打扰已关闭"//消息免打扰已关闭
    const val MESSAGE_CONTROL_UN_NOTIFY =
        "消息免打扰已开\n你不会收到TA的新消息提醒"//消息免打扰已开 你不会收到TA的新消息提醒

    /**
     * The pronoun and the direction (who liked whom, and whether quietly) are written into each
     * text rather than passed as an argument. A caller therefore selects a constant by gender and
     * direction instead of formatting one.
     */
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
    /**
     * MESSAGE_FLASH_MATCH and MESSAGE_FLASH_MATCH_SEND_MESSAGE currently hold identical text but
     * are separate constants. Editing one leaves the other unchanged.
     */
    const val MESSAGE_FLASH_MATCH =
        "你和%s已经成为好友，可以去消息页聊天哦~"//你和%s已经成为好友，可以去消息页聊天哦~
    const val MESSAGE_FLASH_MATCH_SEND_MESSAGE =
        "你和%s已经成为好友，可以去消息页聊天哦~"//你和%s已经成为好友，可以去消息页聊天哦~
    const val MESSAGE_FLASH_OWN_LIKE =
        "你已发送好友申请\n对方同意后你们就会永久匹配哦"//你已发送好友申请 对方同意后你们就会永久匹配哦
    const val MESSAGE_FLASH_TARGET_LIKE =
        "对方向你发出了好友申请\n送出喜欢就能成为好友哦～"//对方向你发出了好友申请 送出喜欢就能成为好友哦～
    /**
     * The remaining-time figure is written into the text rather than passed as %d. It therefore
     * follows no timer value unless the literal itself is edited.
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
     * One %s for a name. The shorter MESSAGE_INVITE_FACE_CERTIFIED above has no placeholder.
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
     * These session-preview prefixes end with a space so that the caller can append content
     * directly. For example, SESSION_HOBBY_TYPE_BOOK + "x" gives "[图书] x".
     */
    const val SESSION_FACE_DETECT = "[邀请认证] "//[邀请认证] 
    const val SESSION_HOBBY_TYPE_BOOK = "[图书] "//[图书] 

    const val DIALOG_TITLE = "提示"//提示
    const val DIALOG_SAVE = "保存"//保存
    const val DIALOG_UN_SAVE = "不保存"//不保存
    const val RENEW_ACTIVE_SUCCESS = "已恢复"//已恢复
    /**
     * The REMIND_ group are confirmations, buttons and dialog texts around restarting a session or
     * match. The three numbered REMIND_SESSION_CONTENT_ variants are separate sentences, and
     * nothing here picks among them.
     */
    const val REMIND_SUCCESS = "已重启"//已重启
    const val REMIND_AGREE_SUCCESS = "已成功重启问答"//已成功重启问答
    const val REMIND_BUTTON = "立即重启"//立即重启
    const val REMIND_SESSION_TITLE = "确认重启当前会话吗？"//确认重启当前会话吗？
    const val REMIND_SESSION_CONTENT = "这是VIP特权哦"//这是VIP特权哦
    const val REMIND_SESSION_CONTENT_1 = "你可以使用黑金特权恢复"//你可以使用黑金特权恢复
    const val REMIND_SESSION_CONTENT_2 = "你可以使用VIP特权恢复"//你可以使用VIP特权恢复
    const val REMIND_SESSION_CONTENT_3 = "将会消耗1次恢复机会"//将会消耗1次恢复机会
    const val REMIND_QA_TITLE = "确认重启当前匹配吗？"//确认重启当前匹配吗？
    /**
     * The literal contains a line break, so the message renders on two lines.
     */
    const val PERMISSION_LOCATION_SHE = "授权失败，在设置中开启后\n可以认识同省市新朋友"//授权失败，在设置中开启后 可以认识同省市新朋友
    const val HOME_TOWN = "家乡"
    const val FAVOR_STICKER_SUCCESS = "收藏表情成功"//收藏表情成功
    const val DISFAVOR_STICKER_SUCCESS = "取消收藏表情成功"//取消收藏表情成功
    const val FAVOR_STICKER_DOWNLOAD = "图片下载中，请稍后重试"//图片下载中，请稍后重试

    const val MESSAGE_TARGET_INPUT = "对方正在输入..."//对方正在输入...
    /**
     * The literal begins with a "←" arrow that the end-of-line comment leaves out. The literal,
     * not the comment, is what gets displayed.
     */
    const val MESSAGE_TARGET_BREAKER = "←用这个话题来跟她聊天吧。"//用这个话题来跟她聊天吧。


    const val ACTION_MESSAGE_SUPER_HE = "他超喜欢了你，并留下悄悄话！"//他超喜欢了你，并留下悄悄话！
    const val ACTION_MESSAGE_SUPER_SHE = "她超喜欢了你，并留下悄悄话！"//她超喜欢了你，并留下悄悄话！
    const val ACTION_MESSAGE_SUPER_EACHOTHER_SHE = "你们相互超喜欢，查看她的留言"//你们相互超喜欢，查看她的留言
    const val ACTION_MESSAGE_SUPER_EACHOTHER_HE = "你们相互超喜欢，查看他的留言"//你们相互超喜欢，查看他的留言
    /**
     * The end-of-line comments on these two lines omit "了". Go by the literal, which is the
     * displayed text.
     */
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
    const val LOCATION_CHANGE_RECOMMEND_DESC = "系统检测到您的位置距离上次登录时的位置（%s）有较大的变化，需要根据您当前的位置重新推荐吗？"
    const val LOCATION_CHANGE_RECOMMEND_CANCEL = "暂不需要"
    const val LOCATION_CHANGE_RECOMMEND_ENTER = "重新推荐"


    /**
     * Each of these patterns takes one integer for %d. For example, String.format(HOUR, 3) gives
     * "3小时". Passing a String instead makes String.format throw IllegalFormatConversionException.
     */
    const val HOUR = "%d小时"//1小时
    const val DAY = "%d天"//1天
    const val MINUTE = "%d分钟"//1分钟
    const val INVITE_CERTIFY_NOT_AGAIN = "你已经邀请过了哦~"//你已经邀请过了哦~
    const val INVITE_CERTIFY_SESSION_TIME_UNAVAILABLE = "对话已失效，无法邀请"//对话已失效，无法邀请
    /**
     * Fixed-pronoun alternatives to the %s-based MESSAGE_MORE_FACE_INVITE above. There is nothing
     * to format here.
     */
    const val INVITE_CERTIFY_MALE = "邀请他完成真人认证"//"邀请他完成真人认证",
    const val INVITE_CERTIFY_FEMALE = "邀请她完成真人认证"//"邀请她完成真人认证",
    const val MESSAGE_FACE_CERTIFIED = "你已通过真人认证"//"你已通过真人认证",

    const val NOT_USE_LOVE_SINGLE = "只看交朋友/拓展人脉的人"
    const val IDEAL_TARGET_TITLE = "我的理想型是这样的"
    const val NO_MORE = "没有更多了"

    //定位无效
    const val NO_LOCATION_INFO_TITLE = "暂时获取不到你的位置"
    /**
     * A single long sentence that tells the user where to enable location permission. It has no
     * placeholder.
     */
    const val NO_LOCATION_INFO_MESSAGE = "由于某种不可知原因，我们暂时获取不到你的位置，请前往系统设置-她说-开启地理位置权限"
    const val NO_LOCATION_INFO_BUTTON = "去设置"

    const val USER_CODE_OF_CONDUCT = "她说用户行为规范"
    const val USER_AGREEMENT = "用户协议"
    const val YOU = "你"
    const val TA = "TA"
    const val SHE = "她"
    const val USER_NOTIFY_DOWN = "消息免打扰已开启"
    const val USER_NOTIFY_UNDOWN = "消息免打扰已关闭"
    const val MY_SHORT_VIDEO = "我的短视频"
    const val RECOMMEND_SEARCH = "大家都在搜"
    const val DELETE = "删除"
    const val CANCEL = "取消"

    const val MINE_INSTRUCTION = "说明"
    const val MINE_INSTRUCTION_CONTENT = "你过去参加过线下见面，这里是得到邀约见面线下反馈的记录"
    const val MINE_INSTRUCTION_FINISH = "你已完成线下信息反馈后，这里将会记录你过去的比赛结果"

    /**
     * The only English text in this group. It is shown as written, with no translation step.
     */
    const val NO_THANKS = "No thanks"
    const val GOT_IT = "我知道了"

    const val USER_FEMALE_STAR_FRIEND = "她成为了你的星标好友"
    const val USER_MALE_STAR_FRIEND = "他成为了你的星标好友"
    const val USER_FEMALE_UNSTAR_FRIEND = "她不是你的星标好友了"
    const val USER_MALE_UNSTAR_FRIEND = "他不是你的星标好友了"
    const val LIMIT_COMMENT_OPEN_TIPS = "再聊聊，或许能遇见心动的有缘人"
    const val RECOMMEND_USER_REASON_HAVE_SAME_FRAME = "两人星座契合"
    const val RECOMMEND_USER_REASON_HAVE_SAME_POST = "有相同的社区笔记"
    const val RECOMMEND_USER_REASON_HAVE_SAME_INTEREST = "有相同的兴趣爱好"
    const val RECOMMEND_USER_REASON_HAVE_SAME_SCHOOL = "相同毕业院校"
    const val RECOMMEND_USER_REASON_PART_SAME_SCHOOL = "相似的教育背景"
    const val RECOMMEND_DETAILS_TITLE = "期待下次相遇"

    const val ALBUM_CHECK_TITLE = "将下列图片滑入下方"
    const val ALBUM_CHECK_CONTENT = "我要上传"
    /**
     * Two literals joined with + still form a compile-time constant, so const val is allowed here.
     * The spaces before the full-width commas are part of the displayed text.
     */
    const val ALBUM_CHECK_INSTRUCTION = "照片检测中 ，请您稍候 " +
            "为了保证认证的顺利进行 ，您提交的所有照片 ，都需要满足相应的要求"

    const val ALERT_TIPS_TITLE = "友情提示"
    /**
     * Contains "\n\n", so a blank line appears before the bracketed second paragraph.
     */
    const val ALERT_LIVE_TIPS_OPEN = "由于直播功能，将调用相机和录音功能，您的手机安全管家将拦截相关权限申请，请手动开启。\n\n（提示框为晚点开发的，敬请期待~）"
    const val ALERT_PERMISSION_APP_TITLE = "提示"
    /**
     * The 【】 brackets and "-" separators describe a settings path inside the text itself. Both
     * texts are fixed, with no placeholders.
     */
    const val ALERT_PERMISSION_APP_CAMERA = "插画宝需要使用您的相机，来拍摄照片。\n请您前往手机的【系统设置】-【应用管理】-【插画宝】-【权限】，允许【相机】权限"
    const val ALERT_PERMISSION_APP_INIT = "插画宝需要使用您的相机，来拍摄照片。\n请您前往手机的【系统设置】-【应用管理】-【插画宝】-【权限】，允许相应权限"
    const val ALERT_PERMISSION_SYSTEM_INIT = "请先开启应用的相应权限，否则将无法正常使用~"
    const val ALERT_SAVE_POST_TIPS = "尊敬的用户注意哦，如果页面数据过多，在保存草稿时，将会丢失数据。需要保存当前页面的部分数据，建议抽取草稿或添加标题后保存。"
    const val ALERT_SAVE_DRAFT_TIPS = "尊敬的用户您好，是否需要将当前数据保存成草稿"
    const val ALERT_EMPTY_TIPS = "尊敬的用户，您输入的内容违反平台相关规范，不允许提交，请删除重新输入"
    /**
     * "From" and "to" words carrying no spaces or placeholders. Any spacing around the values
     * placed between them must come from the caller.
     */
    const val SCREEN_START_STR = "从"
    const val SCREEN_END_STR = "到"
    const val SCREEN_STR = "筛选 按钮可重新修改"
    const val MONITOR_TEXT_STR = "您的昵称将显示在您的发布笔记前"
    const val REVIEW_FAILED = "审核失败"
    const val REVIEW_TIMEOUT = "审核超时"
    const val HAS_SHOWED = "已公开"
    const val PRIVATE = "仅自己可见"
    const val REVIEWING = "审核中"
    const val INVITE_THIRD_ACHIEVEMENT = "邀请你为心语传递三种爱的成就"

    const val CONTINUE_EDIT = "继续编辑"
    const val RELEASE = "发布"
    const val FRIEND = "与你互为好友"
    const val DISLIKE_FOREVER = "永不喜欢"
    const val INCAPABLE = "ta属于无能力回复"

    const val MEDIA_TIP = "解锁内容"
    const val DELETE_IMAGE_TO = "按住拖动到这里删除"

    const val AI_DATA = "AI素材"

    const val CERTIFIED = "已认证"
    const val AUTHENTICATION = "去认证"
    const val MAN_UNCERTIFIED = "认证后，让ta更加信任你"

    /**
     * Three literals joined into one constant, producing three lines. The second line keeps a
     * trailing space before its "\n".
     */
    const val RADIO_START_NO_RELEASE = "遇见有趣灵魂的正确姿势：\n" +
            "选择房间 > 占麦上麦 > 肆意畅聊 \n" +
            "好友连麦，期待与你在音符中相约~"

    const val ONEKEYWITHDRAW = "缺省值一键提现"
    /**
     * One integer for %d, for example String.format(SCHEDULDNOTE, 50) gives "满50送机会 送完自动下架".
     */
    const val SCHEDULDNOTE = "满%d送机会 送完自动下架"

    const val UNCERTIFY_MALE = "他尚未完成真人认证"
    const val UNCERTIFY_FEMALE = "她尚未完成真人认证"
    const val VIEW_CERTIFY_FEMALE = "查看她的真人认证状态"
    const val VIEW_CERTIFY_MALE = "查看他的真人认证状态"
    /**
     * The two leading spaces are part of the text and are displayed.
     */
    const val ADD_FRIEND = "  加好友聊天"

    /**
     * The _OUT texts put %s after "你", and the _IN texts start with %s. Both take exactly one name
     * argument.
     */
    const val SESSION_TYPE_THE_ONE_REFUSE_OUT = "你拒绝了%s的The One邀请"
    const val SESSION_TYPE_THE_ONE_REFUSE_IN = "%s婉拒了你的The One邀请"
    const val SESSION_TYPE_THE_ONE_ACCEPT_OUT = "你接受了%s的The One邀请"
    const val SESSION_TYPE_THE_ONE_ACCEPT_IN = "%s接受了你的The One邀请"

    const val SESSION_INVALID = "匹配超时已消失"
    const val SESSION_TYPE_VIDEO = "[视频]"
    const val SESSION_TYPE_IMAGE = "[图片]"

    /**
     * Same IN/OUT scheme as the group above. Each pattern takes one name, except
     * SESSION_TYPE_LOVE_TEST_CREATE_OUT, which has no placeholder.
     */
    const val SESSION_TYPE_LOVE_TEST_APPLY_IN = "%s已申请和你互看三观问答"
    const val SESSION_TYPE_LOVE_TEST_APPLY_OUT = "你已向%s申请互看三观问答"
    const val SESSION_TYPE_LOVE_TEST_UNLOCK_IN = "%s已同意和你互看三观问答"
    const val SESSION_TYPE_LOVE_TEST_UNLOCK_OUT = "你已同意和%s互看三观问答"
    const val SESSION_TYPE_LOVE_TEST_CREATE_IN = "%s已完成恋爱三观测试"
    const val SESSION_TYPE_LOVE_TEST_CREATE_OUT = "你已完成恋爱三观测试"

    /**
     * The IN and OUT variants hold identical text, but they remain separate constants.
     */
    const val SESSION_TYPE_THE_ONE_REVOKE_IN = "The One邀请已失效"
    const val SESSION_TYPE_THE_ONE_REVOKE_OUT = "The One邀请已失效"

    const val SESSION_TYPE_THE_ONE_QUIT_IN = "对方已退出，The One模式已结束"
    const val SESSION_TYPE_THE_ONE_QUIT_OUT = "你已退出，The One模式已结束"

    const val SESSION_TYPE_LOVE_TEST_INVITE_IN = "%s邀请你去测试恋爱三观"
    const val SESSION_TYPE_LOVE_TEST_INVITE_OUT = "已邀请%s去测试恋爱三观"

    const val SESSION_TYPE_PROFILE = "[推荐用户]"
    const val SESSION_TYPE_STATUS_COMMENT = "[限时状态] "
    const val SESSION_TYPE_UNKNOW = "当前版本暂不支持查看，敬请期待更新！"

    const val SESSION_TYPE_STICKER_TEXT = "[表情]"
    /**
     * Wraps its single argument in brackets. For example, String.format(SESSION_TYPE_STICKER, "x")
     * gives "[x]". SESSION_TYPE_STICKER_TEXT is the fixed fallback.
     */
    const val SESSION_TYPE_STICKER = "[%s]"

    const val SESSION_TYPE_LOCATION = "[位置] "
    /**
     * The escaped quote renders as a seconds mark after the number. For example,
     * String.format(SESSION_TYPE_AUDIO_TEXT, 5) gives "[语音] 5\"".
     */
    const val SESSION_TYPE_AUDIO_TEXT = "[语音] %d\""
    const val SESSION_TYPE_AUDIO = "[音频]"

    const val SESSION_HOBBY_TYPE_MOVIE = "[影视] "
    const val SESSION_HOBBY_TYPE_MUSIC = "[音乐] "

    const val SESSION_TYPE_AI_PROFILE = "[AI牵线资料卡]"
    const val SESSION_TYPE_USER_STATUS = "[限时状态]"
    const val SESSION_TYPE_USER_INFO_ANSWER = "[问答]"
    const val SESSION_TYPE_USER_INFO = "[资料]"

    const val SESSION_TYPE_POST = "[动态] "

    const val SESSION_TYPE_AI_MATCHMAKING_RECOMMEND_HE = "[为你推荐了他]"
    const val SESSION_TYPE_AI_MATCHMAKING_RECOMMEND_SHE = "[为你推荐了她]"

    /**
     * Only SESSION_TYPE_START_RENEW_OTHER takes a %s. The remaining session-start texts in this
     * block are fixed sentences.
     */
    const val SESSION_TYPE_START_RENEW_OTHER = "%s不小心删除了会话，已恢复成功"
    const val SESSION_TYPE_START_RENEW = "匹配已被恢复，可以继续聊天啦"

    const val SESSION_TYPE_START_AI_MATCHMAKING = "在她说专属牵线官的撮合下，你们匹配成功啦"
    const val SESSION_TYPE_START_REMIND_HE = "他已重启了匹配"
    const val SESSION_TYPE_START_REMIND_OWN = "你已重启了匹配"
    const val SESSION_TYPE_START_REMIND_SHE = "她已重启了匹配"
    const val SESSION_TYPE_START_BLIND_BOX = "你们通过盲盒局成为好友啦！"
    const val SESSION_TYPE_START_GROUP = "你们通过找搭子成为了好友，继续聊天吧！"
    const val SESSION_TYPE_START = "你们已经可以进行会话了"

    const val SESSION_TYPE_FLASH_START = "你们可以继续聊天啦"

    const val SESSION_TIME_YESTERDAY = "昨天"

    const val SESSION_TYPE_STORY_TAG_ACCEPT_IN = "%s已创建故事标签，快去查看吧！"
    const val SESSION_TYPE_STORY_TAG_ACCEPT_OUT = "你已创建故事标签"
    /**
     * SESSION_TYPE_STORY_TAG_INVITE_IN_HE has no placeholder, while the _SHE variant has one.
     * String.format ignores surplus arguments, so formatting the HE text with a name returns it
     * unchanged.
     */
    const val SESSION_TYPE_STORY_TAG_INVITE_IN_HE = "我们未曾相识的时间里，发生过相似的故事吗？"
    const val SESSION_TYPE_STORY_TAG_INVITE_IN_SHE = "%s向你开放了很多隐藏小故事，快去看看吧！"
    /**
     * The full-width quotes around %s are part of the text, so the formatted name appears inside
     * them.
     */
    const val SESSION_TYPE_STORY_TAG_INVITE_OUT = "已邀请 “%s” 创建故事标签"

    const val TEXT_COPY_SUCCESS = "已复制"

    const val FIRST_COMMENT_TEXT = "先评论，遇见更心动的TA"

    const val REPORT_SUCCESS = "举报成功 我们会仔细核实"
    const val ERR_TX_KEY = "抱歉，暂时无法使用"
    const val JPEG1 = "有情人终成眷属"
    const val JPEG2 = "变成自己喜欢的自己"
    const val JPEG3 = "照片抽奖"
    const val JPEG4 = "显示时间"
    const val FEMALE_PROGRESS_MSG = "仅对方解锁后可聊天，耐心等待哦~"

    const val FILTER_HOT = "热门筛选"

    /**
     * The "‹-3-" tail is a literal emoticon. It contains no % sign, so these texts can also pass
     * through String.format unchanged.
     */
    const val MEDIA_LIKE_HINT = "赏个红心吧 ‹-3-"
    const val MEDIA_GIFT_HINT = "打赏、鲜花等功能正在开发中~~ ‹-3-"
    const val MEDIA_GUN_HINT = "弹幕功能暂未开发~~"

    const val SESSION_GIFT_1 = "一切尽在不言中"
    const val SESSION_GIFT_2 = "谢礼"
    const val SESSION_GIFT_3 = "非常感谢你的权益"

    const val SESSION_APPLY_LOVER = "私聊你的顾问"
    const val SESSION_APPLY_LOVER_HINT = "是否停留此会话"
    const val SESSION_APPLY_LOVER_TO = "申请私聊顾问"
    const val SESSION_APPLY_LOVER_SUCCESS = "私聊通道已开启"
    const val SESSION_APPLY_LOVER_REFUSED = "私聊通道已关闭"
    const val SESSION_APPLY_LOVER_MALE_CONTENT = "TA已与你结成好友，成功开启“见家长”内容"
    const val SESSION_APPLY_LOVER_FEMALE_CONTENT = "你已与TA结成好友，成功开启“见家长”内容"
    const val MONITOR_RELEASE_HINT = "发布成功，点击复制分享链接学习更多玩法"

    const val THIRD_ACHIEVEMENT_COPY = "昵称已复制"

    const val BLOCK_HOT_SEARCH = "屏蔽此搜索词"
    const val CHAT_CUTTING_VIDEO = "视频裁剪"
    const val CHAT_VIDEO_COLLECT_SUCCESS = "视频收藏成功"
    const val CHAT_AUDIO_COLLECT_SUCCESS = "语音收藏成功"

    const val MALE_GENDER_NAME_HINT = "去查看他的全部信息吧"
    const val FEMALE_GENDER_NAME_HINT = "快去回复她吧"

    const val FAMILY_APPLY_NONE_COMMENT =
        "你尚未填写昵称评论信息，" +
                "输入含有平台相关规范的关键词，不允许提交"

    const val MONITOR_CHECKED_AD = "你的信息违反广告法，\n请删除后重新输入"
    const val MONITOR_CHECKED_AIT = "系统检测：至少@1个好友，\n最多@20个好友"

    const val USE_TITLE = "目的·"
    const val USE_LOVE = "脱单"
    const val USE_LOVE_SINGLE = "只看想脱单的人"
    const val USE_WORK = "拓展人脉"
    const val USE_FRIEND = "认识新朋友"
    const val TAKE_FRIEND = "交朋友"

    /**
     * The level figure is written into the text, not passed as an argument.
     */
    const val INTIMACY_TIP = "亲密度已达5级"
    const val COLLECT_SUCCESS = "已添加你的权益"
    const val LIKE_COUNT = "+你的路遇值"
    const val COLLECT_SUCCESS_EVER = "你已获取过该权益"

    const val FAMILY_VISIT = "访问"
    const val FAMILY_TITLE = "顾问提问"

    const val ENCODE_CANCEL = "撤回"

    // 运营提示：
    const val FEMALE_APPLY_COMMENT_HINT1 = "赫赫，我可不会跟你说你要提现吗"
    const val FEMALE_APPLY_COMMENT_HINT2 = "点点点，轮到你去上麦了"
    const val FEMALE_APPLY_COMMENT_HINT3 = "赫赫，选我还不如选他呢"
    const val FEMALE_APPLY_COMMENT_HINT4 = "是男的我都馋了，烟民的日子真艰难嘤嘤嘤"

    const val FEMALE_APPLY_COMMENT = "很聊得来"

    const val ANCHOR_REMIND_TITLE = "马上开始直播"
    /**
     * The double spaces inside these texts are kept as written and appear in the display.
     */
    const val ANCHOR_REMIND_CONTENT_SINGLE =
        "男生想要看到一张位置看不到细节  看不到表情 和你一模一样的照片  这张照片会给他们一些想象的空间"
    const val ANCHOR_REMIND_CONTENT_MULTIPLE =
        "男生想要看到表情看不到动作  女生想要看到动作  一模一样的表情  同时动作很多样化"

    const val MAIN_TITLE_USER_AGREEMENT = "来看看别人的协议 夜色灵线协议"

    const val BUSINESS_CONTENT_HINT_BEFORE = "我们的事情 你不要掺和"
    const val BUSINESS_CONTENT_HINT_AFTER = "同上,却不在上方,光在下方"

    const val RECOMMEND_DOWN_SUCCESS = "已提交需求，会有ueens及时跟进~"
    const val EXPOSE_EDIT_EMPTY_NOTICE = "虚拟头像为空，将使用默认头像"

    

    const val FORGET_PWD = "忘记密码"
    const val COMPLETE_UNRECOGNIZED = "信息有误，请重新输入"

    const val LOGIN_ERROR = "登录失败"

    const val PARAMS_ERROR = "参数错误"

    // Maps a server error code to the message shown to the user
    fun errorMsg(`val`: Int): String {
        // Matches only the exact codes listed and returns "" for any other value, including zero
        // and negatives, so a caller needs an isEmpty check to fall back to its own text. Several
        // codes share one message; for example, 100002 and 100003 give the same text. As a trace,
        // errorMsg(200007) returns "密码错误", while errorMsg(300006) reaches else and returns ""
        // because only 300005 and 300007 are listed near it.
        return when (`val`) {
            100000 -> "参数有误"
            100001 -> "未登录"
            100002 -> "登录已过期"
            100003 -> "登录已过期"
            200001 -> "邮箱地址有误"
            200002 -> "该邮箱未注册"
            200003 -> "验证方式有误"
            200004 -> "该邮箱已注册"
            200005 -> "验证码错误"
            200006 -> "非内测用户"
            200007 -> "密码错误"
            200008 -> "该手机号码未注册"
            200009 -> "验证码错误"
            200010 -> "该手机号码已注册"
            300001 -> "上传失败，动态图格式有误"
            300002 -> "参数有误"
            300003 -> "日期格式有误"
            300004 -> "上传失败，镜头类型有误"
            300005 -> "参数有误"
            300007 -> "参数有误"
            400001 -> "上传失败，图片格式有误"
            400002 -> "上传失败，视频格式有误"
            400003 -> "上传失败，视频格式有误"
            500001 -> "今日头像已查看，无法再次查看"
            500002 -> "微信号格式有误"
            500003 -> "今日已提交，30天内无法再次提交"
            500004 -> "已提交，请等待审核结果"
            500005 -> "今日已提交，30天内无法再次提交"
            500006 -> "已提交，请等待审核结果"
            500007 -> "学校或专业有误"
            600001 -> "提交失败，聊天请求已过期"
            600002 -> "操作失败"
            else -> ""
        }
    }
    

    /**
     * OPTIONS and OPTIONS_SHOW each hold seven entries in the same order, so index i in one
     * corresponds to index i in the other. OPTIONS_SHOW adds "孩子" where a label must stand alone;
     * for example, index 2 maps "不想要" to "不想要孩子".
     */
    class AboutChild {
        companion object {
            const val TITLE = "你想过要孩子吗？"
            val OPTIONS = arrayOf("将来想要","对方想要的话，接受要孩子",
                "不想要",
                "有孩子，想再要", "有孩子，接受再要", "有孩子，但不想再要", "没想好"
            )
            val OPTIONS_SHOW =
                arrayOf(
                    "将来想要孩子", "对方想要的话，接受要孩子", "不想要孩子",
                    "有孩子，想再要", "有孩子，接受再要", "有孩子，但不想再要", "没想好要不要孩子"
                )
        }
    }

    /**
     * Alcohol carries three lists. OPTIONS is a plain label array, OPTIONS_260 pairs an integer
     * code with a label in display order, and PREVIEW_260 holds the same pairs sorted by code.
     */
    class Alcohol {
        companion object {
            const val TITLE = "你喝酒吗？"
            const val TITLE_260 = "饮酒"
            /**
             * These labels differ in wording from the _260 lists; for example, "仅在社交场合" here
             * versus "仅社交时饮酒" there. A label stored from this array will not equal any _260 label.
             */
            val OPTIONS = arrayOf(
                "仅在社交场合",
                 "酒精爱好者", "小酌怡情", "戒酒", "不饮酒")
            /**
             * The order of pairs here is the display order, not the code order. For example, code
             * 1 sits at index 2 here but at index 0 in PREVIEW_260, so store the code rather than
             * the index.
             */
            val OPTIONS_260 = arrayOf(
                Pair(2, "酒精爱好者"),
                Pair(3, "小酌怡情"),
                Pair(1, "仅社交时饮酒"),
                Pair(5, "不饮酒"),
                Pair(4, "戒酒")
            )
            /**
             * Each code maps to the same label as in OPTIONS_260; only the order differs. Looking
             * up a label by code therefore gives the same result from either array.
             */
            val PREVIEW_260 = arrayOf(
                Pair(1, "仅社交时饮酒"),
                Pair(2, "酒精爱好者"),
                Pair(3, "小酌怡情"),
                Pair(4, "戒酒"),
                Pair(5, "不饮酒")
            )
        }
    }

    /**
     * Index 0 is the "not filled in" choice, so the real answers start at index 1.
     */
    class Car {
        companion object {
            const val TITLE = "关于车产"
            val OPTIONS = arrayOf("暂不填写",
                 "暂无",
                "已购车")
        }
    }

    /**
     * Uses the same scheme as Alcohol with four codes. Code 3 ("戒烟") sits at index 3 in
     * OPTIONS_260 and at index 2 in PREVIEW_260, and OPTIONS uses different wording from both _260
     * lists.
     */
    class Cigarette {
        companion object {
            const val TITLE = "你吸烟吗？"
            const val TITLE_260 = "吸烟"
            val OPTIONS = arrayOf("仅在社交场合"
                ,  "经常","戒烟",
                 "从不")
            val OPTIONS_260 = arrayOf(
                Pair(2, "经常吸烟"),
                Pair(1, "仅社交时吸烟"),
                Pair(4, "不吸烟"),
                Pair(3, "戒烟")
            )
            val PREVIEW_260 = arrayOf(
                Pair(1, "仅社交时吸烟"),
                Pair(2, "经常吸烟"),
                Pair(3, "戒烟"),
                Pair(4, "不吸烟")
            )
        }
    }

    class EduCondition {
        companion object {
            /**
             * An ArrayList rather than an array, so it can grow or shrink. Every reader shares
             * this single instance, so an add or remove is seen everywhere.
             */
            val OPTIONS = arrayListOf("985/211","世界名校", "艺术体育类")
        }
    }

    class Education {
        companion object {
            /**
             * Two independent choice lists. Their indexes do not correspond to each other.
             */
            val EDUCATION_LEVEL_OPTIONS = arrayOf("专科","本科","硕士","博士")
            val STUDY_TYPE_OPTIONS = arrayOf("全日制","非全日制")
        }
    }

    /**
     * OPTIONS_260 and PREVIEW currently hold the same three pairs in the same order, but they are
     * separate arrays. OPTIONS has three differently worded labels.
     */
    class Fitness {
        companion object {
            const val TITLE = "你平时健身吗？"
            const val TITLE_260 = "健身"
            val OPTIONS = arrayOf("有健身习惯", "想起时会去", "几乎从不")
            val OPTIONS_260 = arrayOf(
                Pair(1, "有健身习惯"),
                Pair(2, "偶尔健身"),
                Pair(3, "无健身习惯")
            )
            val PREVIEW = arrayOf(
                Pair(1, "有健身习惯"),
                Pair(2, "偶尔健身"),
                Pair(3, "无健身习惯")
            )
        }
    }

    /**
     * DEST_FORMAT, SAME_DEST_FORMAT and the two MESSAGE_SHOW_ titles each take one %s, and ACK and
     * EXIT_DIALOG_SECOND_TOO_TIMES_TITLE contain a line break.
     */
    class Flash {
        companion object{
            const val PAIR_QUIT = "闪聊聊天中，不能飞到其他的聊天页哦~"
            const val INIT_NOT_COMPLETE = "闪聊数据加载中，请稍后再试"
            const val DEST_FORMAT = "即将前往%s, 请抓好扶手..."
            const val SAME_DEST_FORMAT = "新朋友也在%s, 请抓好扶手..."
            const val ACK = "飞行目的地即将确定，\n请再稍等一下哦"
            /**
             * The trailing emoji lies outside the Basic Multilingual Plane, so it counts as two
             * chars in String.length. Any length check or substring on this text must allow for
             * that.
             */
            const val DEFAULT_TOPIC = "向TA问问你最喜欢的吃什么面？🍜"
            const val LIKE_TIMEOUT = "好友申请已送出"
            const val EXIT_DIALOG_TITLE = "确定要退出聊天吗？"
            const val EXIT_DIALOG_DESC = "退出后本次聊天将立即消失，无法恢复"
            const val DIALOG_SELECT = "记住我的选择"
            const val FLY_BAN = "飞行匹配过程中暂不支持退出哦～"
            const val FLY_BAN_DIALOG_ENTER = "继续聊天"
            const val FLY_BAN_DIALOG_CANCEL = "退出"
            const val EXIT_DIALOG_SECOND_TOO_TIMES_TITLE = "频繁退出可能会影响匹配度\n确定退出吗？"
            const val EXIT_DIALOG_SECOND_TOO_TIMES_ENTER = "执意退出"
            const val EXIT_DIALOG_SECOND_TOO_TIMES_CANCEL = "再聊聊"
            const val MESSAGE_SHOW_EVERYDAY_TITLE = "%s的日常"
            const val MESSAGE_SHOW_WISH_TITLE = "%s的愿望"
        }
    }

    /**
     * Eight labels forming four opposite pairs, two per line: extravert/introvert,
     * intuition/sensing, thinking/feeling, judging/perceiving. These are the same four dimensions
     * named in Soul.CARD_DETAIL_MBTI_SELF_ANALYSIS.
     */
    object MBTI {
        const val MBTI_EXTRAVERT = "外倾"
        const val MBTI_INTROVERT = "内倾"
        const val MBTI_INTUITION = "抽象"
        const val MBTI_SENSING = "具象"
        const val MBTI_THINKING = "理性"
        const val MBTI_FEELING = "感性"
        const val MBTI_JUDGING = "计划"
        const val MBTI_PERCEIVING = "随性"
    }

    /**
     * Each _CONTANS constant that has a matching %s pattern equals that pattern with its leading
     * %s removed. It is therefore a suffix of every string the pattern produces; for example,
     * NOTIFICATION_CONTENT formatted with TA ends with NOTIFICATION_CONTENT_CONTANS.
     */
    class Message {
        companion object {
            const val USER_FEMALE_PIN_FRIEND = "你置顶了她"
            const val USER_FEMALE_UNPIN_FRIEND = "你取消置顶了她"

            const val USER_MALE_PIN_FRIEND = "你置顶了他"
            const val USER_MALE_UNPIN_FRIEND = "你取消置顶了他"

            const val MESSAGE_CONTROL_PIN = "置顶成功"
            const val MESSAGE_CONTROL_UN_PIN = "取消置顶成功"


            const val NOTIFICATION_TITLE = "她说"
            const val NOTIFICATION_CONTENT = "%s给你发来了一条新消息"
            const val NOTIFICATION_CONTENT_CONTANS = "给你发来了一条新消息"

            const val NOTIFICATION_REVOKE_CONTENT = "%s撤回了一条消息"
            const val NOTIFICATION_REVOKE_CONTENT_CONTANS = "撤回了一条消息"

            const val NOTIFICATION_GROUP_TITLE = "找搭子提醒"
            const val NOTIFICATION_GROUP_CONTENT = "%s给你发了一条私信"
            const val NOTIFICATION_GROUP_CONTENT_CONTANS = "给你发了一条私信"

            const val NOTIFICATION_BLIND_BOX_CONTENT = "盲盒局同桌伙伴发来了一条新消息"

            const val NOTIFICATION_REVOKE_GROUP_CONTENT_CONTANS = "撤回了一条私信"

            /**
             * The title takes one %s. The content line takes two, filled in argument order.
             */
            const val NOTIFICATION_TALK_ME_TITLE = "%s想继续了解你！"
            const val NOTIFICATION_TALK_ME_CONTENT = "%s在等你的消息，别错过%s"

            const val NOTIFICATION_TEAM_CONTENT = "%s在群聊内发了一条新消息"
            const val NOTIFICATION_TEAM_CONTENT_CONTANS = "在群聊内发了一条新消息"

            const val NOTIFICATION_REVOKE_TEAM_CONTENT_CONTANS = "在群聊内撤回了一条新消息"

            const val NOTIFICATION_TEAM_REVOKE_CONTENT = "%s在群聊内撤回了一条新消息"

            const val NOTIFICATION_OPEN_FEMALE = "让男生上头的秘诀：开启通知及时回他消息"

            /**
             * Contains a literal "%" followed by a Chinese character. This text must be shown as
             * is and not used as a String.format pattern, because that call would throw
             * UnknownFormatConversionException.
             */
            const val NOTIFICATION_OPEN_MALE = "开启通知及时回她消息，87%的女生会更喜欢你"

            const val NOTIFICATION_OPEN_TEAM = "群聊消息没收到？开启通知及时接受新消息"

            const val NOTIFICATION_OPEN_CLICK = "好的，提醒我"

            const val NOTIFICATION_TEAM_DISBAND_CONTENT = "群聊已解散"


            const val QA_MATCH_TIP_MALE = "根据她的提问或者资料开启对话吧！"
            const val QA_MATCH_TIP_FEMALE = "根据他的回答或者资料开启对话吧！"

            const val ANSWER_REVIEW_MALE_TIP = "Hi，我们可以聊天啦！"
            /**
             * The "\n" in these review texts splits each into two displayed lines.
             */
            const val ANSWER_REVIEW_MALE_TEST = "她开启了永久聊天\n继续聊聊问答中她感兴趣的话题"
            const val ANSWER_REVIEW_MALE = "你通过了她的问答考验～\n可以继续聊聊问答中她感兴趣的话题"
            const val ANSWER_REVIEW_FEMALE = "他通过了你的问答测试！\n可以根据他的回答继续你们的对话"

            const val SESSION_TYPE_REPLY_UNKNOW = "[未知消息类型]"


            const val REVOKE_OFFLINE = "撤回不成功，请检查网络连接"

            const val REVOKE_TIME_OUT = "该消息超过撤回时间 \n不能被撤回"

            const val REVOKE_SUCCESS = "消息已被撤回"
            const val REVOKE_SUCCESS_VIDEO = "视频已被撤回"


            const val REVOKE_TIP_CONTENT_EDIT_STRING = "重新编辑"
            /**
             * The escaped quotes put the formatted name inside double quotes, for example "\"TA\"
             * 撤回了一条消息".
             */
            const val REVOKE_TIP_CONTENT = "\"%s\" 撤回了一条消息"
            const val REVOKE_TIP_CONTENT_EDIT = "你撤回了一条消息"

            const val SESSION_1V1_ACCEPT = "你同意了交友请求，匹配成功"
            const val SESSION_1V1_REFUSE = "你委婉拒绝了交友请求"

            const val REVOKE_REPLY = "该消息已被撤回"

            const val WEB_URL_RISK = "即将前往未知网站，请注意规避相关风险。"
            const val WEB_URL_RISK_GO = "前往"

            /**
             * Content, title and two button labels for a single dialog. The title ends with an
             * emoji that may count as more than one char.
             */
            const val FUCK_TEXT_SEND_DIALOG_CONTENT = "请注意，发送不良消息会被封号处理，请遵守用户服务协议"
            const val FUCK_TEXT_SEND_DIALOG_TITLE = "不良消息提醒❗️"
            const val FUCK_TEXT_SEND_DIALOG_HEAD_IRON = "执意发送"
            const val FUCK_TEXT_SEND_DIALOG_CANCEL = "立刻撤回"


            /**
             * One %s for the other user's name. The two _CONTROL_ texts are fixed.
             */
            const val MUST_FACE_DETECT_THE_ONE = "完成真人认证后，才可与%s进行互动"
            const val MUST_FACE_DETECT_CONTROL_NONE = "你未完成真人认证，还不能和已认证的用户互动"
            const val MUST_FACE_DETECT_CONTROL_FAIL = "你的真人认证未过审，还不能和已认证的用户互动"

        }
    }

    class Location {
        companion object {

            /**
             * Package identifiers and display names are paired by their shared prefix:
             * AMAP_PACKAGE goes with AMAP_NAME, and so on for all four. Both halves of a pair must
             * be kept in step when either is edited.
             */
            const val AMAP_PACKAGE = "com.autonavi.minimap"
            const val BAIDU_PACKAGE = "com.baidu.BaiduMap"
            const val GOOGLE_PACKAGE = "com.google.android.apps.maps"
            const val TENCENT_PACKAGE = "com.tencent.map"

            const val AMAP_NAME = "高德地图"
            const val BAIDU_NAME = "百度地图"
            const val GOOGLE_NAME = "Google地图"
            const val TENCENT_NAME = "腾讯地图"


        }
    }

    class Login {
        companion object {
           /**
            * The agreement names inside 《》 are typed out here rather than built from
            * USER_AGREEMENT and PRIVACY_POLICY. Editing those constants does not change this text.
            */
           const val MUST_AGREE = "请先阅读并同意《用户协议》和《隐私政策》后，才可进行登录注册哦"
        }
    }

    class LikedMe {
        companion object {
            const val CONTROL_LOCK = "特权已过期"
            const val SHARE_QQ_TITLE = "脱单了记得请吃饭"
            const val SHARE_QQ_SUMMARY = "给你安利认真交朋友的“她说”app。超优质！"
            /**
             * Holds an absolute address string, not display text.
             */
            const val SHARE_QQ_IMAGE = "https://assets.example/share/qq_share.png"

            /**
             * Both share texts take one %s placed after a blank line. They differ only in one
             * phrase and in the width of the colon before the placeholder.
             */
            const val SHARE_WEIBO_POST = "真诚给你们安利认真交朋友的「她说app」。上面小哥哥小姐妹都很优质很有趣。快来遇见你喜欢的人！（脱单了要请我吃饭哦）\n\n点击下载:%s"
            const val SHARE_WEIBO_MSG = "真诚给你们安利认真交朋友的「她说app」。上面小哥哥小姐妹都很优质很有趣。快来遇见你喜欢的人！（脱单了记得请吃饭）\n\n点击下载：%s"
        }
    }

    object MEET {
        /**
         * Four fixed choices. Any stored index refers to this order.
         */
        val OPTIONS = arrayOf(
                "倾向直接见面，真诚且高效",
                "先网聊看看，觉得合拍就可以见面",
                "比较慢热，希望熟悉后再见面",
                "佛系交友，见面随缘"
        )
    }

    class Merits {
        companion object {
            /**
             * mapOf keeps insertion order, so iteration yields the values 1, 2, 6, 4, 5 and never
             * 3. The map is keyed by label, so OPTIONS["已真人认证"] gives 4 and an unknown label gives
             * null; finding a label from a number requires scanning the entries.
             */
            val OPTIONS = mapOf(
                    "最受欢迎" to 1,
                    "资料丰富" to 2,
                    "经常健身" to 6,
                    "已真人认证" to 4,
                    "已学历认证" to 5
            )
        }
    }

    class Income {
        companion object {
            const val TITLE = "你的年收入（RMB）"
            /**
             * Eleven entries. Index 0 is the "not filled in" choice, and indexes 1 to 10 run
             * through ascending income brackets.
             */
            val OPTIONS = arrayOf(
                    "暂不填写", "5万以下",
                    "5-10万", "10-15万",
                    "15-20万", "20-30万",
                    "30-50万", "50-80万",
                    "80-120万", "120-200万",
                    "200万以上")
        }
    }

    /**
     * Permission texts come in TITLE/CONTENT pairs. The WRITE_EXTERNAL_STORAGE pair currently
     * repeats the EXTERNAL_STORAGE text word for word, but the two pairs remain separate
     * constants.
     */
    class Permission {
        companion object {
            const val EXTERNAL_STORAGE_REQUEST_TITLE = "相册存储权限使用说明"
            const val EXTERNAL_STORAGE_REQUEST_CONTENT =
                    "为了方便您使用上传资料图片，上传动态图片/视频，发送和存储图片/视频消息等功能，需要获取您的相册存储权限"
            const val EXTERNAL_NOTIFICATION_REQUEST_TITLE = "通知权限使用说明"
            const val EXTERNAL_NOTIFICATION_REQUEST_CONTENT =
                    "为方便您接收好友聊天消息、新匹配等提醒，需要获取您的通知权限"
            const val WRITE_EXTERNAL_STORAGE_REQUEST_TITLE = "相册存储权限使用说明"
            const val WRITE_EXTERNAL_STORAGE_REQUEST_CONTENT =
                    "为了方便您使用上传资料图片，上传动态图片/视频，发送和存储图片/视频消息等功能，需要获取您的相册存储权限"
            const val CAMERA_EXTERNAL_STORAGE_REQUEST_TITLE = "摄像头/存储权限使用说明"
            const val CAMERA_EXTERNAL_STORAGE_REQUEST_CONTENT =
                    "为方便您使用发送图片/视频消息，真人/学历认证等功能，需要获取您的摄像头/存储权限"
            const val CAMERA_EXTERNAL_STORAGE_REQUEST_CONTENT_TEST =
                    "为方便您使用发送图片/视频消息，真人/学历认证，快捷上传等功能，需要获取您的摄像头/存储权限"
            const val CAMERA_STORAGE_REQUEST_TITLE = "摄像头权限使用说明"
            const val CAMERA_STORAGE_REQUEST_CONTENT =
                    "为方便您使用发送图片消息，真人/学历认证等功能，需要获取您的摄像头权限"
            const val LOCATION_STORAGE_REQUEST_TITLE = "位置权限使用说明"
            const val LOCATION_STORAGE_REQUEST_CONTENT =
                    "为方便您使用同城推荐，位置信息展示，飞行匹配，发送位置消息等功能，需要获取您的地理位置权限"

            const val AUDIO_SETTING_OPEN = "去开启"
            const val AUDIO_SETTING_TITLE = "请开启麦克风使用权限"
            const val AUDIO_SETTING_CONTENT = "去系统设置开启，就能使用语音和录音功能啦"


            /**
             * Fixed notices shown when location has to be enabled before an action. None of them
             * takes a placeholder.
             */
            const val WINDOW_PERMISSION_LOCATION_CLICK_LIKE_TEXT = "对方开启了隐私设置，添加位置信息后才能送出喜欢"

            const val WINDOW_PERMISSION_LOCATION_CLICK_ACTION_LABEL_TEXT = "开启定位，优先认识同省市的有趣小伙伴"
            const val WINDOW_PERMISSION_LOCATION_CLICK_ACTION_LOCATION_TEXT = "对方开启了隐私设置，添加你的位置后才能看到对方位置"
        }
    }

    object PicTip {

        /**
         * Each array has four entries. The male and female step-one lists share their first two
         * entries and differ at indexes 2 and 3.
         */
        val step1Male = arrayOf("他人照片", "无人照片", "证件照", "大头自拍")
        val step1Female = arrayOf("他人照片", "无人照片", "P图过度", "AI生成图")
        val step2 = arrayOf("兴趣爱好", "可爱宠物", "旅行风景", "难忘瞬间")
    }

    object Photo {
        /**
         * PHOTO_TYPE_n and ERROR_TYPE_n are paired by the number n from 1 to 8. For example, n = 2
         * pairs "大头自拍照片" with "离镜头过近", so adding a type means adding both halves.
         */
        const val PHOTO_TYPE_1 = "非本人照片"
        const val PHOTO_TYPE_2 = "大头自拍照片"
        const val PHOTO_TYPE_3 = "遮挡面部照片"
        const val PHOTO_TYPE_4 = "不清晰照片"

        const val PHOTO_TYPE_5 = "证件照"
        const val PHOTO_TYPE_6 = "背影照片"
        const val PHOTO_TYPE_7 = "裸露照片"
        const val PHOTO_TYPE_8 = "照片"

        const val ERROR_TYPE_1 = "照片非本人"
        const val ERROR_TYPE_2 = "离镜头过近"
        const val ERROR_TYPE_3 = "面部被遮挡"
        const val ERROR_TYPE_4 = "照片不清晰"
        const val ERROR_TYPE_5 = "证件照太正式"
        const val ERROR_TYPE_6 = "未露出正脸"
        const val ERROR_TYPE_7 = "照片裸露不适宜"
        const val ERROR_TYPE_8 = "照片不合适"
    }

    class Post {
        companion object {
            const val POST_IMAGE_THEME_DEFAULT = "日常"

            const val POST_IMAGE_THEME_HOT_1 = "旅行"
            const val POST_IMAGE_THEME_HOT_2 = "摄影"
            const val POST_IMAGE_THEME_HOT_3 = "健身"
            const val POST_IMAGE_THEME_HOT_4 = "美食"
            const val POST_IMAGE_THEME_HOT_5 = "搞笑"
            const val POST_IMAGE_THEME_HOT_6 = "萌宠"
            const val POST_IMAGE_THEME_HOT_7 = "运动"
            const val POST_IMAGE_THEME_HOT_8 = "穿搭"
            const val POST_IMAGE_THEME_HOT_9 = "学习"
            const val POST_IMAGE_THEME_HOT_10 = "文艺"
            const val POST_IMAGE_THEME_HOT_11 = "情感"
            const val POST_IMAGE_THEME_HOT_12 = "音乐"
            const val POST_IMAGE_THEME_HOT_13 = "工作"
            const val POST_IMAGE_THEME_HOT_14 = "影视"
            const val POST_IMAGE_THEME_HOT_15 = "美妆"
            const val POST_IMAGE_THEME_HOT_16 = "动漫"
            const val POST_IMAGE_THEME_HOT_17 = "游戏"

            const val POST_IMAGE_EDIT_INPUT_DRAG_DELETE = "拖动到此处删除"
            const val POST_IMAGE_EDIT_INPUT_DRAG_DELETE_COLLIDE = "松手即可删除"

            const val REMOVE_IMAGE = "删除"

            const val POST_THEME_EXIST = "该主题不可被自行创建"
            const val POST_THEME_CHECK = "主题只能包含文字和数字"

            const val POST_TYPE_TITLE_ALL = "全部"
            const val POST_TYPE_TITLE_IMAGE = "照片"
            const val POST_TYPE_TITLE_WORDS = "文字"
            const val POST_TYPE_TITLE_LINK = "文章"
            const val POST_TYPE_TITLE_BOOK = "图书"
            const val POST_TYPE_TITLE_MUSIC = "音乐"
            const val POST_TYPE_TITLE_MOVIE = "影视"

            /**
             * Lowercase identifiers rather than display text. They are what a caller compares
             * against, so their spelling must stay exact.
             */
            const val POST_TYPE_IMAGE = "image"
            const val POST_TYPE_WORDS = "words"
            const val POST_TYPE_LINK = "link"
            const val POST_TYPE_BOOK = "book"
            const val POST_TYPE_MUSIC = "music"
            const val POST_TYPE_MOVIE = "movie"
            const val POST_TYPE_VIDEO = "video"

            /**
             * Parallel to POST_TYPE_LIST, with five entries each, so index 3 gives "音乐" here and
             * "music" there. Link, video and POST_TYPE_TITLE_ALL appear in neither list.
             */
            val POST_TYPE_TITLE_LIST = arrayOf(
                POST_TYPE_TITLE_IMAGE,
                POST_TYPE_TITLE_WORDS,
                POST_TYPE_TITLE_BOOK,
                POST_TYPE_TITLE_MUSIC,
                POST_TYPE_TITLE_MOVIE
            )

            val POST_TYPE_LIST = arrayOf(
                POST_TYPE_IMAGE,
                POST_TYPE_WORDS,
                POST_TYPE_BOOK,
                POST_TYPE_MUSIC,
                POST_TYPE_MOVIE
            )

            /**
             * Default texts exist for book, movie, music and link. Image and words posts have none
             * here.
             */
            const val POST_CREATE_DEFAULT_BOOK = "分享一本我最近看过的书，希望你也喜欢～"
            const val POST_CREATE_DEFAULT_MOVIE = "分享一部我最近看过的作品，希望你也喜欢～"
            const val POST_CREATE_DEFAULT_MUSIC = "分享一首我最近听过的歌，希望你也喜欢～"
            const val POST_CREATE_DEFAULT_LINK = "分享一篇我最近看过的文章，希望你也喜欢～"
        }
    }

    class Relationship {
        companion object {
            /**
             * OPTIONS and OPTIONS_188 hold the same five labels in different orders, so an index
             * is meaningful only against the array it came from.
             */
            val OPTIONS = arrayOf("单身", "恋爱中", "已婚", "离异", "丧偶")
            val OPTIONS_188 = arrayOf("单身", "离异", "丧偶", "恋爱中", "已婚")

            /**
             * Parallel to OPTIONS_188, of type Array<String?>, with each text starting with a
             * space. Index 1 gives "离异 （有婚史已离异，目前无伴侣）" when appended, but indexes 3 and 4 are
             * null, and Kotlin string concatenation would render null as "null", so a caller must
             * skip them.
             */
            val OPTIONS_DESC_188 =
                arrayOf(" （无伴侣无婚史）", " （有婚史已离异，目前无伴侣）", " （有婚史，配偶现已离世，目前无伴侣）", null, null)
        }
    }

    class QuestAnswer {
        companion object {
            const val QUEST_EMPTY = "请添加问题"
            const val QUEST_REMOVE = "删除问题"
            const val QUEST_REMOVE_ALL = "删除全部问题"
            const val QUEST_SUCCESS = "发送问题成功"
            const val ANSWER_SUCCESS = "发送回答成功"
            const val ANSWER_HAS_EMPTY = "请回答所有问题"
            /**
             * The line break splits the prompt from the hint about managing answers later.
             */
            const val AGREE_ADD_SHOW =
                "选择有趣或走心的问答展示在个人主页\n可在“我的资料”中管理回答"
        }
    }

    class Preview {
        companion object {
            const val ACTION_TIME_JUST = "现在在线"
            const val ACTION_TIME_JUST_LAST = "刚刚活跃"
            const val ACTION_TIME_JUST_TODAY = "今天活跃"
            const val ACTION_TIME_JUST_YESTERDAY = "昨天活跃"
            /**
             * ACTION_TIME_WEEK takes a day count for %d. ACTION_TIME_OUT_WEEK is the fixed text
             * for seven days or more.
             */
            const val ACTION_TIME_WEEK = "%d天前活跃"
            const val ACTION_TIME_OUT_WEEK = "7天前活跃"
        }
    }

    /**
     * Each REASON_X here has a matching REASON_CONTENT_DESC_X prompt; all fourteen pairs are
     * present. The Type objects below add a TITLE and/or a REASON_TITLE for each report target.
     */
    object Report {
        /**
         * reason
         */
        const val REASON_PORNOGRAPHIC = "色情低俗内容"
        const val REASON_ADVERTISING_OR_PROMOTION = "广告或推销"
        const val REASON_INSULT_AND_ABUSIVE_LANGUAGE = "侮辱谩骂引战"
        const val REASON_DISGUSTING_OR_UNCOMFORTABLE = "恶心或令人不适"
        const val REASON_ILLEGAL_AND_HARMFUL_INFORMATION = "违法有害信息"
        const val REASON_OTHER = "其他"

        const val REASON_FALSE_INFORMATION = "虚假信息"
        const val REASON_FALSE_MARRIED = "有对象装单身"
        const val REASON_STEALING_SOMEONE_PHOTO = "盗用他人照片"
        const val REASON_AI_SYNTHESIZED_PHOTOS = "AI合成照片"

        const val REASON_BREAK_THE_PROMISE = "约见面后爽约"
        const val REASON_OFFLINE_MISCONDUCT = "线下行为不端"
        const val REASON_SEARCHING_FOR_ILLICIT_RELATIONSHIPS = "约炮或寻找不正当关系"
        const val REASON_FRAUDULENT_OR_DEMANDING_MONEY = "欺诈或索要钱财"

        const val REASON_CONTENT_DESC_PORNOGRAPHIC = "请描述对方存在的问题。如哪部分内容涉嫌传播色情信息或骚扰了您。"
        const val REASON_CONTENT_DESC_ADVERTISING_OR_PROMOTION = "请描述对方的有什么广告或者推销行为。如引导购买产品/推广软件/诱导投资等。"
        const val REASON_CONTENT_DESC_DISGUSTING_OR_UNCOMFORTABLE = "请描述对方存在的问题，如哪部分内容让您感到恶心或不适。"
        const val REASON_CONTENT_DESC_OTHER = "请描述对方存在的问题，并尽可能提供相应证明。"

        const val REASON_CONTENT_DESC_FALSE_INFORMATION = "请描述对方资料的哪些地方跟真实情况不符，并尽可能说明您知道的真实情况。"
        const val REASON_CONTENT_DESC_ILLEGAL_AND_HARMFUL_INFORMATION = "请描述对方存在的问题，如涉及哪些违法行为、违禁品等。"
        const val REASON_CONTENT_DESC_STEALING_SOMEONE_PHOTO = "请说明对方使用了谁的照片，并尽可能提供相应图片证明。"
        const val REASON_CONTENT_DESC_AI_SYNTHESIZED_PHOTOS = "请描述为什么认为对方使用的是AI合成照片。如使用了什么模板等。"
        const val REASON_CONTENT_DESC_FALSE_MARRIED = "请说明对方真实的情感状态，以及您的判断依据。"

        const val REASON_CONTENT_DESC_INSULT_AND_ABUSIVE_LANGUAGE = "请描述对方的不友善言论。双方均有问题发言的情况下，我们会优先处理引战的一方。"
        const val REASON_CONTENT_DESC_BREAK_THE_PROMISE = "请详细描述双方约见过程，并尽可能提供对方未提前告知就爽约的证据，如邀约记录，见面时的沟通记录，地图定位截图等。"
        const val REASON_CONTENT_DESC_OFFLINE_MISCONDUCT = "请详细描述对方的线下问题行为，并尽可能提供现存证据，如邀约记录、支付记录、见面照片等。\n如已危害到您的人身安全，建议您先向公安机关报案，若司法机关需要，她说将全力配合。"
        const val REASON_CONTENT_DESC_SEARCHING_FOR_ILLICIT_RELATIONSHIPS = "请描述为什么认为对方是在寻找不正当关系。\n她说是一个认真交友的平台。对于约炮或寻找不正当关系的用户，一旦查实将做屏蔽拉黑处理。"
        const val REASON_CONTENT_DESC_FRAUDULENT_OR_DEMANDING_MONEY = "请详细描述可疑或已发生的涉诈情况，并尽可能提供现存证据，如聊天记录、转账记录等。\n如已产生资金损失，建议您先向公安机关报案，若司法机关需要，她说将全力配合。"

        const val MATCH_NO_LIKE = "我对这个人不感兴趣"
        const val FLASH_TARGET_NO_TALK = "不说话，浪费飞行次数"
        const val JUST_BLOCK_TITLE = "不举报，仅屏蔽此人"

        object TypePost {
            const val REASON_TITLE = "举报动态"

            /**
             * Holds six of the reasons in a fixed order. TypeGroup.CONTENT below repeats the same
             * six in the same order. The const values are inlined when the array is built, and the
             * trailing comma is legal Kotlin.
             */
            val CONTENT = arrayOf(
                REASON_PORNOGRAPHIC,
                REASON_ADVERTISING_OR_PROMOTION,
                REASON_INSULT_AND_ABUSIVE_LANGUAGE,
                REASON_DISGUSTING_OR_UNCOMFORTABLE,
                REASON_ILLEGAL_AND_HARMFUL_INFORMATION,
                REASON_OTHER,
            )

        }

        /**
         * TypeMessage, TypeUserInfo, TypeUserPhoto and TypeOther each pair a TITLE with a
         * REASON_TITLE. TypePost and TypeGroup have only a REASON_TITLE and a CONTENT list.
         */
        object TypeMessage {
            const val TITLE = "对方在「她说」给我发送的内容"

            const val REASON_TITLE = "举报发送内容"
        }

        object TypeUserInfo {
            const val TITLE = "对方的个人介绍"

            const val REASON_TITLE = "举报资料"
        }

        object TypeUserPhoto {
            const val TITLE = "对方的个人照片"

            const val REASON_TITLE = "举报照片"
        }

        object TypeOther {
            const val TITLE = "发生在线下或微信等其他平台的事情"

            const val REASON_TITLE = "举报平台外事项"
        }

        object TypeGroup {
            const val REASON_TITLE = "举报帖子"

            val CONTENT = arrayOf(
                REASON_PORNOGRAPHIC,
                REASON_ADVERTISING_OR_PROMOTION,
                REASON_INSULT_AND_ABUSIVE_LANGUAGE,
                REASON_DISGUSTING_OR_UNCOMFORTABLE,
                REASON_ILLEGAL_AND_HARMFUL_INFORMATION,
                REASON_OTHER,
            )
        }
    }

    class Setting {
        companion object {
            /**
             * These titles contain line breaks. EDIT_PHOTO_VIEW_PHOTO_NONE_MALE_TITLE also takes
             * one %s on its second line.
             */
            const val EDIT_PHOTO_VIEW_PHOTO_FAIL_TITLE = "上传本人正面清晰照片\n获得匹配机会"
            const val EDIT_PHOTO_VIEW_PHOTO_FAIL_DESC = "「她说」是真诚有趣的社区"

            const val EDIT_PHOTO_VIEW_PHOTO_TITLE = "展示真实独特的生活\n让更多有趣的人发现你"
            const val EDIT_PHOTO_VIEW_PHOTO_NONE_MALE_TITLE = "展示真实有趣的生活\n让更多%s喜欢你"
            const val EDIT_PHOTO_VIEW_PHOTO_NONE_FEMALE_TITLE = "上传本人正面照片\n不让你喜欢的人错过你"

            const val MATCH_SETTING_REMOVE_HOMETOWN = "确定要删除家乡么？"
            const val MATCH_SETTING_REMOVE_CONSTELLATION = "确定要删除星座么？"
            const val MATCH_SETTING_APPLY_SUCCESS = "推荐偏好设置成功，算法将陆续为你推送符合偏好的用户"
            const val MATCH_SETTING_APPLY_SUCCESS_NEXT = "筛选项将在下一轮推荐生效"
        }
    }

    class Share {
        companion object {
            /**
             * Each suffix starts with "&", so it is appended to an address that already has a
             * query string. For example, "?a=b" + SHARE_QQ_SUFFIX gives "?a=b&media=1".
             */
            const val SHARE_QQ_SUFFIX = "&media=1"
            const val SHARE_QZONE_SUFFIX = "&media=2"
            const val SHARE_WEIBO_SUFFIX = "&media=3"
        }
    }

    object Vip {
        const val MANUAL_TITLE_ONE = "开通VIP，"
        const val MANUAL_TITLE_ONE_ELSE = "更快认识对的人"
        /**
         * One integer for the privilege count, for example String.format(MANUAL_SUBTITLE_ONE_ELSE,
         * 8).
         */
        const val MANUAL_SUBTITLE_ONE_ELSE = "解锁最佳精选/挽回心动匹配等%d项特权"
        const val MANUAL_BLACK_TITLE = "开通黑金VIP，享顶级交友体验"
        const val MANUAL_BLACK_TITLE_TWO_1 = "畅享顶级交友体验"
        /**
         * Takes %s then %d, in that order. For example, String.format(MANUAL_BLACK_SUBTITLE,
         * MANUAL_BLACK_SUBTITLE_FLY, 12) gives "解锁查看谁喜欢你/更多飞行权益等12项特权"; swapping the arguments
         * throws IllegalFormatConversionException.
         */
        const val MANUAL_BLACK_SUBTITLE = "解锁查看谁喜欢你/%s等%d项特权"
        /**
         * Contains a literal "%". This is fine as an argument to %s but must not be used as a
         * format pattern itself.
         */
        const val MANUAL_BLACK_SUBTITLE_EXPOSURE = "曝光率提升300%"
        const val MANUAL_BLACK_SUBTITLE_REVOKE_PASS = "挽回心动匹配"
        const val MANUAL_BLACK_SUBTITLE_FLY = "更多飞行权益"
        const val MANUAL_BLACK_SUBTITLE_LOCATION = "任意修改定位"
        const val MANUAL_BLACK_SUBTITLE_REMIND = "重启过期匹配"
        const val MANUAL_BLACK_SUBTITLE_HIGHEST_FILTER = "顶级筛选"
        const val MANUAL_BLACK_SUBTITLE_SUPER_EVERYDAY = "每天1次免费超喜欢"
        /**
         * MANUAL_BLACK_SUBTITLE_LIKED_ME and MANUAL_BLACK_SUBTITLE_EXPLORE currently hold the same
         * text.
         */
        const val MANUAL_BLACK_SUBTITLE_LIKED_ME = "最佳精选"
        const val MANUAL_BLACK_SUBTITLE_PRIVACY = "定制隐私模式"
        const val MANUAL_BLACK_SUBTITLE_EXPLORE= "最佳精选"
    }

    class TheOne {
        companion object {
            const val THE_ONE_DAY_END_MESSAGE = "时间到！The One · 24h专属模式已结束"
            const val THE_ONE_IN_NOTIFICATION_TITLE = "你已进入The One模式"
            /**
             * One %s for the name of the user who accepted. The other two texts are fixed.
             */
            const val THE_ONE_IN_NOTIFICATION_CONTENT = "%s接受了你的The One邀请，进入她说，开启你们的专属聊天空间！"
        }
    }

    class User {
        companion object {

            const val EDIT_BACK_SAVE = "有未保存的修改，是否保存之后再返回？"
            const val EDIT_BIRTHDAY_NO_NAME_VERIFY_POSITIVE = "去认证"
            const val EDIT_BIRTHDAY_NO_NAME_VERIFY_NEGATIVE = "暂不认证"
            const val EDIT_BIRTHDAY_NO_NAME_VERIFY_CONTENT = "修改生日需进行实名认证，认证后自动更正为身份证生日"
            const val VERIFY_NOT_ONLINE_SUBSCRIBE = "已预约成功，上线后我们会第一时间告诉你！"
            const val VERIFY_SOCIAL_FANS_HIDE_DIALOG_TITLE = "确认要隐藏认证标识吗？"
            /**
             * A fixed two-paragraph dialog message separated by a line break. It has no
             * placeholder.
             */
            const val VERIFY_SOCIAL_FANS_HIDE_DIALOG_MESSAGE = "是否在担心隐私问题？请放心，你的认证账号昵称仅对好友展示，陌生人只能看见认证平台和粉丝数。\n选择隐藏后，所有人都不能看到你的社交影响力认证。"
            const val VERIFY_SOCIAL_FANS_HIDE_DIALOG_ENTER = "确认隐藏"
        }
    }

    object Soul {
        /**
         * Two fixed variants of the same hint. Which one is shown is up to the caller.
         */
        const val CARD_ITEM_UN_ENABLE_LOOK = "你已解锁了一道题，成为好友后可后揭秘全部答案"
        const val CARD_ITEM_UN_ENABLE_LOOK_TIMEOUT = "你已解锁了一道题，重启匹配后可查看全部答案"

        const val CARD_DETAIL_DISTRIBUTION_MATCH = "在当前的人生阶段，你们都专注于%s！！"

        /**
         * CONFLICT_DEAL_ANALYSIS_START and CONFLICT_DEAL_ANALYSIS_END are separate pieces of text.
         * Nothing here joins them or places text between them.
         */
        const val CONFLICT_DEAL_ANALYSIS_END = "吵架难以避免，健康的关系中，积极和对方进行正面互动，就可以保证关系的长期向好的方向发展。"

        const val CARD_ITEM_TITLE_RELY_TYPE = "依恋类型"
        const val CARD_ITEM_TITLE_PREFER_CHARA = "吸引力"
        const val CARD_ITEM_TITLE_PREFER_IDEAL = "理想型"
        const val CARD_ITEM_TITLE_PREFER_DISTRIBUTION = "人生阶段"
        const val CARD_ITEM_TITLE_PREFER_WAY = "爱的语言"

        const val CARD_ITEM_TITLE_CONFLICT_DEAL = "冲突类型"

        const val CARD_ITEM_TITLE_MBTI = "MBTI"

        /**
         * Both patterns take one %s, typically filled with a type name such as MBTI_CODE_INTJ.
         */
        const val CARD_DETAIL_MBTI_MATCH = "你和%s属于16种性格中「非常契合」的两种类型。"
        const val CARD_DETAIL_MBTI_IMAGE_TITLE = "下图描述了不同性格类型与%s的匹配程度"


        /**
         * Takes two %s in order: first the type name, then the description that follows "这一类型通常".
         * The literal ends with a line break.
         */
        const val CARD_DETAIL_MBTI_SELF_ANALYSIS =
            "国际权威的心理学量表MBTI根据外向／内向、抽象／具象、理性／感性和计划／随性四个维度，" +
                    "将人的性格分为十六种类型。\n\n你属于%s。这一类型通常%s\n"
        const val CARD_DETAIL_MBTI_SELF_IMAGE_BOTTOM =
            "想得到更精准的结果请搜索MBTI完整测试（128题）"

        const val CARD_DETAIL_IDEAL_MATCH = "你们都选了%s！！"
        const val CARD_TEXT_TITLE = "关于%s："
    

        const val IDEAL_ANALYSIS =
            "长期关系中，人们通常选择在智力等各方面都与自己匹配的人。\n\n每个人对三观、外表、才华等要素有不同的排序。亲密关系中，关注彼此理想型的不同以及互补性，会有助于达成更亲近和舒适的关系。"

        /**
         * The _KEY constants are plain identifiers rather than display text. Any lookup using them
         * must match their exact spelling and case.
         */
        const val CONFLICT_DEAL_KEY = "conflictDeal"
        const val CONFLICT_DEAL_ANALYSIS_START =
            "美国婚姻教皇John Gottman认为，亲密关系中面对冲突时的应对方式包括：火热型、认同型、回避型等。"

        const val DISTRIBUTION_ANALYSIS =
            "一个人如何分配精力，体现了TA的「人生观和价值观」，和「当前所处的人生阶段」。心理学研究表明，当你发现某个「独特」的人与你拥有相同的想法、价值观和愿望时，你会有极大的满足感。\n\n如果你想寻找伴侣，可以重点关注双方精力的分配是否「互补」，以及你们当前是否处在「相同的人生阶段」。"

        const val DISTRIBUTION_ANALYSIS_MATCH =
            "这意味着你们「价值观」和「当前所处的人生阶段」可能非常相近。心理学研究表明，和具有拥有相同的想法和价值观的人相处时，你更容易产生极大的满足感，更容易成为好朋友或者伴侣。"

        /**
         * Each of the 16 four-letter codes has three constants: a name (MBTI_CODE_X), a
         * description (MBTI_X_ANALYSIS) and a three-word keyword array (MBTI_X_KEYWORD). Adding or
         * renaming a type means updating all three.
         */
        const val MBTI_CODE_INTJ = "战略家"
        const val MBTI_CODE_INTP = "建造者"
        const val MBTI_CODE_INFJ = "思考者"
        const val MBTI_CODE_ISTJ = "务实家"
        const val MBTI_CODE_ISFJ = "守护者"
        const val MBTI_CODE_INFP = "治愈者"
        const val MBTI_CODE_ISTP = "艺术家"
        const val MBTI_CODE_ISFP = "探险家"

        const val MBTI_CODE_ENTJ = "指挥官"
        const val MBTI_CODE_ENTP = "发明家"
        const val MBTI_CODE_ENFJ = "领导者"
        const val MBTI_CODE_ENFP = "创造家"
        const val MBTI_CODE_ESTJ = "管理者"
        const val MBTI_CODE_ESFP = "表演家"
        const val MBTI_CODE_ESTP = "企业家"
        const val MBTI_CODE_ESFJ = "支持者"

        const val MBTI_ENFP_ANALYSIS =
            "热情、有创造力，爱社交的自由自在的人，总能找到理由微笑。\n\n是热情洋溢、富有想象力，理想主义者，能很快地将事情和信息联系起来，然后很自信地根据自己的判断解决问题。\n\n总是需要得到别人的认可，也总是准备着给与他人赏识和帮助。灵活、自然不做作，有很强的即兴发挥的能力，言语流畅。"
        const val MBTI_ENTP_ANALYSIS =
            "是聪明好奇的思想者，不会放弃任何智力上的挑战。\n\n喜欢与他人一起从事需要非凡智慧的活动。具有战略眼光，多才多艺，分析型思维，具有创业能力。不喜欢例行公事，很少会用相同的方法做相同的事情。"
        const val MBTI_ENTJ_ANALYSIS =
            "是大胆、富有想象力且意志强大的领导者，总能找到或创造解决方法。\n\n喜欢与他人一起工作，具有逻辑性、组织性、客观性、果断性，喜欢管理工作，善于做长期的计划和目标的设定，有天生的领导能力。"
        const val MBTI_INFJ_ANALYSIS =
            "是安静而神秘，同时鼓舞人心且不知疲倦的理想主义者。\n\n喜欢独立工作，寻求思想、关系、物质等之间的意义和联系。对人有很强的洞察力、同情心。有责任心，坚持自己的价值观。在对于目标的实现过程中有计划而且果断坚定。"
        const val MBTI_ENFJ_ANALYSIS =
            "是富有魅力鼓舞人心的领导者，有使听众着迷的能力。\n\n热情、为他人着想、易感应、有责任心，非常注重他人的感情、需求和动机，善于发现他人的潜能，并希望能帮助他们实现。\n\n能成为个人或群体成长和进步的催化剂。友善、好社交，在团体中能很好地帮助他人，并有鼓舞他人的领导能力。"
        const val MBTI_ESTJ_ANALYSIS =
            "是出色的管理者，在管理事情或人的方面无与伦比。\n\n实际、现实主义，果断，一旦下决心就会马上行动。善于将项目和人组织起来将事情完成，并尽可能用最有效率的方法得到结果。\n\n注重日常的细节。有一套非常清晰的逻辑标准，有系统性地遵循，并希望他人也同样遵循。在实施计划时强而有力。"

        // INFP - 治愈者
        const val MBTI_INFP_ANALYSIS =
            "是诗意、善良的利他主义者，总是热情地为他人提供帮助。\n\n理想主义，好奇心重，具有洞察力，适应力强，灵活。对于自己的价值观和自己觉得重要的人非常忠诚。希望外部的生活和自己内心的价值观是统一的。\n\n寻求理解别人和帮助他们实现潜能。希望自己的工作被他人认可。喜欢独立工作或在能发挥创造性的小团体里工作。"

        // ESTP - 企业家
        const val MBTI_ESTP_ANALYSIS =
            "灵活、忍耐力强，实际，注重结果。觉得理论和抽象的解释非常无趣。喜欢积极地采取行动解决问题。\n\n注重当前，自然不做作，享受和他人在一起的时刻。喜欢物质享受和时尚。学习新事物最有效的方式是通过亲身感受和练习。"

        // ESFP - 表演家
        const val MBTI_ESFP_ANALYSIS =
            "外向、友好、接受力强。热爱生活、人类和物质上的享受。喜欢和别人一起将事情做成功。在工作中讲究常识和实用性，并使工作显得有趣。\n\n灵活、自然不做作，对于新的任何事物都能很快地适应。学习新事物最有效的方式是和他人一起尝试。"

        // ESFJ - 支持者
        const val MBTI_ESFJ_ANALYSIS =
            "是极有同情心，爱交往受欢迎的人，总是热心提供帮助。\n\n热心肠，有责任心，重视温馨和谐的人文环境，喜欢和他人一起精确并及时地完成任务。事无巨细都会保持忠诚。\n\n能体察到他人在日常生活中的所需并竭尽全力帮助。希望自己和自己的所为能受到他人的认可和赏识。"
    

        const val MBTI_KEY = "mbti"

        const val MBTI_INTJ_ANALYSIS =
            "是富有想象力和战略性的思想家，一切皆在计划之中。\n\n独立而极具个性化，能很快洞察到外界事物间的规律并形成长期的远景计划。相信自己的眼光，漠视众人的怀疑，有专一性和果断性。\n\n在实现自己的想法和达成自己的目标时，有创新的想法和非凡的动力。一旦决定做一件事，就会开始规划并直到完成为止。"
        const val MBTI_ISFJ_ANALYSIS =
            "是非常专注而温暖的守护者，时刻准备着保护爱着的人们。\n\n安静、友好、有责任感和良知。坚定地致力于完成他们的义务。全面、勤勉、精确，忠诚、体贴，留心和记得他们重视的人的小细节，关心他人的感受。努力把工作和家庭环境营造得有序而温馨。"
        const val MBTI_ISTJ_ANALYSIS =
            "是实际且注重事实的个人，可靠性不容怀疑。\n\n安静、严肃，通过全面性和可靠性获得成功。实际，有责任感。决定有逻辑性，并一步步地朝着目标前进，不易分心。\n\n喜欢将工作、家庭和生活都安排得井井有条。重视传统和忠诚。"
        const val MBTI_ISFP_ANALYSIS =
            "安静、友好、敏感、和善。享受当前。喜欢有自己的空间，喜欢能按照自己的时间表工作。\n\n对于自己的价值观和自己觉得重要的人非常忠诚，有责任心。不喜欢争论和冲突。不会将自己的观念和价值观强加到别人身上。"
        const val MBTI_ISTP_ANALYSIS =
            "是大胆而实际的实验家，擅长使用任何形式的工具。\n\n灵活、忍耐力强，是个安静的观察者直到有问题发生，就会马上行动，找到实用的解决方法。\n\n分析事物运作的原理，能从大量的信息中很快的找到关键的症结所在。对于原因和结果感兴趣，用逻辑的方式处理问题，重视效率。"
        const val MBTI_INTP_ANALYSIS =
            "是具有创造力的发明家，对知识有着止不住的渴望。\n\n热衷于思考而非社交活动。安静、内向、灵活、适应力强。 讲究合理性，喜欢理论性和抽象的事物。\n\n对于自己感兴趣的领域，有超凡的集中精力、深度解决问题的能力。有时会有点挑剔，多疑，批判分析他人，自以为是。"

        const val PREFER_CHARA_KEY = "preferChara"
        const val PREFER_CHARA_ANALYSIS = "社会心理学的「回报理论」认为，我们会被那些令我们满意和开心的人所吸引。当这种吸引大于付出成本，那我们会更愿意维持这种关系。"

        const val PREFER_IDEAL_KEY = "ideal"

        const val PREFER_PREFER_WAY_KEY = "preferWay"

        const val PREFER_DISTRIBUTION_KEY = "distribution"

        const val PREFER_WAY_ANALYSIS =
            "Gary Chapman认为，有五种表达「爱的语言」： 赞美的言语，高质量的陪伴，有意义的礼物，实质性的帮助，身体的接触 。\n\n每个人对「表达和接受爱的方式」有不同的期待。在友谊和亲密关系中，需要关注彼此对「爱的语言」的期望，才能达成更舒适的关系。"

        const val RELY_TYPE_KEY = "relyType"
        const val RELY_TYPE_ANALYSIS =
            "依恋理论（attachment theory）认为，儿时与父母的相处模式会影响我们在爱情中的行为和表现。\n\n从「回避」和「焦虑」两个维度来看，人们可分为安全型，迷恋型，恐惧型，冷漠型四种依恋类型。"
    
    

        val MBTI_INTP_KEYWORD = arrayOf("理性", "内向", "灵活")
        val MBTI_INTJ_KEYWORD = arrayOf("独立", "个性化", "果断")
        val MBTI_INFP_KEYWORD = arrayOf("理想主义", "好奇心重", "洞察力强")
        val MBTI_INFJ_KEYWORD = arrayOf("喜欢独立", "有同情心", "有责任心")
        val MBTI_ENTP_KEYWORD = arrayOf("具有战略眼光", "多才多艺", "不喜欢例行公事")
        val MBTI_ENTJ_KEYWORD = arrayOf("客观果断", "逻辑性强", "有天生的领导力")
        val MBTI_ENFP_KEYWORD = arrayOf("热情洋溢", "想象力丰富", "理想主义者")
        val MBTI_ENFJ_KEYWORD = arrayOf("热情", "为他人着想", "有责任心")
        val MBTI_ISFP_KEYWORD = arrayOf("安静", "敏感", "和善")
        val MBTI_ISTP_KEYWORD = arrayOf("灵活", "忍耐力强", "重视效率")
        val MBTI_ISTJ_KEYWORD = arrayOf("安静", "严肃", "逻辑严谨")
        val MBTI_ISFJ_KEYWORD = arrayOf("忠诚", "体贴", "有责任感")
        val MBTI_ESFP_KEYWORD = arrayOf("外向", "友好", "接受力强")
        val MBTI_ESTP_KEYWORD = arrayOf("灵活", "忍耐力强", "注重结果")
        val MBTI_ESTJ_KEYWORD = arrayOf("实际", "果断", "行动力强")
        val MBTI_ESFJ_KEYWORD = arrayOf("热心肠", "有责任心", "忠诚")
        /**
         * Indexes 0 to 3 correspond to choices A to D, as each text begins with "选A" through "选D".
         * Index 2, for example, is the choice C text.
         */
        val RELY_TYPE_ANALYSIS_SELECT_ARRAY = arrayOf(
                "选A属于「独立型」。独立型压力较大时，有倾诉长辈、去健身房运动等方式，可缓解个人压力。独立型更喜欢自己照顾自己，这样方便可以随时照顾对方，更显花式宠溺。",
                "选B属于「联结型」。联结型压力较大时，本能去联系对方。还喜欢给对方分享新鲜事，希望和对方有更多互动，更有依赖感，这样才能总是被恋人惦记着。",
                "选C属于「圈子型」。圈子型压力较大时，大多会和沙雕闺蜜一起吐槽怨恨世界。除了和对方分享有趣事，也会和身边圈子好友保持李岛。平时更乐于自己的生活被填满，并不会让另一半成为全部。",
                "选D属于「写作型」。写作型第一时间想到的自然是脑海里烧一场hold住自己，更是一个勤奋的社交账号运营者。对待感情会用恋人的性格对标塑造一个具体人物，通过写作将现实感情糅合进去，自然最爱这样的内喻文学。"
        )
        /**
         * Uses the same A-to-D index scheme as the array above, with four entries.
         */
        val PREFER_CHARA_ANALYSIS_SELECT_ARRAY = arrayOf(
                "选A属于「温良型」。温良型认为原则应该只是底线，只要没触碰到底线，即使是不符合内心期望的另一半，自己也有能力去接受包容。只要别人没有说丑话，那就铁信不要动，如果不行，也要先稳住舞姿，待到挑衅来侵犯人时，再做出反抗，秉承温良待人、刚烈对敌的理念。",
                "选B属于「自由型」。谁要是敢挑战底线，自由型第一个跳起来抓着对方的领子，明确地将坏印象贴在对方的头上。无论是爱情还是友情亦或是股票，都要有原则。因为自由型会认识到只有不断地坚守底线，在一次次的争执过程中，双方才能真正认识到底线的范围，以及包容对方个性的范围，才能共同拥有和谐幸福的感情。",
                "选C属于「消失型」。消失型只需要侧耳倾听一百种声音，然后发出三千种声音。本能地在很多次低头之后就自行消失了。消失型绝对认为原则绝对不能拔升到绳索的地位，原则就是原则，底线就是底线，只是个隐秘的提法。只有减分点，只有多加底线分。看到对方做哪件事不舒服，就应该做出调整，绝对不容许底线的提起。",
                "选D属于「真诚型」。真诚型是隐形人，从不与他人发生面对面对峙。任何情绪都是藏在心里，从不外显，遇到对方触犯底线时，次数一多，会更烦闷。当忍še不住气时就搬弄是非给对方聊天，共同说对方的不是。因为真诚型认为底线是维护恋人最坚决的手段，逼着对方整改。"
        )
        /**
         * Uses the same A-to-D index scheme. The texts at index 0 and index 3 are identical, so
         * choices A and D display the same result.
         */
        val CONFLICT_DEAL_ANALYSIS_SELECT_ARRAY = arrayOf(
                "选A属于「回避型」。回避不一定代表冷战，但可能会回避问题的敏感部分。如果觉得有人不开心，或觉得矛盾出现，会倾向于停止讨论，减少吵架。",
                "选B属于「火热型」。火热型觉得解决问题最重要的是让对方明白自己的观点，有时甚至会认为是一场比赛。",
                "选C属于「认同型」。认同型遇到不同意见时，倾向合作地处理冲突，愿意表达自己的情绪，但也关注解决问题的途径。认同型愿意倾听，合作解决问题。",
                "选D属于「回避型」。回避不一定代表冷战，但可能会回避问题的敏感部分。如果觉得有人不开心，或觉得矛盾出现，会倾向于停止讨论，减少吵架。"
        )
    
    
    }
}
