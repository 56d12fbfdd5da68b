/*
 * Drives a paged list of the user's own Q&A entries. setupRecyclerView attaches the adapter with a
 * load-more decorator. bindLoadMoreAdapter stores that decorator and installs the footer factory.
 * requestLoadMore and retries call loadM, which fetches a page through the model, drops entries
 * whose qid was already shown, appends the rest to the model, and posts an end flag and the next
 * start id to PresenterHandler. handleMessage reports the result and refreshes the decorator. The
 * model is the shared state throughout, and bindLoadMoreAdapter must run before any page arrives,
 * since the handler dereferences adapterDecorator with !!.
 */
package user.edit

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OwnMakeQaAdapter
import app.player.PlayerView
import app.quest.QaView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.edit.model.OwnMakeQaModel
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.library.views.loadmore.ILoadMoreModel
import loadmore.LoadMoreAdapter
import loadmore.LoadMoreHost2
import loadmore.VerticalLoadMoreDecorator
import weakhandler.WeakMainHandler

class OwnMakeQaPresenter : BaseMvpPresenter<*, *>, LoadMoreHost2<OwnMakeQaAdapter> {
    private val handler: PresenterHandler
    private val qaAdapter: OwnMakeQaAdapter
    private var adapterDecorator: LoadMoreAdapter<OwnMakeQaAdapter>? = null

    constructor(context: Context, baseView: PlayerView, ownView: QaView) : super(baseView, ownView,
            OwnMakeQaModel()) {
        handler = PresenterHandler(this)
        qaAdapter = OwnMakeQaAdapter(context, model as IAdapterArrayData<*>)
        // position indexes the model's userQuestBeans directly, so adapter positions must match
        // that list's order.
        qaAdapter.setOnAddClickListener(object : OwnMakeQaAdapter.OnAddClickListener {
            override fun onAddClick(position: Int) {
                val userQuestBean = (model
                        as OwnMakeQaModel).userQuestBeans[position]
                ownView.openEditor(userQuestBean.qid, userQuestBean.question, userQuestBean
                        .answer)
            }
        })
    }

    override fun bindArguments(bundle: Bundle) {
        super.bindArguments(bundle)
        // If the bundle lacks the key, the add button is shown.
        qaAdapter.setShowAddButton(bundle.getBoolean("edit_qa_own_make_can_add",
                true))
    }

    fun loadM() {
        // There is no timeline value before the first page, so startId stays 0. A later Long is
        // narrowed with toInt.
        val maxFlag: Long? = (model as OwnMakeQaModel).getTimeLine(2131363977)
        var startId = 0
        if (maxFlag != null) {
            startId = maxFlag.toInt()
        }
        (model as OwnMakeQaModel).loadNet(startId, object : HttpCallback<String> {
            // Failures never reach the handler. The title shows the message and the footer
            // switches to its failed state.
            override fun onFailure(code: Int, msg: String) {
                baseView?.setTitle3(msg)
                showLoadFailed(2131363977)
            }

            override fun onSuccess(result: String) {
                val jsonObject = JsonParser.parseString(result)
                val finalStartId = startId
                // The first entry is 1 only when "end" is present and true. For example, startId 4
                // with "end" false gives [0, 5].
                val extra = intArrayOf(if (jsonObject.asJsonObject.has("end") && jsonObject.asJsonObject["end"].asBoolean)
                    1 else 0, finalStartId + 1)
                var questBeans: MutableList<UserQuestBean?>? = null
                // Any parse failure leaves questBeans null, so nothing new is added and the handler
                // still runs.
                try {
                    questBeans = Gson().fromJson(jsonObject.asJsonObject["logs"],
                            TypeToken.getParameterized(List::class.java, UserQuestBean::class.java).type)
                } catch (ign: Exception) {
                }

                // 去掉已经显示过的问题
                if (questBeans != null && questBeans.isNotEmpty() && (model as OwnMakeQaModel).showedQidList.isNotEmpty()) {
                    // The loop walks backwards so that removeAt(i) only shifts entries already
                    // checked. For qids [7, 8, 9] and shown [8], index 1 is removed, leaving [7,
                    // 9].
                    var i = questBeans.size - 1
                    while (i >= 0) {
                        for (qid in (model as OwnMakeQaModel).showedQidList) {
                            if (qid == questBeans[i]!!.qid) {
                                questBeans.removeAt(i)
                                break
                            }
                        }
                        --i
                    }
                }
                (model as OwnMakeQaModel).addUserQuestBeans(questBeans)

                // The message is sent even when parsing failed, so handleMessage always runs after
                // a successful response.
                handler.obtainMessage()
                        .apply { obj = extra }.sendToTarget()
            }
        })
    }

    /**
     * 设置需要显示的列表RecyclerView
     */
    fun setupRecyclerView(recyclerView: RecyclerView) {
        // Retry uses the same id as every other load-more call in this class.
        attachAdapter(recyclerView, qaAdapter, true, object : VerticalLoadMoreDecorator.RetryListener {
            override fun onRetry() {
                loadMore2(2131363977)
            }
        })
    }

    /**
     * Every viewId maps to the single model.
     */
    override fun getTimeline(viewId: Int): ILoadMoreModel {
        return model as ILoadMoreModel
    }

    override fun getLoadMoreAdapter(viewId: Int): LoadMoreAdapter<OwnMakeQaAdapter> {
        // This throws until bindLoadMoreAdapter has stored a decorator.
        return adapterDecorator!!
    }

    override fun bindLoadMoreAdapter(viewId: Int, adapterDecorator: LoadMoreAdapter<OwnMakeQaAdapter>) {
        this.adapterDecorator = adapterDecorator
        // Only a vertical decorator gets the custom footer. Other decorators keep their own.
        if (this.adapterDecorator is VerticalLoadMoreDecorator<*>) {
            (adapterDecorator as VerticalLoadMoreDecorator<OwnMakeQaAdapter>).setFootViewHolderProvider(OwnMakeQaHolderFactory())
        }
    }

    /**
     * viewId is ignored, because only one list exists.
     */
    override fun requestLoadMore(viewId: Int) {
        loadM()
    }

    private class PresenterHandler(presenter: OwnMakeQaPresenter) : WeakMainHandler<OwnMakeQaPresenter?>(presenter) {
        override fun handleMessage(msg: Message) {
            // Nothing is shown once the presenter is gone.
            if (get() == null) return
            // An empty model list, including the case where every fetched entry was filtered out,
            // shows the failure view and skips notifyLoadResult and the refresh.
            if ((get()!!.model as OwnMakeQaModel).userQuestBeans == null ||
                    (get()!!.model as OwnMakeQaModel).userQuestBeans.isEmpty()) {
                // 加载失败ui显示
                (get()!!.mvpView as QaView?)?.showLoadFailedView()
                return
            }

            val extra = msg.obj as IntArray

            val presenter: OwnMakeQaPresenter = get()!!
            // loadM always sends two entries. Any other payload skips the result report but still
            // refreshes.
            if (extra.size == 2) {
                // extra[0] == 1 becomes the end flag, and extra[1] is passed as the next timeline
                // value.
                presenter.notifyLoadResult(2131363977, extra[0] == 1,
                        extra[1].toLong())
            }

            val adapterDecorator = presenter.adapterDecorator
            adapterDecorator!!.notifyDataSetChanged()
        }
    }

    class FootViewHolder(itemView: View) : LoadMoreAdapter.LoadMoreViewHolder(itemView) {
        private val loadMoreContainer: LinearLayout = itemView.findViewById(R.id.ll_load_more_container)
        /**
         * The height is read from the inflated layout before state 0 can zero it, so states 1 to 3
         * can restore it.
         */
        private val expandedHeight: Int = loadMoreContainer.layoutParams.height
        private val progressBar: ProgressBar = itemView.findViewById(R.id.pb_load_more)
        private val statusText: TextView = itemView.findViewById(R.id.tv_load_more_error)

        override fun bindState(state: Int) {
            when (state) {
                0 -> {
                    loadMoreContainer.visibility = View.GONE
                    // Zeroing the height as well as hiding the container keeps the footer from
                    // taking space. Any state other than 0 to 3 leaves the views unchanged.
                    loadMoreContainer.layoutParams.height = 0
                }
                1 -> {
                    loadMoreContainer.layoutParams.height = expandedHeight
                    loadMoreContainer.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    statusText.visibility = View.VISIBLE
                    // In this state the prompt text is shown and the spinner is hidden.
                    statusText.text = "下拉加载更多"
                }
                2 -> {
                    loadMoreContainer.layoutParams.height = expandedHeight
                    loadMoreContainer.visibility = View.VISIBLE
                    // In the loading state only the spinner is visible. The text is updated but
                    // stays hidden.
                    progressBar.visibility = View.VISIBLE
                    statusText.visibility = View.GONE
                    statusText.text = "加载中..."
                }
                3 -> {
                    loadMoreContainer.layoutParams.height = expandedHeight
                    loadMoreContainer.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    statusText.visibility = View.VISIBLE
                    // The failed state shows the retry prompt.
                    statusText.text = "加载失败, 点击重试"
                }
            }
        }
    }

}
