/*
 * Shows a swipeable full-screen gallery of chat image, video and custom sticker messages, starting
 * from the message passed in the intent. The list of message ids comes from the intent, and each
 * entry's IMMessage is filled in lazily by uuid queries around the current page. Older media is
 * prepended by time-bounded history queries while the user is within the first few pages.
 * Attachment downloads report progress and completion to the adapter as change payloads, and a
 * revoke event closes the screen once the revoked message is shown. Successful image downloads and
 * messages reported as missing are returned to the caller as the activity result.
 */
package com.zendator.galnoto.message.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.zendator.library.storage.file.FileUtils
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.netease.custom.OutsideStickerCustomAttachment
import com.zendator.galnoto.views.MessageVideoPlayer
import com.zendator.galnoto.views.SimpleDialog
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.AttachmentProgress
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import app.binding.ImageViewerBinding
import app.binding.PagerBinding
import app.binding.VideoMessageBinding2
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import executor.BackgroundExecutor
import app.image6.ImageLoader
import app.image4.ImageLoaderFactory
import bottomitem.Payload
import permission.PermissionManager
import app.util.ImageUtils
import app.view3.gone
import app.view3.visible
import weakhandler.WeakMainHandler
import kotlinx.parcelize.Parcelize
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import kotlin.math.max

class MessageGalleryActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, PagerBinding>(),
    EventListener {

    // 已下载的图片消息
    private val downloadedImages = ArrayList<DownloadImageMessage>()

    // 已删除的图片消息
    private val missingMessageIds = ArrayList<String>()

    //  分页查询,下拉翻页参数
    private val messages = mutableListOf<GalleryMessage>()
    /**
     * Index in messages of the message passed in the intent; stays 0 when that message's uuid is
     * not among the ids.
     */
    private var startPosition = 0
    /**
     * History cursor for loadOlderMessages; seeded from the first entry, then moved to the last
     * result of each page.
     */
    private var currentMessage: IMMessage? = null
    private var adapter: GalleryAdapter? = null
    /**
     * Only set when the intent carries "match_time"; loadOlderMessages does nothing while it is
     * null or not positive.
     */
    private var matchTime: Long? = null
    /**
     * Created lazily by saveImage on the calling thread so background export results are posted
     * back through it.
     */
    private var handler: MessageHandler? = null

    private var attachmentObserver: Observer<AttachmentProgress>? = null
    /**
     * Uuids revoked while this screen is open; checked when a page is selected so a revoked
     * message cannot be viewed later.
     */
    private val revokedIds = mutableListOf<String>()

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun createBinding(): PagerBinding {
        return PagerBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Builds messages from the id list and marks the start page. Example: ids [a, b, c] with the
     * passed message's uuid b gives entries (a, null), (b, msg), (c, null) and startPosition 1. A
     * missing or empty id list throws, so the activity cannot start with nothing to show.
     */
    override fun initData() {
        // The safe cast yields null when the extra is missing or of another type; every entry then
        // starts unloaded and startPosition stays 0.
        val message = intent.getSerializableExtra("image_message") as? IMMessage
        val messageIds = intent.getStringArrayListExtra("message_id_list")
        if (messageIds.isNullOrEmpty()) {
            throw IndexOutOfBoundsException()
        }

        // If the same uuid appears more than once, each copy gets the message and startPosition
        // ends at the last copy.
        messageIds.toList().forEach {
            if (it == message?.uuid) {
                startPosition = messages.size
                messages.add(GalleryMessage(it, message))
            } else {
                messages.add(GalleryMessage(it, null))
            }
        }

        if (intent.hasExtra("match_time")) {
            matchTime = intent.getLongExtra("match_time", 0L)
        }

        // 注册事件总线
        EventBus.register(arrayOf("message_revoke"), this)

        // 注册下载消息cb.
        attachmentObserver = Observer<AttachmentProgress> { progress ->
            val goal = messages.find { it.messageId == progress.uuid }
            if (goal != null) {
                adapter?.notifyItemChanged(messages.indexOf(goal), progress)
            }
        }
        // Registered here and unregistered in both onInitFailed and onPreDestroy, so the observer
        // does not outlive the screen.
        NIMSDK.getMsgServiceObserve().observeAttachmentProgress(attachmentObserver, true)
    }

    override fun initEvent() {
    }

    override fun onInitFailed() {
        super.onInitFailed()
        EventBus.unregister(this)
        // 取消消息下载回调
        NIMSDK.getMsgServiceObserve().observeAttachmentProgress(attachmentObserver, false)
    }

    /**
     * Releases the active video player first, then drops both the event bus and attachment
     * progress registrations made in initData.
     */
    override fun onPreDestroy() {
        adapter?.playerView?.release()
        // 取消事件总线回调
        EventBus.unregister(this)
        // 取消消息下载回调
        NIMSDK.getMsgServiceObserve().observeAttachmentProgress(attachmentObserver, false)
        super.onPreDestroy()
    }

    /**
     * Sends "play_stop" to the page holding the playing video so playback stops and the thumbnail
     * is restored when the screen stops.
     */
    override fun onPreStop() {
        super.onPreStop()

        adapter?.let {
            if (it.playingMessage == null) return@let
            messages.find { msg -> msg.message == it.playingMessage }?.let { goal ->
                it.notifyItemChanged(messages.indexOf(goal), "play_stop")
            }
        }
    }

    /**
     * Records every revoked uuid; only when it is the page on screen does a non-cancelable dialog
     * appear whose button finishes the activity. Revokes of other pages are caught later by
     * onPageSelected.
     */
    override fun eventReceive(action: String, data: EventData) {
        if (action == "message_revoke") {
            if (data.payload is ShsMessage) {
                val message = data.payload as ShsMessage
                revokedIds.add(message.uuid)
                binding?.pager?.let {
                    if (messages[it.currentItem].messageId == message.uuid) {
                        SimpleDialog(this).setTitleText("消息已被撤回").setCancelableFlag(false)
                            .setPositiveListener { finish() }.show()
                    }
                }
            }
        }
    }

    /**
     * With one page or none, swiping is disabled. One offscreen page is kept on each side of the
     * current page.
     */
    override fun initView() {
        if (messages.size <= 1) {
            binding?.pager?.isUserInputEnabled = false
        }

        adapter = GalleryAdapter()
        binding?.pager?.adapter = adapter
        binding?.pager?.offscreenPageLimit = 1
        // Jumps without animation to the start page before the callback below is registered;
        // initState does the download, preload and history steps for that first page.
        binding?.pager?.setCurrentItem(startPosition, false)
        binding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Runs in order: revoked check, neighbor preload, download of the selected attachment,
            // stopping any playing video, then loading older history. The "play_stop" payload goes
            // to the position of the previously playing message, not the new page.
            override fun onPageSelected(position: Int) {
                // 进入view pager, 检查是否有已经撤回的消息. 如果已经撤回的消息,则提示用户消息已经撤回后,强制退出.
                if (binding?.pager != null && revokedIds.contains(messages[position].messageId)) {
                    SimpleDialog(this@MessageGalleryActivity).setTitleText("消息已被撤回")
                        .setCancelableFlag(false)
                        .setPositiveListener { finish() }.show()
                }

                // 预加载附近的图片消息
                preloadNeighbors(position)
                // 如果有必要,则主动下载消息
                downloadAttachmentIfNeeded(messages[position].message)
                adapter?.let {
                    if (it.playingMessage == null) return@let
                    messages.find { msg -> msg.message == it.playingMessage }?.let { goal ->
                        it.notifyItemChanged(messages.indexOf(goal), "play_stop")
                    }
                }
                // 向前翻页
                loadOlderMessages()
            }
        })
    }

    /**
     * Sets RESULT_OK with both lists only when at least one is non-empty; otherwise the activity
     * finishes without setting a result. Tapping an image or the video action also routes here.
     */
    override fun onBackPressed() {
        if (downloadedImages.isNotEmpty() || missingMessageIds.isNotEmpty()) {
            val data = Intent()
            data.putParcelableArrayListExtra(
                "message_download_list",
                downloadedImages
            )
            data.putStringArrayListExtra("message_no_exist_list", missingMessageIds)
            setResult(RESULT_OK, data)
        }

        finish()
    }

    /**
     * The base click handling is skipped for a null view.
     */
    override fun onClick(view: View?) {
        view?.let {
            super.onClick(view)
        }
    }

    /**
     * Mirrors onPageSelected for the start page: download its attachment, fill in its neighbors,
     * and try to load older history.
     */
    override fun initState(save: Bundle?) {
        downloadAttachmentIfNeeded(messages[startPosition].message)
        preloadNeighbors(startPosition)
        loadOlderMessages()
    }

    /**
     * 下载图片消息
     */
    private fun downloadAttachmentIfNeeded(message: IMMessage?) {
        if (message != null) {
            if (message.attachment is ImageAttachment) {
                val imageAtt = message.attachment as ImageAttachment
                if (message.attachStatus != AttachStatusEnum.transferred || imageAtt.path.isNullOrEmpty()) {
                    val future = NIMClient.getService(MsgService::class.java).downloadAttachment(
                        message,
                        false
                    )
                    future.setCallback(DownloadCallback(this@MessageGalleryActivity, message.uuid))
                }
            } else if (message.attachment is VideoAttachment) {
                val videoAtt = message.attachment as VideoAttachment
                if (message.attachStatus != AttachStatusEnum.transferred || videoAtt.path.isNullOrEmpty()) {
                    val future = NIMSDK.getMsgService().downloadAttachment(message, false)
                    future.setCallback(DownloadCallback(this@MessageGalleryActivity, message.uuid))
                }
            }
        }
    }

    /**
     * 预加载相邻近的图片消息
     */
    private fun preloadNeighbors(i: Int) {
        val preList = mutableListOf<String>()
        for (index in 1..5) {
            if (messages.size > i + index && messages[i + index].message == null) {
                preList.add(messages[i + index].messageId)
            }
            if (i - index >= 0 && messages[i - index].message == null) {
                preList.add(messages[i - index].messageId)
            }
        }

        if (preList.isNotEmpty()) {
            // 取中间位置，向两边查询.
            NIMClient.getService(MsgService::class.java).queryMessageListByUuid(preList)
                .setCallback(object : RequestCallback<List<IMMessage>> {
                    // Each returned message is matched back to its entry by uuid and that page is
                    // fully rebound; failures and exceptions leave the entries unloaded.
                    override fun onSuccess(loaded: List<IMMessage>?) {
                        if (loaded?.isNotEmpty() == true) {
                            // 将加载出来的消息,插入到对应的位置.
                            loaded.forEach { imMessage ->
                                val i = messages.find { it.messageId == imMessage.uuid }
                                i?.let { message ->
                                    message.message = imMessage
                                    adapter?.notifyItemChanged(messages.indexOf(message))
                                }
                            }
                        }
                    }

                    override fun onFailed(code: Int) {
                    }

                    override fun onException(exception: Throwable) {
                    }

                })
        }
    }

    /**
     * 每次向前翻页时,如果游标不大于2则加载。加载完成后若新增不足2条则继续加载.
     */
    private fun loadOlderMessages() {
        val pager = binding?.pager ?: return
        // Pages further from the start do not trigger history loading; the check repeats on every
        // page selection.
        if (pager.currentItem > 2) return

        if ((matchTime ?: 0L) <= 0L) return
        // The cursor can only be seeded once the first entry's message is loaded, so nothing is
        // fetched until preloading fills it.
        if (currentMessage == null && messages.first().message != null) {
            currentMessage = messages.first().message
        }
        if (currentMessage == null) return
        val msgService = NIMSDK.getMsgService()
        msgService.queryMessageListByTypesV2(
            listOf(
                MsgTypeEnum.image,
                MsgTypeEnum.video,
                MsgTypeEnum.custom // 自定义的表情包消息
            ),
            currentMessage,
            max(matchTime!!, messages.first().message!!.time - 365 * 24 * 3600 * 1000L),
            QueryDirectionEnum.QUERY_OLD,
            20, false
        ).setCallback(object : RequestCallbackWrapper<MutableList<IMMessage>>() {
            override fun onResult(
                code: Int,
                loaded: MutableList<IMMessage>?,
                exception: Throwable?
            ) {
                // An error or empty page ends paging, which also ends the recursion below.
                if (exception != null || loaded.isNullOrEmpty()) return

                // 更新查询游标.
                currentMessage = loaded.last()

                var count = 0
                // Accepted messages are each inserted at index 0 in iteration order, so the last
                // accepted one ends up first in the pager. GIF images and GIF stickers are
                // skipped, as are any other attachment types.
                loaded.forEach { imMessage ->
                    if (imMessage.attachment is VideoAttachment) {
                        messages.add(0, GalleryMessage(imMessage.uuid, imMessage))
                        adapter?.notifyItemInserted(0)
                        count++
                    } else if (imMessage.attachment is ImageAttachment) {
                        val imageAtt = imMessage.attachment as ImageAttachment
                        if (imageAtt.extension?.lowercase() == "gif") return@forEach

                        messages.add(0, GalleryMessage(imMessage.uuid, imMessage))
                        adapter?.notifyItemInserted(0)
                        count++
                    } else if (imMessage.attachment is OutsideStickerCustomAttachment) {
                        val stickerAtt = imMessage.attachment as OutsideStickerCustomAttachment
                        // 跳过gif的表情包消息
                        if (stickerAtt.imageType?.lowercase() == "gif") return@forEach

                        messages.add(0, GalleryMessage(imMessage.uuid, imMessage))
                        adapter?.notifyItemInserted(0)
                        count++
                    }
                }

                // 新增不足2条时继续向前翻页
                if (count < 2) {
                    loadOlderMessages()
                }
            }
        })
    }

    /**
     * 图片消息下载成功
     */
    private fun onDownloadSuccess(messageId: String) {
        val goal = messages.find { it.messageId == messageId }
        if (goal != null) {
            // 已下载的图片消息,需要记录下来,返回聊天会话列表时,再刷新.
            if (goal.message?.attachment is ImageAttachment) {
                val attach = goal.message!!.attachment as ImageAttachment
                downloadedImages.add(DownloadImageMessage(messageId, attach.path))
            }
            adapter?.notifyItemChanged(messages.indexOf(goal), "download_success")
        }
    }

    /**
     * 图片消息下载失败
     */
    private fun onDownloadFailed(messageId: String, noExist: Boolean = false) {
        val goal = messages.find { it.messageId == messageId }
        if (goal != null) {
            adapter?.notifyItemChanged(messages.indexOf(goal), "download_fail")
        }

        if (noExist) {
            showToastRes(R.string.qf_message_hint_3)
            missingMessageIds.add(messageId)
        } else {
            showToastRes(R.string.qf_message_hint_4)
        }
    }

    /**
     * 显示保存图片、取消操作栏
     */
    private fun showSaveMenu(position: Int) {
        val bottomView = BottomMenuView.Builder(this)
            .addItemByResId(R.string.snack_save_image).setCancelRes(R.string.join_cancel).build()
        bottomView.setOnClickBottomMenuItemListener(object :
            BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(bottomMenuItem: Payload, index: Int) {
                dismissBottomView()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    saveImage(position)
                } else {
                    // 检查权限后,才能执行保存操作.
                    val usePermission = "相册存储权限使用说明"
                    val reason =
                        "为了方便您使用上传资料图片，上传动态图片/视频，发送和存储图片/视频消息等功能，需要获取您的相册存储权限"
                    requestPermissions(
                        usePermission,
                        reason,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        103,
                        object : PermissionManager.PermissionListener {
                            override fun onGranted(permissions: Array<String>, requestCode: Int) {
                                saveImage(position)
                            }

                            override fun onDenied(
                                permissions: Array<String>,
                                requestCode: Int,
                                isNoLongerAsk: Boolean
                            ) {
                                showToast("没有存储权限，请授权存储权限")
                            }
                        })
                }
            }
        })
        showBottomViewInView(bottomView, null, null)
    }

    // 导出文件.
    private fun exportMessageFile(context: Context, message: IMMessage?): String? {
        var filepath: String? = null
        // 图片消息,复制图片文件.
        if (message?.attachment is ImageAttachment) {
            val attach = message.attachment as ImageAttachment
            if (!attach.path.isNullOrEmpty()) {
                val oldFile = File((message.attachment as ImageAttachment).path)
                if (oldFile.exists() && oldFile.isFile) {
                    val imageType = ImageUtils.getMimeType(oldFile.path)
                    // GIF images keep the gif extension; every other image type is written with a
                    // jpg name but copied byte for byte.
                    val fileExt = if (imageType?.lowercase()?.contains("gif") == true) "gif" else "jpg"
                    val timeDire =
                        GalnoToApplication.instance.mediaManager.firstStorageDir
                    val cacheName = String.format("%s%s.${fileExt}", timeDire, "${System.currentTimeMillis()}")
                    val cacheFile = File(cacheName)
                    if (FileUtils.copyFile(oldFile, cacheFile)) {
                        filepath = cacheName
                    }
                }
            }
        }

        // outside消息,保存bitmap文件
        if (message?.attachment is OutsideStickerCustomAttachment) {
            val attach = message.attachment as OutsideStickerCustomAttachment
            if (!attach.url.isNullOrEmpty()) {
                val request = ImageLoaderFactory.createUrlLoader(
                    (message.attachment as OutsideStickerCustomAttachment).url
                )
                // Loads the sticker bitmap synchronously, which is why this runs on the background
                // executor in saveImage. The bitmap is then written as JPEG at quality 100, and
                // any I/O error leaves filepath null.
                ImageLoader.loadBitmap(context, request, null, null, null, null)?.let { bitmap ->
                    val timeDire =
                        GalnoToApplication.instance.mediaManager.firstStorageDir
                    val cacheName = String.format("%s%s.jpg", timeDire, "${System.currentTimeMillis()}")
                    try {
                        val cacheFile = File(cacheName)
                        if (cacheFile.parentFile != null && !cacheFile.parentFile.exists()) {
                            cacheFile.parentFile.mkdirs()
                        }
                        val fileOutputStream = FileOutputStream(cacheFile)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                        fileOutputStream.flush()
                        fileOutputStream.close()
                        filepath = cacheName
                    } catch (e: Exception) {
                        // ignore the exception.
                    }
                }
            }
        }

        if (message?.attachment is VideoAttachment) {
            val attach = message.attachment as VideoAttachment
            if (!attach.path.isNullOrEmpty()) {
                val oldFile = File((message.attachment as VideoAttachment).path)
                if (oldFile.exists() && oldFile.isFile) {
                    val timeDire =
                        GalnoToApplication.instance.mediaManager.secondStorageDir
                    val cacheName = String.format("%s%s.mp4", timeDire, "${System.currentTimeMillis()}")
                    val cacheFile = File(cacheName)
                    if (FileUtils.copyFile(oldFile, cacheFile)) {
                        filepath = cacheName
                    }
                }
            }
        }


        return filepath
    }

    // 保存图片到相册
    private fun saveImage(position: Int) {
        if (handler == null) handler = MessageHandler(this)
        BackgroundExecutor.getInstance().execute {
            val newPath =
                exportMessageFile(this@MessageGalleryActivity, messages[position].message)
            //  通知相册，图片更新了
            if (TextUtils.isEmpty(newPath)) {
                if (newPath == null) {
                    handler!!.obtainMessage(0).sendToTarget()
                }
            } else {
                val msg = handler!!.obtainMessage(1)
                msg.obj = newPath
                msg.sendToTarget()
            }
        }
    }

    /**
     * Entries are found with messages.indexOf, which uses data-class equality on both fields; two
     * entries with the same id and message resolve to the first one.
     */
    data class GalleryMessage(val messageId: String, var message: IMMessage?) :
        NotProguard

    /**
     * 图片消息下载callback
     */
    class DownloadCallback(
        activity: MessageGalleryActivity,
        private val uuid: String
    ) : RequestCallback<Void> {

        private val activityRef = WeakReference(activity)
        override fun onSuccess(result: Void?) {
            activityRef.get()?.onDownloadSuccess(uuid)
        }

        override fun onFailed(code: Int) {
            activityRef.get()?.onDownloadFailed(uuid, code == 404)
        }

        override fun onException(exception: Throwable?) {
            activityRef.get()?.onDownloadFailed(uuid)
        }
    }

    /**
     * Parcelable pair of message id and local image path returned to the caller in the result
     * intent.
     */
    @Parcelize
    data class DownloadImageMessage(val messageId: String, val path: String) : Parcelable,
        NotProguard

    /**
     * Runs on the main thread and keeps the activity weakly; messages arriving after it is gone
     * are dropped.
     */
    class MessageHandler(activity: MessageGalleryActivity?) :
        WeakMainHandler<MessageGalleryActivity?>(activity) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            get() ?: return
            // what 0 shows the save-failed toast; what 1 makes the media scanner index the new
            // file and shows where it was saved.
            when (msg.what) {
                0 -> {
                    get()!!.showToastRes(R.string.qf_27)
                }
                1 -> {
                    if (msg.obj is String) {
                        //  发送广播，通知相册，图片更新了
                        MediaScannerConnection.scanFile(
                            GalnoToApplication.instance,
                            arrayOf(msg.obj as String),
                            null,
                            null
                        )
                        //  提示用户图片的保存位置
                        get()!!.showToast(
                            GalnoToApplication.instance.getString(
                                R.string.qf_30,
                                (if ((msg.obj as String).endsWith(".mp4")) GalnoToApplication.instance.mediaManager.secondStorageDir
                                else GalnoToApplication.instance.mediaManager.firstStorageDir)
                                    .replace(Environment.getExternalStorageDirectory().absolutePath + File.separator, "")
                            )
                        )
                    }
                }
                else -> {}
            }
        }

    }

    /**
     * View type 1 pages hold videos and type 0 pages show images or stickers in a
     * SubsamplingScaleImageView. Updates arrive either as full rebinds or as payloads:
     * AttachmentProgress, "download_success", "download_fail" and "play_stop".
     */
    inner class GalleryAdapter : RecyclerView.Adapter<ViewHolder>() {
        /**
         * Message whose video is playing; set when a thumbnail starts playback and cleared by
         * resetView. The activity uses it to route "play_stop".
         */
        var playingMessage: IMMessage? = null
        /**
         * Player of the playing page; released in onPreDestroy and cleared when "play_stop" is
         * handled.
         */
        var playerView: MessageVideoPlayer? = null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            return if (viewType == 1) {
                val itemBinding = VideoMessageBinding2.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                val mLayoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                itemBinding.root.layoutParams = mLayoutParams
                VideoViewHolder(itemBinding)
            } else {
                val itemBinding = ImageViewerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                val mLayoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                itemBinding.root.layoutParams = mLayoutParams
                ImageViewHolder(itemBinding)
            }
        }

        /**
         * Binds nothing until the entry's message is loaded, so unloaded pages stay blank until
         * preloadNeighbors rebinds them.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = messages.getOrNull(position) ?: return
            val message = item.message ?: return
            if (holder is VideoViewHolder) {
                if (message.attachment is VideoAttachment) {
                    holder.bindMessage(message)
                }

            } else if (holder is ImageViewHolder) {
                // Zoom and pan are reset first because recycled holders keep the previous page's
                // scale.
                holder.binding.image.resetScaleAndCenter()
                if (message.attachment is ImageAttachment) {
                    val imageAtt = message.attachment as ImageAttachment
                    // The full downloaded file is preferred; the thumbnail file is shown until the
                    // download finishes and the success payload rebinds.
                    if (!imageAtt.path.isNullOrEmpty()) {
                        holder.showImageFile(File(imageAtt.path))
                    } else if (!imageAtt.thumbPath.isNullOrEmpty()) {
                        holder.showImageFile(File(imageAtt.thumbPath))
                    }

                } else if (message.attachment is OutsideStickerCustomAttachment) {
                    val attach = message.attachment as OutsideStickerCustomAttachment
                    if (!attach.url.isNullOrEmpty()) {
                        ImageLoader.loadIntoTarget(
                            holder.binding.root.context,
                            ImageLoaderFactory.createUrlLoader(attach.url),
                            object : CustomViewTarget<SubsamplingScaleImageView, Bitmap>(holder.binding.image) {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    // The Glide bitmap is handed over as a cached bitmap; load
                                    // failures and clears leave the view unchanged.
                                    holder.binding.image.setImage(ImageSource.cachedBitmap(resource))
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                }

                                override fun onResourceCleared(placeholder: Drawable?) {
                                }
                            }
                        )
                    }
                }
            }
        }

        /**
         * Payload rebinds avoid reloading the page except for download results, which fall back to
         * the full bind.
         */
        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                payloads.forEach {
                    if (it is AttachmentProgress) {
                        if (holder is VideoViewHolder) {
                            // Converts bytes to a percentage. Example: 512 of 2048 bytes gives
                            // 0.25 * 100 = 25.
                            holder.setDownloadProgress(((it.transferred.toFloat() / it.total) * 100).toInt())
                        }
                    } else if (it is String) {
                        if ("download_success" == it) {
                            onBindViewHolder(holder, position)
                        } else if ("download_fail" == it) {
                            onBindViewHolder(holder, position)
                        } else if ("play_stop" == it) {
                            if (holder is VideoViewHolder) {
                                playerView = null
                                holder.resetView()
                            }
                        }
                    }


                }
            }
        }

        override fun getItemCount(): Int {
            return messages.size
        }

        /**
         * Unloaded entries report type 0, so a page becomes a video holder only once its message
         * is known to be a video.
         */
        override fun getItemViewType(position: Int): Int {
            val message = messages[position].message
            if (message?.attachment is VideoAttachment) {
                return 1
            }
            return 0
        }

        private inner class ImageViewHolder(val binding: ImageViewerBinding) :
            ViewHolder(binding.root) {
            init {
                setupListeners()
            }

            /**
             * Long press opens the save menu for this page; a tap leaves the gallery the same way
             * as the back key.
             */
            fun setupListeners() {
                binding.image.setOnLongClickListener {
                    showSaveMenu(absoluteAdapterPosition)
                    return@setOnLongClickListener true
                }

                binding.image.setOnClickListener {
                    onBackPressed()
                }
            }

            private fun loadImage(imageFile: File) {
                binding.image.setImage(ImageSource.uri(imageFile.path))
            }

            /**
             * Missing files are ignored, leaving whatever the view already shows.
             */
            fun showImageFile(file: File) {
                if (file.exists() && file.isFile) {
                    loadImage(file)
                }
            }
        }

        private inner class VideoViewHolder(private val binding: VideoMessageBinding2) :
            ViewHolder(binding.root) {
            /**
             * Starts each holder in thumbnail state. A thumbnail tap downloads the video if it is
             * not yet available locally; otherwise it plays the local file and records this page
             * as the playing one.
             */
            init {
                binding.thumbnail.visible()
                binding.teVideoDuration.visible()
                binding.progress.gone()
                binding.videoPlayer.gone()
                binding.thumbnail.setOnClickListener {
                    // absoluteAdapterPosition is read at click time, so the entry is still correct
                    // after loadOlderMessages has inserted pages in front.
                    val imMessage = messages[absoluteAdapterPosition].message
                    if (imMessage != null && imMessage.attachment is VideoAttachment) {
                        if (imMessage.attachStatus != AttachStatusEnum.transferred
                            || (imMessage.attachment as VideoAttachment).path.isNullOrEmpty()
                        ) {
                            downloadAttachmentIfNeeded(imMessage)
                            return@setOnClickListener
                        }

                        playerView = binding.videoPlayer
                        binding.videoPlayer.play(
                            (imMessage.attachment as VideoAttachment).path,
                            object : MessageVideoPlayer.PlayerListener {
                                override fun onActionClick() {
                                    onBackPressed()
                                }

                                override fun onLongPress() {
                                    showSaveMenu(absoluteAdapterPosition)
                                }
                            })
                        binding.videoPlayer.visible()
                        binding.teVideoDuration.gone()
                        binding.thumbnail.gone()
                        binding.progress.gone()
                        playingMessage = imMessage
                    }
                }
            }

            /**
             * Shows the thumbnail from thumbUrl at the attachment's size, swapping it for the
             * progress bar while the attachment is still transferring.
             */
            fun bindMessage(message: IMMessage) {
                if (message.attachment is VideoAttachment) {
                    val videoAtt = message.attachment as VideoAttachment
                    binding.teVideoDuration.visible()
                    binding.videoPlayer.gone()

                    // 下载视频缩略图
                    app.util2.ImageLoader.loadImage(
                        binding.thumbnail, binding.root.context,
                        videoAtt.thumbUrl, videoAtt.width, videoAtt.height,
                    )
                    if (message.attachStatus == AttachStatusEnum.transferring) {
                        binding.progress.visible()
                        binding.thumbnail.gone()
                    } else {
                        binding.progress.gone()
                        binding.thumbnail.visible()
                    }
                }

            }

            /**
             * Called for each progress payload; hides the thumbnail so the bar is visible while
             * the download runs.
             */
            fun setDownloadProgress(progress: Int) {
                binding.thumbnail.gone()
                binding.progress.visible()
                binding.progress.setProgress(progress)
            }

            /**
             * Stops playback, clears playingMessage and returns the page to its thumbnail state;
             * reached through the "play_stop" payload.
             */
            fun resetView() {
                binding.videoPlayer.stopPlayback()
                playingMessage = null

                binding.teVideoDuration.visible()
                binding.progress.gone()
                binding.thumbnail.visible()
            }
        }
    }

    companion object

}
