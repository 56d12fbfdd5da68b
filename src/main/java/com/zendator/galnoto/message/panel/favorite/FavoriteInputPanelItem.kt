/*
 * Shows the user's favorite stickers in a four-column grid. Adapter position 0 is a fixed "add"
 * cell, and every later position maps to list index position - 1. On construction it drops invalid
 * entries and sets the empty view; when the network type reports "WIFI" it asks the controller to
 * re-upload the list and swaps in the result. The favor, disfavor and move-to-front methods edit
 * the shared list, notify the adapter with the +1 offset, then persist the whole list through the
 * controller. A load failure caused by a missing file removes that entry and persists the rest.
 */
package com.zendator.galnoto.message.panel.favorite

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
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.image.loader.ImageEngine
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.UiUtils
import com.zendator.library.views.InvalidContentGridLayoutManager
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessageSticker
import com.zendator.galnoto.message.beans.FavoriteStickerBean
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.tools.control.StickerFavoriteController
import com.zendator.galnoto.views.message.AbsInputStickerPanelItem
import com.zendator.galnoto.views.message.StickerInputListener
import debugcheck.DebugChecker
import databinding.FavoriteInputPanelBinding
import java.io.FileNotFoundException

/**
 * The list passed in is edited in place, so the caller holding the same list sees every removal,
 * insertion and reorder made here.
 */
class FavoriteInputPanelItem(context: Context,
                             startIndex: Int,
                             private val favoriteStickerBeanList: MutableList<FavoriteStickerBean>,
                             private val stickerInputListener: StickerInputListener,
                             val onFavoriteAddListener: OnFavoriteAddListener): AbsInputStickerPanelItem(context, startIndex) {

    private val binding: FavoriteInputPanelBinding = FavoriteInputPanelBinding.inflate(LayoutInflater.from(context))
    private val favoritePanelImageAdapter = FavoritePanelImageAdapter()
    /**
     * Persists the list after each edit and re-uploads entries; its reUploading flag decides
     * whether a failed image load may delete a favorite.
     */
    private val stickerFavoriteController = StickerFavoriteController()

    init {
        // Runs before the empty check so the empty view reflects only the entries that survive
        // validation.
        checkStickers()

        if (favoriteStickerBeanList.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }

        // Span count 4 gives four stickers per row.
        val layoutManager: LinearLayoutManager = InvalidContentGridLayoutManager(context, 4)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = favoritePanelImageAdapter

        // Re-upload is attempted only when the network type string is exactly "WIFI".
        if (DebugChecker.getNetworkType(context) == "WIFI") {
            stickerFavoriteController.reUploadFavoriteStickerList(favoriteStickerBeanList, object : StickerFavoriteController.OnReUploadStickerFavoriteListener {
                override fun onReUploadStickerFavorite(
                    favoriteStickerBeans: MutableList<FavoriteStickerBean>
                ) {
                    // The contents are replaced rather than the reference, because the adapter and
                    // every method read this same list object.
                    favoriteStickerBeanList.clear()
                    favoriteStickerBeanList.addAll(favoriteStickerBeans)

                    favoritePanelImageAdapter.notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * Walks from the end so removeAt(i) never shifts an index not yet visited. A NET entry stays
     * only with a non-empty url, a PACKAGE entry only with a non-empty stickerId, and any other
     * type is dropped. Example: [netOk, netNoUrl, pkgOk] keeps index 2, removes index 1, keeps
     * index 0.
     */
    private fun checkStickers() {
        if (favoriteStickerBeanList.isNotEmpty()) {
            for (i in favoriteStickerBeanList.size - 1 downTo 0) {
                if (FavoriteStickerBean.StickerType.NET == favoriteStickerBeanList[i].type) {
                    if (favoriteStickerBeanList[i].favoriteStickerNet == null) {
                        favoriteStickerBeanList.removeAt(i)
                    } else if (favoriteStickerBeanList[i].favoriteStickerNet?.url == null || favoriteStickerBeanList[i].favoriteStickerNet?.url!!.isEmpty()) {
                        favoriteStickerBeanList.removeAt(i)
                    }
                } else if (FavoriteStickerBean.StickerType.PACKAGE == favoriteStickerBeanList[i].type) {
                    if (favoriteStickerBeanList[i].favoriteStickerPackage == null) {
                        favoriteStickerBeanList.removeAt(i)
                    } else if (favoriteStickerBeanList[i].favoriteStickerPackage?.stickerId == null || favoriteStickerBeanList[i].favoriteStickerPackage?.stickerId!!.isEmpty()) {
                        favoriteStickerBeanList.removeAt(i)
                    }
                } else {
                    favoriteStickerBeanList.removeAt(i)
                }
            }
        }
    }

    /**
     * For a sticker whose contentType is not 1 and that is the user's own, it matches PACKAGE
     * entries by sticker id; otherwise it matches NET entries by url. The !! rely on each entry of
     * the matched type carrying its nested object, as checkStickers enforces at construction.
     */
    fun checkExistFavorite(messageSticker: ShsMessageSticker): Boolean {
        if (messageSticker.contentType != 1 && messageSticker.isOwnSticker) {
            for (favoriteStickerBean in favoriteStickerBeanList) {
                if (FavoriteStickerBean.StickerType.PACKAGE == favoriteStickerBean.type) {
                    if (messageSticker.shsStickerId == favoriteStickerBean.favoriteStickerPackage!!.stickerId) {
                        return true
                    }
                }
            }
        } else {
            for (favoriteStickerBean in favoriteStickerBeanList) {
                if (FavoriteStickerBean.StickerType.NET == favoriteStickerBean.type) {
                    if (messageSticker.url == favoriteStickerBean.favoriteStickerNet!!.url) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Takes an adapter position. Position 0 is the add cell and is ignored; position 3 removes
     * list index 2.
     */
    fun disfavorSticker(position: Int) {
        if (position > 0) {
            favoriteStickerBeanList.removeAt(position - 1)

            favoritePanelImageAdapter.notifyItemRemoved(position)
            // Rebinds the cells after the removed one, with the count taken from the already
            // shortened list.
            favoritePanelImageAdapter.notifyItemRangeChanged(
                position + 1,
                favoriteStickerBeanList.size - position
            )

            if (favoriteStickerBeanList.isEmpty()) {
                binding.emptyView.visibility = View.VISIBLE
            }
            // Writes the full remaining list, so the stored favorites follow every removal.
            stickerFavoriteController.writeStickerFavorite(favoriteStickerBeanList)
        }
    }

    /**
     * New favorites go to the front of the list; NET entries are stamped with the current time as
     * their creation time.
     */
    fun favorSticker(favoriteStickerBean: FavoriteStickerBean) {
        if (favoriteStickerBean.type == FavoriteStickerBean.StickerType.NET && favoriteStickerBean.favoriteStickerNet != null) {
            favoriteStickerBean.favoriteStickerNet?.createTime = System.currentTimeMillis()
        }
        if (favoriteStickerBeanList.isEmpty()) {
            favoriteStickerBeanList.add(favoriteStickerBean)
        } else {
            favoriteStickerBeanList.add(0, favoriteStickerBean)
        }
        binding.emptyView.visibility = View.GONE
        // Adapter position 1 is the first cell after the add cell, matching list index 0.
        favoritePanelImageAdapter.notifyItemInserted(1)

        stickerFavoriteController.writeStickerFavorite(favoriteStickerBeanList)
    }

    /**
     * Moves a favorite to the front. Adapter position 4 takes list index 3, reinserts it at index
     * 0 and moves cell 4 to cell 1.
     */
    fun firstFavoriteSticker(position: Int) {
        val favoriteStickerBean = favoriteStickerBeanList.removeAt(position - 1)
        favoriteStickerBeanList.add(0, favoriteStickerBean)
        favoritePanelImageAdapter.notifyItemMoved(position, 1)

        stickerFavoriteController.writeStickerFavorite(favoriteStickerBeanList)
    }

    override fun getContentView(): View {
        return binding.root
    }

    override fun getTabView(): RadioButton {
        val drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_favor)
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is given its
        // minimum size before it becomes the left drawable.
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tabRadioButton.setCompoundDrawables(drawable, null, null, null)
        return tabRadioButton
    }

    /**
     * True once there are eight or more favorites, which fills two rows of four.
     */
    override fun heightElastic(): Boolean {
        return favoriteStickerBeanList.size >= 8
    }

    override fun maxOffsetHeight(): Int {
        // 60 dp converted to pixels for the application's display.
        return UiUtils.dp2px(GalnoToApplication.getInstance(), 60f)
    }

    /**
     * Item count is the list size plus one for the add cell. Position 0 binds the add icon; every
     * other position loads list index position - 1.
     */
    private inner class FavoritePanelImageAdapter: RecyclerView.Adapter<FavoritePanelInputPanelHolder?>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritePanelInputPanelHolder {
            return FavoritePanelInputPanelHolder(LayoutInflater.from(parent.context).inflate(R.layout.inputpanel_favorite_item, parent, false))
        }

        override fun onBindViewHolder(holder: FavoritePanelInputPanelHolder, position: Int) {
            if (position == 0) {
                holder.ivInputFavorite.setImageResource(R.drawable.icon_favor_add)
            } else {
                imageViewLoad(position -1, holder.ivInputFavorite)
            }

        }

        override fun getItemCount(): Int {
            return favoriteStickerBeanList.size + 1
        }

        inner class FavoritePanelInputPanelHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            var ivInputFavorite: ImageView = itemView.findViewById(R.id.iv_inputpanel_image)

            init {
                ivInputFavorite.setOnClickListener {
                    // Converts the adapter position to a list index, so -1 means the add cell was
                    // tapped.
                    val position = adapterPosition - 1

                    if (position == -1) {
                        // click add
                        onFavoriteAddListener.onFavoriteAdd()
                    } else {
                        // A package sticker is sent by its id. A net sticker is sent with url,
                        // size and image type, tagged as coming from the favorite panel, and the
                        // controller is then asked to re-upload that entry.
                        if (favoriteStickerBeanList[position].type == FavoriteStickerBean.StickerType.PACKAGE) {
                            stickerInputListener.onPackageStickerClick(favoriteStickerBeanList[position].favoriteStickerPackage!!.stickerId)
                        } else if (favoriteStickerBeanList[position].type == FavoriteStickerBean.StickerType.NET) {
                            Logger.d("softinput_favor_sticker", "send favor sticker url : %s", favoriteStickerBeanList[position].favoriteStickerNet!!.url)
                            stickerInputListener.onNetStickerClick(
                                AbsInputStickerPanelItem.InputStickerPanel.FAVORITE,
                                favoriteStickerBeanList[position].favoriteStickerNet!!.url,
                                favoriteStickerBeanList[position].favoriteStickerNet!!.width,
                                favoriteStickerBeanList[position].favoriteStickerNet!!.height,
                                favoriteStickerBeanList[position].favoriteStickerNet!!.imageType
                            )
                            stickerFavoriteController.reUploadStickerFavorite(favoriteStickerBeanList[position])
                        }
                    }
                }
                ivInputFavorite.setOnLongClickListener {
                    // Only favorites respond to a long press. Returning true consumes it; the add
                    // cell returns false and the press is not handled here.
                    if (adapterPosition > 0) {
                        onFavoriteAddListener.onFavoriteControl(adapterPosition)
                        return@setOnLongClickListener true
                    }
                    false
                }
            }
        }

        /**
         * Here position is already a list index, and an index past the end hides the view. Package
         * stickers get their url built from the sticker id, while net stickers use their stored
         * url. A null or empty url loads nothing and leaves the view visible with whatever it
         * showed before. Both load dimensions are one fifth of the display width.
         */
        private fun imageViewLoad(position: Int, imageView: ImageView) {
            if (position < favoriteStickerBeanList.size) {
                imageView.visibility = View.VISIBLE
                val favoriteStickerBean = favoriteStickerBeanList[position]
                val url: String?
                if (favoriteStickerBean.type == FavoriteStickerBean.StickerType.PACKAGE) {
                    url = MessageUtils.getStickerUrl(favoriteStickerBean.favoriteStickerPackage?.stickerId)
                } else {
                    url = favoriteStickerBean.favoriteStickerNet?.url

                }

                if (url != null && url.isNotEmpty()) {
                    ImageEngine.loadOrigin(getContext(), ImageLoader.generateUrl(url), imageView, UiUtils.getDisplayWidth(
                        GalnoToApplication.getInstance()) / 5, UiUtils.getDisplayWidth(GalnoToApplication.getInstance()) / 5
                    , object : RequestListener<Drawable>{
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {

                                // Deletion happens only when no re-upload is running and the first
                                // root cause is FileNotFoundException, meaning the image source is
                                // gone. Other failures are only logged.
                                if (!stickerFavoriteController.reUploading && e != null && e.rootCauses != null && e.rootCauses.isNotEmpty()) {
                                    if (e.rootCauses[0] is FileNotFoundException) {
                                        favoriteStickerBeanList.remove(favoriteStickerBean)
                                        favoritePanelImageAdapter.notifyDataSetChanged()

                                        // Persists copies made through the copy constructor rather
                                        // than the live entries the adapter keeps displaying.
                                        val stickerFavorites: MutableList<FavoriteStickerBean> = ArrayList()
                                        if (favoriteStickerBeanList.isNotEmpty()) {
                                            for (stickerFavorite: FavoriteStickerBean in favoriteStickerBeanList) {
                                                stickerFavorites.add(FavoriteStickerBean(stickerFavorite))
                                            }
                                        }

                                        stickerFavoriteController.writeStickerFavorite(stickerFavorites)
                                    }
                                }
                                Logger.e("image_glide_load", "glide load onLoadFailed : ", e)
                                // Returning false lets Glide go on with its normal failure
                                // handling for the target.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                Logger.d("image_glide_load", "glide load onResourceReady data source : %s", dataSource.name)
                                // Returning false lets Glide put the loaded drawable into the
                                // ImageView.
                                return false
                            }
                        })
                }
            } else {
                imageView.visibility = View.GONE
            }
        }
    }
}
