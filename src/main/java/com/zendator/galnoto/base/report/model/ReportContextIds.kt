/*
 * Carries an optional group id and team id for a report and moves them in and out of an Intent or
 * Bundle under the keys group_id and team_id. fromIntent reads back what toIntent writes only
 * while both use the same keys.
 */
package com.zendator.galnoto.base.report.model

import android.content.Intent
import android.os.Bundle
import com.zendator.shared.data.proguard.NotProguard

data class ReportContextIds(
    val gid: String? = null,
    val teamId: String? = null,
) : NotProguard {

    companion object {
        /**
         * A missing extra leaves that field null.
         */
        fun fromIntent(intent: Intent): ReportContextIds {
            return ReportContextIds(
                gid = intent.getStringExtra("group_id"),
                teamId = intent.getStringExtra("team_id"),
            )
        }

        fun toIntent(intent: Intent, contextIds: ReportContextIds) {
            intent.putExtra("group_id", contextIds.gid)
            intent.putExtra("team_id", contextIds.teamId)
        }

        fun toBundle(bundle: Bundle, contextIds: ReportContextIds) {
            bundle.putString("group_id", contextIds.gid)
            bundle.putString("team_id", contextIds.teamId)
        }
    }
}
