/*
 * Base class for one page of the sticker input panel. It lazily builds a 44dp tab RadioButton and
 * stores the shared pager passed in through setPager. Subclasses supply the page view, its tab
 * button, its maximum expanded height and whether it accepts vertical nested scrolling.
 * InputStickerPanelLayout calls onPrepare, setPager and onSelected.
 */
package com.zendator.galnoto.views.message

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.zendator.galnoto.R
import com.zendator.galnoto.views.StickerPagerLinearLayout
import app.util.ScreenMetrics
import com.zendator.library.tools.ViewUtils

abstract class AbsInputStickerPanelItem(private var context: Context, private val position: Int) {


    /**
     * The button is built on first read. InputStickerPanelLayout compares this instance with the
     * checked RadioButton to work out which item was chosen.
     */
    val button: RadioButton by lazy { createButton() }


    private var pager: StickerPagerLinearLayout ? = null



    private fun createButton(): RadioButton {
        return RadioButton(context).apply {
            // The width is fixed at 44dp and the height fills the RadioGroup row, so the tab lines
            // up with the 44dp tab bar of the host layout.
            layoutParams = RadioGroup.LayoutParams(ScreenMetrics.dpToPx(context, 44f), RadioGroup.LayoutParams.MATCH_PARENT)
            id = View.generateViewId()
            ViewUtils.blankRadioButtons(arrayOf(this), context.resources)
            setBackgroundResource(R.drawable.bg_message_input_sticker_settings_radio_button)
        }
    }

    protected fun getContext() = context

    open fun onPrepare() {

    }

    abstract fun getView(): View

    abstract fun getRadioButton(): RadioButton


    abstract fun canStartNestedScroll(): Boolean


    abstract fun getMaxHeight():Int

    open fun isSendVisible(): Boolean {
        return false
    }

    open fun setPager(llPager:StickerPagerLinearLayout){
        this.pager = llPager
    }


    open fun onSelected() {

    }


    enum class InputStickerPanel{
        HOT,FAVORITE
    }
}
