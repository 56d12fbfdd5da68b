/*
 * Keeps an ordered list of photo beans, each with an optional prompt, and mirrors it into Compose
 * state that drives a grid page. The list changes through album results, a bottom action menu for
 * replace or remove, and drag moves. attach must run first so the two activity-result handlers are
 * registered under their keys, and attachCompose hosts the page in a ComposeView. Every list
 * change ends in refreshState, which rebuilds the grid items, and user-driven changes also call
 * onChanged. An identity map gives each bean instance its own stable string key.
 */
package photo.legacy

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.photo.PhotoGridItem
import app.photo.MergedPhotoPage
import bottomitem.Payload
import com.zendator.galnoto.R
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpFragment
import com.zendator.galnoto.base.mvp.BottomViewContract
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import livephoto.LivePhotoCache
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import java.util.IdentityHashMap

/**
 * The last six constructor values go to the page under other names: columnCount becomes
 * addIconRes, itemHeight gridSpacing, draggable showSampleTip, itemWidth gridPadding and
 * itemSpacing topPadding, while reorderable feeds canDeletePhoto.
 */
internal class MergedPhotoPageController(
    private val fragment: BaseMvpFragment<*>,
    private val type: String,
    private val openAlbum: (selectCount: Int, permitPrompt: Boolean) -> Unit,
    private val replacePhoto: (position: Int) -> Unit,
    private val showHelpGuide: () -> Unit,
    private val onPhotoClick: (position: Int) -> Unit = {},
    private val onChanged: () -> Unit,
    private val columnCount: Int = 2131231335,
    private val itemHeight: Dp = 22.dp,
    private val draggable: Boolean = false,
    private val itemWidth: Dp = 21.5.dp,
    private val itemSpacing: Dp = 32.dp,
    private val reorderable: Boolean = false,
) {
    // photos is the source of truth, and photosState only holds a snapshot rebuilt from it by
    // refreshState, so changing photos without calling refreshState leaves the grid stale.
    private val photos = mutableListOf<UploadPromptFileBean>()
    private val photosState = mutableStateOf<List<PhotoGridItem>>(emptyList())
    // Keyed by reference, not equality, so two beans with equal fields still get different ids,
    // and a bean swapped in by replacement gets a new id.
    private val promptIds = IdentityHashMap<UploadPromptFileBean, String>()
    // Counter behind the ids; it is pre-incremented, so the first bean gets "1".
    private var keySeed = 0L

    fun attach() {
        fragment.registerActivityLauncher("merged_photo_add_photos", ::handleAddResult)
        fragment.registerActivityLauncher("merged_photo_replace_photo", ::handleReplaceResult)
    }

    fun attachCompose(composeView: ComposeView) {
        // Ties disposal of the composition to the destruction of the view tree's lifecycle.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // The content reads photosState.value, so each new list assigned in refreshState triggers
        // recomposition.
        composeView.setContent {
            MergedPhotoPage(
                photos = photosState.value,
                onAddClick = ::addPhoto,
                onPhotoClick = onPhotoClick,
                onEditClick = ::showPhotoMenu,
                onMove = ::movePhoto,
                onHelpClick = showHelpGuide,
                addIconRes = columnCount,
                gridSpacing = itemHeight,
                showSampleTip = draggable,
                gridPadding = itemWidth,
                topPadding = itemSpacing,
                showPlaceholder = canDeletePhoto(),
            )
        }
    }

    fun addPhoto() {
        // MIN_PHOTO works as the upper bound. With 4 photos the album opens allowing 2 more, and
        // prompts are permitted only when the list is empty.
        if (photos.size >= MIN_PHOTO) return
        openAlbum(MIN_PHOTO - photos.size, photos.isEmpty())
    }

    fun appendPhotos(items: List<UploadPromptFileBean>) {
        // No cap is checked here, so callers other than the album flow can exceed MIN_PHOTO.
        photos.addAll(items)
        refreshState()
        onChanged()
    }

    // Unlike the user-driven changes, clearPhotos and setPhotos do not call onChanged.
    fun clearPhotos() {
        photos.clear()
        refreshState()
    }

    // Returns the live backing list itself, typed read-only, so later changes show through to
    // holders of the result.
    fun getPhotos(): List<UploadPromptFileBean> = photos

    fun getLocalFiles(): List<String> = photos.map { it.localFile }

    fun getPhotoCount(): Int = photos.size

    fun setPhotos(items: List<UploadPromptFileBean>) {
        photos.clear()
        photos.addAll(items)
        refreshState()
    }

    fun showPhotoPreview(
        showButton: Boolean,
        onShown: () -> Unit,
        onEdit: () -> Unit,
        onConfirm: () -> Unit,
    ) {
        // Builds the preview from the local file paths only, and routes clicked view ids through
        // onBottomMenuClick.
        val items = BottomViewProvider.getInstance().createMediaPreviewView(
            fragment.context,
            photos.map { UploadFileBean(it.localFile) },
            showButton,
            fragment.getStringById(2131821223),
            { item -> onBottomMenuClick(onEdit, onConfirm, item) },
        )
        fragment.showBottomViewInView(items, null, null)
        // Runs right after the bottom view is shown, not after any user action.
        onShown()
    }

    fun trackAddEvent() {
        StatisticsReporter.getInstance().trackPointWithParam(
            AnalyticsEvents.photoUploadClick,
            AnalyticsEvents.typeKey,
            type,
        )
    }

    fun trackReplaceEvent() {
        StatisticsReporter.getInstance().trackPointWithParam(
            AnalyticsEvents.photoUploadShow,
            AnalyticsEvents.typeKey,
            type,
        )
    }

    fun handleAddResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data
        val paths = getSelectedPaths(data)
        if (paths.isEmpty()) return
        // Prompts pair with paths by index. If the prompt array is missing or shorter, for example
        // 3 paths and 1 prompt, only the first bean gets a prompt.
        val prompts = data?.getStringArrayExtra("multi_photo_select_prompt")
        val items = paths.mapIndexed { index, path ->
            UploadPromptFileBean(path).apply {
                if ((prompts?.size ?: 0) > index) {
                    prompt = prompts!![index]
                }
            }
        }
        appendPhotos(items)
    }

    fun handleReplaceResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data
        // A missing position extra falls back to 0, and a position outside the list makes the
        // whole result a no-op.
        val position = data?.getIntExtra("image_position", 0) ?: 0
        val paths = getSelectedPaths(data)
        if (paths.isNotEmpty() && position in photos.indices) {
            val prompts = data?.getStringArrayExtra("multi_photo_select_prompt")
            // Only the first selected path is used, and a fresh bean replaces the old one, so the
            // grid sees a new id at that slot.
            photos[position] = UploadPromptFileBean(paths[0]).also {
                if ((prompts?.size ?: 0) > 0) {
                    it.prompt = prompts!![0]
                }
            }
            StatisticsReporter.getInstance().trackEvent(AnalyticsEvents.photoReplaceSuccess)
            refreshState()
            onChanged()
        }
    }

    fun refreshState() {
        // The path falls back to fileUrl when localFile is empty. An item counts as live when
        // liveUrl is set, or when fileUrl is empty and the cache reports the local file as live,
        // because && binds before ||.
        photosState.value = photos.map { item ->
            PhotoGridItem(
                id = getPhotoId(item),
                path = item.localFile.ifEmpty { item.fileUrl.orEmpty() },
                live = !item.liveUrl.isNullOrEmpty() || item.fileUrl.isNullOrEmpty() && LivePhotoCache.isLivePhoto(item.localFile),
            )
        }
    }

    // Stable key per bean instance, used as the grid item key
    private fun getPhotoId(item: UploadPromptFileBean): String {
        // getOrPut assigns an id only on the first lookup of an instance, so ids stay fixed across
        // refreshes and reorders.
        return promptIds.getOrPut(item) {
            val id = ++keySeed
            id.toString()
        }
    }

    private fun movePhoto(from: Int, to: Int) {
        // Equal or out-of-range indexes are ignored. Moving from 0 to 2 in [a, b, c] removes a to
        // give [b, c], then inserts it at 2 to give [b, c, a].
        if (from == to || from !in photos.indices || to !in photos.indices) return
        photos.add(to, photos.removeAt(from))
        refreshState()
        onChanged()
    }

    private fun showPhotoMenu(position: Int) {
        if (position !in photos.indices) return
        // The menu needs a live activity, so a detached fragment or a finishing activity shows
        // nothing.
        val activity = fragment.activity ?: return
        if (activity.isFinishing) return
        val bottomMenuView = BottomMenuView.Builder(activity)
            .setSubTitleRes(2131821604)
            .addItemByResId(2131821605)
            .addHighlightedItemByResId(2131821246)
            .setCancelRes(2131821064)
            .build()
        StatisticsReporter.getInstance().trackEvent(AnalyticsEvents.photoActionSheetShow)
        bottomMenuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                fragment.dismissBottomView()
            }

            override fun onItemClick(bottomMenuItem: Payload, index: Int) {
                fragment.dismissBottomView()
                // Index 0 is the first added item and starts replacement; any other index removes
                // the photo at the position captured when the menu opened.
                if (index == 0) {
                    StatisticsReporter.getInstance().trackEvent(AnalyticsEvents.photoReplaceClick)
                    replacePhoto(position)
                } else {
                    removePhoto(position)
                }
            }
        })
        fragment.showBottomViewInView(bottomMenuView, null, null)
    }

    // True only when reorderable is set and at least two photos exist; it is passed to the page as
    // showPlaceholder.
    private fun canDeletePhoto(): Boolean = reorderable && photos.size > 1

    private fun onBottomMenuClick(
        onEdit: () -> Unit,
        onConfirm: () -> Unit,
        item: Int,
    ) {
        // Click ids other than confirm and edit are ignored, and the bottom view stays open for
        // them.
        when (item) {
            R.id.iv_preview_confirm -> {
                fragment.dismissBottomView()
                onConfirm()
            }

            R.id.tv_preview_edit -> {
                fragment.dismissBottomView()
                onEdit()
            }
        }
    }

    private fun removePhoto(position: Int) {
        if (position !in photos.indices) return
        photos.removeAt(position)
        refreshState()
        onChanged()
    }

    // Keeps only UploadImageLocalBean entries with a non-empty localFile, in order. A missing
    // extra or null data yields an empty list, which callers treat as nothing selected.
    private fun getSelectedPaths(data: Intent?): MutableList<String> {
        val selected = data?.getParcelableArrayExtra("multi_photo_select_paths")
        val list: MutableList<String> = ArrayList()
        if (selected != null) {
            for (item in selected) {
                if (item is UploadImageLocalBean && item.localFile.isNotEmpty()) {
                    list.add(item.localFile)
                }
            }
        }
        return list
    }

    companion object {
        /**
         * Although named MIN_PHOTO, addPhoto uses it as the maximum photo count.
         */
        private const val MIN_PHOTO = 6
    }
}
