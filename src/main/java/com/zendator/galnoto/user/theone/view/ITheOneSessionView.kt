/*
 * Callbacks for a session page that also supports page loading. mainActivityTop and showFullTop
 * return Boolean answers to the caller instead of changing the view.
 */
package com.zendator.galnoto.user.theone.view

import com.zendator.library.views.loading.IPageLoadingView

interface ITheOneSessionView : IPageLoadingView {
    //切换Session
    fun sessionChange(receive: Boolean)

    //退出 The One
    fun quitTheOne()

    fun updateUserStatus()

    fun theOneCountdownComplete()

    //在 The One 中被邀请
    fun receiveChangeTheOne()


    fun mainActivityTop(): Boolean

    fun showFullTop(): Boolean

    fun showForbiddenPage(errorCode: Int)
}
