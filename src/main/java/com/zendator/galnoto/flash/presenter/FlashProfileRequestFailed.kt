/*
 * When invoked, it calls the presenter's initFlashProfile.
 */
package com.zendator.galnoto.flash.presenter

internal class FlashProfileRequestFailed(private val presenter: FlashPresenter) : () -> Unit {
    override fun invoke() {
        presenter.initFlashProfile()
    }
}
