/*
 * Screen for composing a group post with a title, text content and up to three images held in the
 * view model's upload list. InitView hands the screen callbacks that write into the view model.
 * Deleting an image stores its index and a "delete" action, which makes BottomView show a menu
 * sheet that removes that index. Images are added through the photo picker launcher and removed
 * through image browser results. Back presses cancel a running load first, and otherwise ask for
 * confirmation when anything has been entered.
 */
package com.zendator.galnoto.group.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.Composable
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.group.viewmodel.GroupCreateViewModel
import com.zendator.galnoto.media.activity.browser.ImageBrowserActivity
import com.zendator.galnoto.screen.base.BottomMenuSheet
import com.zendator.galnoto.views.ConfirmDialog
import com.zendator.framework.data.base.BottomMenuItem
import picker.PhotoPicker
import com.zendator.galnoto.statistics.StatisticsKeys as EventNames
import app.analytics.StatisticsReporter as EventTracker
import ui.GroupCreateScreen
import app.util2.ResourceUtils

class GroupCreateActivity : BaseComposeActivity<GroupCreateViewModel>(GroupCreateViewModel::class.java) {

    override fun setupBackHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // While loading, back only cancels the load and keeps the user on the screen.
                if (viewModel.isLoading().value) {
                    viewModel.cancelLoading()
                    return
                }
                // confirmExit returns true only when nothing was entered; otherwise it shows the
                // dialog and leaving happens through ExitDialogListener instead.
                if (confirmExit()) {
                    // Disabling this callback before onBackPressed lets the dispatcher fall
                    // through to the default back handling instead of calling this handler again.
                    isEnabled = false
                    onBackPressed()
                }
            }
        })
    }

    @Composable
    override fun BottomView() {
        // The sheet exists only while the pending action is "delete", which onImageDelete sets
        // together with the index.
        if (pendingAction == "delete") {
            val items = listOf(BottomMenuItem(resString(R.string.delete)).apply {
                style = 1
            })
            BottomMenuSheet(
                null,
                ResourceUtils.getString(R.string.action_delete),
                items,
                { setPendingAction(null) },
                { idx, _ ->
                    val position = pendingIndex as? Int
                    // The stored index is cast safely and bounds-checked against the current list,
                    // so with two images a stored index of 2 removes nothing.
                    if (position != null && position in 0 until viewModel.uploadImageLocalList.size){
                        viewModel.uploadImageLocalList.removeAt(index = position)
                    }

                    // Both picking and dismissing clear the pending action, which hides the sheet.
                    setPendingAction(null)
                },
            )
        }
    }

    @Composable
    override fun InitView() {
        initStatusBar(true)

        // onCancel calls onBackPressed, which goes through the back callback registered in
        // setupBackHandler.
        GroupCreateScreen(uploadImageLocalList = viewModel.uploadImageLocalList
            , onCancel = {
                if (confirmExit())
                    onBackPressed()
            }, onSend = {
                viewModel.create(this)
            }, onTitleChange = {
                viewModel.title = it
            }, onContentChange = {
                viewModel.content = it
            }, onImageClicked = {
                onImageClicked(it)
            }, onImageDelete = {
                setPendingIndex(it)
                setPendingAction("delete")
            }, onSendState = {
                showToast(it)
            }
        )
    }

    override fun trackPageView(savedInstanceState: Bundle?) {
        // Reports a page view for this screen each time this hook runs.
        EventTracker.getInstance().trackPage(EventNames.groupCreatePage())
    }

    private fun onImageClicked(index: Int?) {
        // A null index means the add slot was tapped. The picker limit is the remaining room, e.g.
        // one image already added leaves 3 - 1 = 2.
        if (index == null) {
            //剩余可选数量,最多3张
            PhotoPicker.pick(this, launchers["group_create_add_image"]
                    ,3 - viewModel.uploadImageLocalList.size)
        } else {
            // getOrNull ignores an index past the end, and an image without a local path opens
            // nothing.
            val image = viewModel.uploadImageLocalList.getOrNull(index = index)?.localFile
            if (image.isNullOrEmpty()) return
            val intent = Intent(this, ImageBrowserActivity::class.java)
            intent.putExtra("image_path", image)
            // The index is sent along so the browser's result can say which image to remove.
            intent.putExtra("post_image_word_edit_index", index)
            intent.putExtra("show_action_bar", true)
            launchers["image_browser"]?.launch(intent)
        }
    }

    override fun registerResultLaunchers() {
        registerLauncher("image_browser") { result ->
            if (result.resultCode == RESULT_OK) {
                val resultIntent = result.data
                if (resultIntent != null) {
                    val isModify = resultIntent.getBooleanExtra("image_delete", false)
                    if (isModify) {
                        // The index defaults to -1 when absent. Zero or more removes that one
                        // photo, and anything else clears every image.
                        val modifiedIndex = resultIntent.getIntExtra("post_image_word_edit_index", -1)
                        if (modifiedIndex >= 0) {
                            viewModel.removePhoto(index = modifiedIndex)
                        } else {
                            viewModel.clearImage()
                        }
                    }
                }
            }
        }

        registerLauncher("group_create_add_image", object : ActivityResultCallback<ActivityResult> {
            override fun onActivityResult(result: ActivityResult) {
                if (result.resultCode == RESULT_OK) {
                    val intent = result.data
                    if (intent != null) {
                        val mutableList = arrayListOf<UploadImageLocalBean>()
                        // Only UploadImageLocalBean entries with a non-empty local path are kept.
                        // A missing extra leaves the list empty.
                        intent.getParcelableArrayExtra("multi_photo_select_paths")?.forEach {
                            if (it is UploadImageLocalBean) {
                                //只添加路径非空的图片
                                if (it.localFile.length > 0) {
                                    mutableList.add(it)
                                }
                            }
                        }
                        // An empty selection returns early and never reaches addImages.
                        if (mutableList.isEmpty()) return
                        viewModel.addImages(mutableList)
                    }
                }
            }
        })
    }

    private fun confirmExit(): Boolean {
        if (hasUnsavedContent()) {
            val dialog = ConfirmDialog(this@GroupCreateActivity)
            dialog.setTitleText(resString(R.string.close))
                .setMessageText(getString(R.string.back_confirm_tip))
                .setConfirmText(getString(R.string.k_confirm))
                .setDismissible(false)
                .setDialogListener(ExitDialogListener(dialog, this@GroupCreateActivity))
            dialog.show()
            return false
        } else {
            return true
        }
    }

    /**
     * Content is trimmed before the check but the title is not, so a title of only spaces still
     * counts as unsaved while content of only spaces does not.
     */
    private fun hasUnsavedContent(): Boolean {
        return viewModel.uploadImageLocalList.isNotEmpty() ||
                !viewModel.title.isNullOrEmpty() ||
                !viewModel.content?.trim().isNullOrEmpty()
    }

    /**
     * Confirming finishes the activity directly without going through the back callback.
     * Cancelling only dismisses the dialog and leaves the form as it was.
     */
    class ExitDialogListener(private val dialog: ConfirmDialog, private val activity: GroupCreateActivity) :
        ConfirmDialog.ConfirmDialogListener {
        override fun onConfirm() {
            activity.finish()
        }

        override fun onCancel() {
            dialog.dismiss()
        }

    }


}
