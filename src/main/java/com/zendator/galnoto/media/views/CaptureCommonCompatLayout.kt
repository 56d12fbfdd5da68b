/*
 * A ConstraintLayout that hosts a camera preview and three controls: overlay takes a picture,
 * topImage switches the flash and bottomImage switches the lens. The init block reads the
 * cameraFacing attribute (1 means front), inflates the controls into this layout and then attaches
 * the CameraXController preview underneath them. Touch events are swallowed until bindLifecycle
 * binds the controller and sets bindToLifeCycle. A capture writes to a timestamped file in the
 * application's media cache path and publishes it through captureFile and onCaptureListener, while
 * isCapturing disables the controls until the save ends.
 */
package com.zendator.galnoto.media.views

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.binding.GuidelineImagesBinding
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import java.io.File

class CaptureCommonCompatLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    View.OnClickListener {

    private var lastClickTime: Long = 0

    /**
     * Setting true disables all three controls and false re-enables them; onClick sets it before a
     * capture and both capture callbacks clear it.
     */
    var isCapturing: Boolean = false
        set(value) {
            field = value
            binding.apply {
                overlay.isEnabled = !value
                bottomImage.isEnabled = !value
                topImage.isEnabled = !value
            }
        }

    var onCaptureListener: OnCameraCaptureListener? = null

    /**
     * Reset to null when a capture starts, so a non-null value always belongs to the latest
     * successful capture.
     */
    var captureFile: File? = null
        private set

    // 设置是否显示闪光灯
    var enableFlash = true
        set(value) {
            field = value
            binding.topImage.visibility =
                if (value) View.VISIBLE else HIDDEN_VISIBILITY
        }

    // 设置是否显示切换摄像头按钮
    var enableToggle = true
        set(value) {
            field = value
            binding.bottomImage.visibility =
                if (value) View.VISIBLE else HIDDEN_VISIBILITY
        }

    // 是否已绑定生命周期
    var bindToLifeCycle = false

    private val binding: GuidelineImagesBinding

    /**
     * Initialised with the field declaration, which runs before the init block below, so attachTo
     * in init can use it.
     */
    private val cameraController: MediaCompressor = CameraXController()

    // 未绑定生命周期前拦截所有触摸事件
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (bindToLifeCycle) {
            return super.dispatchTouchEvent(ev)
        }
        // Returning true consumes the event without passing it to children; since bindToLifeCycle
        // is public, setting it directly also unblocks touches.
        return true
    }

    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        cameraController.bindLifecycle(lifecycleOwner)
        bindToLifeCycle = true
    }

    init {
        var cameraFacing = 0
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.CaptureCompatLayout).apply {
                cameraFacing = getInt(R.styleable.CaptureCompatLayout_cameraFacing, 0)
                recycle()
            }
        }
        // Inflating first and then attaching the preview at index 0 keeps the controls above the
        // preview.
        binding =
            GuidelineImagesBinding.inflate(LayoutInflater.from(context), this)
        cameraController.attachTo(context, this, cameraFacing == 1)

        binding.overlay.setOnClickListener(this@CaptureCommonCompatLayout)
        binding.bottomImage.setOnClickListener(this@CaptureCommonCompatLayout)
        binding.topImage.setOnClickListener(this@CaptureCommonCompatLayout)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.overlay -> {
                isCapturing = true
                captureFile = null
                // The name uses the current time in milliseconds, for example capture123456, so
                // successive captures get distinct files.
                cameraController.compress(File(GalnoToApplication.getInstance().mediaManager.cachePath,
                    "capture${System.currentTimeMillis()}"),
                    object : MediaCompressor.CompressCallback {
                        override fun onSuccess(file: File) {
                            captureFile = file
                            isCapturing = false
                            onCaptureListener?.onCapture(file)
                        }

                        // Errors only clear isCapturing; the listener is not called and
                        // captureFile stays null.
                        override fun onError(exception: Exception?) {
                            isCapturing = false
                        }
                    })
            }
            R.id.top_image -> {
                // If the flash is on (1) this requests 2 (off), otherwise 1 (on), so auto also
                // becomes on; the icon follows the mode computeSize reads back.
                val flashRes = if (cameraController.computeSize(
                        if (cameraController.getLayoutId() == 1) 2 else 1
                    ) == 1
                ) R.drawable.btn_camera_flash_on else R.drawable.btn_camera_flash_off
                binding.topImage.setImageResource(flashRes)
            }
            R.id.bottom_image -> {
                // Clicks within 1000 ms of the last accepted switch are ignored; lastClickTime
                // starts at 0, so the first click always passes.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                cameraController.release()
                //切换摄像头
                val flashRes = if (cameraController.getLayoutId() == 1) {
                    R.drawable.btn_camera_flash_on
                } else {
                    R.drawable.btn_camera_flash_off
                }
                binding.topImage.setImageResource(flashRes)
                // Each switch adds 180 degrees to the current rotation, so the button keeps
                // flipping the same way, animated over 200 ms.
                val rotationY = binding.bottomImage.rotationY + 180f
                binding.bottomImage.animate().rotationY(rotationY).setDuration(200).start()
            }
        }
    }

    companion object {
        const val HIDDEN_VISIBILITY = View.GONE
    }

}
