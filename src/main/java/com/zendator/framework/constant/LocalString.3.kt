package com.zendator.framework.constant

// User-facing string constants, grouped by feature, with the option lists
// for Income, MEET and Merits.
class LocalString {

    companion object

    class Flash{
        companion object{
            const val PAIR_QUIT = "闪聊聊天中，不能飞到其他的聊天页哦~"
            const val INIT_NOT_COMPLETE = "闪聊数据加载中，请稍后再试"
            /**
             * One %s for the destination. The same applies to SAME_DEST_FORMAT.
             */
            const val DEST_FORMAT = "即将前往%s, 请抓好扶手..."
            const val SAME_DEST_FORMAT = "新朋友也在%s, 请抓好扶手..."
            /**
             * The embedded \n forces a two-line layout. EXIT_DIALOG_SECOND_TOO_TIMES_TITLE and the
             * review and revoke texts do the same.
             */
            const val ACK = "飞行目的地即将确定，\n请再稍等一下哦"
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
            /**
             * Equals the text after %s in NOTIFICATION_CONTENT. Edit both together so they stay in
             * step; the other *_CONTANS constants follow the same rule.
             */
            const val NOTIFICATION_CONTENT_CONTANS = "给你发来了一条新消息"

            const val NOTIFICATION_REVOKE_CONTENT = "%s撤回了一条消息"
            const val NOTIFICATION_REVOKE_CONTENT_CONTANS = "撤回了一条消息"

            const val NOTIFICATION_GROUP_TITLE = "找搭子提醒"
            const val NOTIFICATION_GROUP_CONTENT = "%s给你发了一条私信"
            const val NOTIFICATION_GROUP_CONTENT_CONTANS = "给你发了一条私信"

            const val NOTIFICATION_BLIND_BOX_CONTENT = "盲盒局同桌伙伴发来了一条新消息"

            const val NOTIFICATION_REVOKE_GROUP_CONTENT_CONTANS = "撤回了一条私信"

            const val NOTIFICATION_TALK_ME_TITLE = "%s想继续了解你！"
            /**
             * Takes two arguments, filled in order; supplying only one makes String.format throw.
             */
            const val NOTIFICATION_TALK_ME_CONTENT = "%s在等你的消息，别错过%s"

            const val NOTIFICATION_TEAM_CONTENT = "%s在群聊内发了一条新消息"
            const val NOTIFICATION_TEAM_CONTENT_CONTANS = "在群聊内发了一条新消息"

            /**
             * Matches the tail of NOTIFICATION_TEAM_REVOKE_CONTENT below, not a constant named
             * NOTIFICATION_REVOKE_TEAM_CONTENT.
             */
            const val NOTIFICATION_REVOKE_TEAM_CONTENT_CONTANS = "在群聊内撤回了一条新消息"

            const val NOTIFICATION_TEAM_REVOKE_CONTENT = "%s在群聊内撤回了一条新消息"

            const val NOTIFICATION_OPEN_FEMALE = "让男生上头的秘诀：开启通知及时回他消息"

            /**
             * This text contains a literal '%' with no placeholder, so it must not be used as a
             * format pattern: String.format would throw on "%的".
             */
            const val NOTIFICATION_OPEN_MALE = "开启通知及时回她消息，87%的女生会更喜欢你"

            const val NOTIFICATION_OPEN_TEAM = "群聊消息没收到？开启通知及时接受新消息"

            const val NOTIFICATION_OPEN_CLICK = "好的，提醒我"

            const val NOTIFICATION_TEAM_DISBAND_CONTENT = "群聊已解散"


            const val QA_MATCH_TIP_MALE = "根据她的提问或者资料开启对话吧！"
            const val QA_MATCH_TIP_FEMALE = "根据他的回答或者资料开启对话吧！"

            const val ANSWER_REVIEW_MALE_TIP = "Hi，我们可以聊天啦！"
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
             * The quotes around %s are escaped, so they appear in the shown text.
             */
            const val REVOKE_TIP_CONTENT = "\"%s\" 撤回了一条消息"
            const val REVOKE_TIP_CONTENT_EDIT = "你撤回了一条消息"

            const val SESSION_1V1_ACCEPT = "你同意了交友请求，匹配成功"
            const val SESSION_1V1_REFUSE = "你委婉拒绝了交友请求"

            const val REVOKE_REPLY = "该消息已被撤回"

            const val WEB_URL_RISK = "即将前往未知网站，请注意规避相关风险。"
            const val WEB_URL_RISK_GO = "前往"

            const val FUCK_TEXT_SEND_DIALOG_CONTENT = "请注意，发送不良消息会被封号处理，请遵守用户服务协议"
            const val FUCK_TEXT_SEND_DIALOG_TITLE = "不良消息提醒❗️"
            const val FUCK_TEXT_SEND_DIALOG_HEAD_IRON = "执意发送"
            const val FUCK_TEXT_SEND_DIALOG_CANCEL = "立刻撤回"


            const val MUST_FACE_DETECT_THE_ONE = "完成真人认证后，才可与%s进行互动"
            const val MUST_FACE_DETECT_CONTROL_NONE = "你未完成真人认证，还不能和已认证的用户互动"
            const val MUST_FACE_DETECT_CONTROL_FAIL = "你的真人认证未过审，还不能和已认证的用户互动"

        }
    }

    class Location{
        companion object {

            /**
             * Each package constant pairs with the *_NAME constant of the same prefix below.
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

    class Login{
        companion object {
           const val MUST_AGREE = "请先阅读并同意《用户协议》和《隐私政策》后，才可进行登录注册哦"
        }
    }

    class LikedMe {
        companion object {
            const val CONTROL_LOCK = "特权已过期"
            const val SHARE_QQ_TITLE = "脱单了记得请吃饭"
            const val SHARE_QQ_SUMMARY = "给你安利认真交朋友的“她说”app。超优质！"
            const val SHARE_QQ_IMAGE = "https://assets.example/share/qq_share.png"

            /**
             * One %s for the download link. This differs from SHARE_WEIBO_MSG only in the closing
             * phrase and the colon.
             */
            const val SHARE_WEIBO_POST = "真诚给你们安利认真交朋友的「她说app」。上面小哥哥小姐妹都很优质很有趣。快来遇见你喜欢的人！（脱单了要请我吃饭哦）\n\n点击下载:%s"
            const val SHARE_WEIBO_MSG = "真诚给你们安利认真交朋友的「她说app」。上面小哥哥小姐妹都很优质很有趣。快来遇见你喜欢的人！（脱单了记得请吃饭）\n\n点击下载：%s"
        }
    }

    object MEET {
        /**
         * The val fixes only the array reference. Any caller can still reassign its elements.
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
             * mapOf keeps insertion order, so options appear in the order listed, not sorted by
             * value. The values are not consecutive: 3 is absent and 6 comes before 4 and 5.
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
             * Entry 0 is the opt-out choice, and the income ranges follow in ascending order. That
             * gives 11 entries, indices 0 to 10.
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
}
