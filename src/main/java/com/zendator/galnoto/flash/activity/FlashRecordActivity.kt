/*
 * Shows the user's flash records as a list, reports a page-view event and turns row taps into
 * presenter calls or screen launches. The presenter fills the list through showQaList, which adds
 * one footer row and keeps the list in items. Later callbacks (showNotice, showToast and the
 * preview screen's result) find rows in items by uid, change their type or canComment, and refresh
 * those positions. Two result launchers are registered by key in initData and looked up by the
 * same keys in initEvent and getResultLauncher. Pay launching is handed to a PurchaseSuperView.
 */
package com.zendator.galnoto.flash.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.annotation.ViewHolderBindBuilder
import app.binding.ListPageBinding2
import app.launcher.ChatLauncher
import app.launcher.ImportantWindowChecker
import app.util2.toPixelInt
import com.zendator.library.recyclerview.FastRecyclerView
import app.view3.gone
import app.view3.setVisible
import app.view4.LoadingController
import listener.ViewClickListener
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.flash.beans.FlashRecordItemBean
import com.zendator.galnoto.flash.presenter.FlashRecordPresenter
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.recommend.activity.RecommendMatchedActivity
import com.zendator.galnoto.user.beans.SimpleUserInfo
import chat.ChatView
import purchase.PayDialogLauncher
import purchase.PurchaseSuperView

class FlashRecordActivity : BaseActivityViewBinding<FlashRecordPresenter, ListPageBinding2>(), ChatView,
    PayDialogLauncher {
    /**
     * Holds the list last given to the recycler view, footer row included; it stays null until
     * showQaList gets a non-empty list, and until then showNotice and showToast return early and
     * the preview result skips its row update.
     */
    private var items: MutableList<FlashRecordItemBean>? = null
    /**
     * launchPay forwards every call to this object unchanged.
     */
    private val delegate2 = PurchaseSuperView()

    /**
     * Opened both by a row's action_show_vip_dialog and by a tap on the title text.
     */
    private fun showVipPurchase() {
        VipPurchaseActivity.launchVipPurchase(
            this@FlashRecordActivity,
            7,
            "在飞行记录页面触发",
            VipPurchaseSource("飞行记录页", "更多飞行特权")
        )
    }

    override fun createBinding(): ListPageBinding2 {
        return ListPageBinding2.inflate(LayoutInflater.from(this))
    }

    override fun initData() {
        // Both labels are read from the runtime state when initData runs: gender from isShe() and
        // status from inSuperPrivilege().
        StatisticsReporter.getInstance().trackEvent(
            AnalyticsEvents.instance.flyRecordPageReview,
            Pair("gender", if (RuntimeRegistry.lazySession.runtimeStateReader.isShe()) "女" else "男"),
            Pair(
                "status",
                if (RuntimeRegistry.lazySession.runtimeStateReader.inSuperPrivilege()) "VIP/黑金VIP" else "非VIP/黑金VIP"
            )
        )
        // getResultLauncher looks this launcher up by the same key string, so the two strings must
        // stay equal.
        registerResultLauncher("super_like_message_activity_result") { result: ActivityResult ->
            if (result.resultCode != RESULT_OK) return@registerResultLauncher
            getPresenter()?.superLikeAction?.handleIntentResult(result.data)
        }
        // The preview screen opened for action_show_user_preview gets this launcher and reports
        // back here.
        registerResultLauncher("result_preview") { result: ActivityResult ->
            if (result.resultCode != RESULT_OK) return@registerResultLauncher
            val data: Intent? = result.data
            // A missing intent or extra gives type 0, which matches neither branch below, so only
            // the canComment update runs.
            val type: Int = data?.getIntExtra("key_type", 0) ?: 0
            val uid: String? = data?.getStringExtra("user_id")
            val comment: String? = data?.getStringExtra("recommend_super_like_comment")
            val list = items
            if (list != null) {
                for (item: FlashRecordItemBean in list) {
                    if (item.uid == uid) {
                        // canComment becomes true only when the returned comment is null or empty,
                        // so a comment such as "hi" leaves the row with canComment false; the
                        // adapter is not notified here.
                        item.canComment = comment.isNullOrEmpty()
                    }
                }
            }
            // Type 4 updates and refreshes the row through showNotice; type 5 hands the uid to the
            // presenter's matchUser.
            if (type == 4) {
                showNotice(uid!!, comment)
            } else if (type == 5) {
                getPresenter()?.matchUser(uid!!)
            }
        }
    }

    override fun initEvent() {
        // Rows call runAction with one of these action strings and pass their bean as data2.
        getBinding()?.recyclerView?.setActionListener(object : FastRecyclerView.ActionListener {
          override fun onAction(view: View?, action: String, data2: Any?, position: Int) {
            when (action) {
                "action_show_user_preview" -> {
                    val bean: FlashRecordItemBean = data2 as FlashRecordItemBean
                    ChatLauncher.openFlashRecord(
                        this@FlashRecordActivity,
                        bean.uid,
                        bean.type,
                        "在飞行记录页面触发",
                        bean.canComment,
                        getResultCallbacks()["result_preview"]
                    )
                }

                "action_show_vip_dialog" -> showVipPurchase()

                "action_send_super" -> {
                    // When the checker reports a window to show, the super like is not sent.
                    if (ImportantWindowChecker.shouldShowImportantWindow(this@FlashRecordActivity, this@FlashRecordActivity)) {
                        return
                    }
                    getPresenter()?.superLikeUser(data2 as FlashRecordItemBean)
                }

                "action_match" -> {
                    val bean: FlashRecordItemBean = data2 as FlashRecordItemBean
                    getPresenter()?.matchUser(bean.uid!!)
                }
            }
          }
        })
        getBinding()?.titleText?.setOnClickListener(ViewClickListener { showVipPurchase() })
    }

    /**
     * Hands out the launcher registered under super_like_message_activity_result; its OK results
     * go to the presenter's superLikeAction.
     */
    override fun getResultLauncher(): ActivityResultLauncher<Intent>? {
        return getResultCallbacks()["super_like_message_activity_result"]
    }

    /**
     * Sets every row whose uid matches to type 4 and refreshes only those positions.
     */
    override fun showNotice(uid: String,comment: String?){
        val items= items?:return
        for(i in items.indices){
            val item=items[i]
            if(item.uid==uid){
                item.type=4
                item.canComment=comment.isNullOrEmpty()
                getBinding()?.recyclerView?.adapter?.notifyItemChanged(i)
            }
        }
    }

    /**
     * Rebinding all rows makes RecordViewHolder recompute showFilter and its click actions from
     * inSuperPrivilege().
     */
    override fun dismissDialog() {
        getBinding()?.recyclerView?.adapter?.notifyDataSetChanged()
        val lastOne = getBinding()?.titleText
        lastOne.gone()
    }

    override fun showQaList(list: MutableList<Any?>?) {
        // The cast is unchecked, so a list holding other element types fails only when its rows
        // are read as beans.
        @Suppress("UNCHECKED_CAST")
        val qaList = list as MutableList<FlashRecordItemBean>?
        if (qaList == null || qaList.isEmpty()) {
            getBinding()?.emptyStatus?.showPageEmpty()
            val lastOne = getBinding()?.titleText
            lastOne.gone()
            return
        }
        // The footer is appended only when missing, so a list that comes back already ending in a
        // footer is not extended again; three records become four rows. The caller's list is
        // changed in place.
        val lastOne = qaList[qaList.size - 1]
        if ("footer" != lastOne.uiType) {
            qaList.add(FlashRecordItemBean(uiType = "footer"))
        }
        getBinding()?.recyclerView?.setItems(qaList)
        items = qaList
        val lastOne2 = getBinding()?.titleText
        // The title is shown only to users without super privilege.
        lastOne2?.setVisible(!RuntimeRegistry.lazySession.runtimeStateReader.inSuperPrivilege())
    }

    override fun initView() {
        initSystemBars()
        // Rows are told apart by their uiType field: the value footer is bound to the qa_footer
        // layout, and RecordViewHolder is registered for the record rows.
        getBinding()?.recyclerView?.setViewHolders(
            ViewHolderBindBuilder()
                .setFieldName("uiType")
                .addViewHolder(RecordViewHolder::class.java)
                .addValue("footer", R.layout.qa_footer)
                .build()
        )
        getBinding()?.recyclerView?.addItemDecoration(ItemSpacingDecoration())
    }

    /**
     * Despite its name, this shows no toast: matching rows become type 5 with commenting turned
     * off.
     */
    override fun showToast(uid: String) {
        val items = items ?: return
        for (i in items.indices) {
            val item = items[i]
            if (TextUtils.equals(item.uid, uid)) {
                item.type = 5
                item.canComment = false
                getBinding()?.recyclerView?.adapter?.notifyItemChanged(i)
            }
        }
    }

    override fun getLoadingController(): LoadingController? {
        return getBinding()?.loadingStatus
    }

    override fun launchPay(
        context: Context,
        userInfo: SimpleUserInfo?,
        info: PayListGroupBean,
        view: MvpView?,
        callback: (() -> Unit)?
    ) {
        delegate2.launchPay(context, userInfo, info, view, callback)
    }

    override fun appendMessage(content: MessageContent) {
        // An absent user becomes an empty uid, which matches only rows whose uid is empty or null
        // under TextUtils.equals.
        val userId = content.user?.uid ?: ""
        showToast(userId)
        RecommendMatchedActivity.start(this@FlashRecordActivity, content)
    }

    override fun initState(savedInstanceState: Bundle?) {
        // Asks the presenter for the records; showQaList is the method that receives them.
        getPresenter()?.recordFlash()
    }

    override fun createPresenter(): FlashRecordPresenter {
        return FlashRecordPresenter(this, this)
    }

    /**
     * Spacing by adapter position, each value converted by toPixelInt: first row 21.5 on top, last
     * row 24.5 on top and 38 or 114 below depending on privilege, all others 12. With four rows,
     * position 3 takes the last-row branch. With a single row, the first-row branch wins and it
     * gets no bottom space.
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position: Int = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.top = 21.5.toPixelInt()
            } else if (position == parent.adapter!!.itemCount - 1) {
                outRect.top = 24.5.toPixelInt()
                if (RuntimeRegistry.lazySession.runtimeStateReader.inSuperPrivilege()) {
                    outRect.bottom = 38.toPixelInt()
                } else {
                    outRect.bottom = 114.toPixelInt()
                }
            } else {
                outRect.top = 12.toPixelInt()
            }
        }
    }

    companion object
}
