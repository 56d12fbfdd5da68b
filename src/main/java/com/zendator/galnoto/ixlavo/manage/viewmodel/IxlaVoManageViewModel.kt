/*
 * Drives the team management screen: it loads the user's teams, maps them into display models, and
 * handles menu, dissolve, invite and profile-completion intents through one handleIntent
 * dispatcher. Raw Team objects live in sourceTeams while uiState holds their mapped display
 * models, and each change updates both so they stay aligned. Dissolving takes three steps (menu
 * overlay, confirm overlay, network call), and each step reads its ids from the overlay the
 * previous step left. Invites that need a completed profile are parked in two pending fields and
 * resumed once the requirement check returns None. It also listens on the event bus for team joins
 * and exits posted by other senders, and reloads or prunes the list.
 */
package com.zendator.galnoto.ixlavo.manage.viewmodel

import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.ixlavo.common.event.IxlaVoTeamTargetExitMode
import com.zendator.galnoto.ixlavo.common.model.IxlaVoProfileRequirement
import com.zendator.galnoto.ixlavo.common.model.response.Team
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageEffect
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageOverlay
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageTeamUiModel
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageUiState
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.privatix.IxlaVoEvents
import app.im.ImManagerFacadeHolder
import app.push.PushMessage
import app.profileflow.ProfileFlowGuard
import app.team.TeamDissolve
import app.view3.truncateGraphemes
import ixlavo.teams.TeamsApi
import ixlavo.tracking.IxlaVoStatistics
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.CloseIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageEffect.CompleteBasicInfoEffect
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.DismissCompleteInfoIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.DissolveConfirmIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageEffect.FillInfoEffect
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.InviteFriendIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.InviteFriendTeamClick
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.LoadTeamsIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.ShowWhatIsIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.TeamMoreDissolveIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.TeamMoreJumpProfileIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.TryResumePendingIntent
import kotlinx.coroutines.launch
import profile.ProfileRequirementChecker
import page.loading.PageState

class IxlaVoManageViewModel : BaseMviViewModel<IxlaVoManageUiState>(), EventListener {

    /**
     * Drives the full-page loading, content and error view; only the first load (initial = true)
     * touches it, and later refreshes stay silent.
     */
    val pageLoadingState = PageState()

    /**
     * eventReceive switches on these same two strings, so renaming one means changing both places.
     */
    private val eventActions = arrayOf(
        "duo_squad_team_target_exit",
        "duo_squad_team_target_join"
    )

    /**
     * Server teams sorted by createdAt; the source that toUiModel maps into uiState.teams and that
     * findTeamForEdit searches.
     */
    private var sourceTeams: List<Team> = emptyList()
    /**
     * Set when an invite was blocked by an incomplete profile; cleared on resume or when the
     * CompleteInfo overlay is dismissed.
     */
    private var pendingAfterProfileComplete = false
    /**
     * Invite source captured when the invite was blocked, so the label reflects the list as it was
     * then rather than at resume time.
     */
    private var pendingInviteSource: String? = null

    /**
     * Paired with unregister in onCleared so events stop arriving once the view model is cleared.
     */
    init {
        EventBus.shared.register(eventActions, this)
    }

    /**
     * Combines "profile flow not skipped" with the account's incomplete flag into None,
     * CompleteBasicInfo or FillInfo; callers re-evaluate it on every use rather than caching it.
     */
    private fun currentProfileRequirement(): IxlaVoProfileRequirement {
        return ProfileRequirementChecker.evaluate(
            !ProfileFlowGuard.instance.shouldSkipFlow(),
            RuntimeRegistry.instance.lazyAccountId.isProfileIncomplete
        )
    }

    private fun dissolveTeam(teamId: String, uid: String) {
        viewModelScope.launch {
            when (val result = TeamDissolve(httpTag, teamId).await()) {
                is NetworkResult.Success -> {
                    // Both lists are filtered separately so sourceTeams and the displayed models
                    // stay aligned after the removal.
                    sourceTeams = sourceTeams.filter { it.teamId != teamId }
                    val teams = uiState.value.teams.filter { it.teamId != teamId }
                    updateUiState { state ->
                        state.copy(teams = teams)
                    }
                    // The IM notice goes to the partner uid and is skipped if either id is blank.
                    sendNotification(teamId, uid)
                    // from = tag marks the event as ours, so eventReceive returns early instead of
                    // removing the team a second time.
                    IxlaVoEvents.postTeamTargetExit(
                        from = tag,
                        teamId = teamId,
                        uid = uid,
                        mode = IxlaVoTeamTargetExitMode.ACTIVE
                    )
                }

                is NetworkResult.Failure ->{
                    // On failure the team stays in both lists; the only feedback is the toast.
                    showToast(result.message)
                }
            }
        }
    }

    /**
     * With initial true, shows the page loader and turns a failure into an error view whose retry
     * repeats the same call; with initial false, as after a join event, the current list stays and
     * a failure is only a toast.
     */
    private fun loadTeams(initial: Boolean) {
        if (initial) {
            pageLoadingState.showLoading()
        }
        viewModelScope.launch {
            when (val result = TeamsApi(httpTag).await()) {
                is NetworkResult.Success -> {
                    if (initial) {
                        pageLoadingState.showContent()
                    }
                    // Sorting happens only here; later local edits and removals keep this order
                    // because map and filter preserve positions.
                    sourceTeams = result.data.teams.sortedWith(TeamCreatedAtComparator())
                    val items = sourceTeams.map { team -> toUiModel(team) }
                    updateUiState { it.copy(teams = items) }
                }

                is NetworkResult.Failure ->{
                    if (initial) {
                        pageLoadingState.showError { loadTeams(true) }
                    } else {
                        showToast(result.message)
                    }
                }
            }
        }
    }

    /**
     * 更新本地队伍列表中的 activityTag 并同步 UI 状态。
     */
    private fun updateTeamActivityLocally(teamId: String, activityTag: String?) {
        // An empty account id is stored as a null updateUid.
        val accountId = RuntimeRegistry.instance.currentAccountReader().current().user.uid
            ?.takeIf { it.isNotEmpty() }
        // updateAt is the device clock at the moment of the update, not a server value.
        val now = System.currentTimeMillis()
        // Every team is re-mapped, and if teamId is not found the list is re-emitted unchanged; a
        // null activityTag becomes an empty string.
        val updatedTeams = sourceTeams.map { team ->
            if (team.teamId == teamId) {
                team.copy(updateAt = now, updateUid = accountId, activityTag = activityTag.orEmpty())
            } else {
                team
            }
        }
        sourceTeams = updatedTeams
        updateUiState { state ->
            state.copy(teams = sourceTeams.map { toUiModel(it) })
        }
    }

    /**
     * Label for the invite page, chosen by whether the displayed list is empty: one for forming a
     * first team, another for inviting more.
     */
    private fun manageInviteSource(): String {
        return if (uiState.value.teams.isEmpty()) {
            "队伍管理页-邀请好友组队"
        } else {
            "队伍管理页-邀请更多好友"
        }
    }

    /**
     * Reached from exit events posted elsewhere; returns early for an unknown team so no state
     * update is emitted.
     */
    private fun removeTeamLocally(teamId: String) {
        if (sourceTeams.none { it.teamId == teamId }) {
            return
        }
        sourceTeams = sourceTeams.filterNot { it.teamId == teamId }
        updateUiState { state ->
            state.copy(teams = state.teams.filterNot { it.teamId == teamId })
        }
    }

    /**
     * Consumes the pending flag once: clears it and the stored source before navigating, falling
     * back to the current source label if none was stored.
     */
    private fun resumePendingAfterProfileComplete() {
        if (!pendingAfterProfileComplete) {
            return
        }
        pendingAfterProfileComplete = false
        val source = pendingInviteSource ?: manageInviteSource()
        pendingInviteSource = null
        sendEffect(IxlaVoManageEffect.NavigateToInvite(source))
    }

    /**
     * Builds an IM push addressed through channelName to uid, whose channelId carries a JSON body
     * with action changeTeam, type exit and the teamId. If no message sender is available, nothing
     * is sent.
     */
    private fun sendNotification(teamId: String?, uid: String?) {
        if (teamId.isNullOrBlank() || uid.isNullOrBlank()) {
            return
        }
        val message = PushMessage().apply {
            notifyId = 1
            channelName = uid
            channelId = JSONObject().apply {
                put("action", "changeTeam")
                put("data", JSONObject().apply {
                    put("type", "exit")
                    put("teamId", teamId)
                })
            }.toJSONString()
            isEnabled = false
        }
        ImManagerFacadeHolder.imManagerFacade.messageSender?.send(message)
    }

    /**
     * None resumes any pending invite at once; the other two requirements emit their matching
     * effect for the screen to handle.
     */
    private fun sendProfileRequirementEffect(requirement: IxlaVoProfileRequirement) {
        when (requirement) {
            IxlaVoProfileRequirement.None -> resumePendingAfterProfileComplete()
            IxlaVoProfileRequirement.CompleteBasicInfo ->
                sendEffect(CompleteBasicInfoEffect)

            IxlaVoProfileRequirement.FillInfo ->
                sendEffect(FillInfoEffect)
        }
    }

    // Role 1 and role 2 fill the two seats; uid is the first member who is not the current user.
    private fun toUiModel(team: Team): IxlaVoManageTeamUiModel {
        val myTeamMember = team.members.firstOrNull { it.role == 1 }
        val otherTeamMember = team.members.firstOrNull { it.role == 2 }
        // The current uid is read for each member; if every member is the current user, uid ends
        // up as an empty string.
        val friendTeamMember = team.members.firstOrNull { member ->
            member.uid != RuntimeRegistry.instance.currentAccountReader().current().user.uid
        }
        return IxlaVoManageTeamUiModel(
            teamId = team.teamId,
            uid = friendTeamMember?.uid.orEmpty(),
            member1Name = myTeamMember?.name.orEmpty().truncateGraphemes(10),
            member2Name = otherTeamMember?.name.orEmpty().truncateGraphemes(10),
            member1Avatar = myTeamMember?.let { ProfileAvatar(it.avatar, it.gender) },
            member2Avatar = otherTeamMember?.let { ProfileAvatar(it.avatar, it.gender) } ?: ProfileAvatar(null, 1),
            activityTag = team.activityTag
        )
    }

    /**
     * Resumes only when an invite is pending and a fresh check shows the profile now needs nothing
     * more; otherwise the pending state is kept for a later try.
     */
    private fun tryResumePendingAfterProfileComplete() {
        if (!pendingAfterProfileComplete) {
            return
        }
        if (currentProfileRequirement() != IxlaVoProfileRequirement.None) {
            return
        }
        resumePendingAfterProfileComplete()
    }

    override fun initialState() = IxlaVoManageUiState()

    /**
     * Returns the raw Team rather than the display model; null if the list has not loaded yet or
     * the team was removed.
     */
    fun findTeamForEdit(teamId: String): Team? {
        return sourceTeams.firstOrNull { it.teamId == teamId }
    }

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            LoadTeamsIntent -> loadTeams(initial = true)
            CloseIntent -> finishHost()
            ShowWhatIsIntent -> {
                val accountReader = RuntimeRegistry.instance.currentAccountReader()
                val profile = accountReader.current()
                val avatar = ProfileAvatar(profile.user.getPreviewAvatar(), profile.user.gender)
                updateUiState {
                    it.copy(
                        overlay = IxlaVoManageOverlay.WhatIs(
                            mineAvatar = avatar, preferGender = profile.preference.preferGender
                        )
                    )
                }
            }

            // Example: with an incomplete profile, the source is stored, the pending flag is set
            // and the CompleteInfo overlay is shown; InviteFriendTeamClick or
            // TryResumePendingIntent later sends NavigateToInvite with that same source once the
            // check passes.
            InviteFriendIntent -> {
                val source = manageInviteSource()
                when (currentProfileRequirement()) {
                    IxlaVoProfileRequirement.None ->
                        sendEffect(IxlaVoManageEffect.NavigateToInvite(source))

                    IxlaVoProfileRequirement.CompleteBasicInfo,
                    IxlaVoProfileRequirement.FillInfo -> {
                        pendingAfterProfileComplete = true
                        pendingInviteSource = source
                        updateUiState { it.copy(overlay = IxlaVoManageOverlay.CompleteInfo) }
                    }
                }
            }

            is IxlaVoManageIntent.TeamMoreClick -> {
                updateUiState {
                    it.copy(
                        overlay = IxlaVoManageOverlay.TeamMoreMenu(intent.teamId, intent.uid)
                    )
                }
            }

            is IxlaVoManageIntent.TeamAvatarClick -> {
                updateUiState { it.copy(overlay = null) }
                sendEffect(IxlaVoManageEffect.JumpProfile(intent.teamId))
            }
            DismissCompleteInfoIntent -> {
                // Pending state is dropped only when the CompleteInfo overlay itself is dismissed;
                // dismissing another overlay, or one already closed by InviteFriendTeamClick,
                // keeps the invite pending.
                if (uiState.value.overlay is IxlaVoManageOverlay.CompleteInfo) {
                    pendingAfterProfileComplete = false
                    pendingInviteSource = null
                }
                updateUiState { it.copy(overlay = null) }
            }

            TeamMoreJumpProfileIntent -> {
                // The id comes from the menu overlay set by TeamMoreClick; if another overlay is
                // showing or the id is null, the intent is ignored.
                val overlay = uiState.value.overlay as? IxlaVoManageOverlay.TeamMoreMenu ?: return
                val teamId = overlay.teamId ?: return
                updateUiState { it.copy(overlay = null) }
                sendEffect(IxlaVoManageEffect.JumpProfile(teamId))
            }

            TeamMoreDissolveIntent -> {
                // Second dissolve step: swaps the menu for a confirm overlay carrying both ids,
                // which the confirm step and the IM notice both need.
                val overlay = uiState.value.overlay as? IxlaVoManageOverlay.TeamMoreMenu ?: return
                val teamId = overlay.teamId ?: return
                val uid = overlay.uid ?: return
                updateUiState {
                    it.copy(overlay = IxlaVoManageOverlay.DissolveConfirm(teamId, uid))
                }
            }

            DissolveConfirmIntent -> {
                val overlay = uiState.value.overlay as? IxlaVoManageOverlay.DissolveConfirm ?: return
                val teamId = overlay.teamId ?: return
                val uid = overlay.uid ?: return
                // The overlay closes before the request starts, so a failure leaves no dialog open
                // and shows only a toast.
                updateUiState { it.copy(overlay = null) }
                dissolveTeam(teamId, uid)
            }

            InviteFriendTeamClick -> {
                // Tracks entry with the requirement as it stands at tap time, then closes the
                // overlay and acts on a fresh evaluation of it.
                IxlaVoStatistics.trackCompleteInfoEnter(
                    requirement = currentProfileRequirement(),
                    source = "2v2队伍管理页-邀请好友组队"
                )
                updateUiState { it.copy(overlay = null) }
                sendProfileRequirementEffect(currentProfileRequirement())
            }

            is IxlaVoManageIntent.UpdateTeamActivity -> {
                updateTeamActivityLocally(intent.teamId, intent.activityTag)
            }

            TryResumePendingIntent -> {
                tryResumePendingAfterProfileComplete()
            }
        }
    }

    /**
     * Skips events this view model posted itself. A join reloads silently; an exit removes the
     * team locally and does nothing if the payload or its teamId is missing.
     */
    override fun eventReceive(action: String, data: EventData) {
        if (data.from == tag) {
            return
        }
        when (action) {
            "duo_squad_team_target_join" ->
                loadTeams(initial = false)

            "duo_squad_team_target_exit" ->
                IxlaVoEvents.extractExitPayload(data)?.let { payload ->
                    payload.teamId?.let(::removeTeamLocally)
                }
        }
    }

    override fun onCleared() {
        EventBus.shared.unregister(this)
        super.onCleared()
    }
}
