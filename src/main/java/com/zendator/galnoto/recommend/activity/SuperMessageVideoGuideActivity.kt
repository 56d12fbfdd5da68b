package com.zendator.galnoto.recommend.activity

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import click.DebouncedClickListener
import databinding.GuideVideoBinding
import com.zendator.library.tools.ViewUtils

/**
 * 超级消息引导视频播放页
 */
class SuperMessageVideoGuideActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, GuideVideoBinding>() {

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun onParseExtras(bundle: Bundle?) {}

    override fun initPresenter() {}

    override fun initClickListeners() {
        binding?.tvClose?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View) {
                binding?.tvClose?.let { ViewUtils.hide(it) }
                finish()
            }
        })
    }

    override fun playGuideVideo() {
        initWindow()
        // Looping stays off so playback can end, which fires the completion callback that closes
        // the page.
        binding?.playerView?.setLooping(false)
        // The raw resource is addressed by package name and resource id under the android.resource
        // scheme.
        val uri = Uri.parse("android.resource://$packageName/${R.raw.guide_super_video}")
        // Close the page once the video has finished playing
        binding?.playerView?.play(uri, {}, {
            // The close button is hidden before finishing, the same as a manual close.
            binding?.tvClose?.let { ViewUtils.hide(it) }
            finish()
        })
    }

    override fun overrideExitAnimation() {
        overridePendingTransition(R.anim.guide_enter_anim, R.anim.guide_exit_anim);
    }

    override fun setScreenOrientation(bundle: Bundle?) {
        // Only Android 8.0 (API 26) leaves the orientation unspecified; every other API level
        // locks this page to portrait.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onRelease() {
        binding?.playerView?.release()
    }

    override fun createBinding(): GuideVideoBinding = GuideVideoBinding.inflate(LayoutInflater.from(this))
}
