/*
 * Turns an inflated stub into an in-window menu that floats beside a message view. It places the
 * menu by setting FrameLayout top and left margins from the target's window coordinates plus
 * offsets. Call setMenuList first, because it fills menuWidth and menuHeight, which getOffX,
 * getOffY and readyShow read. Then call readyShow to place the arrow, and show with the offsets.
 * show keeps the target and offsets so update() can place the menu again later. Tapping an item
 * reports its index and text, and tapping the area around the menu dismisses it and reports
 * onCancel.
 */
package com.zendator.galnoto.message.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.dpf
import listener.SlowClickListener

/**
 * 点击消息出现的弹窗的封装类
 */
class MessagePopWindow(viewStub: ViewStub, private val context: Context) :
    SlowClickListener {

    /**
     * Root inflated from the stub; its click handler makes any tap outside the menu items dismiss
     * the menu.
     */
    private var contentView: View?

    val clPopWindow: View?

    private var vTop: View?

    private var llMenu: LinearLayout?

    private var vBottom: View?

    private val menuList = mutableListOf<String>()

    /**
     * Set by show and cleared by dismiss; update() only moves the menu while this is non-null.
     */
    private var showTargetView: View? = null

    /**
     * Kept with showYOff so update() can apply the same offsets to the target's new position.
     */
    private var showXOff: Int = 0

    private var showYOff: Int = 0

    /**
     * Estimated from paddings and measured text in setMenuList rather than from layout; it stays 0
     * until setMenuList runs.
     */
    private var menuWidth = 0f

    private var menuHeight = 0f

    private val viewMargin = dpf(7)//弹窗距离滚动的区域间距：7dp

    var onMessagePopWindowClickListener: OnMessagePopWindowClickListener? = null

    var isShowing: Boolean = false
        private set

    init {
        contentView = viewStub.inflate() 
        clPopWindow = contentView?.findViewById(R.id.clPopWindow)
        vTop = contentView?.findViewById(R.id.vTop)
        llMenu = contentView?.findViewById(R.id.llMenu)
        vBottom = contentView?.findViewById(R.id.vBottom)
        contentView?.setOnClickListener {
            dismiss()
            onMessagePopWindowClickListener?.onCancel()
        }
    }

    fun update(xoff: Int, yoff: Int) {
        // Adds deltas to the current margins, so calls add up, and showXOff/showYOff stay
        // unchanged, so a later update() drops these shifts.
        if (isShowing) {
            (clPopWindow?.layoutParams as FrameLayout.LayoutParams).topMargin += yoff
            (clPopWindow?.layoutParams as FrameLayout.LayoutParams).leftMargin += xoff
            clPopWindow?.requestLayout()
        }
    }

    var messageId: String? = null

    /**
     * @description   根据目标view的位置更新popWindow的位置
     */
    fun update() {
        if (isShowing) {
            if (showTargetView != null && clPopWindow != null) {
                val location = IntArray(2)
                showTargetView?.getLocationInWindow(location)
                (clPopWindow.layoutParams as FrameLayout.LayoutParams).topMargin =
                    location[1] + showYOff
                (clPopWindow.layoutParams as FrameLayout.LayoutParams).leftMargin =
                    location[0] + showXOff
                clPopWindow.requestLayout()
            }
        }
    }

    fun dismiss() {
        contentView?.gone()
        // Resets any translation so the next show is placed by margins alone.
        contentView?.translationY = 0f
        contentView?.translationX = 0f
        isShowing = false
        showTargetView = null
    }

    /**
     * 获取X方向的偏移量
     */
    fun getOffX(view: View, isOutMessage: Boolean): Float {
        // Example: a 300 px message with a 200 px menu gives 50, which centres the menu. A 100 px
        // outgoing message gives -100, which lines up the right edges.
        return if (view.width > menuWidth) {
            //如果消息框的宽度大于菜单框的宽度，菜单框居中显示
            (view.width / 2f) - menuWidth / 2
        } else {
            if (isOutMessage) {
                //如果消息框的宽度小于菜单框的宽度，消息框在父view（recyclerView）的右边显示，那么菜单框就要往左边显示
                -(menuWidth - view.width)
            } else {
                //如果消息框的宽度小于菜单框的宽度，消息框在父view（recyclerView）的左边显示，那么菜单框就要往右边显示
                0f
            }
        }
    }

    /**
     * 获取Y方向的偏移量
     */
    fun getOffY(view: View, parentLocationY: Int): Float {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // y is the view's top relative to the parent. With menuHeight 60 and viewMargin 20, y =
        // 100 returns -80, placing the menu above. y = 50 returns view.height + 20, placing it
        // below.
        val y = location[1] - parentLocationY
        return if (y >= menuHeight + viewMargin) {
            -(menuHeight + viewMargin)
        } else {
            view.height + viewMargin
        }
    }

    override fun onSlowClick(view: View) {
        // Items are matched by label, so with duplicate labels the first index is reported.
        if (view is TextView && menuList.contains(view.text.toString())) {
            onMessagePopWindowClickListener?.onClick(menuList.indexOf(view.text.toString()), view.text.toString())
        }
    }

    /**
     * top:是否展示菜单的上方，否则就是在菜单的下方
     */
    fun readyShow(right: Boolean, top: Boolean, view: View) {
        // top shows only the bottom arrow (vBottom) and hides vTop; the other case is the reverse.
        vTop?.visibility = if (top) View.GONE else View.VISIBLE
        vBottom?.visibility = if (top) View.VISIBLE else View.GONE
        val tempView = if (top) vBottom else vTop
        val params = tempView?.layoutParams as? ConstraintLayout.LayoutParams
        // A width of 0 means the target has not been measured, so the arrow is centred.
        if (view.width == 0) {
            params?.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID//箭头在菜单居中
            params?.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            params?.rightMargin = 0
            params?.leftMargin = 0
        } else {
            if (view.width > menuWidth) {
                params?.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID//箭头在菜单居中
                params?.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                params?.rightMargin = 0
                params?.leftMargin = 0
            } else {
                if (right) {
                    params?.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    params?.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    // Both sides stay tied to the parent and only one margin is set. Example: with
                    // a 100 px target and dp(10) = 20, leftMargin is 40.
                    params?.leftMargin = view.width / 2 - dp(10) / 2
                    params?.rightMargin = 0
                } else {
                    params?.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    params?.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    params?.rightMargin = view.width / 2 - dp(10) / 2
                    params?.leftMargin = 0
                }
            }
        }
        vTop?.requestLayout()
        vBottom?.requestLayout()
    }

    fun setMenuList(menuList: List<String>) {
        this.menuList.clear()
        this.menuList.addAll(menuList)
        llMenu?.removeAllViews()
        //初始化宽高
        menuWidth =
            (llMenu?.paddingLeft?.toFloat() ?: 0f) + (llMenu?.paddingRight?.toFloat() ?: 0f)
        menuHeight = 0f
        for (i in menuList.indices) {
            if (i > 0) {//加分割线
                val vDottedLine = View(context)
                vDottedLine.setBackgroundColor(context.getColor(R.color.text_color_white))
                vDottedLine.alpha = 0.38f
                vDottedLine.layoutParams = LinearLayout.LayoutParams(dp(0.5), dp(16))
                llMenu?.addView(vDottedLine)
                menuWidth += dp(0.5).toFloat()
            }
            val textView = TextView(context)
            textView.setPadding(dp(14), dp(8), dp(14), dp(8))
            textView.textSize = 13f
            textView.setTextColor(context.getColor(R.color.text_color_white))
            textView.text = menuList[i]
            textView.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            //更新宽高
            menuWidth += textView.paddingLeft.toFloat()
            menuWidth += textView.paddingRight.toFloat()
            menuWidth += textView.paint.measureText(textView.text.toString())
            // Height comes from the first item only, as vertical padding plus textSize in px,
            // which assumes a single row; 10dp is added after the loop.
            if (menuHeight == 0f) {
                menuHeight += (textView.paddingTop + textView.paddingBottom).toFloat()
                menuHeight += textView.textSize
            }
            textView.setOnClickListener(this)
            llMenu?.addView(textView)
        }
        menuHeight += dpf(5) + dpf(5)
    }

    /**
     * @param target 目标view
     * @param xoff 弹窗的X方向的偏移量
     * @param yoff 弹窗的Y方向的偏移量
     */
    fun show(target: View, xoff: Int, yoff: Int) {
        // Without clPopWindow nothing happens and isShowing stays false.
        if (clPopWindow != null) {
            val location = IntArray(2)
            target.getLocationInWindow(location)
            showTargetView = target
            showXOff = xoff
            showYOff = yoff
            (clPopWindow.layoutParams as FrameLayout.LayoutParams).topMargin =
                location[1] + showYOff
            (clPopWindow.layoutParams as FrameLayout.LayoutParams).leftMargin =
                location[0] + showXOff
            isShowing = true
            contentView?.visible()
        }
    }
}
