/*
 * Implements MvpView for one FragmentActivity by stacking overlay FrameLayouts inside
 * android.R.id.content: a priority-ordered stack of important windows, a bottom-sheet layer and an
 * animation layer, each found or created on first use and brought to the front when shown. Each
 * window's state lives in view tags (name, priority, cancelable, cancel listener, showing,
 * dismissing, without-anim, background colour, no-click), which the add, show, dismiss and tap
 * paths read and write. Every removal of an important window calls the tagged listener's onCancel,
 * and dismissals by tap, by name or through hideAllImportantWindows also run
 * invokeDismissCallbacks. The class also styles system bars by ROM and API level, posts toasts
 * through ViewHandler, and manages the loading dialog, keyboard, permissions and activity starts.
 */
package com.zendator.galnoto.base.mvp

import compose.ComposeFunction
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity

import com.zendator.legacy.compat.R

import kotlin.LazyThreadSafetyMode

import app.progress.BaseDialogFragment
import app.player.Availability
import app.player.ImportantWindowBanListener
import device.RomDetector
import device.StatusBarTint
import app.util.ScreenMetrics
import weakhandler.WeakMainHandler
import com.zendator.core.runtime.RuntimeRegistry
import permission.PermissionManager
import app.hostui.LegacyHostUiBridgeHolder

/**
 * 视图层实现
 */
class WindowViewImpl(private val activity: FragmentActivity, private val isDialogHost: Boolean = false) : MvpView,
    View.OnClickListener {
    /**
     * Posts toast messages and the delayed keyboard-close check through ViewHandler; the handler
     * reaches this instance through get(), which can return null, and then the message is dropped.
     */
    private val handler = ViewHandler(this)
    /**
     * Set by reloadPage, cleared by initView2, and returned as is by isKeyboardShowing; nothing
     * else in this class reads it.
     */
    private var banned: Boolean = false
    /**
     * Set by refreshPage, cleared by hideLoadingView, and returned by isShowingLoading; no loading
     * UI is touched when it changes.
     */
    private var paused: Boolean = false
    /**
     * Cached loading dialog. showLoading fills it from the fragment manager entry under
     * LOADING_TAG when one exists, so after activity recreation the restored fragment is reused
     * instead of a second one being added.
     */
    private var loadingFragment: BaseDialogFragment? = null
    /**
     * The activity's android.R.id.content frame, looked up on first need by whichever method runs
     * first. All three overlay layers are its children, and bringChildToFront reorders them within
     * it.
     */
    private var contentView: FrameLayout? = null
    /**
     * Returned by getDialogCallback and given onCancel first in invokeDismissCallbacks after
     * important windows are removed.
     */
    private var dismissListener: MvpView.DialogActionCallback? = null
    /**
     * Set through setPageState. When isBanned() returns true, showImportantWindow,
     * showImportantWindowWithoutAnim, showImportantWindowDetailed and
     * showImportantWindowDetailedWithoutAnim return without showing anything; addImportantWindow
     * and addImportantWindowWithoutAnim do not consult it.
     */
    private var importantBanListener: ImportantWindowBanListener? = null
    /**
     * Set through showErrorState. When isAvailable() returns true, showBottomViewInView and
     * showBottomView return before touching the bottom layer, so no sheet is shown while it holds.
     */
    private var bottomBanListener: Availability? = null
    /**
     * Created on the first system-bar call. LazyThreadSafetyMode.NONE skips synchronization, so
     * the property is only correct when read from a single thread.
     */
    private val systemBarHelper: RomDetector by lazy(LazyThreadSafetyMode.NONE) { RomDetector() }
    /**
     * Guards startActivityForResult2: it becomes true after a start succeeds, and only initView2
     * sets it back to false, so a second start before that is ignored.
     */
    private var intentPending: Boolean = false

    companion object {
        /**
         * The message object carries the visible frame's bottom edge in pixels; ViewHandler
         * dismisses the bottom sheet only when that edge equals the content view's height.
         */
        private const val MSG_DISMISS_BOTTOM_VIEW = 265
        private const val MSG_SHOW_TOAST = 266
        private const val MSG_SHOW_CENTER_TOAST = 267
        /**
         * Fragment-manager tag under which the loading dialog is shown and later found again.
         */
        private const val LOADING_TAG = "loading"
    }

    /**
     * Stack of important windows in child order: the last child is the top, drawn above the rest.
     * New windows are inserted by their tag_window_priority value, default 300, so a higher
     * priority sits nearer the top.
     */
    private var importantWindowLayout: FrameLayout? = null
    /**
     * Created once by getImportantClickListener and reused for every window shown.
     */
    private var importantClickListener: View.OnClickListener? = null
    /**
     * Created once by getBottomClickListener; only bottom layers created by this class are given
     * it.
     */
    private var bottomClickListener: View.OnClickListener? = null

    /**
     * Tap handler for the dimmed bottom layer around a sheet. It reads the top child: a cancelable
     * tag of false ignores the tap; otherwise dismissBottomView starts the slide-out and the
     * tagged callback then receives onConfirm, not onCancel. An empty layer still runs
     * dismissBottomView, which just hides it.
     */
    private fun getBottomClickListener(): View.OnClickListener {
        if (bottomClickListener == null) {
            bottomClickListener = View.OnClickListener { _ ->
                val childCount = bottomViewLayout!!.childCount
                var listener: MvpView.DialogActionCallback? = null
                if (childCount > 0) {
                    // Children are drawn in index order, so the last index is the sheet the user
                    // sees on top.
                    val topView = bottomViewLayout!!.getChildAt(childCount - 1)
                    val viewCancelable = topView.getTag(R.id.tag_window_cancelable)
                    if (viewCancelable is Boolean && !viewCancelable) return@OnClickListener
                    val cancelListener = topView.getTag(R.id.tag_window_cancel_listener)
                    listener = if (cancelListener is MvpView.DialogActionCallback) {
                        cancelListener
                    } else null
                }
                // The dismissal starts before the callback runs, so the callback sees the layer
                // already animating out.
                dismissBottomView()
                listener?.onConfirm()
            }
        }
        return bottomClickListener!!
    }

    /**
     * Tap handler for the dimmed important-window layer. The top window's tags decide: taps are
     * ignored while it is still entering (showing) or leaving (dismissing), or when it is marked
     * not cancelable. A window shown without animation clears the whole stack at once through
     * hideAllImportantWindows; any other window is dismissed alone by dismissImportantWindow, and
     * only then does its tagged callback get onConfirm.
     */
    private fun getImportantClickListener(): View.OnClickListener {
        if (importantClickListener == null) {
            importantClickListener = View.OnClickListener { _ ->
                val childCount = importantWindowLayout!!.childCount
                var listener: MvpView.DialogActionCallback? = null
                if (childCount > 0) {
                    val topView = importantWindowLayout!!.getChildAt(childCount - 1)
                    val viewShowing = topView.getTag(R.id.tag_window_showing)
                    if (viewShowing is Boolean && viewShowing) return@OnClickListener
                    val viewDismissing = topView.getTag(R.id.tag_window_dismissing)
                    if (viewDismissing is Boolean && viewDismissing) return@OnClickListener
                    val viewCancelable = topView.getTag(R.id.tag_window_cancelable)
                    if (viewCancelable is Boolean && !viewCancelable) return@OnClickListener
                    val viewNoAnim = topView.getTag(R.id.tag_window_without_anim)
                    // On this path every window gets onCancel from hideAllImportantWindows and no
                    // callback receives onConfirm.
                    if (viewNoAnim is Boolean && viewNoAnim) {
                        hideAllImportantWindows()
                        return@OnClickListener
                    }
                    val cancelListener = topView.getTag(R.id.tag_window_cancel_listener)
                    listener = if (cancelListener is MvpView.DialogActionCallback) {
                        cancelListener
                    } else null
                }
                dismissImportantWindow()
                listener?.onConfirm()
            }
        }
        return importantClickListener!!
    }

    /**
     * On API 30 and above focus is requested and the IME is shown through the EditText's
     * WindowInsetsController 50 ms later, whatever requestFocus returned. Older builds ask
     * InputMethodManager, and only when focus was actually taken; SHOW_IMPLICIT marks the request
     * as not coming directly from the user.
     */
    private fun showKeyboard(editText: EditText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            editText.requestFocus()
            editText.postDelayed({
                val handler = editText.windowInsetsController
                // windowInsetsController is null while the view is not attached to a window, and
                // then nothing is shown.
                if (handler != null) {
                    handler.show(WindowInsets.Type.ime())
                }
            }, 50)
        } else {
            val focusSatus = editText.requestFocus()
            if (!focusSatus) return
            val service = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
            val imm = if (service is InputMethodManager) service else null
            imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Mirrors showKeyboard without the focus step: the insets controller on API 30 and above,
     * otherwise hideSoftInputFromWindow with the EditText's window token; HIDE_NOT_ALWAYS leaves a
     * keyboard that was opened with SHOW_FORCED.
     */
    private fun hideKeyboard(editText: EditText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val handler = editText.windowInsetsController
            handler?.hide(WindowInsets.Type.ime())
        } else {
            val service = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
            val imm = if (service is InputMethodManager) service else null
            imm?.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Runs after important windows leave the stack: first this view's own dialog callback, then,
     * for a dialog host, the callback the activity itself exposes as an MvpView. An activity that
     * is not an MvpView is skipped.
     */
    internal fun invokeDismissCallbacks() {
        dismissListener?.onCancel()
        if (isDialogHost) {
            val hostView = activity as? MvpView
            hostView?.getDialogCallback()?.onCancel()
        }
    }

    override fun getDimension2(resId: Int): Float {
        return activity.resources.getDimension(resId)
    }

    /**
     * Returns the important-window layer, creating a full-size FrameLayout with id
     * flImportantWindow when the content view has none. Unlike the show paths, a layer created
     * here gets no background and no tap listener. It is brought to the front on every call,
     * including when it already existed.
     */
    override fun getImportantWindowContainer(): ViewGroup {
        if (importantWindowLayout == null) {
            if (contentView == null) {
                contentView = activity.findViewById(android.R.id.content)
            }
            val flImportantWindow = contentView!!.findViewById<View>(R.id.flImportantWindow)
            if (flImportantWindow is FrameLayout) {
                importantWindowLayout = flImportantWindow
            } else {
                importantWindowLayout = FrameLayout(activity)
                val flWindowParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                importantWindowLayout!!.id = R.id.flImportantWindow
                importantWindowLayout!!.layoutParams = flWindowParams
                contentView!!.addView(importantWindowLayout)
            }
        }
        // bringChildToFront moves the layer to the last child index of the content view, so it
        // draws above the bottom and animation layers until one of them is brought forward again.
        contentView!!.bringChildToFront(importantWindowLayout)

        return importantWindowLayout!!
    }

    /**
     * Finds a sheet by name without creating the layer: children are scanned from the top down and
     * the first ViewGroup whose tag_window_name equals viewName is returned. No layer, or no
     * matching ViewGroup, gives null.
     */
    override fun getBottomContainer(viewName: String): ViewGroup? {
        if (bottomViewLayout == null) {
            if (contentView == null) {
                contentView = activity.findViewById(android.R.id.content)
            }
            val flBottomView = contentView!!.findViewById<View>(R.id.flBottomView)
            if (flBottomView is FrameLayout) {
                bottomViewLayout = flBottomView

            }
        }
        bottomViewLayout?.let {
            if (bottomViewLayout!!.childCount > 0) {
                for (index in bottomViewLayout!!.childCount - 1 downTo 0) {
                    val childView = bottomViewLayout!!.getChildAt(index)
                    val pageName = childView.getTag(R.id.tag_window_name)
                    if (viewName == pageName && childView is ViewGroup) {
                        return childView
                    }
                }
            }
            return null
        }
        return null
    }

    /**
     * Counts windows in the important layer and caches the layer when it is found; with no layer
     * in the content view it returns 0 and creates nothing.
     */
    override fun getImportantWindowCount(): Int {
        if (importantWindowLayout != null) {
            return importantWindowLayout!!.childCount
        }
        if (contentView == null) {
            contentView = activity.findViewById(android.R.id.content)
        }
        val flutterWindow = contentView!!.findViewById<View>(R.id.flImportantWindow)
        var windowCount = 0
        if (flutterWindow is FrameLayout) {
            importantWindowLayout = flutterWindow
            windowCount = importantWindowLayout!!.childCount
        }
        return windowCount
    }

    /**
     * Gives the name tag of the top window only. A top window with no name, or with a name that is
     * not a String, gives null even if a lower window is named.
     */
    override fun getImportantWindowTag(): String? {
        if (importantWindowLayout == null) {
            if (contentView == null) {
                contentView = activity.findViewById(android.R.id.content)
            }
            val flImportantWindow = contentView!!.findViewById<View>(R.id.flImportantWindow)
            if (flImportantWindow is FrameLayout) {
                importantWindowLayout = flImportantWindow
            }
        }
        importantWindowLayout?.let {
            if (importantWindowLayout!!.childCount > 0) {
                val topView =
                    importantWindowLayout!!.getChildAt(importantWindowLayout!!.childCount - 1)
                val windowName = topView.getTag(R.id.tag_window_name)
                if (windowName is String) {
                    return windowName
                }
            }
            return null
        }
        return null
    }

    /**
     * Removes every window whose name equals name, at once and without animation. Each removed
     * window's tagged listener gets onCancel and then invokeDismissCallbacks runs, once per
     * removal. Scanning from the top down keeps the indices still to visit valid after
     * removeViewAt. When the removed window was the current top, the one below is restored to full
     * alpha and scale, undoing the shrink and fade applied when it was covered.
     */
    override fun dismissImportantWindowByTag(name: String) {
        if (importantWindowLayout == null) {
            if (contentView == null) {
                contentView = activity.findViewById(android.R.id.content)
            }
            val flImportantWindow = contentView!!.findViewById<View>(R.id.flImportantWindow)
            if (flImportantWindow is FrameLayout) {
                importantWindowLayout = flImportantWindow
            }
        }
        importantWindowLayout?.let {
            val childCount = importantWindowLayout!!.childCount
            if (childCount > 0) {
                var topIndex = childCount - 1
                for (index in childCount - 1 downTo 0) {
                    val childView = importantWindowLayout!!.getChildAt(index)
                    if (name == childView.getTag(R.id.tag_window_name)) {
                        importantWindowLayout!!.removeViewAt(index)
                        val cancelListener = childView.getTag(R.id.tag_window_cancel_listener)
                        if (cancelListener is MvpView.DialogActionCallback) {
                            cancelListener.onCancel()
                            childView.setTag(R.id.tag_window_cancel_listener, null)
                        }
                        invokeDismissCallbacks()
                        // 移除的是最上层窗口时，恢复下一层窗口的显示
                        if (index == topIndex) {
                            // Example: with three windows and the top, index 2, carrying name,
                            // topIndex becomes 1 and child 1 is restored; if child 1 also matches,
                            // topIndex becomes 0 and child 0 is restored in turn.
                            topIndex = index - 1
                            if (index > 0) {
                                val nextTopView = importantWindowLayout!!.getChildAt(topIndex)
                                nextTopView.alpha = 1f
                                nextTopView.scaleY = 1f
                                nextTopView.scaleX = 1f
                            }
                        }
                    }
                }
                // The layer is hidden only when nothing is left; a partial removal keeps it
                // visible.
                if (importantWindowLayout!!.childCount == 0) {
                    importantWindowLayout!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Clears the layer filled by setAnimationView. It does nothing if that layer was never created
     * or is already GONE; otherwise it hides it and removes every child, while the layer itself
     * stays in the content view for reuse.
     */
    override fun finishPage() {
        if (animationLayout == null) {
            return
        }
        if (animationLayout!!.visibility == View.GONE) {
            return
        }
        if (animationLayout!!.childCount == 0) {
            animationLayout!!.visibility = View.GONE
            return
        }
        animationLayout!!.visibility = View.GONE
        animationLayout!!.removeAllViews()
    }

    /**
     * Returns whether the activity is finishing; no other state is read or changed.
     */
    override fun onResume2(): Boolean {
        if (activity.isFinishing) {
            return true
        }
        return false
    }

    /**
     * Bottom-sheet layer; child 0 is the sheet the dismiss and replace animations move, and
     * replacement removes all children before the new sheet is added.
     */
    private var bottomViewLayout: FrameLayout? = null

    // The window layouts as the listeners beside this class read them.
    internal fun getBottomViewLayout(): FrameLayout? = bottomViewLayout

    internal fun getImportantWindowLayout(): FrameLayout? = importantWindowLayout

    /**
     * When isMiui, and on every ROM that is neither isMiui nor isFlyme, the two flags go to
     * applySystemBarsWithInset. When isFlyme the flags are ignored: the status bar is made
     * translucent with content laid out under it, and StatusBarTint is asked for dark status
     * icons.
     */
    override fun setSystemBarMix(isLightStatusBar: Boolean, isLightNavBar: Boolean) {
        if (systemBarHelper.isMiui) {
            applySystemBarsWithInset(isLightStatusBar, isLightNavBar)
        } else if (systemBarHelper.isFlyme) {
            // 将状态栏设置为透明并延伸
            setTransparentStatusBar()
            // 设置状态栏深色图标模式
            StatusBarTint.setDarkStatusBarIcon(activity, true)
        } else {
            applySystemBarsWithInset(isLightStatusBar, isLightNavBar)
        }
    }

    /**
     * Same ROM split as setSystemBarMix, with applySystemBars instead; when isFlyme, StatusBarTint
     * is passed false rather than true, and the two flags are again ignored.
     */
    override fun setSystemBarBlackMix(isLightStatusBar: Boolean, isLightNavBar: Boolean) {
        if (systemBarHelper.isMiui) {
            applySystemBars(isLightStatusBar, isLightNavBar)
        } else if (systemBarHelper.isFlyme) {
            // 将状态栏设置为透明并延伸
            setTransparentStatusBar()
            // 设置状态栏深色图标模式
            StatusBarTint.setDarkStatusBarIcon(activity, false)
        } else {
            applySystemBars(isLightStatusBar, isLightNavBar)
        }
    }

    /**
     * setSystemBarMix with isLightStatusBar false and isLightNavBar true.
     */
    fun resetSystemBarMix() {
        setSystemBarMix(false, true)
    }

    /**
     * setSystemBarBlackMix with both flags false.
     */
    fun resetSystemBar() {
        setSystemBarBlackMix(false, false)
    }

    /**
     * True when the configuration's night bits equal UI_MODE_NIGHT_YES; used to pick status and
     * navigation icon appearance.
     */
    private fun isDarkMode(): Boolean {
        return (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Three API bands. On API 35 and above, status bars get the light appearance (dark icons)
     * unless night mode is on, and navigation icons follow isLightNavBar; isLightStatusBar then
     * chooses between drawing edge to edge, with a transparent navigation bar and no contrast
     * scrim, and padding the decor view by the bottom inset. API 30 to 34 makes the same choice
     * with a legacy fullscreen-layout fallback, and older builds set systemUiVisibility flags
     * directly.
     */
    fun applySystemBarsWithInset(
        isLightStatusBar: Boolean,
        isLightNavBar: Boolean,
    ) {
        val navigationBarColor = Color.TRANSPARENT
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> {
                val bar = ViewCompat.getWindowInsetsController(activity.window.decorView)
                bar?.isAppearanceLightStatusBars = !isDarkMode()
                if (isLightNavBar) {
                    bar?.isAppearanceLightNavigationBars = true
                } else {
                    bar?.isAppearanceLightNavigationBars = false
                }
                if (isLightStatusBar) {
                    WindowCompat.setDecorFitsSystemWindows(activity.window, false)
                    activity.window.navigationBarColor = navigationBarColor
                    activity.window.isNavigationBarContrastEnforced = false
                } else {
                    // The listener pads only the bottom of the decor view by the system-bar inset
                    // and zeroes its other padding; it replaces any earlier insets listener on the
                    // decor view.
                    ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { v, insets ->
                        applyNavBarInsets(v, insets)
                    }
                }
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val bar = ViewCompat.getWindowInsetsController(activity.window.decorView)
                bar?.isAppearanceLightStatusBars = !isDarkMode()
                if (isLightStatusBar) {
                    WindowCompat.setDecorFitsSystemWindows(activity.window, false)
                    if (isLightNavBar) {
                        bar?.isAppearanceLightNavigationBars = true
                    } else {
                        bar?.isAppearanceLightNavigationBars = false
                    }
                    activity.window.navigationBarColor = navigationBarColor
                    activity.window.isNavigationBarContrastEnforced = false
                } else {
                    // Assigning systemUiVisibility replaces every earlier flag with just
                    // LAYOUT_FULLSCREEN, so content is laid out under the status bar, while the
                    // navigation bar gets the opaque mainWhite colour and dark icons outside night
                    // mode.
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    activity.window.navigationBarColor =
                        ContextCompat.getColor(activity, R.color.mainWhite)
                    bar?.isAppearanceLightNavigationBars = !isDarkMode()
                }
            }

            else -> {
                // Below API 30 every case keeps SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so status icons
                // are dark regardless of night mode. isLightStatusBar adds LAYOUT_HIDE_NAVIGATION
                // and a transparent navigation bar, and isLightNavBar adds LIGHT_NAVIGATION_BAR on
                // top of that; isLightNavBar has no effect when isLightStatusBar is false.
                if (isLightStatusBar) {
                    if (isLightNavBar) {
                        activity.window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    } else {
                        activity.window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                    activity.window.navigationBarColor = navigationBarColor
                } else {
                    activity.window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
            }
        }
        // Runs after every branch, so the status bar colour is transparent at any API level.
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Same structure as applySystemBarsWithInset with light status icons: on API 30 and above
     * isAppearanceLightStatusBars is always false, and below API 30
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is never set. When isLightStatusBar is false, API 30 to 34
     * only sets LAYOUT_FULLSCREEN and leaves the navigation bar colour and icon appearance as they
     * were.
     */
    fun applySystemBars(
        isLightStatusBar: Boolean,
        isLightNavBar: Boolean,
    ) {
        val navigationBarColor = Color.TRANSPARENT
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> {
                val bar = ViewCompat.getWindowInsetsController(activity.window.decorView)
                bar?.isAppearanceLightStatusBars = false
                if (isLightNavBar) {
                    bar?.isAppearanceLightNavigationBars = true
                } else {
                    bar?.isAppearanceLightNavigationBars = false
                }
                if (isLightStatusBar) {
                    WindowCompat.setDecorFitsSystemWindows(activity.window, false)
                    activity.window.navigationBarColor = navigationBarColor
                    activity.window.isNavigationBarContrastEnforced = false
                } else {
                    // Pads the decor bottom by the system-bar inset through applyBottomInset; this
                    // replaces any earlier insets listener on the decor view.
                    ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { v, insets ->
                        applyBottomInset(v, insets)
                    }
                }
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val bar = ViewCompat.getWindowInsetsController(activity.window.decorView)
                bar?.isAppearanceLightStatusBars = false
                if (isLightStatusBar) {
                    WindowCompat.setDecorFitsSystemWindows(activity.window, false)
                    if (isLightNavBar) {
                        bar?.isAppearanceLightNavigationBars = true
                    } else {
                        bar?.isAppearanceLightNavigationBars = false
                    }
                    activity.window.navigationBarColor = navigationBarColor
                    activity.window.isNavigationBarContrastEnforced = false
                } else {
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
            }

            else -> {
                if (isLightStatusBar) {
                    if (isLightNavBar) {
                        activity.window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    } else {
                        activity.window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    }
                    activity.window.navigationBarColor = navigationBarColor
                } else {
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
            }
        }
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Takes the bottom of the system-bar insets, for example 48 px over a gesture bar, as the
     * view's bottom padding, resets left, top and right padding to 0, and returns the insets
     * unconsumed so child views still receive them.
     */
    private fun applyBottomInset(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(0, 0, 0, inset.bottom)
        return insets
    }

    /**
     * Same computation as applyBottomInset; applySystemBarsWithInset is the one that installs this
     * variant.
     */
    private fun applyNavBarInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(0, 0, 0, inset.bottom)
        return insets
    }

    /**
     * Delegates to setTransparentStatusBar.
     */
    override fun initSystemBars() = setTransparentStatusBar()

    fun setTransparentStatusBar() {
        val window: Window = activity.window
        // 添加 FLAG_TRANSLUCENT_STATUS 标志以实现状态栏透明效果
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // 允许内容延伸到状态栏下方区域
        val decorView = window.decorView
        // Call only after the activity layout is set: the first child of the content frame is used
        // without a check, and clearing its fitsSystemWindows stops it padding itself below the
        // translucent status bar.
        val rootView = decorView.findViewById<ViewGroup>(android.R.id.content)
        val childAt = rootView.getChildAt(0)
        childAt.fitsSystemWindows = false // 设置为 false，避免子视图填充系统栏下方区域
    }

    /**
     * Clears the important stack at once, without animation. A layer that is missing or already
     * GONE is left alone, and an empty visible one is just hidden. Otherwise the layer is hidden
     * first, every window from bottom to top gets its tagged onCancel and has the tag cleared,
     * then all children are removed and invokeDismissCallbacks runs once.
     */
    override fun hideAllImportantWindows() {
        if (importantWindowLayout == null) {
            if (contentView == null) {
                contentView = activity.findViewById(android.R.id.content)
            }
            val flutterWindow = contentView!!.findViewById<View>(R.id.flImportantWindow)
            if (flutterWindow is FrameLayout) {
                importantWindowLayout = flutterWindow
            }
        }
        importantWindowLayout?.let {
            if (importantWindowLayout!!.visibility != View.GONE) {
                if (importantWindowLayout!!.childCount == 0) {
                    importantWindowLayout!!.visibility = View.GONE
                    return
                }
                importantWindowLayout!!.visibility = View.GONE
                if (importantWindowLayout!!.childCount > 0) {
                    for (index in 0 until importantWindowLayout!!.childCount) {
                        val showingTag =
                            importantWindowLayout!!.getChildAt(index).getTag(R.id.tag_window_cancel_listener)
                        if (showingTag is MvpView.DialogActionCallback) {
                            showingTag.onCancel()
                            importantWindowLayout!!.getChildAt(index).setTag(
                                R.id.tag_window_cancel_listener,
                                null,
                            )
                        }
                    }
                }
                importantWindowLayout!!.removeAllViews()
                invokeDismissCallbacks()
            }
        }
    }

    /**
     * Starts the animated dismissal of the bottom sheet. Nothing happens when no layer exists or
     * it is already GONE, and an empty visible layer is simply hidden.
     */
    override fun dismissBottomView() {
        if (bottomViewLayout == null) {
            if (contentView == null) {
                contentView = activity.findViewById(android.R.id.content)
            }
            val flBottomView = contentView!!.findViewById<View>(R.id.flBottomView)
            if (flBottomView is FrameLayout) {
                bottomViewLayout = flBottomView
            }
        }
        bottomViewLayout?.let {
            if (bottomViewLayout!!.visibility == View.GONE) {
                return
            }
            if (bottomViewLayout!!.childCount == 0) {
                bottomViewLayout!!.visibility = View.GONE
                return
            }
            // Only child 0 slides out, by its own height, while the container fades to alpha 0.
            // Both animations run for 200 ms, and the end of the dismissal is handled by the
            // ViewHideEndListener on the container animator.
            val needHideView = bottomViewLayout!!.getChildAt(0)
            val animator =
                bottomViewLayout!!.animate().alpha(0f).setDuration(200)
            animator.setListener(ViewHideEndListener(needHideView, this))
            needHideView.animate()
                .translationY(needHideView.height.toFloat())
                .setDuration(200)
                .start()
            animator.setDuration(200).start()
        }
    }

    // As the hosts answer release(): a cancellable loading view with no listener.
    override fun release() = showLoading(true, null)

    // The status bar height that the hosts store in onWindowFocusChanged.
    override fun getStatusBarHeight(): Int =
        RuntimeRegistry.instance.getRuntimeStateReader().load().statusBarHeight

    /**
     * Skipped while the activity is finishing. dismissAllowingStateLoss also works after the
     * activity has saved its state, and the fragment object stays cached in loadingFragment for
     * the next showLoading.
     */
    override fun hideLoading() {
        if (activity.isFinishing) {
            return
        }
        if (loadingFragment != null) {
            loadingFragment!!.dismissAllowingStateLoss()
        }
    }

    /**
     * The same callback invokeDismissCallbacks calls first.
     */
    override fun getDialogCallback(): MvpView.DialogActionCallback? {
        return dismissListener
    }

    /**
     * Layer filled by setAnimationView. It gets no id, so only this field reaches it, and it stays
     * null until the first setAnimationView call.
     */
    private var animationLayout: FrameLayout? = null

    override fun getDrawableById(id: Int): Drawable? {
        return ContextCompat.getDrawable(activity, id)
    }

    /**
     * Only stores the listener; it is consulted each time a bottom sheet is about to be shown.
     */
    override fun showErrorState(onBanBottomViewListener: Availability) {
        bottomBanListener = onBanBottomViewListener
    }

    /**
     * Shows a plain View as a bottom sheet. A null view or an active ban ends the call first. The
     * layer is found or created, and a created one gets the importantWindowBg dim and the
     * tap-to-dismiss listener. The navigation placeholder then decides the spacing, the sheet is
     * pinned to the bottom at full width, and either the current sheet slides out and is replaced,
     * or the empty layer receives it and waits for the layout listener.
     */
    override fun showBottomViewInView(
        bottomView: View?,
        cancelCallback: MvpView.DialogActionCallback?,
        navigationBarColor: Int?,
    ) {
        if (bottomView == null) {
            return
        }
        if (bottomBanListener != null && bottomBanListener!!.isAvailable()) {
            return
        }
        if (cancelCallback != null) {
            bottomView.setTag(R.id.tag_window_cancel_listener, cancelCallback)
        }
        if (bottomViewLayout == null) {
            if (contentView == null) {
                contentView = activity.findViewById(android.R.id.content)
            }
            val flBottomView = contentView!!.findViewById<View>(R.id.flBottomView)
            if (flBottomView is FrameLayout) {
                bottomViewLayout = flBottomView
            } else {
                bottomViewLayout = FrameLayout(activity)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                bottomViewLayout!!.id = R.id.flBottomView
                bottomViewLayout!!.layoutParams = params
                bottomViewLayout!!.setBackgroundColor(getColorById(com.zendator.core.ui.R.color.importantWindowBg))
                contentView!!.addView(bottomViewLayout)
                bottomViewLayout!!.setOnClickListener(getBottomClickListener())
            }
        }
        contentView!!.bringChildToFront(bottomViewLayout)
        // With a placeholder of nonzero height and a navigationBarColor, the whole layer is lifted
        // by a bottom margin so it ends above the placeholder; without a colour the margin is 0
        // and the sheet's bottom padding grows instead, for example 16 + 48 = 64 px for a 48 px
        // placeholder. A placeholder of height 0, or none, resets the margin to 0.
        val navigationBarHeight = getNavigationBarHeight()
        if (navigationBarHeight > 0) {
            if (navigationBarColor != null) {
                val rootParams = bottomViewLayout?.layoutParams as? FrameLayout.LayoutParams
                if (rootParams != null) {
                    rootParams.bottomMargin = getNavigationBarHeight()
                }
                bottomViewLayout?.requestLayout()
            } else {
                bottomView.setPadding(
                    bottomView.paddingStart,
                    bottomView.paddingTop,
                    bottomView.paddingEnd,
                    bottomView.paddingBottom + getNavigationBarHeight(),
                )

                val rootParams = bottomViewLayout?.layoutParams as? FrameLayout.LayoutParams
                if (rootParams != null) {
                    rootParams.bottomMargin = 0
                }
                bottomViewLayout?.requestLayout()
            }
        } else {
            val rootParams = bottomViewLayout?.layoutParams as? FrameLayout.LayoutParams
            if (rootParams != null) {
                rootParams.bottomMargin = 0
            }
            bottomViewLayout?.requestLayout()
        }
        var changeLayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        bottomView.layoutParams = changeLayoutParams
        // An empty listener makes the sheet consume its own taps, so only taps outside it reach
        // the layer's dismiss listener.
        bottomView.setOnClickListener { }
        // A visible container with children means a sheet is already showing. Running animations
        // are cancelled, the current child 0 slides down by its own height over 200 ms, and
        // only then is the old content replaced.
        if (bottomViewLayout!!.visibility != View.GONE && bottomViewLayout!!.childCount != 0) {
            val childView = bottomViewLayout!!.getChildAt(0)
            bottomViewLayout!!.animate().cancel()
            childView.animate().cancel()
            val animatorListener =
                object : AnimatorListenerAdapter() {
                    // Runs once the old sheet has slid out: every current child gets its tagged
                    // onCancel and loses the tag, then all are removed before the new sheet is
                    // added.
                    override fun onAnimationEnd(animation: Animator) {
                        if (bottomViewLayout!!.childCount != 0) {
                            var preNavigationColor: Int? = null
                            var index = 0
                            val childCount = bottomViewLayout!!.childCount
                            while (index < childCount) {
                                val firstView = bottomViewLayout!!.getChildAt(index)
                                // Overwritten on each pass, so only the last child's
                                // navigation-colour tag counts: children tagged [colour, none]
                                // leave null here and the placeholder keeps its background.
                                preNavigationColor =
                                    firstView.getTag(R.id.tag_bottom_view_navigation_color) as? Int

                                val cancelListener = firstView.getTag(R.id.tag_window_cancel_listener)
                                if (cancelListener is MvpView.DialogActionCallback) {
                                    cancelListener.onCancel()
                                    firstView.setTag(R.id.tag_window_cancel_listener, null)
                                }
                                index++
                            }
                            bottomViewLayout!!.removeAllViews()
                            // The placeholder background is cleared only when the placeholder has
                            // a height and the last removed sheet carried a colour tag.
                            if (getNavigationBarHeight() > 0 && preNavigationColor != null) {
                                setNavigationBarColor2(null)
                            }
                        }

                        val newLayoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM
                        )
                        bottomView.layoutParams = newLayoutParams
                        bottomView.setOnClickListener { }
                        bottomViewLayout!!.addView(bottomView)
                        // The layer goes back to full alpha because a dismissal fade on it may
                        // have been cancelled part way; the new sheet's entrance is left to
                        // BottomNavShowListener on its next layout pass.
                        bottomViewLayout!!.alpha = 1f
                        val listener =
                            BottomNavShowListener(
                                bottomView,
                                this@WindowViewImpl,
                                navigationBarColor,
                            )
                        bottomView.addOnLayoutChangeListener(listener)

                    }
                }
            childView.animate()
                .translationY(childView.height.toFloat())
                .setDuration(200)
                .setListener(animatorListener)
                .start()
        } else {
            // First sheet: the layer becomes visible but fully transparent, and
            // BottomNavShowAlphaListener receives the sheet, this view and the colour on the
            // sheet's layout changes.
            bottomViewLayout!!.addView(bottomView)
            bottomViewLayout!!.alpha = 0f
            bottomViewLayout!!.visibility = View.VISIBLE
            val listener = BottomNavShowAlphaListener(
                bottomView,
                this,
                navigationBarColor
            )
            bottomView.addOnLayoutChangeListener(listener)
        }
    }

    /**
     * ViewHandler hands over every message code other than its three; nothing is done with them
     * here.
     */
    fun onUnhandledMessage(msg: Message) {
    }

    /**
     * The activity, for callers that need a Context.
     */
    fun getContext(): Context = activity

    /**
     * Adds a window to the important stack keeping the view's own layout params, only filling in
     * CENTER when no gravity is set. It does not consult the ban listener. The layer is found or
     * created, takes the window's background tag or the default dim, and gets the tap listener
     * unless the window is tagged no-click. The window is inserted by priority, the window it
     * covers is shrunk and faded, and SecondaryWindowLayoutListener is attached to the new window.
     */
    override fun addImportantWindow(view: View, cancelCallback: MvpView.DialogActionCallback?) {
        // 先设置回调
        if (cancelCallback != null) {
            view.setTag(R.id.tag_window_cancel_listener, cancelCallback)
        }
        // 确保容器存在
        if (importantWindowLayout == null) {
            if (contentView == null) {
                contentView = activity.findViewById(android.R.id.content)
            }
            val flImportantWindow = contentView!!.findViewById<View>(R.id.flImportantWindow)
            if (flImportantWindow is FrameLayout) {
                importantWindowLayout = flImportantWindow
            } else {
                importantWindowLayout = FrameLayout(activity)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                importantWindowLayout!!.id = R.id.flImportantWindow
                importantWindowLayout!!.layoutParams = params
                contentView!!.addView(importantWindowLayout)
            }
        }

        // 检查背景颜色和可点击性
        val backgroundColorTag = view.getTag(R.id.tag_window_background_color)
        if (backgroundColorTag is Int) {
            importantWindowLayout!!.setBackgroundColor(backgroundColorTag)
        } else {
            importantWindowLayout!!.setBackgroundColor(getColorById(com.zendator.core.ui.R.color.importantWindowBg))
        }

        val noClickTag = view.getTag(R.id.tag_window_no_click)
        if (noClickTag is Boolean && noClickTag) {
            importantWindowLayout!!.isClickable = false
        } else {
            importantWindowLayout!!.isClickable = true
            importantWindowLayout!!.setOnClickListener(getImportantClickListener())
        }

        // 确保容器在视图层级最前面
        contentView!!.bringChildToFront(importantWindowLayout)

        // 默认点击事件
        if ((noClickTag !is Boolean || !noClickTag) && !view.hasOnClickListeners()) {
            // An empty listener keeps taps on the window from reaching the layer's dismiss
            // listener; windows tagged no-click skip it, and a listener already set is kept.
            view.setOnClickListener { }
        }

        var showWithoutAnim = false
        val windowWithoutAnimTag = view.getTag(R.id.tag_window_without_anim)
        if (windowWithoutAnimTag is Boolean && windowWithoutAnimTag) {
            showWithoutAnim = true
        }

        // While showing is true, the tap listener and dismissImportantWindow leave this window
        // alone; dismissing starts false.
        view.setTag(R.id.tag_window_dismissing, false)
        view.setTag(R.id.tag_window_showing, true)
        val childCount = importantWindowLayout!!.childCount
        if (childCount != 0) {
            // Insertion point: scan from the top for the first window whose priority is at most
            // the new one and insert just above it, or at 0 if all are higher. Example: stack
            // priorities [100, 300, 500] and a new 300 give addIndex 2, under the 500 window; an
            // equal priority goes above the existing window.
            val priority = view.getTag(R.id.tag_window_priority) as? Int ?: 300

            var addIndex = 0
            for (index in childCount - 1 downTo 0) {
                val windowInStack = importantWindowLayout!!.getChildAt(index)
                val stackPriority = windowInStack.getTag(R.id.tag_window_priority) as? Int ?: 300
                if (stackPriority <= priority) {
                    addIndex = index + 1
                    break
                }
            }

            val topView = importantWindowLayout!!.getChildAt(childCount - 1)
            val windowDismissing = topView.getTag(R.id.tag_window_dismissing)

            // The top is mid-dismissal. If the new window would go at or just under the top, that
            // animation is cancelled, the old top is removed now with its onCancel, and the new
            // window takes index childCount - 1, which is the end after the removal. Deeper
            // insertions start the new window hidden at 0.8 scale.
            if (windowDismissing != null && windowDismissing is Boolean && windowDismissing) {
                if (addIndex == childCount || addIndex == (childCount - 1)) {
                    topView.animate().cancel()
                    importantWindowLayout!!.animate().cancel()
                    importantWindowLayout!!.removeView(topView)
                    val cancelListener = topView.getTag(R.id.tag_window_cancel_listener)
                    if (cancelListener is MvpView.DialogActionCallback) {
                        cancelListener.onCancel()
                        topView.setTag(R.id.tag_window_cancel_listener, null)
                    }
                    importantWindowLayout!!.alpha = 1f
                    // 旧的顶层窗口已移除，新窗口放到最上层
                    addIndex = childCount - 1
                } else {
                    view.alpha = 0f
                    view.scaleY = 0.8f
                    view.scaleX = 0.8f
                    showWithoutAnim = true
                }

                // When the new window ends up on top, the window that was second is snapped hidden
                // so only one window shows. Example: childCount 3, dismissing top at 2 removed,
                // addIndex 2 > 1, so child 1 is hidden.
                if (childCount >= 2 && addIndex > childCount - 2) {
                    val previousTopView = importantWindowLayout!!.getChildAt(childCount - 2)
                    previousTopView.animate().cancel()
                    previousTopView.scaleX = 0.8f
                    previousTopView.scaleY = 0.8f
                    previousTopView.alpha = 0f
                }
            } else {
                // Normal case: a new top window hides the current top, instantly for a
                // no-animation window and otherwise by a 250 ms shrink and fade. A window inserted
                // lower starts hidden, and showWithoutAnim is forced true for it.
                if (addIndex == childCount) {
                    if (showWithoutAnim) {
                        topView.alpha = 0f
                        topView.scaleX = 0.8f
                        topView.scaleY = 0.8f
                    } else {
                        topView.animate()
                            .scaleX(0.8f)
                            .scaleY(0.8f)
                            .alpha(0f)
                            .setDuration(250)
                            .start()
                    }
                } else {
                    view.alpha = 0f
                    view.scaleY = 0.8f
                    view.scaleX = 0.8f
                    showWithoutAnim = true
                }
            }

            val currentLayoutParams = view.layoutParams
            if (currentLayoutParams is FrameLayout.LayoutParams) {
                // -1 is FrameLayout's unspecified gravity, so only windows without an explicit
                // gravity are centred; layout params of other types are left unchanged.
                if (currentLayoutParams.gravity == -1) {
                    val params = view.layoutParams as FrameLayout.LayoutParams?
                    params?.gravity = Gravity.CENTER
                }
            }
            importantWindowLayout!!.addView(view, addIndex)
        } else {
            val currentLayoutParams = view.layoutParams
            if (currentLayoutParams is FrameLayout.LayoutParams) {
                if (currentLayoutParams.gravity == -1) {
                    val params = view.layoutParams as FrameLayout.LayoutParams?
                    params?.gravity = Gravity.CENTER
                }
            }
            // First window: the layer becomes visible but transparent at alpha 0.
            importantWindowLayout!!.addView(view)
            importantWindowLayout!!.alpha = 0f
            importantWindowLayout!!.visibility = View.VISIBLE
        }

        val currentTopView = importantWindowLayout!!.getChildAt(importantWindowLayout!!.childCount - 1)
        currentTopView.getTag(R.id.tag_window_cancelable)

        // childCount is the count from before insertion, so it is 0 for the first window.
        val listener = SecondaryWindowLayoutListener(view, showWithoutAnim, this, childCount)
        view.addOnLayoutChangeListener(listener)
    }

    /**
     * Variant of addImportantWindow that shows the window at once: showing is tagged false, so
     * taps and dismissImportantWindow can act immediately, covered windows are snapped hidden
     * instead of animated, and the layer ends fully opaque and visible. No layout listener is
     * attached and the without-anim tag is not set here, so unless the caller tagged it, a
     * background tap dismisses just this window with animation.
     */
    override fun addImportantWindowWithoutAnim(
        view: View,
        cancelCallback: MvpView.DialogActionCallback?,
    ) {
        // 先设置回调
        if (cancelCallback != null) {
            view.setTag(R.id.tag_window_cancel_listener, cancelCallback)
        }
        // 确保容器存在
        if (importantWindowLayout == null) {
            if (contentView == null) {
                contentView = activity.findViewById(android.R.id.content)
            }
            val flImportantWindow = contentView!!.findViewById<View>(R.id.flImportantWindow)
            if (flImportantWindow is FrameLayout) {
                importantWindowLayout = flImportantWindow
            } else {
                importantWindowLayout = FrameLayout(activity)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                importantWindowLayout!!.id = R.id.flImportantWindow
                importantWindowLayout!!.layoutParams = params
                contentView!!.addView(importantWindowLayout)
            }
        }

        // 检查背景颜色和可点击性
        val backgroundColorTag = view.getTag(R.id.tag_window_background_color)
        if (backgroundColorTag is Int) {
            importantWindowLayout!!.setBackgroundColor(backgroundColorTag)
        } else {
            importantWindowLayout!!.setBackgroundColor(getColorById(com.zendator.core.ui.R.color.importantWindowBg))
        }

        val noClickTag = view.getTag(R.id.tag_window_no_click)
        if (noClickTag is Boolean && noClickTag) {
            importantWindowLayout!!.isClickable = false
        } else {
            importantWindowLayout!!.isClickable = true
            importantWindowLayout!!.setOnClickListener(getImportantClickListener())
        }

        // 确保容器在视图层级最前面
        contentView!!.bringChildToFront(importantWindowLayout)
        // 默认点击事件
        if ((noClickTag !is Boolean || !noClickTag) && !view.hasOnClickListeners()) {
            view.setOnClickListener { }
        }
        view.setTag(R.id.tag_window_dismissing, false)
        view.setTag(R.id.tag_window_showing, false)
        val childCount = importantWindowLayout!!.childCount
        if (childCount != 0) {
            // 获取新窗口的优先级
            val windowPriority = view.getTag(R.id.tag_window_priority) as? Int ?: 300

            // 找到应该插入的位置（按优先级从低到高）
            var addIndex = 0
            for (index in childCount - 1 downTo 0) {
                val windowInStack = importantWindowLayout!!.getChildAt(index)
                val stackPriority = windowInStack.getTag(R.id.tag_window_priority) as? Int ?: 300
                if (stackPriority <= windowPriority) {
                    addIndex = index + 1
                    break
                }
            }

            val topView = importantWindowLayout!!.getChildAt(childCount - 1)
            val windowDismissing = topView.getTag(R.id.tag_window_dismissing)
            if (windowDismissing != null && windowDismissing is Boolean && windowDismissing) {
                // 插入位置在最上层时，打断正在关闭的窗口
                if (addIndex == childCount || addIndex == (childCount - 1)) {
                    topView.animate().cancel()
                    importantWindowLayout!!.animate().cancel()
                    importantWindowLayout!!.removeView(topView)
                    val cancelListener = topView.getTag(R.id.tag_window_cancel_listener)
                    if (cancelListener is MvpView.DialogActionCallback) {
                        cancelListener.onCancel()
                        topView.setTag(R.id.tag_window_cancel_listener, null)
                    }
                    importantWindowLayout!!.alpha = 1f
                    // 旧的顶层窗口已移除，新窗口放到最上层
                    addIndex = childCount - 1
                } else {
                    view.alpha = 0f
                    view.scaleY = 0.8f
                    view.scaleX = 0.8f
                }

                if (childCount >= 2 && addIndex > childCount - 2) {
                    val previousTopView =
                        importantWindowLayout!!.getChildAt(childCount - 2)
                    previousTopView.animate().cancel()
                    previousTopView.scaleX = 0.8f
                    previousTopView.scaleY = 0.8f
                    previousTopView.alpha = 0f
                }
            } else {
                // The covered top is hidden immediately; a window inserted lower simply starts
                // hidden.
                if (addIndex == childCount) {
                    topView.alpha = 0f
                    topView.scaleX = 0.8f
                    topView.scaleY = 0.8f
                } else {
                    view.alpha = 0f
                    view.scaleY = 0.8f
                    view.scaleX = 0.8f
                }
            }

            val currentLayoutParams = view.layoutParams
            if (currentLayoutParams is FrameLayout.LayoutParams) {
                if (currentLayoutParams.gravity == -1) {
                    val params = view.layoutParams as FrameLayout.LayoutParams?
                    params?.gravity = Gravity.CENTER
                }
            }
            // The layer is forced opaque and visible on both paths, so a layer left transparent by
            // an earlier fade is shown at once.
            importantWindowLayout!!.addView(view, addIndex)
            importantWindowLayout!!.alpha = 1f
            importantWindowLayout!!.visibility = View.VISIBLE
        } else {
            val currentLayoutParams = view.layoutParams
            if (currentLayoutParams is FrameLayout.LayoutParams) {
                if (currentLayoutParams.gravity == -1) {
                    val params = view.layoutParams as FrameLayout.LayoutParams?
                    params?.gravity = Gravity.CENTER
                }
            }
            importantWindowLayout!!.addView(view)
            importantWindowLayout!!.alpha = 1f
            importantWindowLayout!!.visibility = View.VISIBLE
        }
    }

    override fun initView2() {
        // Clears the pending-start flag so that startActivityForResult2 accepts new calls, and
        // resets banned.
        intentPending = false
        banned = false
    }

    /**
     * Builds a dark rounded card with the icon above the message: 28/16/28/18 dp padding, a 14 dp
     * gap, and 16 sp white text centred horizontally. A null context shows nothing.
     */
    override fun showTextToast(context: Context?, imgRes: Int, message: String) {
        context?.let {
            val toastView = LinearLayout(context)
            toastView.setPadding(
                ScreenMetrics.dpToPx(context, 28f),
                ScreenMetrics.dpToPx(context, 16f),
                ScreenMetrics.dpToPx(context, 28f),
                ScreenMetrics.dpToPx(context, 18f),
            )
            toastView.setBackgroundResource(R.drawable.shape_black_70_radius)
            toastView.orientation = LinearLayout.VERTICAL
            val toastImgIcon = ImageView(context)
            toastImgIcon.setImageResource(imgRes)
            toastView.addView(toastImgIcon)
            val toastTextView = TextView(context)
            val toastTextParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            toastTextParams.setMargins(0, ScreenMetrics.dpToPx(context, 14f), 0, 0)
            toastTextView.layoutParams = toastTextParams
            toastTextView.text = message
            toastTextView.gravity = Gravity.CENTER_HORIZONTAL
            toastTextView.setTextColor(getColorById(com.zendator.core.ui.R.color.mainWhiteAlways))
            toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            toastView.addView(toastTextView)
            showCenterToast(toastView)
        }
    }

    /**
     * The toast view goes through the handler, so the Toast is created and shown on the thread of
     * the handler's looper rather than the caller's.
     */
    override fun showCenterToast(toastView: View) {
        val toastMessage = handler.obtainMessage(MSG_SHOW_CENTER_TOAST)
        toastMessage.obj = toastView
        handler.sendMessage(toastMessage)
    }

    /**
     * On API 30 and above the text goes out as a plain system toast with each newline turned into
     * a fullwidth comma (U+FF0C), so the two lines "Saved" and "Done" become "Saved，Done", and an
     * empty result shows nothing. Older builds wrap the unchanged text in a framed card and use
     * the custom-view path, even for an empty message.
     */
    override fun openPage(context: Context?, message: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val toastText = message.replace("\n", "\uff0c")
            if (TextUtils.isEmpty(toastText)) {
                return
            }
            val toastMessage = handler.obtainMessage(MSG_SHOW_TOAST)
            toastMessage.obj = toastText
            handler.sendMessage(toastMessage)
        } else {
            context?.let {
                val toastView = FrameLayout(context)
                toastView.setPadding(
                    ScreenMetrics.dpToPx(context, 14f),
                    ScreenMetrics.dpToPx(context, 10f),
                    ScreenMetrics.dpToPx(context, 14f),
                    ScreenMetrics.dpToPx(context, 10f),
                )
                toastView.setBackgroundResource(R.drawable.shape_black_70_radius)
                // 文字
                val toastTextView = TextView(context)
                toastTextView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                toastTextView.text = message
                toastTextView.gravity = Gravity.CENTER_HORIZONTAL
                toastTextView.setTextColor(getColorById(com.zendator.core.ui.R.color.mainWhiteAlways))
                toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                toastView.addView(toastTextView)
                showCenterToast(toastView)
            }
        }
    }

    /**
     * Resolves the string resource and sends it down the same path as setTitle3.
     */
    override fun showToast(resId: Int) = setTitle3(getStringById(resId))

    /**
     * Null or empty text is ignored; anything else becomes a short system toast posted through the
     * handler.
     */
    override fun setTitle3(msg: String?) {
        if (msg.isNullOrEmpty()) {
            return
        }
        handler.sendMessage(handler.obtainMessage(MSG_SHOW_TOAST).apply {
            obj = msg
        })
    }

    /**
     * Same path as showToast, with the string read from the activity directly.
     */
    fun setProgress4(msgId: Int) {
        setTitle3(activity.getString(msgId))
    }

    override fun getStringById(id: Int): String {
        return activity.getString(id)
    }

    /**
     * Shows composable content as the only important window, replacing the whole stack without
     * animation. Name, cancelable and background tags are set before the ban check, so a banned
     * call builds the ComposeView and then discards it. Existing windows each get their tagged
     * onCancel and are removed without invokeDismissCallbacks, and the new window is centred at
     * wrap size on a fully opaque layer. Its without-anim tag makes a background tap clear the
     * stack through hideAllImportantWindows.
     */
    override fun showImportantWindowDetailedWithoutAnim(
        view: ComposeFunction,
        cancelCallback: MvpView.DialogActionCallback?,
        tag: String?,
        cancelable: Boolean,
        backgroundColorId: Int?,
    ) {
        val importantWindowView = ComposeView(activity).apply {
            setContent {
                ImportantWindowNoAnimContentWrapper { view() }.renderComposable()
            }
        }
        if (tag != null) {
            importantWindowView.setTag(R.id.tag_window_name, tag)
        }
        // 设置可否取消
        if (!cancelable) {
            importantWindowView.setTag(R.id.tag_window_cancelable, false)
        }
        // 设置背景色
        if (backgroundColorId != null) {
            // The resource id is resolved to a colour int here, because the layer reads this tag
            // back as an Int colour.
            importantWindowView.setTag(R.id.tag_window_background_color, getColorById(backgroundColorId))
        }
        if (importantBanListener != null && importantBanListener!!.isBanned()) {
            return
        }
        // 设置取消回调
        if (cancelCallback != null) {
            importantWindowView.setTag(R.id.tag_window_cancel_listener, cancelCallback)
        }
        // 如果flImportantWindow为空就创建
        if (importantWindowLayout == null) {
            if (contentView == null) {
                contentView = activity.findViewById(android.R.id.content)
            }
            val flImportantWindow = contentView!!.findViewById<View>(R.id.flImportantWindow)
            if (flImportantWindow is FrameLayout) {
                importantWindowLayout = flImportantWindow
            } else {
                importantWindowLayout = FrameLayout(activity)
                val flWindowParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                importantWindowLayout!!.id = R.id.flImportantWindow
                importantWindowLayout!!.layoutParams = flWindowParams
                contentView!!.addView(importantWindowLayout)
            }
        }

        // 检查背景颜色和可点击性
        val backgroundColorTag = importantWindowView.getTag(R.id.tag_window_background_color)

        importantWindowView.setTag(R.id.tag_window_without_anim, true)

        if (backgroundColorTag is Int) {
            importantWindowLayout!!.setBackgroundColor(backgroundColorTag)
        } else {
            importantWindowLayout!!.setBackgroundColor(getColorById(com.zendator.core.ui.R.color.importantWindowBg))
        }

        val noClickTag = importantWindowView.getTag(R.id.tag_window_no_click)
        if (noClickTag is Boolean && noClickTag) {
            importantWindowLayout!!.isClickable = false
        } else {
            importantWindowLayout!!.isClickable = true
            importantWindowLayout!!.setOnClickListener(getImportantClickListener())
        }

        // 确保容器在视图层级最前面
        contentView!!.bringChildToFront(importantWindowLayout)

        importantWindowView.getTag(R.id.tag_window_cancelable)

        // 设置 layoutParams
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        importantWindowView.layoutParams = layoutParams

        // 设置点击监听器
        val hasNoClick = noClickTag is Boolean && noClickTag
        if (!hasNoClick && !importantWindowView.hasOnClickListeners()) {
            importantWindowView.setOnClickListener { }
        }

        // 管理现有子窗口
        if (importantWindowLayout!!.childCount != 0) {
            // Bottom to top, each replaced window gets its tagged onCancel and the tag is cleared
            // before all are removed.
            for (index in 0 until importantWindowLayout!!.childCount) {
                val importantWindow = importantWindowLayout!!.getChildAt(index)
                val windowCancelCallback = importantWindow.getTag(R.id.tag_window_cancel_listener)
                if (windowCancelCallback is MvpView.DialogActionCallback) {
                    windowCancelCallback.onCancel()
                    importantWindowLayout!!.getChildAt(index).setTag(R.id.tag_window_cancel_listener, null)
                }
            }
            importantWindowLayout!!.removeAllViews()
        }
        importantWindowLayout!!.addView(importantWindowView)
        importantWindowLayout!!.alpha = 1f
        importantWindowLayout!!.visibility = View.VISIBLE
    }

    /**
     * Only sets banned, which isKeyboardShowing returns; initView2 clears it.
     */
    override fun reloadPage() {
        banned = true
    }

    /**
     * Only sets paused, which isShowingLoading returns.
     */
    override fun refreshPage() {
        paused = true
    }

    /**
     * Clears paused; the loading dialog is left as it is.
     */
    override fun hideLoadingView() {
        paused = false
    }

    override fun setPageState(onBanImportantWindowListener: ImportantWindowBanListener) {
        importantBanListener = onBanImportantWindowListener
    }

    /**
     * Shows one view centred in a full-size layer above the content. The layer is created without
     * an id on the first call and kept; later calls bring it forward and replace whatever it
     * holds. finishPage hides and empties it.
     */
    override fun setAnimationView(compose: View) {
        if (animationLayout == null) {
            if (contentView == null) {
                contentView = activity.findViewById(android.R.id.content)
            }
            animationLayout = FrameLayout(activity)
            val flWindowParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            animationLayout!!.layoutParams = flWindowParams
            contentView!!.addView(animationLayout)
        }
        contentView!!.bringChildToFront(animationLayout)
        if (animationLayout!!.childCount != 0) {
            animationLayout!!.removeAllViews()
        }
        val flWindowParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        animationLayout!!.addView(compose, flWindowParams)
        animationLayout!!.visibility = View.VISIBLE
    }

    /**
     * Animated show path for a plain View. After the ban check it tags the callback and prepares
     * the layer as addImportantWindow does, but forces centred wrap-size layout params, replacing
     * any the view had. Priority insertion and the handling of a dismissing or covered top follow
     * addImportantWindow, and WindowLayoutAnimListener is attached to the new window.
     */
    override fun showImportantWindow(view: View, cancelCallback: MvpView.DialogActionCallback?) {
        if (importantBanListener != null && importantBanListener!!.isBanned()) {
            return
        }
        if (cancelCallback != null) {
            view.setTag(R.id.tag_window_cancel_listener, cancelCallback)
        }
        if (importantWindowLayout == null) {
            if (contentView == null) {
                contentView = activity.findViewById(android.R.id.content)
            }
            val flImportantWindow = contentView!!.findViewById<View>(R.id.flImportantWindow)
            if (flImportantWindow is FrameLayout) {
                importantWindowLayout = flImportantWindow
            } else {
                importantWindowLayout = FrameLayout(activity)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                importantWindowLayout!!.id = R.id.flImportantWindow
                importantWindowLayout!!.layoutParams = params
                contentView!!.addView(importantWindowLayout)
            }
        }

        val backgroundColorTag = view.getTag(R.id.tag_window_background_color)
        if (backgroundColorTag is Int) {
            importantWindowLayout!!.setBackgroundColor(backgroundColorTag)
        } else {
            importantWindowLayout!!.setBackgroundColor(getColorById(com.zendator.core.ui.R.color.importantWindowBg))
        }
        val noClickTag = view.getTag(R.id.tag_window_no_click)
        if (noClickTag is Boolean && noClickTag) {
            importantWindowLayout!!.isClickable = false
        } else {
            importantWindowLayout!!.isClickable = true
            importantWindowLayout!!.setOnClickListener(getImportantClickListener())
        }
        contentView!!.bringChildToFront(importantWindowLayout)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        view.layoutParams = layoutParams
        if ((noClickTag !is Boolean || !noClickTag) && !view.hasOnClickListeners()) {
            view.setOnClickListener { }
        }

        // hasWOA starts from the without-anim tag and is also forced true when the window is
        // inserted below the top, where it starts hidden.
        var hasWOA = false
        val windowWithoutAnimTag = view.getTag(R.id.tag_window_without_anim)
        if (windowWithoutAnimTag is Boolean && windowWithoutAnimTag) {
            hasWOA = true
        }

        view.setTag(R.id.tag_window_dismissing, false)
        view.setTag(R.id.tag_window_showing, true)
        val childCount = importantWindowLayout!!.childCount
        if (childCount != 0) {
            // 获取新窗口的优先级，默认为300
            val priority = view.getTag(R.id.tag_window_priority) as? Int ?: 300

            // 找到应该插入的位置（按优先级从低到高）
            var addIndex = 0
            for (index in childCount - 1 downTo 0) {
                val windowInStack = importantWindowLayout!!.getChildAt(index)
                val stackPriority = windowInStack.getTag(R.id.tag_window_priority) as? Int ?: 300
                if (stackPriority <= priority) {
                    addIndex = index + 1
                    break
                }
            }

            val topView = importantWindowLayout!!.getChildAt(childCount - 1)
            val windowDismissing = topView.getTag(R.id.tag_window_dismissing)
            if (windowDismissing != null && windowDismissing is Boolean && windowDismissing) {
                // 插入位置在最上层时，打断正在关闭的窗口
                if (addIndex == childCount || addIndex == (childCount - 1)) {
                    topView.animate().cancel()
                    importantWindowLayout!!.animate().cancel()
                    importantWindowLayout!!.removeView(topView)
                    val cancelListener = topView.getTag(R.id.tag_window_cancel_listener)
                    if (cancelListener is MvpView.DialogActionCallback) {
                        cancelListener.onCancel()
                        topView.setTag(R.id.tag_window_cancel_listener, null)
                    }
                    importantWindowLayout!!.alpha = 1f
                    // 旧的顶层窗口已移除，新窗口放到最上层
                    addIndex = childCount - 1
                } else {
                    view.alpha = 0f
                    view.scaleY = 0.8f
                    view.scaleX = 0.8f
                    hasWOA = true
                }
                if (childCount >= 2 && addIndex > childCount - 2) {
                    val previousTopView =
                        importantWindowLayout!!.getChildAt(childCount - 2)
                    previousTopView.animate().cancel()
                    previousTopView.scaleX = 0.8f
                    previousTopView.scaleY = 0.8f
                    previousTopView.alpha = 0f
                }
            } else {
                if (addIndex == childCount) {
                    if (hasWOA) {
                        topView.alpha = 0f
                        topView.scaleX = 0.8f
                        topView.scaleY = 0.8f
                    } else {
                        topView.animate()
                            .scaleX(0.8f)
                            .scaleY(0.8f)
                            .alpha(0f)
                            .setDuration(250)
                            .start()
                    }
                } else {
                    view.alpha = 0f
                    view.scaleY = 0.8f
                    view.scaleX = 0.8f
                    hasWOA = true
                }
            }

            importantWindowLayout!!.addView(view, addIndex)
        } else {
            importantWindowLayout!!.addView(view)
            importantWindowLayout!!.alpha = 0f
            importantWindowLayout!!.visibility = View.VISIBLE
        }

        val topView = importantWindowLayout!!.getChildAt(importantWindowLayout!!.childCount - 1)
        topView.getTag(R.id.tag_window_cancelable)

        // Receives the window, whether to skip animation, this view, and the child count from
        // before insertion.
        val listener = WindowLayoutAnimListener(
            view,
            hasWOA,
            this,
            childCount
        )
        view.addOnLayoutChangeListener(listener)
    }

    /**
     * Replaces the whole stack with this view at once: after the ban check and the usual layer
     * setup, every existing window gets its tagged onCancel and is removed, without
     * invokeDismissCallbacks, and the view is added centred on an opaque, visible layer. The
     * without-anim tag is set, so a later background tap clears the stack through
     * hideAllImportantWindows rather than animating.
     */
    override fun showImportantWindowWithoutAnim(
        view: View,
        cancelCallback: MvpView.DialogActionCallback?,
    ) {
        if (importantBanListener != null && importantBanListener!!.isBanned()) {
            return
        }
        if (cancelCallback != null) {
            view.setTag(R.id.tag_window_cancel_listener, cancelCallback)
        }
        if (importantWindowLayout == null) {
            if (contentView == null) {
                contentView = activity.findViewById(android.R.id.content)
            }
            val flImportantWindow = contentView!!.findViewById<View>(R.id.flImportantWindow)
            if (flImportantWindow is FrameLayout) {
                importantWindowLayout = flImportantWindow
            } else {
                importantWindowLayout = FrameLayout(activity)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                importantWindowLayout!!.id = R.id.flImportantWindow
                importantWindowLayout!!.layoutParams = params
                contentView!!.addView(importantWindowLayout)
            }
        }

        val backgroundColorTag = view.getTag(R.id.tag_window_background_color)
        view.setTag(R.id.tag_window_without_anim, true)
        if (backgroundColorTag is Int) {
            importantWindowLayout!!.setBackgroundColor(backgroundColorTag)
        } else {
            importantWindowLayout!!.setBackgroundColor(getColorById(com.zendator.core.ui.R.color.importantWindowBg))
        }
        val noClickTag = view.getTag(R.id.tag_window_no_click)
        if (noClickTag is Boolean && noClickTag) {
            importantWindowLayout!!.isClickable = false
        } else {
            importantWindowLayout!!.isClickable = true
            importantWindowLayout!!.setOnClickListener(getImportantClickListener())
        }
        contentView!!.bringChildToFront(importantWindowLayout)

        view.getTag(R.id.tag_window_cancelable)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )

        view.layoutParams = layoutParams

        // 默认点击事件
        if ((noClickTag !is Boolean || !noClickTag) && !view.hasOnClickListeners()) {
            view.setOnClickListener { }
        }

        // 这里只关闭现有窗口并立即显示新窗口，不添加动画
        if (importantWindowLayout!!.childCount != 0) {
            for (index in 0 until importantWindowLayout!!.childCount) {
                val importantWindow = importantWindowLayout!!.getChildAt(index)
                val windowCancelCallback = importantWindow.getTag(R.id.tag_window_cancel_listener)
                if (windowCancelCallback is MvpView.DialogActionCallback) {
                    windowCancelCallback.onCancel()
                    importantWindowLayout!!.getChildAt(index).setTag(R.id.tag_window_cancel_listener, null)
                }
            }
            importantWindowLayout!!.removeAllViews()
        }

        // 立即显示新窗口，不添加动画
        importantWindowLayout!!.addView(view)
        importantWindowLayout!!.alpha = 1f
        importantWindowLayout!!.visibility = View.VISIBLE
    }

    /**
     * Paints or clears the view with id vNavigationBarPlace in the activity layout; when that view
     * is absent the call does nothing.
     */
    fun setNavigationBarColor2(color: Int?) {
        val viewById = activity.findViewById<View>(R.id.vNavigationBarPlace)
        if (color == null) {
            viewById?.background = null
        } else {
            viewById?.setBackgroundColor(color)
        }
    }

    /**
     * Height of that placeholder view as last laid out; 0 when it is absent or not yet measured.
     */
    fun getNavigationBarHeight(): Int {
        val viewById = activity.findViewById<View>(R.id.vNavigationBarPlace)
        if (viewById != null) {
            return viewById.height
        }
        return 0
    }

    fun isIntentPending(): Boolean {
        return intentPending
    }

    /**
     * Drops the call while an earlier start is pending. The flag is set only after
     * startActivityForResult returns normally; any exception, such as no activity matching the
     * intent, is swallowed and leaves the flag false so a later call can try again.
     */
    override fun startActivityForResult2(intent: Intent, requestCode: Int) {
        if (isIntentPending()) {
            return
        }
        try {
            activity.startActivityForResult(intent, requestCode)
            intentPending = true
        } catch (e: Exception) {
            intentPending = false
        }
    }

    /**
     * Passes title and content to the host UI bridge's showImportantWindow, then starts the
     * permission request. The wrapping listener asks the bridge to dismiss its window before
     * forwarding either result, with the same permissions, request code and neverAskAgain value,
     * to the caller's listener.
     */
    override fun requestPermissions(
        title: String,
        content: String,
        permissions: Array<String>,
        requestCode: Int,
        onPermissionListener: PermissionManager.PermissionListener,
    ) {
        LegacyHostUiBridgeHolder.legacyHostUiBridge.showImportantWindow(title, content, this)
        PermissionManager.instance.requestPermissions(
            activity,
            permissions,
            requestCode,
            object : PermissionManager.PermissionListener {
                override fun onGranted(permissions: Array<String>, requestCode: Int) {
                    LegacyHostUiBridgeHolder.legacyHostUiBridge.dismissImportantWindow(this@WindowViewImpl)
                    onPermissionListener.onGranted(permissions, requestCode)
                }

                override fun onDenied(permissions: Array<String>, requestCode: Int, neverAskAgain: Boolean) {
                    LegacyHostUiBridgeHolder.legacyHostUiBridge.dismissImportantWindow(this@WindowViewImpl)
                    onPermissionListener.onDenied(permissions, requestCode, neverAskAgain)
                }
            },
        )
    }

    /**
     * Compose counterpart of showBottomViewInView. The cancelable tag is set before the ban check,
     * and the layer's bottom margin is always reset to 0, with no navigation placeholder spacing
     * or colour. Replacing a visible sheet slides the old child 0 down over 200 ms, cancels and
     * removes every child, then adds the new one with ComposeSlideInListener; an empty layer is
     * made visible at alpha 0 with ComposeSlideAlphaListener attached.
     */
    override fun showBottomView(
        view: ComposeFunction,
        cancelCallback: MvpView.DialogActionCallback?,
        navigationBarColor: Int?,
        canCancel: Boolean,
    ) {
        val importantWindowView = ComposeView(activity).apply {
            setContent {
                ComposeContentWrapper { view() }.renderComposable()
            }
        }
        // canCancel false makes getBottomClickListener ignore taps on the dim area around this
        // sheet.
        importantWindowView.setTag(R.id.tag_window_cancelable, canCancel)
        if (bottomBanListener != null && bottomBanListener!!.isAvailable()) {
            return
        }
        if (cancelCallback != null) {
            importantWindowView.setTag(R.id.tag_window_cancel_listener, cancelCallback)
        }
        if (bottomViewLayout == null) {
            if (contentView == null) {
                contentView = activity.findViewById(android.R.id.content)
            }
            val flBottomView = contentView!!.findViewById<View>(R.id.flBottomView)

            if (flBottomView is FrameLayout) {
                bottomViewLayout = flBottomView
            } else {
                bottomViewLayout = FrameLayout(activity)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                bottomViewLayout!!.id = R.id.flBottomView
                bottomViewLayout!!.layoutParams = params
                bottomViewLayout!!.setBackgroundColor(getColorById(com.zendator.core.ui.R.color.importantWindowBg))
                contentView!!.addView(bottomViewLayout)
                bottomViewLayout!!.setOnClickListener(getBottomClickListener())
            }
        }

        // 确保容器在视图层级最前面
        contentView!!.bringChildToFront(bottomViewLayout)

        // Resetting the margin here means a margin left by showBottomViewInView for the navigation
        // placeholder does not carry over to compose sheets.
        bottomViewLayout!!.let {
            val rootParams = it.layoutParams as? FrameLayout.LayoutParams
            if (rootParams != null) {
                rootParams.bottomMargin = 0
            }
            it.requestLayout()
        }
        var changeLayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        importantWindowView.layoutParams = changeLayoutParams
        importantWindowView.setOnClickListener { }
        if (bottomViewLayout!!.visibility != View.GONE && bottomViewLayout!!.childCount != 0) {
            val childView = bottomViewLayout!!.getChildAt(0)
            bottomViewLayout!!.animate().cancel()
            childView.animate().cancel()
            val animatorListener =
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (bottomViewLayout!!.childCount != 0) {
                            var index = 0
                            val childCount = bottomViewLayout!!.childCount
                            while (index < childCount) {
                                val firstView = bottomViewLayout!!.getChildAt(index)
                                firstView.getTag(R.id.tag_bottom_view_navigation_color)

                                val cancelListener = firstView.getTag(R.id.tag_window_cancel_listener)
                                if (cancelListener is MvpView.DialogActionCallback) {
                                    cancelListener.onCancel()
                                    firstView.setTag(R.id.tag_window_cancel_listener, null)
                                }
                                index++
                            }
                            bottomViewLayout!!.removeAllViews()
                        }

                        val newLayoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM
                        )
                        importantWindowView.layoutParams = newLayoutParams
                        importantWindowView.setOnClickListener { }
                        bottomViewLayout!!.addView(importantWindowView)
                        bottomViewLayout!!.alpha = 1f
                        val listener = ComposeSlideInListener(
                            importantWindowView,
                        )
                        importantWindowView.addOnLayoutChangeListener(listener)

                    }
                }
            childView.animate()
                .translationY(childView.height.toFloat())
                .setDuration(200)
                .setListener(animatorListener)
                .start()
        } else {
            bottomViewLayout!!.addView(importantWindowView)
            bottomViewLayout!!.alpha = 0f
            bottomViewLayout!!.visibility = View.VISIBLE
            val listener = ComposeSlideAlphaListener(
                importantWindowView,
                this,
            )
            importantWindowView.addOnLayoutChangeListener(listener)
        }
    }

    override fun onClick(v: View?) {
    }

    /**
     * Counts sheets in the bottom layer without creating it; 0 when the content view has no such
     * layer.
     */
    fun getBottomViewCount(): Int {
        if (bottomViewLayout == null) {
            if (contentView == null) {
                contentView = activity.findViewById(android.R.id.content)
            }
            val flBottomView = contentView!!.findViewById<View>(R.id.flBottomView)
            if (flBottomView is FrameLayout) {
                bottomViewLayout = flBottomView
                return bottomViewLayout!!.childCount
            }
            return 0
        }
        return bottomViewLayout!!.childCount
    }

    /**
     * Returns paused, which refreshPage sets and hideLoadingView clears.
     */
    override fun isShowingLoading(): Boolean {
        return paused
    }

    /**
     * Animated removal of the top important window. A non-null cancelCallback first replaces the
     * top window's tagged listener, even when nothing is dismissed afterwards. A missing, GONE or
     * empty layer ends the call, as does a top that is still showing or already dismissing.
     */
    override fun dismissImportantWindow(cancelCallback: MvpView.DialogActionCallback?) {
        if (importantWindowLayout == null) {
            if (contentView == null) {
                contentView = activity.findViewById(android.R.id.content)
            }
            val flImportantWindow = contentView!!.findViewById<View>(R.id.flImportantWindow)
            if (flImportantWindow is FrameLayout) {
                importantWindowLayout = flImportantWindow
            }
        }
        importantWindowLayout ?: return
        // 如果设置的有回调监听，则更改最上层弹窗的取消回调
        if (cancelCallback != null) {
            val index = importantWindowLayout!!.childCount
            if (index > 0) {
                importantWindowLayout!!.getChildAt(index - 1)
                    .setTag(R.id.tag_window_cancel_listener, cancelCallback)
            }
        }

        if (importantWindowLayout!!.visibility == View.GONE) {
            return
        }

        if (importantWindowLayout!!.childCount == 0) {
            importantWindowLayout!!.visibility = View.GONE
            return
        }
        val topIndex = importantWindowLayout!!.childCount - 1
        val topView = importantWindowLayout!!.getChildAt(topIndex)

        val windowShowing = topView.getTag(R.id.tag_window_showing)
        if (windowShowing != null && windowShowing is Boolean && windowShowing) {
            return
        }

        val windowDismissing = topView.getTag(R.id.tag_window_dismissing)
        if (windowDismissing != null && windowDismissing is Boolean && windowDismissing) {
            return
        }

        // With one window the whole layer fades over 150 ms, and setListener(null) clears any
        // listener left on the layer's reused ViewPropertyAnimator. With more, the window below
        // scales and fades back to full over 250 ms as it is uncovered.
        if (topIndex == 0) {
            importantWindowLayout!!.animate().alpha(0f).setDuration(150)
                .setListener(null as Animator.AnimatorListener?)
                .start()
        } else if (topIndex > 0) {
            importantWindowLayout!!.getChildAt(topIndex - 1)
                .animate()
                .scaleY(1f)
                .scaleX(1f)
                .alpha(1f)
                .setDuration(250)
                .start()
        }

        // Marking dismissing first makes taps, repeated dismiss calls and the show paths treat the
        // window as leaving.
        topView.setTag(R.id.tag_window_dismissing, true)
        topView.animate().setInterpolator(null).setListener(object : AnimatorListenerAdapter() {
            // A cancelled animation still reaches onAnimationEnd after onAnimationCancel; this
            // flag keeps that end from removing the window again, since the show paths that cancel
            // it remove it themselves.
            private var isAnimationCancel = false

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                isAnimationCancel = true
            }

            // On a normal end the window is removed, its tagged onCancel runs, the layer is hidden
            // when empty and invokeDismissCallbacks follows. The 150 ms slide moves the window
            // down by the layer height minus its top, so its top edge reaches the layer's bottom:
            // 2000 - 700 = 1300 px.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!isAnimationCancel) {
                    importantWindowLayout!!.removeView(topView)
                    val cancelListener = topView.getTag(R.id.tag_window_cancel_listener)
                    if (cancelListener is MvpView.DialogActionCallback) {
                        cancelListener.onCancel()
                        topView.setTag(R.id.tag_window_cancel_listener, null)
                    }
                    if (importantWindowLayout!!.childCount <= 0) {
                        if (importantWindowLayout!!.visibility != View.GONE) {
                            importantWindowLayout!!.visibility = View.GONE
                        }
                    }
                    invokeDismissCallbacks()
                }
            }
        }).translationY(
            importantWindowLayout!!.height.toFloat() - topView.top
        ).setDuration(150).start()
    }

    /**
     * Shows popupView as a bottom sheet whose layer tracks the keyboard. A global layout listener
     * sets the layer's height to the bottom of the window's visible frame, which moves up while
     * the keyboard is open; the first pass always sets it, since MATCH_PARENT is -1. The sheet's
     * callbacks hide the keyboard and remove the listener before forwarding to cancelListener. The
     * EditText under editId must exist, as it is used as non-null.
     */
    override fun showPopupAnchored(
        popupView: View,
        editId: Int,
        fullscreen: Boolean,
        cancelListener: MvpView.DialogActionCallback?,
    ) {
        val editView: EditText = popupView.findViewById(editId)
        val service: Any = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
        val inputMethodManager: InputMethodManager = service as InputMethodManager
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val visibleFrame = Rect()
            contentView!!.getWindowVisibleDisplayFrame(visibleFrame)
            val params = bottomViewLayout?.layoutParams as? FrameLayout.LayoutParams
            if (params == null || visibleFrame.bottom != params.height) {
                val rootParams = bottomViewLayout?.layoutParams as? FrameLayout.LayoutParams
                if (rootParams != null) {
                    rootParams.height = visibleFrame.bottom
                }
                bottomViewLayout?.requestLayout()
            }
            // In fullscreen mode each layout pass reposts the keyboard check, so only the last
            // pass within 100 ms counts. ViewHandler then dismisses the sheet when the visible
            // bottom equals the content height: 2200 - 2200 = 0 dismisses, while a keyboard
            // leaving the bottom at 1400 gives 800 and keeps it.
            if (fullscreen) {
                handler.removeMessages(MSG_DISMISS_BOTTOM_VIEW)
                // 延时100毫秒后检查是否需要隐藏底部视图
                val msg = Message.obtain()
                msg.what = MSG_DISMISS_BOTTOM_VIEW
                msg.obj = visibleFrame.bottom
                handler.sendMessageDelayed(msg, 100)
            }
        }
        popupView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // A null navigationBarColor selects the padding path in showBottomViewInView when the
        // navigation placeholder has a height.
        showBottomViewInView(
            popupView,
            object : MvpView.DialogActionCallback {
                override fun onConfirm() {
                    inputMethodManager.hideSoftInputFromWindow(editView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    popupView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                    cancelListener?.onConfirm()
                }

                override fun onCancel() {
                    inputMethodManager.hideSoftInputFromWindow(editView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    popupView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                    cancelListener?.onCancel()
                }
            },
            null,
        )
        // The keyboard is requested only when the EditText actually takes focus, after the sheet
        // has been added.
        if (editView.requestFocus()) {
            inputMethodManager.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Adds an input window through addImportantWindow, so the ban listener is not consulted.
     * WindowGlobalLayoutListener is attached to the view's layout passes, losing focus hides the
     * keyboard, and with no cancelCallback a default one hides the keyboard on cancel; a
     * caller-supplied callback replaces that default. The keyboard is requested after the window
     * is added.
     */
    override fun addInputImportantWindow(
        view: View,
        editText: EditText,
        cancelCallback: MvpView.DialogActionCallback?,
    ) {
        view.viewTreeObserver.addOnGlobalLayoutListener(WindowGlobalLayoutListener(view, this))
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                hideKeyboard(editText)
            }
        }
        if (cancelCallback == null) {
            addImportantWindow(view, object : MvpView.DialogActionCallback {
                override fun onConfirm() {
                }

                override fun onCancel() {
                    hideKeyboard(editText)
                }
            })
        } else {
            addImportantWindow(view, cancelCallback)
        }
        showKeyboard(editText)
    }

    /**
     * Shows the loading dialog once. Nothing happens while the activity is finishing, or when the
     * cached fragment is already added or its dialog is showing, so a second call keeps the first
     * call's cancelable setting and listener. Otherwise both are applied and the fragment is shown
     * under LOADING_TAG.
     */
    override fun showLoading(
        cancelable: Boolean,
        onCancelListener: BaseDialogFragment.LoadingDialogListener?,
    ) {
        if (activity.isFinishing) return

        if (loadingFragment == null) {
            val faRes = activity.supportFragmentManager.findFragmentByTag(LOADING_TAG)
            loadingFragment = if (faRes is BaseDialogFragment) {
                faRes
            } else {
                BaseDialogFragment()
            }
        }
        if (loadingFragment!!.isAdded) {
            return
        }
        if (loadingFragment!!.dialog != null && loadingFragment!!.dialog!!.isShowing) {
            return
        }
        loadingFragment!!.setCancelable(cancelable)
        loadingFragment!!.setLoadingDialogListener(onCancelListener)
        loadingFragment!!.showSafely(activity.supportFragmentManager, LOADING_TAG)
    }

    /**
     * Returns banned, which reloadPage sets and initView2 clears.
     */
    override fun isKeyboardShowing(): Boolean {
        return banned
    }

    /**
     * Compose counterpart of showImportantWindow. Name, without-anim, cancelable and background
     * tags are set before the ban check; animated false sets the without-anim tag, so the covered
     * top is snapped hidden instead of animated. Layer setup, priority insertion and the
     * dismissing-top handling match showImportantWindow, and ComposeWindowLayoutListener receives
     * the window, hasWOA, this view and the count from before insertion.
     */
    override fun showImportantWindowDetailed(
        compose: ComposeFunction,
        cancelListener: MvpView.DialogActionCallback?,
        tag: String?,
        cancelable: Boolean,
        backgroundColorId: Int?,
        animated: Boolean,
    ) {
        val composeView = ComposeView(activity).apply {
            setContent {
                ImportantWindowContentWrapper { compose() }.renderComposable()
            }
        }
        // 设置标签
        if (tag != null) {
            composeView.setTag(R.id.tag_window_name, tag)
        }
        // 无动画
        if (!animated) {
            composeView.setTag(R.id.tag_window_without_anim, true)
        }
        // 可否取消
        if (!cancelable) {
            composeView.setTag(R.id.tag_window_cancelable, false)
        }
        // 背景色
        backgroundColorId?.let {
            composeView.setTag(R.id.tag_window_background_color, getColorById(it))
        }
        if (importantBanListener?.isBanned() == true) {
            return
        }
        // 取消回调
        cancelListener?.let {
            composeView.setTag(R.id.tag_window_cancel_listener, it)
        }
        // 确保容器存在
        if (importantWindowLayout == null) {
            if (contentView == null) {
                contentView = activity.findViewById(android.R.id.content)
            }
            val flImportantWindow = contentView!!.findViewById<View>(R.id.flImportantWindow)
            if (flImportantWindow is FrameLayout) {
                importantWindowLayout = flImportantWindow
            } else {
                importantWindowLayout = FrameLayout(activity)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                importantWindowLayout!!.id = R.id.flImportantWindow
                importantWindowLayout!!.layoutParams = params
                contentView!!.addView(importantWindowLayout)
            }
        }

        // 检查背景颜色和可点击性
        val backgroundColorTag = composeView.getTag(R.id.tag_window_background_color)
        if (backgroundColorTag is Int) {
            importantWindowLayout!!.setBackgroundColor(backgroundColorTag)
        } else {
            importantWindowLayout!!.setBackgroundColor(getColorById(com.zendator.core.ui.R.color.importantWindowBg))
        }

        val noClickTag = composeView.getTag(R.id.tag_window_no_click)
        if (noClickTag is Boolean && noClickTag) {
            importantWindowLayout!!.isClickable = false
        } else {
            importantWindowLayout!!.isClickable = true
            importantWindowLayout!!.setOnClickListener(getImportantClickListener())
        }

        // 确保容器在视图层级最前面
        contentView!!.bringChildToFront(importantWindowLayout)

        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )

        composeView.layoutParams = layoutParams

        // 默认点击事件
        if ((noClickTag !is Boolean || !noClickTag) && !composeView.hasOnClickListeners()) {
            composeView.setOnClickListener { }
        }
        var hasWOA = false
        val windowWithoutAnimTag = composeView.getTag(R.id.tag_window_without_anim)
        if (windowWithoutAnimTag is Boolean && windowWithoutAnimTag) {
            hasWOA = true
        }

        composeView.setTag(R.id.tag_window_dismissing, false)
        composeView.setTag(R.id.tag_window_showing, true)
        val childCount = importantWindowLayout!!.childCount
        if (childCount != 0) {
            // 获取新窗口的优先级，默认为300
            val priority = composeView.getTag(R.id.tag_window_priority) as? Int ?: 300

            // 找到应该插入的位置（按优先级从低到高）
            var addIndex = 0
            for (index in childCount - 1 downTo 0) {
                val windowInStack = importantWindowLayout!!.getChildAt(index)
                val stackPriority = windowInStack.getTag(R.id.tag_window_priority) as? Int ?: 300
                if (stackPriority <= priority) {
                    addIndex = index + 1
                    break
                }
            }

            val topView = importantWindowLayout!!.getChildAt(childCount - 1)
            val windowDismissing = topView.getTag(R.id.tag_window_dismissing)
            if (windowDismissing != null && windowDismissing is Boolean && windowDismissing) {
                // 插入位置在最上层时，打断正在关闭的窗口
                if (addIndex == childCount || addIndex == (childCount - 1)) {
                    topView.animate().cancel()
                    importantWindowLayout!!.animate().cancel()
                    importantWindowLayout!!.removeView(topView)
                    val topCancelListener = topView.getTag(R.id.tag_window_cancel_listener)
                    if (topCancelListener is MvpView.DialogActionCallback) {
                        topCancelListener.onCancel()
                        topView.setTag(R.id.tag_window_cancel_listener, null)
                    }
                    importantWindowLayout!!.alpha = 1f
                    // 旧的顶层窗口已移除，新窗口放到最上层
                    addIndex = childCount - 1
                } else {
                    composeView.alpha = 0f
                    composeView.scaleY = 0.8f
                    composeView.scaleX = 0.8f
                    hasWOA = true
                }
                if (childCount >= 2 && addIndex > childCount - 2) {
                    val previousTopView =
                        importantWindowLayout!!.getChildAt(childCount - 2)
                    previousTopView.animate().cancel()
                    previousTopView.scaleX = 0.8f
                    previousTopView.scaleY = 0.8f
                    previousTopView.alpha = 0f
                }
            } else {
                if (addIndex == childCount) {
                    if (hasWOA) {
                        topView.alpha = 0f
                        topView.scaleX = 0.8f
                        topView.scaleY = 0.8f
                    } else {
                        topView.animate()
                            .scaleX(0.8f)
                            .scaleY(0.8f)
                            .alpha(0f)
                            .setDuration(250)
                            .start()
                    }
                } else {
                    composeView.alpha = 0f
                    composeView.scaleY = 0.8f
                    composeView.scaleX = 0.8f
                    hasWOA = true
                }
            }

            importantWindowLayout!!.addView(composeView, addIndex)
        } else {
            importantWindowLayout!!.addView(composeView)
            importantWindowLayout!!.alpha = 0f
            importantWindowLayout!!.visibility = View.VISIBLE
        }

        val currentTopView =
            importantWindowLayout!!.getChildAt(importantWindowLayout!!.childCount - 1)
        currentTopView.getTag(R.id.tag_window_cancelable)

        val listener = ComposeWindowLayoutListener(
            composeView,
            hasWOA,
            this,
            childCount,
        )
        composeView.addOnLayoutChangeListener(listener)
    }

    /**
     * Resolves a colour resource against the activity through ContextCompat.
     */
    override fun getColorById(id: Int): Int {
        return ContextCompat.getColor(activity, id)
    }

    /**
     * Dispatches toasts and the delayed keyboard check. get() can return null once the owner is
     * gone, and the message is then dropped.
     */
    private class ViewHandler(viewImp: WindowViewImpl) : WeakMainHandler<WindowViewImpl>(viewImp) {
        override fun handleMessage(msg: Message) {
            val owner = get() ?: return
            when (msg.what) {
                MSG_DISMISS_BOTTOM_VIEW -> {
                    // Pixels between the visible frame's bottom and the content view's bottom; 0
                    // means nothing, such as a keyboard, covers the bottom of the content.
                    val bottom = owner.contentView!!.height - (msg.obj as Int)
                    if (bottom == 0) {
                        owner.dismissBottomView()
                    }
                }
                MSG_SHOW_TOAST -> {
                    Toast.makeText(owner.activity, msg.obj as String, Toast.LENGTH_SHORT)
                        .show()
                }
                MSG_SHOW_CENTER_TOAST -> {
                    // The toast is created with empty text only so its view can be replaced by the
                    // custom card, which is then centred on screen.
                    val systemToast = Toast.makeText(owner.activity, "", Toast.LENGTH_SHORT)
                    systemToast.view = msg.obj as View
                    systemToast.setGravity(Gravity.CENTER, 0, 0)
                    systemToast.show()
                }
                else -> owner.onUnhandledMessage(msg)
            }
        }
    }
}
