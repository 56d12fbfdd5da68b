/*
 * Five negative Int keys, -1 to -5, matching AbTestChange's Int key type.
 */
package com.zendator.shared.data.abtest

object AbTestKey {

    const val SHE = -1
    const val BLIND_BOX_ENTRY = -2
    const val TEAM_ENTRY = -3
    const val BESTIE_ENTRY = -4
    const val PROFILE_OPTIMIZE = -5

}
