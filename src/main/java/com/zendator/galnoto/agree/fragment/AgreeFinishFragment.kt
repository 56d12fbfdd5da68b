/*
 * A fragment that shows one list of matches. Loading, load-more and the data itself are handled by
 * AgreeFinishPresenter, which calls back through IAgreeFinishView. getInstance stores the size
 * listener and puts the type into the arguments. After a load, initSuccess reports the size and
 * shows either the list or an empty message chosen by the presenter's isAnswer and isReview flags.
 * Restarting a match goes through a confirm dialog: users with super privilege go on to a restart
 * page or a remind call, and the rest get the VIP purchase screen.
 */
package com.zendator.galnoto.agree.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.library.views.loading.PageLoadingView
import com.zendator.galnoto.R
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.agree.bean.QuestAnswerStatusType
import com.zendator.galnoto.agree.presenter.AgreeFinishPresenter
import com.zendator.galnoto.agree.utils.QuestionAnswerRouter
import com.zendator.galnoto.agree.view.IAgreeFinishView
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.views.SingleButtonDialog
import ra.AgreeFinishBinding

/**
 * 已回答，待审阅等匹配列表
 */
class AgreeFinishFragment : BaseFragmentViewBinding<AgreeFinishPresenter, AgreeFinishBinding>(), IAgreeFinishView{
    interface OnAgreeFishListener {
        fun onAgreeSize(size: Int)
    }

    /**
     * Set only by getInstance; when it is null, size reports are skipped.
     */
    private var onAgreeFishListener: OnAgreeFishListener? = null

    companion object {
        fun getInstance(type:Int, onAgreeFishListener:OnAgreeFishListener?):AgreeFinishFragment {
            val fragment = AgreeFinishFragment()
            fragment.onAgreeFishListener = onAgreeFishListener
            val bundle = Bundle()
            // The type goes into the arguments under this key; this class never reads it back
            // itself.
            bundle.putInt("agree_finish_type",type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun generatePresenter(): AgreeFinishPresenter {
        return AgreeFinishPresenter(requireActivity(),this,this)
    }

    override fun generateViewBinding(container: ViewGroup?): AgreeFinishBinding {
        return AgreeFinishBinding.inflate(layoutInflater,container,false)
    }

    override fun clickRemind(agreeContent: AgreeContent) {
        // Without an attached activity no dialog is shown.
        activity?.let {
            val dialog = SingleButtonDialog(requireActivity())
            dialog.setTitle("确认重启当前匹配吗？")
                ?.setMessage("这是VIP特权哦")
                ?.setPositive("立即重启")
                ?.setOnClickListener { _ ->
                    presenter?.run {
                        //1.有超级特权
                        if(AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()) {
                            //重启分为重启出题页面，重启回答页面
                            if(isAnswer) {
                                //跳转重启出题页面
                                goFemaleRemindQuestPage(agreeContent)
                            } else {
                                // The branch order matters: isAnswer opens the female restart
                                // question page, isReview opens the male restart answer page for a
                                // result with request code 1009, and any other case calls the
                                // presenter's remind.
                                if(isReview) {
                                    startActivityForResult(QuestionAnswerRouter.getQuestionAnswerIntent(requireActivity(),
                                        QuestAnswerStatusType.TYPE_MALE_ANSWER_REMIND,
                                        agreeContent.session.sid,
                                        agreeContent.user,
                                        agreeContent.session),
                                        1009)
                                } else {
                                    remind(agreeContent)
                                }
                            }
                        } else {
                            //2.不是VIP
                            showRemindVipPurchaseWindow(agreeContent.user.gender)
                        }
                    }
                }
            dialog.show()
        }
    }

    override fun createExecute(savedInstanceState: Bundle?) {
        // Loading starts here, once the view setup callbacks have their place in the base class
        // lifecycle.
        presenter?.loadData()
    }

    override fun getPageLoadingView(): PageLoadingView? {
        return binding?.pageLoadingView
    }

    override fun goFemaleRemindQuestPage(agreeContent: AgreeContent) {
        jumpQuestAnswerActivity(QuestAnswerStatusType.TYPE_FEMALE_QUEST_REMIND,agreeContent)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initEvent(savedInstanceState: Bundle?) {
    }

    override fun initSuccess(size: Int) {
        // The size is reported before the empty check, and the choice between list and empty view
        // comes from existData rather than from size.
        onAgreeFishListener?.onAgreeSize(size)
        if(presenter!!.existData()) {
            binding?.recyclerView?.visibility = View.VISIBLE
            binding?.pageEmptyView?.dismissPageEmpty()
        } else {
            binding?.recyclerView?.visibility = View.GONE
            // isAnswer is checked before isReview; the review message has an empty title, and any
            // other case gets the question texts.
            if(presenter!!.isAnswer) {
                binding?.pageEmptyView?.showPageEmpty(getAppString(R.string.quest_answer_done_empty_answer_title),getAppString(R.string.quest_answer_done_empty_answer_message))
            } else {
                if(presenter!!.isReview) {
                    binding?.pageEmptyView?.showPageEmpty("",getAppString(R.string.quest_answer_done_empty_review_message))
                } else {
                    binding?.pageEmptyView?.showPageEmpty(getAppString(R.string.quest_answer_done_empty_quest_title),getAppString(R.string.quest_answer_done_empty_quest_message))
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        binding?.recyclerView?.layoutManager = linearLayoutManager
        // Load-more is attached to the list after its vertical layout manager is set.
        presenter!!.registerLoadMore(binding?.recyclerView)
    }

    override fun jumpQuestAnswerActivity(intentType: Int, agreeContent: AgreeContent) {
        QuestionAnswerRouter.startQuestionAnswer(requireActivity(),intentType,agreeContent.session.sid,agreeContent.user,agreeContent.session)
    }

    override fun showEmpty() {
        binding?.recyclerView?.visibility = View.GONE
        // Unlike initSuccess, this shows the empty page with no custom title or message.
        binding?.pageEmptyView?.showPageEmpty()
    }

    override fun showRemindVipPurchaseWindow(gender: Int) {
        // The stage text and the VipPurchaseSource below are both chosen by presenter.type 0, 1 or
        // 2; any other type gives "undefined" and an empty source.
        val stage = when(presenter!!.type) {
            0 -> {
                "过期的等待出题页面恢复问答（男）"
            }
            1 -> {
                "过期的等待审阅页面恢复问答（男）"
            }
            2 -> {
                "过期的已出题页面恢复问答（女）"
            }
            else -> {
                "undefined"
            }
        }
        val element = when(presenter!!.type) {
            0 -> {
                VipPurchaseSource("待提问页面","重启过期匹配")
            }
            1 -> {
                VipPurchaseSource("待开启页面","重启过期匹配")
            }
            2 -> {
                VipPurchaseSource("已出题页面","重启过期匹配")
            }
            else -> VipPurchaseSource("","")
        }
        // The purchase screen opens only while the fragment has an activity and is not detached;
        // gender == 1 is passed on as a boolean.
        if(activity != null && !isDetached) {
            VipPurchaseActivity.launchVipPurchase(
                requireActivity(),
                6,
                stage,
                element,
                gender == 1
            )
        }
    }
}
