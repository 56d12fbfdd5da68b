/*
 * Supplies the PageLoadingView that IPageLoadingPresenter drives; returning null makes those
 * presenter calls do nothing.
 */
package com.zendator.library.views.loading

interface IPageLoadingView {
    fun getPageLoadingView(): PageLoadingView?
}
