package com.zendator.galnoto.user.view

import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.user.complete.view.ICompleteProfileView
import com.zendator.galnoto.user.presenter.CompleteBasicPresenter

/**
 * CompleteBasicInfoActivity as its presenter and its step fragments see it: showToast and the
 * loading calls come with IBaseView, the save's progress with ICompleteProfileView.
 */
interface CompleteBasicInfoView : IBaseView, ICompleteProfileView {
    val basicPresenter: CompleteBasicPresenter?
    fun setupPages()
    fun loadProfileData()
    fun performNextClick()
    fun onNextPage()
    fun exitOrShowDialog()
    fun showTip(tip: String?)
    fun showError(text: String)
    fun setNextButton(resid: Int, resid2: Int, color: Int)
    fun setNextEnabled(enabled: Boolean)
    fun setButtonsPadding(bottom: Int)
    fun setTopOffset(offset: Int)
    fun showHelp(type: Int)
}
