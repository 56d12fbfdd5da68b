/*
 * Joins employer and occupation with a middle dot, falling back to whichever is present after
 * blank values are ignored.
 */
package com.zendator.galnoto.ixlavo.recommend.model

object IxlaVoRecommendTextFormatter {

    fun workText(employer: String?, occupation: String?): String? {
        // Blank strings count as missing, so "  " with "Engineer" gives just "Engineer".
        val normalizedEmployer = employer?.takeIf { it.isNotBlank() }
        val normalizedOccupation = occupation?.takeIf { it.isNotBlank() }
        return when {
            normalizedEmployer != null && normalizedOccupation != null ->
                "$normalizedEmployer · $normalizedOccupation"
            normalizedEmployer != null -> normalizedEmployer
            normalizedOccupation != null -> normalizedOccupation
            else -> null
        }
    }
}
