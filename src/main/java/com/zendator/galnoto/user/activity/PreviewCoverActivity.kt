/*
 * Shows a cover image preview, with a live photo played over it when one is available. initData
 * reads the optional extras "image_path", "image_url" and "live_url" into fields and works out
 * isLivePhoto before initView runs. initView then configures and plays the live view and loads the
 * still image, sized to the screen area below the app bar. Playback is stopped in onPauseHook and
 * the live view is reset in onPreDestroy. No presenter is created.
 */
package com.zendator.galnoto.user.activity

import android.os.Bundle
import app.binding.LivePhotoBinding
import app.image4.ImageLoaderFactory
import app.util2.DensityUtils
import app.view3.gone
import app.view3.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import app.util.ScreenMetrics
import livephoto.LivePhotoCache

class PreviewCoverActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, LivePhotoBinding>() {

    private var imagePath: String? = null
    private var imageUrl: String? = null
    private var liveUrl: String? = null
    /**
     * True when the path is a cached live photo or a non-empty live_url was passed; initView only
     * sets up the live view when it is true.
     */
    private var isLivePhoto: Boolean = false

    companion object {
        /**
         * Passed as the play callback; it hides the live view and leaves the still image
         * underneath as the visible content.
         */
        private fun releaseLiveView(activity: PreviewCoverActivity) {
            activity.binding?.livePhotoView.gone()
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_preview


    override fun createBinding(): LivePhotoBinding  = LivePhotoBinding.inflate(layoutInflater)

    override fun initState(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        if (intent.hasExtra("image_path")) {
            imagePath = intent.getStringExtra("image_path")
            // The emptiness check comes first so the non-null assertion only runs on a present,
            // non-empty path; a missing or empty path leaves the flag false.
            isLivePhoto = imagePath?.isEmpty() == false && LivePhotoCache.isLivePhoto(imagePath!!)
        }

        if (intent.hasExtra("image_url")) {
            imageUrl = intent.getStringExtra("image_url")
        }
        if (intent.hasExtra("live_url")) {
            liveUrl = intent.getStringExtra("live_url")
            if (liveUrl?.isEmpty() == false) {
                // Runs after the path check, so a non-empty live_url forces true whatever the
                // cache said, while an empty one leaves the path-based result unchanged.
                isLivePhoto = true
            }
        }
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null


    override fun initEvent() {

    }

    override fun initView() {
        initSystemBars()
        if (isLivePhoto) {
            binding?.livePhotoView.visible()
            binding?.livePhotoView?.setResizeModeZoom()
            binding?.livePhotoView?.setRadius(getDimension2(R.dimen.og_sp_level_3))
            // A non-empty live_url wins. When it is empty, the flag can only have been set by a
            // non-empty imagePath, so the assertion holds.
            binding?.livePhotoView?.setSource(if (liveUrl.isNullOrEmpty()) imagePath!! else liveUrl!!)
            binding?.livePhotoView?.play {
                releaseLiveView(this@PreviewCoverActivity)
            }
        }

        // Size the image to the screen area below the app bar
        if (!imagePath.isNullOrEmpty()) {
            // A local path takes precedence, and the URL is only used when the path is null or
            // empty. The height is the screen height minus the app bar, the status bar and 12dp.
            // For terms of 2400, 168, 72 and 36 this gives 2124, and toInt drops any fraction.
            ImageLoaderFactory.fromPath(imagePath!!,this,binding?.imageFilterView)?.
            loadInto((ScreenMetrics.getScreenWidth(this)- DensityUtils.toPixelDp(30)),
                (ScreenMetrics.getScreenHeight(this) - getDimension2(R.dimen.og_sp_appbar_height) - GalnoToApplication.getSessionManager().imManager.getStatusBarHeight() - DensityUtils.toPixelDp(12)).toInt()
            )
        }else if(!imageUrl.isNullOrEmpty()){
            // Uses the same target size as the path branch, but calls loadImage with an extra
            // false argument.
            ImageLoaderFactory.forUrl(imageUrl!!,this,binding?.imageFilterView)?.
            loadImage((ScreenMetrics.getScreenWidth(this)- DensityUtils.toPixelDp(30)), (ScreenMetrics.getScreenHeight(this) - getDimension2(R.dimen.og_sp_appbar_height) - GalnoToApplication.getSessionManager().imManager.getStatusBarHeight() - DensityUtils.toPixelDp(12)).toInt(), false)
        }
    }

    override fun onPauseHook() {
        // Pausing stops playback so the live view does not keep running in the background.
        binding?.livePhotoView?.stop()
    }
    override fun onPreDestroy() {
        // Reset runs before destruction while the binding is still reachable through the nullable
        // accessor.
        binding?.livePhotoView?.reset()
    }
}
