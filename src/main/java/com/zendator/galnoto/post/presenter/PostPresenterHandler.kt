/*
 * Passes messages to the view of the presenter returned by get(). A what of 0 shows an Int count.
 * Any other what hides the content, then shows the String obj as a title, or the empty state when
 * obj is null.
 */
package com.zendator.galnoto.post.presenter

import android.os.Message
import weakhandler.WeakMainHandler

class PostPresenterHandler(presenter: VideoDownloadPresenter) : WeakMainHandler<VideoDownloadPresenter>(presenter) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == 0) {
            get()?.view?.showCount(msg.obj as Int)
        } else {
            get()?.view?.hideContent()
            if (msg.obj == null) {
                get()?.view?.showEmpty()
            } else {
                get()?.view?.showTitle(msg.obj as String)
            }
        }
    }
}
