/*
 * A focusable popup that lists text items, one inflated row per string, and reports each tap as an
 * index plus the item text to an IndexedTextListener. The constructor inflates a container binding
 * and sizes the window to wrap its content. setMenuList then replaces all rows and sets the window
 * height from a fixed per-row height. The listener is read at tap time, so it can be set before or
 * after the list.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import app.binding.LinearLayoutBinding
import app.binding.TextFrameBinding
import app.gesture.fling.IndexedTextListener
import listener.ViewClickListener
import app.util2.toPixelFloat
import app.util2.toPixelInt
import kotlin.math.max

class MenuPopup(private val context: Context?) : PopupWindow(context) {
    private val binding: LinearLayoutBinding
    private var itemClickListener: IndexedTextListener? = null
    private var menuItems: List<String>? = null
    /**
     * Per-row height in pixels, taken from toPixelInt on 49. setMenuList multiplies it by the item
     * count.
     */
    private var itemHeight: Int
    private val extraHeight: Int
    /**
     * Only ever raised, never lowered. It becomes at least the toPixelFloat value of 140 once a
     * non-empty list has been set; an empty list leaves it at 0.
     */
    private var maxWidth = 0f
    fun getMaxWidth(): Float {
        return maxWidth
    }

    init {
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isOutsideTouchable = true
        // Focusable and outside-touchable together with a non-null background means a tap outside
        // the popup dismisses it.
        this.isFocusable = true
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutInflater = LayoutInflater.from(context)
        binding = LinearLayoutBinding.inflate(layoutInflater)
        this.contentView = binding.root
        this.itemHeight = 49.toPixelInt()
        this.extraHeight = 0
    }

    fun setOnMenuItemClickListener(onMenuItemClickListener: IndexedTextListener) {
        itemClickListener = onMenuItemClickListener
    }

    fun setMenuList(menuList: List<String>) {
        this.menuItems = menuList
        // The height is computed, not measured. Example: if itemHeight were 147px and the top plus
        // bottom padding 12px, three items would give 3*147 + 0 + 12 = 453px.
        height = itemHeight * menuList.size + extraHeight + binding.layout.paddingTop + binding.layout.paddingBottom
        binding.layout.removeAllViews()
        var i = 0
        val size = menuList.size
        while (i < size) {
            val frameItemBinding = TextFrameBinding
                .inflate(LayoutInflater.from(context), null, false)
            frameItemBinding.message.text = menuList[i]
            maxWidth = max(maxWidth, 140.toPixelFloat())
            // The loop index is copied into a val so that each row's listener captures its own
            // position, not the shared var i.
            val position = i
            frameItemBinding.root.setOnClickListener(ViewClickListener {
                // With no listener set, a tap does nothing, and the popup is not dismissed here in
                // either case.
                if (itemClickListener != null) itemClickListener!!.onIndexedText(
                    position, menuList[position]
                )
            })
            binding.layout.addView(frameItemBinding.root)
            i++
        }
    }
}
