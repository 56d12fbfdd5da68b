/*
 * Holds one team recommendation: a key, team id and activity tag, plus separate cards for the host
 * and the member.
 */
package com.zendator.galnoto.ixlavo.recommend.model

import com.zendator.shared.data.proguard.NotProguard

data class IxlaVoRecommendCard(
    val key: String,
    val teamId: String,
    val activityTag: String,
    val host: IxlaVoRecommendMemberCard,
    val member: IxlaVoRecommendMemberCard,
) : NotProguard {
    /**
     * Role 2 selects member; every other value, unknown ones included, falls back to host.
     */
    fun memberForRole(role: Int): IxlaVoRecommendMemberCard = when (role) {
        2 -> member
        else -> host
    }
}
