package com.zendator.galnoto.user.privatra.view

import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.galnoto.user.privatra.bean.PrivaTraEntryType

interface IPrivaTraQuestionsView : IPageLoadingView {

    /**
     * 更新题目完成度
     *
     * @param currentPosition 当前位置
     * @param pageSize 页面数量
     * @param isEdited 是否已编辑
     */
    fun updateFragmentStatus(currentPosition : Int, pageSize : Int, isEdited : Boolean)

    fun finishWithResultOk()

    /**
     * Position is nullable, so implementations must decide what to do when no target page is
     * given.
     */
    fun turnToPage(position : Int?)

    /**
     * 跳转到结果页面
     */
    fun jumpToResultActivity(type : PrivaTraEntryType?)
}
