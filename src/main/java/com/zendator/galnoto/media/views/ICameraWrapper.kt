/*
 * Describes a camera preview behind a small contract: attach it to a ConstraintLayout, bind it to
 * a lifecycle, then control flash and capture. Flash modes are the three companion constants
 * rather than camera library values.
 */
package com.zendator.galnoto.media.views

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import java.io.File

interface ICameraWrapper {
    fun attachToViewGroup(
        context: Context, group: ConstraintLayout, front: Boolean = false,
    )

    fun bindToLifecycle(lifecycle: LifecycleOwner)

    fun getFlash(): Int
    fun setFlash(flash: Int): Int

    fun takePicture(file: File, callback: CaptureCallback)

    fun toggleCamera()

    /**
     * For a capture, exactly one of these two methods is called.
     */
    interface CaptureCallback {
        fun onImageSaved(file: File)
        fun onError(exception: Exception?)
    }
    companion object {
        const val CAMERA_FLASH_AUTO = 0
        const val CAMERA_FLASH_ON = 1
        const val CAMERA_FLASH_OFF = 2
    }
}
