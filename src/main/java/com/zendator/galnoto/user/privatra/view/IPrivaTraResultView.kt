/*
 * Declares two callbacks a result view implements: finishActivity and editSelf.
 */
package com.zendator.galnoto.user.privatra.view

interface IPrivaTraResultView {

    fun finishActivity()

    fun editSelf()
}
