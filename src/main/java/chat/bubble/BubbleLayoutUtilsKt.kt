/*
 * Applies shared bubble sizes from dimension resources to whichever views are passed, and skips
 * any view that is null. It sizes and rounds the avatar, sets the start view's start margin and
 * the bottom view's bottom margin, styles the title, and clears each content bubble's minimum
 * height. It keeps no state, so callers may call it at any point.
 */
package chat.bubble

import com.zendator.galnoto.R

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

/** 统一设置气泡布局：头像尺寸 + 水平偏移 + 底部间距 + 标题样式 + 内容最小高度。 */
fun applyBubbleLayout(
    context: Context,
    avatar: ImageFilterView?,
    startView: View?,
    bottomView: View?,
    titleView: TextView?,
    vararg contentBubbles: TextView?
) {
    val r = context.resources
    // The side, offset and padding are read with getDimensionPixelSize, which gives whole pixels.
    // The radius is read with getDimension and keeps its fraction for setRound.
    val sidePx    = r.getDimensionPixelSize(R.dimen.im_bubble_avatar_side)
    val radiusPx  = r.getDimension(R.dimen.im_bubble_avatar_radius)
    val xOffsetPx = r.getDimensionPixelSize(R.dimen.im_bubble_avatar_x_offset)
    val bottomPx  = r.getDimensionPixelSize(R.dimen.im_bubble_content_bottom_padding)

    // Assigning layoutParams again after changing width and height makes the avatar lay itself out
    // again. A start or bottom view whose params are not MarginLayoutParams is left unchanged.
    avatar?.let { a ->
        a.layoutParams = a.layoutParams.apply { width = sidePx; height = sidePx }
        a.setRound(radiusPx)
    }
    ((startView?.layoutParams as? ViewGroup.MarginLayoutParams)
        ?.apply { marginStart = xOffsetPx }
        ?.also { startView?.layoutParams = it })
    ((bottomView?.layoutParams as? ViewGroup.MarginLayoutParams)
        ?.apply { bottomMargin = bottomPx }
        ?.also { bottomView?.layoutParams = it })
    titleView?.let {
        TextViewCompat.setTextAppearance(it, R.style.TextAppearance_Galnoto_T16H24)
        it.setTextColor(ContextCompat.getColor(context, R.color.white_90))
    }
    // A minimum height of 0 lets each bubble shrink to fit its text. Null entries in the vararg
    // are skipped.
    contentBubbles.forEach { it?.minHeight = 0 }
}
