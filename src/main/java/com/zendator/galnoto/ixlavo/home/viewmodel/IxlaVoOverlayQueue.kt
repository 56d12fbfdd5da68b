/*
 * Orders the one-shot prompts a team screen shows: full-screen overlays first, then a manage-help
 * bubble, then a single pending bubble. Callers feed a join result and team notifications through
 * update, which merges them into what is queued, or replaceState, which rebuilds from scratch, and
 * then drain the queue with pollNext until it returns Idle. Overlays for the caller's own join
 * outcome stay ahead of one aggregated teammate-join overlay. That overlay is rebuilt from
 * joinNotifications whenever new type 1 notifications arrive. All state is plain mutable lists and
 * flags, and nothing here synchronizes access.
 */
package com.zendator.galnoto.ixlavo.home.viewmodel

import com.zendator.shared.data.ProfileAvatar
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.ixlavo.home.model.IxlaVoBubble
import com.zendator.galnoto.ixlavo.home.model.IxlaVoJoinSuccessScene
import com.zendator.galnoto.ixlavo.home.model.IxlaVoOverlay
import com.zendator.galnoto.ixlavo.home.model.JoinTeamResult
import com.zendator.galnoto.ixlavo.home.model.response.TeamNotification
import app.view3.truncateGraphemes

internal class IxlaVoOverlayQueue {
    /**
     * What pollNext hands back; Idle means the overlay queue is empty and neither the manage-help
     * flag nor a bubble is pending.
     */
    sealed interface Next : NotProguard {
        data class ShowOverlay(val overlay: IxlaVoOverlay) : Next
        data object ShowManageHelpBubble : Next
        data class ShowBubble(val bubble: IxlaVoBubble) : Next
        data object Idle : Next
    }

    /**
     * pollNext takes from index 0, but inserts can land mid-list to keep own-result overlays ahead
     * of the teammate-join overlay.
     */
    private val overlayQueue = mutableListOf<IxlaVoOverlay>()
    /**
     * The notifications the currently queued teammate-join overlay was built from, so later
     * batches can be merged into it.
     */
    private val joinNotifications = mutableListOf<TeamNotification>()
    /**
     * Holds at most one bubble; a newer assignment overwrites an unpolled one.
     */
    private var pendingBubble: IxlaVoBubble? = null
    private var showManageHelp = false
    /**
     * Gates showManageHelp and is cleared when the help bubble is polled, so it must be re-enabled
     * to show again; reset leaves it untouched.
     */
    private var manageHelpEnabled = false
    private var lastJoinResult: JoinTeamResult? = null

    /**
     * Clears the queue, bubble and help flag, but not manageHelpEnabled.
     */
    fun reset() {
        overlayQueue.clear()
        joinNotifications.clear()
        pendingBubble = null
        showManageHelp = false
        lastJoinResult = null
    }

    fun update(joinResult: JoinTeamResult?, notifications: List<TeamNotification>) {
        when (joinResult) {
            is JoinTeamResult.Success -> {
                // Inserted ahead of any queued teammate-join overlay, so the caller's own join
                // result is shown first.
                addOverlayBeforeTeammateJoin(
                    IxlaVoOverlay.JoinSuccess(
                        scene = IxlaVoJoinSuccessScene.JoinedOthersTeam,
                        nickname = joinResult.nickname.truncateGraphemes(6),
                        profileAvatar = joinResult.profileAvatar
                    )
                )
                lastJoinResult = joinResult
                enqueueNotifications(notifications)
                // A Success result never produces a Duplicate or JoinerFull bubble here, so only a
                // dissolution bubble can be set.
                updateBubble(notifications, joinResult)
            }

            JoinTeamResult.InviterFull -> {
                addOverlayBeforeTeammateJoin(IxlaVoOverlay.InviterTeamFull)
                enqueueNotifications(notifications)
                updateDissolutionBubble(notifications)
            }

            else -> {
                enqueueNotifications(notifications)
                updateBubble(notifications, joinResult)
            }
        }
    }

    /**
     * Unlike update, the previous joinNotifications are discarded by reset, so the teammate
     * overlay reflects only this batch and is not deduplicated.
     */
    fun replaceState(joinResult: JoinTeamResult?, notifications: List<TeamNotification>) {
        reset()
        enqueueJoinResult(joinResult)
        insertJoinSuccess(notifications)
        updateBubble(notifications, joinResult ?: lastJoinResult)
    }

    /**
     * Priority is overlays, then manage help, then bubble, so the help bubble waits until every
     * queued overlay has been shown.
     */
    fun pollNext(): Next = when {
        overlayQueue.isNotEmpty() -> Next.ShowOverlay(overlayQueue.removeAt(index = 0))
        showManageHelp -> {
            showManageHelp = false
            manageHelpEnabled = false
            Next.ShowManageHelpBubble
        }

        pendingBubble != null -> {
            pendingBubble
                .also { pendingBubble = null }
                ?.let(Next::ShowBubble)
                ?: Next.Idle
        }

        else -> Next.Idle
    }

    fun setManageHelpEnabled(enabled: Boolean) {
        manageHelpEnabled = enabled
    }

    private fun enqueueJoinResult(joinResult: JoinTeamResult?) {
        when (joinResult) {
            is JoinTeamResult.Success -> {
                overlayQueue.add(
                    IxlaVoOverlay.JoinSuccess(
                        scene = IxlaVoJoinSuccessScene.JoinedOthersTeam,
                        nickname = joinResult.nickname.truncateGraphemes(6),
                        profileAvatar = joinResult.profileAvatar
                    )
                )
                lastJoinResult = joinResult
            }

            JoinTeamResult.InviterFull -> overlayQueue.add(IxlaVoOverlay.InviterTeamFull)
            else -> Unit
        }
    }

    private fun updateBubble(
        notifications: List<TeamNotification>,
        joinResult: JoinTeamResult?
    ) {
        // Type 2 notifications report dissolved teams
        val dissolutionNotifications = notifications.filter { it.type == 2 }
        // Dissolution wins over Duplicate, which wins over JoinerFull; a null result leaves any
        // earlier pending bubble in place.
        val bubble = when {
            dissolutionNotifications.isNotEmpty() -> buildDissolutionBubble(dissolutionNotifications)
            joinResult is JoinTeamResult.Duplicate -> IxlaVoBubble.Duplicate(
                name = joinResult.name.truncateGraphemes(6)
            )

            joinResult == JoinTeamResult.JoinerFull -> IxlaVoBubble.JoinerFull
            else -> null
        }
        if (bubble != null) {
            pendingBubble = bubble
        }
    }

    private fun updateDissolutionBubble(notifications: List<TeamNotification>) {
        // Type 2 notifications report dissolved teams
        val dissolutionNotifications = notifications.filter { it.type == 2 }
        if (dissolutionNotifications.isNotEmpty()) {
            pendingBubble = buildDissolutionBubble(dissolutionNotifications)
        }
    }

    private fun buildDissolutionBubble(
        notifications: List<TeamNotification>
    ): IxlaVoBubble {
        // Example: one dissolved team gives its name cut to 10 graphemes; three give
        // DissolutionMultiple(3). Callers only pass non-empty lists.
        return if (notifications.size == 1) {
            IxlaVoBubble.DissolutionSingle(notifications.first().name.truncateGraphemes(10))
        } else {
            IxlaVoBubble.DissolutionMultiple(notifications.size)
        }
    }

    private fun buildJoinSuccess(
        notifications: List<TeamNotification>
    ): IxlaVoOverlay.JoinSuccess? {
        // Example: times 5, 9, 9 give the avatar of the first 9 entry, successTeamCount 3 and an
        // empty nickname.
        return if (notifications.size > 1) {
            // Keeps the notification with the largest time; on equal times the earlier list entry
            // wins.
            val latestNotification = notifications.reduce { left, right ->
                if (left.time < right.time) right else left
            }
            IxlaVoOverlay.JoinSuccess(
                scene = IxlaVoJoinSuccessScene.MultipleTeammatesJoinedMyTeam,
                nickname = "",
                profileAvatar = ProfileAvatar(
                    avatar = latestNotification.avatar.ifBlank { null },
                    gender = latestNotification.gender
                ),
                successTeamCount = notifications.size
            )
        } else if (notifications.size == 1) {
            val notification = notifications.first()
            IxlaVoOverlay.JoinSuccess(
                scene = IxlaVoJoinSuccessScene.TeammateJoinedMyTeam,
                nickname = notification.name.truncateGraphemes(6),
                profileAvatar = ProfileAvatar(
                    avatar = notification.avatar.ifBlank { null },
                    gender = notification.gender
                )
            )
        } else {
            null
        }
    }

    private fun dedupeNotifications(notifications: List<TeamNotification>): List<TeamNotification> {
        val keys = mutableSetOf<String>()
        // Set.add returns false for a key already seen, so only the first entry per teamId:uid
        // survives; (t1,u1), (t1,u2), (t1,u1) keeps the first two.
        return notifications.filter { keys.add("${it.teamId}:${it.uid}") }
    }

    /**
     * Replaces joinNotifications instead of merging, and arms the help bubble whenever it is
     * enabled.
     */
    private fun insertJoinSuccess(notifications: List<TeamNotification>) {
        val filteredNotifications = filterJoinNotifications(notifications)
        if (filteredNotifications.isEmpty()) return

        joinNotifications.clear()
        joinNotifications.addAll(filteredNotifications)

        val joinSuccess = buildJoinSuccess(joinNotifications) ?: return
        removeTeammateJoinOverlays()
        // The insert index is computed after the old teammate overlay is removed, so it falls
        // after the last own-result overlay.
        overlayQueue.add(findInsertIndex(), joinSuccess)
        if (manageHelpEnabled) {
            showManageHelp = true
        }
    }

    private fun filterJoinNotifications(notifications: List<TeamNotification>): List<TeamNotification> {
        // Type 1 notifications report joined members; those with role 2 are preferred when present
        val joinedNotifications = notifications.filter { it.type == 1 }
        val leaderJoinedNotifications = joinedNotifications.filter { it.role == 2 }
        // Example: three type 1 entries, one with role 2, keep just that one; with no role 2
        // entries all three are kept.
        return leaderJoinedNotifications.ifEmpty { joinedNotifications }
    }

    private fun indexOfTeammateJoinOverlay(): Int {
        return overlayQueue.indexOfFirst { it.isTeammateJoinOverlay() }
    }

    /**
     * Returns an existing teammate overlay's slot, else the slot after the last own-result
     * overlay, else the end. Example: [JoinedOthersTeam, X] gives 1.
     */
    private fun findInsertIndex(): Int {
        val teammateJoinIndex = indexOfTeammateJoinOverlay()
        if (teammateJoinIndex >= 0) return teammateJoinIndex

        val joinedTeamIndex = overlayQueue.indexOfLast { it.isJoinedOthersTeamOverlay() }
        return if (joinedTeamIndex >= 0) joinedTeamIndex + 1 else overlayQueue.size
    }

    private fun addOverlayBeforeTeammateJoin(overlay: IxlaVoOverlay) {
        val teammateJoinIndex = indexOfTeammateJoinOverlay()
        // indexOfFirst yields -1 when there is no teammate overlay, so the overlay is appended.
        overlayQueue.add(if (teammateJoinIndex >= 0) teammateJoinIndex else overlayQueue.size, overlay)
    }

    private fun IxlaVoOverlay.isJoinedOthersTeamOverlay(): Boolean {
        // && binds tighter than ||, so this matches a JoinedOthersTeam JoinSuccess or the
        // InviterTeamFull overlay.
        return this is IxlaVoOverlay.JoinSuccess &&
            scene == IxlaVoJoinSuccessScene.JoinedOthersTeam ||
            this == IxlaVoOverlay.InviterTeamFull
    }

    private fun IxlaVoOverlay.isTeammateJoinOverlay(): Boolean {
        return this is IxlaVoOverlay.JoinSuccess &&
            (
                scene == IxlaVoJoinSuccessScene.TeammateJoinedMyTeam ||
                    scene == IxlaVoJoinSuccessScene.MultipleTeammatesJoinedMyTeam
                )
    }

    private fun enqueueNotifications(notifications: List<TeamNotification>) {
        val filteredNotifications = filterJoinNotifications(notifications)
        if (filteredNotifications.isEmpty()) return

        // True while an unpolled teammate overlay is still queued; then the new joiners are merged
        // with the old ones, otherwise the count starts over from this batch.
        val isAggregate = indexOfTeammateJoinOverlay() >= 0
        val notificationsToUpdate = if (isAggregate) {
            joinNotifications + filteredNotifications
        } else {
            filteredNotifications
        }
        // Duplicates keep the older entry, since the stored notifications come first in the list.
        val dedupedNotifications = dedupeNotifications(notificationsToUpdate)

        joinNotifications.clear()
        joinNotifications.addAll(dedupedNotifications)

        val joinSuccess = buildJoinSuccess(joinNotifications) ?: return
        removeTeammateJoinOverlays()
        overlayQueue.add(
            findInsertIndex(),
            joinSuccess
        )
        // Help is armed only when a fresh teammate overlay is created, not when a queued one
        // grows.
        if (!isAggregate && manageHelpEnabled) {
            showManageHelp = true
        }
    }

    private fun removeTeammateJoinOverlays() {
        // Together with the following insert, this keeps at most one teammate-join overlay in the
        // queue.
        overlayQueue.removeAll { it.isTeammateJoinOverlay() }
    }
}
