package com.zendator.galnoto.lorroro.mypage.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceDraft

/**
 * 我的页事件。
 */
interface PelnoVelMyPageEvent {

    /**
     * 打开详情页事件。
     */
    data class OpenDetail(
        val pelnoVelId: String,
    ) : MviEvent, NotProguard

    /**
     * 打开偏好页事件。
     */
    data class OpenPreference(
        val isFirstCompletion: Boolean,
        val initialDraft: PelnoVelPreferenceDraft?,
    ) : MviEvent, NotProguard

    /**
     * 打开评价页事件。
     */
    data class OpenReview(
        val pelnoVelId: String,
    ) : MviEvent, NotProguard

    /**
     * 打开同桌页事件。
     */
    data class OpenTablemates(
        val pelnoVelId: String,
    ) : MviEvent, NotProguard
}
