/*
 * Catalogues the app's analytics events and parameter keys as constants built once, when the class
 * loads. Each event is a PointEvent made from a snake-case key and a Chinese label, and each
 * parameter key is a plain String. A single instance, created by the first static initializer,
 * offers final getters that return those shared static objects, so every call returns the same
 * reference. Some events are also public fields, one group is published through static methods
 * named after their private fields, and joinWithDash builds dash-separated strings. No method
 * writes a field, so the getters can be called in any order.
 */
package app.analytics;

import android.text.TextUtils;

import com.zendator.galnoto.statistics.PointEvent;

/**
 * 埋点事件与参数 key 的统一定义.
 */
@SuppressWarnings("WeakerAccess")
public final class AnalyticsEvents {

    /**
     * The only instance, since the constructor is private; every instance getter below is reached
     * through this field. Static initializers run top to bottom, so this one runs before any key
     * or event field below is assigned. A constructor that read those fields would see null. Keep
     * the constructor empty, or move this declaration after the fields it would need.
     */
    public final static AnalyticsEvents instance = new AnalyticsEvents();

    /**
     * Private and empty, which blocks a second instance from outside. The getters hold no
     * per-instance state, since each one returns a static field.
     */
    private AnalyticsEvents() {
    }

    // 埋点参数 key
    public static final String sourceKey = "source";

    /**
     * Returns the same String object as the public static field sourceKey, so callers on either
     * path send the identical key "source". Changing the literal above renames the parameter for
     * both paths at once.
     */
    public final String getSourceKey() {
        return AnalyticsEvents.sourceKey;
    }

    public static final String groupKey = "group";

    public final String getGroupKey() {
        return AnalyticsEvents.groupKey;
    }

    private static final String contentKey = "content";

    public static final String buttonKey = "button";

    public final String getButtonKey() {
        return AnalyticsEvents.buttonKey;
    }

    /**
     * Declared as a String parameter key like sourceKey and buttonKey, not as a PointEvent. It can
     * name a parameter but cannot be passed where an event is expected.
     */
    public static final String cardClickKey = "card_click";

    public final String getCardClickKey() {
        return AnalyticsEvents.cardClickKey;
    }

    private static final String showKey = "show";

    /**
     * showKey is private, so outside code reaches the key "show" only through this getter on the
     * instance. buttonKey and typeKey, by contrast, can also be read as public fields.
     */
    public final String getShowKey() {
        return AnalyticsEvents.showKey;
    }

    private static final String clickKey = "click";

    private static final String testGroupKey = "testGroup";

    public static final String typeKey = "type";

    public final String getTypeKey() {
        return AnalyticsEvents.typeKey;
    }

    //首次完善资料页
    public static final PointEvent completeInfoEnterPage = new PointEvent("complete_info_enterPage", "首次完善资料");

    /**
     * Each event field is static final and assigned once at class load, so this getter and the
     * public field completeInfoEnterPage return the same object. Reference comparison between the
     * two paths holds, and no call builds a new PointEvent.
     */
    public final PointEvent getCompleteInfoEnterPage() {
        return AnalyticsEvents.completeInfoEnterPage;
    }

    //首次完善资料-提醒入口
    private static final PointEvent completeInfoNotification = new PointEvent("complete_info_notification", "首次完善资料-提醒入口");

    /**
     * The backing field is private, so this getter is the one route from outside to the event
     * keyed "complete_info_notification". It is a separate key from the page entry
     * "complete_info_enterPage", so the two kinds of arrival are counted apart.
     */
    public final PointEvent getCompleteInfoNotification() {
        return AnalyticsEvents.completeInfoNotification;
    }

    //丰富资料页
    public static final PointEvent updateInfoEnterPageAll = new PointEvent("update_info_enterPage_all", "丰富资料页");

    public final PointEvent getUpdateInfoEnterPageAll() {
        return AnalyticsEvents.updateInfoEnterPageAll;
    }

    //丰富资料页-提醒入口
    private static final PointEvent updateInfoAllNotification = new PointEvent("update_info_all_notification", "丰富资料页-提醒入口");

    /**
     * Entry, reminder and save for the full page share the stem update_info and differ by suffix:
     * "update_info_enterPage_all", "update_info_all_notification" and
     * "update_info_enterPage_all_done". The reminder key leaves out enterPage, so a prefix match
     * on update_info_enterPage misses it.
     */
    public final PointEvent getUpdateInfoAllNotification() {
        return AnalyticsEvents.updateInfoAllNotification;
    }

    //丰富资料页-更新资料并保存
    private static final PointEvent updateInfoEnterPageAllDone = new PointEvent("update_info_enterPage_all_done", "丰富资料页-更新资料并保存");

    /**
     * The save key is the entry key plus "_done": "update_info_enterPage_all" becomes
     * "update_info_enterPage_all_done". The photo-only and question-only variants below follow the
     * same rule, so an entry and its save can be paired by stripping that suffix.
     */
    public final PointEvent getUpdateInfoEnterPageAllDone() {
        return AnalyticsEvents.updateInfoEnterPageAllDone;
    }

    //丰富资料-他人资料页-模糊图片-曝光
    private static final PointEvent updateInfoOtherPagePhoto = new PointEvent("update_info_otherPage_photo", "丰富资料-他人资料页-模糊图片-曝光");

    /**
     * Exposure of the blurred photo on someone else's page carries the otherPage segment,
     * "update_info_otherPage_photo". The fill-in page it leads to is
     * "update_info_enterPage_photo". The photo and question branches each have this triple of
     * exposure, entry and save.
     */
    public final PointEvent getUpdateInfoOtherPagePhoto() {
        return AnalyticsEvents.updateInfoOtherPagePhoto;
    }

    //丰富资料页-仅补充照片
    private static final PointEvent updateInfoEnterPagePhoto = new PointEvent("update_info_enterPage_photo", "丰富资料页-仅补充照片");

    public final PointEvent getUpdateInfoEnterPagePhoto() {
        return AnalyticsEvents.updateInfoEnterPagePhoto;
    }

    //丰富资料页-仅补充照片-更新资料并保存
    private static final PointEvent updateInfoEnterPagePhotoDone = new PointEvent("update_info_enterPage_photo_done", "丰富资料页-仅补充照片-更新资料并保存");

    public final PointEvent getUpdateInfoEnterPagePhotoDone() {
        return AnalyticsEvents.updateInfoEnterPagePhotoDone;
    }

    //丰富资料-他人资料页-模糊问答-曝光
    private static final PointEvent updateInfoOtherPageQuestion = new PointEvent("update_info_otherPage_question", "丰富资料-他人资料页-模糊问答-曝光");

    /**
     * Question branch of the same pattern: exposure "update_info_otherPage_question", entry
     * "update_info_enterPage_question", and save with "_done" appended to the entry key.
     */
    public final PointEvent getUpdateInfoOtherPageQuestion() {
        return AnalyticsEvents.updateInfoOtherPageQuestion;
    }

    //丰富资料页-仅补充问答
    private static final PointEvent updateInfoEnterPageQuestion = new PointEvent("update_info_enterPage_question", "丰富资料页-仅补充问答");

    public final PointEvent getUpdateInfoEnterPageQuestion() {
        return AnalyticsEvents.updateInfoEnterPageQuestion;
    }

    //丰富资料页-仅补充问答-更新资料并保存
    private static final PointEvent updateInfoEnterPageQuestionDone = new PointEvent("update_info_enterPage_question_done", "丰富资料页-仅补充问答-更新资料并保存");

    public final PointEvent getUpdateInfoEnterPageQuestionDone() {
        return AnalyticsEvents.updateInfoEnterPageQuestionDone;
    }

    //心灵测试-入口
    public static final PointEvent enterPrivatra = new PointEvent("enter_privatra", "心灵测试_入口");

    /**
     * The test's entry, finish, invite entry and invite-sent events each take their own key ending
     * in "_privatra". The field names match those keys in camel case, and all four are public
     * fields as well as getters.
     */
    public final PointEvent getEnterPrivatra() {
        return AnalyticsEvents.enterPrivatra;
    }

    //心灵测试完成
    public static final PointEvent finishPrivatra = new PointEvent("finish_privatra", "心灵测试_完成");

    public final PointEvent getFinishPrivatra() {
        return AnalyticsEvents.finishPrivatra;
    }

    //心灵测试邀请入口
    public static final PointEvent invitePrivatra = new PointEvent("invite_privatra", "心灵测试_邀请入口");

    public final PointEvent getInvitePrivatra() {
        return AnalyticsEvents.invitePrivatra;
    }

    //心灵测试邀请送出
    public static final PointEvent invitedPrivatra = new PointEvent("invited_privatra", "心灵测试_邀请送出");

    /**
     * The invite-sent key "invited_privatra" differs from the invite entry key "invite_privatra"
     * by one letter. Pick the getter by the step, because a swap still compiles and records the
     * wrong step.
     */
    public final PointEvent getInvitedPrivatra() {
        return AnalyticsEvents.invitedPrivatra;
    }

    //心灵测试-第一题
    public static final PointEvent privatraQ1 = new PointEvent("privatra_q1", "心灵测试_第一题");

    /**
     * The seven question events are separate fields, privatra_q1 through privatra_q7, with no
     * lookup by number. Code that maps a question index must pick among the seven getters. With a
     * zero-based index, 0 maps to getPrivatraQ1 and 6 to getPrivatraQ7. An eighth question needs
     * its own field and getter.
     */
    public final PointEvent getPrivatraQ1() {
        return AnalyticsEvents.privatraQ1;
    }

    public static final PointEvent privatraQ2 = new PointEvent("privatra_q2", "心灵测试_第二题");

    public final PointEvent getPrivatraQ2() {
        return AnalyticsEvents.privatraQ2;
    }

    public static final PointEvent privatraQ3 = new PointEvent("privatra_q3", "心灵测试_第三题");

    public final PointEvent getPrivatraQ3() {
        return AnalyticsEvents.privatraQ3;
    }

    public static final PointEvent privatraQ4 = new PointEvent("privatra_q4", "心灵测试_第四题");

    public final PointEvent getPrivatraQ4() {
        return AnalyticsEvents.privatraQ4;
    }

    public static final PointEvent privatraQ5 = new PointEvent("privatra_q5", "心灵测试_第五题");

    public final PointEvent getPrivatraQ5() {
        return AnalyticsEvents.privatraQ5;
    }

    public static final PointEvent privatraQ6 = new PointEvent("privatra_q6", "心灵测试_第六题");

    public final PointEvent getPrivatraQ6() {
        return AnalyticsEvents.privatraQ6;
    }

    public static final PointEvent privatraQ7 = new PointEvent("privatra_q7", "心灵测试_第七题");

    public final PointEvent getPrivatraQ7() {
        return AnalyticsEvents.privatraQ7;
    }

    //心灵测试-自己结果页
    public static final PointEvent privatraMyResult = new PointEvent("privatra_myResult", "心灵测试_自己结果页");

    /**
     * The own result page and the friend result page have separate keys, "privatra_myResult" and
     * "privatra_friendResult". The friend one is private and reached only through
     * getPrivatraFriendResult, while this one is also a public field.
     */
    public final PointEvent getPrivatraMyResult() {
        return AnalyticsEvents.privatraMyResult;
    }

    //心灵测试-好友结果页
    private static final PointEvent privatraFriendResult = new PointEvent("privatra_friendResult", "心灵测试_好友结果页");

    public final PointEvent getPrivatraFriendResult() {
        return AnalyticsEvents.privatraFriendResult;
    }

    //心灵测试-翻卡页
    public static final PointEvent privatraCard = new PointEvent("privatra_card", "心灵测试_翻卡页");

    /**
     * The card-flip page, "privatra_card", is a public field as well as a getter, so it has two
     * equal access paths that return one object.
     */
    public final PointEvent getPrivatraCard() {
        return AnalyticsEvents.privatraCard;
    }

    //心灵测试-契合-展示
    private static final PointEvent privatraMatchShow = new PointEvent("privatra_match_show", "心灵测试_契合_展示");

    //心灵测试-契合-点击
    private static final PointEvent privatraMatchClick = new PointEvent("privatra_match_click", "心灵测试_契合_点击");

    //触发超喜欢购买弹窗
    private static final PointEvent purchesPopupSuperlike = new PointEvent("purches_popup_superlike", "触发超喜欢购买弹窗");

    /**
     * Purchase popups log a trigger key and a success key, and the success key is the trigger key
     * with "paysuccess_" in front. Here "purches_popup_superlike" pairs with
     * "paysuccess_purches_popup_superlike". The VIP, SVIP, chosen, search and boost pairs
     * elsewhere in the class are built the same way.
     */
    public final PointEvent getPurchesPopupSuperlike() {
        return AnalyticsEvents.purchesPopupSuperlike;
    }

    //超喜欢购买成功
    private static final PointEvent paysuccessPurchesPopupSuperlike = new PointEvent("paysuccess_purches_popup_superlike", "超喜欢购买成功");

    /**
     * The field is private, so success is logged through this getter alone. Its trigger key is
     * recovered by removing the "paysuccess_" prefix from this key.
     */
    public final PointEvent getPaysuccessPurchesPopupSuperlike() {
        return AnalyticsEvents.paysuccessPurchesPopupSuperlike;
    }

    //推荐空白页精选引导卡点击
    public static final PointEvent introExplorepageClick = new PointEvent("intro_explorepage_click", "推荐空白页精选引导卡点击");

    /**
     * The click on the explore guide card of the empty recommend page, key
     * "intro_explorepage_click", is a separate event from the explore page view
     * "page_view_explorepage" below. A click and the view it leads to are therefore counted apart.
     */
    public final PointEvent getIntroExplorepageClick() {
        return AnalyticsEvents.introExplorepageClick;
    }

    //精选页面浏览事件
    private static final PointEvent pageViewExplorepage = new PointEvent("page_view_explorepage", "精选页面浏览事件");

    public final PointEvent getPageViewExplorepage() {
        return AnalyticsEvents.pageViewExplorepage;
    }

    //VIP购买成功
    private static final PointEvent paysuccessPurchesPopupVIP = new PointEvent("paysuccess_purches_popup_VIP", "VIP购买成功");

    /**
     * Success for the VIP popup. Its trigger is purchesPopupVIP further down, returned by
     * getPurchesPopupVIP. The keys pair as "purches_popup_VIP" and "paysuccess_purches_popup_VIP",
     * with VIP in upper case in both, and case matters in an exact string match.
     */
    public final PointEvent getPaysuccessPurchesPopupVIP() {
        return AnalyticsEvents.paysuccessPurchesPopupVIP;
    }

    //通知授权弹窗展示（已注册用户）
    public static final PointEvent popupPushAuthView = new PointEvent("popup_push_auth_view", "通知授权弹窗展示（已注册用户）");

    /**
     * View and click of the push-permission popup share the stem "popup_push_auth" and differ only
     * in the "_view" or "_click" ending. Both are public fields as well as getters.
     */
    public final PointEvent getPopupPushAuthView() {
        return AnalyticsEvents.popupPushAuthView;
    }

    //通知授权弹窗点击事件（已注册用户）
    public static final PointEvent popupPushAuthClick = new PointEvent("popup_push_auth_click", "通知授权弹窗点击事件（已注册用户）");

    public final PointEvent getPopupPushAuthClick() {
        return AnalyticsEvents.popupPushAuthClick;
    }

    private static final String purchesPopupSVIPPassToday = "purches_popup_SVIP_pass_today";

    /**
     * Unlike its neighbours, this returns a String rather than a PointEvent. The value
     * "purches_popup_SVIP_pass_today" therefore cannot be passed where an event is expected and
     * fits only where a plain string goes.
     */
    public final String getPurchesPopupSVIPPassToday() {
        return AnalyticsEvents.purchesPopupSVIPPassToday;
    }

    //触发精选单日购买弹窗
    public static final PointEvent purchesPopupChosen = new PointEvent("purches_popup_chosen", "触发精选单日购买弹窗");

    /**
     * Trigger and success for the single-day chosen purchase, "purches_popup_chosen" and
     * "paysuccess_purches_popup_chosen", follow the paysuccess_ prefix rule. Both are public
     * fields as well as getters.
     */
    public final PointEvent getPurchesPopupChosen() {
        return AnalyticsEvents.purchesPopupChosen;
    }

    //精选单日购买成功
    public static final PointEvent paysuccessPurchesPopupChosen = new PointEvent("paysuccess_purches_popup_chosen", "精选单日购买成功");

    public final PointEvent getPaysuccessPurchesPopupChosen() {
        return AnalyticsEvents.paysuccessPurchesPopupChosen;
    }

    //点击分享按钮
    private static final PointEvent shareMomentClick = new PointEvent("share_moment_click", "点击分享按钮");

    public final PointEvent getShareMomentClick() {
        return AnalyticsEvents.shareMomentClick;
    }

    //重启过期匹配单次购买成功
    private static final PointEvent paysuccessPurchasePopupRestart = new PointEvent("paysuccess_purchase_popup_restart", "重启过期匹配单次购买成功");

    //找回7日内取消的匹配单次购买弹窗展示
    public static final PointEvent purchasePopupRematch = new PointEvent("purchase_popup_rematch", "找回7日内取消的匹配单次购买弹窗展示");

    /**
     * The rematch pair spells its stem "purchase", giving "purchase_popup_rematch" and
     * "paysuccess_purchase_popup_rematch". The superlike, VIP and search pairs use "purches". A
     * query over all purchase popups has to match both spellings.
     */
    public final PointEvent getPurchasePopupRematch() {
        return AnalyticsEvents.purchasePopupRematch;
    }

    //找回7日内取消的匹配单次购买成功
    public static final PointEvent paysuccessPurchasePopupRematch = new PointEvent("paysuccess_purchase_popup_rematch", "找回7日内取消的匹配单次购买成功");

    public final PointEvent getPaysuccessPurchasePopupRematch() {
        return AnalyticsEvents.paysuccessPurchasePopupRematch;
    }

    //黑金VIP购买成功
    private static final PointEvent paysuccessPurchesPopupSVIP = new PointEvent("paysuccess_purches_popup_SVIP", "黑金VIP购买成功");

    /**
     * Success for the SVIP popup, "paysuccess_purches_popup_SVIP". Its trigger is
     * purchesPopupSVIP, returned by getPurchesPopupSVIP further down, and both fields are private.
     */
    public final PointEvent getPaysuccessPurchesPopupSVIP() {
        return AnalyticsEvents.paysuccessPurchesPopupSVIP;
    }

    //看喜页点击事件
    private static final PointEvent pageViewLikeme = new PointEvent("page_view_likeme", "看喜页点击事件");

    public final PointEvent getPageViewLikeme() {
        return AnalyticsEvents.pageViewLikeme;
    }

    //新完善资料流程-性别-下一步
    public static final PointEvent completeInfoGender = new PointEvent("complete_info_gender", "新完善资料流程-性别-下一步");

    /**
     * Each step of the new profile flow has a key built as "complete_info_" plus the step, such as
     * "complete_info_gender" and "complete_info_gender_preference". The first is a prefix of the
     * second, so counting only the gender step needs an exact match.
     */
    public final PointEvent getCompleteInfoGender() {
        return AnalyticsEvents.completeInfoGender;
    }

    //新完善资料流程-想看的性别-下一步
    public static final PointEvent completeInfoGenderPreference = new PointEvent("complete_info_gender_preference", "新完善资料流程-想看的性别-下一步");

    public final PointEvent getCompleteInfoGenderPreference() {
        return AnalyticsEvents.completeInfoGenderPreference;
    }

    //新完善资料流程-生日-确认
    public static final PointEvent completeInfoBirthday = new PointEvent("complete_info_birthday", "新完善资料流程-生日-确认");

    public final PointEvent getCompleteInfoBirthday() {
        return AnalyticsEvents.completeInfoBirthday;
    }

    //新完善资料流程-身高-下一步
    public static final PointEvent completeInfoHeight = new PointEvent("complete_info_height", "新完善资料流程-身高-下一步");

    public final PointEvent getCompleteInfoHeight() {
        return AnalyticsEvents.completeInfoHeight;
    }

    //新完善资料流程-家乡-下一步
    public static final PointEvent completeInfoHometown = new PointEvent("complete_info_hometown", "新完善资料流程-家乡-下一步");

    public final PointEvent getCompleteInfoHometown() {
        return AnalyticsEvents.completeInfoHometown;
    }

    //新完善资料流程-两张照片-下一步
    public static final PointEvent completeInfoPhoto2 = new PointEvent("complete_info_photo2", "新完善资料流程-两张照片-下一步");

    /**
     * The two-photo and four-photo steps use distinct keys, "complete_info_photo2" and
     * "complete_info_photo4". Neither belongs to the upload page pair "photo_upload_show" and
     * "photo_upload_click" below, which sit outside the complete_info_ prefix.
     */
    public final PointEvent getCompleteInfoPhoto2() {
        return AnalyticsEvents.completeInfoPhoto2;
    }

    //上传照片页展示
    public static final PointEvent photoUploadShow = new PointEvent("photo_upload_show", "上传照片页展示");

    public final PointEvent getPhotoUploadShow() {
        return AnalyticsEvents.photoUploadShow;
    }

    //上传照片页点击下一步
    public static final PointEvent photoUploadClick = new PointEvent("photo_upload_click", "上传照片页点击下一步");

    public final PointEvent getPhotoUploadClick() {
        return AnalyticsEvents.photoUploadClick;
    }

    //新完善资料流程-四张照片-下一步
    public static final PointEvent completeInfoPhoto4 = new PointEvent("complete_info_photo4", "新完善资料流程-四张照片-下一步");

    public final PointEvent getCompleteInfoPhoto4() {
        return AnalyticsEvents.completeInfoPhoto4;
    }

    //新完善资料流程-昵称-下一步
    public static final PointEvent completeInfoName = new PointEvent("complete_info_name", "新完善资料流程-昵称-下一步");

    public final PointEvent getCompleteInfoName() {
        return AnalyticsEvents.completeInfoName;
    }

    //新完善资料流程-学校-下一步
    public static final PointEvent completeInfoSchool = new PointEvent("complete_info_school", "新完善资料流程-学校-下一步");

    public final PointEvent getCompleteInfoSchool() {
        return AnalyticsEvents.completeInfoSchool;
    }

    //新完善资料流程-实验组1-职业-点击事件
    public static final PointEvent completeInfoOccupationClick = new PointEvent("complete_info_occupation_click", "新完善资料流程-实验组1-职业-点击事件");

    /**
     * This step logs a click, "complete_info_occupation_click", where the other steps of the flow
     * log their next or confirm action under a bare step key.
     */
    public final PointEvent getCompleteInfoOccupationClick() {
        return AnalyticsEvents.completeInfoOccupationClick;
    }

    //新完善资料流程-地理位置-下一步
    public static final PointEvent completeInfoLocation = new PointEvent("complete_info_location", "新完善资料流程-地理位置-下一步");

    public final PointEvent getCompleteInfoLocation() {
        return AnalyticsEvents.completeInfoLocation;
    }

    //注册流程-点击开启定位服务
    private static final PointEvent regLocEnableClick = new PointEvent("reg_loc_enable_click", "注册流程-点击开启定位服务");

    /**
     * The location step of registration has an enable click, "reg_loc_enable_click", and a skip
     * popup, "reg_loc_skip_pop_show", both with the "reg_" prefix. The popup's two buttons below,
     * "loc_skip_pop_enable_click" and "loc_skip_pop_skip_click", drop that prefix, so a prefix
     * match on reg_loc_ misses them.
     */
    public final PointEvent getRegLocEnableClick() {
        return AnalyticsEvents.regLocEnableClick;
    }

    //注册流程-显示位置暂不开启弹窗
    private static final PointEvent regLocSkipPopShow = new PointEvent("reg_loc_skip_pop_show", "注册流程-显示位置暂不开启弹窗");

    public final PointEvent getRegLocSkipPopShow() {
        return AnalyticsEvents.regLocSkipPopShow;
    }

    //位置暂不开启弹窗-点击快速获取定位
    private static final PointEvent locSkipPopEnableClick = new PointEvent("loc_skip_pop_enable_click", "位置暂不开启弹窗-点击快速获取定位");

    public final PointEvent getLocSkipPopEnableClick() {
        return AnalyticsEvents.locSkipPopEnableClick;
    }

    //位置暂不开启弹窗-点击暂不设置
    private static final PointEvent locSkipPopSkipClick = new PointEvent("loc_skip_pop_skip_click", "位置暂不开启弹窗-点击暂不设置");

    public final PointEvent getLocSkipPopSkipClick() {
        return AnalyticsEvents.locSkipPopSkipClick;
    }

    public static final PointEvent completeInfoFinish = new PointEvent("complete_info_finish", "文档啥也没写");

    public final PointEvent getCompleteInfoFinish() {
        return AnalyticsEvents.completeInfoFinish;
    }

    //补填资料成功-入口
    public static final PointEvent afterCompleteInfoSuccessEnterPage = new PointEvent("after_complete_info_success_enterPage", "补填资料成功-入口");

    /**
     * The success entry "after_complete_info_success_enterPage" and the plain entry
     * "after_complete_info_enterPage" below share the prefix "after_complete_info_". Telling a
     * success arrival from a normal one needs an exact match.
     */
    public final PointEvent getAfterCompleteInfoSuccessEnterPage() {
        return AnalyticsEvents.afterCompleteInfoSuccessEnterPage;
    }

    //无真人照片-首次弹窗提醒
    public static final PointEvent noFacePopup01 = new PointEvent("noFace_popup_01", "无真人照片-首次弹窗提醒");

    /**
     * The no-real-photo reminder has two rounds. The first popup, "noFace_popup_01", has one
     * follow-up, change photo, and the second, "noFace_popup_02", has two, change photo and
     * confirmed. Each follow-up appends to its popup key, as in "noFace_popup_02_confirmed".
     */
    public final PointEvent getNoFacePopup01() {
        return AnalyticsEvents.noFacePopup01;
    }

    //无真人照片-首次弹窗提醒-修改照片
    public static final PointEvent noFacePopup01ChangePhoto = new PointEvent("noFace_popup_01_changePhoto", "无真人照片-首次弹窗提醒-修改照片");

    public final PointEvent getNoFacePopup01ChangePhoto() {
        return AnalyticsEvents.noFacePopup01ChangePhoto;
    }


    //无真人照片-再次弹窗提醒
    public static final PointEvent noFacePopup02 = new PointEvent("noFace_popup_02", "无真人照片-再次弹窗提醒");

    public final PointEvent getNoFacePopup02() {
        return AnalyticsEvents.noFacePopup02;
    }

    //无真人照片-再次弹窗提醒-修改照片
    public static final PointEvent noFacePopup02ChangePhoto = new PointEvent("noFace_popup_02_changePhoto", "无真人照片-再次弹窗提醒-修改照片");

    public final PointEvent getNoFacePopup02ChangePhoto() {
        return AnalyticsEvents.noFacePopup02ChangePhoto;
    }

    //无真人照片-再次弹窗提醒-确认有我
    public static final PointEvent noFacePopup02Confirmed = new PointEvent("noFace_popup_02_confirmed", "无真人照片-再次弹窗提醒-确认有我");

    public final PointEvent getNoFacePopup02Confirmed() {
        return AnalyticsEvents.noFacePopup02Confirmed;
    }

    //补填资料
    //补填资料-入口
    public static final PointEvent afterCompleteInfoEnterPage = new PointEvent("after_complete_info_enterPage", "补填资料-入口");

    public final PointEvent getAfterCompleteInfoEnterPage() {
        return AnalyticsEvents.afterCompleteInfoEnterPage;
    }

    //补填资料流程-我的照片
    private static final PointEvent afterCompletePhotoEnterPage = new PointEvent("after_complete_photo_enterPage", "补填资料流程-我的照片");

    /**
     * The follow-up flow has four pages, photo, occupation, daily and wish. Each page has
     * enterPage, skip, nextStep and back events, 16 in all, keyed "after_complete_" plus page plus
     * action, for example "after_complete_daily_nextStep". Among them only afterCompletePhotoSkip
     * is a public field; the rest are private and reached through these getters.
     */
    public final PointEvent getAfterCompletePhotoEnterPage() {
        return AnalyticsEvents.afterCompletePhotoEnterPage;
    }

    //补填资料流程-我的照片-跳过
    public static final PointEvent afterCompletePhotoSkip = new PointEvent("after_complete_photo_skip", "补填资料流程-我的照片-跳过");

    public final PointEvent getAfterCompletePhotoSkip() {
        return AnalyticsEvents.afterCompletePhotoSkip;
    }

    //补填资料流程-我的照片-下一步
    private static final PointEvent afterCompletePhotoNextStep = new PointEvent("after_complete_photo_nextStep", "补填资料流程-我的照片-下一步");

    public final PointEvent getAfterCompletePhotoNextStep() {
        return AnalyticsEvents.afterCompletePhotoNextStep;
    }

    //补填资料流程-我的照片-返回
    private static final PointEvent afterCompletePhotoBack = new PointEvent("after_complete_photo_back", "补填资料流程-我的照片-返回");

    public final PointEvent getAfterCompletePhotoBack() {
        return AnalyticsEvents.afterCompletePhotoBack;
    }

    //补填资料流程-我的职业
    private static final PointEvent afterCompleteOccupationEnterPage = new PointEvent("after_complete_occupation_enterPage", "补填资料流程-我的职业");

    public final PointEvent getAfterCompleteOccupationEnterPage() {
        return AnalyticsEvents.afterCompleteOccupationEnterPage;
    }

    //补填资料流程-我的职业-跳过
    private static final PointEvent afterCompleteOccupationSkip = new PointEvent("after_complete_occupation_skip", "补填资料流程-我的职业-跳过");

    public final PointEvent getAfterCompleteOccupationSkip() {
        return AnalyticsEvents.afterCompleteOccupationSkip;
    }

    //补填资料流程-我的职业-下一步
    private static final PointEvent afterCompleteOccupationNextStep = new PointEvent("after_complete_occupation_nextStep", "补填资料流程-我的职业-下一步");

    public final PointEvent getAfterCompleteOccupationNextStep() {
        return AnalyticsEvents.afterCompleteOccupationNextStep;
    }

    //补填资料流程-我的职业-返回
    private static final PointEvent afterCompleteOccupationBack = new PointEvent("after_complete_occupation_back", "补填资料流程-我的职业-返回");

    public final PointEvent getAfterCompleteOccupationBack() {
        return AnalyticsEvents.afterCompleteOccupationBack;
    }

    //补填资料流程-我的日常
    private static final PointEvent afterCompleteDailyEnterPage = new PointEvent("after_complete_daily_enterPage", "补填资料流程-我的日常");

    public final PointEvent getAfterCompleteDailyEnterPage() {
        return AnalyticsEvents.afterCompleteDailyEnterPage;
    }

    //补填资料流程-我的日常-跳过
    private static final PointEvent afterCompleteDailySkip = new PointEvent("after_complete_daily_skip", "补填资料流程-我的日常-跳过");

    public final PointEvent getAfterCompleteDailySkip() {
        return AnalyticsEvents.afterCompleteDailySkip;
    }

    //补填资料流程-我的日常-下一步
    private static final PointEvent afterCompleteDailyNextStep = new PointEvent("after_complete_daily_nextStep", "补填资料流程-我的日常-下一步");

    public final PointEvent getAfterCompleteDailyNextStep() {
        return AnalyticsEvents.afterCompleteDailyNextStep;
    }

    //补填资料流程-我的日常-标签页-返回
    private static final PointEvent afterCompleteDailyBack = new PointEvent("after_complete_daily_back", "补填资料流程-我的日常-标签页-返回");

    /**
     * The back events for the daily and wish pages have labels that name the tag page. Their keys,
     * "after_complete_daily_back" and "after_complete_wish_back", still have the same shape as the
     * photo and occupation back keys.
     */
    public final PointEvent getAfterCompleteDailyBack() {
        return AnalyticsEvents.afterCompleteDailyBack;
    }

    //补填资料流程-我的愿望
    private static final PointEvent afterCompleteWishEnterPage = new PointEvent("after_complete_wish_enterPage", "补填资料流程-我的愿望");

    public final PointEvent getAfterCompleteWishEnterPage() {
        return AnalyticsEvents.afterCompleteWishEnterPage;
    }

    //补填资料流程-我的愿望-跳过
    private static final PointEvent afterCompleteWishSkip = new PointEvent("after_complete_wish_skip", "补填资料流程-我的愿望-跳过");

    public final PointEvent getAfterCompleteWishSkip() {
        return AnalyticsEvents.afterCompleteWishSkip;
    }

    //补填资料流程-我的愿望-下一步
    private static final PointEvent afterCompleteWishNextStep = new PointEvent("after_complete_wish_nextStep", "补填资料流程-我的愿望-下一步");

    public final PointEvent getAfterCompleteWishNextStep() {
        return AnalyticsEvents.afterCompleteWishNextStep;
    }

    //补填资料流程-我的愿望-标签页-返回
    private static final PointEvent afterCompleteWishBack = new PointEvent("after_complete_wish_back", "补填资料流程-我的愿望-标签页-返回");

    public final PointEvent getAfterCompleteWishBack() {
        return AnalyticsEvents.afterCompleteWishBack;
    }

    //开启通知
    private static final PointEvent openNotification = new PointEvent("open_notification", "开启通知");

    /**
     * The key "open_notification" is distinct from "notification_open_click", declared near the
     * end of the class. They are separate events with separate fields.
     */
    public final PointEvent getOpenNotification() {
        return AnalyticsEvents.openNotification;
    }

    //你无感的人中有人喜欢了你banner展示事件
    private static final PointEvent unlikepageLikemeBanner = new PointEvent("unlikepage_likeme_banner", "你无感的人中有人喜欢了你banner展示事件");

    public final PointEvent getUnlikepageLikemeBanner() {
        return AnalyticsEvents.unlikepageLikemeBanner;
    }

    //触发VIP续费报告
    public static final PointEvent popupRenewpageVIP = new PointEvent("popup_renewpage_VIP", "触发VIP续费报告");

    /**
     * Renewal reports form trigger and success pairs in which the success key replaces the
     * "popup_" prefix with "paysuccess_". "popup_renewpage_VIP" becomes
     * "paysuccess_renewpage_VIP", and the SVIP pair uses the same swap. This differs from the
     * purchase popups, where paysuccess_ is added in front of the whole trigger key.
     */
    public final PointEvent getPopupRenewpageVIP() {
        return AnalyticsEvents.popupRenewpageVIP;
    }

    //VIP续费报告续费成功
    private static final PointEvent paysuccessRenewpageVIP = new PointEvent("paysuccess_renewpage_VIP", "VIP续费报告续费成功");

    public final PointEvent getPaysuccessRenewpageVIP() {
        return AnalyticsEvents.paysuccessRenewpageVIP;
    }

    //触发黑金续费报告
    public static final PointEvent popupRenewpageSVIP = new PointEvent("popup_renewpage_SVIP", "触发黑金续费报告");

    public final PointEvent getPopupRenewpageSVIP() {
        return AnalyticsEvents.popupRenewpageSVIP;
    }

    //黑金续费报告续费成功
    private static final PointEvent paysuccessRenewpageSVIP = new PointEvent("paysuccess_renewpage_SVIP", "黑金续费报告续费成功");

    public final PointEvent getPaysuccessRenewpageSVIP() {
        return AnalyticsEvents.paysuccessRenewpageSVIP;
    }

    //站内好评弹窗展示
    public static final PointEvent popupGoodcomment = new PointEvent("popup_goodcomment", "站内好评弹窗展示");

    /**
     * Three rating popups, in-app, guide and feedback, each log a show key and the same key with
     * "_click" appended, as in "popup_goodcomment_guide" and "popup_goodcomment_guide_click". The
     * in-app show key "popup_goodcomment" is a prefix of all five other keys, so counting it alone
     * needs an exact match.
     */
    public final PointEvent getPopupGoodcomment() {
        return AnalyticsEvents.popupGoodcomment;
    }

    //站内好评弹窗点击事件
    private static final PointEvent popupGoodcommentClick = new PointEvent("popup_goodcomment_click", "站内好评弹窗点击事件");

    public final PointEvent getPopupGoodcommentClick() {
        return AnalyticsEvents.popupGoodcommentClick;
    }

    //引导站外好评弹窗展示
    public static final PointEvent popupGoodcommentGuide = new PointEvent("popup_goodcomment_guide", "引导站外好评弹窗展示");

    public final PointEvent getPopupGoodcommentGuide() {
        return AnalyticsEvents.popupGoodcommentGuide;
    }

    //引导站外好评弹窗点击事件
    private static final PointEvent popupGoodcommentGuideClick = new PointEvent("popup_goodcomment_guide_click", "引导站外好评弹窗点击事件");

    public final PointEvent getPopupGoodcommentGuideClick() {
        return AnalyticsEvents.popupGoodcommentGuideClick;
    }

    //收集反馈弹窗展示
    public static final PointEvent popupGoodcommentFeedback = new PointEvent("popup_goodcomment_feedback", "收集反馈弹窗展示");

    public final PointEvent getPopupGoodcommentFeedback() {
        return AnalyticsEvents.popupGoodcommentFeedback;
    }

    //收集反馈弹窗点击事件
    public static final PointEvent popupGoodcommentFeedbackClick = new PointEvent("popup_goodcomment_feedback_click", "收集反馈弹窗点击事件");

    public final PointEvent getPopupGoodcommentFeedbackClick() {
        return AnalyticsEvents.popupGoodcommentFeedbackClick;
    }

    // 推荐空白页卡片事件
    private static final PointEvent recommendPageInfoCardShow = new PointEvent("recommendPage_infoCard_show", "推荐空白页-完善资料大卡片（进入完善资料）");

    /**
     * The empty recommend page cards log show, entrance and success keys under the stem
     * "recommendPage_", with a capital P whatever the case of the field name. The infoCard has
     * show and entrance only; moreinfo, info70 and friend have all three; and feedCard has success
     * only.
     */
    public final PointEvent getRecommendPageInfoCardShow() {
        return AnalyticsEvents.recommendPageInfoCardShow;
    }

    private static final PointEvent recommendPageInfoCardEntrance = new PointEvent("recommendPage_infoCard_entrance", "推荐空白页-完善资料大卡片-点击进入（进入完善资料）");

    public final PointEvent getRecommendPageInfoCardEntrance() {
        return AnalyticsEvents.recommendPageInfoCardEntrance;
    }

    private static final PointEvent recommendPageMoreinfoCardShow = new PointEvent("recommendPage_moreinfoCard_show", "推荐空白页-完善资料大卡片（进入补填流程）");

    public final PointEvent getRecommendPageMoreinfoCardShow() {
        return AnalyticsEvents.recommendPageMoreinfoCardShow;
    }

    private static final PointEvent recommendPageMoreinfoCardEntrance = new PointEvent("recommendPage_moreinfoCard_entrance", "推荐空白页-完善资料大卡片-点击进入（进入补填流程）");

    public final PointEvent getRecommendPageMoreinfoCardEntrance() {
        return AnalyticsEvents.recommendPageMoreinfoCardEntrance;
    }

    private static final PointEvent recommendpageMoreinfoCardSuccess = new PointEvent("recommendPage_moreinfoCard_success", "推荐空白页-完善资料大卡片-编辑资料（进入补填流程）");

    public final PointEvent getRecommendPageMoreinfoCardSuccess() {
        return AnalyticsEvents.recommendpageMoreinfoCardSuccess;
    }

    /**
     * The info70 card keys here are "recommendPage_info70Card_show" and its siblings. The separate
     * fields keyed "info70_card_show" and "info70_card_click" near the end of the class are
     * different keys and are counted apart from these.
     */
    private static final PointEvent recommendpageInfo70CardShow = new PointEvent("recommendPage_info70Card_show", "推荐空白页-不到70资料小卡片（进入编辑资料页）");

    public final PointEvent getRecommendpageInfo70CardShow() {
        return AnalyticsEvents.recommendpageInfo70CardShow;
    }

    private static final PointEvent recommendpageInfo70CardEntrance = new PointEvent("recommendPage_info70Card_entrance", "推荐空白页-不到70资料小卡片-点击进入（进入编辑资料页）");

    public final PointEvent getRecommendpageInfo70CardEntrance() {
        return AnalyticsEvents.recommendpageInfo70CardEntrance;
    }

    private static final PointEvent recommendpageInfo70CardSuccess = new PointEvent("recommendPage_info70Card_success", "推荐空白页-不到70资料小卡片-编辑资料（进入编辑资料页）");

    public final PointEvent getRecommendpageInfo70CardSuccess() {
        return AnalyticsEvents.recommendpageInfo70CardSuccess;
    }

    private static final PointEvent recommendpageFriendCardShow = new PointEvent("recommendPage_friendCard_show", "推荐空白页-触发引导好友评价卡片");

    public final PointEvent getRecommendpageFriendCardShow() {
        return AnalyticsEvents.recommendpageFriendCardShow;
    }

    private static final PointEvent recommendpageFriendCardEntrance = new PointEvent("recommendPage_friendCard_entrance", "推荐空白页-引导好友评价卡片-点击进入");

    public final PointEvent getRecommendpageFriendCardEntrance() {
        return AnalyticsEvents.recommendpageFriendCardEntrance;
    }

    public static final PointEvent recommendpageFriendCardSuccess = new PointEvent("recommendPage_friendCard_success", "推荐空白页-引导好友评价卡片-成功评价");

    public final PointEvent getRecommendpageFriendCardSuccess() {
        return AnalyticsEvents.recommendpageFriendCardSuccess;
    }

    private static final PointEvent recommendpageFeedCardSuccess = new PointEvent("recommendPage_feedCard_success", "推荐空白页-发布动态卡片-成功发布");

    public final PointEvent getRecommendpageFeedCardSuccess() {
        return AnalyticsEvents.recommendpageFeedCardSuccess;
    }

    //发布动态
    public static final PointEvent feedUpdate = new PointEvent("feed_update", "发布动态");

    public final PointEvent getFeedUpdate() {
        return AnalyticsEvents.feedUpdate;
    }

    //好友夸夸落地页展示事件
    public static final PointEvent friendPraiseLandingpage = new PointEvent("friend_praise_landingpage", "好友夸夸落地页展示事件");

    public final PointEvent getFriendPraiseLandingpage() {
        return AnalyticsEvents.friendPraiseLandingpage;
    }

    //好友夸夸落地页点击事件
    public static final PointEvent friendPraiseLandingpageClick = new PointEvent("friend_praise_landingpage_click", "好友夸夸落地页点击事件");

    public final PointEvent getFriendPraiseLandingpageClick() {
        return AnalyticsEvents.friendPraiseLandingpageClick;
    }

    //认证解锁聊天引导触发认证介绍弹窗的展示事件
    public static final PointEvent realpersonUnlockchatPopup = new PointEvent("realperson_unlockchat_popup", "认证解锁聊天引导触发认证介绍弹窗的展示事件");

    /**
     * The verification popups and pages from here on use a base key for the display and the same
     * key plus "_click" for the click, as in "realperson_unlockchat_popup" and
     * "realperson_unlockchat_popup_click". Each getter pair below keeps that rule.
     */
    public final PointEvent getRealpersonUnlockchatPopup() {
        return AnalyticsEvents.realpersonUnlockchatPopup;
    }

    // 认证解锁聊天引导触发认证介绍弹窗的点击事件
    public static final PointEvent realpersonUnlockchatPopupClick = new PointEvent("realperson_unlockchat_popup_click", "认证解锁聊天引导触发认证介绍弹窗的点击事件");

    public final PointEvent getRealpersonUnlockchatPopupClick() {
        return AnalyticsEvents.realpersonUnlockchatPopupClick;
    }

    //新真人认证介绍弹窗展示事件
    public static final PointEvent realpersonNewPopup = new PointEvent("realperson_new_popup", "新真人认证介绍弹窗展示事件");

    public final PointEvent getRealpersonNewPopup() {
        return AnalyticsEvents.realpersonNewPopup;
    }

    //新真人认证介绍弹窗点击事件
    public static final PointEvent realpersonNewPopupClick = new PointEvent("realperson_new_popup_click", "新真人认证介绍弹窗点击事件");

    public final PointEvent getRealpersonNewPopupClick() {
        return AnalyticsEvents.realpersonNewPopupClick;
    }

    //真人认证拍摄说明页展示事件
    private static final PointEvent realpersonTakePhotoIntorPopup = new PointEvent("realperson_take_photo_intor_popup", "真人认证拍摄说明页展示事件");

    private static final PointEvent realpersonTakePhotoIntorPopupClick = new PointEvent("realperson_take_photo_intor_popup_click", "真人认证拍摄说明页点击事件");

    //真人认证提交成功事件
    private static final PointEvent realpersonSuccessPopupClick = new PointEvent("realperson_success_popup_click", "真人认证提交成功事件");

    //认证不通过弹窗展示事件
    public static final PointEvent realpersonUnsuccessPopup = new PointEvent("realperson_unsuccess_popup", "认证不通过弹窗展示事件");

    public final PointEvent getRealpersonUnsuccessPopup() {
        return AnalyticsEvents.realpersonUnsuccessPopup;
    }

    //认证不通过弹窗点击事件
    public static final PointEvent realpersonUnsuccessPopupClick = new PointEvent("realperson_unsuccess_popup_click", "认证不通过弹窗点击事件");

    public final PointEvent getRealpersonUnsuccessPopupClick() {
        return AnalyticsEvents.realpersonUnsuccessPopupClick;
    }

    //认证不通过理由为资料非本人的修改照片页面展示事件
    private static final PointEvent realpersonUnsuccessEditPhotoPage = new PointEvent("realperson_unsuccess_edit_photo_page", "认证不通过理由为资料非本人的修改照片页面展示事件");

    public final PointEvent getRealpersonUnsuccessEditPhotoPage() {
        return AnalyticsEvents.realpersonUnsuccessEditPhotoPage;
    }

    // 认证不通过理由为资料非本人的修改照片页面点击事件
    private static final PointEvent realpersonUnsuccessEditPhotoPageClick = new PointEvent("realperson_unsuccess_edit_photo_page_click", "认证不通过理由为资料非本人的修改照片页面点击事件");

    public final PointEvent getRealpersonUnsuccessEditPhotoPageClick() {
        return AnalyticsEvents.realpersonUnsuccessEditPhotoPageClick;
    }

    //旧真人认证介绍弹窗展示事件
    private static final PointEvent realpersonOldPopup = new PointEvent("realperson_old_popup", "旧真人认证介绍弹窗展示事件");

    /**
     * The old and new intro popups have separate keys, "realperson_old_popup" and
     * "realperson_new_popup", each with its own click, so the two versions can be compared by key.
     */
    public final PointEvent getRealpersonOldPopup() {
        return AnalyticsEvents.realpersonOldPopup;
    }

    //旧真人认证介绍弹窗点击事件
    private static final PointEvent realpersonOldPopupClick = new PointEvent("realperson_old_popup_click", "旧真人认证介绍弹窗点击事件");

    public final PointEvent getRealpersonOldPopupClick() {
        return AnalyticsEvents.realpersonOldPopupClick;
    }

    //认证解锁聊天入口的展示事件
    private static final PointEvent realpersonUnlockchatBanner = new PointEvent("realperson_unlockchat_banner", "认证解锁聊天入口的展示事件");

    public final PointEvent getRealpersonUnlockchatBanner() {
        return AnalyticsEvents.realpersonUnlockchatBanner;
    }

    //认证解锁聊天入口的点击事件
    private static final PointEvent realpersonUnlockchatBannerClick = new PointEvent("realperson_unlockchat_banner_click", "认证解锁聊天入口的点击事件");

    public final PointEvent getRealpersonUnlockchatBannerClick() {
        return AnalyticsEvents.realpersonUnlockchatBannerClick;
    }

    //推荐空白页展示事件
    private static final PointEvent recommendpageEnptytype = new PointEvent("recommendpage_enptytype", "推荐空白页展示事件");

    /**
     * The empty-page display key is "recommendpage_enptytype", with a lower-case p, unlike the
     * "recommendPage_" card keys above. Keys compare as exact strings, so the two groups do not
     * share a prefix. The later field emptyPageShow has the same label under a different key,
     * "empty_page_show".
     */
    public final PointEvent getRecommendpageEnptytype() {
        return AnalyticsEvents.recommendpageEnptytype;
    }

    //推荐空白页喜欢的人入口点击事件
    private static final PointEvent recommendpageMelikeClick = new PointEvent("recommendpage_melike_click", "推荐空白页喜欢的人入口点击事件");

    public final PointEvent getRecommendpageMelikeClick() {
        return AnalyticsEvents.recommendpageMelikeClick;
    }

    //推荐空白页无感的人入口点击事件
    private static final PointEvent recommendpageMedislikeClick = new PointEvent("recommendpage_medislike_click", "推荐空白页无感的人入口点击事件");

    public final PointEvent getRecommendpageMedislikeClick() {
        return AnalyticsEvents.recommendpageMedislikeClick;
    }

    //推荐空白页时间区“订阅提醒”按钮展示事件
    private static final PointEvent recommendpageNotificationButton = new PointEvent("recommendpage_notification_button", "推荐空白页时间区“订阅提醒”按钮展示事件");

    public final PointEvent getRecommendpageNotificationButton() {
        return AnalyticsEvents.recommendpageNotificationButton;
    }

    //推荐空白页时间区“订阅提醒”按钮点击事件
    private static final PointEvent recommendpageNotificationButtonClick = new PointEvent("recommendpage_notification_button_click", "推荐空白页时间区“订阅提醒”按钮点击事件");

    public final PointEvent getRecommendpageNotificationButtonClick() {
        return AnalyticsEvents.recommendpageNotificationButtonClick;
    }

    //消息页动态列表展示
    private static final PointEvent momentFeedView = new PointEvent("moment_feed_view", "消息页动态列表的展示");

    /**
     * Feed list views are split by context into three keys, "moment_feed_view",
     * "stranger_moment_feed_view" and "friend_moment_feed_view". The first is a suffix of the
     * other two, so a suffix match on it counts all three.
     */
    public final PointEvent getMomentFeedView() {
        return AnalyticsEvents.momentFeedView;
    }

    //陌生人动态列表展示
    public static final PointEvent strangerMomentFeedView = new PointEvent("stranger_moment_feed_view", "陌生人动态列表展示");

    public final PointEvent getStrangerMomentFeedView() {
        return AnalyticsEvents.strangerMomentFeedView;
    }

    //匹配后对方动态列表展示
    private static final PointEvent friendMomentFeedView = new PointEvent("friend_moment_feed_view", "匹配后对方动态列表展示");

    public final PointEvent getFriendMomentFeedView() {
        return AnalyticsEvents.friendMomentFeedView;
    }

    //点击动态发布按钮
    private static final PointEvent momentButtonClick = new PointEvent("moment_button_click", "点击动态发布按钮");

    public final PointEvent getMomentButtonClick() {
        return AnalyticsEvents.momentButtonClick;
    }

    //心动足迹页面_点击“立即解锁”按钮
    public static final PointEvent likeHistoryUnlockClick = new PointEvent("like_history_unlock_click", "心动足迹页面_点击“立即解锁”按钮");

    public final PointEvent getLikeHistoryUnlockClick() {
        return AnalyticsEvents.likeHistoryUnlockClick;
    }

    //学历/工作认证落地页展示事件
    public static final PointEvent realschoolRealjobPage = new PointEvent("realschool_realjob_page", "学历/工作认证落地页展示事件");

    /**
     * Each verification page in this run pairs a page key with that key plus "_click". The pages
     * covered are the combined landing page, real name, verify code, mainland diploma, overseas
     * code, overseas diploma, school and job.
     */
    public final PointEvent getRealschoolRealjobPage() {
        return AnalyticsEvents.realschoolRealjobPage;
    }

    //学历/工作认证落地页点击事件
    public static final PointEvent realschoolRealjobPageClick = new PointEvent("realschool_realjob_page_click", "学历/工作认证落地页点击事件");

    public final PointEvent getRealschoolRealjobPageClick() {
        return AnalyticsEvents.realschoolRealjobPageClick;
    }

    //实名认证页展示事件
    public static final PointEvent realnamePage = new PointEvent("realname_page", "实名认证页展示事件");

    public final PointEvent getRealnamePage() {
        return AnalyticsEvents.realnamePage;
    }

    //实名认证页点击事件
    public static final PointEvent realnamePageClick = new PointEvent("realname_page_click", "实名认证页点击事件");

    public final PointEvent getRealnamePageClick() {
        return AnalyticsEvents.realnamePageClick;
    }

    //在线验证码认证页展示事件
    private static final PointEvent realschoolVerifycodePage = new PointEvent("realschool_verifycode_page", "在线验证码认证页展示事件");

    public final PointEvent getRealschoolVerifycodePage() {
        return AnalyticsEvents.realschoolVerifycodePage;
    }

    //在线验证码认证页点击事件
    public static final PointEvent realschoolVerifycodePageClick = new PointEvent("realschool_verifycode_page_click", "在线验证码认证页点击事件");

    public final PointEvent getRealschoolVerifycodePageClick() {
        return AnalyticsEvents.realschoolVerifycodePageClick;
    }

    //上传毕业证件页展示事件
    private static final PointEvent realschoolMainlandDiplomaPage = new PointEvent("realschool_mainland_diploma_page", "上传毕业证件页展示事件");

    public final PointEvent getRealschoolMainlandDiplomaPage() {
        return AnalyticsEvents.realschoolMainlandDiplomaPage;
    }

    //上传毕业证件页点击事件
    private static final PointEvent realschoolMainlandDiplomaPageClick = new PointEvent("realschool_mainland_diploma_page_click", "上传毕业证件页点击事件");

    public final PointEvent getRealschoolMainlandDiplomaPageClick() {
        return AnalyticsEvents.realschoolMainlandDiplomaPageClick;
    }

    //教留服认证页展示事件
    private static final PointEvent realschoolMainlandDiplomaPageAlt = new PointEvent("realschool_overseacode_page", "教留服认证页展示事件");

    /**
     * Going by the code, this event sends "realschool_overseacode_page", the overseas code page
     * display. It pairs with "realschool_overseacode_page_click" below, not with the mainland
     * diploma keys above.
     */
    public final PointEvent getRealschoolMainlandDiplomaPageAlt() {
        return AnalyticsEvents.realschoolMainlandDiplomaPageAlt;
    }

    //教留服认证页点击事件
    private static final PointEvent realschoolOverseacodePageClick = new PointEvent("realschool_overseacode_page_click", "教留服认证页点击事件");

    public final PointEvent getRealschoolOverseacodePageClick() {
        return AnalyticsEvents.realschoolOverseacodePageClick;
    }

    //上传留学生证件页展示事件
    public static final PointEvent realschoolOverseaDiplomaPage = new PointEvent("realschool_oversea_diploma_page", "上传留学生证件页展示事件");

    public final PointEvent getRealschoolOverseaDiplomaPage() {
        return AnalyticsEvents.realschoolOverseaDiplomaPage;
    }

    // 上传留学生证件页点击事件
    private static final PointEvent realschoolOverseaDiplomaPageClick = new PointEvent("realschool_oversea_diploma_page_click", "上传留学生证件页点击事件");

    public final PointEvent getRealschoolOverseaDiplomaPageClick() {
        return AnalyticsEvents.realschoolOverseaDiplomaPageClick;
    }

    // 学历认证页展示事件
    private static final PointEvent realschoolPage = new PointEvent("realschool_page", "学历认证页展示事件");

    public final PointEvent getRealschoolPage() {
        return AnalyticsEvents.realschoolPage;
    }

    //学历认证页点击事件
    public static final PointEvent realschoolPageClick = new PointEvent("realschool_page_click", "学历认证页点击事件");

    public final PointEvent getRealschoolPageClick() {
        return AnalyticsEvents.realschoolPageClick;
    }

    //工作认证页展示事件
    public static final PointEvent realjobPage = new PointEvent("realjob_page", "工作认证页展示事件");

    public final PointEvent getRealjobPage() {
        return AnalyticsEvents.realjobPage;
    }

    //工作认证页点击事件
    public static final PointEvent realjobPageClick = new PointEvent("realjob_page_click", "工作认证页点击事件");

    public final PointEvent getRealjobPageClick() {
        return AnalyticsEvents.realjobPageClick;
    }

    //交友力洞察报告页面展示
    public static final PointEvent socializingPowerReportPageReview = new PointEvent("socializing_power_report_page_review", "交友力洞察报告页面展示");

    /**
     * Both report pages have keys ending in "_page_review", while nearby page keys end in "_page",
     * "_page_view" or "_show".
     */
    public final PointEvent getSocializingPowerReportPageReview() {
        return AnalyticsEvents.socializingPowerReportPageReview;
    }

    //飞行记录页面展示
    public static final PointEvent flyRecordPageReview = new PointEvent("fly_record_page_review", "飞行记录页面展示");

    public final PointEvent getFlyRecordPageReview() {
        return AnalyticsEvents.flyRecordPageReview;
    }

    //点击定向搜索入口事件
    private static final PointEvent search = new PointEvent("search", "点击定向搜索入口");

    /**
     * Three related keys exist: "search" here, "search_click" for the icon below, and
     * "search_entry_click" among the public fields near the end. Each is a separate event, so the
     * getter chosen decides which exact key is recorded.
     */
    public final PointEvent getSearch() {
        return AnalyticsEvents.search;
    }

    //推荐偏好页面展示
    public static final PointEvent weltaNexPageView = new PointEvent("match_preference_page_view", "推荐偏好页面展示");

    /**
     * The key sent is "match_preference_page_view", whatever the field and getter are called.
     * Queries have to use that string.
     */
    public final PointEvent getWeltaNexPageView() {
        return AnalyticsEvents.weltaNexPageView;
    }

    //定向搜索内，资料页点击喜欢事件
    private static final PointEvent searchInfoLike = new PointEvent("search_info_like", "定向搜索内，资料页点击喜欢");

    public final PointEvent getSearchInfoLike() {
        return AnalyticsEvents.searchInfoLike;
    }

    //定向搜索内，资料页点击超喜欢事件
    private static final PointEvent searchInfoSuperlike = new PointEvent("search_info_superlike", "定向搜索内，资料页点击超喜欢");

    public final PointEvent getSearchInfoSuperlike() {
        return AnalyticsEvents.searchInfoSuperlike;
    }

    //触发定向搜索购买弹窗
    public static final PointEvent purchesPopupSearch = new PointEvent("purches_popup_search", "触发定向搜索购买弹窗");

    public final PointEvent getPurchesPopupSearch() {
        return AnalyticsEvents.purchesPopupSearch;
    }

    //定向搜索卡购买弹窗展示
    public static final PointEvent popupUnlockCard = new PointEvent("popup_unlockCard", "定向搜索卡购买弹窗展示");

    public final PointEvent getPopupUnlockCard() {
        return AnalyticsEvents.popupUnlockCard;
    }

    //定向搜索卡购买成功
    public static final PointEvent paysuccessUnlockCard = new PointEvent("paysuccess_unlockCard", "定向搜索卡购买成功");

    /**
     * Two trigger and success pairs cover the search card: "purches_popup_search" with
     * "paysuccess_purches_popup_search", and "popup_unlockCard" with "paysuccess_unlockCard". The
     * two success events share one label but have different keys, so they stay separate events.
     */
    public final PointEvent getPaysuccessUnlockCard() {
        return AnalyticsEvents.paysuccessUnlockCard;
    }

    //定向搜索卡购买成功
    public static final PointEvent paysuccessPurchesPopupSearch = new PointEvent("paysuccess_purches_popup_search", "定向搜索卡购买成功");

    public final PointEvent getPaysuccessPurchesPopupSearch() {
        return AnalyticsEvents.paysuccessPurchesPopupSearch;
    }

    //心意直通卡服务说明页展示
    public static final PointEvent loveCardInstructionPageView = new PointEvent("love_card_instruction_page_view", "心意直通卡服务说明页展示");

    /**
     * The love card's instruction page, receive and send events share the stem "love_card_". The
     * receive and send keys end in "_succeed", and all three are public fields.
     */
    public final PointEvent getLoveCardInstructionPageView() {
        return AnalyticsEvents.loveCardInstructionPageView;
    }

    //心意直通卡接收成功
    public static final PointEvent loveCardReceiveSucceed = new PointEvent("love_card_receive_succeed", "心意直通卡接收成功");

    public final PointEvent getLoveCardReceiveSucceed() {
        return AnalyticsEvents.loveCardReceiveSucceed;
    }

    //心意直通卡发送成功
    public static final PointEvent loveCardSendSucceed = new PointEvent("love_card_send_succeed", "心意直通卡发送成功");

    public final PointEvent getLoveCardSendSucceed() {
        return AnalyticsEvents.loveCardSendSucceed;
    }

    //认证落地页展示
    private static final PointEvent verificationPageView = new PointEvent("verification_page_view", "认证落地页展示");

    public final PointEvent getVerificationPageView() {
        return AnalyticsEvents.verificationPageView;
    }

    //位置设置页展示
    public static final PointEvent locationSettingPageView = new PointEvent("location_setting_page_view", "位置设置页展示");

    public final PointEvent getLocationSettingPageView() {
        return AnalyticsEvents.locationSettingPageView;
    }

    //点击选中漫游位置/固定位置
    public static final PointEvent stableLocationChoose = new PointEvent("stable_location_choose", "点击选中漫游位置/固定位置");

    /**
     * A single key, "stable_location_choose", covers choosing either the roaming or the fixed
     * location. The key alone cannot tell which one was chosen.
     */
    public final PointEvent getStableLocationChoose() {
        return AnalyticsEvents.stableLocationChoose;
    }

    //专属脱单服务落地页展示
    private static final PointEvent matchmakerPageView = new PointEvent("matchmaker_page_view", "专属脱单服务落地页展示");

    public final PointEvent getMatchmakerPageView() {
        return AnalyticsEvents.matchmakerPageView;
    }

    //超级曝光付费弹窗展示
    private static final PointEvent purchesPopupBoost = new PointEvent("purches_popup_boost", "超级曝光付费弹窗展示");

    /**
     * The boost trigger "purches_popup_boost" and success "paysuccess_purches_popup_boost" follow
     * the paysuccess_ prefix rule. Both fields are private, so from outside they are reached only
     * through these getters.
     */
    public final PointEvent getPurchesPopupBoost() {
        return AnalyticsEvents.purchesPopupBoost;
    }

    //超级曝光付费成功
    private static final PointEvent paysuccessPurchesPopupBoost = new PointEvent("paysuccess_purches_popup_boost", "超级曝光付费成功");

    public final PointEvent getPaysuccessPurchesPopupBoost() {
        return AnalyticsEvents.paysuccessPurchesPopupBoost;
    }

    //点击搜索icon
    public static final PointEvent searchClick = new PointEvent("search_click", "点击搜索icon");

    public final PointEvent getSearchClick() {
        return AnalyticsEvents.searchClick;
    }

    //聊天页展示
    private static final PointEvent chatpageShow = new PointEvent("chatpage_show", "聊天页展示");

    public final PointEvent getChatpageShow() {
        return AnalyticsEvents.chatpageShow;
    }

    //聊天引导有趣开场
    private static final PointEvent chatpageGuide1Show = new PointEvent("chatpage_guide1_show", "聊天引导有趣开场");

    //聊天引导与动态互动
    private static final PointEvent chatpageGuide2Show = new PointEvent("chatpage_guide2_show", "聊天引导与动态互动");

    //聊天引导问候近况
    private static final PointEvent chatpageGuide3Show = new PointEvent("chatpage_guide3_show", "聊天引导问候近况");

    //过早添加联系方式提示展示
    private static final PointEvent exchangeContactShow = new PointEvent("exchange_contact_show", "过早添加联系方式提示展示");

    /**
     * The early-contact warning key "exchange_contact_show" opens with "exchange_", as do the
     * refresh click and the answer-exchange keys further down. A prefix match on exchange_
     * therefore mixes unrelated features.
     */
    public final PointEvent getExchangeContactShow() {
        return AnalyticsEvents.exchangeContactShow;
    }

    //面向女生展示约会意愿提示
    private static final PointEvent femaleDatepreferShow = new PointEvent("female_dateperfer_show", "面向女生展示约会意愿提示");

    /**
     * The four date-preference events send keys spelled "dateperfer", as in
     * "female_dateperfer_show" and "male_dateperfer_click", while the fields and getters say
     * Dateprefer. The key string is what the event carries, so queries must use the key's
     * spelling. Each gender has both a show and a click.
     */
    public final PointEvent getFemaleDatepreferShow() {
        return AnalyticsEvents.femaleDatepreferShow;
    }

    //女生点击约会意愿提示
    private static final PointEvent femaleDatepreferClick = new PointEvent("female_dateperfer_click", "女生点击约会意愿提示");

    public final PointEvent getFemaleDatepreferClick() {
        return AnalyticsEvents.femaleDatepreferClick;
    }

    //面向男生展示约会意愿提示
    private static final PointEvent maleDatepreferShow = new PointEvent("male_dateperfer_show", "面向男生展示约会意愿提示");

    public final PointEvent getMaleDatepreferShow() {
        return AnalyticsEvents.maleDatepreferShow;
    }

    //男生点击约会意愿提示
    private static final PointEvent maleDatepreferClick = new PointEvent("male_dateperfer_click", "男生点击约会意愿提示");

    public final PointEvent getMaleDatepreferClick() {
        return AnalyticsEvents.maleDatepreferClick;
    }

    //推荐约会活动展示
    private static final PointEvent dateIdeaShow = new PointEvent("date_idea_show", "推荐约会活动展示");

    public final PointEvent getDateIdeaShow() {
        return AnalyticsEvents.dateIdeaShow;
    }

    //AI闺蜜主动触发气泡展示
    private static final PointEvent bestieActiveShow = new PointEvent("bestie_active_show", "AI闺蜜主动触发气泡展示");

    /**
     * The bestie events pair a show and a click for the active bubble, "bestie_active_show" and
     * "bestie_active_click". The function guide bubble has a show key only.
     */
    public final PointEvent getBestieActiveShow() {
        return AnalyticsEvents.bestieActiveShow;
    }

    //AI闺蜜主动触发气泡点击
    private static final PointEvent bestieActiveClick = new PointEvent("bestie_active_click", "AI闺蜜主动触发气泡点击");

    public final PointEvent getBestieActiveClick() {
        return AnalyticsEvents.bestieActiveClick;
    }

    //AI闺蜜功能引导气泡展示
    private static final PointEvent bestieFunctionShow = new PointEvent("bestie_function_show", "AI闺蜜功能引导气泡展示");

    public final PointEvent getBestieFunctionShow() {
        return AnalyticsEvents.bestieFunctionShow;
    }

    //资料页去聊天按钮点击
    public static final PointEvent profileChatClick = new PointEvent("profile_chat_click", "资料页去聊天按钮点击");

    public final PointEvent getProfileChatClick() {
        return AnalyticsEvents.profileChatClick;
    }

    //动态里超喜欢按钮展示
    private static final PointEvent momentSuperlikeShow = new PointEvent("moment_superlike_show", "动态里超喜欢按钮展示");

    public final PointEvent getMomentSuperlikeShow() {
        return AnalyticsEvents.momentSuperlikeShow;
    }

    //动态里超喜欢按钮点击
    private static final PointEvent momentSuperlikeClick = new PointEvent("moment_superlike_click", "动态里超喜欢按钮点击");

    public final PointEvent getMomentSuperlikeClick() {
        return AnalyticsEvents.momentSuperlikeClick;
    }

    //好友动态点赞
    public static final PointEvent momentLikeClick = new PointEvent("moment_like_click", "好友动态点赞");

    /**
     * The friend feed like and comment clicks are public fields as well as getters.
     * "moment_like_click" is separate from "playmates_like_click" and from "like_click" near the
     * end of the class.
     */
    public final PointEvent getMomentLikeClick() {
        return AnalyticsEvents.momentLikeClick;
    }

    //好友动态评论
    public static final PointEvent momentCommentClick = new PointEvent("moment_comment_click", "好友动态评论");

    public final PointEvent getMomentCommentClick() {
        return AnalyticsEvents.momentCommentClick;
    }

    //引导浮层上的开通vip解锁点击
    public static final PointEvent explainVipClick = new PointEvent("explain_vip_click", "引导浮层上的开通vip解锁按钮点击");

    public final PointEvent getExplainVipClick() {
        return AnalyticsEvents.explainVipClick;
    }

    //聊天助手浮层展示
    private static final PointEvent assistantFloatShow = new PointEvent("assistant_float_show", "聊天助手浮层展示");

    /**
     * The chat assistant float show is "assistant_float_show" and the comment assistant's is
     * "commentai_float_show". The refresh click "exchange_button_click" has no assistant stem,
     * while the comment assistant's refresh is "commentai_exchange_click", so a prefix match on
     * assistant_ misses the refresh.
     */
    public final PointEvent getAssistantFloatShow() {
        return AnalyticsEvents.assistantFloatShow;
    }

    //评论小助手浮层展示
    private static final PointEvent commentaiFloatShow = new PointEvent("commentai_float_show", "评论小助手浮层展示");

    public final PointEvent getCommentaiFloatShow() {
        return AnalyticsEvents.commentaiFloatShow;
    }

    //AI飞行聊天助手展示
    private static final PointEvent flyAiAssistantShow = new PointEvent("fly_aiAssistant_show", "AI飞行聊天助手展示");

    public final PointEvent getFlyAiAssistantShow() {
        return AnalyticsEvents.flyAiAssistantShow;
    }

    //换一换按钮点击
    private static final PointEvent exchangeButtonClick = new PointEvent("exchange_button_click", "换一换按钮点击");

    public final PointEvent getExchangeButtonClick() {
        return AnalyticsEvents.exchangeButtonClick;
    }

    //评论小助手浮层换一换按钮点击
    private static final PointEvent commentaiExchangeClick = new PointEvent("commentai_exchange_click", "评论小助手浮层换一换按钮点击");

    public final PointEvent getCommentaiExchangeClick() {
        return AnalyticsEvents.commentaiExchangeClick;
    }

    //设置按钮点击
    public static final PointEvent settingButtonClick = new PointEvent("setting_button_click", "设置按钮点击");

    public final PointEvent getSettingButtonClick() {
        return AnalyticsEvents.settingButtonClick;
    }

    //点击某条聊天灵感
    public static final PointEvent assistantSuggestionClick = new PointEvent("assistant_suggestion_click", "点击某条聊天灵感");

    public final PointEvent getAssistantSuggestionClick() {
        return AnalyticsEvents.assistantSuggestionClick;
    }

    //点击某条评论灵感
    private static final PointEvent commentaiSuggestionClick = new PointEvent("commentai_suggestion_click", "点击某条评论灵感");

    public final PointEvent getCommentaiSuggestionClick() {
        return AnalyticsEvents.commentaiSuggestionClick;
    }

    //购买浮层展示
    private static final PointEvent assistantBuyfloatShow = new PointEvent("assistant_buyfloat_show", "购买浮层展示");

    /**
     * The purchase keys for the assistant float are "assistant_buyfloat_show",
     * "buyfloat_buy_click" and "assistant_buysuccess_show". The comment side has
     * "commentai_buyfloat_show" and "commentai_buy_click", and no success key in this group. The
     * buy_by_comment events near the end of the class have separate keys.
     */
    public final PointEvent getAssistantBuyfloatShow() {
        return AnalyticsEvents.assistantBuyfloatShow;
    }

    //评论小助手-购买浮层展示
    private static final PointEvent commentaiBuyfloatShow = new PointEvent("commentai_buyfloat_show", "评论小助手-购买浮层展示");

    public final PointEvent getCommentaiBuyfloatShow() {
        return AnalyticsEvents.commentaiBuyfloatShow;
    }

    //购买浮层-点击购买按钮
    private static final PointEvent buyfloatBuyClick = new PointEvent("buyfloat_buy_click", "购买浮层-点击购买按钮");

    public final PointEvent getBuyfloatBuyClick() {
        return AnalyticsEvents.buyfloatBuyClick;
    }

    //评论小助手-购买浮层-点击购买按钮
    public static final PointEvent commentaiBuyClick = new PointEvent("commentai_buy_click", "评论小助手-购买浮层-点击购买按钮");

    public final PointEvent getCommentaiBuyClick() {
        return AnalyticsEvents.commentaiBuyClick;
    }

    //支付成功弹窗展示
    public static final PointEvent assistantBuysuccessShow = new PointEvent("assistant_buysuccess_show", "支付成功弹窗展示");

    public final PointEvent getAssistantBuysuccessShow() {
        return AnalyticsEvents.assistantBuysuccessShow;
    }

    //设置弹窗-点击授权开关
    private static final PointEvent settingFloatClick = new PointEvent("setting_float_click", "设置弹窗-点击授权开关");

    //安全健康文章页面展示
    private static final PointEvent safetyArticleShow = new PointEvent("safety_article_show", "安全健康文章页面展示");

    public final PointEvent getSafetyArticleShow() {
        return AnalyticsEvents.safetyArticleShow;
    }

    //不想看非好友的动态
    private static final PointEvent notRecommendClick = new PointEvent("not_recommend_click", "不想看非好友的动态");

    public final PointEvent getNotRecommendClick() {
        return AnalyticsEvents.notRecommendClick;
    }

    //分享脱单故事页面展示
    private static final PointEvent shareStoryShow = new PointEvent("share_story_show", "分享脱单故事页面展示");

    /**
     * The story share page display and its submit click use unrelated stems, "share_story_show"
     * and "story_submit_click". "share_moment_click" above is a third key with no string link to
     * either.
     */
    public final PointEvent getShareStoryShow() {
        return AnalyticsEvents.shareStoryShow;
    }

    //分享脱单故事页面提交按钮点击
    private static final PointEvent storySubmitClick = new PointEvent("story_submit_click", "分享脱单故事页面提交按钮点击");

    public final PointEvent getStorySubmitClick() {
        return AnalyticsEvents.storySubmitClick;
    }

    //我的声音录制页面展示
    private static final PointEvent myVoiceRecordShow = new PointEvent("myVoice_record_show", "我的声音录制页面展示");

    //曝光计划购买成功
    private static final PointEvent paysuccessPurchesPopupExtraImpression = new PointEvent("paysuccess_purches_popup_extraImpression", "曝光计划购买成功");

    /**
     * The impression plan pair has the entrance "popup_extraImpression" and the success
     * "paysuccess_purches_popup_extraImpression". Here the success key is not the entrance key
     * with a prefix added, so the two cannot be paired by a string rule alone.
     */
    public final PointEvent getPaysuccessPurchesPopupExtraImpression() {
        return AnalyticsEvents.paysuccessPurchesPopupExtraImpression;
    }

    //曝光计划入口点击
    private static final PointEvent popupExtraImpression = new PointEvent("popup_extraImpression", "曝光计划入口点击");

    public final PointEvent getPopupExtraImpression() {
        return AnalyticsEvents.popupExtraImpression;
    }

    //开场表情包展示
    private static final PointEvent hiEmojiShow = new PointEvent("hi_emoji_show", "开场表情包展示");

    /**
     * The opening emoji show and click, "hi_emoji_show" and "hi_emoji_click", are private fields,
     * so from outside they are reached only through these getters.
     */
    public final PointEvent getHiEmojiShow() {
        return AnalyticsEvents.hiEmojiShow;
    }

    //开场表情包点击
    private static final PointEvent hiEmojiClick = new PointEvent("hi_emoji_click", "开场表情包点击");

    public final PointEvent getHiEmojiClick() {
        return AnalyticsEvents.hiEmojiClick;
    }

    //匹配后引导看喜浮层展示
    private static final PointEvent aftermatchFloatShow = new PointEvent("aftermatch_float_show", "匹配后引导看喜浮层展示");

    //发现底 tab 点击
    private static final PointEvent clickExplore = new PointEvent("click_explore", "发现底 tab 点击");

    public final PointEvent getClickExplore() {
        return AnalyticsEvents.clickExplore;
    }

    //找搭子广场页展示
    public static final PointEvent playmatesFeedShow = new PointEvent("playmates_feed_show", "找搭子广场页展示");

    /**
     * The playmate events share the stem "playmates_", followed by a feature word and a "_show" or
     * "_click" ending, for example "playmates_feed_show". The message page entrance pair below
     * uses "message_playmates_" instead, so it falls outside that prefix.
     */
    public final PointEvent getPlaymatesFeedShow() {
        return AnalyticsEvents.playmatesFeedShow;
    }

    //找搭子发布页展示
    public static final PointEvent playmatesPostShow = new PointEvent("playmates_post_show", "找搭子发布页展示");

    public final PointEvent getPlaymatesPostShow() {
        return AnalyticsEvents.playmatesPostShow;
    }

    //互动消息列表展示
    public static final PointEvent playmatesMessagelistShow = new PointEvent("playmates_messagelist_show", "互动消息列表展示");

    public final PointEvent getPlaymatesMessagelistShow() {
        return AnalyticsEvents.playmatesMessagelistShow;
    }

    //陌生人聊天页展示
    public static final PointEvent playmatesConvShow = new PointEvent("playmates_conv_show", "陌生人聊天页展示");

    public final PointEvent getPlaymatesConvShow() {
        return AnalyticsEvents.playmatesConvShow;
    }

    //点击收藏帖子
    private static final PointEvent playmatesSaveClick = new PointEvent("playmates_save_click", "点击收藏帖子");

    //点击给帖子点赞
    private static final PointEvent playmatesLikeClick = new PointEvent("playmates_like_click", "点击给帖子点赞");

    public final PointEvent getPlaymatesLikeClick() {
        return AnalyticsEvents.playmatesLikeClick;
    }

    //点击给人发私信
    private static final PointEvent playmatesMessageClick = new PointEvent("playmates_message_click", "点击给人发私信");

    public final PointEvent getPlaymatesMessageClick() {
        return AnalyticsEvents.playmatesMessageClick;
    }

    //点击添加好友
    public static final PointEvent playmatesFriendClick = new PointEvent("playmates_friend_click", "点击添加好友");

    public final PointEvent getPlaymatesFriendClick() {
        return AnalyticsEvents.playmatesFriendClick;
    }

    //点赞消息列表展示
    public static final PointEvent playmatesLikemessageShow = new PointEvent("playmates_likemessage_show", "点赞消息列表展示");

    public final PointEvent getPlaymatesLikemessageShow() {
        return AnalyticsEvents.playmatesLikemessageShow;
    }

    //点赞的人列表展示
    private static final PointEvent playmatesLikepplShow = new PointEvent("playmates_likeppl_show", "点赞的人列表展示");

    public final PointEvent getPlaymatesLikepplShow() {
        return AnalyticsEvents.playmatesLikepplShow;
    }

    //消息页找搭子消息入口展示
    private static final PointEvent messagePlaymatesShow = new PointEvent("message_playmates_show", "消息页找搭子消息入口展示");

    public final PointEvent getMessagePlaymatesShow() {
        return AnalyticsEvents.messagePlaymatesShow;
    }

    //消息页找搭子消息入口点击
    private static final PointEvent messagePlaymatesClick = new PointEvent("message_playmates_click", "消息页找搭子消息入口点击");

    public final PointEvent getMessagePlaymatesClick() {
        return AnalyticsEvents.messagePlaymatesClick;
    }

    //服务落地页访问
    private static final PointEvent pageviewMatchMakingLandingPage = new PointEvent("pageview_matchMaking_landingPage", "服务落地页访问");

    /**
     * The matchmaking service keys keep camel-case segments, as in
     * "pageview_matchMaking_landingPage" and "click_matchMaking_consultation". The public field
     * MatchMakingConsultation near the end sends "match_making_consultation", a different string
     * and therefore a different event.
     */
    public final PointEvent getPageviewMatchMakingLandingPage() {
        return AnalyticsEvents.pageviewMatchMakingLandingPage;
    }

    //咨询会话入口点击
    private static final PointEvent clickMatchMakingConsultation = new PointEvent("click_matchMaking_consultation", "咨询会话入口点击");

    public final PointEvent getClickMatchMakingConsultation() {
        return AnalyticsEvents.clickMatchMakingConsultation;
    }

    //咨询时用户主动回复第一句话
    private static final PointEvent matchMakingConsultationFirstResponse = new PointEvent("matchMaking_consultation_firstResponse", "咨询时用户主动回复第一句话");

    //咨询会话结束
    private static final PointEvent matchMakingConsultationEnds = new PointEvent("matchMaking_consultationEnds", "咨询会话结束");

    //咨询结束用户点击添加企业微信
    public static final PointEvent clickMatchMakingAddWechat = new PointEvent("click_matchMaking_addWechat", "咨询结束用户点击添加企业微信");

    public final PointEvent getClickMatchMakingAddWechat() {
        return AnalyticsEvents.clickMatchMakingAddWechat;
    }

    //点击查看理想恋人报告按钮
    private static final PointEvent consultantCheckClick = new PointEvent("consultant_check_click", "点击查看理想恋人报告按钮");

    //我的页面-发布动态入口展示
    private static final PointEvent metabPostShow = new PointEvent("metab_post_show", "我的页面-发布动态入口展示");

    /**
     * The me tab post entrance show, "metab_post_show", is private and reached only through this
     * getter. The matching click, "metab_post_click", is also a public field. The me tab page and
     * verification keys below share the "metab_" stem.
     */
    public final PointEvent getMetabPostShow() {
        return AnalyticsEvents.metabPostShow;
    }

    //我的页面-发布动态入口点击
    public static final PointEvent metabPostClick = new PointEvent("metab_post_click", "我的页面-发布动态入口点击");

    public final PointEvent getMetabPostClick() {
        return AnalyticsEvents.metabPostClick;
    }

    //触发VIP购买弹窗
    private static final PointEvent purchesPopupVIP = new PointEvent("purches_popup_VIP", "触发VIP购买弹窗");

    /**
     * VIP and SVIP popup triggers. Their success events are paysuccessPurchesPopupVIP and
     * paysuccessPurchesPopupSVIP above, whose keys are these keys with "paysuccess_" added in
     * front.
     */
    public final PointEvent getPurchesPopupVIP() {
        return AnalyticsEvents.purchesPopupVIP;
    }

    //触发黑金VIP购买弹窗
    private static final PointEvent purchesPopupSVIP = new PointEvent("purches_popup_SVIP", "触发黑金VIP购买弹窗");

    public final PointEvent getPurchesPopupSVIP() {
        return AnalyticsEvents.purchesPopupSVIP;
    }

    //审核不通过时修改页面展示
    private static final PointEvent modifyPageShow = new PointEvent("modify_page_show", "审核不通过时修改页面展示");

    /**
     * The modify page shown after a failed review logs "modify_page_show". This is separate from
     * the verification failure page "realperson_unsuccess_edit_photo_page" above.
     */
    public final PointEvent getModifyPageShow() {
        return AnalyticsEvents.modifyPageShow;
    }

    //编辑资料照片删除弹窗展示
    public static final PointEvent photoActionSheetShow = new PointEvent("photo_action_sheet_show", "编辑资料照片删除弹窗展示");

    /**
     * The photo replace path in profile editing logs three steps in turn: the action sheet display
     * "photo_action_sheet_show", the replace click "photo_replace_click" and the completion
     * "photo_replace_success". All three are public fields as well as getters.
     */
    public final PointEvent getPhotoActionSheetShow() {
        return AnalyticsEvents.photoActionSheetShow;
    }

    //编辑资料照片删除弹窗点击更换
    public static final PointEvent photoReplaceClick = new PointEvent("photo_replace_click", "编辑资料照片删除弹窗点击更换");

    public final PointEvent getPhotoReplaceClick() {
        return AnalyticsEvents.photoReplaceClick;
    }

    //编辑资料照片更换完成
    public static final PointEvent photoReplaceSuccess = new PointEvent("photo_replace_success", "编辑资料照片更换完成");

    public final PointEvent getPhotoReplaceSuccess() {
        return AnalyticsEvents.photoReplaceSuccess;
    }

    //飞行问题大类选择
    public static final PointEvent flyQuestiontypeClick = new PointEvent("fly_questionType_click", "飞行问题大类选择");

    /**
     * The fly question type choice is "fly_questionType_click", with a camel-case segment. The
     * game invite and start are separate keys, "fly_game_invite" and "fly_game_start".
     */
    public final PointEvent getFlyQuestiontypeClick() {
        return AnalyticsEvents.flyQuestiontypeClick;
    }

    //飞行聊天游戏邀请
    public static final PointEvent flyGameInvite = new PointEvent("fly_game_invite", "飞行聊天游戏邀请");

    public final PointEvent getFlyGameInvite() {
        return AnalyticsEvents.flyGameInvite;
    }

    //飞行聊天游戏开启
    public static final PointEvent flyGameStart = new PointEvent("fly_game_start", "飞行聊天游戏开启");

    public final PointEvent getFlyGameStart() {
        return AnalyticsEvents.flyGameStart;
    }

    //心动足迹页点击超喜欢
    private static final PointEvent likelistSuperlikeClick = new PointEvent("likelist_superlike_click", "心动足迹页点击超喜欢");

    //心动足迹点击心意直通卡
    private static final PointEvent likelistLoveCardClick = new PointEvent("likelist_love_card_click", "心动足迹点击心意直通卡");

    /**
     * The like history list logs separate clicks for the love card, restart and rematch:
     * "likelist_love_card_click", "likelist_restart_click" and "likelist_rematch_click". None
     * shares a prefix with the rematch purchase keys above.
     */
    public final PointEvent getLikelistLoveCardClick() {
        return AnalyticsEvents.likelistLoveCardClick;
    }

    //心动足迹点击去重启匹配
    private static final PointEvent likelistRestartClick = new PointEvent("likelist_restart_click", "心动足迹点击去重启匹配");

    public final PointEvent getLikelistRestartClick() {
        return AnalyticsEvents.likelistRestartClick;
    }

    //心动足迹点击去恢复匹配
    private static final PointEvent likelistRematchClick = new PointEvent("likelist_rematch_click", "心动足迹点击去恢复匹配");

    public final PointEvent getLikelistRematchClick() {
        return AnalyticsEvents.likelistRematchClick;
    }

    //点击非竖图为封面时的引导弹窗上的确认使用按钮
    private static final PointEvent nonverticalPopupClick = new PointEvent("nonvertical_popup_click", "点击非竖图为封面时的引导弹窗上的确认使用按钮");

    //我的tab页展示
    private static final PointEvent metabPageShow = new PointEvent("metab_page_show", "我的tab页展示");

    public final PointEvent getMetabPageShow() {
        return AnalyticsEvents.metabPageShow;
    }

    //我的tab页认证入口点击
    private static final PointEvent metabVerificationClick = new PointEvent("metab_verification_click", "我的tab页认证入口点击");

    public final PointEvent getMetabVerificationClick() {
        return AnalyticsEvents.metabVerificationClick;
    }

    //我的tab页学历认证引导弹窗展示
    private static final PointEvent eduverifiPopupShow = new PointEvent("eduverifi_popup_show", "我的tab页学历认证引导弹窗展示");

    //我的tab页学历认证引导弹窗认证按钮点击
    private static final PointEvent eduverifiPopupClick = new PointEvent("eduverifi_popup_click", "我的tab页学历认证引导弹窗认证按钮点击");

    //补填/完善资料引导认证页面展示
    private static final PointEvent completeinfoVerificationShow = new PointEvent("completeinfo_verification_show", "补填/完善资料引导认证页面展示");

    //补填/完善资料引导认证页面认证按钮点击
    private static final PointEvent completeinfoVerificationClick = new PointEvent("completeinfo_verification_click", "补填/完善资料引导认证页面认证按钮点击");

    //女生在匹配页点击<跳过问答>按钮
    private static final PointEvent skipQuestionMatchPageClick = new PointEvent("skipQuestion_matchPage_click", "女生在匹配页点击<跳过问答>按钮");

    /**
     * Most match page buttons have a key ending in "_matchPage_click" with a camel-case action in
     * front, such as "skipQuestion_matchPage_click". Closing the new page is
     * "close_newMatchPage_click" and closing the old page is "close_matchPage_click", so old and
     * new closes stay apart.
     */
    public final PointEvent getSkipQuestionMatchPageClick() {
        return AnalyticsEvents.skipQuestionMatchPageClick;
    }

    //女生在匹配页点击<发送上次问题>按钮
    private static final PointEvent sendSameQuestionMatchPageClick = new PointEvent("sendSameQuestion_matchPage_click", "女生在匹配页点击<发送上次问题>按钮");

    public final PointEvent getSendSameQuestionMatchPageClick() {
        return AnalyticsEvents.sendSameQuestionMatchPageClick;
    }

    //女生在匹配页点击<发送问题>按钮
    private static final PointEvent sendQuestionMatchPageClick = new PointEvent("sendQuestion_matchPage_click", "女生在匹配页点击<发送问题>按钮");

    public final PointEvent getSendQuestionMatchPageClick() {
        return AnalyticsEvents.sendQuestionMatchPageClick;
    }

    //女生在新版匹配页点叉
    private static final PointEvent closeNewMatchPageClick = new PointEvent("close_newMatchPage_click", "女生在新版匹配页点叉");

    public final PointEvent getCloseNewMatchPageClick() {
        return AnalyticsEvents.closeNewMatchPageClick;
    }

    //女生在新版匹配页成功发送打招呼语
    private static final PointEvent sayhiNewMatchPageSent = new PointEvent("sayhi_newMatchPage_sent", "女生在新版匹配页成功发送打招呼语");

    /**
     * The greeting sent on the new match page ends in "_sent" rather than "_click":
     * "sayhi_newMatchPage_sent".
     */
    public final PointEvent getSayhiNewMatchPageSent() {
        return AnalyticsEvents.sayhiNewMatchPageSent;
    }

    //女生在旧版匹配页点叉
    private static final PointEvent closeMatchPageClick = new PointEvent("close_matchPage_click", "女生在旧版匹配页点叉");

    public final PointEvent getCloseMatchPageClick() {
        return AnalyticsEvents.closeMatchPageClick;
    }

    //取消匹配原因浮层展示
    public static final PointEvent cancellationReasonShow = new PointEvent("cancellation_reason_show", "取消匹配原因浮层展示");

    /**
     * The cancellation events are the reason sheet show and confirm, the cancelled list show and
     * action, and the rules popup show. They use two stems, "cancellation_reason_" and
     * "canceled_", so one prefix cannot cover them all.
     */
    public final PointEvent getCancellationReasonShow() {
        return AnalyticsEvents.cancellationReasonShow;
    }

    //取消匹配原因浮层确认按钮点击
    public static final PointEvent cancellationReasonClick = new PointEvent("cancellation_reason_click", "取消匹配原因浮层确认按钮点击");

    public final PointEvent getCancellationReasonClick() {
        return AnalyticsEvents.cancellationReasonClick;
    }

    //取消匹配列表展示
    public static final PointEvent canceledMatchesShow = new PointEvent("canceled_matches_show", "取消匹配列表展示");

    public final PointEvent getCanceledMatchesShow() {
        return AnalyticsEvents.canceledMatchesShow;
    }

    //取消匹配列表操作
    private static final PointEvent canceledMatchesClick = new PointEvent("canceled_matches_click", "取消匹配列表操作");

    public final PointEvent getCanceledMatchesClick() {
        return AnalyticsEvents.canceledMatchesClick;
    }

    //取消匹配规则弹窗展示
    public static final PointEvent canceledRulesShow = new PointEvent("canceled_rules_show", "取消匹配规则弹窗展示");

    public final PointEvent getCanceledRulesShow() {
        return AnalyticsEvents.canceledRulesShow;
    }

    //我的tab好友夸夸提示展示
    private static final PointEvent friendPraiseShow = new PointEvent("friend_praise_show", "我的tab好友夸夸提示展示");

    /**
     * The praise prompt on the me tab, "friend_praise_show" and "friend_praise_click", is separate
     * from the praise landing page keys "friend_praise_landingpage" and its click above. All of
     * them share the "friend_praise_" prefix, so exact matches are needed.
     */
    public final PointEvent getFriendPraiseShow() {
        return AnalyticsEvents.friendPraiseShow;
    }

    //我的tab好友夸夸提示点击
    private static final PointEvent friendPraiseClick = new PointEvent("friend_praise_click", "我的tab好友夸夸提示点击");

    public final PointEvent getFriendPraiseClick() {
        return AnalyticsEvents.friendPraiseClick;
    }

    //交换答案入口展示
    private static final PointEvent exchangeEntranceShow = new PointEvent("exchange_entrance_show", "交换答案入口展示");

    //点击交换答案入口
    private static final PointEvent exchangeEntranceClick = new PointEvent("exchange_entrance_click", "点击交换答案入口");

    //交换答案弹窗发起方点击发送
    private static final PointEvent exchangeSendClick = new PointEvent("exchange_send_click", "交换答案弹窗发起方点击发送");

    //交换答案-答案显示卡片展示
    private static final PointEvent exchangeDisplayShow = new PointEvent("exchange_display_show", "交换答案-答案显示卡片展示");

    //邀请对方做三观测试
    private static final PointEvent inviteValuetestClick = new PointEvent("invite_valuetest_click", "邀请对方做三观测试");

    public final PointEvent getInviteValuetestClick() {
        return AnalyticsEvents.inviteValuetestClick;
    }

    //三观匹配banner展示
    private static final PointEvent valueTestBannerShow = new PointEvent("ValueTest_banner_show", "三观匹配banner展示");

    /**
     * The value test banner keys start with a capital V, "ValueTest_banner_show" and
     * "ValueTest_banner_click", while the invite key "invite_valuetest_click" is all lower case.
     * Exact string matching treats the cases as different.
     */
    public final PointEvent getValueTestBannerShow() {
        return AnalyticsEvents.valueTestBannerShow;
    }

    //三观匹配banner点击
    public static final PointEvent valueTestBannerClick = new PointEvent("ValueTest_banner_click", "三观匹配banner点击");

    public final PointEvent getValueTestBannerClick() {
        return AnalyticsEvents.valueTestBannerClick;
    }

    //三观测试更多选择蒙层展示
    private static final PointEvent valuesTestOptionsShow = new PointEvent("values_test_options_show", "三观测试更多选择蒙层展示");

    //三观测试分享按钮点击
    private static final PointEvent valuesTestShareClick = new PointEvent("values_test_share_click", "三观测试分享按钮点击");

    //引导学历认证banner展示
    private static final PointEvent academicBannerShow = new PointEvent("academic_banner_show", "引导学历认证banner展示");

    public final PointEvent getAcademicBannerShow() {
        return AnalyticsEvents.academicBannerShow;
    }

    //引导学历认证banner点击
    private static final PointEvent academicBannerClick = new PointEvent("academic_banner_click", "引导学历认证banner点击");

    public final PointEvent getAcademicBannerClick() {
        return AnalyticsEvents.academicBannerClick;
    }

    //审核不通过时展示ai助手提示
    private static final PointEvent aiNopassShow = new PointEvent("ai_nopass_show", "审核不通过时展示ai助手提示");

    //免费超喜欢送出引导弹窗出现
    private static final PointEvent freeSuperLikePopupShow = new PointEvent("freeSuperLike_popup_show", "免费超喜欢送出引导弹窗出现");

    /**
     * Two superlike popups each have a show, a send and a close event: the free superlike group
     * starts with "freeSuperLike_popup_" and the first-send confirm group with
     * "confirmFirstSuperlike_". In both, each action replaces the last segment of the show key
     * rather than appending to it, as in "confirmFirstSuperlike_popup" and
     * "confirmFirstSuperlike_send".
     */
    public final PointEvent getFreeSuperLikePopupShow() {
        return AnalyticsEvents.freeSuperLikePopupShow;
    }

    //免费超喜欢送出引导弹窗出现 - 点击弹窗上的<立即免费送出>
    private static final PointEvent freeSuperLikePopupSend = new PointEvent("freeSuperLike_popup_send", "免费超喜欢送出引导弹窗出现 - 点击弹窗上的<立即免费送出>");

    public final PointEvent getFreeSuperLikePopupSend() {
        return AnalyticsEvents.freeSuperLikePopupSend;
    }

    //免费超喜欢送出引导弹窗出现 - 点击弹窗上的<x>关闭弹窗
    private static final PointEvent freeSuperLikePopupClose = new PointEvent("freeSuperLike_popup_close", "免费超喜欢送出引导弹窗出现 - 点击弹窗上的<x>关闭弹窗");

    public final PointEvent getFreeSuperLikePopupClose() {
        return AnalyticsEvents.freeSuperLikePopupClose;
    }

    //超喜欢首次送出确认弹窗展示
    private static final PointEvent confirmFirstSuperlikePopup = new PointEvent("confirmFirstSuperlike_popup", "超喜欢首次送出确认弹窗展示");

    public final PointEvent getConfirmFirstSuperlikePopup() {
        return AnalyticsEvents.confirmFirstSuperlikePopup;
    }

    //超喜欢首次送出确认弹窗点击送出
    private static final PointEvent confirmFirstSuperlikeSend = new PointEvent("confirmFirstSuperlike_send", "超喜欢首次送出确认弹窗点击送出");

    public final PointEvent getConfirmFirstSuperlikeSend() {
        return AnalyticsEvents.confirmFirstSuperlikeSend;
    }

    //关闭超喜欢首次送出确认弹窗
    private static final PointEvent confirmFirstSuperlikeClose = new PointEvent("confirmFirstSuperlike_close", "关闭超喜欢首次送出确认弹窗");

    public final PointEvent getConfirmFirstSuperlikeClose() {
        return AnalyticsEvents.confirmFirstSuperlikeClose;
    }

    //添加顾问弹窗展示
    private static final PointEvent matchmakingPopupShow = new PointEvent("matchMaking_popup_show", "添加顾问弹窗展示");

    /**
     * The advisor popup keys are "matchMaking_popup_show" and "matchMaking_popup_click", with a
     * capital M, though the fields are spelled matchmaking.
     */
    public final PointEvent getMatchmakingPopupShow() {
        return AnalyticsEvents.matchmakingPopupShow;
    }

    //添加顾问弹窗点击
    public static final PointEvent matchmakingPopupClick = new PointEvent("matchMaking_popup_click", "添加顾问弹窗点击");

    public final PointEvent getMatchmakingPopupClick() {
        return AnalyticsEvents.matchmakingPopupClick;
    }

    //匹配成功后看喜引导卡展示
    private static final PointEvent brileVioAfterMatchPopup = new PointEvent("brileVioAfterMatch_popup", "匹配成功后看喜引导卡展示");

    /**
     * The guide card after a match has popup, click and close events. They share the prefix
     * "brileVioAfterMatch_" in camel case.
     */
    public final PointEvent getBrileVioAfterMatchPopup() {
        return AnalyticsEvents.brileVioAfterMatchPopup;
    }

    //匹配成功后看喜引导卡主按钮点击
    private static final PointEvent brileVioAfterMatchClick = new PointEvent("brileVioAfterMatch_click", "匹配成功后看喜引导卡主按钮点击");

    public final PointEvent getBrileVioAfterMatchClick() {
        return AnalyticsEvents.brileVioAfterMatchClick;
    }

    //关闭匹配后引导看喜弹窗
    private static final PointEvent brileVioAfterMatchClose = new PointEvent("brileVioAfterMatch_close", "关闭匹配后引导看喜弹窗");

    public final PointEvent getBrileVioAfterMatchClose() {
        return AnalyticsEvents.brileVioAfterMatchClose;
    }

    //特惠活动入口展示
    private static final PointEvent SVIPsaleEntranceShow = new PointEvent("SVIPsale_entrance_show", "特惠活动入口展示");

    /**
     * The SVIP sale events use the upper-case stem "SVIPsale_" for the entrance show, the buy page
     * show and the buy click. All three fields are private.
     */
    public final PointEvent getSVIPsaleEntranceShow() {
        return AnalyticsEvents.SVIPsaleEntranceShow;
    }

    //特惠活动购买页展示
    private static final PointEvent SVIPsaleBuyShow = new PointEvent("SVIPsale_buy_show", "特惠活动购买页展示");

    public final PointEvent getSVIPsaleBuyShow() {
        return AnalyticsEvents.SVIPsaleBuyShow;
    }

    //特惠活动购买页立即开通按钮点击
    private static final PointEvent SVIPsaleBuyClick = new PointEvent("SVIPsale_buy_click", "特惠活动购买页立即开通按钮点击");

    public final PointEvent getSVIPsaleBuyClick() {
        return AnalyticsEvents.SVIPsaleBuyClick;
    }

    //好评入口展示事件
    public static final PointEvent rateEntryDisplay = new PointEvent("rate_entry_display", "好评入口展示");

    /**
     * The rate entry display and click are public fields as well as getters. The dislike notice
     * popup declared between them is private and reached only through its getter.
     */
    public final PointEvent getRateEntryDisplay() {
        return AnalyticsEvents.rateEntryDisplay;
    }

    //连续送无感提醒弹窗展示
    private static final PointEvent dislikeNoticePopupDisplay = new PointEvent("dislike_notice_popup_display", "连续送无感提醒弹窗展示");

    public final PointEvent getDislikeNoticePopupDisplay() {
        return AnalyticsEvents.dislikeNoticePopupDisplay;
    }

    //好评入口点击事件
    public static final PointEvent rateEntryClick = new PointEvent("rate_entry_click", "好评入口点击");

    public final PointEvent getRateEntryClick() {
        return AnalyticsEvents.rateEntryClick;
    }

    //AI关系助手点击
    private static final PointEvent loveCoachClick = new PointEvent("loveCoach_click", "AI关系助手点击");

    public final PointEvent getLoveCoachClick() {
        return AnalyticsEvents.loveCoachClick;
    }

    //谁可以看见我-选中不限
    public static final PointEvent visibleEveryone = new PointEvent("visible_everyone", "谁可以看见我-选中不限");

    /**
     * There is one event per choice of the who-can-see-me setting: "visible_everyone",
     * "visible_nobody" and "visible_like". The option chosen is carried by the event key itself,
     * with no parameter needed to tell them apart.
     */
    public final PointEvent getVisibleEveryone() {
        return AnalyticsEvents.visibleEveryone;
    }

    //谁可以看见我-选中不让任何人看见我
    public static final PointEvent visibleNobody = new PointEvent("visible_nobody", "谁可以看见我-选中不让任何人看见我");

    public final PointEvent getVisibleNobody() {
        return AnalyticsEvents.visibleNobody;
    }

    //谁可以看见我-选中只让我送喜欢的人看见我
    public static final PointEvent visibleLike = new PointEvent("visible_like", "谁可以看见我-选中只让我送喜欢的人看见我");

    public final PointEvent getVisibleLike() {
        return AnalyticsEvents.visibleLike;
    }

    // 埋点参数 key：状态、来源页
    public static final String statusKey = "status";

    /**
     * A static method rather than a field or an instance getter, so callers write
     * AnalyticsEvents.sourcePageKey(). Every call returns the literal "source_page", the same
     * interned String each time. statusKey above has no getter and is read as a field.
     */
    public static String sourcePageKey() {
        return "source_page";
    }

    // Events that callers read as static fields.
    public static final PointEvent MatchMakingConsultation = new PointEvent("match_making_consultation", "红娘咨询");
    /**
     * Each field in this block is public with no getter, so it is read only as a static field.
     * Some share a label or theme with earlier events but send their own key, so they are counted
     * separately.
     */
    public static final PointEvent MatcherPageView = new PointEvent("matcher_page_view", "红娘页浏览");
    public static final PointEvent chatHelperShow = new PointEvent("chat_helper_show", "聊天小助手展示");
    public static final PointEvent chatRefreshClick = new PointEvent("chat_refresh_click", "聊天小助手换一换点击");
    public static final PointEvent chatSuggestClick = new PointEvent("chat_suggest_click", "聊天小助手建议点击");
    public static final PointEvent commentCardClick = new PointEvent("comment_card_click", "评论卡片点击");
    public static final PointEvent commentCardShow = new PointEvent("comment_card_show", "评论卡片展示");
    public static final PointEvent editProfileEntry = new PointEvent("edit_profile_entry", "编辑资料入口");
    public static final PointEvent eduVerifyCardClick = new PointEvent("edu_verify_card_click", "学历认证卡片点击");
    public static final PointEvent eduVerifyGuideShow = new PointEvent("edu_verify_guide_show", "学历认证引导展示");
    public static final PointEvent eduVerifyPage = new PointEvent("edu_verify_page", "学历认证页");
    /**
     * Has the same label as recommendpageEnptytype above but the key "empty_page_show". Which of
     * the two is used decides the key under which the display is recorded.
     */
    public static final PointEvent emptyPageShow = new PointEvent("empty_page_show", "推荐空白页展示");
    public static final PointEvent fillInfoCardClick = new PointEvent("fill_info_card_click", "完善资料卡片点击");
    public static final PointEvent fillInfoCardShow = new PointEvent("fill_info_card_show", "完善资料卡片展示");
    public static final PointEvent fillInfoEntry = new PointEvent("fill_info_entry", "完善资料入口");
    /**
     * Start and finish of the fill-in flow use "fill_info_flow_start" and "fill_info_flow_finish".
     * These are separate from "complete_info_finish" and "complete_profile_finish" elsewhere in
     * this class.
     */
    public static final PointEvent fillInfoFlowFinish = new PointEvent("fill_info_flow_finish", "完善资料流程完成");
    public static final PointEvent fillInfoFlowStart = new PointEvent("fill_info_flow_start", "完善资料流程开始");
    public static final PointEvent firstFillInfoCardShow = new PointEvent("first_fill_info_card_show", "首次完善资料卡片展示");
    public static final PointEvent flashHelperShow = new PointEvent("flash_helper_show", "闪聊小助手展示");
    public static final PointEvent historyEntryClick = new PointEvent("history_entry_click", "历史推荐入口点击");
    public static final PointEvent historyUnlockEntryClick = new PointEvent("history_unlock_entry_click", "历史推荐解锁入口点击");
    public static final PointEvent info70CardClick = new PointEvent("info70_card_click", "资料完成度70%卡片点击");
    public static final PointEvent info70CardShow = new PointEvent("info70_card_show", "资料完成度70%卡片展示");
    public static final PointEvent notificationBannerShow = new PointEvent("notification_banner_show", "通知横幅展示");
    public static final PointEvent notificationOpenClick = new PointEvent("notification_open_click", "通知开启点击");
    /**
     * pageSource is a PointEvent keyed "page_source", not a String key. It cannot stand in for
     * sourceKey or sourcePageKey as a parameter name.
     */
    public static final PointEvent pageSource = new PointEvent("page_source", "页面来源");
    public static final PointEvent popupRatingsGuide = new PointEvent("popup_ratings_guide", "评分引导弹窗展示");
    public static final PointEvent popupRatingsGuideClick = new PointEvent("popup_ratings_guide_click", "评分引导弹窗点击");
    public static final PointEvent postDetailMore = new PointEvent("post_detail_more", "动态详情页-更多");
    public static final PointEvent postHelperShow = new PointEvent("post_helper_show", "动态小助手展示");
    public static final PointEvent postRefreshClick = new PointEvent("post_refresh_click", "动态小助手换一换点击");
    public static final PointEvent postSuggestClick = new PointEvent("post_suggest_click", "动态小助手建议点击");
    public static final PointEvent postUsedUpClick = new PointEvent("post_used_up_click", "动态小助手次数用尽点击");
    public static final PointEvent profileFlowTypeSelected = new PointEvent("profile_flow_type_selected", "资料流程类型选择");
    public static final PointEvent profileFlowTypeShown = new PointEvent("profile_flow_type_shown", "资料流程类型展示");
    public static final PointEvent profileTaskCardExposure = new PointEvent("profile_task_card_exposure", "资料任务卡片曝光");
    public static final PointEvent richProfileCardClick = new PointEvent("rich_profile_card_click", "丰富资料卡片点击");
    public static final PointEvent richProfileCardShow = new PointEvent("rich_profile_card_show", "丰富资料卡片展示");
    /**
     * The search entry click key, "search_entry_click", differs from "search" and "search_click"
     * above, so each records a separate event.
     */
    public static final PointEvent searchEntryClick = new PointEvent("search_entry_click", "定向搜索入口点击");
    public static final PointEvent taskCardClick = new PointEvent("task_card_click", "任务卡片点击");
    public static final PointEvent unlikedBannerUnlock = new PointEvent("unliked_banner_unlock", "无感的人横幅解锁");
    public static final PointEvent unlikedPeopleEntry = new PointEvent("unliked_people_entry", "无感的人入口");

    // Events that callers read through a static call.
    private static final PointEvent buyByCommentClick = new PointEvent("buy_by_comment_click", "评论小助手购买点击");

    /**
     * In this block each private field shares its name with a public static method. Java keeps
     * fields and methods in separate namespaces: buyByCommentClick() with parentheses calls the
     * method, and AnalyticsEvents.buyByCommentClick inside the class reads the field. Outside the
     * class only the method form compiles.
     */
    public static PointEvent buyByCommentClick() {
        return AnalyticsEvents.buyByCommentClick;
    }

    private static final PointEvent buyByCommentSuccess = new PointEvent("buy_by_comment_success", "评论小助手购买成功");

    /**
     * The click and success for buying from the comment assistant use the stem "buy_by_comment_".
     * That stem is separate from the "commentai_buy_click" event above.
     */
    public static PointEvent buyByCommentSuccess() {
        return AnalyticsEvents.buyByCommentSuccess;
    }

    private static final PointEvent commentSendEvent = new PointEvent("comment_send_event", "发送评论");

    /**
     * Like the rest of this block, it returns the one object made at class load. No static method
     * here builds a new PointEvent.
     */
    public static PointEvent commentSendEvent() {
        return AnalyticsEvents.commentSendEvent;
    }

    private static final PointEvent flashStickerShown = new PointEvent("flash_sticker_shown", "闪聊贴纸展示");

    public static PointEvent flashStickerShown() {
        return AnalyticsEvents.flashStickerShown;
    }

    /**
     * The generic like and superlike clicks, "like_click" and "super_like_click", differ from the
     * context-specific like keys earlier, such as "search_info_like" and "moment_superlike_click".
     */
    private static final PointEvent likeClick = new PointEvent("like_click", "喜欢点击");

    public static PointEvent likeClick() {
        return AnalyticsEvents.likeClick;
    }

    private static final PointEvent postMenuHideEvent = new PointEvent("post_menu_hide_event", "动态菜单-隐藏");

    public static PointEvent postMenuHideEvent() {
        return AnalyticsEvents.postMenuHideEvent;
    }

    private static final PointEvent postMenuShowEvent = new PointEvent("post_menu_show_event", "动态菜单展示");

    public static PointEvent postMenuShowEvent() {
        return AnalyticsEvents.postMenuShowEvent;
    }

    private static final PointEvent regardOpen = new PointEvent("regard_open", "心意直通卡打开");

    public static PointEvent regardOpen() {
        return AnalyticsEvents.regardOpen;
    }

    private static final PointEvent superLikeClick = new PointEvent("super_like_click", "超喜欢点击");

    public static PointEvent superLikeClick() {
        return AnalyticsEvents.superLikeClick;
    }

    /**
     * Returns a PointEvent keyed "super_like_from", built the same way as every other event here,
     * not a String parameter key.
     */
    private static final PointEvent superLikeFrom = new PointEvent("super_like_from", "超喜欢来源");

    public static PointEvent superLikeFrom() {
        return AnalyticsEvents.superLikeFrom;
    }

    // Events that callers read through the instance.
    private static final PointEvent completeProfileFinish = new PointEvent("complete_profile_finish", "完善资料完成");

    /**
     * An instance getter over a private field, the same access shape as the getters in the main
     * list. The key "complete_profile_finish" is distinct from "complete_info_finish" and
     * "fill_info_flow_finish".
     */
    public final PointEvent getCompleteProfileFinish() {
        return AnalyticsEvents.completeProfileFinish;
    }

    private static final PointEvent recommendEmptyComplete = new PointEvent("recommend_empty_complete", "推荐空白页-完善资料完成");

    /**
     * The key "recommend_empty_complete" starts with "recommend_", so it falls outside both the
     * "recommendPage_" card keys and the "recommendpage_" page keys.
     */
    public final PointEvent getRecommendEmptyComplete() {
        return AnalyticsEvents.recommendEmptyComplete;
    }

    // 用户属性：匹配体验
    private static final PointEvent matchExperience = new PointEvent("match_experience", "匹配体验");

    /**
     * Built as a PointEvent like the events above, from the key "match_experience" and a label.
     * The class gives user properties no separate type.
     */
    public final PointEvent getMatchExperience() {
        return AnalyticsEvents.matchExperience;
    }

    /**
     * Joins two parts with a dash unless the prefix is absent. TextUtils.isEmpty is true for null
     * and for a zero-length string, so ("match", "card") gives "match-card", ("", "card") gives
     * "card" and (null, null) gives an empty string. The suffix is not checked on the joined path,
     * so ("match", null) gives "match-null" by Java string concatenation and ("match", "") gives
     * "match-".
     */
    public final String joinWithDash(String prefix, String suffix) {
        if (TextUtils.isEmpty(prefix)) {
            // When the prefix is missing, the suffix alone is the result. A null suffix becomes an
            // empty string, so this branch never returns null.
            return suffix != null ? suffix : "";
        } else {
            // When a prefix is present, exactly one dash goes between the parts and nothing is
            // trimmed, so ("a-", "b") gives "a--b".
            return prefix + "-" + suffix;
        }
    }


}
