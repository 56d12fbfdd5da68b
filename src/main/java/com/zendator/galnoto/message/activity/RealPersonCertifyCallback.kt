package com.zendator.galnoto.message.activity

import android.content.Context
import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.base.mvp.PermissionRequester
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity

class RealPersonCertifyCallback constructor(private var activity: MessageActivity) : PermissionRequester.Callback {
    override fun onDenied() {}

    /**
     * Always opens capture, unlike FaceCertifyCallback, which checks the face state first.
     */
    override fun onGranted() {
        val context: Context = activity
        context.startActivity(
            RealPersonCertifyActivity.createIntent(context, action = RealPersonCertifyAction.StartCapture)
        )
    }
}
