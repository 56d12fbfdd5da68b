/*
 * Declares important windows built from a View or a Compose lambda, shown with or without
 * animation, removed by name or dismissed, and queried for the current window name and count.
 * Every show or add method takes an optional IView.OnWindowCancelListener, and the default for it
 * is null.
 */
package com.zendator.galnoto.base.mvp

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.runtime.Composable

interface IImportantWindowView {

    // 获取重要视图容器
    fun inflateImportantWindow(): ViewGroup?

    // 添加重要视图
    fun addImportantWindow(view: View, onWindowCancelListener: IView.OnWindowCancelListener? = null)

    // 添加重要视图（不带动画）
    fun addImportantWindowWithoutAnim(view: View, onWindowCancelListener: IView.OnWindowCancelListener? = null)

    // 移出重要视图
    fun removeImportantWindowByName(name: String)

    // 显示重要视图
    fun showImportantWindow(view: View, onWindowCancelListener: IView.OnWindowCancelListener? = null)

    /**
     * windowName is nullable, so a Compose window need not be named. backgroundColorRes is null by
     * default, and animate defaults to true.
     */
    fun showImportantWindow(
        content: @Composable () -> Unit,
        onWindowCancelListener: IView.OnWindowCancelListener? = null,
        windowName: String? = null,
        cancelable: Boolean = true,
        backgroundColorRes: Int? = null,
        animate: Boolean = true,
    )

    fun showImportantWindowWithoutAnim(view: View, onWindowCancelListener: IView.OnWindowCancelListener? = null)

    /**
     * Same parameters as the animated Compose overload above, without animate.
     */
    fun showImportantWindowWithoutAnim(
        content: @Composable () -> Unit,
        onWindowCancelListener: IView.OnWindowCancelListener? = null,
        windowName: String? = null,
        cancelable: Boolean = true,
        backgroundColorRes: Int? = null,
    )

    // 移除重要视图（不带动画）
    fun dismissImportantWindowWithoutAnim()

    // 获取当前显示的重要视图Name
    fun getCurrentImportantWindowName(): String?

    // 获取当前重要视图数
    fun getCurrentImportantWindowCount(): Int

    // 输入框弹窗
    fun addInputImportantWindow(view: View, editText: EditText, onWindowCancelListener: IView.OnWindowCancelListener? = null)

    // 移除重要视图
    fun dismissImportantWindow(onWindowCancelListener: IView.OnWindowCancelListener? = null)

}
