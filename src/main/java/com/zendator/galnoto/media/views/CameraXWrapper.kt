/*
 * Wraps an AndroidX CameraView to fit the ICameraWrapper contract. The caller must call
 * attachToViewGroup first, because it creates the lateinit cameraView, and then bindToLifecycle.
 * Flash calls convert between the wrapper's constants and ImageCapture modes. Capture results
 * arrive on the main thread through CaptureCallback.
 */
package com.zendator.galnoto.media.views

import android.annotation.SuppressLint
import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.CameraView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import java.io.File

class CameraXWrapper : ICameraWrapper {
    lateinit var cameraView: CameraView

    /**
     * Only the first call creates and adds the view. Later calls ignore the group and front
     * arguments, so the lens chosen on the first call stays until toggleCamera.
     */
    override fun attachToViewGroup(
        context: Context,
        group: ConstraintLayout,
        front: Boolean,
    ) {
        if (!::cameraView.isInitialized) {
            cameraView = CameraView(context)
            if (front) {
                cameraView.cameraLensFacing = CameraSelector.LENS_FACING_FRONT
            }
            // Index 0 puts the preview behind the group's other children, such as buttons. A 0x0
            // size with all four edges constrained to the parent makes it fill the layout.
            group.addView(cameraView, 0, ConstraintLayout.LayoutParams(0, 0).apply {
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            })
        }
    }

    @SuppressLint("MissingPermission")
    override fun bindToLifecycle(lifecycle: LifecycleOwner) {
        cameraView.bindToLifecycle(lifecycle)
    }

    /**
     * Any ImageCapture mode other than auto or on is reported as CAMERA_FLASH_OFF.
     */
    override fun getFlash(): Int {
        return when (cameraView.flash) {
            ImageCapture.FLASH_MODE_AUTO -> ICameraWrapper.CAMERA_FLASH_AUTO
            ImageCapture.FLASH_MODE_ON -> ICameraWrapper.CAMERA_FLASH_ON
            else -> ICameraWrapper.CAMERA_FLASH_OFF
        }
    }

    /**
     * Returns the mode actually read back from the view. For example, setFlash(1) sets
     * FLASH_MODE_ON and returns 1, while an unknown value such as 7 falls to FLASH_MODE_OFF and
     * returns 2.
     */
    override fun setFlash(flash: Int): Int {
        cameraView.flash = when (flash) {
            ICameraWrapper.CAMERA_FLASH_AUTO -> ImageCapture.FLASH_MODE_AUTO
            ICameraWrapper.CAMERA_FLASH_ON -> ImageCapture.FLASH_MODE_ON
            else -> ImageCapture.FLASH_MODE_OFF
        }
        return getFlash()
    }

    override fun takePicture(
        file: File,
        callback: ICameraWrapper.CaptureCallback,
    ) {
        // The front-lens check is made at capture time, so it follows any earlier toggleCamera.
        val metadata = ImageCapture.Metadata()
        // mirror the saved image when shooting with the front camera
        metadata.isReversedHorizontal = cameraView.cameraLensFacing == CameraSelector.LENS_FACING_FRONT
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(file)
            .setMetadata(metadata)
            .build()
        // Passing the main executor means both callback methods run on the UI thread.
        cameraView.takePicture(outputFileOptions,
            ContextCompat.getMainExecutor(cameraView.context),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exception: ImageCaptureException) {
                    callback.onError(exception)
                }

                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // A saved callback is trusted only if the file exists and is not empty.
                    // Otherwise onError gets null, which is why CaptureCallback.onError takes a
                    // nullable exception.
                    if (file.exists() && file.length() > 0L) {
                        callback.onImageSaved(file)
                    } else {
                        callback.onError(null)
                    }
                }
            })
    }

    override fun toggleCamera() {
        cameraView.toggleCamera()
        if (cameraView.isPinchToZoomEnabled) {
            cameraView.isPinchToZoomEnabled = true
        }
    }
}
