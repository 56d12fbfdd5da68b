/*
 * Builds the screen for composing a new group post from a title, a content text and a list of
 * local images, all held in the view model. Text prefilled through intent extras is cut to 20 and
 * 1000 graphemes before use. Two result callbacks are registered under string keys in
 * initViewModel and later looked up by those keys when images are added or opened in the browser.
 * Deleting an image goes through shared state: setPayload stores the index and setTitle2("delete")
 * makes BottomView show the menu. Back presses cancel a running load first, then ask for
 * confirmation while anything has been entered.
 */
package com.zendator.galnoto.group.post.create

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.media.MultiMediaLauncher
import app.notification.dialog.BottomMenuScreen
import app.util2.ResourceUtils
import app.view3.countGraphemes
import app.view3.offsetOfGraphemes
import bottomitem.Payload
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.media.activity.browser.ImageBrowserActivity
import com.zendator.galnoto.screen.group.GroupCreateScreen
import com.zendator.galnoto.views.ConfirmDialog2

class GroupCreateActivity : BaseComposeActivity<GroupCreateViewModel>(GroupCreateViewModel::class.java) {

    override fun initViews(savedInstanceState: Bundle?) {
        StatisticsReporter.instance.trackPointWithParam(AnalyticsEvents.instance.playmatesPostShow)
    }

    override fun initViewModel() {
        val prefillTitle = intent.getStringExtra("group_create_prefill_title").orEmpty()
        val prefillContent = intent.getStringExtra("group_create_prefill_content").orEmpty()
        if (prefillTitle.isNotEmpty()) {
            // endIndex is used as a character count for take, so a 25-grapheme title keeps its
            // first 20 graphemes, while a title of 20 or fewer is kept whole.
            val endIndex = prefillTitle.offsetOfGraphemes(20)
            viewModel.title = if (endIndex < prefillTitle.length) prefillTitle.take(endIndex) else prefillTitle
        }
        if (prefillContent.isNotEmpty()) {
            // Counting graphemes rather than chars keeps emoji and combined characters whole, so a
            // 1200-grapheme text keeps exactly its first 1000.
            viewModel.content = if (prefillContent.countGraphemes() > 1000) {
                prefillContent.take(prefillContent.offsetOfGraphemes(1000))
            } else prefillContent
        }
        // The key "image_browser" must match the lookup in InitView, or the launch there does
        // nothing.
        registerActivityResultCallback("image_browser") {
            if (it.resultCode == RESULT_OK) {
                val intent = it.data
                val deleteState = intent?.getBooleanExtra("image_delete", false) ?: false
                if (deleteState) {
                    // A missing index reads as -1, which clears every image instead of removing
                    // one.
                    val index = intent?.getIntExtra("post_image_word_edit_index", -1) ?: -1
                    if (index >= 0) {
                        viewModel.removePhoto(index)
                    } else {
                        viewModel.clearImage()
                    }
                }
            }
        }
        registerActivityResultCallback("group_create_add_image") {
            if (it.resultCode == RESULT_OK) {
                val data = it.data
                if (data != null) {
                    val paths = data.getParcelableArrayExtra("multi_photo_select_paths")
                    val images = ArrayList<UploadImageLocalBean>()
                    // Entries that are not UploadImageLocalBean or have an empty localFile are
                    // dropped, so addImages receives only usable files and is skipped when none
                    // remain.
                    paths?.forEach { parcel -> parcel?.let { b ->
                            if (b is UploadImageLocalBean && b.localFile.isNotEmpty()) {
                                images.add(b)
                            }
                    } }
                    if (images.isNotEmpty()) {
                        viewModel.addImages(images)
                    }
                }
            }
        }
    }


    /**
     * Only content is trimmed, so whitespace-only content counts as empty while a whitespace-only
     * title counts as unsaved.
     */
    private fun hasUnsavedContent(): Boolean {
        return viewModel.uploadImageLocalList.isNotEmpty() ||
            !viewModel.title.isNullOrEmpty() ||
            !viewModel.content?.trim().isNullOrEmpty()
    }

    /**
     * True means the caller may leave now; false means a dialog is open and its buttons decide, so
     * the caller must not navigate.
     */
    private fun confirmLeave(): Boolean {
        if (!hasUnsavedContent()) return true

        val dialog = ConfirmDialog2(this)
        dialog.setHint(getStringById(R.string.group_discard_new_post_hint))
            .setConfirmText(getString(R.string.background_confirm))
            .setCancelText(getString(R.string.seat_cancel))
            .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                // The cancel-labelled button leaves the screen; the confirm-labelled one only
                // closes the dialog and keeps the draft.
                override fun onCancel() {
                    finish()
                }

                override fun onConfirm() {
                    dialog.dismiss()
                }
            })
        dialog.show()
        return false
    }

    override fun initData() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // While a request is loading, back only cancels it and never leaves.
                if (viewModel.isLoading().value) {
                    viewModel.cancelLoading()
                } else {
                    if (confirmLeave()) {
                        // Disabling this callback first lets onBackPressed reach the default
                        // handling instead of re-entering this handler.
                        isEnabled = false
                        this@GroupCreateActivity.onBackPressed()
                    }
                }
            }
        })
    }

    @Composable
    override fun InitView() {
        setSystemBarMix(true, true)
        val images = viewModel.uploadImageLocalList

        GroupCreateScreen(
            images = images,
            goBack = {
                if (confirmLeave()) onBackPressed()
            },
            create = { viewModel.create(this) },
            titleInput = { viewModel.title = it },
            contentInput = { viewModel.content = it },
            imageClick = { index ->
                if (index == null) {
                    // The third argument is the remaining slot count, for example 3 - 1 = 2 when
                    // one image is already attached.
                    MultiMediaLauncher.selectMultiPhotos(
                        this,
                        getActivityResultCallbacks()["group_create_add_image"],
                        3 - viewModel.uploadImageLocalList.size
                    )
                } else {
                    // getOrNull returns null for an index past the end of the list, so no browser
                    // is opened for it.
                    val item = viewModel.uploadImageLocalList.getOrNull(index)
                    val path = item?.localFile
                    if (!path.isNullOrEmpty()) {
                        val intent = Intent(this, ImageBrowserActivity::class.java).apply {
                            putExtra("image_path", path)
                            putExtra("show_action_bar", true)
                            // The index travels to the browser so it can come back with
                            // image_delete and be removed in the image_browser callback.
                            putExtra("post_image_word_edit_index", index)
                        }
                        getActivityResultCallbacks()["image_browser"]?.launch(intent)
                    }
                }
            },
            imageDeleteClick = { index ->
                setPayload(index)
                setTitle2("delete")
            },
            toast = { showToast(it) },
            title = viewModel.title.orEmpty(),
            content = viewModel.content.orEmpty(),
        )
    }

    // Menu for removing the image whose index is held in payload
    @Composable
    override fun BottomView(childModifier: Modifier) {
        // setTitle2("delete") and setPayload(index) come from imageDeleteClick; setTitle2(null) in
        // either click hides the menu.
        if (getTitle2() == "delete") {
            val item = Payload(getStringById(R.string.post_delete_image))
            item.count = 1
            BottomMenuScreen(
                childModifier,
                null,
                cancelText = ResourceUtils.getStringRes(R.string.cancel),
                menus = listOf(item),
                cancelClick = { setTitle2(null) },
                click = { _, _ ->
                    (getPayload() as? Int)?.let { index ->
                        if (index >= 0 && index < viewModel.uploadImageLocalList.size) {
                            // The bounds check skips the removal when the stored index no longer
                            // fits the list.
                            viewModel.uploadImageLocalList.removeAt(index)
                        }
                    }
                    setTitle2(null)
                }
            )
        }
    }
}
