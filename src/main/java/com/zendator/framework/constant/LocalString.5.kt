package com.zendator.framework.constant

class LocalString {
    /**
     * An empty companion still lets extensions be declared on LocalString.Companion and called as
     * LocalString.x.
     */
    companion object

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
        /**
         * The \n splits the text into a request for evidence and a separate paragraph about
         * reporting to the police.
         */
        const val REASON_CONTENT_DESC_OFFLINE_MISCONDUCT = "请详细描述对方的线下问题行为，并尽可能提供现存证据，如邀约记录、支付记录、见面照片等。\n如已危害到您的人身安全，建议您先向公安机关报案，若司法机关需要，她说将全力配合。"
        const val REASON_CONTENT_DESC_SEARCHING_FOR_ILLICIT_RELATIONSHIPS = "请描述为什么认为对方是在寻找不正当关系。\n她说是一个认真交友的平台。对于约炮或寻找不正当关系的用户，一旦查实将做屏蔽拉黑处理。"
        const val REASON_CONTENT_DESC_FRAUDULENT_OR_DEMANDING_MONEY = "请详细描述可疑或已发生的涉诈情况，并尽可能提供现存证据，如聊天记录、转账记录等。\n如已产生资金损失，建议您先向公安机关报案，若司法机关需要，她说将全力配合。"

        const val MATCH_NO_LIKE = "我对这个人不感兴趣"
        const val FLASH_TARGET_NO_TALK = "不说话，浪费飞行次数"
        const val JUST_BLOCK_TITLE = "不举报，仅屏蔽此人"

        object TypePost {
            const val REASON_TITLE = "举报动态"

            /**
             * Built at object initialisation rather than as a const, because Kotlin allows no
             * const arrays. The array order is the order of the reasons listed here.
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

            /**
             * Same six reasons, in the same order, as TypePost.CONTENT, but a separate array, so
             * editing one list leaves the other unchanged.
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
    }

    class Setting {
        companion object {
            const val EDIT_PHOTO_VIEW_PHOTO_FAIL_TITLE = "上传本人正面清晰照片\n获得匹配机会"
            const val EDIT_PHOTO_VIEW_PHOTO_FAIL_DESC = "「她说」是真诚有趣的社区"

            const val EDIT_PHOTO_VIEW_PHOTO_TITLE = "展示真实独特的生活\n让更多有趣的人发现你"
            /**
             * The single %s must be filled by formatting before display. The \n forces a two-line
             * title.
             */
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
             * Each suffix starts with '&', so the URL it is appended to must already have a query
             * part. Only the media number differs among the three.
             */
            const val SHARE_QQ_SUFFIX = "&media=1"
            const val SHARE_QZONE_SUFFIX = "&media=2"
            const val SHARE_WEIBO_SUFFIX = "&media=3"
        }
    }

    object Soul {
        const val CARD_ITEM_UN_ENABLE_LOOK = "你已解锁了一道题，成为好友后可后揭秘全部答案"
        const val CARD_ITEM_UN_ENABLE_LOOK_TIMEOUT = "你已解锁了一道题，重启匹配后可查看全部答案"

        /**
         * The %s gets the shared life stage. The doubled exclamation marks belong to the displayed
         * text.
         */
        const val CARD_DETAIL_DISTRIBUTION_MATCH = "在当前的人生阶段，你们都专注于%s！！"

        const val CONFLICT_DEAL_ANALYSIS_END = "吵架难以避免，健康的关系中，积极和对方进行正面互动，就可以保证关系的长期向好的方向发展。"

        const val CARD_ITEM_TITLE_RELY_TYPE = "依恋类型"
        const val CARD_ITEM_TITLE_PREFER_CHARA = "吸引力"
        const val CARD_ITEM_TITLE_PREFER_IDEAL = "理想型"
        const val CARD_ITEM_TITLE_PREFER_DISTRIBUTION = "人生阶段"
        const val CARD_ITEM_TITLE_PREFER_WAY = "爱的语言"

        const val CARD_ITEM_TITLE_CONFLICT_DEAL = "冲突类型"

        const val CARD_ITEM_TITLE_MBTI = "MBTI"

        /**
         * The %s is the other user's name or type and is filled in by formatting. The raw text
         * shows a literal %s.
         */
        const val CARD_DETAIL_MBTI_MATCH = "你和%s属于16种性格中「非常契合」的两种类型。"
        const val CARD_DETAIL_MBTI_IMAGE_TITLE = "下图描述了不同性格类型与%s的匹配程度"


        /**
         * Takes two %s arguments in this order: the type name, then its description. The second %s
         * is followed by a trailing newline.
         */
        const val CARD_DETAIL_MBTI_SELF_ANALYSIS =
            "国际权威的心理学量表MBTI根据外向／内向、抽象／具象、理性／感性和计划／随性四个维度，" +
                    "将人的性格分为十六种类型。\n\n你属于%s。这一类型通常%s\n"
        const val CARD_DETAIL_MBTI_SELF_IMAGE_BOTTOM =
            "想得到更精准的结果请搜索MBTI完整测试（128题）"

        const val CARD_DETAIL_IDEAL_MATCH = "你们都选了%s！！"
        const val CARD_TEXT_TITLE = "关于%s："
    }
}
