package com.zendator.galnoto.media.activity

import android.view.View
import app.binding.CropBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Block run once cropping has finished: waits a moment, then hides the multi-crop overlay.
 */
internal fun hideCropAfterFirstDelay(multiCropBinding: CropBinding?): suspend CoroutineScope.() -> Unit = {
    delay(50L)
    multiCropBinding?.root?.visibility = View.GONE
}
