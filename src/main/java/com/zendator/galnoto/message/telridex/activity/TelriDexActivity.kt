/*
 * Hosts the TelriDex screen as an MVI activity. initData sends the view model an Initialize intent
 * whose tip-bubble flag comes from the launching intent's "preset_question_show_tip" extra, or
 * false when the extra is absent. Content draws TelriDexRoute with this activity as host.
 * showTelriDexResult hands the result's data back to the caller with RESULT_OK.
 */
package com.zendator.galnoto.message.telridex.activity

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.telridex.route.TelriDexRoute
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.message.telridex.TelriDexView
import com.zendator.galnoto.message.telridex.model.TelriDexIntent
import com.zendator.galnoto.message.telridex.model.TelriDexResultResponse
import com.zendator.galnoto.message.telridex.viewmodel.TelriDexViewModel

class TelriDexActivity : BaseMviActivity<TelriDexViewModel>(
    viewModelClass = TelriDexViewModel::class.java,
), TelriDexView {

    override fun initWithBundle(bundle: Bundle?) {
    }

    override fun initData() {
        viewModel.onIntent(
            TelriDexIntent.Initialize(
                showTipBubble = intent.getBooleanExtra("preset_question_show_tip", false),
            ),
        )
    }

    override fun initView() {
    }

    override fun showTelriDexResult(result: TelriDexResultResponse) {
        // This only sets the result; the activity is not finished here.
        setResult(RESULT_OK, result.buildData())
    }

    @Composable
    override fun Content() {
        // The activity itself receives effects because it implements TelriDexView.
        TelriDexRoute(
            viewModel = viewModel,
            host = this,
        )
    }
}
