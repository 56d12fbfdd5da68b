/*
 * Shows an in-progress exposure screen with the user's avatar, an endlessly spinning view and two
 * pulsing rings. start passes one Int extra, which updateContent formats into the content message,
 * defaulting to 0 when absent. initView starts the rotation and the first pulse at once and
 * schedules the second pulse one second later on its own view. That delayed pulse runs only if its
 * view is still attached, so a screen closed within that second does not start it.
 */
package com.zendator.galnoto.expose

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import databinding.ExposeProgressBinding
import app.util2.ResourceUtils
import utils.loadAvatar

class ExposeProgressActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, ExposeProgressBinding>() {
    companion object {
        fun start(context: Context, data: Int) {
            Intent(context, ExposeProgressActivity::class.java).apply {
                putExtra("key_data", data)
                context.startActivity(this)
            }
        }
    }

    private fun onCloseClick(view: View) {
        this@ExposeProgressActivity.finish()
    }

    override fun initListeners() {
        binding?.let {
            it.btnClose?.setOnClickListener(::onCloseClick)
        }
    }

    override fun initView() {
        setupWindow()
        binding?.ivAvatar.loadAvatar(this, GalnoToApplication.getMyProfile().getUser().previewAvatar, GalnoToApplication.getMyProfile().getUser().gender, 0)
        // Pivots of 0.5 relative to self turn the view around its own center, from 0 to 359
        // degrees, each turn taking 2000 ms and repeating forever.
        val rotate = RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        binding?.vRotate?.animation = rotate
        rotate.duration = 2000
        rotate.repeatCount = Animation.INFINITE
        binding?.vRotate?.startAnimation(rotate)

        startPulseAnimation(binding?.vPulse)

        // The second pulse starts one second later so the two rings are out of phase
        binding?.vPulseDelayed?.postDelayed({
            animateIfAttached()
        }, 1000)
    }

    /**
     * Returns quietly when the binding or view is gone, and starts the pulse only while the view
     * is still attached to a window.
     */
    private fun animateIfAttached() {
        val target = binding?.vPulseDelayed ?: return
        if (target.isAttachedToWindow) {
            startPulseAnimation(target)
        }
    }

    /**
     * Each 2000 ms cycle grows the view from 48% to full size while fading it from opaque to
     * transparent; all three animators repeat indefinitely and play together.
     */
    private fun startPulseAnimation(view: View?) {
        val animatorSet = AnimatorSet()
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.48f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.48f, 1f)
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        scaleX.repeatCount = Animation.INFINITE
        scaleY.repeatCount = Animation.INFINITE
        alpha.repeatCount = Animation.INFINITE
        animatorSet.duration = 2000
        animatorSet.playTogether(scaleX, scaleY, alpha)
        animatorSet.start()
    }

    override fun createViewBinding(): ExposeProgressBinding {
        return ExposeProgressBinding.inflate(layoutInflater)
    }

    override fun updateContent() {
        // Reads the value passed to start, 0 if missing, as the single argument of the content
        // message.
        val data = intent.getIntExtra("key_data", 0)
        binding?.tvContent?.text = ResourceUtils.getString(R.string.message_expose_end_content1, data)

    }

    override fun onBundleReady(bundle: Bundle?) {

    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null
}
