/*
 * Holds the fixed vocabulary of tracking points: a few plain string keys, one helper that chains
 * an attribution path, and a long list of PointEvent values. Each PointEvent is built from an
 * event key and a Chinese description of the screen, popup or button it marks. All members live in
 * one Kotlin object, so the first access to any member, including a call to joinFrom, runs the
 * object's initializer and builds every PointEvent at once. Later reads return those same
 * instances. Callers use the property name, but the key string passed to PointEvent is what the
 * constructor receives, and the two do not always match.
 */
package com.zendator.galnoto.statistics

import android.text.TextUtils

/**
 * Members are declared with val rather than const val. They are ordinary properties read through
 * the object instance, not compile-time constants inlined at call sites, so they cannot be used
 * where a constant expression is required, such as annotation arguments.
 */
object PointConstants {

    /**
     * These are plain strings, not PointEvent values. Each holds the word its name spells, such as
     * CARD_CLICK holding "card_click". Keep the text unchanged when renaming a property, since
     * whatever consumes these sees only the text.
     */
    val SOURCE = "source"
    val GROUP = "group"
    val CONTENT = "content"
    val BUTTON = "button"
    val CARD_CLICK = "card_click"
    val SHOW = "show"
    val CLICK = "click"
    /**
     * This is the only key in this group written in camelCase. Strings are compared exactly, so
     * "testGroup" and "test_group" would be different keys.
     */
    val TEST_GROUP = "testGroup"
    val TYPE = "type"

    // 埋点归因，from表示埋点来源，curr表示当前动作
    fun joinFrom(from: String?, curr: String?): String {
        // TextUtils.isEmpty is true for both a null and a zero-length from, so no hyphen is added
        // until there is a source. For example, joinFrom(null, "like") and joinFrom("", "like")
        // both return "like", and a null curr here becomes an empty string rather than null.
        if (TextUtils.isEmpty(from)) return curr ?: ""
        // Otherwise the two parts are joined with one hyphen, so nested calls grow a path:
        // joinFrom(joinFrom("home", "card"), "like") gives "home-card-like". Only from is checked,
        // so a null curr in this branch is written by the string template as the text null, giving
        // "home-null".
        return "$from-$curr"
    }

    /*=================新注册用户完善资料 开始======================*/
    val complete_info_enterPage = PointEvent("complete_info_enterPage", "首次完善资料")
    val complete_info_notification = PointEvent("complete_info_notification", "首次完善资料-提醒入口")
    val update_info_enterPage_all = PointEvent("update_info_enterPage_all", "丰富资料页")
    val update_info_all_notification = PointEvent("update_info_all_notification", "丰富资料页-提醒入口")
    val update_info_enterPage_all_done = PointEvent("update_info_enterPage_all_done", "丰富资料页-更新资料并保存")
    val update_info_otherPage_photo = PointEvent("update_info_otherPage_photo", "丰富资料-他人资料页-模糊图片-曝光")
    val update_info_enterPage_photo = PointEvent("update_info_enterPage_photo", "丰富资料页-仅补充照片")
    val update_info_enterPage_photo_done = PointEvent("update_info_enterPage_photo_done", "丰富资料页-仅补充照片-更新资料并保存")
    val update_info_otherPage_question = PointEvent("update_info_otherPage_question", "丰富资料-他人资料页-模糊问答-曝光")
    val update_info_enterPage_question = PointEvent("update_info_enterPage_question", "丰富资料页-仅补充问答")
    val update_info_enterPage_question_done = PointEvent("update_info_enterPage_question_done", "丰富资料页-仅补充问答-更新资料并保存")
    /**
     * The points from complete_info_gender through complete_info_location cover one step each of
     * the new profile flow. Nothing in this object derives keys from step order, so a new step
     * needs its own PointEvent here.
     */
    val complete_info_gender = PointEvent("complete_info_gender", "新完善资料流程-性别-下一步")
    val complete_info_gender_preference = PointEvent("complete_info_gender_preference", "新完善资料流程-想看的性别-下一步")
    val complete_info_birthday = PointEvent("complete_info_birthday", "新完善资料流程-生日-确认")
    val complete_info_height = PointEvent("complete_info_height", "新完善资料流程-身高-下一步")
    val complete_info_hometown = PointEvent("complete_info_hometown", "新完善资料流程-家乡-下一步")
    val complete_info_photo2 = PointEvent("complete_info_photo2", "新完善资料流程-两张照片-下一步")
    val complete_info_photo4 = PointEvent("complete_info_photo4", "新完善资料流程-四张照片-下一步")
    val complete_info_name = PointEvent("complete_info_name", "新完善资料流程-昵称-下一步")
    val complete_info_school = PointEvent("complete_info_school", "新完善资料流程-学校-下一步")
    /**
     * This is the only step key in the run that ends in _click rather than a bare field name. Its
     * description ties it to experiment group 1.
     */
    val complete_info_occupation_click = PointEvent("complete_info_occupation_click", "新完善资料流程-实验组1-职业-点击事件")
    val complete_info_location = PointEvent("complete_info_location", "新完善资料流程-地理位置-下一步")
    /**
     * These four location-permission points do not start with complete_info_, so filtering on that
     * prefix leaves them out even though they belong to the same registration flow.
     */
    val reg_loc_enable_click = PointEvent("reg_loc_enable_click", "注册流程-点击开启定位服务")
    val reg_loc_skip_pop_show = PointEvent("reg_loc_skip_pop_show", "注册流程-显示位置暂不开启弹窗")
    val loc_skip_pop_enable_click = PointEvent("loc_skip_pop_enable_click", "位置暂不开启弹窗-点击快速获取定位")
    val loc_skip_pop_skip_click = PointEvent("loc_skip_pop_skip_click", "位置暂不开启弹窗-点击暂不设置")
    val complete_info_finish = PointEvent("complete_info_finish", "文档啥也没写")
    /*=================新注册用户完善资料 结束======================*/

    val fill_info_enter = PointEvent("after_complete_info_success_enterPage", "补填资料成功-入口")

    /*===================无真人照片 开始=======================*/
    val noFace_popup_01 = PointEvent("noFace_popup_01", "无真人照片-首次弹窗提醒")
    val noFace_popup_01_changePhoto = PointEvent("noFace_popup_01_changePhoto", "无真人照片-首次弹窗提醒-修改照片")
    val noFace_popup_02 = PointEvent("noFace_popup_02", "无真人照片-再次弹窗提醒")
    val noFace_popup_02_changePhoto = PointEvent("noFace_popup_02_changePhoto", "无真人照片-再次弹窗提醒-修改照片")
    val noFace_popup_02_confirmed = PointEvent("noFace_popup_02_confirmed", "无真人照片-再次弹窗提醒-确认有我")
    /*===================无真人照片 结束=======================*/

    /*===================补填资料的事件点 开始=======================*/
    val after_complete_info_enterPage = PointEvent("after_complete_info_enterPage", "补填资料-入口")
    val after_complete_photo_enterPage = PointEvent("after_complete_photo_enterPage", "补填资料流程-我的照片")
    val after_complete_photo_skip = PointEvent("after_complete_photo_skip", "补填资料流程-我的照片-跳过")
    val after_complete_photo_nextStep = PointEvent("after_complete_photo_nextStep", "补填资料流程-我的照片-下一步")
    val after_complete_photo_back = PointEvent("after_complete_photo_back", "补填资料流程-我的照片-返回")
    val after_complete_occupation_enterPage = PointEvent("after_complete_occupation_enterPage", "补填资料流程-我的职业")
    val after_complete_occupation_skip = PointEvent("after_complete_occupation_skip", "补填资料流程-我的职业-跳过")
    val after_complete_occupation_nextStep = PointEvent("after_complete_occupation_nextStep", "补填资料流程-我的职业-下一步")
    val after_complete_occupation_back = PointEvent("after_complete_occupation_back", "补填资料流程-我的职业-返回")
    val after_complete_daily_enterPage = PointEvent("after_complete_daily_enterPage", "补填资料流程-我的日常")
    val after_complete_daily_skip = PointEvent("after_complete_daily_skip", "补填资料流程-我的日常-跳过")
    val after_complete_daily_nextStep = PointEvent("after_complete_daily_nextStep", "补填资料流程-我的日常-下一步")
    /**
     * The descriptions for back on the daily and wish pages refer to a tag page, while those for
     * photo and occupation do not. The key pattern is still the same for all four.
     */
    val after_complete_daily_back = PointEvent("after_complete_daily_back", "补填资料流程-我的日常-标签页-返回")
    val after_complete_wish_enterPage = PointEvent("after_complete_wish_enterPage", "补填资料流程-我的愿望")
    val after_complete_wish_skip = PointEvent("after_complete_wish_skip", "补填资料流程-我的愿望-跳过")
    val after_complete_wish_nextStep = PointEvent("after_complete_wish_nextStep", "补填资料流程-我的愿望-下一步")
    val after_complete_wish_back = PointEvent("after_complete_wish_back", "补填资料流程-我的愿望-标签页-返回")
    /*===================补填资料的事件点 结束=======================*/

    /*====================开启通知======================*/
    val open_notification = PointEvent("open_notification", "开启通知")

    /**
     * This banner has only a display point. No click counterpart is declared for it in this
     * object.
     */
    val unlikepage_likeme_banner = PointEvent("unlikepage_likeme_banner", "你无感的人中有人喜欢了你banner展示事件")

    /*====================续费======================*/
    val popup_renewpage_VIP = PointEvent("popup_renewpage_VIP", "触发VIP续费报告")
    val paysuccess_renewpage_VIP = PointEvent("paysuccess_renewpage_VIP", "VIP续费报告续费成功")

    val popup_renewpage_SVIP = PointEvent("popup_renewpage_SVIP", "触发黑金续费报告")
    val paysuccess_renewpage_SVIP = PointEvent("paysuccess_renewpage_SVIP", "黑金续费报告续费成功")
    /*====================收集反馈======================*/

    val popup_goodcomment = PointEvent("popup_goodcomment", "站内好评弹窗展示")
    val popup_goodcomment_click = PointEvent("popup_goodcomment_click", "站内好评弹窗点击事件")
    val popup_goodcomment_guide = PointEvent("popup_goodcomment_guide", "引导站外好评弹窗展示")
    val popup_goodcomment_guide_click = PointEvent("popup_goodcomment_guide_click", "引导站外好评弹窗点击事件")
    val popup_goodcomment_feedback = PointEvent("popup_goodcomment_feedback", "收集反馈弹窗展示")
    val popup_goodcomment_feedback_click = PointEvent("popup_goodcomment_feedback_click", "收集反馈弹窗点击事件")

    //推荐空白页转化点
    val recommendPage_infoCard_show = PointEvent("recommendPage_infoCard_show", "推荐空白页-完善资料大卡片（进入完善资料）")
    val recommendPage_infoCard_entrance = PointEvent("recommendPage_infoCard_entrance", "推荐空白页-完善资料大卡片-点击进入（进入完善资料）")
    val recommendPage_moreinfoCard_show = PointEvent("recommendPage_moreinfoCard_show", "推荐空白页-完善资料大卡片（进入补填流程）")
    val recommendPage_moreinfoCard_entrance = PointEvent("recommendPage_moreinfoCard_entrance", "推荐空白页-完善资料大卡片-点击进入（进入补填流程）")
    val recommendPage_moreinfoCard_success = PointEvent("recommendPage_moreinfoCard_success", "推荐空白页-完善资料大卡片-编辑资料（进入补填流程）")
    val recommendPage_info70Card_show = PointEvent("recommendPage_info70Card_show", "推荐空白页-不到70资料小卡片（进入编辑资料页）")
    val recommendPage_info70Card_entrance = PointEvent("recommendPage_info70Card_entrance", "推荐空白页-不到70资料小卡片-点击进入（进入编辑资料页）")
    val recommendPage_info70Card_success = PointEvent("recommendPage_info70Card_success", "推荐空白页-不到70资料小卡片-编辑资料（进入编辑资料页）")
    val recommendPage_friendCard_show = PointEvent("recommendPage_friendCard_show", "推荐空白页-触发引导好友评价卡片")
    val recommendPage_friendCard_entrance = PointEvent("recommendPage_friendCard_entrance", "推荐空白页-引导好友评价卡片-点击进入")
    val recommendPage_friendCard_success = PointEvent("recommendPage_friendCard_success", "推荐空白页-引导好友评价卡片-成功评价")
    val recommendPage_feedCard_success = PointEvent("recommendPage_feedCard_success", "推荐空白页-发布动态卡片-成功发布")
    /**
     * This key has no recommendPage prefix, so nothing in the key ties it to the empty-page feed
     * card above.
     */
    val feed_update = PointEvent("feed_update", "发布动态")
    /**
     * The property names say comment_invite, but the keys are friend_praise_landingpage and
     * friend_praise_landingpage_click. Code shows the name, while whatever the constructor passes
     * on receives the key.
     */
    val friend_comment_invite_show = PointEvent("friend_praise_landingpage", "好友夸夸落地页展示事件")
    val friend_comment_invite_enter = PointEvent("friend_praise_landingpage_click", "好友夸夸落地页点击事件")

    //成人、学历认证
    val realperson_unlockchat_popup = PointEvent("realperson_unlockchat_popup", "认证解锁聊天引导触发认证介绍弹窗的展示事件")
    val realperson_unlockchat_popup_click = PointEvent("realperson_unlockchat_popup_click", "认证解锁聊天引导触发认证介绍弹窗的点击事件")
    val realperson_new_popup = PointEvent("realperson_new_popup", "新真人认证介绍弹窗展示事件")
    val realperson_new_popup_click = PointEvent("realperson_new_popup_click", "新真人认证介绍弹窗点击事件")
    /**
     * The key spelling is used exactly as written. Changing a single letter would produce a
     * different key from the one already in use.
     */
    val realperson_take_photo_intor_popup = PointEvent("realperson_take_photo_intor_popup", "真人认证拍摄说明页展示事件")
    val realperson_take_photo_intor_popup_click = PointEvent("realperson_take_photo_intor_popup_click", "真人认证拍摄说明页点击事件")
    val realperson_success_popup_click = PointEvent("realperson_success_popup_click", "真人认证提交成功事件")
    val realperson_unsuccess_popup = PointEvent("realperson_unsuccess_popup", "认证不通过弹窗展示事件")
    val realperson_unsuccess_popup_click = PointEvent("realperson_unsuccess_popup_click", "认证不通过弹窗点击事件")
    val realperson_unsuccess_edit_photo_page = PointEvent("realperson_unsuccess_edit_photo_page", "认证不通过理由为资料非本人的修改照片页面展示事件")
    val realperson_unsuccess_edit_photo_page_click = PointEvent("realperson_unsuccess_edit_photo_page_click", "认证不通过理由为资料非本人的修改照片页面点击事件")
    val realperson_old_popup = PointEvent("realperson_old_popup", "旧真人认证介绍弹窗展示事件")
    val realperson_old_popup_click = PointEvent("realperson_old_popup_click", "旧真人认证介绍弹窗点击事件")
    val realperson_unlockchat_banner = PointEvent("realperson_unlockchat_banner", "认证解锁聊天入口的展示事件")
    val realperson_unlockchat_banner_click = PointEvent("realperson_unlockchat_banner_click", "认证解锁聊天入口的点击事件")

    /**
     * These keys start with lowercase recommendpage, while the card points above use
     * recommendPage. Since keys are exact strings, these are two separate prefixes.
     */
    val recommendpage_enptytype = PointEvent("recommendpage_enptytype", "推荐空白页展示事件")
    val recommendpage_melike_click = PointEvent("recommendpage_melike_click", "推荐空白页喜欢的人入口点击事件")
    val recommendpage_medislike_click = PointEvent("recommendpage_medislike_click", "推荐空白页无感的人入口点击事件")
    val recommendpage_notification_button = PointEvent("recommendpage_notification_button", "推荐空白页时间区“订阅提醒”按钮展示事件")
    val recommendpage_notification_button_click = PointEvent("recommendpage_notification_button_click", "推荐空白页时间区“订阅提醒”按钮点击事件")
    /**
     * There are three separate feed-view keys: the message page list, a stranger's feed and a
     * matched person's feed. The context is carried only by the key prefix.
     */
    val moment_feed_view = PointEvent("moment_feed_view", "消息页动态列表的展示")
    val stranger_moment_feed_view = PointEvent("stranger_moment_feed_view", "陌生人动态列表展示")
    val friend_moment_feed_view = PointEvent("friend_moment_feed_view", "匹配后对方动态列表展示")
    val moment_button_click = PointEvent("moment_button_click", "点击动态发布按钮")

    val like_history_unlock_click = PointEvent("like_history_unlock_click", "心动足迹页面_点击“立即解锁”按钮")
    /**
     * Each verification page pairs a view key with a _click key. The mainland and oversea diploma
     * pages, and the verify-code and oversea-code pages, each get their own pair rather than
     * sharing one.
     */
    val realschool_realjob_page = PointEvent("realschool_realjob_page", "学历/工作认证落地页展示事件")
    val realschool_realjob_page_click = PointEvent("realschool_realjob_page_click", "学历/工作认证落地页点击事件")
    val realname_page = PointEvent("realname_page", "实名认证页展示事件")
    val realname_page_click = PointEvent("realname_page_click", "实名认证页点击事件")
    val realschool_verifycode_page = PointEvent("realschool_verifycode_page", "在线验证码认证页展示事件")
    val realschool_verifycode_page_click = PointEvent("realschool_verifycode_page_click", "在线验证码认证页点击事件")
    val realschool_mainland_diploma_page = PointEvent("realschool_mainland_diploma_page", "上传毕业证件页展示事件")
    val realschool_mainland_diploma_page_click = PointEvent("realschool_mainland_diploma_page_click", "上传毕业证件页点击事件")
    val realschool_overseacode_page = PointEvent("realschool_overseacode_page", "教留服认证页展示事件")
    val realschool_overseacode_page_click = PointEvent("realschool_overseacode_page_click", "教留服认证页点击事件")
    val realschool_oversea_diploma_page = PointEvent("realschool_oversea_diploma_page", "上传留学生证件页展示事件")
    val realschool_oversea_diploma_page_click = PointEvent("realschool_oversea_diploma_page_click", "上传留学生证件页点击事件")
    val realschool_page = PointEvent("realschool_page", "学历认证页展示事件")
    val realschool_page_click = PointEvent("realschool_page_click", "学历认证页点击事件")
    val realjob_page = PointEvent("realjob_page", "工作认证页展示事件")
    val realjob_page_click = PointEvent("realjob_page_click", "工作认证页点击事件")
    /**
     * These two report pages use a _review suffix instead of the _page or _show suffix used
     * elsewhere for page views.
     */
    val socializing_power_report_page_review = PointEvent("socializing_power_report_page_review", "交友力洞察报告页面展示")
    val fly_record_page_review = PointEvent("fly_record_page_review", "飞行记录页面展示")


    /**
     * search and search_click, declared further down, are different keys. Per their descriptions,
     * this one is the targeted search entry and the other is the search icon.
     */
    val search = PointEvent("search", "点击定向搜索入口")

    val match_preference_page_view = PointEvent("match_preference_page_view", "推荐偏好页面展示")

    val search_info_like = PointEvent("search_info_like", "定向搜索内，资料页点击喜欢")
    val search_info_superlike = PointEvent("search_info_superlike", "定向搜索内，资料页点击超喜欢")

    /**
     * paysuccess_unlockCard and paysuccess_purches_popup_search share the same description but
     * have different keys. The description alone does not tell which one was used.
     */
    val purches_popup_search = PointEvent("purches_popup_search", "触发定向搜索购买弹窗")
    val popup_unlockCard = PointEvent("popup_unlockCard", "定向搜索卡购买弹窗展示")
    val paysuccess_unlockCard = PointEvent("paysuccess_unlockCard", "定向搜索卡购买成功")
    val paysuccess_purches_popup_search = PointEvent("paysuccess_purches_popup_search", "定向搜索卡购买成功")

    /**
     * Love card points cover the instruction page and the receive and send successes. No click
     * points are declared for this card here.
     */
    val love_card_instruction_page_view = PointEvent("love_card_instruction_page_view", "心意直通卡服务说明页展示")
    val love_card_receive_succeed = PointEvent("love_card_receive_succeed", "心意直通卡接收成功")
    val love_card_send_succeed = PointEvent("love_card_send_succeed", "心意直通卡发送成功")

    val verification_page_view = PointEvent("verification_page_view", "认证落地页展示")
    val location_setting_page_view = PointEvent("location_setting_page_view", "位置设置页展示")
    val stable_location_choose = PointEvent("stable_location_choose", "点击选中漫游位置/固定位置")
    val matchmaker_page_view = PointEvent("matchmaker_page_view", "专属脱单服务落地页展示")
    /**
     * This is the trigger and success pair for the paid boost popup, with the same popup and
     * paysuccess prefix pattern used by the other purchases.
     */
    val purches_popup_boost = PointEvent("purches_popup_boost", "超级曝光付费弹窗展示")
    val paysuccess_purches_popup_boost = PointEvent("paysuccess_purches_popup_boost", "超级曝光付费成功")

    val search_click = PointEvent("search_click", "点击搜索icon")

    /**
     * The three chat guides are numbered 1 to 3 in their keys. Their meaning comes only from the
     * descriptions, not from the numbers.
     */
    val chatpage_show = PointEvent("chatpage_show", "聊天页展示")
    val chatpage_guide1_show = PointEvent("chatpage_guide1_show", "聊天引导有趣开场")
    val chatpage_guide2_show = PointEvent("chatpage_guide2_show", "聊天引导与动态互动")
    val chatpage_guide3_show = PointEvent("chatpage_guide3_show", "聊天引导问候近况")
    val exchange_contact_show = PointEvent("exchange_contact_show", "过早添加联系方式提示展示")
    /**
     * Female and male prompts are split into separate keys rather than one key with a gender
     * value, so each has its own show and click point.
     */
    val female_dateperfer_show = PointEvent("female_dateperfer_show", "面向女生展示约会意愿提示")
    val female_dateperfer_click = PointEvent("female_dateperfer_click", "女生点击约会意愿提示")
    val male_dateperfer_show = PointEvent("male_dateperfer_show", "面向男生展示约会意愿提示")
    val male_dateperfer_click = PointEvent("male_dateperfer_click", "男生点击约会意愿提示")
    val date_idea_show = PointEvent("date_idea_show", "推荐约会活动展示")

    /**
     * The active bubble has show and click points, while the function guide bubble has only a show
     * point.
     */
    val bestie_active_show = PointEvent("bestie_active_show", "AI闺蜜主动触发气泡展示")
    val bestie_active_click = PointEvent("bestie_active_click", "AI闺蜜主动触发气泡点击")
    val bestie_function_show = PointEvent("bestie_function_show", "AI闺蜜功能引导气泡展示")

    val profile_chat_click = PointEvent("profile_chat_click", "资料页去聊天按钮点击")

    val moment_superlike_show = PointEvent("moment_superlike_show", "动态里超喜欢按钮展示")
    val moment_superlike_click = PointEvent("moment_superlike_click", "动态里超喜欢按钮点击")

    /**
     * privatra_q1 to privatra_q7 are separate properties with fixed keys. Nothing here builds them
     * from a question index, so another question needs another entry.
     */
    val enter_privatra = PointEvent("enter_privatra", "心灵测试_入口")
    val finish_privatra = PointEvent("finish_privatra", "心灵测试_完成")
    val invite_privatra = PointEvent("invite_privatra", "心灵测试_邀请入口")
    val invited_privatra = PointEvent("invited_privatra", "心灵测试_邀请送出")
    val privatra_q1 = PointEvent("privatra_q1", "心灵测试_第一题")
    val privatra_q2 = PointEvent("privatra_q2", "心灵测试_第二题")
    val privatra_q3 = PointEvent("privatra_q3", "心灵测试_第三题")
    val privatra_q4 = PointEvent("privatra_q4", "心灵测试_第四题")
    val privatra_q5 = PointEvent("privatra_q5", "心灵测试_第五题")
    val privatra_q6 = PointEvent("privatra_q6", "心灵测试_第六题")
    val privatra_q7 = PointEvent("privatra_q7", "心灵测试_第七题")
    val privatra_myResult = PointEvent("privatra_myResult", "心灵测试_自己结果页")
    val privatra_friendResult = PointEvent("privatra_friendResult", "心灵测试_好友结果页")
    val privatra_card = PointEvent("privatra_card", "心灵测试_翻卡页")
    val privatra_match_show = PointEvent("privatra_match_show", "心灵测试_契合_展示")
    val privatra_match_click = PointEvent("privatra_match_click", "心灵测试_契合_点击")
    /**
     * This is the superlike purchase pair. The misspelled purches prefix is part of the key and
     * must be kept exactly as it is.
     */
    val purches_popup_superlike = PointEvent("purches_popup_superlike", "触发超喜欢购买弹窗")
    val paysuccess_purches_popup_superlike = PointEvent("paysuccess_purches_popup_superlike", "超喜欢购买成功")
    val page_view_explorepage = PointEvent("page_view_explorepage", "精选页面浏览事件")
    val paysuccess_purches_popup_VIP = PointEvent("paysuccess_purches_popup_VIP", "VIP购买成功")

    /**
     * The push permission popup has view and click points. The descriptions limit them to
     * already-registered users.
     */
    val popup_push_auth_view = PointEvent("popup_push_auth_view", "通知授权弹窗展示（已注册用户）")
    val popup_push_auth_click = PointEvent("popup_push_auth_click", "通知授权弹窗点击事件（已注册用户）")

    /**
     * Unlike its neighbours, this is a bare String rather than a PointEvent. Its text uses
     * lowercase pass_today even though the property name is uppercase, and anything reading it
     * gets exactly that text.
     */
    val purches_popup_SVIP_PASS_TODAY_KEY = "purches_popup_SVIP_pass_today"

    val purches_popup_chosen = PointEvent("purches_popup_chosen", "触发精选单日购买弹窗")

    val paysuccess_purches_popup_chosen = PointEvent("paysuccess_purches_popup_chosen", "精选单日购买成功")

    val share_moment_click = PointEvent("share_moment_click", "点击分享按钮")

    /**
     * Restart has only a success point, while rematch, on the next lines, has both a popup point
     * and a success point.
     */
    val paysuccess_purchase_popup_restart = PointEvent("paysuccess_purchase_popup_restart", "重启过期匹配单次购买成功")

    val purchase_popup_rematch = PointEvent("purchase_popup_rematch", "找回7日内取消的匹配单次购买弹窗展示")
    val paysuccess_purchase_popup_rematch = PointEvent("paysuccess_purchase_popup_rematch", "找回7日内取消的匹配单次购买成功")

    val paysuccess_purches_popup_SVIP = PointEvent("paysuccess_purches_popup_SVIP", "黑金VIP购买成功")

    val page_view_likeme = PointEvent("page_view_likeme", "看喜页点击事件")

    /**
     * Chat assistant (assistant_*) and comment assistant (commentai_*) points run in parallel for
     * float, exchange, suggestion and buy. The chat side's buy click key is buyfloat_buy_click,
     * without the assistant prefix.
     */
    val assistant_float_show = PointEvent("assistant_float_show", "聊天助手浮层展示")
    val commentai_float_show = PointEvent("commentai_float_show", "评论小助手浮层展示")

    val fly_aiAssistant_show = PointEvent("fly_aiAssistant_show","AI飞行聊天助手展示")

    val exchange_button_click = PointEvent("exchange_button_click", "换一换按钮点击")
    val commentai_exchange_click = PointEvent("commentai_exchange_click", "评论小助手浮层换一换按钮点击")

    val setting_button_click = PointEvent("setting_button_click", "设置按钮点击")

    val assistant_suggestion_click = PointEvent("assistant_suggestion_click", "点击某条聊天灵感")
    val commentai_suggestion_click = PointEvent("commentai_suggestion_click", "点击某条评论灵感")

    val assistant_buyfloat_show = PointEvent("assistant_buyfloat_show", "购买浮层展示")
    val commentai_buyfloat_show = PointEvent("commentai_buyfloat_show", "评论小助手-购买浮层展示")
    val buyfloat_buy_click = PointEvent("buyfloat_buy_click", "购买浮层-点击购买按钮")
    val commentai_buy_click = PointEvent("commentai_buy_click", "评论小助手-购买浮层-点击购买按钮")
    /**
     * The payment-success popup point exists only for the chat assistant. No commentai counterpart
     * is declared here.
     */
    val assistant_buysuccess_show = PointEvent("assistant_buysuccess_show", "支付成功弹窗展示")

    val setting_float_click = PointEvent("setting_float_click", "设置弹窗-点击授权开关")
    val safety_article_show = PointEvent("safety_article_show", "安全健康文章页面展示")

    val not_recommend_click = PointEvent("not_recommend_click", "不想看非好友的动态")

    /**
     * Story sharing has a page show point and a submit click point.
     */
    val share_story_show = PointEvent("share_story_show", "分享脱单故事页面展示")
    val story_submit_click = PointEvent("story_submit_click", "分享脱单故事页面提交按钮点击")

    val myVoice_record_show = PointEvent("myVoice_record_show", "我的声音录制页面展示")

    /**
     * The success key comes first here and the entry point second. The pair is linked only by the
     * shared extraImpression suffix.
     */
    val paysuccess_purches_popup_extraImpression = PointEvent("paysuccess_purches_popup_extraImpression", "曝光计划购买成功")
    val popup_extraImpression = PointEvent("popup_extraImpression", "曝光计划入口点击")

    val hi_emoji_show = PointEvent("hi_emoji_show", "开场表情包展示")
    val hi_emoji_click = PointEvent("hi_emoji_click", "开场表情包点击")

    val aftermatch_float_show = PointEvent("aftermatch_float_show", "匹配后引导看喜浮层展示")

    val click_explore = PointEvent("click_explore", "发现底 tab 点击")

    /**
     * The playmates points cover the feed, the post page, the message list and the stranger chat
     * page, plus four click actions on a post or person.
     */
    val playmates_feed_show = PointEvent("playmates_feed_show", "找搭子广场页展示")
    val playmates_post_show = PointEvent("playmates_post_show", "找搭子发布页展示")
    val playmates_messagelist_show = PointEvent("playmates_messagelist_show", "互动消息列表展示")
    val playmates_conv_show = PointEvent("playmates_conv_show", "陌生人聊天页展示")
    val playmates_save_click = PointEvent("playmates_save_click", "点击收藏帖子")
    val playmates_like_click = PointEvent("playmates_like_click", "点击给帖子点赞")
    val playmates_message_click = PointEvent("playmates_message_click", "点击给人发私信")
    val playmates_friend_click = PointEvent("playmates_friend_click", "点击添加好友")

    val playmates_likemessage_show = PointEvent("playmates_likemessage_show", "点赞消息列表展示")
    val playmates_likeppl_show = PointEvent("playmates_likeppl_show", "点赞的人列表展示")

    val message_playmates_show = PointEvent("message_playmates_show", "消息页找搭子消息入口展示")
    val message_playmates_click = PointEvent("message_playmates_click", "消息页找搭子消息入口点击")

    /**
     * Matchmaking points follow the consultation from landing page to first reply, end of session
     * and adding a contact. The keys mix click_ and pageview_ prefixes with suffix-style names.
     */
    val pageview_matchMaking_landingPage = PointEvent("pageview_matchMaking_landingPage", "服务落地页访问")
    val click_matchMaking_consultation = PointEvent("click_matchMaking_consultation", "咨询会话入口点击")
    val matchMaking_consultation_firstResponse = PointEvent("matchMaking_consultation_firstResponse", "咨询时用户主动回复第一句话")
    val matchMaking_consultationEnds = PointEvent("matchMaking_consultationEnds", "咨询会话结束")
    val click_matchMaking_addWechat = PointEvent("click_matchMaking_addWechat", "咨询结束用户点击添加企业微信")
    val consultant_check_click = PointEvent("consultant_check_click", "点击查看理想恋人报告按钮")

    val metab_post_show = PointEvent("metab_post_show", "我的页面-发布动态入口展示")
    val metab_post_click = PointEvent("metab_post_click", "我的页面-发布动态入口点击")

    /**
     * These triggers pair with paysuccess_purches_popup_VIP and paysuccess_purches_popup_SVIP
     * declared above. The pairing exists only in the key text.
     */
    val purches_popup_VIP = PointEvent("purches_popup_VIP", "触发VIP购买弹窗")
    val purches_popup_SVIP = PointEvent("purches_popup_SVIP", "触发黑金VIP购买弹窗")

    /**
     * The photo replace flow runs from action sheet show to replace click to replace success. Each
     * step is its own key.
     */
    val modify_page_show = PointEvent("modify_page_show", "审核不通过时修改页面展示")
    val photo_action_sheet_show = PointEvent("photo_action_sheet_show", "编辑资料照片删除弹窗展示")
    val photo_replace_click = PointEvent("photo_replace_click", "编辑资料照片删除弹窗点击更换")
    val photo_replace_success = PointEvent("photo_replace_success", "编辑资料照片更换完成")

    val fly_questionType_click = PointEvent("fly_questionType_click", "飞行问题大类选择")
    val fly_game_invite = PointEvent("fly_game_invite", "飞行聊天游戏邀请")
    val fly_game_start = PointEvent("fly_game_start", "飞行聊天游戏开启")

    /**
     * Each likelist click leads to a different paid action (superlike, love card, restart,
     * rematch), so the action is encoded in the key.
     */
    val likelist_superlike_click = PointEvent("likelist_superlike_click", "心动足迹页点击超喜欢")
    val likelist_love_card_click = PointEvent("likelist_love_card_click", "心动足迹点击心意直通卡")
    val likelist_restart_click = PointEvent("likelist_restart_click", "心动足迹点击去重启匹配")
    val likelist_rematch_click = PointEvent("likelist_rematch_click", "心动足迹点击去恢复匹配")

    val nonvertical_popup_click = PointEvent("nonvertical_popup_click", "点击非竖图为封面时的引导弹窗上的确认使用按钮")

    /**
     * Points for the me tab page, its verification entry, the education popup and the profile-flow
     * verification page each come as show and click keys.
     */
    val metab_page_show = PointEvent("metab_page_show", "我的tab页展示")
    val metab_verification_click = PointEvent("metab_verification_click", "我的tab页认证入口点击")
    val eduverifi_popup_show = PointEvent("eduverifi_popup_show", "我的tab页学历认证引导弹窗展示")
    val eduverifi_popup_click = PointEvent("eduverifi_popup_click", "我的tab页学历认证引导弹窗认证按钮点击")
    val completeinfo_verification_show = PointEvent("completeinfo_verification_show", "补填/完善资料引导认证页面展示")
    val completeinfo_verification_click = PointEvent("completeinfo_verification_click", "补填/完善资料引导认证页面认证按钮点击")

    /**
     * The new and old match pages have separate close keys, close_newMatchPage_click and
     * close_matchPage_click. Only the new page has a sent point.
     */
    val skipQuestion_matchPage_click = PointEvent("skipQuestion_matchPage_click", "女生在匹配页点击<跳过问答>按钮")
    val sendSameQuestion_matchPage_click = PointEvent("sendSameQuestion_matchPage_click", "女生在匹配页点击<发送上次问题>按钮")
    val sendQuestion_matchPage_click = PointEvent("sendQuestion_matchPage_click", "女生在匹配页点击<发送问题>按钮")
    val close_newMatchPage_click = PointEvent("close_newMatchPage_click", "女生在新版匹配页点叉")
    val sayhi_newMatchPage_sent = PointEvent("sayhi_newMatchPage_sent", "女生在新版匹配页成功发送打招呼语")
    val close_matchPage_click = PointEvent("close_matchPage_click", "女生在旧版匹配页点叉")

    /**
     * Cancellation has points for the reason float, the canceled list and the rules popup. Only
     * the first two have a click point.
     */
    val cancellation_reason_show = PointEvent("cancellation_reason_show", "取消匹配原因浮层展示")
    val cancellation_reason_click = PointEvent("cancellation_reason_click", "取消匹配原因浮层确认按钮点击")
    val canceled_matches_show = PointEvent("canceled_matches_show", "取消匹配列表展示")
    val canceled_matches_click = PointEvent("canceled_matches_click", "取消匹配列表操作")
    val canceled_rules_show = PointEvent("canceled_rules_show", "取消匹配规则弹窗展示")

    /**
     * These keys are separate from the friend_praise_landingpage keys used by
     * friend_comment_invite_show and friend_comment_invite_enter above.
     */
    val friend_praise_show = PointEvent("friend_praise_show", "我的tab好友夸夸提示展示")
    val friend_praise_click = PointEvent("friend_praise_click", "我的tab好友夸夸提示点击")

    val moment_like_click = PointEvent("moment_like_click", "好友动态点赞")
    val moment_comment_click = PointEvent("moment_comment_click", "好友动态评论")

    val explain_vip_click = PointEvent("explain_vip_click", "引导浮层上的开通vip解锁按钮点击")


    /**
     * The exchange_entrance_*, exchange_send_click and exchange_display_show points concern
     * swapping answers. They share only the exchange prefix with exchange_button_click and
     * exchange_contact_show.
     */
    val exchange_entrance_show = PointEvent("exchange_entrance_show", "交换答案入口展示")
    val exchange_entrance_click = PointEvent("exchange_entrance_click", "点击交换答案入口")
    val exchange_send_click = PointEvent("exchange_send_click", "交换答案弹窗发起方点击发送")

    val exchange_display_show = PointEvent("exchange_display_show", "交换答案-答案显示卡片展示")

    val invite_valuetest_click = PointEvent("invite_valuetest_click", "邀请对方做三观测试")

    /**
     * The banner keys start with capitalised ValueTest, while the points below use values_test.
     * These are separate prefixes for the same topic.
     */
    val ValueTest_banner_show = PointEvent("ValueTest_banner_show", "三观匹配banner展示")
    val ValueTest_banner_click = PointEvent("ValueTest_banner_click", "三观匹配banner点击")
    val values_test_options_show = PointEvent("values_test_options_show", "三观测试更多选择蒙层展示")
    val values_test_share_click = PointEvent("values_test_share_click", "三观测试分享按钮点击")

    val academic_banner_show = PointEvent("academic_banner_show", "引导学历认证banner展示")
    val academic_banner_click = PointEvent("academic_banner_click", "引导学历认证banner点击")

    val ai_nopass_show = PointEvent("ai_nopass_show", "审核不通过时展示ai助手提示")

    /**
     * The free superlike popup has show, send and close keys. The confirmFirstSuperlike points
     * below follow the same three-way split for the first-send confirm popup.
     */
    val freeSuperLike_popup_show =
        PointEvent("freeSuperLike_popup_show", "免费超喜欢送出引导弹窗出现")
    val freeSuperLike_popup_send = PointEvent(
        "freeSuperLike_popup_send",
        "免费超喜欢送出引导弹窗出现 - 点击弹窗上的<立即免费送出>"
    )
    val freeSuperLike_popup_close = PointEvent(
        "freeSuperLike_popup_close",
        "免费超喜欢送出引导弹窗出现 - 点击弹窗上的<x>关闭弹窗"
    )
    val confirmFirstSuperlike_popup = PointEvent("confirmFirstSuperlike_popup", "超喜欢首次送出确认弹窗展示")
    val confirmFirstSuperlike_send = PointEvent("confirmFirstSuperlike_send", "超喜欢首次送出确认弹窗点击送出")
    val confirmFirstSuperlike_close = PointEvent("confirmFirstSuperlike_close", "关闭超喜欢首次送出确认弹窗")

    val matchMaking_popup_show = PointEvent("matchMaking_popup_show", "添加顾问弹窗展示")
    val matchMaking_popup_click = PointEvent("matchMaking_popup_click", "添加顾问弹窗点击")

    /**
     * The flyCard and brileVioAfterMatch points are interleaved here. Each keeps its own prefix,
     * with popup, click or enter, and close as suffixes.
     */
    val flyCard_popup = PointEvent("flyCard_popup", "飞行引导弹窗弹出")
    val brileVioAfterMatch_popup = PointEvent("brileVioAfterMatch_popup", "匹配成功后看喜引导卡展示")
    val brileVioAfterMatch_click = PointEvent("brileVioAfterMatch_click", "匹配成功后看喜引导卡主按钮点击")
    val brileVioAfterMatch_close = PointEvent("brileVioAfterMatch_close", "关闭匹配后引导看喜弹窗")
    val flyCard_enter = PointEvent("flyCard_enter", "点击飞行引导弹窗进入飞行")
    val flyCard_close = PointEvent("flyCard_close", "关闭飞行引导弹窗")

    /**
     * The sale points track the entrance show, the purchase page show and the buy click as three
     * distinct keys.
     */
    val SVIPsale_entrance_show = PointEvent("SVIPsale_entrance_show", "特惠活动入口展示")
    val SVIPsale_buy_show = PointEvent("SVIPsale_buy_show", "特惠活动购买页展示")
    val SVIPsale_buy_click = PointEvent("SVIPsale_buy_click", "特惠活动购买页立即开通按钮点击")
    /**
     * rate_entry_display and rate_entry_click are a pair, but dislike_notice_popup_display sits
     * between them.
     */
    val rate_entry_display = PointEvent("rate_entry_display", "好评入口展示")
    val dislike_notice_popup_display = PointEvent("dislike_notice_popup_display", "连续送无感提醒弹窗展示")
    val rate_entry_click = PointEvent("rate_entry_click", "好评入口点击")
    val loveCoach_click = PointEvent("loveCoach_click", "AI关系助手点击")


    //个人资料“谁可以看见我”
    val visible_everyone = PointEvent("visible_everyone", "谁可以看见我-选中不限")
    val visible_nobody = PointEvent("visible_nobody", "谁可以看见我-选中不让任何人看见我")
    val visible_like = PointEvent("visible_like", "谁可以看见我-选中只让我送喜欢的人看见我")

}
