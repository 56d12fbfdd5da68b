/*
 * Binds one cell of the image picker list: when the path equals the presenter's add tag, the cell
 * shows the upload icon and hides the mask; any other path is loaded from file with the mask
 * shown. A click on the cell hands the bound path to the listener the owner set.
 */
package com.zendator.galnoto.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.galnoto.R
import com.zendator.galnoto.setting.presenter.FeedbackContentPresenter

import listener.SlowClickListener

/**
 * 自定义控件：选取图片的item-viewholder
 */
internal class ImagePickerViewHolder(
    val context: Context,
    viewGroup: ViewGroup
) : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_report_picker_item, viewGroup, false)) {

    private val imageView = itemView.findViewById<ImageView>(R.id.img_content)
    private val imageViewMask = itemView.findViewById<ImageView>(R.id.img_mask)

    /**
     * Set by the owner after creation; while it is null, clicks do nothing.
     */
    var itemClickListener: ((path: String) -> Unit)? = null

    /**
     * 传进来 图片的filePath
     */
    fun bindData(path: String) {

        if (path == FeedbackContentPresenter.addTag) {
            imageView.setImageResource(R.drawable.icon_rp_upload)
        } else {
            // The target size is the view's current width and height at bind time, and a null from
            // fileCreate skips loading.
            ImageLoader.fileCreate(path, context, imageView)?.loadFileBitmap(imageView.width, imageView.height)
        }

        imageViewMask.visibleOrGone(path != FeedbackContentPresenter.addTag)

        //点击
        itemView.setOnClickListener(object : SlowClickListener {
            override fun onSlowClick(v: View) {
                // The listener is read when the click happens, not when the cell is bound, while
                // the path is the one captured at this bind.
                itemClickListener?.invoke(path)
            }
        })

    }

}
