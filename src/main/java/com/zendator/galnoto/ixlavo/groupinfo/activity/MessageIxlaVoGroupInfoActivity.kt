/*
 * Hosts the group info screen. initData passes the launch data from the starting intent to the
 * view model as an Initialize intent, and the Compose route draws the screen with this activity as
 * its host. As the ProfileView host, the activity opens a group chat through the bridge center.
 * After a confirmed disband it shows a toast, returns a disbanded result and finishes. Callers
 * build the intent through createIntent or start, which attach the launch data that initData
 * needs.
 */
package com.zendator.galnoto.ixlavo.groupinfo.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import app.ixlavo.route2.MessageIxlaVoGroupInfoRoute
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.groupinfo.bridge.MessageIxlaVoGroupInfoBridgeCenter
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoIntent
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoLaunchData
import com.zendator.galnoto.ixlavo.groupinfo.viewmodel.MessageIxlaVoGroupInfoViewModel
import view.ProfileView

class MessageIxlaVoGroupInfoActivity :
    BaseMviActivity<MessageIxlaVoGroupInfoViewModel>(MessageIxlaVoGroupInfoViewModel::class.java),
    ProfileView {

    override fun initData() {
        val launchData: MessageIxlaVoGroupInfoLaunchData? =
            intent.getParcelableExtra(EXTRA_LAUNCH_DATA)
        // Without launch data the screen has nothing to show, so it closes before the view model
        // gets any intent.
        if (launchData == null) {
            onFinish()
            return
        }
        viewModel.onIntent(MessageIxlaVoGroupInfoIntent.Initialize(launchData))
    }

    @Composable
    override fun Content() {
        MessageIxlaVoGroupInfoRoute(viewModel = viewModel, host = this)
    }

    override fun initView() = Unit

    override fun initWithBundle(savedInstanceState: Bundle?) = Unit

    /**
     * The receiver flag goes on as userSend, and IxlaVoGroupInfoBridgeImpl inverts it before
     * opening the chat.
     */
    override fun updateInfo(uid: String, serviceType: Int, receiver: Boolean, teamId: String) {
        MessageIxlaVoGroupInfoBridgeCenter.openGroupChat(
            context = this,
            uid = uid,
            serviceType = serviceType,
            userSend = receiver,
            teamId = teamId,
        )
    }

    override fun onConfirm() {
        showToastMessage(
            getString(R.string.session_team_disband_success)
        )
        // The custom result code and the true extra let a caller that launched through an
        // ActivityResultLauncher see that the group was disbanded.
        setResult(RESULT_DISBANDED, Intent().putExtra(RESULT_EXTRA_DISBANDED, true))
        onFinish()
    }

    companion object {
        private const val EXTRA_LAUNCH_DATA = "duo_squad_group_info_launch_data"
        private const val RESULT_DISBANDED = 2
        private const val RESULT_EXTRA_DISBANDED = "duo_squad_group_info_disbanded"

        fun createIntent(
            context: Context,
            launchData: MessageIxlaVoGroupInfoLaunchData,
        ): Intent =
            Intent(context, MessageIxlaVoGroupInfoActivity::class.java)
                .putExtra(EXTRA_LAUNCH_DATA, launchData)

        fun start(
            context: Context,
            launchData: MessageIxlaVoGroupInfoLaunchData,
            resultLauncher: ActivityResultLauncher<Intent>?,
        ) {
            val intent = createIntent(context, launchData)
            // Only a launch through resultLauncher gets the disbanded result back, because a plain
            // startActivity call returns no result to the caller.
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
