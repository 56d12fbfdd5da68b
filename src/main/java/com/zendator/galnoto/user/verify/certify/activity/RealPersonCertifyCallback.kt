/*
 * Adapts face SDK listener callbacks into SdkResult intents for the view model, posting each one
 * to the given handler before it is dispatched.
 */
package com.zendator.galnoto.user.verify.certify.activity

import android.os.Handler
import app.verify.FaceVerifier.FaceDetectListener
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyIntent
import com.zendator.galnoto.user.verify.certify.viewmodel.RealPersonCertifyViewModel

/**
 * RealPersonCertifyCallback将SDK回调切换到主线程，以SdkResult意图分发给ViewModel。
 */
internal class RealPersonCertifyCallback(
    private val handler: Handler,
    private val viewModel: RealPersonCertifyViewModel
) : FaceDetectListener {

    // 成功同样以结果码1000分发
    override fun onDetectSuccess() {
        // Going through onDetectError gives success the same handler post, so successes and errors
        // arrive in posting order.
        onDetectError(1000)
    }

    override fun onDetectError(errorCode: Int) {
        // Posted instead of run directly, so onIntent runs on the handler's looper even when the
        // SDK calls back from another thread.
        handler.post {
            dispatchSdkResult(viewModel, errorCode)
        }
    }

    private fun dispatchSdkResult(viewModel: RealPersonCertifyViewModel, resultCode: Int) {
        viewModel.onIntent(RealPersonCertifyIntent.SdkResult(resultCode))
    }
}
