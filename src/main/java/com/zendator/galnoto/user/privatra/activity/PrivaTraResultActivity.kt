/*
 * Shows one user's personality-test result and lets the viewer save or share it as an image. The
 * presenter holds uid2, gender3, privaTraBean4 and the result type, and initView reads them
 * through refreshResultViews to fill each analysis section and hide sections whose field is null.
 * Save and share both pass through requestStoragePermission and then captureResultBitmap. That
 * method swaps the header texts, waits 100 ms, draws footerLayout into a bitmap and restores the
 * texts before handing the bitmap on. The bottom menu restarts the questions or clears the result,
 * and scrolling past the title recolors the title and status bars.
 */
package com.zendator.galnoto.user.privatra.activity

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import bottomitem.Payload
import app.gesture.fling.DebouncedClickListener
import com.zendator.core.runtime.AppStateStore
import com.zendator.library.storage.file.FileUtils
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.tools.CacheManager
import com.zendator.galnoto.user.privatra.bean.PrivaTraEntryType
import com.zendator.galnoto.user.privatra.bean.PrivaTraResultType
import com.zendator.galnoto.views.AddPhotoViewFactory
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.crypto.HashUtil
import app.binding.ButtonFrameBinding
import app.binding.PrivaTraResultBinding
import app.util.ScreenMetrics
import app.format.GenderFormatter
import app.log.AppLog
import java.io.File
import permission.PermissionManager
import app.content.texts.PersonalityProfiles
import window.tags.ImportantWindowCallback
import privatra.PrivaTraResultPresenter
import lorrario.MbtiHelper
import com.zendator.galnoto.user.privatra.view.IPrivaTraResultView
import app.util2.toPixelDensity
import app.util2.toPixelInt
import app.view3.gone
import app.view3.visible

class PrivaTraResultActivity : BaseActivityViewBinding<PrivaTraResultPresenter, PrivaTraResultBinding>(), IPrivaTraResultView {
    /**
     * Bound on the first LOOK_TARGET refresh from stubView. It is kept because a view stub can be
     * inflated only once, so later refreshes only make its root visible again.
     */
    private var resultLayoutBinding: ButtonFrameBinding? = null
    /**
     * True while the title and status bars use the pink color. handleScrollChange flips it, so the
     * colors are set only when scrollY crosses the threshold, not on every scroll event.
     */
    private var isTitleBarLight = true

    override fun createPresenter(): PrivaTraResultPresenter {
        return PrivaTraResultPresenter(this, this)
    }

    override fun createBinding(): PrivaTraResultBinding {
        return PrivaTraResultBinding.inflate(layoutInflater)
    }

    override fun initState(savedInstanceState: Bundle?) {
        presenter?.openEntryTarget()
    }

    override fun initData() {}

    override fun initEvent() {
        binding?.let { b ->
            b.titleBar?.setRightClickListener { showBottomMenu() }
            b.scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                handleScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
            })
            // Both image actions ask for storage permission first. The Boolean they receive
            // decides between capturing the result and showing a toast: descriptionText saves the
            // image, scoreText shares it.
            b.descriptionText?.setOnClickListener(DebouncedClickListener {
                requestStoragePermission(::saveImageToLocal)
            })
            b.scoreText?.setOnClickListener(DebouncedClickListener { requestStoragePermission(::showShareDialog) })
        }
    }

    override fun initView() {
        initBaseView()
        refreshResultViews()
        updateEditVisibility()
    }

    /**
     * Only btnMore is handled here. DONE closes the screen, LOOK_TARGET opens the invited user's
     * cached result, and any other type does nothing. Clicks on other views go to the base class.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.btnMore) {
            when (presenter!!.soulResultType2) {
                PrivaTraResultType.DONE -> finish()
                PrivaTraResultType.LOOK_TARGET -> {

                    // The cache key is AppStateStore's prefix plus the MD5 of inviteUid2, so the
                    // result must have been stored under that same hashed key. A miss, or a value
                    // that is not a PrivaTraBean, closes this screen instead.
                    val id = HashUtil.md5(presenter!!.inviteUid2)
                    AppLog.debug("soul_test", "result ${presenter!!.inviteUid2}" )

                    val bean = CacheManager.get(
                        AppStateStore.privaTraCacheKeyPrefix() + id
                    ) as? PrivaTraBean
                    if (bean != null) {
                        val intent = Intent(this, PrivaTraResultActivity::class.java).apply {
                            putExtra("user_id", presenter!!.inviteUid2)
                            putExtra("user_gender", presenter!!.inviteGender2)
                            putExtra("soul_test_data", bean)
                            // Opens a second instance of this activity for the invited user with
                            // type NONE. That instance never inflates the button stub and hides
                            // the title bar's right button.
                            putExtra("soul_test_result_type", PrivaTraResultType.NONE)
                        }
                        startActivity(intent)
                    } else {
                        finish()
                    }
                }
                else -> {}
            }
        } else {
            super.onClick(v)
        }
    }

    /**
     * Makes chartLayout visible for DONE and EDIT. Nothing here hides it, so other types leave the
     * layout's own visibility in place.
     */
    private fun updateEditVisibility() {
        val resultType = presenter!!.soulResultType2
        when (resultType) {
            PrivaTraResultType.DONE, PrivaTraResultType.EDIT -> {
                binding?.chartLayout.visible()
            }

            else -> {}
        }
    }

    override fun finishActivity() = finish()

    /**
     * Re-runs the whole refresh. In LOOK_TARGET mode that reuses resultLayoutBinding instead of
     * inflating the stub again.
     */
    override fun editSelf() = refreshResultViews()

    /**
     * Fills the header according to who is being viewed, then five analysis sections from
     * privaTraBean4, then the result-type controls. A section fills its view when its bean field
     * is non-null and hides its container when the field is null. If the question lookup returns
     * null, the section is left as laid out, neither filled nor hidden.
     */
    fun refreshResultViews() {

        // isSelf is true when uid2 equals the session user id, and only then is the summary shown.
        // Otherwise gender3 0 or 1 picks the male or female title word, and any other value leaves
        // the title, caption and summary unchanged.
        val isSelf = presenter!!.uid2 == GalnoToApplication.getSessionManager().getUserId()


        if (isSelf) {
            binding?.titleText?.setText(String.format(getString(R.string.galnoto_ui_soul_test_result_title),getString(R.string.owner)))
            binding?.captionText?.setText(R.string.galnoto_ui_soul_test_result_caption)
            binding?.summaryBinding?.root?.setVisibility(View.VISIBLE)
        } else if (presenter!!.gender3 == 0) {
            binding?.titleText?.setText(String.format(getString(R.string.galnoto_ui_soul_test_result_title), getString(R.string.male)))
            binding?.captionText?.setText(R.string.galnoto_ui_soul_test_result_empty_caption)
            binding?.summaryBinding?.root?.setVisibility(View.GONE)
        } else if (presenter!!.gender3 == 1) {
            binding?.titleText?.setText(
                String.format(
                    getString(R.string.galnoto_ui_soul_test_result_title),
                    getString(R.string.female)
                )
            )
            binding?.captionText?.setText(R.string.galnoto_ui_soul_test_result_empty_caption)
            binding?.summaryBinding?.root?.setVisibility(View.GONE)
        }

        if (presenter!!.privaTraBean4 != null) {
            // Answers are stored as letters, and lowercasing plus indexOf turns them into
            // positions. For example, "C" becomes "c" at index 2, which selects choice[2] and
            // bigFiveDescriptions[2]. Every lookup below assumes the letter is one of a to e.
            val items = arrayOf("a","b","c","d","e")
            if (presenter!!.privaTraBean4!!.preferChara != null) {
                val question =
                    GalnoToApplication.getUserSession().scheduler.getResource().getQuestionByKey("preferChara")
                question?.let {
                    binding?.textAnalysisTwo?.setAnalysisData(
                        String.format("关于%s：", "吸引力"),
                        question.desc!!, presenter!!.privaTraBean4!!.preferChara,
                        question.choice!!.get(
                            items.indexOf(
                                presenter!!.privaTraBean4!!.preferChara.lowercase()
                            ),
                        ),
                            "社会心理学的「回报理论」认为，我们会被那些令我们满意和开心的人所吸引。当这种吸引大于付出成本，那我们会更愿意维持这种关系。\n\n"
                                    + PersonalityProfiles.bigFiveDescriptions[items.indexOf(presenter!!.privaTraBean4!!.preferChara.lowercase())]
                    )

                }
            }else{
                binding?.upperLayout.gone()
            }

            if (presenter!!.privaTraBean4!!.distribution != null) {
                // isHighlight is true only when uid2 differs from the session user, and only then
                // is the dominant trait computed. A non-empty trait shows badgeImage and builds a
                // highlight sentence around it. Otherwise the badge is hidden and the generic
                // intro is passed with a null highlight.
                val isHighlight = presenter!!.uid2!=GalnoToApplication.getSessionManager().getUserId()

                val dominant = if (isHighlight) {
                     MbtiHelper.getDominantTrait(presenter!!.privaTraBean4!!.distribution)
                } else null
                var highlight: String? = null
                val intro: String

                if (isHighlight && !dominant.isNullOrEmpty()) {
                    binding?.badgeImage?.setVisibility(View.VISIBLE)
                    highlight = String.format("在当前的人生阶段，你们都专注于%s！！", MbtiHelper.getDominantTrait(presenter!!.privaTraBean4!!.distribution))
                    intro = "这意味着你们「价值观」和「当前所处的人生阶段」可能非常相近。心理学研究表明，和具有拥有相同的想法和价值观的人相处时，你更容易产生极大的满足感，更容易成为好朋友或者伴侣。"
                } else {
                    binding?.badgeImage?.setVisibility(View.GONE)
                    intro =
                        "一个人如何分配精力，体现了TA的「人生观和价值观」，和「当前所处的人生阶段」。心理学研究表明，当你发现某个「独特」的人与你拥有相同的想法、价值观和愿望时，你会有极大的满足感。\n\n"+
                                "如果你想寻找伴侣，可以重点关注双方精力的分配是否「互补」，以及你们当前是否处在「相同的人生阶段」。"
                }
                binding?.distributionAnalysis?.updateContent(
                    presenter!!.privaTraBean4!!.distribution,highlight,intro)
            } else {
                // With no distribution, the whole cardLayout is hidden.
                binding?.cardLayout.gone()
            }

            // Same letter mapping as preferChara, except that newlines are removed from the
            // question text here. textAnalysisThree is made visible explicitly once it is filled.
            if (presenter!!.privaTraBean4!!.preferWay != null) {
                val question =
                    GalnoToApplication.getUserSession().scheduler.getResource().getQuestionByKey("preferWay")
                question?.let { q ->
                    binding?.textAnalysisThree?.setAnalysisData(
                        String.format("关于%s：", "爱的语言"),
                        q.desc!!.replace("\n", ""),
                        presenter!!.privaTraBean4!!.preferWay,
                        q.choice!!.get(
                            items.indexOf(
                                presenter!!.privaTraBean4!!.preferWay.lowercase()
                            ),
                        ),
                            "Gary Chapman认为，有五种表达「爱的语言」：" +
                                    " 赞美的言语，高质量的陪伴，有意义的礼物，实质性的帮助，身体的接触 。\n\n每个人对「表达和接受爱的方式」有不同的期待。在友谊和亲密关系中，需要关注彼此对「爱的语言」的期望，才能达成更舒适的关系。"
                    )
                    binding?.textAnalysisThree?.setVisibility(View.VISIBLE)
                }
            }else{
                binding?.sectionLayout.gone()
            }

            if (presenter!!.privaTraBean4!!.ideal != null) {
                // This isSelf shadows the outer one and is true when uid2 differs from the session
                // user. So avatarImage and the "you both chose" highlight appear only when viewing
                // someone else and joinIdeals returns non-empty text.
                val isSelf = presenter!!.uid2!=GalnoToApplication.getSessionManager().getUserId()

                val ideals = presenter!!.privaTraBean4!!.ideal
                val matched = MbtiHelper.joinIdeals(ideals)
                val highlight = if (isSelf && !matched.isNullOrEmpty()) {
                    binding?.avatarImage?.setVisibility(View.VISIBLE)
                    String.format("你们都选了%s！！", matched)
                } else {
                    binding?.avatarImage?.setVisibility(View.GONE)
                    null
                }
                binding?.idealAnalysis?.updateContent(presenter!!.privaTraBean4!!.ideal,highlight,
                    "长期关系中，人们通常选择在智力等各方面都与自己匹配的人。\n\n每个人对三观、外表、才华等要素有不同的排序。亲密关系中，关注彼此理想型的不同以及互补性，会有助于达成更亲近和舒适的关系。")
            }else{
                binding?.middleLayout.gone()
            }

            // relyType and conflictDeal follow the same letter-to-index mapping into the question
            // choices and into the attachment or conflict description arrays.
            if (presenter!!.privaTraBean4!!.relyType != null) {
                val question =
                    GalnoToApplication.getUserSession().scheduler.getResource().getQuestionByKey("relyType")
                question?.let { q ->
                    binding?.textAnalysisFour?.setAnalysisData(
                        String.format("关于%s：", "依恋类型"),
                        q.desc!!,
                        presenter!!.privaTraBean4!!.relyType,
                        q.choice!!.get(
                            items.indexOf(
                                presenter!!.privaTraBean4!!.relyType.lowercase()
                            ),
                        ),
                            "依恋理论（attachment theory）认为，儿时与父母的相处模式会影响我们在爱情中的行为和表现。\n\n从「回避」和「焦虑」两个维度来看，人们可分为安全型，迷恋型，恐惧型，冷漠型四种依恋类型。\n\n"+
                                    PersonalityProfiles.attachmentStyleDescriptions[items.indexOf(presenter!!.privaTraBean4!!.relyType.lowercase())])
                }
            }else{
                binding?.lowerLayout.gone()
            }

            if (presenter!!.privaTraBean4!!.conflictDeal != null) {
                val question =
                    GalnoToApplication.getUserSession().scheduler.getResource().getQuestionByKey("conflictDeal")
                question?.let { q ->
                    binding?.textAnalysisOne?.setAnalysisData(
                        String.format("关于%s：", "冲突类型"),
                        q.desc!!,
                        presenter!!.privaTraBean4!!.conflictDeal,
                        q.choice!!.get(
                            items.indexOf(
                                presenter!!.privaTraBean4!!.conflictDeal.lowercase()
                            )
                        ),
                        "美国婚姻教皇John Gottman认为，亲密关系中面对冲突时的应对方式包括：火热型、认同型、回避型等。\n\n" +
                                PersonalityProfiles.conflictStyleDescriptions[items.indexOf(presenter!!.privaTraBean4!!.conflictDeal.lowercase())]
                                +"\n\n吵架难以避免，健康的关系中，积极和对方进行正面互动，就可以保证关系的长期向好的方向发展。")
                }
            }else{
                binding?.topLayout.gone()
            }
        }

        // Every type except EDIT hides the title bar's right button, and that button is what opens
        // the bottom menu, so the menu is reachable only in EDIT mode. A null type changes
        // nothing.
        when (presenter!!.soulResultType2) {
            PrivaTraResultType.DONE -> {
                binding?.titleBar?.setRightVisible(View.GONE)
            }

            PrivaTraResultType.EDIT -> {}

            PrivaTraResultType.LOOK_TARGET -> {
                binding?.titleBar?.setRightVisible(View.GONE)
                // The stub is inflated on the first LOOK_TARGET refresh and its actionButton is
                // registered for clicks, which routes it to btnMore handling in onClick. Later
                // refreshes only show the stored root again.
                if (resultLayoutBinding == null) {
                    if (binding != null)
                        resultLayoutBinding = ButtonFrameBinding.bind(binding!!.stubView.inflate())
                    setClickListeners(resultLayoutBinding?.actionButton)
                } else {
                    resultLayoutBinding!!.root.visibility = View.VISIBLE
                }

                // The button label formats the check string with a pronoun for inviteGender2,
                // using 0 when that gender is null.
                resultLayoutBinding?.let { b ->
                    b.actionButton?.let { btn ->
                        val action =
                            String.format(
                                getResString(R.string.galnoto_ui_soul_test_check_soul_test),
                                GenderFormatter.pronoun(presenter!!.inviteGender2 ?: 0)
                            )
                        btn.text = action
                    }
                }

                binding?.let { b ->
                    b.spacer?.layoutParams?.height = 110.toPixelInt()
                }

            }

            PrivaTraResultType.NONE -> {
                binding?.titleBar?.setRightVisible(View.GONE)
            }

            null -> {}
        }
    }

    // ----------------------------------------------------------------
    // Result image capture and sharing
    // ----------------------------------------------------------------

    private fun captureResultBitmap(callback: (Bitmap) -> Unit) {
        // The current title and caption are kept before they are replaced with the save texts and
        // iconImage is shown. The 100 ms postDelayed on footerLayout gives the changed views a
        // layout and draw pass, so the capture shows the save texts rather than the old ones.
        val currentTitle: CharSequence? = binding?.titleText?.text
        val currentLeftIcon: CharSequence? = binding?.captionText?.text
        binding?.titleText?.setText(getString(R.string.galnoto_ui_soul_test_result_save_title))
        binding?.captionText?.setText(getString(R.string.galnoto_ui_soul_test_result_save_caption))

        binding?.iconImage.visible()

        // Schedule a delay to wait for the UI to update before capturing
        binding?.footerLayout?.postDelayed({
            drawResultBitmap(currentTitle, currentLeftIcon, callback)
        }, 100)
    }

    /**
     * Draws footerLayout at its current size onto a canvas filled with white first, so areas the
     * views leave transparent come out white. It then restores the header texts and hides
     * iconImage before the callback. If binding is null by then, it returns without restoring
     * anything or calling back. Bitmap.createBitmap throws for a zero width or height, so
     * footerLayout must already be laid out.
     */
    private fun drawResultBitmap(
        previousTitle: CharSequence?,
        previousIcon: CharSequence?,
        callback: (Bitmap) -> Unit
    ) {
        val binding = binding ?: return
        val container = binding.footerLayout
        val bitmapWidth = container.width
        val bitmapHeight = container.height

        // Create a bitmap of the container size
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(ContextCompat.getColor(this, R.color.galnoto_base_white))

        // Draw the container view onto the bitmap
        container.draw(canvas)

        // Restore the title and caption texts
        binding.titleText.setText(previousTitle)
        binding.captionText.setText(previousIcon)
        binding.iconImage.gone()

        callback(bitmap)
    }


    /**
     * A denied permission shows the save-permission toast. A granted one captures the result and
     * writes it to storage.
     */
    private fun saveImageToLocal(granted: Boolean) {
        if (!granted) {
            this.showToast(R.string.galnoto_ui_soul_test_result_save_permission)
        } else {
            captureResultBitmap { bitmap ->
                saveBitmapToGallery(bitmap)
            }
        }
    }

    private fun saveBitmapToGallery(bitmap: Bitmap) {
        // The path is firstStorageDir followed directly by the current time in milliseconds and
        // ".jpg", with no separator added. The directory string must therefore end with one, or
        // the file lands beside the directory with the name joined on.
        val filePath =  java.lang.String.format(
            "%s%s.jpg",
            GalnoToApplication.getInstance().getMediaManager().firstStorageDir,
            System.currentTimeMillis().toString()
        )

        val mediaFiles = arrayOf<String>(
            filePath
        )

        FileUtils.saveBitmap(bitmap, filePath, 100)

        // Scanning the written path lets the media store index the new file so gallery apps can
        // list it. No completion callback is passed.
        MediaScannerConnection.scanFile(this, mediaFiles, null, null)

        var shortFileName = GalnoToApplication.getInstance().getMediaManager().firstStorageDir

        val externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath()
        val prefix = externalStorageDir + File.separator
        shortFileName = shortFileName.replace(prefix, "", false)

        this.showToast( R.string.galnoto_ui_soul_test_result_save_success)
    }


    /**
     * A denied permission shows the share-brief toast. A granted one captures the result and opens
     * the share window.
     */
    private fun showShareDialog(granted: Boolean) {
        if (!granted) {
            this.showToast( R.string.galnoto_ui_share_brief)
        } else {
            captureResultBitmap { bitmap ->
                shareBitmap(bitmap)
            }
        }
    }

    private fun shareBitmap(bitmap: Bitmap) {
        // Below API 28 the preview bitmap is cut to the share area's proportions and onePiece
        // becomes false. Example: a share area 1000 wide and 1800 tall with a 1080-wide capture
        // gives height 1800/1000 × 1080 = 1944. The crop height is 1944 plus 100.toPixelInt(),
        // capped at the capture's own height. From API 28 up, the whole capture is shown with
        // onePiece true.
        var croppedBitmap = bitmap
        var onePiece = true
        // Below API 28 the image is cut to the height of the visible share area
        if (Build.VERSION.SDK_INT < 28) {
            val screenWidth =
                (ScreenMetrics.getScreenWidth(this) - 28.toPixelDensity() * 2).toFloat()
            val screenHeight =
                (ScreenMetrics.getScreenHeight(this) - 105.toPixelDensity() - 125.toPixelDensity()).toFloat()
            val height: Float = (screenHeight / screenWidth) * bitmap.getWidth()

            croppedBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.getWidth(),
                minOf(height.toInt() + 100.toPixelInt(), bitmap.getHeight())
            )
            onePiece = false
        }
        try {
            val addPhotoView = AddPhotoViewFactory.privaTraShareToWechat(this, croppedBitmap, onePiece, object: ImportantWindowCallback {
                override fun onCancel() {
                    this@PrivaTraResultActivity.dismissImportantWindow()
                }

                override fun onConfirm() {
                    this@PrivaTraResultActivity.dismissImportantWindow()
                    // Confirm passes bitmap, the full capture, rather than croppedBitmap. So on
                    // older devices the preview is cropped but the whole capture is sent.
                    WechatManager.shareBitmap(this@PrivaTraResultActivity, this@PrivaTraResultActivity, bitmap)
                }
            })
            showImportantWindow(addPhotoView)
        } catch (e: java.lang.Exception) {
            AppLog.errorWithThrowable("share_bitmap", "to large:", e)
        }
    }

    // ----------------------------------------------------------------
    // Bottom menu and dialogs
    // ----------------------------------------------------------------

    private fun showBottomMenu() {
        // Both item handlers dismiss the menu first. Position 0 logs the retest event and opens
        // the questions screen, position 1 opens the clear-result dialog, and any other position
        // only closes the menu.
        val builder = BottomViewProvider.instance.createResultMenuView(this, object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                dismissBottomView()
                when (position) {
                    0 -> {
                        StatisticsReporter.instance.trackPointWithParam(AnalyticsEvents.privatraMyResult, AnalyticsEvents.buttonKey,"重新测试")
                        startQuestionsActivity()
                    }
                    1 -> showClearDialog()
                }
            }
        })
        showBottomView(builder)
    }

    private fun startQuestionsActivity() {
        val intent = Intent(this, PrivaTraQuestionsActivity::class.java)
        intent.putExtra("soul_test_entry_type", PrivaTraEntryType.RESULT)
        // The questions screen is opened with entry type RESULT and request code 1060.
        startActivityForResult(intent, 1060)
    }


    private fun showClearDialog() {
        val confirmDialog = ConfirmDialog2(this)
        confirmDialog.setTitleText(getString(R.string.clear_soul_test))
            .setHint(getString(R.string.soul_test_clear_tips))
            .setCancelText(getString(R.string.cancel))
            .setConfirmText(getString(R.string.confirm))
            .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                // Confirm reports the clear event to statistics and then asks the presenter to
                // clear. Cancel does nothing beyond the dialog closing.
                override fun onConfirm() {
                    StatisticsReporter.instance.trackPointWithParam(AnalyticsEvents.privatraMyResult, AnalyticsEvents.buttonKey,"清空测试结果")
                    (presenter)?.clearLorraRio()
                }
                override fun onCancel() {
                }


            })

        confirmDialog.show()
    }

    // ----------------------------------------------------------------
    // Scroll handling
    // ----------------------------------------------------------------

    private fun handleScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        binding?.let {
            // offSet is the scroll distance at which titleText's top reaches the bottom of the
            // title bar under the status bar. Example: top 600, bar 150 and status bar 75 give
            // 375. A scrollY of 375 or more turns both bars white, and anything less turns them
            // pink.
            val offSet = it.titleText.top - it.titleBar.height - getStatusBarHeight()
                AppLog.debug( "soul_test", "scroll y:" + scrollY + " on off :" + offSet)
            if (scrollY >= offSet) {
                if (isTitleBarLight) {
                    isTitleBarLight = false
                    setStatusBarColor(getResColor(R.color.galnoto_base_white))

                    it.titleBar?.setBackgroundResource(R.color.galnoto_base_white)

                }
            } else {
                if (!isTitleBarLight) {
                    isTitleBarLight = true
                    setStatusBarColor(getResColor(R.color.galnoto_base_pink_f2f2))
                    it.titleBar?.setBackgroundResource(R.color.galnoto_base_pink_f2f2)
                }
            }
        }
    }

    // ----------------------------------------------------------------
    // Permissions
    // ----------------------------------------------------------------

    private fun requestStoragePermission(callback: (Boolean) -> Unit) {
        // From API 33 (TIRAMISU) this asks for READ_MEDIA_IMAGES and READ_MEDIA_VIDEO, and below
        // that for read and write external storage, with request code 103. onGranted passes true
        // and onDenied passes false whatever isPermanent is. The callback alone decides between
        // capturing and showing a toast.
        requestPermissions(
            "相册存储权限使用说明",
            "为了方便您使用上传资料图片，上传动态图片/视频，发送和存储图片/视频消息等功能，需要获取您的相册存储权限",
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) arrayOf<String>(

                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            ) else arrayOf<String>(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            103,
            object : PermissionManager.PermissionListener{
                override fun onGranted(permissions: Array<String>, requestCode: Int) {
                    callback.invoke( true)
                }

                override fun onDenied(permissions: Array<String>, requestCode: Int, isPermanent: Boolean) {
                    callback.invoke(false)
                }

            }

        )
    }
}
