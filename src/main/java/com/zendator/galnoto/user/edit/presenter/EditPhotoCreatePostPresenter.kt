/*
 * Publishes the photos a user selects from the profile edit list as one image post.
 * uploadPostImage shows a cancellable loading dialog and compresses selected photos that have no
 * compressed copy on a TaskExecutor worker. uploadImage then sends the files through
 * ShsUploadController, and on success asks the model to create the post and broadcasts it on
 * "post_add". Each attempt gets a new, increasing id with its own AtomicBoolean in cancelCompress.
 * Cancelling the dialog sets that flag and cancels the upload, and both the worker and uploadImage
 * stop when the flag is set or missing.
 */
package com.zendator.galnoto.user.edit.presenter

import android.content.Context
import androidx.annotation.MainThread
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.framework.data.base.ImageSingleInfo
import com.zendator.framework.data.post.PostHobbyBean
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.framework.data.post.PostPostBean
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.BitmapMath
import com.zendator.library.tools.UiUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.post.beans.PostCreateBean
import com.zendator.galnoto.post.beans.PostCreateParams
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.upload.ShsUploadController
import com.zendator.galnoto.user.beans.EditPhotoCreatePostBean
import com.zendator.galnoto.user.edit.model.EditPhotoCreatePostModel
import com.zendator.galnoto.user.edit.view.IEditPhotoCreatePostView
import tasks.TaskExecutor
import debugcheck.DebugChecker
import java.io.FileNotFoundException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

class EditPhotoCreatePostPresenter(baseView: IBaseView, editPhotoCreatePostView: IEditPhotoCreatePostView) :
    BaseMvpPresenter<EditPhotoCreatePostModel, IEditPhotoCreatePostView>(
        baseView, editPhotoCreatePostView, EditPhotoCreatePostModel()) {

    /**
     * Id of the latest upload attempt, starting at 0, so the first attempt uses 1. The dialog's
     * cancel callback reads the value current when the user cancels.
     */
    private var uploadImageId: Long = 0

    val editPhotoCreatePostList: List<EditPhotoCreatePostBean>
        get() = getModel().editPhotoCreatePostList

    /**
     * Returns true as soon as one photo is selected, and false for an empty list or no selection.
     */
    fun needPostImage() : Boolean {
        if (editPhotoCreatePostList.isNotEmpty()) {
            for(photoBean in editPhotoCreatePostList) {
                if (photoBean.isSelected) { // 只要有一张图片被选择就需要发动态
                    return true
                }
            }
        }
        return false
    }

    /**
     * Flips the selection of the photo at index and ignores an index outside the list.
     */
    fun togglePhoto(index: Int) {
        editPhotoCreatePostList.getOrNull(index)?.let { item ->
            item.isSelected = !item.isSelected
        }
    }

    private val shsUploadController: ShsUploadController = ShsUploadController(httpTag)

    //线程切换增加取消操作的策略逻辑：
    private var cancelCompress: MutableMap<Long, AtomicBoolean> = ConcurrentHashMap()

    /**
     * Starts one publish attempt. Photos already compressed in an earlier attempt are reused, and
     * only the rest are compressed before uploading.
     */
    fun uploadPostImage(context: Context) {
        Logger.d("image_cancel", "show loading dialog")
        // Cancelling marks the current attempt cancelled, so compression stops before uploading,
        // and cancels any upload running under the same id.
        baseView?.showLoadingProgress {
            if (cancelCompress.containsKey(uploadImageId)) {
                cancelCompress[uploadImageId]!!.set(true)
            }
            shsUploadController.cancel(uploadImageId)
        }
        val createPhotoPostList = ArrayList<EditPhotoCreatePostBean>()
        // Only photos that are selected and have no compressPath yet are queued for compression.
        for (bean in editPhotoCreatePostList) {
            if( !bean.isSelected ) {
                continue
            }
            if (bean.compressPath.isNullOrEmpty()) {
                createPhotoPostList.add(bean)
            }
        }

        // The id is bumped before the flag is registered, so a late worker from an older attempt
        // still checks its own, older flag.
        uploadImageId++

        if (cancelCompress.containsKey(uploadImageId)) {
            cancelCompress[uploadImageId]!!.set(false)
        } else {
            cancelCompress[uploadImageId] = AtomicBoolean(false)
        }
        // With nothing to compress, the upload starts directly on the calling thread. Otherwise
        // the worker compresses first and then uploads.
        if (createPhotoPostList.isNotEmpty()) {
            val compress = CreatePostBitmapRunnable(context, uploadImageId, createPhotoPostList)
            TaskExecutor.getInstance().execute(compress)
        } else {
            uploadImage(context, uploadImageId)
        }
    }

    /**
     * Compresses each queued photo to a new file and records it in compressPath, then starts the
     * upload for the same attempt id.
     */
    private inner class CreatePostBitmapRunnable(private val context: Context,
                                                 private val compressId: Long, private val createPhotoPostList: List<EditPhotoCreatePostBean>) : Runnable {
        override fun run() {
            //计算图片压缩质量
            val percent = 1 //调整比例
            val maxPxSize = 2048 //最长边像素值
            val quality = 1024 * percent //.jpeg最大支持的压缩字节值
            for (bean in createPhotoPostList) {
                val sizeArr = BitmapMath.getBitmapSize(bean.imageFileName)
                Logger.d("post_image_create", "image preview width:height-%d:%d", sizeArr[0], sizeArr[1])
                var ratioW = 1f
                // Example: a 4096x3000 image on a 1080-wide screen gives ratioW = 4096/2048 = 2.0
                // and ratioH = 3000/2048 ≈ 1.46.
                if (sizeArr[0] > UiUtils.getDisplayWidth(context)) {
                    ratioW = sizeArr[0] / maxPxSize.toFloat()
                }
                var ratioH = 1f
                if (sizeArr[1] > maxPxSize) {
                    ratioH = sizeArr[1] / maxPxSize.toFloat()
                }
                // The larger ratio wins and is truncated to an int for compressBitmapPixels, so
                // 2.0 passes 2, while 3000x3000 (≈1.46) passes 1 and a 1000x1500 photo keeps 1.
                val compressRatio = max(ratioW, ratioH)
                Logger.d("post_image_create", "image preview compress size:%f", compressRatio)
                try {
                    val bitmap = BitmapMath.compressBitmapPixels(bean.imageFileName, compressRatio.toInt())
                    if (bitmap != null) {
                        // Each output file gets a unique name by appending "+" and the current
                        // milliseconds to the camera image path.
                        val filePath = GalnoToApplication.getInstance().fileBrowser.getCameraImageFilePath() + "+" + System.currentTimeMillis()
                        // compressBitmapByte receives 1 on a "WIFI" network type and 2 otherwise.
                        val cacheSize = if (DebugChecker.networkType(context) == "WIFI") 1 else 2
                        BitmapMath.compressBitmapByte(bitmap, filePath, quality, cacheSize)
                        // 未登记或已取消的压缩任务直接结束
                        if (!cancelCompress.containsKey(compressId) || cancelCompress[compressId]!!.get()) {
                            return
                        }
                        bean.compressPath = filePath
                    }
                } catch (e: FileNotFoundException) {
                } catch (e: OutOfMemoryError) {
                } catch (e: NullPointerException) {
                }
            }
            // Runs on the worker thread once every queued photo has been tried.
            uploadImage(context, compressId)
        }
    }

    /**
     * Uploads every selected photo that has a file name, then creates the post. It returns early
     * for a cancelled or unregistered attempt.
     */
    private fun uploadImage(context: Context, compressId: Long) {
        if (!cancelCompress.containsKey(compressId) || cancelCompress[compressId]!!.get()) {
            return
        }
        val postImages = ArrayList<UploadFileBean>()
        val themes = ArrayList<String>()
        if ( editPhotoCreatePostList.isNotEmpty()) {
            for (photoBean in editPhotoCreatePostList) {
                if (photoBean.isSelected.not() || photoBean.imageFileName.isNullOrEmpty()) {
                    continue
                }
                // A compressed copy is preferred, and the original file is used otherwise.
                val imagePath = if (!photoBean.compressPath.isNullOrEmpty()) photoBean.compressPath else photoBean.imageFileName
                postImages.add(UploadFileBean(imagePath))
                // themes gets exactly one entry per postImages item, so its size tells how many
                // keys the upload must return.
                themes.add(photoBean.selectTheme)//获取选中的那些主题
            }
            if (postImages.isNotEmpty()) {
                // Passing compressId ties this upload to the attempt, so the dialog's cancel call
                // can stop it.
                shsUploadController.uploadPhotos(context, compressId, ImageType.POST, null, null,
                    postImages, null, object : ShsUploadController.UploadPhotoListener {
                        @MainThread
                        override fun onUploadSuccess(list: List<UploadFileBean>, keyArray: List<String>) {
                            // An empty key list is treated as a failure: the dialog closes and the
                            // fixed network toast is shown.
                            if (keyArray.isEmpty()) {
                                baseView?.dismissLoadingProgress()
                                baseView?.showToast("哎呀，网络貌似有点差~")
                                return
                            }
                            // A key count that differs from the file count fails the same way, so
                            // the index loops below can read postImages[i] safely.
                            if (themes.size != keyArray.size) {
                                baseView?.dismissLoadingProgress()
                                baseView?.showToast("哎呀，网络貌似有点差~")
                                return
                            }
                            //上传图片成功
                            val singles = ArrayList<ImageSingleInfo>()
                            for (i in keyArray.indices) {
                                val widthHeight = BitmapMath.getBitmapSize(postImages[i].localFile)
                                singles.add(ImageSingleInfo(keyArray[i], widthHeight[0], widthHeight[1]))
                            }
                            // Builds an "image" post request flagged as a profile post.
                            val postCreateParams = PostCreateParams("image")
                            postCreateParams.isProfile = true
                            val imageSingles = ArrayList<ImageSingleInfo>()
                            var index = 0
                            // Pairs each key with the width and height of the local file and the
                            // liveUrl at the same index. This assumes list has at least
                            // keyArray.size entries.
                            for (key in keyArray) {
                                val widthHeight = BitmapMath.getBitmapSize(postImages[index].localFile)
                                imageSingles.add(ImageSingleInfo(key, widthHeight[0], widthHeight[1], list[index++].liveUrl))
                            }
                            postCreateParams.imageSingles = imageSingles
                            // The post gets a fixed theme string, the same one set on postPostBean
                            // below. The collected themes only serve the count check.
                            postCreateParams.setTheme("日常")
                            (getModel() as EditPhotoCreatePostModel).uploadImagePost(postCreateParams, object : HttpListener<PostCreateBean> {
                                @MainThread
                                override fun requestSuccess(t: PostCreateBean?) {
                                    // A null result still ends as success: the dialog closes, an
                                    // empty "post_add" event is sent and the view is told the post
                                    // was created.
                                    if (t != null) {
                                        GalnoToApplication.getGalnoToData().addPostProfile(t)
                                        if (!t.pid.isNullOrEmpty()) {
                                              //构造动态
                                                try{
                                                    val postData = PostInfoBean()
                                                    val postPostBean = PostPostBean()
                                                    postPostBean.pid = t.pid
                                                    postPostBean.type = "image"
                                                    postPostBean.updateAt = System.currentTimeMillis()
                                                    postPostBean.theme = "日常"
                                                    postPostBean.images  = imageSingles
                                                    val images: List<ImageSingleInfo>? = postPostBean.images
                                                    if (images != null) {
                                                        // Prefixes each image's id and live (when present) with the media
                                                        // host, so listeners receive full URLs rather than
                                                        // bare keys.
                                                        for (imageSingleInfo in images) {
                                                            // The prefixing runs only after the create request
                                                            // has returned, so that request carried the bare
                                                            // keys.
                                                            imageSingleInfo.id = "https://post.media-host.example/" + imageSingleInfo.id
                                                            if (!imageSingleInfo.live.isNullOrEmpty()) {
                                                                imageSingleInfo.live = "https://post.media-host.example/" + imageSingleInfo.live
                                                            }
                                                        }
                                                    }
                                                    postData.post = postPostBean
                                                    val postHobbyBean = PostHobbyBean()
                                                    postHobbyBean.cover = t.postCover
                                                    postData.hobby = postHobbyBean

                                                    baseView?.dismissLoadingProgress()
                                                    // The event carries this presenter's instanceId
                                                    // along with the built post.
                                                    val eventData = GalnoToEventData(instanceId)
                                                    eventData.entity = postData
                                                    OneToMoreEventServices.postEvent("post_add", eventData)//发布动态：广播动态数据
                                                    iView?.createPostsSuccess()
                                                }catch (e: Exception){
                                                    baseView?.dismissLoadingProgress()
                                                    OneToMoreEventServices.postEmptyEvent("post_add", instanceId)//发布动态：广插
                                                    iView?.createPostsSuccess()
                                                }

                                                // The statistics event is sent only when the server
                                                // returned a non-empty pid.
                                                StatisticsManager.getInstance().postEvent(PointConstants.feed_update, "entrance","更新资料同步动态")
                                        } else {
                                            baseView?.dismissLoadingProgress()
                                            OneToMoreEventServices.postEmptyEvent("post_add", instanceId)
                                            iView?.createPostsSuccess()
                                        }
                                    } else {
                                        baseView?.dismissLoadingProgress()
                                        //发布动态：广插
                                        OneToMoreEventServices.postEmptyEvent("post_add", instanceId)
                                        iView?.createPostsSuccess()
                                    }
                                }

                                // Shows the server message, except that code 401 is replaced with
                                // a fixed message. The dialog is closed first.
                                override fun requestFailed(code: Int, msg: String) {
                                    var showErrorMsg = msg
                                    if (code == 401) {//动态已经发布过了。
                                        showErrorMsg = "动态已发布过了~"
                                    }
                                    baseView?.dismissLoadingProgress()
                                    baseView?.showToast(showErrorMsg)
                                }
                            })
                        }

                        // Progress counts are ignored, and the dialog shows no progress.
                        override fun onUploadProgress(count: Int) {
                        }

                        // For every other error type, the dialog closes and the upload's own
                        // message is shown as a toast.
                        override fun onUploadFail(errorType: Int, code: Int, msg: String) {
                            if (errorType != 3) {//3的情况是属于取消，UI不需要返回提示了
                                baseView?.dismissLoadingProgress()
                                baseView?.showToast(msg)
                            }
                        }
                    })
            }
        }
    }
}
