/*
 * Runs a post-composing screen where the user types text, picks up to nine photos or one video,
 * chooses a topic and a location, and then publishes. The activity does not own the post's state:
 * photo paths, video path, text, theme and POI sit in the presenter, and the activity reads them
 * back to redraw views through the PostAddView callbacks. The drag layout's listener edits the
 * presenter's photo list directly and then asks the presenter to sync. A soft-input listener pads
 * the bottom with a spacer as tall as the keyboard and computes how tall the text can be before
 * the scroll view must follow the caret. Location requests go through a controller whose status
 * codes pick between error, POI search, settings and permission dialogs.
 */
package com.zendator.galnoto.post.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.zendator.library.location.ShsLocation
import com.zendator.library.permission.PermissionManager
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.control.LocationSimpleController
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.framework.data.location.PoiBean
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.media.activity.browser.ImageBrowserActivity
import com.zendator.galnoto.message.activity.MessageVideoPlayerActivity
import com.zendator.galnoto.post.presenter.TestPostAddPresenter
import com.zendator.galnoto.statistics.StatisticsKeys
import com.zendator.galnoto.statistics.StatisticsManager
import app.format.GenderFormatter as GenderHelper
import com.zendator.galnoto.tools.LocationPermissionHelper
import com.zendator.galnoto.views.CommonDialog
import com.zendator.galnoto.views.ConfirmDialog
import com.zendator.galnoto.views.PhotoEditDragLayout
import com.zendator.framework.data.base.BottomMenuItem
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import app.util.CollectionUtils
import com.zendator.library.tools.GlobalClickInterceptor as ThrottleUtil
import contract.PostAddView
import databinding.TestPostAddBinding
import image.ImageLoader
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import log.LogUtils
import media.MediaPicker
import navigation.PoiNavigator
import com.zendator.library.tools.ViewUtils
import app.util2.DensityUtils

/**
 * Binds a soft-input-aware base activity to its presenter and view binding; the presenter calls
 * back into this class through the PostAddView overrides below.
 */
class TestPostAddActivity: SoftInputActivityViewBinding<TestPostAddPresenter, TestPostAddBinding>(), PostAddView {

    /**
     * Visible height the text box may reach above the keyboard before the scroll view is moved;
     * null until it is first computed with a known keyboard height, and never recomputed after
     * that.
     */
    private var maxHeight: Int? = null

    /**
     * Lazy, so the presenter already exists when the page tag is first read; the activity's hash
     * code is the tag if the presenter is null.
     */
    private val locationController by lazy {
        LocationSimpleController(this, presenter?.getPageTag() ?: hashCode().toString())
    }

    //---图片编辑拖拽---

    private val photoEditListener = object : PhotoEditDragLayout.OnPhotoIndexChangeListener {
        // Throttled to one action per 500 ms and ignored while finishing; the single menu item
        // removes the photo at the index the layout reported.
        override fun onDeleteRequested(index: Int) {
            if (ThrottleUtil.canClick(500) && !isFinishing) {
                val menuView =
                    BottomMenuView.Builder(this@TestPostAddActivity).addItem(2131886512)
                        .cancelText(2131886318).build()

                menuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnBottomMenuItemClickListener {
                    override fun onCancel() {
                        dismissDialog()
                    }

                    override fun onItemClick(menu: BottomMenuItem, position: Int) {
                        dismissDialog()
                        onPhotoRemoved(index)
                    }
                })
                showPopMenu(menuView)
            }
        }

        // Keeps the presenter's path list in the same order as the dragged thumbnails; the drag
        // tip is hidden once the user has swapped at least once.
        override fun onPhotoSwapped(oldPosition: Int, newPosition: Int) {
            swapPhotos(oldPosition, newPosition)
            binding?.let { bind ->
                bind.ivDragTip?.let {
                    ViewUtils.gone(it)
                }
            }
        }

        // A tap on a real photo opens the browser for that path with request code 1013. A tap on
        // the plus slot opens the picker for the remaining room: with 3 photos chosen, 9 - 3 = 6
        // more may be picked.
        override fun onPhotoClick(imageView: ImageView, position: Int, isPhoto: Boolean) {
            if (ThrottleUtil.canClick(500)) {
                if (isPhoto && position < presenter!!.getPhotoPaths().size) {

                    val intent = Intent(this@TestPostAddActivity, ImageBrowserActivity::class.java).apply {
                        putExtra("image_path", presenter!!.getPhotoPaths()[position] as String)
                        putExtra("post_image_word_edit_index", position)
                        putExtra("show_action_bar", true)
                    }
                    startActivityForResult(intent, 1013)
                } else { //如果是加号，选择图片
                    MediaPicker.pickImages(this@TestPostAddActivity, 9 - presenter!!.getPhotoPaths().size)
                }
            }
        }

    }

    /**
     * Swaps two entries in place in the presenter's own list; if either index is outside 0 until
     * size, nothing changes. Example: [a, b, c] with 0 and 2 becomes [c, b, a].
     */
    private fun swapPhotos(oldIndex: Int, newIndex: Int) {
        val list = presenter?.getPhotoPaths()
        if (list.isNullOrEmpty()) return

        val currentPresenter = presenter!!
        val size = currentPresenter.getPhotoPaths().size

        // 交换位置数组复制
        if (oldIndex in 0 until size && newIndex in 0 until size) {
            val temp = currentPresenter.getPhotoPaths()[oldIndex] as String
            currentPresenter.getPhotoPaths()[oldIndex] = currentPresenter.getPhotoPaths()[newIndex] as String
            currentPresenter.getPhotoPaths()[newIndex] = temp
        }
    }


    /**
     * Placeholder image and scale type for one empty slot of the drag layout.
     */
    private fun createDefaultPhotoPair() = Pair(2131232700, ImageView.ScaleType.FIT_XY)


    /**
     * Maps the recorded entry origin to a statistics label; any origin outside the three listed,
     * such as createPostFromPostEmpty, sends no event.
     */
    private fun reportEntranceSource() {
        val createFrom = presenter?.getModel()?.getFrom()
        val source = when (createFrom) {
            "RecommendEmptyFragment" -> "推荐空白页-任务卡"
            "MainTabMineFragment" -> "我的页面"
            "createPostFromPostPlus" -> "动态页-加号"
            else -> null
        }
        if(source != null) {
            StatisticsManager.getInstance().trackEventParam(StatisticsKeys.postAddEntrance(), "entrance", source)
        }
    }



    /**
     * Run as a posted task after the last medium is removed, so both the grid and its drag tip end
     * up hidden.
     */
    private fun hideEmptyPhotoViews() {
        ViewUtils.goneAll(binding?.photoDragLayout, binding?.ivDragTip)
    }


    //------拼装帖子内容文本-----

    private var lineCount = 1

    //更新文本输入框的滚动
    private fun updateTextScroll() {
        // Only acts when the line count has changed since the last check, so typing within one
        // line never scrolls. Precondition: maxHeight is non-null, which the caller ensures by
        // checking it is above zero. Example: maxHeight 1000 and a 1200 px text box scroll the
        // view to y = 200, keeping the last line above the keyboard.
        binding!!.let { bind ->
            if (bind.etContent.lineCount != lineCount) {
                lineCount = bind.etContent.lineCount
                val max = maxHeight.toString()
                LogUtils.debug("post_text_input", "max:$max now:${bind.etContent.height}")
                if (bind.etContent.height > maxHeight!!) {
                    bind.scrollView.scrollTo(0, bind.etContent.height - maxHeight!!)
                }
            }
        }

    }


    //---底下的按钮----

    private fun showDeleteMenu(isVideo: Boolean) {
        // Shared confirm menu for both delete buttons; the flag decides whether the presenter
        // drops the video or every photo.
        val builder = BottomMenuView.Builder(this)
        builder.cancelText(2131886318)
        builder.addTextItem("删除")

        val menuView = builder.build()
        menuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnBottomMenuItemClickListener {
            override fun onCancel() {
                dismissDialog()
            }

            override fun onItemClick(menu: BottomMenuItem, index: Int) {

                if (isVideo) {
                    presenter!!.deleteVideo()
                } else {
                    presenter!!.deletePhotos()
                }

                dismissDialog()
            }
        })
        showPopMenu(menuView)
    }


    //---软键盘高度监听---

    private var softInputHeight = 0
    /**
     * Wires the drag layout, every clickable view, the text watcher and the keyboard-height
     * listener; the watcher and the height listener both depend on softInputHeight, which only the
     * height listener sets.
     */
    override fun bindListeners() {

        binding!!.photoDragLayout.setOnPhotoIndexChangeListener(photoEditListener)

        setOnClickListeners(
            binding?.tvPublish,
            binding?.ivAddPhoto,
            binding?.ivVideo,
            binding?.ivDeletePhoto,
            binding?.ivDeleteVideo,
            binding?.tvTopic,
            binding?.tvTopicTag,
            binding?.tvLocation,
            binding?.ivBack,
            binding?.ivDragTip
        )

        // The watcher both forwards each edit to the presenter and keeps the caret line visible
        // while the keyboard is up.
        binding!!.etContent.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                // Computed once, on the first edit after the keyboard height is known. Example: a
                // 1800 px scroll view, a 700 px keyboard and a 100 px top margin give maxHeight =
                // 1000.
                if (maxHeight == null && softInputHeight > 0) {
                    val frame = binding!!.scrollView

                    maxHeight = frame.height - softInputHeight - (binding!!.etContent.layoutParams as ConstraintLayout.LayoutParams).topMargin

                }


                if ((maxHeight ?: 0) > 0) { //有了软键盘信息

                    // The new line count is only known after layout, so the scroll check waits for
                    // the next pre-draw and then removes itself. Returning false cancels that one
                    // draw pass.
                    binding!!.etContent.viewTreeObserver.addOnPreDrawListener(object :
                        ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            binding!!.etContent.viewTreeObserver.removeOnPreDrawListener(this)
                            updateTextScroll()
                            return false
                        }

                    })
                }
            }

            // Every change is passed to the presenter, which holds the text used by hasContent and
            // publish.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter!!.updateContent(s)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })


        //监听软键盘
        val content = findViewById<FrameLayout>(android.R.id.content)
        // Starts keyboard-height tracking on the window's content frame; the listener set next
        // receives the heights.
        observeSoftInput(content)

        setOnSoftInputHeightListener(object : SoftInputActivityViewBinding.OnSoftInputHeightListener {
            // Last reported keyboard height, so the listener can tell a keyboard opening from one
            // closing.
            var height = 0
            override fun onHeightChanged(newHeight: Int) {
                // A rise means the keyboard opened or grew. The spacer is then made as tall as the
                // keyboard so the content above it stays visible.
                if (newHeight > height) {
                    //显示软键盘

                    softInputHeight = newHeight

                    // With existing text, maxHeight is computed the same way as in the watcher.
                    // The scroll waits until the spacer has been laid out, so the check uses the
                    // text box's height after the spacer is resized.
                    if (!binding!!.etContent.text.isNullOrEmpty()) {
                        if (maxHeight == null && softInputHeight > 0) {
                            val frame = binding!!.scrollView
                            maxHeight =
                                frame.height - softInputHeight - (binding!!.etContent.layoutParams as ConstraintLayout.LayoutParams).topMargin
                        }

                        binding!!.softInputSpace.viewTreeObserver.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                binding!!.softInputSpace.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                val max = maxHeight.toString()
                                LogUtils.debug("post_text_input", "max:$max now:${binding!!.etContent.height}")
                                if (binding!!.etContent.height > maxHeight!!) { //文本高度大于
                                    binding!!.scrollView.scrollTo(
                                        0,
                                        binding!!.etContent.height - maxHeight!!
                                    )
                                }
                            }
                        })
                    }

                    // Setting layoutParams alone does not resize the spacer; requestLayout applies
                    // the new height.
                    binding!!.softInputSpace.layoutParams.height = newHeight
                    binding!!.softInputSpace.requestLayout()

                } else if (newHeight < height) {
                    //隐藏软键盘
                    binding!!.softInputSpace.layoutParams.height = newHeight
                    binding!!.softInputSpace.requestLayout()

                }

                // Stored on every call, including equal heights, so the next call compares against
                // the latest value.
                height = newHeight
            }

        })

    }

    /**
     * Fills all nine drag slots with placeholders before any photo is loaded, then shows either
     * the topic group or the plain topic label, depending on the profile flag for topic groups.
     */
    override fun loadData() {
        initViewState()
        binding!!.photoDragLayout.setSrc(
            arrayOf(
                createDefaultPhotoPair(), createDefaultPhotoPair(), createDefaultPhotoPair(),
                createDefaultPhotoPair(), createDefaultPhotoPair(), createDefaultPhotoPair(),
                createDefaultPhotoPair(), createDefaultPhotoPair(), createDefaultPhotoPair()
            )
        )

        val localUserInfo = GalnoToApplication.getMyProfile().getUserInfo()
        if (localUserInfo != null && localUserInfo.isTopicGroupEnabled()) {

            binding?.groupTopic?.let {
                ViewUtils.visible(it)
            }
            binding?.tvTopic?.let {
                ViewUtils.gone(it)
            }

        } else {

            binding?.tvTopic?.let {
                ViewUtils.visible(it)
            }
            binding?.groupTopic?.let {
                ViewUtils.gone(it)
            }

        }
    }

    /**
     * The activity is passed twice, once in each role the presenter's constructor takes it.
     */
    override fun createPresenter(): TestPostAddPresenter {
        return TestPostAddPresenter(this, this)
    }

    override fun inflateBinding(): TestPostAddBinding {
        return TestPostAddBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * 从哪儿跳转到了 这里
     */
    override fun navigateBackToMain() {

        // Called after publishing: it records statistics, then opens the screen matching the
        // origin and finishes this one. The user-posts origin opens the user's post list. The
        // post-plus and post-empty origins open the main screen on the post tab, and any other
        // origin, including null, opens it on the home tab.
        val createFrom = presenter?.getModel()?.getFrom()
        if("RecommendEmptyFragment" == createFrom ) {
            StatisticsManager.getInstance().trackEvent(StatisticsKeys.recommendEmptyPostAdd())
        }

        //统计从哪里进入
        reportEntranceSource()

        if ("createPostFromUserPosts" == createFrom) {
            startActivity(Intent(this, UserPostsActivity::class.java))

        } else {
            val intent = Intent(this, MainTabMvpActivity::class.java)

            if ("createPostFromPostPlus" == createFrom || "createPostFromPostEmpty" == createFrom) {
                intent.putExtra("main_tab", "tab_post")
            } else {
                intent.putExtra("main_tab", "tab_home")
            }

            startActivity(intent)
        }

        finish()
    }

    /**
     * The path is removed only when the position is valid, but the layout is told to remove the
     * position either way. syncPhotos then runs after both lists have changed.
     */
    override fun onPhotoRemoved(position: Int) {
        binding?.ivDragTip?.let {
            ViewUtils.gone(it)
        }



        val currentPresenter = presenter!!
        if (!CollectionUtils.isEmpty(currentPresenter.getPhotoPaths()) && position >= 0) {
            // 检查 position 是否在 src 的有效范围内
            if (position < currentPresenter.getPhotoPaths().size) {
                currentPresenter.getPhotoPaths().removeAt(position)
            }
        }

        binding!!.photoDragLayout.removePhoto(position)
        presenter!!.syncPhotos()

        // With no photo or video left, the add buttons return, and hiding the grid is posted to
        // run on a later UI-thread pass instead of at once.
        if (!presenter!!.hasMedia()) { //没有可选图片，那么显示加号，且隐藏排版
            ViewUtils.visibleAll(binding?.ivAddPhoto, binding?.ivVideo)
            binding?.photoDragLayout?.post(this::hideEmptyPhotoViews)
        }
    }

    /**
     * A null uri resets the video slot to its placeholder and shows the add-photo button again.
     * Otherwise the cover is loaded cropped at 100 × 100 dp and the delete, overlay and play views
     * appear.
     */
    override fun showPhotoPreview(uri: String?) {
        if (uri == null) {
            ViewUtils.goneAll(binding?.ivDeleteVideo, binding?.videoOverlay, binding?.videoProgress, binding?.ivVideoPlay)
            binding?.ivVideo!!.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding?.ivVideo!!.setImageResource(2131231617)
            ViewUtils.visible(binding?.ivAddPhoto!!)
        } else {
            ViewUtils.gone(binding?.ivAddPhoto!!)
            ViewUtils.visibleAll(binding?.ivDeleteVideo, binding?.videoOverlay, binding?.ivVideoPlay)
            binding?.ivVideo!!.scaleType = ImageView.ScaleType.CENTER_CROP
            val request = ImageLoader.load(uri, this, binding?.ivVideo)
            request?.resize(DensityUtils.dp2px(100), DensityUtils.dp2px(100))
        }
    }

    /**
     * Redraws the photo area from the presenter's list every time instead of patching single
     * slots.
     */
    override fun refreshPhotoViews() {
        val photoSelected = presenter!!.getPhotoPaths().isNotEmpty()

        if (photoSelected) {
            ViewUtils.goneAll(binding?.ivAddPhoto, binding?.ivVideo)
            binding?.photoDragLayout?.let { ViewUtils.visible(it) }

            //调换图片的提示
            if (presenter!!.getPhotoPaths().size > 1 && GalnoToApplication.getApp().getPreferences()
                    .getBoolean("show_post_add_multi_tip")
            ) {
                // The preference is cleared before the tip appears, so the drag tip is shown only
                // once for this preference key, the first time two or more photos are present.
                GalnoToApplication.getApp().getPreferences()
                    .putBoolean("show_post_add_multi_tip", false)

                binding?.ivDragTip?.let { ViewUtils.visible(it) }

                // Waits two seconds off the main thread, then hides the tip on the UI thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(2000)
                    runOnUiThread {
                        binding?.ivDragTip?.let { ViewUtils.gone(it) }
                    }
                }
            }

            //每次更新图片列表，就刷新所有的显示图片
            binding?.photoDragLayout?.setPhotoList(presenter!!.getPhotoPaths().map { UploadFileBean(it as String) })


        } else { //没有选择图片，就把view都隐藏掉
            // No photos: the grid and tip are hidden and both add buttons are shown.
            ViewUtils.gone(binding?.photoDragLayout)
            binding?.ivDragTip?.let { ViewUtils.gone(it) }

            ViewUtils.visibleAll(binding?.ivAddPhoto, binding?.ivVideo)
        }


    }

    /**
     * Keeps the progress indicator and the play icon mutually exclusive; onClick reads the
     * progress view to decide whether a tap may start playback.
     */
    override fun toggleVisibility(isPlaying: Boolean) {
        ViewUtils.setVisible(binding?.videoProgress, isPlaying)
        ViewUtils.setVisible(binding?.ivVideoPlay, !isPlaying)
    }

    /**
     * Only media enables publishing; text alone leaves the button disabled.
     */
    override fun updatePublishEnabled() {
        binding!!.tvPublish.isEnabled = presenter!!.hasMedia()
    }

    /**
     * Waits 200 ms before focusing the text box and asking for the keyboard.
     */
    override fun initEditTextFocus(savedInstanceState: Bundle?) {
        binding!!.etContent.postDelayed({
            requestSoftInput(binding!!.etContent)
        }, 200)
    }

    /**
     * Leaves at once when the presenter has no content. Otherwise a non-cancelable dialog asks
     * first: its negative choice clears the shared media cache's selection and finishes, and its
     * positive choice only closes the dialog and stays on the screen.
     */
    override fun onBackPressed() {
        hideSoftInput(binding?.etContent)
        if (!presenter!!.hasContent()) {
            finish()
        } else {
            val dialog = ConfirmDialog(this)
            dialog.message(getStringRes(2131887824)).positiveText(
                getString(2131887806)
            ).negativeText(getString(2131887823))
                .cancelable(false).callback(object : ConfirmDialog.Callback {
                    override fun onNegative() {
                        GalnoToApplication.getMediaCache().getSelectedItems().clear()
                        finish()
                    }

                    override fun onPositive() {
                        hideDialog()
                    }
                })
            dialog.show()
        }
    }


    /**
     * Routes each registered view to its action; views not matched here fall through with only the
     * base class handling.
     */
    override fun onClick(view: View?) {
        super.onClick(view)

        if (view == binding?.ivAddPhoto) {

            // With no photos, up to nine may be picked; otherwise the first photo opens in the
            // browser with the same request code as a thumbnail tap, but without an index extra.
            if (presenter!!.getPhotoPaths().isEmpty()) {
                MediaPicker.pickImages(this, 9)

            } else {
                val intent = Intent(this, ImageBrowserActivity::class.java).apply {
                    putExtra("image_path", presenter!!.getPhotoPaths()[0] as String)
                    putExtra("show_action_bar", true)
                }
                startActivityForResult(intent, 1013)
            }

        } else if (view == binding?.ivVideo) { //视频编辑，播放视频

            if (presenter!!.getVideoPath().isNullOrEmpty()) {
                MediaPicker.pickVideo(this)
            } else {
                // While the progress indicator shows, a tap on the video does nothing; otherwise
                // the chosen video opens in the player.
                if (!ViewUtils.isVisible(binding?.videoProgress)) {
                    MessageVideoPlayerActivity.start(this, presenter!!.getVideoPath()!!)
                }
            }
        } else if (view == binding?.ivDeletePhoto) {
            showDeleteMenu(false)

        } else if (view == binding?.ivDeleteVideo) {
            showDeleteMenu(true)
        } else if (view == binding?.tvTopic || view == binding?.tvTopicTag) {
            // The current theme goes along so the selector can mark it; the result returns under
            // request code 100.
            val intent = Intent(this@TestPostAddActivity, PostImageThemeSelectViewActivity::class.java)
            intent.putExtra("post_image_theme_selected", presenter!!.getSelectedTheme())
            startActivityForResult(intent, 100)
        } else if (view == binding?.tvLocation) {
            //点击位置
            val onLocationSimpleListener = object : LocationSimpleController.OnLocationListener {
                // Status -1 shows an error, and 0 with a GPS fix opens POI search. Status 2 offers
                // the app settings page, and 3 asks to request permissions again when any are
                // missing. Other codes are ignored.
                override fun onLocationResult(status: Int, location: ShsLocation?) {
                    if(status == -1) {
                        showLocationError()
                    } else if (status == 0) {
                        hideLoading()
                        if(location != null && location.hasGps) {
                            // The search receives longitude first, then latitude, together with
                            // the POI already chosen.
                            val currentLatLng = doubleArrayOf(location.longitude, location.latitude)
                            PoiNavigator.openPoiSearch(this@TestPostAddActivity, currentLatLng, presenter?.getSelectedPoi())
                        }
                    } else if (status == 2) {
                        val dialog = CommonDialog(this@TestPostAddActivity)
                        dialog.title("暂时获取不到你的位置")
                            .message("由于某种不可知原因，我们暂时获取不到你的位置，请前往系统设置-她说-开启地理位置权限")
                            .buttonText("去设置")

                        dialog.onButtonClick {
                            PermissionManager.getInstance().openAppSettings(this@TestPostAddActivity)
                        }

                        if (!isFinishing) dialog.show()
                    } else if (status == 3) {

                        if(!LocationPermissionHelper.hasAllPermissions(this@TestPostAddActivity)) { //没有全部的权限
                            // Keeps a reference to this location listener so the permission
                            // request reports back to the same status handling.
                            val currentListener = this
                            val listener = object : ConfirmDialog.Callback {
                                override fun onNegative() {
                                }

                                override fun onPositive() {
                                    locationController.requestPermission(currentListener)
                                }
                            }
                            val dialog = ConfirmDialog(this@TestPostAddActivity)
                            dialog.title("提示")
                                .message(getStringRes(2131887254))
                                .positiveText("去设置")
                                .negativeText(getString(2131886318))
                                .cancelable(false)
                                .callback(listener)

                            dialog.show()
                        }
                    }
                }
            }

            // The second callback handles statuses 1 to 3 with a retry dialog; the retry passes
            // null instead of this callback, so a failure on the retry shows no second retry
            // dialog from here.
            locationController.requestLocation(onLocationSimpleListener) { status ->
                if(status in 1..3) {
                    val listener = object : ConfirmDialog.Callback {
                        override fun onNegative() {
                        }
                        override fun onPositive() {
                            locationController.requestLocation(onLocationSimpleListener, null)
                        }
                    }
                    val dialog = ConfirmDialog(this@TestPostAddActivity)
                    dialog.title("提示")
                        .message(getStringRes(2131887255))
                        .positiveText("去设置")
                        .negativeText(getString(2131886318))
                        .cancelable(false)
                        .callback(listener)

                    dialog.show()
                }
            }
        } else if (view == binding?.ivBack) { //返回
            // The back button follows the same confirm-before-leaving path as the system back.
            onBackPressed()
        } else if (view == binding?.tvPublish) { //发布
            presenter!!.publish(this)
        } else if (view == binding?.ivDragTip) { //隐藏掉
            ViewUtils.gone(binding?.ivDragTip)
        }

    }

    /**
     * A chosen POI shows as its region and name joined by a middle-dot separator, for example "A ·
     * B", with the selected icon and color; null restores the default label, icon and color.
     */
    override fun onPoiSelected(poiBean: PoiBean?) {
        if(poiBean != null) {
            binding?.tvLocation?.let {
                it.text = GenderHelper.joinNonEmpty(
                    poiBean.region, poiBean.name, " · "
                )
                ViewUtils.setDrawables(
                    it,
                    2131232192, 0, 2131232191, 0
                )
                it.setTextColor(getColorById(2131100404))
            }
        } else {
            binding?.tvLocation?.let {
                it.setText(2131887799)

                ViewUtils.setDrawables(
                    it,
                    2131232193, 0, 2131232191, 0
                )
                it.setTextColor(getColorById(2131100402))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun updateTopicText() {
        // Updates both topic views with a leading hash, for example theme "travel" gives
        // "#travel"; an empty or null theme leaves both views unchanged.
        if(!presenter?.getSelectedTheme().isNullOrEmpty()) {
            binding?.tvTopic?.let {
                it.text = "#${presenter!!.getSelectedTheme()}"
            }

            binding?.tvTopic?.let { ViewUtils.setDrawables(it, 0, 0, 2131231612, 0) }
            binding?.tvTopic?.setTextColor(getColorById(2131100402))
            binding?.tvTopic?.setBackgroundResource(2131232798)

            binding?.tvTopicTag?.let {
                it.text = "#${presenter!!.getSelectedTheme()}"
            }
            binding?.tvTopicTag?.let { ViewUtils.setDrawables(it, 2131232194, 0, 2131232191, 0) }
            binding?.tvTopicTag?.setTextColor(getColorById(2131100404))
        }
    }

    override fun getActionBarMode() =0
    override fun setupToolbar() {}
}
