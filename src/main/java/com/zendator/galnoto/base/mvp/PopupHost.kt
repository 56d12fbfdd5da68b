package com.zendator.galnoto.base.mvp

/** A page that shows pop-up pay windows; OnPayCallback hears how the payment shown there ends. */
interface PopupHost {

    interface OnPayCallback {
        fun onSuccess()

        fun onCancel()
    }
}
