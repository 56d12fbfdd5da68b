/*
 * Drives one guide card through the Idle, Pending, Requesting and Presented states. A match
 * completion arms Pending, and evaluatePending checks the profile, host and frequency guards
 * before launching the avatar request. onRequestResult then re-checks the guards and the profile
 * before asking the host to mount the card. A generation counter is advanced whenever the flow is
 * restarted or abandoned, so late coroutine results and re-entrant host callbacks can tell they
 * are stale and leave newer state alone. Dismiss and confirm record an explicit close in the
 * store, while the hide and clear paths remove the card without recording anything.
 */
package com.zendator.galnoto.main.controller

import android.util.Log

import com.zendator.galnoto.recommend.likedmeinduction.model.BrileVioAfterMatchCardModel
import com.zendator.galnoto.recommend.matchsuccess.model.RecommendMatchCompletionOutcome

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * “匹配成功后去看喜欢”引导的协调器。
 *
 * 匹配完成后进入等待状态，经资料、宿主与频控门禁后请求头像数据，
 * 再交由宿主挂载引导卡片；卡片关闭或确认时记录频控并回收卡片。
 */
internal class BrileVioAfterMatchController(
    private val scope: CoroutineScope,
    private val store: BrileVioAfterMatchStore,
    private val timePolicy: BrileVioAfterMatchTimePolicy,
    private val requester: BrileVioAfterMatchRequester,
    private val profileReader: BrileVioAfterMatchProfileReader,
    private val host: BrileVioAfterMatchHostPort,
    private val nowMillis: () -> Long = System::currentTimeMillis,
) {
    /**
     * The current phase of the flow. Presented is the only state that onMatchCompleted refuses to
     * replace.
     */
    private var state: BrileVioAfterMatchState = BrileVioAfterMatchState.Idle

    /**
     * A counter copied into Pending and Requesting; a Requesting snapshot whose generation no
     * longer matches is treated as stale. For example, a request launched at generation 4 is
     * ignored once a new completion has set the counter to 5.
     */
    private var generation: Long = 0
    /**
     * The in-flight request coroutine. It is cancelled through cancelJob and set to null when the
     * request ends in Idle or Presented.
     */
    private var job: Job? = null

    /**
     * 匹配完成信号入口：记录新的匹配机会并进入等待状态；已有引导卡片展示时忽略。
     */
    fun onMatchCompleted(outcome: RecommendMatchCompletionOutcome) {
        val completionId = outcome.completionId
        if (completionId.isBlank()) {
            logSkip("匹配完成回调", "匹配完成标识为空")
            return
        }
        if (state is BrileVioAfterMatchState.Presented) {
            logSkip("匹配完成回调", "已有引导卡片正在展示，不重复弹出")
            return
        }
        // The generation is bumped before the job is cancelled, so the cancelled request's
        // resetIfCurrent sees a mismatch and does not overwrite the new Pending.
        val nextGeneration = generation + 1
        generation = nextGeneration
        cancelJob()
        state = BrileVioAfterMatchState.Pending(
            generation = nextGeneration,
            completionId = completionId,
        )
    }

    /** 等待状态下执行请求前门禁，通过后发起头像请求。 */
    fun evaluatePending() {
        // Does nothing unless a completion is waiting; Requesting and Presented are left
        // untouched.
        val pending = state as? BrileVioAfterMatchState.Pending ?: return
        if (!passesGuards(nowMillis(), stage = "请求前门禁")) {
            // Clears only the Pending that was evaluated, so a newer completion armed during the
            // guard reads survives.
            dropPendingIfCurrent(pending.generation)
            return
        }
        // State is read again because the guard reads call into the profile reader and the host,
        // and either may have replaced the Pending.
        val current = state as? BrileVioAfterMatchState.Pending ?: return
        if (current.generation != pending.generation) return
        val request = BrileVioAfterMatchState.Requesting(current.generation, current.completionId)
        state = request
        // The result is handed back together with the Requesting snapshot so that onRequestResult
        // can check whether it is still current.
        job = scope.launch {
            val result = try {
                requester.request()
            } catch (e: CancellationException) {
                resetIfCurrent(request)
                return@launch
            } catch (e: Throwable) {
                BrileVioAfterMatchRequestResult.Failure
            }
            onRequestResult(request, result)
        }
    }

    /** 用户关闭引导卡片入口。 */
    fun onPresentationDismissed(presentationId: String) {
        finishPresented(presentationId, confirmed = false)
    }

    /** 用户确认引导卡片入口。 */
    fun onPresentationConfirmed(presentationId: String) {
        finishPresented(presentationId, confirmed = true)
    }

    /** 隐藏已展示的卡片，不记录关闭。 */
    fun hidePresented() {
        // No tracking or explicit close is recorded here, so the cooldown is unaffected. When
        // nothing is presented this is a no-op.
        val presentationId = takePresentedId() ?: return
        host.clearCard(presentationId)
    }

    /** 重置等待、请求或展示状态，并隐藏已展示的卡片。 */
    fun clearPendingOrPresented() {
        // Resets to Idle and advances the generation from any state, cancelling any running
        // request. The host is asked to clear a card only when one was presented.
        val presentationId = clearPresentedAndGetId()
        if (presentationId != null) {
            host.clearCard(presentationId)
        }
    }

    /** 放弃尚未展示的匹配机会；卡片已展示时不处理。 */
    fun cancelPending() {
        // A presented card is left to its own dismiss, confirm or hide paths.
        if (state is BrileVioAfterMatchState.Presented) return
        advanceGeneration()
        state = BrileVioAfterMatchState.Idle
    }

    /**
     * 以给定卡片恢复展示状态并尝试重新挂载。
     * 卡片无效时返回 false，未在展示中则同时回收该卡片。
     */
    fun restorePresentation(card: BrileVioAfterMatchCardModel?): Boolean {
        // An invalid card resets the flow only when nothing is presented, so a bad restore cannot
        // tear down a card already shown. The card is cleared by id when it has one.
        if (!isValidCard(card)) {
            if (state !is BrileVioAfterMatchState.Presented) {
                resetAndHide(card?.presentationId)
            }
            return false
        }
        // isValidCard has already rejected null; this line only lets the compiler treat card as
        // non-null.
        requireNotNull(card)
        val current = state as? BrileVioAfterMatchState.Presented
        // While a card is presented, only the same presentationId is accepted; a different id
        // returns false and leaves the state unchanged. Otherwise any pending or in-flight request
        // is cancelled, and the restored card becomes Presented.
        val presented = if (current != null) {
            current.takeIf { it.presentation.presentationId == card.presentationId }
        } else {
            advanceGeneration()
            BrileVioAfterMatchState.Presented(card).also { state = it }
        }
        if (presented == null) return false
        // The reattach result is not used, so the restore still returns true when the host is not
        // ready; a later recheckRequesting can retry the mount.
        tryReattach(presented)
        return true
    }

    /** 当前展示中的卡片状态，未展示时为 null。 */
    fun getPresented(): BrileVioAfterMatchState.Presented? {
        return state as? BrileVioAfterMatchState.Presented
    }

    /**
     * 复验入口：请求中门禁不满足时放弃本次请求并取消任务；
     * 已展示时尝试重新挂载卡片。
     */
    fun recheckRequesting() {
        val requesting = state as? BrileVioAfterMatchState.Requesting
        if (requesting != null) {
            // Guards still passing means the request keeps running.
            if (passesGuards(nowMillis(), stage = "请求中复验")) {
                return
            }
            // The guard reads may re-enter and change state, so the request is abandoned only if
            // it is still the current one.
            if ((state as? BrileVioAfterMatchState.Requesting)?.generation != requesting.generation) {
                return
            }
            // Because state is already Idle when the job is cancelled, the coroutine's
            // resetIfCurrent does nothing.
            generation += 1
            state = BrileVioAfterMatchState.Idle
            cancelJob()
            return
        }
        // In Presented, a recheck remounts a card the host may have lost; Idle and Pending do
        // nothing here.
        val presented = state as? BrileVioAfterMatchState.Presented ?: return
        tryReattach(presented)
    }

    /**
     * Ignored unless the id matches the presented card, so callbacks for an older card have no
     * effect. State becomes Idle before any host call, so a re-entrant call sees no presented
     * card.
     */
    private fun finishPresented(presentationId: String, confirmed: Boolean) {
        val presented = state as? BrileVioAfterMatchState.Presented ?: return
        if (presented.presentation.presentationId != presentationId) return
        state = BrileVioAfterMatchState.Idle
        if (confirmed) {
            host.trackClick()
        } else {
            host.trackClose()
        }
        // Dismiss and confirm both count as an explicit close, which feeds the cooldown checked in
        // passesGuards.
        store.recordExplicitClose(nowMillis(), timePolicy)
        host.clearCard(presentationId)
        // Navigation happens only after the card has been cleared.
        if (confirmed) {
            host.navigateToLikedMe()
        }
    }

    private fun onRequestResult(
        requesting: BrileVioAfterMatchState.Requesting,
        result: BrileVioAfterMatchRequestResult,
    ) {
        // A newer completion, a cancel or a clear may have moved the state away from this
        // Requesting while the request ran.
        if (!isCurrentRequest(requesting)) {
            logSkip("接口结果处理", "请求结果已失效，匹配机会已更新或流程已结束")
            return
        }
        val avatars: List<String>? = when (result) {
            is BrileVioAfterMatchRequestResult.Success -> {
                // A null from toCardAvatarsOrNull ends the flow the same way a failed request
                // does.
                result.response.toCardAvatarsOrNull().also {
                    if (it == null) {
                        logSkip("接口结果处理", "接口返回的头像数据不满足 3 张有效图片要求")
                    }
                }
            }
            BrileVioAfterMatchRequestResult.Failure -> {
                logSkip("接口结果处理", "引导接口请求失败")
                null
            }
        }
        if (avatars == null) {
            resetIfCurrent(requesting)
            return
        }
        // Guards are checked again because time has passed during the request; for example,
        // another window may now be on top, or a display may already have been recorded today.
        if (!passesGuards(nowMillis(), stage = "展示前复验")) {
            resetIfCurrent(requesting)
            return
        }
        // Checked again because the guard reads may have re-entered the controller.
        if (!isCurrentRequest(requesting)) {
            logSkip("展示前复验", "请求结果已失效，匹配机会已更新或流程已结束")
            resetIfCurrent(requesting)
            return
        }
        // The profile is read once more to supply the pronoun, and its blockers are checked on
        // this same snapshot.
        val profile = readProfile()
        if (profile == null) {
            logSkip("展示前资料读取", "账号资料读取失败")
            resetIfCurrent(requesting)
            return
        }
        val profileBlockers = collectProfileBlockers(profile)
        if (profileBlockers.isNotEmpty()) {
            logSkipReasons("展示前资料读取", profileBlockers)
            resetIfCurrent(requesting)
            return
        }
        val card = BrileVioAfterMatchCardModel(requesting.completionId, avatars, profile.pronoun)
        // A throwing mountCard counts as a failed mount.
        if (!runCatching { host.mountCard(card) }.getOrDefault(false)) {
            logSkip("卡片挂载", "宿主未能挂载引导卡片")
            resetIfCurrent(requesting)
            return
        }
        // mountCard may re-enter the controller. If this request is no longer current, the mounted
        // card is hidden and the newer state is left untouched.
        if (!isCurrentRequest(requesting)) {
            logSkip("卡片挂载", "挂载完成时匹配机会已失效，已回收卡片")
            host.clearCard(card.presentationId)
            return
        }
        // Only a mount that succeeds while the request is still current makes the card Presented,
        // releases the job and stores the display time that the daily check reads next time.
        state = BrileVioAfterMatchState.Presented(card)
        job = null
        store.markDisplayedAt(nowMillis())
        host.trackPopup()
    }

    /**
     * 宿主就绪时确认卡片仍挂载，否则重新挂载；
     * 挂载期间展示状态已变化时回收卡片。
     */
    private fun tryReattach(presented: BrileVioAfterMatchState.Presented): Boolean {
        // A null snapshot or a host that is not ready returns false without changing state.
        val conflicts = readConflicts()
        if (conflicts == null || !conflicts.isHostReady()) return false
        val presentationId = presented.presentation.presentationId
        // If the host still has this card mounted, nothing is remounted; a throwing check counts
        // as not mounted.
        if (runCatching { host.isCardMounted(presentationId) }.getOrDefault(false)) {
            return true
        }
        if (!runCatching { host.mountCard(presented.presentation) }.getOrDefault(false)) {
            return false
        }
        // mountCard may change the state. A card mounted for a presentation that is no longer
        // current is hidden again.
        val currentId = (state as? BrileVioAfterMatchState.Presented)?.presentation?.presentationId
        val stillPresented = currentId == presentationId
        if (!stillPresented) {
            host.clearCard(presentationId)
        }
        return stillPresented
    }

    /**
     * 依次检查账号资料、宿主状态与频控，任一不满足时记录原因并返回 false。
     */
    private fun passesGuards(now: Long, stage: String): Boolean {
        val profile = readProfile()
        if (profile == null) {
            logSkip(stage, "账号资料读取失败")
            return false
        }
        val profileBlockers = collectProfileBlockers(profile)
        if (profileBlockers.isNotEmpty()) {
            logSkipReasons(stage, profileBlockers)
            return false
        }
        val conflicts = readConflicts()
        if (conflicts == null) {
            logSkip(stage, "宿主状态读取失败")
            return false
        }
        val conflictReasons = collectConflicts(conflicts)
        if (conflictReasons.isNotEmpty()) {
            logSkipReasons(stage, conflictReasons)
            return false
        }
        val frequency = store.readFrequency()
        val frequencyReasons = ArrayList<String>()
        if (!timePolicy.isDailyDisplayAllowed(
                lastDisplayedAt = frequency.lastDisplayedAt,
                nowMillis = now,
            )
        ) {
            frequencyReasons.add("今天已经展示过一次（上次展示时间=${frequency.lastDisplayedAt}，当前时间=$now）")
        }
        // The cooldown length depends on how many explicit closes were recorded.
        if (!timePolicy.isCooldownComplete(
                lastExplicitCloseAt = frequency.lastExplicitCloseAt,
                nextCooldownIndex = frequency.nextCooldownIndex,
                nowMillis = now,
            )
        ) {
            frequencyReasons.add("用户显式关闭后的冷却期未结束（上次关闭时间=${frequency.lastExplicitCloseAt}，冷却序号=${frequency.nextCooldownIndex}，当前时间=$now）")
        }
        if (frequencyReasons.isNotEmpty()) {
            logSkipReasons(stage, frequencyReasons)
            return false
        }
        return true
    }

    /**
     * A throwing host read becomes null, which callers treat as a failed guard or as a host that
     * is not ready.
     */
    private fun readConflicts(): BrileVioAfterMatchConflictSnapshot? {
        return runCatching { host.readConflictSnapshot() }.getOrNull()
    }

    /**
     * A throwing profile read becomes null, which every caller treats as a failed read.
     */
    private fun readProfile(): BrileVioAfterMatchProfileSnapshot? {
        return runCatching { profileReader.read() }.getOrNull()
    }

    private fun collectConflicts(
        snapshot: BrileVioAfterMatchConflictSnapshot,
    ): List<String> {
        val reasons = ArrayList<String>()
        if (!snapshot.isPrimaryHostTop) reasons.add("主页面不是当前顶部页面")
        if (!snapshot.isHostResumed) reasons.add("主页面未处于 resumed 状态")
        if (!snapshot.hasWindowFocus) reasons.add("主页面未获得窗口焦点")
        if (!snapshot.isInRecommendationFlow) reasons.add("当前不在推荐流程")
        if (snapshot.hasPreferenceGuide) {
            reasons.add("匹配偏好引导正在展示或已排期")
        }
        if (snapshot.hasImportantWindow) {
            reasons.add(describeWithDetails("高优先级弹窗正在展示或已排期", snapshot.importantWindowDescriptions))
        }
        if (snapshot.hasBottomLayer) {
            reasons.add(describeWithDetails("底部浮层正在展示或已排期", snapshot.bottomLayerDescriptions))
        }
        if (snapshot.hasBubble) {
            reasons.add(describeWithDetails("气泡引导正在展示或已排期", snapshot.bubbleDescriptions))
        }
        if (snapshot.blackVipRenewalShownToday) {
            reasons.add("今天已经展示过黑金续费引导")
        }
        if (snapshot.newLikeShownToday) {
            reasons.add("今天已经展示过新喜欢引导")
        }
        return reasons
    }

    private fun collectProfileBlockers(
        snapshot: BrileVioAfterMatchProfileSnapshot,
    ): List<String> {
        val reasons = ArrayList<String>()
        // The flag has three states: false and null block with different reasons, and only true
        // passes.
        when (snapshot.experimentEnabled) {
            true -> Unit
            false -> reasons.add("未命中 359 实验组")
            null -> reasons.add("359 实验配置为空")
        }
        if (snapshot.isBlackVip) reasons.add("当前用户已经是黑金 VIP")
        return reasons
    }

    /**
     * Blank details are dropped; if none remain, only the prefix is returned.
     */
    private fun describeWithDetails(prefix: String, details: List<String>): String {
        val normalizedDetails = details.filter(String::isNotBlank)
        return if (normalizedDetails.isEmpty()) {
            prefix
        } else {
            "$prefix，具体为：${normalizedDetails.joinToString("；")}"
        }
    }

    private fun logSkip(stage: String, reason: String) {
        // Any exception from logging is swallowed so that a log call cannot interrupt the flow.
        runCatching {
            Log.d("LikeMeAfterMatch", "匹配成功后看喜引导未弹出，阶段=$stage，拦截原因：$reason")
        }
    }

    private fun logSkipReasons(stage: String, reasons: List<String>) {
        logSkip(stage, reasons.joinToString("；"))
    }

    /**
     * Called from restorePresentation for an invalid card; presentationId is null when the card
     * itself was null.
     */
    private fun resetAndHide(presentationId: String?) {
        advanceGeneration()
        state = BrileVioAfterMatchState.Idle
        presentationId?.let(host::clearCard)
    }

    /**
     * Does not advance the generation or cancel anything, because Pending is only set right after
     * the job has been cancelled.
     */
    private fun dropPendingIfCurrent(pendingGeneration: Long) {
        val pending = state as? BrileVioAfterMatchState.Pending ?: return
        if (pending.generation == pendingGeneration) {
            state = BrileVioAfterMatchState.Idle
        }
    }

    private fun takePresentedId(): String? {
        val presented = state as? BrileVioAfterMatchState.Presented ?: return null
        advanceGeneration()
        state = BrileVioAfterMatchState.Idle
        return presented.presentation.presentationId
    }

    /**
     * A stale request changes nothing. The job is set to null without being cancelled because this
     * runs from inside the request coroutine as it finishes.
     */
    private fun resetIfCurrent(requesting: BrileVioAfterMatchState.Requesting) {
        if (!isCurrentRequest(requesting)) return
        state = BrileVioAfterMatchState.Idle
        job = null
    }

    /**
     * Both the generation and the completionId must match; the same completion id armed again
     * later gets a new generation and is not current.
     */
    private fun isCurrentRequest(requesting: BrileVioAfterMatchState.Requesting): Boolean {
        val current = state as? BrileVioAfterMatchState.Requesting ?: return false
        return current.generation == requesting.generation &&
            current.completionId == requesting.completionId
    }

    /**
     * Unlike takePresentedId, this resets from any state and returns null when no card was
     * presented.
     */
    private fun clearPresentedAndGetId(): String? {
        val presented = state as? BrileVioAfterMatchState.Presented
        val id = presented?.presentation?.presentationId
        advanceGeneration()
        state = BrileVioAfterMatchState.Idle
        return id
    }

    private fun cancelJob() {
        job?.cancel()
        job = null
    }

    private fun advanceGeneration() {
        generation += 1
        cancelJob()
    }

    /**
     * A restored card needs a non-blank id and pronoun and exactly three non-blank avatars. For
     * example, two avatars, or three where one is an empty string, make the card invalid.
     */
    private fun isValidCard(card: BrileVioAfterMatchCardModel?): Boolean {
        if (card == null) return false
        if (card.presentationId.isBlank()) return false
        if (card.pronoun.isBlank()) return false
        if (card.avatars.size != 3) return false
        if (card.avatars.any { it.isBlank() }) return false
        return true
    }
}
