/*
 * Turns the selected profile photos into one image post. Each submit takes a new request id with
 * its own cancel flag. Visible photos not yet compressed are shrunk on a background executor, and
 * their output path is written to content. Every visible photo is then uploaded, and a post is
 * created from the returned keys. On success a "post_add" event is dispatched, carrying a
 * PostInfoBean when possible, and owner.createPostsSuccess() is called. Cancelling the loading
 * dialog sets the current id's flag and cancels the uploader, and both the compress task and
 * uploadImages check that flag before going on.
 */
package user.edit

import android.content.Context
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.event.EventData
import app.event.bus.EventBus
import executor.BackgroundExecutor
import app.log.AppLog
import app.progress.BaseDialogFragment
import app.upload.ImageUploader
import app.util.ImageUtils
import app.util.NetworkUtils
import app.util.ScreenMetrics
import com.zendator.framework.data.base.ImageSingleInfo
import com.zendator.framework.data.post.PostHobbyBean
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.framework.data.post.PostPostBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.post.beans.PostCreateBean
import com.zendator.galnoto.post.beans.PostCreateParams
import com.zendator.galnoto.user.beans.EditPhotoCreatePostBean
import com.zendator.galnoto.user.edit.model.EditPhotoCreatePostModel
import com.zendator.galnoto.user.edit.view.IEditPhotoCreatePostView
import java.io.FileNotFoundException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

class EditPhotoCreatePostPresenter(
    baseView: IBaseView,
    editPhotoCreatePostView: IEditPhotoCreatePostView,
    ) : BaseMvpPresenter<EditPhotoCreatePostModel, IEditPhotoCreatePostView>(
    baseView = baseView,
    baseViewInterface = editPhotoCreatePostView,
    model = EditPhotoCreatePostModel(),
    ){

    /**
     * Uploads are tagged with the presenter's httpTag and cancelled by request id.
     */
    private val uploader: ImageUploader = ImageUploader(httpTag)
    // 每次提交的请求 id 对应的取消标记
    private val uploadFlags: MutableMap<Long, AtomicBoolean> = ConcurrentHashMap()

    /**
     * Id of the latest submit; cancelUpload only ever targets this one.
     */
    private var requestId = 0L

    val posts: List<EditPhotoCreatePostBean>
        get() = model.editPhotoCreatePostList

    fun hasSelectedPhotos(): Boolean {
        // A photo counts as selected when its visible flag is set.
        return posts.any { it.visible }
    }

    fun togglePhotoSelected(position: Int) {
        // An out-of-range position is ignored because of getOrNull.
        posts.getOrNull(position)?.apply { visible = !visible }
    }

    fun submitPost(context: Context) {

        AppLog.debug("image_cancel", "show loading dialog")
        // Dismissing the loading dialog is the only path that leads to cancelUpload here.
        mvpView?.showLoadingProgress(object : BaseDialogFragment.LoadingDialogListener {
            override fun onCancelled() {
                cancelUpload()
            }
        })
        // Picks visible photos with no content yet; photos compressed by an earlier submit keep
        // their content path and are not compressed again.
        val createPhotoPostList = posts.filter { it.visible && it.content.isNullOrEmpty() }

        // Each submit gets a fresh id and an uncancelled flag, so a cancel from an earlier submit
        // cannot stop this one.
        requestId += 1L
        if (uploadFlags.containsKey(requestId)) {
            uploadFlags[requestId]!!.set(false)
        } else {
            uploadFlags[requestId] = AtomicBoolean(false)
        }

        // When nothing needs compressing, the upload starts right away on the calling thread;
        // otherwise it starts from the background task once compression ends.
        if (createPhotoPostList.isNotEmpty()) {
            BackgroundExecutor.getInstance()
                .execute(ImageCompressTask(context, requestId, createPhotoPostList))
        } else {
            uploadImages(context, requestId)
        }
    }

    private fun uploadImages(context: Context, requestId: Long) {
        // Stops if this id has no flag or was cancelled. The check runs again here because the
        // compress task may finish after a cancel.
        if (!uploadFlags.containsKey(requestId) || uploadFlags[requestId]!!.get()) {
            return
        }
        val uploadImages: MutableList<UploadFileBean> = ArrayList()
        val categories: MutableList<String> = ArrayList()
        if (posts.isNotEmpty()) {
            for (createPhotoPostBean in posts) {
                // Only visible photos with an original file take part; each one's category is
                // added alongside, so categories and uploadImages stay the same length and
                // index-aligned.
                if (!createPhotoPostBean.imageFileName.isNullOrEmpty() && createPhotoPostBean.visible) {
                    // Prefers the compressed file in content, and falls back to the original when
                    // compression was skipped or failed.
                    uploadImages.add(UploadFileBean(if (!createPhotoPostBean.content.isNullOrEmpty()) createPhotoPostBean.content else createPhotoPostBean.imageFileName))
                    categories.add(createPhotoPostBean.category)
                }
            }
            if (uploadImages.isNotEmpty()) {
                uploader.uploadImages(
                    context,
                    requestId,
                    ImageType.POST,
                    null,
                    null,
                    uploadImages,
                    null,
                    object : ImageUploader.ImageUploadListener {
                        override fun onSuccess(
                                list: List<com.zendator.core.network.upload.model.UploadFile>,
                                keyArray: List<String>
                        ) {
                            // No keys back means nothing usable was uploaded: the view resumes and
                            // shows the network-error title.
                            if (keyArray.isEmpty()) {
                                mvpView?.resume()
                                mvpView?.setTitle3("哎呀，网络貌似有点差~")
                                return
                            }

                            // One key is expected per uploaded file, since categories has one
                            // entry for each. A count mismatch is treated as a network error, not
                            // as a partial post.
                            if (categories.size == keyArray.size) {
                                val images: MutableList<ImageSingleInfo> = ArrayList()
                                for (i in keyArray.indices) {
                                    val imageSize = ImageUtils.getImageSize(
                                        uploadImages[i].localFile
                                    )

                                    images.add(
                                        ImageSingleInfo(
                                            keyArray[i],
                                            imageSize[0], imageSize[1]
                                        )
                                    )
                                }

                                // The post is always an "image" post, synced to friends, with the
                                // fixed theme "日常".
                                val postCreateParams = PostCreateParams("image")
                                postCreateParams.setSyncToFriends(true)
                                val imageSingleInfos: MutableList<ImageSingleInfo> = ArrayList()
                                for ((i, ossKey) in keyArray.withIndex()) {
                                    // Sizes are read from the same local files that were uploaded,
                                    // taken by the same index as the keys, so each key is paired
                                    // with its own dimensions and live URL.
                                    val imageSize = ImageUtils.getImageSize(
                                        uploadImages[i].localFile
                                    )

                                    imageSingleInfos.add(
                                        ImageSingleInfo(
                                            ossKey,
                                            imageSize[0], imageSize[1], list[i].liveUrl
                                        )
                                    )
                                }
                                postCreateParams.setImages(imageSingleInfos)
                                postCreateParams.setTheme("日常")
                                model.uploadImagePost(postCreateParams, object : HttpCallback<Any?> {
                                    override fun onSuccess(data: Any?) {
                                        // A null result still counts as success: the feed gets a
                                        // "post_add" event without a payload, and the flow
                                        // finishes.
                                        val postCreateBean = data as PostCreateBean?
                                        if (null == postCreateBean) {
                                            mvpView?.resume()
                                            EventBus.shared.dispatch("post_add", instanceId)
                                            owner.createPostsSuccess()
                                            return
                                        }
                                        // The session manager is told about every non-null result,
                                        // whether or not it has a pid.
                                        GalnoToApplication.sessionManager.onPostCreated(postCreateBean)
                                        if (!postCreateBean.pid.isNullOrEmpty()) {
                                            try {
                                                val postBean = PostInfoBean()
                                                val post = PostPostBean()
                                                post.pid = postCreateBean.pid
                                                post.type = "image"
                                                post.updateAt = System.currentTimeMillis()
                                                post.theme = "日常"
                                                post.images = imageSingleInfos
                                                if (null != post.images) {
                                                    // Turns each key into a full CDN URL, and the live
                                                    // key too when present. These are the same
                                                    // ImageSingleInfo objects that were put into
                                                    // postCreateParams.
                                                    for (info in post.images) {
                                                        info.id = "https://post.cdn.example/" + info.id
                                                        if (!info.live.isNullOrEmpty()) {
                                                            info.live = "https://post.cdn.example/" + info.live
                                                        }
                                                    }
                                                }

                                                postBean.post = post
                                                val hobbyBean = PostHobbyBean()
                                                // The post cover from the server becomes the hobby
                                                // cover of the local feed item.
                                                hobbyBean.cover = postCreateBean.postCover
                                                postBean.hobby = hobbyBean

                                                mvpView?.resume()
                                                // With a pid, the event carries the assembled
                                                // PostInfoBean, so listeners can add the post
                                                // without fetching it.
                                                EventBus.shared.dispatchWithData(
                                                    "post_add",
                                                    EventData(instanceId).apply {
                                                        payload = postBean
                                                    }
                                                )
                                                owner.createPostsSuccess()
                                            } catch (e: Exception) {
                                                // Any exception while building the payload falls
                                                // back to a payload-less event, so the flow still
                                                // finishes as a success.
                                                mvpView?.resume()
                                                EventBus.shared.dispatch("post_add", instanceId)
                                                owner.createPostsSuccess()
                                            }

                                            // Analytics are recorded only when the server returned
                                            // a pid.
                                            StatisticsReporter.Companion.getInstance()
                                                .trackPointWithParam(
                                                    AnalyticsEvents.feedUpdate,
                                                    "entrance",
                                                    "更新资料同步动态"
                                                )
                                        } else {
                                            mvpView?.resume()
                                            EventBus.shared.dispatch("post_add", instanceId)
                                            owner.createPostsSuccess()
                                        }
                                    }

                                    override fun onError(
                                        code: Int,
                                        msg: String
                                    ) {
                                        var msg = msg
                                        // Code 401 swaps the server message for a fixed "already
                                        // published" message; other codes show msg as it is.
                                        if (code == 401) {
                                            msg = "动态已发布过了~"
                                        }
                                        mvpView?.resume()
                                        mvpView?.setTitle3(msg)
                                    }
                                })
                            } else {
                                mvpView?.resume()
                                mvpView?.setTitle3("哎呀，网络貌似有点差~")
                            }
                        }

                        override fun onProgress(index: Int) {
                        }

                        override fun onFailure(code: Int, index: Int, msg: String) {

                            // A failure with code 3 leaves the loading state and the title
                            // untouched; every other code resumes the view and shows msg.
                            if (code == 3) return

                            mvpView?.resume()
                            mvpView?.setTitle3(msg)
                        }
                    })
            }
        }
    }


    private fun cancelUpload() {
        // Marks only the latest request as cancelled. Any compress task or upload callback for
        // that id then stops at its next flag check.
        if (uploadFlags.containsKey(requestId)) {
            uploadFlags[requestId]!!.set(true)
        }

        uploader.cancelUpload(requestId)
    }


    // 先压缩待上传的图片，未被取消时再继续上传
    private inner class ImageCompressTask(
            private val context: Context,
            private val requestId: Long,
            private val createPhotoPostList: List<EditPhotoCreatePostBean>
            ) : Runnable {

        /**
         * Runs on BackgroundExecutor, so the uploadImages call at the end, and the upload it
         * starts, also begin off the main thread.
         */
        override fun run() {
            for (item in createPhotoPostList) {

                val imageSize = ImageUtils.getImageSize(item.imageFileName)

                AppLog.debugFormat("post_image_create", "image preview width:height-%d:%d", imageSize[0], imageSize[1])

                // The width is only scaled when it is wider than the screen, and the divisor is
                // 2048. For example, 4096×3072 on a 1080-wide screen gives widthRate 2.0,
                // heightRate 1.5 and compressRate 2.0.
                val widthRate = if (imageSize[0] > ScreenMetrics.getScreenWidth(context)) {
                    imageSize[0].toFloat() / 2048
                } else {
                    1F
                }
                val heightRate = if (imageSize[1] > 2048) {
                    imageSize[1].toFloat() / 2048
                } else {
                    1F
                }

                val compressRate = max(widthRate, heightRate)

                AppLog.debugFormat("post_image_create", "image preview compress size:%f", compressRate)

                try {
                    // The rate is truncated to an Int before decoding, so 1.5 becomes 1 and 2.9
                    // becomes 2.
                    val finalBitmap = ImageUtils.decodeSampled(item.imageFileName, compressRate.toInt())
                    if (null != finalBitmap) {
                        // The current time is added to the camera image path so that each
                        // compressed file gets its own name.
                        val filePath = GalnoToApplication.getInstance().fileBrowser.getCameraImageFilePath() + "+" + System.currentTimeMillis()
                        // The final argument depends on whether the network type is "WIFI".
                        ImageUtils.saveCompressed(finalBitmap, filePath, 1024,
                                if (NetworkUtils.getNetWorkType(context) == "WIFI") { 1 } else { 2 })

                        // The path is only kept while the request is still uncancelled. A cancel
                        // stops the whole task, so the photos that follow are not compressed and
                        // uploadImages is never called.
                        if (uploadFlags.containsKey(requestId) && !uploadFlags[requestId]!!.get()) {
                            item.content = filePath
                        } else {
                            return
                        }
                    }
                } catch (ignore: OutOfMemoryError) {
                } catch (ignore: FileNotFoundException) {
                } catch (ignore: NullPointerException) {
                }
            }
            uploadImages(context, requestId)
        }
    }
}
