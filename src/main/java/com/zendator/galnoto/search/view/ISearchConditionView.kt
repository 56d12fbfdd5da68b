/*
 * Page-loading view that adds a single callback for when data is ready.
 */
package com.zendator.galnoto.search.view

import com.zendator.library.views.loading.IPageLoadingView

interface ISearchConditionView : IPageLoadingView {
    fun onDataReady()
}
