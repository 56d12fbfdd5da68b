/*
 * Shows the list of parties for a chosen date once the user's position is known, and lets the user
 * join, open, report or create parties. The presenter does the loading and calls back into
 * showItems, showPartyList and setLoadingState, while this fragment decides when to load. On the
 * first resume, a guide with two sample items is shown if the stored "show_party_guide" flag is
 * true (its default). Dismissing the guide clears the flag and calls applyPosOption.
 * applyPosOption snapshots lastPosOption and lastPosition, which refreshOnResume compares on later
 * resumes to choose between a full reload and a cache check. Join, create and report flows run
 * through actionViewProxy, with their sheets shown in the hosting activity's windows, and the
 * report target is held in selectedItem between the menu click and the submit.
 */
package com.zendator.galnoto.party.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.preferences.PreferenceStoreProvider
import com.zendator.library.permission.PermissionManager
import permission.PermissionManager as LocationPermissionManager
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.library.views.loading.PageLoadingView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.main.fragment.BaseMainFragment
import com.zendator.galnoto.party.activity.MyPartyActivity
import com.zendator.galnoto.party.bean.Participant
import com.zendator.galnoto.party.bean.PartyItem
import com.zendator.galnoto.party.bean.PartyPos
import com.zendator.galnoto.party.bean.PartyUser
import com.zendator.galnoto.party.presenter.PartyHomePresenter
import com.zendator.galnoto.party.widget.PartyActionBridge
import com.zendator.galnoto.party.widget.PartyActionViewProxy
import com.zendator.galnoto.party.widget.PartyBottomViewProvider
import com.zendator.galnoto.party.widget.PartyRecyclerView
import com.zendator.galnoto.tools.LocationPermissionHelper
import com.zendator.galnoto.views.CommonDialog
import com.zendator.galnoto.views.DialogProvider
import bottomitem.Payload
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import app.provider.factory.ProviderStateMonitor as LocationChecker
import navigation.PartyNavigator as PartyRouter
import contract.PartyHomeView
import com.zendator.library.tools.ViewUtils
import app.util2.ResourceUtils as ResUtils
import databinding.PartyHomeBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 功能: 活动主页片段
 *
 */
class PartyHomeFragment : BaseMainFragment<PartyHomePresenter, PartyHomeBinding>(),PartyHomeView,
    PartyActionBridge by PartyActionViewProxy() {

    companion object {
        /**
         * Only attaches an empty arguments bundle; nothing is read from it in this fragment.
         */
        fun create(): PartyHomeFragment {
            val fragment = PartyHomeFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Set to true only by the runnable posted in onFirstVisible, so onFirstVisible does its work
     * once per fragment instance.
     */
    private var guideShown = false
    /**
     * Party picked for reporting: set when the report menu item is clicked, read and cleared by
     * reportProxy.onSubmit.
     */
    private var selectedItem: PartyItem? = null
    private var callback: ((String) -> Unit)? = null
    /**
     * Runs the join, certification/agreement and report-input flows; agreement results reach it
     * through the launcher registered in createExecute.
     */
    private val actionViewProxy = PartyActionViewProxy()

    /** The party sheets and the report input open in the hosting activity's windows. */
    private val windowHost: MvpView
        get() = requireActivity() as MvpView

    //用户记录上一次的位置选择
    private var lastPosOption : Int? = null
    /**
     * Snapshot written only by applyPosOption; refreshOnResume compares it and lastPosOption with
     * the current profile to decide whether to rerun applyPosOption.
     */
    private var lastPosition : String? = null

    /**
     * Created in createExecute; applyPosOption treats a null checker the same as GPS being off.
     */
    private var locationChecker: LocationChecker? = null

    /**
     * Lazy, so one callback object is reused for every report input. A submit with no selectedItem
     * sends nothing.
     */
    private val reportProxy: DialogProvider.Callback by lazy {
        object : DialogProvider.Callback {
            override fun onSubmit(
                reason: String,
                list: List<String>?
            ) {
                selectedItem?.let {
                    this@PartyHomeFragment.presenter?.reportParty(
                        it.organizer.uid,
                        it.partyId,
                        reason,
                        list
                    )
                }
                // Cleared after each submit, so a second submit without a new menu pick sends
                // nothing.
                selectedItem = null
            }

            /**
             * Cancelling keeps selectedItem; the next report menu pick overwrites it.
             */
            override fun onCancel() {

            }
        }
    }

    fun getReportCallback(): DialogProvider.Callback = reportProxy

    /** The report went out: the report input closes. */
    override fun onReportDone() {
        dismissBottomView()
    }

    override fun generatePresenter(): PartyHomePresenter {
        return PartyHomePresenter(this, this)
    }

    override fun generateViewBinding(container: ViewGroup?): PartyHomeBinding {
        // The container argument is ignored; the binding is inflated with no parent.
        return PartyHomeBinding.inflate(layoutInflater)
    }

    override  fun getPageLoadingView(): PageLoadingView?{
        return binding?.pvPartyHome
    }

    /**
     * The tips group is always shown: its text says "wait" while loading and shows the failure
     * text otherwise. While loading, the refresh layout and date bar are hidden. On failure, the
     * refresh layout is shown again and the list is hidden.
     */
    override fun setLoadingState(showing : Boolean){
        ViewUtils.show(binding?.groupTips)
        binding?.tvTips?.text = ResUtils.getString(if(showing) R.string.wait_minute else R.string.loading_fail_tips)
        ViewUtils.showIf(binding?.ibSearch,!showing)
        if(showing){
            binding?.rfRelationship?.let { ViewUtils.gone( it )}
        }else{
            binding?.rfRelationship?.let { ViewUtils.show(it)}
            binding?.rvPartyList?.let { ViewUtils.gone(it)}
        }
        if(showing){
           ViewUtils.gone(binding?.llDate)
        }
    }

    override fun showPartyList(items: List<PartyItem>?, append: Boolean) {
        // Unlike showItems, this only hands items to the list and changes no visibility.
        binding?.rvPartyList?.appendItems(items, append)
    }

    override fun showMyPartyBadge() {
        binding?.vMyPartyBadge?.let { ViewUtils.show(it) }
    }

    override fun createExecute(savedInstanceState: Bundle?) {
        // The GPS checker needs a context, so it is built here rather than at field
        // initialisation.
        locationChecker = LocationChecker(requireContext())
        // Result launchers must be registered before the fragment is started, so this runs in
        // createExecute and not on click.
        registerActivityResultLauncher("party_agreement") { result ->
            actionViewProxy.onAgreementResult(result)
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        // Picking a date reloads parties for that date.
        binding?.llDate?.onSelect = {
            presenter?.loadPartyData(it)
        }

        registerViewClick(binding?.tvOpenLocation, binding?.ibMyParties,binding?.flCreateParty)

        // Records the refreshed date in the party cache, then reloads. The spinner is stopped at
        // once rather than when data arrives.
        binding?.rfRelationship?.setOnRefreshListener {
            val date = binding?.llDate?.currentDate
            GalnoToApplication.getAppRunCache().partyCache.setRefreshDate(date)
            presenter?.loadPartyData(date)
            binding?.rfRelationship?.isRefreshing = false
        }

        // Paging uses the date bar's current date, which must be non-null here.
        binding?.rvPartyList?.onLoadMoreListener = {
            presenter?.loadPartyByDate(binding?.llDate?.currentDate!!)
        }

        binding?.rvPartyList?.partyActionListener = object : PartyRecyclerView.PartyActionListener() {
            override fun onJoinClick(bean: PartyItem) {
                joinParty(bean)
            }

            override fun onItemClick(bean: PartyItem) {
                // Opens the detail with false; a join that returns 0 opens it with true.
                PartyRouter.openPartyDetail(requireContext(), bean.partyId, false, null)
            }

            override fun onMoreClick(bean: PartyItem) {
                showReportMenu(bean)
            }
        }
    }

    override fun mainViewSet(type: Int) {
        // Page 2 re-shows the my-party badge.
        if(type == 2){
            showMyPartyBadge()
        }
    }

    override fun setPosition(pos: String) {
        binding?.tvLocation?.text = pos
    }

    /**
     * The date bar is hidden by setLoadingState while loading; this reveals it again.
     */
    override fun setDate(today: String) {
        ViewUtils.show(binding?.llDate)
        binding?.llDate?.setToday(today)
    }

    fun setCallback(t : ((String) -> Unit)?){
        this.callback = t
    }

    override fun showItems(items: List<PartyItem>, append: Boolean) {
        binding?.rfRelationship?.let { ViewUtils.show(it) }
        binding?.rvPartyList?.let { ViewUtils.show(it) }
        binding?.groupTips?.let { ViewUtils.gone(it) }
        binding?.rvPartyList?.setItems(items, append)
    }

    /**
     * Guide flag true shows the guide, which later calls applyPosOption on dismiss; false applies
     * the position right away.
     */
    private fun onFirstVisible() {
        if(guideShown)return
        if(PreferenceStoreProvider.getStore().getBoolean("show_party_guide", true)){
            showGuide()
        }else{
            applyPosOption()
        }
        // Posted, so on the first onResume guideShown is still false when onResume checks it, and
        // refreshOnResume first runs on the next resume.
        binding?.root?.post { guideShown = true }
    }


    override fun onClick(v: View?) {
        // A null view is ignored.
        v?:return
        when(v){
            binding?.tvOpenLocation ->{
                // Request code 102. A denial only reacts when isAlways is true, by offering the
                // settings dialog; a plain denial leaves the tips showing. A grant reruns
                // applyPosOption.
                LocationPermissionHelper.requestLocationPermission(
                    requireActivity() as BaseActivityWrapper<*>, 102,
                    object : LocationPermissionManager.PermissionListener {
                        override fun onDenied(
                            permissions: Array<String>,
                            requestCode: Int,
                            isAlways: Boolean
                        ) {
                            if (isAlways) {
                                this@PartyHomeFragment.showLocationDialog()
                            }
                        }

                        override fun onGranted(
                            permissions: Array<String>,
                            requestCode: Int
                        ) {
                            applyPosOption()
                        }
                    }
                )
            }
            binding?.ibMyParties ->{
                // The badge is hidden before the list opens; mainViewSet(2) or the presenter can
                // show it again.
                binding?.vMyPartyBadge?.let { ViewUtils.gone( it ) }

                startActivity(Intent(requireContext(), MyPartyActivity::class.java))
            }
            binding?.flCreateParty ->{
                // Gender 0 blocks party creation with a toast; any other value goes on to the
                // certification and agreement check.
                if (GalnoToApplication.getAppRunCache().partyCache.getGender() == 0) {
                    showToast(R.string.setting_gender_first)
                } else {
                    actionViewProxy.checkPartyCertifiedAndAgreement(requireContext(), windowHost, null) {
                        // The check finishes asynchronously, so the fragment may no longer be
                        // attached when it completes.
                        if (activity != null && !isDetached) {
                            PartyRouter.openCreateParty(requireActivity())
                        }
                    }
                }
            }
            else -> super.onClick(v)
        }
    }

    override fun onResume() {
        super.onResume()
        onFirstVisible()
        if(guideShown)refreshOnResume()
    }

    override fun initView(savedInstanceState: Bundle?) {
    }
    private fun applyPosOption(){
        // Any posOption other than 0, including null, uses the residence from settings and counts
        // as having a position. Option 0 uses the profile's device position, but only with
        // location permission, GPS on, and a non-empty position. Example: option 0, permission
        // granted, GPS off → no position, so the location tip and the open-location button show.
        lastPosOption = GalnoToApplication.getMyProfile().settings.posOption
        var hasPosition = false

        if(lastPosOption == null || lastPosOption != 0) {
            lastPosition = GalnoToApplication.getMyProfile().settings.residence
            hasPosition = true
        } else if(LocationPermissionHelper.hasLocationPermission(context)) {
            if(locationChecker?.isGpsEnabled() == true) {
                lastPosition = GalnoToApplication.getMyProfile().user.position
                val array = lastPosition?.split(" ")
                if(!lastPosition.isNullOrEmpty() && !array.isNullOrEmpty()) hasPosition = true
            }
        }

        // With no position, the tips and the open-location button show and search is hidden; with
        // a position it is the reverse.
        ViewUtils.showIf(binding?.groupTips,!hasPosition)
        ViewUtils.showIf(binding?.tvOpenLocation,!hasPosition)
        ViewUtils.showIf(binding?.ibSearch,hasPosition)

        if (hasPosition) {
            presenter?.loadPartyData()
        } else {
            binding?.tvTips?.text = ResUtils.getString(R.string.location_tips)
        }
    }

    private fun joinParty(item: PartyItem){
        // Passes the launcher registered under "party_agreement" in createExecute; the date bar
        // must have a current date. Result 3 reloads the current date, 0 opens the detail, and any
        // other value is ignored.
        actionViewProxy.joinParty(
            partyId = item.partyId,
            partyDate = binding?.llDate?.currentDate!!,
            context = requireContext(),
            baseView = this@PartyHomeFragment,
            iBottomView = windowHost,
            launcher = activityResultLauncherMap["party_agreement"]
        ){
            when(it){
                3 ->{
                    binding?.llDate?.currentDate?.let { currentDate ->
                        presenter?.loadPartyData(currentDate)
                    }
                }
                0 ->{
                    PartyRouter.openPartyDetail(requireContext(),item.partyId,true,null)
                }
                else ->{}
            }
        }
    }

    private fun showReportMenu(reportedItem: PartyItem) {
        // The menu holds a cancel entry and one item. The title click only closes it; the item
        // click closes it, stores the target and opens the report input in the host window.
        val builder = BottomMenuView.Builder(requireContext())
        builder.setCancelRes(R.string.cancel)
        builder.addItem("举报")
        val menuView = builder.build()
        menuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(item: Payload, position: Int) {
                dismissBottomView()
                this@PartyHomeFragment.selectedItem = reportedItem
                actionViewProxy.showReportInput(requireContext(), windowHost, reportProxy)
            }
        })
        showBottomView(menuView)
    }

    private fun showGuide() {
        ViewUtils.show(binding?.ibSearch)
        // Today's date in yyyy-MM-dd with the default locale seeds the date bar for the sample
        // list.
        val startDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(System.currentTimeMillis()))
        setDate(startDate)

        showItems(listOf(
            PartyItem(
                joined = false,
                organizer = PartyUser(null, 0, "", 0, R.drawable.demo_party_avatar_1),
                participant = Participant(femaleNum = 2, maleNum = 2, maxNum = 10, minNum = 4),
                partyDescription = "去吃西塔老太太，有想一起去的吗去吃西塔老太太有想一起去的吗?",
                partyId = "",
                pos = PartyPos("西塔老太太（三里屯店）"),
                price = "AA，每人大概200多",
                timeStr = "18:00 - 20:00",
                partyType = 2
            ),
            PartyItem(
                joined = false,
                organizer = PartyUser(null, 0, "", 0, R.drawable.demo_party_avatar_2),
                participant = Participant(femaleNum = 2, maleNum = 2, maxNum = 10, minNum = 4),
                partyDescription = "好久没吃海底捞了，摇几个小伙伴一起去吃火锅。",
                partyId = "",
                pos = PartyPos("海底捞火锅（三里屯SOHO店）"),
                price = "AA，大概人均130左右吧",
                timeStr = "19:00 - 21:00",
                partyType = 2
            )
        ),true)

        // Posted so the list has laid out its first child before showGuideView looks it up.
        binding?.rvPartyList?.post {
            showGuideView()
        }
    }

    private fun showGuideView(){
        // Needs the first sample row to exist. The guide points at that row's join button and at
        // the create button. Its close callback restores search, date and refresh, applies the
        // position, and stores false so the guide does not return.
        val view = binding!!.rvPartyList.getChildAt(0)
        val guide = PartyBottomViewProvider.getInstance()
        val contentView = guide.createInviteView(requireContext(),view.findViewById(R.id.tvJoin)
            ,binding!!.flCreateParty,binding!!.root) {
            dismissImportantWindowWithoutAnim()
            ViewUtils.showAll(binding?.ibSearch, binding?.llDate, binding?.rfRelationship)
            applyPosOption()
            PreferenceStoreProvider.getStore().putBoolean("show_party_guide",false)
        }
        showImportantWindow(contentView)
        // Params are changed after showImportantWindow so the popup fills its parent in both directions.
        val param = contentView.layoutParams
        param.width = ViewGroup.LayoutParams.MATCH_PARENT
        param.height = ViewGroup.LayoutParams.MATCH_PARENT
        contentView.layoutParams = param
    }

    private fun showLocationDialog() {
        // The dialog has only a positive action, leading to settings; the negative action does
        // nothing.
        CommonDialog(requireContext())
            .setTitle("暂时获取不到你的位置")
            .setMessage("由于某种不可知原因，我们暂时获取不到你的位置，请前往系统设置-她说-开启地理位置权限")
            .setPositive("去设置")
            .withOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    openLocationSettings()
                }

                override fun onNegativeClick() {}
            })
            .show()
    }

    private fun openLocationSettings() {
        // Opens the system page for this app, where location permission can be granted by hand.
        PermissionManager.getInstance().jumpSystemApplicationPage(requireActivity())
    }

    private fun refreshOnResume(){
        // A changed or missing position mode, or a changed profile position, reruns
        // applyPosOption. Otherwise, the cache's needRefresh flag forces a reload with no date.
        // Failing that, the current date is reloaded only when the cache holds no list for it.
        val option = GalnoToApplication.getMyProfile().settings.posOption
        if(lastPosOption == null || lastPosOption!! != option) {
            // 位置模式改变
            applyPosOption()
        } else if(!TextUtils.equals(lastPosition, GalnoToApplication.getMyProfile().user.position)) {
            // 位置信息改变
            applyPosOption()
        } else {
            val status = GalnoToApplication.getAppRunCache().partyCache.needRefresh()
            if(status){
               presenter?.loadPartyData()
            }else{
                val date = binding?.llDate?.currentDate
                val result = GalnoToApplication.getAppRunCache().partyCache.getPartyList(date?:"")
                if(result == null) presenter?.loadPartyData(date)
            }
        }
    }
}
