/*
 * Applies a successful visibility toggle of one question-and-answer entry, both to the on-screen
 * list and to the account profile held by AccountRuntimeServices. The entry at position flips
 * isShow, its adapter row is refreshed, and the profile's quest list gains or loses the matching
 * question. An "edit_info" event tagged with the presenter's instanceId then announces the profile
 * change. A failure only dismisses the progress and shows the error text.
 */
package com.zendator.galnoto.agree.presenter

import android.text.TextUtils

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.agree.bean.QuestAnswerControlBean
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener

internal class QuestAnswerVisibilityListener(
    private val baseView: IBaseView,
    private val presenter: QuestAnswerPresenter,
    private val position: Int
) : HttpListener<String?> {
    override fun requestSuccess(qid: String?) {
        baseView.dismissLoadingProgress()
        (presenter.model.data[position] as QuestAnswerControlBean).isShow =
            !(presenter.model.data[position] as QuestAnswerControlBean).isShow
        // Adapter rows sit one below data indexes when the adapter has a top item, so data index 2
        // refreshes row 3.
        presenter.questAnswerAdapter!!.notifyItemChanged(position + if (presenter.questAnswerAdapter!!.hasTop()) 1 else 0)
        //修改全局
        val userInfo =
            AccountRuntimeServices.myProfileStore.get()
        if (userInfo.user.quest == null) {
            userInfo.user.quest = mutableListOf<UserQuestBean>()
        }

        if (!(presenter.model.data[position] as QuestAnswerControlBean).isShow) {
            var beanRemove: UserQuestBean? = null
            // Only the first entry whose non-empty question and answer both equal the toggled
            // entry's is removed; nothing changes when none matches.
            for (bean in userInfo.user.quest!!) {
                if (bean.question.isNotEmpty() && bean.answer.isNotEmpty()
                    && bean.question == (presenter.model.data[position] as QuestAnswerControlBean).sampleQuestAnswerBean.question
                    && bean.answer == (presenter.model.data[position] as QuestAnswerControlBean).sampleQuestAnswerBean.answer
                ) {
                    beanRemove = bean
                    break
                }
            }
            if (beanRemove != null) {
                (userInfo.user.quest as MutableList<UserQuestBean>).remove(beanRemove)
            }
        }else{
            val bean = UserQuestBean()
            bean.question = (presenter.model.data[position] as QuestAnswerControlBean).sampleQuestAnswerBean.question
            bean.answer = (presenter.model.data[position] as QuestAnswerControlBean).sampleQuestAnswerBean.answer ?: ""
            if (!TextUtils.isEmpty(qid)){
                bean.qid = qid
            }
            // With three or more entries present, the new entry overwrites index 0 and the size is
            // unchanged; with fewer it is appended, so a list of two grows to three.
            if (userInfo.user.quest!!.size >= 3) {
                (userInfo.user.quest as MutableList<UserQuestBean>)[0] = bean
            } else {
                (userInfo.user.quest as MutableList<UserQuestBean>).add(bean)
            }
        }
        OneToMoreEventServices.postEmptyEvent("edit_info", presenter.instanceId)
    }

    override fun requestFailed(errorCode: Int, error: String) {
        baseView.dismissLoadingProgress()
        baseView.showToast(error)
    }
}
