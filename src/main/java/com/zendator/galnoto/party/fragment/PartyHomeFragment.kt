package com.zendator.galnoto.party.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.preferences.PreferenceStoreProvider
import com.zendator.library.permission.PermissionManager
import com.zendator.library.views.loading.LoadingView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.main.fragment.BaseFragment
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
import com.zendator.framework.data.base.BottomMenuItem
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import location.LocationChecker
import router.PartyRouter
import contract.PartyHomeView
import listener.DateChangeListener
import listener.LoadMoreView
import com.zendator.library.tools.ViewUtils
import report.ReportHelper
import res.ResUtils
import databinding.PartyHomeBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 功能: 活动主页片段
 *
 */
class PartyHomeFragment : BaseFragment<PartyHomePresenter, PartyHomeBinding>(),PartyHomeView, LoadMoreView,
    PartyActionBridge by PartyActionViewProxy() {

    companion object {
        fun create(): PartyHomeFragment {
            val fragment = PartyHomeFragment()
            // Empty arguments, so the fragment always has a non-null Bundle.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private var guideShown = false
    private var selectedItem: PartyItem? = null
    private var callback: DateChangeListener? = null

    //用户记录上一次的位置选择
    private var lastPosOption : Int? = null
    private var lastPosition : String? = null

    private var locationChecker: LocationChecker? = null

    private val reportProxy: ReportHelper.ReportCallback by lazy {
        object : ReportHelper.ReportCallback(this@PartyHomeFragment) {
            override fun onSubmit(
                reason: String,
                list: List<String>?
            ) {
                // selectedItem is set when the report entry is picked and cleared after each
                // submit, so a later submit without a new pick sends nothing.
                selectedItem?.let {
                    this@PartyHomeFragment.presenter?.submitReport(
                        it.organizer.uid,
                        it.partyId,
                        reason,
                        list
                    )
                }
                selectedItem = null
            }

            override fun onCancel(uid: String, extra: String?, reason: String) {

            }

            override fun onError(
                code: Int,
                message: String,
                uid: String,
                extra: String?,
                reason: String
            ) {

            }
        }
    }

    override fun getReportCallback(): ReportHelper.ReportCallback = reportProxy

    override fun createPresenter(): PartyHomePresenter {
        return PartyHomePresenter(this, this)
    }

    override fun inflateBinding(container: ViewGroup?): PartyHomeBinding {
        return PartyHomeBinding.inflate(layoutInflater)
    }

    override  fun getLoadingView(): LoadingView?{
        return binding?.pvPartyHome
    }

    override fun setLoadingState(showing : Boolean){
        ViewUtils.show(binding?.groupTips)
        binding?.tvTips?.text = ResUtils.getString(if(showing) R.string.wait_minute else R.string.loading_fail_tips)
        ViewUtils.showIf(binding?.ibSearch,!showing)
        // While loading, the refresh layout and date bar are hidden. On failure the refresh layout
        // comes back and the list is hidden, so a pull can retry.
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
        binding?.rvPartyList?.appendItems(items, append)
    }

    override fun showMyPartyBadge() {
        binding?.vMyPartyBadge?.let { ViewUtils.show(it) }
    }

    override fun initLauncher(savedInstanceState: Bundle?) {
        locationChecker = LocationChecker(requireContext())
        // Result launchers must be registered before the fragment is started, so this runs in
        // initLauncher and not on click.
        launchers.add(registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAgreementResult(result)
        })
    }

    override fun initEvents(savedInstanceState: Bundle?) {
        binding?.llDate?.setOnSelect {
            presenter?.loadPartyData(it)
        }

        setClickListeners(binding?.tvOpenLocation, binding?.ibMyParties,binding?.flCreateParty)

        // The refresh date is stored before reloading, and the pull spinner stops at once rather
        // than when the load finishes.
        binding?.rfRelationship?.setOnRefreshListener {
            val date = binding?.llDate?.currentDate
            GalnoToApplication.getCacheManager().getPartyCache().setRefreshDate(date)
            presenter?.loadPartyData(date)
            binding?.rfRelationship?.isRefreshing = false
        }

        binding?.rvPartyList?.setOnLoadMoreListener {
            // Same precondition as joining: llDate must hold a current date.
            presenter?.loadPartyByDate(binding?.llDate?.currentDate!!)
        }

        binding?.rvPartyList?.setPartyActionListener(object : PartyRecyclerView.PartyActionListener {
            override fun onJoinClick(bean: PartyItem) {
                joinParty(bean)
            }

            override fun onItemClick(bean: PartyItem) {
                PartyRouter.openPartyDetail(requireContext(), bean.partyId, false, null)
            }

            override fun onMoreClick(bean: PartyItem) {
                showReportMenu(bean)
            }
        })
    }

    override fun onPageSelected(position: Int) {
        // Position 2 re-shows the my-party badge.
        if(position == 2){
            showMyPartyBadge()
        }
    }

    override fun setPosition(pos: String) {
        binding?.tvLocation?.text = pos
    }

    override fun setDate(today: String) {
        ViewUtils.show(binding?.llDate)
        binding?.llDate?.setToday(today)
    }

    fun setCallback(t : DateChangeListener?){
        this.callback = t
    }

    override fun showItems(items: List<PartyItem>, append: Boolean) {
        binding?.rfRelationship?.let { ViewUtils.show(it) }
        binding?.rvPartyList?.let { ViewUtils.show(it) }
        binding?.groupTips?.let { ViewUtils.gone(it) }
        binding?.rvPartyList?.setItems(items, append)
    }

    override fun onFirstVisible() {
        // Work is done only until guideShown flips.
        if(guideShown)return
        // The guide's dismiss callback stores false under this key, so the guide shows until it is
        // dismissed once.
        if(PreferenceStoreProvider.getStore().getBoolean("show_party_guide", false)){
            showGuide()
        }else{
            applyPosOption()
        }
        // Deferred with post, so an onResume handled before this message runs still sees
        // guideShown false and skips refreshOnResume during the first load.
        binding?.root?.post { guideShown = true }
    }


    override fun onClick(v: View?) {
        v?:return
        when(v){
            binding?.tvOpenLocation ->{
                LocationPermissionHelper.requestLocationPermission(
                    requireActivity() as BaseActivityWrapper<*>, 102,
                    object : PermissionManager.PermissionCallback {
                        override fun onDenied(
                            permissions: Array<out String>,
                            requestCode: Int
                        ) {
                            // Once permanently denied, the system prompt no longer appears, so the
                            // dialog sends the user to app settings instead.
                            if (LocationPermissionHelper.isPermanentlyDenied(requireActivity())) {
                                this@PartyHomeFragment.showLocationDialog()
                            }
                        }

                        override fun onGranted(
                            permissions: Array<out String>,
                            requestCode: Int
                        ) {
                            // Granting permission re-evaluates the position and loads data if one
                            // is now available.
                            applyPosOption()
                        }
                    }
                )
            }
            binding?.ibMyParties ->{
                // The badge is hidden before leaving, so it stays off on return until shown again.
                binding?.vMyPartyBadge?.let { ViewUtils.gone( it ) }

                startActivity(Intent(requireContext(), MyPartyActivity::class.java))
            }
            binding?.flCreateParty ->{
                // Creating a party is blocked while the cached gender is 0.
                if (GalnoToApplication.getCacheManager().getPartyCache().getGender() == 0) {
                    showToast(R.string.setting_gender_first)
                } else {
                    runGuardedAction(requireContext(), this, null) {
                        // The guarded action may run after the fragment has left its host;
                        // requireActivity would throw then, hence the check.
                        if (getHostActivity() != null && !isDetached) {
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
        if(guideShown)refreshOnResume()
    }

    override fun onRestore(savedInstanceState: Bundle?) {
    }

    override fun onSaveState(outState: Bundle?) {
    }
    private fun applyPosOption(){
        lastPosOption = GalnoToApplication.getMyProfile().settings.posOption
        var hasPosition = false

        // A null or non-zero posOption uses the residence setting and counts as having a position
        // without checking its text. With option 0, the user's position is used only with location
        // permission and location services on.
        if(lastPosOption == null || lastPosOption != 0) {
            lastPosition = GalnoToApplication.getMyProfile().settings.residence
            hasPosition = true
        } else if(LocationPermissionHelper.hasLocationPermission(context)) {
            if(locationChecker?.isLocationEnabled() == true) {
                lastPosition = GalnoToApplication.getMyProfile().user.position
                val array = lastPosition?.split(" ")
                if(!array.isNullOrEmpty()) hasPosition = true
            }
        }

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
        runJoinFlow(
            partyId = item.partyId,
            partyDate = binding?.llDate?.currentDate!!,
            context = requireContext(),
            baseView = this@PartyHomeFragment,
            iBottomView = this@PartyHomeFragment,
            launcher = launchers[0]
        ){
            // Result 3 reloads the shown date and 0 opens the detail page with true. Every other
            // result is ignored.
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

    private fun showReportMenu(item: PartyItem) {
        val builder = BottomMenuView.Builder(requireContext())
        builder.setCancelText(R.string.cancel)
        builder.addItem("举报")
        val menuView = builder.build()
        menuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onCancel() {
                dismissBottomCurrentSheet()
            }

            override fun onItemClick(bottomMenuItem: BottomMenuItem, position: Int) {
                dismissBottomCurrentSheet()
                this@PartyHomeFragment.selectedItem = item
                // An organizer gender of 0 picks "他", any other value "她".
                showPartyTips(requireContext(),if(item.organizer.gender == 0) "他" else "她",this@PartyHomeFragment)
            }
        })
        showBottomSheet(menuView)
    }

    private fun showGuide() {
        ViewUtils.show(binding?.ibSearch)
        val startDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(System.currentTimeMillis()))
        setDate(startDate)

        // Local demo rows with drawable avatars and no organizer uid, shown only behind the guide.
        showItems(listOf(
            PartyItem(
                partyType = false,
                organizer = PartyUser(null, 0, "", 0, R.drawable.demo_party_avatar_1),
                participant = Participant(male = 2, female = 2, maleMax = 6, femaleMax = 4),
                partyHeading = "去吃西塔老太太，有想一起去的吗去吃西塔老太太有想一起去的吗?",
                partySlogan = "",
                partyPos = PartyPos(
                    address = "西塔老太太（三里屯店）"
                ),
                partyFees = "AA，每人大概200多",
                partyTime = "18:00 - 20:00",
                partyCost = 2
            ),
            PartyItem(
                partyType = false,
                organizer = PartyUser(null, 0, "", 0, R.drawable.demo_party_avatar_2),
                participant = Participant(male = 2, female = 2, maleMax = 6, femaleMax = 4),
                partyHeading = "好久没吃海底捞了，摇几个小伙伴一起去吃火锅。",
                partySlogan = "",
                partyPos = PartyPos(
                    address = "海底捞火锅（三里屯SOHO店）"
                ),
                partyFees = "AA，大概人均130左右吧",
                partyTime = "19:00 - 21:00",
                partyCost = 2
            )
        ),true)

        // Posted so the RecyclerView has laid out the demo rows; showGuideView anchors to child 0
        // and its tvJoin, and getChildAt(0) is null before layout.
        binding?.rvPartyList?.post {
            showGuideView()
        }
    }

    private fun showGuideView(){
        val view = binding!!.rvPartyList.getChildAt(0)
        val guide = PartyBottomViewProvider.getInstance()
        val contentView = guide.createInviteView(requireContext(),view.findViewById(R.id.tvJoin)
            ,binding!!.flCreateParty,binding!!.root) {
            dismissPopupView()
            ViewUtils.showAll(binding?.ibSearch, binding?.llDate, binding?.rfRelationship)
            // Dismissing the guide restores the hidden views and runs the normal position check
            // before clearing the guide flag.
            applyPosOption()
            PreferenceStoreProvider.getStore().putBoolean("show_party_guide",false)
        }
        showPopupView(contentView)
        // Params are changed after showPopupView so the popup fills its parent in both directions.
        val param = contentView.layoutParams
        param.width = ViewGroup.LayoutParams.MATCH_PARENT
        param.height = ViewGroup.LayoutParams.MATCH_PARENT
        contentView.layoutParams = param
    }

    private fun showLocationDialog() {
        CommonDialog(requireContext())
            .title("暂时获取不到你的位置")
            .message("由于某种不可知原因，我们暂时获取不到你的位置，请前往系统设置-她说-开启地理位置权限")
            .positiveText("去设置")
            .onPositive {
                openLocationSettings()
            }
            .show()
    }

    private fun openLocationSettings() {
        PermissionManager.getInstance().openAppSettings(requireContext())
    }

    private fun refreshOnResume(){
        val option = GalnoToApplication.getMyProfile().settings.posOption
        // A null lastPosOption reapplies the option on every resume. Otherwise the option is
        // reapplied when the mode or the user position text differs from the last apply. Failing
        // both, data reloads when the cache asks for it or holds no list for the shown date.
        if(lastPosOption == null || lastPosOption!! != option) {
            // 位置模式改变
            applyPosOption()
        } else if(!TextUtils.equals(lastPosition, GalnoToApplication.getMyProfile().user.position)) {
            // 位置信息改变
            applyPosOption()
        } else {
            val status = GalnoToApplication.getCacheManager().getPartyCache().needRefresh()
            if(status){
               presenter?.loadPartyData()
            }else{
                val date = binding?.llDate?.currentDate
                val result = GalnoToApplication.getCacheManager().getPartyCache().getPartyList(date?:"")
                if(result == null) presenter?.loadPartyData(date)
            }
        }
    }
}
