/*
 * Builds a bottom sheet menu as a scroll view holding a vertical list: an optional title block or
 * a header view supplied by the caller, tappable rows made from Payload entries, and an optional
 * separate cancel button underneath. Callers fill it through Builder.build or one of setContent,
 * setItems and showWithCustomTitle. Each of these stores the content fields and then runs
 * buildLayout to create the child views. Row taps go through each row's tag back to the matching
 * Payload and on to the registered listener, while a tap on the cancel button calls onTitleClick.
 * updateItem later rebinds one row using the view ids that buildLayout recorded for it.
 */
package com.zendator.galnoto.views.bottommenu

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import bottomitem.Payload
import app.gesture.fling.DebouncedClickListener
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BottomViewContract
import com.zendator.galnoto.base.mvp.MvpView
import app.util.CollectionUtils
import app.util2.toPixelInt

/**
 * A NestedScrollView takes one direct child, and here that child is the vertical rootLayout
 * created in buildLayout, so a tall menu scrolls as a whole.
 */
class BottomMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : NestedScrollView(context, attrs, defStyleAttr) {
    /**
     * Receives row taps with the tapped Payload and its index in items, and taps on the cancel
     * button through onTitleClick.
     */
    interface OnClickBottomMenuItemListener {
        fun onItemClick(item: Payload, position: Int)
        fun onTitleClick()
    }
    /**
     * Click handlers read this when a click happens, so a listener set after buildLayout still
     * receives events.
     */
    private var listener: OnClickBottomMenuItemListener? = null
    //region private
    private var title: String? = null
    private var subTitle: SpannableString? = null
    /**
     * Kept by reference, not copied, so updateItem writes into the same list that the caller or
     * Builder passed in.
     */
    private var items: MutableList<Payload>? = null
    private var cancelText: String? = null
    private var contentLayout: LinearLayout? = null
    /**
     * Despite its name, this holds the bottom cancel button, not the title text.
     */
    private var titleTextView: TextView? = null
    /**
     * When set before buildLayout, this replaces the whole title and subtitle block.
     */
    private var customTitleView: View? = null
    /**
     * Parallel to items: entry i holds the generated id of row i's TextView, and itemIconIds holds
     * the id of its ImageView. updateItem relies on this index match.
     */
    private val itemTextIds: MutableList<Int> = ArrayList()
    private val itemIconIds: MutableList<Int> = ArrayList()

    /**
     * A Payload with no drawable in code hides the icon with GONE, so the row's text centers
     * without the icon's space or its right margin.
     */
    private fun bindItemIcon(ivIcon: ImageView, item: Payload) {
        val iconRes = item.code
        if (iconRes == null) {
            ivIcon.visibility = View.GONE
            return
        }
        ivIcon.visibility = View.VISIBLE
        ivIcon.setImageResource(iconRes)
    }

    /**
     * A null or empty message shows the text alone; otherwise the message goes on a second line.
     * The base color then follows count: 1 gives blue_62, 2 gives red_25 and any other value gives
     * text_87.
     */
    private fun bindItemText(tvItem: TextView, item: Payload) {
        if (TextUtils.isEmpty(item.message)) {
            tvItem.text = item.text
        } else {
            val sb = SpannableStringBuilder(item.text + "\n" + item.message)
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_25))
            val relativeSizeSpan = RelativeSizeSpan(0.67f)
            // The span starts right after the newline. For text "Delete" and message "Cannot
            // undo", start is 7 and end is 18, so only the message is drawn in red_25 at 0.67
            // size, while setTextColor below colors the first line.
            sb.setSpan(colorSpan, (item.text + "\n").length, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            sb.setSpan(relativeSizeSpan, (item.text + "\n").length, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tvItem.text = sb
        }
        when (item.count) {
            1 -> tvItem.setTextColor(ContextCompat.getColor(context, R.color.blue_62))
            2 -> tvItem.setTextColor(ContextCompat.getColor(context, R.color.red_25))
            else -> tvItem.setTextColor(ContextCompat.getColor(context, R.color.text_87))
        }
    }

    /**
     * Reads title, subTitle, items, cancelText and customTitleView, so all of them must be set
     * before it runs.
     */
    private fun buildLayout() {
        setBackgroundColor(Color.TRANSPARENT)
        val rootLayout = LinearLayout(context)
        rootLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rootLayout.setPadding(10.toPixelInt(), 0, 10.toPixelInt(), 10.toPixelInt())
        rootLayout.orientation = LinearLayout.VERTICAL
        // contentLayout is added to rootLayout first, so the cancel button added later always sits
        // below the menu card, even though its code runs before the card is filled.
        addView(rootLayout)
        contentLayout = LinearLayout(context)
        val contentLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        contentLayout?.layoutParams = contentLayoutParams
        contentLayout?.orientation = LinearLayout.VERTICAL
        contentLayout?.setBackgroundResource(R.drawable.ic_bg_bottom_menu)
        rootLayout.addView(contentLayout)

        //底部取消按钮
        if (!cancelText.isNullOrEmpty()) {
            // Created only for a non-empty cancelText. A tap on it calls onTitleClick on the
            // listener, if one is set.
            titleTextView = TextView(context)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , 57.toPixelInt()
            )
            params.setMargins(0, 8.toPixelInt(), 0, 0)
            titleTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            titleTextView?.gravity = Gravity.CENTER
            titleTextView?.text = cancelText
            titleTextView?.typeface = Typeface.DEFAULT_BOLD
            titleTextView?.setTextColor(ContextCompat.getColor(context, R.color.red_f0))
            titleTextView?.setBackgroundResource(R.drawable.ic_bg_bottom_menu)
            titleTextView?.layoutParams = params
            titleTextView?.setOnClickListener {
                listener?.apply {
                    this.onTitleClick()
                }
            }
            rootLayout.addView(titleTextView)
        }

        //标题栏上面部分
        customTitleView?.apply {
            // apply returns the non-null custom view, so the elvis branch that builds the default
            // title block runs only when customTitleView is null.
            contentLayout?.addView(this)
        } ?: apply {
            //标题部分
            if (!title.isNullOrEmpty() || !subTitle.isNullOrEmpty()) {
                // Added only when title or subtitle has text. With both empty, no title block and
                // none of its padding appear.
                val titleLayout = LinearLayout(context)
                titleLayout.orientation = LinearLayout.VERTICAL
                titleLayout.setPadding(0, 18.toPixelInt()
                        , 0, 18.toPixelInt()
                )
                contentLayout?.addView(titleLayout)
                if (!title.isNullOrEmpty()) {
                    val tvTitle = TextView(context)
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    tvTitle.textSize = 18f
                    tvTitle.gravity = Gravity.CENTER
                    tvTitle.text = title
                    tvTitle.typeface = Typeface.DEFAULT_BOLD
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_87))
                    tvTitle.layoutParams = params
                    titleLayout.addView(tvTitle)
                }
                if (!subTitle.isNullOrEmpty()) {
                    val tvTitle = TextView(context)
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // This gap separates the subtitle from the title and is skipped when the
                    // subtitle stands alone.
                    if (!TextUtils.isEmpty(title)) {
                        params.topMargin = 6.toPixelInt()
                    }
                    tvTitle.textSize = 13f
                    tvTitle.gravity = Gravity.CENTER
                    tvTitle.text = subTitle
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_50))
                    tvTitle.layoutParams = params
                    titleLayout.addView(tvTitle)
                }
            }
        }

        //添加menu条目
        if (!items.isNullOrEmpty()) {
            // A divider goes above the first row only when a header was added, either the custom
            // view or the title block, so a menu without a header starts directly with a row.
            if (contentLayout != null && contentLayout!!.childCount != 0) {
                val scaleView = View(context)
                val layout = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1.toPixelInt())
                scaleView.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_c3))
                scaleView.layoutParams = layout
                contentLayout?.addView(scaleView)
            }
            // Cleared so that the id lists match this build's rows index for index.
            itemTextIds.clear()
            itemIconIds.clear()
            for (index in items!!.indices) {
                val itemLayout = LinearLayout(context)
                itemLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        57.toPixelInt()
                )
                itemLayout.gravity = Gravity.CENTER
                itemLayout.orientation = LinearLayout.HORIZONTAL
                // onItemClick uses this index tag to map a tapped row back to its Payload.
                itemLayout.tag = index
                itemLayout.setOnClickListener(DebouncedClickListener { onItemClick(this@BottomMenuView, it) })

                val ivIcon = ImageView(context)
                val ivIconLayoutParams = LinearLayout.LayoutParams(
                        20.toPixelInt(),
                        20.toPixelInt()
                )
                ivIconLayoutParams.rightMargin = 4.toPixelInt()
                ivIcon.layoutParams = ivIconLayoutParams
                // View.generateViewId returns a fresh id on each call, so findViewById in
                // updateItem reaches exactly this row's views.
                ivIcon.id = View.generateViewId()
                itemLayout.addView(ivIcon)

                val tvItem = TextView(context)
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                tvItem.textSize = 18f
                tvItem.gravity = Gravity.CENTER
                tvItem.id = View.generateViewId()
                tvItem.layoutParams = params
                bindItemText(tvItem, items!![index])
                bindItemIcon(ivIcon, items!![index])
                itemLayout.addView(tvItem)
                contentLayout?.addView(itemLayout)
                itemTextIds.add(tvItem.id)
                itemIconIds.add(ivIcon.id)
                // Dividers go only between rows. With three rows and a title, the card reads:
                // title, divider, row 0, divider, row 1, divider, row 2.
                if (index != items!!.size - 1) {
                    val scaleView = View(context)
                    val layout = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            1.toPixelInt()
                    )
                    scaleView.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_c3))
                    scaleView.layoutParams = layout
                    contentLayout!!.addView(scaleView)
                }
            }
        }
    }

    /**
     * Reads the tapped row's tag as its index into items, so the position passed to the listener
     * matches the order in which the rows were built. Nothing happens when no listener is set.
     */
    private fun onItemClick(popupMenu: BottomMenuView, view: View) {
        if (popupMenu.listener != null) {
            val position = view.tag as Int
            popupMenu.listener!!.onItemClick(popupMenu.items!![position], position)
        }
    }
    //endregion

    //region open
    fun setOnClickBottomMenuItemListener(listener: OnClickBottomMenuItemListener?) {
        this.listener = listener
    }

    /**
     * Stores all four values and builds the view tree at once. items is kept by reference.
     */
    fun setContent(title: String?, subTitle: SpannableString?, items: MutableList<Payload>, cancelText: String?) {
        this.title = title
        this.subTitle = subTitle
        this.items = items
        this.cancelText = cancelText
        buildLayout()
    }

    /**
     * Builds a menu with no title and no subtitle.
     */
    fun setItems(items: MutableList<Payload>, cancelText: String) {
        setContent(null, null, items, cancelText)
    }

    /**
     * customTitleView must be assigned before setItems, because buildLayout reads it to choose
     * between the custom header and the default title block.
     */
    fun showWithCustomTitle(customTitleView: View, items: MutableList<Payload>, cancelText: String) {
        this.customTitleView = customTitleView
        setItems(items, cancelText)
    }

    /**
     * Passes this view, with the optional callback and mode, to the contract's
     * showBottomViewInView for display.
     */
    fun show(iBottomView: BottomViewContract, callback: MvpView.DialogActionCallback? = null, mode: Int? = null) {
        iBottomView.showBottomViewInView(this, callback, mode)
    }

    /**
     * Does nothing when items is null or empty, when index is at or beyond the size of items or of
     * either id list, or when contentLayout is null. Otherwise it replaces items[index] and
     * rebinds that row's text, color and icon in place, without rebuilding the layout.
     */
    fun updateItem(index: Int, item: Payload) {
        if (!CollectionUtils.isEmpty(this@BottomMenuView.items)) {
            if (index < this@BottomMenuView.items!!.size && contentLayout != null) {
                if (index < itemTextIds.size && index < itemIconIds.size) {
                    this@BottomMenuView.items!![index] = item
                    val tvItem = contentLayout!!.findViewById<TextView>(itemTextIds[index])
                    val ivIcon = contentLayout!!.findViewById<ImageView>(itemIconIds[index])
                    tvItem?.apply {
                        bindItemText(tvItem, item)
                    }
                    ivIcon?.apply {
                        bindItemIcon(ivIcon, item)
                    }
                }
            }
        }
    }

    /**
     * Collects rows, title, subtitle and cancel text. build then creates the view and hands these
     * values to setContent.
     */
    class Builder(private val context: Context) {
        /**
         * Public, and passed by reference into the built view, so rows added after build change
         * the stored list but create no new row views.
         */
        val items: MutableList<Payload> = ArrayList()
        private var title: String? = null
        private var subTitle: SpannableString? = null
        private var cancel: String? = null
        /**
         * code is a drawable resource id; null leaves the row without an icon.
         */
        fun addItemByResId(@StringRes res: Int, @DrawableRes code: Int? = null): Builder {
            val item = context.getString(res)
            return addItem(item, code)
        }

        /**
         * Plain row: only the text and the optional icon are set here.
         */
        fun addItem(item: String, @DrawableRes code: Int? = null): Builder {
            items.add(Payload(item).apply { this.code = code })
            return this
        }

        fun addHighlightedItemByResId(@StringRes res: Int, @DrawableRes code: Int? = null): Builder {
            val item = context.getString(res)
            return addHighlightedItem(item, code)
        }

        /**
         * count 1 makes bindItemText draw the row in blue_62.
         */
        fun addHighlightedItem(item: String, @DrawableRes code: Int? = null): Builder {
            items.add(
                    Payload(item)
                            .apply {
                                this.code = code
                                this.count = 1
                            }
            )
            return this
        }

        /**
         * The message appears as a smaller red_25 second line, while count 1 keeps the first line
         * blue_62.
         */
        fun addHighlightedItemWithSub(item: String, sub: String?, @DrawableRes code: Int? = null): Builder {
            items.add(
                    Payload(item)
                            .apply {
                                this.code = code
                                this.message = sub
                                this.count = 1
                            }
            )
            return this
        }

        /**
         * count 2 makes the first line red_25 too, so both lines are red.
         */
        fun addItemWithSub(item: String, sub: String?, @DrawableRes code: Int? = null): Builder {
            items.add(
                    Payload(item)
                            .apply {
                                this.code = code
                                this.message = sub
                                this.count = 2
                            }
            )
            return this
        }

        fun setTitleRes(@StringRes res: Int): Builder {
            this.title = context.getString(res)
            return this
        }

        fun setSubTitleRes(@StringRes res: Int): Builder {
            this.subTitle = SpannableString(context.getString(res))
            return this
        }

        fun setSubTitleText(subTitle: String): Builder {
            this.subTitle = SpannableString(subTitle)
            return this
        }

        /**
         * Keeps any spans already on the SpannableString, unlike setSubTitleRes and
         * setSubTitleText, which wrap plain strings.
         */
        fun setSubTitle(subTitle: SpannableString): Builder {
            this.subTitle = subTitle
            return this
        }

        /**
         * Without a cancel text, buildLayout adds no cancel button.
         */
        fun setCancelRes(@StringRes res: Int): Builder {
            this.cancel = context.getString(res)
            return this
        }

        /**
         * Each call creates a new view and builds its layout at once, sharing this Builder's items
         * list.
         */
        fun build(): BottomMenuView {
            return BottomMenuView(context).apply {
                setContent(this@Builder.title, this@Builder.subTitle, this@Builder.items, cancel)
            }
        }
    }
    //endregion
}
