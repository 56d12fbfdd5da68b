/*
 * Adds callbacks to page loading that show one record's user, an unread flag and an empty result.
 */
package com.zendator.galnoto.regard.view

import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.galnoto.regard.bean.RegardRecordBean

interface IRegardRecordView : IPageLoadingView {
    fun showUser(bean: RegardRecordBean)
    fun showInfo(unread: Boolean)
    fun onDataEmpty()
}
