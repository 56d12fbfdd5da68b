/*
 * Shows one image tile. If the path equals FeedbackPresenter's addTag it shows a fixed add-picture
 * drawable; otherwise it loads the image from the path. The selection icon is shown only on real
 * images. Tapping the tile passes its path to the callback stored through setListener.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.gesture.fling.DebouncedClickListener
import app.image4.ImageLoaderFactory
import app.presenter.FeedbackPresenter
import app.view3.setVisible
import callback.BooleanCallback
import com.zendator.galnoto.R

class ImageTileViewHolder(
    private val context: Context,
    viewGroup: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(context).inflate(R.layout.item_image_tile, viewGroup, false)
) {

    private val image: ImageView = itemView.findViewById(R.id.image)
    private val checkIcon: ImageView = itemView.findViewById(R.id.select_icon)
    private var listener: BooleanCallback? = null

    fun bind(path: String) {
        val companion = FeedbackPresenter.Companion
        if (path == companion.addTag) {
            image.setImageResource(R.drawable.select_pic)
        } else {
            // When the factory returns null nothing is loaded. The target size is the view's
            // current width and height, which are 0 before layout.
            ImageLoaderFactory.fromPath(path, context, image)
                ?.loadInto(image.getWidth(), image.getHeight())
        }

        // setVisible with true when path is not the tag
        checkIcon.setVisible(path != companion.addTag)

        // A new listener is installed on every bind, so a click reports the path most recently
        // bound to this holder.
        itemView.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(view: View) {
                // The callback is read at click time, so a listener set after bind still applies.
                listener?.invoke(path)
            }
        })
    }

    /**
     * Passing null clears the callback.
     */
    fun setListener(value: BooleanCallback?) {
        listener = value
    }
}
