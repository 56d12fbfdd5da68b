package com.zendator.galnoto.media.views

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.CameraView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import java.io.File

class CameraXController : MediaCompressor {

    /**
     * Every method reads this, but only attachTo assigns it, so any call before attachTo throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraView: CameraView

    override fun attachTo(context: Context, group: ConstraintLayout, isFront: Boolean) {
        // A repeat call returns here, so the preview is created and added to the group only once.
        if (!::cameraView.isInitialized) {
            cameraView = CameraView(context)
        } else {
            return
        }
        if (isFront) {
            cameraView.cameraLensFacing = CameraSelector.LENS_FACING_FRONT
        }
        // preview
        val layoutParams =
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        // Index 0 places the preview behind children already in the group.
        group.addView(cameraView, 0, layoutParams)
    }

    override fun getLayoutId(): Int {
        // Codes are auto 0 and on 1. Anything else, including off, is 2.
        return when (cameraView.flash) {
            ImageCapture.FLASH_MODE_AUTO -> 0
            ImageCapture.FLASH_MODE_ON -> 1
            else -> 2
        }
    }

    /**
     * Maps 0 to auto, 1 to on and other values to off, then returns the code read back from the
     * view.
     */
    override fun computeSize(index: Int): Int {
        cameraView.flash = when (index) {
            0 -> ImageCapture.FLASH_MODE_AUTO
            1 -> ImageCapture.FLASH_MODE_ON
            else -> ImageCapture.FLASH_MODE_OFF
        }
        return getLayoutId()
    }

    override fun compress(file: File, callback: MediaCompressor.CompressCallback) {
        val builder = ImageCapture.Metadata()
        builder.isReversedHorizontal = cameraView.cameraLensFacing == CameraSelector.LENS_FACING_FRONT
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(file).setMetadata(builder).build()
        cameraView.takePicture(outputFileOptions,
            ContextCompat.getMainExecutor(cameraView.context),
            SaveCallback(file, callback))
    }

    override fun bindLifecycle(lifecycle: LifecycleOwner) {
        cameraView.bindToLifecycle(lifecycle)
    }

    override fun release() {
        cameraView.toggleCamera()
        if (cameraView.isPinchToZoomEnabled) {
            cameraView.setPinchToZoomEnabled(true)
        }
    }

    class SaveCallback(
        private val file: File, private val callback: MediaCompressor.CompressCallback
    ) : ImageCapture.OnImageSavedCallback {
        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            // A save reported without a non-empty file is passed on as an error with a null
            // exception.
            if (file.exists() && file.length() > 0) {
                callback.onSuccess(file)
            } else {
                callback.onError(null)
            }
        }

        override fun onError(exception: ImageCaptureException) {
            callback.onError(exception)
        }
    }

}
