/*
 * Runs the match-success screen. It reads launch data from the intent, sets any completion result
 * first, and then passes the data with three localized hello presets to the view model as an
 * Initialize intent. The composable route is given this activity as its host, and the host methods
 * forward sends, answers and close/hello tracking to ChatBridgeHolder. The resultSent flag links
 * setCompletionResult and finishWithMatchResult, so an early result that carries the completion id
 * is not overwritten on exit.
 */
package com.zendator.galnoto.recommend.matchsuccess.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import analytics.events.ChatBridgeHolder
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.recommend.matchsuccess.RenriToSuccessHost
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessIntent
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessLaunchData
import com.zendator.galnoto.recommend.matchsuccess.route.RenriToSuccessRoute
import com.zendator.galnoto.recommend.matchsuccess.viewmodel.RenriToSuccessViewModel

class RenriToSuccessActivity : BaseMviActivity<RenriToSuccessViewModel>(
    RenriToSuccessViewModel::class.java
) , RenriToSuccessHost {
    companion object {
        private fun Intent.readLaunchData(): RenriToSuccessLaunchData? {
            return getParcelableExtra("extra_qa_match_success")
        }

        /**
         * This uses the same extra key as readLaunchData, so an intent built here is one that
         * readLaunchData can read back.
         */
        fun createIntent(
            context: Context,
            launchData: RenriToSuccessLaunchData,
        ): Intent = Intent(context, RenriToSuccessActivity::class.java)
            .putExtra("extra_qa_match_success", launchData)
    }

    /**
     * Records that a completion result is set, so finishWithMatchResult won't replace it with the plain one.
     */
    private var resultSent = false

    private fun setCompletionResult(completionId: String?) {
        // A null or blank id sets no result here; finishWithMatchResult then falls back to the
        // window-only result.
        val cid = completionId?.takeIf { it.isNotBlank() } ?: return
        setResult(
            RESULT_OK,
            Intent()
                .putExtra("show_window", true)
                .putExtra("recommend_match_completion_id", cid),
        )
        resultSent = true
    }

    /**
     * The strings are read from resources on each call, so the presets follow the current locale.
     */
    private fun getHelloPresets(): List<String> = listOf(
        getString(R.string.qa_match_success_hello_preset_1),
        getString(R.string.qa_match_success_hello_preset_2),
        getString(R.string.qa_match_success_hello_preset_3),
    )

    override fun trackFemaleCloseClick() {
        ChatBridgeHolder.notifyUpdate()
    }
    override fun initWithBundle(bundle: Bundle?) = Unit

    override fun initData() {
        // On API 26 (Oreo) the orientation is left unspecified; every other API level is locked to
        // portrait.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // If the extra is missing, a default-constructed RenriToSuccessLaunchData is used, so the
        // screen still initializes.
        val data = intent.readLaunchData() ?: RenriToSuccessLaunchData()
        // This runs before the view model is initialized, so a result is already in place however
        // soon the screen finishes.
        setCompletionResult(data.completionId)
        viewModel.onIntent(
            RenriToSuccessIntent.Initialize(
                data,
                getHelloPresets(),
            )
        )
    }

    /**
     * With back ignored, finishWithMatchResult is the shown exit path, and it always sets a result
     * before finish.
     */
    override fun initView() {
        // Back presses are intercepted and ignored.
        onBackPressedDispatcher.addCallback(this) {
        }
    }

    override fun trackFemaleHelloSent() {
        ChatBridgeHolder.notifyRefresh()
    }

    /**
     * Only after the send call returns is the sent toast shown; qaBranch and allowPush371 pass
     * through unchanged.
     */
    override fun sendHello(sid: String, targetUid: String, text: String, qaBranch: Int?, allowPush371: Boolean?) {
        ChatBridgeHolder.sendMessage(sid, targetUid, text, qaBranch, allowPush371)
        showToastRes(R.string.qa_match_success_hello_sent)
    }

    /**
     * Example: if id "c1" was set at startup, resultSent is true and the caller gets show_window
     * plus "c1". If the id was blank, the caller gets show_window only.
     */
    override fun finishWithMatchResult() {
        if (!resultSent) {
            setResult(RESULT_OK, Intent().putExtra("show_window", true))
        }
        finish()
    }

    override fun onAnswerSubmitted(sid: String, targetUid: String, question: String, answer: String, status: Int?) {
        ChatBridgeHolder.trackClick(sid, targetUid, question, answer, status)
    }

    @Composable
    override fun InitView() {
        // The route gets this activity as its host, so it can call sendHello, onAnswerSubmitted
        // and finishWithMatchResult.
        RenriToSuccessRoute(viewModel, this)
    }
}
