/*
 * Shows five stacked relationship options as a single-choice list, followed by an explanatory note
 * with a switch beside it. The init block builds every child in code and chains each option below
 * the previous one through generated ids, so views must be created and constrained in order.
 * Option taps go through one debounced listener into onOptionClicked, which updates five boolean
 * flags, restyles the options through refreshOptionStyles and notifies the listener.
 * setRelationship and getRelationship convert between those flags and the integer codes 1 to 5,
 * while the switch state is read and written separately through setOpen and isSwitchChecked.
 */
package com.zendator.galnoto.user.widget

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.gesture.fling.DebouncedClickListener
import app.content.texts.MaritalStatusOptions
import app.util2.DensityUtils
import app.view3.setDrawables
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication

/**
 * 交往状态
 * @see MaritalStatusOptions
 */
class UserInputRelationshipSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Called after every tap that changes the selection; setRelationship never calls it.
     */
    private var listener: OnUserInputSelectListener? = null

    /**
     * Views and flags do not pair by number: firstOptionView uses selectedOption1 (code 1),
     * secondOptionView uses selectedOption4 (code 4), thirdOptionView uses selectedOption5 (code
     * 5), fourthOptionView uses selectedOption2 (code 2) and fifthOptionView uses selectedOption3
     * (code 3).
     */
    private val firstOptionView: AppCompatTextView = AppCompatTextView(context)
    private var selectedOption1: Boolean = false

    private val secondOptionView: AppCompatTextView = AppCompatTextView(context)
    /**
     * Tracks fourthOptionView and relationship code 2, not secondOptionView.
     */
    private var selectedOption2: Boolean = false

    private val thirdOptionView: AppCompatTextView = AppCompatTextView(context)
    private var selectedOption3: Boolean = false

    private val fourthOptionView: AppCompatTextView = AppCompatTextView(context)
    private var selectedOption4: Boolean = false

    private val fifthOptionView: AppCompatTextView = AppCompatTextView(context)
    private var selectedOption5: Boolean = false


    private val toggleSwitch: SwitchCompat = SwitchCompat(context)

    /**
     * True only when all five flags are false; refreshOptionStyles uses it to decide whether
     * unselected options are dimmed.
     */
    private val noSelect: Boolean
        get() = !this.selectedOption1 && !this.selectedOption4 && !this.selectedOption5 && !this.selectedOption2 && !this.selectedOption3


    /**
     * Each view gets its id before the next view's constraints read it, so the blocks below must
     * stay in this order.
     */
    init {
        // ConstraintLayout constraints refer to views by id, so a child without a generated id
        // could not be used as an anchor.
        this.firstOptionView.id = View.generateViewId()
        this.firstOptionView.setBackgroundResource(R.drawable.app_drawable_bg_user_edit_input_select)
        this.firstOptionView.gravity = Gravity.CENTER_VERTICAL
        // isInEditMode is true in the IDE layout preview; there fixed pixel values replace the
        // DensityUtils conversions.
        if (this.isInEditMode) {
            this.firstOptionView.minimumHeight = 147
            this.firstOptionView.setPadding(60, 0, 60, 0)
        } else {
            this.firstOptionView.minimumHeight = DensityUtils.toPixelInt(49f)
            this.firstOptionView.setPadding(
                DensityUtils.toPixelInt(20),
                0,
                DensityUtils.toPixelInt(20),
                0
            )
            // The text colour is set only outside the preview; refreshOptionStyles sets it again
            // whenever the selection changes.
            this.firstOptionView.setTextColor(ContextCompat.getColor(context, R.color.user_input_text_color))
        }
        // Label index 0 of MaritalStatusOptions; the following views use indexes 1 to 4, even
        // though getRelationship reports their codes as 4, 5, 2 and 3.
        this.firstOptionView.text = createLabel(0)
        this.firstOptionView.textSize = 15f
        this.firstOptionView.typeface = Typeface.DEFAULT_BOLD
        // Every option starts with the unchecked radio drawable; refreshOptionStyles swaps in the
        // checked one for the selected option.
        this.firstOptionView.setDrawables(
            0,
            0,
            R.drawable.app_thumb_select_radio_off,
            0
        )
        // A width of 0 with both start and end constrained to the parent makes the option fill the
        // width between its 20 dp side margins.
        LayoutParams(0, LayoutParams.WRAP_CONTENT).also {
            if (!this.isInEditMode) {
                it.setMargins(DensityUtils.toPixelInt(20), 0, DensityUtils.toPixelInt(20), 0)
            } else {
                it.setMargins(60, 0, 60, 0)
            }
            it.startToStart = LayoutParams.PARENT_ID
            it.endToEnd = LayoutParams.PARENT_ID
            it.topToTop = LayoutParams.PARENT_ID
        }.let {
            this.firstOptionView.layoutParams = it
        }
        this.addView( this.firstOptionView )


        this.secondOptionView.id = View.generateViewId()
        this.secondOptionView.setBackgroundResource(R.drawable.app_drawable_bg_user_edit_input_select)
        this.secondOptionView.gravity = Gravity.CENTER_VERTICAL
        if (this.isInEditMode) {
            this.secondOptionView.minimumHeight = 147
            this.secondOptionView.setPadding(60, 0, 60, 0)
        } else {
            this.secondOptionView.minimumHeight = DensityUtils.toPixelInt(49f)
            this.secondOptionView.setPadding(
                DensityUtils.toPixelInt(20),
                0,
                DensityUtils.toPixelInt(20),
                0
            )
            this.secondOptionView.setTextColor(ContextCompat.getColor(context, R.color.user_input_text_color))
        }
        this.secondOptionView.text = createLabel(1)
        this.secondOptionView.textSize = 15f
        this.secondOptionView.typeface = Typeface.DEFAULT_BOLD
        this.secondOptionView.setDrawables(
            0,
            0,
            R.drawable.app_thumb_select_radio_off,
            0
        )
        LayoutParams(0, LayoutParams.WRAP_CONTENT).also {
            if (!this.isInEditMode) {
                it.topMargin = DensityUtils.toPixelInt(16)
            } else {
                it.topMargin = 48
            }
            // Aligning start and end with the first option gives every later option the same
            // width, and topToBottom stacks it 16 dp below its predecessor.
            it.startToStart = this.firstOptionView.id
            it.endToEnd = this.firstOptionView.id
            it.topToBottom = this.firstOptionView.id
        }.let {
            this.secondOptionView.layoutParams = it
        }
        this.addView( this.secondOptionView )


        this.thirdOptionView.id = View.generateViewId()
        this.thirdOptionView.setBackgroundResource(R.drawable.app_drawable_bg_user_edit_input_select)
        this.thirdOptionView.gravity = Gravity.CENTER_VERTICAL
        if (this.isInEditMode) {
            this.thirdOptionView.minimumHeight = 147
            this.thirdOptionView.setPadding(60, 0, 60, 0)
        } else {
            this.thirdOptionView.minimumHeight = DensityUtils.toPixelInt(49f)
            this.thirdOptionView.setPadding(
                DensityUtils.toPixelInt(20),
                0,
                DensityUtils.toPixelInt(20),
                0
            )
            this.thirdOptionView.setTextColor(ContextCompat.getColor(context, R.color.user_input_text_color))
        }
        this.thirdOptionView.text = createLabel(2)
        this.thirdOptionView.textSize = 15f
        this.thirdOptionView.typeface = Typeface.DEFAULT_BOLD
        this.thirdOptionView.setDrawables(
            0,
            0,
            R.drawable.app_thumb_select_radio_off,
            0
        )
        LayoutParams(0, LayoutParams.WRAP_CONTENT).also {
            if (!this.isInEditMode) {
                it.topMargin = DensityUtils.toPixelInt(16)
            } else {
                it.topMargin = 48
            }
            it.startToStart = this.firstOptionView.id
            it.endToEnd = this.firstOptionView.id
            it.topToBottom = this.secondOptionView.id
        }.let {
            this.thirdOptionView.layoutParams = it
        }
        this.addView( this.thirdOptionView )


        this.fourthOptionView.id = View.generateViewId()
        this.fourthOptionView.setBackgroundResource(R.drawable.app_drawable_bg_user_edit_input_select)
        this.fourthOptionView.gravity = Gravity.CENTER_VERTICAL
        if (this.isInEditMode) {
            this.fourthOptionView.minimumHeight = 147
            this.fourthOptionView.setPadding(60, 0, 60, 0)
        } else {
            this.fourthOptionView.minimumHeight = DensityUtils.toPixelInt(49f)
            this.fourthOptionView.setPadding(
                DensityUtils.toPixelInt(20),
                0,
                DensityUtils.toPixelInt(20),
                0
            )
            this.fourthOptionView.setTextColor(ContextCompat.getColor(context, R.color.user_input_text_color))
        }
        this.fourthOptionView.text = createLabel(3)
        this.fourthOptionView.textSize = 15f
        this.fourthOptionView.typeface = Typeface.DEFAULT_BOLD
        this.fourthOptionView.setDrawables(
            0,
            0,
            R.drawable.app_thumb_select_radio_off,
            0
        )
        LayoutParams(0, LayoutParams.WRAP_CONTENT).also {
            if (!this.isInEditMode) {
                it.topMargin = DensityUtils.toPixelInt(16)
            } else {
                it.topMargin = 48
            }
            it.startToStart = this.firstOptionView.id
            it.endToEnd = this.firstOptionView.id
            it.topToBottom = this.thirdOptionView.id
        }.let {
            this.fourthOptionView.layoutParams = it
        }
        this.addView( this.fourthOptionView )


        this.fifthOptionView.id = View.generateViewId()
        this.fifthOptionView.setBackgroundResource(R.drawable.app_drawable_bg_user_edit_input_select)
        this.fifthOptionView.gravity = Gravity.CENTER_VERTICAL
        if (this.isInEditMode) {
            this.fifthOptionView.minimumHeight = 147
            this.fifthOptionView.setPadding(60, 0, 60, 0)
        } else {
            this.fifthOptionView.minimumHeight = DensityUtils.toPixelInt(49f)
            this.fifthOptionView.setPadding(
                DensityUtils.toPixelInt(20),
                0,
                DensityUtils.toPixelInt(20),
                0
            )
            this.fifthOptionView.setTextColor(ContextCompat.getColor(context, R.color.user_input_text_color))
        }
        this.fifthOptionView.text = createLabel(4)
        this.fifthOptionView.textSize = 15f
        this.fifthOptionView.typeface = Typeface.DEFAULT_BOLD
        this.fifthOptionView.setDrawables(
            0,
            0,
            R.drawable.app_thumb_select_radio_off,
            0
        )
        LayoutParams(0, LayoutParams.WRAP_CONTENT).also {
            if (!this.isInEditMode) {
                it.topMargin = DensityUtils.toPixelInt(16)
            } else {
                it.topMargin = 48
            }
            it.startToStart = this.firstOptionView.id
            it.endToEnd = this.firstOptionView.id
            it.topToBottom = this.fourthOptionView.id
        }.let {
            this.fifthOptionView.layoutParams = it
        }
        this.addView( this.fifthOptionView )


        //补充解释
        val descTextView = AppCompatTextView(context).apply {
            // The note is built like the options but with only left padding and smaller text,
            // which leaves room on the right for the switch.
            id = View.generateViewId()
            setBackgroundResource(R.drawable.app_drawable_bg_select_rect_tip)
            gravity = Gravity.CENTER_VERTICAL
            if (this@UserInputRelationshipSelectView.isInEditMode) {
                minimumHeight = 120
                setPadding(60, 0, 0, 0)
            } else {
                minimumHeight = DensityUtils.toPixelInt(40f)
                setPadding(
                    DensityUtils.toPixelInt(20),
                    0,
                    0,
                    0
                )
                setTextColor(ContextCompat.getColor(context, R.color.user_custom_label_color))
            }
            setText(R.string.app_text_explan_bottom_about_user_info_not_today)
            textSize = 13f
            typeface = Typeface.DEFAULT_BOLD

            LayoutParams(0, LayoutParams.WRAP_CONTENT).also {
                if (!this@UserInputRelationshipSelectView.isInEditMode) {
                    it.topMargin = DensityUtils.toPixelInt(16)
                } else {
                    it.topMargin = 48
                }
                it.startToStart = firstOptionView.id
                it.endToEnd = firstOptionView.id
                it.topToBottom = fifthOptionView.id
            }.let {
                layoutParams = it
            }
            // Inside apply, this is the note view while addView resolves to the enclosing layout,
            // so the note is added as a child of this view.
            addView( this )
        }


        // No change listener is attached to the switch; callers read its state through
        // isSwitchChecked.
        this.toggleSwitch.id = View.generateViewId()
        this.toggleSwitch.setThumbResource(R.drawable.app_thumb_thumb_switch)
        this.toggleSwitch.setTrackResource(R.drawable.app_thumb_track_switch)
        LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        ).also {
            if (!this.isInEditMode) {
                it.rightMargin = DensityUtils.toPixelInt(16)
            } else {
                it.rightMargin = 48
            }
            // Constraining both top and bottom to the note centres the switch vertically on it,
            // and endToEnd places it at the note's right edge.
            it.bottomToBottom = descTextView.id
            it.endToEnd = descTextView.id
            it.topToTop = descTextView.id
        }.let {
            this.toggleSwitch.layoutParams = it
        }
        this.addView( this.toggleSwitch )


        // One debounced listener serves all five options; onOptionClicked tells them apart by
        // comparing the view reference.
        val mDebouncedClickListener = DebouncedClickListener { view ->
            this.onOptionClicked(view)
        }
        this.firstOptionView.setOnClickListener(mDebouncedClickListener)
        this.secondOptionView.setOnClickListener(mDebouncedClickListener)
        this.thirdOptionView.setOnClickListener(mDebouncedClickListener)
        this.fourthOptionView.setOnClickListener(mDebouncedClickListener)
        this.fifthOptionView.setOnClickListener(mDebouncedClickListener)
    }



    /**
     * Each branch toggles the tapped option's flag and clears the other four, which keeps at most
     * one flag true; a branch that is skipped changes nothing and sends no callback.
     */
    private fun onOptionClicked(view: View) {
        // A selected option may only be cleared again when the session check does not block it
        if (view == this.firstOptionView) {
            // Selecting an unselected option is always allowed. Clearing a selected one goes ahead
            // only when featureFlags is null or isNotRestricted() does not return true. For
            // example, if isNotRestricted() is true, tapping the selected first option leaves
            // selectedOption1 true and the listener is not called.
            if (!this.selectedOption1 || GalnoToApplication.getAppComponents().featureFlags?.isNotRestricted() != true) {
                this.selectedOption1 = !this.selectedOption1

                // Clearing the other flags makes the group behave as radio buttons, so
                // getRelationship never finds two flags true.
                this.selectedOption4 = false
                this.selectedOption5 = false
                this.selectedOption2 = false
                this.selectedOption3 = false

                // Styles are refreshed before the listener runs, so a callback that reads the view
                // sees the updated state.
                this.refreshOptionStyles()
                this.listener?.onSelectChanged()
            }
        } else if (view == this.secondOptionView) {
            if (!this.selectedOption4 || GalnoToApplication.getAppComponents().featureFlags?.isNotRestricted() != true) {
                this.selectedOption4 = !this.selectedOption4

                this.selectedOption1 = false
                this.selectedOption5 = false
                this.selectedOption2 = false
                this.selectedOption3 = false

                this.refreshOptionStyles()
                this.listener?.onSelectChanged()
            }
        } else if (view == this.thirdOptionView) {
            if (!this.selectedOption5 || GalnoToApplication.getAppComponents().featureFlags?.isNotRestricted() != true) {
                this.selectedOption5 = !this.selectedOption5

                this.selectedOption1 = false
                this.selectedOption4 = false
                this.selectedOption2 = false
                this.selectedOption3 = false

                this.refreshOptionStyles()
                this.listener?.onSelectChanged()
            }
        } else if (view == this.fourthOptionView) {
            if (!this.selectedOption2 || GalnoToApplication.getAppComponents().featureFlags?.isNotRestricted() != true) {
                this.selectedOption2 = !this.selectedOption2

                this.selectedOption1 = false
                this.selectedOption4 = false
                this.selectedOption5 = false
                this.selectedOption3 = false

                this.refreshOptionStyles()
                this.listener?.onSelectChanged()
            }
        } else if (view == this.fifthOptionView) {
            if (!this.selectedOption3 || GalnoToApplication.getAppComponents().featureFlags?.isNotRestricted() != true) {
                this.selectedOption3 = !this.selectedOption3

                this.selectedOption1 = false
                this.selectedOption4 = false
                this.selectedOption5 = false
                this.selectedOption2 = false

                this.refreshOptionStyles()
                this.listener?.onSelectChanged()
            }
        }
    }

    /**
     * Restyles each option from its flag: the selected option gets the checked drawable with full
     * alpha and normal text colour. The others get the unchecked drawable and are dimmed only
     * while some option is selected.
     */
    private fun refreshOptionStyles() {
        if (this.selectedOption1) {
            this.firstOptionView.setDrawables(
                0,
                0,
                R.drawable.app_thumb_select_radio_checked,
                0
            )
            this.firstOptionView.alpha = 1f
            this.firstOptionView.setTextColor(ContextCompat.getColor(this.context, R.color.user_input_text_color))
        } else {
            this.firstOptionView.setDrawables(
                0,
                0,
                R.drawable.app_thumb_select_radio_off,
                0
            )
            // With nothing selected, all options look equally active; once one is chosen, the rest
            // drop to 0.7 alpha and the hint colour.
            if (this.noSelect) {
                this.firstOptionView.alpha = 1f
                this.firstOptionView.setTextColor(ContextCompat.getColor(this.context, R.color.user_input_text_color))
            } else {
                this.firstOptionView.alpha = 0.7f
                this.firstOptionView.setTextColor(ContextCompat.getColor(this.context, R.color.user_input_hint_color))
            }
        }

        if (this.selectedOption4) {
            this.secondOptionView.setDrawables(
                0,
                0,
                R.drawable.app_thumb_select_radio_checked,
                0
            )
            this.secondOptionView.alpha = 1f
            this.secondOptionView.setTextColor(ContextCompat.getColor(this.context, R.color.user_input_text_color))
        } else {
            this.secondOptionView.setDrawables(
                0,
                0,
                R.drawable.app_thumb_select_radio_off,
                0
            )
            if (this.noSelect) {
                this.secondOptionView.alpha = 1f
                this.secondOptionView.setTextColor(ContextCompat.getColor(this.context, R.color.user_input_text_color))
            } else {
                this.secondOptionView.alpha = 0.7f
                this.secondOptionView.setTextColor(ContextCompat.getColor(this.context, R.color.user_input_hint_color))
            }
        }


        if (this.selectedOption5) {
            this.thirdOptionView.setDrawables(
                0,
                0,
                R.drawable.app_thumb_select_radio_checked,
                0
            )
            this.thirdOptionView.alpha = 1f
            this.thirdOptionView.setTextColor(ContextCompat.getColor(this.context, R.color.user_input_text_color))
        } else {
            this.thirdOptionView.setDrawables(
                0,
                0,
                R.drawable.app_thumb_select_radio_off,
                0
            )
            if (this.noSelect) {
                this.thirdOptionView.alpha = 1f
                this.thirdOptionView.setTextColor(ContextCompat.getColor(this.context, R.color.user_input_text_color))
            } else {
                this.thirdOptionView.alpha = 0.7f
                this.thirdOptionView.setTextColor(ContextCompat.getColor(this.context, R.color.user_input_hint_color))
            }
        }

        if (this.selectedOption2) {
            this.fourthOptionView.setDrawables(
                0,
                0,
                R.drawable.app_thumb_select_radio_checked,
                0
            )
            this.fourthOptionView.alpha = 1f
            this.fourthOptionView.setTextColor(ContextCompat.getColor(this.context, R.color.user_input_text_color))
        } else {
            this.fourthOptionView.setDrawables(
                0,
                0,
                R.drawable.app_thumb_select_radio_off,
                0
            )
            if (this.noSelect) {
                this.fourthOptionView.alpha = 1f
                this.fourthOptionView.setTextColor(ContextCompat.getColor(this.context, R.color.user_input_text_color))
            } else {
                this.fourthOptionView.alpha = 0.7f
                this.fourthOptionView.setTextColor(ContextCompat.getColor(this.context, R.color.user_input_hint_color))
            }
        }

        if (this.selectedOption3) {
            this.fifthOptionView.setDrawables(
                0,
                0,
                R.drawable.app_thumb_select_radio_checked,
                0
            )
            this.fifthOptionView.alpha = 1f
            this.fifthOptionView.setTextColor(ContextCompat.getColor(this.context, R.color.user_input_text_color))
        } else {
            this.fifthOptionView.setDrawables(
                0,
                0,
                R.drawable.app_thumb_select_radio_off,
                0
            )
            if (this.noSelect) {
                this.fifthOptionView.alpha = 1f
                this.fifthOptionView.setTextColor(ContextCompat.getColor(this.context, R.color.user_input_text_color))
            } else {
                this.fifthOptionView.alpha = 0.7f
                this.fifthOptionView.setTextColor(ContextCompat.getColor(this.context, R.color.user_input_hint_color))
            }
        }
    }


    fun getOnUserInputSelectListener(): OnUserInputSelectListener? {
        return this.listener
    }

    fun setOnUserInputSelectListener(listener: OnUserInputSelectListener?) {
        this.listener = listener
    }


    /**
     * Replaces the whole selection from a relationship code and restyles the options without
     * notifying the listener.
     */
    fun setRelationship(relationship: Int?) {
        this.selectedOption1 = false
        this.selectedOption4 = false
        this.selectedOption5 = false
        this.selectedOption2 = false
        this.selectedOption3 = false

        // Codes map to views as the fields do: 4 sets selectedOption4 and checks secondOptionView.
        // A null code, or a value such as 0 or 6, leaves every option unselected.
        if (relationship != null && relationship in 1..5) {
            when (relationship) {
                1 -> {
                    this.selectedOption1 = true
                }
                4 -> {
                    this.selectedOption4 = true
                }
                5 -> {
                    this.selectedOption5 = true
                }
                2 -> {
                    this.selectedOption2 = true
                }
                3 -> {
                    this.selectedOption3 = true
                }
            }
        }

        this.refreshOptionStyles()
    }

    /**
     * The order of the checks does not change the result, because onOptionClicked and
     * setRelationship leave at most one flag true. It returns null when no option is selected.
     */
    fun getRelationship(): Int? {
        return when {
            this.selectedOption1 -> {
                1
            }
            this.selectedOption4 -> {
                4
            }
            this.selectedOption5 -> {
                5
            }
            this.selectedOption2 -> {
                2
            }
            this.selectedOption3 -> {
                3
            }
            else -> {
                null
            }
        }
    }

    /**
     * The switch is independent of the options, and changing it here does not call the listener.
     */
    fun setOpen(opened: Boolean) {
        this.toggleSwitch.isChecked = opened
    }

    fun isSwitchChecked(): Boolean {
        return this.toggleSwitch.isChecked
    }


    /**
     * Builds an option label by joining the prefix and suffix at the same index in
     * MaritalStatusOptions. When a suffix exists, only that tail is styled smaller and in a
     * different colour.
     */
    private fun createLabel(position: Int): SpannableString {
        val labelPrefix = MaritalStatusOptions.sortedLabels[position]
        var labelSuffix = MaritalStatusOptions.suffixes[position]
        // A null suffix becomes an empty string, so concatenating it never adds the text "null".
        if (labelSuffix.isNullOrEmpty()) {
            labelSuffix = ""
        }
        val labelText = labelPrefix + labelSuffix
        val spannable = SpannableString(labelText)
        if (!labelSuffix.isNullOrEmpty()) {
            // The spans cover only the suffix: with a 2-character prefix and a 4-character suffix
            // they run from index 2 to 6. With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either
            // edge does not take on the style.
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.user_input_suffix_color)),
                labelPrefix.length,
                labelText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The second argument true makes 13 a dp value, so the suffix is smaller than the 15
            // sp label text.
            spannable.setSpan(
                AbsoluteSizeSpan(13, true),
                labelPrefix.length,
                labelText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Sets the suffix's font family to "default".
            spannable.setSpan(
                TypefaceSpan("default"),
                labelPrefix.length,
                labelText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }


    /**
     * Signals only that the selection changed; the receiver reads the new value through
     * getRelationship.
     */
    interface OnUserInputSelectListener {
        fun onSelectChanged()
    }
}
