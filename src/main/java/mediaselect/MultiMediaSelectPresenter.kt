/*
 * Presenter for a paged local media picker that validates and tracks a numbered selection list
 * held in the model, and keeps two RecyclerView adapters (albums and media grid) in step with it.
 * Scan results reach it through the model's scanEventListener callback and are passed on to the
 * view or adapters. Missing video metadata is read on a worker pool and handed back to the main
 * thread through a weak handler, which refreshes the matching grid cell. Both adapters must be
 * created or set before selection callbacks arrive. cancelRequests detaches the model callback,
 * stops scanning and shuts the pool down.
 */
package mediaselect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Message
import androidx.recyclerview.widget.RecyclerView
import app.profileflow.ProfileFlowGuard
import app.player.PlayerView
import app.ui.ImageSizing
import app.ui.upload.UploadView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.Album
import com.zendator.galnoto.media.beans.ImageMedia
import com.zendator.galnoto.media.beans.ImageSelectType
import com.zendator.galnoto.media.beans.VideoMedia
import com.zendator.galnoto.media.model.MultiMediaSelectModel
import com.zendator.galnoto.media.model.ScanEvent
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import gallery.AlbumAdapter
import gallery.MediaAdapter
import media.cache.MediaCache
import weakhandler.WeakMainHandler
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 本地媒体选择
 */
class MultiMediaSelectPresenter(baseView: PlayerView, view: UploadView) : BaseMvpPresenter<MultiMediaSelectModel, UploadView>(baseView, view, MultiMediaSelectModel()), MediaAdapter.MediaActionListener {

    init {
        // Registered at construction, so scan events can arrive before either adapter is set;
        // handleScanUpdate guards for that where it touches them.
        model.scanEventListener = { event ->
            handleScanUpdate(event)
        }
    }

    private lateinit var folderSelectAdapter: AlbumAdapter
    private lateinit var multiMediaSelectAdapter: MediaAdapter

    /**
     * Posts results from worker threads back to the main thread; being weak, it does not keep the
     * presenter alive.
     */
    private val mediaHandler = MediaHandler(this)
    /**
     * Set once in cancelRequests; queued metadata tasks check it and skip their work after that.
     */
    private val destroyed = AtomicBoolean(false)

    /**
     * The pool is created on first use of executor, so a screen that never needs video metadata
     * starts no threads.
     */
    private val executorLazy = kotlin.lazy { createExecutor() }
    private val executor: ThreadPoolExecutor get() = executorLazy.value

    private fun createExecutor(): ThreadPoolExecutor {
        val cpuCount = Runtime.getRuntime().availableProcessors()
        // Falls back to 4 threads if the processor count comes back as 0.
        val threadCount = if (cpuCount == 0) 4 else cpuCount
        // Core and maximum sizes are equal and the queue is unbounded, so extra tasks wait in the
        // queue instead of adding threads; a keep-alive of 0 only concerns threads beyond the core
        // size.
        return ThreadPoolExecutor(
            threadCount,
            threadCount,
            0L,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue<Runnable>()
        )
    }

    class MediaHandler(presenter: MultiMediaSelectPresenter) : WeakMainHandler<MultiMediaSelectPresenter>(presenter) {

        override fun handleMessage(msg: Message) {
            // get2 comes from WeakMainHandler; a null result means the presenter is gone, and the
            // message is then dropped.
            val presenter: MultiMediaSelectPresenter? = get2()
            if (msg.what == 1 && presenter != null) {
                val data = msg.obj
                if (data is VideoMedia) {
                    val index = presenter.model.indexOfMediaList(data)
                    // Acts only on messages with what 1 and arg1 1 whose video is still in the
                    // model list, because the list may have changed while the metadata was read.
                    if (index >= 0 && index < presenter.model.data.size && msg.arg1 == 1) {
                        get2()?.let { outer ->
                            val offset = if (outer.multiMediaSelectAdapter.hasCameraItem) 1 else 0
                            outer.multiMediaSelectAdapter.notifyItemChanged(index + offset, "payload_refresh_video_duration")
                        }
                    }
                }
            }
        }

        companion object
    }

    private fun isSingleMode(): Boolean = isMode1()

    /**
     * Modes 1 and 6 are not countable; every other mode is.
     */
    fun isCountable(): Boolean = !isMode1() && !isMode6()

    /**
     * Returns true when the selection is already full, so the caller must stop; the message shown
     * depends on the mode, and modes with no branch here get no message.
     */
    fun checkSelectLimit(): Boolean {
        if (model.selectPhotoList.size >= model.maxCount) {
            if (isMode2() || isMode5()) {
                iView?.showMessage(com.zendator.galnoto.GalnoToApplication.getInstance().getString(R.string.send_fail_pic_over_capacity))
            } else if (isMode1()) {
                iView?.showMessage(
                    com.zendator.galnoto.GalnoToApplication.getInstance().getString(R.string.top_ad_upload_pic_max,
                        model.maxCount
                    )
                )
            } else if (isMode8()) {
                iView?.showMessage(
                    com.zendator.galnoto.GalnoToApplication.getInstance().getString(R.string.top_ad_upload_video_max,
                        model.maxCount
                    )
                )
            } else if (isMode6() || isMode9() || isMode10() || isMode11()) {
                iView?.showMessage(
                    com.zendator.galnoto.GalnoToApplication.getInstance().getString(R.string.top_ad_upload_tips1,
                        model.maxCount
                    )
                )
            }
            return true
        }
        return false
    }

    /**
     * Returns false, after setting a title message, for the first rule the media breaks; the GIF,
     * video-length and size rules apply only in modes 1 and 6, the 60 s video rule also applies in
     * mode 8, and the image-size codes apply in countable modes.
     */
    private fun checkMediaLimits(media: AbsMedia): Boolean {
        if (isMode1() || isMode6()) {
            val format = media.format.lowercase()
            // The limit is 2 * 1024 * 1024 = 2,097,152 bytes; the format text is lowercased first
            // so the match ignores case.
            if (format.contains("gif") && media.length > 2 * 1024 * 1024) {
                baseView?.setTitle3("选中GIF图不能大于2MB")
                return false
            }
            if (media is com.zendator.galnoto.media.beans.VideoMedia) {
                val duration = media.duration
                // Duration is in milliseconds and the division truncates: 60,999 ms gives 60 and
                // passes, while 61,000 ms gives 61 and is rejected. A null duration passes.
                if (duration != null && duration / 1000L > 60L) {
                    baseView?.setTitle3("选中视频不能超过60秒")
                    return false
                }
            }
            if (isOrigin() && media is ImageMedia) {
                // The 10 MB check (10,485,760 bytes) runs only when origin is set, and uses
                // sendFileLength rather than length.
                if (media.sendFileLength() > 10 * 1024 * 1024L) {
                    baseView?.setTitle3("选中照片不能大于10MB")
                    return false
                }
            }
        }
        if (isMode8() && media is com.zendator.galnoto.media.beans.VideoMedia) {
            val duration = media.duration
            if (duration != null && duration / 1000L > 60L) {
                baseView?.setTitle3("仅支持上传1分钟以内的视频")
                return false
            }
        }
        if (isCountable() && media is ImageMedia) {
            // Code 1 and code 2 are rejected with different messages; any other code passes.
            val code = ImageSizing.getImageErrorCode(media)
            if (code == 1) {
                baseView?.setTitle3("图片太小啦~请修改")
                return false
            } else if (code == 2) {
                baseView?.setTitle3("图片太长啦~请修改")
                return false
            }
        }
        return true
    }

    fun refreshSelectState() {
        folderSelectAdapter.notifyItemRangeChanged(0, folderSelectAdapter.itemCount, "payload_select")
    }

    fun loadAlbums2(context: Context) {
        model.loadAlbums(context)
    }

    fun removeOversizedImages() {
        val list = model.selectPhotoList
        if (list.isEmpty()) return
        var changed = false
        // Walks backwards so that removeAt does not shift the items that are still to be checked.
        for (index in list.size - 1 downTo 0) {
            val media = list[index]
            if (media is ImageMedia && media.sendFileLength() > 10 * 1024 * 1024L) {
                val removed = list.removeAt(index)
                removed.selectIndex = null
                changed = true
            }
        }
        if (changed) {
            // Renumbers what is left so that selectIndex stays 0-based with no gaps: for [A, B(12
            // MB), C], removing B gives C the index 1.
            list.forEachIndexed { index, item -> item.selectIndex = index }
            iView?.showErrorCode(list.size)
            baseView?.setTitle3("选中照片不能大于10MB")
            multiMediaSelectAdapter.notifyItemRangeChanged(0, multiMediaSelectAdapter.itemCount, "payload_refresh_select")
            // After removals the list may be below maxCount again, so the max flag is cleared and
            // every cell is redrawn.
            if (multiMediaSelectAdapter.maxReached && list.size < model.maxCount) {
                multiMediaSelectAdapter.maxReached = false
                multiMediaSelectAdapter.notifyItemRangeChanged(0, multiMediaSelectAdapter.itemCount, "payload_refresh_max")
            }
        }
    }

    fun loadMediaPage2(refresh: Boolean) {
        // The view is used as the Context; if it is not one, nothing is loaded.
        val context = view as? Context ?: return
        model.loadMediaPage(context, refresh)
    }

    fun loadNextPage2() {
        val context = view as? Context ?: return
        model.loadNextPage(context)
    }

    /**
     * Live Photos 检测需要 View 层提供可见范围。
     */
    fun requestLiveDetect(firstVisible: Int, lastVisible: Int) {
        val context = view as? Context ?: return
        // Passes whether the grid shows a camera cell, since visible positions include it; before
        // the adapter is set this is taken as false.
        val hasCamera = if (::multiMediaSelectAdapter.isInitialized) multiMediaSelectAdapter.hasCameraItem else false
        model.requestLiveDetectForVisible(context, firstVisible, lastVisible, hasCamera)
    }

    fun onAlbumSelected(album: Album) {
        model.selectAlbum(album)
        iView?.hideFolderView(album.name, true)
    }

    override fun onCameraClick() {
        // Does nothing when the selection is full; otherwise it only dismisses the view's dialog.
        if (model.selectPhotoList.size >= model.maxCount) {
            return
        }
        iView?.dismissDialog()
    }

    override fun onItemClick(position: Int, moreType: Int) {
        // When the selection is full, only items that are already selected can still be opened.
        if (model.selectPhotoList.size >= model.maxCount && model.data[position].selectIndex == null) {
            return
        }
        iView?.updateSelection(model.data, model.selectPhotoList, position)
    }

    /**
     * absMedia is the model index and moreType is the adapter position used for the single-cell
     * refresh.
     */
    override fun onSelectToggle(absMedia: Int, moreType: Int) {
        if (absMedia in model.data.indices) {
                val media = model.data[absMedia]
                if (media.selectIndex == null) {
                // The count limit is checked before the per-media limits, so a full selection
                // never shows a media rule message.
                if (checkSelectLimit()) {
                    return
                }
                if (!checkMediaLimits(media)) {
                    return
                }
                // The item takes the current list size as its selectIndex before it is added, so
                // indices run 0, 1, 2 in selection order.
                media.selectIndex = model.selectPhotoList.size
                multiMediaSelectAdapter.notifyItemChanged(moreType, "payload_refresh_select")
                model.selectPhotoList.add(media)
                // The edited file is registered with the face detector when it has a non-empty
                // edit path; otherwise the original path is used.
                if (isFaceDetectEnabled() && isMode2() && media is ImageMedia) {
                    val editPath = media.editPath
                    if (editPath != null && editPath.isNotEmpty()) {
                        CompletePhotoFaceDetector.addImage(media.editPath)
                    } else {
                        CompletePhotoFaceDetector.addImage(media.path)
                    }
                }
                // Reaching maxCount sets maxReached and redraws all cells with the max payload.
                if (model.selectPhotoList.size >= model.maxCount) {
                    multiMediaSelectAdapter.maxReached = true
                        multiMediaSelectAdapter.notifyItemRangeChanged(0, multiMediaSelectAdapter.itemCount, "payload_refresh_max")
                    }
                } else {
                media.selectIndex = null
                // The size is checked before the item is removed, so the max state is cleared only
                // when the list was full.
                if (model.selectPhotoList.size >= model.maxCount) {
                    multiMediaSelectAdapter.maxReached = false
                        multiMediaSelectAdapter.notifyItemRangeChanged(0, multiMediaSelectAdapter.itemCount, "payload_refresh_max")
                    }
                model.selectPhotoList.remove(media)
                if (isFaceDetectEnabled() && isMode2() && media is ImageMedia) {
                    // Both paths are removed because either one may have been added at selection
                    // time.
                    CompletePhotoFaceDetector.removeImage(media.editPath)
                    CompletePhotoFaceDetector.removeImage(media.path)
                }
                // Removing an item leaves a gap in the numbering, so every remaining item is
                // renumbered and all cells are redrawn.
                model.selectPhotoList.forEachIndexed { index, item ->
                    item.selectIndex = index
                }
                    multiMediaSelectAdapter.notifyItemRangeChanged(0, multiMediaSelectAdapter.itemCount, "payload_refresh_select")
                }
            // Runs after both adding and removing, and also after a toggle that was rejected by a
            // limit.
            iView?.showErrorCode(model.selectPhotoList.size)
        }
    }

    override fun onVideoDurationUnknown(videoMedia: VideoMedia) {
        if (videoMedia.duration == null) {
            // Metadata reading touches the file, so it runs on the pool; the object's fields are
            // written on the worker thread and the change is announced through the handler.
            executor.execute {
                if (!destroyed.get()) {
                    val metaDataRetriever = MediaMetadataRetriever()
                    try {
                        metaDataRetriever.setDataSource(videoMedia.path)
                        // Missing keys give 0, and a duration of 0 later counts as known, so the
                        // item is not queued again.
                        videoMedia.width = metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
                        videoMedia.height = metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
                        videoMedia.duration = metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L

                        val message = mediaHandler.obtainMessage(1)
                        message.arg1 = 1
                        message.obj = videoMedia
                        // what 1 and arg1 1 are exactly what MediaHandler checks before refreshing
                        // the cell.
                        message.sendToTarget()
                    } catch (ignored: Exception) {
                    } finally {
                        metaDataRetriever.release()
                    }
                }
            }
        }
    }

    fun isFaceDetectEnabled(): Boolean {
        val runtime = RuntimeRegistry
        // True if the profile guard skips the flow or has a pending profile, or if the session
        // user's checkReason state is 1 or 2.
        return ProfileFlowGuard.instance.shouldSkipFlow() ||
            ProfileFlowGuard.instance.hasPendingProfile() ||
            runtime.session.user.checkReason?.state == 1 ||
            runtime.session.user.checkReason?.state == 2
    }

    fun setFolderSelectAdapter(adapter: AlbumAdapter) {
        this.folderSelectAdapter = adapter
    }

    fun setMultiMediaSelectAdapter(adapter: MediaAdapter) {
        this.multiMediaSelectAdapter = adapter
    }

    fun setOrigin2(origin: Boolean) {
        model.origin = origin
    }

    fun createFolderSelectAdapter(context: Context): AlbumAdapter {
        setFolderSelectAdapter(
            AlbumAdapter(
                context,
                getAlbumList2(),
                object : AlbumAdapter.OnAlbumSelectListener {
                    override fun onAlbumSelected(position: Int, album: Album) {
                        this@MultiMediaSelectPresenter.onAlbumSelected(album)
                    }
                },
                { model.selectPhotoList }
            )
        )
        return folderSelectAdapter
    }

    fun createMultiMediaSelectAdapter(context: Context): RecyclerView.Adapter<*> {
        setMultiMediaSelectAdapter(MediaAdapter(context, isSingleMode(), !isMode4(), model))
        // Connects the grid's callbacks (camera, item click, select toggle, unknown duration) to
        // this presenter.
        multiMediaSelectAdapter.setMediaActionListener(this)
        return multiMediaSelectAdapter
    }

    fun isDimensionUnknown(absMedia: AbsMedia): Boolean {
        val width = absMedia.width
        val height = absMedia.height
        // Null or non-positive sizes count as missing; images then get a second check that reads
        // only the file header.
        if ((width ?: 0) <= 0 || (height ?: 0) <= 0) {
            if (absMedia is ImageMedia) {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(absMedia.path, options)
                // The decode fills only the size fields; a file that cannot be decoded leaves them
                // non-positive, so it is reported as unknown.
                return options.outWidth <= 0 || options.outHeight <= 0
            }
            // Non-image media with missing sizes is always reported as unknown.
            return true
        }
        return false
    }

    /**
     * Returns true when the select type needed a view state (an empty state or progress); callers
     * see false for all other types, including null.
     */
    fun handleImageSelectType(): Boolean {
        val imageSelectType: ImageSelectType? = model.imageSelectType
        when (imageSelectType) {
            ImageSelectType.VERIFY_EDU_PRC,
            ImageSelectType.VERIFY_EDU_IDENTITY_CARD,
            ImageSelectType.VERIFY_EDU_ABROAD -> {
                iView?.showEmptyState()
                return true
            }
            ImageSelectType.VERIFY_COMPANY_INSURANCE -> {
                iView?.showProgress()
                return true
            }
            else -> return false
        }
    }

    fun getAlbumList2(): List<Album> {
        return model.albumList
    }

    fun getFolderSelectAdapter(): AlbumAdapter {
        return folderSelectAdapter
    }

    fun getImageSelectType2(): ImageSelectType? {
        return model.imageSelectType
    }

    fun getMaxCount2(): Int {
        return model.maxCount
    }

    fun getMultiMediaSelectAdapter(): MediaAdapter {
        return multiMediaSelectAdapter
    }

    fun getSelectPhotoList2(): ArrayList<AbsMedia> {
        return model.selectPhotoList
    }

    fun isEnd3(): Boolean {
        return model.isEnd
    }

    fun isFreshUser(): Boolean {
        return model.freshUser
    }

    fun isLoading3(): Boolean {
        return model.isLoading
    }

    fun isMode1(): Boolean {
        return model.mode == 1
    }

    fun isMode10(): Boolean {
        return model.mode == 10
    }

    fun isMode11(): Boolean {
        return model.mode == 11
    }

    fun isMode2(): Boolean {
        return model.mode == 2
    }

    fun isMode5(): Boolean {
        return model.mode == 5
    }

    fun isMode8(): Boolean {
        return model.mode == 8
    }

    fun isMode3(): Boolean {
        return model.mode == 3
    }

    fun isMode4(): Boolean {
        return model.mode == 4
    }

    fun isMode6(): Boolean {
        return model.mode == 6
    }

    fun isMode9(): Boolean {
        return model.mode == 9
    }

    fun isOrigin(): Boolean {
        return model.origin
    }

    override fun onActivityResult3(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult3(context, requestCode, resultCode, data)
        // Anything other than RESULT_OK is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            1007 -> {
                // A null intent or a missing extra is skipped without telling the view.
                val result = data?.getParcelableExtra<UploadImageLocalBean>("multi_photo_capture")
                if (result != null) {
                    iView?.addUploadedImage(result)
                }
            }
        }
        if (requestCode == 1076) {
            val type = data?.getIntExtra("picture_narrate_result_type", 0)
            // A type of 2 reports failure with no prompts, and 1 reports success with the prompts
            // taken from the returned items; other values, including the default 0, do nothing.
            when (type) {
                2 -> {
                    iView?.onPermissionsResult(false, null)
                }
                1 -> {
                    val promptList = data?.getParcelableArrayListExtra<PictureNarrateItem>("key_data")
                        ?.map { it.prompt }
                        ?.toTypedArray()
                    iView?.onPermissionsResult(true, promptList)
                }
            }
        }
    }

    override fun bindIntent(intent: Intent) {
        super.bindIntent(intent)
        // Parsed as (mode 2 and fresh user) or mode 5.
        if (isMode2() && model.freshUser || isMode5()) {
            iView?.refreshView()
        }
    }

    override fun cancelRequests() {
        super.cancelRequests()
        MediaCache.clear()
        // The callback is detached before the scan is cancelled so that late events do not reach
        // this presenter.
        model.scanEventListener = null
        model.cancelMediaScan()
        // shutdown lets queued tasks finish, so the destroyed flag set next is what makes them
        // skip their work.
        executor.shutdown()
        destroyed.set(true)
    }

    private fun handleScanUpdate(event: ScanEvent) {
        when (event) {
            is ScanEvent.AlbumsLoaded -> {
                // Albums that arrive before the album adapter exists are dropped, and progress
                // stays visible.
                if (::folderSelectAdapter.isInitialized) {
                    getFolderSelectAdapter().setAlbums(event.albums)
                    iView?.hideProgress()
                }
            }
            is ScanEvent.MediaPageLoaded -> {
                iView?.showFolderImages(event.mediaList, event.isRefresh)
            }
            ScanEvent.GalleryEmpty -> {
                iView?.clearSelection()
            }
            is ScanEvent.LiveDetectUpdated -> {
                if (!::multiMediaSelectAdapter.isInitialized) return
                // Each update already carries an adapter index, so no camera offset is added here.
                event.updates.forEach { update ->
                    multiMediaSelectAdapter.notifyItemChanged(
                        update.adapterIndex,
                        "payload_refresh_live"
                    )
                }
            }
        }
    }
}
