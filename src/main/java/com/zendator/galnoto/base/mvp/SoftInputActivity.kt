/*
 * Activity base that tracks soft-keyboard visibility and can hide the keyboard when the user
 * touches outside the tracked EditTexts. A global-layout listener compares the root view's height
 * with the bottom of the visible window frame and fires onKeyboardShown or onKeyboardHidden only
 * when the state changes. onPreDestroy clears the root view's insets listener on R and later, and
 * below R it removes the layout listener if one was registered. dispatchTouchEvent runs the
 * outside-touch check on ACTION_DOWN and then passes every event on.
 */
package com.zendator.galnoto.base.mvp

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.collection.ArraySet
import app.log.AppLog

/**
 *
 * 软键盘调整基类.
 *
 */
abstract class SoftInputActivity<P : BaseMvpPresenter<*, *>> : BaseActivityWrapper<P>() {
    /**
     * Guards removal below R, where the layout listener is removed only when this is true.
     */
    private var listenerRegistered = false

    private var rootView: View? = null

    /**
     * Holds the last known keyboard state; each layout pass compares against it, so each callback
     * fires once per transition.
     */
    private var isSoftInputVisible = false

    /** 是否开启点击外部区域隐藏键盘的功能 */
    private var autoHideKeyboard = false

    private var enableHideKeyboard = true

    /**
     * ArraySet stores each EditText once, and its iteration order decides which one is used to
     * hide the keyboard in dispatchTouchEvent.
     */
    private val editTextSet: MutableSet<EditText> = ArraySet<EditText>()

    /** 根据可见区域判断软键盘的显示与隐藏 */
    private val onGlobalLayoutListenerCompat = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        rootView!!.getWindowVisibleDisplayFrame(rect)
        AppLog.logf("legacy_compat_soft_input_status", "soft height\uff1a%d", rootView!!.getHeight() - rect.bottom)
        // With a root height of 2000 and a visible bottom of 1200, the difference is 800 > 0 and
        // counts as shown; a difference of zero or below counts as hidden.
        if (rootView!!.getHeight() - rect.bottom > 0) {
            if (!isSoftInputVisible) {
                onKeyboardShown()
                isSoftInputVisible = true
                AppLog.log("legacy_compat_soft_input_status", "soft input change to show")
            }
        } else if (isSoftInputVisible) {
            onKeyboardHidden()
            isSoftInputVisible = false
            AppLog.log("legacy_compat_soft_input_status", "soft input change to hide")
        }
    }

    /**
     * Returns the first tracked EditText whose window bounds strictly contain the touch. An
     * EditText at (100, 300) sized 200x50 spans x 100–300 and y 300–350: a touch at (150, 320)
     * matches, while one at (100, 320) on the edge does not.
     */
    private fun foundEditText(event: MotionEvent): EditText? {
        for (editText in editTextSet) {
            val editViewLocation = IntArray(2)
            editText.getLocationInWindow(editViewLocation)

            val left: Int = editViewLocation[0]
            val top: Int = editViewLocation[1]
            val bottom = top + editText.getHeight()
            val right = left + editText.getWidth()
            // 判断是否在当前控件中
            if (event.x > left && event.x < right && event.y > top && event.y < bottom) {
                return editText
            }
        }
        return null
    }

    override fun onPreDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (rootView != null) {
                rootView!!.setOnApplyWindowInsetsListener(null)
            }
        } else {
            if (listenerRegistered && rootView != null) {
                rootView!!.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListenerCompat)
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (autoHideKeyboard
            && event != null
            && event.action == MotionEvent.ACTION_DOWN
        ) {
            val editText = foundEditText(event)
            if (editText == null) {
                // Hides the keyboard through the first tracked EditText only and then stops; with
                // an empty set nothing happens.
                for (item in editTextSet) {
                    hideSoftInput(item)
                    break
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(event)
    }

    protected open fun onKeyboardShown() {
        // nothing
    }

    protected open fun onKeyboardHidden() {
        // nothing
    }

    fun hideSoftInput(editText: EditText?) {
        if (editText != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On R and later the !! requires the EditText to return a WindowInsetsController
                // and throws when it returns null.
                editText.getWindowInsetsController()!!.hide(WindowInsets.Type.ime())
            } else {
                // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
                val manager: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(
                    editText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }
}
