/*
 * Gathers the IxlaVo screen launches in one stateless object. Each open method builds an intent
 * through the target activity's factory and starts it from the given context. launchInvite and
 * openGroupInfo instead route through an ActivityResultLauncher that the caller supplies, so the
 * caller receives the screen's result. The instance field exposes the same singleton to Java
 * callers.
 */
package app.ixlavo.nav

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

object IxlaVoNavigator {
    @JvmField
    val instance: IxlaVoNavigator = this

    fun openPlayGuide(context: Context) {
        context.startActivity(IxlaVoPlayGuideActivity.createIntent(context))
    }

    fun openManage(context: Context) {
        context.startActivity(IxlaVoManageActivity.createIntent(context))
    }

    /**
     * True only for -1; any other value, including 0, counts as set.
     */
    fun isUnset(value: Int): Boolean = value == -1

    fun launchInvite(context: Context, team: Team, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(IxlaVoInviteActivity.createIntent(context, team))
    }

    fun openGroupInfo(
        context: Context,
        launchData: MessageIxlaVoGroupInfoLaunchData,
        launcher: ActivityResultLauncher<Intent>,
    ) {
        // Hands the whole launch to the activity's own start helper, passing the launcher along so
        // the result returns to the caller.
        MessageIxlaVoGroupInfoActivity.start(context, launchData, launcher)
    }

    /**
     * inviteId is nullable and is passed to the intent as the source.
     */
    fun openInviteById(context: Context, inviteId: String?) {
        context.startActivity(IxlaVoInviteActivity.createIntentWithSource(context, inviteId))
    }

    fun openMatch(context: Context, match: IxlaVoMatchLaunchData) {
        context.startActivity(IxlaVoMatchActivity.createIntent(context, match))
    }

    fun openTeamProfile(context: Context, teamId: String) {
        context.startActivity(IxlaVoTeamProfileActivity.createIntent(context, teamId))
    }
}
