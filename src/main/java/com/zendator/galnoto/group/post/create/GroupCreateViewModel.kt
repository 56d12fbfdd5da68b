/*
 * Drives the creation of a group post. It holds the title, the content and a Compose-observed list
 * of picked local images. On create it either uploads the images first or posts the text directly.
 * With images, uploadImage sends them through ImageUploader, turns the returned keys into
 * ImageSingleInfo entries and hands them to createPost with a GroupPostCallback; without images,
 * createPost runs with a null list and an inline callback. Both success paths build a
 * GroupInfoBean and call createSuccess, which broadcasts it and finishes the host activity.
 */
package com.zendator.galnoto.group.post.create

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.mutableStateListOf
import app.event.EventData
import app.event.bus.EventBus
import app.upload.ImageUploader
import app.util2.ResourceUtils
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.base.ImageSingleInfo
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.oss.ImageType
import app.util.ImageUtils
import app.util.ScreenMetrics
import group.request.CreateGroupPostRequest

class GroupCreateViewModel : BaseViewModel() {

    /**
     * Raw user input; every use trims it and turns null into an empty string, and blank text is
     * rejected only for posts without images.
     */
    var title: String? = null
    var content: String? = null

    /**
     * The order of this list sets how uploaded keys are matched to local files in uploadImage.
     */
    val uploadImageLocalList = mutableStateListOf<UploadImageLocalBean>()
    private val shsUploadController = ImageUploader(httpTag)

    /**
     * Incremented before each upload so every attempt gets a fresh id; cancelLoading cancels only
     * the latest one, and the value is 0 before any upload.
     */
    private var uploadImageId: Long = 0

    private fun uploadImage(context: Context, imageId: Long) {
        // The files keep the order of uploadImageLocalList, which the success handler relies on
        // when it indexes by key position.
        val uploadFileBeans = uploadImageLocalList.map { UploadFileBean(it.localFile) }
        // the two optional arguments after the image type keep their defaults
        shsUploadController.uploadImages(context, imageId, ImageType.GROUP, list = uploadFileBeans, localFileConverter = { path: String ->
            ImageUploader.resolveUrl(
                path,
                ScreenMetrics.getScreenWidth(context),
                ScreenMetrics.getScreenHeight(context)
            )
        }, uploadPhotoListener = object : ImageUploader.ImageUploadListener {
            override fun onSuccess(
                list: List<UploadFile>,
                keyArray: List<String>
            ) {
                // An empty key list is treated as a failure: the dialog is closed and a toast is
                // shown instead of posting.
                if (keyArray.isEmpty()) {
                    dismissLoadingDialog()
                    showToast("哎呀，网络貌似有点差~")
                } else {
                    val imageInfoList = ArrayList<ImageSingleInfo>()
                    // Keys, uploaded files and local images are matched by position, so for key
                    // index 1 the size comes from the second local file and the live URL from
                    // list[1]; the first and second entries of the size array fill the two numeric
                    // fields.
                    keyArray.forEachIndexed { index, suffix ->
                        val size: IntArray = ImageUtils.getImageSize(uploadImageLocalList[index].localFile)
                        imageInfoList.add(
                            ImageSingleInfo(
                                suffix,
                                size[0],
                                size[1],
                                list[index].liveUrl
                            )
                        )
                    }
                    // The loading dialog stays open here; GroupPostCallback closes it when the
                    // post request finishes.
                    createPost(imageInfoList, GroupPostCallback(this@GroupCreateViewModel, imageInfoList))
                }
            }

            // An upload failure ends the flow: the dialog is closed, the uploader's message is
            // shown and no post request is sent.
            override fun onFailure(
                code: Int, subCode: Int, msg: String
            ) {
                dismissLoadingDialog()
                showToast(msg)
            }

            override fun onProgress(progress: Int) {

            }
        })
    }



    fun addImages(images: MutableList<UploadImageLocalBean>) {
        uploadImageLocalList.addAll(images)
    }

    /**
     * Out-of-range indices such as -1 or size are ignored instead of throwing.
     */
    fun removePhoto(index: Int) {
        if (index in 0 until uploadImageLocalList.size) {
            uploadImageLocalList.removeAt(index)
        }
    }

    fun cancelLoading() {
        shsUploadController.cancelUpload(uploadImageId)
    }

    fun clearImage() {
        uploadImageLocalList.clear()
    }

    fun create(context : Context) {
        // Throttle: continues only when more than 5000 ms of elapsed realtime have passed since
        // the cached groupCreateTime, so 6000 ms proceeds while 4000 ms only shows a toast.
        if (SystemClock.elapsedRealtime() - GalnoToApplication.getAppRunCache().groupCreateTime > 5000) {
            if (uploadImageLocalList.isNotEmpty()) {
                showLoadingDialog()
                uploadImageId++;
                uploadImage(context, uploadImageId)
            } else {
                val titleCheck: String? = title?.trim()
                val contentCheck: String? = content?.trim()
                // A post without images needs some non-blank text, and either field alone is
                // enough, e.g. title "  " with content "hi" passes.
                if (titleCheck.isNullOrEmpty() && contentCheck.isNullOrEmpty()) {
                    showToast(ResourceUtils.getStringRes(R.string.text_empty_error))
                    return
                }
                showLoadingDialog()
                createPost(null, object: HttpCallback<String?> {
                            override fun onSuccess(response: String?) {
                                dismissLoadingDialog()
                                val userId = GalnoToApplication.getSessionManager().getUserId()
                                val icon =
                                    RuntimeRegistry.instance.lazyAccountId.current().user.previewAvatar
                                val showName =
                                    RuntimeRegistry.instance.lazyAccountId.current().user.name
                                // The bean carries an empty id, the current time and no image
                                // list; otherwise it is built the same way as in
                                // GroupPostCallback.
                                val groupBean = GroupInfoBean(
                                    "", userId, icon, showName,
                                    System.currentTimeMillis(),
                                    title?.trim() ?: "", content?.trim() ?: "",
                                    null, null, null, null, 0
                                )
                                createSuccess(groupBean)
                            }

                            override fun onFailure(code: Int, msg: String) {
                                // Codes 401 and 1001 map to fixed messages; any other code shows
                                // the server's msg.
                                val errorMsg = when(code) {
                                    401 -> {
                                        "动态已发布过了~"
                                    }
                                    1001 -> {
                                        "发布太频繁啦，请休息一会再发~"
                                    }
                                    else -> {
                                        msg;
                                    }
                                }
                                dismissLoadingDialog()
                                showToast(errorMsg)
                            }
                })
            }
        } else {
            showToast("发布太频繁啦，请休息一会再发~")
        }
    }

    /**
     * Shared by both paths; imageInfoList is null for posts without images.
     */
    private fun createPost(
        imageInfoList: List<ImageSingleInfo>?,
        callback: HttpCallback<String?>
    ) {
        CreateGroupPostRequest(
            httpTag,
            title?.trim() ?: "",
            content?.trim() ?: "",
            imageInfoList
        ).execute(callback)
    }

    /**
     * Internal so GroupPostCallback can call it; the bean is wrapped in an EventData tagged with
     * this view model and dispatched under "group_add_item" before the host activity is finished.
     */
    internal fun createSuccess(groupBean: GroupInfoBean) {
        val event = EventData(this.tag)
        event.setData(groupBean)
        EventBus.shared.dispatchWithData("group_add_item", event)
        finishHostActivity();
    }

}
