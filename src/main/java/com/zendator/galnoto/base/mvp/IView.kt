/*
 * Declares the full view contract on top of important windows and bottom views. It covers screen
 * and system bar queries and styling, resource lookup, toasts, loading progress, permission
 * requests with a notice, click registration, lifecycle forwarding, window cancel and ban
 * listeners, and blocked activity starts. It repeats showToast, isFinish and
 * dismissLoadingProgress from IBaseView with matching signatures but does not extend IBaseView.
 * Its single showLoadingProgress uses default arguments to cover what IBaseView splits into
 * overloads.
 */
package com.zendator.galnoto.base.mvp

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.zendator.library.permission.PermissionManager
import app.progress.BaseDialogFragment

/**
 * Extends both IImportantWindowView and IBottomView, so an implementer must also supply all of
 * their members.
 */
interface IView : IImportantWindowView, IBottomView {

    //返回View显示状态
    fun isShow(): Boolean

    //是否全屏
    fun isFullShow(): Boolean

    fun isLongScreen(): Boolean

    fun isFinish(): Boolean

    //获取底部导航栏高度
    fun navigationBarHeight(): Int

    //获取字符串
    fun getAppString(stringId: Int): String

    //获取颜色
    fun getAppColor(colorId: Int): Int

    //获取Drawable
    fun getAppDrawable(drawableId: Int): Drawable?

    //获取尺寸
    fun getAppDimen(dimenId: Int): Float

    //设置系统状态栏为暗色
    @TargetApi(23)
    fun setSystemBarWhiteColor23(decorFitsNavigation: Boolean, navigationLight: Boolean = true)

    //设置系统状态栏为亮色
    @TargetApi(23)
    fun setSystemBarBlackColor23(decorFitsNavigation: Boolean, navigationLight: Boolean = false)

    //设置系统状态栏为透明 并区分暗色还是亮色 (light 表示状态栏字体是否为黑色 或者底部导航条颜色是否为白色)
    fun setSystemBarMix(decorFitsNavigation: Boolean, navigationLight: Boolean = true)

    /**
     * Counterpart of setSystemBarMix, with navigationLight defaulting to false instead of true.
     */
    fun setSystemBarBlackMix(decorFitsNavigation: Boolean, navigationLight: Boolean = false)

    fun setStatusBarMix() //设置状态栏透明 字体白色

    fun setStatusBarBlackMix() //设置状态栏透明 字体黑色

    fun setStatusBarMark() //设置状态栏标记 字体白色

    /**
     * The color is nullable; what null means is left to the implementation.
     */
    fun navigationBarBackground(color: Int?)

    /**
     * Toast 统一弹窗方式，可能是system方式，也可能是view方式，依赖于具体的实现
     */
    fun showCenterToast(context: Context?, resId: Int, text: String)

    /**
     * Overload that shows a caller-supplied View instead of text.
     */
    fun showCenterToast(view: View)

    fun showCenterToast(context: Context?, text: String)

    //信息提示
    fun showToast(msg: String)

    //信息提示
    fun showToast(id: Int)

    //显示进度条
    fun showLoadingProgress(cancelAble: Boolean = true, onLoadingDialogListener: BaseDialogFragment.LoadingDialogListener? = null)

    fun dismissLoadingProgress()

    //请求权限时是否显示请求弹窗
    fun requestPermissionWithNotification(
        title: String,
        content: String,
        permissions: Array<String>,
        requestCode: Int,
        onPermissionListener: PermissionManager.OnPermissionListener
    )

    //registerViewClick
    fun registerViewClick(vararg views: View?)

    //registerViewClickNoQuickDoubleClick
    fun registerViewClickNoQuickDoubleClick(vararg views: View?)

    //onClick
    fun onClick(v: View?)

    //生命周期回调
    fun viewStart()

    /**
     * viewPause, viewResume and viewStop complete the lifecycle set that viewStart begins.
     */
    fun viewPause()

    fun viewResume()

    fun viewStop()

    //设置动画视图
    fun setAnimationView(view: View)

    //Hide Animation View
    fun hideAnimationView()

    //registerOnWindowCancelListener
    fun registerOnWindowCancelListener(onWindowCancelListener: OnWindowCancelListener)

    /**
     * The return type is nullable, so callers must handle the case where no listener is
     * registered.
     */
    fun getRegisterOnWindowCancelListener(): OnWindowCancelListener?

    fun unregisterOnWindowCancelListener()

    //WindowCancelListener
    interface OnWindowCancelListener {

        // Separate from onWindowDismissed; the interface does not say whether both fire when one
        // window closes.
        fun onWindowCancel()

        fun onWindowDismissed()
    }

    //设置Ban重要视图监听
    fun setOnBanImportantWindowListener(onBanImportantWindowListener: OnBanImportantWindowListener)

    //设置Ban底部视图监听
    fun setOnBanBottomViewListener(onBanBottomViewListener: OnBanBottomViewListener)

    //获取当前显示的底部视图View Count
    fun getCurrentBottomViewCount(): Int

    //判断是否有干扰弹窗
    fun hasDisturbWindows(): Boolean

    //showInputBottomView
    fun showInputBottomView(view: View, editTextId: Int, dismissWithKeyboard: Boolean,
                            onWindowCancelListener: OnWindowCancelListener? = null)

    //启动Activity
    fun startActivityBlock(intent: Intent)

    //启动Activity For Result
    fun startActivityForResultBlock(intent: Intent, requestCode: Int)

    //是否启动Activity
    fun isStringActivityBlock(): Boolean

    /**
     * Durations for showing and dismissing important windows; the unit is not stated here. Showing
     * takes 250 and dismissing takes 150.
     */
    companion object {
        const val DURATION_IMPORTANT_SHOW = 250
        const val DURATION_IMPORTANT_DISMISS = 150
    }

    // 注册Activity回调
    fun registerActivityResultLauncher(key: String, callback: ActivityResultCallback<ActivityResult>)

}
