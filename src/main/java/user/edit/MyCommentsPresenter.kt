/*
 * Drives a paged list of the user's comments in which entries can be picked to be shown. The view
 * calls setupCommentsList, and the load-more framework hands back its adapter wrapper through
 * bindLoadMoreAdapter. loadComments fetches page 0, and requestLoadMore fetches later pages from
 * the timeline value the model reports for the load id. Selection clicks update both the adapter's
 * selection and the model's shown-comment list.
 */
package user.edit

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommentAdapter
import app.player.PlayerView
import app.quest.MyCommentsView
import app.util.CollectionUtils
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.edit.beans.CommentListBean
import com.zendator.galnoto.user.edit.model.MyCommentsModel
import com.zendator.library.views.loadmore.ILoadMoreModel
import loadmore.LoadMoreAdapter
import loadmore.LoadMoreHost2
import loadmore.RetryLoadMoreAdapter

class MyCommentsPresenter(
    context: Context,
    baseView: PlayerView,
    iView: MyCommentsView,
    model: MyCommentsModel
) : BaseMvpPresenter<MyCommentsModel, MyCommentsView>(
    baseView,
    iView,
    model
), LoadMoreHost2<CommentAdapter> {
    /**
     * The adapter shares the model, and the model also serves as the ILoadMoreModel for paging.
     */
    private val commentAdapter: CommentAdapter = CommentAdapter(context, model)
    /**
     * The wrapper is supplied by bindLoadMoreAdapter and stays null until then. getLoadMoreAdapter
     * and requestLoadMore dereference it with !!, so they must not run before binding. All change
     * notifications go through it rather than through commentAdapter.
     */
    private var adapterDecorator: LoadMoreAdapter? = null

    init {
        commentAdapter.setOnCommentManageClickListener(object : CommentAdapter.OnCommentManageClickListener {
            override fun onManageClick(
                position: Int,
                commentBean: UserCommentBean,
                isSelected: Boolean
            ) {
                // An unselected entry is selected only if the adapter accepts it. When
                // selectComment returns false, the model is left unchanged and the view is told
                // the limit is reached. Deselecting always updates both the adapter and the model.
                if (!isSelected) {
                    val selectComment = commentAdapter.selectComment(commentBean)
                    if (selectComment) {
                        model.addShowComment(commentBean)
                        adapterDecorator?.notifyItemChanged(position, "comment_status")
                    } else {
                        iView.showLimitReached()
                    }
                } else {
                    commentAdapter.deselectComment(commentBean)
                    model.removeShowComment(commentBean)
                    adapterDecorator?.notifyItemChanged(position, "comment_status")
                }
                // The current shown list is pushed to the view after every click, including
                // refused selections.
                val shownComments = model.shownComments
                iView.showShownComments(shownComments!!)
            }
        })
    }

    /**
     * Marks every comment already in the model's shown list as selected in the adapter, so the
     * first render matches it; an empty list skips this.
     */
    override fun bindIntent(intent: Intent) {
        super.bindIntent(intent)
        if (!CollectionUtils.isEmpty(model.shownComments)) {
            val shownComments = model.shownComments
            for (shownComment in shownComments!!) {
                commentAdapter.selectComment(shownComment)
            }
        }
    }

    /**
     * Fetches page 0 and records 1 as the next timeline, and a missing end flag counts as not
     * ended. With no logs, the view is put into its no-more state; otherwise the whole range is
     * marked changed after an insert at 0. A null result leaves the load state untouched.
     */
    fun loadComments() {
        (model as MyCommentsModel).getComments(0, object : HttpCallback<Any?> {
            override fun onError(code: Int, msg: String) {
                baseView?.setTitle3(msg)
            }

            override fun onSuccess(o: Any?) {
                val logBeanList = o as CommentListBean?
                if (logBeanList != null) {
                    model.addComments(logBeanList.logs)
                    updateLoadState(R.id.load_id_comments, logBeanList.end ?: false, 1L)
                    if (CollectionUtils.isEmpty(logBeanList.logs)) {
                        mvpView?.setNoMoreState(true)
                    } else {
                        adapterDecorator?.notifyItemInserted(0)
                        adapterDecorator?.notifyItemRangeChanged(
                            0,
                            adapterDecorator?.itemCount!!
                        )
                        mvpView?.setNoMoreState(false)
                    }
                }
            }
        })
    }

    override fun getTimeline(loadId: Int): ILoadMoreModel {
        return model as ILoadMoreModel
    }

    override fun getLoadMoreAdapter(loadId: Int): LoadMoreAdapter {
        return adapterDecorator!!
    }

    override fun bindLoadMoreAdapter(loadId: Int, adapterDecorator: LoadMoreAdapter) {
        this.adapterDecorator = adapterDecorator
    }

    /**
     * Uses the model's timeline for this load id, or 0 if there is none, and on success records
     * timeline + 1 for the next request. The item count is read before addComments, so the insert
     * starts at the old end: 20 items plus 10 new ones notify the range 20 to 29. Errors also
     * dismiss loading for this id.
     */
    override fun requestLoadMore(loadId: Int) {
        val timeLine = model.getTimeLine(loadId)
        val timeline: Long = timeLine ?: 0
        (model as MyCommentsModel).getComments(timeline.toInt(), object : HttpCallback<Any?> {
            override fun onError(code: Int, msg: String) {
                baseView?.setTitle3(msg)
                dismissLoading(R.id.load_id_comments)
            }

            override fun onSuccess(o: Any?) {
                val logBeanList = o as CommentListBean?
                if (logBeanList != null) {
                    val itemCount = adapterDecorator!!.itemCount
                    model.addComments(logBeanList.logs)
                    adapterDecorator?.notifyItemRangeInserted(itemCount, logBeanList.logs!!.size)
                    adapterDecorator?.notifyItemRangeChanged(itemCount, logBeanList.logs!!.size)

                    updateLoadState(R.id.load_id_comments, logBeanList.end ?: false, timeline + 1)
                }
            }
        })
    }

    /**
     * Registers commentAdapter with the list; the retry listener reruns loadMore2 for the same
     * load id.
     */
    fun setupCommentsList(rvComments: RecyclerView) {
        setupList(rvComments, commentAdapter, false,
            object : RetryLoadMoreAdapter.RetryListener {
                override fun onRetry() {
                    this@MyCommentsPresenter.loadMore2(R.id.load_id_comments)
                }
            })
    }
}
