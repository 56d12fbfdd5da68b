/*
 * Declares the calls a presenter can make on its view: toasts by text or resource id, three
 * loading-progress overloads, finishing, a finished check and a result bundle.
 */
package com.zendator.galnoto.base.mvp

import android.os.Bundle
import app.progress.BaseDialogFragment

interface IBaseView {

    fun showToast(msg: String)

    fun showToast(id: Int)

    //显示加载框
    fun showLoadingProgress()

    //显示加载框
    fun showLoadingProgress(onLoadingDialogListener: BaseDialogFragment.LoadingDialogListener)

    //显示加载框
    fun showLoadingProgress(cancelAble: Boolean)

    //取消加载框
    fun dismissLoadingProgress()

    //finish Activity
    fun finishActivity()

    fun isFinish(): Boolean

    //返回Bundle
    fun setResultBundle(bundle: Bundle)
}
