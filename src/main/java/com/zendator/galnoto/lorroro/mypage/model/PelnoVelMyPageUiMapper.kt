/*
 * Turns a my-page response into UI state, building a preference draft and history cards. It also
 * chooses which draft, if any, seeds a preference launch: the whole draft when preferences are
 * filled, otherwise only a valid camera preference.
 */
package com.zendator.galnoto.lorroro.mypage.model

import app.pelnovel.PelnoVelCardMapper
import com.zendator.galnoto.lorroro.model.response.PelnoVelMyPageResponse
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceDraft

object PelnoVelMyPageUiMapper {

    /**
     * The same now goes to every history card, so all cards share one reference time.
     */
    fun map(response: PelnoVelMyPageResponse, now: Long): PelnoVelMyPageUiState {
        return PelnoVelMyPageUiState(
            nickname = response.nickname,
            preferenceFilled = response.preferenceFilled,
            preferenceDraft = mapPreferenceDraft(response),
            historyCards = response.historyList.map { PelnoVelCardMapper.createUiModel(it, now) },
        )
    }

    fun initialDraftForPreferenceLaunch(
        preferenceFilled: Boolean,
        preferenceDraft: PelnoVelPreferenceDraft,
    ): PelnoVelPreferenceDraft? {
        // Example: unfilled with camera preference 3 gives null, and with 2 gives a fresh draft
        // holding only 2.
        return if (preferenceFilled) {
            // The page index goes back to 0 and every other answer is kept.
            preferenceDraft.copy(pageIndex = 0)
        } else {
            // Only a valid camera preference (1..2) is carried over into a fresh draft.
            preferenceDraft.cameraPreference
                ?.takeIf { cameraPreference -> cameraPreference in 1..2 }
                ?.let { PelnoVelPreferenceDraft(cameraPreference = it) }
        }
    }

    fun mapPreferenceDraft(response: PelnoVelMyPageResponse): PelnoVelPreferenceDraft {
        // List fields become sets, which drops duplicates, and a camera preference outside 1..2
        // becomes null.
        return PelnoVelPreferenceDraft(
            pageIndex = 0,
            personality = response.personality,
            topics = response.topics.toSet(),
            occupation = response.occupation,
            socialStyles = response.socialStyle.toSet(),
            relationshipStatus = response.relationshipStatus,
            goals = response.goal.toSet(),
            cameraPreference = response.cameraPreference.takeIf { it in 1..2 },
            nickname = response.nickname,
        )
    }
}
