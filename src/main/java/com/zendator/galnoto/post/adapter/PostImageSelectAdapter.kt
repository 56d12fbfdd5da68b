/*
 * Shows local image files from an IAdapterArrayData of ImageMedia as square thumbnails. Each
 * holder gets a PhotoSelectClickListener when it is created, and that listener reads blockClick
 * and recyclerItemClickListener only at tap time, so both can be changed while the list is on
 * screen. Thumbnails load from each media path at one size that the companion computes once.
 */
package com.zendator.galnoto.post.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.tools.UiUtils
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.media.beans.ImageMedia

import databinding.PhotoSelectItemBinding

class PostImageSelectAdapter:RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private val arrayData:IAdapterArrayData<ImageMedia>
    private val context: Context

    /**
     * Receives the tapped position, and stays silent while null.
     */
    var recyclerItemClickListener:OnRecyclerItemClickListener? = null

    /**
     * While true, photo taps are swallowed before they reach recyclerItemClickListener.
     */
    var blockClick = false

    constructor(context: Context, arrayData: IAdapterArrayData<ImageMedia>){
        this.context=context
        this.arrayData=arrayData
    }
    /**
     * Every view type gets the same holder, because viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoSelectHolder {
        return PhotoSelectHolder(PhotoSelectItemBinding.inflate(LayoutInflater.from(context),parent,false))
    }

    override fun getItemCount(): Int {
        return arrayData.data.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns PhotoSelectHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PhotoSelectHolder).setPhoto(arrayData.data[position])
    }

    inner class PhotoSelectHolder : RecyclerView.ViewHolder{

        val binding: PhotoSelectItemBinding

        constructor(binding: PhotoSelectItemBinding):super(binding.root){
            this.binding=binding
            binding.ivPhoto.setOnClickListener(PhotoSelectClickListener(this@PostImageSelectAdapter,this))
        }

        fun setPhoto(imageMedia:ImageMedia){
            // fileCreate may return null, and then nothing is loaded, so the view keeps whatever
            // it last showed.
            val imageLoader = ImageLoader.fileCreate(imageMedia.path,this@PostImageSelectAdapter.context,binding.ivPhoto)
            imageLoader?.loadFileRect(PHOTO_WIDTH, PHOTO_HEIGHT, null, R.drawable.no_picture);
        }
    }

    companion object{
        /**
         * Fixed once, on the companion's first use, at a third of the display width less 24dp: a
         * 1080px screen at density 3 gives (1080 - 72) / 3 = 336px, and integer division drops any
         * remainder.
         */
        val PHOTO_WIDTH   = (UiUtils.getDisplayWidth(GalnoToApplication.getInstance()) - UiUtils.dp2px(
            GalnoToApplication.getInstance(), 24f)) / 3

        /**
         * Equal to the width, so each thumbnail is square.
         */
        val PHOTO_HEIGHT = PHOTO_WIDTH
    }
}
