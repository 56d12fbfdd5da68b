package com.zendator.galnoto.media.activity.browser

import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.R
import com.zendator.galnoto.data.bean.base.UploadImageSizeBean
import com.zendator.library.views.photo.PhotoView
import java.io.File
import java.util.concurrent.Executors

/**
 * Full-screen browser of one or more images: a local file ("image_path"), URLs ("image_url_list")
 * or uploads ("image_upload"), starting at "image_position". A tap closes it, a long press saves
 * the shown image. With "show_action_bar" a delete button returns "image_delete" together with
 * the caller's "post_image_word_edit_index".
 */
class ImageBrowserActivity : AppCompatActivity(), PhotoBrowserSource.ItemUpdateListener {
    private lateinit var source: PhotoBrowserSource
    private lateinit var pager: ViewPager2
    private lateinit var pagerText: TextView
    private val saveExecutor = Executors.newSingleThreadExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_browser)
        source = readSource()
        pagerText = findViewById(R.id.tvPager)
        pager = findViewById(R.id.vpImage)
        pager.adapter = PhotoPagerAdapter()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                showPageNumber(position)
            }
        })
        val position = intent.getIntExtra("image_position", 0).coerceIn(0, maxOf(source.getCount() - 1, 0))
        pager.setCurrentItem(position, false)
        showPageNumber(position)
        findViewById<View>(R.id.ibBack).setOnClickListener { finish() }
        val deleteButton = findViewById<View>(R.id.ibDelete)
        deleteButton.visibility = if (intent.getBooleanExtra("show_action_bar", false)) View.VISIBLE else View.GONE
        deleteButton.setOnClickListener { deleteShownImage() }
    }

    private fun readSource(): PhotoBrowserSource {
        val path = intent.getStringExtra("image_path")
        if (path != null) {
            return LocalFileImageLoader(mutableListOf(File(path)), this)
        }
        val urls = intent.getStringArrayListExtra("image_url_list")
        if (urls != null) {
            return UrlImageLoader(urls, this)
        }
        val uploads = intent.getParcelableArrayExtra("image_upload")
            ?.filterIsInstance<UploadImageSizeBean>()
            ?.toMutableList()
            ?: mutableListOf()
        return UploadImageLoader(uploads, this)
    }

    private fun showPageNumber(position: Int) {
        pagerText.text = "${position + 1}/${source.getCount()}"
    }

    private fun deleteShownImage() {
        val data = Intent()
            .putExtra("image_delete", true)
            .putExtra("post_image_word_edit_index", intent.getIntExtra("post_image_word_edit_index", -1))
        setResult(RESULT_OK, data)
        finish()
    }

    // The source copies or downloads the image into the gallery folder and gives its path, or null.
    private fun saveImage(position: Int) {
        val appContext = applicationContext
        saveExecutor.execute {
            val savedPath = source.getPageTitle(appContext, position)
            runOnUiThread {
                if (savedPath.isNullOrEmpty()) {
                    Toast.makeText(this, R.string.message_save_image_fail, Toast.LENGTH_SHORT).show()
                } else {
                    MediaScannerConnection.scanFile(appContext, arrayOf(savedPath), null, null)
                    val folder = GalnoToApplication.getInstance().getFileBrowser().getSaveImageFilePath()
                    Toast.makeText(this, getString(R.string.my_card_save_success, folder), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onItemUpdated(index: Int, src: Any?) {
        pager.adapter?.notifyItemChanged(index)
    }

    override fun onDestroy() {
        saveExecutor.shutdown()
        super.onDestroy()
    }

    private inner class PhotoPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val photoView = PhotoView(parent.context)
            // ViewPager2 pages must fill the pager.
            photoView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val holder = object : RecyclerView.ViewHolder(photoView) {}
            photoView.setOnViewTapListener { _, _, _ -> finish() }
            photoView.setOnLongClickListener {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) saveImage(position)
                true
            }
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val metrics = resources.displayMetrics
            source.bindPhoto(
                this@ImageBrowserActivity,
                position,
                holder.itemView as PhotoView,
                metrics.widthPixels,
                metrics.heightPixels
            )
        }

        override fun getItemCount(): Int = source.getCount()
    }
}
