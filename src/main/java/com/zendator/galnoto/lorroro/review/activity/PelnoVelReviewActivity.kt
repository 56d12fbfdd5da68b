package com.zendator.galnoto.lorroro.review.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewIntent
import com.zendator.galnoto.lorroro.review.viewmodel.PelnoVelReviewViewModel
import app.pelnovel.review.PelnoVelReviewRoute

class PelnoVelReviewActivity : BaseMviActivity<PelnoVelReviewViewModel>(PelnoVelReviewViewModel::class.java) {
    override fun initWithBundle(bundle: Bundle?) = Unit

    override fun initView() = Unit

    override fun initData() {
        // A missing extra becomes an empty id rather than null, so Initialize always has a value.
        // PelnoVelReviewDraft.toRequest returns null for a blank id, so such a review can never be
        // submitted.
        viewModel.onIntent(PelnoVelReviewIntent.Initialize(intent.getStringExtra(EXTRA_BLIND_BOX_ID).orEmpty()))
    }

    @Composable
    override fun InitView() {
        PelnoVelReviewRoute(viewModel = viewModel, host = this)
    }

    companion object {
        /**
         * The same key is written by createIntent and read in initData, so both must change
         * together.
         */
        private const val EXTRA_BLIND_BOX_ID = "extra_blind_box_id"

        fun createIntent(
            context: Context,
            pelnoVelId: String
        ): Intent = Intent(context, PelnoVelReviewActivity::class.java)
            .putExtra(EXTRA_BLIND_BOX_ID, pelnoVelId)
    }
}
