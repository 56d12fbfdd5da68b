/*
 * Callback contract that hands a listener the match items created for a tag.
 */
package com.zendator.galnoto.lorroro.match

import com.zendator.galnoto.lorroro.model.response.PelnoVelMatchItem

interface PelnoVelMatchBridge {
    fun onMatchesCreated(tag: String, matches: List<PelnoVelMatchItem>)
}
