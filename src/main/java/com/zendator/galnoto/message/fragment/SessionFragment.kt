/*
 * Shows the user session's session list in a refreshable recycler and keeps the loading, empty and
 * content states and the unread count in step with it. The list is read through a live view of the
 * session holder, and one adapter serves both the recycler and the presenter's pager, which is
 * given the adapter in initParams and loses it in onDestroyView. Every change the adapter reports
 * goes through onSessionsChanged, which stops the refresh spinner, picks the empty or content
 * state and reports the unread count. Taps and long presses turn adapter positions into list
 * indexes before reading the list. The host's callbacks arrive through setters, may stay null, and
 * each use of them is null-checked.
 */
package com.zendator.galnoto.message.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RefreshListBinding
import app.bridge.SelectionHolder
import app.cancel.CancelView
import app.chat.view.AgreeRegardView
import app.chat2.MessageSessionAdapter
import app.gesture.fling.IndexListener
import app.gesture.fling.ViewIndexListener
import app.presenter2.BindingFragment
import app.view4.LoadingController
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.base.mvp.apater.IAdapterArraysData
import com.zendator.galnoto.main.window.MainTabWindowController
import com.zendator.galnoto.message.activity.MessageActivity
import com.zendator.galnoto.message.presenter.SessionPresenter
import com.zendator.galnoto.regard.bean.RegardUserItemBean
import com.zendator.galnoto.user.vip.activity.RenewActiveListActivity
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import com.zendator.shared.data.message.MessageContent
import home.view.EmptyStateView
import main.view.BubbleTipView
import main.view.CountCallback
import main.view.LikeMeRedirectView
import main.view.VisibilityView
import messaging.MessageListener

/**
 * The main tab's session list: the sessions of the user session's list holder, kept current by
 * [SessionPresenter] (its IM and push handlers redraw the rows through the presenter's pager). A
 * tap opens the chat, a long press offers to cancel the match; the unread total goes to the host's
 * count callback.
 */
class SessionFragment : BindingFragment<SessionPresenter, RefreshListBinding>(), AgreeRegardView,
    MessageListener {

    override val cancelListener: CancelView.CancelListener = CancelMatchCallback(this)

    private var shallNotification: SelectionHolder? = null
    private var sessionCallback: LikeMeRedirectView? = null
    private var eventListener: VisibilityView? = null
    private var countCallback: CountCallback? = null
    private var listener4: EmptyStateView? = null
    private var tipListener: BubbleTipView? = null
    private var matchGuideShown = false
    private var otherGuideShown = false
    /** The session whose chat was opened from this list, till the list shows again. */
    private var openedSession: MessageContent? = null

    /**
     * getData goes to the user session on every call, so no list is kept here and the adapter
     * always reads whatever list the holder holds at that moment.
     */
    private val sessionList = object : IAdapterArraysData<MessageContent> {
        override fun getData(): MutableList<MessageContent> =
            GalnoToApplication.getUserSession().dataHelper.sessionListHolder.sessionContentList

        // No title entries: the list is one plain run of sessions.
        override fun getTitles(): List<Pair<Int, String>>? = null
    }

    /**
     * The adapter lives as long as the fragment, not its view, which is why the presenter's pager
     * has to be cleared from it in onDestroyView.
     */
    private val sessionAdapter = MessageSessionAdapter(sessionList)

    fun setShallNotification(shallNotification: SelectionHolder?) {
        this.shallNotification = shallNotification
    }

    fun setSessionCallback(sessionCallback: LikeMeRedirectView?) {
        this.sessionCallback = sessionCallback
    }

    fun setEventListener(eventListener: VisibilityView?) {
        this.eventListener = eventListener
    }

    fun setCountCallback(countCallback: CountCallback?) {
        this.countCallback = countCallback
    }

    fun setListener4(listener4: EmptyStateView?) {
        this.listener4 = listener4
    }

    fun setTipListener(tipListener: BubbleTipView?) {
        this.tipListener = tipListener
    }

    override fun createBinding(container: ViewGroup?): RefreshListBinding {
        // attachToRoot is false so the inflater only uses container for layout params and does not
        // add the view to it.
        return RefreshListBinding.inflate(getLayoutInflater(), container, false)
    }

    override fun createPresenter(): SessionPresenter {
        return SessionPresenter(this, this)
    }

    override fun getLoadingController(): LoadingController? {
        // Null while no binding exists, which is why every call on the controller in this class
        // goes through ?.
        return getBinding()?.pageLoadingStatus
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val binding = getBinding() ?: return
        // The listeners receive adapter positions; openSession and showCancelMenu map them to list
        // indexes with toDataPosition.
        sessionAdapter.clickListener = IndexListener { position -> openSession(position) }
        sessionAdapter.longClickListener = ViewIndexListener { _, position -> showCancelMenu(position) }
        // Each change of the list (a load, a pushed or moved session) ends the loading state and
        // reports the unread total.
        sessionAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = onSessionsChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onSessionsChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onSessionsChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onSessionsChanged()
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = sessionAdapter
        // In this class the spinner is only stopped by onSessionsChanged, that is, once the
        // adapter reports a change.
        binding.refreshLayout.setOnRefreshListener { refreshContent() }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // With the adapter on the pager, the presenter's IM and push handlers can redraw rows
        // themselves.
        getPresenter()?.pager?.adapter = sessionAdapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The loading page stays until the first adapter change, when onSessionsChanged swaps it
        // for the list or the empty state.
        showLoadingPage2()
        refreshContent()
    }

    override fun initListeners(savedInstanceState: Bundle?) {
    }

    /** Back from a chat: what arrived while it was open has been read there. */
    override fun onResume() {
        super.onResume()
        openedSession?.let { getPresenter()?.readSession(it) }
        // Cleared so a later resume that did not follow a tap marks nothing read.
        openedSession = null
    }

    override fun onDestroyView() {
        // Detached before the view goes so the presenter no longer notifies an adapter whose
        // recycler is being destroyed.
        getPresenter()?.pager?.adapter = null
        super.onDestroyView()
    }

    fun showLoadingPage2() {
        getLoadingController()?.showLoading()
    }

    /** The session list is loaded again from the server. */
    fun refreshContent() {
        getPresenter()?.refreshSessions()
    }

    /** The host passes its actions on; each asks for the list anew. */
    fun handleAction(action: Int) {
        // The action value itself is not read; every action leads to the same reload.
        refreshContent()
    }

    /** The sessions whose match was cancelled and may be renewed stand on their own page. */
    fun onRenewActive() {
        startActivity(Intent(requireContext(), RenewActiveListActivity::class.java))
    }

    private fun onSessionsChanged() {
        val binding = getBinding() ?: return
        // For example, 5 sessions of which 2 have session.unread set: the spinner stops, the
        // loading page hides and setTabCount(2) runs; an empty list instead shows the empty state
        // and reports 0.
        binding.refreshLayout.isRefreshing = false
        if (sessionList.data.isEmpty()) {
            getLoadingController()?.showEmpty()
        } else {
            getLoadingController()?.hide()
        }
        setTabCount(sessionList.data.count { it.session.unread })
    }

    private fun openSession(position: Int) {
        // getOrNull guards a position that no longer fits the list, for example a row tapped while
        // the list shrank, and then nothing happens.
        val content = sessionList.data.getOrNull(sessionAdapter.toDataPosition(position)) ?: return
        // Marked read before the chat opens; openedSession lets onResume mark it again on return.
        getPresenter()?.readSession(content)
        openedSession = content
        val intent = Intent(requireContext(), MessageActivity::class.java)
        intent.putExtra("session_id", content.session.sid)
        if (content.isTeamSession()) {
            // Set only for team sessions, so a chat opened without this extra is one-to-one.
            intent.putExtra("message_team", true)
        }
        startActivity(intent)
    }

    /** A team session cancels the team match, a one-to-one session the user's match. */
    private fun showCancelMenu(position: Int) {
        // The same position mapping and guard as openSession.
        val content = sessionList.data.getOrNull(sessionAdapter.toDataPosition(position)) ?: return
        val listener = if (content.isTeamSession()) {
            ReportSessionMenuListener(this, content)
        } else {
            ReportUserMenuListener(this, content, false)
        }
        // The chosen listener is handed to the delete menu, which the fragment shows as its bottom
        // view.
        showBottomView(BottomViewProvider.getInstance().createDeleteMenu(requireContext(), listener))
    }

    /**
     * A pending jump of a push notification: a chat opens with the push's extras; any other page
     * is left to the host.
     */
    override fun onFinished() {
        // Nothing happens without a holder or without a pending selection.
        val handler = shallNotification ?: return
        val route = handler.getSelection() ?: return
        // The route is matched by class name; the flag tells the holder whether this fragment
        // opened the chat itself (true) or did not (false).
        if (route.className == MessageActivity::class.java.getName()) {
            startActivity(Intent(requireContext(), MessageActivity::class.java).putExtras(route.bundle))
            handler.setSelectable(true)
        } else {
            handler.setSelectable(false)
        }
    }

    override fun onSessionReset() {
        // Called when the session list is reset, so the list starts again from its first row.
        getBinding()?.recyclerView?.scrollToPosition(0)
    }

    override fun setTabCount(count: Int) {
        // Dropped when the host has set no count callback.
        countCallback?.onCountChanged(count)
    }

    override fun refreshAgreeList() {
        // notifyDataSetChanged reaches the observer's onChanged, so this also re-runs
        // onSessionsChanged and re-reports the unread count.
        sessionAdapter.notifyDataSetChanged()
    }

    override fun refreshRegardList() {
        // Unlike refreshAgreeList, this asks the server for the list again.
        refreshContent()
    }

    // The agree and regard lists are not shown on this page: their updates need nothing here.
    override fun setAgreeCount(count: Int) {}
    override fun setRegardState(notRegard: Boolean, hasRegard: Boolean) {}
    override fun setSwitchState(agreeState: Boolean, regardState: Boolean) {}
    override fun setAgreeEnabled(enabled: Boolean) {}
    override fun showAgreeGuide(anchor: View, position: Int) {}
    override fun showAgreeEmpty() {}
    override fun updateAgree(index: Int, item: AgreeContent) {}
    override fun showRegardItem(item: RegardUserItemBean) {}
    override fun showAgreeMenu() {}
    override fun showAgreeDetail(item: AgreeContent) {}
    override fun showAgreeResult(success: Boolean, message: String?) {}
    override fun hideAgreeMenu() {}
    override fun appendContent(content: MessageContent) {}
    override fun showAgreeCamera() {}
    override fun showAgreeTitle(title: String?) {}
    override fun showAgreeToast(message: String?) {}
    override fun showRegardTip() {}
    override fun showDeleteAt(index: Int) {}
    override fun showAgreeBanner() {}
    override fun setRegardEnabled(enabled: Boolean) {}
    override fun hideAgreeTip() {}
    /** Whether the list is on screen: then a received message needs no notification. */
    override fun isAgreeLoading(): Boolean = isResumed && isVisible
    override fun onAgreeSuccess() {}
    override fun sendRegardMessage(message: MessageContent, regard: Boolean) {}
    override fun clearAgree() {}
    override fun setAgreeItemState(index: Int, checked: Boolean) {}
    override fun showRegardEmpty() {}
    override fun showRegardDialog() {}
    override fun clearRegard() {}
    override fun hideRegardDialog() {}
    override fun showAgreeDialog() {}
    override fun hideRegard() {}
    override fun setAgreeTip(tipStyle: String?, messageKey: String?) {}
    override fun setMatchVisible(visible: Boolean) {}

    companion object {
        fun newInstance(): SessionFragment {
            val fragment = SessionFragment()
            // An empty Bundle, so the fragment always has non-null arguments.
            fragment.setArguments(Bundle())
            return fragment
        }

        /**
         * Null when the fragment has no presenter.
         */
        fun getSessionPresenter(fragment: SessionFragment): SessionPresenter? = fragment.getPresenter()

        fun setMatchGuideShown(fragment: SessionFragment, shown: Boolean) {
            fragment.matchGuideShown = shown
        }

        fun setOtherGuideShown(fragment: SessionFragment, shown: Boolean) {
            fragment.otherGuideShown = shown
        }

        fun dismissCanceledRulesStatic(fragment: SessionFragment) {
            fragment.dismissImportantWindow()
        }

        fun dismissPresetGuideStatic(fragment: SessionFragment) {
            fragment.dismissImportantWindowByTag(MainTabWindowController.WINDOW_PRESET_QUESTION_GUIDE_MASK)
            // The mask is removed from the fragment and its tag from the window host's showing
            // windows, so both agree that it is gone.
            fragment.sessionCallback?.getWindowHost()?.removeShowing(MainTabWindowController.WINDOW_PRESET_QUESTION_GUIDE_MASK)
        }
    }
}
