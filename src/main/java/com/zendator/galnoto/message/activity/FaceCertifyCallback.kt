/*
 * Chooses the face step from the current user's faceState once permission is granted. A value of
 * -1 or 0 opens real-person certify capture, 2 runs FaceVerifier, and denial does nothing.
 */
package com.zendator.galnoto.message.activity

import android.content.Context
import certify.FaceVerifier
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.base.mvp.PermissionRequester
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity

class FaceCertifyCallback constructor(private var activity: MessageActivity) : PermissionRequester.Callback {
    override fun onDenied() {}

    override fun onGranted() {
        if (RuntimeRegistry.lazyAccountId.myProfile.user.faceState != -1 && RuntimeRegistry.lazyAccountId.myProfile.user.faceState != 0) {
            // Among the remaining states, only 2 starts verification. For example, a faceState of
            // 1 falls through with no action.
            if (RuntimeRegistry.lazyAccountId.myProfile.user.faceState == 2) {
                FaceVerifier.verify(activity)
            }
        } else {
            // face state -1 or 0: start capturing
            val context: Context = activity
            context.startActivity(
                RealPersonCertifyActivity.createIntent(context, action = RealPersonCertifyAction.StartCapture)
            )
        }
    }
}
