package com.zendator.galnoto.user.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.preferences.PreferenceStoreProvider
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.zendator.library.Utils.DisplayUtils
import com.zendator.library.views.PopUpInterpolator
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.data.prefs.Keys
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.views.DialogHelper

/**
 * Hosts popup windows stacked in flContent and runs their show-up and dismiss animations.
 */
class NotificationWindowActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>() {

    // Static, so the flag is shared by every instance and outlives any single Activity.
    companion object {

        // keep the status to let us know if the Activity is in foreground or not.
        private var resumed = false

        fun isResumed(): Boolean { return resumed }
    }

    // type of the window to show.
    private var windowType = ""

    // The windows' parent in activity_notification_window.
    private val flContent: FrameLayout by lazy { findViewById(R.id.flContent) }

    override fun initData() { setupBaseView() }

    // A reused instance gets new windows here, stacked on the ones already on screen.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun initState(savedInstanceState: Bundle?) { handleIntent(intent) }

    // A null intent leaves windowType at its previous value, so the last branch taken runs again.
    private fun handleIntent(intent: Intent?) {
        intent?.apply {
            windowType = getStringExtra("window_type") ?: ""
        }
        when(windowType) {
            "verify" -> {
                val windowTitle = intent?.getStringExtra("window_title")
                val windowDesc = intent?.getStringExtra("window_desc")
                val windowTip = intent?.getStringExtra("window_tip")
                // The stored verify notice is cleared before its window is shown.
                PreferenceStoreProvider.getStore().remove(Keys.verifyNotice)
                // pop up the Important window to user.
                showImportantWindow(
                        DialogHelper.createVerifyWindow(
                                this,
                                    windowTitle,
                                    windowDesc, windowTip, this
                        )
                )
                return
            }

            "report" -> {
                val windowDesc = intent?.getStringExtra("window_desc")
                // A report with no text shows nothing.
                if (windowDesc.isNullOrEmpty()) {
                    // nothing to show: close the Activity unless another window is still on screen.
                    if (flContent.childCount == 0) finish()
                    return
                }
                var remainedArray:MutableList<String?>? = null
                val reportedUsersJson = PreferenceStoreProvider.getStore().getStringValue(Keys.reportUsers)
                if (reportedUsersJson.isNotEmpty()) {
                    // Parse failure leaves remainedArray null and deletes the stored value, so bad
                    // data is not parsed again.
                    try { remainedArray = JSON.parseArray(reportedUsersJson, String::class.java) }
                    catch (ignored:JSONException) {
                        ignored.printStackTrace()
                        PreferenceStoreProvider.getStore().remove(Keys.reportUsers)
                    }
                    if (remainedArray != null && remainedArray.isNotEmpty()) {
                        // remove the reported one from the stored list.
                        remainedArray.remove(windowDesc)
                        // drop the stored entry once the list is empty.
                        if (remainedArray.isNotEmpty()) {
                            PreferenceStoreProvider.getStore().putString(Keys.reportUsers, JSON.toJSONString(remainedArray))
                        } else PreferenceStoreProvider.getStore().remove(Keys.reportUsers)
                    }
                }
                // pop up the Important window to user.
                showImportantWindow(DialogHelper.createReportWindow(this, windowDesc, this))
            }

            else -> {
                // Unknown types show nothing and close the Activity only when no earlier window
                // remains.
                val flWindows = findViewById<FrameLayout>(R.id.flContent)
                if (flWindows.childCount == 0) {
                    finish()
                    return
                }
            }
        }
    }

    override fun onPreResume() {
        resumed = true
        super.onPreResume()
    }

    override fun onPauseHook() {
        resumed = false
        super.onPauseHook()
    }

    /**
     * Shows the window on top of the stacked windows with a pop-up animation.
     *
     * @param b the window view to show.
     */
    override fun showImportantWindow(b:View?) {
        // A null view is ignored and the current stack is left as it is.
        b ?: return
        // A missing or non-Boolean tag counts as cancelable; only an explicit false disables
        // tap-outside dismissal.
        if (b.getTag(R.id.tag_window_cancelable) != null && b.getTag(R.id.tag_window_cancelable) is Boolean &&
            !(b.getTag(R.id.tag_window_cancelable) as Boolean)) // not cancelable: a click on the content parent does nothing.
            flContent.setOnClickListener(null)
        else flContent.setOnClickListener { dismissTopWindow() }
        b.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        // keep clicks on the window from reaching the content parent.
        b.setOnClickListener(NoOpClickListener.instance)

        // update the dismissing status to false.
        b.setTag(R.id.tag_window_dismissing, false)
        // mark the window to be in showing.
        b.setTag(R.id.tag_window_showing, true)

        /* before displaying the new window, hide away the previous one first if exists. */
        val childCount = flContent.childCount
        // A window still dismissing is dropped at once. Otherwise it shrinks to 0.8 and fades out,
        // kept so it can be restored on dismiss.
        if (childCount != 0) {
            val topView = flContent.getChildAt(childCount - 1)
            if (topView.getTag(R.id.tag_window_dismissing) != null &&
                (topView.getTag(R.id.tag_window_dismissing) is Boolean) &&
                (topView.getTag(R.id.tag_window_dismissing) as Boolean)/* view is dismissing. */) {
                // cancel the previous top View's dismissing-animation & its parent's alpha-animation.
                topView.animate().cancel()
                // The parent may be fading to 0 after its last window was dismissed; stopping it
                // keeps the new window visible.
                flContent.animate().cancel()
                flContent.animate().setListener(null).alpha(1f).setDuration(250L).start()
                // remove it directly from its parent.
                flContent.removeView(topView)
            } else topView.animate().scaleX(0.8f).scaleY(0.8f).alpha(0f).setDuration(250L).start()
            flContent.addView(b)
        } else {
            flContent.addView(b)
            // The parent starts transparent and fades in after layout, once the first window is
            // added.
            flContent.alpha = 0f
            flContent.visibility = View.VISIBLE
        }
        // The view's top is only known after layout, so the animation waits for it; the listener
        // removes itself and runs once.
        b.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                b.removeOnLayoutChangeListener(this)
                // slide the window up from the bottom, slightly past its place.
                b.translationY = (flContent.height - b.top).toFloat()
                // It rises 15dp past its place in 250 ms, then settles back in 200 ms.
                // tag_window_showing stays true until then, which blocks dismissal.
                b.animate().translationY(-DisplayUtils.dp2px(GalnoToApplication.getInstance(), 15f).toFloat())
                    .setInterpolator(PopUpInterpolator())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // Clears this listener so the second animation's end does not re-enter
                            // this handler.
                            animation.removeAllListeners()
                            /* now let's get back to the position it stands. */
                            b.animate().setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    b.setTag(R.id.tag_window_showing, false)
                                }
                            }).translationY(0f).setDuration(200L).start()
                        }
                    }).setDuration(250L).start()
                // childCount was read before addView, so only the first window fades the parent
                // in.
                if (childCount == 0) flContent.animate().setListener(null).alpha(1f)
                    .setDuration(250L).start()
            }
        })
    }

    fun dismissTopWindow() {
        val childCount = flContent.childCount
        if (childCount == 0) {
            finish() // close when there is no window left.
            return
        }
        val topView = flContent.getChildAt(childCount - 1)
        // Taps during show-up or an ongoing dismissal are ignored, so repeated taps start one
        // dismissal only.
        if (topView.getTag(R.id.tag_window_showing) != null && topView.getTag(R.id.tag_window_showing) is Boolean && topView.getTag(
                R.id.tag_window_showing
            ) as Boolean
        ) return // return while the top view is still showing up.

        if (topView.getTag(R.id.tag_window_dismissing) != null && topView.getTag(R.id.tag_window_dismissing) is Boolean &&
            (topView.getTag(R.id.tag_window_dismissing) as Boolean)/* view is dismissing. */) return
        // The last window fades the parent out. Otherwise the window beneath goes back from 0.8
        // scale to full size.
        if (childCount  == 1) flContent.animate().alpha(0f).setDuration(150L).setListener(null).start() // fade out the parent View when it's the last one.
        else if (childCount > 1)
            flContent.getChildAt(childCount - 2).animate().scaleY(1f).scaleX(1f).alpha(1f).setDuration(250L).start() // bring back the window underneath.
        topView.setTag(R.id.tag_window_dismissing, true) // mark the top View's dismissing status to true.
        // Drops the PopUpInterpolator left on this view's animator from showing.
        topView.animate().setInterpolator(null).setListener(object : AnimatorListenerAdapter() {

            // showImportantWindow can cancel this animation and remove the view itself; end still
            // fires after a cancel, so this flag prevents a second removal and finish.
            var cancelled = false

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                cancelled = true
            }

            // remove the dismissed View from its parent.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!cancelled) {
                    flContent.removeView(topView)
                    // finish the Activity if the top view is the last one.
                    if (flContent.childCount == 0 && flContent.visibility != View.GONE)
                        finish()
                }
            }
        }).translationY((flContent.height - topView.top).toFloat()).setDuration(150L).start()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so that closing shows no transition animation.
        overridePendingTransition(0, 0)
    }

    override fun initEvent() {}

    override fun initView() {}

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun getLayoutId(): Int { return R.layout.activity_notification_window }

    /**
     * Click listener that does nothing, so clicks on a window are not passed on to the content parent.
     */
    private class NoOpClickListener private constructor() : View.OnClickListener {
        companion object {
            val instance = NoOpClickListener()
        }

        override fun onClick(v: View?) {}
    }
}
