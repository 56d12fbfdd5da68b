/*
 * Submits a collection form: any attached images are uploaded first, then their returned keys,
 * selectUserId and the three content fields go to UpdateZalnoRenApi. The loading dialog shown by
 * submit is dismissed on upload failure, request error or success; success also records a share in
 * ZalnoRenShareStore and sets isSuccess. initializeEntry reads the same store to preset isSuccess.
 * useOptimizedFlow chooses the store's mode and is false when featureFlags is null, because of the
 * == true check.
 */
package com.zendator.galnoto.user.mvvm.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.api.UpdateZalnoRenApi
import app.upload.ImageUploader
import app.util.ScreenMetrics
import com.zendator.core.runtime.ZalnoRenShareStore
import com.zendator.galnoto.GalnoToApplication
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.screen.zalnoren.ZalnoRenCollectViewModel
import kotlinx.coroutines.launch

class ZalnoRenStoryCollectViewModelImpl: ZalnoRenCollectViewModel()
{
    /**
     * Incremented before each upload batch, so every submit hands the uploader a new id, starting
     * at 1.
     */
    private var uploadImageId: Long = 0
    private val shsUploadController = ImageUploader(httpTag)

    // 是否走优化后的流程，取决于功能开关
    val useOptimizedFlow: Boolean
        get() = GalnoToApplication.getAppComponents().featureFlags
            ?.isFeature363Enabled() == true
    internal val shareStore = ZalnoRenShareStore()

    // 根据分享记录决定是否直接置 success
    fun initializeEntry() {
        isSuccess = shareStore.isSharedRecently(useOptimizedFlow)
    }

    fun submit(context: Context) {
        showLoadingDialog()
        // With no images the upload step is skipped and the form is committed with a null image
        // list.
        if (imageList.isEmpty()) {
            netCommit(null)
        } else {
            uploadImageId += 1L
            shsUploadController.uploadImages(context,
                uploadImageId,
                ImageType.FEED_BACK,
                null,
                null,
                imageList.map { UploadFileBean(it) },
                { path -> ImageUploader.resolveUrl(path,
                    ScreenMetrics.getScreenWidth(context),
                    ScreenMetrics.getScreenHeight(context)) },
                object: ImageUploader.ImageUploadListener {
                    // Only the key list from the uploader goes into the commit request.
                    override fun onSuccess(list: List<UploadFile>, keyArray: List<String>) {
                        netCommit(keyArray)
                    }

                    override fun onFailure(index: Int, errorCode: Int, errorMsg: String) {
                        // After an upload failure nothing is committed; the dialog is closed and
                        // the error text is shown on the viewModelScope coroutine.
                        viewModelScope.launch {
                            dismissLoadingDialog()
                            showToast(errorMsg)
                        }
                    }

                    override fun onProgress(progress: Int) {

                    }
                })
        }
    }

    private fun netCommit(imgs: List<String>?) {
        // The three content fields are always sent in the order content1, content2, content3.
        UpdateZalnoRenApi(httpTag,
            selectUserId,
            imgs,
            listOf(content1, content2, content3)).request(object : HttpCallback<String?> {
            override fun onError(code: Int, msg: String) {
                viewModelScope.launch {
                    dismissLoadingDialog()
                    showToast(msg)
                }
            }

            override fun onSuccess(baseRm: String?) {
                viewModelScope.launch {
                    // 提交成功后记录分享状态
                    shareStore.markShared(useOptimizedFlow)
                    // The share is recorded before the dialog closes and isSuccess becomes true,
                    // so a later initializeEntry can see it.
                    dismissLoadingDialog()
                    isSuccess = true
                }
            }
        })
    }
}
