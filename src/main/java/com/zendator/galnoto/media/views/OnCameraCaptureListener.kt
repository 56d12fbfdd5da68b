/*
 * Callback that receives the file a camera capture produced.
 */
package com.zendator.galnoto.media.views

import java.io.File

interface OnCameraCaptureListener {
    fun onCapture(file: File)
}
