/*
 * Drives a team-invite page that runs in either a create or an edit mode, turning UI intents into
 * immutable state copies and one-off effects. An Initialize intent decides the mode: edit mode
 * seeds state from the passed team and then refetches the team list to replace it with the server
 * copy. Users pick a recommended activity from a rotating group or a custom text, then either
 * create an invite (create) or save the team (edit). A single in-flight flag lets at most one
 * create-invite or update-team request run at a time. Both requests report failures through one
 * shared toast mapper.
 */
package com.zendator.galnoto.ixlavo.invite.viewmodel

import androidx.lifecycle.viewModelScope
import app.view3.countGraphemes
import app.view3.offsetOfGraphemes
import app.view3.truncateGraphemes
import bridge.ShallBridgeHolder
import com.alibaba.fastjson.JSONObject
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.AppSessionState
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.common.model.response.Team
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteEffect
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteIntent
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteOverlay
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInvitePageMode
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteRecommendConfig
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteSelectionType
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteUiState
import com.zendator.galnoto.ixlavo.invite.api.CreateTeamInviteApi
import com.zendator.galnoto.ixlavo.invite.api.UpdateTeamApi
import ixlavo.teams.TeamsApi
import ixlavo.tracking.IxlaVoStatistics
import kotlinx.coroutines.launch

class IxlaVoInviteViewModel : BaseMviViewModel<IxlaVoInviteUiState>() {

    /**
     * Shared by inviteClick and saveClick, so a pending create-invite request also blocks a save
     * and vice versa; it is reset in each request's finally block.
     */
    private var isRequesting = false
    /**
     * Only create mode sets this, to the entry source with blank values turned into null; it is
     * passed to every later tracking call.
     */
    private var inviteEntrySource: String? = null
    /**
     * The team first passed in for editing; it is never reassigned, so server refreshes are always
     * compared against this original.
     */
    private var initialEditTeam: Team? = null
    /**
     * Only edit mode sets this; it is used to map a team's activity tag to a selection and to a
     * recommendation group index.
     */
    private var allRecommendTexts: List<String> = emptyList()

    override fun initialState(): IxlaVoInviteUiState = IxlaVoInviteUiState()

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is IxlaVoInviteIntent.Initialize -> {
                // A non-null team selects edit mode; initialRound and allRecommendTexts are
                // ignored in create mode.
                initialize(
                    team = intent.team,
                    allRecommendTexts = intent.allRecommendTexts,
                    initialRound = intent.initialRound,
                    source = intent.source
                )
            }

            IxlaVoInviteIntent.ShuffleRecommendations -> {
                shuffleRecommendations()
            }

            is IxlaVoInviteIntent.SelectRecommended -> {
                selectRecommended(intent.content)
            }

            IxlaVoInviteIntent.SelectCustom -> {
                selectCustom()
            }

            IxlaVoInviteIntent.OpenCustomEditor -> {
                // The editor opens with the current custom text as its draft, which may be null
                // when none exists yet.
                updateUiState {
                    copy(
                        overlay = IxlaVoInviteOverlay.CustomEditor(
                            draft = customActivity
                        )
                    )
                }
            }

            IxlaVoInviteIntent.DismissOverlay -> {
                updateUiState { copy(overlay = null) }
            }

            is IxlaVoInviteIntent.ConfirmCustom -> {
                confirmEditorInput(intent.input)
            }

            IxlaVoInviteIntent.InviteClick -> {
                inviteClick()
            }

            IxlaVoInviteIntent.OpenShall -> {
                // Builds a small JSON payload and hands its string form to the bridge singleton;
                // no UI state changes here.
                val jsonObject = JSONObject()
                jsonObject.put("shall_activity", "duo_squad")
                ShallBridgeHolder.instance.send(jsonObject.toJSONString())
            }

            IxlaVoInviteIntent.SaveClick -> {
                saveClick()
            }

            is IxlaVoInviteIntent.ShareWechat -> {
                // Both share intents close the overlay first, then record tracking and emit the
                // effect for the UI layer to carry out.
                updateUiState { copy(overlay = null) }
                IxlaVoStatistics.trackShareToWechat()
                sendEffect(IxlaVoInviteEffect.ShareToWechat)
            }

            is IxlaVoInviteIntent.CopyLink -> {
                updateUiState { copy(overlay = null) }
                IxlaVoStatistics.trackCopyLink()
                sendEffect(IxlaVoInviteEffect.CopyLinkToClipboard)
            }
        }
    }

    //region initialize
    private fun initialize(
        team: Team?,
        allRecommendTexts: List<String>,
        initialRound: Int,
        source: String?
    ) {
        if (team != null) {
            initializeEdit(team, allRecommendTexts, initialRound)
        } else {
            initializeCreate(source)
        }
    }

    private fun initializeCreate(source: String?) {
        // The display event below still receives the raw source, including blank values.
        inviteEntrySource = source?.takeIf { it.isNotBlank() }
        // 页面展示埋点：页面来源
        IxlaVoStatistics.trackInvitePageDisplay(source)
        // The custom activity defaults to the value last confirmed in create mode, which
        // confirmEditorInput stores unsanitized; it is cleaned here when read back.
        val defaultActivity = AppSessionState.instance.channelCode
        updateUiState {
            copy(
                mode = IxlaVoInvitePageMode.CREATE,
                customActivity = defaultActivity?.sanitizeEditorInput(),
                selectedType = IxlaVoInviteSelectionType.NONE,
                selectedValue = null
            )
        }
    }

    private fun initializeEdit(
        team: Team,
        allRecommendTexts: List<String>,
        initialRound: Int
    ) {
        inviteEntrySource = null
        this.allRecommendTexts = allRecommendTexts
        initialEditTeam = team

        applyEditTeamState(team, initialRound)

        refreshEditTeamFromServer()
    }

    private fun applyEditTeamState(
        team: Team,
        round: Int
    ) {
        // Chooses whether the team's activity tag counts as a recommended or a custom selection;
        // see IxlaVoInviteRecommendConfig for the matching rule.
        val resolvedSelection = IxlaVoInviteRecommendConfig.resolveSelection(
            activityTag = team.activityTag,
            allRecommendTexts = allRecommendTexts
        )

        val stranger1 = team.members.firstOrNull { it.role == 1 }
        val stranger2 = team.members.firstOrNull { it.role == 2 }
        // Always a two-entry list in role order (role 1, then role 2), with null in a slot whose
        // role has no member, so the UI can keep fixed positions.
        val avatars = listOf(
            stranger1?.let { ProfileAvatar(avatar = it.avatar, gender = it.gender) },
            stranger2?.let { ProfileAvatar(avatar = it.avatar, gender = it.gender) }
        )
        // The display name of the member whose uid equals updateUid; it becomes an empty string
        // when no member matches, and is cut to 10 graphemes below.
        val partnerName = team.members.firstOrNull {
            it.uid == team.updateUid
        }?.name.orEmpty()

        updateUiState {
            copy(
                mode = IxlaVoInvitePageMode.EDIT,
                teamId = team.teamId,
                memberAvatars = avatars,
                lastEditorName = partnerName.truncateGraphemes(10),
                lastSavedAt = team.updateAt,
                currentRound = round,
                recommendActivityIds = IxlaVoInviteRecommendConfig.getGroupAt(round),
                customActivity = resolvedSelection.customActivity?.sanitizeEditorInput(),
                selectedType = resolvedSelection.type,
                selectedValue = resolvedSelection.selectedValue
            )
        }
    }

    private fun refreshEditTeamFromServer() {
        val team = initialEditTeam ?: return
        val teamId = team.teamId ?: return

        // Fetches every team and keeps only the one with the same id; a missing team or a failed
        // call leaves the state seeded from the passed team unchanged.
        viewModelScope.launch {
            val api = TeamsApi(httpTag)
            when (val result = api.await()) {
                is NetworkResult.Success -> {
                    val latestTeam = result.data.teams.firstOrNull {
                        it.teamId == teamId
                    } ?: return@launch
                    applyFreshEditTeam(latestTeam)
                }

                is NetworkResult.Failure -> {
                    // keep the initially passed team state
                }
            }
        }
    }

    private fun applyFreshEditTeam(latestTeam: Team) {
        val currentInitialTeam = initialEditTeam ?: return
        // The round is worked out again from the fresh activity tag instead of reusing
        // initialRound, so the shown group follows the server's activity.
        val latestRound = IxlaVoInviteRecommendConfig.findGroupIndexByTexts(
            activityTag = latestTeam.activityTag,
            allRecommendTexts = allRecommendTexts
        )
        applyEditTeamState(latestTeam, latestRound)

        val activityChanged = latestTeam.activityTag != currentInitialTeam.activityTag
        val updateTimeChanged = latestTeam.updateAt != currentInitialTeam.updateAt
        val updateUidChanged = latestTeam.updateUid != currentInitialTeam.updateUid
        // Any difference in activity, update time or updater from the passed team emits
        // NotifyTeamChanged, so the caller can refresh its own copy.
        if (activityChanged || updateTimeChanged || updateUidChanged) {
            sendEffect(
                IxlaVoInviteEffect.NotifyTeamChanged(
                    teamId = latestTeam.teamId,
                    activityTag = latestTeam.activityTag
                )
            )
        }
    }

    //endregion

    //region shuffle & select
    private fun shuffleRecommendations() {
        val currentState = uiState.value
        val groupCount = IxlaVoInviteRecommendConfig.groupCount
        // Returns early on zero groups to avoid a modulo by zero.
        if (groupCount <= 0) {
            return
        }
        // Wraps around, e.g. with 3 groups and currentRound 2: (2 + 1) % 3 = 0, back to the first
        // group.
        val nextRound = (currentState.currentRound + 1) % groupCount

        updateUiState {
            // Only a recommended pick is cleared, because it may not exist in the new group; a
            // custom pick does not depend on the group and survives.
            val shouldClearSelection = selectedType == IxlaVoInviteSelectionType.RECOMMEND

            copy(
                currentRound = nextRound,
                recommendActivityIds = IxlaVoInviteRecommendConfig.getGroupAt(nextRound),
                selectedType = if (shouldClearSelection) IxlaVoInviteSelectionType.NONE else selectedType,
                selectedValue = if (shouldClearSelection) null else selectedValue
            )
        }
    }

    private fun selectRecommended(content: String) {
        updateUiState {
            copy(
                selectedType = IxlaVoInviteSelectionType.RECOMMEND,
                selectedValue = content
            )
        }
    }

    private fun selectCustom() {
        // Does nothing until some custom text exists, so CUSTOM is never selected with a null
        // value.
        val custom = uiState.value.customActivity ?: return

        updateUiState {
            copy(
                selectedType = IxlaVoInviteSelectionType.CUSTOM,
                selectedValue = custom
            )
        }
    }

    //endregion

    //region init
    private fun confirmEditorInput(input: String) {
        // Whitespace-only input is ignored, leaving the overlay open and the state unchanged.
        val clean = input.trim()
        if (clean.isEmpty()) return

        if (uiState.value.mode == IxlaVoInvitePageMode.CREATE) {
            // Stored trimmed but unsanitized; it becomes the default custom text the next time a
            // create page initializes.
            AppSessionState.instance.channelCode = clean
        }

        updateUiState {
            copy(
                customActivity = clean.sanitizeEditorInput(),
                selectedType = IxlaVoInviteSelectionType.CUSTOM,
                selectedValue = clean.sanitizeEditorInput(),
                overlay = null
            )
        }
    }

    private fun inviteClick() {
        // Guard order matters: the cache check runs before the in-flight check, so reopening the
        // share panel for an already-created invite works even while a request is pending.
        if (!uiState.value.inviteEnabled) {
            return
        }
        val activity = uiState.value.selectedValue ?: return
        val cachedInviteResult = uiState.value.lastInviteResult
        // The cache is reused only when its activity equals the current selection; picking a
        // different activity triggers a new request.
        if (cachedInviteResult != null && cachedInviteResult.activity == activity) {
            // 已经生成过邀请，直接复用缓存，避免重复请求与重复弹出提示
            IxlaVoStatistics.trackInviteSendClick(uiState.value.selectedType, inviteEntrySource)
            showSharePanel()
            return
        }
        if (isRequesting) {
            return
        }

        IxlaVoStatistics.trackInviteSendClick(uiState.value.selectedType, inviteEntrySource)

        isRequesting = true
        viewModelScope.launch {
            try {
                val api = CreateTeamInviteApi(
                    httpTag,
                    activity
                )
                when (val result = api.await()) {
                    is NetworkResult.Success -> {
                        // A successful create also sets the session premium flag.
                        AppSessionState.instance.isPremium = true
                        // 邀请生成成功后，缓存 inviteResult 供稍后弹出分享浮窗使用
                        updateUiState {
                            copy(
                                lastInviteResult = result.data
                            )
                        }
                        // 生成的邀请展示，统计
                        showSharePanel()
                    }

                    is NetworkResult.Failure -> {
                        handleActivityUpdateFailure(result)
                    }
                }
            } finally {
                // Runs on success, failure, exception or cancellation, so the guard cannot stay
                // stuck and block later clicks.
                isRequesting = false
            }
        }
    }

    private fun saveClick() {
        // Saving applies only to edit mode, which is the only mode that sets teamId.
        if (uiState.value.mode != IxlaVoInvitePageMode.EDIT) return
        if (!uiState.value.inviteEnabled) return

        val teamId = uiState.value.teamId ?: return
        val activity = uiState.value.selectedValue ?: return
        if (isRequesting) return

        isRequesting = true
        viewModelScope.launch {
            try {
                val api = UpdateTeamApi(
                    httpTag,
                    teamId = teamId,
                    activity = activity
                )
                when (val result = api.await()) {
                    is NetworkResult.Success -> {
                        // Success emits SaveSuccess carrying the saved activity so the caller can
                        // update its team; the page itself does not rewrite lastSavedAt here.
                        showToast(R.string.ixlavo_edit_save_success)
                        sendEffect(
                            IxlaVoInviteEffect.SaveSuccess(
                                teamId = teamId,
                                activityTag = activity
                            )
                        )
                    }

                    is NetworkResult.Failure -> {
                        handleActivityUpdateFailure(result)
                    }
                }
            } finally {
                isRequesting = false
            }
        }
    }

    private fun handleActivityUpdateFailure(
        failure: NetworkResult.Failure
    ) {
        // Codes with no dedicated string fall back to the server-supplied failure message.
        when {
            failure.code == 1004 -> {
                // 已达到配额上限
                showToast(R.string.ixlavo_invite_team_limit_reached)
            }

            failure.code == 400 -> {
                // 内容不安全/审核不通过
                showToast(R.string.ixlavo_invite_content_sensitive)
            }

            else -> {
                showToast(failure.message)
            }
        }
    }

    private fun showSharePanel() {
        // 生成的邀请展示，统计
        IxlaVoStatistics.trackGeneratedInviteDisplay(inviteEntrySource)

        // Every route that opens the share panel records the generated-invite display event first,
        // so cached and fresh invites are counted alike.
        updateUiState {
            copy(
                overlay = IxlaVoInviteOverlay.SharePanel
            )
        }
    }

    //endregion

    private fun String.sanitizeEditorInput(): String {
        // Removes CRLF pairs first and then any lone LF or CR, so no line break survives, e.g.
        // "ab\r\ncd" becomes "abcd".
        val clean = replace("\r\n", "")
            .replace("\n", "")
            .replace("\r", "")

        // Truncation counts graphemes rather than chars so emoji and combined characters are not
        // split, e.g. a 20-grapheme text keeps its first 15 graphemes via their char offset.
        return if (clean.countGraphemes() <= 15) clean else clean.take(clean.offsetOfGraphemes(15))
    }
}
