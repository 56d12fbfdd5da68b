/*
 * Loads the next page when the fourth list is scrolled to its end, showing the loading footer
 * first, unless the activity's hasEnded flag is set.
 */
package com.zendator.galnoto.user.activity

import androidx.recyclerview.widget.LinearLayoutManager
import loadmore.ScrollEndListener

class MatchQuickLoadMoreListener(
    layoutManager: LinearLayoutManager,
    private val activity: MatchQuickActivity
) : ScrollEndListener(layoutManager) {

    override fun onScrollEnd() {
        if (!activity.hasEnded) {
            activity.concatAdapter!!.setLoading()
            activity.loadNextPage()
        }
    }
}
