/*
 * Name verification callbacks: a wrong-gender dialog, a success dialog with origin, name and ID,
 * and an error shown by integer message with an optional button.
 */
package com.zendator.galnoto.user.verify.view

interface IVerifyNameView {
    fun showWrongGenderDialog()

    fun showSucceedDialog(from: Int, name: String?, id: String?)

    fun showErrorMsg(msg: Int, showBtn: Boolean)

    fun updateVerifyFrom(from: Int)
}
