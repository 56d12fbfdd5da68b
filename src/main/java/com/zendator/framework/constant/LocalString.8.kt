package com.zendator.framework.constant

class LocalString {
    companion object {
    }

    /**
     * These are const vals, so they are inlined at each use site. Callers see a changed value only
     * after they are recompiled.
     */
    object Vip {
        const val MANUAL_TITLE_ONE = "开通VIP，"
        const val MANUAL_TITLE_ONE_ELSE = "更快认识对的人"
        /**
         * The %d needs an Int count, for example String.format(MANUAL_SUBTITLE_ONE_ELSE, 8).
         */
        const val MANUAL_SUBTITLE_ONE_ELSE = "解锁最佳精选/挽回心动匹配等%d项特权"
        const val MANUAL_BLACK_TITLE = "开通黑金VIP，享顶级交友体验"
        const val MANUAL_BLACK_TITLE_TWO_1 = "畅享顶级交友体验"
        /**
         * This takes a String for %s, then an Int for %d, in that order. For example, ("最佳精选", 12)
         * fills both slots.
         */
        const val MANUAL_BLACK_SUBTITLE = "解锁查看谁喜欢你/%s等%d项特权"
        /**
         * The literal '%' makes this unsafe as a format string. String.format would throw on it,
         * so pass it only as an argument, for example to the %s in MANUAL_BLACK_SUBTITLE.
         */
        const val MANUAL_BLACK_SUBTITLE_EXPOSURE = "曝光率提升300%"
        const val MANUAL_BLACK_SUBTITLE_REVOKE_PASS = "挽回心动匹配"
        const val MANUAL_BLACK_SUBTITLE_FLY = "更多飞行权益"
        const val MANUAL_BLACK_SUBTITLE_LOCATION = "任意修改定位"
        const val MANUAL_BLACK_SUBTITLE_REMIND = "重启过期匹配"
        const val MANUAL_BLACK_SUBTITLE_HIGHEST_FILTER = "顶级筛选"
        const val MANUAL_BLACK_SUBTITLE_SUPER_EVERYDAY = "每天1次免费超喜欢"
        const val MANUAL_BLACK_SUBTITLE_LIKED_ME = "最佳精选"
        const val MANUAL_BLACK_SUBTITLE_PRIVACY = "定制隐私模式"
        const val MANUAL_BLACK_SUBTITLE_EXPLORE= "最佳精选"
    }

    class Soul {
        companion object {
            /**
             * Each MBTI array holds three keywords.
             */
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
             * There is one entry per answer option. Index 0 is A through index 3 for D, matching
             * the "选A".."选D" prefix, so keep this order and size in step with the options.
             */
            val RELY_TYPE_ANALYSIS_SELECT_ARRAY = arrayOf(
                    "选A属于「独立型」。独立型压力较大时，有倾诉长辈、去健身房运动等方式，可缓解个人压力。独立型更喜欢自己照顾自己，这样方便可以随时照顾对方，更显花式宠溺。",
                    "选B属于「联结型」。联结型压力较大时，本能去联系对方。还喜欢给对方分享新鲜事，希望和对方有更多互动，更有依赖感，这样才能总是被恋人惦记着。",
                    "选C属于「圈子型」。圈子型压力较大时，大多会和沙雕闺蜜一起吐槽怨恨世界。除了和对方分享有趣事，也会和身边圈子好友保持李岛。平时更乐于自己的生活被填满，并不会让另一半成为全部。",
                    "选D属于「写作型」。写作型第一时间想到的自然是脑海里烧一场hold住自己，更是一个勤奋的社交账号运营者。对待感情会用恋人的性格对标塑造一个具体人物，通过写作将现实感情糅合进去，自然最爱这样的内喻文学。"
            )
            /**
             * Indexed by answer option, 0 = A to 3 = D, like the other analysis arrays.
             */
            val PREFER_CHARA_ANALYSIS_SELECT_ARRAY = arrayOf(
                    "选A属于「温良型」。温良型认为原则应该只是底线，只要没触碰到底线，即使是不符合内心期望的另一半，自己也有能力去接受包容。只要别人没有说丑话，那就铁信不要动，如果不行，也要先稳住舞姿，待到挑衅来侵犯人时，再做出反抗，秉承温良待人、刚烈对敌的理念。",
                    "选B属于「自由型」。谁要是敢挑战底线，自由型第一个跳起来抓着对方的领子，明确地将坏印象贴在对方的头上。无论是爱情还是友情亦或是股票，都要有原则。因为自由型会认识到只有不断地坚守底线，在一次次的争执过程中，双方才能真正认识到底线的范围，以及包容对方个性的范围，才能共同拥有和谐幸福的感情。",
                    "选C属于「消失型」。消失型只需要侧耳倾听一百种声音，然后发出三千种声音。本能地在很多次低头之后就自行消失了。消失型绝对认为原则绝对不能拔升到绳索的地位，原则就是原则，底线就是底线，只是个隐秘的提法。只有减分点，只有多加底线分。看到对方做哪件事不舒服，就应该做出调整，绝对不容许底线的提起。",
                    "选D属于「真诚型」。真诚型是隐形人，从不与他人发生面对面对峙。任何情绪都是藏在心里，从不外显，遇到对方触犯底线时，次数一多，会更烦闷。当忍še不住气时就搬弄是非给对方聊天，共同说对方的不是。因为真诚型认为底线是维护恋人最坚决的手段，逼着对方整改。"
            )
            /**
             * Indexed by answer option, 0 = A to 3 = D. Entries 0 and 3 carry the same text.
             */
            val CONFLICT_DEAL_ANALYSIS_SELECT_ARRAY = arrayOf(
                    "选A属于「回避型」。回避不一定代表冷战，但可能会回避问题的敏感部分。如果觉得有人不开心，或觉得矛盾出现，会倾向于停止讨论，减少吵架。",
                    "选B属于「火热型」。火热型觉得解决问题最重要的是让对方明白自己的观点，有时甚至会认为是一场比赛。",
                    "选C属于「认同型」。认同型遇到不同意见时，倾向合作地处理冲突，愿意表达自己的情绪，但也关注解决问题的途径。认同型愿意倾听，合作解决问题。",
                    "选D属于「回避型」。回避不一定代表冷战，但可能会回避问题的敏感部分。如果觉得有人不开心，或觉得矛盾出现，会倾向于停止讨论，减少吵架。"
            )
        }
    }

    class TheOne {
        companion object {
            const val THE_ONE_DAY_END_MESSAGE = "时间到！The One · 24h专属模式已结束"
            const val THE_ONE_IN_NOTIFICATION_TITLE = "你已进入The One模式"
            /**
             * The %s takes the other user's name, and it is the only placeholder.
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
             * The \n splits the message into two paragraphs in the dialog.
             */
            const val VERIFY_SOCIAL_FANS_HIDE_DIALOG_MESSAGE = "是否在担心隐私问题？请放心，你的认证账号昵称仅对好友展示，陌生人只能看见认证平台和粉丝数。\n选择隐藏后，所有人都不能看到你的社交影响力认证。"
            const val VERIFY_SOCIAL_FANS_HIDE_DIALOG_ENTER = "确认隐藏"
        }
    }
}
