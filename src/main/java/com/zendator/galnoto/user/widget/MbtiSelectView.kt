/*
 * Shows the MBTI type strings from GenderFormatter.mbtiTypes in a 4-column grid where several can
 * be selected at once. Selection lives in one list of four-character keys cut from the start of
 * each item, shared by binding, click handling and getSelect. setData has to register the listener
 * before a click can change anything, since every toggle must be approved by confirmMbtiToggle;
 * after an approved toggle only the clicked cell is rebound and onMbtiSelected fires.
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
import app.binding.SingleTextBinding3
import app.gesture.fling.DebouncedClickListener
import app.format.GenderFormatter
import app.util2.DensityUtils

/**
 * MBTI 类型多选视图（4 列宫格）。
 *
 *
 * 对外仅保留见名知义的入口：[setData]（初始化）、[getSelect]（取结果）、[clearSelection]（清空）。
 */
class MbtiSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Every entry must be at least four characters long, since binding and clicks cut the first
     * four as the selection key.
     */
    private val items: List<String> = GenderFormatter.mbtiTypes()
    /**
     * Holds keys rather than full item texts; clearSelection and setData replace its contents.
     */
    private val selected = mutableListOf<String>()

    interface OnMbtiSelectListener {
        /** 已选项变化后回调 */
        fun onMbtiSelected()

        /** 点击某项时调用；返回 true 时才切换该项的选中状态 */
        fun confirmMbtiToggle(position: Int, mbti: String, isSelected: Boolean): Boolean
    }

    /** 初始化以及多选结果回调处 */
    private var listener: OnMbtiSelectListener? = null

    init {
        // Four columns; the first-row check in ItemSpacingDecoration relies on this count.
        layoutManager = GridLayoutManager(context, 4)
        adapter = MbtiAdapter()
        addItemDecoration(ItemSpacingDecoration())
    }

    /**
     * 清空当前多选集合并刷新 RecyclerView；不回调 [OnMbtiSelectListener.onMbtiSelected]。
     */
    fun clearSelection() {
        selected.clear()
        adapter?.notifyDataSetChanged()
    }

    /**
     * 写入已选 MBTI 列表、注册选择回调并刷新列表。
     *
     * @param preSelected 已选 MBTI 列表（可为 null）
     * @param listener 点击时确认切换，已选项变化后回调
     */
    fun setData(preSelected: List<String>?, listener: OnMbtiSelectListener) {
        this.listener = listener
        selected.clear()
        // A null or empty list leaves the selection empty; entries are stored as given, without
        // trimming.
        if (!preSelected.isNullOrEmpty()) {
            selected.addAll(preSelected)
        }
        adapter?.notifyDataSetChanged()
    }

    inner class MbtiAdapter : Adapter<MbtiViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: MbtiViewHolder, position: Int) {
            // Selection is matched on the first four characters while the cell shows the whole
            // item text.
            val codeKey = items[position].substring(0, 4)
            val isSel = selected.contains(codeKey)
            val b = SingleTextBinding3.bind(holder.itemView)
            b.textView.text = items[position]
            // Text color and background each switch between two fixed resource IDs depending on
            // isSel.
            b.textView.setTextColor(
                b.root.resources.getColor(
                    if (isSel) 2131100313 else 2131100626
                )
            )
            b.root.setBackgroundResource(
                if (isSel) 2131233125 else 2131233127
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MbtiViewHolder {
            // Inflated without a parent; the root has to be a ConstraintLayout to fit
            // MbtiViewHolder.
            val binding = SingleTextBinding3.inflate(LayoutInflater.from(parent.context))
            // The listener is attached once per created view, so the position is read at click
            // time rather than captured here, which keeps recycled views pointing at their current
            // item.
            binding.root.setOnClickListener(DebouncedClickListener { v -> onMbtiItemClick(v) })
            return MbtiViewHolder(binding.root)
        }

        /**
         * 点击格子：经 [OnMbtiSelectListener.confirmMbtiToggle] 确认后切换选中状态、刷新该项并回调。
         */
        private fun onMbtiItemClick(v: View) {
            val lp = v.layoutParams as RecyclerView.LayoutParams
            // Clicks that arrive while the item has no adapter position are ignored.
            val position = lp.absoluteAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val key = items[position].substring(0, 4)
            // With no listener the call yields null, which is not true, so nothing toggles; the
            // state passed is the one before the toggle.
            if (listener?.confirmMbtiToggle(position, key, selected.contains(key)) == true) {
                if (selected.contains(key)) {
                    selected.remove(key)
                } else {
                    selected.add(key)
                }
                // Only the clicked cell is rebound, and then the listener is told the selection
                // changed.
                this@MbtiSelectView.adapter?.notifyItemChanged(position)
                listener?.onMbtiSelected()
            }
        }
    }

    class MbtiViewHolder(layout: ConstraintLayout) : ViewHolder(layout)

    /**
     * 列间距与非首行的上间距
     *
     */
    class ItemSpacingDecoration : ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            val spacingPx = DensityUtils.toPixelInt(5)
            outRect.left = spacingPx
            outRect.right = spacingPx
            // Positions 0..3 form the first row and get no top spacing; every cell gets 5 on both
            // sides, so columns sit 10 apart and 5 from the edges.
            if (position > 3) {
                outRect.top = DensityUtils.toPixelInt(15)
            }
        }
    }

    /**
     * 当前已选 MBTI 列表
     *
     * @return 已选 MBTI 类型的列表
     */
    fun getSelect(): List<String> {
        // Cuts every entry to four characters again, so entries set through setData are returned
        // in the same short form as clicked ones.
        return selected.map { it.substring(0, 4) }
    }
}
