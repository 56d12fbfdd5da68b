/*
 * Rotates a list of tips in a TextSwitcher, with each new tip sliding up from below while the old
 * one leaves upward. setTextList replaces the tips, shows the first without animation and cancels
 * any pending tick. Ticks are message 0 on a WeakMainHandler tied to this view. Each tick advances
 * one tip and, when two or more tips exist, queues the next after 3450 ms. Nothing here sends the
 * first message, so a caller starts rotation and cancelRotation stops it.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextSwitcher
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import app.util2.DensityUtils
import weakhandler.WeakMainHandler

class VeriThirdTipSwitcher2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextSwitcher(context, attrs) {

    val textList = mutableListOf<String>()
    private var currentIndex = 0
    private val rotationHandler = TipRotationHandler(this)

    init {
        setFactory { createTipView(context) }
        setInAnimation(createInAnimation())
        setOutAnimation(createOutAnimation())
    }

    /**
     * Both slides last 450 ms. The in-slide goes from one view height below to its place, and the
     * out-slide from its place to one height above, so the two move in step.
     */
    private fun createInAnimation(): Animation =
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        ).apply { duration = 450 }

    private fun createOutAnimation(): Animation =
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f
        ).apply { duration = 450 }

    fun cancelRotation() {
        rotationHandler.removeMessages(0)
    }

    fun setTextList(list: List<String>) {
        textList.clear()
        textList.addAll(list)
        currentIndex = 0
        // childCount is 0 until the factory has built the children, and setCurrentText changes the
        // text without running the animations.
        if (textList.isNotEmpty() && childCount > 0) {
            setCurrentText(textList.first())
        }
        cancelRotation()
    }

    class TipRotationHandler(switcher: VeriThirdTipSwitcher2) :
        WeakMainHandler<VeriThirdTipSwitcher2>(switcher) {

        /**
         * With 3 tips, the index goes 1, 2, 0, 1 and so on, wrapping by size. A next tick is
         * queued only if none is pending and more than one tip exists, so a single tip gets no
         * further ticks. When get() returns null, nothing runs.
         */
        override fun handleMessage(msg: Message) {
            get()?.textList?.takeIf { it.isNotEmpty() }?.let {
                get()!!.currentIndex = (get()!!.currentIndex + 1) % get()!!.textList.size
                get()?.setText(get()!!.textList[get()!!.currentIndex])

                if (get()?.rotationHandler?.hasMessages(0) == false && get()?.textList?.size ?: 0 > 1) {
                    get()?.rotationHandler?.sendEmptyMessageDelayed(0, 3450)
                }
            }
        }
    }

    private companion object {
        fun createTipView(context: Context): View =
            AppCompatTextView(context).apply {
                textSize = 14f
                setTextColor(Color.WHITE)
                text = ""
                maxLines = 1
                setShadowLayer(3f, 1f, 2f, Color.parseColor("#80000000"))
                gravity = Gravity.CENTER_VERTICAL
                typeface = Typeface.DEFAULT_BOLD

                // Create and position drawable
                ContextCompat.getDrawable(context, R.drawable.ic_to)?.apply {
                    // setCompoundDrawables uses the bounds as given, so they are set to the
                    // drawable's minimum size. A missing drawable passes null and shows no end
                    // icon.
                    setBounds(0, 0, minimumWidth, minimumHeight)
                }.also { drawable ->
                    setCompoundDrawables(null, null, drawable, null)
                }

                compoundDrawablePadding = DensityUtils.toPixelInt(8)
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
            }
    }
}
