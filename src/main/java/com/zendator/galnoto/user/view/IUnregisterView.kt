package com.zendator.galnoto.user.view

/**
 * 注销账号
 *
 */
interface IUnregisterView {

    /**
     * leaveByLoveNum is nullable, so a count may be absent alongside the text.
     */
    fun onUnregisterSuccess(text: String, leaveByLoveNum: Int?)

    fun onHideSuccess(text: String, leaveByLoveNum: Int?)
}
