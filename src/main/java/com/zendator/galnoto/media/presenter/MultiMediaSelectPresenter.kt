/*
 * Drives a media picker screen. The model scans albums and pages of media and reports back through
 * a scan-event listener registered in init, and the presenter turns those events and user taps
 * into adapter notifications and view callbacks. Selection state lives in the model's
 * selectPhotoList, and each selected item's selectIndex mirrors its position in that list, so
 * every add or remove renumbers the list and refreshes the grid. Per-mode rules gate each
 * selection with a count limit and checks on file size, video length and image ratio. Video
 * metadata is read on a background pool and posted back through MyHandler to refresh one cell, and
 * detachView unhooks the listener and stops the pool.
 */
package com.zendator.galnoto.media.presenter

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Message
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.handler.UiHandler
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.media.adapter.FolderSelectAdapter
import com.zendator.galnoto.media.adapter.MultiMediaSelectAdapter
import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.Album
import com.zendator.galnoto.media.beans.ImageMedia
import com.zendator.galnoto.media.beans.ImageSelectType
import com.zendator.galnoto.media.beans.VideoMedia
import com.zendator.galnoto.media.cache.MediaCache
import com.zendator.galnoto.media.model.ScanEvent
import com.zendator.galnoto.media.model.MultiMediaSelectModel
import com.zendator.galnoto.media.view.IMultiMediaSelectView
import com.zendator.galnoto.post.util.PostImageUtils
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class MultiMediaSelectPresenter(baseView: IBaseView, iView: IMultiMediaSelectView) :
        BaseMvpPresenter<MultiMediaSelectModel, IMultiMediaSelectView?>(baseView, iView, MultiMediaSelectModel()),
        MultiMediaSelectAdapter.MultiPhotoClickListener {

    /**
     * Created by getPhotoAdapter. Selection, video and live-detect refreshes use it, and only
     * requestLiveDetectForVisible and handleScanEvent check whether it has been set.
     */
    lateinit var multiMediaSelectAdapter: MultiMediaSelectAdapter
    /**
     * Created by getFolderAdapter. checkFolderSelectChange assumes it exists, while album events
     * that arrive before it is set are dropped.
     */
    lateinit var folderSelectAdapter: FolderSelectAdapter

    /**
     * Receives video metadata results from the pool threads, so the adapter is notified on the
     * handler's thread instead of a worker thread.
     */
    val myHandler = MyHandler(this)
    /**
     * Set by detachView. Tasks still queued after shutdown check it and return without opening a
     * retriever.
     */
    private val videoThreadStop = AtomicBoolean(false)
    /**
     * Created on the first loadVideoDuration call. Core and max size are equal and the queue is
     * unbounded, so at most cpuCount retrievals run at once and the rest wait; for example, 8
     * cores means 8 videos are read concurrently.
     */
    private val videoThreadPool by lazy {
        var cpuCount = Runtime.getRuntime().availableProcessors()
        if (cpuCount == 0) {
            cpuCount = 4
        }
        ThreadPoolExecutor(cpuCount, cpuCount, 0L,
                TimeUnit.MILLISECONDS, LinkedBlockingQueue())
    }

    /**
     * Mode getters fall back to 0, false or empty when the model is absent. The isXxxMode flags
     * below all compare this same number, so at most one of them is true.
     */
    val mode: Int
        get() = model?.mode?:0

    val isLoading: Boolean
        get() = model?.isLoading?:false

    val isEnd: Boolean
        get() = model?.isEnd?:false

    val albumList
        get() = model?.albumList?: emptyList()

    val imageSelectType: ImageSelectType?
        get() = model?.imageSelectType

    val selectPhotoList
        get() = model!!.selectPhotoList

    val isReportMode
        get() = model?.mode == 3
    val isSelectOne
        get() = model?.mode == 4
    val isMessageMode
        get() = model?.mode == 1
    val isProfileMode
        get() = model?.mode == 2
    val isStickerMode
        get() = model?.mode == 6
    val isPostVideoMode
        get() = model?.mode == 8
    val isRegisterMode
        get() = model?.mode == 5
    val isGroupMode
        get() = model?.mode == 10
    val maxCount
        get() = model?.maxCount?:0
    val isOrigin
        get() = model?.origin?:false
    val isMultiPostMode
        get() = model?.mode == 9
    val isZalnoRenShareMode
        get() = model?.mode == 11
    val isFreshUser
        get() = model?.freshUser?:false

    /**
     * The camera cell is requested only in mode 1. When the adapter reports supportCapture, media
     * rows are shifted by one position (see MyHandler).
     */
    private fun showCamera(): Boolean {
        return model?.mode == 1
    }

    fun getFolderAdapter(context: Context): FolderSelectAdapter {
        // The last argument hands the adapter a lambda rather than a list, so it reads the current
        // selection each time it is invoked.
        folderSelectAdapter = FolderSelectAdapter(context, albumList, object : FolderSelectAdapter.OnAlbumSelectListener {
            override fun onAlbumSelect(selectIndex: Int, album: Album) {
                selectAlbum(album)
            }
        },{model.selectPhotoList})
        return folderSelectAdapter
    }

    fun getPhotoAdapter(context: Context): RecyclerView.Adapter<*> {
        // The adapter is given the model itself as its data source, so it renders whatever pages
        // the model loads and whatever selectIndex values are set. Select-one mode passes false as
        // the third argument.
        multiMediaSelectAdapter = MultiMediaSelectAdapter(context, showCamera(),!isSelectOne, model as IAdapterArrayData<AbsMedia>)
        multiMediaSelectAdapter.multiPhotoClickListener = this
        return multiMediaSelectAdapter
    }

    fun checkFolderSelectChange() {
        // Passing a payload lets the folder rows update only their selection state, if the adapter
        // handles that payload.
        folderSelectAdapter.notifyItemRangeChanged(0, folderSelectAdapter.itemCount,"payload_select")
    }

    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(context, requestCode, resultCode, data)
        when (requestCode) {
            // Capture result: the photo comes back as a parcelable bean and is forwarded only when
            // present. Cancelled or empty results are ignored.
            1007 -> {
                if (resultCode == RESULT_OK) {
                    val bean = data?.getParcelableExtra<UploadImageLocalBean>("multi_photo_capture")
                    if (bean != null) {
                        iView?.onCapturePhoto(bean)
                    }
                }
            }
            1076 -> {
                if (resultCode == RESULT_OK) {
                    // A missing data intent leaves resultType null, so neither branch runs. Type 2
                    // reports a skip, and type 1 reports the prompts in list order.
                    val resultType = data?.getIntExtra("picture_narrate_result_type", 0)
                    if (resultType == 2) {
                        //取消跳过
                        iView?.photoPromptComplete(false, null)
                    } else if (resultType == 1) {
                        //补充完毕
                        val result = data?.getParcelableArrayListExtra<PictureNarrateItem>("key_data")
                        // Null prompts become empty strings. If the list extra is absent, prompts
                        // is null while completion is still reported as true.
                        val prompts = result?.map { it.prompt.orEmpty() }?.toTypedArray()
                        iView?.photoPromptComplete(true, prompts)
                    }
                }
            }

        }
    }

    override fun onCaptureClick() {
        // The capture button is ignored without any message once the selection is full.
        if (selectPhotoList.size >= maxCount) {
            return
        }
        iView?.onCaptureClick()
    }

    override fun onPhotoClick(listIndex: Int, adapterIndex: Int) {
        // An already selected photo can always be previewed, but an unselected one only while the
        // selection is below the limit.
        if (selectPhotoList.size >= maxCount && model!!.data[listIndex].selectIndex == null) {
            return
        }
        iView?.showPhotoPreview(model!!.data, selectPhotoList, listIndex)
    }

    /**
     * Ratio checks apply in every mode except message and sticker, including when the model is
     * absent.
     */
    val isTurnOnRatioLimit
        get() = !isMessageMode && !isStickerMode

    /**
     * listIndex addresses the model data, while adapterIndex is used only for the single-row
     * notification.
     */
    override fun onPhotoSelectClick(listIndex: Int, adapterIndex: Int) {
        if (listIndex >= 0 && listIndex < model!!.data.size) {
            val photo = model!!.data[listIndex]
            if (photo.selectIndex == null) {
                // 判断多选上限
                if(checkMaxLimit()) {
                    return
                }
                if(!checkImageSize(photo)) {
                    return
                }
                // selectIndex is the list size before adding, which is the new item's zero-based
                // position; with two items already chosen, it gets 2.
                photo.selectIndex = selectPhotoList.size
                multiMediaSelectAdapter.notifyItemChanged(adapterIndex, "payload_refresh_select")
                selectPhotoList.add(photo)

                // In profile mode the face detector receives the edited file when one exists,
                // otherwise the original path.
                if (needCheckFace() && isProfileMode && photo is ImageMedia) {
                    if (photo.editPath.isNullOrEmpty()) {
                        CompletePhotoFaceDetector.addImage(photo.path )
                    } else {
                        CompletePhotoFaceDetector.addImage(photo.editPath )
                    }
                }

                // Reaching the limit flips selectMax and rebinds every row so each one picks up
                // the new flag.
                if (selectPhotoList.size >= maxCount) {
                    multiMediaSelectAdapter.selectMax = true
                    multiMediaSelectAdapter.notifyItemRangeChanged(0, multiMediaSelectAdapter.itemCount, "payload_refresh_max")
                }
            } else {
                photo.selectIndex = null
                // This check runs before removal, so only a list that was full and is now one
                // short clears selectMax.
                if (selectPhotoList.size >= maxCount) {
                    multiMediaSelectAdapter.selectMax = false
                    multiMediaSelectAdapter.notifyItemRangeChanged(0, multiMediaSelectAdapter.itemCount, "payload_refresh_max")
                }
                selectPhotoList.remove(photo)

                // Both paths are removed because the item may have been added under either one.
                if (needCheckFace() && isProfileMode && photo is ImageMedia) {
                    (CompletePhotoFaceDetector)?.removeImage(photo.editPath)
                    (CompletePhotoFaceDetector)?.removeImage(photo.path)
                }

                // 此时不能用photo的index了
                selectPhotoList.forEachIndexed { index, audioPhoto ->
                    audioPhoto.selectIndex = index
                }
                // Renumbering shifts later items down; for example, A0 B1 C2 minus B gives A0 C1.
                // That is why every row is rebound, not just this one.
                multiMediaSelectAdapter.notifyItemRangeChanged(0, multiMediaSelectAdapter.itemCount, "payload_refresh_select")
            }
            // Reached only when the toggle succeeded, because rejected selections return before
            // this line.
            iView?.updateButtons(selectPhotoList.size)
        }
    }

    /**
     * 是否需要检测人脸
     */
    fun needCheckFace(): Boolean {
        // True when basic information is missing, when info still needs filling, or when the
        // profile's checkReason state is 1 or 2. A null checkReason matches neither state.
        return !GalnoToApplication.getGalnoToData().hasBasicInformation() || GalnoToApplication.getGalnoToData().needFillInfo() ||
                AccountRuntimeServices.myProfileStore.get().checkReason?.state == 1 ||
                AccountRuntimeServices.myProfileStore.get().checkReason?.state == 2
    }

    fun checkMaxLimit():Boolean {
        // Returns true whenever the list is full, but only the listed modes show a dialog. Report,
        // select-one and any other mode block without one.
        if (selectPhotoList.size >= maxCount) {
            when {
                isProfileMode || isRegisterMode -> {
                    iView?.showMaxDialog(GalnoToApplication.getInstance().getString(2131822872))
                }
                isMessageMode -> {
                    iView?.showMaxDialog(GalnoToApplication.getInstance().getString(2131822868, maxCount))
                }
                isPostVideoMode -> {
                    iView?.showMaxDialog(GalnoToApplication.getInstance().getString(2131822875, maxCount))
                }
                isStickerMode || isMultiPostMode || isGroupMode || isZalnoRenShareMode -> {
                    iView?.showMaxDialog(GalnoToApplication.getInstance().getString(2131822869, maxCount))
                }
            }
            return true
        }
        return false
    }

    private fun checkImageSize(media: AbsMedia):Boolean {
        if (isMessageMode || isStickerMode) {
            // The format is lowercased first, so GIF and gif both match. 2097152 bytes is 2 MiB.
            if (media.format.lowercase().endsWith("gif") && media.length > 2097152) {
                baseView?.showToast("选中GIF图不能大于2MB")
                return false
            }
            // Duration is in milliseconds and divided as integers, so 60999 ms gives 60 and
            // passes, while 61000 ms gives 61 and fails. An unknown duration counts as 0 and
            // passes.
            if (media is VideoMedia && (media.duration?:0)/1000 > 60) {
                baseView?.showToast("选中视频不能超过60秒")
                return false
            }
            // The 10 MiB image limit applies only when sending the original, measured by
            // sendFileLength.
            if (isOrigin && media is ImageMedia && media.sendFileLength() > 10485760) {
                baseView?.showToast("选中照片不能大于10MB")
                return false
            }
        }
        // Applies the same 60-second integer rule as above to post-video mode.
        if (isPostVideoMode && media is VideoMedia && (media.duration?:0)/1000 > 60) {
            baseView?.showToast("仅支持上传1分钟以内的视频")
            return false
        }
        if (isTurnOnRatioLimit && media is ImageMedia) {
            // Only results 1 and 2 reject the image; any other value lets it through.
            when(PostImageUtils.checkImageSizeForEdit(media)) {
                1 -> {
                    baseView?.showToast("图片太小啦~请修改")
                    return false
                }
                2 -> {
                    baseView?.showToast("图片太长啦~请修改")
                    return false
                }
            }
        }

        return true
    }

    fun checkBeforeSelected():Boolean {
        // 企业认证需要特殊处理
        when (model?.imageSelectType) {
            // Returns true after showing a confirmation dialog for these verification types. Every
            // other type, or a missing model, returns false.
            ImageSelectType.VERIFY_EDU_PRC, ImageSelectType.VERIFY_EDU_IDENTITY_CARD, ImageSelectType.VERIFY_EDU_ABROAD-> {
                iView?.showVerifyEduCopConfirm()
                return true
            }
            ImageSelectType.VERIFY_COMPANY_INSURANCE -> {
                iView?.showVerifyCompanyConfirm()
                return true
            }
            else -> {}
        }
        return false
    }

    fun checkImageBroken(absMedia: AbsMedia): Boolean {
        // When both dimensions are already known and positive, the media is not broken and no file
        // access happens. For example, 0 x 1080 falls through to the checks below.
        if ((absMedia.width ?: 0) > 0 && (absMedia.height ?: 0) > 0) {
            return false
        }
        if (absMedia is ImageMedia) {
            // 只读取图片尺寸，不解码像素
            val options = BitmapFactory.Options()
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
            // returned. They stay non-positive if the file cannot be read.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(absMedia.path, options)
            return options.outWidth <= 0 || options.outHeight <= 0
        }
        // Non-image media with an unknown dimension is treated as broken without probing the file.
        return true
    }

    fun selectAlbum(album: Album) {
        // The model switches the visible album first, and then the folder panel is hidden with
        // that album's name.
        model?.selectAlbum(album)
        iView?.hideFolderView(album.name, true)
    }

    override fun loadVideoDuration(videoMedia: VideoMedia) {
        // 加载视频长度
        if (videoMedia.duration == null) {
            // Skipped when the duration is already known. A failed read leaves duration null, so a
            // later call queues the same video again.
            videoThreadPool.execute {
                if (videoThreadStop.get()) {
                    return@execute
                }
                val time = System.currentTimeMillis()
                var metaRetriever: MediaMetadataRetriever? = null
                try {
                    metaRetriever = MediaMetadataRetriever()
                    metaRetriever.setDataSource(videoMedia.path)
                    // Missing metadata keys default to 0. A non-numeric value throws, is swallowed
                    // below, and leaves any fields already written in place with no refresh sent.
                    videoMedia.width = metaRetriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
                    videoMedia.height = metaRetriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
                    videoMedia.duration = metaRetriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
                    // arg1 = 1 marks success, and the handler ignores messages without it.
                    val message = myHandler.obtainMessage(MyHandler.VIDEO_LOAD_REFRESH)
                    message.arg1 = 1
                    message.obj = videoMedia
                    message.sendToTarget()
                    return@execute
                } catch (e: Exception) {

                } finally {
                    // release is wrapped separately so that an error while releasing stays inside
                    // the pool task.
                    try {
                        metaRetriever?.release()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * The listener is cleared before the scan is cancelled, so later events reach no handler. The
     * pool then stops taking new work, and the flag makes already queued tasks exit early.
     */
    override fun detachView() {
        super.detachView()
        MediaCache.clear()
        model?.scanEventListener = null
        model?.cancelMediaScan()
        videoThreadPool.shutdown()
        videoThreadStop.set(true)
    }

    fun setOrigin(isOrigin: Boolean) {
        model?.origin = isOrigin
    }

    /**
     * Posts video refreshes back to the presenter returned by getWRef. That call may return null,
     * and then the message is dropped.
     */
    class MyHandler(tWRef: MultiMediaSelectPresenter) : UiHandler<MultiMediaSelectPresenter>(tWRef) {
        companion object {
            const val VIDEO_LOAD_REFRESH = 1
        }

        override fun handleMessage(msg: Message) {
            when(msg.what) {
                VIDEO_LOAD_REFRESH -> {
                    val media = msg.obj
                    if (getWRef() != null && media is VideoMedia) {
                        // The media is looked up again in the model, because the list may have
                        // changed while the retriever ran.
                        val index = getWRef()!!.model!!.indexOfMediaList(media)
                        if (index >= 0 && index < getWRef()!!.model!!.data.size && msg.arg1 == 1) {
                            // Adds one when the capture cell is present, so list index 4 becomes
                            // adapter position 5.
                            getWRef()?.multiMediaSelectAdapter?.notifyItemChanged(index + if (getWRef()!!.multiMediaSelectAdapter.supportCapture) 1 else 0, "payload_refresh_video_duration")
                        }
                    }
                }
            }
        }
    }


    fun removeLargePhotos() {
        // Drops every selected image larger than 10 MiB. Videos and other non-image media are
        // never removed here.
        if (model?.selectPhotoList.isNullOrEmpty()) {
            return
        }
        var hasRemove = false
        // Walks backwards so that removeAt does not shift entries not yet visited; removing index
        // 3 of 5 leaves indexes 0 to 2 unchanged.
        for (index in model!!.selectPhotoList.size-1 downTo 0) {
            (model!!.selectPhotoList[index] as? ImageMedia)?.let {
                if (it.sendFileLength() > 10485760) {
                    hasRemove = true
                    model!!.selectPhotoList.removeAt(index).selectIndex = null
                }
            }
        }
        if (hasRemove) {
            // Survivors are renumbered from 0, and the buttons, the toast and every row are
            // refreshed only if something was removed.
            model!!.selectPhotoList.forEachIndexed { index, photo ->
                photo.selectIndex = index
            }
            iView?.updateButtons(model!!.selectPhotoList.size)
            baseView?.showToast("选中照片不能大于10MB")
            // 刷新
            multiMediaSelectAdapter.notifyItemRangeChanged(0, multiMediaSelectAdapter.itemCount, "payload_refresh_select")
        }
    }

    fun loadAlbums(context: Context) {
        model?.loadAlbums(context)
    }

    fun loadMediaPage(isRefresh: Boolean) {
        // The view must itself be a Context, otherwise the request is dropped without notice. The
        // next two methods behave the same way.
        val context = iView as? Context ?: return
        model?.loadMediaPage(context, isRefresh)
    }

    fun loadNextPage() {
        val context = iView as? Context ?: return
        model?.loadNextPage(context)
    }

    fun requestLiveDetectForVisible(firstAdapterPos: Int, lastAdapterPos: Int) {
        val context = iView as? Context ?: return
        // Falls back to false before the photo adapter exists, so positions are passed with no
        // capture offset.
        val supportCapture = if (this::multiMediaSelectAdapter.isInitialized) {
            multiMediaSelectAdapter.supportCapture
        } else {
            false
        }
        model?.requestLiveDetectForVisible(context, firstAdapterPos, lastAdapterPos, supportCapture)
    }

    override fun bindIntent(intent: Intent) {
        super.bindIntent(intent)
        // 新用户提示
        if (isProfileMode && model!!.freshUser || isRegisterMode) {
            iView?.showFreshUserTip()
        }
    }

    /**
     * 处理媒体扫描事件：相册列表、分页媒体、Live 探测更新（按 adapter index 通知刷新）。
     */
    private fun handleScanEvent(event: ScanEvent) {
        // Events can arrive before the adapters are built. Album and live-detect updates are then
        // dropped rather than queued, while page and empty events go straight to the view.
        when (event) {
            is ScanEvent.AlbumsLoaded -> {
                if (::folderSelectAdapter.isInitialized) {
                    folderSelectAdapter.submitAlbums(event.albums)
                    iView?.refreshFolderHeightIfVisible()
                }
            }
            is ScanEvent.MediaPageLoaded -> {
                iView?.onMediaPageLoaded(event.mediaList, event.isRefresh)
            }
            is ScanEvent.GalleryEmpty -> {
                iView?.showGalleryEmpty()
            }
            is ScanEvent.LiveDetectUpdated -> {
                if (!::multiMediaSelectAdapter.isInitialized) {
                    return
                }
                for (item in event.updates) {
                    multiMediaSelectAdapter.notifyItemChanged(
                        item.adapterIndex,
                        "payload_refresh_live"
                    )
                }
            }
        }
    }

    init {
        // Runs once at construction, after the model exists. detachView sets the listener back to
        // null.
        model?.scanEventListener = { event -> handleScanEvent(event) }
    }
}
