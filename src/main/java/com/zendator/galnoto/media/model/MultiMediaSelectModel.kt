/*
 * Backs a multi-select media picker: it reads the picking mode and limits from the launching
 * Intent, loads the album list and paged media of the selected album through MediaScanCoordinator,
 * and keeps the loaded media in a MediaLibrary list that the adapter reads through getData.
 * MediaPickState is the shared state between the model and the coordinators: selected album,
 * paging cursor, loading and exhausted flags, and a generation value. Results come back in
 * callbacks and are passed to scanEventListener as ScanEvent values. setIntent should run before
 * any loading, because mode is passed to every scan and decides whether live-photo detection is
 * enabled.
 */
package com.zendator.galnoto.media.model

import android.content.Context
import android.content.Intent
import app.gallery.MediaLibrary
import app.live.MediaPickState
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel
import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.Album
import com.zendator.galnoto.media.beans.ImageMedia
import com.zendator.galnoto.media.beans.ImageSelectType

/**
 * 本地图片展示数据模型
 */
class MultiMediaSelectModel : BaseAdapterArrayMvpModel<AbsMedia>() {
    companion object {
        //最大许可的照片资源大小
        const val MAX_PHOTO_LENGTH = 1024 * 1024 * 10
        //最大许可的GIF资源大小
        const val MAX_GIF_LENGTH = 1024 * 1024 * 2
        //最大许可的视频资源时长
        const val MAX_VIDEO_LENGTH = 60

        //从对话中选择图片资源
        const val MODE_MESSAGE = 1

        //上传头像
        const val MODE_PROFILE = 2

        //问题反馈
        const val MODE_REPORT = 3

        //查看大图
        const val MODE_ONE_DETAIL = 4

        //注册头像
        const val MODE_REGISTER = 5

        //表情添加
        const val MODE_STICKER = 6

        //动态发布(视频)
        const val MODE_ADD_VIDEO_POST = 8

        //动态发布(图文)
        const val MODE_ADD_MULTI_POST = 9

        const val MODE_ADD_GROUP = 10

        const val MODE_LOVE_STORY_SHARE = 11

        //主目录文件夹
        const val MAIN_FOLDER_NAME = "全部照片"
    }

    var selectPhotoList: ArrayList<AbsMedia> = ArrayList()
    /**
     * 选择模式，取值见 MODE_*
     */
    var mode: Int = MODE_MESSAGE
        private set

    private val mediaSafeList = MediaLibrary()
    /**
     * The adapter reads mediaSafeList.mediaList each time, so it sees a list swapped in by
     * selectMediaList without holding a stale reference.
     */
    override fun getData(): MutableList<AbsMedia> = mediaSafeList.mediaList

    fun indexOfMediaList(absMedia: AbsMedia): Int {
        return mediaSafeList.indexOfMedia(absMedia)
    }

    //加载状态管理
    private val mediaScanState = MediaPickState()
    private val mediaScanCoordinator = MediaScanCoordinator()
    private val liveDetectCoordinator = LiveDetectCoordinator()
    //最大可以选择的数量
    var maxCount: Int = 0
        private set
    var origin = false
    //是否新用户
    var freshUser = false
        private set
    //选择的图片类型
    var imageSelectType: ImageSelectType? = null
    var scanEventListener: ((ScanEvent) -> Unit)? = null

    val isLoading: Boolean
        get() = mediaScanState.isLoading

    val isEnd: Boolean
        get() = mediaScanState.isExhausted

    val albumList: List<Album>
        get() = mediaScanState.mediaItems

    //用户性别
    var gender = 1

    /**
     * 选中相册
     */
    fun selectAlbum(album: Album) {
        mediaScanState.selectedAlbum = album
    }

    fun cancelMediaScan() {
        mediaScanCoordinator.cancelAll()
        liveDetectCoordinator.clearPending()
    }

    fun loadAlbums(context: Context) {
        // 确保有一个虚拟的“全部照片”选中
        if (mediaScanState.selectedAlbum == null) {
            // A bucketId of -1 marks the virtual "all photos" album, so media can load before the
            // real album list arrives.
            mediaScanState.selectedAlbum = Album(-1L, MAIN_FOLDER_NAME, 0)
            // 一进页面就加载“全部图片”
            loadMediaPage(context, refresh = true)
        }

        mediaScanCoordinator.loadAlbums(context, mode) { albums ->
            mediaScanState.mediaItems = albums
            // 如果选中的是虚拟相册，且找到了真实的相册列表，则选中第一个真实的
            val selectedAlbum = mediaScanState.selectedAlbum
            // Swapping in the first real album does not start a new load, and pages for bucket -1
            // still in flight then fail the bucket check in loadMediaPage's callback.
            if (selectedAlbum != null && selectedAlbum.bucketId == -1L && albums.isNotEmpty()) {
                mediaScanState.selectedAlbum = albums[0]
            } else if (mediaScanState.selectedAlbum == null && albums.isNotEmpty()) {
                mediaScanState.selectedAlbum = albums[0]
            }
            scanEventListener?.invoke(ScanEvent.AlbumsLoaded(albums))
        }
    }

    fun loadMediaPage(context: Context, refresh: Boolean) {
        // With no selected album, no scan starts and nothing is reported.
        val album = mediaScanState.selectedAlbum ?: return
        if (refresh) {
            // Refresh cancels the running page scan, resets paging state and drops pending live
            // detection before the new first page is requested.
            resetMediaPaging()
        }
        mediaScanCoordinator.loadPage(context, album, mode, refresh, mediaScanState) { payload ->
            val currentAlbum = mediaScanState.selectedAlbum
            // Drops pages for an album that is no longer selected, for example when the user
            // switched from bucket 7 to bucket 9 while page 2 of bucket 7 was loading.
            if (currentAlbum == null || payload.albumBucketId != currentAlbum.bucketId) return@loadPage
            val result = payload.result
            if (payload.isRefresh) {
                if (result.data.isEmpty()) {
                    scanEventListener?.invoke(ScanEvent.GalleryEmpty)
                }
                // A refresh replaces the whole list with a copy of the page, and a later page is
                // appended to it.
                selectMediaList(ArrayList(result.data))
            } else {
                data.addAll(result.data)
            }
            // The cursor stored here is what the next loadMediaPage call continues from, and
            // result.isEnd stops loadNextPage.
            mediaScanState.cursor = result.nextCursor
            mediaScanState.isExhausted = result.isEnd
            mediaScanState.isLoading = false
            scanEventListener?.invoke(ScanEvent.MediaPageLoaded(result.data, payload.isRefresh))
        }
    }

    fun loadNextPage(context: Context) {
        // Stops duplicate requests while a page is loading and after the last page.
        if (mediaScanState.isExhausted || mediaScanState.isLoading) return
        loadMediaPage(context, refresh = false)
    }

    fun requestLiveDetectForVisible(
        context: Context,
        firstVisibleListIndex: Int,
        lastVisibleListIndex: Int,
        includeCamera: Boolean
    ) {
        // Passes getters rather than values so the coordinator can read the generation and bucket
        // when detection finishes, not when it starts.
        liveDetectCoordinator.detectRange(
            context = context,
            mediaList = data,
            firstVisible = firstVisibleListIndex,
            lastVisible = lastVisibleListIndex,
            supportCapture = includeCamera,
            enableDetect = needLivePhoto(),
            getSessionId = { mediaScanState.generation },
            getCurrentBucketId = { mediaScanState.selectedAlbum?.bucketId },
        ) { payload ->
            val updates = payload.result.mapNotNull { (mediaId, isLivePhoto) ->
                val modelIndex = payload.idToModelIndex[mediaId] ?: return@mapNotNull null
                // Skips ids with no index, an index past the current list, or media that is not an
                // image.
                val media = data.getOrNull(modelIndex) as? ImageMedia ?: return@mapNotNull null
                media.livePhoto = isLivePhoto
                // With the camera cell shown first, model index 4 maps to list index 5.
                val listIndex = if (includeCamera) modelIndex + 1 else modelIndex
                LiveDetectUpdate(modelIndex, listIndex, isLivePhoto)
            }
            if (updates.isNotEmpty()) {
                scanEventListener?.invoke(ScanEvent.LiveDetectUpdated(updates))
            }
        }
    }

    private fun resetMediaPaging() {
        mediaScanCoordinator.cancelPageScan()
        mediaScanState.reset()
        liveDetectCoordinator.clearPending()
    }

    /**
     * 是否需要识别LivePhoto的模式
     */
    fun needLivePhoto(): Boolean {
        // Only modes 9, 2 and 5 turn on live-photo detection.
        return mode == MODE_ADD_MULTI_POST
                || mode == MODE_PROFILE
                || mode == MODE_REGISTER
    }

    fun selectMediaList(mediaList: ArrayList<AbsMedia>) {
        mediaSafeList.mediaList = mediaList
    }

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        // A missing extra falls back to the defaults: MODE_MESSAGE, at most 1 item, not a fresh
        // user, gender 1, and a null select type when the value is not an ImageSelectType.
        mode = intent.getIntExtra("multi_photo_mode", MODE_MESSAGE)
        maxCount = intent.getIntExtra("multi_photo_max", 1)
        freshUser = intent.getBooleanExtra("multi_photo_fresh_user", false)
        gender = intent.getIntExtra("user_gender", 1)
        imageSelectType = intent.getSerializableExtra("multi_photo_select_type") as? ImageSelectType
    }
}
