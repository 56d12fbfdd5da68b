/*
 * Opens the ice-break screen for one id. newIntent stores the id as an extra, initWithBundle turns
 * it into a Load intent for the view model, and InitView renders PelnoVelIceBreakRoute with that
 * view model and this activity as host.
 */
package com.zendator.galnoto.lorroro.icebreak.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import pelnovel.icebreak.route.PelnoVelIceBreakRoute
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.lorroro.icebreak.model.PelnoVelIceBreakIntent
import com.zendator.galnoto.lorroro.icebreak.viewmodel.PelnoVelIceBreakViewModel

class PelnoVelIceBreakActivity : BaseMviActivity<PelnoVelIceBreakViewModel>(PelnoVelIceBreakViewModel::class.java) {

    companion object {
        /**
         * The extra key here must match the one read in initWithBundle, or Load receives an empty
         * id.
         */
        fun newIntent(context: Context, pelnoVelId: String): Intent =
            Intent(context, PelnoVelIceBreakActivity::class.java)
                .putExtra("extra_blind_box_id", pelnoVelId)
    }

    override fun initView() {
    }

    override fun initData() {
    }

    @Composable
    override fun InitView() {
        PelnoVelIceBreakRoute(
            viewModel = viewModel,
            host = this,
        )
    }

    override fun initWithBundle(bundle: Bundle?) {
        // orEmpty turns a missing extra into an empty string, so Load is still sent without an id.
        viewModel.onIntent(PelnoVelIceBreakIntent.Load(intent.getStringExtra("extra_blind_box_id").orEmpty()))
    }
}
