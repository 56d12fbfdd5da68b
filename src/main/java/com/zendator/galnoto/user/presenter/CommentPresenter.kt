/*
 * Presents three pages of friends' comments in a horizontal pager, each page a vertical list whose
 * first row shows a count. Two response listeners fill the model: one stores the counts, the other
 * refills every page list. Each then calls notifyDataSetChanged on the single pager adapter.
 * Rebinding a page gives it a new list adapter reading the model, so the pages show the latest
 * data. Tapping a comment row passes that comment's name and text to the view.
 */
package com.zendator.galnoto.user.presenter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.user.beans.FriendCommentDetailBean
import com.zendator.galnoto.user.model.CommentModel
import com.zendator.galnoto.user.view.CommentView

/**
 * The comments page's three pages (0 others, 1 to me, 2 history): each a list of the friends'
 * comments, headed by its count. A tap on a comment hands its name and text to the view.
 */
class CommentPresenter(
    private val context: Context,
    baseView: IBaseView,
    iView: CommentView
) : BaseMvpPresenter<CommentModel, CommentView>(baseView, iView, CommentModel()) {

    /**
     * Created once with the presenter; both listeners notify this instance, so the pages redraw
     * after either response.
     */
    val pagerAdapter: RecyclerView.Adapter<*> = PagerAdapter()

    /** The three counts: the pages show them. */
    class CountListener(private val presenter: CommentPresenter) : HttpListener<List<Int>> {
        override fun requestSuccess(t: List<Int>) {
            // The counts are replaced as a whole; a list shorter than the pages is covered by the
            // fallback in the header row.
            presenter.model.counts = t
            presenter.pagerAdapter.notifyDataSetChanged()
        }

        override fun requestFailed(code: Int, msg: String) {
            presenter.baseView?.showToast(msg)
        }
    }

    /** The three lists: each page shows its own. */
    class InfoListener(private val presenter: CommentPresenter) : HttpListener<List<List<FriendCommentDetailBean>>?> {
        override fun requestSuccess(t: List<List<FriendCommentDetailBean>>?) {
            // Loops over the model's pages, not the response, so the page count never changes. A
            // null response or a missing index leaves that page empty: with two lists returned,
            // page 2 is cleared and stays empty.
            presenter.model.pages.forEachIndexed { index, page ->
                page.clear()
                t?.getOrNull(index)?.let { page.addAll(it) }
            }
            presenter.pagerAdapter.notifyDataSetChanged()
        }

        override fun requestFailed(code: Int, msg: String) {
            presenter.baseView?.showToast(msg)
        }
    }

    private inner class PagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * One pager item per list in model.pages.
         */
        override fun getItemCount(): Int = model.pages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each page is a full-size RecyclerView built in code with a vertical linear layout.
            val list = RecyclerView(context)
            list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            list.layoutManager = LinearLayoutManager(context)
            return object : RecyclerView.ViewHolder(list) {}
        }

        /**
         * A new PageAdapter on every bind, so a notifyDataSetChanged on the pager rebuilds each
         * page's rows from the current model.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as RecyclerView).adapter = PageAdapter(position)
        }
    }

    /** Row 0 is the page's count; then one row a comment. */
    private inner class PageAdapter(private val page: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * One extra for the header row, so an empty page still shows its count.
         */
        override fun getItemCount(): Int = model.pages[page].size + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(context)
            text.setPadding(48, 24, 48, 24)
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val text = holder.itemView as TextView
            if (position == 0) {
                // If counts has no entry for this page, the header shows the list's size instead.
                // For example, with no counts and four comments on page 1, the header is built
                // from 4.
                text.text = "共${model.counts.getOrElse(page) { model.pages[page].size }}条"
                // Holders are recycled, so a header placed in a holder that last showed a comment
                // would otherwise keep that comment's tap action.
                text.setOnClickListener(null)
                return
            }
            // Shifted by one for the header: row 1 shows comment 0.
            val comment = model.pages[page][position - 1]
            text.text = "${comment.name}（${comment.relation}）：${comment.comment}"
            // Only the name and the comment text are passed on; the relation is shown but not
            // handed to the view.
            text.setOnClickListener { iView.submitComment(comment.name, comment.comment) }
        }
    }
}
