/*
 * Loads the user's own questions and answers page by page, removes any whose qid the model already
 * lists as shown, and passes a picked entry back to the view through onQaResult. Each response is
 * parsed by hand from JSON into the model. A Message then carries the end flag and next page to
 * MyHandler, which either shows the empty state or updates the timeline and refreshes the whole
 * list. The same initOwnMakeQa call serves the first load and every load-more, because the page
 * always comes from the stored timeline. onConvertedAdapter stores the decorator and, for vertical
 * decorators, installs CustomFootViewHolder to draw the footer for each load status.
 */
package com.zendator.galnoto.user.edit.presenter

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zendator.library.handler.UiHandler
import com.zendator.library.views.loadmore.AdapterDecorator
import com.zendator.library.views.loadmore.ILoadMoreModel
import com.zendator.library.views.loadmore.ILoadMorePresenter
import com.zendator.library.views.loadmore.VerticalLoadMoreDecorator
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.user.edit.adapter.OwnMakeQaAdapter
import com.zendator.galnoto.user.edit.model.OwnMakeQaModel
import app.quest.QaView

@StabilityInferred(parameters = 0)
class OwnMakeQaPresenter(
    context: Context,
    baseView: IBaseView,
    iView: QaView
) : BaseMvpPresenter<OwnMakeQaModel, QaView>(baseView, iView, OwnMakeQaModel()),
    ILoadMorePresenter<OwnMakeQaAdapter> {

    private val ownMakeQaAdapter: OwnMakeQaAdapter

    init {
        ownMakeQaAdapter = OwnMakeQaAdapter(context, model)
        ownMakeQaAdapter.setOnOwnMakeQaAddListener(object : OwnMakeQaAdapter.OnOwnMakeQaAddListener {
            override fun onOwnMakeQaAdd(position: Int) {
                // The click position indexes model.userQuestBeans directly, so adapter rows must
                // follow the order of the model's list.
                val userQuestBean: UserQuestBean = model.userQuestBeans.get(position)
                iView.onQaResult(
                    userQuestBean.qid,
                    userQuestBean.question,
                    userQuestBean.answer
                )
            }
        })
    }

    fun registerLoadMore(rvQaOwn: RecyclerView) {
        registerLoadMore(
            rvQaOwn, ownMakeQaAdapter, true,
            object : VerticalLoadMoreDecorator.OnRetryClickListener {
                override fun onRetryClick() {
                    tryLoadMore(R.id.edit_qa_fragment_list)
                }
            })
    }

    /**
     * Assigned only in onConvertedAdapter; getAdapterDecorator and MyHandler dereference it with
     * !!.
     */
    private var ownMakeQaDecorator: AdapterDecorator<OwnMakeQaAdapter>? = null

    override fun getAdapterDecorator(rvId: Int): AdapterDecorator<*> {
        return ownMakeQaDecorator!!;
    }

    override fun getLoadMoreModel(rvId: Int): ILoadMoreModel {
        return model
    }

    fun initOwnMakeQa() {
         // With no stored timeline the first request uses page 0; each later call reads the page
         // stored by the previous success.
         val page:Int = model.getTimeLine(R.id.edit_qa_fragment_list)?.let { it.toInt() } ?: 0
        model.loadNet(page, object : HttpListener<String?> {
            override fun requestSuccess(data: String?) {
                val jsonObject: JsonObject = JsonParser.parseString(data).asJsonObject
                // Packs the end flag as 1 or 0 together with the next page number: page 2 with end
                // true gives [1, 3], which MyHandler unpacks.
                val merge: IntArray =
                    intArrayOf(
                        if (jsonObject.has("end") && jsonObject.get("end").asBoolean) 1 else 0,
                        page + 1
                    )
                var userQuestBeans: MutableList<UserQuestBean>? = null
                // Any parse failure is swallowed and leaves userQuestBeans null, and that null is
                // still passed to addUserQuestBeans.
                try {
                    userQuestBeans =
                        Gson().fromJson<MutableList<UserQuestBean>>(
                            jsonObject.get(
                                "logs"
                            ), TypeToken.getParameterized(
                                MutableList::class.java,
                                UserQuestBean::class.java
                            ).type
                        )
                } catch (e: Exception) {
                }
                // Drop questions whose qid is already shown
                if (userQuestBeans != null && !userQuestBeans.isEmpty() && !model.showedQidList.isEmpty()) {
                    // Walking from the last index down means removeAt never shifts an element not
                    // yet checked: with three items, removing index 2 leaves indices 0 and 1 in
                    // place.
                    var i: Int = userQuestBeans.size - 1
                    while (i >= 0) {
                        for (qid in model.showedQidList) {
                            if (qid == userQuestBeans.get(i).qid){
                                userQuestBeans.removeAt(i)
                                // Comparing stops once the item is removed, since index i no
                                // longer holds it.
                                break
                            }
                        }
                        i--
                    }
                }

                // Filtered results, possibly empty or null, are appended before the message is
                // sent so that MyHandler sees them.
                model.addUserQuestBeans(userQuestBeans)
                // The merge array travels as the message object, so view updates happen in
                // handleMessage rather than in this network callback.
                handler.obtainMessage().run{
                    obj = merge
                    sendToTarget()
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.showToast(msg)
                loadMoreFail(R.id.edit_qa_fragment_list)
            }
        })
    }

    /**
     * Initialized during construction, before any request can complete, so the callbacks above can
     * post to it.
     */
    private val handler: UiHandler<OwnMakeQaPresenter> = MyHandler(this)

    private class MyHandler(ownMakeQaPresenter: OwnMakeQaPresenter) :
        UiHandler<OwnMakeQaPresenter>(ownMakeQaPresenter) {
        // The presenter is reached through getWRef() and dereferenced with !! on every use.
        override fun handleMessage(msg: Message) {
            // The check covers the model's whole list, not just this page. If earlier pages had
            // items, a page whose entries were all filtered out still goes to the refresh branch.
            // An empty list shows the empty state and does not update the timeline.
            if (getWRef()!!.model.userQuestBeans == null || getWRef()!!.model.userQuestBeans
                    .isEmpty()
            ) {
                getWRef()!!.iView?.showEmptyState();
            } else {
                val merge: IntArray = msg.obj as IntArray
                if (merge.size == 2) {
                    getWRef()!!
                        .updateEndTimeline(R.id.edit_qa_fragment_list, merge[0] == 1, merge[1].toLong())
                }
                // The whole list is rebound rather than a range, which covers both appended and
                // filtered pages.
                getWRef()!!.ownMakeQaDecorator!!.notifyDataSetChanged()
            }
        }
    }

    override fun onConvertedAdapter(rvId: Int, adapterDecorator: AdapterDecorator<OwnMakeQaAdapter>) {
        ownMakeQaDecorator = adapterDecorator
        // Only vertical decorators get the custom footer; other decorators keep their own.
        if (adapterDecorator is VerticalLoadMoreDecorator<*>) {
            (adapterDecorator as VerticalLoadMoreDecorator<OwnMakeQaAdapter>).setCustomFootViewHolder { parent ->
                CustomFootViewHolder(
                    LayoutInflater.from(
                        parent.context
                    ).inflate(R.layout.item_load_more, parent, false)
                )
            }
        }
    }

    override fun onLoadMore(rvId: Int) {
        // Load-more reuses the initial load; the page comes from the timeline stored by the last
        // success.
        initOwnMakeQa()
    }

    /**
     * Maps load status 0 to 3 onto the footer: 0 hides and collapses it, 1 shows a text prompt, 2
     * shows only the progress bar, and 3 shows the failure text.
     */
    private class CustomFootViewHolder(itemView: View) : AdapterDecorator.BaseFootViewHolder(itemView) {
        private val llLoadMore: LinearLayout
        private val progressBar: ProgressBar
        private val tvLoad: TextView
        private val footHeight: Int

        override fun statusChange(status: Int) {
            when (status) {
                0 -> {
                    llLoadMore.visibility = View.GONE
                    // A later status restores the original height when the footer becomes visible again.
                    llLoadMore.layoutParams.height = 0
                }

                1 -> {
                    llLoadMore.visibility = View.VISIBLE
                    // Restores the height captured in init after status 0 collapsed it to 0.
                    llLoadMore.layoutParams.height = footHeight
                    progressBar.visibility = View.GONE
                    tvLoad.visibility = View.VISIBLE
                    tvLoad.text = "下拉加载更多"
                }
                2 -> {
                    llLoadMore.visibility = View.VISIBLE
                    llLoadMore.layoutParams.height = footHeight
                    progressBar.visibility = View.VISIBLE
                    tvLoad.visibility = View.GONE
                    // The text is set even though the label stays hidden while loading.
                    tvLoad.text = "加载中..."
                }
                3 -> {
                    llLoadMore.visibility = View.VISIBLE
                    llLoadMore.layoutParams.height = footHeight
                    progressBar.visibility = View.GONE
                    tvLoad.visibility = View.VISIBLE
                    tvLoad.text = "加载失败, 点击重试"
                }
            }
        }

        init {
            llLoadMore = itemView.findViewById(R.id.ll_load_more)
            progressBar = itemView.findViewById(R.id.progress_bar)
            tvLoad = itemView.findViewById(R.id.tv_load)
            // Captured here, before any statusChange, so footHeight holds the inflated layout's
            // height and not the 0 that status 0 writes.
            footHeight = llLoadMore.layoutParams.height
        }
    }

    override fun bindArguments(arguments: Bundle) {
        super.bindArguments(arguments)
        // A missing key leaves adding enabled, since the default is true.
        ownMakeQaAdapter.setCanAdd(arguments.getBoolean("edit_qa_own_make_can_add", true))
    }

}
