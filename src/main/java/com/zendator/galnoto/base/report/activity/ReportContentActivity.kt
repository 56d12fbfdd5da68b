/*
 * A report screen where the user writes a description and attaches up to eight images, then
 * submits them through the presenter. initView sets the title, hints and reason text from the
 * presenter's scene, type and reason. It also fills two parallel lists of eight photo views and
 * eight mask views, and initEvent registers click listeners on whatever those lists hold at that
 * moment. Picked images come back through the launcher registered in initData, are appended to the
 * presenter's image list, and updateImageSlots redraws the slots from that list. Upload progress
 * and the final result arrive through the ReportCallback methods, which drive one reusable
 * progress dialog and end the activity with a result intent.
 */
package com.zendator.galnoto.base.report.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import app.binding.EditProfileBinding2 as EditProfileBinding
import bottomitem.Payload
import report.callbacks.ReportCallback
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.base.report.presenter.ReportTypePresenter
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.image4.FileImageLoader
import app.image4.ImageLoaderFactory
import app.media.MultiMediaLauncher
import app.progress.UploadProgressDialog
import app.util2.ResourceUtils
import app.view3.gone
import app.view3.invisible
import app.view3.visible

/**
 * The presenter owns the list of attached images, and this activity only mirrors that list in the
 * eight photo slots.
 */
class ReportContentActivity : SoftInputActivityViewBinding<ReportTypePresenter, EditProfileBinding>(), ReportCallback {
    /**
     * Kept so that setListener2, onProgress and onFinish all act on the same dialog instance.
     * setListener2 may also recover it from the fragment manager by its tag.
     */
    private var progressDialog: UploadProgressDialog? = null
    /**
     * Index i here, index i in imageMaskViews and index i in the presenter's contentImages all
     * refer to the same slot. Both lists are filled with eight entries in initView.
     */
    private val imageViews = ArrayList<ImageView?>()
    private val imageMaskViews = ArrayList<View?>()

    override fun initEvent() {
        // label1 is the submit button and iconView clears the description.
        setWrappedClickListeners(binding?.label1, binding?.iconView)
        // 绑定点击事件
        setWrappedClickListeners(*imageViews.toTypedArray())
        // toTypedArray takes the lists' current contents, so only views already added by initView
        // receive the listener.
        setWrappedClickListeners(*imageMaskViews.toTypedArray())

        binding?.textInput?.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Empty text with nothing being replaced means the first characters are about to
                // be typed, so the clear icon is shown.
                if(s.isNullOrEmpty() && count == 0) {
                    binding?.iconView?.visible()
                } else if(!s.isNullOrEmpty() && after == 0 && count == s.length) {
                    binding?.iconView?.gone()
                }
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // The submit state is recomputed after every edit, and label2 shows the running
                // length, such as "12/300".
                updateSubmitButton()
                binding?.label2?.text = "${s?.length ?: 0}/300"
            }
        })
    }

    /**
     * onClick reads an alpha of exactly 1.0 as "enabled". With no presenter the button stays
     * enabled.
     */
    private fun updateSubmitButton() {
        val canSubmit = presenter?.let {
            !it.needsMoreDetail(binding?.textInput?.text?.toString()?.trim())
        } ?: true
        binding?.label1?.alpha = if (canSubmit) 1.0f else 0.4f
    }
    override fun initData() {
        // 注册多图选择回调
        registerResultLauncher("report_multi_image") { result: ActivityResult -> this.onImagesPicked(result) }
    }
    /**
     * Redraws every slot from startIndex to 7 using the presenter's current list. It returns
     * without changes when startIndex is outside 0..7 or selectCount is not positive.
     */
    fun updateImageSlots(startIndex: Int, selectCount: Int) {
        val p = presenter ?: return
        if (startIndex < 0 || startIndex >= 8 || selectCount <= 0) return
        // A filled slot gets a white-bordered mask and a thumbnail. In an empty slot, the first
        // row (indices 0–3) is made invisible so it keeps its space, while the second row is gone
        // so it collapses.
        for (i in startIndex until 8) {
            val path = p.contentImages().getOrNull(i)?.localFile
            if (!path.isNullOrEmpty()) {
                imageMaskViews[i]?.visible()
                imageMaskViews[i]?.setBackgroundResource(R.drawable.shape_corner_8_color_ffffff_stroke_1dp_ffffff)
                imageViews[i]?.visible()
                // Thumbnails are square and a quarter of the bounds width, so a width of 1080
                // gives 270 px. A width of zero skips loading.
                val sizePx = GalnoToApplication.getSessionManager().imManager.getBounds().width() / 4
                if (sizePx > 0) {
                    val loader: FileImageLoader? = ImageLoaderFactory.fromPath(path, this, imageViews[i])
                    loader?.loadIntoAsBitmap(sizePx, sizePx)
                }
            } else {
                imageMaskViews[i]?.gone()
                if (i < 4) {
                    imageViews[i]?.invisible()
                } else {
                    imageViews[i]?.gone()
                }
            }
        }
        // The first free slot, whose index equals the image count, becomes the add button with a
        // dark mask and no bitmap. For example, with 3 images slot 3 is shown. With 8 images no
        // add slot appears.
        if (p.contentImages().size < 8) {
            val addSlot = p.contentImages().size
            imageViews.getOrNull(addSlot)?.visible()
            imageViews.getOrNull(addSlot)?.setImageBitmap(null)
            imageMaskViews.getOrNull(addSlot)?.visible()
            imageMaskViews.getOrNull(addSlot)?.setBackgroundResource(R.drawable.shape_corner_8_color_10111a_stroke_1dp_ffffff40)
        }
        binding?.label5?.text = ResourceUtils.formatStringRes(R.string.page_report_content_patch, p.contentImages().size)
    }

    /**
     * Cancelled picks are ignored. Only UploadImageLocalBean items with a non-empty localFile are
     * kept.
     */
    private fun onImagesPicked(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        val resultData = result.data
        val paths = ArrayList<String>()
        val pathItems = resultData?.getParcelableArrayExtra("multi_photo_select_paths")

        pathItems?.forEach { item ->
            when (item) {
                is UploadImageLocalBean -> {
                    if (item.localFile.isNotEmpty()) {
                        paths.add(item.localFile)
                    }
                }
            }
        }
        val p = presenter
        if (paths.isNotEmpty() && p != null) {
            // The count is read before appending so the redraw starts at the first new image. For
            // example, 2 existing images plus 3 picked redraws from slot 2.
            val from = p.contentImages().size
            p.addContentImages(paths)
            updateImageSlots(from, paths.size)
            updateSubmitButton()
        }
    }

    override fun initState(bundle: Bundle?) {

    }

    override fun initView() {
        initStatusBar(true)
        // The match scene uses a different submit notice from every other scene.
        if (presenter?.scene() == "scene_match") {
            binding?.label7?.setText(R.string.page_report_submit_notice_entry_rant)
        } else {
            binding?.label7?.setText(R.string.page_report_notice)
        }
        // The post and group scenes fix the title. Otherwise the title and the extra label4 hint
        // depend on the report type text.
        if(presenter?.scene() == "scene_post") {
            binding?.titleBar?.setTitle("举报动态")
        } else if(presenter?.scene() == "scene_group") {
            binding?.titleBar?.setTitle("举报帖子")
        } else {
            presenter?.type()?.takeIf { it.isNotEmpty() }?.let { text ->
                when (text) {
                    "对方的个人介绍" -> {
                        binding?.titleBar?.setTitle("举报资料")
                        if (presenter?.reason() == "有对象装单身") {
                            binding?.label4?.setText(R.string.page_report_content_intro)
                            binding?.label4?.visible()
                        }
                    }
                    "对方的个人照片" -> {
                        binding?.titleBar?.setTitle("举报照片")
                    }
                    "对方在「她说」给我发送的内容" -> {
                        binding?.titleBar?.setTitle("举报发送内容")
                    }
                    "发生在线下或微信等其他平台的事情" -> {
                        binding?.titleBar?.setTitle("举报平台外事项")
                        binding?.label4?.visible()
                    }
                    else -> {}
                }
            }
        }

        // The wording of label3 depends on whether this reason requires a detailed description.
        binding?.label3?.text = if(presenter?.isMandatoryDetailReason() == true) AnnotationSpanBuilder.getText(this, 2131823540)
        else ResourceUtils.getStringRes(2131823539)

        binding?.label5?.text = ResourceUtils.formatStringRes(R.string.page_report_content_patch, 0)

        if (presenter?.scene() == "scene_match") {
            binding?.label7?.setText(R.string.page_report_submit_notice_entry_rant)
        } else {
            binding?.label7?.setText(R.string.page_report_notice)
        }

        // When a detailed description is mandatory the button starts dimmed, because the text is
        // still empty.
        binding?.label1?.alpha = if (presenter?.isMandatoryDetailReason() == true) 0.4f else 1.0f

        // label8 shows the reason and label6 shows guidance for that reason. A reason not listed
        // leaves label6 unchanged.
        presenter?.reason()?.takeIf { it.isNotEmpty() }?.let { text ->
            if(presenter?.reason() == "其他") {
                binding?.label8?.setText(R.string.page_original_report_reason_other)
                binding?.label6?.text = "请描述对方存在的问题，并尽可能提供相应证明。"
            } else {
                binding?.label8?.text = presenter?.reason()
                when (presenter?.reason()) {
                    "AI合成照片" -> binding?.label6?.text = "请描述为什么认为对方使用的是AI合成照片。如使用了什么模板等。"
                    "约炮或寻找不正当关系" -> binding?.label6?.text = "请描述为什么认为对方是在寻找不正当关系。\n悦遇是一个认真交友的平台。对于约炮或寻找不正当关系的用户，一旦查实将做屏蔽拉黑处理。"
                    "违法有害信息" -> binding?.label6?.text = "请描述对方存在的问题，如涉及哪些违法行为、违禁品等。"
                    "恶心或令人不适" -> binding?.label6?.text = "请描述对方存在的问题，如哪部分内容让您感到恶心或不适。"
                    "线下行为不端" -> binding?.label6?.text = "请详细描述对方的线下问题行为，并尽可能提供现存证据，如邀约记录、支付记录、见面照片等。\n如已危害到您的人身安全，建议您先向公安机关报案，若司法机关需要，悦遇将全力配合。"
                    "约见面后爽约" -> binding?.label6?.text = "请详细描述双方约见过程，并尽可能提供对方未提前告知就爽约的证据，如邀约记录，见面时的沟通记录，地图定位截图等。"
                    "色情低俗内容" -> binding?.label6?.text = "请描述对方存在的问题。如哪部分内容涉嫌传播色情信息或骚扰了您。"
                    "侮辱谩骂引战" -> binding?.label6?.text = "请描述对方的不友善言论。双方均有问题发言的情况下，我们会优先处理引战的一方。"
                    "有对象装单身" -> binding?.label6?.text = "请说明对方真实的情感状态，以及您的判断依据。"
                    "虚假信息" -> binding?.label6?.text = "请描述对方资料的哪些地方跟真实情况不符，并尽可能说明您知道的真实情况。"
                    "广告或推销" -> binding?.label6?.text = "请描述对方的有什么广告或者推销行为。如引导购买产品/推广软件/诱导投资等。"
                    "欺诈或索要钱财" -> binding?.label6?.text = "请详细描述可疑或已发生的涉诈情况，并尽可能提供现存证据，如聊天记录、转账记录等。\n如已产生资金损失，建议您先向公安机关报案，若司法机关需要，悦遇将全力配合。"
                    "盗用他人照片" -> binding?.label6?.text = "请说明对方使用了谁的照片，并尽可能提供相应图片证明。"
                }
            }
        }

        // The order of the adds defines the slot indices: photo1–photo8 pair with
        // divider3–divider10.
        imageViews.add(binding?.photo1)
        imageViews.add(binding?.photo2)
        imageViews.add(binding?.photo3)
        imageViews.add(binding?.photo4)
        imageViews.add(binding?.photo5)
        imageViews.add(binding?.photo6)
        imageViews.add(binding?.photo7)
        imageViews.add(binding?.photo8)

        imageMaskViews.add(binding?.divider3)
        imageMaskViews.add(binding?.divider4)
        imageMaskViews.add(binding?.divider5)
        imageMaskViews.add(binding?.divider6)
        imageMaskViews.add(binding?.divider7)
        imageMaskViews.add(binding?.divider8)
        imageMaskViews.add(binding?.divider9)
        imageMaskViews.add(binding?.divider10)

        setHideOnTouchOutside(true)
        addInputViews(binding?.textInput)
    }

    /**
     * Each photo or mask tap maps to one slot index k from 0 to 7.
     */
    override fun onClick(v: View?) {
        v?.let {
            when(v) {
                binding?.label1 -> {
                    // Submission needs both the enabled alpha and a fresh check of the trimmed
                    // text. Otherwise the short-description notice is shown.
                    if (binding?.label1?.alpha == 1.0f) {
                        val p = presenter
                        val content = binding?.textInput?.text?.toString()?.trim()
                        if (p != null && !p.needsMoreDetail(content)) {
                            p.startReport(this, content)
                            return
                        }
                    }
                    setTitle3("举报描述过短，请补充更多信息")
                }
                // Tapping slot k while the list has at most k images opens the picker with a limit
                // of 8 − k. Tapping a filled slot opens the delete menu instead. For example, with
                // 3 images, tapping photo4 (k = 3) opens the picker for up to 5 images.
                binding?.photo1, binding?.divider3 -> {
                    val p = presenter ?: return
                    if (p.contentImages().isEmpty()) openImagePicker(8) else showImageMenu(0)
                }
                binding?.photo2, binding?.divider4 -> {
                    val p = presenter ?: return
                    if (p.contentImages().size < 2) openImagePicker(7) else showImageMenu(1)
                }
                binding?.photo3, binding?.divider5 -> {
                    val p = presenter ?: return
                    if (p.contentImages().size < 3) openImagePicker(6) else showImageMenu(2)
                }
                binding?.photo4, binding?.divider6 -> {
                    val p = presenter ?: return
                    if (p.contentImages().size < 4) openImagePicker(5) else showImageMenu(3)
                }
                binding?.photo5, binding?.divider7 -> {
                    val p = presenter ?: return
                    if (p.contentImages().size < 5) openImagePicker(4) else showImageMenu(4)
                }
                binding?.photo6, binding?.divider8 -> {
                    val p = presenter ?: return
                    if (p.contentImages().size < 6) openImagePicker(3) else showImageMenu(5)
                }
                binding?.photo7, binding?.divider9 -> {
                    val p = presenter ?: return
                    if (p.contentImages().size < 7) openImagePicker(2) else showImageMenu(6)
                }
                binding?.photo8, binding?.divider10 -> {
                    val p = presenter ?: return
                    if (p.contentImages().size < 8) openImagePicker(1) else showImageMenu(7)
                }
                binding?.iconView -> {
                    binding?.textInput?.text?.clear()
                }
                else -> {
                    super.onClick(it)
                }
            }
        }
    }

    /**
     * Progress is applied only while the dialog is attached to the fragment manager.
     */
    override fun onProgress(progress: Int) {
        if (isFinishing) return
        if (progressDialog?.isAdded == true) progressDialog?.setProgress(progress)
    }

    /**
     * Dismissal allows state loss, so it also works after the activity has saved its state.
     */
    override fun onFinish() {
        if (isFinishing) return
        progressDialog?.dismissAllowingStateLoss()
    }

    /**
     * Returns RESULT_OK carrying the presenter's arguments, whatever the value of the flag.
     */
    override fun reportSuccess(success: Boolean) {
        val data = Intent()
        val p = presenter
        p?.buildArgs()?.let { data.putExtras(it) }
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Reuses the field, or a dialog restored under the "progressDialog" tag, before creating a new
     * one. The dialog is shown only when it is neither added nor showing. In every case its
     * progress is reset to 0.
     */
    override fun setListener2(onProgressDialogListener: UploadProgressDialog.UploadCancelListener) {
        if (isFinishing) return
        val dialog = progressDialog ?: (supportFragmentManager.findFragmentByTag("progressDialog") as? UploadProgressDialog ?: UploadProgressDialog()).also {
            progressDialog = it
        }
        if (!dialog.isAdded) {
            if (dialog.dialog == null || !dialog.dialog!!.isShowing) {
                dialog.setCancelable(true)
                dialog.setCancelListener(onProgressDialogListener)
                dialog.showOnce(supportFragmentManager, "progressDialog")
                dialog.setProgress(0)
            }
        } else {
            dialog.setProgress(0)
        }
    }

    /**
     * Returns the presenter's arguments together with the reported entity, the reason and any
     * images. Each image element must be a String, otherwise the cast throws.
     */
    override fun onResultList(reportEntity: Int, reason: String, images: List<*>?) {
        val result = Intent()
        val p = presenter
        p?.buildArgs()?.let { result.putExtras(it) }
        result.putExtra("flash_reported_report_entity", reportEntity)
        result.putExtra("flash_reported_reason", reason)
        if (!images.isNullOrEmpty()) {
            result.putExtra("flash_reported_images", images.map { it as String }.toTypedArray())
        }
        setResult(RESULT_OK, result)
        finish()
    }

    override fun createPresenter(): ReportTypePresenter? {
        return ReportTypePresenter(this, this)
    }

    override fun createBinding(): EditProfileBinding {
        return EditProfileBinding.inflate(layoutInflater)
    }

    /**
     * Menu position 0 removes the image. The index is checked against the current count because
     * the list may have changed since the menu opened.
     */
    private fun showImageMenu(index: Int) {
        val menuView =
            BottomViewProvider.getInstance()
                .createDeleteMenu(this, object : BottomMenuView.OnClickBottomMenuItemListener {
                    override fun onTitleClick() {
                        this@ReportContentActivity.dismissBottomView()
                    }

                    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                        this@ReportContentActivity.dismissBottomView()
                        if (position == 0 && index >= 0) {
                            val imageCount = presenter?.contentImages()?.size ?: 0
                            if (index < imageCount) {
                                this@ReportContentActivity.presenter?.removeContentImage(index)
                                // Later images shift down by one, so the redraw starts at the
                                // removed index. For example, deleting index 1 of 4 images redraws
                                // slots 1–7 and makes slot 3 the add slot.
                                this@ReportContentActivity.updateImageSlots(index, 1)
                                this@ReportContentActivity.updateSubmitButton()
                            }
                        }
                    }
                })
        showBottomViewInView(menuView, null, null)
    }

    /**
     * count is the largest number of photos the picker allows. The result reaches the callback
     * registered under "report_multi_image" in initData, so initData must already have run.
     */
    private fun openImagePicker(count: Int) {
        MultiMediaLauncher.selectPhotosWithCallback(
            this,
            count,
            getResultCallbacks()["report_multi_image"]
        )
    }
}
