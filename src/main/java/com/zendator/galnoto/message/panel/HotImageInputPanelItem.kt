/*
 * Shows the hot-sticker tab of the sticker input panel as a vertical list whose rows each hold
 * three GIF thumbnails read from hotStickerList in the application run cache. The first visible()
 * either requests the first page or, when the cache already holds stickers, shows them at once.
 * Later pages are fetched through HotStickerApi when the list scrolls to its end or the footer's
 * retry is tapped. Responses are appended to the cache and turned into MyHandler messages that
 * attach the adapter, announce new rows or move the load-more footer between loading, finished and
 * failed; a tapped thumbnail reports its original GIF and size to the StickerInputListener.
 */
package com.zendator.galnoto.message.panel

import android.content.Context
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zendator.library.handler.UiHandler
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.UiUtils
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.library.views.loadmore.OnRecyclerScrollLoadMoreListener
import com.zendator.library.views.loadmore.VerticalLoadMoreDecorator
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.session.HotStickerApi
import com.zendator.galnoto.message.beans.HotStickerBean
import com.zendator.galnoto.tools.ext.loadThirdRect
import com.zendator.galnoto.views.message.AbsInputStickerPanelItem
import com.zendator.galnoto.views.message.StickerInputListener
import decoration.SpacingItemDecoration

/**
 * 热门表情包
 */

class HotImageInputPanelItem(
    context: Context, startIndex: Int, stickerInputListener: StickerInputListener
) : AbsInputStickerPanelItem(context, startIndex) {
    /**
     * SPAN_COUNT is the number of stickers per row; PAGE_CONTENT_COUNT is the page size sent with
     * each request and used in the end-of-list check; the other four are message codes for
     * MyHandler.
     */
    companion object {
        private const val SPAN_COUNT = 3
        private const val PAGE_CONTENT_COUNT = 99
        private const val LOAD_SET = 0
        private const val LOAD_MORE = 1
        private const val LOAD_NO_MORE = 2
        private const val LOAD_FAIL = 3
    }

    private val view: View = LayoutInflater.from(context).inflate(R.layout.sticker_item_gif_input_panel, null)
    private val rvHotImage: RecyclerView = view.findViewById(R.id.rv_chat_sticker_list)
    /**
     * Wraps the row adapter and adds the load-more footer; the RecyclerView is given this
     * decorator, never the bare adapter.
     */
    private val sessionDecorator: VerticalLoadMoreDecorator<HotImageAdapter>
    private val handler: HotImageInputPanelItem.MyHandler
    //偏移量
    private var offset = 0
    //是否结束
    internal var end = false
    //选中表情监听
    protected var stickerInputListener: StickerInputListener

    init {

        this.stickerInputListener = stickerInputListener
        // 设置LayoutManager
        val layoutManager = InvalidContentLinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        rvHotImage.layoutManager = layoutManager
        rvHotImage.addItemDecoration(
            SpacingItemDecoration(UiUtils.dp2px(context, 2.0f), 0, 0)
        )
        // The adapter keeps no list of its own and reads the shared cache on every count, bind and
        // click.
        val adapter = HotImageAdapter(context, stickerInputListener)
        sessionDecorator =
            VerticalLoadMoreDecorator<HotImageAdapter>(
                adapter,
                object : VerticalLoadMoreDecorator.OnRetryClickListener() {
                    override fun onRetryClick() {
                        // The footer is put back into its loading state before the same page, at
                        // the current offset, is requested again.
                        sessionDecorator.loading()
                        requestHotStickers(context.hashCode().toString())
                    }
                })
        // Network results reach the views only through this handler, which acts on the item
        // returned by getWRef().
        handler = MyHandler(this)

        rvHotImage.addOnScrollListener(object : OnRecyclerScrollLoadMoreListener(layoutManager) {
            override fun onLoadMore() {
                if (!end) {
                    sessionDecorator.loading()
                    requestHotStickers(context.hashCode().toString())
                }
            }
        })
    }

    override fun getContentView(): View = view

    override fun getTabView(): RadioButton {
        val topDrawable =
            ContextCompat.getDrawable(getContext(), R.drawable.input_sticker_image_bottom_bar)!!
        //设置图片大小
        topDrawable.setBounds(
            0,
            0,
            topDrawable.minimumWidth,
            topDrawable.minimumHeight,
        )
        // setCompoundDrawables draws with the bounds already set on the drawable, which is why the
        // bounds are first set to its minimum size; the icon sits on the left of the tab.
        tabRadioButton.setCompoundDrawables(topDrawable, null, null, null)
        return tabRadioButton
    }

    override fun heightElastic(): Boolean {
        return true
    }

    /**
     * Returns 60 dp converted to pixels for the current screen density.
     */
    override fun maxOffsetHeight(): Int = UiUtils.dp2px(getContext(), 60f)

    /**
     * Makes the cache check in visible() run once for the lifetime of this panel item.
     */
    private var firstVisible = true

    override fun visible() {
        if (firstVisible) {
            firstVisible = false
            // An empty cache means nothing has been loaded yet, so the first page is fetched and
            // the adapter is attached later by LOAD_SET.
            if (GalnoToApplication.getAppRunCache().hotStickerList.isEmpty()) {
                requestHotStickers(getContext().hashCode().toString())
            } else {
                // Cached stickers are shown at once, without waiting for a request.
                rvHotImage.adapter = sessionDecorator
                // Starting from the cache size makes the next request continue after the cached
                // stickers; because offset is then non-zero, that page takes the LOAD_MORE path.
                offset = GalnoToApplication.getAppRunCache().hotStickerList.size
            }
        }
    }

    /**
     * 获取表情
     */
    internal fun requestHotStickers(tag: String) {
        // The tag passed in is handed to HotStickerApi; both callers build it from the context's
        // hash code.
        val request = HotStickerApi(tag)
        val listener: HttpListener<String> = object : HttpListener<String> {
            override fun requestSuccess(response: String?) {
                try {
                    val dataJson: JSONObject = JSON.parseObject(response)
                    val data: MutableList<HotStickerBean>? =
                        JSON.parseArray(
                            dataJson.getString("data"),
                            HotStickerBean::class.java
                        )
                    if (data != null && !data.isEmpty()) {
                        // The row count is taken before the cache grows, because the adapter
                        // counts rows from the same cache; LOAD_MORE needs the old count to know
                        // where the new rows start.
                        val oldItemCount = sessionDecorator.adapter.itemCount
                        GalnoToApplication.getAppRunCache().addHotStickerList(data)
                        // Offset zero means first page, so only the adapter is attached; otherwise
                        // the old row count travels in the message so new rows can be announced.
                        if (offset == 0) {
                            handler.obtainMessage(LOAD_SET).sendToTarget()
                        } else {
                            handler.obtainMessage(LOAD_MORE).apply {
                                obj = oldItemCount
                            }.sendToTarget()
                        }

                    }
                    val paginationJson = dataJson.getJSONObject("pagination")
                    //总的搜索个数
                    val total = paginationJson.getIntValue("totalCount")
                    // Uses the offset from before this page, for example offset 0 and totalCount
                    // 80 gives 80 <= 99, so no further page is requested.
                    if (total <= offset + PAGE_CONTENT_COUNT) {
                        handler.obtainMessage(LOAD_NO_MORE).sendToTarget()
                    }
                    //搜索的偏移量
                    val nextOffset = paginationJson.getIntValue("offset")
                    // The offset is only moved forward, so a smaller offset in the response cannot
                    // make the next request fetch pages already shown.
                    if (nextOffset > offset) {
                        offset = nextOffset
                    }

                    Logger.d(
                        "softinput_sticker_panel_image",
                        "hot sticker total %d offset %d",
                        total,
                        nextOffset
                    )
                } catch (e: Exception) {
                    // A parse failure is only logged and no footer message is posted for it.
                    Logger.e(
                        "softinput_sticker_panel_image",
                        "hot sticker exception ",
                        e
                    )
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                // The footer turns from loading to its retry state.
                handler.obtainMessage(LOAD_FAIL).sendToTarget()
            }
        }
        // Requests PAGE_CONTENT_COUNT stickers starting at the current offset; the listener above
        // handles both outcomes.
        request.request(
            offset,
            PAGE_CONTENT_COUNT,
            listener
        )
    }

    /**
     * Turns the message codes posted by requestHotStickers into view changes on the panel item
     * returned by getWRef().
     */
    private class MyHandler(item: HotImageInputPanelItem) :
        UiHandler<HotImageInputPanelItem?>(item) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Attaching the decorator lets the RecyclerView read its row count from the cache,
                // which now holds the first page.
                LOAD_SET -> getWRef()!!.rvHotImage.adapter = getWRef()!!.sessionDecorator
                LOAD_MORE -> {
                    // The row count of the inner adapter from before the new stickers were added,
                    // as captured in requestSuccess.
                    val oldSize: Int = msg.obj as Int
                    // With 4 rows before, the inserted range starts at position 5 and its length
                    // is the decorator's current item count minus 4.
                    getWRef()!!.sessionDecorator.notifyItemRangeInserted(
                        oldSize + 1,
                        getWRef()!!.sessionDecorator.itemCount - oldSize
                    )
                    // The footer leaves its loading state while more pages may still follow, and
                    // the row at the old boundary is then redrawn so its empty cells can show the
                    // new stickers.
                    getWRef()!!.sessionDecorator.loadSuccess(true)
                    getWRef()!!.sessionDecorator.notifyItemChanged(oldSize)
                }
                LOAD_NO_MORE -> {
                    // Blocks further scroll loads and switches the footer to its no-more-data
                    // state.
                    getWRef()!!.end = true
                    getWRef()!!.sessionDecorator.loadSuccess(false)
                }
                // The footer shows its retry state, whose click re-requests the same offset.
                LOAD_FAIL -> getWRef()!!.sessionDecorator.loadMoreFail()
                else -> {}
            }
        }

    }

    /**
     * Lays stickers out three per row, so row r shows cache entries 3r, 3r + 1 and 3r + 2.
     */
    private class HotImageAdapter(
        private val context: Context,
        private val stickerInputListener: StickerInputListener?
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
        override fun getItemCount(): Int {

            // The whole rows are counted from the run-cache list, and one more row is added when
            // the size read through getInstance() is not a multiple of 3; with 7 stickers that
            // gives 2 + 1 = 3 rows.
            return GalnoToApplication.getAppRunCache().hotStickerList.size / SPAN_COUNT + if (GalnoToApplication.getInstance()
                    .hotStickerList.size % SPAN_COUNT == 0
            ) 0 else 1
        }

        /**
         * Each of the three cells is filled only when its index exists; for row 2 of 7 stickers
         * only index 6 is shown and the other two cells turn invisible.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val stickerHolder: HotImageViewHolder = holder as HotImageViewHolder
            val defaultPic = R.drawable.sticker_gif_default
            if (GalnoToApplication.getInstance()
                    .hotStickerList.size > (SPAN_COUNT * position)
            ) {
                // The thumbnail GIF is loaded at a third of the display width in both directions,
                // with the default sticker image as placeholder.
                stickerHolder.ivStickerLeft.loadThirdRect(
                    context,
                    (GalnoToApplication.getAppRunCache().hotStickerList[position * SPAN_COUNT]
                            as HotStickerBean).thumb.gif,
                    UiUtils.getDisplayWidth(context) / SPAN_COUNT,
                    UiUtils.getDisplayWidth(context) / SPAN_COUNT,
                    defaultPic,
                    true
                )
                stickerHolder.ivStickerLeft.visibility = View.VISIBLE
            } else {
                // INVISIBLE, not GONE, keeps the empty cell's space so the remaining cells stay in
                // their columns.
                stickerHolder.ivStickerLeft.visibility = View.INVISIBLE
            }
            if (GalnoToApplication.getInstance()
                    .hotStickerList.size > (SPAN_COUNT * position + 1)
            ) {
                stickerHolder.ivStickerMiddle.loadThirdRect(
                    context,
                    (GalnoToApplication.getAppRunCache().hotStickerList[position * SPAN_COUNT + 1]
                            as HotStickerBean).thumb.gif,
                    UiUtils.getDisplayWidth(context) / SPAN_COUNT,
                    UiUtils.getDisplayWidth(context) / SPAN_COUNT,
                    defaultPic,
                    true
                )
                stickerHolder.ivStickerMiddle.visibility = View.VISIBLE
            } else {
                stickerHolder.ivStickerMiddle.visibility = View.INVISIBLE
            }
            if (GalnoToApplication.getInstance()
                    .hotStickerList.size > (SPAN_COUNT * position + 2)
            ) {
                stickerHolder.ivStickerRight.loadThirdRect(
                    context,
                    (GalnoToApplication.getAppRunCache().hotStickerList[position * SPAN_COUNT + 2]
                            as HotStickerBean).thumb.gif,
                    UiUtils.getDisplayWidth(context) / SPAN_COUNT,
                    UiUtils.getDisplayWidth(context) / SPAN_COUNT,
                    defaultPic,
                    true
                )
                stickerHolder.ivStickerRight.visibility = View.VISIBLE
            } else {
                stickerHolder.ivStickerRight.visibility = View.INVISIBLE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(context).inflate(R.layout.gif_sticker_item, parent, false)
            return HotImageViewHolder(view)
        }

        /**
         * Click listeners are set once per holder and find their sticker from adapterPosition at
         * click time, so recycled holders always report the row they currently show.
         */
        private inner class HotImageViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val ivStickerLeft: ImageView =
                itemView.findViewById(R.id.iv_sticker_left)
            val ivStickerMiddle: ImageView =
                itemView.findViewById(R.id.iv_sticker_middle)
            val ivStickerRight: ImageView =
                itemView.findViewById(R.id.iv_sticker_right)

            init {
                ivStickerLeft.setOnClickListener {
                    if (stickerInputListener != null) {
                        // The cell index is 3 times the row plus the column, for example row 2,
                        // left cell gives index 6.
                        val index = SPAN_COUNT * adapterPosition
                        // The size check skips taps on empty cells in a partly filled last row.
                        if (GalnoToApplication.getAppRunCache().hotStickerList.size > index) {
                            stickerInputListener.onStickerSelected(
                                AbsInputStickerPanelItem.InputStickerPanel.HOT,
                                (GalnoToApplication.getAppRunCache().hotStickerList[index] as HotStickerBean)
                                    .origin.gif,
                                (GalnoToApplication.getAppRunCache().hotStickerList[index] as HotStickerBean)
                                    .origin.w,
                                (GalnoToApplication.getAppRunCache().hotStickerList[index] as HotStickerBean)
                                    .origin.h,
                                "gif"
                            )
                        }
                    }
                }
                ivStickerMiddle.setOnClickListener {
                    if (stickerInputListener != null) {
                        // Middle column: row 2 gives index 7.
                        val index = SPAN_COUNT * adapterPosition + 1
                        if (GalnoToApplication.getAppRunCache().hotStickerList.size > index) {
                            stickerInputListener.onStickerSelected(
                                AbsInputStickerPanelItem.InputStickerPanel.HOT,
                                (GalnoToApplication.getAppRunCache().hotStickerList[index] as HotStickerBean)
                                    .origin.gif,
                                (GalnoToApplication.getAppRunCache().hotStickerList[index] as HotStickerBean)
                                    .origin.w,
                                (GalnoToApplication.getAppRunCache().hotStickerList[index] as HotStickerBean)
                                    .origin.h,
                                "gif"
                            )
                        }
                    }
                }
                ivStickerRight.setOnClickListener {
                    if (stickerInputListener != null) {
                        // Right column: row 2 gives index 8, which needs at least 9 cached
                        // stickers before a tap is reported.
                        val index = SPAN_COUNT * adapterPosition + 2
                        if (GalnoToApplication.getAppRunCache().hotStickerList.size > index) {
                            stickerInputListener.onStickerSelected(
                                AbsInputStickerPanelItem.InputStickerPanel.HOT,
                                (GalnoToApplication.getAppRunCache().hotStickerList[index] as HotStickerBean)
                                    .origin.gif,
                                (GalnoToApplication.getAppRunCache().hotStickerList[index] as HotStickerBean)
                                    .origin.w,
                                (GalnoToApplication.getAppRunCache().hotStickerList[index] as HotStickerBean)
                                    .origin.h,
                                "gif"
                            )
                        }
                    }
                }
            }
        }
    }
}
