/*
 * Builds a vertical list of single-choice options from a string array and tracks the chosen one by
 * its index. setItems rebuilds the child views, and createOptionView chains each new option below
 * the last one in optionViews. Taps resolve the option's index from its text, update
 * selectPosition, restyle every option through refreshOption and report to the listener. When
 * canNoSelect is true, tapping the selected option again clears the selection.
 */
package com.zendator.galnoto.user.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.gesture.fling.DebouncedClickListener
import app.util2.DensityUtils
import app.view3.setDrawables
import com.zendator.galnoto.R

class UserInputSingleSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private var listener: OnUserInputSingleSelectListener? = null

    /**
     * Views and texts share indexes: position i in optionViews shows itemTexts[i].
     */
    private val optionViews: MutableList<AppCompatTextView> = ArrayList()
    private val itemTexts: MutableList<String> = ArrayList()

    /**
     * -1 means no selection; only setSelect and option taps change it.
     */
    var selectPosition: Int = -1
        private set
    /**
     * When true, a second tap on the selected option clears the selection; otherwise that tap is
     * ignored.
     */
    var canNoSelect: Boolean = false

    private val noSelect: Boolean
        get() {
            // Any index outside the current option list, including -1, counts as no selection.
            return !(this.selectPosition >= 0 && this.selectPosition < this.optionViews.size)
        }

    private val optionClickListener: DebouncedClickListener = DebouncedClickListener { view ->
        this.onOptionClicked(view)
    }


    fun getOnUserInputSingleSelectListener(): OnUserInputSingleSelectListener? {
        return this.listener
    }

    fun setOnUserInputSingleSelectListener(listener: OnUserInputSingleSelectListener?) {
        this.listener = listener
    }

    fun getSelectedItem(): String? {
        return if (this.noSelect) {
            null
        } else {
            this.itemTexts.getOrNull(this.selectPosition)
        }
    }

    /**
     * optionViews must be emptied before the new views are built, because createOptionView anchors
     * each view to the last entry of that list. selectPosition is not changed here.
     */
    fun setItems(items: Array<String>) {
        this.itemTexts.clear()
        this.optionViews.clear()
        this.removeAllViews()
        if (items.isNotEmpty()) {
            this.itemTexts.addAll(items)
            for (item in this.itemTexts) {
                this.addView( this.createOptionView(item) )
            }
        }
    }

    /**
     * Out-of-range positions and the current position are ignored. The listener receives a null
     * view because no tap is involved.
     */
    fun setSelect(position: Int) {
        if (position >= 0 && position < this.optionViews.size) {
            if (this.selectPosition != position) {
                this.selectPosition = position

                for (index in 0 until this.optionViews.size) {
                    this.refreshOption(index)
                }
                this.listener?.onItemSelected(position, this.itemTexts[position], null)
            }
        }
    }


    private fun createOptionView(text: String): AppCompatTextView {
        return AppCompatTextView(this.context).apply {
            id = View.generateViewId()
            setBackgroundResource(R.drawable.app_drawable_bg_user_edit_input_select)
            gravity = Gravity.CENTER_VERTICAL
            if (this@UserInputSingleSelectView.isInEditMode) {
                minimumHeight = 147
                setPadding(60, 0, 60, 0)
            } else {
                minimumHeight = DensityUtils.toPixelInt(49f)
                setPadding(
                    DensityUtils.toPixelInt(20),
                    0,
                    DensityUtils.toPixelInt(20),
                    0
                )
                setTextColor(ContextCompat.getColor(context, R.color.user_input_text_color))
            }
            this.text = text
            textSize = 15f
            this.typeface = Typeface.DEFAULT_BOLD
            setDrawables(
                0,
                0,
                R.drawable.app_thumb_select_radio_off,
                0
            )
            LayoutParams(0, LayoutParams.WRAP_CONTENT).also {
                if (!this@UserInputSingleSelectView.isInEditMode) {
                    it.setMargins(DensityUtils.toPixelInt(20), 0, DensityUtils.toPixelInt(20), 0)
                } else {
                    it.setMargins(60, 0, 60, 0)
                }
                it.startToStart = LayoutParams.PARENT_ID
                it.endToEnd = LayoutParams.PARENT_ID
                // The first option sits at the top, every further one below the previous option
                if (this@UserInputSingleSelectView.optionViews.isEmpty()) {
                    it.topToTop = LayoutParams.PARENT_ID
                } else {
                    it.topMargin = DensityUtils.toPixelInt(16)
                    it.topToBottom = this@UserInputSingleSelectView.optionViews.last().id
                }
            }.let {
                this.layoutParams = it
            }

            this.setOnClickListener(optionClickListener)
            this@UserInputSingleSelectView.optionViews.add(this)
        }
    }

    /**
     * Styles one option the same way the relationship selector does; a position with no view is
     * skipped.
     */
    private fun refreshOption(position: Int) {
        val optionView = this.optionViews.getOrNull(position) ?: return
        if (position == this.selectPosition) {
            optionView.setDrawables(
                0,
                0,
                R.drawable.app_thumb_select_radio_checked,
                0
            )
            optionView.alpha = 1f
            optionView.setTextColor(ContextCompat.getColor(this.context, R.color.user_input_text_color))
        } else {
            optionView.setDrawables(
                0,
                0,
                R.drawable.app_thumb_select_radio_off,
                0
            )
            if (this.noSelect) {
                optionView.alpha = 1f
                optionView.setTextColor(ContextCompat.getColor(this.context, R.color.user_input_text_color))
            } else {
                optionView.alpha = 0.7f
                optionView.setTextColor(ContextCompat.getColor(this.context, R.color.user_input_hint_color))
            }
        }
    }


    private fun onOptionClicked(view: View) {
        if (view is TextView) {
            // The index comes from the option's text, so duplicate items resolve to the first
            // match: with items A, B, A, tapping the third view selects index 0.
            val index = this.itemTexts.indexOf(view.text.toString())
            if (index >= 0) {
                if (this.selectPosition != index) {
                    this.selectPosition = index

                    for (i in 0 until this.optionViews.size) {
                        this.refreshOption(i)
                    }
                    this.listener?.onItemSelected(index, this.itemTexts[index], view)
                } else {
                    // After clearing, the listener still receives the tapped index and text;
                    // callers can tell it was a deselection because selectPosition is -1.
                    if (this.canNoSelect) {
                        this.selectPosition = -1

                        for (i in 0 until this.optionViews.size) {
                            this.refreshOption(i)
                        }
                        this.listener?.onItemSelected(index, this.itemTexts[index], view)
                    }
                }
            }
        }
    }



    /**
     * itemView is null when the change came from setSelect rather than a tap.
     */
    interface OnUserInputSingleSelectListener {
        fun onItemSelected(index: Int, itemValue: String, itemView: TextView?)
    }
}
