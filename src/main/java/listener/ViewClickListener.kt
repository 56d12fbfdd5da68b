package listener

import android.view.View

/**
 * Click listener that hands each click, with the clicked view, to [onViewClick].
 */
class ViewClickListener(private val onViewClick: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        onViewClick(v)
    }
}
