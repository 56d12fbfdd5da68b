/*
 * Edits a user's match preferences against server data: loadPreference fetches them once, keeps
 * the loaded values as a baseline and a range-normalized copy as the editable draft, and save
 * sends only the fields that differ. handleIntent routes each UI intent, and most edits go through
 * updateDraft, which replaces the draft and copies it into the UI state with renderDraft. The
 * membership tier, read from the account profile into the UI state, gates edits: VIP fields send a
 * purchase event to lower tiers, and black-gold fields send one to everyone below black-gold.
 * Picker overlays hold a pending selection in the UI state until it is confirmed into the draft.
 * Initialize must arrive first, and until the load succeeds the draft-based handlers return
 * without effect.
 */
package com.zendator.galnoto.weltanex.viewmodel

import androidx.lifecycle.viewModelScope
import app.solvirio.util.OpenDirectionalSearch
import app.solvirio.util.LogicUtils
import app.solvirio.util.createRangeUpdate
import app.solvirio.util.highlightsFromPayload
import app.solvirio.util.normalize
import app.solvirio.util.toCode
import app.solvirio.util.toWeltaNexPurpose
import com.zendator.galnoto.weltanex.api.GetWeltaNexApi
import com.zendator.galnoto.weltanex.api.SetWeltaNexPrivacyApi
import com.zendator.galnoto.weltanex.api.UpdateWeltaNexApi
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.weltanex.model.WeltaNexEvent
import com.zendator.galnoto.weltanex.model.WeltaNexIntent
import com.zendator.galnoto.weltanex.model.WeltaNexLaunchData
import com.zendator.galnoto.weltanex.model.WeltaNexLocation
import com.zendator.galnoto.weltanex.model.WeltaNexOverlay
import com.zendator.galnoto.weltanex.model.WeltaNexPurchaseSource
import com.zendator.galnoto.weltanex.model.WeltaNexRangeValues
import com.zendator.galnoto.weltanex.model.WeltaNexResultPayload
import com.zendator.galnoto.weltanex.model.WeltaNexSavePayload
import com.zendator.galnoto.weltanex.model.request.UpdateWeltaNexRequest
import com.zendator.galnoto.weltanex.model.response.WeltaNexResponse
import com.zendator.galnoto.screen.user.WeltaNexGender
import com.zendator.galnoto.screen.user.WeltaNexHighlight
import com.zendator.galnoto.screen.user.WeltaNexMembership
import com.zendator.galnoto.screen.user.WeltaNexPurpose
import com.zendator.galnoto.screen.user.WeltaNexSchool
import com.zendator.galnoto.screen.user.WeltaNexUiState
import com.zendator.shared.data.constant.ProfileConst
import kotlinx.coroutines.launch

class WeltaNexViewModel : BaseMviViewModel<WeltaNexUiState>() {

    // Values of WeltaNexLocation.type
    private companion object {
        /**
         * A fake location can be sent on its own only if it has both an address and coordinates,
         * and a failed save with error code 1004 shows a dedicated toast when the location changed
         * to this type.
         */
        const val LOCATION_TYPE_FAKE = 1
        const val LOCATION_TYPE_REAL = 0
    }

    /**
     * Preferences exactly as loaded, before range normalization. Saving diffs against it, and
     * hasUnsavedChanges compares the draft with it, so if normalization alters a loaded range, the
     * draft already counts as changed.
     */
    private var baseline: WeltaNexDraft? = null
    /**
     * Editable copy, replaced as a whole on each edit and null until the first load succeeds.
     */
    private var draft: WeltaNexDraft? = null
    private var launchData = WeltaNexLaunchData()
    /**
     * Set while a privacy request is in flight so a second toggle cannot start an overlapping
     * request. It is cleared after either outcome.
     */
    private var privacyRequestRunning = false

    /**
     * Taken from the Initialize intent and offered as the full option list of the hometown picker.
     */
    private var hometownOptions: List<String> = emptyList()

    override fun initialState(): WeltaNexUiState {
        return WeltaNexUiState()
    }

    /**
     * CompleteClick and SaveChangesClick share one save path.
     */
    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is WeltaNexIntent.Initialize -> initialize(intent)
            WeltaNexIntent.BackClick -> onBackClick()
            WeltaNexIntent.CompleteClick,
            WeltaNexIntent.SaveChangesClick -> save()
            is WeltaNexIntent.GenderClick -> updateDraft { it.copy(gender = intent.gender) }
            // Ignored, because age edits arrive only through AgeRangeChange.
            WeltaNexIntent.AgeClick -> Unit
            is WeltaNexIntent.AgeRangeChange -> updateDraft {
                it.copy(minAge = intent.minAge, maxAge = intent.maxAge)
            }
            // This only opens a purchase for non-VIPs, and the height values themselves come
            // through the range-change intents.
            WeltaNexIntent.HeightClick -> onHeightClick()
            is WeltaNexIntent.HeightRangeChange -> onHeightRangeChange(intent)
            WeltaNexIntent.HeightRangeChangeFinished -> onHeightRangeChangeFinished()
            WeltaNexIntent.LocationClick -> onLocationClick()
            is WeltaNexIntent.LocationClosed -> onLocationClosed(intent.location)
            WeltaNexIntent.ConstellationClick -> onConstellationClick()
            is WeltaNexIntent.ConstellationOptionClick -> toggleConstellation(intent.id)
            WeltaNexIntent.HometownClick -> onHometownClick()
            is WeltaNexIntent.HometownOptionClick -> toggleHometown(intent.value)
            WeltaNexIntent.DismissOverlay -> dismissOverlay()
            // Leaves without saving, and the draft is simply dropped.
            WeltaNexIntent.DiscardChangesClick -> finishHost()
            is WeltaNexIntent.PrivacyClick -> onPrivacyClick(intent.enabled)
            // Called after the confirm overlay opened by onPrivacyClick(true), so it always asks
            // to enable.
            WeltaNexIntent.PrivacyConfirmClick -> updatePrivacy(true)
            is WeltaNexIntent.PurposeClick -> onPurposeClick(intent.purpose)
            is WeltaNexIntent.SchoolClick -> onSchoolClick(intent.school)
            is WeltaNexIntent.HighlightClick -> onHighlightClick(intent.highlight)
            WeltaNexIntent.PickerClearClick -> clearPicker()
            WeltaNexIntent.PickerConfirmClick -> confirmPicker()
            WeltaNexIntent.RefreshMembership -> refreshMembership()
            WeltaNexIntent.DirectionalSearchClick -> {
                sendEffect(OpenDirectionalSearch)
            }
        }
    }

    /**
     * The baseline guard keeps an Initialize that arrives again after a successful load from
     * resetting the user's edits. After a failed load the baseline is still null, so a repeat
     * Initialize loads again. Membership is written before the load so that the normalization in
     * loadPreference sees the current tier.
     */
    private fun initialize(intent: WeltaNexIntent.Initialize) {
        if (baseline != null) {
            return
        }
        launchData = intent.launchData
        hometownOptions = intent.hometownOptions
        val profile = RuntimeRegistry.getLazyAccountId().getProfile()
        updateUiState {
            it.copy(
                membership = currentMembership(),
                location = intent.location.displayAddress,
                privacyEnabled = profile.effectiveHideToWechat,
                privacyExposureActive = profile.expose == 1,
                showBasePreferences = intent.launchData.showBasePreferences,
                showVipPreferences = intent.launchData.showVipPreferences,
                showBlackGoldPreferences = intent.launchData.showBlackGoldPreferences,
            )
        }
        loadPreference(intent.location)
    }

    /**
     * Shows the page loader, then fetches. A failure shows a retry action that calls this again
     * with the same location. A success builds the draft from the response and the caller's
     * location, normalizes its age and height ranges for the current tier, and renders it.
     */
    private fun loadPreference(location: WeltaNexLocation) {
        showPageLoading()
        viewModelScope.launch {
            when (val result = GetWeltaNexApi(tag).await()) {
                is NetworkResult.Failure -> {
                    showPageRetry { loadPreference(location) }
                    showToast(result.message)
                }
                is NetworkResult.Success -> {
                    val value = result.data
                    val loaded = value.toDraft(location)
                    // hasVipBenefit reads the membership set in initialize, so non-VIP and VIP
                    // users can get different normalized ranges from the same response.
                    val normalized = loaded.withRangeValues(
                        loaded.rangeValues().normalize(hasVipBenefit())
                    )
                    // The baseline keeps the values before normalization, while the draft gets the
                    // normalized ones.
                    baseline = loaded
                    draft = normalized
                    renderDraft(normalized)
                    updateUiState {
                        // Directional search visibility comes from the response's search flag
                        // combined, through LogicUtils.andNot, with the profile's isGay flag.
                        it.copy(showDirectionalSearch = LogicUtils.andNot(value.search, RuntimeRegistry.getLazyAccountId().getProfile().isGay))
                    }
                    hidePageState()
                }
            }
        }
    }

    /**
     * resolveBackAction chooses among four outcomes from the open overlay and whether the draft
     * differs from the baseline.
     */
    private fun onBackClick() {
        when (resolveBackAction(uiState.value.overlay, hasUnsavedChanges())) {
            WeltaNexBackAction.KEEP_OVERLAY -> Unit
            WeltaNexBackAction.DISMISS_OVERLAY -> dismissOverlay()
            WeltaNexBackAction.PROMPT_UNSAVED -> updateUiState {
                it.copy(overlay = WeltaNexOverlay.UnsavedChanges)
            }
            WeltaNexBackAction.FINISH -> finishHost()
        }
    }

    /**
     * Opens the location screen on the draft's current location, and the chosen value returns
     * through the LocationClosed intent.
     */
    private fun onLocationClick() {
        val currentDraft = draft ?: return
        sendEffect(WeltaNexEvent.OpenLocation(currentDraft.location))
    }

    private fun onLocationClosed(location: WeltaNexLocation?) {
        // Null means the screen closed without a choice, so the draft is left as it was.
        if (location == null) {
            return
        }
        updateDraft { it.copy(location = location) }
    }

    /**
     * After the VIP gate, opens the picker seeded with the draft's ids. Selections stay in the
     * overlay until PickerConfirmClick copies them into the draft.
     */
    private fun onConstellationClick() {
        if (!hasVipBenefit()) {
            openPurchase(WeltaNexPurchaseSource.CONSTELLATION)
            return
        }
        val current = draft ?: return
        updateUiState {
            it.copy(overlay = WeltaNexOverlay.ConstellationPicker(current.constellationIds))
        }
    }

    /**
     * Same gate and pending-selection flow as the constellation picker, with hometownOptions as
     * the choices.
     */
    private fun onHometownClick() {
        if (!hasVipBenefit()) {
            openPurchase(WeltaNexPurchaseSource.HOMETOWN)
            return
        }
        val current = draft ?: return
        updateUiState {
            it.copy(overlay = WeltaNexOverlay.HometownPicker(
                options = hometownOptions,
                selectedValues = current.hometowns,
            ))
        }
    }

    private fun onHeightClick() {
        if (!hasVipBenefit()) {
            openPurchase(WeltaNexPurchaseSource.HEIGHT)
        }
    }

    /**
     * Called repeatedly while dragging. It writes only the two height fields to the draft and UI
     * state instead of re-rendering everything, and it does no tier check, because that check runs
     * when the drag finishes.
     */
    private fun onHeightRangeChange(intent: WeltaNexIntent.HeightRangeChange) {
        val current = draft ?: return
        val updated = current.copy(minHeight = intent.minHeight, maxHeight = intent.maxHeight)
        draft = updated
        updateUiState { it.copy(minHeight = intent.minHeight, maxHeight = intent.maxHeight) }
    }

    /**
     * calculateHeightDrag receives the tier, the baseline heights and the dragged heights, and
     * returns the heights to keep plus whether to offer a purchase. The draft and the UI both take
     * its heights before any purchase event is sent.
     */
    private fun onHeightRangeChangeFinished() {
        val source = baseline ?: return
        val current = draft ?: return
        val rule = calculateHeightDrag(
            membership = uiState.value.membership,
            minHeight = source.minHeight,
            maxHeight = source.maxHeight,
            vipMinHeight = current.minHeight,
            vipMaxHeight = current.maxHeight,
        )
        draft = current.copy(minHeight = rule.minHeight, maxHeight = rule.maxHeight)
        updateUiState { it.copy(minHeight = rule.minHeight, maxHeight = rule.maxHeight) }
        if (rule.shouldOpenPurchase) {
            openPurchase(WeltaNexPurchaseSource.HEIGHT)
        }
    }

    /**
     * After the VIP gate, enabling goes through a confirm overlay that carries the current
     * exposure flag, while disabling is sent at once.
     */
    private fun onPrivacyClick(target: Boolean) {
        if (!hasVipBenefit()) {
            openPurchase(WeltaNexPurchaseSource.PRIVACY)
            return
        }
        if (target) {
            updateUiState {
                it.copy(overlay = WeltaNexOverlay.PrivacyConfirm(it.privacyExposureActive))
            }
        } else {
            updatePrivacy(false)
        }
    }

    /**
     * Non-black-gold users get a purchase event whose source depends on the purpose: FRIEND maps
     * to PURPOSE_FRIEND, and any other purpose maps to PURPOSE_ROMANCE.
     */
    private fun onPurposeClick(purpose: WeltaNexPurpose) {
        if (!hasBlackGoldBenefit()) {
            openPurchase(
                if (purpose == WeltaNexPurpose.FRIEND) {
                    WeltaNexPurchaseSource.PURPOSE_FRIEND
                } else {
                    WeltaNexPurchaseSource.PURPOSE_ROMANCE
                }
            )
            return
        }
        updateDraft { it.copy(purposes = it.purposes.toggle(purpose)) }
    }

    private fun onSchoolClick(school: WeltaNexSchool) {
        if (!hasBlackGoldBenefit()) {
            openPurchase(WeltaNexPurchaseSource.SCHOOL)
            return
        }
        updateDraft { it.copy(schools = it.schools.toggle(school)) }
    }

    private fun onHighlightClick(highlight: WeltaNexHighlight) {
        if (!hasBlackGoldBenefit()) {
            openPurchase(WeltaNexPurchaseSource.HIGHLIGHT)
            return
        }
        updateDraft { it.copy(highlights = it.highlights.toggle(highlight)) }
    }

    /**
     * Every purchase event carries the routeFrom value from the launch data next to the feature
     * that triggered it.
     */
    private fun openPurchase(source: WeltaNexPurchaseSource) {
        sendEffect(WeltaNexEvent.OpenPurchase(source, launchData.routeFrom))
    }

    /**
     * Acts only while the constellation picker is open, and it changes the overlay's pending
     * selection, not the draft.
     */
    private fun toggleConstellation(id: Int) {
        val overlay = uiState.value.overlay as? WeltaNexOverlay.ConstellationPicker ?: return
        val selected = toggleSelection(overlay.selectedIds, id)
        updateUiState { it.copy(overlay = overlay.copy(selectedIds = selected)) }
    }

    private fun toggleHometown(value: String) {
        val overlay = uiState.value.overlay as? WeltaNexOverlay.HometownPicker ?: return
        val selected = toggleSelection(overlay.selectedValues, value)
        updateUiState { it.copy(overlay = overlay.copy(selectedValues = selected)) }
    }

    /**
     * Empties only the pending selection of the open picker, so the draft keeps its values until a
     * confirm.
     */
    private fun clearPicker() {
        when (val overlay = uiState.value.overlay) {
            is WeltaNexOverlay.ConstellationPicker -> {
                updateUiState { state -> state.copy(overlay = overlay.copy(selectedIds = emptyList())) }
            }
            is WeltaNexOverlay.HometownPicker -> {
                updateUiState { state -> state.copy(overlay = overlay.copy(selectedValues = emptyList())) }
            }
            else -> Unit
        }
    }

    /**
     * Copies the pending selection into the draft and then closes the overlay. With any other
     * overlay, or none, it returns before dismissing.
     */
    private fun confirmPicker() {
        when (val overlay = uiState.value.overlay) {
            is WeltaNexOverlay.ConstellationPicker -> {
                updateDraft { it.copy(constellationIds = overlay.selectedIds) }
            }
            is WeltaNexOverlay.HometownPicker -> {
                updateDraft { it.copy(hometowns = overlay.selectedValues) }
            }
            else -> return
        }
        dismissOverlay()
    }

    /**
     * Optimistic update. If a request is already running, or the state already equals the target,
     * it only closes the overlay. Otherwise it shows the target at once, calls the API, and on
     * failure restores the earlier value and shows the server message.
     */
    private fun updatePrivacy(target: Boolean) {
        if (privacyRequestRunning || uiState.value.privacyEnabled == target) {
            dismissOverlay()
            return
        }
        privacyRequestRunning = true
        dismissOverlay()
        // Captured before the optimistic write so that a failure can roll back to it.
        val previous = uiState.value.privacyEnabled
        updateUiState { it.copy(privacyEnabled = target) }
        viewModelScope.launch {
            when (val result = SetWeltaNexPrivacyApi(tag, target).await()) {
                is NetworkResult.Failure -> {
                    updateUiState { it.copy(privacyEnabled = previous) }
                    showToast(result.message)
                }
                is NetworkResult.Success -> {
                    sendEffect(WeltaNexEvent.PrivacyUpdated(target))
                }
            }
            // Runs after both outcomes, so a failed request does not block later toggles.
            privacyRequestRunning = false
        }
    }

    private fun dismissOverlay() {
        updateUiState { it.copy(overlay = null) }
    }

    /**
     * Needs both baseline and draft. When buildUpdateRequest finds nothing to send, the screen
     * closes with no network call. Otherwise it shows a blocking dialog and posts the request.
     */
    private fun save() {
        val sourceDraft = baseline ?: return
        val currentDraft = draft ?: return
        dismissOverlay()
        val request = currentDraft.buildUpdateRequest(sourceDraft)
        if (request == null) {
            finishHost()
            return
        }
        showLoadingDialog()
        // recommend is true only when buildUpdateRequest included the location changes.
        val needRecommend = request.recommend == true
        viewModelScope.launch {
            when (val result = UpdateWeltaNexApi(tag, request).await()) {
                is NetworkResult.Failure -> {
                    dismissLoadingDialog()
                    // Code 1004 gets the fake-location message only when the location changed and
                    // the new one is of the fake type, and every other failure shows the server's
                    // message.
                    if (result.code == 1004
                        && sourceDraft.location != currentDraft.location
                        && currentDraft.location.type == LOCATION_TYPE_FAKE
                    ) {
                        showToast(R.string.location_setting_no_vip_for_fake)
                    } else {
                        showToast(result.message)
                    }
                }
                is NetworkResult.Success -> {
                    dismissLoadingDialog()
                    // Change flags compare the draft with the baseline field by field. For
                    // example, ages 20–30 edited to 20–35 set ageChanged even though the gender is
                    // unchanged.
                    val payload = WeltaNexSavePayload(
                        rawResponse = result.data.rawResponse,
                        editedLocation = sourceDraft.location != currentDraft.location,
                        location = currentDraft.location,
                        preferGender = currentDraft.gender.toProfileGender(),
                        preferGenderChanged = sourceDraft.gender != currentDraft.gender,
                        ageChanged = sourceDraft.minAge != currentDraft.minAge
                            || sourceDraft.maxAge != currentDraft.maxAge,
                        shouldRefreshRecommendation = needRecommend,
                    )
                    // useNextRoundMessage is true when no recommendation was requested, or when
                    // the response reports unchange as true.
                    sendEffect(
                        WeltaNexEvent.PreferenceSaved(
                            payload = payload,
                            resultPayload = currentDraft.toResultPayload(sourceDraft),
                            isFromVip = launchData.isFromVip,
                            isFromBlackVip = launchData.isFromBlackVip,
                            useNextRoundMessage = !needRecommend || result.data.unchange == true,
                        )
                    )
                }
            }
        }
    }

    /**
     * Re-reads the tier, for example after a purchase. Only VIP and black-gold users get their
     * draft renormalized with VIP rules, and the UI re-renders only if that changed a range.
     */
    private fun refreshMembership() {
        val membership = currentMembership()
        updateUiState { it.copy(membership = membership) }
        if (membership == WeltaNexMembership.VIP
            || membership == WeltaNexMembership.BLACK_GOLD_VIP
        ) {
            val current = draft ?: return
            val normalized = current.withRangeValues(current.rangeValues().normalize(true))
            if (normalized != current) {
                draft = normalized
                renderDraft(normalized)
            }
        }
    }

    /**
     * Does nothing before the first load. Otherwise it applies the transform to the current draft
     * and pushes the whole result to the UI.
     */
    private fun updateDraft(transform: (WeltaNexDraft) -> WeltaNexDraft) {
        val current = draft ?: return
        draft = transform(current)
        renderDraft(draft ?: return)
    }

    /**
     * Copies every draft field to the UI and turns constellation ids into display values through
     * ProfileConst.getConstellation. The overlay, the membership and the privacy flags are left as
     * they are.
     */
    private fun renderDraft(value: WeltaNexDraft) {
        updateUiState {
            it.copy(
                gender = value.gender,
                minAge = value.minAge,
                maxAge = value.maxAge,
                location = value.location.displayAddress,
                minHeight = value.minHeight,
                maxHeight = value.maxHeight,
                constellations = value.constellationIds.map { id -> ProfileConst.getConstellation(id) },
                hometowns = value.hometowns,
                purposes = value.purposes,
                schools = value.schools,
                highlights = value.highlights,
            )
        }
    }

    /**
     * Returns false before a load. Because this compares whole data-class values, the legacy
     * fields take part too.
     */
    private fun hasUnsavedChanges(): Boolean {
        val source = baseline ?: return false
        return draft != source
    }

    /**
     * Exhaustive over the four tiers, so a new tier will not compile until it is placed here.
     */
    private fun hasVipBenefit(): Boolean {
        return when (uiState.value.membership) {
            WeltaNexMembership.VIP,
            WeltaNexMembership.BLACK_GOLD_VIP -> true
            WeltaNexMembership.NON_VIP,
            WeltaNexMembership.EXPIRED -> false
        }
    }

    private fun hasBlackGoldBenefit(): Boolean {
        return uiState.value.membership == WeltaNexMembership.BLACK_GOLD_VIP
    }

    /**
     * Order matters: a profile with both privileges counts as black-gold. EXPIRED means no active
     * privilege but a positive timeline value. For example, blackVipTL 0 and vipTL 5 with no
     * privilege gives EXPIRED.
     */
    private fun currentMembership(): WeltaNexMembership {
        val profile = RuntimeRegistry.getLazyAccountId().getProfile()
        return when {
            profile.inBlackPrivilege() -> WeltaNexMembership.BLACK_GOLD_VIP
            profile.inSuperPrivilege() -> WeltaNexMembership.VIP
            profile.privilege.blackVipTL > 0L || profile.privilege.vipTL > 0L -> WeltaNexMembership.EXPIRED
            else -> WeltaNexMembership.NON_VIP
        }
    }

    /**
     * Symmetric toggle: {A, B} with B gives {A}, and {A} with C gives {A, C}.
     */
    private fun <T> Set<T>.toggle(value: T): Set<T> {
        return if (contains(value)) minus(value) else plus(value)
    }

    private fun WeltaNexDraft.rangeValues(): WeltaNexRangeValues {
        return WeltaNexRangeValues(
            minAge = minAge,
            maxAge = maxAge,
            minHeight = minHeight,
            maxHeight = maxHeight,
        )
    }

    private fun WeltaNexDraft.withRangeValues(
        values: WeltaNexRangeValues,
    ): WeltaNexDraft {
        return copy(
            minAge = values.minAge,
            maxAge = values.maxAge,
            minHeight = values.minHeight,
            maxHeight = values.maxHeight,
        )
    }

    /**
     * API codes 1 to 3, and toSchool below is the inverse.
     */
    private fun WeltaNexSchool.toApiValue(): Int {
        return when (this) {
            WeltaNexSchool.PROJECT_985_211 -> 1
            WeltaNexSchool.OVERSEAS -> 2
            WeltaNexSchool.ART_SPORTS -> 3
        }
    }

    /**
     * Unknown codes give null, and toDraft drops them with mapNotNull.
     */
    private fun Int.toSchool(): WeltaNexSchool? {
        return when (this) {
            1 -> WeltaNexSchool.PROJECT_985_211
            2 -> WeltaNexSchool.OVERSEAS
            3 -> WeltaNexSchool.ART_SPORTS
            else -> null
        }
    }

    /**
     * Profile codes 0, 1 and 2. toUiGender maps every value other than 0 and 1 to UNLIMITED, so 2
     * and 7 both come back as UNLIMITED, and saving either one sends 2.
     */
    private fun WeltaNexGender.toProfileGender(): Int {
        return when (this) {
            WeltaNexGender.MALE -> 0
            WeltaNexGender.FEMALE -> 1
            WeltaNexGender.UNLIMITED -> 2
        }
    }

    private fun Int.toUiGender(): WeltaNexGender {
        return when (this) {
            0 -> WeltaNexGender.MALE
            1 -> WeltaNexGender.FEMALE
            else -> WeltaNexGender.UNLIMITED
        }
    }

    /**
     * The location comes from the caller, not the response. Heights of zero or less become null,
     * null lists become empty, and unknown purposes or schools are dropped. The legacy fields are
     * kept so that toResultPayload can return them.
     */
    private fun WeltaNexResponse.toDraft(location: WeltaNexLocation): WeltaNexDraft {
        return WeltaNexDraft(
            gender = preferGender.toUiGender(),
            minAge = minAge,
            maxAge = maxAge,
            location = location,
            minHeight = minHeight.takeIf { it > 0 },
            maxHeight = maxHeight.takeIf { it > 0 },
            constellationIds = constell.orEmpty(),
            hometowns = hometown.orEmpty(),
            purposes = aimPreferences.orEmpty().mapNotNull { it.toWeltaNexPurpose() }.toSet(),
            schools = eduPrefer.orEmpty().mapNotNull { it?.toSchool() }.toSet(),
            highlights = highlightsFromPayload(merits, highPop, realVeri),
            legacyAims = aims,
            legacyHighPop = highPop,
            legacyFriendPrior = friendPrior,
            legacyCouplePrior = couplePrior,
            legacyRealVerified = realVeri,
        )
    }

    // Returns null when nothing worth sending has changed.
    private fun WeltaNexDraft.buildUpdateRequest(
        source: WeltaNexDraft,
    ): UpdateWeltaNexRequest? {
        // Each field is non-null only when it differs from the source and the current tier may
        // edit it. createRangeUpdate decides the age and height entries from both range sets and
        // the VIP flag.
        val locationChanged = source.location != location
        val newGender = gender.takeIf { it != source.gender }?.toProfileGender()
        val range = createRangeUpdate(source.rangeValues(), rangeValues(), hasVipBenefit())
        val newConstellations = constellationIds.takeIf {
            it != source.constellationIds && hasVipBenefit()
        }
        val newHometowns = hometowns.takeIf {
            it != source.hometowns && hasVipBenefit()
        }
        val newPurposes = purposes.takeIf {
            it != source.purposes && hasBlackGoldBenefit()
        }?.map { it.toCode() }?.toMutableList()
        val newSchools = schools.takeIf {
            it != source.schools && hasBlackGoldBenefit()
        }?.map { it.toApiValue() }?.toMutableList()
        val newHighlights = highlights.takeIf {
            it != source.highlights && hasBlackGoldBenefit()
        }?.map { it.toCode() }?.toMutableList()
        // Any non-null field counts as a change that is not about the location.
        val hasTextChanges = listOf(newGender, range.minAge, range.maxAge, range.minHeight,
            range.maxHeight, newConstellations, newHometowns, newPurposes, newSchools, newHighlights)
            .any { it != null }
        // Nothing changed and the location is the same, so save closes without a request.
        if (!hasTextChanges && !locationChanged) {
            return null
        }
        // A fake location without address or coordinates is not sent on its own.
        if (!hasTextChanges && location.type == LOCATION_TYPE_FAKE
            && (location.address.isEmpty() || location.coordinates.isEmpty())
        ) {
            return null
        }
        // Location data goes out whenever other fields changed, or the location has coordinates.
        // Example: only the location changed, to the real type with empty coordinates, so this is
        // false, recommend is false, posOption is still sent as 0, and location is null.
        val includeLocationChanges = hasTextChanges || location.coordinates.isNotEmpty()
        return UpdateWeltaNexRequest(
            preferGender = newGender,
            minAge = range.minAge,
            maxAge = range.maxAge,
            minHeight = range.minHeight,
            maxHeight = range.maxHeight,
            constell = newConstellations,
            hometown = newHometowns,
            aimPreferences = newPurposes,
            eduPrefer = newSchools,
            merits = newHighlights,
            recommend = includeLocationChanges,
            posOption = location.type.takeIf { includeLocationChanges || it == LOCATION_TYPE_REAL },
            position = location.address.takeIf { it.isNotEmpty() }
                ?: if (location.type == LOCATION_TYPE_REAL) "" else null,
            location = location.coordinates.takeIf { includeLocationChanges },
        )
    }

    /**
     * Reports the current draft values back to the caller. legacyHighPop and legacyRealVerified
     * are derived from the current highlights, while the aims and the friend and couple flags are
     * copied from the source.
     */
    private fun WeltaNexDraft.toResultPayload(
        source: WeltaNexDraft,
    ): WeltaNexResultPayload {
        return WeltaNexResultPayload(
            minHeight = minHeight,
            maxHeight = maxHeight,
            constellationIds = constellationIds,
            hometowns = hometowns,
            educationIds = schools.map { it.toApiValue() }.toMutableList(),
            meritIds = highlights.map { it.toCode() }.toMutableList(),
            legacyAims = source.legacyAims,
            legacyHighPop = highlights.contains(WeltaNexHighlight.POPULAR),
            legacyFriendPrior = source.legacyFriendPrior,
            legacyCouplePrior = source.legacyCouplePrior,
            legacyRealVerified = highlights.contains(WeltaNexHighlight.FACE_VERIFIED),
        )
    }

    /**
     * Immutable snapshot replaced through copy on every edit, so equality with the baseline
     * detects changes. Heights are nullable for unset values, the purposes, schools and highlights
     * are sets for toggle, and the legacy fields pass through from the response unchanged.
     */
    private data class WeltaNexDraft(
        val gender: WeltaNexGender,
        val minAge: Int,
        val maxAge: Int,
        val location: WeltaNexLocation,
        val minHeight: Int?,
        val maxHeight: Int?,
        val constellationIds: List<Int>,
        val hometowns: List<String>,
        val purposes: Set<WeltaNexPurpose>,
        val schools: Set<WeltaNexSchool>,
        val highlights: Set<WeltaNexHighlight>,
        val legacyAims: List<Int>?,
        val legacyHighPop: Boolean,
        val legacyFriendPrior: Boolean,
        val legacyCouplePrior: Boolean,
        val legacyRealVerified: Boolean,
    ) : NotProguard
}
