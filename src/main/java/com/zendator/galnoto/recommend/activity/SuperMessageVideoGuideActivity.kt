/*
 * Plays a video bundled in the app's raw resources once, in a page with no presenter, and closes
 * itself when playback ends or the close view is tapped. Both close paths hide the close view and
 * then call finish, which adds the guide enter and exit animations. The player is released in
 * onPreDestroy before the base teardown runs.
 */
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
import app.gesture.fling.DebouncedClickListener
import databinding.GuideVideoBinding
import com.zendator.library.tools.ViewUtils

/**
 * 超级消息引导视频播放页
 */
class SuperMessageVideoGuideActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, GuideVideoBinding>() {

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun initState(savedInstanceState: Bundle?) {}

    override fun initData() {}

    override fun initEvent() {
        binding?.tvClose?.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View) {
                binding?.tvClose?.let { ViewUtils.hide(it) }
                finish()
            }
        })
    }

    override fun initView() {
        setupWindow()
        // Looping is off, so playback reaches its end and the completion callback passed to
        // playMedia below can close the page.
        binding?.playerView?.looping = false
        // The URI combines this app's package name with the raw resource id, so it resolves to the
        // video packaged inside the app.
        val uri = Uri.parse("android.resource://$packageName/${R.raw.guide_super_video}")
        // Close the page once the video has finished playing
        binding?.playerView?.playMedia(uri, {}, {
            binding?.tvClose?.let { ViewUtils.hide(it) }
            finish()
        })
    }

    /**
     * The tap and the end of playback both close through here, so the custom transition applies to
     * either path.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.guide_enter_anim, R.anim.guide_exit_anim);
    }

    override fun onAfterSuperCreate(savedInstanceState: Bundle?) {
        // On API 26 exactly the orientation is left unspecified; on every other version the page
        // is locked to portrait.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onPreDestroy() {
        binding?.playerView?.releasePlayer()
        super.onPreDestroy()
    }

    override fun createBinding(): GuideVideoBinding = GuideVideoBinding.inflate(LayoutInflater.from(this))
}
