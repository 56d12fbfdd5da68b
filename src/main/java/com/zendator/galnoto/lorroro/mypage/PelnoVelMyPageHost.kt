/*
 * Declares host operations for the my-page flow on top of MviHost: two plain calls and three
 * suspending openers that resume with a Boolean result.
 */
package com.zendator.galnoto.lorroro.mypage

import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceDraft

interface PelnoVelMyPageHost : MviHost {
    fun openTablemates(pelnoVelId: String)

    /**
     * initialDraft may be null, which initialDraftForPreferenceLaunch returns when nothing carries
     * over.
     */
    suspend fun openPreferenceForResult(
        isFirstCompletion: Boolean,
        initialDraft: PelnoVelPreferenceDraft?,
    ): Boolean

    suspend fun openDetailForResult(pelnoVelId: String): Boolean

    suspend fun openReviewForResult(pelnoVelId: String): Boolean

    fun markNeedRefreshList()
}
