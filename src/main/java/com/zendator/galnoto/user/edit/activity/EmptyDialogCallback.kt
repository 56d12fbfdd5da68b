/*
 * Dialog action callback whose confirm and cancel both do nothing.
 */
package com.zendator.galnoto.user.edit.activity

import com.zendator.galnoto.base.mvp.MvpView

class EmptyDialogCallback : MvpView.DialogActionCallback {
    override fun onConfirm() { }
    override fun onCancel() { }
}
