/*
 * Shows a list of expired matches driven by AgreeFinishPresenter, which gets this fragment as its
 * AgreeListView. initParams gives the RecyclerView a vertical layout manager and hands it to the
 * presenter, and initListeners then loads the first page. setStatus and close switch between the
 * list and an empty page. bindAgree confirms a restart, then restarts, reopens or reminds
 * privileged users and sends everyone else to VIP purchase.
 */
package belrivo

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import agree.qa.AgreeFinishPresenter
import agree.quest.QuestAnswerNav
import app.agree.AgreeListView
import app.binding.RecyclerEmptyStateBinding
import app.presenter2.BindingFragment
import app.view4.LoadingController
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.views.ImageDialog

class MatchAgreeFragment : BindingFragment<AgreeFinishPresenter, RecyclerEmptyStateBinding>(), AgreeListView {
    private var listener: OnResultListener? = null

    override fun initListeners(savedInstanceState: Bundle?) {
        presenter?.loadFirstPage()
    }

    /**
     * Opens VIP purchase with a subtitle and source chosen by the presenter model's type. For
     * example, type 1 gives the second subtitle and the second page label, while types outside 0–2
     * fall back to "undefined" and empty source strings. The last argument is true only when
     * itemCount is 1.
     */
    override fun onItemRemoved(itemCount: Int) {
        val subTitle: String
        // The type is read through model!! twice, so a null model throws before anything is
        // launched.
        val type = (presenter as AgreeFinishPresenter).model!!.type
        subTitle = when (type) {
            0 -> "过期的等待出题页面恢复问答（男）"
            1 -> "过期的等待审阅页面恢复问答（男）"
            2 -> "过期的已出题页面恢复问答（女）"
            else -> "undefined"
        }
        val type1 = (presenter as AgreeFinishPresenter).model!!.type
        val vipSource = when (type1) {
            0 -> VipPurchaseSource("待提问页面", "重启过期匹配")
            1 -> VipPurchaseSource("待开启页面", "重启过期匹配")
            2 -> VipPurchaseSource("已出题页面", "重启过期匹配")
            else -> VipPurchaseSource("", "")
        }
        // Launches only while an activity is attached and the fragment is not detached, so a late
        // call does nothing.
        if (null != activity && !isDetached) VipPurchaseActivity.launchVipPurchase(requireActivity(), 6, subTitle, vipSource, itemCount == 1)
    }

    override fun createPresenter(): AgreeFinishPresenter = AgreeFinishPresenter(requireActivity(), this, this)

    override fun createBinding(container: ViewGroup?): RecyclerEmptyStateBinding = RecyclerEmptyStateBinding.inflate(layoutInflater, container, false)

    override fun showContent(type: Int, content: AgreeContent) {
        QuestAnswerNav.startQuestAnswer(requireActivity(), type, content.session.sid, content.user, content.session)
    }

    fun restartMatch(content: AgreeContent) {
        // A restart reuses the question-answer screen with the fixed type 8 rather than the list's
        // own type.
        showContent(8, content)
    }

    override fun initViews(savedInstanceState: Bundle?) {}
    override fun initData(savedInstanceState: Bundle?) {}
    /**
     * Needs binding and presenter to exist already: a null binding silently skips the layout
     * manager, while a null presenter makes the cast throw.
     */
    override fun initParams(arguments: Bundle?) {
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding?.itemList?.layoutManager = layoutManager
        (presenter as AgreeFinishPresenter).setupRecyclerView(binding?.itemList)
    }

    override fun close() {
        binding?.itemList?.visibility = View.GONE
        binding?.emptyStatus?.showPageEmpty()
    }

    override fun getLoadingController(): LoadingController? = binding?.loadingStatus

    override fun bindAgree(content: AgreeContent) {
        if (null != activity) {
            val dialog = ImageDialog(requireActivity())
            dialog.setTitleText("确认重启当前匹配吗？")
                .setMessage("这是VIP特权哦")
                .setActionText("立即重启")
                .setActionListener(
                    View.OnClickListener {
                        val presenter = presenter
                        if (null != presenter) {
                            // Only super-privileged accounts get a restart. The answer type is
                            // checked before the third type, and any other type only reminds the
                            // user.
                            if (RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().inSuperPrivilege()) {
                                if ((presenter as AgreeFinishPresenter).isAnswerType) {
                                    restartMatch(content)
                                } else if ((presenter as AgreeFinishPresenter).isThirdType()) {
                                    // The third type opens the same screen with type 9 and waits
                                    // for a result under request code 1009.
                                    startActivityForResult(
                                        QuestAnswerNav.createIntent(
                                            requireActivity(),
                                            9,
                                            content.session.sid,
                                            content.user,
                                            content.session
                                        ),
                                        1009
                                    )
                                } else {
                                    presenter.remindUser(content)
                                }
                            } else {
                                // Without privilege, the user's gender is passed as itemCount, so
                                // a gender value of 1 sets the final purchase flag to true.
                                onItemRemoved(content.user.gender)
                            }
                        }
                    }
                )
            dialog.show()
        }
    }

    interface OnResultListener {
        fun onResult(result: Int)
    }

    /**
     * The listener hears every result before the view changes. The list stays visible only while
     * the presenter can load more. Otherwise the empty page text depends on the presenter type,
     * and the third type shows no title.
     */
    override fun setStatus(result: Int) {
        if (null != listener) listener!!.onResult(result)
        if ((presenter as AgreeFinishPresenter).canLoadMore()) {
            binding?.itemList?.visibility = View.VISIBLE
            binding?.emptyStatus?.dismissPageEmpty()
        } else {
            binding?.itemList?.visibility = View.GONE
            if ((presenter as AgreeFinishPresenter).isAnswerType) {
                binding?.emptyStatus?.showPageEmpty(
                    getStringById(2131823259),
                    getStringById(2131823258)
                )
            } else if ((presenter as AgreeFinishPresenter).isThirdType()) {
                binding?.emptyStatus?.showPageEmpty("", getStringById(2131823298))
            } else {
                binding?.emptyStatus?.showPageEmpty(
                    getStringById(2131823296),
                    getStringById(2131823294)
                )
            }
        }
    }

    companion object {
        /**
         * The type goes into the arguments under "agree_finish_type", while the listener is kept
         * only in the field.
         */
        fun newInstance(type: Int, listener: OnResultListener?): MatchAgreeFragment {
            val fragment = MatchAgreeFragment()
            fragment.listener = listener
            val args = Bundle()
            args.putInt("agree_finish_type", type)
            fragment.arguments = args
            return fragment
        }
    }
}
