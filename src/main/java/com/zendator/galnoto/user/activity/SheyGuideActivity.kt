/*
 * Runs a timed, animated guide on one description text and two images, then asks for the location
 * permission and passes the result to the login presenter. After the first layout pass, the
 * presenter model's stepIndex picks one of two chains. A value of -1 plays steps one, three, five
 * and then opens the gender sign-up screen. Any other value plays steps two, six and seven, which
 * reveals the start button. Each step is a companion function that copies the old text onto a
 * second TextView used only to animate it out, while the real description slides back in with new
 * text. The next step is queued with postDelayed on the description view.
 */
package com.zendator.galnoto.user.activity

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.appsflyer.AppsFlyerLib
import com.zendator.library.location.LocationObserver
import com.zendator.library.location.ShsLocation
import com.zendator.library.permission.PermissionManager
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import app.dialog.ProfileLoadingDialog
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.location.ShSLocationController
import com.zendator.galnoto.user.beans.LoginBean
import com.zendator.galnoto.user.presenter.LoginPresenter2
import com.zendator.galnoto.user.view.LoginView2
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.galnoto.views.DialogHelper
import java.text.DecimalFormat

class SheyGuideActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>(), LoginView2 {

    /**
     * presenterOf casts the presenter back to LoginPresenter2, so this must keep returning that
     * type.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *> {
        return LoginPresenter2(this, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shey_guide
    }

    // Add a highlight color for spannable text
    private val highlightColor = Color.parseColor("#FF265F")

    override fun initData() {}

    override fun initState(savedInstanceState: Bundle?) {}

    /**
     * Only the start button is wired here; the guide chains never call this, and showStepSeven
     * scales the button in and makes it visible.
     */
    override fun initView() {
        setupBaseView()
        val onTouchListener = ClickFeedbackTouchListener()
        findViewById<Button>(R.id.btnStart)
            .setOnTouchListener(onTouchListener)
        setClickListeners(findViewById<Button>(R.id.btnStart))
    }

    override fun initEvent() {
        val tvDesc = findViewById<TextView>(R.id.tvDesc)
        // Waits for layout because the slide animations read width and left, which are still zero
        // before the views are measured.
        tvDesc.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Only the first layout pass is needed
                val tvDesc = findViewById<TextView>(R.id.tvDesc)
                // Removing the listener first keeps the guide from restarting when later text
                // changes trigger new layout passes.
                tvDesc.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Check current step index
                val stepIndex = presenterOf(this@SheyGuideActivity).model.stepIndex
                if (stepIndex == -1) {
                    // Just start the shey guide
                    showStepOne(this@SheyGuideActivity)
                    val tvDesc = findViewById<TextView>(R.id.tvDesc)
                    val ivShey1 = findViewById<ImageView>(R.id.ivShey1)
                    // Pushes the first image below the text when they overlap. For example, with a
                    // text bottom of 600 and an image top of 550, the image moves down by 50 plus
                    // 20.dp() pixels.
                    if (tvDesc.bottom > ivShey1.top) ivShey1.translationY =
                        (tvDesc.bottom - ivShey1.top + 20.dp()).toFloat()
                } else {
                    // Continue according stepIndex
                    showStepTwo(this@SheyGuideActivity)
                }
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btnLearnMore -> {
                // Builds the dialog with this activity as both context and listener, then hands it
                // to showImportantWindow.
                DialogHelper.createImportantDialog(this@SheyGuideActivity, this@SheyGuideActivity)
                    .let {
                        showImportantWindow(it)
                    }
            }
            // Both buttons send the same request with request code 1, so the callback cannot tell
            // which button was tapped.
            R.id.btnStart, R.id.btnAllowLocation -> {
                // Request the location permission; either answer then signs up with the choices.
                PermissionManager.getInstance().requestPermissions(
                    this@SheyGuideActivity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    1, LocationPermissionCallback()
                )
            }
            else -> return
        }
    }

    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    /**
     * The registration method tag comes from isFromWechat. A null loginBean still logs the event
     * but shows no loading dialog.
     */
    override fun onLoginSuccess(loginBean: LoginBean?) {

        // Analytics
        // -------------------------------------
        val method = if (presenterOf(this@SheyGuideActivity).isFromWechat()) "wechat" else "phone"
        AppsFlyerLib.getInstance().logEvent(
            GalnoToApplication.getInstance().applicationContext,
            "af_complete_registration",
            mapOf(Pair("af_registration_method", method))
        )

        // Run account register task.
        loginBean?.let { ProfileLoadingDialog(it).showIn(supportFragmentManager) }
    }

    /**
     * Because super is not called, back does nothing, and the pending postDelayed steps cannot be
     * cut short by leaving the screen.
     */
    override fun onBackPressed() {
        // Back is disabled on this screen.
    }

    // Update the elapsed time with TextView.
    private fun updateElapsedTime() {
        // Current seconds minus a fixed offset, so each call one second apart shows a value one
        // larger, which makes the text tick like a counter.
        val elapsedTime = System.currentTimeMillis() / 1000 - 1568000000L
        // Adds grouping separators, for example 12345678 becomes "12,345,678", so the separators
        // count toward the span length.
        val elapsedTimeStr = DecimalFormat("#,###").format(elapsedTime)
        val guideText2 = getStringById(R.string.shey_guide_text2)
        val text = String.format(guideText2, elapsedTimeStr)
        val tvDesc = findViewById<TextView>(R.id.tvDesc)
        // The highlight assumes the formatted value starts at character 24 of the resource text.
        // For "12,345,678" (length 10), the span covers 24 to 34.
        tvDesc.text = highlightSpan(text, 24, 24 + elapsedTimeStr.length)
    }

    /**
     * Shows the view when the fade starts, so a hidden view can still fade out. At the end it sets
     * INVISIBLE rather than GONE, so the layout keeps its space.
     */
    private class FadeOutListener(private val view: View) : AnimatorListenerAdapter() {

        private val callback: (() -> Unit)? = null

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            view.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            view.visibility = View.INVISIBLE
            callback?.invoke()
        }
    }

    /**
     * Both answers show the loading progress and start a location lookup, so sign-up continues
     * whether or not the permission was granted.
     */
    private inner class LocationPermissionCallback : PermissionManager.OnPermissionListener {

        override fun onGranted(permissions: Array<String>, requestCode: Int) {
            val helper = ShSLocationController(applicationContext, pageTag)
            showLoadingProgress()
            // The helper is handed to its own listener so it can be destroyed after the first
            // result arrives.
            helper.start(LocationFallbackListener(helper))
        }

        override fun onDenied(permissions: Array<String>, requestCode: Int, hand: Boolean) {
            val helper = ShSLocationController(applicationContext, pageTag)
            showLoadingProgress()
            helper.start(LocationSaveListener(helper))
        }

        /**
         * Stores a found location in the app data before giving it to the presenter, then releases
         * the controller.
         */
        internal inner class LocationSaveListener(private val helper: ShSLocationController) : LocationObserver {

            override fun location(location: ShsLocation) {
                GalnoToApplication.getGalnoToData().locationInfo = location
                presenterOf(this@SheyGuideActivity).saveLocation(location)
                helper.destroy()
            }

            override fun locationFail() {
                // A failed lookup still calls saveLocation, with null, so the flow moves on
                // without a location.
                presenterOf(this@SheyGuideActivity).saveLocation(null)
                helper.destroy()
            }
        }

        internal inner class LocationFallbackListener(private val helper: ShSLocationController) : LocationObserver {

            override fun location(location: ShsLocation) {
                GalnoToApplication.getGalnoToData().locationInfo = location
                presenterOf(this@SheyGuideActivity).saveLocation(location)
                helper.destroy()
            }

            override fun locationFail() {
                presenterOf(this@SheyGuideActivity).saveLocation(null)
                helper.destroy()
            }
        }
    }

    /**
     * Colors the characters from start (inclusive) to end (exclusive). setSpan throws if either
     * index falls outside the text, so every caller's fixed indices must fit its string resource.
     */
    private fun highlightSpan(
        text: String, start: Int, end: Int
    ): CharSequence {
        val spannableClickable = SpannableString(text)
        spannableClickable.setSpan(
            ForegroundColorSpan(highlightColor),
            start, end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableClickable
    }

    companion object {

        /**
         * Throws ClassCastException if createPresenter ever returns another presenter type.
         */
        private fun presenterOf(activity: SheyGuideActivity): LoginPresenter2 {
            return activity.presenter as LoginPresenter2
        }

        /**
         * Highlights characters 5 to 8 of the first text. The image enters from the left and the
         * text from the right. The callback fires when the text animation starts, so step three
         * begins 3 s after that start.
         */
        private fun showStepOne(activity: SheyGuideActivity) {
            val tvDesc = activity.findViewById<TextView>(R.id.tvDesc)
            tvDesc.text = activity.highlightSpan(
                activity.getStringById(R.string.shey_guide_text1),
                5, 9
            )
            val ivShey1 = activity.findViewById<ImageView>(R.id.ivShey1)
            slideInFromLeft(ivShey1)
            slideInWithCallback(activity.findViewById(R.id.tvDesc)) {
                activity.findViewById<TextView>(R.id.tvDesc).postDelayed({
                    showStepThree(
                        activity
                    )
                }, 3000L)
            }
        }

        /**
         * Same pattern as step one, but it uses the second image, highlights characters 10 to 20,
         * and leads to step six.
         */
        private fun showStepTwo(activity: SheyGuideActivity) {
            val tvDesc = activity.findViewById<TextView>(R.id.tvDesc)
            tvDesc.text = activity.highlightSpan(
                activity.getStringById(R.string.shey_guide_text4),
                10, 21
            )
            val ivShey2 = activity.findViewById<ImageView>(R.id.ivShey2)
            slideInFromLeft(ivShey2)
            slideInWithCallback(activity.findViewById(R.id.tvDesc)) {
                activity.findViewById<TextView>(R.id.tvDesc).postDelayed({
                    showStepSix(
                        activity
                    )
                }, 3000L)
            }
        }

        /**
         * The start offset of -(width + left) places the view's right edge at the parent's left
         * edge. For example, with a width of 200 and a left of 40, the view starts at -240. Slide
         * and fade run in parallel for 1000 ms, and VISIBLE is set on start so the view can begin
         * hidden.
         */
        private fun slideInFromLeft(view: View) {
            ObjectAnimator.ofFloat(
                view,
                "translationX",
                -view.width.toFloat() - view.left,
                0f
            ).setDuration(1000L).start()

            val animator: ObjectAnimator =
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f).setDuration(1000L)
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    view.visibility = View.VISIBLE
                }
            })
            animator.start()
        }

        /**
         * Copying the text lets the old sentence leave on tvDescAnim while tvDesc comes back in
         * with the counter text.
         */
        private fun showStepThree(activity: SheyGuideActivity) {
            // Clone TextView description to animation TextView
            activity.findViewById<TextView>(R.id.tvDescAnim).text =
                activity.findViewById<TextView>(R.id.tvDesc).text
            // Use animation TextView to do animation
            slideOutFadeOut(activity.findViewById(R.id.tvDescAnim), true)
            // Swap the first image for the second one
            slideOutFadeOut(activity.findViewById(R.id.ivShey1))
            // The second image only animates in; nothing waits on it.
            slideInWithCallback(activity.findViewById(R.id.ivShey2), null)

            // Load shey guide text2 string
            activity.updateElapsedTime()

            // Shey text acts as timer
            slideInWithCallback(activity.findViewById(R.id.tvDesc)) {
                activity.findViewById<TextView>(R.id.tvDesc).postDelayed({
                    scheduleStepThree(
                        activity
                    )
                }, 1000L)
            }
        }

        /**
         * Second counter refresh; it queues the third tick one second later.
         */
        private fun scheduleStepThree(activity: SheyGuideActivity) {
            activity.updateElapsedTime()
            activity.findViewById<TextView>(R.id.tvDesc)
                .postDelayed(
                    { scheduleStepFour(activity) }, 1000L)
        }

        /**
         * Third refresh of the counter text, then hands off to step five after another second.
         */
        private fun scheduleStepFour(activity: SheyGuideActivity) {
            activity.updateElapsedTime()
            activity.findViewById<TextView>(R.id.tvDesc)
                .postDelayed(
                    { showStepFive(activity) }, 1000L)
        }

        /**
         * Mirrors slideInFromLeft but starts right of the view by width + left. The callback runs
         * in onAnimationStart, not at the end, so callers' delays are counted from the start of
         * the 1000 ms animation.
         */
        private fun slideInWithCallback(view: View, callback: (() -> Unit)?) {
            ObjectAnimator.ofFloat(
                view,
                "translationX",
                view.width.toFloat() + view.left,
                0f
            ).setDuration(1000L).start()

            val animator: ObjectAnimator =
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f).setDuration(1000L)
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    view.visibility = View.VISIBLE
                    callback?.invoke()
                }
            })
            animator.start()
        }

        private fun showStepFive(activity: SheyGuideActivity) {
            // Clone TextView description to animation TextView
            activity.findViewById<TextView>(R.id.tvDescAnim).text =
                activity.findViewById<TextView>(R.id.tvDesc).text
            // Use animation TextView to do animation
            slideOutFadeOut(activity.findViewById<TextView>(R.id.tvDescAnim), true)
            // The last three characters are highlighted, so for a 20-character text the span is 17
            // to 20. A text shorter than three characters would make the start index negative.
            val guideText = activity.getStringById(R.string.shey_guide_text3)
            // Use normal TextView to set content and do move in animation
            with(activity.findViewById<TextView>(R.id.tvDesc)) {
                text = activity.highlightSpan(
                    guideText,
                    guideText.length - 3, guideText.length
                )
            }
            activity.findViewById<TextView>(R.id.tvDesc).let {
                slideInWithCallback(it) {
                    activity.findViewById<TextView>(R.id.tvDesc).postDelayed({
                        // Three seconds after the text starts sliding in, the sign-up screen opens
                        // with the login id, token and source read from the presenter at that
                        // moment. This activity is not finished here.
                        val intent =
                            Intent(activity, SignUpGenderActivity::class.java)
                        intent.putExtra(
                            "login_id", presenterOf(
                                activity
                            ).model.loginId
                        )
                        intent.putExtra(
                            "login_token", presenterOf(
                                activity
                            ).model.loginToken
                        )
                        intent.putExtra("login_from_wechat", presenterOf(
                            activity
                        ).isFromWechat())
                        activity.startActivity(intent)
                    }, 3000L)
                }
            }
        }

        /**
         * The new text has no highlight. tvDesc changes immediately, and only the copy on
         * tvDescAnim animates away.
         */
        private fun showStepSix(activity: SheyGuideActivity) {
            // Clone TextView description to animation TextView
            activity.findViewById<TextView>(R.id.tvDescAnim).text =
                activity.findViewById<TextView>(R.id.tvDesc).text
            // Use normal TextView to set content and do move in animation
            activity.findViewById<TextView>(R.id.tvDesc).text =
                activity.getStringById(R.string.shey_guide_text5)
            // Use animation TextView to do animation
            slideOutFadeOut(activity.findViewById<TextView>(R.id.tvDescAnim), true)
            activity.findViewById<TextView>(R.id.tvDesc).let {
                slideInWithCallback(it) {
                    activity.findViewById<TextView>(R.id.tvDesc).postDelayed({
                        showStepSeven(
                            activity
                        )
                    }, 3000L)
                }
            }
        }

        /**
         * Last step of the second chain. The passed null callback schedules nothing further, so
         * the flow only continues when the user presses the start button.
         */
        private fun showStepSeven(activity: SheyGuideActivity) {
            // Clone TextView description to animation TextView
            activity.findViewById<TextView>(R.id.tvDescAnim).text =
                activity.findViewById<TextView>(R.id.tvDesc).text
            // Use normal TextView to set content and do move in animation
            with(activity.findViewById<TextView>(R.id.tvDesc)) {
                text = activity.getStringById(R.string.shey_guide_text6)
                // Centering stays on tvDesc after this step; no other step resets gravity.
                gravity = Gravity.CENTER
            }
            // Use animation TextView to do animation
            slideOutFadeOut(activity.findViewById<TextView>(R.id.tvDescAnim), true)
            // Do scale-up animation for start button
            ObjectAnimator.ofFloat(activity.findViewById<Button>(R.id.btnStart), "scaleX", 0f, 1f)
                .setDuration(1000L).start()
            ObjectAnimator.ofFloat(activity.findViewById<Button>(R.id.btnStart), "scaleY", 0f, 1f)
                .setDuration(1000L).start()
            // Made visible in the same frame the scale animators start from 0, so the button grows
            // from nothing rather than flashing at full size.
            activity.findViewById<Button>(R.id.btnStart).visibility = View.VISIBLE
            slideInWithCallback(activity.findViewById(R.id.tvDesc),
                null)
        }

        /**
         * Explicit start values of translation 0 and alpha 1 let tvDescAnim be reused by each step
         * even though the previous slide-out left it off-screen and transparent. Exit takes 900
         * ms, slightly shorter than the 1000 ms entrances.
         */
        private fun slideOutFadeOut(view: View, removeWallChar: Boolean = false) {
            ObjectAnimator.ofFloat(
                view,
                "translationX",
                0f,
                -view.width.toFloat() - view.left
            ).setDuration(900L).start()

            val animator: ObjectAnimator =
                ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f).setDuration(900L)
            animator.addListener(FadeOutListener(view))
            // When the flag is set, the view also shrinks to zero in both axes during the same 900
            // ms.
            if (removeWallChar) {
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f).setDuration(900L).start()
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f).setDuration(900L).start()
            }
            // FadeOutListener hides the view once the fade finishes.
            animator.start()
        }
    }
}
