/*
 * Passes main-thread messages whose what is 0 on to the referenced TestPostAddPresenter's
 * startVideoCompress, and skips the call once get() returns null.
 */
package com.zendator.galnoto.post.presenter

import android.os.Message
import weakhandler.WeakMainHandler

class PostAddPresenterHandler(presenter: TestPostAddPresenter) : WeakMainHandler<TestPostAddPresenter>(presenter) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == 0) {
            val presenter = get() as TestPostAddPresenter?
            presenter?.startVideoCompress()
        }
    }

    companion object
}
