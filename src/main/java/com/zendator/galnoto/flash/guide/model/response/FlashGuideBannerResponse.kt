/*
 * Holds the banner reply: a show flag and a floored waiting-user count.
 */
package com.zendator.galnoto.flash.guide.model.response

import com.zendator.shared.data.proguard.NotProguard

data class FlashGuideBannerResponse(
    val showBanner: Boolean = false,
    val waitingUserCount: Int? = null,
) : NotProguard {

    /**
     * A null count or anything below 18 yields 18, e.g. null gives 18, 5 gives 18 and 40 stays 40.
     */
    val normalizedWaitingUserCount: Int
        get() = maxOf(waitingUserCount ?: MIN_WAITING_USER_COUNT, MIN_WAITING_USER_COUNT)

    companion object {
        const val MIN_WAITING_USER_COUNT = 18
    }
}
