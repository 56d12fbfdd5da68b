/*
 * Lists albums in a RecyclerView, each row showing a cover thumbnail, name, media count and a
 * marker for albums that hold selected media. A full bind stores the row position as a view tag,
 * and the one adapter-wide click handler reads that tag back to report the album to
 * OnAlbumSelectListener. Selected media are fetched from selectedListProvider on every bind, so
 * the "payload_select" payload can refresh only the markers after the selection changes.
 */
package gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.VoidCallback
import app.image4.ImageLoaderFactory
import app.util.RateLimiter
import app.util.ScreenMetrics
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.Album

class AlbumAdapter(
    private val context: Context,
    private var albumList: MutableList<Album>,
    private val onAlbumSelectListener: OnAlbumSelectListener,
    private val selectedListProvider: VoidCallback
) : RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>(), View.OnClickListener {
    /**
     * Applied to the name and count text only when a holder is created. Binding never touches text
     * colour, so holders made while this is null keep the layout's colours.
     */
    var selectedColor: Int? = null
        private set

    companion object {
        private val THUMB_SIZE = ScreenMetrics.dpToPx(GalnoToApplication.instance, 70f)
    }

    interface OnAlbumSelectListener {
        fun onAlbumSelected(position: Int, album: Album)
    }

    inner class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverView: ImageView = itemView.findViewById(R.id.album_image)
        val nameView: TextView = itemView.findViewById(R.id.album_name)
        val countView: TextView = itemView.findViewById(R.id.album_count)
        val selectedView: ImageView = itemView.findViewById(R.id.album_selected)

        init {
            // Every row shares the adapter as its click listener, and onClick tells rows apart by
            // the position tag that bindAlbum sets.
            itemView.setOnClickListener(this@AlbumAdapter)
            selectedColor?.let {
                nameView.setTextColor(it)
                countView.setTextColor(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.image_album_item, parent, false)
        return AlbumViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        bindAlbum(holder, position)
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int, payloads: MutableList<Any>) {
        bindPayloads(holder, position, payloads)
    }

    // Shows the marker when any selected media belongs to this album; bucket -1 matches every media
    private fun updateSelectedState(holder: AlbumViewHolder, album: Album) {
        val selectedList = selectedListProvider.invoke() as List<AbsMedia>
        val hasSelected = selectedList.any { media ->
            val albumBucketId = media.bucketId ?: return@any false
            album.bucketId == -1L || albumBucketId == album.bucketId
        }
        holder.selectedView.visibility = if (hasSelected) View.VISIBLE else View.INVISIBLE
    }
    override fun getItemCount(): Int = albumList.size

    override fun onClick(v: View?) {
        if (v == null) return
        // The tag holds the position from the row's last full bind. A click after the list
        // changed, without a rebind, reports that older position.
        val tag = v.getTag(R.id.vh_tag)
        if (tag is Int) {
            // Clicks the shared limiter rejects are dropped, so rapid repeat taps do not fire
            // several selections.
            if (!RateLimiter.instance.tryAcquire(200L)) return
            val position = tag
            onAlbumSelectListener.onAlbumSelected(position, albumList[position])
        }
    }

    fun bindAlbum(holder: AlbumViewHolder, position: Int) {
        val album = albumList[position]
        holder.itemView.setTag(R.id.vh_tag, position)

        ImageLoaderFactory.instance
            .fromPath(album.coverPath, context, holder.coverView)
            ?.loadWithTransform(THUMB_SIZE, THUMB_SIZE, null, null)

        holder.nameView.text = album.name
        holder.countView.text = album.count.toString()
        updateSelectedState(holder, album)
    }

    fun bindPayloads(holder: AlbumViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // With no payloads, the base adapter falls back to the two-argument onBindViewHolder,
            // which gives a full bindAlbum.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                // Only "payload_select" is acted on. It redraws the marker alone and leaves the
                // cover, name and count as they are.
                if (payload == "payload_select") {
                    updateSelectedState(holder, albumList[position])
                }
            }
        }
    }
    /**
     * Keeps the caller's list object itself and redraws every row. Later edits to that list show
     * only after another notify call.
     */
    fun setAlbums(albums: MutableList<Album>) {
        this.albumList = albums
        notifyDataSetChanged()
    }
}
