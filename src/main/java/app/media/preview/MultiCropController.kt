/*
 * Runs a crop screen through CropBinding. loadMedia remembers the image, sets up the crop view and
 * hands it the source file plus a new output file in the cache dir. When saved crop params exist,
 * it registers this object as the ready listener, so a() applies the saved rect and matrix once
 * the crop area is ready. b() and loadMedia set whether titleText is enabled. onClick reports
 * cancel, runs the crop and passes the result to the listener, or reloads currentPath for reset.
 */
package app.media.preview

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CropBinding
import com.zendator.lib.crop.view.UCropView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.media.beans.ImageMedia
import image.loader.CropResultCallback
import pool.CropParams
import java.io.File

/**
 * topMargin is not stored; init uses it once to set the spacer's top margin.
 */
class MultiCropController(
    topMargin: Int,
    private val binding: CropBinding,
    private val listener: MultiCropListener
) :
    View.OnClickListener, UCropView.c_2, UCropView.d_2 {

    interface MultiCropListener {
        /**
         * cropParam is the crop view's value read when the confirm tap happened, not when the crop
         * finished.
         */
        fun onCropped(resultUri: Uri, cropParam: CropParams, width: Int, height: Int)
        fun onCropCancelled()
    }

    /**
     * Set by loadMedia. a() reads its cropParams, so a null media or null params leaves the
     * default crop area.
     */
    private var imageMedia: ImageMedia? = null
    /**
     * Path of the last loaded image, kept so reset can reload the same source without the media
     * object.
     */
    private var currentPath: String? = null

    init {
        (binding.spacer.layoutParams as? ConstraintLayout.LayoutParams)?.run {
            // The explicit this is needed: the bare name resolves to the constructor parameter,
            // not the LayoutParams field.
            this.topMargin = topMargin
        }
        binding.iconOne.setOnClickListener(this)
        binding.iconTwo.setOnClickListener(this)
        binding.iconThree.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.cropView.setCropListener(this)
    }

    // 裁剪区域初始化完成之后再赋值
    override fun a() {
        // Returns early for fresh images so nothing overrides the default crop area.
        val cropParam = imageMedia?.cropParams ?: return
        binding.cropView.overlayView.q(cropParam.rect)
        binding.cropView.cropImageView.B(cropParam.matrix)
        binding.cropView.cropImageView.setCropRectAfterResize(cropParam.rect)
    }

    // 裁剪区域修改状态变化
    override fun b(updated: Boolean) {
        binding.titleText.isEnabled = updated
    }

    fun getRootView(): ViewGroup {
        return binding.root
    }

    fun loadMedia(imageMedia: ImageMedia, ratio: Float, grid: Boolean) {
        // A null or empty path returns before any state changes, so the previous image and its
        // fields stay in place.
        if (TextUtils.isEmpty(imageMedia.path)) {
            return
        }
        this.imageMedia = imageMedia
        val overlayView = binding.cropView.overlayView
        overlayView.setFreestyleCropEnabled(true)
        // Any negative ratio, e.g. -1, leaves the aspect setting untouched; zero and positive
        // values are applied.
        if (ratio >= 0) {
            binding.cropView.setFixAspectRatio(ratio)
        }
        // Grid is only ever switched on here, never off.
        if (grid) {
            binding.cropView.j(true)
        }
        binding.cropView.h()
        // Reopening an image with saved params enables the title at once, before any edit.
        binding.titleText.isEnabled = imageMedia.cropParams != null
        currentPath = imageMedia.path
        try {
            // The output name is the cache dir path string with the millisecond count appended
            // directly, so each load gets a fresh output file.
            binding.cropView.cropImageView.n(
                Uri.fromFile(File(imageMedia.path)),
                Uri.fromFile(
                    File(
                        GalnoToApplication.getInstance().getImLib().getCacheDirPath() + System.currentTimeMillis()
                    )
                )
            )
            if (imageMedia.cropParams != null) {
                // 等待初始化裁剪区域完成之后再赋值裁剪框
                binding.cropView.setCropReadyListener(this)
                // The saved rect is passed right away and again by a() once the crop area is
                // ready, because the first pass can be overwritten during setup.
                binding.cropView.overlayView.q(imageMedia.cropParams!!.rect)
            } else {
                binding.cropView.overlayView.q(RectF())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                GalnoToApplication.getInstance(),
                "图片加载失败",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.icon_one, R.id.iv_cancel -> listener.onCropCancelled()
            R.id.iconTwo -> {
                val cropParam = binding.cropView.cropParam
                binding.cropView.cropImageView.v(Bitmap.CompressFormat.JPEG, 100, object : CropResultCallback {
                    override fun onResult(uri: Uri, x: Int, y: Int, width: Int, height: Int) {
                        // Either side under 128 rejects the result, e.g. 200x100 fails on height,
                        // and the listener is not called.
                        if (width < 128 || height < 128) {
                            Toast.makeText(
                                GalnoToApplication.getInstance(),
                                "图片太小啦~请修改",
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        listener.onCropped(uri, cropParam!!, width, height)
                    }

                    // Crop errors are logged and toasted only; the listener hears nothing.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        Toast.makeText(
                            GalnoToApplication.getInstance(),
                            "裁剪失败",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
            }
            R.id.btn_reset -> {
                // Reset goes on only when overlayView.i() is true and overlayView.o() is false.
                if (!binding.cropView.overlayView.i()) {
                    return
                }
                if (binding.cropView.overlayView.o()) {
                    return
                }
                binding.titleText.isEnabled = false
                // Clearing the ready listener stops a() from reapplying the saved crop after the
                // reload.
                binding.cropView.setCropReadyListener(null)
                binding.cropView.h()
                try {
                    // Reload failures are only printed, with no toast.
                    binding.cropView.cropImageView.n(
                        Uri.fromFile(File(currentPath)),
                        Uri.fromFile(
                            File(
                                GalnoToApplication.getInstance().getImLib().getCacheDirPath()
                                        + System.currentTimeMillis()
                            )
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
