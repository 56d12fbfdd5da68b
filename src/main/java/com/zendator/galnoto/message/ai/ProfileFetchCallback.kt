/*
 * Resumes a suspended profile fetch with the fetched bean on success or with null on any error.
 * The isActive check skips resuming a continuation that is cancelled or already completed.
 */
package com.zendator.galnoto.message.ai

import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.http.HttpCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ProfileFetchCallback(
        private val continuation: CancellableContinuation<MyProfileBean?>
    ): HttpCallback<MyProfileBean> {

    override fun onError(code: Int, msg: String) {
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onSuccess(t: MyProfileBean) {
        if (continuation.isActive) continuation.resume(t)
    }
}
