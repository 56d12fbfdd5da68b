package com.zendator.framework.constant

class LocalString {
    companion object {
        const val FORGET_PWD = "忘记密码"
        const val COMPLETE_UNRECOGNIZED = "信息有误，请重新输入"

        const val LOGIN_ERROR = "登录失败"

        const val PARAMS_ERROR = "参数错误"

        // Maps a server error code to the message shown to the user
        fun errorMsg(`val`: Int): String {
            // Any code not listed here, such as 300006, returns an empty string rather than a
            // fallback message.
            return when (`val`) {
                100000 -> "参数有误"
                100001 -> "未登录"
                // 100002 and 100003 show the same text, as do 200005 and 200009, 500003 and
                // 500005, and 500004 and 500006, so the user cannot tell these codes apart.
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
    }

    class Permission {
        companion object {
            const val EXTERNAL_STORAGE_REQUEST_TITLE = "相册存储权限使用说明"
            const val EXTERNAL_STORAGE_REQUEST_CONTENT =
                    "为了方便您使用上传资料图片，上传动态图片/视频，发送和存储图片/视频消息等功能，需要获取您的相册存储权限"
            const val EXTERNAL_NOTIFICATION_REQUEST_TITLE = "通知权限使用说明"
            const val EXTERNAL_NOTIFICATION_REQUEST_CONTENT =
                    "为方便您接收好友聊天消息、新匹配等提醒，需要获取您的通知权限"
            /**
             * Same title and content text as EXTERNAL_STORAGE_REQUEST_TITLE and
             * EXTERNAL_STORAGE_REQUEST_CONTENT.
             */
            const val WRITE_EXTERNAL_STORAGE_REQUEST_TITLE = "相册存储权限使用说明"
            const val WRITE_EXTERNAL_STORAGE_REQUEST_CONTENT =
                    "为了方便您使用上传资料图片，上传动态图片/视频，发送和存储图片/视频消息等功能，需要获取您的相册存储权限"
            const val CAMERA_EXTERNAL_STORAGE_REQUEST_TITLE = "摄像头/存储权限使用说明"
            const val CAMERA_EXTERNAL_STORAGE_REQUEST_CONTENT =
                    "为方便您使用发送图片/视频消息，真人/学历认证等功能，需要获取您的摄像头/存储权限"
            /**
             * Same as CAMERA_EXTERNAL_STORAGE_REQUEST_CONTENT, plus one more listed feature.
             */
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


            const val WINDOW_PERMISSION_LOCATION_CLICK_LIKE_TEXT = "对方开启了隐私设置，添加位置信息后才能送出喜欢"

            const val WINDOW_PERMISSION_LOCATION_CLICK_ACTION_LABEL_TEXT = "开启定位，优先认识同省市的有趣小伙伴"
            const val WINDOW_PERMISSION_LOCATION_CLICK_ACTION_LOCATION_TEXT = "对方开启了隐私设置，添加你的位置后才能看到对方位置"
        }
    }

    object PicTip {

        /**
         * The male and female first-step lists each hold four entries and share their first two.
         */
        val step1Male = arrayOf("他人照片", "无人照片", "证件照", "大头自拍")
        val step1Female = arrayOf("他人照片", "无人照片", "P图过度", "AI生成图")
        val step2 = arrayOf("兴趣爱好", "可爱宠物", "旅行风景", "难忘瞬间")
    }

    object Photo {
        const val PHOTO_TYPE_1 = "非本人照片"
        const val PHOTO_TYPE_2 = "大头自拍照片"
        const val PHOTO_TYPE_3 = "遮挡面部照片"
        const val PHOTO_TYPE_4 = "不清晰照片"

        const val PHOTO_TYPE_5 = "证件照"
        const val PHOTO_TYPE_6 = "背影照片"
        const val PHOTO_TYPE_7 = "裸露照片"
        const val PHOTO_TYPE_8 = "照片"

        /**
         * ERROR_TYPE_n matches PHOTO_TYPE_n with the same suffix. For example, 2 pairs "大头自拍照片"
         * with "离镜头过近", so new entries need matching numbers.
         */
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

            const val POST_TYPE_IMAGE = "image"
            const val POST_TYPE_WORDS = "words"
            const val POST_TYPE_LINK = "link"
            const val POST_TYPE_BOOK = "book"
            const val POST_TYPE_MUSIC = "music"
            const val POST_TYPE_MOVIE = "movie"
            const val POST_TYPE_VIDEO = "video"

            /**
             * Parallel to POST_TYPE_LIST by index. Title i names the type key i, so both arrays
             * must keep the same order and length. Neither array holds the link or video entries.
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

            const val POST_CREATE_DEFAULT_BOOK = "分享一本我最近看过的书，希望你也喜欢～"
            const val POST_CREATE_DEFAULT_MOVIE = "分享一部我最近看过的作品，希望你也喜欢～"
            const val POST_CREATE_DEFAULT_MUSIC = "分享一首我最近听过的歌，希望你也喜欢～"
            const val POST_CREATE_DEFAULT_LINK = "分享一篇我最近看过的文章，希望你也喜欢～"
        }
    }

    class Relationship {
        companion object {
            val OPTIONS = arrayOf("单身", "恋爱中", "已婚", "离异", "丧偶")
            /**
             * Same labels as OPTIONS but in a different order. Index 1 is "恋爱中" in OPTIONS but
             * "离异" here, so an index taken from one array is not valid in the other.
             */
            val OPTIONS_188 = arrayOf("单身", "离异", "丧偶", "恋爱中", "已婚")

            /**
             * Indexed like OPTIONS_188, so it has five entries. A null entry means that option
             * shows no description. The leading space in each string separates it from the label
             * it follows.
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
             * The embedded newline splits the text into two display lines.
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
             * Format string that takes one integer. Formatting it with 3 gives "3天前活跃".
             */
            const val ACTION_TIME_WEEK = "%d天前活跃"
            /**
             * Fixed text with no placeholder, so it is shown as is without formatting.
             */
            const val ACTION_TIME_OUT_WEEK = "7天前活跃"
        }
    }
}
