/*
 * Turns a my-page response into UI state and preference drafts, and trims a draft by whether
 * images exist; only camera preferences of 1 or 2 survive either mapping.
 */
package app.cytalio

import app.pelnovel.PelnoVelCardMapper
import com.zendator.galnoto.lorroro.model.response.PelnoVelMyPageResponse
import com.zendator.galnoto.lorroro.mypage.model.PelnoVelMyPageUiState
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceDraft

internal object PelnoVelMapper {
    /**
     * Without images, only cameraPreference is kept, in a new draft with every other field left at
     * its default; a value of 3 or null gives null. With images, the whole draft is copied with
     * its first constructor parameter set to 0.
     */
    fun filterDraft(hasImages: Boolean, draft: PelnoVelPreferenceDraft): PelnoVelPreferenceDraft? {
        if (!hasImages) {
            val pref = draft.cameraPreference?.takeIf { it in 1..2 }
            return pref?.let { PelnoVelPreferenceDraft(cameraPreference = it) }
        }
        return draft.copy(0)
    }

    /**
     * History cards go through PelnoVelCardMapper with currentUserId, in list order, and the draft
     * comes from toPreferenceDraft.
     */
    fun toMyPageUiState(response: PelnoVelMyPageResponse, currentUserId: Long): PelnoVelMyPageUiState {
        return PelnoVelMyPageUiState(
            nickname = response.nickname,
            preferenceFilled = response.preferenceFilled,
            preferenceDraft = toPreferenceDraft(response),
            historyCards = response.historyList.map { PelnoVelCardMapper.createUiModel(it, currentUserId) }
        )
    }

    /**
     * List fields become sets, so duplicate topics, social styles or goals collapse to one.
     */
    fun toPreferenceDraft(response: PelnoVelMyPageResponse): PelnoVelPreferenceDraft {
        return PelnoVelPreferenceDraft(
            0,
            personality = response.personality,
            topics = response.topics.toSet(),
            occupation = response.occupation,
            socialStyles = response.socialStyle.toSet(),
            relationshipStatus = response.relationshipStatus,
            goals = response.goal.toSet(),
            nickname = response.nickname,
            cameraPreference = response.cameraPreference.takeIf { it in 1..2 }
        )
    }
}
