/*
 * Shows a transparent, focusable popup that closes on outside touch, with one inflated row per
 * menu string and a height computed from a fixed row height. Either setMenuList overload clears
 * the container and rebuilds every row, and each row reports its index and label to the registered
 * OnMenuItemClickListener on tap. getMaxMeasureWidth exposes a width that callers can use to place
 * the popup.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow
import com.zendator.library.views.listener.OnMenuItemClickListener
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.dpf
import databinding.ListPopupItemBinding
import databinding.ListPopupWindowBinding
import listener.SlowClickListener
import kotlin.math.max

class ListPopupWindow(private val context: Context) :
    PopupWindow(context) {

    private var menuList: MutableList<String>? = null

    /**
     * Only ever raised by max to 140 dp in pixels, so it is 0 before any row is added and 140 dp
     * afterwards, and it never shrinks.
     */
    private var maxMeasureWidth: Float = 0f

    private var onMenuItemClickListener: OnMenuItemClickListener? = null

    private val binding: ListPopupWindowBinding
    private val backgroundHeight: Int
    /**
     * Fixed row height of 49 dp in pixels, used to size the popup without measuring the rows.
     */
    private var menuListItemHeight: Int

    init {
        super.setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
        super.setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
        super.setOutsideTouchable(true)
        super.setFocusable(true)
        super.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = ListPopupWindowBinding.inflate(LayoutInflater.from(context))
        super.setContentView(binding.root)
        menuListItemHeight = 49.dp()
        backgroundHeight = 0
    }

    fun setMenuList(menuList: MutableList<String>) {
        this.menuList = menuList
        // Height is the row count times the row height plus the container padding; three rows with
        // 8 dp top and bottom padding give 3 × 49 + 16 = 163 dp, and an empty list gives only the
        // padding.
        super.setHeight(menuListItemHeight * menuList.size + backgroundHeight + binding.container.paddingTop + binding.container.paddingBottom)
        binding.container.removeAllViews()

        for (i in 0..<menuList.size) {
            val binding =
                ListPopupItemBinding.inflate(LayoutInflater.from(context), null, false)
            binding.tvItem.text = menuList[i]
            maxMeasureWidth = max(maxMeasureWidth, 140.dpf())

            binding.root.setOnClickListener(SlowClickListener {
                // The label is read from the passed list at click time, so the caller's list is
                // held by reference.
                onMenuItemClickListener?.onItemClick(i, menuList[i])
            })
            this.binding.container.addView(binding.root)
        }
    }

    /**
     * Replaces any previous rows with a single row that always reports index 0, reusing the stored
     * list or creating it on first use.
     */
    fun setMenuList(menu: String) {
        super.setHeight(menuListItemHeight + backgroundHeight + binding.container.paddingTop + binding.container.paddingBottom)
        if (menuList == null) {
            menuList = ArrayList()
        }
        menuList?.clear()
        binding.container.removeAllViews()

        menuList?.add(menu)
        val binding =
            ListPopupItemBinding.inflate(LayoutInflater.from(context), null, false)
        binding.tvItem.text = menu
        maxMeasureWidth = max(maxMeasureWidth, 140.dpf())

        binding.root.setOnClickListener(SlowClickListener {
            onMenuItemClickListener?.onItemClick(0, menu)
        })
        this.binding.container.addView(binding.root)
    }

    fun setListItemClickListener(onMenuItemClickListener: OnMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener
    }

    fun getMaxMeasureWidth(): Float {
        return maxMeasureWidth
    }

}
