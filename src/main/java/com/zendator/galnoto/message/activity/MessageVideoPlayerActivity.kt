/*
 * Plays a video taken from one of three intent sources: an IM message with a video attachment, a
 * remote URL handed to the presenter, or a local file path. For a message whose attachment is not
 * yet local, it shows the thumbnail and a progress dialog. It also watches SDK attachment-progress
 * events filtered by the message uuid, then starts an SDK download with downloadCallback.
 * playDownloadedVideo and finishWithResult both end that phase by dropping the progress observer
 * and closing the dialog. A long press can copy the local attachment into the gallery folder on a
 * background executor, which reports back through a weak main-thread handler.
 */
package com.zendator.galnoto.message.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.VideoMessageBinding
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.progress.CircleProgressDialog
import app.util2.ImageLoader
import app.view3.gone
import app.view3.visibleAll
import app.view3.goneAll
import app.view3.visible
import bottomitem.Payload
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.library.storage.file.FileUtils
import com.zendator.shared.data.user.PostUserPreviewBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.post.presenter.VideoDownloadPresenter
import com.zendator.galnoto.views.MessageVideoPlayer
import com.zendator.galnoto.views.SimpleDialog
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.model.AttachmentProgress
import com.netease.nimlib.sdk.msg.model.IMMessage
import permission.PermissionManager
import post.PostTitleView
import executor.BackgroundExecutor
import weakhandler.WeakMainHandler
import java.io.File

/**
 * Also serves as the presenter's view: most PostTitleView callbacks are empty, showTitle plays the
 * path it is given, and showCount drives the progress dialog.
 */
class MessageVideoPlayerActivity : BaseActivityViewBinding<VideoDownloadPresenter, VideoMessageBinding>(),
    MessageVideoPlayer.PlayerListener, EventListener,
    PostTitleView {


    /**
     * Created lazily by the first save and kept for later saves; it holds this activity only
     * weakly.
     */
    private var handler: MessageHandler? = null
    /**
     * Set only by the message branch of initData, so it stays null for URL and path launches.
     */
    private var message: IMMessage? = null
    /**
     * Built with this activity at construction time; onPreDestroy calls releaseActivity on it.
     */
    private val downloadCallback = VideoPlayerCallback(this)
    /**
     * Created once per activity instance, either adopted from the fragment manager by tag or newly
     * made.
     */
    private var progressDialog: CircleProgressDialog? = null
    /**
     * Kept so that the same observer instance can be unregistered later; it stays null unless a
     * message download was started.
     */
    private var progressObserver: Observer<AttachmentProgress>? = null
    private var filePath: String? = null

    override fun createBinding(): VideoMessageBinding {
        return VideoMessageBinding.inflate(LayoutInflater.from(this))
    }

    override fun onActionClick() {
        finish()
    }

    override fun initState(savedInstanceState: Bundle?) {}

    override fun initView() {
        initStatusBar()
    }

    override fun initEvent() {
        EventBus.register(arrayOf("message_revoke"), this)
    }

    /**
     * Only a revoke event carrying a ShsMessage with the same uuid as the shown message closes the
     * screen.
     */
    override fun eventReceive(action: String, data: EventData) {
        if (action == "message_revoke" && data.payload is ShsMessage &&
            (data.payload as ShsMessage).uuid == message?.uuid
        ) {
            // The player is released before the dialog appears, so playback stops while the dialog
            // waits. The dialog cannot be cancelled, so its positive button, which finishes, is
            // the only way out.
            binding?.player?.release()
            SimpleDialog(this)
                .setTitleText("\u89c6\u9891\u5df2\u88ab\u64a4\u56de")
                .setCancelableFlag(false)
                .setPositiveListener(View.OnClickListener { finish() })
                .show()
        }
    }

    override fun getResultLauncher(): androidx.activity.result.ActivityResultLauncher<android.content.Intent>? {
        return null
    }

    override fun refreshLikeState() {
    }

    override fun onNetworkError() {
    }

    override fun showLoadingState() {
    }

    /**
     * Nothing can be played, so a toast is shown and the screen closes.
     */
    override fun showEmpty() {
        showToast(R.string.get_no_data)
        finish()
    }

    /**
     * The source is chosen by which extra is present, checked in the order message, URL, path. The
     * path branch is the fallback and relies on the path extra existing, because filePath!! throws
     * otherwise.
     */
    override fun initData() {
        if (intent.hasExtra(Launcher.KEY_VIDEO)) {
            message = intent.getSerializableExtra(Launcher.KEY_VIDEO) as IMMessage
            // Any message whose attachment is not a VideoAttachment is rejected with a
            // RuntimeException before anything is shown.
            if (message?.attachment !is VideoAttachment) {
                throw RuntimeException()
            }
            val video = message!!.attachment as VideoAttachment
            // Plays straight from disk only when the SDK reports the attachment as transferred and
            // a path is set. Every other state goes through the download branch.
            if (message!!.attachStatus === AttachStatusEnum.transferred &&
                !TextUtils.isEmpty(video.path)
            ) {
                playVideo(video.path)
            } else {
                // The thumbnail stands in for the hidden player until the downloaded file can be
                // played.
                visibleAll(binding!!.image)
                goneAll(binding!!.player)
                binding?.image?.let {
                    ImageLoader.loadImage(
                        it,
                        this,
                        video.thumbUrl,
                        video.width,
                        video.height
                    )
                }
                showProgressDialog()
                // Progress events arrive for every attachment, so only those with this message's
                // uuid are used. Example: 2,500,000 of 10,000,000 bytes transferred gives 25. With
                // a size of 0, the float division yields NaN or Infinity, which toInt turns into 0
                // or Int.MAX_VALUE.
                progressObserver = Observer { progress ->
                    if (TextUtils.equals(progress.uuid, message!!.uuid)) {
                        val percent = (progress.transferred.toFloat() / video.size * 100).toInt()
                        showCount(percent)
                    }
                }
                // The observer is registered before the download starts, so the earliest progress
                // events are already caught.
                NIMSDK.getMsgServiceObserve()
                    .observeAttachmentProgress(progressObserver, true)
                NIMSDK.getMsgService().downloadAttachment(message, false)
                    .setCallback(downloadCallback)
            }
        } else if (intent.hasExtra(Launcher.KEY_VIDEO_URL)) {
            val url: String? = intent.getStringExtra(Launcher.KEY_VIDEO_URL)
            if (null != url) {
                // The player stays hidden here; showTitle later runs playVideo, which makes it
                // visible. A null URL leaves the screen empty.
                goneAll(binding!!.player)
                presenter?.downloadVideo(url)
            }
        } else {
            filePath = intent.getStringExtra(Launcher.KEY_VIDEO_PATH)
            playVideo(filePath!!)
        }
    }


    override fun showTitle(path: String) {
        playVideo(path)
    }

    /**
     * When the dialog is already attached, only its progress is updated. Otherwise
     * showProgressDialog shows it reset to 0, and this count is dropped.
     */
    override fun showCount(count: Int) {
        if (isFinishing) {
            return
        }
        if (progressDialog != null && progressDialog!!.isAdded) {
            progressDialog!!.setProgress(count)
            return
        }
        showProgressDialog()
    }

    /**
     * Saving is offered only when the message attachment has a local path. URL and path launches
     * have no message, so they never show the menu.
     */
    override fun onLongPress() {
        if (!hasVideoPath()) {
            return
        }
        val bottomMenuView = BottomMenuView.Builder(this)
            .addItemByResId(R.string.save_to_gallery)
            .setCancelRes(R.string.cancel)
            .build()
        bottomMenuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(bottomMenuItem: Payload, itemPosition: Int) {
                dismissBottomView()
                // Storage permission is only requested below API 33
                if (Build.VERSION.SDK_INT >= 33) {
                    startSaveVideo()
                } else {
                    // Uses request code 103. A denial only shows a toast and leaves the video
                    // playing.
                    requestPermissions(
                        "\u76f8\u518c\u5b58\u50a8\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
                        "\u4e3a\u4e86\u65b9\u4fbf\u60a8\u4f7f\u7528\u4e0a\u4f20\u8d44\u6599\u56fe\u7247\uff0c\u4e0a\u4f20\u52a8\u6001\u56fe\u7247/\u89c6\u9891\uff0c\u53d1\u9001\u548c\u5b58\u50a8\u56fe\u7247/\u89c6\u9891\u6d88\u606f\u7b49\u529f\u80fd\uff0c\u9700\u8981\u83b7\u53d6\u60a8\u7684\u76f8\u518c\u5b58\u50a8\u6743\u9650",
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        103,
                        object : PermissionManager.PermissionListener {
                            override fun onGranted(permissions: Array<String>, requestCode: Int) {
                                startSaveVideo()
                            }

                            override fun onDenied(
                                permissions: Array<String>,
                                requestCode: Int,
                                deniedPermissions: Boolean
                            ) {
                                showToast("\u6ca1\u6709\u5b58\u50a8\u6743\u9650\uff0c\u8bf7\u6388\u6743\u5b58\u50a8\u6743\u9650")
                            }
                        })
                }

            }
        })
        // The menu is shown by the base activity, and both menu callbacks dismiss it through
        // dismissBottomView.
        showBottomViewInView(bottomMenuView, null, null)
    }

    override fun showPostDetail(postBasicBean: PostInfoBean) {}
    override fun showPostLike(post: PostInfoBean) {}
    override fun showPostLiked() {}
    override fun showUnlikeSuccess() {}
    override fun showWarning(avatar: String, code: Int) {}

    override fun createPresenter(): VideoDownloadPresenter {
        return VideoDownloadPresenter(this, this)
    }

    /**
     * Order of teardown: the player is released before super, then the download callback drops the
     * activity, then the event subscription and the progress observer are removed.
     */
    override fun onPreDestroy() {
        binding?.player?.release()
        super.onPreDestroy()
        downloadCallback.releaseActivity()
        EventBus.unregister(this)
        unobserveProgress()
    }

    /**
     * The thumbnail is hidden only after playback is started, so one of the two views is always
     * visible.
     */
    private fun playVideo(video: String) {
        visibleAll(binding?.player)
        binding?.player?.play(video, this)
        binding?.image?.let { goneAll(it) }
    }

    /**
     * Passing false removes the observer that was registered with true. This does nothing when no
     * download was started, and a repeated call makes the same request again.
     */
    private fun unobserveProgress() {
        progressObserver?.let {
            NIMSDK.getMsgServiceObserve().observeAttachmentProgress(it, false)
        }
    }

    /**
     * The as? cast makes a null message or a non-video attachment yield false instead of throwing.
     */
    private fun hasVideoPath(): Boolean {
        val attachment: FileAttachment? = message?.attachment as? VideoAttachment?
        return !TextUtils.isEmpty(attachment?.path)
    }

    /**
     * A dialog already held by the fragment manager under TAG_DIALOG is reused rather than
     * duplicated. Cancelling the dialog finishes the activity.
     */
    fun showProgressDialog() {
        if (isFinishing) {
            return
        }
        if (progressDialog == null) {
            val fragment = supportFragmentManager.findFragmentByTag(Launcher.TAG_DIALOG)
            progressDialog = if (fragment is CircleProgressDialog) {
                fragment
            } else {
                CircleProgressDialog()
            }
            progressDialog!!.setProgressColor(-0x1)


            progressDialog!!.setCancelListener(object : CircleProgressDialog.CircleCancelListener {
                override fun onCancelled() {
                    finish()
                }

            })
        }
        // If the fragment is not added but its dialog is still showing, the method returns so the
        // dialog is not shown twice. Both paths leave the progress at 0.
        if (!progressDialog!!.isAdded) {
            if (progressDialog?.dialog != null && (progressDialog!!.dialog as Dialog).isShowing) {
                return
            }
            progressDialog!!.isCancelable = true
            progressDialog!!.show(supportFragmentManager, Launcher.TAG_DIALOG)
            progressDialog!!.setProgress(0)
        } else {
            progressDialog!!.setProgress(0)
        }
    }

    override fun hideContent() {
        if (isFinishing) {
            return
        }
        // dismissAllowingStateLoss lets this run after state has been saved without an exception;
        // it is skipped once finishing.
        progressDialog?.dismissAllowingStateLoss()
    }

    /**
     * Requires message to be set. By the time this runs, the attachment path points at the
     * downloaded file.
     */
    fun playDownloadedVideo() {
        unobserveProgress()
        hideContent()
        val attachment = message!!.attachment as VideoAttachment
        playVideo(attachment.path)
    }

    /**
     * With deleted true, the result is RESULT_OK carrying the deleted flag and the message, for
     * the caller of openFromMessage. Otherwise a failure toast is shown and the result stays at
     * its default.
     */
    fun finishWithResult(deleted: Boolean = false) {
        unobserveProgress()
        hideContent()
        if (deleted) {
            showToast(R.string.post_deleted)
            val resultIntent = Intent()
            resultIntent.putExtra(Launcher.KEY_DELETED, true)
            resultIntent.putExtra(Launcher.KEY_VIDEO, message)
            setResult(Activity.RESULT_OK, resultIntent)
        } else {
            showToast(R.string.download_video_failed)
        }
        finish()
    }

    /**
     * Runs on the main thread. When get() is null the activity is gone and the message is dropped.
     * A what of 0 means the copy failed, and a what of 1 means success, with obj holding the saved
     * file path.
     */
    class MessageHandler(activity: MessageVideoPlayerActivity) :
        WeakMainHandler<MessageVideoPlayerActivity>(activity) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (get() == null) {
                return
            }
            if (msg.what == 0) {
                get()!!.showToast(R.string.mongoose_save_operation_failed)
            } else if (msg.what == 1) {
                if (msg.obj !is String) {
                    return
                }
                // Registers the new file with the media scanner so the gallery can list it.
                MediaScannerConnection.scanFile(
                    GalnoToApplication.getInstance(),
                    arrayOf(msg.obj as String),
                    null,
                    null
                )
                // Strips the external-storage root and its separator to show a relative folder.
                // Example: root /storage/emulated/0 and folder /storage/emulated/0/Movies/App/
                // give Movies/App/.
                val galleryFolder: String = GalnoToApplication.getInstance().mediaManager
                    .secondStorageDir
                    .replace(Environment.getExternalStorageDirectory().absolutePath
                            + File.separator, "")
                get()!!.showToast(GalnoToApplication.getInstance().getString(R.string.save_to_gallery_sucess, galleryFolder))
            }
        }
    }

    /**
     * The copy runs off the main thread. The file name is appended directly to secondStorageDir,
     * so that folder must end with a separator. Example: .../Movies/ with millis 1234567890123
     * gives .../Movies/1234567890123.mp4.
     */
    private fun startSaveVideo() {
        if (handler == null) {
            handler = MessageHandler(this)
        }
        BackgroundExecutor.getInstance().execute {
            val savePath = String.format(
                "%s%s.mp4",
                GalnoToApplication.getInstance().mediaManager.secondStorageDir,
                System.currentTimeMillis().toString()
            )
            val attach = message!!.attachment as VideoAttachment
            val path = attach.path
            val result = FileUtils.copyFile(File(path), File(savePath))
            if (result) {
                // On success the saved path goes to the handler as what 1; on failure it gets what
                // 0.
                handler!!.obtainMessage(1).apply {
                    obj = savePath
                    sendToTarget()
                }
            } else {
                handler?.obtainMessage(0)?.apply {
                    sendToTarget()
                }
            }
        }
    }

    /**
     * Each opener sets exactly one of the three source keys that initData checks. Only
     * openFromMessage starts the activity for a result (request 1100), since only the message flow
     * sets the deleted flag through finishWithResult. The keys are private, so intents for this
     * screen can only come from these openers.
     */
    companion object Launcher {

        /**
         * Open video
         * It can be opened in 3 ways: Message VideoAttachment object, download url, local video url
         *
         */
        fun openFromMessage(context: Activity, message: IMMessage) {
            val intent = Intent(context, MessageVideoPlayerActivity::class.java)
            intent.putExtra(KEY_VIDEO, message)
            context.startActivityForResult(intent, 1100)
        }

        fun openFromPath(context: Activity, path: String) {
            val intent = Intent(context, MessageVideoPlayerActivity::class.java)
            intent.putExtra(KEY_VIDEO_PATH, path)
            context.startActivity(intent)
        }

        fun openFromPreview(context: Activity, postUserPreview: PostUserPreviewBean) {
            val intent = Intent(context, MessageVideoPlayerActivity::class.java)
            intent.putExtra(KEY_VIDEO_URL, postUserPreview.video)
            context.startActivity(intent)
        }

        fun openFromFragment(fragment: Fragment, postUserPreview: PostUserPreviewBean) {
            val intent = Intent(fragment.requireActivity(), MessageVideoPlayerActivity::class.java)
            intent.putExtra(KEY_VIDEO_URL, postUserPreview.video)
            fragment.startActivity(intent)
        }

        /**
         * The key of the video object that is opened when the activity is called.
         */
        private const val KEY_VIDEO = "video_message"
        private const val KEY_VIDEO_URL = "download_url"
        private const val KEY_VIDEO_PATH = "file_path"
        private const val KEY_DELETED = "post_deleted"
        private const val TAG_DIALOG = "progressDialog"
    }
}
