/*
 * Adds callbacks to page loading that show a user item, send that user a regard, close the view
 * and report empty data.
 */
package com.zendator.galnoto.regard.view

import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.galnoto.regard.bean.RegardUserItemBean

interface IRegardSelectView : IPageLoadingView {
    fun showUser(bean: RegardUserItemBean)
    fun sendRegard(bean: RegardUserItemBean)
    fun finishView()
    fun onDataEmpty()
}
