package com.zendator.galnoto.media.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.ImageMedia
import com.zendator.galnoto.media.presenter.MultiMediaSelectPresenter
import com.zendator.galnoto.media.view.IMultiMediaSelectView

/**
 * 多媒体选择页：相册网格、相册切换、拍照入口与完成按钮。
 *
 * Opened by MediaGate and MultiMediaLauncher with "multi_photo_mode" and "multi_photo_max"; the
 * presenter reads them and scans the device's media. The selection goes back to the caller as
 * "multi_photo_select_paths" (UploadImageLocalBean[]), with "multi_photo_select_prompt" and
 * "multi_photo_select_type" when there are any.
 */
class MultiMediaSelectActivity : BaseActivityWrapper<MultiMediaSelectPresenter>(), IMultiMediaSelectView {

    private lateinit var titleView: TextView
    private lateinit var doneView: TextView
    private lateinit var emptyView: TextView
    private lateinit var photoList: RecyclerView
    private lateinit var folderList: RecyclerView

    override fun createPresenter(): MultiMediaSelectPresenter = MultiMediaSelectPresenter(this, this)

    override fun getLayoutId(): Int = 0

    override fun getContentView(): View {
        val root = FrameLayout(this)
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val bar = LinearLayout(this).apply { gravity = Gravity.CENTER_VERTICAL }
        val back = ImageView(this).apply {
            setImageResource(R.drawable.ic_back_black)
            scaleType = ImageView.ScaleType.CENTER
            setBackgroundResource(R.drawable.placeholder_control)
            contentDescription = "返回"
            setOnClickListener { finish() }
        }
        titleView = TextView(this).apply {
            text = "全部照片"
            textSize = 17f
            setPadding(32, 24, 32, 24)
        }
        doneView = TextView(this).apply {
            textSize = 15f
            setPadding(32, 24, 32, 24)
        }
        val size = (48 * resources.displayMetrics.density).toInt()
        bar.addView(back, LinearLayout.LayoutParams(size, size))
        bar.addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(doneView)
        photoList = RecyclerView(this).apply { layoutManager = GridLayoutManager(context, 4) }
        column.addView(bar)
        column.addView(photoList, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        folderList = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context)
            setBackgroundColor(Color.WHITE)
            visibility = View.GONE
        }
        emptyView = TextView(this).apply {
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        root.addView(column)
        root.addView(emptyView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(folderList, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = 120 })
        return root
    }

    override fun initState(savedInstanceState: Bundle?) {}

    override fun initData() {
        val p = presenter ?: return
        photoList.adapter = p.getPhotoAdapter(this)
        folderList.adapter = p.getFolderAdapter(this)
        updateButtons(p.selectPhotoList.size)
        p.loadAlbums(this)
        p.loadMediaPage(true)
    }

    override fun initView() {
        photoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val p = presenter ?: return
                val manager = recyclerView.layoutManager as GridLayoutManager
                p.requestLiveDetectForVisible(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition())
                // The next page loads when the last row comes into view.
                if (!p.isLoading && !p.isEnd && manager.findLastVisibleItemPosition() >= manager.itemCount - 4) {
                    p.loadNextPage()
                }
            }
        })
    }

    override fun initEvent() {
        titleView.setOnClickListener {
            if (folderList.visibility == View.VISIBLE) hideFolderView() else folderList.visibility = View.VISIBLE
        }
        doneView.setOnClickListener {
            val p = presenter ?: return@setOnClickListener
            if (p.selectPhotoList.isNotEmpty() && !p.checkBeforeSelected()) selectFinish()
        }
    }

    override fun onMediaPageLoaded(mCachedList: List<AbsMedia>, isRefreshMedia: Boolean) {
        emptyView.visibility = View.GONE
        photoList.adapter?.notifyDataSetChanged()
    }

    override fun updateButtons(mSelectedCount: Int) {
        doneView.isEnabled = mSelectedCount > 0
        doneView.text = if (mSelectedCount > 0) "完成($mSelectedCount)" else "完成"
    }

    override fun refreshFolderHeightIfVisible() {
        if (folderList.visibility == View.VISIBLE) folderList.requestLayout()
    }

    override fun showFreshUserTip() {
        showToast("请选择清晰的本人照片")
    }

    override fun showMaxDialog(msg: String) {
        showToast(msg)
    }

    override fun showVerifyCompanyConfirm() {
        selectFinish()
    }

    override fun showVerifyEduCopConfirm() {
        selectFinish()
    }

    override fun photoPromptComplete(isEdit: Boolean, descItems: Array<String>?) {
        selectFinish(if (isEdit) descItems else null)
    }

    override fun selectFinish(promptItems: Array<String>?) {
        val p = presenter ?: return
        val selected = p.selectPhotoList.map { media ->
            val edited = (media as? ImageMedia)?.editPath
            if (!edited.isNullOrEmpty()) {
                UploadImageLocalBean(edited, media.editWidth ?: 0, media.editHeight ?: 0)
            } else {
                UploadImageLocalBean(media.path, media.width ?: 0, media.height ?: 0)
            }
        }
        finishWithResult(selected, promptItems)
    }

    override fun showPhotoEdit(imageMedia: ImageMedia, limitRatio: Float) {
        // No crop page is joined to this picker (nothing asks for one); the photo is sent as it is.
    }

    override fun showPhotoPreview(list: List<AbsMedia>, mSelectedList: MutableList<AbsMedia>, position: Int) {
        // There is no separate preview page: a tap on a photo toggles its selection.
        val p = presenter ?: return
        p.onPhotoSelectClick(position, position + if (p.multiMediaSelectAdapter.supportCapture) 1 else 0)
    }

    override fun hideFolderView(newFolderName: String?, foldRefresh: Boolean) {
        folderList.visibility = View.GONE
        if (newFolderName != null) titleView.text = newFolderName
        if (foldRefresh) presenter?.loadMediaPage(true)
    }

    override fun onCapturePhoto(photo: UploadImageLocalBean) {
        finishWithResult(listOf(photo), null)
    }

    override fun showGalleryEmpty() {
        emptyView.text = "相册里还没有照片"
        emptyView.visibility = View.VISIBLE
    }

    override fun onCaptureClick() {
        startActivityForResult(Intent(this, CameraActivity::class.java), 1007)
    }

    private fun finishWithResult(list: List<UploadImageLocalBean>, promptItems: Array<String>?) {
        val data = Intent()
        data.putExtra("multi_photo_select_paths", list.toTypedArray())
        if (promptItems != null) data.putExtra("multi_photo_select_prompt", promptItems)
        presenter?.imageSelectType?.let { data.putExtra("multi_photo_select_type", it) }
        // A replaced profile photo keeps its slot.
        if (intent.hasExtra("image_position")) data.putExtra("image_position", intent.getIntExtra("image_position", 0))
        setResult(RESULT_OK, data)
        finish()
    }
}
