/*
 * A dialog callback whose confirm and cancel both do nothing.
 */
package com.zendator.galnoto.user.edit.activity

import com.zendator.galnoto.base.mvp.MvpView

class RealPersonCertifyEmptyCallback : MvpView.DialogActionCallback {
    override fun onConfirm() = Unit

    override fun onCancel() = Unit
}
