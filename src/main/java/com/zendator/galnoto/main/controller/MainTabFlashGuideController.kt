/*
 * Decides when to show a timed guide banner on the main tab, driven by host-state updates from the
 * caller. Entering an eligible target page bumps an entry token and starts a dwell coroutine. When
 * the dwell ends, evaluate checks eligibility and launches requestBanner; a successful request may
 * show the banner and start a dismiss timer. If no banner is showing,
 * scheduleNextEvaluationIfNeeded parks a timer until the display window opens or the 72-hour
 * interval ends. Coroutines capture the token and recheck it, so work started for an earlier entry
 * cannot show a banner or reschedule.
 */
package com.zendator.galnoto.main.controller

import java.util.Calendar
import java.util.TimeZone

import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class MainTabFlashGuideController(
    private val scope: CoroutineScope,
    private val preferenceStore: FlashGuidePreferenceStore,
    private val output: FlashGuideOutput,
    private val requestBanner: suspend () -> FlashGuideRequestResult,
    private val readHostState: (() -> FlashGuideHostState)?,
    private val isExperimentEnabled: () -> Boolean,
    private val processAccountId: () -> String?,
    private val displayWindowStartMinute: () -> Int = { DEFAULT_DISPLAY_WINDOW_START_MINUTE },
    private val displayWindowEndMinute: () -> Int = { DEFAULT_DISPLAY_WINDOW_END_MINUTE },
    private val nowMillis: () -> Long = { System.currentTimeMillis() },
    private val dwellMillis: Long = DEFAULT_DWELL_MILLIS,
    private val displayMillis: Long = DEFAULT_DISPLAY_MILLIS,
    private val waitForScheduledEvaluation: suspend (Long) -> Unit = { millis -> delay(millis) }
) {
    // The last state pushed through onHostStateChanged. isCurrentBannerHostEligible reads it,
    // while isDisplayEligible prefers a fresh readHostState snapshot when a provider is supplied.
    private var hostState = FlashGuideHostState()
    private var currentPage: String? = null
    private var enteredAt = 0L
    // Incremented on every entry, leave and detach. Launched coroutines capture it, and any
    // mismatch makes their evaluation and rescheduling return early.
    private var entryToken = 0L
    private var bannerVisible = false
    private var brileVioAfterMatchBarrierVisible = false
    private var dwellJob: Job? = null
    private var timeWindowJob: Job? = null
    // The target time of the pending timeWindowJob. Keeping it lets a repeat call with the same
    // target leave the running job alone.
    private var scheduledEvaluationAt: Long? = null
    private var requestJob: Job? = null
    private var dismissJob: Job? = null

    fun onHostStateChanged(newState: FlashGuideHostState) {
        hostState = newState
        // The page counts only while the barrier is hidden, the experiment is on and this is the
        // primary host. Otherwise nextPage is null, which is treated as leaving.
        val nextPage = newState.page.takeIf {
            !brileVioAfterMatchBarrierVisible &&
                isExperimentEnabledSafely() &&
                newState.isPrimaryHost &&
                it in TARGET_PAGES
        }

        // A page change, including to or from null, closes the old entry first, cancelling its
        // jobs and any banner, then starts a fresh dwell for the new page.
        if (nextPage != currentPage) {
            leaveCurrentEntry()
            if (nextPage != null) {
                currentPage = nextPage
                enteredAt = nowMillis()
                entryToken += 1L
                scheduleDwell(entryToken)
            }
            return
        }

        if (nextPage == null) return
        // On the same page, a visible banner is dismissed as soon as unread items, blocking UI or
        // the time window make the host unfit.
        if (bannerVisible && !isCurrentBannerHostEligible(entryToken)) {
            dismiss(DismissReason.HOST_STATE_CHANGED)
            return
        }

        // Once the dwell has passed, a host update runs the check directly, because the dwell job
        // has already fired.
        if (nowMillis() - enteredAt >= dwellMillis) {
            evaluate(entryToken)
            scheduleNextEvaluationIfNeeded(entryToken)
        }
    }

    // Showing the barrier cancels any in-flight request and ends the entry. Hiding it replays the
    // last host state so an entry can start again.
    fun onBrileVioAfterMatchBarrierChanged(visible: Boolean) {
        if (brileVioAfterMatchBarrierVisible == visible) return
        brileVioAfterMatchBarrierVisible = visible

        if (visible) {
            requestJob?.cancel()
            leaveCurrentEntry()
            return
        }

        onHostStateChanged(hostState)
    }

    fun onCloseClicked() {
        if (!bannerVisible) return
        dismiss(DismissReason.USER_CLOSE)
    }

    // The banner is dismissed before the join actions run, so the output sees it closed first.
    fun onJoinFlightClicked() {
        if (!bannerVisible) return
        dismiss(DismissReason.JOIN_FLIGHT)
        output.trackEnter()
        output.enterFlightAndAutoStart()
    }

    // Leaving currentPage null means the next host update on a target page counts as a new entry
    // with a new dwell.
    fun detach() {
        dwellJob?.cancel()
        timeWindowJob?.cancel()
        scheduledEvaluationAt = null
        requestJob?.cancel()
        dismissJob?.cancel()
        if (bannerVisible) {
            bannerVisible = false
            output.dismissBanner()
        }
        currentPage = null
        entryToken += 1L
    }

    private fun scheduleDwell(token: Long) {
        dwellJob?.cancel()
        dwellJob = scope.launch {
            // The delay is measured from enteredAt, so time already spent is subtracted. For
            // example, entering 500 ms ago with a 2000 ms dwell waits 1500 ms, and the wait never
            // goes below zero.
            delay((enteredAt + dwellMillis - nowMillis()).coerceAtLeast(0L))
            evaluate(token)
            scheduleNextEvaluationIfNeeded(token)
        }
    }

    private fun scheduleNextEvaluationIfNeeded(token: Long) {
        if (token != entryToken || currentPage == null) return
        val accountId = getProcessAccountIdSafely()
        // No timer is needed while a banner is showing or once this account has had a successful
        // request.
        if (bannerVisible || (accountId != null && FlashGuideBannerProcessState.hasSucceeded(accountId))) {
            timeWindowJob?.cancel()
            timeWindowJob = null
            scheduledEvaluationAt = null
            return
        }

        val now = nowMillis()
        val (windowStart, windowEnd) = getDisplayWindowSafely()
        // Inside the window, the next try is when the 72-hour interval ends, or none if it has
        // already ended or nothing was shown yet. Outside the window, it is the next window start.
        val scheduledEvaluationAt = if (isInDisplayTimeWindow(now, windowStart, windowEnd)) {
            getFrequencyEligibleAtSafely()
                ?.takeIf { it > now }
        } else {
            now + millisUntilNextDisplayWindow(now, windowStart)
        }

        if (scheduledEvaluationAt == null) {
            timeWindowJob?.cancel()
            timeWindowJob = null
            this.scheduledEvaluationAt = null
            return
        }

        val currentJob = timeWindowJob
        // If a live job already targets the same time, it is kept so repeated host updates do not
        // reset the wait.
        if (currentJob?.isActive == true && this.scheduledEvaluationAt == scheduledEvaluationAt) return

        timeWindowJob?.cancel()
        this.scheduledEvaluationAt = scheduledEvaluationAt
        val delayMillis = (scheduledEvaluationAt - now).coerceAtLeast(1L)
        timeWindowJob = scope.launch {
            waitForScheduledEvaluation(delayMillis)
            // The job clears its own handle and target first, so the rescheduling call below is
            // not short-circuited by the still-active check.
            timeWindowJob = null
            this@MainTabFlashGuideController.scheduledEvaluationAt = null
            evaluate(token)
            scheduleNextEvaluationIfNeeded(token)
        }
    }

    private fun evaluate(token: Long) {
        // Without a usable account id (null, empty or throwing), no request is made.
        val accountId = getProcessAccountIdSafely() ?: return
        if (bannerVisible || FlashGuideBannerProcessState.hasSucceeded(accountId) || !isDisplayEligible(token)) return
        // tryStart gates the request per account; when it returns false, the evaluation stops
        // here.
        if (!FlashGuideBannerProcessState.tryStart(accountId)) return

        requestJob = scope.launch {
            var succeeded = false
            try {
                // Eligibility is checked again after the request returns, because the entry, host
                // or time may have changed while it was suspended.
                when (val result = requestBanner()) {
                    is FlashGuideRequestResult.Success -> {
                        succeeded = true
                        FlashGuideBannerProcessState.markSucceeded(accountId)
                        if (result.response.showBanner && isDisplayEligible(token) && !bannerVisible) {
                            show(result.response.normalizedWaitingUserCount)
                        }
                    }
                    FlashGuideRequestResult.Failure -> Unit
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Errors other than cancellation are swallowed.
            } finally {
                // Every path without a Success result calls markFailed, including Failure,
                // swallowed errors and cancellation.
                if (!succeeded) {
                    FlashGuideBannerProcessState.markFailed(accountId)
                }
                requestJob = null
            }
        }
    }

    private fun show(waitingUserCount: Int) {
        // If the output declines to show the banner, no state changes and no timer starts.
        if (!output.showBanner(waitingUserCount)) return

        bannerVisible = true
        // Recording lastShownAt starts the 72-hour interval. A store error is ignored, so the
        // banner stays up anyway.
        runCatching { preferenceStore.lastShownAt = nowMillis() }
        output.trackPopup()
        dismissJob?.cancel()
        dismissJob = scope.launch {
            delay(displayMillis.milliseconds)
            dismiss(DismissReason.TIMEOUT)
        }
    }

    private fun dismiss(reason: DismissReason) {
        if (!bannerVisible) return
        bannerVisible = false
        dismissJob?.cancel()
        dismissJob = null

        // Only a user close counts toward MAX_ACTIVE_CLOSE_COUNT; after three closes,
        // isDisplayEligible no longer passes. A negative stored count is treated as 0 before it is
        // incremented.
        if (reason == DismissReason.USER_CLOSE) {
            val activeCloseCount = runCatching { preferenceStore.activeCloseCount }.getOrDefault(0).coerceAtLeast(0)
            runCatching { preferenceStore.activeCloseCount = activeCloseCount + 1 }
            output.trackClose()
        }
        output.dismissBanner()
    }

    // This is a looser check for keeping a shown banner. It uses the cached hostState and skips
    // the dwell, close-count and frequency checks.
    private fun isCurrentBannerHostEligible(token: Long): Boolean {
        return token == entryToken &&
            currentPage != null &&
            !brileVioAfterMatchBarrierVisible &&
            isExperimentEnabledSafely() &&
            hostState.isPrimaryHost &&
            hostState.page == currentPage &&
            hostState.page in TARGET_PAGES &&
            !hostState.hasUnread &&
            !hostState.hasBlockingUi &&
                getDisplayWindowSafely().let { (startMinute, endMinute) ->
                    isInDisplayTimeWindow(nowMillis(), startMinute, endMinute)
                }
    }

    private fun getCurrentHostStateForDisplayDecision(): FlashGuideHostState {
        // Without a readHostState provider, the cached state is used. If the provider throws, a
        // default-constructed state is used instead.
        val currentHostState = readHostState ?: return hostState
        return runCatching { currentHostState() }
            .getOrDefault(FlashGuideHostState())
    }

    private fun getProcessAccountIdSafely(): String? {
        return runCatching { processAccountId() }
            .getOrNull()
            ?.takeIf(String::isNotEmpty)
    }

    private fun getFrequencyEligibleAtSafely(): Long? {
        // A lastShownAt of zero or less yields null, so no frequency timer is scheduled.
        return runCatching {
            preferenceStore.lastShownAt
                .takeIf { it > 0L }
                ?.plus(DISPLAY_INTERVAL_MILLIS)
        }.getOrNull()
    }

    private fun getDisplayWindowSafely(): Pair<Int, Int> {
        // Both bounds are clamped into 0..1439, the minutes of one day. A throwing supplier falls
        // back to the default.
        val startMinute = runCatching { displayWindowStartMinute() }
            .getOrDefault(DEFAULT_DISPLAY_WINDOW_START_MINUTE)
            .coerceIn(MINUTE_OF_DAY_MIN, MINUTE_OF_DAY_MAX)
        val endMinute = runCatching { displayWindowEndMinute() }
            .getOrDefault(DEFAULT_DISPLAY_WINDOW_END_MINUTE)
            .coerceIn(MINUTE_OF_DAY_MIN, MINUTE_OF_DAY_MAX)
        return startMinute to endMinute
    }

    // This is the full gate for both requesting and showing. The final clause fails closed when
    // the preference store throws.
    private fun isDisplayEligible(token: Long): Boolean {
        val current = getCurrentHostStateForDisplayDecision()
        return token == entryToken &&
            currentPage != null &&
            !brileVioAfterMatchBarrierVisible &&
            isExperimentEnabledSafely() &&
            current.isPrimaryHost &&
            current.page == currentPage &&
            current.page in TARGET_PAGES &&
            !current.hasUnread &&
            !current.hasBlockingUi &&
            nowMillis() - enteredAt >= dwellMillis &&
            getDisplayWindowSafely().let { (startMinute, endMinute) ->
                isInDisplayTimeWindow(nowMillis(), startMinute, endMinute)
            } &&
            runCatching {
                preferenceStore.activeCloseCount < MAX_ACTIVE_CLOSE_COUNT &&
                    isFrequencyEligible(preferenceStore.lastShownAt, nowMillis())
            }.getOrDefault(false)
    }

    private fun isExperimentEnabledSafely(): Boolean {
        return runCatching { isExperimentEnabled() }.getOrDefault(false)
    }

    // Bumping the token here also strands any pending request, so its later show check fails.
    private fun leaveCurrentEntry() {
        dwellJob?.cancel()
        dwellJob = null
        timeWindowJob?.cancel()
        timeWindowJob = null
        scheduledEvaluationAt = null
        currentPage = null
        enteredAt = 0L
        entryToken += 1L
        if (bannerVisible) {
            dismiss(DismissReason.HOST_STATE_CHANGED)
        }
    }

    private enum class DismissReason {
        USER_CLOSE,
        JOIN_FLIGHT,
        TIMEOUT,
        HOST_STATE_CHANGED
    }

    companion object {
        const val MAX_ACTIVE_CLOSE_COUNT = 3
        const val DEFAULT_DWELL_MILLIS = 2_000L
        const val DEFAULT_DISPLAY_MILLIS = 10_000L
        /**
         * 72 hours, i.e. 259,200,000 ms between shows.
         */
        const val DISPLAY_INTERVAL_MILLIS = 72L * 60L * 60L * 1_000L
        /**
         * 1200 together with an end of 0 gives a window that wraps midnight, matching 20:00
         * through 23:59.
         */
        const val DEFAULT_DISPLAY_WINDOW_START_MINUTE = 20 * 60
        const val DEFAULT_DISPLAY_WINDOW_END_MINUTE = 0

        private const val MINUTE_OF_DAY_MIN = 0
        /**
         * 1439, i.e. 23:59.
         */
        private const val MINUTE_OF_DAY_MAX = 23 * 60 + 59
        private val TARGET_PAGES = setOf("RecommendEmptyFragment", "SessionFragment")
        /**
         * All minute-of-day math uses this fixed zone, not the device's zone.
         */
        private val SHANGHAI_TIME_ZONE: TimeZone = TimeZone.getTimeZone("Asia/Shanghai")

        internal fun isFrequencyEligible(lastShownAt: Long, nowMillis: Long): Boolean {
            // Returns true when nothing has been shown yet or at least 72 hours have passed since
            // the last show. For example, 71 hours later gives false.
            return lastShownAt <= 0L || nowMillis - lastShownAt >= DISPLAY_INTERVAL_MILLIS
        }

        internal fun isInDisplayTimeWindow(
            timestampMillis: Long,
            startMinute: Int = DEFAULT_DISPLAY_WINDOW_START_MINUTE,
            endMinute: Int = DEFAULT_DISPLAY_WINDOW_END_MINUTE
        ): Boolean {
            val calendar = Calendar.getInstance(SHANGHAI_TIME_ZONE).apply {
                timeInMillis = timestampMillis
            }
            val minuteOfDay = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
            // Equal bounds mean all day, and start < end is a plain half-open range. Otherwise the
            // window wraps midnight; with 1200..0, minutes 1200 through 1439 match and nothing
            // after midnight does.
            return when {
                startMinute == endMinute -> true
                startMinute < endMinute -> minuteOfDay in startMinute until endMinute
                else -> minuteOfDay >= startMinute || minuteOfDay < endMinute
            }
        }

        private fun millisUntilNextDisplayWindow(timestampMillis: Long, startMinute: Int): Long {
            val calendar = Calendar.getInstance(SHANGHAI_TIME_ZONE).apply {
                timeInMillis = timestampMillis
                set(Calendar.HOUR_OF_DAY, startMinute / 60)
                set(Calendar.MINUTE, startMinute % 60)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                // If today's start is at or before now, the next start is tomorrow. For example,
                // at 21:00 with a 20:00 start, the result is 23 hours.
                if (timeInMillis <= timestampMillis) {
                    add(Calendar.DAY_OF_YEAR, 1)
                }
            }
            return (calendar.timeInMillis - timestampMillis).coerceAtLeast(1L)
        }
    }
}
