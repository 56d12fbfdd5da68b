/*
 * Hosts the real-person certification screen and bridges it to the face SDK and the prepare
 * routes. initData turns the launch extras into one Initialize intent for the view model, and
 * InitView renders the Compose route with this activity as host. The RealPersonCertifyListener
 * overrides below let that flow navigate, check the camera permission, open settings, read SDK
 * meta info or start the SDK, whose outcome returns as SdkResult intents through
 * RealPersonCertifyCallback. finishWithResult encodes the outcome as a string extra plus a result
 * code, and the companion's parseResult decodes it, so both must use the same constants.
 */
package com.zendator.galnoto.user.verify.certify.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import com.zendator.core.route.table.originalapp.RealPersonPrepareRoute
import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyIntent
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyResult
import com.zendator.galnoto.user.verify.certify.route.renderCertifyRoute
import com.zendator.galnoto.user.verify.certify.viewmodel.RealPersonCertifyViewModel
import app.event.EventData
import app.event.bus.EventBus
import app.verify.FaceVerifier
import realperson.RealPersonCertifyListener
import permission.PermissionManager
import routing.RouteNavigation

/**
 * 真人认证页面：承载Compose内容，并桥接人脸SDK与认证相关路由跳转。
 */
class RealPersonCertifyActivity :
    BaseMviActivity<RealPersonCertifyViewModel>(RealPersonCertifyViewModel::class.java),
    RealPersonCertifyListener {

    /**
     * A single FaceVerifier per activity, shared by startSdkCertify and getSdkMetaInfo.
     */
    private val sdk = FaceVerifier()

    override fun initWithBundle(bundle: Bundle?) {

    }

    override fun initView() {
    }
    override fun initData() {
        // The action extra must equal an enum name exactly; a missing or unmatched value, e.g. a
        // different letter case, falls back to OpenCertification. restored is true whenever
        // getSavedState returns non-null.
        viewModel.onIntent(
            RealPersonCertifyIntent.Initialize(
                source = intent.getStringExtra(ROUTE_ARG_SOURCE),
                action = intent.getStringExtra(ROUTE_ARG_ACTION)
                    ?.let { value ->
                        RealPersonCertifyAction.entries.firstOrNull { action -> action.name == value }
                    } ?: RealPersonCertifyAction.OpenCertification,
                usePrepare = intent.getBooleanExtra(ROUTE_ARG_USE_PREPARE, false),
                debug = intent.getBooleanExtra(ROUTE_ARG_DEBUG, false),
                restored = getSavedState() != null
            )
        )
    }

    /**
     * Writes the result as a string extra with a matching result code, then finishes.
     */
    override fun finishWithResult(result: RealPersonCertifyResult) {
        // The when has no else branch, so a new result type fails to compile until it gets a
        // constant here; it then also needs a branch in parseResult, or callers will read it as
        // Back.
        val code = when (result) {
            RealPersonCertifyResult.Uploaded -> RESULT_UPLOADED
            RealPersonCertifyResult.Deferred -> RESULT_DEFERRED
            RealPersonCertifyResult.Back -> RESULT_BACK
            RealPersonCertifyResult.Failed -> RESULT_FAILED
            RealPersonCertifyResult.AlreadyCertified -> RESULT_ALREADY_CERTIFIED
            is RealPersonCertifyResult.Cancelled -> RESULT_CANCELLED
        }
        // Only Uploaded and AlreadyCertified report RESULT_OK; parseResult turns those two strings
        // into Back unless it also sees RESULT_OK.
        val resultCode = if (result == RealPersonCertifyResult.Uploaded ||
            result == RealPersonCertifyResult.AlreadyCertified
        ) {
            Activity.RESULT_OK
        } else {
            Activity.RESULT_CANCELED
        }
        // The dialog-cancel flag is true only for a Cancelled result whose dialogCancel is true;
        // every other result writes false.
        setResult(
            resultCode,
            Intent()
                .putExtra(EXTRA_RESULT, code)
                .putExtra(EXTRA_DIALOG_CANCEL, (result as? RealPersonCertifyResult.Cancelled)?.dialogCancel ?: false)
        )
        finish()
    }

    override fun navigateToPrepareFirst() {
        RouteNavigation.navigate(RealPersonPrepareRoute.Agreement, this)
    }

    /**
     * 真人认证补图重拍路由：跳转到补图页面。
     */
    override fun navigateToPrepareRetake() {
        RouteNavigation.navigate(RealPersonPrepareRoute.MissingPhoto, this)
    }

    /**
     * 人脸移除后跳转，并发送人脸状态事件。
     */
    override fun onFaceRemoved(from:String) {
        RouteNavigation.navigate(RealPersonPrepareRoute.PublishUploaded, this)
        // Both events carry the same from value; face_status also has its state set to 1 before
        // dispatch.
        EventBus.dispatchWithData("face_status", EventData(from).apply { state = 1 })
        EventBus.dispatch("remove_face_result",from)
    }

    /**
     * Navigates to the contact-service prepare route.
     */
    override fun navigateToPrepareFallback() {
        RouteNavigation.navigate(RealPersonPrepareRoute.ContactService, this)
    }

    /**
     * Opens this app's system settings page, where the camera permission can be turned back on.
     */
    override fun openSettings() {
        PermissionManager.getInstance().openAppDetailsSettings(this)
    }

    override fun hasCameraPermission(): Boolean {
        // Only checks the CAMERA permission; nothing here requests it.
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Starts the face SDK; results reach the view model on the main thread, 1001 if the launch fails.
     */
    override fun startSdkCertify(certifyId: String) {
        // A fresh handler and callback are made on each start, both bound to the main looper and
        // the current view model.
        val mainHandler = Handler(Looper.getMainLooper())
        val callback = RealPersonCertifyCallback(mainHandler, viewModel)
        try {
            sdk.verify(certifyId, application, callback)
        } catch (e: Exception) {
            // An exception thrown synchronously by verify is reported as code 1001 through the
            // same callback, so the view model gets it as an ordinary SdkResult.
            callback.onDetectError(1001)
        }
    }

    override fun getSdkMetaInfo(): String? {
        // initialize runs before readMetaInfo on every call; anything thrown by either yields null
        // instead of crashing.
        return runCatching {
            sdk.initialize(application)
            sdk.readMetaInfo(application)
        }.getOrNull()
    }


    /**
     * Passes this activity as host so the route can reach the listener methods above.
     */
    @Composable
    override fun InitView() {
        renderCertifyRoute(model = viewModel, host = this)
    }

    companion object {

        /**
         * Keys of the launch extras read in initData.
         */
        private const val ROUTE_ARG_SOURCE = "real_person_certify_source"
        private const val ROUTE_ARG_ACTION = "real_person_certify_action"
        private const val ROUTE_ARG_USE_PREPARE = "real_person_certify_use_prepare"
        private const val ROUTE_ARG_DEBUG = "real_person_certify_debug"
        /**
         * The result key and the values below are the contract between finishWithResult and
         * parseResult and must change together.
         */
        private const val EXTRA_RESULT = "real_person_certify_result"
        private const val EXTRA_DIALOG_CANCEL = "real_person_certify_dialog_cancel"
        private const val RESULT_UPLOADED = "uploaded"
        private const val RESULT_DEFERRED = "deferred"
        private const val RESULT_ALREADY_CERTIFIED = "already_certified"
        private const val RESULT_BACK = "back"
        private const val RESULT_FAILED = "failed"
        private const val RESULT_CANCELLED = "cancelled"

        /**
         * Builds the launch Intent through the prepare route.
         */
        fun createIntent(
            context: Context,
            source: String? = null,
            action: RealPersonCertifyAction = RealPersonCertifyAction.OpenCertification
        ): Intent {
            // requireNotNull throws IllegalArgumentException when the route yields no Intent,
            // rather than returning null.
            return requireNotNull(
                RouteNavigation.buildIntent(
                    RealPersonPrepareRoute.Launch(
                        source = source,
                        action = action
                    ),
                    context
                )
            )
        }

        /**
         * Converts an activity result back into a RealPersonCertifyResult; unknown values map to Back.
         */
        fun parseResult(resultCode: Int, data: Intent?): RealPersonCertifyResult {
            // A null data Intent or a missing extra reaches else and becomes Back. Example:
            // "uploaded" with RESULT_CANCELED gives Back, not Uploaded.
            return when (data?.getStringExtra(EXTRA_RESULT)) {
                RESULT_UPLOADED -> if (resultCode == Activity.RESULT_OK) {
                    RealPersonCertifyResult.Uploaded
                } else {
                    RealPersonCertifyResult.Back
                }

                // Deferred and Failed are accepted whatever the result code.
                RESULT_DEFERRED -> RealPersonCertifyResult.Deferred

                RESULT_BACK -> RealPersonCertifyResult.Back

                // This branch is reached only with non-null data; the flag defaults to false when
                // the extra is absent.
                RESULT_CANCELLED -> RealPersonCertifyResult.Cancelled(
                    data.getBooleanExtra(EXTRA_DIALOG_CANCEL, false)
                )

                RESULT_ALREADY_CERTIFIED -> if (resultCode == Activity.RESULT_OK) {
                    RealPersonCertifyResult.AlreadyCertified
                } else {
                    RealPersonCertifyResult.Back
                }

                RESULT_FAILED -> RealPersonCertifyResult.Failed

                else -> RealPersonCertifyResult.Back
            }
        }
    }
}
