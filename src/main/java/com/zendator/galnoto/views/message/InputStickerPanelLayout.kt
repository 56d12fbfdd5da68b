package com.zendator.galnoto.views.message

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.ViewCompat
import com.zendator.galnoto.R
import com.zendator.galnoto.views.StickerPagerLinearLayout
import dimens.toPixelInt
import app.log.AppLog
import app.util.ScreenMetrics
import app.view3.gone
import app.view3.visible

class InputStickerPanelLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), NestedScrollingParent2 {

    private val sendButton: TextView

    private val items: MutableList<AbsInputStickerPanelItem> = ArrayList()

    private val scrollView: HorizontalScrollView

    private val radioButtons: MutableList<RadioButton> = ArrayList()

    private val radioGroup: RadioGroup

    private val pager: StickerPagerLinearLayout

    private var selectedIndex: Int = 0

    private val divider: View

    private var ignoreCheckChange: Boolean = false

    init {
        sendButton = TextView(context).apply {
            id = View.generateViewId()
            setText(R.string.common_submit)
            textSize = 14f
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, R.color.fontcolor_333))
            setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary))
            paint.isFakeBoldText = true
            layoutParams = LayoutParams(ScreenMetrics.dpToPx(context, 54f), ScreenMetrics.dpToPx(context, 44f)).apply {
                rightToRight = this@InputStickerPanelLayout.id
                bottomToBottom = this@InputStickerPanelLayout.id
            }
            addView(this)
        }

        scrollView = HorizontalScrollView(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary))
            id = View.generateViewId()
            layoutParams = LayoutParams(0, ScreenMetrics.dpToPx(context, 44f)).apply {
                leftToLeft = this@InputStickerPanelLayout.id
                // Width 0 stretches the tab strip up to the send button. When that button is GONE
                // it collapses to zero size, so the strip reaches the right edge.
                rightToLeft = sendButton.id
                bottomToBottom = this@InputStickerPanelLayout.id
            }
        }

        radioGroup = RadioGroup(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary))
            id = View.generateViewId()
            orientation = RadioGroup.HORIZONTAL
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT)
            setOnCheckedChangeListener { group, checkedId ->

                if (ignoreCheckChange) {
                    ignoreCheckChange = false
                    return@setOnCheckedChangeListener
                }

                if (radioButtons.isNotEmpty()) {
                    val button: RadioButton? = group?.findViewById(checkedId)
                    button?.run {
                        for (index in items.indices) {
                            val item = items[index]
                            if (item.button == button) {

                                // The new view is shown before the old one is hidden.
                                // selectedIndex is updated before onSelected, so send visibility
                                // follows the newly selected item.
                                if (selectedIndex != index) {
                                    items[index].getView()?.visible()
                                    items[selectedIndex].getView()?.gone()
                                    selectedIndex = index
                                    items[selectedIndex].onSelected()

                                    // Send always starts disabled after a tab switch, until
                                    // refreshCurrentItem(true) or setSendEnable(true).
                                    updateSendState(items[selectedIndex].isSendVisible(), false)
                                }

                                break
                            }
                        }

                    }
                }
            }
        }

        scrollView.addView(radioGroup)
        // Added before the divider so the gradient, which overlaps the strip's right end, draws on
        // top of it.
        addView(scrollView)

        divider = View(context).apply {
            id = View.generateViewId()
            setBackgroundResource(R.drawable.bg_white_gradient_from_left_to_right)
            // Its height follows the send button through the top and bottom constraints.
            // updateSendState shows or hides it together with that button.
            layoutParams = LayoutParams(ScreenMetrics.dpToPx(context, 3f), LayoutParams.MATCH_CONSTRAINT).apply {
                topToTop = sendButton.id
                bottomToBottom = sendButton.id
                rightToLeft = sendButton.id
            }
            addView(this)
        }

        pager = StickerPagerLinearLayout(context).apply {
            id = View.generateViewId()

            orientation = LinearLayout.HORIZONTAL
            layoutParams = LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT).apply {
                matchConstraintDefaultWidth = LayoutParams.MATCH_CONSTRAINT_WRAP
                matchConstraintDefaultHeight = LayoutParams.MATCH_CONSTRAINT_WRAP
                leftToLeft = this@InputStickerPanelLayout.id
                rightToRight = this@InputStickerPanelLayout.id
                bottomToTop = scrollView.id
            }

            this@InputStickerPanelLayout.addView(this)
        }
    }

    /**
     * Must be set before any nested scroll. While it is 0, the whole current height counts as
     * extra height.
     */
    private var defaultHeight: Int = 0

    fun setDefaultHeight(height: Int) {
        defaultHeight = height
    }

    fun setSendClickListener(listener: OnClickListener?) {
        sendButton?.setOnClickListener(listener)
    }

    fun setSendEnable(enable: Boolean) {
        if (enable) {
            sendButton.setTextColor(ContextCompat.getColor(context, 2131100304))
            sendButton.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        } else {
            sendButton.setTextColor(ContextCompat.getColor(context, R.color.fontcolor_333))
            sendButton.setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary))
        }
    }

    fun prepareItems() {
        if (items.isNotEmpty()) {
            items.forEach {
                it.onPrepare()
            }
        }
    }

    fun addItem(item: AbsInputStickerPanelItem?) {
        if (item != null) {
            val button = item.getRadioButton()
            radioButtons.add(button)

            // The first button added gets checked and an extra left margin. This matches
            // selectedIndex starting at 0.
            if (radioGroup.childCount == 0) {
                button.isChecked = true
                // The margin applies only when the button already carries RadioGroup.LayoutParams,
                // as createButton gives it.
                if (button.layoutParams is RadioGroup.LayoutParams) {
                    (button.layoutParams as RadioGroup.LayoutParams).leftMargin = 20.toPixelInt()
                }
            }

            radioGroup.addView(button)
            // Item views fill the whole area above the tab strip.
            item.getView().layoutParams = LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT).apply {
                topToTop = this@InputStickerPanelLayout.id
                leftToLeft = this@InputStickerPanelLayout.id
                rightToRight = this@InputStickerPanelLayout.id
                bottomToTop = scrollView.id
            }
            // All items share the single pager created in init.
            item.setPager(pager)
            addView(item.getView())

            // Only the first item's view stays visible; later ones start GONE until their tab is
            // checked.
            if (items.isNotEmpty()) {
                item.getView().visibility = View.GONE
            }
            items.add(item)
        }
    }

    fun addItems(absInputStickerPanelItems: List<AbsInputStickerPanelItem>) {

        for (index in absInputStickerPanelItems.indices) {
            addItem(absInputStickerPanelItems[index])
        }
    }

    private fun updateSendState(send_visible: Boolean, enable: Boolean) {
        sendButton.visibility = if (send_visible) View.VISIBLE else View.GONE
        divider.visibility = if (send_visible) View.VISIBLE else View.GONE
        setSendEnable(enable)
    }

    /**
     * Requires at least one item, since selectedIndex indexes the list directly.
     */
    fun refreshCurrentItem(enable: Boolean) {
        items[selectedIndex].onSelected()
        updateSendState(items[selectedIndex].isSendVisible(), enable)
    }


    /**
     * True while a height animation runs. It blocks new animations, and pre-scroll then consumes
     * all vertical movement.
     */
    private var animating: Boolean = false

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {

    }

    /**
     * Only a purely vertical scroll is offered to the selected item; anything else is refused.
     * Requires at least one item.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        AppLog.debugFormat("message_input_nested","onStartNestedScroll axes:%d", axes)
        return if (axes == ViewCompat.SCROLL_AXIS_VERTICAL) {
            items[selectedIndex].canStartNestedScroll()
        } else false
    }

    override fun onStopNestedScroll(target: View, type: Int) {

    }

    // 0 = collapsed to the default height, 1 = expanded
    private var expandState = 0

    /**
     * Legacy overload with the same logic as the typed one below. dy above 5 pixels starts an
     * expand, and smaller movement is ignored as jitter. The animation runs height from
     * defaultHeight to defaultHeight + (maxHeight - current extra height). For example, with
     * default 600, current height 600 and maxHeight 400, it goes 600 -> 1000.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {

        AppLog.debugFormat("message_input_nested","onNestedPreScroll dy:%d", dy)
        if (animating) {
            // Swallows the whole scroll so the child content does not move while the panel is
            // resizing.
            consumed[1] = dy
        } else if (dy > 5) {
            val maxHeight = items[selectedIndex].getMaxHeight()
            val moveHeight = (height - defaultHeight)
            if (expandState == 0) {

                AppLog.debugFormat("message_input_nested","onNestedPreScroll move:%d max:%d", moveHeight, maxHeight)

                animating = true
                val distance = maxHeight - moveHeight
                ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                    addUpdateListener {
                        val p = it.animatedValue as Float
                        layoutParams.height = defaultHeight + (distance * p).toInt()
                        requestLayout()
                        // The state flips only when the fraction reaches exactly 1.0, the
                        // animator's end value.
                        if (p == 1.0f) {
                            animating = false
                            expandState = 1
                        }
                    }
                    duration = 150
                    start()
                }
            }
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {

        AppLog.debugFormat("message_input_nested","onNestedScroll consumedY:%d unconsumedY:%d", dyConsumed, dyUnconsumed)
        val moveHeight = (height - defaultHeight)
        // Collapses only when the child has hit its top and more than 5 pixels of downward drag
        // are left over. For example, with height 1000 and default 600, moveHeight is 400, so p =
        // 0.5 gives 800 and the end gives 600.
        if (dyUnconsumed < -5 && !animating && expandState == 1) {
            animating = true
            ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                addUpdateListener {
                    val p = it.animatedValue as Float
                    layoutParams.height = defaultHeight + moveHeight - (moveHeight * p).toInt()
                    requestLayout()
                    if (p == 1.0f) {
                        animating = false
                        expandState = 0
                    }
                }
                duration = 150
                start()
            }
        }
    }


    /**
     * Typed NestedScrollingParent2 variant; it repeats the legacy collapse logic so both callback
     * paths behave the same.
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {

        AppLog.debugFormat("message_input_nested","onNestedScroll consumedY:%d unconsumedY:%d type:%d", dyConsumed, dyUnconsumed, type)
        val moveHeight = (height - defaultHeight)
        if (dyUnconsumed < -5 && !animating && expandState == 1) {
            animating = true
            ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                addUpdateListener {
                    val p = it.animatedValue as Float
                    layoutParams.height = defaultHeight + moveHeight - (moveHeight * p).toInt()
                    requestLayout()
                    if (p == 1.0f) {
                        animating = false
                        expandState = 0
                    }
                }
                duration = 150
                start()
            }
        }
    }

    /**
     * Typed NestedScrollingParent2 variant of the expand logic above.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray,type: Int) {
        AppLog.debugFormat("message_input_nested","onNestedPreScroll dy:%d  type:%d", dy, type)
        if (animating) {
            consumed[1] = dy
        } else if (dy > 5) {
            val maxHeight = items[selectedIndex].getMaxHeight()
            val moveHeight = (height - defaultHeight)
            if (expandState == 0  ) {

                AppLog.debugFormat("message_input_nested","onNestedPreScroll move:%d max:%d", moveHeight, maxHeight)

                animating = true
                val distance = maxHeight - moveHeight
                ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                    addUpdateListener {
                        val p = it.animatedValue as Float
                        layoutParams.height = defaultHeight + (distance * p).toInt()
                        requestLayout()
                        if (p == 1.0f) {
                            animating = false
                            expandState = 1
                        }
                    }
                    duration = 150
                    start()
                }
            }
        }
    }
}
