/*
 * Holds one panel view per instance. attachTo inflates the layout, sizes it to full width and the
 * requested height, and adds it to the container. Later calls resize or hide that same view, or
 * report its visibility and stored height.
 */
package com.zendator.galnoto.message.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible

/**
 * Base for panels that are inflated into a container below the chat input.
 */
abstract class AbsInputPanel {

    enum class InputShowStatus{
        DEFAULT, AUDIO, STICKER, IMAGE, KEYBOARD, TALK, FUNCTIONAL,AI
    }

    private var rootView: View? = null
    private var height: Int = 0

    fun getRootView() = this.rootView

    open fun inputType(): InputShowStatus = InputShowStatus.DEFAULT

    /**
     * Does nothing before attachTo has created the view, so the stored height stays unchanged
     * until then.
     */
    fun setHeight(height: Int) {
        rootView?.let {
            it.layoutParams.height = height
            it.requestLayout()
            this@AbsInputPanel.height = height
        }
    }

    fun getHeight() = height

    /**
     * Setting isVisible to false makes the view GONE, so the hidden panel takes no space in the
     * container.
     */
    open fun hide() {
        rootView?.isVisible = false
    }

    fun attachTo(
        viewGroup: FrameLayout,
        @LayoutRes layoutRes: Int,
        height: Int
    ) {
        this.height = height
        this.rootView = LayoutInflater.from(viewGroup.context)
            .inflate(layoutRes, /* root = */ null, /* attachToRoot = */ false).also {
                val layoutParams = FrameLayout.LayoutParams(
                    /* width = */ ViewGroup.LayoutParams.MATCH_PARENT,
                    /* height = */ height
                )
                it.layoutParams = layoutParams
                viewGroup.addView(/* child = */ it)
            }
    }

    fun isShown(): Boolean = this.rootView?.isVisible==true
}
