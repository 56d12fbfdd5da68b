/*
 * Shows a header row with an icon, a title and a description, inflated from a layout into this
 * LinearLayout. Values come first from XML attributes and can later be replaced through setTitle
 * and setDesc.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zendator.galnoto.R

class VipBlackItemHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val icon: ImageView
    private val titleView: TextView
    private val descView: TextView

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_vip_black_item_head, this)
        icon = view.findViewById(R.id.iv_item_view_vip_head_icon)
        titleView = view.findViewById(R.id.tv_item_view_vip_head_title)
        descView = view.findViewById(R.id.tv_item_view_desc)
        // Attributes are read only when the view is built from XML; a view made in code keeps the
        // inflated content.
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.VipItemHeadView)
            val item = typedArray.getResourceId(
                R.styleable.VipItemHeadView_vip_item_icon, 0
            )
            val title =
                typedArray.getString(R.styleable.VipItemHeadView_vip_item_title)
            val desc =
                typedArray.getString(R.styleable.VipItemHeadView_vip_item_desc)
            typedArray.recycle()
            // A resource id of 0 means the icon attribute is absent, so the inflated image is
            // kept. A missing title or description still sets null text.
            if (item != 0) icon.setImageResource(item)
            titleView.text = title
            descView.text = desc
        }
    }

    fun setDesc(tip: CharSequence?) {
        descView.text = tip
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }
}
