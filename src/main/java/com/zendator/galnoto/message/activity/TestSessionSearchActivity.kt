/*
 * Session search screen: InitView collects the view model's state and hands SessionSearchScreen
 * callbacks for filtering, searching, buying VIP, closing and opening a chat. An initial
 * non-search request runs in initViews. Keyword searches go through requestSearch, which skips
 * repeats by comparing with lastWord, while filter changes request at once. Non-VIP users listen
 * for a pay_success event until a payment with status 3 marks them VIP.
 */
package com.zendator.galnoto.message.activity

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.framework.data.search.SessionSearchUserBean
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.message.viewmodel.SessionSearchViewModel
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.screen.search.SessionSearchScreen
import com.zendator.galnoto.tools.ChatHelper
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus

class TestSessionSearchActivity :
    BaseComposeActivity<SessionSearchViewModel>(SessionSearchViewModel::class.java), EventListener {

    @Composable
    override fun InitView() {
        initStatusBar()
        // Collected as state so a new item list from the view model recomposes the screen.
        val items by viewModel.items.collectAsState()
        SessionSearchScreen(
            refreshKey = viewModel.refreshTrigger,
            data = items,
            searchKeyword = viewModel.word,
            locationRange = viewModel.location,
            activityRange = viewModel.active,
            isVip = viewModel.isBlackVip,
            isLoadingMore = viewModel.isLoadingMore,
            hasMore = viewModel.hasMore,
            showFilter = viewModel.showFilter,
            pageLoadingState = viewModel.pageState.state.value,
            updateParams = { type, value -> applyFilter(type, value) },
            showBlack = { openVipPurchase() },
            finish = ::closeActivity,
            jumpMessage = ::onUserClicked,
            search = ::requestSearch
        )
    }

    override fun initViewModel() {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The first load passes false, so it is not treated as an explicit search.
        viewModel.requestNet(false)
    }

    override fun initData() {
        // Registration is decided once: a user who is already VIP at this point never receives
        // pay_success.
        if (!viewModel.isBlackVip) {
            EventBus.register(
                arrayOf("pay_success"),
                this
            )
        }
    }

    override fun onBeforeDestroy() {
        // Called even when the activity never registered or eventReceive already unregistered it.
        EventBus.unregister(this)
    }

    /**
     * Keyword of the last request, used to skip a repeat request for an unchanged word.
     */
    private var lastWord: String? = null

    private fun requestSearch(search: Boolean) {
        // Example: with word "abc" equal to lastWord, search=false does nothing, while search=true
        // always goes on; two null words also count as unchanged.
        if (search || viewModel.word != lastWord) {
            lastWord = viewModel.word
            // A word of spaces only reports an error and sends nothing, but lastWord is already
            // set, so repeating it with search=false is skipped. A null or empty word still sends
            // a request.
            viewModel.word?.takeIf { it.isNotEmpty() }?.let {
                if (it.trim().isEmpty()) {
                    setTitle3("搜索内容不能为空")
                } else {
                    viewModel.requestNet(search)
                }
            } ?: run {
                viewModel.requestNet(search)
            }
        }
    }

    private fun applyFilter(type: Int, value: String) {
        when (type) {
            // A keyword change alone sends no request; requestSearch does that. Types above 0
            // request right away, and negative types are ignored.
            0 -> viewModel.word = value
            1 -> viewModel.location = value
            2 -> viewModel.active = value
        }
        if (type > 0) {
            // Synced so a following requestSearch(false) with the same word does not send a second
            // request.
            lastWord = viewModel.word
            viewModel.requestNet(false)
        }
    }

    private fun openVipPurchase() {
        // A successful purchase is reported back through the pay_success event handled in
        // eventReceive.
        VipPurchaseActivity.launchBlackVipPay(
            this@TestSessionSearchActivity,
            "消息页 - 已匹配好友页 - 点击活跃度 - 点击任意维度",
            PayWindowProvider.BlackVipPayPage.PageLookOnline,
            VipPurchaseSource(
                "搜索好友列表页",
                "顶级筛选特权"
            )
        )
    }

    private fun closeActivity() {
        finish()
    }

    private fun onUserClicked(sessionSearch: SessionSearchUserBean) {
        // A chat is opened only for a non-empty sid that isRestrictedWithToast reports as not
        // restricted.
        if (!sessionSearch.sid.isNullOrEmpty() && ChatHelper.isRestrictedWithToast(sessionSearch.sid, true).not()) {
            openUserChat(sessionSearch.uid, sessionSearch.name, sessionSearch.avatar, sessionSearch.gender)
        }
    }

    private fun openUserChat(
        uid: String?,
        name: String?,
        avatar: String?,
        gender: Int?
    ) {
        // The compared result is always null here, so this branch never runs.
        if (null == false) {
            onChatOpenFailed()
        }
    }

    private fun onChatOpenFailed() {
        setTitle3("打开聊天失败")
    }

    override fun eventReceive(action: String, data: EventData) {
        if (action == "pay_success") {
            val status = data.payload
            // Any payload other than the Int 3 is ignored, and the listener stays registered.
            if (status is Int && status == 3) {
                viewModel.isBlackVip = true
                EventBus.unregister(this)
            }
        }
    }
}
