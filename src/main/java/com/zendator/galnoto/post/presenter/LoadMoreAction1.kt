/*
 * Adapts presenter.loadMorePosts to a () -> Unit load-more callback.
 */
package com.zendator.galnoto.post.presenter

internal class LoadMoreAction1(private val presenter: PostListPresenter) :
    () -> Unit {
    override fun invoke() {
        presenter.loadMorePosts()
    }
}
