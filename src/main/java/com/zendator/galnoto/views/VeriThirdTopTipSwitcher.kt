/*
 * Rotates small tips in a TextSwitcher, each drawn on a bubble background with an end arrow icon.
 * The tips live in textList. setTextList resets to the first tip and cancels ticks, while
 * TopTipRotationHandler advances one tip per message 0 and re-queues itself while two or more tips
 * exist. Tips slide upward, and only an outside caller sends the first message.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Typeface
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import com.zendator.galnoto.R
import app.util2.DensityUtils
import weakhandler.WeakMainHandler

class VeriThirdTopTipSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextSwitcher(context, attrs) {

    /**
     * Public and mutable. The handler reads the size on each tick, so edits made outside
     * setTextList take effect at the next modulo.
     */
    val textList = mutableListOf<String>()
    private var currentIndex = 0
    private val rotationHandler = TopTipRotationHandler(this)

    init {
        // TextSwitcher builds its two child views from this factory. setTextList checks childCount
        // because these views must exist before setCurrentText.
        setFactory { createTipView(context) }
        setInAnimation(createInAnimation())
        setOutAnimation(createOutAnimation())
    }

    /**
     * The in-slide moves from one height below to its place, and the out-slide from its place to
     * one height above, both over 450 ms.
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

    /**
     * Drops pending ticks only, and the tip on screen stays.
     */
    fun cancelRotation() {
        rotationHandler.removeMessages(0)
    }

    /**
     * Replaces the tips and stops any pending rotation. Nothing here schedules a new tick. The
     * first tip is shown without animation while currentIndex is 0, so the first tick shows index 1
     * % size.
     */
    fun setTextList(list: List<String>) {
        textList.clear()
        textList.addAll(list)
        currentIndex = 0
        if (textList.isNotEmpty() && childCount > 0) {
            setCurrentText(textList.first())
        }
        cancelRotation()
    }

    class TopTipRotationHandler(switcher: VeriThirdTopTipSwitcher) :
        WeakMainHandler<VeriThirdTopTipSwitcher>(switcher) {

        override fun handleMessage(msg: Message) {
            // 定时轮换显示的文本
            val list = get()?.textList
            // An empty list or a null get() skips the tick, so nothing is queued and rotation ends
            // until a caller sends message 0 again.
            if (!list.isNullOrEmpty()) {
                get()!!.currentIndex = (get()!!.currentIndex + 1) % get()!!.textList.size
                get()?.setText(get()!!.textList[get()!!.currentIndex])

                // hasMessages keeps only one tick pending, even if a caller already queued one,
                // and with a single tip nothing is queued. The 3450 ms delay counts from this
                // tick, so it includes the 450 ms slide.
                if (get()?.rotationHandler?.hasMessages(0) == false && get()?.textList?.size ?: 0 > 1) {
                    get()?.rotationHandler?.sendEmptyMessageDelayed(0, 3450)
                }
            }
        }
    }

    private companion object {
        fun createTipView(context: Context): View =
            TextView(context).apply {
                textSize = 10f
                setTextColor("#FFD7C1".toColorInt())
                text = ""
                gravity = Gravity.CENTER_VERTICAL

                setBackgroundResource(R.drawable.third_bubble_verify_btn_bg)
                // Padding is 32 dp before the text and 9 dp after it, given as left and right
                // values.
                setPadding(DensityUtils.toPixelInt(32), 0,DensityUtils.toPixelInt(9),0)

                typeface = Typeface.DEFAULT_BOLD

                // Bounds are set to the drawable's minimum size because setCompoundDrawables uses
                // them as given. A missing drawable leaves no end icon.
                ContextCompat.getDrawable(context, R.drawable.ic_to_third)?.apply {
                    setBounds(0, 0, minimumWidth, minimumHeight)
                }.also { drawable ->
                    setCompoundDrawables(null, null, drawable, null)
                }

                compoundDrawablePadding = DensityUtils.toPixelInt(4)
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }

                minHeight = DensityUtils.toPixelInt(28)
            }
    }
}
