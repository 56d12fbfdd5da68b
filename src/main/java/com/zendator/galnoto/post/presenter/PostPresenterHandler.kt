package com.zendator.galnoto.post.presenter

import android.os.Message
import weakhandler.WeakMainHandler

/**
 * `what` 0 carries an Int count. Any other `what` hides content, then shows obj as a title, or the
 * empty state when obj is null.
 */
class PostPresenterHandler(presenter: VideoDownloadPresenter) : WeakMainHandler(presenter) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == 0) {
            (weakT as VideoDownloadPresenter?)?.view?.showCount(msg.obj as Int)
        } else {
            (weakT as VideoDownloadPresenter?)?.view?.hideContent()
            if (msg.obj == null) {
                (weakT as VideoDownloadPresenter?)?.view?.showEmpty()
            } else {
                (weakT as VideoDownloadPresenter?)?.view?.showTitle(msg.obj as String)
            }
        }
    }
}
