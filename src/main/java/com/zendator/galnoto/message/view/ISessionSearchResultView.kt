/*
 * Callbacks a session search screen gets: empty or successful results, page loading from its
 * parent view, and opening a chat with a found user.
 */
package com.zendator.galnoto.message.view

import com.zendator.library.views.loading.IPageLoadingView

interface ISessionSearchResultView : IPageLoadingView
{
    /** 搜索结果为空 */
    fun searchEmpty()
    /** 搜索成功 */
    fun searchSuccess(init:Boolean)
    /** 跳转聊天界面 */
    fun jumpMessage(uid:String,name:String?,avatar:String?,gender:Int?)
}
