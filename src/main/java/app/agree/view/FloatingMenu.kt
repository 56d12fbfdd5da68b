/*
 * Builds and positions a floating popup menu inflated from a view stub: setMenuItems fills a
 * horizontal row of text items with separators and estimates the menu's pixel size from paddings
 * and measured text. show places the content at a target view's window position plus offsets. The
 * calculate methods and layoutArrows use that estimated size, so setMenuItems must run before them
 * or they see zero width and height. Taps on items report the index and text to the listener, and
 * taps on the surrounding container hide the menu and report a cancel.
 */
package app.agree.view

import com.zendator.galnoto.R

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.gesture.fling.DebouncedClickListener
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.dpf
import app.view3.gone
import app.view3.visible

class FloatingMenu(
    viewStub: ViewStub,
    private val context: Context
): DebouncedClickListener {
    /**
     * The container covers the area around the menu content, which is why the init block treats a
     * tap on it as a dismissal.
     */
    private val container = viewStub.inflate()
    val contentView = container?.findViewById<View>(R.id.floating_menu_content)
    private val arrowLeft = container?.findViewById<View>(R.id.highlight_anchor_left)
    private val arrowRight = container?.findViewById<View>(R.id.highlight_anchor_right)
    private val itemsContainer = container?.findViewById<LinearLayout>(R.id.floating_menu_items_container)
    var isShowing = false
        private set
    /**
     * Estimated menu size in pixels, rebuilt by setMenuItems and read by the offset and arrow
     * methods.
     */
    private var totalWidth = 0f
    private var totalHeight = 0f
    private var offsetX = 0
    private var offsetY = 0
    private var anchorView: View? = null
    private val items = mutableListOf<String>()
    private val arrowSize = 7.dpf()

    var listener: ActionCallback? = null
    var label: String? = null

    init {
        // Dismissing by a tap outside hides first and only then notifies onCancel, so the listener
        // sees isShowing already false.
        container?.setOnClickListener {
            hide()
            listener?.onCancel()
        }
    }

    /**
     * Resets translation so the next show starts from the margin-based position only, and drops
     * the anchor reference.
     */
    fun hide() {
        container?.gone()
        container?.translationY = 0f
        container?.translationX = 0f
        isShowing = false
        anchorView = null
    }

    /**
     * Returns without effect when the content view is missing; the casts below require the
     * content's parent to be a FrameLayout, or they throw.
     */
    fun show(target: View, xOffset: Int, yOffset: Int) {
        contentView?: return
        val anchorLocation = IntArray(2).apply { target.getLocationInWindow(this) }
        anchorView = target
        offsetX = xOffset
        offsetY = yOffset

        (contentView.layoutParams as FrameLayout.LayoutParams).topMargin = anchorLocation[1] + offsetY
        (contentView.layoutParams as FrameLayout.LayoutParams).leftMargin = anchorLocation[0] + offsetX
        contentView.requestLayout()

        isShowing = true
        container?.visible()
    }

    /**
     * Puts the menu above when the space above the view, its window y minus yOffset, fits the menu
     * plus arrow, else below. Example with totalHeight 40 and arrowSize 7: y 100, yOffset 20 gives
     * 80 >= 47, so -47; y 50 gives 30, so view.height + 7.
     */
    fun calculateVerticalOffset(view: View, yOffset: Int): Float {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val verticalOffset = location[1] - yOffset
        val didSpaceAvailableUp = verticalOffset >= totalHeight + arrowSize
        return if (didSpaceAvailableUp) {
            -totalHeight - arrowSize
        } else {
            view.height + arrowSize
        }
    }

    /**
     * A view wider than the menu gets it centered: width 200, totalWidth 120 gives 40. Otherwise
     * with room on the left the right edges align, so width 80 gives -40; without it the left
     * edges align at 0.
     */
    fun calculateHorizontalOffset(view: View, didSpaceAvailableLeft: Boolean): Float {
        return if (view.width > totalWidth) {
            view.width / 2f - totalWidth / 2f
        } else {
            if (didSpaceAvailableLeft) {
                -(totalWidth - view.width)
            } else {
                0f
            }
        }
    }

    fun layoutArrows(
        didSpaceAvailableLeft: Boolean,
        didSpaceAvailableUp: Boolean,
        view: View
    ) {
        // Only one arrow is visible at a time: arrowRight when the menu sits above, arrowLeft when
        // below.
        arrowLeft?.visibility = if (didSpaceAvailableUp) View.GONE else View.VISIBLE
        arrowRight?.visibility = if (didSpaceAvailableUp) View.VISIBLE else View.GONE
        val arrow = if (didSpaceAvailableUp) arrowRight else arrowLeft

        // A zero-width anchor or one wider than the menu gets the arrow constrained to both parent
        // edges with no margins, which centers it.
        if (view.width == 0) {
            (arrow?.layoutParams as? ConstraintLayout.LayoutParams)?.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            (arrow?.layoutParams as? ConstraintLayout.LayoutParams)?.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            (arrow?.layoutParams as? ConstraintLayout.LayoutParams)?.rightMargin = 0
            (arrow?.layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin = 0
        } else {
            if (view.width > totalWidth) {
                (arrow?.layoutParams as? ConstraintLayout.LayoutParams)?.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                (arrow?.layoutParams as? ConstraintLayout.LayoutParams)?.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                (arrow?.layoutParams as? ConstraintLayout.LayoutParams)?.rightMargin = 0
                (arrow?.layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin = 0
            } else {
                if (didSpaceAvailableLeft) {
                    (arrow?.layoutParams as? ConstraintLayout.LayoutParams)?.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID

                    // center the arrow with the center of the anchor view
                    (arrow?.layoutParams as? ConstraintLayout.LayoutParams)?.leftToLeft = ConstraintLayout.LayoutParams.UNSET
                    (arrow?.layoutParams as? ConstraintLayout.LayoutParams)?.rightMargin = view.width / 2 - 10.dp() / 2
                    (arrow?.layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin = 0
                } else {
                    (arrow?.layoutParams as? ConstraintLayout.LayoutParams)?.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID

                    // center the arrow with the center of the anchor view
                    (arrow?.layoutParams as? ConstraintLayout.LayoutParams)?.rightToRight = ConstraintLayout.LayoutParams.UNSET
                    (arrow?.layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin = view.width / 2 - 10.dp() / 2
                    (arrow?.layoutParams as? ConstraintLayout.LayoutParams)?.rightMargin = 0
                }
            }
        }
        arrowLeft?.requestLayout()
        arrowRight?.requestLayout()
    }

    fun setMenuItems(menuList: List<String>) {
        items.clear()
        items.addAll(menuList)
        itemsContainer?.removeAllViews()
        // Width starts from the row's horizontal padding; each separator adds 0.5 dp and each item
        // its padding plus measured text width.
        totalWidth = (itemsContainer?.paddingLeft?.toFloat() ?: 0f) + (itemsContainer?.paddingRight?.toFloat() ?: 0f)
        totalHeight = 0f
        menuList.forEachIndexed { index, itemText ->
            if (index > 0) {
                val separator = View(context)
                separator.setBackgroundColor(context.getColor(R.color.white))
                separator.alpha = 0.38f
                separator.layoutParams = LinearLayout.LayoutParams(
                        0.5.dp(),
                        16.dp()
                )
                itemsContainer?.addView(separator)
                totalWidth += 0.5.dp().toFloat()
            }

            val textView = TextView(context)
            textView.setPadding(
                    14.dp(),
                    8.dp(),
                    14.dp(),
                    8.dp()
            )
            textView.textSize = 13f
            textView.setTextColor(context.getColor(R.color.white))
            textView.text = itemText
            textView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            totalWidth += textView.paddingLeft.toFloat()
            totalWidth += textView.paddingRight.toFloat()
            totalWidth += textView.paint.measureText(textView.text.toString()).toFloat()
            // Height is taken from the first item only, vertical padding plus text size in pixels,
            // since all items share one row and one style.
            if (totalHeight == 0f) {
                totalHeight += textView.paddingTop.toFloat() + textView.paddingBottom.toFloat()
                totalHeight += textView.textSize
            }

            textView.setOnClickListener(this)
            itemsContainer?.addView(textView)
        }
        // Adds 5 dp twice on top of the row height.
        totalHeight += 5.dpf() + 5.dpf()
    }

    override fun onDebouncedClick(v: View?) {
        // Separators are plain Views, so only item TextViews pass; with duplicate texts indexOf
        // reports the first match. The menu is not hidden here, so the listener must call hide.
        if (v !is TextView) return
        if (items.contains(v.text.toString())) {
            listener?.onResult(items.indexOf(v.text.toString()), v.text.toString())
        }
    }
}
