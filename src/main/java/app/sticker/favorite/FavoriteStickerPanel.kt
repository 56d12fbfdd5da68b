/*
 * Shows favorite stickers in a four-column grid whose first cell is an add button, so adapter
 * position p maps to favoriteStickerBeans index p - 1 throughout. Construction drops unusable
 * entries, binds the adapter and, on Wi-Fi, hands the list to the controller for re-upload,
 * replacing its contents with the result. addFavorite, removeFavoriteAt and moveFavoriteToTop edit
 * that shared list, notify the adapter and persist the whole list through saveFavorites. Image
 * loads failing with a missing file remove that favorite. Taps send stickers to the input
 * listener, while the add cell and long presses go to the page controller.
 */
package app.sticker.favorite

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.StickerPanelBinding
import app.image4.ImageLoaderFactory
import app.image6.ImageLoader
import app.log.AppLog
import app.util.NetworkUtils
import app.util.ScreenMetrics
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendator.library.views.InvalidContentGridLayoutManager
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessageSticker
import com.zendator.galnoto.message.beans.FavoriteStickerBean
import com.zendator.galnoto.tools.ChatHelper
import com.zendator.galnoto.views.message.AbsInputStickerPanelItem
import com.zendator.galnoto.views.message.StickerInputListener
import java.io.FileNotFoundException
import sticker.StickerFavoriteController

/**
 * 收藏贴纸面板
 */
class FavoriteStickerPanel(
    context: Context,
    position: Int,
    private val favoriteStickerBeans: MutableList<FavoriteStickerBean>,
    private val stickerInputListener: StickerInputListener,
    private val onFavoriteAddListener: PageController
) : AbsInputStickerPanelItem(context, position) {

    private val binding: StickerPanelBinding = StickerPanelBinding.inflate(LayoutInflater.from(context))
    private val adapter: FavoriteStickerAdapter = FavoriteStickerAdapter()
    private val presenter: StickerFavoriteController = StickerFavoriteController()

    init {
        removeInvalidStickers()
        // Checked after cleanup, so a list holding only invalid entries still shows the empty
        // text.
        if (favoriteStickerBeans.isEmpty()) {
            binding.emptyText.visibility = View.VISIBLE
        } else {
            binding.emptyText.visibility = View.GONE
        }
        // Four columns, matching the one-fifth-of-screen-width image size requested in
        // bindStickerImage.
        val layoutManager: LinearLayoutManager = InvalidContentGridLayoutManager(context, 4)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.stickerList.setLayoutManager(layoutManager)
        binding.stickerList.adapter = adapter
        
        // 仅在WiFi环境下执行
        if (NetworkUtils.getNetworkType(context) == "WIFI") {
            // The callback overwrites the caller-supplied list in place, so every other method
            // sees the re-uploaded entries; a full refresh follows because positions may all have
            // changed.
            presenter.reuploadFavorites(favoriteStickerBeans, object : StickerFavoriteController.OnReUploadListener {
                override fun onComplete(favoriteStickerBeans: List<FavoriteStickerBean>) {
                    this@FavoriteStickerPanel.favoriteStickerBeans.clear()
                    this@FavoriteStickerPanel.favoriteStickerBeans.addAll(favoriteStickerBeans)
                    adapter.notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * 移除无效的收藏贴纸
     */
    private fun removeInvalidStickers() {
        // Walks from the end so removeAt never shifts an element that has not been visited yet.
        // NET entries survive only with a non-null favoriteStickerNet whose url is non-empty,
        // PACKAGE entries only with a non-empty stickerId, and every other type is removed.
        if (favoriteStickerBeans.isNotEmpty()) {
            var i = favoriteStickerBeans.size - 1
            while (i >= 0) {
                if (favoriteStickerBeans[i].type == FavoriteStickerBean.StickerType.NET) {
                    if (favoriteStickerBeans[i].favoriteStickerNet != null) {
                        val mediaUrl = favoriteStickerBeans[i].favoriteStickerNet!!.url
                        if (mediaUrl == null || mediaUrl.isEmpty()) {
                            favoriteStickerBeans.removeAt(i)
                        }
                    } else {
                        favoriteStickerBeans.removeAt(i)
                    }
                } else if (favoriteStickerBeans[i].type == FavoriteStickerBean.StickerType.PACKAGE) {
                    if (favoriteStickerBeans[i].favoriteStickerPackage != null) {
                        val stickerId = favoriteStickerBeans[i].favoriteStickerPackage!!.stickerId
                        if (stickerId == null || stickerId.isEmpty()) {
                            favoriteStickerBeans.removeAt(i)
                        }
                    } else {
                        favoriteStickerBeans.removeAt(i)
                    }
                } else {
                    favoriteStickerBeans.removeAt(i)
                }
                i--
            }
        }
    }

    override fun getView(): View {
        return binding.root
    }

    override fun getRadioButton(): RadioButton {
        // Bounds must be set explicitly because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, draws nothing for a drawable with empty bounds.
        val drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_favor)
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        button.setCompoundDrawables(drawable, null, null, null)
        return button
    }

    override fun canStartNestedScroll(): Boolean {
        // True once there are 8 or more favorites; with 7 the grid does not start nested
        // scrolling.
        return favoriteStickerBeans.size >= 8
    }

    override fun getMaxHeight(): Int {
        // A fixed 60 dp converted to pixels for the current screen density.
        return ScreenMetrics.dpToPx(GalnoToApplication.getInstance(), 60f)
    }

    /**
     * 判断指定贴纸是否已在收藏列表中
     */
    fun isStickerInFavorites(messageSticker: ShsMessageSticker): Boolean {
        // Stickers of contentType 1 or not owned by the user are matched by URL against NET
        // favorites; owned stickers are matched by shsStickerId against PACKAGE favorites. The
        // non-null assertions assume each entry of a given type carries its matching sub-object,
        // as removeInvalidStickers enforces at construction.
        if (messageSticker.contentType == 1 || !messageSticker.isOwnSticker) {
            // 使用URL对比
            for (favoriteStickerBean in favoriteStickerBeans) {
                if (favoriteStickerBean.type == FavoriteStickerBean.StickerType.NET) {
                    if (messageSticker.url == favoriteStickerBean.favoriteStickerNet!!.url) {
                        return true
                    }
                }
            }
        } else {
            // 使用贴纸id对比
            for (favoriteStickerBean in favoriteStickerBeans) {
                if (favoriteStickerBean.type == FavoriteStickerBean.StickerType.PACKAGE) {
                    if (messageSticker.shsStickerId == favoriteStickerBean.favoriteStickerPackage!!.stickerId) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun removeFavoriteAt(position: Int) {
        // Takes an adapter position, so 0, the add cell, and negatives are ignored; position 3
        // removes list index 2.
        if (position > 0) {
            favoriteStickerBeans.removeAt(position - 1)
            adapter.notifyItemRemoved(position)
            adapter.notifyItemRangeChanged(position + 1, favoriteStickerBeans.size - position)
            // Shows the empty text when the last favorite is removed, mirroring the check done at
            // construction.
            if (favoriteStickerBeans.isEmpty()) {
                binding.emptyText.visibility = View.VISIBLE
            }
            presenter.saveFavorites(favoriteStickerBeans)
        }
    }

    fun addFavorite(favoriteStickerBean: FavoriteStickerBean) {
        if (favoriteStickerBean.type == FavoriteStickerBean.StickerType.NET) {
            if (favoriteStickerBean.favoriteStickerNet != null) {
                // Only NET favorites are stamped with the current time; PACKAGE entries are stored
                // unchanged.
                favoriteStickerBean.favoriteStickerNet!!.createTime = System.currentTimeMillis()
            }
        }
        if (favoriteStickerBeans.isEmpty()) {
            favoriteStickerBeans.add(favoriteStickerBean)
        } else {
            // Both branches put the new entry at list index 0, which is adapter position 1, just
            // after the add cell.
            favoriteStickerBeans.add(0, favoriteStickerBean)
        }
        binding.emptyText.visibility = View.GONE
        adapter.notifyItemInserted(1)
        presenter.saveFavorites(favoriteStickerBeans)
    }

    /**
     * 移动收藏贴纸到第一个
     */
    fun moveFavoriteToTop(position: Int) {
        // Expects an adapter position of at least 1; position 4 moves list index 3 to index 0 and
        // reports a move from adapter position 4 to 1.
        val stickerBean = favoriteStickerBeans.removeAt(position - 1)
        favoriteStickerBeans.add(0, stickerBean)
        adapter.notifyItemMoved(position, 1)
        presenter.saveFavorites(favoriteStickerBeans)
    }

    /**
     * 贴纸收藏列表适配器
     */
    inner class FavoriteStickerAdapter : RecyclerView.Adapter<FavoriteStickerAdapter.StickerViewHolder>() {

        override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
            // Position 0 is always the add icon, so favorites are bound with their list index.
            if (position == 0) {
                holder.imageView.setImageResource(R.drawable.ic_favor_add_small)
            } else {
                bindStickerImage(position - 1, holder.imageView)
            }
        }

        /**
         * 绑定贴纸图片资源
         */
        private fun bindStickerImage(position: Int, imageView: ImageView) {
            // The index is a list index here; one past the end hides the image instead of binding.
            if (position < favoriteStickerBeans.size) {
                imageView.visibility = View.VISIBLE
                val favoriteStickerBean = favoriteStickerBeans[position]
                var stickerUrl: String? = null
                if (favoriteStickerBean.type == FavoriteStickerBean.StickerType.PACKAGE) {
                    // PACKAGE favorites store only a sticker id, which ChatHelper turns into a
                    // URL; NET favorites already hold the URL.
                    stickerUrl = if (favoriteStickerBean.favoriteStickerPackage != null) favoriteStickerBean.favoriteStickerPackage!!.stickerId else null
                    stickerUrl = ChatHelper.getStickerUrl(stickerUrl)
                } else {
                    if (favoriteStickerBean.favoriteStickerNet != null) {
                        stickerUrl = favoriteStickerBean.favoriteStickerNet!!.url
                    }
                }
                // With no usable URL nothing is loaded. Otherwise both requested dimensions are
                // one fifth of the screen width.
                if (stickerUrl != null && stickerUrl.isNotEmpty()) {
                    val imageRequest = ImageLoaderFactory.instance.createUrlLoader(stickerUrl)
                    ImageLoader.loadImageWithListener(
                        getContext(), imageRequest, imageView,
                        ScreenMetrics.getScreenWidth(GalnoToApplication.getInstance()) / 5,
                        ScreenMetrics.getScreenWidth(GalnoToApplication.getInstance()) / 5,
                        FavoriteStickerLoadListener(this@FavoriteStickerPanel, favoriteStickerBean)
                    )
                }
            } else {
                imageView.visibility = View.GONE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sticker_favorite, parent, false)
            return StickerViewHolder(view)
        }

        override fun getItemCount(): Int {
            return favoriteStickerBeans.size + 1
        }

        /**
         * 贴纸加载监听器
         * 当加载因文件不存在而失败时移除对应的收藏贴纸
         */
        private inner class FavoriteStickerLoadListener(
            private val panel: FavoriteStickerPanel,
            private val favoriteStickerBean: FavoriteStickerBean
        ) : RequestListener<Drawable> {

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                // Removal happens only while no re-upload is running and when the first root cause
                // is a FileNotFoundException; any other failure is just logged.
                if (!panel.presenter.isReuploading() && e != null
                    && e.rootCauses != null && e.rootCauses!!.isNotEmpty()
                    && e.rootCauses!![0] is FileNotFoundException
                ) {
                    panel.favoriteStickerBeans.remove(favoriteStickerBean)
                    panel.adapter.notifyDataSetChanged()
                    // Persists copies made with the FavoriteStickerBean copy constructor rather
                    // than the panel's own entries.
                    val stickerBeans = ArrayList<FavoriteStickerBean>()
                    if (panel.favoriteStickerBeans.isNotEmpty()) {
                        for (bean in panel.favoriteStickerBeans) {
                            stickerBeans.add(FavoriteStickerBean(bean))
                        }
                    }
                    panel.presenter.saveFavorites(stickerBeans)
                }
                AppLog.errorWithThrowable("image_glide_load", "glide load onLoadFailed : ", e)
                // Returning false lets Glide continue with its normal failure handling on the
                // target.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                AppLog.debugFormat("image_glide_load", "glide load onResourceReady data source : %s", dataSource.name)
                // Returning false lets Glide set the loaded drawable on the target as usual.
                return false
            }
        }

        inner class StickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView: ImageView

            init {
                imageView = itemView.findViewById(R.id.sticker_img)
                imageView.setOnClickListener { view -> onStickerClick(this, this@FavoriteStickerPanel, view) }
                imageView.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View): Boolean {
                        // Long press is consumed only on a favorite cell, whose adapter position
                        // goes to setTabIndex; on the add cell it returns false.
                        if (adapterPosition > 0) {
                            onFavoriteAddListener.setTabIndex(adapterPosition)
                            return true
                        }
                        return false
                    }
                })
            }

            private fun onStickerClick(holder: StickerViewHolder, panel: FavoriteStickerPanel, v: View) {
                val index = holder.adapterPosition - 1
                // An index of -1 means the add cell was tapped, which asks the page controller to
                // refresh.
                if (index == -1) {
                    panel.onFavoriteAddListener.onRefresh()
                } else {
                    if (panel.favoriteStickerBeans[index].type == FavoriteStickerBean.StickerType.PACKAGE) {
                        panel.stickerInputListener.onPackageStickerClick(panel.favoriteStickerBeans[index].favoriteStickerPackage!!.stickerId)
                    } else if (panel.favoriteStickerBeans[index].type == FavoriteStickerBean.StickerType.NET) {
                        AppLog.debugFormat("softinput_favor_sticker", "send favor sticker url : %s", panel.favoriteStickerBeans[index].favoriteStickerNet!!.url)
                        panel.stickerInputListener.onNetStickerClick(
                            AbsInputStickerPanelItem.InputStickerPanel.FAVORITE,
                            panel.favoriteStickerBeans[index].favoriteStickerNet!!.url,
                            panel.favoriteStickerBeans[index].favoriteStickerNet!!.width,
                            panel.favoriteStickerBeans[index].favoriteStickerNet!!.height,
                            panel.favoriteStickerBeans[index].favoriteStickerNet!!.imageType
                        )
                        // After a NET sticker is sent, the controller is asked to re-upload that
                        // entry if it has expired; PACKAGE stickers are sent by id alone.
                        panel.presenter.reuploadIfExpired(panel.favoriteStickerBeans[index])
                    }
                }
            }
        }
    }
}
