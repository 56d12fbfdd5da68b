/*
 * Decides how a change to the profile aim affects the love-test banner, and which statistics label
 * a banner text falls under. getEditInfoUpdateType runs the old and new aim through hasFindLoveAim
 * and maps a change to a PelreVoUpdateType code.
 */
package com.zendator.galnoto.user.pelrevo

import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.galnoto.tools.ProfileUtils

@StabilityInferred(parameters = 1)
object PelreVoBannerUtils {
    const val VALUE_TEST_BANNER_TYPE_TOTAL_MATCH = "情况1：总同频度"
    const val VALUE_TEST_BANNER_TYPE_SINGLE_DIMENSION = "情况2：单一维度"

    private const val LOVE_TEST_BANNER_OVERALL_MATCH_MARKER = "你们的恋爱三观同频度超过"

    fun getEditInfoUpdateType(oldAim: Int?, newAim: Int?): Int? {
        val previousHasLove = hasFindLoveAim(oldAim)
        val currentHasLove = hasFindLoveAim(newAim)
        // For example, old aim with love and new aim without gives DELETE, and no change either
        // way gives null; UPDATE is never returned here.
        return when {
            previousHasLove && !currentHasLove -> PelreVoUpdateType.DELETE
            !previousHasLove && currentHasLove -> PelreVoUpdateType.COMPLETE
            else -> null
        }
    }

    fun hasFindLoveAim(aim: Int?): Boolean {
        // A null aim counts as having no love aim.
        return aim?.let { ProfileUtils.hasLoveInAim(it) } ?: false
    }

    fun statisticsTypeForPelreVoPreviewBanner(bannerText: String): String {
        // Any text containing the marker is labelled total match, and every other text, including
        // an empty one, is labelled single dimension.
        return if (bannerText.contains(LOVE_TEST_BANNER_OVERALL_MATCH_MARKER)) {
            VALUE_TEST_BANNER_TYPE_TOTAL_MATCH
        } else {
            VALUE_TEST_BANNER_TYPE_SINGLE_DIMENSION
        }
    }
}
