/*
 * Keeps the recommend action bar's UI state as one RecommendActionLayoutState in a StateFlow, and
 * every change is a copy() update of it. The init block reads the feature flags, the stored unread
 * mark, the privilege icon and the avatar in that order. A guide tip appears only while
 * isGuideAvailable holds. onIxlaVoGuideShown then starts a five-second job that hides the tip, and
 * while that job exists neither updateGuideVisibility nor a further onIxlaVoGuideShown touches the
 * tip. The blocked and refreshing flags clear each other, and tab and IxlaVo mode changes come
 * straight from the caller.
 */
package com.zendator.galnoto.main.views

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendator.core.runtime.RecommendRefreshStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.QrShareUtil
import guide.GuideHelper
import app.guide.NewUserGuideGate
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RecommendActionLayout2ViewModel : ViewModel() {
    private val mutableUiState = MutableStateFlow(RecommendActionLayoutState())

    val uiState: StateFlow<RecommendActionLayoutState> = mutableUiState.asStateFlow()

    private val recommendConfig = NewUserGuideGate.createInstance()
    private val refreshStore = RecommendRefreshStore()

    /**
     * Set by selectExplore and setIxlaVoMode and never reset. Only shouldShowExploreHint reads it.
     */
    private var hasExploreEntry = false
    /**
     * Set only through setGuideEnabled and cleared in onCleared. While false, no guide tip can
     * show.
     */
    private var visible = false
    /**
     * Non-null only while the five-second hide timer is pending.
     */
    private var guideJob: Job? = null

    /**
     * All five conditions must hold, so selecting DUO_SQUAD or EXPLORE, or hiding the entry, makes
     * the guide unavailable.
     */
    private val isGuideAvailable: Boolean
        get() = uiState.value.let {
            visible && it.showIxlaVoEntry
                    && it.selectedTab == RecommendActionTab.RECOMMEND
                    && RuntimeRegistry.instance.myProfile.getTheOneStatus() == 0 && refreshStore.canRefreshToday()
        }

    /**
     * Recomputed with fresh random icons on every read. Example: a preferGender of 2 with own
     * gender 1 gives exposureGender 0, so sourceGender is false. If fewer than three icons come
     * back, the three fixed ic_gender_y drawables are used instead.
     */
    private val preferredIcons: List<Int>
        get() {
            val account = RuntimeRegistry.instance.myProfile
            val gender = account.getPreference().preferGender
            // A preference of 2 falls back to the gender opposite to the user's own
            val exposureGender = if (gender == 2) {
                val selfGender = account.getUser().gender
                if (selfGender == 1) 0 else 1
            } else {
                gender
            }
            val sourceGender = exposureGender == 1
            val icons = QrShareUtil.pickRandomIcons(sourceGender)
            return if (icons.size >= 3) {
                listOf(icons[0], icons[1], icons[2])
            } else {
                listOf(
                    R.drawable.ic_gender_y1,
                    R.drawable.ic_gender_y2,
                    R.drawable.ic_gender_y3
                )
            }
        }

    /**
     * Nulling the job lets a later onIxlaVoGuideShown start a new timer, and the tip is hidden
     * whether or not a job was running.
     */
    fun clearGuideJob() {
        guideJob?.cancel()
        guideJob = null
        mutableUiState.update { currentState ->
            currentState.copy(
                showGuideTip = false
            )
        }
    }

    /**
     * At this point visible is still false, so the updateGuideVisibility call inside
     * initFromAppConfig only clears the tip.
     */
    init {
        initFromAppConfig()
        syncIxlaVoVisible()
        initPrivilegeIcon()
        refreshAvatarState()
    }

    /**
     * Clears the unread mark both in GuideHelper's store and in the state.
     */
    fun exitIxlaVo() {
        clearGuideJob()
        GuideHelper.clearIxlaVoUnread()
        mutableUiState.update { currentState ->
            currentState.copy(
                showIxlaVoUnread = false
            )
        }
    }

    /**
     * Does nothing while the entry is hidden. On the DUO_SQUAD tab it clears the unread mark, and
     * on any other tab it marks it unread.
     */
    fun toggleIxlaVo() {
        if (uiState.value.showIxlaVoEntry) {
            if (uiState.value.selectedTab == RecommendActionTab.DUO_SQUAD) {
                exitIxlaVo()
            } else {
                GuideHelper.markIxlaVoUnread()
                mutableUiState.update { currentState ->
                    currentState.copy(
                        showIxlaVoUnread = true
                    )
                }
            }
        }
    }

    private fun shouldShowIxlaVoGuide(): Boolean = isGuideAvailable

    /**
     * showGuideTip must already be true from updateGuideVisibility. recommendConfig.tryShowGuide
     * gets the combined answer, and a false result hides the tip. Calls made while a timer runs
     * return early, so they do not extend the five seconds.
     */
    fun onIxlaVoGuideShown() {
        if (guideJob != null) return
        val shouldShowGuide = uiState.value.showGuideTip && shouldShowIxlaVoGuide()

        if (!recommendConfig.tryShowGuide(shouldShowGuide)) {
            clearGuideJob()
            return
        }

        // Hide the guide tip again after five seconds
        guideJob = viewModelScope.launch {
            delay(5000L.milliseconds)
            clearGuideJob()
        }
    }

    fun selectRecommend(immersive: Boolean) {
        mutableUiState.update { currentState ->
            currentState.copy(
                selectedTab = RecommendActionTab.RECOMMEND,
                showRightArrow = immersive,
            )
        }
        // Moving to RECOMMEND can make the guide available, so visibility is re-checked.
        updateGuideVisibility()
    }

    /**
     * With the entry hidden this falls back to RECOMMEND. Otherwise it exits IxlaVo, which clears
     * unread, and selects DUO_SQUAD, where isGuideAvailable is false.
     */
    fun switchTab(immersive: Boolean) {
        clearGuideJob()
        if (!uiState.value.showIxlaVoEntry) {
            selectRecommend(immersive)
        } else {
            exitIxlaVo()
            mutableUiState.update { currentState ->
                currentState.copy(
                    selectedTab = RecommendActionTab.DUO_SQUAD,
                    showRightArrow = immersive
                )
            }
        }

    }

    /**
     * Resetting isIxlaVo makes isTabLocked false and, with hasExploreEntry now set,
     * shouldShowExploreHint true.
     */
    fun selectExplore(immersive: Boolean) {
        clearGuideJob()
        hasExploreEntry = true

        mutableUiState.update { currentState ->
            currentState.copy(
                selectedTab = RecommendActionTab.EXPLORE,
                showRightArrow = immersive,
                isIxlaVo = false,
            )
        }
    }

    fun setMatchSettingFlag(flag: Boolean) {
        mutableUiState.update { currentState ->
            currentState.copy(
                showSettingFlag = flag
            )
        }

    }

    fun initFromAppConfig() {
        val featureFlags = GalnoToApplication.appComponents.featureFlags
        // A null featureFlags counts as the entry being hidden.
        val showIxlaVoEntry = featureFlags?.isTeamEntryShown() == true
        mutableUiState.update { currentState ->
            if (!showIxlaVoEntry) {
                currentState.copy(
                    selectedTab =
                        if (currentState.selectedTab == RecommendActionTab.DUO_SQUAD) RecommendActionTab.RECOMMEND else currentState.selectedTab,
                    showIxlaVoEntry = false
                )
            } else {
                currentState.copy(
                    showIxlaVoEntry = true
                )
            }
        }

        // syncIxlaVoVisible returns early while the entry is hidden, so unread is reset here
        // instead.
        if (!showIxlaVoEntry) {
            mutableUiState.update { currentState ->
                currentState.copy(
                    showIxlaVoUnread = false
                )
            }
        } else {
            syncIxlaVoVisible()
        }

        updateGuideVisibility()
    }

    /**
     * A running guideJob means a tip is on screen, so its state is left alone until the timer
     * clears it. Otherwise recommendConfig.canShowGuide decides showGuideTip.
     */
    fun updateGuideVisibility() {
        if (!shouldShowIxlaVoGuide()) {
            clearGuideJob()
            return
        }
        if (guideJob != null) {
            return
        }
        mutableUiState.update { currentState ->
            currentState.copy(
                showGuideTip = recommendConfig.canShowGuide(true),
            )
        }
    }

    fun syncIxlaVoVisible() {
        // While the entry is hidden, the previous unread value is kept.
        if (!uiState.value.showIxlaVoEntry) return
        val unread = GuideHelper.isIxlaVoUnread()
        mutableUiState.update { currentState ->
            currentState.copy(
                showIxlaVoUnread = unread,
            )
        }

    }

    /**
     * Examples: with the flag off, black privilege alone gives the vip icon and a hidden match
     * setting. With the flag on, black privilege gives icon_privates and a visible setting. Super
     * privilege with the flag off gives icon_privates, but the setting stays hidden.
     */
    fun initPrivilegeIcon() {
        val accountId = RuntimeRegistry.instance.myProfile
        val featureFlags = GalnoToApplication.appComponents.featureFlags
        val feature377Enabled = featureFlags?.isFeature377Enabled() == true
        val hasPrivilege = accountId.inSuperPrivilege() ||
                (feature377Enabled && accountId.inBlackPrivilege())
        mutableUiState.update { currentState ->
            currentState.copy(
                matchSettingVisible = feature377Enabled && hasPrivilege,
                maxCloseIconId = if (hasPrivilege) R.drawable.icon_privates else R.drawable.icon_vip,
            )
        }
    }

    /**
     * Re-evaluates at once, so passing false also hides a shown tip and cancels its timer.
     */
    fun setGuideEnabled(active: Boolean) {
        this.visible = active
        updateGuideVisibility()
    }

    /**
     * Blocking also stops the hourglass, while unblocking leaves the hourglass as it was.
     */
    fun setBlockedState(blocked: Boolean) {
        mutableUiState.update { currentState ->
            currentState.copy(
                showMatchPaused = blocked,
                showRotatingHourglass = if (blocked) false else currentState.showRotatingHourglass
            )
        }
    }

    /**
     * Starting a refresh reloads the avatar and clears the paused badge, while ending one leaves
     * the paused badge alone.
     */
    fun setRefreshing(isProcessing: Boolean) {
        if (isProcessing) refreshAvatarState()
        mutableUiState.update { currentState ->
            currentState.copy(
                showRotatingHourglass = isProcessing,
                showMatchPaused = if (isProcessing) false else currentState.showMatchPaused
            )
        }
    }

    fun setFlagVisible(visible: Boolean) {
        mutableUiState.update { it.copy(showFlag = visible) }
    }

    fun isTabLocked(): Boolean = uiState.value.isIxlaVo

    fun shouldShowExploreHint(): Boolean = hasExploreEntry && !uiState.value.isIxlaVo

    fun isMatchSettingVisible(): Boolean = uiState.value.matchSettingVisible

    fun setIxlaVoMode(isIxlaVo: Boolean) {
        // Set in both modes, so the explore hint depends only on isIxlaVo from here on.
        hasExploreEntry = true
        mutableUiState.update { currentState ->
            if (isIxlaVo) {
                currentState.copy(
                    isIxlaVo = true,
                    ixlaVoIcons = preferredIcons
                )
            } else {
                currentState.copy(
                    isIxlaVo = false
                )
            }
        }
    }

    private fun refreshAvatarState() {
        val selfUser = RuntimeRegistry.instance.myProfile.getUser()
        mutableUiState.update { it.copy(maxAvatarId = selfUser.getPreviewAvatar(), avatarGender = selfUser.gender) }
    }

    /**
     * Reloads the avatar only while a refresh is showing its hourglass.
     */
    fun refreshAvatarIfChanged() {
        if (uiState.value.showRotatingHourglass) refreshAvatarState()
    }

    fun setEnabled(enabled: Boolean) {
        mutableUiState.update { it.copy(isEnabled = enabled) }
    }

    /**
     * Also sets visible to false and hides the tip, and cancels the pending hide timer.
     */
    override fun onCleared() {
        visible = false
        clearGuideJob()
        super.onCleared()
    }

    private companion object
}
