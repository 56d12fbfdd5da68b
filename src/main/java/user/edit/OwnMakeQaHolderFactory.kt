/*
 * Supplies the footer view holder for the load-more list. invoke, the callback entry point, casts
 * its argument to ViewGroup and inflates the load-more layout into a FootViewHolder.
 */
package user.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import callback.BooleanCallback
import com.zendator.galnoto.R
import loadmore.LoadMoreAdapter

class OwnMakeQaHolderFactory : BooleanCallback {
    fun createViewHolder(parent: ViewGroup): LoadMoreAdapter.LoadMoreViewHolder {
        // attachToRoot is false, so the list adapter attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_load_more,
                parent, false)
        return OwnMakeQaPresenter.FootViewHolder(view!!)
    }

    override fun invoke(parent: Any?): Any? {
        // An argument that is not a ViewGroup throws ClassCastException.
        return createViewHolder(parent as ViewGroup)
    }
}
