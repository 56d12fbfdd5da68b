/*
 * Runs a screen for writing a post: a text box plus one attachment mode at a time. The modes are
 * up to nine photos, one video or one link. The presenter holds the image paths, video path, link,
 * theme and text. Taps reach the presenter through onClick and the photo drag listener, and the
 * overridden view methods redraw the photo grid, video cover, link card, theme label and publish
 * button. showTabState is the shared switch that locks the tabs to the active mode or frees all
 * three. Keyboard height changes resize the spacer and bottom panel and set the text-height cap
 * that keeps the caret in view.
 */
package com.zendator.galnoto.post.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.media.MediaGate
import com.zendator.galnoto.media.activity.browser.ImageBrowserActivity
import com.zendator.galnoto.media.loader.VideoCoverFactory
import com.zendator.galnoto.message.activity.MessageVideoPlayerActivity
import com.zendator.galnoto.message.beans.MessageUrlInfoBean
import com.zendator.galnoto.post.edit.model.PostCreateTextModel
import com.zendator.galnoto.post.presenter.TestPostAddPresenter
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.tools.hideKeyboard
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.PhotoEditDragLayout
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import app.util.CollectionUtils
import app.util.RateLimiter
import databinding.AddPostBinding
import app.image4.ImageLoaderFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.AppLog
import bottomitem.Payload
import post.PostUrlView
import app.preferences.PreferenceStoreProvider
import app.view3.gone
import app.view3.goneAll
import app.view3.isVisible
import app.view3.setVisible
import app.view3.visible
import app.view3.visibleAll
import app.util2.ResourceUtils
import app.util2.dpToPx
import app.util2.loadCroppedImage
import java.io.File

class AddPostActivityTest : SoftInputActivityViewBinding<TestPostAddPresenter, AddPostBinding>(),
    PostUrlView {

    /**
     * Stays 0 until the keyboard listener first sees the height grow, and it is only updated on
     * growth. While it is 0, maxTextHeight cannot be computed.
     */
    private var softInputHeight = 0  // 记录软件盘高度
    /**
     * Computed at most once, because both places that set it check for null first. Later keyboard
     * size changes do not recompute it.
     */
    private var maxTextHeight: Int? = null //允许最大的文本输入区域高度
    /**
     * Starts at 1 so that adjustInputScroll does nothing until the text first wraps to a second
     * line.
     */
    private var lastLineCount = 1

    /**
     * Keeps the presenter's image list in step with the drag layout's reorder, edit and tap
     * events. Any of these events also hides the one-time multi-photo tip.
     */
    private val photoDragListener = object : PhotoEditDragLayout.OnPhotoIndexChangeListener {

        override fun onPhotoMoved(from: Int, to: Int) {
            // swapPhotos ignores indexes outside the presenter's list, so a bad move event leaves
            // the paths untouched.
            swapPhotos(from, to)
            binding?.multiPhotoTip?.gone()
        }

        // Rate-limited to one menu per 500 ms. Its single item removes photo index through
        // showPageIndex.
        override fun onEditClick(index: Int) {
            if (RateLimiter.instance.tryAcquire(500) && !isFinishing) {
                val bmv = BottomMenuView.Builder(this@AddPostActivityTest).addItemByResId(
                    2131821246
                )
                    .setCancelRes(2131821064)
                    .build()
                bmv.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
                    override fun onTitleClick() {
                        dismissBottomView()
                    }

                    override fun onItemClick(bottomMenuItem: Payload, itemIndex: Int) {
                        dismissBottomView()
                        showPageIndex(index)
                    }

                })

                // The keyboard is hidden before the menu opens so that the menu is not covered.
                binding?.contentInput?.run {
                    hideKeyboard(this@AddPostActivityTest)
                }
                showBottomView(bmv)
            }
        }

        override fun onPhotoClick(imageView: ImageView, index: Int, isPostImage: Boolean) {
            if (RateLimiter.instance.tryAcquire(500)) {
                // Only a tap on an existing post image whose index is still inside the presenter's
                // list opens the browser. Any other tap, such as on an empty slot, opens the
                // picker.
                if (isPostImage && index < getPresenter()!!.getImagePaths().size
                ) {
                    val intent = run {
                        val intent =
                            Intent(
                                this@AddPostActivityTest,
                                ImageBrowserActivity::class.java
                            )
                        // The browser is given the path, the index and an action-bar flag, and it
                        // is started with request code 1013.
                        intent.putExtra("image_path", getPresenter()!!.getImagePaths()[index])
                        intent.putExtra("post_image_word_edit_index", index)
                        intent.putExtra("show_action_bar", true)
                        intent
                    }
                    startActivityForResult(
                        intent,
                        1013
                    )
                } else {
                    // The picker is limited to the slots left. For example, with 4 paths it may
                    // add 9 - 4 = 5 more.
                    MediaGate.showAddMultiPost(
                        this@AddPostActivityTest,
                        9 - getPresenter()!!.getImagePaths().size
                    )
                }
            }
        }
    }

    override fun createPresenter(): TestPostAddPresenter {
        return TestPostAddPresenter(this, this)
    }

    override fun createBinding(): AddPostBinding {
        return AddPostBinding.inflate(LayoutInflater.from(this))
    }

    override fun initView() {
        setupWindow()
        // Nine slots all get the same placeholder drawable, which matches the nine-photo cap used
        // in onClick and onPhotoClick.
        binding!!.photoLayout.setSrc(
            arrayOf(
                Pair(
                    R.drawable.bg_post_add_photo,
                    ImageView.ScaleType.FIT_XY
                ),
                Pair(
                    R.drawable.bg_post_add_photo,
                    ImageView.ScaleType.FIT_XY
                ),
                Pair(
                    R.drawable.bg_post_add_photo,
                    ImageView.ScaleType.FIT_XY
                ),
                Pair(
                    R.drawable.bg_post_add_photo,
                    ImageView.ScaleType.FIT_XY
                ),
                Pair(
                    R.drawable.bg_post_add_photo,
                    ImageView.ScaleType.FIT_XY
                ),
                Pair(
                    R.drawable.bg_post_add_photo,
                    ImageView.ScaleType.FIT_XY
                ),
                Pair(
                    R.drawable.bg_post_add_photo,
                    ImageView.ScaleType.FIT_XY
                ),
                Pair(
                    R.drawable.bg_post_add_photo,
                    ImageView.ScaleType.FIT_XY
                ),
                Pair(
                    R.drawable.bg_post_add_photo,
                    ImageView.ScaleType.FIT_XY
                )
            )
        )
    }

    override fun initData() {

    }

    override fun initEvent() {
        binding!!.photoLayout.setOnPhotoIndexChangeListener(photoDragListener)

        // Every listed view is routed to onClick, which tells them apart by identity.
        setClickListeners(
            binding?.publishButton,
            binding?.photoTab,
            binding?.videoTab,
            binding?.linkTab,
            binding?.videoDeleteButton,
            binding?.videoCover,
            binding?.linkDeleteButton,
            binding?.themeText,
            binding?.backButton,
            binding?.multiPhotoTip,
            binding?.addPhotoButton
        )

        binding!!.contentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                //这要考虑输入框高度限制的回调

                if (maxTextHeight == null && softInputHeight > 0) {
                    // The cap is the scroll view height minus the keyboard height minus the
                    // input's top margin. For example, 1800 - 800 - 40 = 960 px.
                    maxTextHeight =
                        (binding!!.scrollView.height - softInputHeight - (binding!!.contentInput.layoutParams as ConstraintLayout.LayoutParams).topMargin)
                }
                // Without a positive cap (keyboard not seen yet, or a non-positive result), no
                // scroll adjustment is queued.
                if ((maxTextHeight ?: 0) > 0) {
                    // The listener removes itself on its first call, so each keystroke queues one
                    // adjustment, run once the new text is measured. Returning false cancels that
                    // draw pass so the scroll is applied before anything is shown.
                    binding!!.contentInput.viewTreeObserver.addOnPreDrawListener(object :
                        ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            binding!!.contentInput.viewTreeObserver.removeOnPreDrawListener(this)
                            adjustInputScroll()
                            return false
                        }
                    })
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The presenter receives the full text on every change. The publish button state
                // is refreshed separately through showEmptyState.
                getPresenter()!!.setWords(s)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        //监听软键盘弹起和收起
        val rootView: FrameLayout =
            findViewById<View>(android.R.id.content) as FrameLayout
        bindRootLayout(rootView)
        setHeightListener(object : SoftInputActivityViewBinding.KeyboardHeightListener {
            private var lastHeight = 0
            override fun onKeyboardHeightChanged(height: Int) {
                // Heights equal to the last one change nothing except lastHeight. Growth and
                // shrink both resize the layout, but only growth updates softInputHeight and may
                // scroll the text.
                if (height > lastHeight) {
                    //键盘高度增加
                    softInputHeight = height

                    // Scrolling only matters when there is text. An empty box cannot be taller
                    // than the cap.
                    if (!binding!!.contentInput.text.isNullOrEmpty()) {

                        if (maxTextHeight == null && softInputHeight > 0) {
                            maxTextHeight =
                                (binding!!.scrollView.height - softInputHeight - (binding!!.contentInput.layoutParams as ConstraintLayout.LayoutParams).topMargin)
                        }

                        // Waits for the next layout of the spacer, after its new height takes
                        // effect, and runs once. If the input is taller than the cap it scrolls by
                        // the excess, the same way adjustInputScroll does.
                        binding!!.keyboardSpace.viewTreeObserver.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                binding!!.keyboardSpace.viewTreeObserver.removeOnGlobalLayoutListener(this)

                                AppLog.debug(
                                    "post_text_input",
                                    "max:$maxTextHeight now:${binding!!.contentInput.height}"
                                )
                                if (binding!!.contentInput.height > maxTextHeight!!) {

                                    binding!!.scrollView.scrollTo(
                                        0,
                                        (binding!!.contentInput.height - maxTextHeight!!)
                                    )
                                }
                            }

                        })
                    }

                    //调整布局
                    val top = binding!!.topSafeArea.height//安全区域高度
                    // The spacer takes the keyboard height, and the bottom panel takes that height
                    // plus the top safe-area height. For example, 800 + 60 = 860 px.
                    binding!!.keyboardSpace.layoutParams.height = height
                    binding!!.keyboardSpace.requestLayout()

                    val bottomPanelLayoutParams: ViewGroup.LayoutParams =
                        binding!!.bottomPanel.layoutParams
                    bottomPanelLayoutParams.height = height + top
                    binding!!.bottomPanel.requestLayout()
                } else if (height < lastHeight) {
                    //调整布局
                    val top = binding!!.topSafeArea.height//安全区域高度
                    binding!!.keyboardSpace.layoutParams.height = height

                    binding!!.keyboardSpace.requestLayout()

                    val bottomPanelLayoutParams: ViewGroup.LayoutParams =
                        binding!!.bottomPanel.layoutParams
                    bottomPanelLayoutParams.height = height + top
                    binding!!.bottomPanel.requestLayout()
                }
                lastHeight = height
            }
        })

    }

    override fun initState(bundle: Bundle?) {
        // Opening the keyboard is delayed 200 ms after the state is set up.
        binding!!.contentInput.postDelayed(
            { showSoftInput2(binding!!.contentInput) },
            200
        )
    }

    override fun setRefreshing(refreshing: Boolean) {
        // The progress spinner and play icon are always shown opposite to each other.
        binding?.videoProgress.setVisible(refreshing)
        binding?.videoPlayIcon.setVisible(!refreshing)
    }

    override fun showRetry() {
        // With photos present, the photo mode is locked. With none, the photo layout and tip are
        // hidden and all tabs are freed.
        if (getPresenter()!!.getImagePaths().isNotEmpty()) {
            binding?.photoLayout?.visible()

            showTabState(0)

            // The tip appears at most once per install. The preference is cleared before it is
            // shown, and it appears only when more than one photo is attached.
            if (getPresenter()!!.getImagePaths().size > 1 && PreferenceStoreProvider.instance.store.getBoolean("show_post_add_multi_tip", true)) {
                PreferenceStoreProvider.instance.store.putBoolean(
                    "show_post_add_multi_tip",
                    false
                )
                binding?.multiPhotoTip?.visible()
                //提示2秒后隐藏
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(2000)
                    runOnUiThread {
                        binding?.multiPhotoTip?.gone()
                    }
                }
            }
            //呈现图片
            binding?.photoLayout?.setPhotoList(
                ArrayList(getPresenter()!!.getImagePaths().map {
                    UploadPromptFileBean(
                        it
                    )
                })
            )
        } else {
            binding?.photoLayout.gone()
            binding?.multiPhotoTip?.gone()
            showTabState(null)
        }


    }

    override fun showUrlInfo(urlInfo: MessageUrlInfoBean?) {

        // A null result clears the link card and frees all tabs. Otherwise the card is filled, but
        // showTabState is not called here.
        if (urlInfo == null) {

            goneAll(binding?.linkLayout, binding?.linkDeleteButton)

            showTabState(null)

        } else {
            // A null image leaves the current icon as it is. An empty string uses the bundled
            // default logo. Any other value is loaded cropped to 42×42 dp.
            urlInfo.img?.let { img ->
                if (img.isEmpty()) {
                    //使用默认图标

                    binding?.linkIcon?.setImageResource(R.drawable.app_icon_default_post_link_logo)

                } else {
                    binding?.linkIcon?.run {
                        loadCroppedImage(
                            this@AddPostActivityTest,
                            img,
                            42.dpToPx(),
                            42.dpToPx()
                        )
                    }
                }
            }

            binding?.linkTitle?.text = urlInfo.contentTitle


            binding?.linkLayout?.setOnClickListener { v ->
                try {
                    // A null redirectURL fails the `!!` and is caught the same way as a missing
                    // handler, so the user sees the failure message.
                    startActivity(Intent("android.intent.action.VIEW", Uri.parse(urlInfo.redirectURL!!)))
                } catch (e: Exception) {
                    e.printStackTrace()
                    setTitle3("打开链接失败")
                }
            }
        }
    }

    /**
     * The text is treated as a video file path. Null clears every video view and frees the tabs. A
     * path locks the video mode.
     */
    override fun showNotice(text: String?) {

        if (text == null) {
            goneAll(
                binding?.videoCover,
                binding?.videoDeleteButton,
                binding?.videoCoverMask,
                binding?.videoProgress,
                binding?.videoPlayIcon
            )
            showTabState(null)
        } else {
            showTabState(1)

            visibleAll(binding?.videoCover, binding?.videoDeleteButton, binding?.videoCoverMask, binding?.videoPlayIcon)

            binding?.videoCover?.run {

                // The cover is built from the file at 100×100 dp. If no cover can be made, nothing
                // is loaded and the views stay visible.
                VideoCoverFactory.createVideoCoverForFile(
                    File(text),
                    100.dpToPx(),
                    100.dpToPx()
                )?.let { cover ->
                    ImageLoaderFactory.forVideoCover(
                        cover, this@AddPostActivityTest, this
                    )?.loadCover()
                }


            }

        }
    }

    override fun showEmptyState() {

        //发布按钮可用或者不可用
        binding!!.publishButton.isEnabled = getPresenter()!!.isPublishReady()
    }

    override fun showLoadMore() {


        // The theme label changes only for a non-empty theme. A cleared theme leaves the previous
        // label in place.
        if (!getPresenter()?.getTheme().isNullOrEmpty()) {
            binding?.themeText?.text = "#" + getPresenter()!!.getTheme()
        }

    }

    /**
     * Shows the link card in its empty, placeholder state, locks the link mode and removes any
     * earlier click handler that opened a URL.
     */
    override fun showContentLoaded() {

        //显示帖子链接输入View
        visibleAll(binding?.linkLayout, binding?.linkDeleteButton)
        showTabState(2)
        binding?.linkIcon?.setImageResource(2131099719)
        binding?.linkTitle?.text = ResourceUtils.getString(R.string.post_add_text_place_holder)
        binding?.linkLayout?.setOnClickListener(null)
    }

    /**
     * Reports analytics for the route the post came from, opens the next screen and finishes this
     * one.
     */
    override fun showError() {

        val targetPath = getPresenter()?.getModel() as PostCreateTextModel?

        if (targetPath?.routeFrom == "RecommendEmptyFragment") {
            StatisticsReporter.instance.trackPoint(
                AnalyticsEvents.instance.getRecommendpageFeedCardSuccess()
            )
        }
        reportEntrance()

        if (targetPath?.routeFrom == "createPostFromUserPosts") {
            startActivity(Intent(this, UserPostsActivity::class.java))

        } else {
            // createPostFromPostPlus and createPostFromPostEmpty go back to tab_post. Every other
            // route, including null, goes to tab_home.
            val intent = Intent(this, MainTabMvpActivity::class.java)
            //发布成功. 回到tab主页
            if (targetPath?.routeFrom == "createPostFromPostPlus") {
                intent.putExtra("main_tab", "tab_post")
            } else if (targetPath?.routeFrom == "createPostFromPostEmpty") {
                intent.putExtra("main_tab", "tab_post")
            } else {
                intent.putExtra("main_tab", "tab_home")
            }
            startActivity(
                intent
            )
        }
        finish()
    }

    /**
     * Removes photo index from the presenter's list only when the list is non-empty and the index
     * is in range. removePhotoAt on the layout is called for any index.
     */
    override fun showPageIndex(index: Int) {
        binding?.multiPhotoTip?.gone()
        if (!CollectionUtils.isEmpty(getPresenter()!!.getImagePaths())) {
            if (index >= 0) {
                if (index < getPresenter()!!.getImagePaths().size) {
                    getPresenter()!!.getImagePaths().removeAt(index)
                }
            }
        }

        binding!!.photoLayout.removePhotoAt(index)
        getPresenter()!!.refreshPublishState()
        // When the last photo is gone, the tabs are freed at once. Hiding the layout and tip is
        // posted so it runs after the layout has handled the removal.
        if (getPresenter()?.getImagePaths()?.size == 0) {
            showTabState(null)

            binding?.photoLayout?.post(Runnable {
                goneAll(binding?.photoLayout, binding?.multiPhotoTip)
            })

        }
    }

    override fun onBackPressed() {
        hideSoftInput(binding?.contentInput)
        // Leaving with content asks first. Confirm finishes without calling super, and cancel only
        // dismisses the dialog.
        if (getPresenter()!!.hasContent()) {

            val dialog = ConfirmDialog2(this)
            dialog
                .setTitleText(getStringById(R.string.dialog_gave_up_add_post_title))
                .setMessage(getString(R.string.dialog_gave_up_add_post_text))
                .setConfirmText(getString(R.string.button_gave_up_add_post))
                .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                    override fun onConfirm() {
                        finish()
                    }

                    override fun onCancel() {
                        dismissImportantWindow(null)
                    }
                })
            dialog.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            binding?.photoTab -> {
                if (RateLimiter.instance.tryAcquire(200)) {
                    // Below the cap, the picker gets the remaining count. At 9 photos, a
                    // toast-style message naming the limit of 9 is shown instead.
                    if (getPresenter()!!.getImagePaths().size < 9) {
                        MediaGate.showAddMultiPost(
                            this,
                            9 - getPresenter()!!.getImagePaths().size
                        )
                    } else {
                        setTitle3(
                            ResourceUtils.formatString(
                                R.string.post_add_text_place_photo_max_tip,
                                9
                            )
                        )
                    }
                }
            }

            binding?.addPhotoButton -> {

                // No rate limit and a fixed count of 9 apply here. This button is visible only
                // when no mode is locked, as set by showTabState.
                MediaGate.showAddMultiPost(
                    this,
                    9
                )

            }


            binding?.videoTab -> {
                if (RateLimiter.instance.tryAcquire(200)) {
                    // A second video cannot be picked while one is attached.
                    if (getPresenter()?.getVideoPath().isNullOrEmpty()) {
                        MediaGate.showAddVideoPost(
                            this
                        )
                    }
                }
            }

            binding?.linkTab -> {
                if (RateLimiter.instance.tryAcquire(200)) {
                    val intent = Intent(this, InputPostLinkActivity::class.java)
                    // The current link, possibly null, is sent so the input screen can prefill it.
                    // Request code 1201 is used.
                    intent.putExtra("web_url", getPresenter()?.getLinkUrl())
                    startActivityForResult(intent, 1201)
                }
            }

            binding?.videoDeleteButton -> {
                //显示删除
                showDeleteVideoMenu()

            }
            binding?.videoCover -> {

                // Playback is blocked while the progress spinner shows, which setRefreshing ties
                // to the play icon being hidden.
                if (!binding?.videoProgress.isVisible()) {
                    MessageVideoPlayerActivity.openFromPath(this, getPresenter()!!.getVideoPath()!!)
                }

            }
            binding?.linkDeleteButton -> {
                //显示删除
                showDeleteTextMenu()
            }
            binding?.themeText -> {
                val intent = Intent(this, PostImageThemeSelectViewActivity::class.java)
                intent.putExtra("post_image_theme_selected", getPresenter()!!.getTheme())
                // The current theme is passed as the preselected one, with request code 101.
                startActivityForResult(intent, 101)
            }
            binding?.backButton -> {
                onBackPressed()
            }
            binding?.publishButton -> {
                getPresenter()!!.publish(this)
            }
            binding?.multiPhotoTip -> {
                binding?.multiPhotoTip.gone()
            }
        }
    }

    /**
     * Null frees the mode: the add button shows, all tab labels use the selected colour and all
     * tabs are enabled. For 0, 1 or 2, only that tab stays enabled and coloured. For example, 1
     * enables the video tab and greys and disables the photo and link tabs. Any other number greys
     * and disables all three.
     */
    private fun showTabState(index: Int?) {
        binding?.addPhotoButton?.setVisible(index == null)
        val selectedText = when (index) {
            0 -> binding?.photoTabText
            1 -> binding?.videoTabText
            2 -> binding?.linkTabText
            else -> null
        }
        arrayOf(
            binding?.photoTabText,
            binding?.videoTabText,
            binding?.linkTabText
        ).forEachIndexed { _, textView ->
            if (index != null && textView != selectedText) {
                textView?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.mediaPostTabTextNormalColor
                    )
                )
                textView?.run {
                    TextViewCompat.setCompoundDrawableTintList(
                        this,
                        ContextCompat.getColorStateList(
                            this@AddPostActivityTest,
                            R.color.mediaPostTabTextNormalColor
                        )
                    )
                }
            } else {
                //被选中的颜色
                textView?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.mediaPostTabTextSelectedColor
                    )
                )
                textView?.run {
                    TextViewCompat.setCompoundDrawableTintList(
                        this,
                        ContextCompat.getColorStateList(
                            this@AddPostActivityTest,
                            R.color.mediaPostTabTextSelectedColor
                        )
                    )
                }
            }
        }

        val selectedTab = when (index) {
            0 -> binding?.photoTab
            1 -> binding?.videoTab
            2 -> binding?.linkTab
            else -> null
        }
        arrayOf(
            binding?.photoTab,
            binding?.videoTab,
            binding?.linkTab
        ).forEachIndexed { _, view ->
            view?.isEnabled = index == null || view == selectedTab
        }
    }

    /**
     * Runs only when the line count changed, so typing within a line does not scroll. For example,
     * input height 1100 against a cap of 960 scrolls to y = 140, keeping the newest line above the
     * keyboard.
     */
    private fun adjustInputScroll() {

        if (binding!!.contentInput.lineCount != lastLineCount) {

            lastLineCount = binding!!.contentInput.lineCount
            AppLog.debug(
                "post_text_input",
                "max:$maxTextHeight now:${binding!!.contentInput.height}"
            )
            // maxTextHeight is non-null here, because the only caller queues this after checking
            // that a positive cap exists.
            if (binding!!.contentInput.height > maxTextHeight!!) {
                binding!!.scrollView.scrollTo(
                    0,
                    (binding!!.contentInput.height - maxTextHeight!!)
                )
            }
        }
    }

    /**
     * Swaps the two entries in the presenter's path list. An empty list or any out-of-range index
     * leaves it unchanged. For example, moving 0 to 2 in [a, b, c] gives [c, b, a].
     */
    private fun swapPhotos(first: Int, second: Int) {
        if (getPresenter()?.getImagePaths().isNullOrEmpty()) {
            return
        }
        val listSize = getPresenter()!!.getImagePaths().size
        if (first < 0 || first >= listSize || second < 0 || second >= listSize) {
            return
        }
        val firstIndex = first
        val secondIndex = second
        val src = getPresenter()!!.getImagePaths()[firstIndex]
        val target = getPresenter()!!.getImagePaths()[secondIndex]
        getPresenter()!!.getImagePaths()[firstIndex] = target
        getPresenter()!!.getImagePaths()[secondIndex] = src
    }

    /**
     * The single delete item resets the post through the presenter. A title tap only closes the
     * menu.
     */
    private fun showDeleteTextMenu() {
        val bmv = BottomMenuView.Builder(this)
            .setCancelRes(2131821064)
            .addItem("删除")
            .build()
        bmv.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(bottomMenuItem: Payload, itemIndex: Int) {

                getPresenter()!!.resetPost()
                dismissBottomView()
            }

        })
        binding?.contentInput?.run {
            hideKeyboard(this@AddPostActivityTest)
        }
        showBottomView(bmv)
    }

    /**
     * Same menu as the link one, but the delete item clears only the video.
     */
    private fun showDeleteVideoMenu() {
        val bmv = BottomMenuView.Builder(this).setCancelRes(2131821064).addItem(
            "删除"
        ).build()
        bmv.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(bottomMenuItem: Payload, itemIndex: Int) {

                getPresenter()!!.clearVideo()
                dismissBottomView()
            }

        })

        binding?.contentInput?.run {
            hideKeyboard(this@AddPostActivityTest)
        }
        showBottomView(bmv)
    }

    /**
     * Only three routes map to an entrance label. Others, such as createPostFromUserPosts and
     * createPostFromPostEmpty, send no entrance event.
     */
    private fun reportEntrance() {
        var entrance: String? = null
        val targetPath =
            getPresenter()?.getModel() as PostCreateTextModel?
        if (targetPath?.routeFrom != null) {
            when (targetPath?.routeFrom) {
                "RecommendEmptyFragment" -> {
                    entrance = "推荐空白页-任务卡"
                }

                "MainTabMineFragment" -> {
                    entrance = "我的页面"
                }

                "createPostFromPostPlus" -> {
                    entrance = "动态页-加号"
                }

            }
        }

        if (entrance != null) {
            StatisticsReporter.instance.trackPointWithParam(
                AnalyticsEvents.instance.getFeedUpdate(),
                "entrance",
                entrance
            )
        }
    }

}
