/*
 * Drives a report submission: it stores the report text, uploads any attached images through
 * ImageUploader, sends the report to the model endpoint chosen by scene and apiPath, and reports
 * progress to the owner. Progress is simulated by ReportHandler. It posts message 1 every 18 ms,
 * and each tick raises progressCount by one until it reaches targetProgress. Upload callbacks and
 * the request success callback then raise targetProgress in steps until it reaches 100. Reaching
 * exactly 100 finishes the flow. uploadState, targetProgress, progressCount and uploadKeys are
 * shared between these callbacks, and startReport resets them.
 */
package com.zendator.galnoto.base.report.presenter

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.text.SpannableString
import report.callbacks.ReportCallback
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.report.model.ReportContextIds
import com.zendator.galnoto.base.report.model.ReportTypeModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.oss.ImageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.player.PlayerView
import app.progress.UploadProgressDialog
import app.upload.ImageUploader
import app.util.ScreenMetrics
import weakhandler.WeakMainHandler

class ReportTypePresenter : BaseMvpPresenter<ReportTypeModel, ReportCallback> {
    companion object {
        /**
         * Share of the 0–100 progress bar given to the upload stage, and also the starting target
         * before any upload callback arrives.
         */
        private const val UPLOAD_PROGRESS_PER_IMAGE = 40f
    }

    private val handler = ReportHandler(this)
    private val uploader = ImageUploader(httpTag)
    /**
     * Runs on the main dispatcher, so coroutine results reach the callback on the UI thread;
     * SupervisorJob keeps one failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob().plus(Dispatchers.Main.immediate))

    /**
     * 0 = started, 1 = upload succeeded, 2 = upload failed, 3 = upload failed with errorType 3;
     * ReportHandler stops ticking in states 2 and 3.
     */
    private var uploadState = 0
    /**
     * Increased before each upload so the cancel listener cancels the most recent request.
     */
    private var uploadId = 0L
    private var progressCount = 0
    /**
     * Storage keys of the uploaded images, kept so a failed report request can delete them.
     */
    private val uploadKeys = mutableListOf<String>()

    // 进度条可推进到的目标值（最大 100）
    private var targetProgress = 40f

    constructor(
        view: PlayerView,
        dialog: ReportCallback
    ) : super(view, dialog, ReportTypeModel())

    fun uid(): String? = model.uid

    fun name(): String? = model.name

    fun reason(): String? = model.reason

    fun pid(): String? = model.pid

    fun scene(): String = model.scene

    fun sid(): String? = model.sid

    fun type(): String? = model.type

    fun gid(): String? = model.contextIds.gid

    fun teamId(): String? = model.contextIds.teamId

    fun contextIds(): ReportContextIds = model.contextIds

    fun apiPath(): Int = model.apiPath

    fun hasMessageContentScene(): Boolean = model.hasMessageContentScene

    fun cancelStr(): String? = model.cancelStr

    fun matchCancelSubtitle(): SpannableString? = model.matchCancelSubtitle

    fun contentImages(): MutableList<UploadFileBean> = model.contentImage

    fun ixlaVoTeamId(): String? = model.ixlaVoTeamId

    /**
     * True only for the reasons that require detail when the text is null, empty or shorter than 5
     * characters; for example "abcd" still needs more detail.
     */
    fun needsMoreDetail(content: String?): Boolean =
        isMandatoryDetailReason() && (content.isNullOrEmpty() || content.length < 5)

    /**
     * Packs the identifiers used to recreate this report context; context ids are written by
     * ReportContextIds.toBundle.
     */
    fun buildArgs(): Bundle =
        Bundle().apply {
            putString("report_scene", scene())
            putString("user_id", uid())
            putString("post_id", pid())
            ReportContextIds.toBundle(this, contextIds())
            putString("session_id", sid())
        }

    fun isNoReportReason(content: String): Boolean = content == "不举报，仅屏蔽此人"

    fun isNotInterestedReason(content: String): Boolean = content == "我对这个人不感兴趣"

    fun isWastedFlightReason(content: String): Boolean = content == "不说话，浪费飞行次数"

    /**
     * Throws IndexOutOfBoundsException if index is outside the list, as MutableList.removeAt does.
     */
    fun removeContentImage(index: Int) {
        contentImages().removeAt(index)
    }

    fun startReport(context: Context, content: String?) {
        model.content = content
        // A flash scene with apiPath 30 and no images skips uploading and the progress animation,
        // and returns the result to the owner at once.
        if (isFlashScene30() && contentImages().isEmpty()) {
            notifyResult()
        } else {
            uploadState = 0
            // Cancelling the dialog aborts the current upload and stops the progress ticks.
            owner?.setListener2(object : UploadProgressDialog.UploadCancelListener {
                override fun onCancelled() {
                    uploader.cancelUpload(uploadId)
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1)
                    }
                }
            })
            // Resets the animation to start from 0 toward 40 before any upload callbacks run.
            updateTargetProgress(UPLOAD_PROGRESS_PER_IMAGE)
            progressCount = 0
            uploadKeys.clear()
            uploadImagesThenReport(context)
            // Starts the tick loop; later callbacks only post a new tick when none is pending, so
            // only one loop runs.
            handler.sendEmptyMessageDelayed(1, 18L)
        }
    }

    fun reportPersonalMessage(context: Context, content: String) {
        // The message-content type maps to report type code 3 in reportTypeCode.
        model.type = "对方在「她说」给我发送的内容"
        startReport(context, content)
    }

    /**
     * Caps the list at 8 images; extra paths are dropped silently, in order.
     */
    fun addContentImages(images: List<String>) {
        images.forEach { image ->
            if (contentImages().size < 8) {
                contentImages().add(UploadFileBean(image))
            }
        }
    }

    override fun cancelRequests() {
        // Cancels pending reportIxlaVoTeam coroutines before the base class cancels its requests.
        scope.cancel()
        super.cancelRequests()
    }

    private fun isFlashScene(): Boolean = isFlashScene30()

    fun isFlashScene30(): Boolean = scene() == "scene_flash" && apiPath() == 30

    fun isMandatoryDetailReason(): Boolean =
        reason() == "有对象装单身" ||
            reason() == "虚假信息" ||
            reason() == "盗用他人照片" ||
            reason() == "欺诈或索要钱财" ||
            reason() == "约见面后爽约" ||
            reason() == "线下行为不端" ||
            reason() == "其他"

    private fun updateTargetProgress(progress: Float) {
        // Clamps at 100 so the tick loop can hit exactly 100, the value that triggers completion.
        targetProgress = if (progress > 100f) 100f else progress
    }

    private fun uploadImagesThenReport(context: Context) {
        val images = contentImages()
        if (images.isNotEmpty()) {
            val currentUploadId = ++uploadId
            uploader.uploadImages(
                context = context,
                requestId = currentUploadId,
                type = ImageType.REPORT,
                list = images,
                localFileConverter = { path ->
                    ImageUploader.resolveUrl(
                        path,
                        ScreenMetrics.getScreenWidth(context),
                        ScreenMetrics.getScreenHeight(context)
                    )
                },
                uploadPhotoListener = object : ImageUploader.ImageUploadListener {
                    // Keys are matched to images by index; keys beyond the image count are
                    // ignored.
                    override fun onSuccess(fileBeans: List<UploadFile>, keys: List<String>) {
                        uploadState = 1
                        uploadKeys.clear()
                        uploadKeys.addAll(keys)
                        keys.forEachIndexed { index, fileUrl ->
                            if (index < contentImages().size) {
                                contentImages()[index].fileUrl = fileUrl
                            }
                        }
                        // Moves on to the flash result or to the server report once all images are
                        // uploaded.
                        advanceProgress()
                    }

                    override fun onFailure(errorType: Int, errorCode: Int, msg: String) {
                        // errorType 3 is treated apart: it shows no error title, and
                        // advanceProgress ignores later calls.
                        uploadState = if (errorType == 3) 3 else 2
                        if (handler.hasMessages(1)) {
                            handler.removeMessages(1)
                        }
                        owner?.onFinish()
                        if (errorType != 3) {
                            mvpView?.setTitle3(msg)
                        }
                    }

                    override fun onProgress(progressPercent: Int) {
                        if (uploadState != 3) {
                            // Each callback adds 40 divided by the image count, whatever
                            // progressPercent is; for example, with 2 images each call adds 20, so
                            // two calls take the target from 40 to 80.
                            updateTargetProgress(targetProgress + UPLOAD_PROGRESS_PER_IMAGE / contentImages().size)
                            if (!handler.hasMessages(1)) {
                                handler.sendEmptyMessageDelayed(1, 18L)
                            }
                        }
                    }
                }
            )
            return
        }
        // 没有图片时手动推进一段进度（模拟上传完成）
        updateTargetProgress(targetProgress + UPLOAD_PROGRESS_PER_IMAGE)
        advanceProgress()
    }

    private fun advanceProgress() {
        if (uploadState == 3) return
        // Flash scenes send no request here; the last 20 points are added directly and the owner
        // receives the result via notifyResult once progress reaches 100.
        if (isFlashScene()) {
            updateTargetProgress(targetProgress + 20)
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, 18L)
            }
        } else {
            submitReport()
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, 18L)
            }
        }
    }

    private fun submitReport() {
        val uid = model.uid
        // Without a user id no request is sent.
        if (uid.isNullOrEmpty()) return
        // Null rather than an empty list when no image has an uploaded URL.
        val reportImages = collectUploadedUrls().takeIf { it.isNotEmpty() }
        // The post id is sent only for post reports.
        val pid = if (scene() == "scene_post") model.pid.orEmpty() else null
        val type = reportTypeCode()
        val content = buildReportReason()
        val callback = object : HttpCallback<String?> {
            override fun onSuccess(result: String?) {
                // On success the reported user is removed from the account manager, and the last
                // 20 points let the tick loop reach 100.
                GalnoToApplication.getUserSession().accountManager.remove(model.uid!!)
                updateTargetProgress(targetProgress + 20)
                if (!handler.hasMessages(1)) {
                    handler.sendEmptyMessageDelayed(1, 18L)
                }
            }

            override fun onFailure(errorCode: Int, msg: String) {
                // Deletes the already uploaded images, stops the ticks and shows the server
                // message.
                uploader.deleteObjects(uploadKeys)
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1)
                }
                owner?.onFinish()
                mvpView?.setTitle3(msg)
            }
        }
        // Endpoint choice: flash, group and post use the generic report; match uses the session
        // endpoints selected by apiPath; recommend and general use score-based endpoints selected
        // by apiPath; other apiPath values fall back to the generic report, and unknown scenes
        // send nothing.
        when (scene()) {
            "scene_flash", "scene_group", "scene_post" ->
                model.report(uid, pid, model.contextIds, type, content, reportImages, callback)
            "scene_match" -> {
                val sessionId = model.sid
                // Match reports need a session id; without one no request is made.
                if (sessionId.isNullOrEmpty()) {
                    return
                }
                when (model.apiPath) {
                    10 -> model.reportForQuest(sessionId, type, content, reportImages, callback)
                    11 -> model.reportForAnswer(sessionId, type, content, reportImages, callback)
                    12 -> model.reportForReview(sessionId, type, content, reportImages, callback)
                    20 -> model.reportForSession(sessionId, type, content, reportImages, callback)
                    else -> model.report(uid, pid, model.contextIds, type, content, reportImages, callback)
                }
            }
            "scene_recommend", "scene_general" ->
                when (model.apiPath) {
                    // Sends the score the account manager holds for this user with the report.
                    1 -> model.reportRecommend(uid, GalnoToApplication.getUserSession().accountManager.getScore(uid), type, content, reportImages, callback)
                    2 -> model.reportExplore(uid, GalnoToApplication.getUserSession().accountManager.getScore(uid), type, content, reportImages, callback)
                    3 -> model.reportLikedMe(uid, GalnoToApplication.getUserSession().accountManager.getScore(uid), type, content, reportImages, callback)
                    40 -> reportIxlaVoTeam(type, content, reportImages, callback)
                    else -> model.report(uid, pid, model.contextIds, type, content, reportImages, callback)
                }
            else -> Unit
        }
    }

    private fun reportIxlaVoTeam(
        type: Int,
        content: String,
        reportImages: List<String>?,
        callback: HttpCallback<String?>
    ) {
        // Maps the suspend NetworkResult onto the same HttpCallback used by the other endpoints.
        scope.launch {
            when (val result = model.reportIxlaVoTeam(type, content, reportImages)) {
                is NetworkResult.Success<*> -> callback.onSuccess(null)
                is NetworkResult.Failure -> callback.onError(result.code, result.message)
            }
        }
    }

    // 弱引用 Handler 处理上传进度后续报与结果回调
    private class ReportHandler(
        presenter: ReportTypePresenter
    ) : WeakMainHandler<ReportTypePresenter>(presenter) {
        override fun handleMessage(msg: Message) {
            // The presenter is held weakly; once it is collected the message is dropped.
            val presenter = get() ?: return
            if (msg.what == 1 && presenter.uploadState != 3 && presenter.uploadState != 2) {
                presenter.progressCount += 1
                presenter.owner?.onProgress(presenter.progressCount)
                // Ticks continue only while below the target; at the target the loop pauses until
                // a callback raises the target and posts another tick.
                if (presenter.progressCount < presenter.targetProgress) {
                    presenter.handler.sendEmptyMessageDelayed(1, 18L)
                } else if (presenter.progressCount == 100) {
                    presenter.owner?.onFinish()
                    // Flash scenes return the collected data to the owner; other scenes only
                    // report success.
                    if (presenter.isFlashScene()) {
                        presenter.notifyResult()
                    } else {
                        presenter.owner?.reportSuccess(false)
                    }
                }
            }
            super.handleMessage(msg)
        }
    }

    private fun notifyResult() {
        owner?.onResultList(
            reportTypeCode(),
            buildReportReason(),
            collectUploadedUrls().takeIf { it.isNotEmpty() }
        )
    }

    private fun collectUploadedUrls(): MutableList<String> {
        val urls = mutableListOf<String>()
        contentImages().forEach { image ->
            if (!image.fileUrl.isNullOrEmpty()) {
                urls.add(image.fileUrl!!)
            }
        }
        return urls
    }

    /**
     * Post and group scenes always give 5; otherwise the report type string picks 1–3, and
     * anything else gives 4.
     */
    private fun reportTypeCode(): Int {
        return when {
            scene() == "scene_post" || scene() == "scene_group" -> 5
            type() == "对方的个人介绍" -> 1
            type() == "对方的个人照片" -> 2
            type() == "对方在「她说」给我发送的内容" -> 3
            else -> 4
        }
    }

    private fun buildReportReason(): String {
        val content = model.content
        // Combines reason and text as "reason：text" unless the text is empty, is the wasted-flight
        // reason, or the reason is 其他; for example reason 虚假信息 with text "abc" gives "虚假信息：abc",
        // while reason 其他 with text "x" gives "x".
        return if (!content.isNullOrEmpty() && model.content != "不说话，浪费飞行次数" && reason() != "其他") {
            "${reason()}：${model.content.orEmpty()}"
        } else if (!model.content.isNullOrEmpty()) {
            // With empty text the reason alone is used, or an empty string when it is null.
            model.content.orEmpty()
        } else {
            reason().orEmpty()
        }
    }
}
