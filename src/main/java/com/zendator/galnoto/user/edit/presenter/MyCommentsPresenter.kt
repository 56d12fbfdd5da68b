/*
 * Drives a list of the user's comments with paged loading and lets each row be toggled between
 * shown and not shown. Toggle clicks from MyCommentsAdapter update the adapter's shown set and the
 * model's shownComments together, refresh the row, and report the model's full shown list to the
 * view. getMyComments fetches page 0, and later pages come through onLoadMore, which uses the
 * timeline that each successful load stores. commentDecorator is only assigned in
 * onConvertedAdapter, and several paths dereference it with !!, so that callback must run before
 * the decorator is requested or a later page arrives.
 */
package com.zendator.galnoto.user.edit.presenter

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.zendator.library.views.loadmore.AdapterDecorator
import com.zendator.library.views.loadmore.ILoadMoreModel
import com.zendator.library.views.loadmore.ILoadMorePresenter
import com.zendator.library.views.loadmore.VerticalLoadMoreDecorator
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.user.edit.adapter.MyCommentsAdapter
import com.zendator.galnoto.user.edit.beans.CommentListBean
import com.zendator.galnoto.user.edit.model.MyCommentsModel
import com.zendator.galnoto.user.edit.view.IMyCommentsView
import app.util.CollectionUtils

@StabilityInferred(parameters = 0)
class MyCommentsPresenter constructor(
    context: Context,
    baseView: IBaseView,
    iView: IMyCommentsView,
    model: MyCommentsModel
) : BaseMvpPresenter<MyCommentsModel, IMyCommentsView>(baseView, iView, model), ILoadMorePresenter<MyCommentsAdapter> {

    private val commentsAdapter: MyCommentsAdapter

    private var commentDecorator: AdapterDecorator<MyCommentsAdapter>? = null

    override fun getAdapterDecorator(rvId: Int): AdapterDecorator<*> {
        return commentDecorator!!;
    }

    override fun getLoadMoreModel(rvId: Int): ILoadMoreModel {
        return model
    }

    init {
        commentsAdapter = MyCommentsAdapter(context, model);
        commentsAdapter.setCommentManageClickListener(object : MyCommentsAdapter.OnCommentManageClickListener {

            override fun onCommentManageClick(position: Int, commentBean: UserCommentBean, currentShow: Boolean) {
                if (!currentShow) {
                    // The model is only updated when the adapter accepts the comment; a refused
                    // add leaves both sets unchanged and shows the view's full toast instead.
                    val b: Boolean = commentsAdapter.addShownComment(commentBean)
                    if (b) {
                        model.addShowComment(commentBean)
                        // The "comment_status" payload goes with the change, so only this row is
                        // refreshed, not the whole list.
                        commentDecorator?.notifyItemChanged(position, "comment_status")
                    } else {
                        iView.showFullToast()
                    }
                } else {
                    commentsAdapter.removeShwonComment(commentBean)
                    model.removeShowComment(commentBean)
                    commentDecorator?.notifyItemChanged(position, "comment_status")
                }
                // This runs after both branches, including a refused add, so the view always
                // receives the model's current shown list.
                iView.updateActivityResult(model.shownComments!!)
            }
        });
    }

    fun getMyComments() {
        model.getComments(0, object : HttpListener<CommentListBean?> {
            override fun requestSuccess(t: CommentListBean?) {
                if (t != null) {
                    model.addComments(t.logs)
                    // A null end flag counts as not ended; storing 1 means the first onLoadMore
                    // requests page 1 and then stores 2.
                    updateEndTimeline(R.id.recycler_my_comment, t.end?.let { it }?: false, 1)
                    if (CollectionUtils.isEmpty(t.logs)) {
                        iView?.showEmptyView(true)
                    } else {
                        // The inserted range starts at 0 because this is the first page; the
                        // change that follows covers every item the decorator now counts.
                        commentDecorator?.notifyItemRangeInserted(0, t.logs!!.size)
                        commentDecorator?.notifyItemRangeChanged(0, commentDecorator?.itemCount!!);
                        iView?.showEmptyView(false);
                    }
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.showToast(msg);
            }
        });
    }

    override fun onConvertedAdapter(rvId: Int, adapterDecorator: AdapterDecorator<MyCommentsAdapter>) {
        commentDecorator = adapterDecorator
    }

    override fun onLoadMore(rvId: Int) {
        // With no stored timeline the request falls back to page 0.
        val page:Long = getModel().getTimeLine(rvId)?: 0L;
        model.getComments(page.toInt(), object : HttpListener<CommentListBean?> {
            override fun requestSuccess(t: CommentListBean?) {
                t?.let {
                    // This is read before addComments so new rows start at the old count: 20
                    // existing items and 10 new ones insert positions 20 to 29.
                    val positionStart = commentDecorator!!.getItemCount();
                    model.addComments(t.logs)
                    commentDecorator?.notifyItemRangeInserted(positionStart, t.logs!!.size)
                    commentDecorator?.notifyItemRangeChanged(positionStart, t.logs!!.size);
                    // The stored page is this page plus one, so the timeline advances by one on
                    // each successful load.
                    updateEndTimeline(R.id.recycler_my_comment, t.end?.let { it }?: false, page + 1)
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.showToast(msg)
                // Marking the load as failed lets the footer's retry click call tryLoadMore for
                // the same list.
                loadMoreFail(R.id.recycler_my_comment)
            }
        })
    }

    fun registerRecyclerLoadMore(rvComments: RecyclerView) {
        registerLoadMore(rvComments, commentsAdapter, false, object : VerticalLoadMoreDecorator.OnRetryClickListener {
            override fun onRetryClick() {
                tryLoadMore(R.id.recycler_my_comment)
            }
        })
    }

    override fun bindIntent(intent: Intent) {
        super.bindIntent(intent)
        // There is nothing to restore when the model's shown list is null or empty.
        if (CollectionUtils.isEmpty(model.shownComments)) {
            return
        }
        // Copies the model's shown comments into the adapter only; the model is not written back,
        // so both sets start out equal.
        for (bean in model.shownComments!!) {
            commentsAdapter.addShownComment(bean)
        }
    }


}
