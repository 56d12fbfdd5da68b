/*
 * Receives the CameraX save result for one capture file, passing its absolute path to the view
 * model on success, or showing a toast and logging on failure.
 */
package com.zendator.galnoto.media.activity

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException

import java.io.File

import app.log.AppLog

class TakePhotoCallback(
    private val activity: SearchFaceActivity,
    private val file: File
) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        activity.viewModelOf().checkCameraFace(file.absolutePath)
    }

    override fun onError(exception: ImageCaptureException) {
        activity.showToast("拍摄照片失败")
        // A missing exception message is logged as the literal text "null".
        AppLog.d("search_face_take_photo", exception.message ?: "null")
    }
}
