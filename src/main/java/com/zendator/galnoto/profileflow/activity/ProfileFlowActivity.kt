/*
 * Hosts the profile flow screen: it reads launch data from the intent, hands it to the view model,
 * and renders the Compose route with itself as the callback host. Photo picking, photo replacing,
 * prompt editing, answer editing and face certification each launch a typed activity-result
 * request and cast the result to the expected outcome type. Where a method's signature needs it,
 * cancellation becomes an empty list or null. Submission goes through the bridge center, whose
 * callback turns progress, cancellation, errors and success into view model intents. The returned
 * handle is shared with dismiss, and after success the completion value from the bridge center
 * decides what happens next.
 */
package com.zendator.galnoto.profileflow.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.profileflow.bridge.ProfileFlowBridgeCenter
import com.zendator.galnoto.profileflow.bridge.ProfileFlowCompletion
import com.zendator.galnoto.profileflow.bridge.SubmitCallback
import com.zendator.galnoto.profileflow.bridge.SubmitHandle
import com.zendator.galnoto.profileflow.model.ProfileFlowLaunchData
import com.zendator.galnoto.profileflow.model.ProfileFlowPhoto
import com.zendator.galnoto.profileflow.model.ProfileFlowSubmitInfo
import com.zendator.galnoto.profileflow.route.ProfileFlowRoute
import com.zendator.galnoto.profileflow.strategy.ProfileFlowAddPhotosRequest
import com.zendator.galnoto.profileflow.strategy.ProfileFlowAnswerEditOutcome
import com.zendator.galnoto.profileflow.strategy.ProfileFlowAnswerEditRequest
import com.zendator.galnoto.profileflow.strategy.ProfileFlowFaceCertifyRequest
import com.zendator.galnoto.profileflow.strategy.ProfileFlowPhotoPickOutcome
import com.zendator.galnoto.profileflow.strategy.ProfileFlowPhotoPromptOutcome
import com.zendator.galnoto.profileflow.strategy.ProfileFlowPhotoPromptRequest
import com.zendator.galnoto.profileflow.strategy.ProfileFlowReplacePhotoRequest
import com.zendator.galnoto.profileflow.viewmodel.ProfileFlowViewModel
import app.photos.state.ProfileFlowIntent
import profileflowhost.ProfileFlowCallbacks
import kotlinx.coroutines.launch

/**
 * 资料流容器页。
 */
class ProfileFlowActivity : BaseMviActivity<ProfileFlowViewModel>(ProfileFlowViewModel::class.java),
    ProfileFlowCallbacks {

    /**
     * Starts as default data until initData replaces it; the submit success path and finishFlow
     * pass this field to the bridge center.
     */
    private var launchData: ProfileFlowLaunchData = ProfileFlowLaunchData()
    /**
     * Set by submit and cleared by onSuccess or dismiss.
     */
    private var bridgeTask: SubmitHandle? = null

    override fun initData() {
        // A missing extra falls back to default launch data, so the flow still initializes.
        launchData = intent.getParcelableExtra(EXTRA_LAUNCH_DATA) ?: ProfileFlowLaunchData()
        viewModel.onIntent(ProfileFlowIntent.Initialize(launchData))
    }

    override fun initView() {
        // Registering a callback with this owner means system back no longer finishes the page
        // directly; it becomes a BackClick intent for the view model to handle.
        onBackPressedDispatcher.addCallback(this) {
            viewModel.onIntent(ProfileFlowIntent.BackClick)
        }
    }

    override fun initWithBundle(bundle: Bundle?) = Unit

    @Composable
    override fun InitView() {
        // Passing this as host lets the route call the ProfileFlowCallbacks methods below.
        ProfileFlowRoute(
            viewModel = viewModel,
            host = this
        )
    }

    override fun previewPhoto(photo: ProfileFlowPhoto) {
        // When the bridge center returns no intent, the preview is skipped without notice.
        val intent = ProfileFlowBridgeCenter.createPhotoDetailIntent(this, photo) ?: return
        startActivity(intent)
    }

    /**
     * The cast assumes this request yields a ProfileFlowPhotoPromptOutcome; any other result type
     * throws ClassCastException.
     */
    override suspend fun editPhotoPrompt(photo: ProfileFlowPhoto) =
        launchActivityResult(ProfileFlowPhotoPromptRequest(photo)) as ProfileFlowPhotoPromptOutcome

    override suspend fun pickPhotos(
        maxCount: Int,
        isFresh: Boolean,
        gender: Int,
        fromComplete: Boolean
    ): List<ProfileFlowPhoto> {
        val request = ProfileFlowAddPhotosRequest(
            maxCount = maxCount,
            isFresh = isFresh,
            gender = gender,
            fromComplete = fromComplete
        )
        // Cancelled maps to an empty list, so callers see cancelling and picking nothing as the
        // same result.
        return when (val result = launchActivityResult(request) as ProfileFlowPhotoPickOutcome) {
            is ProfileFlowPhotoPickOutcome.Picked -> result.photos
            ProfileFlowPhotoPickOutcome.Cancelled -> emptyList()
        }
    }

    override suspend fun replacePhoto(
        position: Int,
        gender: Int,
        fromComplete: Boolean
    ): ProfileFlowPhoto? {
        val request = ProfileFlowReplacePhotoRequest(
            position = position,
            gender = gender,
            fromComplete = fromComplete
        )
        return when (val result = launchActivityResult(request) as ProfileFlowPhotoPickOutcome) {
            is ProfileFlowPhotoPickOutcome.Picked -> result.photos.firstOrNull()
            ProfileFlowPhotoPickOutcome.Cancelled -> null
        }
    }

    fun openFaceCertify() {
        // The coroutine runs in lifecycleScope, so if the activity is destroyed first,
        // CertifyFinished is not sent; the certify result value itself is ignored.
        lifecycleScope.launch {
            // 认证页返回后再通知 ViewModel
            launchActivityResult(ProfileFlowFaceCertifyRequest())
            viewModel.onIntent(ProfileFlowIntent.CertifyFinished)
        }
    }

    override suspend fun editAnswer(title: String, content: String, index: Int) =
        launchActivityResult(
            ProfileFlowAnswerEditRequest(
                title = title,
                content = content,
                index = index
            )
        ) as ProfileFlowAnswerEditOutcome

    override fun submit(info: ProfileFlowSubmitInfo) {
        // The handle is kept so dismiss can stop the running upload.
        bridgeTask = ProfileFlowBridgeCenter.submitProfile(this, info, object : SubmitCallback {
            override fun onStart() {
                viewModel.onIntent(ProfileFlowIntent.SubmitProgressStart)
            }

            override fun onProgress(percent: Int) {
                viewModel.onIntent(ProfileFlowIntent.SubmitProgressChange(percent))
            }

            override fun onCancel() {
                viewModel.onIntent(ProfileFlowIntent.SubmitProgressDismiss)
            }

            override fun onSuccess() {
                // Cleared first so a later dismiss has no finished task to cancel; onCancel
                // and onError leave the handle set.
                bridgeTask = null
                viewModel.onIntent(ProfileFlowIntent.SubmitSucceeded)
                ProfileFlowBridgeCenter.prepareLaunch(launchData)
                // SHOW_CERTIFY_GUIDE keeps this page and asks the view model for the guide;
                // SHOW_NOTIFICATION dismisses through the bridge center and then relaunches with
                // afterSubmit true; FINISH relaunches without that dismiss.
                when (ProfileFlowBridgeCenter.getCompletion(launchData)) {
                    ProfileFlowCompletion.SHOW_CERTIFY_GUIDE -> {
                        viewModel.onIntent(ProfileFlowIntent.ShowCertifyGuide)
                    }

                    ProfileFlowCompletion.SHOW_NOTIFICATION -> {
                        // This is the bridge center's dismiss, not this activity's, so bridgeTask
                        // and the progress state are not touched here.
                        ProfileFlowBridgeCenter.dismiss(this@ProfileFlowActivity)
                        ProfileFlowBridgeCenter.launchProfileFlow(this@ProfileFlowActivity, launchData, true)
                    }

                    ProfileFlowCompletion.FINISH -> {
                        ProfileFlowBridgeCenter.launchProfileFlow(this@ProfileFlowActivity, launchData, true)
                    }
                }
            }

            override fun onError(message: String) {
                // An error only produces a toast intent; no progress dismiss is sent here.
                viewModel.onIntent(ProfileFlowIntent.SubmitToast(message))
            }
        })
    }

    override fun dismiss() {
        // When no submit is running, the cancel is skipped, but SubmitProgressDismiss is still
        // sent.
        bridgeTask?.cancel()
        bridgeTask = null
        viewModel.onIntent(ProfileFlowIntent.SubmitProgressDismiss)
    }

    override fun finishFlow(afterSubmit: Boolean) {
        // Unlike onSuccess, which always passes true, this reports the caller's afterSubmit.
        ProfileFlowBridgeCenter.launchProfileFlow(this, launchData, afterSubmit)
    }

    companion object {
        /**
         * initData reads the extra under the same key that createIntent writes it; changing only
         * one side makes initData fall back to default data.
         */
        private const val EXTRA_LAUNCH_DATA = "profile_flow_launch_data"

        /**
         * 构造启动资料流页面的 Intent，携带 [ProfileFlowLaunchData]。
         */
        fun createIntent(context: Context, launchData: ProfileFlowLaunchData): Intent {
            return Intent(context, ProfileFlowActivity::class.java).apply {
                // initData reads this value back with getParcelableExtra.
                putExtra(EXTRA_LAUNCH_DATA, launchData)
            }
        }
    }
}
