/*
 * Runs a camera capture screen. The capture layout takes a photo, which is previewed with an
 * action label, and tapping the label copies or rotates the captured file into the app's image
 * folder and returns it as the activity result. initData reads the label text and a select type
 * from the intent, and initEvent wires the capture listener and click handling. For certain
 * verification select types a guide window appears first, and its confirm runs the same send path.
 * Every coroutine runs in one MainScope, which onPreDestroy cancels.
 */
package com.zendator.galnoto.media.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.View
import app.binding.CaptureBinding
import com.zendator.galnoto.media.views.OnCameraCaptureListener
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.media.beans.ImageSelectType
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import app.image4.ImageLoaderFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.util.ImageUtils
import app.view3.gone
import window.tags.ImportantWindowCallback
import java.io.File
import kotlin.coroutines.CoroutineContext

class CameraActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, CaptureBinding>(), CoroutineScope {

    /**
     * The activity's CoroutineScope delegates to this MainScope, so bare launch calls default to
     * the main dispatcher and all of them end when cancel() runs.
     */
    private val coroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private var selectType: ImageSelectType? = null
    /**
     * This is the default label text, replaced in initData only when the intent has an
     * action_button_text extra; a null value for that extra falls back to the same default.
     */
    private var actionButtonText: String = getStringById(R.string.use_photo)

    override fun createBinding(): CaptureBinding {
        return CaptureBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initState(bundle: Bundle?) {
    }

    override fun initData() {
        intent?.let { intent ->
            if (intent.hasExtra("action_button_text")) {
                actionButtonText =
                        intent.getStringExtra("action_button_text") ?: getStringById(R.string.use_photo)
            }
            // A missing extra, or one of another type, leaves selectType null, and
            // handleVerifyTypeClick then returns false.
            selectType = intent.getSerializableExtra("multi_photo_select_type") as? ImageSelectType
        }
    }

    override fun initView() {
        binding?.captureLayout?.bindLifecycle(this)
        binding?.label?.text = actionButtonText
    }

    override fun initEvent() {
        binding?.captureLayout?.onCaptureListener = (object : OnCameraCaptureListener {

            // Receives the captured file, reveals the preview image and label, then loads the file
            // into the preview at that view's current width and height.
            override fun onCapture(file: File) {
                binding?.secondaryIcon?.visibility = View.VISIBLE
                binding?.label?.visibility = View.VISIBLE
                ImageLoaderFactory.fromFile(file, this@CameraActivity, binding?.secondaryIcon)
                        ?.loadInto(
                            binding!!.secondaryIcon.width,
                            binding!!.secondaryIcon.height
                        )
            }
        })
        setWrappedClickListeners(binding?.icon, binding?.secondaryIcon, binding?.label)
    }

    override fun onPreDestroy() {
        // Cancelling the scope first stops a running save job and any main-thread steps it would
        // still post.
        cancel()
        super.onPreDestroy()
    }

    override fun onBackPressed() {
        // Back is ignored while the capture layout reports isCapturing. Otherwise the first press
        // hides a visible preview and label, returning to the camera, and only a press with no
        // preview hides the layout and leaves.
        if (binding?.captureLayout?.isCapturing != true) {
            if (binding?.secondaryIcon?.visibility == View.VISIBLE) {
                binding?.secondaryIcon?.visibility = View.GONE
                binding?.label?.visibility = View.GONE
            } else {
                binding?.captureLayout.gone()
                super.onBackPressed()
            }
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            // The icon acts as back, so it follows the same preview-first rules.
            R.id.captureIcon -> {
                onBackPressed()
            }
            R.id.captureLabel -> {
                // Verification select types show a guide window instead, and the image is then
                // sent only from that window's confirm.
                if (handleVerifyTypeClick()) return
                sendPreviewImage()
            }
        }
    }

    /**
     * Does nothing when the capture layout has no captureFile. Otherwise it names the target
     * galnoto_capture_<millis>.jpg in the save folder, disables the label, does the file work on
     * IO and posts the outcome back on Main.
     */
    fun sendPreviewImage() {
        binding?.captureLayout?.captureFile?.let { capture ->
            launch(Dispatchers.Main) {
                val imageName = "galnoto_capture_${System.currentTimeMillis()}.jpg"
                val mediaRoot = File(GalnoToApplication.instance.fileBrowser.getSaveImageFilePath())
                mediaRoot.mkdirs()
                val file = File(mediaRoot, imageName)
                // Disabled so a second tap cannot start a parallel save; it is re-enabled only on
                // failure, since success finishes the activity.
                binding?.label?.isEnabled = false
                launch(Dispatchers.IO) {
                    var success = true
                    val exifOrientation =
                            ImageUtils.getExifOrientation(capture.absolutePath)
                    // An upright or untagged capture needs no pixel change, so it is copied byte
                    // for byte and the temporary capture is removed; any other orientation is
                    // decoded, rotated and re-encoded as JPEG.
                    if (exifOrientation == ExifInterface.ORIENTATION_NORMAL || exifOrientation == ExifInterface.ORIENTATION_UNDEFINED) {

                        FileUtils.copyFile(
                            capture,
                            file
                        )
                        capture.delete()
                    } else {

                        launch(Dispatchers.Main) {
                            release()
                        }

                        try {
                            // The !! turns a failed decode into an exception, which the catch
                            // below treats like a null rotation result by setting success to
                            // false.
                            val source = BitmapFactory.decodeFile(capture.absolutePath)!!
                            val rotateBitmap =
                                    ImageUtils.applyExifRotation(exifOrientation, source)
                            if (rotateBitmap != null) {
                                ImageUtils.saveJpeg(
                                    rotateBitmap,
                                    file.absolutePath
                                )
                                // The capture is deleted only after a successful save, so on
                                // failure the original file is kept.
                                capture.delete()
                            } else {
                                success = false
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            success = false
                        }

                    }
                    // The size is read from the saved target file, not from the capture.
                    val imageSize = ImageUtils.getImageSize(file.absolutePath)
                    val upImage = UploadImageLocalBean(
                        file.absolutePath,
                        imageSize[0],
                        imageSize[1]
                    )

                    // Result handling returns to the main thread because it touches views and
                    // finishes the activity.
                    launch(Dispatchers.Main) {
                        if (success) {

                            // Asks the media scanner to index the new file so other apps can see
                            // it.
                            MediaScannerConnection.scanFile(
                                this@CameraActivity,
                                arrayOf(GalnoToApplication.instance.fileBrowser.getSaveImageFilePath() + imageName),
                                null,
                                null
                            )
                            val intent = Intent()
                            // The caller reads the saved image bean from the multi_photo_capture
                            // extra.
                            intent.putExtra("multi_photo_capture", upImage)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            // On failure the screen stays open, the label is re-enabled and a
                            // fixed message is shown through setTitle3.
                            resume()
                            binding?.label?.isEnabled = true

                            setTitle3("\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when a guide window consumes the click, which happens for the three education
     * types and the company insurance type; any other type, including null, lets the caller send
     * directly.
     */
    private fun handleVerifyTypeClick(): Boolean {
        when (selectType) {
            ImageSelectType.VERIFY_EDU_PRC,
            ImageSelectType.VERIFY_EDU_IDENTITY_CARD,
            ImageSelectType.VERIFY_EDU_ABROAD -> {
                showVerifyEduDialog()
                return true
            }

            ImageSelectType.VERIFY_COMPANY_INSURANCE -> {
                showCompanyInsuranceDialog()
                return true
            }

            else -> return false
        }
    }

    private fun showVerifyEduDialog() {
        // Maps abroad to 2, identity card to 1 and VERIFY_EDU_PRC to 0; for 0 both the guide image
        // and the guide text stay null.
        val targetType = when (selectType) {
            ImageSelectType.VERIFY_EDU_ABROAD -> 2
            ImageSelectType.VERIFY_EDU_IDENTITY_CARD -> 1
            else -> 0
        }
        val guideImage = when (targetType) {
            2 -> R.drawable.ic_vertify_edu_abread_guide
            1 -> R.drawable.ic_vertify_edu_select_authen_guide
            else -> null
        }
        val guideTextRes = when (targetType) {
            1, 2 -> R.string.use_guide_when_verify_edu
            else -> null
        }
        // Cancel only dismisses the window and leaves the preview in place, while confirm hides
        // all windows and then saves and returns the photo.
        UserImportantWindowProvider.instance.showOtherPromptGuide(
            host = this,
            icon = guideImage,
            title = guideTextRes,
            listener = object : ImportantWindowCallback {
                override fun onCancel() {
                    dismissImportantWindow(null)
                }

                override fun onConfirm() {
                    hideAllImportantWindows()
                    sendPreviewImage()
                }
            }
        )
    }

    private fun showCompanyInsuranceDialog() {
        // Behaves like the education guide on cancel and confirm, but uses the certify-first guide
        // with isOtherPage set to false.
        UserImportantWindowProvider.instance.showCertifyFirstGuide(
            host = this,
            onDialogOperateListener = object : ImportantWindowCallback {
                override fun onCancel() {
                    dismissImportantWindow(null)
                }

                override fun onConfirm() {
                    hideAllImportantWindows()
                    sendPreviewImage()
                }
            },
            isOtherPage = false
        )
    }
}
