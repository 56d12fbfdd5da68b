/*
 * Holds a review's answers as a value that each update copies rather than changes, and turns a
 * finished one into a request. hasAnswer judges each page, firstUnansweredIndex walks
 * PelnoVelReviewQuestions.all through it, and toRequest builds a request only when that finds no
 * gap and the trimmed id is not blank.
 */
package com.zendator.galnoto.lorroro.review.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.lorroro.model.request.PelnoVelReviewRequest
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewQuestions

data class PelnoVelReviewDraft(
    val pageIndex: Int = 0,
    val overall: Int? = null,
    val scores: PelnoVelReviewScoreDraft = PelnoVelReviewScoreDraft(),
    val nps: Int? = null,
    val likedUids: Set<String> = emptySet(),
    val comment: String = ""
) : NotProguard {
    // Pages 3 and 4 always count as answered.
    fun hasAnswer(page: Int): Boolean = when (page) {
        0 -> overall != null
        1 -> scores.isComplete
        2 -> nps != null
        3, 4 -> true
        else -> false
    }

    /**
     * Questions are checked in the order PelnoVelReviewQuestions.all lists them. Returns null
     * once every page is answered.
     */
    fun firstUnansweredIndex(): Int? = PelnoVelReviewQuestions.all
        .firstOrNull { !hasAnswer(it.index) }
        ?.index

    fun toggleLikedUid(uid: String): PelnoVelReviewDraft {
        val normalizedUid = uid.trim()
        // A uid that is blank after trimming leaves the draft unchanged, so an empty entry is
        // never stored.
        if (normalizedUid.isEmpty()) return this

        // Toggling uses the trimmed uid, so " a " and "a" count as the same entry and a second
        // toggle removes it.
        return copy(
            likedUids = if (normalizedUid in likedUids) {
                likedUids - normalizedUid
            } else {
                likedUids + normalizedUid
            }
        )
    }

    fun withComment(value: String): PelnoVelReviewDraft = copy(
        comment = value.take(50)
    )

    fun toRequest(pelnoVelId: String): PelnoVelReviewRequest? {
        val normalizedPelnoVelId = pelnoVelId.trim()
        if (normalizedPelnoVelId.isEmpty() || firstUnansweredIndex() != null) return null

        // The comment is trimmed before the 50-character cut, so text padded with spaces sends
        // only its trimmed content.
        return PelnoVelReviewRequest(
            pelnoVelId = normalizedPelnoVelId,
            overall = overall ?: return null,
            scores = scores.toRequest() ?: return null,
            nps = nps ?: return null,
            likedUids = likedUids.map { it.trim() }.filter { it.isNotEmpty() }.distinct(),
            comment = comment.trim().take(50)
        )
    }
}
