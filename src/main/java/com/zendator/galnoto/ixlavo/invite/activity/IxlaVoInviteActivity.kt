/*
 * Hosts the team-invite screen. The companion builders put either a Team parcel or a non-blank
 * source string into the launch Intent, and initData reads them back to send one Initialize intent
 * to the view model. InitView gives the Compose route the current account's avatar and this
 * activity as its host, so the route calls back into the copy-link, WeChat-share and edit-save
 * methods. Copy and share both read lastInviteResult from the view model's current state and do
 * nothing while it is null. Edit saves set RESULT_OK with the team id and activity tag, but only
 * the success path also finishes the activity.
 */
package com.zendator.galnoto.ixlavo.invite.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.zendator.core.opensdk.wechat.WechatOpenManager
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.IxlaVoEditSaveResult
import com.zendator.galnoto.ixlavo.common.model.response.Team
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteIntent
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteRecommendConfig
import com.zendator.galnoto.ixlavo.invite.viewmodel.IxlaVoInviteViewModel
import com.zendator.galnoto.ixlavo.invite.IxlaVoInviteHost
import ixlavo.invite.route.IxlaVoInviteRoute
import thumbnail.ResourceThumbnailLoader
import app.view3.truncateGraphemes

/**
 * 组队邀请页：编辑保存结果回传 + H5 邀请链接复制与微信分享
 */
class IxlaVoInviteActivity :
    BaseMviActivity<IxlaVoInviteViewModel>(IxlaVoInviteViewModel::class.java),
    IxlaVoInviteHost {

    companion object {
        private const val EXTRA_TEAM = "extra_team"
        private const val EXTRA_SOURCE = "extra_source"
        private const val WECHAT_OPEN_BASE_URL = "https://h5.invite.example/#/teamInvite"

        /**
         * 仅传来源参数（source 为空白时不传）。
         */
        fun createIntentWithSource(context: Context, source: String?): Intent {
            return Intent(context, IxlaVoInviteActivity::class.java).apply {
                if (!source.isNullOrBlank()) {
                    putExtra(EXTRA_SOURCE, source)
                }
            }
        }

        /**
         * 传入完整 Team 数据
         */
        fun createIntent(context: Context, team: Team): Intent {
            return Intent(context, IxlaVoInviteActivity::class.java).apply {
                putExtra(EXTRA_TEAM, team)
            }
        }

        /**
         * Returns null when the activity was started through createIntentWithSource, because only
         * createIntent puts EXTRA_TEAM.
         */
        fun getTeam(intent: Intent): Team? {
            return intent.getParcelableExtra(EXTRA_TEAM)
        }

        /**
         * Returns null when no source was given or it was blank, since createIntentWithSource
         * skips the extra in that case.
         */
        fun getSource(intent: Intent): String? {
            return intent.getStringExtra(EXTRA_SOURCE)
        }
    }

    /**
     * No bundle state is read or restored here; all setup goes through initData and InitView.
     */
    override fun initWithBundle(bundle: Bundle?) {
    }

    // ── IxlaVoInviteHost 回调 ────────────────────────────────────────────────

    override fun finishEditSaveSuccess(teamId: String, activityTag: String) {
        setSaveResult(teamId, activityTag)
        finish()
    }

    /**
     * Unlike finishEditSaveSuccess, this records the result but keeps the screen open, so a later
     * call replaces the earlier result before the activity finishes.
     */
    override fun notifyEditTeamChanged(teamId: String, activityTag: String) {
        setSaveResult(teamId, activityTag)
    }

    override fun copyInviteLink() {
        // Reads a one-time snapshot of the state; before any invite result exists, the call does
        // nothing and shows no toast.
        val result = viewModel.uiState.value.lastInviteResult
        if (result != null) {
            // Link carries inviteId and inviter as query parameters; shareInviteToWechat builds the same
            // URL, so keep both in step.
            val webUrl = "$WECHAT_OPEN_BASE_URL?inviteId=${result.inviteId}&inviter=${result.uid}"
            // The format arguments are the activity name first and the built URL second.
            val content = getString(R.string.ixlavo_invite_copy_link_content, result.activity, webUrl)
            (getSystemService(CLIPBOARD_SERVICE) as android.content.ClipboardManager)
                .setPrimaryClip(android.content.ClipData.newPlainText("invite_link", content))
            showToastMessage(getString(R.string.ixlavo_invite_copy_link_success))
        }
    }

    override fun shareInviteToWechat() {
        val result = viewModel.uiState.value.lastInviteResult
        if (result != null) {
            val webUrl = "$WECHAT_OPEN_BASE_URL?inviteId=${result.inviteId}&inviter=${result.uid}"
            // With no current account, the avatar and name are null and the gender falls back to
            // 1.
            val user = AccountRuntimeServices.reader.currentAccount()?.profile
            val thumbUrl = user?.avatar
            val gender = user?.gender ?: 1
            // Gender 1, which is also the fallback, selects the female placeholder drawable; any
            // other value selects the male one.
            val placeholderRes = when (gender) {
                1 -> com.zendator.core.ui.R.drawable.photo_empty_female
                else -> com.zendator.core.ui.R.drawable.photo_empty_male
            }
            val thumb = ResourceThumbnailLoader(
                context = this,
                url = thumbUrl,
                size = placeholderRes
            )
            val title = getString(R.string.ixlavo_invite_share_wechat_title, result.activity)
            val name = user?.name
            // The inviter name goes through truncateGraphemes(7) before it is formatted into the
            // description, and a null name is passed to it as it is.
            val description = getString(R.string.ixlavo_invite_share_wechat_desc, name.truncateGraphemes(7))
            WechatOpenManager.shareWebUrl(this, thumb , webUrl, title, description)

        }
    }

    // ── 界面与初始化 ───────────────────────────────────────────────────────────

    @Composable
    override fun InitView() {
        // The account is read again on each composition; partner is always null here, and
        // getString lets the route turn recommend resource ids into text.
        val user = AccountRuntimeServices.reader.currentAccount()?.profile
        IxlaVoInviteRoute(
            viewModel = viewModel,
            mine = ProfileAvatar(
                avatar = user?.avatar,
                gender = user?.gender ?: 1
            ),
            partner = null,
            resolveRecommendText = ::getString,
            host = this
        )
    }

    override fun initView() {}

    override fun initData() {
        val team = getTeam(intent)
        // Without a Team, the starting round is 0; with one, the team's activityTag is matched
        // against the resolved recommend texts to choose the group index.
        val initialIndex = if (team != null) {
            IxlaVoInviteRecommendConfig.findGroupIndexByResolvedText(team.activityTag) { getString(it) }
        } else 0
        viewModel.onIntent(
            IxlaVoInviteIntent.Initialize(
                team = team,
                allRecommendTexts = buildRecommendLabels(),
                initialRound = initialIndex,
                source = getSource(intent)
            )
        )
    }

    /**
     * 通过 RESULT_OK 回传保存结果。
     */
    private fun setSaveResult(teamId: String, activityTag: String) {
        // The result Intent is built by IxlaVoEditSaveResult, so the caller reads the same fields
        // back; Android delivers it when the activity finishes.
        setResult(
            RESULT_OK,
            IxlaVoEditSaveResult.createIntent(
                teamId = teamId,
                activityTag = activityTag
            )
        )
    }

    /**
     * 所有推荐标签（从 [IxlaVoInviteRecommendConfig] 生成）
     */
    private fun buildRecommendLabels(): List<String> {
        // The labels keep the order of flattenRecommendIds, so each index matches the config's
        // flattened order.
        return IxlaVoInviteRecommendConfig.flattenRecommendIds().map { getString(it) }
    }
}
