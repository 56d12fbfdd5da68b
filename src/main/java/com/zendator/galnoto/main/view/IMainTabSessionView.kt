/*
 * Declares the session-tab view contract on top of the shared main tab fragment contract, covering
 * session page display, feedback, app-store comment and LansaZa topic calls.
 */
package com.zendator.galnoto.main.view

import com.zendator.library.shall.IShallListener

interface IMainTabSessionView : IMainTabFragment {

    fun getShallListener(): IShallListener?

    fun showSessionTab(forcePage: String? = null)

    fun feedbackSucceed()

    fun showAppStoreComment()

    /**
     * 显示会话页
     */
    fun showSessionPage(smoothScroll: Boolean = false)

    fun showLansaZaActiveTopic(text: String)

    fun hideLansaZaActiveTopic()

    fun openLansaZaChat()

    fun showTheOneSessionPage(fragmentName: String)
}
