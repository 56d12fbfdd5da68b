/*
 * Implements the IView contract for one FragmentActivity by stacking overlay containers on top of
 * the activity's android.R.id.content frame: a bottom-sheet container, a priority-ordered stack of
 * centered windows, and an animation container. Each container is resolved lazily, reusing an
 * existing child with the matching id before creating a new FrameLayout. Per-window behaviour is
 * carried in view tags (cancel listener, priority, name, cancelable, no-click, background colour,
 * without-anim), and the showing and dismissing tags make clicks and dismissals wait out
 * transitions. Toast requests and debounced keyboard-height checks go through MyHandler as
 * messages. Status and navigation bar styling branches on API level and on the RomDetector flags,
 * and the lifecycle callbacks keep the show flags and reset the startActivity guard.
 */
package com.zendator.galnoto.base.mvp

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
import android.view.View.OnClickListener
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

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.ui.R.color
import com.zendator.legacy.compat.R
import com.zendator.legacy.compat.host.LegacyHostUiServices
import com.zendator.library.handler.UiHandler
import com.zendator.library.permission.PermissionManager
import com.zendator.library.tools.UiUtils

import app.progress.BaseDialogFragment

import kotlin.LazyThreadSafetyMode

import device.RomDetector
import device.StatusBarTint

/**
 * The overlay containers are cached fields filled on first use, so the methods below can be called
 * in any order. Lookup by id means a second ViewImp on the same activity reuses the containers the
 * first one created instead of adding new ones. isFragment only changes notifyWindowDismissed,
 * which then also notifies the activity's own registered listener.
 */
class ViewImp(internal val activity: FragmentActivity, private val isFragment: Boolean = false) : IView,
    View.OnClickListener {
    /**
     * Single listener set by registerOnWindowCancelListener and fired by notifyWindowDismissed; it
     * is separate from the per-window listeners, which live in each window view's
     * tag_window_cancel_listener.
     */
    private var onWindowCancelListener: IView.OnWindowCancelListener? = null
    /**
     * Toast and keyboard-height work is sent here as messages and runs in MyHandler.handleMessage
     * rather than inside the calling method.
     */
    private val handler = MyHandler(this)
    /**
     * Cached android.R.id.content frame; every method that touches an overlay container resolves
     * it first if it is still null.
     */
    private var contentFrameLayout: FrameLayout? = null
    /**
     * Bottom-sheet container; the show and dismiss paths treat its child at index 0 as the current
     * sheet, and a replacement removes all children before adding the new one.
     */
    internal var flBottomView: FrameLayout? = null
    /**
     * Built once by getBottomClickListener and shared by every bottom container this instance
     * creates.
     */
    private var bottomClickListener: View.OnClickListener? = null
    /**
     * Centered-window stack: children are ordered by their tag_window_priority, and the child at
     * the highest index is the top window that receives backdrop taps and dismissals.
     */
    internal var flImportantWindow: FrameLayout? = null
    /**
     * Built once by getDismissWindowListener and set on the window container each time a clickable
     * window is shown.
     */
    private var dismissWindowListener: View.OnClickListener? = null
    /**
     * When set and returning true, both showBottomView overloads return before adding anything.
     */
    private var onBanBottomViewListener: OnBanBottomViewListener? = null
    /**
     * When set and returning true, the showImportantWindow and showImportantWindowWithoutAnim
     * overloads return early; the addImportantWindow paths do not consult it.
     */
    private var onBanImportantWindowListener: OnBanImportantWindowListener? = null
    /**
     * Container for setAnimationView; it has no id, so unlike the other two it is never found by
     * lookup and is only created here.
     */
    private var flAnimLayout: FrameLayout? = null
    /**
     * True between viewResume and viewPause; reported by isFullShow.
     */
    private var viewFullShow = false
    /**
     * True between viewStart and viewStop; reported by isShow.
     */
    private var viewShow = false
    /**
     * Set after a successful startActivityBlock or startActivityForResultBlock and cleared by
     * viewStop or a failed start; while true both methods ignore further calls.
     */
    private var isStringActivityBlock = false
    /**
     * Created on first access without synchronization (LazyThreadSafetyMode.NONE), so reads should
     * stay on one thread.
     */
    private val adaptationController by lazy(LazyThreadSafetyMode.NONE) { RomDetector() }
    /**
     * Cached loading dialog, also recovered from the fragment manager by the "loading" tag so a
     * dialog already attached is reused.
     */
    private var loadingDialog: BaseDialogFragment? = null

    /**
     * Shows a view as the bottom sheet, replacing any sheet already visible with a slide-down of
     * the old one, and sizes it around the navigation bar placeholder when one has height.
     */
    override fun showBottomView(
        view: View?,
        onWindowCancelListener: IView.OnWindowCancelListener?,
        navigationBarColor: Int?
    ) {
        // A null view is a silent no-op, checked before the ban listener so nothing is tagged.
        if (view == null) {
            return
        }
        onBanBottomViewListener?.run {
            if (onBanBottomView()) return
        }
        // The cancel listener travels with the view as a tag so the replacement and dismiss paths
        // can fire onWindowDismissed for exactly the sheet they remove.
        onWindowCancelListener?.run {
            view.setTag(R.id.tag_window_cancel_listener, this)
        }
        // Resolve the container: the cached field, then an existing child with id flBottomView,
        // and only then a new full-size FrameLayout.
        if (flBottomView == null) {
            if (contentFrameLayout == null) {
                contentFrameLayout = activity.findViewById(android.R.id.content)
            }
            val flTemp = contentFrameLayout!!.findViewById<View>(R.id.flBottomView)
            if (flTemp is FrameLayout) {
                flBottomView = flTemp
            } else {
                // A new container fills the content frame, is tinted with the importantWindowBg
                // backdrop colour, and routes backdrop taps to getBottomClickListener.
                flBottomView = FrameLayout(activity)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                flBottomView!!.id = R.id.flBottomView
                flBottomView!!.layoutParams = params
                flBottomView!!.setBackgroundColor(getAppColor(color.importantWindowBg))
                contentFrameLayout!!.addView(flBottomView)
                flBottomView!!.setOnClickListener(getBottomClickListener())
            }
        }
        // Brought to front on every call so the sheet sits above overlays added to the content
        // frame after it was created.
        contentFrameLayout!!.bringChildToFront(flBottomView)
        // navigationBarHeight() is the measured height of the placeholder view, so this branch
        // only runs once that view exists and has been laid out.
        if (navigationBarHeight() > 0) {
            // With a navigation colour the whole container is lifted by a bottom margin equal to
            // the bar height, so the sheet ends above the bar.
            if (navigationBarColor != null) {
                var params: FrameLayout.LayoutParams? = null
                val tempParams = flBottomView?.layoutParams
                if (tempParams is FrameLayout.LayoutParams) {
                    params = tempParams
                }
                params?.bottomMargin = navigationBarHeight()
                flBottomView?.requestLayout()
            } else {
                // Without a colour the sheet extends under the bar instead: its bottom padding
                // grows by the bar height (for example 16px padding and a 48px bar give 64px) and
                // the container margin is reset to 0.
                view.setPadding(
                    view.paddingStart, view.paddingTop, view.paddingEnd,
                    view.paddingBottom + navigationBarHeight()
                )
                var params: FrameLayout.LayoutParams? = null
                val tempParams = flBottomView?.layoutParams
                if (tempParams is FrameLayout.LayoutParams) {
                    params = tempParams
                }
                params?.bottomMargin = 0
                flBottomView?.requestLayout()
            }
        } else {
            // No navigation placeholder height: any margin left by an earlier coloured sheet is
            // cleared.
            var params: FrameLayout.LayoutParams? = null
            val tempParams = flBottomView?.layoutParams
            if (tempParams is FrameLayout.LayoutParams) {
                params = tempParams
            }
            params?.bottomMargin = 0
            flBottomView?.requestLayout()
        }
        // Full width, height of its content, pinned to the bottom edge of the container; this
        // replaces any layout params the caller set.
        view.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        // An empty listener consumes taps on the sheet itself so they are not delivered to the
        // container's backdrop listener, which would dismiss it.
        view.setOnClickListener {
            // Do Nothing
        }
        // A sheet is already on screen: slide it down and swap in the new one when that animation
        // ends, instead of stacking two sheets.
        if (flBottomView!!.visibility != View.GONE && flBottomView!!.childCount != 0) {
            val old = flBottomView!!.getChildAt(0)
            // Cancelling both animators first stops a running dismiss fade or earlier slide from
            // firing its own end handling over this replacement.
            flBottomView!!.animate().cancel()
            old.animate().cancel()
            // ViewPropertyAnimator keeps its listener between uses, so this listener is attached
            // to the old view's animator before its slide starts.
            old.animate().setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Holds the navigation colour tag of the last child visited; if it is non-null
                    // and the bar has height, the placeholder background is cleared after the old
                    // sheets are removed.
                    var lastOldNavigationBarColor: Int? = null
                    if (flBottomView!!.childCount != 0) {
                        val child = flBottomView!!.childCount
                        for (i in 0 until child) {
                            val oldChildView = flBottomView!!.getChildAt(i)
                            lastOldNavigationBarColor =
                                oldChildView.getTag(R.id.tag_bottom_view_navigation_color) as? Int
                            // Every removed sheet gets onWindowDismissed once, and its tag is
                            // cleared so a later pass cannot notify it again.
                            val oldCancelListener = oldChildView.getTag(R.id.tag_window_cancel_listener)
                            if (oldCancelListener is IView.OnWindowCancelListener) {
                                oldCancelListener.onWindowDismissed()
                                oldChildView.setTag(R.id.tag_window_cancel_listener, null)
                            }
                        }
                        flBottomView!!.removeAllViews()
                        if (navigationBarHeight() > 0 && lastOldNavigationBarColor != null) {
                            navigationBarBackground(null)
                        }
                    }
                    view.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    view.setOnClickListener {
                        // Do Nothing
                    }
                    // The container is already visible, so it is kept fully opaque and only the
                    // sheet content changes.
                    flBottomView!!.addView(view)
                    flBottomView!!.alpha = 1f
                    // The layout listener receives the view, this ViewImp and the navigation
                    // colour once the new sheet has been laid out.
                    view.addOnLayoutChangeListener(
                        ShowBottomViewAnimEndLayoutListener(
                            view,
                            this@ViewImp,
                            navigationBarColor
                        )
                    )
                }
            })
            // Slides the old sheet down by the new view's height, which is 0 if the new view has
            // never been laid out; 200ms is the same duration used by dismissBottomView.
            old.animate().translationY(view.height.toFloat()).setDuration(200).start()
        } else {
            // No visible sheet: add directly and make the container visible but fully transparent,
            // leaving the entrance to ShowBottomViewLayoutListener.
            flBottomView!!.addView(view)
            flBottomView!!.alpha = 0f
            flBottomView!!.visibility = View.VISIBLE
            view.addOnLayoutChangeListener(
                ShowBottomViewLayoutListener(
                    view,
                    this,
                    navigationBarColor
                )
            )
        }
    }


    /**
     * Posts the view to MyHandler, which shows it as a centered custom toast of short length.
     */
    override fun showCenterToast(view: View) {
        val message = handler.obtainMessage()
        message.what = SHOW_CENTER_TOAST
        message.obj = view
        handler.sendMessage(message)
    }

    /**
     * Adds a centered window to the priority stack and hands it to
     * ShowImportantWindowLayoutListener with the stack size it found, hiding or keeping the window
     * it lands over.
     */
    override fun showImportantWindow(
        view: View,
        onWindowCancelListener: IView.OnWindowCancelListener?
    ) {
        // Checked before any tag or container change, so a banned call leaves the stack untouched.
        if (onBanImportantWindowListener?.onBanImportantWindow() == true) return
        onWindowCancelListener?.run {
            view.setTag(R.id.tag_window_cancel_listener, this)
        }
        if (flImportantWindow == null) {
            if (contentFrameLayout == null) {
                contentFrameLayout = activity.findViewById(android.R.id.content)
            }
            val flTemp = contentFrameLayout!!.findViewById<View>(R.id.flImportantWindow)
            if (flTemp is FrameLayout) {
                flImportantWindow = flTemp
            } else {
                flImportantWindow = FrameLayout(activity)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                flImportantWindow!!.id = R.id.flImportantWindow
                flImportantWindow!!.layoutParams = params
                contentFrameLayout!!.addView(flImportantWindow)
            }
        }
        // The backdrop colour comes from the new window's tag or the importantWindowBg default;
        // because the container is shared, the most recently shown window sets the colour behind
        // all stacked windows.
        var bgColor = view.getTag(R.id.tag_window_background_color)
        if (bgColor is Int) {
            flImportantWindow!!.setBackgroundColor(bgColor)
        } else {
            bgColor = getAppColor(color.importantWindowBg)
            flImportantWindow!!.setBackgroundColor(bgColor)
        }

        // With tag_window_no_click true the backdrop is not clickable at all, so taps outside the
        // window reach whatever is beneath the container; otherwise backdrop taps go to the shared
        // dismiss listener.
        var noClick = view.getTag(R.id.tag_window_no_click)
        if (noClick is Boolean && noClick) {
            flImportantWindow!!.isClickable = false
        } else {
            flImportantWindow!!.isClickable = true
            flImportantWindow!!.setOnClickListener(getDismissWindowListener())
        }
        contentFrameLayout!!.bringChildToFront(flImportantWindow)
        // Always centered at content size; this overload discards any layout params the caller put
        // on the view.
        view.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        // Skipped when no-click is set or the caller already gave the view its own listener, so
        // existing handlers are not replaced.
        if ((noClick !is Boolean || !noClick) && !view.hasOnClickListeners()) {
            view.setOnClickListener {//用于防止点击穿透
                //Do Nothing
            }
        }
        // Only a Boolean true tag counts; a missing tag or any other type means animated.
        var isNoAnim = view.getTag(R.id.tag_window_without_anim)
        isNoAnim = if (isNoAnim is Boolean && isNoAnim) {
            true
        } else {
            false
        }
        // While tag_window_showing is true, dismissImportantWindow and the backdrop listener
        // return early for this window; dismissing is reset in case the view was reused after an
        // earlier dismissal.
        view.setTag(R.id.tag_window_dismissing, false)
        view.setTag(R.id.tag_window_showing, true)
        val child = flImportantWindow!!.childCount
        // First window: add on top and show the container fully transparent.
        if (child == 0) {
            flImportantWindow!!.addView(view)
            flImportantWindow!!.alpha = 0f
            flImportantWindow!!.visibility = View.VISIBLE
        } else {
            // Windows without an Int priority tag are treated as 300, both for the new window and
            // for those already stacked.
            val viewPriority = view.getTag(R.id.tag_window_priority)
            val currentPriority = if (viewPriority is Int) {
                viewPriority
            } else {
                //没有重要级别的窗口默认为300
                300
            }
            // Scan from the top of the stack down and insert just above the first window whose
            // priority is not greater than the new one. With priorities [100, 500, 300] from
            // bottom to top, a new 300 stops at index 2 and goes to 3 (the top), while a new 200
            // passes 300 and 500, stops at 100 and goes to index 1; if every window outranks it,
            // addIndex stays 0.
            var addIndex = 0
            for (i in child - 1 downTo 0) {
                val oldImportantWindowTemp = flImportantWindow!!.getChildAt(i)
                val oldPriority = oldImportantWindowTemp.getTag(R.id.tag_window_priority)
                val oldImportantWindowPriority = if (oldPriority is Int) {
                    oldPriority
                } else {
                    //注意这里没有重要级别的窗口默认为300
                    300
                }
                if (oldImportantWindowPriority <= currentPriority) {
                    //优先级不大于当前的窗口
                    addIndex = i + 1
                    break
                }
            }
            // The current top window decides the next step: a window in the middle of its dismiss
            // animation is handled before the normal insert.
            var topIndex = child - 1
            val old = flImportantWindow!!.getChildAt(topIndex)
            val oldDismissing = old.getTag(R.id.tag_window_dismissing)
            if (oldDismissing != null && oldDismissing is Boolean && oldDismissing) {
                // The top is leaving and the new window belongs strictly below it, so the new
                // window is added hidden at 0.8 scale with no animation and topIndex takes the
                // insert position.
                if (addIndex != child && addIndex != topIndex) {
                    view.alpha = 0f
                    view.scaleY = 0.8f
                    view.scaleX = 0.8f
                    isNoAnim = true
                    topIndex = addIndex
                } else {
                    // The new window belongs at the top while the old top is leaving: its dismiss
                    // animation is cancelled, which makes its end handler skip removal, so it is
                    // removed and notified here, and the container is forced opaque.
                    old.animate().cancel()
                    flImportantWindow!!.animate().cancel()
                    flImportantWindow!!.removeView(old)
                    val cancelListener = old.getTag(R.id.tag_window_cancel_listener)
                    if (cancelListener is IView.OnWindowCancelListener) {
                        cancelListener.onWindowDismissed()
                        old.setTag(R.id.tag_window_cancel_listener, null)
                    }
                    flImportantWindow!!.alpha = 1f
                }
                // Only true in the branch that removed the old top, since the other branch sets
                // topIndex at or below child - 2. After that removal the child at child - 2 is the
                // window that was directly under the old top, for example index 1 when there were
                // three windows, and it is hidden so it does not show through the new window.
                if (child >= 2 && topIndex > child - 2) {
                    //禁止展示
                    val behindOld = flImportantWindow!!.getChildAt(child - 2)
                    behindOld.animate().cancel()
                    behindOld.scaleX = 0.8f
                    behindOld.scaleY = 0.8f
                    behindOld.alpha = 0f
                }
                // After the removal the old top's index is the new top position, so the window is
                // inserted at topIndex in both sub-branches.
                addIndex = topIndex
            } else if (addIndex == child) {
                //新窗口放在最上面，隐藏原来最上面的窗口
                if (isNoAnim) {
                    // Without animation the old top is hidden at once with the same 0.8 scale and
                    // zero alpha the animated branch ends at.
                    old.alpha = 0f
                    old.scaleX = 0.8f
                    old.scaleY = 0.8f
                } else {
                    // Animated hide of the old top over 250ms; dismissImportantWindow brings the
                    // window below back to scale 1 and alpha 1 over the same duration.
                    old.animate().scaleX(0.8f)
                        .scaleY(0.8f).alpha(0f)
                        .setDuration(250)
                        .start()
                }
            } else {
                // The new window lands below the top, so it is added hidden and stays hidden; the
                // current top remains the visible window.
                view.alpha = 0f
                view.scaleY = 0.8f
                view.scaleX = 0.8f
                isNoAnim = true
            }
            // Insert at the computed position so the stack stays ordered by priority.
            flImportantWindow!!.addView(view, addIndex)
        }
        val lastCancelable = flImportantWindow!!.getChildAt(flImportantWindow!!.childCount - 1)
            .getTag(R.id.tag_window_cancelable)
        // child is the stack size before insertion, 0 when this was the first window.
        view.addOnLayoutChangeListener(
            ShowImportantWindowLayoutListener(
                view,
                isNoAnim,
                this,
                child
            )
        )
    }

    /**
     * Builds a ComposeView from the composable and shows it as the only window: every existing
     * window is notified with onWindowDismissed and removed, then the new one is shown at full
     * opacity with no animation.
     */
    override fun showImportantWindowWithoutAnim(
        content: @Composable () -> Unit,
        onWindowCancelListener: IView.OnWindowCancelListener?,
        windowName: String?,
        cancelable: Boolean,
        @androidx.annotation.ColorRes backgroundColorRes: Int?,
    ) {
        // The ComposeView is created and tagged before the ban check, so a banned call still
        // builds it but never attaches it.
        val composeView = ComposeView(activity)
        composeView.setContent(content)
        if (windowName != null) {
            composeView.setTag(R.id.tag_window_name, windowName)
        }
        // Only false is stored; with no tag the backdrop listener treats the window as cancelable.
        if (!cancelable) {
            composeView.setTag(R.id.tag_window_cancelable, false)
        }
        // The colour resource is resolved here and stored as a colour int, which is the type the
        // background check below accepts.
        backgroundColorRes?.let {
            composeView.setTag(R.id.tag_window_background_color, getAppColor(it))
        }

        if (onBanImportantWindowListener?.onBanImportantWindow() == true) return
        onWindowCancelListener?.run {
            composeView.setTag(R.id.tag_window_cancel_listener, this)
        }
        if (flImportantWindow == null) {
            if (contentFrameLayout == null) {
                contentFrameLayout = activity.findViewById(android.R.id.content)
            }
            val flTemp = contentFrameLayout!!.findViewById<View>(R.id.flImportantWindow)
            if (flTemp is FrameLayout) {
                flImportantWindow = flTemp
            } else {
                flImportantWindow = FrameLayout(activity)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                flImportantWindow!!.id = R.id.flImportantWindow
                flImportantWindow!!.layoutParams = params
                contentFrameLayout!!.addView(flImportantWindow)
            }
        }
        var bgColor = composeView.getTag(R.id.tag_window_background_color)
        // Marks the window as without-anim, so a backdrop tap clears the whole stack through
        // dismissImportantWindowWithoutAnim. The showing and dismissing tags are not set here, so
        // a tap is honoured immediately.
        composeView.setTag(R.id.tag_window_without_anim, true)
        if (bgColor is Int) {
            flImportantWindow!!.setBackgroundColor(bgColor)
        } else {
            bgColor = getAppColor(color.importantWindowBg)
            flImportantWindow!!.setBackgroundColor(bgColor)
        }

        var noClick = composeView.getTag(R.id.tag_window_no_click)
        if (noClick is Boolean && noClick) {
            flImportantWindow!!.isClickable = false
        } else {
            flImportantWindow!!.isClickable = true
            flImportantWindow!!.setOnClickListener(getDismissWindowListener())
        }
        contentFrameLayout!!.bringChildToFront(flImportantWindow)
        val lastCancelable = composeView.getTag(R.id.tag_window_cancelable)
        composeView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        if ((noClick !is Boolean || !noClick) && !composeView.hasOnClickListeners()) {
            composeView.setOnClickListener {//用于防止点击穿透
                // Do Nothing
            }
        }

        // Priorities are ignored in this mode; every window present is notified with
        // onWindowDismissed before removeAllViews, and notifyWindowDismissed is not called.
        if (flImportantWindow!!.childCount != 0) {
            // 无动画模式：移除所有旧页面，直接显示新页面
            val childCount = flImportantWindow!!.childCount
            for (i in 0 until childCount) {
                val oldView = flImportantWindow!!.getChildAt(i)
                val oldCancelListener = oldView.getTag(R.id.tag_window_cancel_listener)
                if (oldCancelListener is IView.OnWindowCancelListener) {
                    oldCancelListener.onWindowDismissed()
                    flImportantWindow!!.getChildAt(i)
                        .setTag(R.id.tag_window_cancel_listener, null)
                }
            }
            flImportantWindow!!.removeAllViews()
        }
        
        // 直接添加，无动画
        flImportantWindow!!.addView(composeView)
        // The container may have been left transparent by an earlier fade, so its alpha is reset
        // to 1 and it is made visible in one step.
        flImportantWindow!!.alpha = 1f
        flImportantWindow!!.visibility = View.VISIBLE
    }

    /**
     * Empty messages are dropped; anything else is posted to MyHandler as a short plain toast.
     */
    override fun showToast(msg: String) {
        if (msg == null || msg.isEmpty()) {
            return
        }
        val message = handler.obtainMessage()
        message.what = SHOW_TOAST_ACTION
        message.obj = msg
        handler.sendMessage(message)
    }

    /**
     * On API 30 and above the text is sent as a plain toast with each newline replaced by "，" (for
     * example "a\nb" becomes "a，b"), and an empty result is dropped. Below API 30 a custom rounded
     * box is built and shown as a centered toast.
     */
    override fun showCenterToast(context: Context?, text: String) {
        if (Build.VERSION.SDK_INT >= 30) {
            val string = text.replace("\n", "，")
            if (TextUtils.isEmpty(string)) {
                return
            }
            val message = handler.obtainMessage()
            message.what = SHOW_TOAST_ACTION
            message.obj = string
            handler.sendMessage(message)
        } else {
            // Only the pre-API 30 branch needs a context, so a null context drops the toast there
            // while the API 30 branch still shows it.
            if (context == null) {
                return
            }
            val frameLayout = FrameLayout(context)
            // 14dp horizontal and 10dp vertical padding around the text on the
            // shape_black_70_radius background, with centered white 16sp text.
            frameLayout.setPadding(
                UiUtils.dp2px(context, 14f),
                UiUtils.dp2px(context, 10f),
                UiUtils.dp2px(context, 14f),
                UiUtils.dp2px(context, 10f)
            )
            frameLayout.setBackgroundResource(R.drawable.shape_black_70_radius)
            val tv = TextView(context)
            tv.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            tv.text = text
            tv.gravity = Gravity.CENTER_HORIZONTAL
            tv.setTextColor(getAppColor(color.mainWhiteAlways))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            frameLayout.addView(tv)
            showCenterToast(frameLayout)
        }
    }

    /**
     * Resolves the string resource on the activity and goes through showToast(String), so an empty
     * resolved string is dropped too.
     */
    override fun showToast(i: Int) {
        showToast(activity.getString(i))
    }


    /**
     * Builds a vertical box with the icon above the text (28dp side padding, 16dp top, 18dp
     * bottom, 14dp top margin on the text) and shows it through the centered custom toast path; a
     * null context drops it.
     */
    override fun showCenterToast(context: Context?, resId: Int, text: String) {
        if (context == null) {
            return
        }
        val llMain = LinearLayout(context)
        val padLeft = UiUtils.dp2px(context, 28f)
        val padTop = UiUtils.dp2px(context, 16f)
        val padRight = UiUtils.dp2px(context, 28f)
        val padBottom = UiUtils.dp2px(context, 18f)
        llMain.setPadding(padLeft, padTop, padRight, padBottom)
        llMain.setBackgroundResource(R.drawable.shape_black_70_radius)
        llMain.orientation = LinearLayout.VERTICAL
        val ivIcon = ImageView(context)
        ivIcon.setImageResource(resId)
        llMain.addView(ivIcon)
        val tv = TextView(context)
        val iconParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        iconParams.setMargins(0, UiUtils.dp2px(context, 14f), 0, 0)
        tv.layoutParams = iconParams
        tv.text = text
        tv.gravity = Gravity.CENTER_HORIZONTAL
        tv.setTextColor(getAppColor(color.mainWhiteAlways))
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        llMain.addView(tv)
        showCenterToast(llMain)
    }

    /**
     * Compose counterpart of showBottomView: the same container resolution and slide-down
     * replacement, but with no navigation bar handling.
     */
    override fun showBottomView(
        content: @androidx.compose.runtime.Composable () -> Unit,
        onWindowCancelListener: IView.OnWindowCancelListener?,
        navigationBarColor: Int?,
        cancelable: Boolean,
    ) {
        val composeView = ComposeView(activity)
        composeView.setContent(content)
        // The cancelable tag is always written here, true or false, unlike the View overload.
        composeView.setTag(R.id.tag_window_cancelable, cancelable)
        // The ban check runs after the ComposeView is built, so a banned call creates a view that
        // is never attached.
        onBanBottomViewListener?.run {
            if (onBanBottomView()) return
        }
        onWindowCancelListener?.run {
            composeView.setTag(R.id.tag_window_cancel_listener, this)
        }
        if (flBottomView == null) {
            if (contentFrameLayout == null) {
                contentFrameLayout = activity.findViewById(android.R.id.content)
            }
            val flTemp = contentFrameLayout!!.findViewById<View>(R.id.flBottomView)
            if (flTemp is FrameLayout) {
                flBottomView = flTemp
            } else {
                flBottomView = FrameLayout(activity)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                flBottomView!!.id = R.id.flBottomView
                flBottomView!!.layoutParams = params
                flBottomView!!.setBackgroundColor(getAppColor(color.importantWindowBg))
                contentFrameLayout!!.addView(flBottomView)
                flBottomView!!.setOnClickListener(getBottomClickListener())
            }
        }
        contentFrameLayout!!.bringChildToFront(flBottomView)

        // The container's bottom margin is always reset to 0, undoing any lift a View sheet
        // applied for a coloured navigation bar.
        var params: FrameLayout.LayoutParams? = null
        val tempParams = flBottomView?.layoutParams
        if (tempParams is FrameLayout.LayoutParams) {
            params = tempParams
        }
        params?.bottomMargin = 0
        flBottomView?.requestLayout()

        composeView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        composeView.setOnClickListener {
            // Do Nothing
        }

        // Same replacement sequence as the View overload, except that the old sheets' navigation
        // colour tags are not read and the placeholder background is left as it is.
        if (flBottomView!!.visibility != View.GONE && flBottomView!!.childCount != 0) {
            val old = flBottomView!!.getChildAt(0)
            flBottomView!!.animate().cancel()
            old.animate().cancel()
            old.animate().setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (flBottomView!!.childCount != 0) {
                        val child = flBottomView!!.childCount
                        var oldChildView: View? = null
                        for (i in 0 until child) {
                            oldChildView = flBottomView!!.getChildAt(i)
                            val oldCancelListener =
                                oldChildView.getTag(R.id.tag_window_cancel_listener)
                            if (oldCancelListener is IView.OnWindowCancelListener) {
                                oldCancelListener.onWindowDismissed()
                                oldChildView.setTag(R.id.tag_window_cancel_listener, null)
                            }
                        }
                        flBottomView!!.removeAllViews()
                    }
                    composeView.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    composeView.setOnClickListener {
                        // Do Nothing
                    }
                    flBottomView!!.addView(composeView)
                    flBottomView!!.alpha = 1f
                    // Once laid out, the replacement sheet is handed to
                    // ShowBottomViewComposeLayoutListener, which receives only the view.
                    composeView.addOnLayoutChangeListener(ShowBottomViewComposeLayoutListener(composeView))
                }
            })
            old.animate().translationY(composeView.height.toFloat()).setDuration(200).start()
        } else {
            flBottomView!!.addView(composeView)
            flBottomView!!.alpha = 0f
            flBottomView!!.visibility = View.VISIBLE
            // First sheet: the container starts transparent and visible, and
            // ShowBottomViewComposeFadeLayoutListener gets the view and this ViewImp.
            composeView.addOnLayoutChangeListener(ShowBottomViewComposeFadeLayoutListener(composeView, this))
        }
    }

    /**
     * View counterpart of the compose without-anim path: it clears every window from the stack,
     * notifying each, and shows this view alone at full opacity, centered at content size.
     */
    override fun showImportantWindowWithoutAnim(
        view: View,
        onWindowCancelListener: IView.OnWindowCancelListener?
    ) {
        if (onBanImportantWindowListener?.onBanImportantWindow() == true) return
        onWindowCancelListener?.run {
            view.setTag(R.id.tag_window_cancel_listener, this)
        }
        if (flImportantWindow == null) {
            if (contentFrameLayout == null) {
                contentFrameLayout = activity.findViewById(android.R.id.content)
            }
            val flTemp = contentFrameLayout!!.findViewById<View>(R.id.flImportantWindow)
            if (flTemp is FrameLayout) {
                flImportantWindow = flTemp
            } else {
                flImportantWindow = FrameLayout(activity)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                flImportantWindow!!.id = R.id.flImportantWindow
                flImportantWindow!!.layoutParams = params
                contentFrameLayout!!.addView(flImportantWindow)
            }
        }
        var bgColor = view.getTag(R.id.tag_window_background_color)
        // Marking the view as without-anim sends a later backdrop tap to
        // dismissImportantWindowWithoutAnim instead of the animated single-window dismiss.
        view.setTag(R.id.tag_window_without_anim, true)
        if (bgColor is Int) {
            flImportantWindow!!.setBackgroundColor(bgColor)
        } else {
            bgColor = getAppColor(color.importantWindowBg)
            flImportantWindow!!.setBackgroundColor(bgColor)
        }

        var noClick = view.getTag(R.id.tag_window_no_click)
        if (noClick is Boolean && noClick) {
            flImportantWindow!!.isClickable = false
        } else {
            flImportantWindow!!.isClickable = true
            flImportantWindow!!.setOnClickListener(getDismissWindowListener())
        }
        contentFrameLayout!!.bringChildToFront(flImportantWindow)
        val lastCancelable = view.getTag(R.id.tag_window_cancelable)
        view.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        if ((noClick !is Boolean || !noClick) && !view.hasOnClickListeners()) {
            view.setOnClickListener {//用于防止点击穿透
                // Do Nothing
            }
        }

        if (flImportantWindow!!.childCount != 0) {
            // 无动画模式：移除所有旧页面，直接显示新页面
            val childCount = flImportantWindow!!.childCount
            for (i in 0 until childCount) {
                val oldView = flImportantWindow!!.getChildAt(i)
                val oldCancelListener = oldView.getTag(R.id.tag_window_cancel_listener)
                if (oldCancelListener is IView.OnWindowCancelListener) {
                    oldCancelListener.onWindowDismissed()
                    flImportantWindow!!.getChildAt(i)
                        .setTag(R.id.tag_window_cancel_listener, null)
                }
            }
            flImportantWindow!!.removeAllViews()
        }
        
        // 直接添加，无动画
        flImportantWindow!!.addView(view)
        flImportantWindow!!.alpha = 1f
        flImportantWindow!!.visibility = View.VISIBLE
    }

    /**
     * Compose counterpart of showImportantWindow: it builds and tags a ComposeView, then runs the
     * same priority insertion and top-window handling as the View overload.
     */
    override fun showImportantWindow(
        content: @androidx.compose.runtime.Composable () -> Unit,
        onWindowCancelListener: IView.OnWindowCancelListener?,
        windowName: String?,
        cancelable: Boolean,
        @androidx.annotation.ColorRes backgroundColorRes: Int?,
        animate: Boolean
    ) {
        val composeView = ComposeView(activity)
        composeView.setContent(content)
        if (windowName != null) {
            composeView.setTag(R.id.tag_window_name, windowName)
        }
        // animate false is stored as tag_window_without_anim, which turns the insertion below into
        // instant hide and show and makes backdrop taps clear the whole stack.
        if (!animate) {
            composeView.setTag(R.id.tag_window_without_anim, true)
        }
        if (!cancelable) {
            composeView.setTag(R.id.tag_window_cancelable, false)
        }
        backgroundColorRes?.let {
            composeView.setTag(R.id.tag_window_background_color, getAppColor(it))
        }

        if (onBanImportantWindowListener?.onBanImportantWindow() == true) return
        onWindowCancelListener?.run {
            composeView.setTag(R.id.tag_window_cancel_listener, this)
        }
        if (flImportantWindow == null) {
            if (contentFrameLayout == null) {
                contentFrameLayout = activity.findViewById(android.R.id.content)
            }
            val flTemp = contentFrameLayout!!.findViewById<View>(R.id.flImportantWindow)
            if (flTemp is FrameLayout) {
                flImportantWindow = flTemp
            } else {
                flImportantWindow = FrameLayout(activity)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                flImportantWindow!!.id = R.id.flImportantWindow
                flImportantWindow!!.layoutParams = params
                contentFrameLayout!!.addView(flImportantWindow)
            }
        }
        // Same shared backdrop colour rule as the View overload: the newest window's colour, or
        // importantWindowBg.
        val bgColor = composeView.getTag(R.id.tag_window_background_color)
        if (bgColor is Int) {
            flImportantWindow!!.setBackgroundColor(bgColor)
        } else {
            val defaultBgColor = getAppColor(color.importantWindowBg)
            flImportantWindow!!.setBackgroundColor(defaultBgColor)
        }

        var noClick = composeView.getTag(R.id.tag_window_no_click)
        if (noClick is Boolean && noClick) {
            flImportantWindow!!.isClickable = false
        } else {
            flImportantWindow!!.isClickable = true
            flImportantWindow!!.setOnClickListener(getDismissWindowListener())
        }
        contentFrameLayout!!.bringChildToFront(flImportantWindow)
        composeView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        if ((noClick !is Boolean || !noClick) && !composeView.hasOnClickListeners()) {
            composeView.setOnClickListener {//用于防止点击穿透
                // Do Nothing
            }
        }
        // Read back from the tag set above, so isNoAnim here is simply !animate.
        var isNoAnim = composeView.getTag(R.id.tag_window_without_anim)
        isNoAnim = if (isNoAnim is Boolean && isNoAnim) {
            true
        } else {
            false
        }
        composeView.setTag(R.id.tag_window_dismissing, false)
        composeView.setTag(R.id.tag_window_showing, true)
        val child = flImportantWindow!!.childCount
        if (child == 0) {
            flImportantWindow!!.addView(composeView)
            flImportantWindow!!.alpha = 0f
            flImportantWindow!!.visibility = View.VISIBLE
        } else {
            val viewPriority = composeView.getTag(R.id.tag_window_priority)
            val currentPriority = if (viewPriority is Int) {
                viewPriority
            } else {
                //没有重要级别的窗口默认为300
                300
            }
            var addIndex = 0
            for (i in child - 1 downTo 0) {
                val oldImportantWindowTemp = flImportantWindow!!.getChildAt(i)
                val oldPriority = oldImportantWindowTemp.getTag(R.id.tag_window_priority)
                val oldImportantWindowPriority = if (oldPriority is Int) {
                    oldPriority
                } else {
                    //注意这里没有重要级别的窗口默认为300
                    300
                }
                if (oldImportantWindowPriority <= currentPriority) {
                    //优先级不大于当前的窗口
                    addIndex = i + 1
                    break
                }
            }
            // Same dismissing-top handling as the View overload: insert hidden below a leaving
            // top, or cancel and remove the leaving top and hide the window it uncovers.
            var topIndex = child - 1
            val old = flImportantWindow!!.getChildAt(topIndex)
            val oldDismissing = old.getTag(R.id.tag_window_dismissing)
            if (oldDismissing != null && oldDismissing is Boolean && oldDismissing) {
                if (addIndex != child && addIndex != topIndex) {
                    composeView.alpha = 0f
                    composeView.scaleY = 0.8f
                    composeView.scaleX = 0.8f
                    topIndex = addIndex
                    isNoAnim = true
                } else {
                    old.animate().cancel()
                    flImportantWindow!!.animate().cancel()
                    flImportantWindow!!.removeView(old)
                    val cancelListener = old.getTag(R.id.tag_window_cancel_listener)
                    if (cancelListener is IView.OnWindowCancelListener) {
                        cancelListener.onWindowDismissed()
                        old.setTag(R.id.tag_window_cancel_listener, null)
                    }
                    flImportantWindow!!.alpha = 1f
                }
                if (child >= 2 && topIndex > child - 2) {
                    //禁止展示
                    val behindOld = flImportantWindow!!.getChildAt(child - 2)
                    behindOld.animate().cancel()
                    behindOld.scaleX = 0.8f
                    behindOld.scaleY = 0.8f
                    behindOld.alpha = 0f
                }
                addIndex = topIndex
            } else if (addIndex == child) {
                //新窗口放在最上面，隐藏原来最上面的窗口
                if (isNoAnim) {
                    old.alpha = 0f
                    old.scaleX = 0.8f
                    old.scaleY = 0.8f
                } else {
                    old.animate().scaleX(0.8f)
                        .scaleY(0.8f).alpha(0f)
                        .setDuration(250)
                        .start()
                }
            } else {
                composeView.alpha = 0f
                composeView.scaleY = 0.8f
                composeView.scaleX = 0.8f
                isNoAnim = true
            }
            flImportantWindow!!.addView(composeView, addIndex)
        }
        val lastCancelable2 = flImportantWindow!!.getChildAt(flImportantWindow!!.childCount - 1)
            .getTag(R.id.tag_window_cancelable)
        // The listener receives isNoAnim and the stack size from before insertion.
        composeView.addOnLayoutChangeListener(
            ShowImportantWindowComposeLayoutListener(
                composeView,
                isNoAnim,
                this,
                child
            )
        )
    }

    /**
     * The backdrop tap dismisses the sheet unless the top child carries tag_window_cancelable
     * false, and then calls that sheet's onWindowCancel. The listener is read before
     * dismissBottomView starts and is called after it, so the cancel callback follows the start of
     * the dismissal. An empty container still goes through dismissBottomView, which hides it.
     */
    private fun getBottomClickListener(): View.OnClickListener? {
        if (bottomClickListener == null) {
            bottomClickListener = OnClickListener {
                val child = flBottomView!!.childCount
                var onWindowCancelListener: IView.OnWindowCancelListener? = null
                if (child > 0) {
                    val topIndex = child - 1
                    val topView = flBottomView!!.getChildAt(topIndex)
                    val lastCancelable = topView.getTag(R.id.tag_window_cancelable)
                    // Only an explicit Boolean false blocks cancelling; a missing tag counts as
                    // cancelable.
                    val cancelable = lastCancelable !is Boolean || lastCancelable
                    if (!cancelable) {
                        return@OnClickListener
                    }
                    onWindowCancelListener =
                        topView.getTag(R.id.tag_window_cancel_listener) as? IView.OnWindowCancelListener
                }
                dismissBottomView()
                onWindowCancelListener?.onWindowCancel()
            }
        }
        return bottomClickListener
    }

    /**
     * The backdrop tap on the window stack is ignored while the top window is still showing or
     * already dismissing, and when it is marked non-cancelable. A without-anim top window clears
     * the whole stack at once with no onWindowCancel. Otherwise only the top window is dismissed
     * with animation and its onWindowCancel runs afterwards.
     */
    private fun getDismissWindowListener(): OnClickListener? {
        if (dismissWindowListener == null) {
            dismissWindowListener = OnClickListener {
                val child = flImportantWindow!!.childCount
                var onWindowCancelListener: IView.OnWindowCancelListener? = null
                if (child > 0) {
                    val topIndex = child - 1
                    val topView = flImportantWindow!!.getChildAt(topIndex)
                    val showing = topView.getTag(R.id.tag_window_showing)
                    if (showing is Boolean && showing) {
                        return@OnClickListener
                    }
                    val dismissing = topView.getTag(R.id.tag_window_dismissing)
                    if (dismissing is Boolean && dismissing) {
                        return@OnClickListener
                    }
                    val lastCancelable = topView.getTag(R.id.tag_window_cancelable)
                    val cancelable = lastCancelable !is Boolean || lastCancelable
                    if (!cancelable) {
                        //不可取消
                        return@OnClickListener
                    }
                    val isNoAnim = topView.getTag(R.id.tag_window_without_anim)
                    if (isNoAnim is Boolean && isNoAnim) {
                        // 无动画模式：直接移除所有窗口
                        dismissImportantWindowWithoutAnim()
                        return@OnClickListener
                    }
                    onWindowCancelListener =
                        topView.getTag(R.id.tag_window_cancel_listener) as? IView.OnWindowCancelListener
                }
                dismissImportantWindow(null)
                onWindowCancelListener?.onWindowCancel()
            }
        }
        return dismissWindowListener
    }

    /**
     * On API 30 and above the IME is hidden through the EditText's WindowInsetsController, which
     * is null while the view is detached; older versions use InputMethodManager with the view's
     * window token and HIDE_NOT_ALWAYS.
     */
    private fun hideSoftInputCompat(editText: EditText) {
        if (Build.VERSION.SDK_INT >= 30) {
            val windowInsetsController = editText.windowInsetsController
            windowInsetsController?.hide(WindowInsets.Type.ime())
        } else {
            val im = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            im?.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Infix and binds before ==, so the night bits of uiMode are masked first and then compared
     * with UI_MODE_NIGHT_YES.
     */
    private fun isDarkMode() =
        activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /**
     * Fired after a window leaves the stack through the animated dismiss, the without-anim clear
     * or a removal by name; when isFragment is set, the hosting activity's registered listener is
     * also notified if the activity implements IView.
     */
    internal fun notifyWindowDismissed() {
        onWindowCancelListener?.onWindowDismissed()
        if (isFragment) {
            (activity as? IView)?.getRegisterOnWindowCancelListener()?.onWindowDismissed()
        }
    }

    /**
     * Called on every global layout of an input sheet: it sets the bottom container's height to
     * the bottom of the window's visible frame whenever that differs, so the container shrinks to
     * the area the keyboard leaves visible and the bottom-gravity sheet rests on the keyboard.
     */
    private fun showInputBottomViewGlobalLayout(
        dismissWithKeyboard: Boolean
    ) {
        val r = Rect()
        contentFrameLayout!!.getWindowVisibleDisplayFrame(r)
        val layoutParams = flBottomView?.layoutParams
        val params = layoutParams as? FrameLayout.LayoutParams
        if (params == null || r.bottom != params.height) {
            val layoutParams = flBottomView?.layoutParams
            val params = layoutParams as? FrameLayout.LayoutParams
            params?.height = r.bottom
            flBottomView?.requestLayout()
        }
        // With dismissWithKeyboard, each layout cancels any pending check and schedules a new one
        // 100ms later with the same r.bottom, so only the last layout of a burst is checked.
        // MyHandler dismisses the sheet only when the content height minus that value is exactly
        // 0.
        if (dismissWithKeyboard) {
            handler.removeMessages(SHOW_INPUT_BOTTOM_VIEW_HEIGHT_CHANGED)
            val msg = Message.obtain()
            msg.what = SHOW_INPUT_BOTTOM_VIEW_HEIGHT_CHANGED
            msg.obj = r.bottom
            handler.sendMessageDelayed(msg, 100)
        }
    }

    /**
     * On API 30 and above the EditText takes focus and the IME is requested 50ms later through its
     * WindowInsetsController; older versions call showSoftInput only when requestFocus succeeded.
     */
    private fun showSoftInputCompat(editText: EditText) {
        if (Build.VERSION.SDK_INT >= 30) {
            editText.requestFocus()
            editText.postDelayed({
                val windowInsetsController = editText.windowInsetsController
                windowInsetsController?.show(WindowInsets.Type.ime())
            }, 50)
        } else {
            val rlt = editText.requestFocus()
            if (rlt) {
                val im =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                im?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    /**
     * Adds a window to the priority stack like showImportantWindow but without the ban check, and
     * keeps the caller's layout params, only centering them when their gravity is unspecified.
     */
    override fun addImportantWindow(
        view: View,
        onWindowCancelListener: IView.OnWindowCancelListener?
    ) {
        onWindowCancelListener?.run {
            view.setTag(R.id.tag_window_cancel_listener, this)
        }
        if (flImportantWindow == null) {
            if (contentFrameLayout == null) {
                contentFrameLayout = activity.findViewById(android.R.id.content)
            }
            val flTemp = contentFrameLayout!!.findViewById<View>(R.id.flImportantWindow)
            if (flTemp is FrameLayout) {
                flImportantWindow = flTemp
            } else {
                flImportantWindow = FrameLayout(activity)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                flImportantWindow!!.id = R.id.flImportantWindow
                flImportantWindow!!.layoutParams = params
                contentFrameLayout!!.addView(flImportantWindow)
            }
        }
        var bgColor = view.getTag(R.id.tag_window_background_color)
        if (bgColor is Int) {
            flImportantWindow!!.setBackgroundColor(bgColor)
        } else {
            bgColor = getAppColor(color.importantWindowBg)
            flImportantWindow!!.setBackgroundColor(bgColor)
        }

        var noClick = view.getTag(R.id.tag_window_no_click)
        if (noClick is Boolean && noClick) {
            flImportantWindow!!.isClickable = false
        } else {
            flImportantWindow!!.isClickable = true
            flImportantWindow!!.setOnClickListener(getDismissWindowListener())
        }
        contentFrameLayout!!.bringChildToFront(flImportantWindow)

        if ((noClick !is Boolean || !noClick) && !view.hasOnClickListeners()) {
            view.setOnClickListener {//用于防止点击穿透
                // Do Nothing
            }
        }
        var isNoAnim = view.getTag(R.id.tag_window_without_anim)
        isNoAnim = if (isNoAnim is Boolean && isNoAnim) {
            true
        } else {
            false
        }
        view.setTag(R.id.tag_window_dismissing, false)
        view.setTag(R.id.tag_window_showing, true)
        val child = flImportantWindow!!.childCount
        if (child == 0) {
            // Only FrameLayout.LayoutParams with no gravity are changed to CENTER; other params,
            // or a view with none, are left for addView to handle.
            val params = view.layoutParams as? FrameLayout.LayoutParams
            if (params != null && params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                params.gravity = Gravity.CENTER
            }
            flImportantWindow!!.addView(view)
            flImportantWindow!!.alpha = 0f
            flImportantWindow!!.visibility = View.VISIBLE
        } else {
            val viewPriority = view.getTag(R.id.tag_window_priority)
            val currentPriority = if (viewPriority is Int) {
                viewPriority
            } else {
                //没有重要级别的窗口默认为300
                300
            }
            var addIndex = 0
            for (i in child - 1 downTo 0) {
                val oldImportantWindowTemp = flImportantWindow!!.getChildAt(i)
                val oldPriority = oldImportantWindowTemp.getTag(R.id.tag_window_priority)
                val oldImportantWindowPriority = if (oldPriority is Int) {
                    oldPriority
                } else {
                    //注意这里没有重要级别的窗口默认为300
                    300
                }
                if (oldImportantWindowPriority <= currentPriority) {
                    //优先级不大于当前的窗口
                    addIndex = i + 1
                    break
                }
            }
            var topIndex = child - 1
            val old = flImportantWindow!!.getChildAt(topIndex)
            val oldDismissing = old.getTag(R.id.tag_window_dismissing)
            // Same dismissing-top handling as showImportantWindow; a window that lands strictly
            // under a leaving top stays hidden at 0.8 scale with no animation.
            if (oldDismissing != null && oldDismissing is Boolean && oldDismissing) {
                if (addIndex != child && addIndex != topIndex) {
                    view.alpha = 0f
                    view.scaleY = 0.8f
                    view.scaleX = 0.8f
                    topIndex = addIndex
                    isNoAnim = true
                } else {
                    old.animate().cancel()
                    flImportantWindow!!.animate().cancel()
                    flImportantWindow!!.removeView(old)
                    val cancelListener = old.getTag(R.id.tag_window_cancel_listener)
                    if (cancelListener is IView.OnWindowCancelListener) {
                        cancelListener.onWindowDismissed()
                        old.setTag(R.id.tag_window_cancel_listener, null)
                    }
                    flImportantWindow!!.alpha = 1f
                }
                if (child >= 2 && topIndex > child - 2) {
                    //禁止展示
                    val behindOld = flImportantWindow!!.getChildAt(child - 2)
                    behindOld.animate().cancel()
                    behindOld.scaleX = 0.8f
                    behindOld.scaleY = 0.8f
                    behindOld.alpha = 0f
                }
                addIndex = topIndex
            } else if (addIndex == child) {
                //新窗口放在最上面，隐藏原来最上面的窗口
                if (isNoAnim) {
                    old.alpha = 0f
                    old.scaleX = 0.8f
                    old.scaleY = 0.8f
                } else {
                    old.animate().scaleX(0.8f)
                        .scaleY(0.8f).alpha(0f)
                        .setDuration(250)
                        .start()
                }
            } else {
                view.alpha = 0f
                view.scaleY = 0.8f
                view.scaleX = 0.8f
                isNoAnim = true
            }
            val params = view.layoutParams as? FrameLayout.LayoutParams
            if (params != null && params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                params.gravity = Gravity.CENTER
            }
            flImportantWindow!!.addView(view, addIndex)
        }
        val lastCancelable2 = flImportantWindow!!.getChildAt(flImportantWindow!!.childCount - 1)
            .getTag(R.id.tag_window_cancelable)
        // AddImportantWindowLayoutListener receives isNoAnim and the stack size from before
        // insertion.
        view.addOnLayoutChangeListener(
            AddImportantWindowLayoutListener(
                view,
                isNoAnim,
                this,
                child
            )
        )
    }

    /**
     * Adds a window to the priority stack with no animation and no layout listener: the covered
     * top is hidden at once and the container is shown at full opacity in the same call.
     */
    override fun addImportantWindowWithoutAnim(
        view: View,
        onWindowCancelListener: IView.OnWindowCancelListener?
    ) {
        onWindowCancelListener?.run {
            view.setTag(R.id.tag_window_cancel_listener, this)
        }
        if (flImportantWindow == null) {
            if (contentFrameLayout == null) {
                contentFrameLayout = activity.findViewById(android.R.id.content)
            }
            val flTemp = contentFrameLayout!!.findViewById<View>(R.id.flImportantWindow)
            if (flTemp is FrameLayout) {
                flImportantWindow = flTemp
            } else {
                flImportantWindow = FrameLayout(activity)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                flImportantWindow!!.id = R.id.flImportantWindow
                flImportantWindow!!.layoutParams = params
                contentFrameLayout!!.addView(flImportantWindow)
            }
        }
        var bgColor = view.getTag(R.id.tag_window_background_color)
        if (bgColor is Int) {
            flImportantWindow!!.setBackgroundColor(bgColor)
        } else {
            bgColor = getAppColor(color.importantWindowBg)
            flImportantWindow!!.setBackgroundColor(bgColor)
        }

        var noClick = view.getTag(R.id.tag_window_no_click)
        if (noClick is Boolean && noClick) {
            flImportantWindow!!.isClickable = false
        } else {
            flImportantWindow!!.isClickable = true
            flImportantWindow!!.setOnClickListener(getDismissWindowListener())
        }
        contentFrameLayout!!.bringChildToFront(flImportantWindow)

        if ((noClick !is Boolean || !noClick) && !view.hasOnClickListeners()) {
            view.setOnClickListener {//用于防止点击穿透
                // Do Nothing
            }
        }
        // tag_window_showing is set true here as in the animated paths, and while it stays true,
        // backdrop taps and dismissImportantWindow return early for this window.
        view.setTag(R.id.tag_window_dismissing, false)
        view.setTag(R.id.tag_window_showing, true)
        val child = flImportantWindow!!.childCount
        // First window goes straight in at full opacity, since no layout listener runs afterwards.
        if (child == 0) {
            val params = view.layoutParams as? FrameLayout.LayoutParams
            if (params != null && params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                params.gravity = Gravity.CENTER
            }
            flImportantWindow!!.addView(view)
            flImportantWindow!!.alpha = 1f
            flImportantWindow!!.visibility = View.VISIBLE
        } else {
            val viewPriority = view.getTag(R.id.tag_window_priority)
            val currentPriority = if (viewPriority is Int) {
                viewPriority
            } else {
                //没有重要级别的窗口默认为300
                300
            }
            var addIndex = 0
            for (i in child - 1 downTo 0) {
                val oldImportantWindowTemp = flImportantWindow!!.getChildAt(i)
                val oldPriority = oldImportantWindowTemp.getTag(R.id.tag_window_priority)
                val oldImportantWindowPriority = if (oldPriority is Int) {
                    oldPriority
                } else {
                    //注意这里没有重要级别的窗口默认为300
                    300
                }
                if (oldImportantWindowPriority <= currentPriority) {
                    //优先级不大于当前的窗口
                    addIndex = i + 1
                    break
                }
            }
            var topIndex = child - 1
            val old = flImportantWindow!!.getChildAt(topIndex)
            val oldDismissing = old.getTag(R.id.tag_window_dismissing)
            // A leaving top window is either kept above a hidden new window or cancelled, removed
            // and notified, exactly as in the animated paths.
            if (oldDismissing != null && oldDismissing is Boolean && oldDismissing) {
                if (addIndex != child && addIndex != topIndex) {
                    view.alpha = 0f
                    view.scaleY = 0.8f
                    view.scaleX = 0.8f
                    topIndex = addIndex
                } else {
                    old.animate().cancel()
                    flImportantWindow!!.animate().cancel()
                    flImportantWindow!!.removeView(old)
                    val cancelListener = old.getTag(R.id.tag_window_cancel_listener)
                    if (cancelListener is IView.OnWindowCancelListener) {
                        cancelListener.onWindowDismissed()
                        old.setTag(R.id.tag_window_cancel_listener, null)
                    }
                    flImportantWindow!!.alpha = 1f
                }
                if (child >= 2 && topIndex > child - 2) {
                    //禁止展示
                    val behindOld = flImportantWindow!!.getChildAt(child - 2)
                    behindOld.animate().cancel()
                    behindOld.scaleX = 0.8f
                    behindOld.scaleY = 0.8f
                    behindOld.alpha = 0f
                }
                addIndex = topIndex
            } else if (addIndex == child) {
                //新窗口放在最上面，隐藏原来最上面的窗口
                old.alpha = 0f
                old.scaleX = 0.8f
                old.scaleY = 0.8f
            } else {
                // The new window ranks below the current top and is added hidden at 0.8 scale.
                view.alpha = 0f
                view.scaleY = 0.8f
                view.scaleX = 0.8f
            }
            val params = view.layoutParams as? FrameLayout.LayoutParams
            if (params != null && params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                params.gravity = Gravity.CENTER
            }
            flImportantWindow!!.addView(view, addIndex)
            // Forced opaque and visible even when the stack was already showing, in case an
            // earlier fade left the container transparent.
            flImportantWindow!!.alpha = 1f
            flImportantWindow!!.visibility = View.VISIBLE
        }
    }

    /**
     * Adds a window containing an EditText through addImportantWindow and opens the keyboard for
     * it; the global layout listener is registered first so it sees the window's first layout.
     */
    override fun addInputImportantWindow(
        view: View,
        editText: EditText,
        onWindowCancelListener: IView.OnWindowCancelListener?
    ) {
        view.viewTreeObserver.addOnGlobalLayoutListener(
            AddInputImportantWindowLayoutListener(
                view,
                this
            )
        )
        // Losing focus hides the keyboard, so moving focus out of the field closes the IME.
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                hideSoftInputCompat(editText)
            }
        }
        // With no caller listener, a default one hides the keyboard when the window is dismissed;
        // a caller-supplied listener replaces it entirely, so keyboard hiding on dismissal is then
        // left to the caller.
        if (onWindowCancelListener == null) {
            addImportantWindow(view, object : IView.OnWindowCancelListener {
                override fun onWindowCancel() {

                }

                override fun onWindowDismissed() {
                    hideSoftInputCompat(editText)
                }
            })
        } else {
            addImportantWindow(view, onWindowCancelListener)
        }
        // Requested after the window is added so the EditText is attached when it takes focus.
        showSoftInputCompat(editText)
    }

    /**
     * Animates the current bottom sheet out. It looks for an existing container but never creates
     * one, so before any sheet was shown it does nothing. A visible empty container is hidden at
     * once. Otherwise the container fades to alpha 0 while child 0 slides down by its own height,
     * both over 200ms, and DismissBottomViewAnimatorListener gets the old child when the
     * container's animation ends.
     */
    override fun dismissBottomView() {
        if (flBottomView == null) {
            if (contentFrameLayout == null) {
                contentFrameLayout = activity.findViewById(android.R.id.content)
            }
            val flTemp = contentFrameLayout!!.findViewById<View>(R.id.flBottomView)
            if (flTemp is FrameLayout) {
                flBottomView = flTemp
            }
        }
        val flBottomView = this.flBottomView
        if (flBottomView != null) {
            if (flBottomView.visibility != View.GONE) {
                if (flBottomView.childCount == 0) {
                    flBottomView.visibility = View.GONE
                    return
                }
                val oldChildView = flBottomView.getChildAt(0)
                val animator = flBottomView.animate()
                    .alpha(0f).setDuration(200)
                animator.setListener(DismissBottomViewAnimatorListener(oldChildView, this))
                oldChildView.animate().translationY(oldChildView.height.toFloat())
                    .setDuration(200)
                    .start()
                animator.setDuration(200).start()
            }
        }
    }

    /**
     * Animates the top window out: it slides down past the bottom edge while the window under it
     * is restored, or the whole container fades when it was the only window. Removal, the cancel
     * listener and notifyWindowDismissed happen when the slide ends.
     */
    override fun dismissImportantWindow(onWindowCancelListener: IView.OnWindowCancelListener?) {
        if (flImportantWindow == null) {
            if (contentFrameLayout == null) {
                contentFrameLayout = activity.findViewById(android.R.id.content)
            }
            val flTemp = contentFrameLayout!!.findViewById<View>(R.id.flImportantWindow)
            if (flTemp is FrameLayout) {
                flImportantWindow = flTemp
            }
        }
        val flImportantWindow = this.flImportantWindow ?: return
        // A supplied listener replaces the top window's cancel listener before the visibility
        // checks, so it is stored even when the dismissal then returns early.
        if (onWindowCancelListener != null) {
            val child = flImportantWindow.childCount
            if (child > 0) {
                this.flImportantWindow!!.getChildAt(child - 1)
                    .setTag(R.id.tag_window_cancel_listener, onWindowCancelListener)
            }
        }
        if (flImportantWindow.visibility == View.GONE) {
            return
        }
        val child = flImportantWindow.childCount
        if (child == 0) {
            flImportantWindow.visibility = View.GONE
            return
        }
        val oldChild = flImportantWindow.getChildAt(child - 1)
        val showing = oldChild.getTag(R.id.tag_window_showing)
        // A window still marked showing is left in place, so a dismiss during its entrance is
        // dropped rather than queued.
        if (showing is Boolean && showing) {
            return
        }
        val dismissing = oldChild.getTag(R.id.tag_window_dismissing)
        if (dismissing is Boolean && dismissing) {
            //增加消失中标记防止快速点击
            return
        }
        // The container animator's listener is cleared because ViewPropertyAnimator keeps the last
        // listener set on it, and a leftover one would run again on this fade.
        if (child == 1) {
            flImportantWindow.animate().alpha(0f).setDuration(150)
                .setListener(null)
                .start()
        } else if (child > 1) {
            // The window under the top was hidden at 0.8 scale when it was covered and is brought
            // back to full size and opacity over 250ms.
            flImportantWindow.getChildAt(child - 2).animate().scaleY(1f).scaleX(1f)
                .alpha(1f).setDuration(250).start()
        }
        // Marking the window as dismissing before its slide stops repeated taps from starting a
        // second dismissal. The slide distance is the container height minus the child's top, so
        // with a 2000px container and a window top at 700px it moves 1300px and ends just below
        // the bottom edge.
        oldChild.setTag(R.id.tag_window_dismissing, true)
        //根据position移动到最后一行看不到后再移除
        oldChild.animate()
            .setInterpolator(null)
            .setListener(object : AnimatorListenerAdapter() {
                // Set when the animation is cancelled, as the show paths do when they remove a
                // leaving top themselves, so the end handler does not remove and notify it a
                // second time.
                var cancel = false
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    cancel = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!cancel) {
                        // The captured container and child are used, so this acts on the same
                        // views the animation started with.
                        flImportantWindow.removeView(oldChild)
                        val cancelListener = oldChild.getTag(R.id.tag_window_cancel_listener)
                        if (cancelListener is IView.OnWindowCancelListener) {
                            cancelListener.onWindowDismissed()
                            oldChild.setTag(R.id.tag_window_cancel_listener, null)
                        }
                        // The container is hidden only when no windows remain; with others left it
                        // stays visible.
                        if (flImportantWindow.childCount <= 0) {
                            if (flImportantWindow.visibility != View.GONE) {
                                flImportantWindow.visibility = View.GONE
                            }
                        }
                        notifyWindowDismissed()
                    }
                }
            }).translationY(
                flImportantWindow.height.toFloat() - oldChild.top
            ).setDuration(150).start()
    }

    /**
     * Clears the whole window stack at once: the container is hidden, each window's cancel
     * listener gets onWindowDismissed, all children are removed, and notifyWindowDismissed runs
     * once. Like the animated dismiss, it finds an existing container but never creates one.
     */
    override fun dismissImportantWindowWithoutAnim() {
        if (flImportantWindow == null) {
            if (contentFrameLayout == null) {
                contentFrameLayout = activity.findViewById(android.R.id.content)
            }
            val flTemp = contentFrameLayout!!.findViewById<View>(R.id.flImportantWindow)
            if (flTemp is FrameLayout) {
                flImportantWindow = flTemp
            }
        }
        val flImportantWindow = this.flImportantWindow ?: return
        if (flImportantWindow.visibility == View.GONE) {
            return
        }
        val child = flImportantWindow.childCount
        if (child == 0) {
            flImportantWindow.visibility = View.GONE
            return
        }
        
        // 无动画消失：直接设置visibility为GONE
        flImportantWindow.visibility = View.GONE
        
        // 通知各窗口已消失后移除所有子View
        if (flImportantWindow.childCount > 0) {
            // Runs after the container is hidden but before removeAllViews, so each listener sees
            // its window still attached to the container.
            for (i in 0 until flImportantWindow.childCount) {
                val childView = flImportantWindow.getChildAt(i)
                val cancelListener = childView.getTag(R.id.tag_window_cancel_listener)
                if (cancelListener is IView.OnWindowCancelListener) {
                    cancelListener.onWindowDismissed()
                    childView.setTag(R.id.tag_window_cancel_listener, null)
                }
            }
        }
        flImportantWindow.removeAllViews()
        notifyWindowDismissed()
    }

    /**
     * Skipped while the activity is finishing; dismissAllowingStateLoss avoids the exception a
     * plain dismiss throws after onSaveInstanceState.
     */
    override fun dismissLoadingProgress() {
        if (activity.isFinishing) {
            return
        }
        loadingDialog?.dismissAllowingStateLoss()
    }

    fun getActivity(): Context {
        return activity
    }

    /**
     * Resolved through the activity, so the activity's theme and its configuration, such as night
     * mode, pick the value.
     */
    override fun getAppColor(colorId: Int): Int {
        return ContextCompat.getColor(activity, colorId)
    }

    override fun getAppDimen(dimenId: Int): Float {
        return activity.resources.getDimension(dimenId)
    }

    override fun getAppDrawable(drawableId: Int): Drawable? {
        return ContextCompat.getDrawable(activity, drawableId)
    }

    override fun getAppString(stringId: Int): String {
        return activity.getString(stringId)
    }

    /**
     * Returns the topmost bottom-container child whose tag_window_name equals viewName and which
     * is a ViewGroup, or null. A matching child that is not a ViewGroup is skipped, and the
     * container is looked up but never created.
     */
    override fun getBottomView(viewName: String): ViewGroup? {
        if (flBottomView == null) {
            if (contentFrameLayout == null) {
                contentFrameLayout = activity.findViewById(android.R.id.content)
            }
            val flTemp = contentFrameLayout!!.findViewById<View>(R.id.flBottomView)
            if (flTemp is FrameLayout) {
                flBottomView = flTemp
            }
        }
        var viewT: ViewGroup? = null
        val flBottomView = this.flBottomView
        if (flBottomView != null) {
            val child = flBottomView.childCount
            if (child > 0) {
                for (i in child - 1 downTo 0) {
                    val oldChild = flBottomView.getChildAt(i)
                    var vName = oldChild.getTag(R.id.tag_window_name)
                    if (viewName == vName) {
                        if (oldChild is ViewGroup) {
                            viewT = oldChild
                            break
                        }
                    }
                }
            }
        }
        return viewT
    }

    /**
     * Count of views in the bottom container, 0 when no container exists yet; the lookup does not
     * create one.
     */
    override fun getCurrentBottomViewCount(): Int {
        var count = 0
        if (flBottomView == null) {
            if (contentFrameLayout == null) {
                contentFrameLayout = activity.findViewById(android.R.id.content)
            }
            val flTemp = contentFrameLayout!!.findViewById<View>(R.id.flBottomView)
            if (flTemp is FrameLayout) {
                flBottomView = flTemp
                count = flBottomView!!.childCount
            }
        } else {
            count = flBottomView!!.childCount
        }
        return count
    }

    /**
     * Count of stacked windows, including any still animating out; 0 when no container exists yet.
     */
    override fun getCurrentImportantWindowCount(): Int {
        var count = 0
        if (flImportantWindow == null) {
            if (contentFrameLayout == null) {
                contentFrameLayout = activity.findViewById(android.R.id.content)
            }
            val flTemp = contentFrameLayout!!.findViewById<View>(R.id.flImportantWindow)
            if (flTemp is FrameLayout) {
                flImportantWindow = flTemp
                count = flImportantWindow!!.childCount
            }
        } else {
            count = flImportantWindow!!.childCount
        }
        return count
    }

    /**
     * Name of the top window only; null when the stack is empty or the top window's name tag is
     * not a String.
     */
    override fun getCurrentImportantWindowName(): String? {
        if (flImportantWindow == null) {
            if (contentFrameLayout == null) {
                contentFrameLayout = activity.findViewById(android.R.id.content)
            }
            val flTemp = contentFrameLayout!!.findViewById<View>(R.id.flImportantWindow)
            if (flTemp is FrameLayout) {
                flImportantWindow = flTemp
            }
        }
        var winName: String? = null
        if (flImportantWindow != null) {
            if (flImportantWindow!!.childCount > 0) {
                val oldChild =
                    flImportantWindow!!.getChildAt(flImportantWindow!!.childCount - 1)
                val wName = oldChild.getTag(R.id.tag_window_name)
                if (wName is String) {
                    winName = wName
                }
            }
        }
        return winName
    }

    override fun getRegisterOnWindowCancelListener(): IView.OnWindowCancelListener? {
        return onWindowCancelListener
    }

    /**
     * Receives any MyHandler message whose code is not one of the three handled there; it
     * currently does nothing.
     */
    fun handlerHandleMessage(msg: Message) {}

    /**
     * True when any stacked window has tag_window_disturb set to true. It reads only the cached
     * container, so it returns false until some other call has resolved or created it.
     */
    override fun hasDisturbWindows(): Boolean {
        if (flImportantWindow == null) {
            return false
        }
        return flImportantWindow?.run {
            val count = childCount
            if (count <= 0) false
            else {
                for (i in 0 until count) {
                    val oldChild = getChildAt(i)
                    val disturb = oldChild.getTag(R.id.tag_window_disturb)
                    if (disturb is Boolean && disturb) {
                        return@run true
                    }
                }
                false
            }
        } ?: false
    }

    /**
     * Hides the animation container and drops its views; nothing happens when it was never created
     * or is already hidden.
     */
    override fun hideAnimationView() {
        flAnimLayout?.apply {
            if (visibility == View.GONE) return
            when (childCount) {
                0 -> {
                    visibility = View.GONE
                }

                else -> {
                    visibility = View.GONE
                    removeAllViews()
                }
            }
        }
    }

    /**
     * Resolves or creates the window container and brings it to front without changing its
     * visibility or children, leaving the caller to add views.
     */
    override fun inflateImportantWindow(): ViewGroup {
        if (flImportantWindow == null) {
            if (contentFrameLayout == null) {
                contentFrameLayout = activity.findViewById(android.R.id.content)
            }
            val flTemp = contentFrameLayout!!.findViewById<View>(R.id.flImportantWindow)
            if (flTemp is FrameLayout) {
                flImportantWindow = flTemp
            } else {
                flImportantWindow = FrameLayout(activity)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                flImportantWindow!!.id = R.id.flImportantWindow
                flImportantWindow!!.layoutParams = params
                contentFrameLayout!!.addView(flImportantWindow)
            }
        }
        contentFrameLayout!!.bringChildToFront(flImportantWindow)
        return flImportantWindow!!
    }

    override fun isFinish(): Boolean {
        return activity.isFinishing
    }

    override fun isFullShow(): Boolean {
        return viewFullShow
    }

    /**
     * Strict comparison with 16/9: 2400x1080 gives about 2.22 and counts as long, while 1920x1080
     * equals 16/9 exactly and does not; a width of 0 or less returns false.
     */
    override fun isLongScreen(): Boolean {
        // 高宽比大于16:9视为长屏
        val deviceWindow = AccountRuntimeServices.runtimeReader.deviceWindow()
        return if (deviceWindow.width > 0) {
            (deviceWindow.height.toFloat() / deviceWindow.width) > 16f / 9f
        } else {
            false
        }
    }

    override fun isShow(): Boolean {
        return viewShow
    }

    override fun isStringActivityBlock(): Boolean {
        return isStringActivityBlock
    }

    /**
     * Acts on the vNavigationBarPlace view when the activity has one; null removes its background
     * drawable rather than setting a colour.
     */
    override fun navigationBarBackground(color: Int?) {
        val flPlace = activity.findViewById<View>(R.id.vNavigationBarPlace)
        if (color == null) {
            flPlace?.background = null
        } else {
            flPlace?.setBackgroundColor(color)
        }
    }

    /**
     * The placeholder's current measured height, so this is 0 before layout or when the activity
     * has no such view; the bottom-sheet code uses > 0 to decide whether a navigation bar needs
     * handling.
     */
    override fun navigationBarHeight(): Int {
        val flPlace = activity.findViewById<View>(R.id.vNavigationBarPlace)
        flPlace?.let {
            return it.height
        }
        return 0
    }

    override fun onClick(v: View?) {

    }

    override fun registerActivityResultLauncher(
        key: String,
        callback: ActivityResultCallback<ActivityResult>
    ) {

    }

    /**
     * A single slot: a new listener replaces the previous one.
     */
    override fun registerOnWindowCancelListener(onWindowCancelListener: IView.OnWindowCancelListener) {
        this.onWindowCancelListener = onWindowCancelListener
    }

    override fun registerViewClick(vararg views: View?) {

    }

    override fun registerViewClickNoQuickDoubleClick(vararg views: View?) {

    }

    /**
     * Removes every window whose tag_window_name equals name, instantly and without animation,
     * firing each removed window's cancel listener and then notifyWindowDismissed once per
     * removal.
     */
    override fun removeImportantWindowByName(name: String) {
        if (flImportantWindow == null) {
            if (contentFrameLayout == null) {
                contentFrameLayout = activity.findViewById(android.R.id.content)
            }
            val flTemp = contentFrameLayout!!.findViewById<View>(R.id.flImportantWindow)
            if (flTemp is FrameLayout) {
                flImportantWindow = flTemp
            }
        }
        if (flImportantWindow != null) {
            val childCount = flImportantWindow!!.childCount
            if (childCount > 0) {
                // Walking from the top down keeps the indexes of windows not yet visited valid
                // after removeViewAt.
                var i = childCount - 1
                var firstIndex = childCount - 1
                while (i >= 0) {
                    val view = flImportantWindow!!.getChildAt(i)
                    val getName = view.getTag(R.id.tag_window_name)
                    if (name == getName) {
                        flImportantWindow!!.removeViewAt(i)
                        val cancelListener = view.getTag(R.id.tag_window_cancel_listener)
                        if (cancelListener is IView.OnWindowCancelListener) {
                            cancelListener.onWindowDismissed()
                            view.setTag(R.id.tag_window_cancel_listener, null)
                        }
                        notifyWindowDismissed()
                        // firstIndex follows the current top. When the removed window was the top,
                        // the one beneath is restored to full alpha and scale. For windows [A, B,
                        // C] with B and C matching, removing C restores B, and removing B then
                        // restores A.
                        if (i == firstIndex) {
                            //删除的是最前面的
                            firstIndex = i - 1
                            // i > 0 guards the case where the bottom window was also the top,
                            // which leaves nothing to restore.
                            if (i > 0) {
                                val old = flImportantWindow!!.getChildAt(firstIndex)
                                old.alpha = 1f
                                old.scaleY = 1f
                                old.scaleX = 1f
                            }
                        }
                    }
                    i--
                }
                // The container is hidden only once no windows are left.
                val childCount = flImportantWindow!!.childCount
                if (childCount == 0) {
                    flImportantWindow!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows the bridge's permission notification for the duration of the request and hides it on
     * either result before forwarding that result to the caller's listener.
     */
    override fun requestPermissionWithNotification(
        title: String,
        content: String,
        permissions: Array<String>,
        requestCode: Int,
        onPermissionListener: PermissionManager.OnPermissionListener
    ) {
        LegacyHostUiServices.getBridge().showPermissionNotification(title, content, this)
        PermissionManager.getInstance()
            .requestPermissions(
                activity,
                permissions,
                requestCode,
                object : PermissionManager.OnPermissionListener {
                    override fun onDenied(
                        permissions: Array<String>,
                        requestCode: Int,
                        neverAsked: Boolean
                    ) {
                        LegacyHostUiServices.getBridge().hidePermissionNotification(this@ViewImp)
                        onPermissionListener.onDenied(permissions, requestCode, neverAsked)
                    }

                    override fun onGranted(permissions: Array<String>, requestCode: Int) {
                        LegacyHostUiServices.getBridge().hidePermissionNotification(this@ViewImp)
                        onPermissionListener.onGranted(permissions, requestCode)
                    }

                })
    }

    /**
     * Creates the animation container on first use, keeps it in front, and shows exactly one
     * centered view in it, replacing any previous one.
     */
    override fun setAnimationView(view: View) {
        if (flAnimLayout == null) {
            if (contentFrameLayout == null) {
                contentFrameLayout = activity.findViewById(android.R.id.content)
            }
            flAnimLayout = FrameLayout(activity)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            flAnimLayout!!.layoutParams = params
            contentFrameLayout!!.addView(flAnimLayout)
        }
        contentFrameLayout!!.bringChildToFront(flAnimLayout)
        if (flAnimLayout!!.childCount != 0) {
            flAnimLayout!!.removeAllViews()
        }
        val animParams =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        flAnimLayout!!.addView(view, animParams)
        flAnimLayout!!.visibility = View.VISIBLE
    }

    /**
     * A single slot: a new listener replaces the previous one.
     */
    override fun setOnBanBottomViewListener(onBanBottomViewListener: OnBanBottomViewListener) {
        this.onBanBottomViewListener = onBanBottomViewListener
    }

    override fun setOnBanImportantWindowListener(onBanImportantWindowListener: OnBanImportantWindowListener) {
        this.onBanImportantWindowListener = onBanImportantWindowListener
    }

    /**
     * Passes false for decorFitsNavigation; navigationLight takes the default declared for it.
     */
    override fun setStatusBarBlackMix() {
        setSystemBarBlackMix(false)
    }

    /**
     * Sets the translucent status flag and stops the first child of the content frame from fitting
     * system windows, so that layout draws under the status bar.
     */
    override fun setStatusBarMark() {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val mContentView = window.decorView.findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup
        val mChildView: View = mContentView.getChildAt(0)
        mChildView.setFitsSystemWindows(false)
    }

    override fun setStatusBarMix() {
        setSystemBarMix(false)
    }

    /**
     * Sets light status bar icons (isAppearanceLightStatusBars false) and a transparent status bar
     * on every API level. decorFitsNavigation chooses between drawing under a transparent
     * navigation bar and keeping content above it.
     */
    override fun setSystemBarBlackColor23(decorFitsNavigation: Boolean, navigationLight: Boolean) {
        if (Build.VERSION.SDK_INT >= 35) {
            var controller =
                ViewCompat.getWindowInsetsController(activity.window.decorView)
            controller?.isAppearanceLightStatusBars = false
            controller?.isAppearanceLightNavigationBars = navigationLight
            // Edge to edge: the decor no longer fits system windows, and the navigation bar is
            // transparent with contrast enforcement off so no scrim is drawn behind it.
            if (decorFitsNavigation) {
                WindowCompat.setDecorFitsSystemWindows(activity.window, false)
                activity.window.navigationBarColor = Color.TRANSPARENT
                activity.window.isNavigationBarContrastEnforced = false
            } else {
                val rootView = activity.window.decorView
                // Instead of leaving the decor fitting system windows, the decor view is padded at
                // the bottom by the system bars inset so content ends above the navigation bar;
                // the insets are returned unconsumed for child views.
                ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
                    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    v.setPadding(0, 0, 0, bars.bottom)
                    insets
                }
            }
        } else if (Build.VERSION.SDK_INT >= 30) {
            var controller =
                ViewCompat.getWindowInsetsController(activity.window.decorView)
            controller?.isAppearanceLightStatusBars = false
            if (decorFitsNavigation) {
                WindowCompat.setDecorFitsSystemWindows(activity.window, false)
                controller?.isAppearanceLightNavigationBars = navigationLight
                activity.window.navigationBarColor = Color.TRANSPARENT
                //从Android 10 开始，系统会为 3 键（半透明）和 2 键（透明）导航提供对比度保护功能
                activity.window.isNavigationBarContrastEnforced = false
            } else {
                // Assigning systemUiVisibility replaces all earlier flags with the
                // layout-fullscreen flag alone.
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        } else {
            // Below API 30 the flags are combined by hand; the light navigation icon flag is only
            // set together with decorFitsNavigation and navigationLight.
            if (decorFitsNavigation) {
                if (navigationLight) {
                    activity.window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    activity.window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                }
                activity.window.navigationBarColor = Color.TRANSPARENT
            } else {
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }

        // Applied after every branch, so the status bar is transparent whichever path ran.
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    override fun setSystemBarBlackMix(decorFitsNavigation: Boolean, navigationLight: Boolean) {
        // MIUI and the fallback both use the insets-based path. The translucent-status path with
        // dark status bar icons is taken only on Flyme.
        if (adaptationController.isMiui) {
            setSystemBarBlackColor23(decorFitsNavigation, navigationLight)
        } else if (adaptationController.isFlyme) {
            setStatusBarMark()
            StatusBarTint.setDarkStatusBarIcon(activity, false)
        } else {
            setSystemBarBlackColor23(decorFitsNavigation, navigationLight)
        }
    }

    /**
     * Same routing as setSystemBarBlackMix but for dark status icons: the isFlyme branch uses the
     * translucent-status path with dark icons, and every other case goes to
     * setSystemBarWhiteColor23.
     */
    override fun setSystemBarMix(decorFitsNavigation: Boolean, navigationLight: Boolean) {
        if (adaptationController.isMiui) {
            setSystemBarWhiteColor23(decorFitsNavigation, navigationLight)
        } else if (adaptationController.isFlyme) {
            setStatusBarMark()
            StatusBarTint.setDarkStatusBarIcon(activity, true)
        } else {
            setSystemBarWhiteColor23(decorFitsNavigation, navigationLight)
        }
    }

    /**
     * Sets dark status bar icons unless the configuration is in night mode, with the same
     * edge-to-edge and inset handling as setSystemBarBlackColor23.
     */
    override fun setSystemBarWhiteColor23(decorFitsNavigation: Boolean, navigationLight: Boolean) {
        if (Build.VERSION.SDK_INT >= 35) {
            var controller =
                ViewCompat.getWindowInsetsController(activity.window.decorView)
            controller?.isAppearanceLightStatusBars = !isDarkMode()
            controller?.isAppearanceLightNavigationBars = navigationLight
            if (decorFitsNavigation) {
                WindowCompat.setDecorFitsSystemWindows(activity.window, false)
                activity.window.navigationBarColor = Color.TRANSPARENT
                //从Android 10 开始，系统会为 3 键（半透明）和 2 键（透明）导航提供对比度保护功能
                activity.window.isNavigationBarContrastEnforced = false
            } else {
                val rootView = activity.window.decorView
                ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
                    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    v.setPadding(0, 0, 0, bars.bottom)
                    insets
                }
            }
        } else if (Build.VERSION.SDK_INT >= 30) {
            var controller =
                ViewCompat.getWindowInsetsController(activity.window.decorView)
            controller?.isAppearanceLightStatusBars = !isDarkMode()
            if (decorFitsNavigation) {
                WindowCompat.setDecorFitsSystemWindows(activity.window, false)
                controller?.isAppearanceLightNavigationBars = navigationLight
                activity.window.navigationBarColor = Color.TRANSPARENT
                //从Android 10 开始，系统会为 3 键（半透明）和 2 键（透明）导航提供对比度保护功能
                activity.window.isNavigationBarContrastEnforced = false
            } else {
                // On API 30 to 34 without edge to edge, the navigation bar takes the mainWhite
                // colour, and its icons are dark except in night mode.
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                activity.window.navigationBarColor =
                    ContextCompat.getColor(this.activity, R.color.mainWhite)
                controller?.isAppearanceLightNavigationBars = !isDarkMode()
            }
        } else {
            // Below API 30 LIGHT_STATUS_BAR is always set, with no night mode check.
            if (decorFitsNavigation) {
                if (navigationLight) {
                    activity.window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    activity.window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                }
                activity.window.navigationBarColor = Color.TRANSPARENT
            } else {
                activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }

        activity.window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Shows a bottom sheet holding an EditText and raises the keyboard for it; the global layout
     * listener resizes the sheet's container around the keyboard and, with dismissWithKeyboard,
     * dismisses the sheet once the keyboard is gone.
     */
    override fun showInputBottomView(
        view: View,
        editTextId: Int,
        dismissWithKeyboard: Boolean,
        onWindowCancelListener: IView.OnWindowCancelListener?
    ) {
        val editText = view.findViewById<EditText>(editTextId)
        val im = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            showInputBottomViewGlobalLayout(dismissWithKeyboard)
        }
        // Registered before showBottomView so the first layout of the sheet already sizes the
        // container.
        view.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        // ShowInputBottomViewListener wraps the caller's listener and receives the global layout
        // listener and InputMethodManager; the navigation colour is not passed, so it takes its
        // default.
        showBottomView(
            view,
            ShowInputBottomViewListener(
                im,
                editText,
                view,
                globalLayoutListener,
                onWindowCancelListener,
                this
            )
        )
        // The keyboard is only requested when the field actually took focus.
        val rlt = editText.requestFocus()
        if (rlt) {
            im.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Shows the shared loading dialog unless the activity is finishing or the dialog is already
     * added or showing; cancelability and the listener are applied only when a new show happens.
     */
    override fun showLoadingProgress(
        cancelAble: Boolean,
        onLoadingDialogListener: BaseDialogFragment.LoadingDialogListener?
    ) {
        if (activity.isFinishing) {
            return
        }
        if (loadingDialog == null) {
            // Recovering the fragment by tag reuses a dialog the fragment manager still holds
            // instead of creating a second one.
            loadingDialog = activity.supportFragmentManager.findFragmentByTag("loading")
                    as? BaseDialogFragment ?: BaseDialogFragment()
        }
        if (loadingDialog!!.isAdded || (loadingDialog!!.dialog?.isShowing == true)) {
            return
        }
        loadingDialog!!.isCancelable = cancelAble
        loadingDialog!!.setLoadingDialogListener(onLoadingDialogListener)
        // showSafely lets the dialog be shown after onSaveInstanceState instead of throwing.
        loadingDialog!!.showSafely(activity.supportFragmentManager, "loading")
    }

    /**
     * Starts the activity at most once until viewStop clears the guard; if startActivity throws,
     * the exception is swallowed and the guard stays clear so a later call can retry.
     */
    override fun startActivityBlock(intent: Intent) {
        if (isStringActivityBlock()) {
            return
        }
        try {
            activity.startActivity(intent)
            isStringActivityBlock = true
        } catch (e: Exception) {
            isStringActivityBlock = false
        }
    }

    /**
     * Same guard as startActivityBlock, using startActivityForResult on the activity.
     */
    override fun startActivityForResultBlock(intent: Intent, requestCode: Int) {
        if (isStringActivityBlock()) {
            return
        }
        try {
            activity.startActivityForResult(intent, requestCode)
            isStringActivityBlock = true
        } catch (e: Exception) {
            isStringActivityBlock = false
        }
    }

    override fun unregisterOnWindowCancelListener() {
        onWindowCancelListener = null
    }

    /**
     * viewPause and viewResume drive isFullShow; viewStart and viewStop drive isShow.
     */
    override fun viewPause() {
        viewFullShow = false
    }

    override fun viewResume() {
        viewFullShow = true
    }

    override fun viewStart() {
        viewShow = true
    }

    /**
     * Stopping also clears the start guard, so a new activity can be launched after returning to
     * this screen.
     */
    override fun viewStop() {
        isStringActivityBlock = false
        viewShow = false
    }

    /**
     * Message handler that reaches this ViewImp through getWRef and dispatches by message code.
     */
    private class MyHandler(viewImp: ViewImp) : UiHandler<ViewImp>(viewImp) {

        override fun handleMessage(msg: Message) {
            // A null target makes the handler drop the message instead of touching a gone ViewImp.
            val viewImp = getWRef() ?: return
            when (msg.what) {
                SHOW_TOAST_ACTION -> {
                    // SHOW_TOAST_ACTION carries the text as a String in msg.obj.
                    Toast.makeText(viewImp.activity, msg.obj as String, Toast.LENGTH_SHORT).show()
                }

                SHOW_CENTER_TOAST -> {
                    // The toast is created with empty text and then given the posted view as its
                    // content, centered on screen with no offset.
                    val toast = Toast.makeText(viewImp.activity, "", Toast.LENGTH_SHORT)
                    toast.view = msg.obj as View
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }

                SHOW_INPUT_BOTTOM_VIEW_HEIGHT_CHANGED -> {
                    // msg.obj is the visible-frame bottom posted by
                    // showInputBottomViewGlobalLayout; a difference of exactly 0, for example 2000
                    // - 2000, dismisses the sheet, while a difference left by a visible keyboard,
                    // such as 2000 - 1200 = 800, keeps it.
                    val contentHeight = viewImp.contentFrameLayout!!.height
                    if (contentHeight - (msg.obj as Int) == 0) {
                        //再次为0
                        viewImp.dismissBottomView()
                    }
                }

                else -> viewImp.handlerHandleMessage(msg)
            }
        }
    }

    /**
     * Distinct codes let removeMessages on SHOW_INPUT_BOTTOM_VIEW_HEIGHT_CHANGED cancel only
     * pending height checks and leave queued toasts alone.
     */
    companion object {
        private const val SHOW_TOAST_ACTION = 266
        private const val SHOW_CENTER_TOAST = 267
        private const val SHOW_INPUT_BOTTOM_VIEW_HEIGHT_CHANGED = 265
    }
}
