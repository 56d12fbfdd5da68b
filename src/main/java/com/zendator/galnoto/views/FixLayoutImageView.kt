package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView

class FixLayoutImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageFilterView(context, attrs, defStyleAttr) {

    private var measuredExactly = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Check if measureSpec is EXACTLY (fixed size)
        measuredExactly = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY &&
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
    }

    override fun requestLayout() {
        // Prevent re-layout if the size is fixed (EXACTLY)
        if (measuredExactly) {
            // Once the view is sized exactly, content changes such as a new image cannot change
            // its size, so the layout pass is skipped.
            return
        }
        super.requestLayout() // otherwise, go ahead and request layout
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // Reset flag when params are changed, allowing natural layout behavior
        measuredExactly = false
        // Cleared before super so that the layout request issued by setLayoutParams is not
        // swallowed.
        super.setLayoutParams(params)
    }
}
