/*
 * Tracks whether the soft keyboard is showing and how tall it is, and offers helpers to show or
 * hide it. On API 30+ bindRootLayout installs a window-insets listener that reads IME and
 * navigation-bar insets. Below 30 it installs a global-layout listener that compares the root
 * height with the visible display frame. Both paths update softInputVisible, fire
 * onSoftInputShown/onSoftInputHidden only on transitions, and report the height to heightListener.
 * Touch-outside hiding depends on that state, so bindRootLayout must run first; onPreDestroy
 * detaches whichever listener it attached.
 */
package com.zendator.galnoto.base.mvp.viewbinding

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.RequiresApi
import androidx.collection.ArraySet
import androidx.viewbinding.ViewBinding
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import kotlin.math.max
import app.log.AppLog

abstract class SoftInputActivityViewBinding<T1 : BaseMvpPresenter<*, *>, T2 : ViewBinding> : BaseActivityViewBinding<T1, T2>() {

    /**
     * Views whose bounds count as "inside" for touch-outside hiding; the ArraySet ignores
     * duplicate additions.
     */
    private val inputViews = ArraySet<View>()
    /**
     * Keeps the global-layout listener from being added twice, and tells onPreDestroy whether
     * there is one to remove.
     */
    private var globalLayoutAttached = false
    private var rootView: View? = null
    /**
     * Kept in a field so the same instance can be removed in onPreDestroy.
     */
    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            checkSoftInputHeight(this@SoftInputActivityViewBinding)
        }
    }

    /**
     * Last known state; the shown/hidden hooks fire only when a new reading differs from this.
     */
    private var softInputVisible = false

    private var heightListener: KeyboardHeightListener? = null

    private var showInterceptor: ShowInterceptor? = null

    private var hideOnTouchOutside = false

    private var consumeOutsideTouch = false


    /**
     * Null until the first insets pass, so the first height is always reported, even 0.
     */
    private var keyboardHeight: Int? = null
    private var subtractNavBar = true  // 是否扣除导航栏高度，默认 true

    interface ShowInterceptor {
        fun shouldIntercept(): Boolean  // 返回 true 则"不弹"
    }

    interface KeyboardHeightListener {
        fun onKeyboardHeightChanged(height: Int)
    }

    /**
     * 自定义键盘高度监听
     */
    protected fun setHeightListener(listener: KeyboardHeightListener?) {
        heightListener = listener
    }

    /**
     * 自定义触摸外部关闭键盘
     */
    protected fun setHideOnTouchOutside(enable: Boolean) {
        hideOnTouchOutside = enable
    }

    /**
     * 触摸外部关闭键盘时是否进行吞掉事件.
     */
    protected fun setConsumeOutsideTouch(swallow:Boolean){
        consumeOutsideTouch = swallow
    }

    /**
     * 自定义弹出键盘的拦截
     */
    protected fun setShowInterceptor(interceptor: ShowInterceptor?) {
        showInterceptor = interceptor
    }

    /**
     *  是否扣除导航栏高度
     * @param subtract true：扣除导航栏高度；false：全量键盘高度.
     */
    protected fun setSubtractNavBar(subtract: Boolean) {
        subtractNavBar = subtract
    }

    protected open fun onSoftInputShown() {}
    protected open fun onSoftInputHidden() {}

    protected fun bindRootLayout(rootLayout: View) {
        if (Build.VERSION.SDK_INT >= 30) {
            rootView = rootLayout
            rootLayout.setOnApplyWindowInsetsListener { v, insets ->
                onApplyInsets(this,v, insets)
            }
        } else {
            // On this path the binding root, not rootLayout, is stored and observed; if binding is
            // null nothing is attached, yet the flag below is still set.
            val useRootView = binding?.root
            rootView = useRootView
            if (globalLayoutAttached) {
                return
            }
            if (useRootView != null) {
                useRootView.viewTreeObserver?.apply {
                    addOnGlobalLayoutListener(globalLayoutListener)
                }
            }
            globalLayoutAttached = true
        }
    }

    fun showSoftInput2(editText: EditText?) {
        // 拦截
        showInterceptor?.let {
            if (it.shouldIntercept()) return
        }

        if (editText == null) return

        // On 30+ the focus result is not checked and the show call is posted to run 50 ms later;
        // below 30 showing happens only if focus was granted.
        if (Build.VERSION.SDK_INT >= 30) {
            editText.requestFocus()
            editText.postDelayed({
                showIme(editText)
            }, 50)
        } else {
            if (editText.requestFocus()) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    /**
     * show键盘
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun showIme(editText: EditText) {
        val controller = editText.windowInsetsController
        // Requires the view to be attached to a window, otherwise the controller is null and !!
        // throws.
        controller!!.show(WindowInsets.Type.ime())
    }


    /**
     * Null arguments are dropped before adding.
     */
    protected fun addInputViews(vararg view: View?) {
        val list = arrayListOf<View>()
        view.forEach {
            if (it != null) {
                list.add(it)
            }
        }
        inputViews.addAll(list)
    }

    protected fun removeInputViews(vararg view: View?) {
        view.forEach {
            if (it != null) {
                inputViews.remove(it)
            }
        }
    }

    protected fun isSoftInputVisible() = softInputVisible

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_DOWN while hiding is enabled and the keyboard is visible; a consumed down
        // never reaches the views.
        if (hideOnTouchOutside && isSoftInputVisible() && event?.action == MotionEvent.ACTION_DOWN) {
            val hitView = event?.let { findViewAt(it) }
            if (hitView == null) {
                hideSoftInput(binding?.root)
                if (consumeOutsideTouch) {
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    fun hideSoftInput(v: View?) {
        if (v == null) return
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = v.windowInsetsController
            controller!!.hide(WindowInsets.Type.ime())
        } else {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


    override fun onPreDestroy() {
        if (Build.VERSION.SDK_INT >= 30) {
            rootView?.setOnApplyWindowInsetsListener(null)
        } else if (globalLayoutAttached) {
            rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        super.onPreDestroy()
    }

    /**
     * Window coordinates of each view are compared with the event's x/y using strict bounds: for a
     * view at left 100 and width 200, x=150 is inside but x=100 or x=300 is outside.
     */
    private fun findViewAt(ev: MotionEvent): View? {
        for (v in inputViews) {
            val loc = IntArray(2)
            v.getLocationInWindow(loc)
            val left = loc[0]
            val top = loc[1]
            val right = left + v.width
            val bottom = top + v.height
            val x = ev.x
            val y = ev.y
            if (x > left && x < right && y > top && y < bottom) {
                return v
            }
        }
        return null
    }

    private fun onApplyInsets(target: SoftInputActivityViewBinding<*, *>, v: View, insets: WindowInsets): WindowInsets {
        val imeInsets = insets.getInsets(WindowInsets.Type.ime())
        val navInsets = insets.getInsets(WindowInsets.Type.navigationBars())
        // Example: IME bottom 900 and nav bar 120 give 780; with the keyboard closed (IME 0) max
        // keeps the result at 0 instead of -120.
        val height = if (target.subtractNavBar) {
            max(imeInsets.bottom - navInsets.bottom, 0)
        } else {
            imeInsets.bottom
        }

        // Only a change in IME visibility flips the state and calls a hook.
        if (target.softInputVisible != insets.isVisible(WindowInsets.Type.ime())) {
            AppLog.infoFormat("legacy_compat_soft_input_status", "soft visible:%s top:%d bottom:%s", insets.isVisible(WindowInsets.Type.ime()), imeInsets.top,imeInsets.bottom)
            if (insets.isVisible(WindowInsets.Type.ime())) {
                target.softInputVisible = true
                target.onSoftInputShown()
            } else {
                target.softInputVisible = false
                target.onSoftInputHidden()
            }
        }
        val lastHeigh = target.keyboardHeight
        // The listener hears only changed heights; the insets are returned unconsumed.
        if (lastHeigh == null || lastHeigh != height) {
            target.keyboardHeight = height
            target.heightListener?.onKeyboardHeightChanged(height)
            AppLog.infoFormat("legacy_compat_soft_input_status", "keyboardHeight:%s", target.keyboardHeight)
        }
        return insets
    }

    private fun checkSoftInputHeight(target: SoftInputActivityViewBinding<*, *>) {
        val r = Rect()
        val contentView = target.rootView
        if (contentView == null) {
            return
        }
        contentView.getWindowVisibleDisplayFrame(r)
        // Example: root height 2000 and visible bottom 1200 give 800, so the keyboard counts as
        // shown; any value of 0 or less counts as hidden.
        val heightDiff = contentView.height - r.bottom

        AppLog.infoFormat("legacy_compat_soft_input_status", "soft height：%d", heightDiff)
        if (heightDiff > 0) {
            if (target.softInputVisible.not()) {
                target.onSoftInputShown()
                target.softInputVisible = true
                AppLog.debug("legacy_compat_soft_input_status", "soft input change to show")
            }
        } else {
            if (target.softInputVisible) {
                target.onSoftInputHidden()
                target.softInputVisible = false
                AppLog.debug("legacy_compat_soft_input_status", "soft input change to hide")
            }
        }
        // Unlike the insets path, this reports on every layout pass, even when the height is
        // unchanged or not positive.
        heightListener?.onKeyboardHeightChanged(heightDiff)
    }
}
