/*
 * Routes navigation to the team feature's screens by building each screen's intent through that
 * activity's own factory and either starting it directly or handing it to an
 * ActivityResultLauncher. The launcher variants let the caller receive a result code, which
 * needRefreshTeams turns into a refresh decision. The group info screen is the only one started by
 * its activity's own start method rather than by an intent built here.
 */
package com.zendator.galnoto.ixlavo

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.zendator.galnoto.ixlavo.common.model.response.Team
import com.zendator.galnoto.ixlavo.groupinfo.activity.MessageIxlaVoGroupInfoActivity
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoLaunchData
import com.zendator.galnoto.ixlavo.invite.activity.IxlaVoInviteActivity
import com.zendator.galnoto.ixlavo.manage.activity.IxlaVoManageActivity
import com.zendator.galnoto.ixlavo.match.activity.IxlaVoMatchActivity
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchLaunchData
import com.zendator.galnoto.ixlavo.playguide.activity.IxlaVoPlayGuideActivity
import com.zendator.galnoto.ixlavo.profile.activity.IxlaVoTeamProfileActivity

// ==================== 路由跳转 ====================

object IxlaVoRouter {

    // 是否需要刷新队伍列表
    fun needRefreshTeams(resultCode: Int): Boolean {
        // Only RESULT_OK asks for a refresh; RESULT_CANCELED or any other code means the team list
        // is left as is.
        return resultCode == Activity.RESULT_OK
    }

    // 修改队伍资料
    fun jumpIxlaVoEdit(context: Context, team: Team) {
        // Editing opens the same invite activity as creation, but builds the intent from an
        // existing team instead of a source.
        context.startActivity(IxlaVoInviteActivity.createIntent(context, team))
    }

    // 修改队伍资料，结果通过 launcher 回传
    fun jumpIxlaVoEdit(context: Context, team: Team, launcher: ActivityResultLauncher<Intent>) {
        // The result arrives in the launcher's callback, where its code can be passed to
        // needRefreshTeams.
        launcher.launch(IxlaVoInviteActivity.createIntent(context, team))
    }

    // 创建队伍/邀请加入
    fun jumpIxlaVoInvite(context: Context, source: String? = null) {
        // Source defaults to null when the caller gives none and is passed to the intent factory
        // unchanged.
        context.startActivity(IxlaVoInviteActivity.createIntentWithSource(context, source))
    }

    fun jumpIxlaVoInviteForResult(
        context: Context,
        launcher: ActivityResultLauncher<Intent>,
        source: String? = null
    ) {
        // Same intent as jumpIxlaVoInvite; the launcher lets the caller receive the result code.
        launcher.launch(IxlaVoInviteActivity.createIntentWithSource(context, source))
    }

    // 双人小队匹配
    fun jumpIxlaVoMatch(context: Context, match: IxlaVoMatchLaunchData) {
        context.startActivity(IxlaVoMatchActivity.createIntent(context, match))
    }

    // 我的队伍管理
    fun jumpIxlaVoManage(context: Context) {
        context.startActivity(IxlaVoManageActivity.createIntent(context))
    }

    // 玩法指引
    fun jumpIxlaVoPlayGuide(context: Context) {
        context.startActivity(IxlaVoPlayGuideActivity.createIntent(context))
    }

    // 查看队伍资料
    fun jumpIxlaVoTeamProfile(context: Context, teamId: String) {
        context.startActivity(IxlaVoTeamProfileActivity.createIntent(context, teamId))
    }

    // 双人小队群信息
    fun jumpIxlaVoGroupInfo(
        context: Context,
        launchData: MessageIxlaVoGroupInfoLaunchData,
        launcher: ActivityResultLauncher<Intent>? = null
    ) {
        // The launcher, null by default, is passed through so the activity's start method decides
        // how to launch.
        MessageIxlaVoGroupInfoActivity.start(context, launchData, launcher)
    }
}
