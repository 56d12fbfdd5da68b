package com.zendator.galnoto.user.view

/**
 * 注销账号
 *
 */
interface IUnregisterView {

    /**
     * num is nullable, so a count may be absent alongside the text.
     */
    fun onUnregisterSuccess(text: String, num: Int?)

    fun onHideSuccess(text: String, num: Int?)
}
