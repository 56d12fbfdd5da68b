/*
 * Social-fans verification screen contract that extends IPageLoadingView and adds showing SNS auth
 * info and a success callback.
 */
package com.zendator.galnoto.user.verify.view

import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.galnoto.user.verify.bean.SnsAuthInfoBean

interface IVerifySocialFansView : IPageLoadingView {
    fun showSnsAuthInfo(authInfo: SnsAuthInfoBean)

    fun verifySuccess()
}
