/*
 * Dialog listener keyed on a face state. The left button closes the alert. The right button
 * requests permissions with OpenFaceDetectCallback when the state is 2, and with
 * RealPersonCertifyCallback otherwise.
 */
package com.zendator.galnoto.message.activity

import dialog.CommonDialogListener

class FaceCertifyListener constructor(
    private var faceState: Int,
    private var activity: MessageActivity
) : CommonDialogListener {

    override fun onLeftViewClicked() {
        activity.dismissAlertDialog()
    }

    override fun onRightViewClicked() {
        if (faceState == 2) {
            activity.requestPermissions(OpenFaceDetectCallback(activity))
        } else {
            activity.requestPermissions(RealPersonCertifyCallback(activity))
        }
    }
}
