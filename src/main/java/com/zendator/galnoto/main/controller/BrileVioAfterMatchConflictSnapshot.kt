/*
 * Holds an immutable snapshot of whether the host screen is ready and of which UI layers or
 * same-day displays compete with it. Its methods fold these flags into readiness and conflict
 * answers. Every flag defaults to false, so a default instance is not ready and has no conflict.
 */
package com.zendator.galnoto.main.controller

import com.zendator.shared.data.proguard.NotProguard

/**
 * 状态快照
 */
data class BrileVioAfterMatchConflictSnapshot(
    val isPrimaryHostTop: Boolean = false,
    val isHostResumed: Boolean = false,
    val hasWindowFocus: Boolean = false,
    val isInRecommendationFlow: Boolean = false,
    val hasPreferenceGuide: Boolean = false,
    val hasImportantWindow: Boolean = false,
    val importantWindowDescriptions: List<String> = emptyList(),
    val hasBottomLayer: Boolean = false,
    val bottomLayerDescriptions: List<String> = emptyList(),
    val hasBubble: Boolean = false,
    val bubbleDescriptions: List<String> = emptyList(),
    val blackVipRenewalShownToday: Boolean = false,
    val newLikeShownToday: Boolean = false,
) : NotProguard {

    /**
     * Only the boolean flags count here, and the description lists are never read.
     */
    fun hasActiveUiConflict(): Boolean {
        return hasPreferenceGuide || hasImportantWindow || hasBottomLayer || hasBubble
    }

    /**
     * Also true with no UI layer when a same-day flag is set, for example newLikeShownToday alone.
     */
    fun hasBlockingConflict(): Boolean {
        return hasActiveUiConflict() || blackVipRenewalShownToday || newLikeShownToday
    }

    /**
     * All four flags must be true, and any single false one makes the host not ready.
     */
    fun isHostReady(): Boolean {
        return isPrimaryHostTop && isHostResumed && hasWindowFocus && isInRecommendationFlow
    }
}
