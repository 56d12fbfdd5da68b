/*
 * Drives the new-post page. The device's image paths are loaded off the main thread into the list
 * that PostImageSelectAdapter reads, and the view is told whether the load succeeded, found
 * nothing or failed. A tapped photo and a camera shot both lead to openPreview. Taking a photo
 * goes through PermissionCallback, which sets photoPath, creates that file and starts the camera
 * with CAMERA_REQUEST; onActivityResult then previews the file. PostAddViewPagerAdapter builds one
 * grid page for each entry of getTypeList and keeps each page's scroll position.
 */
package com.zendator.galnoto.post.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.StatefulAdapter
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.media.beans.ImageMedia
import com.zendator.galnoto.media.utils.MediaStoreQuery
import com.zendator.galnoto.post.adapter.PostImageSelectAdapter
import com.zendator.galnoto.post.model.PostAddModel
import com.zendator.galnoto.post.view.PostAddView
import com.zendator.library.camera.CameraHelper
import com.zendator.library.permission.PermissionManager
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import executor.TaskExecutor
import java.io.File
import java.io.IOException

/**
 * The new-post page: one page a post type (the device's photos, newest first, for an image post);
 * a tapped photo, or one the camera took, opens its preview.
 */
class PostAddPresenter(
    private val context: Context,
    baseView: IBaseView,
    view: PostAddView,
    private val activity: Activity
) : BaseMvpPresenter<PostAddModel, PostAddView>(baseView, view, PostAddModel()) {

    /** The file that the camera writes the photo to. */
    var photoPath: String = ""

    /**
     * baseView is exposed under this name because PermissionCallback is a nested class, not an
     * inner one, and shows its toasts through it.
     */
    val view: IBaseView = baseView

    val selectedTheme: String?
        get() = model.selectedTheme

    /**
     * The adapter reads this list through its lambda. Clearing and refilling it, followed by
     * notifyDataSetChanged, updates the grid without creating a new list.
     */
    private val photos = ArrayList<ImageMedia>()

    private val photoAdapter = PostImageSelectAdapter(context) { photos }.apply {
        recyclerItemClickListener = object : OnRecyclerItemClickListener {
            override fun onItemClick(position: Int) {
                // The bounds check ignores a click whose position no longer exists in the list
                // after a reload.
                if (position in photos.indices) openPreview(photos[position].path)
            }
        }
    }

    val postAddViewPagerAdapter = PostAddViewPagerAdapter()

    /**
     * photoPath must be set before this is called. The method creates the parent folders and an
     * empty file for the camera to write into, and the IOException it may throw is caught by
     * PermissionCallback.
     */
    @Throws(IOException::class)
    fun createPhotoFile() {
        val file = File(photoPath)
        file.parentFile?.mkdirs()
        file.createNewFile()
    }

    override fun onLoad() {
        TaskExecutor.getInstance().execute {
            val paths = ArrayList<ImageMedia>()
            // Without read permission the query throws SecurityException. The cursor is then null,
            // and the load is reported as failed.
            val cursor = try {
                MediaStoreQuery.queryImageCursor()
            } catch (e: SecurityException) {
                null
            }
            // Column 0 holds the path, and rows whose path is null are skipped. use closes the
            // cursor even if mapping a row throws.
            cursor?.use { while (it.moveToNext()) it.getString(0)?.let { path -> paths.add(MediaStoreQuery.toImageMedia(path)) } }
            // The list, the adapter and the view are touched only on the UI thread.
            activity.runOnUiThread {
                photos.clear()
                photos.addAll(paths)
                photoAdapter.notifyDataSetChanged()
                // A null cursor is checked first, so a failed query is reported as failed rather
                // than as empty, even though photos is empty in both cases.
                when {
                    cursor == null -> iView.onPostFailed()
                    photos.isEmpty() -> iView.onPostEmpty()
                    else -> iView.onPostLoaded()
                }
            }
        }
    }

    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, intent: Intent?) {
        // A cancelled shot or a file the camera left empty fails the length check, and no preview
        // opens.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK && File(photoPath).length() > 0) {
            openPreview(photoPath)
        }
    }

    private fun openPreview(path: String?) {
        if (!path.isNullOrEmpty()) iView.openImagePreview(path, Color.BLACK, Color.BLACK)
    }

    /** The camera opens once its permissions are granted. */
    class PermissionCallback(private val presenter: PostAddPresenter, private val activity: Activity) :
        PermissionManager.OnPermissionListener {
        override fun onGranted(permissions: Array<String>, requestCode: Int) {
            // The file name is the current time in milliseconds plus ".jpg", placed in the app's
            // camera image folder.
            presenter.photoPath = GalnoToApplication.getInstance().fileBrowser.getCameraImageFilePath() +
                System.currentTimeMillis() + ".jpg"
            try {
                presenter.createPhotoFile()
                CameraHelper.takePhoto(activity, presenter.photoPath, CAMERA_REQUEST)
            } catch (e: IOException) {
                presenter.view.showToast("操作失败，请重试")
            }
        }

        override fun onDenied(permissions: Array<String>, requestCode: Int, hand: Boolean) {
            presenter.view.showToast("没有相机权限")
        }
    }

    /** One page a post type; a page's list keeps its scroll position through saveState. */
    inner class PostAddViewPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StatefulAdapter {
        /**
         * Bound pages are kept by position so that saveState can read each page's layout manager.
         */
        private val pages = HashMap<Int, RecyclerView>()
        private var restored: Bundle? = null

        override fun getItemCount() = getTypeList().size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val list = RecyclerView(parent.context)
            list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            list.layoutManager = GridLayoutManager(parent.context, 3)
            return object : RecyclerView.ViewHolder(list) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val list = holder.itemView as RecyclerView
            pages[position] = list
            // Only the "image" page gets the photo adapter; a page of any other type would stay
            // empty.
            if (getTypeList()[position] == "image") list.adapter = photoAdapter
            // A saved scroll state is looked up under the page position's string key, the same key
            // that saveState writes.
            restored?.getParcelable<Parcelable>(position.toString())?.let { list.layoutManager?.onRestoreInstanceState(it) }
        }

        override fun saveState(): Parcelable = Bundle().apply {
            pages.forEach { (position, list) -> putParcelable(position.toString(), list.layoutManager?.onSaveInstanceState()) }
        }

        override fun restoreState(savedState: Parcelable) {
            // A state that is not a Bundle is ignored: restored becomes null, and no page restores
            // its scroll position.
            restored = savedState as? Bundle
        }
    }

    companion object {
        const val CAMERA_REQUEST = 0x101

        /**
         * This list and getTitleList run in parallel by index: "image" is titled "图片".
         */
        fun getTypeList(): List<String> = listOf("image")

        fun getTitleList(): List<String> = listOf("图片")

        /** The image posts' default theme, as PostImageEditModel and TestPostAddPresenter have it. */
        fun getFirstTheme(): String? = "日常"
    }
}
