package com.zendator.galnoto.post.presenter

/**
 * Adapts the presenter's loadMorePosts to a no-argument callback.
 */
internal class LoadMoreAction(private val presenter: PostListPresenter) : Function0<Unit>{
    override fun invoke() {
       presenter.loadMorePosts()
    }

}
