/*
 * Runs a post-composing screen with a text field, a draggable grid of up to nine photos, one video
 * slot and a theme label. Image paths, video path, text, selected theme and post state are all
 * read from and written to p, which is the only state the click, drag and text callbacks share.
 * The PostAddView overrides redraw the views from p's current state. Separately, keyboard heights
 * from the base class size a spacer view and fix a one-time maxInputHeight, which is used to
 * scroll the scroll view so the bottom of the growing text stays above the keyboard.
 */
package com.zendator.galnoto.post.activity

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
import app.preferences.PreferenceStoreProvider
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.media.activity.browser.ImageBrowserActivity
import com.zendator.galnoto.message.activity.MessageVideoPlayerActivity
import com.zendator.galnoto.message.beans.MessageUrlInfoBean
import com.zendator.galnoto.post.presenter.TestPostAddPresenter
import com.zendator.galnoto.tools.KeyboardUtils
import com.zendator.galnoto.views.ConfirmDialog
import com.zendator.galnoto.views.PhotoEditDragLayout
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import common.ClickThrottle
import app.util.CollectionUtils
import contract.PostAddView
import databinding.PostAddBinding
import app.util2.DensityUtils
import image.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.AppLog as AppLogger
import com.zendator.framework.data.base.BottomMenuItem
import picker.MediaPicker
import com.zendator.galnoto.statistics.StatisticsKeys as EventNames
import app.analytics.StatisticsReporter as EventTracker
import com.zendator.library.tools.ViewUtils

class AddPostActivity : SoftInputActivityViewBinding<TestPostAddPresenter, PostAddBinding>(), PostAddView {
    /**
     * Last keyboard height seen while the keyboard was growing. It stays 0 until the keyboard
     * first opens, and maxInputHeight cannot be computed before then.
     */
    private var softInputHeight = 0
    /**
     * Visible height left for etContent, computed once as scrollView height minus keyboard height
     * minus the field's top margin, for example 1600 - 700 - 100 = 800. It stays null until both a
     * keyboard height and a layout exist, and it is never recomputed if the keyboard size changes
     * later.
     */
    private var maxInputHeight: Int? = null
    /**
     * Line count from the last scroll adjustment. It starts at 1, so adjustScrollForInput does
     * nothing until the text first wraps onto a second line.
     */
    private var lineCount = 1

    /**
     * Drawable and scale type for one empty slot. initData passes nine of these, matching the
     * nine-photo limit used by the pickers.
     */
    private fun createPlaceholderPair(): Pair<Int, ImageView.ScaleType> {
        return Pair(R.drawable.puyi_post_choose_photo_button_bg, ImageView.ScaleType.FIT_XY)
    }

    /**
     * 统一处理图片交换逻辑
     */
    private fun swapPhotos(fromIndex: Int, toIndex: Int) {
        val imageList = p?.getImagePaths()
        // Returns when the list is null or empty, which also covers p being null before the
        // non-null assertions that follow.
        if (imageList.isNullOrEmpty()) return

        val size = p!!.getImagePaths().size
        // Both indexes must be inside the list. An out-of-range swap is ignored, and the list is
        // left unchanged.
        if (fromIndex < 0 || fromIndex >= size || toIndex < 0 || toIndex >= size) return

        val fromUrl = p!!.getImagePaths()[fromIndex]
        val toUrl = p!!.getImagePaths()[toIndex]
        // Only the list returned by getImagePaths is modified, so that list must support indexed
        // set.
        p!!.getImagePaths()[fromIndex] = toUrl
        p!!.getImagePaths()[toIndex] = fromUrl
    }

    /** 统一处理上报 */
    private fun reportEntrance() {
        val routeFrom = p?.getModel()?.routeFrom
        // Only these three routes produce an entrance label. Any other route, including null,
        // reports nothing.
        val entrance = when (routeFrom) {
            "RecommendEmptyFragment" -> "推荐空白页-任务卡"
            "MainTabMineFragment" -> "我的页面"
            "createPostFromPostPlus" -> "动态页-加号"
            else -> null
        }
        entrance?.let {
            EventTracker.getInstance().trackWithParam(EventNames.postEntrance(), "entrance", it)
        }
    }

    private val photoDragListener = object : PhotoEditDragLayout.OnPhotoDragListener {
        override fun onPhotoLongPress(position: Int) {
            // A 500 ms throttle stops repeated long presses from stacking menus, and the
            // isFinishing check avoids showing a menu on a closing activity.
            if (ClickThrottle.canClick(500L) && !isFinishing) {
                val bottomMenuView = BottomMenuView.Builder(this@AddPostActivity)
                    .addItem(R.string.post_delete_tip)
                    .setCancelText(R.string.common_cancel)
                    .build()

                bottomMenuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
                    override fun onMenuItemClick(bottomMenuItem: BottomMenuItem, menuIndex: Int) {
                        // The menu has a single item, so any item click removes the photo at the
                        // long-pressed position captured by this closure.
                        dismissBottomMenu()
                        onPhotoRemoved(position)
                    }

                    override fun onMenuDismiss() {
                        dismissBottomMenu()
                    }
                })

                // Hides the keyboard first so the bottom menu is not shown underneath it.
                binding?.etContent?.let { KeyboardUtils.hideKeyboard(it, this@AddPostActivity) }
                showBottomMenu(bottomMenuView)
            }
        }

        override fun onPhotoSwapped(fromIndex: Int, toIndex: Int) {
            swapPhotos(fromIndex, toIndex)
            // Once the user has dragged a photo, the multi-photo hint is dismissed.
            binding?.ivMultiTip?.let {
                ViewUtils.hide(it)
            }
        }

        override fun onPhotoClick(imageView: ImageView, position: Int, isAdded: Boolean) {
            if (ClickThrottle.canClick(500L)) {
                // A tap on an existing photo opens the browser at that index. A tap on an empty
                // slot opens the picker limited to the free slots, for example 9 - 3 = 6 when
                // three photos are already added.
                if (isAdded && position < p!!.getImagePaths().size) {
                    // 点击已添加的图片，打开图片浏览器
                    val intent = Intent(this@AddPostActivity, ImageBrowserActivity::class.java).apply {
                        putExtra("image_path", p!!.getImagePaths()[position])
                        putExtra("post_image_word_edit_index", position)
                        putExtra("show_action_bar", true)
                    }
                    startActivityForResult(intent, 1013)
                } else {
                    val remainingSlots = 9 - p!!.getImagePaths().size
                    MediaPicker.pickPhotos(this@AddPostActivity, remainingSlots)
                }
            }
        }
    }

    override fun onPreInit() {
    }

    override fun initViews() {
        // Registers the long-press, swap and click handling defined above for the photo grid.
        binding!!.photoDragLayout.setOnPhotoIndexChangeListener(photoDragListener)
        setOnClickListeners(
            binding?.tvPost,
            binding?.ivAddPhoto,
            binding?.ivVideo,
            binding?.ivDeletePhoto,
            binding?.ivDeleteVideo,
            binding?.tvTheme,
            binding?.btnBack,
            binding?.ivMultiTip,
        )
        binding!!.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Computes maxInputHeight lazily here in case the keyboard opened while the text
                // was still empty.
                if(maxInputHeight==null&&softInputHeight>0){
                    val minPadding=binding!!.scrollView.height-softInputHeight-(binding!!.etContent.layoutParams as ConstraintLayout.LayoutParams).topMargin
                    maxInputHeight=minPadding
                }
                // Registers a one-shot pre-draw listener so adjustScrollForInput runs after the
                // edited text is measured. Returning false skips that single frame, and the next
                // frame is drawn with the new scroll position. When no keyboard height is known
                // yet, no listener is added.
                if((maxInputHeight?:0)>0){
                    binding!!.etContent.viewTreeObserver.addOnPreDrawListener(object :
                        ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            binding!!.etContent.viewTreeObserver.removeOnPreDrawListener(this)
                            adjustScrollForInput()
                            return false
                        }
                    })
                }
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit is passed to p as it happens, so p always holds the current text.
                p!!.updateContent(s)
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })
        val contentView = findViewById<FrameLayout>(android.R.id.content)
        // Starts keyboard-height tracking on the content view. The listener registered next
        // receives each height change.
        observeSoftInput(contentView)
        setOnSoftInputHeightListener(object : SoftInputActivityViewBinding.OnKeyboardHeightListener {
            private var lastHeight = 0
            override fun onKeyboardHeightChanged(height: Int) {
                // On a growing height, if text is already present, it waits for one global layout
                // of the spacer and then scrolls the existing text above the keyboard.
                if (height > lastHeight) {
                    softInputHeight = height
                    val text=binding!!.etContent.text
                    if(!text.isNullOrEmpty()) {
                        if(maxInputHeight==null&&softInputHeight>0){
                            val minPadding=binding!!.scrollView.height-softInputHeight-(binding!!.etContent.layoutParams as ConstraintLayout.LayoutParams).topMargin
                            maxInputHeight=minPadding
                        }
                        binding!!.keyboardSpace.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                            override fun onGlobalLayout() {
                                binding!!.keyboardSpace.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                AppLogger.log("post_text_input","max:$maxInputHeight now:${binding!!.etContent.height}")
                                // For example, an etContent height of 1000 against a
                                // maxInputHeight of 800 scrolls the view to y = 200. A field that
                                // fits scrolls nothing.
                                if(binding!!.etContent.height>maxInputHeight!!){
                                    binding!!.scrollView.scrollTo(0,binding!!.etContent.height-maxInputHeight!!)
                                }
                            }
                        })

                    }
                    // The spacer takes the keyboard height so the content can scroll clear of the
                    // keyboard. A shrinking height only resizes the spacer, and an equal height
                    // changes nothing.
                    binding!!.keyboardSpace.layoutParams.height = height
                    binding!!.keyboardSpace.requestLayout()
                } else if (height < lastHeight) {
                    binding!!.keyboardSpace.layoutParams.height = height
                    binding!!.keyboardSpace.requestLayout()
                }
                lastHeight = height
            }
        })
    }

    private fun adjustScrollForInput() {
        // Reacts only when the line count changes, so typing within the same line does not scroll.
        // maxInputHeight is non-null here because this method is called only from the listener
        // that was registered when that value was positive.
        if(binding!!.etContent.lineCount==lineCount)return
        lineCount=binding!!.etContent.lineCount
        AppLogger.log("post_text_input","max:${maxInputHeight} now:${binding!!.etContent.height}")
        // 输入框超过可见高度时滚动到底部
        if (binding!!.etContent.height > maxInputHeight!!) {
            binding!!.scrollView.scrollTo(0,binding!!.etContent.height-maxInputHeight!!)
        }
    }

    override fun initData() {
        initStatusBar()
        // Fills all nine grid slots with the placeholder before any photos are set.
        binding!!.photoDragLayout.setSrc(
            arrayOf(
                createPlaceholderPair(),
                createPlaceholderPair(),
                createPlaceholderPair(),
                createPlaceholderPair(),
                createPlaceholderPair(),
                createPlaceholderPair(),
                createPlaceholderPair(),
                createPlaceholderPair(),
                createPlaceholderPair(),
            )
        )
    }

    override fun createPresenter(): TestPostAddPresenter {
        return TestPostAddPresenter(this,this)
    }

    override fun inflateBinding(): PostAddBinding {
        return PostAddBinding.inflate(LayoutInflater.from(this))
    }

    override fun getToolbarResId(): Int {
        return 0
    }

    override fun onUrlInfoLoaded(urlInfo: MessageUrlInfoBean?) {

    }

    override fun navigateAfterPost() {
        val routeFrom = p?.getModel()?.routeFrom
        // The recommend-empty route sends its own completion event in addition to the entrance
        // report.
        if (routeFrom == "RecommendEmptyFragment")
            EventTracker.getInstance().track(EventNames.recommendEmptyPostDone())
        reportEntrance()
        // The user-posts route returns to UserPostsActivity. Every other route opens the main tab
        // screen, on the post tab for the two post routes and on the home tab otherwise. The
        // current activity then finishes.
        when (routeFrom) {
            "createPostFromUserPosts" -> {
                startActivity(Intent(this, UserPostsActivity::class.java))
                finish()
            }

            else -> {
                val intent = Intent(this, MainTabMvpActivity::class.java)
                if (routeFrom == "createPostFromPostPlus" || routeFrom == "createPostFromPostEmpty") {
                    intent.putExtra("main_tab", "tab_post")
                } else {
                    intent.putExtra("main_tab","tab_home")
                }
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onPhotoRemoved(position: Int) {
        binding?.ivMultiTip?.let { ViewUtils.hide(it) }
        // List removal is bounds-checked, but removePhoto on the grid is called with the position
        // in every case.
        if (!CollectionUtils.isEmpty(p!!.getImagePaths()) && position >= 0 && position < p!!.getImagePaths().size) {
            p!!.getImagePaths().removeAt(position)
        }
        binding!!.photoDragLayout.removePhoto(position)
        // Post state is re-checked before canPost is read. If posting is no longer possible, the
        // add buttons return, and the grid is hidden on the next frame.
        p!!.checkPostState()
        if (!p!!.canPost()) {
            ViewUtils.showAll(binding?.ivAddPhoto, binding?.ivVideo)
            binding?.photoDragLayout?.post {
                showPhotoLayout()
            }
        }
    }

    override fun showPreviewImage(url: String?) {
        // A null URL resets the video slot to its play icon and brings back the photo button. A
        // URL shows a 100 dp square thumbnail and hides the photo button.
        if (url == null) {
            ViewUtils.hideAll(binding?.ivDeleteVideo,binding?.ivVideoOverlay,binding?.progressUpload,binding?.ivVideoPlay)
            binding?.ivVideo!!.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding?.ivVideo!!.setImageResource(R.drawable.puyi_message_video_play_icon)
            ViewUtils.show(binding?.ivAddPhoto!!)
        } else {
            ViewUtils.hide(binding?.ivAddPhoto!!)
            ViewUtils.showAll(binding?.ivDeleteVideo,binding?.ivVideoOverlay,binding?.ivVideoPlay)
            binding?.ivVideo!!.scaleType = ImageView.ScaleType.CENTER_CROP
            ImageLoader.load(url, this, binding?.ivVideo)?.resize(DensityUtils.dp2px(100), DensityUtils.dp2px(100))
        }
    }

    override fun onUploadReset() {
    }

    override fun updatePostButton() {
        binding!!.tvPost.isEnabled = p!!.canPost()
    }

    override fun onPhotoChanged() {
        val mList = p!!.getImagePaths()
        // When photos exist, the add buttons give way to the grid, which is rebuilt from the
        // current paths on every call.
        if (!mList.isEmpty()) {
            // 有图片时显示图片选择布局
            ViewUtils.hideAll(binding?.ivAddPhoto, binding?.ivVideo)
            binding?.photoDragLayout?.let { ViewUtils.show(it) }
            // The multi-photo hint appears only with more than one photo and a true preference
            // flag. The flag is cleared at once, so the hint shows at most once per flag set.
            if (p!!.getImagePaths().size > 1 && PreferenceStoreProvider.getStore().getBoolean("show_post_add_multi_tip", false)) {
                PreferenceStoreProvider.getStore().putBoolean("show_post_add_multi_tip", false)
                binding?.ivMultiTip?.let {
                    ViewUtils.show(it)
                }
                // Waits 2 s off the main thread, then hides the hint on the UI thread. Because it
                // runs in lifecycleScope, the coroutine ends when the activity is destroyed.
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(2000L)
                    runOnUiThread {
                        binding?.ivMultiTip?.let {
                            ViewUtils.hide(it)
                        }
                    }
                }
            }
            binding?.photoDragLayout?.setPhotoList(p!!.getImagePaths().map { UploadFileBean(it) })
        } else {
            // 无图片时显示预览布局
            ViewUtils.hide(binding?.photoDragLayout)
            binding?.ivMultiTip?.let {
                ViewUtils.hide(it)
            }
            ViewUtils.showAll(binding?.ivAddPhoto, binding?.ivVideo)
        }
    }

    override fun onBackPressed() {
        hideSoftInput(binding?.etContent)
        // An unedited post simply closes. Otherwise a confirm dialog, not dismissible by tapping
        // outside, asks first, and cancelling it restores focus to the input.
        if(!p!!.hasEdited()){
            finish()
        }else{
            val dialog = ConfirmDialog(this)
            dialog.setTitleText(getResString(R.string.Rec_text)).setMessageText(getString(R.string.Do_You_Want_to_Abort_Editing_1))
                .setConfirmText(getString(R.string.Quit)).setOutsideCancelable(false).setDialogListener(object : ConfirmDialog.ConfirmDialogListener {
                    override fun onConfirm() {
                        finish()
                    }
                    override fun onCancel() {
                        restoreFocus()
                    }
                })
            dialog.show()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v == binding?.ivAddPhoto) {
            // With no photos, this opens the picker for all nine slots. With photos, it opens the
            // browser on the first one under the same request code as the grid taps.
            if(p!!.getImagePaths().isEmpty()){
                MediaPicker.pickPhotos(this,9)
            }else{
                val intent =Intent(this,ImageBrowserActivity::class.java)
                intent.putExtra("image_path",p!!.getImagePaths()[0])
                intent.putExtra("show_action_bar",true)
                startActivityForResult(intent, 1013)
            }
        } else if (v == binding?.ivVideo) {
            // With no video, this opens the video picker. An existing video plays only while the
            // upload progress indicator is hidden.
            if(p!!.getVideoPath().isNullOrEmpty()){
                MediaPicker.pickVideo(this)
            }else if(!ViewUtils.isVisible(binding?.progressUpload)){
                MessageVideoPlayerActivity.start(this, p!!.getVideoPath()!!)
            }
        } else if (v == binding?.ivDeletePhoto) {
            showPhotoDeleteMenu(false)
        } else if (v == binding?.ivDeleteVideo) {
            showPhotoDeleteMenu(true)
        } else if (v == binding?.tvTheme) {
            val intent=Intent(this,PostImageThemeSelectViewActivity::class.java)
            // Passes the current theme so the selection screen can start from it. The result comes
            // back under request code 101.
            intent.putExtra("post_image_theme_selected",p!!.getSelectedTheme())
            startActivityForResult(intent,101)
        } else if (v == binding?.btnBack) {
            onBackPressed()
        } else if (v == binding?.tvPost) {
            p!!.submitPost(this)
        }else if(v==binding?.ivMultiTip){
            ViewUtils.hide(binding?.ivMultiTip)
        }
    }

    override fun onPostInit(savedInstanceState: Bundle?) {
        // Shows the keyboard 200 ms after setup rather than immediately.
        binding!!.etContent.postDelayed({ requestInputFocus() }, 200L)
    }

    private fun requestInputFocus() {
        showSoftInput(binding!!.etContent)
    }

    private fun showPhotoLayout() {
        ViewUtils.hideAll(binding?.photoDragLayout,binding?.ivMultiTip)
    }

    private fun showPhotoDeleteMenu(isLocal: Boolean) {
        val bottomMenuView = BottomMenuView.Builder(this)
            .setCancelText(R.string.common_cancel).addTextItem("删除")
            .build()
        bottomMenuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onMenuItemClick(bottomMenuItem: BottomMenuItem, position: Int) {
                // isLocal true deletes the video, and false deletes the image. The menu is
                // dismissed after either action.
                if (isLocal) {
                    p!!.deleteVideo()
                } else {
                    p!!.deleteImage()
                }
                dismissBottomMenu()
            }
            override fun onMenuDismiss() {
                dismissBottomMenu()
            }
        })
        binding?.etContent?.let { KeyboardUtils.hideKeyboard(it, this) }
        showBottomMenu(bottomMenuView)
    }

    override fun showUploadProgress(show: Boolean) {
        // The progress indicator and the play icon are always shown in opposite states.
        ViewUtils.setVisible(binding?.progressUpload, show)
        ViewUtils.setVisible(binding?.ivVideoPlay, !show)
    }
    override fun refreshTopic() {
        // An empty or null theme leaves the label as it is. Otherwise the label shows "#" plus the
        // theme, with an icon, white text and a bar background.
        if(p?.getSelectedTheme().isNullOrEmpty())return
        binding?.tvTheme?.text="#${p!!.getSelectedTheme()}"
        binding?.tvTheme?.let {
            ViewUtils.setDrawables(it,0,0,R.drawable.puyi_post_theme_icon,0)
        }
        binding?.tvTheme?.setTextColor(getResColor(R.color.white))
        binding?.tvTheme?.setBackgroundResource(R.drawable.puyi_post_theme_bar_bg)
    }
}
