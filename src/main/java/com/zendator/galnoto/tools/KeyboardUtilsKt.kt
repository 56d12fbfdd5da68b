/*
 * Provides keyboard helpers as View and EditText extension functions. IME visibility listening
 * takes one of two paths. From API 30 (R) on, it uses a window insets listener that reports the
 * IME height only when it changes. Below that, it uses a layout change listener that compares the
 * view's visible bottom with the window's visible frame, and stores the listener in listenerMap so
 * it can be removed later. Showing and hiding use WindowInsetsController on R and later, and
 * InputMethodManager before that. The alias functions and the KeyboardUtils object all forward to
 * these same functions.
 */
package com.zendator.galnoto.tools

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.ArrayMap
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.RequiresApi
import app.log.AppLog
import kotlin.math.max

/**
 * Holds the layout listeners registered below API 30, keyed by the view's hashCode, so that
 * removeImeVisibilityListener can find and detach them.
 */
private val listenerMap = ArrayMap<Int, View.OnLayoutChangeListener>()

/**
 * 添加输入法打开关闭监听器
 * @param excludeNavBar 是否将导航栏的高度减掉
 */
fun View.setImeVisibilityListener(onImeListener: IndexCallback, excludeNavBar: Boolean = true) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // setOnApplyWindowInsetsListener replaces any insets listener already set on this view.
        setOnApplyWindowInsetsListener(object : View.OnApplyWindowInsetsListener {
            // Starting at -1 means the first insets dispatch always reports, even when the height
            // is 0.
            private var lastHeight = -1

            override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
                val inputLayoutInsets = insets.getInsets(WindowInsets.Type.ime())
                val navBar = insets.getInsets(WindowInsets.Type.navigationBars())
                var height = inputLayoutInsets.bottom
                if (excludeNavBar) { // 需要将导航栏的高度减掉
                    // For example, an IME bottom inset of 900 with a 120 navigation bar gives 780;
                    // when the IME is gone, the negative difference is clamped to 0.
                    height = max(height - navBar.bottom, 0)
                }
                if (height == lastHeight) return insets
                AppLog.infoFormat("softinput_status", "soft height android R：%d", height)
                if (insets.isVisible(WindowInsets.Type.ime())) { // 输入法可见
                    onImeListener.onSelected(height)
                } else { // 输入法不可见
                    // lastHeight still records the computed height, so when the height stays the
                    // same the next dispatch is skipped even if visibility changed.
                    onImeListener.onSelected(0)
                }
                lastHeight = height
                return insets
            }
        })
    } else {
        val onLayoutChangeListener = object : View.OnLayoutChangeListener {
            // This value is overwritten on every call before it is read, so it carries nothing
            // between layouts.
            private var lastBottom = 0

            override fun onLayoutChange(
                v: View?, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                val rect = Rect()
                this@setImeVisibilityListener.getGlobalVisibleRect(rect)
                lastBottom = rect.bottom
                this@setImeVisibilityListener.getWindowVisibleDisplayFrame(rect) // 不含安全区
                // For example, a visible bottom of 2000 with a window frame bottom of 1200 gives
                // 800. Unlike the R path, this reports on every layout change, even when the
                // height is unchanged.
                val keyboardHeight = max(lastBottom - rect.bottom, 0)
                AppLog.infoFormat("softinput_status", "soft height：%d", keyboardHeight)
                onImeListener.onSelected(keyboardHeight)
            }
        }
        addOnLayoutChangeListener(onLayoutChangeListener)
        // put returns any listener already stored for the same hash, and that older one is
        // detached, so only the newest stays attached.
        listenerMap.put(hashCode(), onLayoutChangeListener)?.let { removeOnLayoutChangeListener(it) }
    }
}

fun View.removeImeVisibilityListener() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // This clears whatever insets listener the view has, including one set by other code.
        setOnApplyWindowInsetsListener(null)
    } else {
        listenerMap[hashCode()]?.let {
            listenerMap.remove(hashCode())
            removeOnLayoutChangeListener(it)
        }
    }
}

/**
 * 点击外部关闭键盘
 */
fun EditText.hideKeyboardOnOutsideTouch(context: Context?, viewList: List<View>, event: MotionEvent?) {
    // Only ACTION_DOWN is checked. A touch counts as inside only when it is strictly within a
    // listed view's rectangle, so edges count as outside, and an empty list always hides the
    // keyboard.
    if (event == null) return
    if (event.action == MotionEvent.ACTION_DOWN) {
        var isInside = false
        val location = intArrayOf(0, 0)
        for (target in viewList) {
            target.getLocationInWindow(location)
            val targetLeft = location[0]
            val targetTop = location[1]
            val targetBottom = targetTop + target.height
            val targetRight = targetLeft + target.width
            isInside = isInside or (event.x > targetLeft && event.x < targetRight && event.y > targetTop && event.y < targetBottom)
        }
        if (!isInside) {
            hideKeyboard(context)
        }
    }
}

/**
 * 关闭软键盘
 */
fun EditText.hideKeyboard(context: Context?) {
    // A null context does nothing on every API level, even on R and later where the context is not
    // otherwise used.
    if (context != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowInsetsController?.hide(WindowInsets.Type.ime())
        } else {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}

/**
 * 打开键盘
 */
fun EditText.showKeyboard(context: Context?) {
    if (context == null) return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        requestFocus()
        // On R and later, the result of requestFocus is ignored, and the IME is shown 50 ms later
        // through the insets controller. The older path shows the keyboard only if focus was
        // granted.
        postDelayed({
            showImeDelayed(this)
        }, 50)
    } else {
        if (requestFocus()) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

@RequiresApi(Build.VERSION_CODES.R)
private fun showImeDelayed(text: EditText) {
    text.windowInsetsController?.show(WindowInsets.Type.ime())
}

fun EditText.showSoftInput(context: Context?) = showKeyboard(context)

/**
 * The extension showSoftInput and this two-parameter function would share one JVM signature, so
 * JvmName gives them distinct names for Java callers.
 */
@JvmName("showSoftInputOf")
fun showSoftInput(editText: EditText, context: Context?) = editText.showKeyboard(context)

fun EditText.hideSoftInput(context: Context?) = hideKeyboard(context)

@JvmName("hideSoftInputOf")
fun hideSoftInput(editText: EditText, context: Context?) = editText.hideKeyboard(context)

/** The keyboard helpers above under the names that the Java-style callers use. */
object KeyboardUtils {
    fun hideKeyboard(editText: EditText, context: Context?) = editText.hideKeyboard(context)

    fun showSoftInput(editText: EditText, context: Context?) = editText.showKeyboard(context)
}
