/*
 * Persists one user's questionnaire draft under keys that carry that user's id, or guest when the
 * id is empty. Unset numbers are saved as -1 and read back as null, and int sets are saved as
 * sorted comma lists. saveDraft writes occupation, nickname and relationship status only when they
 * are marked as edited, so getEditedFields can report edits from key presence alone. buildDraft
 * fills missing values from defaults and account data, then drops goal 3 when needed and derives
 * the page index.
 */
package app.pelnovel.preference

import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceQuestions
import app.preferences.PrefsStore
import app.preferences.PreferenceStoreProvider
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceDraft
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceEditedField

class PelnoVelPreferenceStore(
    userId: String,
    private val store: PrefsStore = PreferenceStoreProvider.getStore()
) {
    /**
     * With userId 42, the topics key is blind_box_preference_42_topics.
     */
    private val keyPrefix = "blind_box_preference_${userId.ifEmpty { "guest" }}_"

    fun buildDraft(
        defaultOccupation: String,
        defaultNickname: String,
        accountGender: Int?,
        accountInterestedGender: Int?
    ): PelnoVelPreferenceDraft {
        val personality = getIntOrNull("personality")
        val topics = getIntSet("topics")
        val occupation = getStringOrDefault(
            "occupation",
            defaultOccupation
        ).take(20)
        val socialStyles = getIntSet("social_styles")
        val relationshipStatus = getIntOrNull("relationship_status")
            ?: accountGender?.takeIf { it in 1..5 }
        val goals = getIntSet("goals")
        // A stored value outside 1..2 is discarded like a missing one, and the account value is
        // used under the same range.
        val viewerGender = getIntOrNull("camera_preference")
            ?.takeIf { it in 1..2 }
            ?: accountInterestedGender?.takeIf { it in 1..2 }
        val nickname = getStringOrDefault(
            "nickname",
            defaultNickname
        ).take(10)

        // Goal 3 is removed before the page index is derived, so clampPageIndex works on the
        // cleaned draft.
        return PelnoVelPreferenceDraft(
            personality = personality,
            topics = topics,
            occupation = occupation,
            socialStyles = socialStyles,
            relationshipStatus = relationshipStatus,
            goals = goals,
            cameraPreference = viewerGender,
            nickname = nickname
        )
            .clearInvalidGoals()
            .clampPageIndex()
    }

    fun saveDraft(
        draft: PelnoVelPreferenceDraft,
        editedFields: Set<PelnoVelPreferenceEditedField>
    ) {
        store.putInt(
            prefixedKey("personality"),
            draft.personality ?: -1
        )
        // Sorting keeps the string stable: topics {5, 1, 3} are saved as 1,3,5.
        store.putString(
            prefixedKey("topics"),
            draft.topics.sorted().joinToString(",")
        )
        store.putString(
            prefixedKey("social_styles"),
            draft.socialStyles.sorted().joinToString(",")
        )
        store.putString(
            prefixedKey("goals"),
            draft.goals.sorted().joinToString(",")
        )
        store.putInt(
            prefixedKey("camera_preference"),
            draft.cameraPreference?.takeIf { it in 1..2 } ?: -1
        )
        // Writing even an unchanged value makes the key present, which getEditedFields then
        // reports as an edit; a null relationship saved as -1 still counts.
        if (PelnoVelPreferenceEditedField.OCCUPATION in editedFields) {
            store.putString(
                prefixedKey("occupation"),
                draft.occupation.take(20)
            )
        }
        if (PelnoVelPreferenceEditedField.NICKNAME in editedFields) {
            store.putString(
                prefixedKey("nickname"),
                draft.nickname.take(10)
            )
        }
        if (PelnoVelPreferenceEditedField.RELATIONSHIP in editedFields) {
            store.putInt(
                prefixedKey("relationship_status"),
                draft.relationshipStatus ?: -1
            )
        }
    }

    fun getEditedFields(): Set<PelnoVelPreferenceEditedField> {
        return buildSet {
            if (store.contains(prefixedKey("occupation"))) {
                add(PelnoVelPreferenceEditedField.OCCUPATION)
            }
            if (store.contains(prefixedKey("nickname"))) {
                add(PelnoVelPreferenceEditedField.NICKNAME)
            }
            if (store.contains(prefixedKey("relationship_status"))) {
                add(PelnoVelPreferenceEditedField.RELATIONSHIP)
            }
        }
    }

    private fun PelnoVelPreferenceDraft.clampPageIndex(): PelnoVelPreferenceDraft {
        // The page is one before the first unanswered question: index 3 gives 2, index 0 gives 0,
        // and none gives the question count.
        val unansweredIndex = firstUnansweredIndex()
        // Without an unanswered question the page index points past the last question.
        val preferredIndex = if (unansweredIndex == null) {
            PelnoVelPreferenceQuestions.all.size
        } else if (unansweredIndex <= 0) {
            0
        } else {
            unansweredIndex - 1
        }
        // coerceIn caps any index above the question count at that count.
        return copy(
            pageIndex = preferredIndex.coerceIn(0, PelnoVelPreferenceQuestions.all.size)
        )
    }

    private fun PelnoVelPreferenceDraft.clearInvalidGoals(): PelnoVelPreferenceDraft {
        // Only status 2 or 3 removes goal 3; any other status returns the draft unchanged.
        return if (relationshipStatus == 2 || relationshipStatus == 3) {
            copy(goals = goals - 3)
        } else {
            this
        }
    }

    private fun prefixedKey(key: String): String = keyPrefix + key

    private fun getIntOrNull(key: String): Int? {
        val fullKey = prefixedKey(key)
        if (!store.contains(fullKey)) return null
        // A stored -1 reads as null, the same as an absent key.
        return store.getInt(fullKey, -1).takeIf { it != -1 }
    }

    private fun getStringOrDefault(key: String, defaultValue: String): String {
        val fullKey = prefixedKey(key)
        // The presence check means that a stored empty string is returned rather than the default.
        return if (!store.contains(fullKey)) defaultValue else store.getString(fullKey, defaultValue)
    }

    private fun getIntSet(key: String): Set<Int> {
        // An absent key gives an empty string, which splits into one blank piece and so into an
        // empty set; pieces that are not integers are skipped.
        return store.getString(prefixedKey(key), "")
            .split(",")
            .mapNotNull { it.toIntOrNull() }
            .toSet()
    }

    /**
     * Removes each listed key under this user's prefix, so getEditedFields then returns an empty
     * set and buildDraft falls back to its defaults.
     */
    fun clearAll() {
        listOf(
            "page_index",
            "personality",
            "topics",
            "occupation",
            "social_styles",
            "relationship_status",
            "goals",
            "camera_preference",
            "nickname"
        ).forEach { key ->
            store.remove(prefixedKey(key))
        }
    }
}
