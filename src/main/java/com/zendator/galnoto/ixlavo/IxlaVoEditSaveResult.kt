/*
 * Builds a result Intent carrying a team id and activity tag, and parses one back into Parsed.
 */
package com.zendator.galnoto.ixlavo

import android.content.Intent

import com.zendator.shared.data.proguard.NotProguard

object IxlaVoEditSaveResult {

    data class Parsed(
        val teamId: String,
        val activityTag: String,
    ) : NotProguard

    /**
     * These extra keys must match the ones parseResult reads.
     */
    fun createIntent(teamId: String, activityTag: String): Intent =
        Intent()
            .putExtra("extra_ixlavo_edit_team_id", teamId)
            .putExtra("extra_ixlavo_edit_activity_tag", activityTag)

    fun parseResult(data: Intent?): Parsed? {
        val teamId = data?.getStringExtra("extra_ixlavo_edit_team_id").orEmpty()
        val activityTag = data?.getStringExtra("extra_ixlavo_edit_activity_tag").orEmpty()
        // A null Intent or a missing extra becomes an empty string through orEmpty, so either case
        // returns null.
        if (teamId.isEmpty() || activityTag.isEmpty()) return null
        return Parsed(teamId, activityTag)
    }
}
