package com.zendator.galnoto.base.mvp

/**
 * A permission request whose outcome comes back without the permission list: the chat page's
 * face and certify callbacks implement its Callback.
 */
interface PermissionRequester {
    interface Callback {
        fun onGranted()
        fun onDenied()
    }
}
