/*
 * A list row view that inflates ItemSimpleBinding into itself and exposes three setters. bind sets
 * the label and click action, status swaps the icon between two circle drawables, and setContent
 * switches the title between a disabled look and a clickable one.
 */
package com.zendator.galnoto.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ItemSimpleBinding
import com.zendator.galnoto.R
import app.gesture.fling.DebouncedClickListener

class FrozenTaskItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with this as parent and attachToParent true, so the layout is already a child of
     * this FrameLayout when the constructor returns.
     */
    val binding: ItemSimpleBinding = ItemSimpleBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The given title text goes into the subtitle view, while the click action is attached to the
     * title view, wrapped in DebouncedClickListener.
     */
    fun bind(title: String, onClick: () -> Unit) {
        binding.subtitle.text = title
        binding.title.setOnClickListener(DebouncedClickListener { view -> onClick.invoke() })
    }

    var status: Boolean = false
        set(enable) {
            field = enable
            val resource = if (enable) R.drawable.shape_circle_232323 else R.drawable.shape_circle_fff
            binding.icon.setImageResource(resource)
        }

    /**
     * A null backgroundResId marks the title as not clickable, removes its background and greys
     * its text. Any other value sets that background and white text.
     */
    fun setContent(content: String, backgroundResId: Int?) {
        if (backgroundResId == null) {
            binding.title.isClickable = false
            binding.title.background = null
            binding.title.setTextColor(context.resources.getColor(R.color.disable_background))
        } else {
            binding.title.isClickable = true
            binding.title.setBackgroundResource(backgroundResId)
            binding.title.setTextColor(context.resources.getColor(R.color.color_fff))
        }
        binding.title.text = content
    }
}
