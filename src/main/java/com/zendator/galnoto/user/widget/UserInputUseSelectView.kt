/*
 * A ConstraintLayout, built entirely in code, for choosing any mix of three uses (love, friend and
 * work) that getUse returns as bit flags. The love row lives in an inner container with a label, a
 * check icon and a love type line drawn over the divider. Friend and work buttons are stacked
 * below it, with a hint line between them that shows only while love is disabled. One click
 * listener on the container, divider and both buttons flips the check fields, calls refreshViews
 * to sync the icons and then tells onUserInputSelectListener. Unchecking love resets loveType to
 * 0, and only loveType values 1..3 count as a chosen type.
 */
package com.zendator.galnoto.user.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import app.gesture.fling.DebouncedClickListener
import com.zendator.library.views.NotFontScaleTextView
import com.zendator.galnoto.R
import app.util2.ResourceUtils
import app.util2.toPixelInt
import app.view3.gone
import app.view3.goneAll
import app.view3.invisible
import app.view3.setDrawables
import app.view3.visible
import app.view3.visibleAll

class UserInputUseSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * onSelectionChanged follows check changes from clicks, setSelection, a loveType of 1..3, and
     * disabling love while it is checked. onLoveTypeClick passes the current loveType, which may
     * be null or 0 when no type has been chosen.
     */
    interface UserInputSelectListener {
        fun onSelectionChanged()
        fun onLoveTypeClick(loveType: Int?)
    }

    /**
     * Added to this view as it is built. Its children are loveLabel, loveIcon, the divider and
     * loveTypeText, and a click on it toggles love.
     */
    private val container: ConstraintLayout = ConstraintLayout(context).apply {
        id = generateViewId()
        setBackgroundResource(R.drawable.selector_single_common_bg)
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToTop = PARENT_ID
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
        }
        this@UserInputUseSelectView.addView(this)
    }

    private val loveLabel = AppCompatTextView(context).apply {
        id = generateViewId()
        setText(R.string.app_next_function)
        // Outside the layout editor preview colors are looked up and toPixelInt sizes are used; in
        // edit mode every view here skips colors and uses fixed pixel values instead.
        if (!isInEditMode) {
            setTextColor(ContextCompat.getColor(context, R.color.normal_text))
        }
        textSize = 15f
        typeface = Typeface.DEFAULT_BOLD
        gravity = Gravity.CENTER
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToTop = PARENT_ID
            startToStart = PARENT_ID
            if (!isInEditMode) {
                setMarginStart(20.toPixelInt())
                topMargin = 14.toPixelInt()
            } else {
                setMarginStart(60)
                topMargin = 42
            }
        }
        this@UserInputUseSelectView.container.addView(this)
    }

    /**
     * Constraining both top and bottom to loveLabel centers the icon vertically on the label.
     * refreshViews swaps its image between normal and selected.
     */
    private val loveIcon = ImageView(context).apply {
        id = generateViewId()
        if (!isInEditMode) {
            setPadding(15.toPixelInt(), 15.toPixelInt(), 15.toPixelInt(), 15.toPixelInt())
        } else {
            setPadding(45, 45, 45, 45)
        }
        setImageResource(R.drawable.cs_use_normal_icon)
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            bottomToBottom = loveLabel.id
            topToTop = loveLabel.id
            endToEnd = PARENT_ID
        }
        this@UserInputUseSelectView.container.addView(this)
    }

    /**
     * Created here but added to the container only in the divider's initializer, so it must be
     * declared before the divider, which constrains to its id.
     */
    private val loveTypeText = NotFontScaleTextView(context).apply {
        id = generateViewId()
        if (!isInEditMode) {
            setPadding(0, 9.5f.toPixelInt(), 0, 9.5f.toPixelInt())
            setTextColor(ContextCompat.getColor(context, R.color.red_text_dark))
            compoundDrawablePadding = 4f.toPixelInt()
        } else {
            setPadding(0, 28, 0, 28)
            compoundDrawablePadding = 12
        }
        gravity = Gravity.CENTER
        setText(R.string.app_love_type_short)
        textSize = 13f
        setDrawables(0, 0, R.drawable.cs_enable_icon, 0)
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            if (!isInEditMode) {
                setMarginStart(20.5f.toPixelInt())
                topMargin = 9.5f.toPixelInt()
                bottomMargin = 5.5f.toPixelInt()
            } else {
                setMarginStart(61)
                topMargin = 27
                bottomMargin = 17
            }
            startToStart = PARENT_ID
            topToBottom = loveLabel.id
            bottomToBottom = PARENT_ID
        }
    }

    private val divider: View = View(context).apply {
        id = generateViewId()
        setBackgroundResource(R.drawable.cs_use_divider_bg)
        // Width and height of 0 mean MATCH_CONSTRAINT. The divider therefore spans the container
        // between its margins and takes loveTypeText's height, forming the clickable frame behind
        // the type line.
        layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            if (!isInEditMode) {
                setMarginStart(5.5f.toPixelInt())
                setMarginEnd(5.5f.toPixelInt())
            } else {
                setMarginStart(16)
                setMarginEnd(16)
            }
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            topToTop = loveTypeText.id
            bottomToBottom = loveTypeText.id
        }
        container.addView(this)
        // Added after the divider because child order sets drawing order, so the text is drawn
        // above the divider's background.
        container.addView(loveTypeText)
    }

    private val titleText = AppCompatTextView(context).apply {
        id = generateViewId()
        if (!isInEditMode) {
            setTextColor(ContextCompat.getColor(context, R.color.gray_text2))
        }
        setText(R.string.app_love_disable_type)
        textSize = 10f
        // Hidden until loveEnable is set false. While it is gone, friendButton's top constraint
        // resolves to the container's bottom plus its own margin.
        this.gone()
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            if (!isInEditMode) {
                topMargin = 8.toPixelInt()
                setMarginStart(15.toPixelInt())
                setMarginEnd(15.toPixelInt())
            } else {
                topMargin = 45
            }
            startToStart = container.id
            endToEnd = container.id
            topToBottom = container.id
        }
        this@UserInputUseSelectView.addView(this)
    }

    /**
     * friendButton and workButton show their check state only through the end drawable that
     * refreshViews sets.
     */
    private val friendButton = AppCompatTextView(context).apply {
        id = generateViewId()
        setBackgroundResource(R.drawable.selector_single_common_bg)
        gravity = Gravity.CENTER_VERTICAL
        if (!isInEditMode) {
            minHeight = 49f.toPixelInt()
            setPadding(20.toPixelInt(), 0, 20.toPixelInt(), 0)
            setTextColor(ContextCompat.getColor(context, R.color.normal_text))
        } else {
            minHeight = 147
            setPadding(60, 0, 60, 0)
        }
        setText(R.string.app_friend_function)
        textSize = 15f
        typeface = Typeface.DEFAULT_BOLD
        setDrawables(0, 0, R.drawable.cs_use_normal_icon, 0)
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            if (!isInEditMode) {
                topMargin = 16.toPixelInt()
            } else {
                topMargin = 48
            }
            startToStart = container.id
            endToEnd = container.id
            topToBottom = titleText.id
        }
        this@UserInputUseSelectView.addView(this)
    }

    private val workButton = AppCompatTextView(context).apply {
        id = generateViewId()
        setBackgroundResource(R.drawable.selector_single_common_bg)
        gravity = Gravity.CENTER_VERTICAL
        if (!isInEditMode) {
            minHeight = 49f.toPixelInt()
            setPadding(20.toPixelInt(), 0, 20.toPixelInt(), 0)
            setTextColor(ContextCompat.getColor(context, R.color.normal_text))
        } else {
            minHeight = 147
            setPadding(60, 0, 60, 0)
        }
        setText(R.string.app_work_function)
        textSize = 15f
        typeface = Typeface.DEFAULT_BOLD
        setDrawables(0, 0, R.drawable.cs_use_normal_icon, 0)
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            if (!isInEditMode) {
                topMargin = 16.toPixelInt()
            } else {
                topMargin = 48
            }
            startToStart = container.id
            endToEnd = container.id
            topToBottom = friendButton.id
        }
        this@UserInputUseSelectView.addView(this)
    }
    /**
     * Tells the four views apart by identity. Container and divider clicks do nothing while love
     * is disabled, but friend and work toggle regardless of loveEnable.
     */
    private val listener2: DebouncedClickListener = DebouncedClickListener { v ->
        if (v === container) {
            if (!loveEnable) {
                return@DebouncedClickListener
            }
            // Without a chosen love type the listener is asked to pick one first
            if (hideLoveType || loveType in 1..3) {
                // Example: with loveType 2 and love checked, a click unchecks love, and
                // refreshViews resets loveType to 0. Unless hideLoveType is set, the next
                // container click then asks for a type instead of checking again.
                loveCheck = !loveCheck
                refreshViews()
                onUserInputSelectListener?.onSelectionChanged()
            } else {
                onUserInputSelectListener?.onLoveTypeClick(loveType)
            }
        } else if (v === divider) {
            if (loveEnable) {
                onUserInputSelectListener?.onLoveTypeClick(loveType)
            }
        } else if (v === friendButton) {
            friendCheck = !friendCheck
            refreshViews()
            onUserInputSelectListener?.onSelectionChanged()
        } else if (v === workButton) {
            workCheck = !workCheck
            refreshViews()
            onUserInputSelectListener?.onSelectionChanged()
        }
    }
    var onUserInputSelectListener: UserInputSelectListener? = null

    /**
     * A value of 1..3 also checks love, refreshes and notifies. Null, 0 or anything else only
     * resets the type line and leaves loveCheck as it is.
     */
    var loveType: Int? = null
        set(value) {
            field = value
            updateLoveTypeText()
            if (value in 1..3) {
                loveCheck = true
                refreshViews()
                onUserInputSelectListener?.onSelectionChanged()
            }
        }

    /**
     * Callers can read these checks, but they change only inside this view. loveCheck changes
     * through clicks, setSelection, a loveType of 1..3 and disabling loveEnable; friendCheck and
     * workCheck change only through clicks and setSelection.
     */
    var loveCheck: Boolean = false
        private set

    var friendCheck: Boolean = false
        private set

    var workCheck: Boolean = false
        private set

    /**
     * When true, the container toggles love without a chosen type, and with the divider gone there
     * is nothing to click to pick a type.
     */
    var hideLoveType: Boolean = false
        set(value) {
            field = value
            if (value) {
                goneAll(divider, loveTypeText)
            } else {
                visibleAll(divider, loveTypeText)
            }
        }

    /**
     * Disabling resets `loveType` to 0, hides the icon and clears `loveCheck`, notifying the
     * listener if love was checked. Enabling restores only alpha, the icon's visibility, the
     * label color and the hidden hint.
     */
    var loveEnable: Boolean = true
        set(value) {
            field = value
            if (value) {
                container.setAlpha(1.0f)
                loveIcon.visible()
                loveLabel.setTextColor(ContextCompat.getColor(context, R.color.normal_text))
                titleText.gone()
            } else {
                loveIcon.setImageResource(R.drawable.cs_use_normal_icon)
                // This goes through the setter, so updateLoveTypeText already resets the type
                // line. Because 0 is outside 1..3, it does not check love.
                loveType = 0
                loveTypeText.setTextColor(ContextCompat.getColor(context, R.color.red_text_dark))
                loveTypeText.setDrawables(0, 0, R.drawable.cs_enable_icon, 0)
                loveTypeText.text = ResourceUtils.getStringRes(R.string.app_love_type_short)
                container.setAlpha(0.7f)
                loveIcon.invisible()
                loveLabel.setTextColor(ContextCompat.getColor(context, R.color.gray_text2))
                titleText.visible()
                // loveCheck is cleared directly, without refreshViews, since the icon was reset
                // above. The listener is told only if love had been checked.
                if (loveCheck) {
                    loveCheck = false
                    onUserInputSelectListener?.onSelectionChanged()
                }
            }
        }

    init {
        // This block follows listener2 because initializers run in textual order. Placed above it,
        // the views would receive the not yet initialized listener.
        container.setOnClickListener(listener2)
        friendButton.setOnClickListener(listener2)
        divider.setOnClickListener(listener2)
        workButton.setOnClickListener(listener2)
    }

    // Bit flags: 1 = love, 2 = friend, 4 = work
    fun getUse(): Int {
        // For example, love plus work gives 1 + 4 = 5, and nothing checked gives 0.
        var value = 0
        if (loveCheck) value += 1
        if (friendCheck) value += 2
        if (workCheck) value += 4
        return value
    }

    fun setSelection(
        loveCheck: Boolean,
        friendCheck: Boolean,
        workCheck: Boolean
    ) {
        // The listener is always notified, even when nothing changed. Passing love as true keeps
        // the current loveType, which may be 0 or null; passing false resets it to 0 through
        // refreshViews.
        this.loveCheck = loveCheck
        this.friendCheck = friendCheck
        this.workCheck = workCheck
        refreshViews()
        onUserInputSelectListener?.onSelectionChanged()
    }

    private fun updateLoveTypeText() {
        val type = loveType
        if (type in 1..3) {
            loveTypeText.setTextColor(ContextCompat.getColor(context, R.color.normal_text))
            loveTypeText.setDrawables(0, 0, R.drawable.cs_enable_icon_16, 0)
            // The else branch is reached only for 3 because of the range check above.
            val stringRes = when (type) {
                1 -> R.string.app_love_type_1
                2 -> R.string.app_love_type_2
                else -> R.string.app_love_type_3
            }
            loveTypeText.text = ResourceUtils.getStringRes(stringRes)
        } else {
            loveTypeText.setTextColor(ContextCompat.getColor(context, R.color.red_text_dark))
            loveTypeText.setDrawables(0, 0, R.drawable.cs_enable_icon, 0)
            loveTypeText.text = ResourceUtils.getStringRes(R.string.app_love_type_short)
        }
    }

    /**
     * Syncs the icons with the check fields. Unchecking love sets loveType to 0, whose setter runs
     * updateLoveTypeText again. Since 0 is outside 1..3, that setter does not check love or call
     * back into this method.
     */
    private fun refreshViews() {
        if (loveCheck) {
            loveIcon.setImageResource(R.drawable.cs_use_select_icon)
        } else {
            loveIcon.setImageResource(R.drawable.cs_use_normal_icon)
            loveType = 0
            loveTypeText.setTextColor(ContextCompat.getColor(context, R.color.red_text_dark))
            loveTypeText.setDrawables(0, 0, R.drawable.cs_enable_icon, 0)
            loveTypeText.text = ResourceUtils.getStringRes(R.string.app_love_type_short)
        }
        if (friendCheck) {
            friendButton.setDrawables(0, 0, R.drawable.cs_use_select_icon, 0)
        } else {
            friendButton.setDrawables(0, 0, R.drawable.cs_use_normal_icon, 0)
        }
        if (workCheck) {
            workButton.setDrawables(0, 0, R.drawable.cs_use_select_icon, 0)
        } else {
            workButton.setDrawables(0, 0, R.drawable.cs_use_normal_icon, 0)
        }
    }
}
