/*
 * View for the weekly like-report page: it inherits page-loading states and receives the loaded
 * report bean.
 */
package com.zendator.galnoto.user.view

import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.galnoto.user.beans.LikeWeekReportBean

interface ILikeWeekReportView : IPageLoadingView {

    fun getLikeWeekReportSuccess(likeWeekReportBean: LikeWeekReportBean)

    fun loading()
}
