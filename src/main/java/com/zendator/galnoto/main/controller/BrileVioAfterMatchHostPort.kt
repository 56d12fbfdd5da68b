/*
 * Operations a host exposes for the after-match card: read a conflict snapshot, check, mount and
 * clear cards by presentation id, toggle the flash guide barrier, navigate to liked-me, and send
 * tracking events.
 */
package com.zendator.galnoto.main.controller

import com.zendator.galnoto.recommend.likedmeinduction.model.BrileVioAfterMatchCardModel

internal interface BrileVioAfterMatchHostPort {
    fun readConflictSnapshot(): BrileVioAfterMatchConflictSnapshot
    fun isCardMounted(presentationId: String): Boolean
    fun mountCard(model: BrileVioAfterMatchCardModel): Boolean
    fun setFlashGuideBarrier(visible: Boolean)
    fun clearCard(presentationId: String)
    fun navigateToLikedMe()
    fun trackPopup()
    fun trackClose()
    fun trackClick()
}
