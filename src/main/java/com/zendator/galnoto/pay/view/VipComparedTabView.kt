/*
 * A tab bar comparing VIP privilege sets, inflated in one of two layouts chosen by a styled
 * boolean attribute. In the full layout a click on one view calls switchVipTab(true) on the
 * VipTabParent. In the compact layout a click on the VIP icon calls switchVipTab(false). Clicks do
 * nothing until setParentView supplies the parent. The privilege counts from PayUtils are
 * formatted into the labels once at construction, and fixed placeholder text is used in the layout
 * editor.
 */
package com.zendator.galnoto.pay.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zendator.galnoto.R
import com.zendator.galnoto.pay.utils.PayUtils
import listener.ClickListenerCompat
import app.util2.dpToPx
import resutils.getFormattedString
import vip.VipTabParent

/**
 * vip权益对比tab栏的View
 */
class VipComparedTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val vipIcon: ImageView
    private val arrowIcon: ImageView
    private var backgroundView: View? = null
    private var privilegeText: TextView? = null
    /**
     * Read once in init, this flag fixes which layout is inflated and which click target reacts.
     */
    private var compact: Boolean = false
    private var parentView: VipTabParent? = null

    fun setParentView(parentView: VipTabParent) {
        this.parentView = parentView
    }

    /**
     * Declared before init so it already exists when init attaches it to views. Kotlin runs
     * property initializers and init blocks in textual order.
     */
    private val clickListener: ClickListenerCompat = ClickListenerCompat { handleClick(this, it) }

    /**
     * The compact flag comes from styled attribute index 0 and picks between the two layouts.
     * Without attrs the full layout is inflated.
     */
    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.VipComparedTabView)
            compact = ta.getBoolean(0, false)
            ta.recycle()
        }
        inflate(context, if (compact) 2131558843 else 2131558844, this)

        // backgroundView is looked up only in the full layout, so it stays null in compact mode.
        if (!compact) {
            backgroundView = findViewById(2131363185)
        }
        privilegeText = findViewById(2131365056)

        vipIcon = findViewById(2131363568)
        vipIcon.setOnClickListener(clickListener)

        arrowIcon = findViewById(2131363184)

        findViewById<View>(2131363573).setOnClickListener(clickListener)

        // The nullable lookup tolerates a layout without this label. isInEditMode substitutes
        // fixed text so the editor preview never calls PayUtils.
        findViewById<TextView?>(2131365463)?.setText(if (!isInEditMode) getFormattedString(2131820761, PayUtils.getAllPrivilegeCount()) else "12项特权")

        privilegeText?.setText(if (!isInEditMode) getFormattedString(2131820761, PayUtils.getVipPrivilegeCount()) else "8项特权")
    }

    fun setVipBgColor(color: Int) {
        // Has no effect in compact mode, where neither the tint nor the background is changed.
        if (!compact) {
            vipIcon.imageTintList = ColorStateList.valueOf(color)
            backgroundView?.setBackgroundColor(color)
        }
    }

    companion object {
        /**
         * Recomputed through dpToPx on each read rather than stored.
         */
        val TAB_HEIGHT: Int
            get() = dpToPx(46)

        private fun handleClick(view: VipComparedTabView, clickedView: View) {
            when (clickedView.id) {
                // Both listeners share this dispatch. Each id reacts in only one mode, so the same
                // view ignores clicks in the other layout.
                2131363568 -> if (view.compact) {
                    view.parentView?.switchVipTab(false)
                }

                2131363573 -> if (!view.compact) {
                    view.parentView?.switchVipTab(true)
                }
            }
        }
    }
}
