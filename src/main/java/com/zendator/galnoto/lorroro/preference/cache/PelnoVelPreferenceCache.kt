/*
 * Persists a per-user preference questionnaire draft in a key-value store, each field under its
 * own key with a user-specific prefix. readDraft rebuilds the draft from stored values and caller
 * defaults, drops the heartbeat goal for relationship statuses 2 and 3, then picks the page to
 * resume on. saveDraft writes the draft back, and readEditedFields reports which default-backed
 * text or status fields have stored values. clear removes every key this class uses for the user.
 */
package com.zendator.galnoto.lorroro.preference.cache

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.common.preference.PreferenceStore
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceDraft
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceEditedField
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceQuestions

class PelnoVelPreferenceCache(
    userId: String,
    private val store: PreferenceStore = PreferenceServices.getStore(),
) {
    /**
     * An empty userId falls back to "guest", so for example "u1" gives keys like
     * "blind_box_preference_u1_personality".
     */
    private val keyPrefix = "${PREFIX}${userId.ifEmpty { "guest" }}_"

    /**
     * Stored values take priority. A default applies only when its key is absent or, for the
     * integer fields, holds the -1 sentinel, and out-of-range defaults become null. The heartbeat
     * filter runs before the page index is derived, so that index sees the filtered goals.
     */
    fun readDraft(
        defaultOccupation: String,
        defaultNickname: String,
        defaultRelationshipStatus: Int?,
        defaultCameraPreference: Int? = null,
    ): PelnoVelPreferenceDraft {
        return withRestoredPageIndex(
            withoutDisabledHeartbeatGoal(
                PelnoVelPreferenceDraft(
                    personality = readInt(KEY_PERSONALITY),
                    topics = readIntSet(KEY_TOPICS),
                    occupation = readString(KEY_OCCUPATION, defaultOccupation).take(MAX_OCCUPATION_LENGTH),
                    socialStyles = readIntSet(KEY_SOCIAL_STYLES),
                    relationshipStatus = readInt(KEY_RELATIONSHIP_STATUS)
                        ?: defaultRelationshipStatus?.takeIf { it in 1..5 },
                    goals = readIntSet(KEY_GOALS),
                    cameraPreference = readInt(KEY_CAMERA_PREFERENCE)
                        ?.takeIf { it in 1..2 }
                        ?: defaultCameraPreference?.takeIf { it in 1..2 },
                    nickname = readString(KEY_NICKNAME, defaultNickname).take(NICKNAME_MAX_LENGTH),
                )
            )
        )
    }

    /**
     * Presence of a key counts as edited, even when it holds the -1 sentinel.
     */
    fun readEditedFields(): Set<PelnoVelPreferenceEditedField> {
        val edited = mutableSetOf<PelnoVelPreferenceEditedField>()
        if (store.contains(key(KEY_OCCUPATION))) edited += PelnoVelPreferenceEditedField.OCCUPATION
        if (store.contains(key(KEY_NICKNAME))) edited += PelnoVelPreferenceEditedField.NICKNAME
        if (store.contains(key(KEY_RELATIONSHIP_STATUS))) edited += PelnoVelPreferenceEditedField.RELATIONSHIP
        return edited
    }

    /**
     * Integer sets are sorted and comma-joined, so {5, 1, 3} becomes "1,3,5". Null integers are
     * written as -1. The page index is not written.
     */
    fun saveDraft(
        draft: PelnoVelPreferenceDraft,
        editedFields: Set<PelnoVelPreferenceEditedField>,
    ) {
        store.put(key(KEY_PERSONALITY), draft.personality ?: EMPTY_INT)
        store.put(key(KEY_TOPICS), draft.topics.sorted().joinToString(SEPARATOR))
        store.put(key(KEY_SOCIAL_STYLES), draft.socialStyles.sorted().joinToString(SEPARATOR))
        store.put(key(KEY_GOALS), draft.goals.sorted().joinToString(SEPARATOR))
        store.put(
            key(KEY_CAMERA_PREFERENCE),
            draft.cameraPreference?.takeIf { it in 1..2 } ?: EMPTY_INT
        )
        // Occupation, nickname and relationship are stored only when marked edited. Unedited ones
        // stay absent, so later reads keep using the caller's defaults.
        if (PelnoVelPreferenceEditedField.OCCUPATION in editedFields) {
            store.put(key(KEY_OCCUPATION), draft.occupation.take(MAX_OCCUPATION_LENGTH))
        }
        if (PelnoVelPreferenceEditedField.NICKNAME in editedFields) {
            store.put(key(KEY_NICKNAME), draft.nickname.take(NICKNAME_MAX_LENGTH))
        }
        if (PelnoVelPreferenceEditedField.RELATIONSHIP in editedFields) {
            store.put(key(KEY_RELATIONSHIP_STATUS), draft.relationshipStatus ?: EMPTY_INT)
        }
    }

    fun clear() {
        listOf(
            KEY_PAGE_INDEX,
            KEY_PERSONALITY,
            KEY_TOPICS,
            KEY_OCCUPATION,
            KEY_SOCIAL_STYLES,
            KEY_RELATIONSHIP_STATUS,
            KEY_GOALS,
            KEY_CAMERA_PREFERENCE,
            KEY_NICKNAME,
        ).forEach { suffix -> store.remove(key(suffix)) }
    }

    /**
     * A null firstUnansweredIndex resumes at the last question. Otherwise it steps back one page,
     * so 3 gives 2 and 0 stays 0, and the result is clamped to the valid question range.
     */
    private fun withRestoredPageIndex(
        draft: PelnoVelPreferenceDraft
    ): PelnoVelPreferenceDraft {
        val firstUnansweredIndex = draft.firstUnansweredIndex()
        val restoredIndex = when {
            firstUnansweredIndex == null -> PelnoVelPreferenceQuestions.lastIndex
            firstUnansweredIndex <= 0 -> 0
            else -> firstUnansweredIndex - 1
        }.coerceIn(0, PelnoVelPreferenceQuestions.lastIndex)
        return draft.copy(pageIndex = restoredIndex)
    }

    /**
     * Statuses 2 and 3 are the same ones PelnoVelPreferenceProfileAimMapper treats as disabling
     * the love aim.
     */
    private fun withoutDisabledHeartbeatGoal(
        draft: PelnoVelPreferenceDraft
    ): PelnoVelPreferenceDraft {
        return if (draft.relationshipStatus == 2 || draft.relationshipStatus == 3) {
            draft.copy(goals = draft.goals - GOAL_HEARTBEAT)
        } else {
            draft
        }
    }

    /**
     * A missing key and a stored -1 both read as null.
     */
    private fun readInt(suffix: String): Int? {
        val storeKey = key(suffix)
        if (!store.contains(storeKey)) return null
        return store.getInt(storeKey, EMPTY_INT).takeIf { it != EMPTY_INT }
    }

    /**
     * A blank string yields an empty set, and non-numeric pieces are skipped, so "1,x,3" gives {1,
     * 3}.
     */
    private fun readIntSet(suffix: String): Set<Int> {
        val raw = store.getString(key(suffix), "")
        if (raw.isBlank()) return emptySet()
        return raw.split(SEPARATOR)
            .mapNotNull { it.toIntOrNull() }
            .toSet()
    }

    /**
     * The default applies only when the key is absent, not when the stored string is empty.
     */
    private fun readString(suffix: String, defaultValue: String): String {
        val storeKey = key(suffix)
        return if (store.contains(storeKey)) store.getString(storeKey, defaultValue) else defaultValue
    }

    private fun key(suffix: String): String = "$keyPrefix$suffix"

    private companion object {
        const val PREFIX = "blind_box_preference_"
        const val EMPTY_INT = -1
        const val SEPARATOR = ","
        const val MAX_OCCUPATION_LENGTH = 20
        const val NICKNAME_MAX_LENGTH = 10
        const val GOAL_HEARTBEAT = 3
        const val KEY_PAGE_INDEX = "page_index"
        const val KEY_PERSONALITY = "personality"
        const val KEY_TOPICS = "topics"
        const val KEY_OCCUPATION = "occupation"
        const val KEY_SOCIAL_STYLES = "social_styles"
        const val KEY_RELATIONSHIP_STATUS = "relationship_status"
        const val KEY_GOALS = "goals"
        const val KEY_CAMERA_PREFERENCE = "camera_preference"
        const val KEY_NICKNAME = "nickname"
    }
}
