package window.tags

import android.graphics.Color
import android.view.View
import com.zendator.legacy.compat.R

object WindowTags {

    /**
     * 设置View非Cancelable
     */
    fun setNotCancelable(view: View?) {
        // All of these setters do nothing when the view is null, and they only record a tag
        // value on the view.
        view?.setTag(R.id.tag_window_cancelable, false)
    }

    /**
     * 设置 View 的窗口名称
     */
    fun setWindowName(view: View?, name: String) {
        view?.setTag(R.id.tag_window_name, name)
    }

    /**
     * 设置View不响应点击事件
     */
    fun setNoClickable(view: View?) {
        view?.setTag(R.id.tag_window_no_click, true)
    }

    /**
     * 重置背景颜色
     */
    fun resetBackgroundColor(view: View?) {
        // Writes Color.TRANSPARENT as the value rather than removing the tag.
        view?.setTag(R.id.tag_window_background_color, Color.TRANSPARENT)
    }
}
