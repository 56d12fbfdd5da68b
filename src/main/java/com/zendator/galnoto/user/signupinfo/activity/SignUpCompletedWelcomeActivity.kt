/*
 * Runs the welcome screen that follows sign-up. initState starts sign-up through the presenter
 * straight away. initView sets the texts and schedules the animations: the icon starts sliding
 * after 500 ms and the subtitle fades out after 1500 ms. AnimationEndListener then rewrites the
 * subtitle from completeInfo and fades the title and subtitle in. Taps on the overlay show loading
 * and start sign-up again, while onLoginFailed and showLoginResult handle the two outcomes through
 * the dialog, preference flags and session times.
 */
package com.zendator.galnoto.user.signupinfo.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import com.zendator.galnoto.user.beans.LoginBean
import com.zendator.galnoto.user.signupinfo.bean.SignUpCompleteInfo
import com.zendator.galnoto.user.signupinfo.model.SignUpCompletedWelcomeModel
import app.binding.ItemDetailBinding
import app.dialog.ProfileLoadingDialog
import app.gesture.fling.DebouncedClickListener
import app.log.AppLog
import app.preferences.PreferenceStoreProvider
import signup.info.LoginView
import app.util.ScreenMetrics
import app.welcome.SignUpWelcomePresenter

class SignUpCompletedWelcomeActivity :
    BaseActivityViewBinding<SignUpWelcomePresenter, ItemDetailBinding>(), LoginView{

    /**
     * Makes sure onLoginFailed adds the loading dialog to the fragment manager at most once per
     * activity instance.
     */
    private var dialogShown = false
    override fun createPresenter(): SignUpWelcomePresenter {
        return SignUpWelcomePresenter(this,this)
    }

    override fun createBinding(): ItemDetailBinding {
        return ItemDetailBinding.inflate(
            layoutInflater
        )
    }

    override fun initData() {}

    override fun initView() {
        setupWindow()
        binding?.actionText?.text = AnnotationSpanBuilder.getText(
            this,
            R.string.sign_up_welcome_continue
        )
        startIntroAnimations()
    }

    //标题淡入文本切边文本切换
    private fun startIntroAnimations() {
        // The title stays invisible until AnimationEndListener fades it in, after the subtitle
        // fade-out ends.
        binding?.titleText?.alpha = 0f
        binding?.subtitleText?.setText(getString(R.string.sign_up_welcome_message))
        // Both delays count from initView, so the fade-out starts at 1500 ms while the 2500 ms
        // slide is still running.
        binding?.actionIcon?.postDelayed({
            startSlideAnimation()
        }, 500)
        binding?.subtitleText?.postDelayed({
            fadeOutView()
        }, 1500)
    }

    private fun startSlideAnimation() {
        binding?.actionIcon?.animate()?.translationX(
            ScreenMetrics.getScreenWidth(this) - binding?.actionIcon!!.width.toFloat()
        )?.setDuration(2500)?.start()
    }

    private fun fadeOutView() {
        // ViewPropertyAnimator keeps this listener for later animations on the same view, which is
        // why the fade-in clears it again.
        binding?.subtitleText?.animate()?.alpha(0f)?.setDuration(500)
            ?.setListener(AnimationEndListener(this))?.start()
    }

    override fun initEvent() {
        binding?.overlay?.setOnClickListener(DebouncedClickListener { v: View ->
            this.onContinueClicked(
                v
            )
        })
    }

    private var clickedContinue = false

    private fun onContinueClicked(v: View) {
        clickedContinue = true
        AppLog.debug("user_register", "sign up")
        presenter!!.showLoadingOnce()
        presenter!!.startSignUp(this)
    }

    override fun onLoginFailed() {
        if(!dialogShown){
            dialogShown=true;
            // This cast assumes the presenter's model is a SignUpCompletedWelcomeModel, and
            // loginBean!! throws if the bean is null.
            val loginBean = (presenter!!.model as SignUpCompletedWelcomeModel).loginBean
            val loadingDialog = ProfileLoadingDialog(loginBean!!)
            loadingDialog.showIn(supportFragmentManager)
        }
    }

    /**
     * A plain nested class, not an inner one, so it reaches the activity only through the
     * reference passed to its constructor.
     */
    private class AnimationEndListener(private val mActivity: SignUpCompletedWelcomeActivity) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            val completeInfo =
                mActivity.presenter?.model?.completeInfo
            // Without completeInfo the subtitle keeps its first message and only fades back in.
            if (completeInfo != null) {
                mActivity.binding?.subtitleText?.setText(
                    mActivity.getString(
                        R.string.sign_up_welcome_message_specify,
                        getAgeFromInfo(completeInfo)
                    )
                )
            }

            // Setting the listener to null stops this fade-in from firing onAnimationEnd again and
            // looping.
            mActivity.binding?.subtitleText?.animate()?.alpha(1f)?.setDuration(500)?.setListener(null)
                ?.start()
            mActivity.binding?.titleText?.animate()?.alpha(1f)?.setDuration(500)
                ?.start()
        }

        private fun getAgeFromInfo(completeInfo: SignUpCompleteInfo): Int {
            var mine = completeInfo.gender
            var lover = completeInfo.preferGender
            // Returns 11 only when gender and preferGender are both non-null 0; for example, 0 and
            // 1, or a null, gives 21.
            if (mine != null && mine == 0 && lover != null && lover == 0) {
                return 11
            } else {
                return 21
            }
        }
    }

    /**
     * This override is empty and does not call super, so pressing back does nothing on this
     * screen.
     */
    override fun onBackPressed() {}


    override fun initState(savedInstanceState: Bundle?) {
        // Sign-up begins as soon as state is set up, before the user taps the overlay.
        presenter?.startSignUp(this)
    }

    override fun showLoginResult(bean: LoginBean) {
        // The flag is written only the first time; later results read true and skip the write.
        if (!PreferenceStoreProvider.getStore().getBoolean(
                "signup_success_recorded",
                false
            )
        ) {
            PreferenceStoreProvider.getStore()
                .putBoolean("signup_success_recorded", true)
        }
        val pid = GalnoToApplication.getUserSession().sessionOpenTime
        // Resetting to 0 after moving it makes this run once per open time.
        if (pid > 0) {
            GalnoToApplication.getUserSession().lastRequestTime = pid
            GalnoToApplication.getUserSession().sessionOpenTime = 0L
        }
        // This flag is set to true on every successful result, unlike the one-time flag above.
        PreferenceStoreProvider.getStore()
            .putBoolean("init_permission_showed", true)

    }

}
