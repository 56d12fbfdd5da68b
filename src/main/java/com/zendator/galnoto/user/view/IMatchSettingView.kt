package com.zendator.galnoto.user.view

import com.zendator.library.views.loading.IPageLoadingView

/**
 * 匹配设定
 *
 */
interface IMatchSettingView : IPageLoadingView {

    /**
     * Loading states come from IPageLoadingView; this reports only a finished fetch.
     */
    fun getDataSuccess()

    fun locationSuccess()

    /**
     * 设置成功
     * @param hasEdit 相当于刷新
     * @param next 执行后刷新继续连续操作
     */
    fun applySuccess(hasEdit: Boolean, next: Boolean = false)

    fun refreshBlackVip()

    fun revertShowLiked()
}
