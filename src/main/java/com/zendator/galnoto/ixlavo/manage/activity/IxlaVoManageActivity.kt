/*
 * Hosts the team management screen and turns its callbacks into navigation. initData requests the
 * team list, every onResume sends TryResumePendingIntent, and InitView renders IxlaVoManageRoute
 * with this activity as the host. Editing a team goes through teamEditLauncher: onTeamEdit looks
 * the team up in the view model and launches the invite screen. When IxlaVoNavigator.isUnset
 * accepts the returned code, the result is parsed and sent back to the view model as
 * UpdateTeamActivity.
 */
package com.zendator.galnoto.ixlavo.manage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import app.ixlavo.nav.IxlaVoNavigator
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.ixlavo.IxlaVoEditSaveResult
import com.zendator.galnoto.ixlavo.common.model.response.Team
import com.zendator.galnoto.ixlavo.manage.IxlaVoManageHost
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent
import com.zendator.galnoto.ixlavo.manage.route.IxlaVoManageRoute
import com.zendator.galnoto.ixlavo.manage.viewmodel.IxlaVoManageViewModel
import routes.VideoRoute
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.LoadTeamsIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent.TryResumePendingIntent
import routing.RouteNavigation

class IxlaVoManageActivity: BaseMviActivity<IxlaVoManageViewModel>(IxlaVoManageViewModel::class.java), IxlaVoManageHost {

    companion object {
        /**
         * Builds an explicit intent for this activity with no extras, which fits initWithBundle
         * reading nothing.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, IxlaVoManageActivity::class.java)
        }
    }
    override fun initWithBundle(bundle: Bundle?) {

    }

    override fun initData() {
        viewModel.onIntent(LoadTeamsIntent)
    }

    override fun initView() {

    }


    /** 编辑搭子请求结果 */
    private val teamEditLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (IxlaVoNavigator.isUnset(activityResult.resultCode)) {
                // If the returned data cannot be parsed, the callback ends here and the view model
                // gets no update.
                val out = IxlaVoEditSaveResult.parseResult(activityResult.data)?: return@registerForActivityResult
                viewModel.onIntent(IxlaVoManageIntent.UpdateTeamActivity(teamId = out.teamId, activityTag = out.activityTag))
            }
        }

    @Composable
    override fun InitView() {
        // Passing this activity as the host routes the screen's callbacks to the
        // IxlaVoManageHost overrides below.
        IxlaVoManageRoute(
            viewModel = viewModel,
            host = this
        )
    }

    /** 打开 Team 个人主页 */
    override fun onJumpProfile(teamId: String) {

        IxlaVoNavigator.openTeamProfile(this, teamId )
    }


    override fun onJumpComplete() {
        RouteNavigation.navigate(VideoRoute.Gated(isBlackVip = false), this)

    }

    override fun onJumpFillInfo() {
        RouteNavigation.navigate(VideoRoute.Invite, this)
    }

    override fun onInvite(source: String) {
        IxlaVoNavigator.openInviteById(this, source)
    }


    override fun onResume() {
        super.onResume()
        // This runs on every resume, both the first one and each return from another screen, so
        // the view model gets a chance to retry pending work each time.
        viewModel.onIntent(TryResumePendingIntent)
    }
    /**
     * 用户点击“编辑搭子”事件
     * @param teamId Team 的唯一 id，用于编辑回填
     */
    override fun onTeamEdit(teamId: String) {
        // If the view model cannot match the id, this returns early and nothing is launched. The
        // launcher passed below is what delivers the edit result back to the callback above.
        val team: Team = viewModel.findTeamForEdit(teamId)?: return
        IxlaVoNavigator.launchInvite(
            context = this,
            team = team,
            launcher = teamEditLauncher
        )
    }
}
