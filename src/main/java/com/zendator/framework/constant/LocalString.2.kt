package com.zendator.framework.constant

/**
 * Each value is either a compile-time const or a companion val, so callers read them from the
 * class without creating an instance.
 */
class LocalString {
    companion object {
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
         * The two pieces join into one const at compile time. The space at the end of the first
         * piece is the only gap between the two sentences.
         */
        const val ALBUM_CHECK_INSTRUCTION = "照片检测中 ，请您稍候 " +
                "为了保证认证的顺利进行 ，您提交的所有照片 ，都需要满足相应的要求"

        const val ALERT_TIPS_TITLE = "友情提示"
        const val ALERT_LIVE_TIPS_OPEN = "由于直播功能，将调用相机和录音功能，您的手机安全管家将拦截相关权限申请，请手动开启。\n\n（提示框为晚点开发的，敬请期待~）"
        const val ALERT_PERMISSION_APP_TITLE = "提示"
        const val ALERT_PERMISSION_APP_CAMERA = "插画宝需要使用您的相机，来拍摄照片。\n请您前往手机的【系统设置】-【应用管理】-【插画宝】-【权限】，允许【相机】权限"
        const val ALERT_PERMISSION_APP_INIT = "插画宝需要使用您的相机，来拍摄照片。\n请您前往手机的【系统设置】-【应用管理】-【插画宝】-【权限】，允许相应权限"
        const val ALERT_PERMISSION_SYSTEM_INIT = "请先开启应用的相应权限，否则将无法正常使用~"
        const val ALERT_SAVE_POST_TIPS = "尊敬的用户注意哦，如果页面数据过多，在保存草稿时，将会丢失数据。需要保存当前页面的部分数据，建议抽取草稿或添加标题后保存。"
        const val ALERT_SAVE_DRAFT_TIPS = "尊敬的用户您好，是否需要将当前数据保存成草稿"
        const val ALERT_EMPTY_TIPS = "尊敬的用户，您输入的内容违反平台相关规范，不允许提交，请删除重新输入"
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
         * The embedded \n breaks make this text show as three lines. The last two pieces are
         * joined after a \n and a trailing space.
         */
        const val RADIO_START_NO_RELEASE = "遇见有趣灵魂的正确姿势：\n" +
                "选择房间 > 占麦上麦 > 肆意畅聊 \n" +
                "好友连麦，期待与你在音符中相约~"

        const val ONEKEYWITHDRAW = "缺省值一键提现"
        /**
         * The %d slot needs an integer argument; String.format throws
         * IllegalFormatConversionException for any other type. For example, format(SCHEDULDNOTE,
         * 3) gives "满3送机会 送完自动下架".
         */
        const val SCHEDULDNOTE = "满%d送机会 送完自动下架"

        const val UNCERTIFY_MALE = "他尚未完成真人认证"
        const val UNCERTIFY_FEMALE = "她尚未完成真人认证"
        const val VIEW_CERTIFY_FEMALE = "查看她的真人认证状态"
        const val VIEW_CERTIFY_MALE = "查看他的真人认证状态"
        /**
         * The two leading spaces are part of the text, so trimming the value changes what is
         * shown.
         */
        const val ADD_FRIEND = "  加好友聊天"

        const val SESSION_TYPE_THE_ONE_REFUSE_OUT = "你拒绝了%S的The One邀请"
        /**
         * Each of these templates has exactly one %s slot, so it needs one format argument.
         */
        const val SESSION_TYPE_THE_ONE_REFUSE_IN = "%s婉拒了你的The One邀请"
        const val SESSION_TYPE_THE_ONE_ACCEPT_OUT = "你接受了%s的The One邀请"
        const val SESSION_TYPE_THE_ONE_ACCEPT_IN = "%s接受了你的The One邀请"

        const val SESSION_INVALID = "匹配超时已消失"
        const val SESSION_TYPE_VIDEO = "[视频]"
        const val SESSION_TYPE_IMAGE = "[图片]"

        const val SESSION_TYPE_LOVE_TEST_APPLY_IN = "%s已申请和你互看三观问答"
        const val SESSION_TYPE_LOVE_TEST_APPLY_OUT = "你已向%s申请互看三观问答"
        const val SESSION_TYPE_LOVE_TEST_UNLOCK_IN = "%s已同意和你互看三观问答"
        const val SESSION_TYPE_LOVE_TEST_UNLOCK_OUT = "你已同意和%s互看三观问答"
        const val SESSION_TYPE_LOVE_TEST_CREATE_IN = "%s已完成恋爱三观测试"
        const val SESSION_TYPE_LOVE_TEST_CREATE_OUT = "你已完成恋爱三观测试"

        /**
         * The IN and OUT texts are identical, so either direction shows the same message.
         */
        const val SESSION_TYPE_THE_ONE_REVOKE_IN = "The One邀请已失效"
        const val SESSION_TYPE_THE_ONE_REVOKE_OUT = "The One邀请已失效"

        const val SESSION_TYPE_THE_ONE_QUIT_IN = "对方已退出，The One模式已结束"
        const val SESSION_TYPE_THE_ONE_QUIT_OUT = "你已退出，The One模式已结束"

        const val SESSION_TYPE_LOVE_TEST_INVITE_IN = "%s邀请你去测试恋爱三观"
        const val SESSION_TYPE_LOVE_TEST_INVITE_OUT = "已邀请%s去测试恋爱三观"

        const val SESSION_TYPE_PROFILE = "[推荐用户]"
        /**
         * The trailing space is part of the prefix. For example, appending "x" gives "[限时状态] x".
         */
        const val SESSION_TYPE_STATUS_COMMENT = "[限时状态] "
        const val SESSION_TYPE_UNKNOW = "当前版本暂不支持查看，敬请期待更新！"

        const val SESSION_TYPE_STICKER_TEXT = "[表情]"
        /**
         * This wraps its single argument in brackets: "ok" becomes "[ok]".
         */
        const val SESSION_TYPE_STICKER = "[%s]"

        /**
         * The trailing space separates the prefix from any text appended after it. For example,
         * appending "x" gives "[位置] x".
         */
        const val SESSION_TYPE_LOCATION = "[位置] "
        /**
         * %d is followed by an escaped double quote. For example, format(SESSION_TYPE_AUDIO_TEXT,
         * 5) gives `[语音] 5"`.
         */
        const val SESSION_TYPE_AUDIO_TEXT = "[语音] %d\""
        const val SESSION_TYPE_AUDIO = "[音频]"

        /**
         * Both hobby prefixes end in a space, like the other prefixes that have content appended
         * after them.
         */
        const val SESSION_HOBBY_TYPE_MOVIE = "[影视] "
        const val SESSION_HOBBY_TYPE_MUSIC = "[音乐] "

        const val SESSION_TYPE_AI_PROFILE = "[AI牵线资料卡]"
        const val SESSION_TYPE_USER_STATUS = "[限时状态]"
        const val SESSION_TYPE_USER_INFO_ANSWER = "[问答]"
        const val SESSION_TYPE_USER_INFO = "[资料]"

        const val SESSION_TYPE_POST = "[动态] "

        const val SESSION_TYPE_AI_MATCHMAKING_RECOMMEND_HE = "[为你推荐了他]"
        const val SESSION_TYPE_AI_MATCHMAKING_RECOMMEND_SHE = "[为你推荐了她]"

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
        const val SESSION_TYPE_STORY_TAG_INVITE_IN_HE = "我们未曾相识的时间里，发生过相似的故事吗？"
        const val SESSION_TYPE_STORY_TAG_INVITE_IN_SHE = "%s向你开放了很多隐藏小故事，快去看看吧！"
        /**
         * The curly quotes and the spaces around %s are part of the text, not formatting syntax.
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
        const val ANCHOR_REMIND_CONTENT_SINGLE =
            "男生想要看到一张位置看不到细节  看不到表情 和你一模一样的照片  这张照片会给他们一些想象的空间"
        const val ANCHOR_REMIND_CONTENT_MULTIPLE =
            "男生想要看到表情看不到动作  女生想要看到动作  一模一样的表情  同时动作很多样化"

        const val MAIN_TITLE_USER_AGREEMENT = "来看看别人的协议 夜色灵线协议"

        const val BUSINESS_CONTENT_HINT_BEFORE = "我们的事情 你不要掺和"
        const val BUSINESS_CONTENT_HINT_AFTER = "同上,却不在上方,光在下方"

        const val RECOMMEND_DOWN_SUCCESS = "已提交需求，会有ueens及时跟进~"
        const val EXPOSE_EDIT_EMPTY_NOTICE = "虚拟头像为空，将使用默认头像"

    }

    class AboutChild {
        companion object {
            const val TITLE = "你想过要孩子吗？"
            /**
             * OPTIONS and OPTIONS_SHOW are parallel arrays: both hold 7 entries in the same order.
             * Index i in one matches index i in the other; for example, index 2 is "不想要" and
             * "不想要孩子". Keep both arrays in step when you edit either one.
             */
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

    class Alcohol {
        companion object {
            const val TITLE = "你喝酒吗？"
            const val TITLE_260 = "饮酒"
            /**
             * Position i here has the same meaning as code i + 1 in OPTIONS_260 and PREVIEW_260.
             * For example, "戒酒" is at index 3 and has code 4.
             */
            val OPTIONS = arrayOf(
                "仅在社交场合",
                 "酒精爱好者", "小酌怡情", "戒酒", "不饮酒")
            /**
             * In each Pair, the first value is the code and the second is the label. This array is
             * in display order (codes 2, 3, 1, 5, 4), so find an entry by its code, not by its
             * index.
             */
            val OPTIONS_260 = arrayOf(
                Pair(2, "酒精爱好者"),
                Pair(3, "小酌怡情"),
                Pair(1, "仅社交时饮酒"),
                Pair(5, "不饮酒"),
                Pair(4, "戒酒")
            )
            /**
             * The same codes as OPTIONS_260, sorted ascending, so here the entry with code c is at
             * index c - 1.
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

    class Car {
        companion object {
            const val TITLE = "关于车产"
            val OPTIONS = arrayOf("暂不填写",
                 "暂无",
                "已购车")
        }
    }

    class Cigarette {
        companion object {
            const val TITLE = "你吸烟吗？"
            const val TITLE_260 = "吸烟"
            /**
             * Position i here has the same meaning as code i + 1 below. For example, "戒烟" is at
             * index 2 and has code 3.
             */
            val OPTIONS = arrayOf("仅在社交场合"
                ,  "经常","戒烟",
                 "从不")
            /**
             * Display order is codes 2, 1, 4, 3, so find entries by code, not by index.
             */
            val OPTIONS_260 = arrayOf(
                Pair(2, "经常吸烟"),
                Pair(1, "仅社交时吸烟"),
                Pair(4, "不吸烟"),
                Pair(3, "戒烟")
            )
            /**
             * Sorted by code, so the entry with code c is at index c - 1.
             */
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
             * arrayListOf returns a mutable list, and this single instance is shared by every
             * reader. Adding or removing an entry changes it for all callers.
             */
            val OPTIONS = arrayListOf("985/211","世界名校", "艺术体育类")
        }
    }

    class Education {
        companion object {
            val EDUCATION_LEVEL_OPTIONS = arrayOf("专科","本科","硕士","博士")
            val STUDY_TYPE_OPTIONS = arrayOf("全日制","非全日制")
        }
    }

    class Fitness {
        companion object {
            const val TITLE = "你平时健身吗？"
            const val TITLE_260 = "健身"
            /**
             * Position i here has the same meaning as code i + 1 in OPTIONS_260 and PREVIEW, even
             * though the wording differs. For example, "几乎从不" is at index 2 and matches code 3.
             */
            val OPTIONS = arrayOf("有健身习惯", "想起时会去", "几乎从不")
            /**
             * OPTIONS_260 and PREVIEW hold the same codes in the same order, so here index c - 1
             * holds code c in both.
             */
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

}
