/*
 * Lists the signed-in user's own parties in a PartyRecyclerView, loads pages through
 * MyPartyPresenter, and sends each item button either to a PartyActionViewProxy dialog or to a
 * PartyNavigator screen. Outcomes come back by two routes. Dialog callbacks patch the matching row
 * on success or reload the whole list on failure. The "party_action" result launcher returns an
 * integer code that picks a reload, a removal, a state change or an edit patch. The
 * PartyActionBridge methods pass presenter results to the same proxy that opened the dialogs.
 */
package com.zendator.galnoto.party.activity

import android.content.Context
import android.os.Bundle
import androidx.activity.result.ActivityResult
import com.zendator.library.views.loading.PageLoadingView
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.party.bean.PartyEdit
import com.zendator.galnoto.party.bean.PartyItem
import com.zendator.galnoto.party.presenter.MyPartyPresenter
import com.zendator.galnoto.party.widget.PartyActionBridge
import com.zendator.galnoto.party.widget.PartyActionViewProxy
import com.zendator.galnoto.party.widget.PartyRecyclerView
import contract.MyPartyView
import databinding.MyPartyBinding
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.MvpView
import navigation.PartyNavigator
import com.zendator.library.tools.ViewUtils

/**
 * Item clicks read the "party_action" result launcher, so initData must have registered it before
 * any list item can be tapped.
 */
class MyPartyActivity : BaseActivityViewBinding<MyPartyPresenter, MyPartyBinding>(), MyPartyView, PartyActionBridge {
    /**
     * One proxy per activity receives both the dialog requests made below and the presenter
     * results forwarded by the bridge overrides.
     */
    private val actionViewProxy: PartyActionViewProxy = PartyActionViewProxy()

    override fun createPresenter(): MyPartyPresenter {
        return MyPartyPresenter(this, this)
    }

    override fun createBinding(): MyPartyBinding {
        return MyPartyBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setTitle("我的组局")
        binding?.recyclerView?.setMineMode()
    }


    override fun initEvent() {

        // Nothing is wired when the binding is null, so paging and item buttons then do nothing.
        binding?.recyclerView?.let { recycler ->

            recycler.onLoadMoreListener = { presenter?.loadMoreParties() }
            recycler.partyActionListener = object : PartyRecyclerView.PartyActionListener() {

                override fun onItemClick(bean: PartyItem) {
                    // The launcher comes from the map filled by registerResultLauncher in
                    // initData, so whatever the detail screen returns arrives in
                    // onPartyActionResult.
                    PartyNavigator.openPartyDetail(this@MyPartyActivity, bean.partyId, false, getResultCallbacks()["party_action"])
                }
                override fun onDetailClick(bean: PartyItem) {
                    // partyDate and state are force-unwrapped, so a row without them throws here.
                    // On success the row is set to state 4 in place; on failure the whole first
                    // page is reloaded.
                    cancelParty(bean.partyId, bean.partyDate!!, bean.state!!, this@MyPartyActivity, this@MyPartyActivity) { success ->
                        if (success) onPartyCancelled(bean.partyId) else presenter?.loadPartyData()
                    }
                }
                override fun onEditClick(bean: PartyItem) {
                    // Participant count drives the edit mode. For example, 1 female + 0 male gives
                    // count 1: edit type 1, with gender and age limits carried over. 2 + 1 gives
                    // count 3: edit type 2, with both limits null, so only the wechat and
                    // description are prefilled.
                    val count = bean.participant.femaleNum + bean.participant.maleNum
                    val partyEdit = if (count == 1) {
                        PartyEdit(bean.organizer.wechat ?: "", bean.genderLimit, bean.ageLimit, bean.partyDescription)
                    } else {
                        PartyEdit(bean.organizer.wechat ?: "", null, null, bean.partyDescription)
                    }
                    PartyNavigator.openPartyEdit(this@MyPartyActivity, if (count == 1) 1 else 2, bean.partyId, bean.partyDate!!, partyEdit, getResultCallbacks()["party_action"])
                }
                override fun onStartClick(bean: PartyItem) {
                    // On success the row is set to state 3 in place; on failure the list is
                    // reloaded.
                    stopInviteParty(bean.partyId, bean.partyDate!!, this@MyPartyActivity, this@MyPartyActivity) { success ->
                        if (success) onPartyInviteStopped(bean.partyId) else presenter?.loadPartyData()
                    }
                }
                override fun onCloseClick(bean: PartyItem) {
                    // The organizer's wechat is force-unwrapped; a null value throws before any
                    // view is shown.
                    openOrganizerContact(bean.organizer.avatar, bean.organizer.gender, bean.organizer.wechat!!, this@MyPartyActivity, this@MyPartyActivity, this@MyPartyActivity)
                }
                override fun onCancelClick(bean: PartyItem) {
                    // On success the row is removed and the empty state may be shown; on failure
                    // the list is reloaded.
                    quitParty(bean.partyId, bean.partyDate!!, this@MyPartyActivity, this@MyPartyActivity) { success ->
                        if (success) onPartyQuit(bean.partyId) else presenter?.loadPartyData()
                    }
                }
            }
        }
    }

    override fun initData() {
        // The listener ignores the party id it is given, always reloads the full list and returns
        // true.
        setConfirmListener {
            presenter?.loadPartyData()
            true
        }
        // This must be registered before any list item is tapped, because the click handlers read
        // it from getResultCallbacks().
        registerResultLauncher("party_action") {
            onPartyActionResult(it)
        }
    }

    private fun onPartyActionResult(result: ActivityResult) {
        // Results other than RESULT_OK, or results without data, are ignored. An unknown or
        // missing code (defaulting to -1) matches no branch and changes nothing.
        if (result.resultCode == RESULT_OK) {
            val intent = result.data ?: return
            // 0: reload, 1: quit, 2: cancelled, 3: invite stopped, 4: edited
            when (intent.getIntExtra("party_action_changed", -1)) {
                0 -> presenter?.loadPartyData()
                1 -> intent.getStringExtra("party_id")?.let { onPartyQuit(it) }
                2 -> intent.getStringExtra("party_id")?.let { onPartyCancelled(it) }
                3 -> intent.getStringExtra("party_id")?.let { onPartyInviteStopped(it) }
                4 -> {
                    // The edit parcel is force-unwrapped, so code 4 without "party_edit_data"
                    // throws. A missing party_id skips the patch.
                    val partyEdit = intent.getParcelableExtra<PartyEdit>("party_edit_data")!!
                    intent.getStringExtra("party_id")?.let { binding?.recyclerView?.updatePartyEdit(it, partyEdit) }
                }
            }
        }
    }

    override fun getPageLoadingView(): PageLoadingView? {
        return binding?.loadingView
    }

    /**
     * Hides the list and shows the empty group; onPartiesLoaded reverses this.
     */
    override fun showEmptyState() {
        ViewUtils.show(binding?.emptyGroup)
        binding?.recyclerView?.let { ViewUtils.hide(it) }
    }

    override fun showPartyList(list: List<PartyItem>?, isEnd: Boolean) {
        // Appends a further page, used by load-more, while onPartiesLoaded replaces the items and
        // makes the list visible again.
        binding?.recyclerView?.appendItems(list, isEnd)
    }

    override fun onPartiesLoaded(list: List<PartyItem>, isEnd: Boolean) {
        binding?.recyclerView?.let { ViewUtils.show(it) }
        binding?.emptyGroup?.let { ViewUtils.hide(it) }
        binding?.recyclerView?.setItems(list, isEnd)
    }

    fun onPartyCancelled(partyId: String) {
        // State 4 is the value written for result code 2 and for a successful cancel dialog.
        binding?.recyclerView?.updatePartyState(partyId, 4)
    }

    fun onPartyInviteStopped(partyId: String) {
        // State 3 is the value written for result code 3 and for a successful stop-invite dialog.
        binding?.recyclerView?.updatePartyState(partyId, 3)
    }

    fun onPartyQuit(partyId: String) {
        // The empty state is shown only when removeParty returns true; otherwise the list stays as
        // it is.
        if (binding?.recyclerView?.removeParty(partyId) == true) {
            showEmptyState()
        }
    }

    override fun initState(savedInstanceState: Bundle?) {
        // The first page loads when the activity starts; later full reloads go through the same
        // call.
        presenter?.loadPartyData()
    }

    override fun isPartyValid(partyId: String): Boolean {
        return actionViewProxy.isPartyValid(partyId)
    }

    override fun onQuitResult(success: Boolean) {
        actionViewProxy.onQuitResult(success)
    }

    override fun onDisbandResult(success: Boolean) {
        actionViewProxy.onDisbandResult(success)
    }

    override fun onStopRecruitResult(success: Boolean) {
        actionViewProxy.onStopRecruitResult(success)
    }

    override fun onJoinResult(resultCode: Int) {
        actionViewProxy.onJoinResult(resultCode)
    }

    /**
     * The String passed to the listener is a party id; this screen's listener does not use it.
     */
    fun setConfirmListener(listener: (String) -> Boolean) {
        actionViewProxy.setPartyCheckListener(listener)
    }

    fun quitParty(partyId: String, partyDate: String, context: Context, baseView: IBaseView, onSuccess: (Boolean) -> Unit) {
        actionViewProxy.showQuitPartyDialog(partyId, partyDate, context, baseView, onSuccess)
    }

    fun cancelParty(partyId: String, partyDate: String, status: Int, context: Context, baseView: IBaseView, onSuccess: (Boolean) -> Unit) {
        actionViewProxy.showDisbandPartyDialog(partyId, partyDate, status, context, baseView, onSuccess)
    }

    fun stopInviteParty(partyId: String, partyDate: String, context: Context, baseView: IBaseView, onSuccess: (Boolean) -> Unit) {
        actionViewProxy.showStopRecruitDialog(partyId, partyDate, context, baseView, onSuccess)
    }

    fun openOrganizerContact(avatar: String?, gender: Int, wechat: String, context: Context, iView: MvpView, iBaseView: IBaseView) {
        actionViewProxy.showAddWechatView(avatar, gender, wechat, context, iView, iBaseView)
    }
}
