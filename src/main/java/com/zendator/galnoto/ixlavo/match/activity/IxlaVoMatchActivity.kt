/*
 * Opens the match screen from launch data carried in its intent, renders it through a Compose
 * route and hands start-up data to the view model. initData reads the parcelable extra, falls back
 * to default launch data, collects six localized greeting strings and sends both in a single
 * Initialize intent. When photos are selected, the activity relays a group message and then closes
 * itself.
 */
package com.zendator.galnoto.ixlavo.match.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchIntent
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchLaunchData
import com.zendator.galnoto.ixlavo.match.viewmodel.IxlaVoMatchViewModel
import app.photos.PhotoSelectionListener
import app.groupmessage.GroupMessageBridge
import tornelix.IxlaVoMatchRoute

class IxlaVoMatchActivity : BaseMviActivity<IxlaVoMatchViewModel>(IxlaVoMatchViewModel::class.java), PhotoSelectionListener {

    companion object Launcher {
        /**
         * Stores the launch data under the same extra key that parseLaunchData reads, so the two
         * keys must change together.
         */
        fun createIntent(context: Context, match: IxlaVoMatchLaunchData): Intent {
            return Intent(context, IxlaVoMatchActivity::class.java)
                .putExtra("extra_ixlavo_match", match)
        }

        private fun parseLaunchData(intent: Intent): IxlaVoMatchLaunchData? {
            return intent.getParcelableExtra("extra_ixlavo_match")
        }
    }

    override fun initWithBundle(bundle: Bundle?) = Unit

    @Composable
    override fun Content() {
        IxlaVoMatchRoute(viewModel, this)
    }

    override fun initView() = Unit

    override fun initData() {
        // A missing extra yields default launch data instead of null, so initialization still
        // runs.
        val launchData = parseLaunchData(intent) ?: IxlaVoMatchLaunchData()
        val helloMessages = loadHelloMessages()
        viewModel.onIntent(IxlaVoMatchIntent.Initialize(launchData, helloMessages))
    }

    override fun onPhotosSelected(sid: String, groupId: String, text: String) {
        GroupMessageBridge.sendMessage(sid, groupId, text)
        // Closes the screen as soon as the send call returns, without waiting for any result from
        // it.
        finish()
    }

    private fun loadHelloMessages(): List<String> {
        return listOf(
            getString(R.string.match_hello_1),
            getString(R.string.match_hello_2),
            getString(R.string.match_hello_ixlavo_3),
            getString(R.string.match_hello_ixlavo_4),
            getString(R.string.match_hello_ixlavo_5),
            getString(R.string.match_hello_6)
        )
    }
}
