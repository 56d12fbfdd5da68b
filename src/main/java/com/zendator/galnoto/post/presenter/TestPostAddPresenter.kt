/*
 * Drives a post composer that gathers text, picked images, one video or a parsed link, and
 * publishes one post kind to the server. Activity results feed that state: picked images fill
 * imagePaths, a picked video is checked on a background thread and can then be compressed, and a
 * returned URL is looked up in a coroutine. refreshPublishState turns that state into the cached
 * publishEnabled flag, which stays false while a link lookup or a video compression is pending.
 * publish chooses video, then images, then link, then plain text, uploads media through the shared
 * ImageUploader, and broadcasts the created post as a "post_add" event built locally from the
 * request values.
 */
package com.zendator.galnoto.post.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.webkit.MimeTypeMap
import app.event.EventData
import app.event.bus.EventBus
import executor.BackgroundExecutor
import app.player.PlayerView
import app.progress.BaseDialogFragment
import app.upload.ImageUploader
import app.util.ImageUtils
import com.zendator.library.tools.VideoMath
import app.util.ScreenMetrics
import com.zendator.library.video.transcoder.VideoTranscoder2
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.framework.data.base.ImageSingleInfo
import com.zendator.framework.data.base.VideoSingleInfo
import com.zendator.framework.data.post.PostHobbyBean
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.framework.data.post.PostPostBean
import com.zendator.framework.data.post.PostUserBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.message.beans.MessageUrlInfoListBean
import com.zendator.galnoto.post.beans.PostCreateBean
import com.zendator.galnoto.post.beans.PostCreateParams
import com.zendator.galnoto.post.edit.model.PostCreateTextModel
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import post.PostUrlView

/**
 * Presenter bound to a PlayerView and a PostUrlView, with a PostCreateTextModel serving post
 * creation and URL lookup.
 */
class TestPostAddPresenter(
    baseView: PlayerView,
    iView: PostUrlView
) : BaseMvpPresenter<PostCreateTextModel, PostUrlView>(baseView, iView, PostCreateTextModel()) {

    /**
     * Incremented before each upload in publish. The dialog cancel listener reads this field when
     * it fires, so it targets the latest id; for example, after a second publish a cancel calls
     * cancelUpload(2).
     */
    private var requestId: Long = 0

    /**
     * Receives the what=0 messages that checkVideoValidity sends from the background thread.
     */
    private val handler = PostAddPresenterHandler(this)

    /**
     * Local image files in selection order; uploadImages relies on this order to match upload
     * results back to image sizes.
     */
    private val imagePaths: MutableList<String> = ArrayList()
    /**
     * Used for both image and video uploads; uploads and cancellations both pass requestId.
     */
    private val uploader = ImageUploader(httpTag) // 统一上传工具类实例
    /**
     * Set by request code 101; when null each post kind falls back to a default theme string, and
     * text-only posts use a different default from the rest.
     */
    private var theme: String? = null
    /**
     * Set when a URL lookup succeeds or through setLinkUrl; a non-empty value makes a link post
     * when no video or image is present.
     */
    private var linkUrl: String? = null

    /**
     * Holds the picked file path, then the compressed output path once compression succeeds; null
     * when there is no video.
     */
    private var videoPath: String? = null
    /**
     * Kept untrimmed; publish trims it, so whitespace-only text ends up empty there.
     */
    private var words: CharSequence? = null

    fun setWords(words: CharSequence?) {
        this.words = words
        // 状态变化，尝试更新 UI
        refreshPublishState()
    }

    // 缓存发布能力
    private var publishEnabled: Boolean = false

    /**
     * Cancel handle returned by VideoTranscoder2; while it is non-null and a video path is set,
     * refreshPublishState keeps publishing disabled.
     */
    private var cancelCallback: (() -> Unit)? = null
    /**
     * True from parseUrl until notifyParseFinished or resetPost; while true, publishing is forced
     * off.
     */
    private var uploading = false          // 正在解析链接标记
    /**
     * Only handle to the coroutine started in parseUrl; resetPost, cancelRequests and a newer
     * parseUrl stop an older lookup through it.
     */
    private var parseJob: Job? = null         // 协程任务，可取消

    /**
     * Reports whether a video compression cancel handle is currently held.
     */
    fun hasPendingParse(): Boolean = cancelCallback != null

    fun isUploading(): Boolean = uploading

    // 统一语义：只要有内容就可以发布
    fun hasContent(): Boolean {
        // Any one source is enough; text is checked untrimmed here, so whitespace alone counts as
        // content.
        return !words.isNullOrEmpty()
                || imagePaths.isNotEmpty()
                || !videoPath.isNullOrEmpty()
                || !linkUrl.isNullOrEmpty()
    }

    /**
     * 刷新发布能力（合并文字、图片、视频、链接）
     */
    fun refreshPublishState() {

        // During a link lookup, publishing is off and the view is notified on every call, not only
        // when the flag changes.
        if (uploading) {
            this.publishEnabled = false
            iView?.showEmptyState()
        } else {
            // 1. 基础内容
            val hasContent = hasContent()

            // 2. 视频压缩未完成时不可发布
            val newState = if (videoPath.isNullOrEmpty() || cancelCallback == null) {
                hasContent
            } else {
                false
            }

            // Outside a lookup the view is notified only when the flag flips. Example: a video
            // with compression pending yields false despite content; once onVideoPathResult clears
            // cancelCallback, the next call flips the flag to true and notifies.
            if (this.publishEnabled != newState) {
                this.publishEnabled = newState
                iView?.showEmptyState()      // 触发 UI 刷新 - 发布时刷新状态
            }
        }
    }

    /**
     * 清空图片并刷新
     */
    fun clearImages() {
        // Clears every picked image; video, link and text stay as they are.
        imagePaths.clear()
        iView?.showRetry()           // 触发 UI 刷新
        refreshPublishState()
    }

    /**
     * 清空链接并刷新
     */
    fun resetPost() {
        // Cancelling the job stops an in-flight lookup from resuming, so it cannot set linkUrl
        // afterwards; the view gets showUrlInfo(null) after the state is recomputed.
        linkUrl = null
        uploading = false
        parseJob?.cancel()
        parseJob = null

        refreshPublishState()
        iView?.showUrlInfo(null)
    }

    /**
     * 取消未完成的视频压缩任务
     */
    private fun cancelPendingCallback() {
        // Invoking the handle asks the transcoder to stop; clearing the field makes
        // refreshPublishState stop treating compression as pending.
        cancelCallback?.invoke()
        cancelCallback = null
    }

    /**
     * Also reached when compression fails; the cancel handle is dropped before publish state is
     * recomputed so the flag reflects the removed video.
     */
    fun clearVideo() {
        // 清除视频任务
        cancelPendingCallback()
        // 清除视频路径
        videoPath = null
        // 通知界面清空视频
        iView?.showNotice(null)
        // 更新发布状态
        refreshPublishState()
    }

    /**
     * 发布入口
     */
    fun publish(owner: Context) {
        // Trimmed once and captured by every callback below, so edits made during an upload do not
        // change the text that is sent.
        val words = words?.toString()?.trim()
        // The gap since the cached postCreateTime must exceed 5000 ms. Example: a post created
        // 3000 ms ago gives 3000, which is not above 5000, so only the too-frequent message is
        // shown. That timestamp is only read in this class.
        if (SystemClock.elapsedRealtime() - GalnoToApplication.getAppRunCache().postCreateTime > 5000) {   // 5s内只能发布一次
            // Branch order sets precedence: a video wins over images, images over a link, a link
            // over plain text; only one kind is sent per publish.
            when {
                // 1. 视频
                !videoPath.isNullOrEmpty() -> {
                    // The cancel listener is installed before the upload starts so cancelling the
                    // dialog reaches uploader.cancelUpload.
                    mvpView?.setListener3(object : BaseDialogFragment.LoadingDialogListener {
                        override fun onCancelled() {
                            uploader.cancelUpload(requestId)
                        }
                    })
                    // Bumped before the call so the new upload and the listener share the same id.
                    requestId++
                    uploadVideo(owner, requestId, words)
                }
                // 2. 图片
                imagePaths.isNotEmpty() -> {
                    mvpView?.setListener3(object : BaseDialogFragment.LoadingDialogListener {
                        override fun onCancelled() {
                            uploader.cancelUpload(requestId)
                        }
                    })
                    requestId++
                    uploadImages(owner, requestId, words)
                }

                // 3. 纯链接或仅文字
                else -> {
                    // A link post sends the URL as its subtitle and adds the text only when it is
                    // non-empty after trimming.
                    if (!linkUrl.isNullOrEmpty()) {    // 纯链接
                        val createParams = PostCreateParams("link")
                        createParams.setSubtitle(linkUrl)
                        createParams.setTheme(theme ?: "日常")
                        if (!words.isNullOrEmpty()) createParams.setText(words)

                        // The feed event is assembled locally from the request values plus the
                        // returned pid and link.
                        model.createPost(createParams, object : HttpCallback<PostCreateBean?> {
                            override fun onSuccess(bean: PostCreateBean?) {
                                if (bean != null) {
                                    GalnoToApplication.getGalnoToData()
                                        .addPostProfile(bean)
                                }
                                val fullInfo = PostInfoBean()
                                val user = buildPostUser()
                                fullInfo.user = user

                                val postInfoBean = PostPostBean()
                                // A null response still dispatches an event, carrying an empty
                                // pid.
                                val pid = bean?.pid ?: ""
                                postInfoBean.pid = pid
                                postInfoBean.type = "link"
                                postInfoBean.updateAt = System.currentTimeMillis()
                                postInfoBean.words = words
                                postInfoBean.link = bean?.link
                                postInfoBean.theme = theme ?: "日常"
                                fullInfo.post = postInfoBean

                                // Subscribers to "post_add" receive the assembled PostInfoBean,
                                // tagged with this presenter's instanceId and a count of 0.
                                val eventData = EventData(instanceId)
                                eventData.payload = fullInfo
                                eventData.count = 0
                                EventBus.shared.dispatchWithData(
                                    "post_add",
                                    eventData
                                )
                                mvpView?.resume()
                                iView?.showError()

                            }

                            override fun onError(code: Int, msg: String) {
                                var errorText = msg
                                // Two server codes get fixed texts; any other code shows the
                                // server's own message.
                                if (code == 1001) {
                                    errorText = "发布太频繁啦，请休息一会再发~"
                                } else if (code == 401) {
                                    errorText = "动态已发布过了~"
                                }
                                mvpView?.resume()
                                mvpView?.setTitle3(errorText)
                            }
                        })
                    } else if (!words.isNullOrEmpty()) {  // 仅文字
                        // The text-only branch calls mvpView.release() before its request, which
                        // the link branch does not.
                        mvpView?.release()
                        // Text-only posts use their own default theme string when none was picked.
                        model.createWordsPost(words, theme ?: "文字", null, object : HttpCallback<PostCreateBean?> {
                            override fun onSuccess(bean: PostCreateBean?) {
                                if (bean != null) {
                                    GalnoToApplication.getGalnoToData()
                                        .addPostProfile(bean)
                                }
                                mvpView?.resume()

                                val fullInfo = PostInfoBean()
                                val user = buildPostUser()
                                fullInfo.user = user

                                val postInfoBean = PostPostBean()
                                val pid = bean?.pid ?: ""
                                postInfoBean.pid = pid
                                postInfoBean.type = "words"
                                postInfoBean.updateAt = System.currentTimeMillis()
                                postInfoBean.words = words
                                postInfoBean.theme = theme ?: "文字"

                                fullInfo.post = postInfoBean

                                val eventData = EventData(instanceId)
                                eventData.payload = fullInfo
                                eventData.count = 0
                                EventBus.shared.dispatchWithData(
                                    "post_add",
                                    eventData
                                )
                                iView?.showError()
                            }

                            override fun onError(code: Int, msg: String) {
                                mvpView?.resume()
                                var errorText = msg
                                if (code == 1001) {
                                    errorText = "发布太频繁啦，请休息一会再发~"
                                } else if (code == 401) {
                                    errorText = "动态已发布过了~"
                                }
                                mvpView?.setTitle3(errorText)
                            }
                        })

                    } else {
                        // Reached when there is no video, image or link and the trimmed text is
                        // empty.
                        mvpView?.setTitle3("不能发布空动态哦！")
                    }
                }
            }
        } else {
            // Throttled: nothing is sent and no state changes.
            mvpView?.setTitle3("发布太频繁啦，请休息一会再发~")
        }
    }
    /**
     * Returns the value cached by the last refreshPublishState, not a fresh check.
     */
    fun isPublishReady(): Boolean = publishEnabled

    override fun onActivityResult3(
        owner: Context,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only RESULT_OK results are handled; any other result code leaves all state unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // data is asserted non-null here, unlike the other branches. An edited path
                    // replaces the whole list with that single image; without it the current list
                    // is kept and the view is refreshed only if images remain.
                    1101 -> {
                        // 优先处理单张编辑回传
                        val editedPath = data!!.getStringExtra("post_image_path")
                        if (editedPath != null) {
                            imagePaths.clear() // 清空原有
                            imagePaths.add(editedPath)
                        }

                        // 2. 刷新并只在有图时启用按钮
                        if (imagePaths.isNotEmpty()) {
                            iView?.showRetry()          // 显示图片页
                            refreshPublishState()                 // 统一刷新按钮状态
                        }
                    }
                    1201 -> {
                        // The URL is only handed to parseUrl here; linkUrl is set later, when the
                        // lookup succeeds.
                        val url = data?.getStringExtra("key_data")
                        if (url != null) {
                            parseUrl(url)      // 只负责解析
                        }
                    }
                    101 -> {
                        // An empty or missing theme keeps the previous choice and skips the view
                        // refresh.
                        val selectedTheme = data?.getStringExtra("post_image_theme_selected")
                        if (!selectedTheme.isNullOrEmpty()) {
                            theme = selectedTheme
                            iView?.showLoadMore() // 刷新主题UI
                        }
                    }
                    1006 -> {
                        // 1. 取值 + 安全转型（数组可能为 null）
                        val arr = data?.getParcelableArrayExtra("multi_photo_select_paths")
                        // Only UploadImageLocalBean items with a non-empty localFile are kept; if
                        // none remain, handling ends without touching any state.
                        val paths = ArrayList<String>()
                        arr?.forEach { item ->
                            if (item is UploadImageLocalBean && item.localFile.isNotEmpty()) {
                                paths.add(item.localFile)
                            }
                        }
                        if (paths.isEmpty()) return

                        val first = paths[0]
                        // The extension is taken after the last '.' in the path of the first
                        // selected item only. If no MIME type is found, the whole selection is
                        // treated as images.
                        val ext = first.substring(first.lastIndexOf(".") + 1)
                        // Example: a path ending in a.mp4 gives ext mp4 and type video/mp4, so the
                        // video branch runs. A path without a dot makes lastIndexOf return -1, so
                        // the whole path is looked up as the extension, and the image branch runs
                        // unless that lookup returns a video type.
                        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                        if (mime != null && mime.startsWith("video/")) {            // 路径-> 视频 or 图片
                            // Only the first path is used as the video; any further selected paths
                            // are dropped.
                            startVideoParse(paths[0])                             // 视频
                        } else {
                            // Images are appended to those already picked rather than replacing
                            // them.
                            paths.forEach { imagePaths.add(it) }       // 图片（可多张）
                            iView?.showRetry()
                            refreshPublishState()
                        }
                    }

                    1013 -> {
                        // Acts only when the delete flag is true. A non-negative index moves the
                        // view to that page and recomputes publish state; a missing index defaults
                        // to -1 and clears all images.
                        if (data?.getBooleanExtra("image_delete", false) == true) {
                            val last = data.getIntExtra(
                                "post_image_word_edit_index", -1
                            )
                            if (last >= 0) {
                                iView?.showPageIndex(last)
                                refreshPublishState()
                            } else {
                                clearImages()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 开始压缩
     */
    fun startVideoCompress() {
        // Precondition: videoPath must be set, or the !! throws before anything starts.
        val path = videoPath!!
        iView?.setRefreshing(true)
        val appContext = GalnoToApplication.getInstance().applicationContext
        // The cancel handle is stored before refreshPublishState, so publishing turns off while
        // compression runs. The lambda passes along the path it started with, which
        // onVideoPathResult compares against the current videoPath.
        cancelCallback = VideoTranscoder2.transformation(appContext, path) { ok, out ->
            onVideoPathResult(path, ok, out)   // 把 path 捕获
        }
        refreshPublishState()                  // 状态同步
    }

    private fun onVideoPathResult(
        submittedPath: String,
        success: Boolean,
        pathOrMessage: String
    ) {
        // This is cleared only after the staleness check, so a late result for a replaced video
        // leaves the pending compression of the new video in place.
        // 1. 确认这还是用户期望的视频
        if (videoPath == null || videoPath != submittedPath) return
        cancelCallback = null

        // Example: compressing a.mp4 that succeeds with output out.mp4 sets videoPath to out.mp4,
        // so uploadVideo later sends the compressed file.
        if (success) {
            // 2. 使用压缩输出
            videoPath = pathOrMessage
        } else {
            // On failure the view gets the compress-failed string and the video is removed
            // entirely; clearVideo recomputes publish state itself.
            mvpView?.setProgress4(R.string.notice_compress_failed)
            clearVideo()
            return
        }

        // 3. 统一刷新 UI
        iView?.setRefreshing(false)
        refreshPublishState()
    }

    /**
     * 启动视频解析
     */
    private fun startVideoParse(path: String) {
        // 1. 记录
        videoPath = path
        // Compression is not started here; the path is recorded and shown at once, while
        // validation runs afterwards.
        iView?.showNotice(path)
        refreshPublishState()

        // 2. 子线程校验视频格式
        BackgroundExecutor.getInstance().execute {
            // Validation runs off the main thread because the retriever and the extractor both
            // read the file.
            checkVideoValidity(path)
        }
    }

    /**
     * 校验视频合法性（子线程）：第一条视频轨须为 mp4 且码率不超过 2.5 Mbps，否则通知 handler
     */
    private fun checkVideoValidity(path: String) {
        // The retriever is the receiver of apply, so setDataSource, extractMetadata and release
        // here all act on it; the finally block releases it and the extractor on every path,
        // including a reported failure and a RuntimeException.
        MediaMetadataRetriever().apply {
            val extractor = MediaExtractor()
            try {
                setDataSource(path)
                val mime = extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                // A missing or unparsable bitrate becomes 0, which always passes the limit below.
                val bitrate = extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toLongOrNull() ?: 0
                try {
                    // If the extractor cannot open the file, trackCount is 0, no video track is
                    // found and a what=0 message follows.
                    extractor.setDataSource(path)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                var hasSupportedVideo = false
                val trackCount = extractor.trackCount
                for (i in 0 until trackCount) {
                    val format = extractor.getTrackFormat(i)
                    val m = format.getString(MediaFormat.KEY_MIME)  // 轨道 MIME，如 video/avc
                    // The first AVC or HEVC track ends the loop, but the decision itself uses the
                    // container MIME and the overall bitrate. The limit is 2.5 × 1024 × 1024 =
                    // 2,621,440, so a bitrate of 3,000,000 fails and a what=0 message is sent.
                    if (m != null && m == MediaFormat.MIMETYPE_VIDEO_AVC ||
                        m != null && m == MediaFormat.MIMETYPE_VIDEO_HEVC
                    ) {
                        // 只看第一条视频轨
                        hasSupportedVideo = mime != null && mime.endsWith("mp4") &&
                                bitrate <= 2.5 * 1024 * 1024
                        break
                    }
                }
                // A file with no AVC or HEVC track also lands here, since hasSupportedVideo stays
                // false.
                if (!hasSupportedVideo) {
                    handler.obtainMessage().apply {
                        what = 0
                        sendToTarget()
                    }
                }
            } catch (e: RuntimeException) {
                // MediaMetadataRetriever.setDataSource throws IllegalArgumentException, a
                // RuntimeException, for a path it cannot open; that case sends the same what=0
                // message.
                e.printStackTrace()
                handler.obtainMessage().apply {
                    what = 0
                    sendToTarget()
                }
            } finally {
                extractor.release()
                release()
            }
        }
    }
    /**
     * Unlike setWords, this does not call refreshPublishState.
     */
    fun setLinkUrl(url: String?) {
        linkUrl = url
    }

    /**
     * 上传图片并创建图片动态，只显示 title3，不显示 progress4。
     */
    private fun uploadImages(
        owner: Context,
        requestId: Long,
        words: String?,
    ) {
        // 准备 UploadFileBean 列表
        val files = ArrayList<UploadFileBean>()
        // One UploadFileBean per path, in imagePaths order.
        imagePaths.forEach { path -> files.add(UploadFileBean(path)) }

        // Each file passes through ImageUploader.resolveUrl with the screen width and height
        // before it is uploaded.
        uploader.uploadImages(
            context = owner,
            requestId = requestId,
            type = ImageType.POST,
            list = files,
            localFileConverter = {
                ImageUploader.resolveUrl(
                    it,
                    ScreenMetrics.getScreenWidth(owner),
                    ScreenMetrics.getScreenHeight(
                        owner
                    )
                )
            },
            uploadPhotoListener = object : ImageUploader.ImageUploadListener {
                override fun onSuccess(
                    list: List<UploadFile>,
                    keyArray: List<String>,
                ) {
                    // An empty key list is treated as a failed upload and shows the network
                    // message.
                    if (!keyArray.isEmpty()) {
                        val createParams = PostCreateParams("image")
                        val postImages = ArrayList<ImageSingleInfo>()
                        // keyArray, list and imagePaths are indexed together, so the uploader must
                        // return keys and files in imagePaths order and in at least keyArray's
                        // count; imagePaths is read when this callback runs, not when the upload
                        // started.
                        for ((index, key) in keyArray.withIndex()) {
                            val size = ImageUtils.instance.getImageSize(imagePaths[index])  // 原始图宽度 + 原始图高度 -> size[0] + size[1]
                            val image = ImageSingleInfo(key, size[0], size[1], list[index].liveUrl)
                            postImages.add(image)
                        }
                        createParams.setImages(postImages)
                        createParams.setTheme(theme ?: "日常")

                        if (!words.isNullOrEmpty()) {
                            createParams.setText(words)
                        }

                        model.createPost(createParams, object : HttpCallback<PostCreateBean?> {
                            override fun onSuccess(bean: PostCreateBean?) {
                                if (bean != null) {
                                    GalnoToApplication.getGalnoToData()
                                        .addPostProfile(bean)
                                }
                                val fullInfo = PostInfoBean()

                                val user = buildPostUser()
                                fullInfo.user = user

                                val postInfoBean = PostPostBean()
                                val pid = bean?.pid ?: ""
                                postInfoBean.pid = pid
                                postInfoBean.type = "image"
                                postInfoBean.updateAt = System.currentTimeMillis()
                                postInfoBean.words = words
                                postInfoBean.theme = theme ?: "日常"
                                // The prefixing below mutates the same ImageSingleInfo objects
                                // held by createParams, after createPost has already been called
                                // with them; live ids get the prefix only when present.
                                postInfoBean.images = postImages
                                // 补全图片地址
                                postInfoBean.images?.forEach { img ->
                                    img.id = "https://post.example/" + img.id
                                    if (!img.live.isNullOrEmpty()) {
                                        img.live = "https://post.example/" + img.live
                                    }
                                }


                                fullInfo.post = postInfoBean

                                // The returned postCover becomes the hobby cover; it is null when
                                // the response is null.
                                val hobby = PostHobbyBean()
                                val cover = bean?.postCover
                                hobby.cover = cover
                                fullInfo.hobby = hobby

                                val eventData = EventData(instanceId)
                                eventData.payload = fullInfo
                                eventData.count = 0
                                EventBus.shared.dispatchWithData(
                                    "post_add",
                                    eventData
                                )

                                mvpView?.resume()
                                iView?.showError()

                            }

                            override fun onError(code: Int, msg: String) {
                                var errorText = msg
                                if (code == 1001) {
                                    errorText = "发布太频繁啦，请休息一会再发~"
                                } else if (code == 401) {
                                    errorText = "动态已发布过了~"
                                }
                                mvpView?.resume()
                                mvpView?.setTitle3(errorText)
                            }
                        })
                    } else {
                        // 上传失败
                        mvpView?.resume()
                        mvpView?.setTitle3("哎呀，网络貌似有点差~")
                    }
                }

                // Upload failures show the uploader's message unchanged; code and subCode are not
                // used.
                override fun onFailure(code: Int, subCode: Int, msg: String) {
                    mvpView?.resume()
                    mvpView?.setTitle3(msg)
                }

                override fun onProgress(progress: Int) {
                    // 图片上传通常不需要进度，若后续需要可在此扩展
                }
            })
    }

    /**
     * Fills the session user id and eight fields of the account's user; every remaining
     * constructor slot gets a fixed null, false or 0.
     */
    private fun buildPostUser(): PostUserBean {
        val runtime = RuntimeRegistry
        return PostUserBean(
            GalnoToApplication.getSessionManager().getUserId(),
            runtime.getLazyAccountId().getAccount().user.name,
            runtime.getLazyAccountId().getAccount().user.previewAvatar,
            runtime.getLazyAccountId().getAccount().user.gender,
            runtime.getLazyAccountId().getAccount().user.position,
            runtime.getLazyAccountId().getAccount().user.employer,
            runtime.getLazyAccountId().getAccount().user.occupation,
            runtime.getLazyAccountId().getAccount().user.education,
            runtime.getLazyAccountId().getAccount().user.previewConstellation,
            null,
            false,
            0,
            false,
            null,
            null,
            null,
            null,
            null,
            null
        )
    }

    /**
     * 上传视频并创建视频动态
     */
    private fun uploadVideo(
        owner: Context,
        requestId: Long,
        words: String?,
    ) {
        // Videos go through the same uploader entry point as images, with the POST_VIDEO type and
        // no file converter. videoPath is read again when the upload succeeds, so it must still be
        // set then.
        uploader.uploadImages(
            context = owner,
            requestId = requestId,
            type = ImageType.POST_VIDEO,
            list = listOf(UploadFileBean(videoPath!!)),
            localFileConverter = null,
            uploadPhotoListener = object : ImageUploader.ImageUploadListener {
                override fun onSuccess(list: List<UploadFile>, keyArray: List<String>) {
                    if (!keyArray.isEmpty()) {
                        // 设置extractor
                        val extractor = MediaExtractor()
                        try {
                            // If the file cannot be opened, trackCount is 0 and durationMs stays
                            // 0.
                            extractor.setDataSource(videoPath!!)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        // 视频宽高：size[0] 宽度，size[1] 高度
                        val size = VideoMath.getWidthHeight(videoPath!!)
                        // 取第一条视频轨的时长（毫秒）
                        var durationMs = 0L
                        val trackCount = extractor.trackCount
                        for (i in 0 until trackCount) {
                            val format = extractor.getTrackFormat(i)
                            val m = format.getString(MediaFormat.KEY_MIME)
                            if (m != null && m == MediaFormat.MIMETYPE_VIDEO_AVC ||
                                m != null && m == MediaFormat.MIMETYPE_VIDEO_HEVC
                            ) {
                                // KEY_DURATION is in microseconds; dividing by 1000 gives
                                // milliseconds, so 12,345,678 becomes 12,345. Only the first AVC
                                // or HEVC track counts.
                                durationMs = format.getLong(MediaFormat.KEY_DURATION) / 1000
                                break
                            }
                        }
                        // Released on every path after the track scan, since the IOException above
                        // is caught.
                        extractor.release()

                        val createParams = PostCreateParams("video")

                        // The first upload key becomes the video id, width and height come from
                        // VideoMath.getWidthHeight, and the format is fixed to mp4.
                        val video =
                            VideoSingleInfo(
                                keyArray[0],
                                size[0],
                                size[1],
                                durationMs,
                                "mp4"
                            )
                        createParams.setVideo(video)
                        createParams.setTheme(theme ?: "日常")

                        if (!words.isNullOrEmpty()) {
                            createParams.setText(words)
                        }

                        model.createPost(createParams, object : HttpCallback<PostCreateBean?> {
                            override fun onSuccess(bean: PostCreateBean?) {
                                if (bean != null) {
                                    GalnoToApplication.getGalnoToData()
                                        .addPostProfile(bean)
                                }
                                val fullInfo = PostInfoBean()

                                val user = buildPostUser()
                                fullInfo.user = user

                                val postInfoBean = PostPostBean()
                                val pid = bean?.pid ?: ""
                                postInfoBean.pid = pid
                                postInfoBean.type = "video"
                                postInfoBean.updateAt = System.currentTimeMillis()
                                postInfoBean.words = words
                                postInfoBean.theme = theme ?: "日常"
                                val image = ImageSingleInfo(
                                    keyArray[0],
                                    size[0],
                                    size[1],
                                    list[0].liveUrl
                                )
                                // The event's single image starts from the upload key and size,
                                // then its id is replaced by the returned postCover.
                                image.id = bean?.postCover  // 赋值为post_cover
                                postInfoBean.images = listOf(image)

                                // The same VideoSingleInfo sent in createParams is reused, and the
                                // prefix below changes its id in place.
                                postInfoBean.video = createParams.getVideo()
                                // 补全视频地址
                                postInfoBean.video?.let { it.id = "https://post.example/" + it.id }


                                fullInfo.post = postInfoBean

                                val hobby = PostHobbyBean()
                                val cover = bean?.postCover
                                hobby.cover = cover
                                fullInfo.hobby = hobby

                                val eventData = EventData(instanceId)
                                eventData.payload = fullInfo
                                eventData.count = 0
                                EventBus.shared.dispatchWithData(
                                    "post_add",
                                    eventData
                                )

                                mvpView?.resume()
                                iView?.showError()
                            }

                            override fun onError(code: Int, msg: String) {
                                var errorText = msg
                                if (code == 1001) {
                                    errorText = "发布太频繁啦，请休息一会再发~"
                                } else if (code == 401) {
                                    errorText = "动态已发布过了~"
                                }
                                mvpView?.resume()
                                mvpView?.setTitle3(errorText)
                            }
                        })
                    } else {
                        // 上传失败
                        mvpView?.resume()
                        mvpView?.setTitle3("哎呀，网络貌似有点差~")
                    }

                }

                override fun onFailure(code: Int, subCode: Int, msg: String) {
                    mvpView?.resume()
                    mvpView?.setTitle3(msg)
                }

                override fun onProgress(progress: Int) {
                    // 视频上传进度回调，暂不处理
                }
            })

    }

    /**
     * 取消未完成的任务
     */
    override fun cancelRequests() {
        // The base class cancels its own requests first; then any pending compression and the link
        // lookup are stopped and their handles dropped.
        super.cancelRequests()
        cancelPendingCallback()
        parseJob?.cancel()
        parseJob = null
    }

    /* -------------------- 公共只读属性（供 View 读） -------------------- */
    fun getImagePaths(): MutableList<String> = imagePaths


    fun getTheme(): String? = theme
    fun getLinkUrl(): String? = linkUrl

    fun getVideoPath(): String? = videoPath

    // ---------- 私有回调 ----------
    private fun notifyParseFinished() {
        // Called on the main thread from both outcomes of parseUrl; the flag is cleared before
        // recomputing so publishing can be re-enabled.
        uploading = false
        refreshPublishState()
        parseJob = null
    }

    /**
     * 协程解析 URL
     */
    private fun parseUrl(url: String) {
        // Cancelling the older job first means only the latest URL can set linkUrl.
        parseJob?.cancel()
        uploading = true
        refreshPublishState()
        iView?.showContentLoaded()

        // A fresh scope is created per call, so parseJob is the only way to stop this lookup.
        parseJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                // 悬挂回调 → 协程
                val response = suspendCancellableCoroutine<MessageUrlInfoListBean?> { cont ->
                    model.getUrlInfo(arrayOf(url), object : HttpCallback<MessageUrlInfoListBean?> {
                        override fun onSuccess(bean: MessageUrlInfoListBean?) {
                            // Skips resuming once the continuation is no longer active, for
                            // example after parseJob was cancelled.
                            if (cont.isActive) {
                                cont.resume(bean)
                            }
                        }

                        override fun onError(code: Int, msg: String) {
                            if (cont.isActive) {
                                // Errors are encoded as code|msg so the catch block below can
                                // recover the numeric code.
                                cont.resumeWithException(Exception("$code|$msg"))
                            }
                        }
                    })
                }

                // 切回主线程刷 UI
                withContext(Dispatchers.Main) {
                    // linkUrl is set only here, on the main thread, after a successful lookup.
                    linkUrl = url;
                    // Only the first URL info is shown; a null response or an empty list passes
                    // null to the view.
                    val info = response?.urlInfos?.getOrNull(0)
                    iView?.showUrlInfo(info)

                    notifyParseFinished()
                }

            } catch (t: Exception) {
                // 异常回主线程弹 Toast & 隐藏 URL 卡
                withContext(Dispatchers.Main) {
                    // ① 拆码
                    val parts = t.message?.split("|", limit = 2)
                    // Example: a message of 1004|unsupported gives code 1004 and the
                    // unsupported-link notice; a message with no numeric prefix gives -1 and the
                    // generic network notice.
                    val code = parts?.getOrNull(0)?.toIntOrNull() ?: -1
                    val msg = parts?.getOrNull(1) ?: "解析异常"

                    // ② 映射
                    val notice = when (code) {
                        1004 -> "解析失败，请输入支持的链接"
                        else -> "网络请求失败，请稍后重试"
                    }
                    mvpView?.setTitle3(notice)

                    // The link card is cleared and, through notifyParseFinished, the uploading
                    // flag is reset, so publishing depends only on the other content again.
                    iView?.showUrlInfo(null)  // 清空链接卡片
                    notifyParseFinished()
                }
            }
        }
    }
}
