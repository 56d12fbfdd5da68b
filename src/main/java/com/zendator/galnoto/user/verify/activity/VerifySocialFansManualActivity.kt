/*
 * Collects a homepage link and one image for manual verification, then uploads them through
 * VerifyImagePresenter. initData reads the platform and code from intent extras. initView puts the
 * platform into the title and hint, so initData has to run first or the lateinit read throws.
 * Picking an image goes through MultiMediaLauncher, and the presenter reports back with
 * onImageSelected. The submit label's alpha serves as its enabled state. During the upload the
 * presenter drives the progress dialog callbacks, and onUploadFinished returns RESULT_OK with the
 * platform.
 */
package com.zendator.galnoto.user.verify.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.binding.EditPageBinding
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import app.util2.toPixelInt
import app.image4.ImageLoaderFactory
import app.media.MultiMediaLauncher
import app.verify2.VerifyImagePresenter
import app.progress.UploadProgressDialog
import app.progress.UploadProgressDialog.UploadCancelListener
import app.verify.view.SheetView
import app.view3.visible

class VerifySocialFansManualActivity : BaseActivityViewBinding<VerifyImagePresenter, EditPageBinding>(),
    SheetView {

    private var progressDialog: UploadProgressDialog? = null

    /**
     * Comes from the "key_data" extra; it is used in the title and hint and sent back in the
     * result intent.
     */
    private lateinit var platform: String
    /**
     * Comes from the "session_id" extra and is passed as the first argument of uploadVerifyImage.
     */
    private lateinit var code: String


    override fun initState(savedInstanceState: Bundle?) {
    }

    override fun onClick(view: View?) {
        if (view == binding?.shadowLayout || view == binding?.closeImage) {
            // Tapping the image area or its preview opens the picker with a limit of one photo.
            MultiMediaLauncher.selectPhotos(this, 1)
        } else if (view == binding?.labelText) {
            // Alpha acts as the enabled flag: updateSubmitButton sets it to 1f only when both a
            // link and an image exist, otherwise 0.4f, which shows a toast instead.
            if (binding?.labelText?.alpha == 1f) {
                // The `!!` throws if inputField is absent; the link is trimmed before upload.
                presenter?.uploadVerifyImage(this, code, binding?.inputField?.text!!.toString().trim())
            } else {
                showToast("请填写全部信息")
            }
        } else {
            super.onClick(view)
        }
    }

    override fun createPresenter(): VerifyImagePresenter {
        return VerifyImagePresenter(this, this)
    }

    override fun createBinding() = EditPageBinding.inflate(layoutInflater)

    override fun initEvent() {
        setWrappedClickListeners(binding?.closeImage, binding?.labelText, binding?.shadowLayout)
        binding?.inputField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                this@VerifySocialFansManualActivity.updateSubmitButton(s?.toString()?.trim())
            }
        })
    }

    override fun initView() {
        initSystemBars()

        binding?.titleBar?.setTitle("${platform}认证材料上传")
        binding?.inputField?.setHint("填写你的${platform}主页链接")
    }

    // Submit is only enabled when both a link and an image are present
    private fun updateSubmitButton(trim: String?) {
        // Whitespace-only input such as "   " trims to "" and counts as no text.
        val hasText = !trim.isNullOrEmpty()
        val selected = presenter?.selectedImage
        val tip = selected?.localFile
        val hasImg = !tip.isNullOrEmpty()

        // For example, a link with no image gives false && ... and an alpha of 0.4f.
        val enabled = hasText && hasImg
        binding?.labelText?.alpha = if (enabled) 1f else 0.4f
    }

    override fun onImageSelected() {
        binding?.closeImage?.visible()
        binding?.counterText?.setText(R.string.verify_submit_txt)
        val selected = presenter?.selectedImage
        val tip = selected?.localFile
        // Loads the chosen local file into the preview, sized to shadowLayout's current width and
        // height, with 6f passed through toPixelInt.
        ImageLoaderFactory.fromPath(tip, this, binding?.closeImage)?.loadWithTransform(
            binding!!.shadowLayout.width, binding!!.shadowLayout.height, 6f.toPixelInt(), null)

        // The link may have been typed before the image was picked, so the button state is checked
        // again here.
        val trim = binding?.inputField?.text?.toString()?.trim()
        updateSubmitButton(trim)
    }

    override fun dismissProgress() {
        // Skips dialog work while the activity is finishing.
        if (isFinishing) return
        progressDialog?.dismissAllowingStateLoss()
    }

    override fun updateProgress(progress: Int) {
        if (isFinishing) return
        val dialog = progressDialog
        // Progress updates are dropped until the dialog fragment is attached.
        if (dialog != null && dialog.isAdded) {
            dialog.setProgress(progress)
        }
    }

    override fun showProgressDialog(onProgressDialogListener: UploadCancelListener) {
        if (isFinishing) return
        if (progressDialog == null) {
            // Reuses a dialog the fragment manager restored under the same tag, so a recreated
            // activity does not stack a second one.
            val dialog = supportFragmentManager.findFragmentByTag("progressDialog") as? UploadProgressDialog
            progressDialog = dialog ?: UploadProgressDialog()
        }
        val dialog = progressDialog ?: return
        // An already attached dialog is only reset to 0 and keeps its original cancel listener.
        if (dialog.isAdded) {
            dialog.setProgress(0)
        } else if (dialog.dialog?.isShowing != true) {
            dialog.isCancelable = true
            dialog.setCancelListener(onProgressDialogListener)
            dialog.showOnce(supportFragmentManager, "progressDialog")
            dialog.setProgress(0)
        }
    }

    override fun initData() {
        // The `!!` throws if the caller omitted either extra.
        platform = intent.getStringExtra("key_data")!!
        code = intent.getStringExtra("session_id")!!
    }

    override fun onUploadFinished() {
        // Returns the platform so the caller can tell which verification finished.
        val intent = Intent().apply { putExtra("key_data", platform) }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
