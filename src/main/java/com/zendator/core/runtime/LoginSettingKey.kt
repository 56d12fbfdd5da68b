/*
 * Declares a flat set of keys as read-only properties on the companion of an interface that has no
 * members of its own, so callers reach them as LoginSettingKey.NAME without an instance. Each
 * property is delegated with `by loginKey()`: the delegate is created when the companion object is
 * initialized, and every later read of the property goes through that delegate's getValue, which
 * Kotlin passes the property's metadata, including its name. No property holds its own string,
 * default or declared type, so what a read returns, and its type, depend entirely on what
 * loginKey() produces.
 */
package com.zendator.core.runtime

/**
 * 登录相关的设置 Key，每一项都由 [loginKey] 委托提供。
 */
interface LoginSettingKey {
    /**
     * When the companion initializes, loginKey() runs once per property, in declaration order, and
     * the result is kept in a hidden field; reads never call loginKey() again. Because Kotlin
     * hands the property itself to the delegate, renaming a constant changes what the delegate
     * receives, so anything derived from that name changes with it. Two constants cannot share a
     * name, since Kotlin rejects duplicate properties in one object. To add a key, add another
     * `val NAME by loginKey()` line here.
     */
    companion object {
        /** 悄悄超级喜欢标识。 */
        val QUIET_SUPER_LIKE by loginKey()

        /** 悄悄超级喜欢默认提问。 */
        val QUIET_SUPER_ASK_DEFAULT by loginKey()

        /** 最后配缘招呼语标识。 */
        val LAST_MATCH_HELLO_WORD by loginKey()

        /** 最后配缘招呼表情。 */
        val LAST_HELLO_STICKER by loginKey()

        /** 已读推荐信息标识。 */
        val ACTION_READ_SUGGEST_INFO by loginKey()

        /** 会话最后通知时间。 */
        val SESSION_LAST_NOTICE_TIME by loginKey()

        /** 男用户最后一次看到等待对方回答的时间。 */
        val LAST_MALE_WAITING_ANSWER_TIME by loginKey()

        /** 女用户最后一次看到等待对方回答的时间。 */
        val LAST_FEMALE_WAITING_ANSWER_TIME by loginKey()

        /** 完成补全图片引导标识。 */
        val COMPLETE_PHOTO_GUIDE by loginKey()

        /** 完成补全图片失败引导标识。 */
        val COMPLETE_PHOTO_FAIL_GUIDE by loginKey()

        /** 会话消息通知权限引导标识。 */
        val SESSION_NOTIFICATION_TIP by loginKey()

        /** 主要通知权限引导标识。 */
        val MAIN_NOTIFICATION_TIP by loginKey()

        /** 超级喜欢通知权限引导标识。 */
        val SUPER_NOTIFICATION_TIP by loginKey()

        /** 点赞后无定位权限提示标识。 */
        val LIKE_AFTER_NO_LOCATION_PERMISSION_TIP by loginKey()

        /** 点赞后隐藏权限提示标识。 */
        val LIKE_AFTER_HIDE_PERMISSION_TIP by loginKey()

        /** 查看全部推荐通知权限引导标识。 */
        val LOOK_ALL_SUGGEST_NOTIFICATION_TIP by loginKey()

        /** 点赞通知权限引导标识。 */
        val LIKE_NOTIFICATION_TIP by loginKey()

        /** 用户认证弹窗标识。 */
        val USER_VERIFY_WINDOW by loginKey()

        /** 用户是否已提交认证标识。 */
        val USER_VERIFY_HAS_BEEN by loginKey()

        /** 举报成功弹窗用户标识。 */
        val REPORT_SUCCESS_WINDOW_USERS by loginKey()

        /** 举报警告标识。 */
        val REPORT_WARNING by loginKey()

        /** 消息通知权限大弹窗标识。 */
        val MESSAGE_NOTIFICATION_PERMISSION_BIG by loginKey()

        /** 女用户题目版本标识。 */
        val FEMALE_QUESTION_VERSION by loginKey()

        /** 男用户答案版本标识。 */
        val MALE_ANSWER_VERSION by loginKey()

        /** 闪现无照片标识。 */
        val FLASH_WITHOUT_PHOTO by loginKey()

        /** 点赞首日通知权限引导次数。 */
        val LIKE_FIRST_DAY_NOTIFICATION_PERMISSION_TIMES by loginKey()

        /** 推荐全天通知权限引导次数。 */
        val SUGGEST_ALL_DAY_NOTIFICATION_PERMISSION_TIMES by loginKey()

        /** 消息通知授权引导红点显示标识。 */
        val AGREE_NOTIFICATION_BADGE by loginKey()

        /** 认证审核结果标识。 */
        val CERTIFY_RESULT_STATE by loginKey()

        /** 认证审核失败类型标识。 */
        val CERTIFY_RESULT_FAIL_TYPE by loginKey()

        /** 用户注册进入时间标识。 */
        val REGISTER_ENTER_TIME by loginKey()

        /** 注册时的版本号标识。 */
        val REGISTER_VERSION_CODE by loginKey()

        /** 是否显示过编辑答案提示。 */
        val SHOWN_EDIT_ANSWER_TIP by loginKey()

        /** 是否显示过 VIP 配缘入口。 */
        val SHOWN_ACTION_VIP_MATCH by loginKey()

        /** 会话引导女用户提问标识。 */
        val SESSION_GUIDE_TO_QUEST_FEMALE by loginKey()

        /** 会话引导女用户查看回答标识。 */
        val SESSION_GUIDE_TO_REVIEW_FEMALE by loginKey()

        /** 会话引导男用户回答标识。 */
        val SESSION_GUIDE_TO_ANSWER_MALE by loginKey()

        /** 会话过期引导标识。 */
        val SESSION_GUIDE_TO_EXPIRE by loginKey()

        /** 问题页退出时引导女用户提问标识。 */
        val QUESTION_EXIT_GUIDE_TO_QUEST_FEMALE by loginKey()

        /** 问题页退出时引导男用户回答标识。 */
        val QUESTION_EXIT_GUIDE_TO_ANSWER_MALE by loginKey()

        /** 首次完善度曝光时间。 */
        val FIRST_COMPLETION_EXPOSURE_TIME by loginKey()

        /** 完善度曝光时间。 */
        val COMPLETION_EXPOSURE_TIME by loginKey()

        /** 加速曝光入口标识。 */
        val ACTION_ACCELERATE_EXPOSURE by loginKey()

        /** 配缘记住的上一个问题。 */
        val MATCH_REMEMBER_LAST_QUESTION by loginKey()

        /** 上次 VIP 跳转折扣档期的时间线。 */
        val LAST_JUMP_DISCOUNT_TIMELINE by loginKey()

        /** 上次黑金会员跳转折扣档期的时间线。 */
        val LAST_JUMP_BLACK_DISCOUNT_TIMELINE by loginKey()

        /** 注册后被喜欢标识。 */
        val REGISTER_BE_LIKED by loginKey()

        /** 推荐页滑动引导已展示标识。 */
        val RECOMMEND_SCROLL_GUIDE_SHOWN by loginKey()

        /** 会话问答帮助已点击标识。 */
        val SESSION_QA_HELP_CLICKED by loginKey()

        /** 会话问答男用户等待引导状态。 */
        val SESSION_QA_MALE_WAITING_GUIDE_STATE by loginKey()

        /** 会话问答女用户等待引导状态。 */
        val SESSION_QA_FEMALE_WAITING_GUIDE_STATE by loginKey()

        /** 展示解锁下一个超级喜欢标识。 */
        val SHOW_UNLOCK_SUPER_NEXT by loginKey()

        /** 上次提问时保留的问题。 */
        val LAST_QUEST_KEEP_QUESTIONS by loginKey()

        /** 预览操作展示时间标识。 */
        val PREVIEW_ACTION_TIME_SHOWED by loginKey()

        /** 超级喜欢用户数量标识。 */
        val SUPER_USER_COUNT by loginKey()

        /** 超级喜欢首次发送引导完成标识。 */
        val SUPER_LIKE_FIRST_SEND_GUIDE_COMPLETED by loginKey()

        /** 恋爱故事上次分享时间。 */
        val LOVE_STORY_LAST_SHARE_TIME by loginKey()

        /** 喜欢用户数量标识。 */
        val LIKE_USER_COUNT by loginKey()

        /** 划过用户数量标识。 */
        val PASS_USER_COUNT by loginKey()

        /** 今日超级喜欢用户数量。 */
        val SUPER_USER_TODAY by loginKey()

        /** 超级评论 VIP 黑金两次可用标识。 */
        val SUPER_COMMENT_VIP_BLACK_ACCESSIBLE_TWO_TIME by loginKey()

        /** The One 状态标识。 */
        val THE_ONE_STATE by loginKey()

        /** The One 上次未运行标识。 */
        val THE_ONE_LAST_RUN_NOT by loginKey()

        /** The One 上次结束时间。 */
        val THE_ONE_LAST_END_TIME by loginKey()

        /** 灵魂测试缓存。 */
        val SOUL_TEST_CACHE by loginKey()

        /** 上次推荐时的灵魂测试。 */
        val SOUL_TEST_LAST_RECOMMEND by loginKey()

        /** 我的 Tab 灵魂测试引导展示标识。 */
        val SHOW_SOUL_TEST_GUIDE_FOR_MINE_TAB by loginKey()

        /** 推荐页当日喜欢数量。 */
        val LIKED_COUNT_FOR_RECOMMEND_IN_DAY by loginKey()

        /** 推荐空页信息随机值。 */
        val RECOMMEND_EMPTY_INFO_RANDOM_VALUE by loginKey()

        /** 推荐空页 AI 搜索入口已点击标识。 */
        val RECOMMEND_EMPTY_AI_SEARCH_ENTRY_CLICKED by loginKey()

        /** 敏感词时间间隔。 */
        val DIRTY_WORD_TIME_INTERVAL by loginKey()

        /** 女用户首次提问已展示标识。 */
        val QUEST_FIRST_FOR_FEMALE_SHOWED by loginKey()

        /** 推荐继续筛选引导已展示标识。 */
        val RECOMMEND_CONTINUE_FILTER_GUIDE_SHOWED by loginKey()

        /** 推荐配缘设置引导已展示标识。 */
        val RECOMMEND_MATCH_SETTING_GUIDE_SHOWED by loginKey()

        /** 推荐补全资料已展示次数。 */
        val RECOMMEND_FILL_INFO_SHOWED_SIZE by loginKey()

        /** 推荐超级喜欢提示展示时间。 */
        val RECOMMEND_SUPER_TIP_SHOWED_TIME by loginKey()

        /** 探索超级喜欢提示展示时间。 */
        val EXPLORE_SUPER_TIP_SHOWED_TIME by loginKey()

        /** 男士超级喜欢引导弹窗上次展示时间标识。 */
        val MALE_SUPER_GUIDE_WINDOW_LAST_SHOW_TIME by loginKey()

        /** 男士超级喜欢引导弹窗展示次数标识。 */
        val MALE_SUPER_GUIDE_WINDOW_SHOW_COUNT by loginKey()

        /** 超级喜欢通知数量。 */
        val SUPER_LIKED_NOTICE_NUMBER by loginKey()

        /** 评价引导弹窗上次展示时间标识。 */
        val RATINGS_GUIDE_DIALOG_SHOWED_TIME by loginKey()

        /** 首次登录时间标识。 */
        val FIRST_LOGIN_TIME by loginKey()

        /** 推荐自定义标识。 */
        val SUGGEST_CUSTOMIZATION by loginKey()

        /** Story 关系标签标识。 */
        val STORY_TAG_RELATION by loginKey()

        /** Story 自我标签标识。 */
        val STORY_TAG_SELF by loginKey()

        /** 认证第三天标识。 */
        val CERTIFY_THIRD_DAY by loginKey()

        /** 每日超级喜欢使用帮助需求标识。 */
        val EVERYDAY_SUPER_USE_HELP_NEED by loginKey()

        /** 每日超级喜欢使用帮助展示日期标识。 */
        val EVERYDAY_SUPER_USE_HELP_SHOW_DATE by loginKey()

        /** 每日超级喜欢使用帮助展示次数标识。 */
        val EVERYDAY_SUPER_USE_HELP_SHOW_COUNT by loginKey()

        /** 闪现城市标识。 */
        val FLASH_CITY by loginKey()

        /** 闪现邀请未点击标识。 */
        val FLASH_INVITE_NOT_CLICK by loginKey()

        /** 首页情感关系展示标识。 */
        val MAIN_RELATIONSHIP_SHOW by loginKey()

        /** 青少年模式密码。 */
        val TEENAGE_MODE_PASSWORD by loginKey()

        /** 社交粉丝认证隐藏提示已展示标识。 */
        val VERIFY_SOCIAL_FANS_HIDE_SHOWED by loginKey()

        /** 用户相遇会话初始已展示标识。 */
        val USER_MEET_SESSION_INIT_SHOWED by loginKey()

        /** 用户相遇会话横幅关闭标识。 */
        val USER_MEET_SESSION_BANNER_CLOSE by loginKey()

        /** 点击推荐配缘次数。 */
        val CLICK_RECOMMEND_MATCH_COUNT by loginKey()

        /** 推荐空页引导展示标识。 */
        val SHOW_RECOMMEND_EMPTY_GUIDE by loginKey()

        /** 点赞位置帮助已展示标识。 */
        val LIKE_PLACE_HELP_SHOWED by loginKey()

        /** 群组主页帮助已展示标识。 */
        val GROUP_MAIN_HELP_SHOWED by loginKey()

        /** 群组主页气泡展示标识。 */
        val GROUP_MAIN_BUBBLE_SHOWED by loginKey()

        /** 群组仅女生盲盒横幅关闭时间。 */
        val GROUP_FEMALE_ONLY_BLIND_BOX_BANNER_CLOSED_AT by loginKey()

        /** 双人小队引导已展示标识。 */
        val DUO_SQUAD_GUIDE_SHOWED by loginKey()

        /** 双人小队管理帮助已展示标识。 */
        val DUO_SQUAD_MANAGE_HELP_SHOWED by loginKey()

        /** 双人小队 Tab 上次查看时间。 */
        val DUO_SQUAD_TAB_LAST_VIEW_TIME by loginKey()

        /** 双人小队 Tab 引导已展示标识。 */
        val DUO_SQUAD_TAB_GUIDE_SHOWN by loginKey()

        /** 群组 2 主页气泡帮助展示次数标识。 */
        val GROUP_2_MAIN_BUBBLE_HELP_SHOW_SIZE by loginKey()

        /** 群组主页查看标识。 */
        val GROUP_MAIN_LOOK by loginKey()

        /** 资料评论引导气泡已展示标识。 */
        val PROFILE_COMMENT_GUIDE_BUBBLE_SHOWN by loginKey()

        /** 更多功能面板访问标识。 */
        val MORE_FUNCTIONAL_PANEL_VISITED by loginKey()

        /** AI 情感助理已点击标识。 */
        val AI_RELATIONSHIP_ASSISTANT_CLICKED by loginKey()

        /** 首页发现 Tab 访问标识。 */
        val MAIN_TAB_DISCOVER_VISITED by loginKey()

        /** 盲盒派对模块访问标识。 */
        val BLIND_BOX_PARTY_VISITED by loginKey()

        /** 盲盒折扣发现页已点击 ID 列表标识。 */
        val BLIND_BOX_DISCOUNT_DISCOVER_CLICKED_IDS by loginKey()

        /** 盲盒折扣 Tab 已点击 ID 列表标识。 */
        val BLIND_BOX_DISCOUNT_TAB_CLICKED_IDS by loginKey()

        /** 盲盒派对引导弹窗展示标识。 */
        val BLIND_BOX_PARTY_GUIDE_SHOWED by loginKey()

        /** 闪现引导上次展示时间标识。 */
        val FLASH_GUIDE_LAST_SHOWN_AT by loginKey()

        /** 闪现引导主动关闭次数标识。 */
        val FLASH_GUIDE_ACTIVE_CLOSE_COUNT by loginKey()

        /** 配缘后跳转喜欢我的人上次展示时间标识。 */
        val REDIRECT_LIKE_ME_AFTER_MATCH_LAST_DISPLAYED_AT by loginKey()

        /** 配缘后跳转喜欢我的人上次主动关闭时间标识。 */
        val REDIRECT_LIKE_ME_AFTER_MATCH_LAST_EXPLICIT_CLOSE_AT by loginKey()

        /** 配缘后跳转喜欢我的人下一次冷却序号标识。 */
        val REDIRECT_LIKE_ME_AFTER_MATCH_NEXT_COOLDOWN_INDEX by loginKey()

        /** 应用商店评论会话等级 50 展示标识。 */
        val APP_STORE_COMMENT_SESSION_LEVEL_50_SHOWED by loginKey()

        /** 推荐不喜欢通知上次展示时间标识。 */
        val RECOMMEND_DISLIKE_NOTICE_LAST_SHOW_TIME by loginKey()

        /** AI 闺蜜聊天已进入标识。 */
        val AI_BESTIE_CHAT_ENTERED by loginKey()

        /** AI 闺蜜唤醒开关标识。 */
        val AI_BESTIE_WAKE_ENABLED by loginKey()
    }
}
