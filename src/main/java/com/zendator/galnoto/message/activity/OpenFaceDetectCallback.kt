/*
 * Permission callback that starts FaceVerifier on the activity once granted and does nothing when
 * denied.
 */
package com.zendator.galnoto.message.activity

import certify.FaceVerifier
import com.zendator.galnoto.base.mvp.PermissionRequester

 class OpenFaceDetectCallback constructor(
    private var activity: MessageActivity
) : PermissionRequester.Callback {
    override fun onDenied() {}

    override fun onGranted() {
        FaceVerifier.verify(activity)
    }
}
