/*
 * Groups app-wide constants under GlobalKey: profile input limits and content-exposure durations
 * sit in the companion, and nested classes hold request codes, permission codes, window priority
 * levels and priorities, window name keys, adapter payload keys and app version codes. Nothing
 * here holds state or runs code, because every member is a compile-time constant. Callers read
 * values such as GlobalKey.RequestCode.REQUEST_CODE_LOCATION without creating an instance. Within
 * each group every value is distinct, so members can be told apart by value.
 */
package com.zendator.framework.constant

class GlobalKey {

    companion object {
        /**
         * Upper limit on the length of a school name.
         */
        const val SCHOOL_NAME_MAX_LENGTH = 40
        const val NET_PLATFORM_KEY = "AOS"

        /**
         * Age bounds; AGE_MIN must stay below AGE_MAX so that any range built from them is not
         * empty.
         */
        const val AGE_MAX = 60
        const val AGE_MIN = 18
        /**
         * Both sexes share the 220 maximum and the 140 minimum, and each default (170 and 160)
         * lies between them.
         */
        const val HEIGHT_MAX = 220
        const val HEIGHT_MALE_MIN = 140
        const val HEIGHT_MALE_DEFAULT = 170
        const val HEIGHT_FEMALE_MIN = 140
        const val HEIGHT_FEMALE_DEFAULT = 160

        /**
         * 内容加速曝光时间.
         */
        const val ACCELERATE_EXPOSURE_EXPIRE_TIME: Long = 5 * 24 * 60 * 60 * 1000L

        /**
         * 内容加速曝光最小大时间：6小时.
         */
        const val ACCELERATE_EXPOSURE_MIN_TIME: Long = 6 * 60 * 60 * 1000L
    }

    /**
     * Every request code here is distinct. 1090 breaks the rising order but collides with nothing.
     * A new code must avoid each value here, and also the Permission codes 101 to 108, so that a
     * result can be matched to the request that caused it.
     */
    class RequestCode {
        companion object {
            const val REQUEST_CODE_USER_POST = 1001
            const val REQUEST_CODE_FINISH = 2000

            const val REQUEST_CODE_SELECT_MULTI_MEDIA = 1006
            const val REQUEST_CODE_CUSTOM_CAPTURE = 1007
            const val REQUEST_CODE_LOCATION = 1008

            const val REQUEST_CODE_FEMALE_REMIND_QUEST = 1009
            const val REQUEST_CODE_EXPLORE_PREVIEW_CTRL = 1011
            const val REQUEST_CODE_IMAGE_BROWSER = 1013
            const val REQUEST_CODE_HELP_FEEDBACK_DETAIL = 1014
            const val REQUEST_CODE_RECOMMEND_SUPER_MESSAGE_INPUT = 1015
            const val REQUEST_CODE_UNLOCK_SUPER = 1019

            const val REQUEST_CODE_FAKE_LOCATION = 1022//修改地理位置
            const val REQUEST_CODE_RELATIONSHIP = 1023//修改情感状况
            const val REQUEST_CODE_TUTORIAL = 1040
            const val REQUEST_CODE_SOUL_TEST_QUESTIONS = 1060//选择灵魂问题

            const val REQUEST_CODE_VERIFY_INTRODUCTION = 1070
            const val REQUEST_CODE_VERIFY_NAME = 1071
            const val REQUEST_CODE_VERIFY_EDUCATION = 1072
            const val REQUEST_CODE_VERIFY_COMPANY = 1073
            const val REQUEST_CODE_EDIT_PHOTO = 1074
            const val REQUEST_CODE_PHOTO_PROMPT = 1076//照片提示

            const val REQUEST_CODE_VIDEO_BROWSER = 1100//视频预览
            const val REQUEST_CODE_POST_IMAGE_EDIT = 1101//帖子编辑
            const val REQUEST_CODE_SEARCH_POI = 1102//搜索位置
            const val REQUEST_CODE_SELECT_MULTI_MEDIA_EDIT_COVER = 1103//选择封面
            const val REQUEST_CODE_SELECT_MULTI_MEDIA_REPLACE_PHOTO = 1104//替换图片
            const val REQUEST_CODE_SELECT_MULTI_MEDIA_STICKER_FAVORITE = 1090
            const val REQUEST_CODE_INPUT_FOR_PARTNERS = 1200//合作邀请
            const val REQUEST_CODE_INPUT_LINK = 1201//输入邀请链接
        }
    }

    /**
     * Permission request codes run from 101 to 108, all below the lowest RequestCode value of
     * 1001.
     */
    class Permission {
        companion object {
            const val REQUEST_LOCATION_WRITE = 101
            const val REQUEST_LOCATION = 102
            const val REQUEST_WRITE = 103
            const val REQUEST_AUDIO_RECORD = 104
            const val REQUEST_WRITE_CAMERA = 105
            const val REQUEST_INSTALL = 106
            const val REQUEST_READ_PHONE_STATE = 107
            const val REQUEST_NOTIFICATION = 108
        }
    }

    /**
     * Going by the comments, a larger number is a higher priority: IMPORTANT 500, HIGH 400, NORMAL
     * 300, LOW 200, IGNORABLE 100. The declaration order differs from this, so rank by value. The
     * gaps of 100 leave room for new levels in between.
     */
    class WindowPriorityLevel {
        companion object {
            /**
             * 高优先.
             */
            const val WINDOW_PRIORITY_LEVEL_HIGH = 400

            /**
             * 中等优先.
             */
            const val WINDOW_PRIORITY_LEVEL_NORMAL = 300

            /**
             * 低优先.
             */
            const val WINDOW_PRIORITY_LEVEL_LOW = 200

            /**
             * 可忽略优先.
             */
            const val WINDOW_PRIORITY_LEVEL_IGNORABLE = 100

            /**
             *  重要的.
             */
            const val WINDOW_PRIORITY_LEVEL_IMPORTANT = 500
        }
    }

    /**
     * These priorities use their own scale, from 48 (REPORTED) to 97 (REPORT). Declaration order
     * does not follow value; for example, PERMISSION (94) is declared after AUTH (50). Compare the
     * numbers, not the positions.
     */
    class WindowPriority {
        companion object {
            /**
             * 隐私声明.
             */
            const val WINDOW_PRIVACY = 90

            /**
             * 实名认证顶级特权隐藏引导.
             */
            const val WINDOW_PRIORITY_AUTH = 50

            /**
             * 认证成功回复点赞.
             */
            const val WINDOW_PRIORITY_CERTIFY = 49

            /**
             * 被举报.
             */
            const val WINDOW_PRIORITY_REPORTED = 48

            /**
             * 权限弹窗.
             */
            const val WINDOW_PRIORITY_PERMISSION = 94

            /**
             * 系统成交状态查询完成.
             */
            const val WINDOW_PRIORITY_ACTION_COMPLETE = 95

            /**
             * vip 续费成功提示.
             */
            const val WINDOW_PRIORITY_VIP_PROLONG = 96

            /**
             * 举报窗口.
             */
            const val WINDOW_PRIORITY_REPORT = 97
        }
    }

    /**
     * 窗口名称，用于查询当前所是否可展示该窗口.
     */
    class WindowName {
        /**
         * Keys that name windows; each string must stay unique, since a lookup by name cannot tell
         * two equal keys apart.
         */
        companion object {
            const val PERMISSION_NOTIFICATION = "permission_notification"

            /**
             * 闪聊退出提示
             */
            const val WINDOW_FLASH_QUIT_CONFIRM = "window_flash_quit_confirm"

            /**
             * 问题提示引导.
             */
            const val WINDOW_ASK_QUESTION_TIP = "window_ask_question_tip"

            /**
             * 认证引导
             */
            const val WINDOW_CERTIFY_GUIDE = "window_certify_guide"

            /**
             * 新喜欢我提醒
             */
            const val WINDOW_NEW_LIKED_ME = "window_new_liked_me"

            /**
             * 认证成功
             */
            const val WINDOW_CERTIFY_RESULT = "window_certify_result"

            /**
             * 认证失败
             */
            const val WINDOW_VERIFY_FAIL = "window_verify_fail"

            /**
             * 支付成功
             */
            const val WINDOW_PAY_SUCCESS = "window_pay_success"
        }
    }

    class AdapterPayload {
        /**
         * Payload keys for the adapter; the two strings differ, so a payload check can tell them
         * apart.
         */
        companion object {
            // 列表滑动时，刷新bind, 但不改变数据
            const val PAYLOAD_AVAILABLE_TIME = "payload_available_time"
            const val PAYLOAD_UN_READ = "payload_un_read"
        }
    }

    /**
     * Each code is major times 10000 plus minor times 100. For example, 4.09 gives 40000 + 900 =
     * 40900, and 5.56 gives 55600. Numeric comparison therefore orders versions, so 3.90 at 39000
     * sorts before 4.09 even though it is declared later.
     */
    class AppVersion {
        companion object {
            const val VERSION_CODE_4_09 = 40900

            const val VERSION_CODE_4_12 = 41200

            const val VERSION_CODE_4_13 = 41300

            const val VERSION_CODE_4_14 = 41400

            const val VERSION_CODE_3_90 = 39000

            const val VERSION_CODE_5_10 = 51000

            const val VERSION_CODE_5_49 = 54900

            const val VERSION_CODE_5_56 = 55600
        }
    }
}
