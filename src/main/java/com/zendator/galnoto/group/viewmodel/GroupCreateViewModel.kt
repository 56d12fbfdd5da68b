/*
 * Drives the screen that creates a group post: it collects local images, a title and content, then
 * publishes them. create first checks the app-wide last action time. With images, it uploads them
 * through the ImageUploadController and, once keys come back, sends the post with an image list
 * handled by PostCreateCallback. Without images, it sends a text-only post with an inline
 * callback. Both success paths build a GroupInfoBean from the signed-in user's profile, post it on
 * the event bus as "group_add_item" and close the host activity.
 */
package com.zendator.galnoto.group.viewmodel

import android.content.Context
import android.os.SystemClock

import androidx.compose.runtime.mutableStateListOf

import feed.http.CreatePostRequest
import app.event.EventData
import gd.FileDirProvider
import gd.ImageUtils
import app.util2.ResourceUtils
import ql.ImageUploadController

import com.zendator.framework.data.base.ImageSingleInfo
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.group.beans.GroupInfoBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.oss.ImageType

/**
 * 创建群时视图模型
 */
class GroupCreateViewModel : BaseViewModel() {


    /**
     * 本地已经添加的图片
     */
    val uploadImageLocalList = mutableStateListOf<UploadImageLocalBean>()

    /*****中间属性，用于创建[GroupInfoBean]对象使用********/
    var content: String? = null

    /**
     * title and content are read again when the request succeeds, so the posted bean uses their
     * values at that moment.
     */
    var title: String? = null

    //上传开始前的uploadId
    private var uploadImageId: Long = 0

    private val shsUploadController = ImageUploadController(httpTag)

    /**
     * 图片上传
     */
    private fun uploadImage(context: Context, uploadId: Long) {
        // Local images become UploadFileBeans in the same order, which onSuccess relies on when it
        // pairs keyArray positions back to uploadImageLocalList.
        val uploadList = mutableListOf<UploadFileBean>()
        uploadImageLocalList.forEach { uil ->
            uploadList.add(UploadFileBean(uil.localFile))
        }

        shsUploadController.upload(
            context,
            uploadId,
            ImageType.GROUP,
            null,
            null,
            uploadList,
            { path -> resolveUploadPath(context, path) },
            object : ImageUploadController.UploadListener {
                override fun onProgress(progress: Int) {
                }

                override fun onSuccess(
                    list: MutableList<UploadFileBean>,
                    keyArray: MutableList<String>
                ) {
                    // An empty key list counts as failure: loading closes, a network toast shows
                    // and no post is sent.
                    if (keyArray.isEmpty()) {
                        dismissLoadingDialog()
                        showToast("哎呀，网络貌似有点差~")
                    } else {
                        val imageList = mutableListOf<ImageSingleInfo>()
                        // Key i is paired with local image i for its width and height (size[0],
                        // size[1]) and with list[i].liveUrl. This needs keyArray, list and
                        // uploadImageLocalList to match in length and order.
                        keyArray.forEachIndexed { index, s ->

                            val size = ImageUtils.getSize(uploadImageLocalList[index].localFile)
                            imageList.add(
                                ImageSingleInfo(
                                    s,
                                    size[0],
                                    size[1],
                                    list[index].liveUrl
                                )
                            )

                        }
                        // The same image list goes to the request and to the callback, which puts
                        // a copy of it into the new GroupInfoBean.
                        createPost(imageList, PostCreateCallback(this@GroupCreateViewModel, imageList))
                    }
                }

                override fun onError(errorCode: Int, ecoryCode: Int, erroMsg: String) {
                    dismissLoadingDialog()
                    showToast(erroMsg)
                }

            }
        )
    }

    /**
     * Resolves an upload path against the app's cache and files directories.
     */
    private fun resolveUploadPath(context: Context, path: String) = ImageUploadController.UploadUtils.resolve(
        path,
        FileDirProvider.getCacheDir(context),
        FileDirProvider.getFilesDir(context)
    )

    private fun createPost(list: MutableList<ImageSingleInfo>?, callback: HttpCallback<Any?>) {

        // A null title or content becomes an empty string, and both are trimmed before sending.
        val titleCon = title?.trim() ?: ""
        val contentCon = content?.trim() ?: ""

        CreatePostRequest(
            httpTag,
            titleCon,
            contentCon,
            list
        ).execute(callback )
    }


    fun clearImage() {
        uploadImageLocalList.clear()
    }


    fun addImages(images: List<UploadImageLocalBean>) {
        uploadImageLocalList.addAll(images)
    }


    /**
     * 创建动态，发布的时候
     */
    fun create(context: Context) {
        // elapsedRealtime is a monotonic clock since boot. With lastActionTime at 10000 and now at
        // 14000, the gap is 4000, which is not over 5000, so the post is refused. This class only
        // reads lastActionTime.
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - GalnoToApplication.getAppConfig().lastActionTime > 5000) {

            // Images take precedence: with any image the post is sent even if title and content
            // are empty. Only a text-only post needs a non-blank title or content.
            if (uploadImageLocalList.isNotEmpty()) {
                showLoadingDialog()
                uploadImageId++
                //上传图片
                uploadImage(context, uploadImageId)
            } else if (title?.trim().isNullOrEmpty() && content?.trim().isNullOrEmpty()) {
                showToast(ResourceUtils.getString(R.string.empty_group_content))
            } else {
                showLoadingDialog()
                createPost(
                    null,
                    object : HttpCallback<Any?> {
                        override fun onSuccess(data: Any?) {
                            // Data that is not a String becomes an empty string.
                            this.handleSuccess((data as? String).orEmpty())
                        }

                        fun handleSuccess(data: String) {
                            dismissLoadingDialog()
                            val uid = GalnoToApplication.getSessionManager().getUserId()
                            val avatar = GalnoToApplication.getMyProfile().user.previewAvatar
                            val nickName = GalnoToApplication.getMyProfile().user.name
                            // The bean's time is the local clock at success, and its gid is empty.
                            val currentTime = System.currentTimeMillis()

                            val title = title?.trim() ?: ""
                            val content = content?.trim() ?: ""
                            val groupInfo =
                                GroupInfoBean(
                                    "", uid, avatar, nickName, currentTime,
                                    title,
                                    content, null, null, null, null
                                )
                            //将新的额GroupInfo对象抛出
                            createSuccess(groupInfo)
                        }

                        override fun onError(errorCode: Int, msg: String) {
                            dismissLoadingDialog()
                            var errMsg = msg
                            // Codes 1001 and 401 replace the server text with fixed messages; any
                            // other code shows the server's msg as it is.
                            when (errorCode) {
                                1001 -> {
                                    errMsg = "发布太频繁啦，请休息一会再发~"
                                }
                                401 -> {
                                    errMsg = "动态已发布过了~"
                                }
                            }
                            showToast(errMsg)
                        }

                    }
                )
            }
        } else {
            showToast("发布太频繁啦，请休息一会再发~")
        }
    }

    /**
     * internal so PostCreateCallback can reach it. The event is posted before the host activity
     * finishes.
     */
    internal fun createSuccess(groupInfo: GroupInfoBean) {
        val eventData = EventData(tag)
        eventData.setData(groupInfo)
        GalnoToApplication.getEventCenter().bus
            .post("group_add_item", eventData)
        finishHostActivity()
    }


    fun removePhoto(i: Int) {
        // An index outside the list is ignored.
        if (i in uploadImageLocalList.indices) {
            uploadImageLocalList.removeAt(i)
        }
    }

    fun cancelLoading() {
        // Cancels only the upload with the latest id.
        shsUploadController.cancel(uploadImageId)
    }
}
