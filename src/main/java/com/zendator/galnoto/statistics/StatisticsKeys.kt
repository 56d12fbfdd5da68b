/*
 * Several accessor names return the same PointConstants entry, so their call sites report one
 * event; for example, postAddEntrance, postEntrance and createPostEntrance all give feed_update.
 * Functions that build a PointEvent make a new one from an event key and a Chinese label on every
 * call, while val properties are built once, when the object is first used. Two accessors return
 * the SOURCE key string instead of an event, and two join source strings through joinFrom.
 */
package com.zendator.galnoto.statistics

/**
 * 埋点事件的取用入口（callers also import it as EventNames and TrackEvents）.
 * Events that PointConstants already defines are handed out from there; the others are defined here.
 */
object StatisticsKeys {

    /*================= 动态 =================*/
    fun postAddEntrance(): PointEvent = PointConstants.feed_update
    fun postEntrance(): PointEvent = PointConstants.feed_update
    fun createPostEntrance(): PointEvent = PointConstants.feed_update
    /**
     * The three empty-recommend-post names all return recommendPage_feedCard_success.
     */
    fun recommendEmptyPostAdd(): PointEvent = PointConstants.recommendPage_feedCard_success
    fun recommendEmptyPostDone(): PointEvent = PointConstants.recommendPage_feedCard_success
    fun recommendEmptyPostCreated(): PointEvent = PointConstants.recommendPage_feedCard_success
    fun getLikeEvent(): PointEvent = PointConstants.moment_like_click
    /**
     * Each function body like this creates a new PointEvent on every call, with the event key
     * first and the label second.
     */
    fun thankPostLike(): PointEvent = PointEvent("post_like_thank_click", "动态点赞列表-感谢点赞")
    fun cancelThankPostLike(): PointEvent = PointEvent("post_like_thank_cancel_click", "动态点赞列表-取消感谢")
    fun myPostLikeListEvent(): PointEvent = PointEvent("post_like_list_page_view", "我的动态点赞列表页展示")
    fun postInteractionPage(): PointEvent = PointEvent("post_interaction_page_view", "动态互动页展示")

    /*================= 推荐、精选、群组、评分 =================*/
    fun pointEvent(): PointEvent = PointConstants.page_view_explorepage
    fun groupCreatePage(): PointEvent = PointEvent("group_create_page_view", "创建群组页展示")
    fun groupSessionPage(): PointEvent = PointEvent("group_session_page_view", "群聊页展示")
    /**
     * Unlike the function-built events, ratingPage is one instance held by the object.
     */
    val ratingPage: PointEvent = PointEvent("rating_page_view", "评分页展示")

    /*================= AI 助手 =================*/
    fun matchReport(): PointEvent = PointEvent("ai_match_report_click", "AI助手-查看理想型恋人报告")
    fun serviceChat(): PointEvent = PointEvent("ai_service_chat_click", "AI助手-联系客服")
    fun aiEnterEvent(): PointEvent = PointEvent("ai_enter_show", "AI助手-进入会话")
    fun aiLastEvent(): PointEvent = PointEvent("ai_no_user_message", "AI助手-会话中没有用户消息")

    /*================= 人脸、三观 =================*/
    val searchFaceTakePhoto: PointEvent = PointEvent("search_face_take_photo", "人脸搜索-拍照")
    val searchFaceStart: PointEvent = PointEvent("search_face_start", "人脸搜索-开始搜索")
    val faceDetectStart: PointEvent = PointEvent("face_detect_start", "真人认证-开始人脸检测")
    /**
     * A val that holds the PointConstants entry rather than a new event.
     */
    val chatPelreVoInvite: PointEvent = PointConstants.invite_valuetest_click

    /*================= 会员购买 =================*/
    fun getFromKey(): String = PointConstants.SOURCE
    /**
     * getPayWindowEvent and getPayPopupSuccessEvent both give the SVIP pay-success popup event.
     */
    fun getPayWindowEvent(): PointEvent = PointConstants.paysuccess_purches_popup_SVIP
    fun getPayPopupSuccessEvent(): PointEvent = PointConstants.paysuccess_purches_popup_SVIP
    fun getVipPaySuccessEvent(): PointEvent = PointConstants.paysuccess_purches_popup_VIP
    fun getVipPageShowEvent(): PointEvent = PointConstants.purches_popup_VIP
    fun getConfirmEvent(): PointEvent = PointEvent("vip_benefits_confirm_click", "权益购买页-确认")
    fun getBackEvent(): PointEvent = PointEvent("vip_benefits_back_click", "权益购买页-返回")
    fun getCloseEvent(): PointEvent = PointEvent("vip_benefits_pay_close", "权益购买页-关闭付费弹窗")
    /**
     * vipSource and buildPayFrom both pass their two strings to joinFrom in order, so the same
     * inputs give the same result from either name.
     */
    fun vipSource(from: String?, source: String?): String = PointConstants.joinFrom(from, source)
    fun buildPayFrom(from: String?, clickName: String?): String = PointConstants.joinFrom(from, clickName)

    /*================= 推荐偏好、位置、完善资料 =================*/
    fun getMatchSettingEvent(): PointEvent = PointConstants.match_preference_page_view
    /**
     * Three location names share location_setting_page_view, and the two search names that follow
     * share search_click.
     */
    fun locationEditClick(): PointEvent = PointConstants.location_setting_page_view
    fun getLocationEvent(): PointEvent = PointConstants.location_setting_page_view
    fun locationClickEvent(): PointEvent = PointConstants.location_setting_page_view
    fun filterEntryClick(): PointEvent = PointConstants.search_click
    fun getSearchEntryEvent(): PointEvent = PointConstants.search_click
    fun completeInfoEvent(): PointEvent = PointConstants.complete_info_enterPage
    fun fillInfoEvent(): PointEvent = PointConstants.after_complete_info_enterPage
    fun newUserGuidePage(): String = PointConstants.SOURCE
}
