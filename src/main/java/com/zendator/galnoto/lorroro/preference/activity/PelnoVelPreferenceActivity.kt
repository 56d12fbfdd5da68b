/*
 * Hosts a preference screen. createIntent packs the first-completion flag, the mode name and an
 * optional draft into extras. initData reads them back and hands them to the view model as a
 * single Initialize intent, and Content renders the route with this activity as its host. When the
 * page reports a save, the activity sets RESULT_OK with data built from the saved code.
 */
package com.zendator.galnoto.lorroro.preference.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceDraft
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceIntent
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceMode
import com.zendator.galnoto.lorroro.preference.strategy.PelnoVelPreferenceSavedResultResponse
import com.zendator.galnoto.lorroro.preference.viewmodel.PelnoVelPreferenceViewModel
import com.zendator.galnoto.lorroro.preference.PelnoVelPreferenceHost
import com.zendator.galnoto.lorroro.preference.route.PelnoVelPreferenceRoute

/**
 * 盲盒偏好 Activity。
 *
 * 负责读取入口参数、驱动 Compose 页面，并在保存成功后返回给调用方。
 */
class PelnoVelPreferenceActivity : BaseMviActivity<PelnoVelPreferenceViewModel>(
    PelnoVelPreferenceViewModel::class.java,
), PelnoVelPreferenceHost {
    companion object {
        fun createIntent(
            context: Context,
            firstCompletion: Boolean,
            draft: PelnoVelPreferenceDraft?,
            mode: PelnoVelPreferenceMode,
        ): Intent {
            // The mode is stored by its enum name, and initData maps it back by that name.
            val intent = Intent(context, PelnoVelPreferenceActivity::class.java)
                .putExtra("extra_first_completion", firstCompletion)
                .putExtra("extra_preference_mode", mode.name)
            // When draft is null the extra is left out, so the initialDraft getter returns null.
            if (draft != null) {
                intent.putExtra("extra_initial_draft", draft)
            }
            return intent
        }
    }

    /**
     * 读取 Parcelable 草稿。
     */
    private val initialDraft: PelnoVelPreferenceDraft?
        @Suppress("DEPRECATION")
        get() = intent.getParcelableExtra("extra_initial_draft")

    /**
     * If the first-completion extra is missing it defaults to true. A missing mode name, or one
     * that matches no entry, falls back to Full.
     */
    override fun initData() {
        // Activity 只负责把入口参数交给 ViewModel，不在这里持有业务状态。
        viewModel.onIntent(
            PelnoVelPreferenceIntent.Initialize(
                isFirstCompletion = intent.getBooleanExtra("extra_first_completion", true),
                initialDraft = initialDraft,
                mode = intent.getStringExtra("extra_preference_mode")
                    ?.let { name -> PelnoVelPreferenceMode.entries.firstOrNull { it.name == name } }
                    ?: PelnoVelPreferenceMode.Full,
            )
        )
    }

    override fun initView() = Unit

    override fun initWithBundle(bundle: Bundle?) = Unit

    @Composable
    override fun Content() {
        // The activity passes itself as host so the route can call back into markPreferenceSaved.
        PelnoVelPreferenceRoute(model = viewModel, host = this)
    }

    /**
     * 响应页面通过 `PelnoVelPreferenceHost` 回传的保存成功事件。
     *
     * 这里统一完成结果码与返回数据的封装，调用方只需要监听结果即可。
     */
    override fun markPreferenceSaved(code: Int) {
        val result = PelnoVelPreferenceSavedResultResponse(code)
        // setResult only records the result and does not finish the activity. The caller receives
        // the result when the activity closes.
        setResult(android.app.Activity.RESULT_OK, result.buildData(this))
    }
}
