/*
 * Hosts the tablemates screen. initData reads a pelnoVel id from the launch intent and passes it
 * to the view model as an Initialize intent. Content renders PelnoVelTablematesRoute with the view
 * model and with this activity as the route's handler. When the route hands back a user, the
 * activity wraps that user in a preview request and launches it for a result.
 */
package com.zendator.galnoto.lorroro.tablemates.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser
import com.zendator.galnoto.lorroro.tablemates.model.PelnoVelTablematesIntent
import com.zendator.galnoto.lorroro.tablemates.route.PelnoVelTablematesRoute
import com.zendator.galnoto.lorroro.tablemates.strategy.PelnoVelTablematePreviewRequest
import com.zendator.galnoto.lorroro.tablemates.viewmodel.PelnoVelTablematesViewModel
import app.pelnovel.tablemate.PelnoVelTablemateHandler

class PelnoVelTablematesActivity :
    BaseMviActivity<PelnoVelTablematesViewModel>(PelnoVelTablematesViewModel::class.java),
    PelnoVelTablemateHandler {

    companion object {

        /**
         * createIntent writes this key and initData reads it, so both must use the same constant
         * or the id will not be found.
         */
        private const val EXTRA_BLIND_BOX_ID = "extra_blind_box_id"

        fun createIntent(context: Context, pelnoVelId: String): Intent =
            Intent(context, PelnoVelTablematesActivity::class.java).putExtra(
                EXTRA_BLIND_BOX_ID,
                pelnoVelId,
            )

        fun start(context: Context, pelnoVelId: String) {
            context.startActivity(createIntent(context, pelnoVelId))
        }
    }

    override fun initWithBundle(bundle: Bundle?) {
    }

    override fun initView() {
    }

    override fun initData() {
        // orEmpty turns a missing extra into an empty string, so Initialize always receives a
        // non-null id.
        viewModel.onIntent(PelnoVelTablematesIntent.Initialize(intent.getStringExtra(EXTRA_BLIND_BOX_ID).orEmpty()))
    }

    /**
     * Reached through PelnoVelTablemateHandler, since the route gets this activity as its handler.
     */
    override suspend fun handleTablemateUser(user: PelnoVelTablemateUser) {
        launchActivityResult(PelnoVelTablematePreviewRequest(user))
    }

    @Composable
    override fun Content() {
        PelnoVelTablematesRoute(
            viewModel,
            this,
        )
    }
}
