package app.util2

import android.view.View

// 编辑模式（布局预览）下按固定的 3 倍换算，否则按 dp 转换为 px
fun dimenForView(sp: Int, view: View): Float {
    // In edit mode a fixed factor of 3 applies, so 10 gives 30f at any screen density.
    return if (view.isInEditMode) sp * 3f else sp.toPixelFloat()
}
