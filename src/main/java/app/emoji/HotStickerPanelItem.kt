/*
 * Shows a sticker-panel page of hot stickers, three per row, in a vertical list wrapped by a
 * retrying load-more adapter. Stickers are fetched in pages of DEFAULT_OFFSET and appended to the
 * list held by the user session, which the inner adapter reads on every count, bind and click. The
 * first selection either requests the first page or reuses stickers already in the session, and
 * reaching the list end requests the next page. The request callback posts messages to a weak main
 * handler, which attaches the adapter, announces inserted rows, or turns off pull-up once the
 * server total is reached.
 */
package app.emoji

import loadmore.RetryLoadMoreAdapter
import loadmore.ScrollEndListener
import android.content.Context
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decor.ColoredDividerDecoration
import app.log.AppLog
import app.matchmaking2.SourceGifRequest
import app.util.ScreenMetrics
import app.util2.ImageLoader
import com.alibaba.fastjson.JSON
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.message.beans.HotStickerBean
import com.zendator.galnoto.views.message.AbsInputStickerPanelItem
import com.zendator.galnoto.views.message.StickerInputListener
import weakhandler.WeakMainHandler

class HotStickerPanelItem(context: Context, position: Int, stickerInputListener: StickerInputListener) : AbsInputStickerPanelItem(context, position) {

    /**
     * Start index sent with the next page request. It is seeded from the cached session size, and
     * a response moves it only forward, to the server's pagination offset.
     */
    private var offset: Int = 0
    /**
     * Set true only by the HOT_STICKERS_LOAD_ALL message and never reset here. Once set,
     * scroll-end stops requesting pages, while the footer's retry path does not check it.
     */
    private var loading: Boolean = false
    /**
     * Set while a page request is pending, so scroll-end does not send another for the same offset.
     */
    @Volatile
    private var requesting: Boolean = false
    private var inputListener: StickerInputListener = stickerInputListener

    private val rootView: View =
            LayoutInflater.from(context).inflate(R.layout.layout_sticker_panel, null)

    private val recyclerView = rootView.findViewById(R.id.recycler_view_stickers) as RecyclerView

    /**
     * Makes onSelected do its load-or-attach work on the first selection only.
     */
    private var firstLoad = true
    /**
     * On retry the footer goes back to loading and the same page is asked for again, because a
     * failure leaves offset unchanged.
     */
    private val loadMoreAdapter : RetryLoadMoreAdapter = RetryLoadMoreAdapter(HotStickerAdapter(context, inputListener),
            object : RetryLoadMoreAdapter.RetryListener {
                override fun onRetry() {
                    loadMoreAdapter.setLoading()
                    requestHotStickers(context.hashCode().toString())
                }
            })
    /**
     * The callback does not touch the adapter or list itself but sends messages here. This keeps
     * list updates on this handler rather than in the request callback.
     */
    private val handler = HotStickerHandler(this)

    init {
        val layoutManager = InvalidContentLinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(ColoredDividerDecoration(ScreenMetrics.dpToPx(context, 2f), 0, 0))
        // Requests further pages when the scroll reaches the end, with the guards in
        // HotStickerScrollListener.
        recyclerView.addOnScrollListener(HotStickerScrollListener(layoutManager, this, context))
    }

    /**
     * The flag is raised before loadPage, and every callback path lowers it: a finally block on
     * success and directly on failure. Only then can scroll-end send the next request.
     */
    private fun requestHotStickers(whereFrom: String) {
        val request = SourceGifRequest(whereFrom)
        val callback = object: HttpCallback<Any?> {
            override fun onSuccess(entity: Any?) {
                try {
                    // A body that is not a String throws here, outside handleResponse's own catch,
                    // but the finally still clears the flag.
                    handleResponse(entity as String)
                } finally {
                    requesting = false
                }
            }

            fun handleResponse(body: String) {
                try {
                    val json = JSON.parseObject(body)
                    val stickers = JSON.parseArray(
                            json.getString("data"), HotStickerBean::class.java)
                    if (stickers != null && !stickers.isEmpty()) {
                        // Row count before the append, read before addHotStickers because the
                        // inner adapter derives its rows from the session list. The load-more
                        // message uses it to locate the new rows.
                        val preCount = (loadMoreAdapter.innerAdapter as HotStickerAdapter).itemCount
                        GalnoToApplication.getUserSession().addHotStickers(stickers)
                        // offset is 0 only for the first page. Its result attaches the adapter,
                        // since onSelected leaves it unattached when the session cache was empty.
                        if (offset == 0) {
                            val message = handler.obtainMessage(HOT_STICKERS_INITIAL)
                            message.sendToTarget()
                        } else {
                            val message =
                                    handler.obtainMessage(HOT_STICKERS_LOAD_MORE, preCount)
                            message.sendToTarget()
                        }
                    }
                    val pagination = json.getJSONObject("pagination")
                    val total = pagination.getIntValue("totalCount")
                    // Uses offset before it is updated below. Example: total 150 with offset 0
                    // gives 150 <= 99, false, so more pages follow. At offset 99 it gives 150 <=
                    // 198, true, so pull-up is disabled.
                    if (total <= offset + DEFAULT_OFFSET) {
                        val message = handler.obtainMessage(HOT_STICKERS_LOAD_ALL)
                        message.sendToTarget()
                    }
                    val thisOffset = pagination.getIntValue("offset")
                    // Guards against a stale or smaller server offset moving the position
                    // backwards.
                    if (thisOffset > offset)
                        offset = thisOffset
                    AppLog.debugFormat("softinput_sticker_panel_image", "hot sticker total %d offset %d", total, thisOffset)
                } catch (e : Exception) {
                    AppLog.errorWithThrowable("softinput_sticker_panel_image", "hot sticker exception ", e)
                }
            }

            override fun onFailure(status: Int, message: String) {
                requesting = false
                // The footer turns from loading to its retry state.
                loadMoreAdapter.setFailed()
            }

        }
        requesting = true
        request.loadPage(offset, DEFAULT_OFFSET, callback)
    }

    override fun getView(): View {
        return rootView
    }

    override fun getRadioButton(): RadioButton {
        val drawable = ContextCompat.getDrawable(getContext(),
                R.drawable.circle_colorful)!!
        // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
        // minimum dimensions.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        button.setCompoundDrawables(drawable, null, null, null)
        return button
    }

    override fun canStartNestedScroll(): Boolean {
        return true
    }

    override fun getMaxHeight(): Int {
        return ScreenMetrics.dpToPx(getContext(), 60f)
    }

    override fun onSelected() {
        if (firstLoad) {
            firstLoad = false
            // With an empty cache the adapter is attached only once the first page arrives.
            // Otherwise it is attached now, and offset continues after the stickers already held.
            if (GalnoToApplication.getUserSession().hotStickers.isEmpty()) {
                requestHotStickers(getContext().hashCode().toString())
            } else {
                recyclerView.adapter = loadMoreAdapter
                offset = GalnoToApplication.getUserSession().hotStickers.size
            }
        }
    }

    private class HotStickerScrollListener(manager: LinearLayoutManager, private val panel: HotStickerPanelItem, private val context: Context) : ScrollEndListener(manager) {
        override fun onScrollEnd() {
            // Skips the request when all pages are loaded or one is already pending. This keeps
            // repeated scroll-end callbacks from sending the same offset twice.
            if (!panel.loading && !panel.requesting) {
                panel.loadMoreAdapter.setLoading()
                panel.requestHotStickers(context.hashCode().toString())
            }
        }
    }

    private class HotStickerHandler(panel: HotStickerPanelItem) : WeakMainHandler<HotStickerPanelItem>(panel) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                HOT_STICKERS_INITIAL -> {
                    val panel = get()!!
                    panel.recyclerView.adapter = panel.loadMoreAdapter
                }
                HOT_STICKERS_LOAD_MORE -> {
                    val preCount = msg.obj as Int
                    val panel = get()!!
                    // New rows are announced from preCount + 1 to the wrapper's last position, and
                    // row preCount is refreshed on its own. Example: preCount 33 and a wrapper
                    // count of 67 inserts 33 items at 34, then changes item 33.
                    panel.loadMoreAdapter.notifyItemRangeInserted(preCount + 1,
                            panel.loadMoreAdapter.itemCount - preCount - 1)
                    panel.loadMoreAdapter.setPullUpEnabled(true)
                    panel.loadMoreAdapter.notifyItemChanged(preCount)
                }
                HOT_STICKERS_LOAD_ALL -> {
                    val panel = get()!!
                    // Blocks further scroll-end requests and removes the pull-up footer behaviour.
                    panel.loading = true
                    panel.loadMoreAdapter.setPullUpEnabled(false)
                }
            }

        }
    }

    private class HotStickerAdapter(private val context: Context, private val listener: StickerInputListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


        /**
         * Rounds the sticker count up to whole rows of three. Example: 10 stickers give 3 + 1 = 4
         * rows.
         */
        override fun getItemCount(): Int {
            return (GalnoToApplication.getUserSession().hotStickers.size / 3) + (if (GalnoToApplication.getUserSession().hotStickers.size % 3 == 0) 0 else 1)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val stickerViewHolder = holder as StickerViewHolder
            // Row p shows stickers 3p, 3p+1 and 3p+2. Example: with 10 stickers, row 3 starts at
            // index 9, so only its left slot is filled.
            val pos = position * 3
            if (GalnoToApplication.getUserSession().hotStickers.size > pos) {
                // Each image is cropped to a square one third of the screen width, with a
                // placeholder drawable.
                ImageLoader.loadCroppedImage(stickerViewHolder.leftImage, context,
                        (GalnoToApplication.getUserSession().hotStickers[pos] as HotStickerBean).thumb.gif,
                        ScreenMetrics.getScreenWidth(context) / 3,
                        ScreenMetrics.getScreenWidth(context) / 3, R.drawable.default_teacher, true)
                stickerViewHolder.leftImage.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE, so a short last row keeps its slots aligned with the
                // rows above.
                stickerViewHolder.leftImage.visibility = View.INVISIBLE
            }
            if (GalnoToApplication.getUserSession().hotStickers.size > pos + 1) {
                ImageLoader.loadCroppedImage(stickerViewHolder.centerImage, context,
                        (GalnoToApplication.getUserSession().hotStickers[pos + 1] as HotStickerBean).thumb.gif,
                        ScreenMetrics.getScreenWidth(context) / 3,
                        ScreenMetrics.getScreenWidth(context) / 3, R.drawable.default_teacher, true)
                stickerViewHolder.centerImage.visibility = View.VISIBLE
            } else {
                stickerViewHolder.centerImage.visibility = View.INVISIBLE
            }
            if (GalnoToApplication.getUserSession().hotStickers.size > pos + 2) {
                ImageLoader.loadCroppedImage(stickerViewHolder.rightImage, context,
                        (GalnoToApplication.getUserSession().hotStickers[pos + 2] as HotStickerBean).thumb.gif,
                        ScreenMetrics.getScreenWidth(context) / 3,
                        ScreenMetrics.getScreenWidth(context) / 3, R.drawable.default_teacher, true)
                stickerViewHolder.rightImage.visibility = View.VISIBLE
            } else {
                stickerViewHolder.rightImage.visibility = View.INVISIBLE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(
                    R.layout.item_hot_stickers,
                    parent, false)
            return StickerViewHolder(view)
        }

        private inner class StickerViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
            internal val leftImage = itemView.findViewById(R.id.image_left) as ImageView
            internal val centerImage = itemView.findViewById(R.id.image_center) as ImageView
            internal val rightImage = itemView.findViewById(R.id.image_right) as ImageView

            /**
             * Each slot handles its own click, so one row can send any of its three stickers.
             */
            init {
                leftImage.setOnClickListener { v -> onLeftClick(v) }
                centerImage.setOnClickListener { v -> onCenterClick(v) }
                rightImage.setOnClickListener { v -> onRightClick(v) }

            }

            private fun onLeftClick(view: View) {
                // Maps the row back to the sticker index the same way binding does. The size check
                // ignores taps on an empty slot of a short last row.
                val pos = adapterPosition * 3
                if (listener != null && GalnoToApplication.getUserSession().hotStickers.size > pos) {
                    val stickerObject = (GalnoToApplication.getUserSession().hotStickers[pos] as HotStickerBean).origin
                    // Sends the full-size origin GIF with its width and height, not the thumbnail
                    // used for display, tagged as the HOT panel and type "gif".
                    listener.onStickerSelected(AbsInputStickerPanelItem.InputStickerPanel.HOT, stickerObject.gif, stickerObject.w, stickerObject.h, "gif")
                }
            }

            private fun onCenterClick(view: View) {
                // Middle slot of the row, index 3 × row + 1.
                val pos = adapterPosition * 3 + 1
                if (listener != null && GalnoToApplication.getUserSession().hotStickers.size > pos) {
                    val stickerObject = (GalnoToApplication.getUserSession().hotStickers[pos] as HotStickerBean).origin
                    listener.onStickerSelected(AbsInputStickerPanelItem.InputStickerPanel.HOT, stickerObject.gif, stickerObject.w, stickerObject.h, "gif")
                }
            }

            private fun onRightClick(view: View) {
                // Right slot of the row, index 3 × row + 2.
                val pos = adapterPosition * 3 + 2
                if (listener != null && GalnoToApplication.getUserSession().hotStickers.size > pos) {
                    val stickerObject = (GalnoToApplication.getUserSession().hotStickers[pos] as HotStickerBean).origin
                    listener.onStickerSelected(AbsInputStickerPanelItem.InputStickerPanel.HOT, stickerObject.gif, stickerObject.w, stickerObject.h, "gif")
                }
            }
        }
    }

    companion object {

        /**
         * Page size passed to loadPage and used in the all-loaded check; it is not an offset value
         * itself.
         */
        private val DEFAULT_OFFSET = 99
        const val MAX_VISIBLE_ROWS = 8
        /**
         * Message codes for HotStickerHandler. The first page attaches the adapter, later pages
         * insert rows, and the last page disables pull-up.
         */
        private val HOT_STICKERS_INITIAL = 0
        private val HOT_STICKERS_LOAD_MORE = 1
        private val HOT_STICKERS_LOAD_ALL = 2
    }
}
