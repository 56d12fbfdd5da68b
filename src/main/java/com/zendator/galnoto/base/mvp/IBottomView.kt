/*
 * Declares bottom views built from an Android View or a Compose lambda, plus dismissal and lookup
 * by name.
 */
package com.zendator.galnoto.base.mvp

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable

interface IBottomView {

    //添加底部视图
    fun showBottomView(view: View?, onWindowCancelListener: IView.OnWindowCancelListener? = null, navigationBarColor: Int? = null)

    /**
     * Only the Compose overload takes cancelable, which defaults to true.
     */
    fun showBottomView(
        content: @Composable () -> Unit,
        onWindowCancelListener: IView.OnWindowCancelListener? = null,
        navigationBarColor: Int? = null,
        cancelable: Boolean = true,
    )

    //移除底部视图
    fun dismissBottomView()

    //通过Name获取BottomView
    fun getBottomView(viewName: String): ViewGroup?

}
