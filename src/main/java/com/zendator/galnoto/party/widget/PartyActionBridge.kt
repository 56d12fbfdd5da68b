package com.zendator.galnoto.party.widget

/**
 * What the party screens answer to the shared party actions (join, quit, disband, stop recruiting)
 * of PartyActionViewProxy: the results of those requests, and whether a party is still the one
 * that the screen shows.
 */
interface PartyActionBridge {
    fun onJoinResult(result: Int) {}

    fun onQuitResult(success: Boolean) {}

    fun onDisbandResult(success: Boolean) {}

    fun onStopRecruitResult(success: Boolean) {}

    fun isPartyValid(partyId: String): Boolean
}
