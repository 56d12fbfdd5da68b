/*
 * Drives a crop screen bound to MultiCropBinding, routing its buttons through onClick and
 * reporting results to MultiCropListener. showCrop must run first: it stores the media in
 * cropImage and its path in lastCropPath, loads the image into the crop view, and, when the media
 * has saved crop params, registers for onCropReady so they are reapplied once the view is ready.
 * The crop button crops the current selection and passes results of at least 128 pixels per side
 * to the listener. The confirm button reloads the last path into the crop view, and onCropUpdate
 * enables or disables it as the selection changes.
 */
package com.zendator.galnoto.media.holder

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import com.zendator.lib.crop.view.UCropView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.media.beans.ImageMedia
import java.io.File
import ra.MultiCropBinding
import s9.CropCallback

class MultiCropViewHolder(
    statusBarHeight: Int,
    private val multiCropBinding: MultiCropBinding,
    private val multiCropListener: MultiCropListener
) : View.OnClickListener, UCropView.CropReadyListener, UCropView.CropUpdateListener {

    /**
     * Holds the media passed to showCrop, whose cropParams onCropReady restores.
     */
    private var cropImage: ImageMedia? = null
    private var lastCropPath: String? = null  // 最近一次的文件路径

    init {
        (multiCropBinding.topBar.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            topMargin = statusBarHeight
        }

        multiCropBinding.cancelButton.setOnClickListener(this@MultiCropViewHolder)
        multiCropBinding.closeButton.setOnClickListener(this@MultiCropViewHolder)
        multiCropBinding.cropButton.setOnClickListener(this@MultiCropViewHolder)
        multiCropBinding.confirmButton.setOnClickListener(this@MultiCropViewHolder)
        multiCropBinding.cropView.setCropListener(this@MultiCropViewHolder)
    }

    val root: ViewGroup
        get() = multiCropBinding.root

    override fun onClick(v: View?) {
        val id = v?.id

        when (id) {
            R.id.close_button, R.id.cancel_button -> {
                multiCropListener.onCropCancel()
            }

            R.id.confirm_button -> {
                // A tap is ignored unless the overlay reports itself ready and is not being
                // dragged.
                if (multiCropBinding.cropView.overlayView.isCropReady() && !multiCropBinding.cropView.overlayView.isMoving()) {
                    multiCropBinding.confirmButton.isEnabled = false // 点击后禁用操作
                    multiCropBinding.cropView.setCropReadyListener(null) // 取消回调
                    multiCropBinding.cropView.reset()
                    try {
                        // With the ready listener cleared, this reload of lastCropPath does not
                        // reapply the saved crop. The output name is the camera image path plus
                        // the current milliseconds.
                        multiCropBinding.cropView.cropImageView.cropAndSaveTo(
                            Uri.fromFile(File(lastCropPath!!)),
                            Uri.fromFile(File(GalnoToApplication.instance().appConfig().cameraImageFilePath + System.currentTimeMillis())),
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            R.id.crop_button -> {
                // Read when the button is tapped, before the callback runs; it must be non-null by
                // then because the callback asserts it.
                val cropParam = multiCropBinding.cropView.cropParam

                multiCropBinding.cropView.cropImageView.cropWithCallback(
                    Bitmap.CompressFormat.JPEG/* 裁剪后保存格式 */,
                    100 /* 压缩质量 0-100*/,
                    object : CropCallback {
                        override fun onBitmapCropped(
                            resultUri: Uri,
                            offsetX: Int,
                            offsetY: Int,
                            imageWidth: Int,
                            imageHeight: Int
                        ) {
                            // crop finish
                            if (imageWidth < 128 || imageHeight < 128) {
                                // Either side under 128 rejects the result. For example, 200×100
                                // only shows the toast, while 128×128 reaches the listener.
                                Toast.makeText(
                                    GalnoToApplication.instance(),
                                    "图片太小啦~请修改",
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            } else {
                                multiCropListener.onCropFinish(
                                    resultUri,
                                    cropParam!!,
                                    imageWidth,
                                    imageHeight
                                )
                            }
                        }

                        // The error is only logged and toasted, and the listener is not told.
                        override fun onCropFailure(t: Throwable) {
                            t.printStackTrace()
                            Toast.makeText(
                                GalnoToApplication.instance(),
                                "裁剪失败",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
            }
        }
    }

    /**
     * Loads imageMedia into the crop view with freestyle cropping, restoring its saved crop if it
     * has one; an empty path leaves every field untouched.
     */
    fun showCrop(imageMedia: ImageMedia, fixAspectRatio: Float = 0.0f, ratioLimit: Boolean) {
        if (TextUtils.isEmpty(imageMedia.path)) {
            return
        }

        this.cropImage = imageMedia
        multiCropBinding.cropView.overlayView.isFreestyleCropEnabled = true
        // The default of 0 passes this check, so only a negative ratio keeps the view's current
        // setting.
        if (fixAspectRatio >= 0) {
            multiCropBinding.cropView.setFixAspectRatio(fixAspectRatio)
        }
        // Only true is forwarded, so false does not undo a limit set by an earlier call.
        if (ratioLimit) {
            multiCropBinding.cropView.setRatioLimit(ratioLimit)
        }

        multiCropBinding.cropView.reset()
        // With no saved crop, confirm stays disabled until onCropUpdate reports a change.
        multiCropBinding.confirmButton.isEnabled = imageMedia.cropParams != null
        // Kept so the confirm button can reload the same file.
        lastCropPath = imageMedia.path

        try {
            multiCropBinding.cropView.cropImageView.cropAndSaveTo(
                Uri.fromFile(File(imageMedia.path)),
                Uri.fromFile(File(GalnoToApplication.instance().appConfig().cameraImageFilePath + System.currentTimeMillis())),
            )

            // The saved rect is set now, and again in onCropReady along with the matrix after
            // loading finishes; without saved params, an empty rect clears any previous selection.
            if (imageMedia.cropParams != null) {
                multiCropBinding.cropView.setCropReadyListener(this)
                multiCropBinding.cropView.overlayView.setCropRect(imageMedia.cropParams!!.second)
            } else {
                multiCropBinding.cropView.overlayView.setCropRect(RectF())
            }
        } catch (e: Exception) {
            // By this point cropImage and lastCropPath already point at the new media.
            e.printStackTrace()
            Toast.makeText(
                GalnoToApplication.instance(),
                "裁剪失败",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Reapplies saved params: second is the crop rect for the overlay and the image view, and
     * first is the image matrix. Nothing happens when the media has no params.
     */
    override fun onCropReady() {
        cropImage?.cropParams?.let {
            multiCropBinding.cropView.overlayView.setCropRect(it.second)
            multiCropBinding.cropView.cropImageView.setImageMatrix(it.first)
            multiCropBinding.cropView.cropImageView.setCropRectAfterResize(it.second)
        }
    }

    override fun onCropUpdate(hasChanged: Boolean) {
        // This can re-enable confirm after a confirm tap disabled it.
        multiCropBinding.confirmButton.isEnabled = hasChanged
    }

    interface MultiCropListener {

        /**
         * cropParam has the same layout as ImageMedia.cropParams: the matrix first, then the crop
         * rect.
         */
        fun onCropFinish(uri: Uri, cropParam: Pair<Matrix, RectF>, imageWidth: Int, imageHeight: Int)

        fun onCropCancel()
    }
}
