/*
 * Shows a list of text options, with optional icon pairs, as a 24-column grid and keeps the chosen
 * option texts in a selected list. setData copies the options and the preselected items, stores
 * the icons and listener, and rebinds every row. Each click asks the listener's canToggle first,
 * then adds or removes the option. In single-select mode it replaces the earlier choice, then
 * calls onSelectionChanged. The setters only change fields, so their effect appears at the next
 * layout or bind, such as the one setData triggers.
 */
package com.zendator.galnoto.user.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.ImageTextBinding
import app.gesture.fling.DebouncedClickListener
import com.zendator.galnoto.R
import app.view3.gone
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.dpf

/**
 * 多选同时带icon组件
 *
 */
class MultiOptionSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val options = mutableListOf<String>()//可选项
    private val selected = mutableListOf<String>()//已选项
    private var itemHeight = 113.dp()//(包含上边距)item高度
    private var itemTopMargin = 6.dp()//图标的上边距
    private var spanSizes: List<Number> = emptyList<Int>()//每个item的宽度比例
    private var bottomSpacing = 0 // 底部间距
    private var itemSpacing: Int = 0 // item之间间距
    private var singleSelect: Boolean = false // 是否单选，默认为false
    private var cancelable: Boolean = true // 是否可以取消已选，默认为true
    private var listener: SelectListener? = null // 监听器
    private var enabled: Boolean = true//选中项是否以可用样式显示
    private var icons: List<Pair<Int, Int>?>? = null // 每个选项的图标(未选, 已选)

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(
                attrs, R.styleable.MultiOptionSelectView
            )
            // 0: 底部间距, 2: item高度, 1: 图标上边距
            bottomSpacing = ta.getDimension(0, 0f).toInt()
            itemHeight = ta.getDimension(2, 113.dpf()).toInt()
            itemTopMargin = ta.getDimension(1, 6.dpf()).toInt()
            ta.recycle()
        }

        // Span sizes count columns out of 24, so a value of 8 fills one third of a row.
        val layoutManger = GridLayoutManager(context, 24)
        layoutManger.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {

                // Ratios apply only when the option count is a whole multiple of the ratio list
                // length. With spanSizes [12, 12] and 4 options, every item takes 12 columns,
                // giving two per row. With 3 options the check fails and each item gets 8 columns,
                // giving three per row. Ratio values are truncated by toInt.
                return if (spanSizes.isNotEmpty() && options.size % spanSizes.size == 0) {//每个item的占用长度动态计算
                    spanSizes[position % spanSizes.size].toInt()
                } else {//默认分三列
                    24 / 3
                }

            }
        }
        this.layoutManager = layoutManger
        adapter = ItemAdapter()

        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // With no custom spacing, every item gets 5dp on both sides.
                if (itemSpacing == 0) {
                    outRect.left = 5.dp()
                    outRect.right = 5.dp()
                } else {
                    // Custom spacing goes by adapter position, not by column. Only position 0
                    // lacks a left gap and only the last position lacks a right gap. Items that
                    // start or end a later row still get both gaps.
                    if (position == 0) {
                        outRect.right = itemSpacing

                    } else if (position > 0 && position < options.size - 1) {
                        outRect.left = itemSpacing
                        outRect.right = itemSpacing
                    } else {
                        outRect.left = itemSpacing
                    }
                }

                // The top gap applies to every item outside the first row.
                if (position >= 0 && layoutManger.spanSizeLookup.getSpanGroupIndex(position, 24) > 0)
                    outRect.top = 10.5.dp()

                // Bottom spacing goes to the last two positions. With 5 options, positions 3 and 4
                // get it.
                if (position > options.size - 3)
                    outRect.bottom = bottomSpacing

            }
        })
    }


    /**
     * The lists are copied into this view's own lists, so later changes to the caller's lists do
     * not show here. When icons is non-null it is read by position, so it needs an entry, possibly
     * null, for each option. Whether icons is null also decides the row layout, but only for
     * holders created after this call.
     */
    fun setData(
        contentList: List<String>,
        icons: List<Pair<Int, Int>?>?,
        selectedItems: List<String>?,
        listener: SelectListener,
    ) {
        this.listener = listener
        options.clear()
        options.addAll(contentList)
        selected.clear()
        if (!selectedItems.isNullOrEmpty()) selected.addAll(selectedItems)
        this.icons = icons
        adapter?.notifyDataSetChanged()
        bottomSpacing = bottomSpacing
    }

    fun enableSingleSelect() {
        this.singleSelect = true
    }

    /**
     * 获取已选
     */
    fun getSelect() = selected


    fun setEnable(enable: Boolean) {
        this.enabled = enable
    }

    fun setItemSpacing(spacing: Int) {
        this.itemSpacing = spacing
    }

    fun setSpanSizes(ratio: List<Number>) {
        this.spanSizes = ratio
    }


    fun disableCancel() {
        this.cancelable = false
    }

    /**
     * canToggle gates every click. onSelectionChanged follows only a change that was actually
     * applied.
     */
    interface SelectListener {
        /**
         * 是否可以被选中，
         * true → 代表没有被选中且可以被选中
         * true → 代表处于选中状态且可以被取消选中状态
         */
        fun canToggle(position: Int, option: String, selected: Boolean): Boolean


        /**
         * 有选中状态改变时调用，包括取消选中
         */
        fun onSelectionChanged()
    }


    inner class ItemAdapter : Adapter<ItemAdapter.ItemViewHolder>() {
        override fun getItemCount() = options.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // Selection is matched by option text, so options with equal text are selected or
            // cleared together.
            val isSelected = selected.contains(options[position])
            ImageTextBinding.bind(holder.itemView).apply {
                textView.text = options[position]
                textView.setTextColor(
                    root.resources.getColor(
                        if (isSelected && enabled) {
                            R.color.primary
                        } else R.color.color_92929D
                    )
                )
                // A null icon entry leaves the image view as it was bound before.
                icons?.get(position)?.let { pair ->

                    imageView.setImageResource(
                        if (isSelected && enabled) {
                            pair.second
                        } else pair.first
                    )
                }
                // An unselected row gets the same background whether enabled or not; only selected
                // rows switch to the alpha variant.
                root.setBackgroundResource(
                    if (isSelected) {
                        if (enabled) R.drawable.shape_4px_stroke_1px_intersect_bg_e81936 else R.drawable.shape_4px_stroke_1px_intersect_bg_e81936_alpha
                    } else R.drawable.shape_4px_stroke_1px_intersect_bg_e0e0e0

                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = ImageTextBinding.inflate(
                LayoutInflater.from(parent.context)
            )
            // Rows without icons are fixed at 44dp and hide the image. Rows with icons use
            // itemHeight and push the icon down by itemTopMargin.
            view.root.layoutParams = if (icons == null) {
                view.imageView.gone()
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 44.dp())
            } else {
                val imaParams = view.imageView.layoutParams as ViewGroup.MarginLayoutParams
                imaParams.topMargin = itemTopMargin
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
            }
            view.root.setOnClickListener(DebouncedClickListener {

                // The position is read when the click happens, because a holder is rebound to
                // other positions as it is reused. NO_POSITION means the row is not currently
                // bound to an adapter position.
                val position = (it.layoutParams as RecyclerView.LayoutParams).bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@DebouncedClickListener

                val option = options[position]

                // With no listener set, the comparison is false and clicks change nothing.
                if (listener?.canToggle(position, option, selected.contains(option)) == true) {
                    if (selected.contains(option)) {
                        // On a non-cancelable selected row, an accepted click returns without any
                        // change and without calling onSelectionChanged.
                        if (!cancelable) return@DebouncedClickListener
                        selected.remove(option)
                    } else {
                        // In single-select mode the earlier choice is removed and its row redrawn
                        // before the new one is added. With selected [A], a click on B leaves [B]
                        // and rebinds both rows.
                        if (singleSelect && selected.isNotEmpty()) {
                            val pre = selected.removeAt(0)
                            adapter?.notifyItemChanged(options.indexOf(pre))
                        }
                        selected.add(option)
                    }
                    adapter?.notifyItemChanged(position)
                    listener?.onSelectionChanged()
                }
            })
            return ItemViewHolder(view.root)
        }

        /**
         * The holder wraps the root ConstraintLayout of the inflated binding, which
         * onBindViewHolder binds again on each bind.
         */
        inner class ItemViewHolder(view: ConstraintLayout) : ViewHolder(view)
    }
}
