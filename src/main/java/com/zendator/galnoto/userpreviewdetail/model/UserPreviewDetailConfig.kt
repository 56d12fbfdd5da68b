package com.zendator.galnoto.userpreviewdetail.model

import com.zendator.shared.data.proguard.NotProguard

/**
 * 页面配置。
 */
data class UserPreviewDetailConfig(
    val fromPage: Int,
    val recommendGuide: Boolean,
    val isMyself: Boolean,
    val canceled: Boolean,
    val hasBasicInformation: Boolean,
    val needFillInfo: Boolean,
    val enablePhotoBlur: Boolean,
    val enableAnswerBlur: Boolean,
    val showLoveMoreInfo: Boolean,
    val showMarriage: Boolean,
    val isMessageOrMinePage: Boolean,
    val myCommentCount: Int,
    val myPhotoCount: Int,
    val myQuestEmpty: Boolean,
    val hideSnsInfo: Boolean,
    /** 识别文案，可为 null */
    val identificationText: String?,
    /** 房屋标签文案，可为 null */
    val myHouseText: String?,
    /** 定位权限模式 */
    val locationPermissionMode: Boolean,
    /** 定位 A/B 实验开关 */
    val abLocation: Boolean,
    /** 反馈入口显隐 */
    val showFeedback: Boolean,
    /** 分享按钮显隐 */
    val showShare: Boolean,
    /** 反馈文案，可为 null */
    val feedbackText: String?,
) : NotProguard
