/*
 * Builds one page of the sticker panel for a system sticker package, as a vertical RecyclerView
 * whose rows each show up to four stickers with labels taken from their file names. Tapping a
 * sticker passes its package-relative path to the StickerInputListener. A long press reports the
 * sticker's window rectangle to the StickerPreviewListener, and lifting the finger dismisses that
 * preview; a shared view tag links these two listeners. The tab RadioButton uses a bundled icon
 * for the "hot" and "hi" packages. For other packages, a 44dp cover is loaded on a background
 * thread, cached in coverBitmap, and applied on the main thread through CoverHandler.
 */
package com.zendator.galnoto.message.panel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.AppLog
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.message.beans.SystemStickerBean
import com.zendator.galnoto.tools.ChatHelper
import com.zendator.galnoto.views.message.AbsInputStickerPanelItem
import com.zendator.galnoto.views.message.StickerInputListener
import executor.BackgroundExecutor
import com.zendator.galnoto.tools.ext.loadThirdRect
import app.image6.ImageLoader
import app.image4.ImageLoaderFactory
import java.util.concurrent.ExecutionException
import app.util.ScreenMetrics
import weakhandler.WeakMainHandler

class SystemStickerPanelItem(context: Context, position: Int, val systemSticker: SystemStickerBean,
        private val stickerInputListener: StickerInputListener, private val previewListener: StickerPreviewListener
) : AbsInputStickerPanelItem(context, position) {

    /**
     * Inflated without a parent, so the host that calls getView() is responsible for adding it to
     * a container.
     */
    private val rootView = LayoutInflater.from(context).inflate(R.layout.sticker_panel_item, null)!!

    private val recyclerView: RecyclerView = rootView.findViewById(R.id.panel_sticker_list)

    private val adapter: StickerAdapter

    /**
     * Receives the "cover loaded" message from the background loader and applies the bitmap on the
     * main thread, because views must not be touched from the executor thread.
     */
    private val handler = CoverHandler(this)

    /**
     * Set by the background loader and read by getRadioButton and CoverHandler. Once it is
     * non-null, later getRadioButton calls reuse it instead of loading again.
     */
    private var coverBitmap: Bitmap? = null

    init {
        val lm = LinearLayoutManager(context)
        lm.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = lm
        adapter = StickerAdapter()
        // The touch and long-click listeners are declared below this block. They are only read
        // when view holders are created during layout, which happens after construction.
        recyclerView.adapter = adapter
    }

    /**
     * Ends a preview started by longClickListener. Returning false leaves the event unconsumed, so
     * the view's normal click and long-click detection still runs.
     */
    private val touchListener = View.OnTouchListener { view: View?, event: MotionEvent? ->
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            // The tag is true only if a long press on this view already opened a preview, so an
            // ordinary tap does not trigger onPreviewDismissed.
            val processed = view?.getTag(R.id.item_event_sticker_preview_processed) == true
            if (processed) {
                val parent = view?.parent
                // Gives scrolling back to the parent after the long press blocked it, so the list
                // can scroll again.
                parent?.requestDisallowInterceptTouchEvent(false)
                previewListener.onPreviewDismissed()
                view?.setTag(R.id.item_event_sticker_preview_processed, false)
            }
        }
        false
    }

    /**
     * Stops the parent from intercepting the rest of the gesture, so the finger can stay down
     * while the preview is shown. Returning true consumes the long press, which means no click
     * fires when the finger lifts.
     */
    private val longClickListener = View.OnLongClickListener { view ->
        val parent: ViewParent = view.parent
        parent.requestDisallowInterceptTouchEvent(true)
        // The content index stored by bindStickers. If a view has no Int tag, no preview is shown,
        // but the processed flag is still set.
        val tagPos = view.getTag(R.id.tag_sticker_position)
        if (tagPos is Int) {
            val pos = intArrayOf(0, 0)
            // Window coordinates are used so the preview can be placed relative to the whole
            // window rather than the list row. For a 200×200 view at (40, 900), the rect is (40,
            // 900, 240, 1100).
            view.getLocationInWindow(pos)
            previewListener.onPreviewShown(RectF(pos[0].toFloat(),
                    pos[1].toFloat(),
                    (pos[0] + view.width).toFloat(),
                    (pos[1] + view.height).toFloat()),
                    systemSticker.getStickerIdByPosition(tagPos))
        }
        view.setTag(R.id.item_event_sticker_preview_processed, true)
        true
    }

    override fun getView(): View {
        return rootView
    }

    /**
     * Always returns the same button right away. Only the icon source changes: a bundled drawable,
     * an asynchronous cover load, or the cached cover.
     */
    override fun getRadioButton(): RadioButton {
        val res = when {
            systemSticker.packageName == "hot" -> R.drawable.ic_sticker_panel_btn_hot
            systemSticker.packageName == "hi" -> R.drawable.ic_sticker_panel_btn_hi
            else -> null
        }
        if (res != null) {
            val drawable = ContextCompat.getDrawable(getContext(), res)
            if (drawable != null) {
                // setCompoundDrawables does not measure the drawable itself, so bounds are set to
                // the drawable's intrinsic minimum size first.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                button.setCompoundDrawables(drawable, null, null, null)
            }
            return button
        } else if (coverBitmap == null) {
            // A cover is not cached yet, so it is fetched off the main thread. The button stays
            // without an icon until CoverHandler applies the bitmap.
            BackgroundExecutor.getExecutor().execute {
                try {
                    val request = ImageLoaderFactory.createUrlLoader(
                            ChatHelper.getStickerUrl(systemSticker.packageName + "/cover.png"))
                    val width = ScreenMetrics.dpToPx(GalnoToApplication.instance, 44F)
                    val height = ScreenMetrics.dpToPx(GalnoToApplication.instance, 44F)
                    // The bitmap is stored before the message is sent, so the handler reads the
                    // loaded value when the message is handled.
                    coverBitmap = ImageLoader.loadBitmapSync(getContext(), request, width, height, false, false)
                    val msg = handler.obtainMessage()
                    msg.what = 0
                    msg.sendToTarget()
                } catch (e: ExecutionException) {
                    AppLog.warn("softinput_sticker_panel_image", "get panel image ExecutionException")
                } catch (e: InterruptedException) {
                    AppLog.warn("softinput_sticker_panel_image", "get panel image InterruptedException")
                }
            }
            return button
        } else {
            val drawable = BitmapDrawable(getContext().resources, coverBitmap)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            button.setCompoundDrawables(drawable, null, null, null)
            return button
        }
    }

    /**
     * Always true for this page, so nested scrolling of the sticker list is allowed.
     */
    override fun canStartNestedScroll(): Boolean {
        return true
    }

    /**
     * 60dp converted to pixels for the current display density.
     */
    override fun getMaxHeight(): Int {
        return ScreenMetrics.dpToPx(GalnoToApplication.instance, 60F)
    }

    private inner class StickerAdapter : RecyclerView.Adapter<StickerAdapter.StickerViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.sticker_list_item, parent, false)!!
            return StickerViewHolder(view)
        }

        /**
         * Row position maps to four consecutive content entries starting at position * 4. For
         * example, row 2 starts at index 8. The first slot is always filled; slots 2–4 are hidden
         * through their Groups when they fall past the end of the content list.
         */
        fun bindStickers(viewHolder: StickerViewHolder, position: Int) {
            val index = MAX_STICKERS * position
            val context = this@SystemStickerPanelItem.getContext()
            // Each image is square and one fifth of the screen width, so 1080px becomes 216px.
            val size = ScreenMetrics.getScreenWidth(GalnoToApplication.instance) / 5
            // 表情1
            val url1 = ChatHelper.getStickerUrl(systemSticker.packageName + "/" + systemSticker.content[index].toString())
            viewHolder.image1.loadThirdRect(context, url1, size, size)
            // The label is the file name up to its first dot, so "smile.png" is shown as "smile".
            viewHolder.label1.text = (systemSticker.content[index] as String).let {
                it.substring(0, it.indexOf("."))
            }
            // Stores the content index so longClickListener can look up this sticker's id for the
            // preview.
            viewHolder.image1.setTag(R.id.tag_sticker_position, index)
            // 表情2
            if (index + 1 < systemSticker.content.size) {
                // Visibility must be set back to VISIBLE explicitly, because a recycled holder may
                // have had this group hidden while bound to a shorter last row.
                viewHolder.group1.visibility = View.VISIBLE
                val url2 = ChatHelper.getStickerUrl(systemSticker.packageName + "/" + systemSticker.content[index + 1].toString())
                viewHolder.image2.loadThirdRect(context, url2, size, size)
                viewHolder.label2.text = (systemSticker.content[index + 1] as String).let {
                    it.substring(0, it.indexOf("."))
                }
                viewHolder.image2.setTag(R.id.tag_sticker_position, index + 1)
            } else {
                viewHolder.group1.visibility = View.GONE
            }
            // 表情3
            if (index + 2 < systemSticker.content.size) {
                viewHolder.group2.visibility = View.VISIBLE
                val url3 = ChatHelper.getStickerUrl(systemSticker.packageName + "/" + systemSticker.content[index + 2].toString())
                viewHolder.image3.loadThirdRect(context, url3, size, size)
                viewHolder.label3.text = (systemSticker.content[index + 2] as String).let {
                    it.substring(0, it.indexOf("."))
                }
                viewHolder.image3.setTag(R.id.tag_sticker_position, index + 2)
            } else {
                viewHolder.group2.visibility = View.GONE
            }
            // 表情4
            if (index + 3 < systemSticker.content.size) {
                viewHolder.group3.visibility = View.VISIBLE
                val url4 = ChatHelper.getStickerUrl(systemSticker.packageName + "/" + systemSticker.content[index + 3].toString())
                viewHolder.image4.loadThirdRect(context, url4, size, size)
                viewHolder.label4.text = (systemSticker.content[index + 3] as String).let {
                    it.substring(0, it.indexOf("."))
                }
                viewHolder.image4.setTag(R.id.tag_sticker_position, index + 3)
            } else {
                viewHolder.group3.visibility = View.GONE
            }
        }

        override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
            bindStickers(holder, position)
        }

        /**
         * Ceiling division by four. Ten stickers give 10 / 4 = 2 full rows plus 1 partial row, so
         * 3 rows in total.
         */
        override fun getItemCount(): Int {
            return systemSticker.content.size / MAX_STICKERS + if (systemSticker.content.size % MAX_STICKERS == 0) 0 else 1
        }

        inner class StickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            val image1 = view.findViewById<ImageView>(R.id.image_panel_sticker1)!!

            val label1 = view.findViewById<TextView>(R.id.label_panel_sticker1)!!

            val image2 = view.findViewById<ImageView>(R.id.image_panel_sticker2)

            val label2 = view.findViewById<TextView>(R.id.label_panel_sticker2)

            val group1 = view.findViewById<Group>(R.id.group_panel_sticker1)

            val image3 = view.findViewById<ImageView>(R.id.image_panel_sticker3)

            val label3 = view.findViewById<TextView>(R.id.label_panel_sticker3)

            val group2 = view.findViewById<Group>(R.id.group_panel_sticker2)

            val image4 = view.findViewById<ImageView>(R.id.image_panel_sticker4)

            val label4 = view.findViewById<TextView>(R.id.label_panel_sticker4)

            val group3 = view.findViewById<Group>(R.id.group_panel_sticker3)

            /**
             * Listeners are attached once per holder. The content index is recomputed from
             * adapterPosition at click time, because a recycled holder can show a different row
             * than the one it was created for.
             */
            init {
                image1.setOnClickListener {
                    // The selection passes the package-relative path ("package/file"), not the
                    // full URL built by getStickerUrl for loading images.
                    val url = systemSticker.packageName + "/" + systemSticker.content[adapterPosition * MAX_STICKERS].toString()
                    stickerInputListener.onStickerSelected(url)
                }
                image1.setOnTouchListener(touchListener)
                image1.setOnLongClickListener(longClickListener)

                image2.setOnClickListener {

                    val url = systemSticker.packageName + "/" + systemSticker.content[adapterPosition * MAX_STICKERS + 1].toString()
                    stickerInputListener.onStickerSelected(url)
                }
                image2.setOnTouchListener(touchListener)
                image2.setOnLongClickListener(longClickListener)

                image3.setOnClickListener {

                    val url = systemSticker.packageName + "/" + systemSticker.content[adapterPosition * MAX_STICKERS + 2].toString()
                    stickerInputListener.onStickerSelected(url)
                }
                image3.setOnTouchListener(touchListener)
                image3.setOnLongClickListener(longClickListener)

                image4.setOnClickListener {

                    val url = systemSticker.packageName + "/" + systemSticker.content[adapterPosition * MAX_STICKERS + 3].toString()
                    stickerInputListener.onStickerSelected(url)
                }
                image4.setOnTouchListener(touchListener)
                image4.setOnLongClickListener(longClickListener)
            }
        }
    }

    private class CoverHandler(imageInputPanelItem: SystemStickerPanelItem) : WeakMainHandler<SystemStickerPanelItem>(imageInputPanelItem) {
        override fun handleMessage(msg: Message) {
            // Returns early when get() yields no item, so nothing is applied to a page that is no
            // longer available.
            val item = get() ?: return
            val resources = item.getContext().resources
            val drawable = BitmapDrawable(resources, item.coverBitmap)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            get()?.button?.setCompoundDrawables(drawable, null, null, null)
        }
    }

    /**
     * Callbacks for the long-press sticker preview. onPreviewShown receives the sticker's window
     * rectangle and the id from getStickerIdByPosition. onPreviewDismissed is called when the
     * finger lifts after such a long press.
     */
    interface StickerPreviewListener {

        fun onPreviewShown(attachRect: RectF, url: String)

        fun onPreviewDismissed()
    }

    companion object {
        // Stickers shown per list row
        private const val MAX_STICKERS = 4
    }
}
