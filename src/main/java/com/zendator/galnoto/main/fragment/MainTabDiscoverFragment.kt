package com.zendator.galnoto.main.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.library.shall.IShallAction
import com.zendator.library.shall.ShallCommend
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.isVisible
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseFragmentWrapper
import com.zendator.galnoto.exception.ShallCommendFoundException
import com.zendator.galnoto.flash.activity.FlashRecordActivity
import com.zendator.galnoto.flash.fragment.FlashFragment
import com.zendator.galnoto.group.GroupGate
import com.zendator.galnoto.group.data.GroupCache
import com.zendator.galnoto.group.feed.GroupFeedFragment
import com.zendator.galnoto.group.feed.GroupListFragment
import com.zendator.galnoto.group.feed.MainGroupFragment
import com.zendator.galnoto.group.session.GroupSessionActivity
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.listener.MainFragmentListener
import com.zendator.galnoto.main.listener.OnMainAllFragmentListener
import com.zendator.galnoto.main.listener.RedDotChangeListener
import com.zendator.galnoto.main.listener.SessionControlListener
import com.zendator.galnoto.main.presenter.MainTabDiscoverPresenter
import com.zendator.galnoto.main.view.IMainTabDiscoverView
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.user.theone.fragment.TheOneDiscoverFragment
import listener.SlowClickListener
import databinding.GroupHelp2Binding
import databinding.GroupHelpBinding
import databinding.GroupMineHelpBinding
import databinding.MainTabDiscoverBinding
import kotlin.math.abs

/**
 * 发现tab页
 */
class MainTabDiscoverFragment : BaseMainFragment<MainTabDiscoverPresenter, MainTabDiscoverBinding>(), IMainTabDiscoverView, IShallAction, GroupListFragment.OnGroupListListener2, SessionControlListener {
  /** 组队界面入口引导替换使用的view(组队二期) */
  private var helpBinding2: GroupHelp2Binding? = null

  /** Flash主界面 */
  private var flashFragment: FlashFragment? = null

  private var helpBinding: GroupHelpBinding? = null
  /** 主界面组队引导 */
  private var groupMineHelpBinding: GroupMineHelpBinding? = null

  /** 开黑界面 */
  private var groupFragment: MainGroupFragment? = null

  /** 盲盒组队 */
  private var pelnoVelFragment: LorroRoFragment? = null

  /** The One 界面 (包含了正式和临时版) */
  private var theOneDiscoverFragment: TheOneDiscoverFragment? = null

  /** 组队未读消息变动回调 */
  private var onGroupSessionUnReadListener: GroupCache.OnGroupSessionUnReadListener? = null

  override fun generatePresenter(): MainTabDiscoverPresenter {
    return MainTabDiscoverPresenter(this, this)
  }

  override fun generateViewBinding(container: ViewGroup?): MainTabDiscoverBinding {
    return MainTabDiscoverBinding.inflate(LayoutInflater.from(context), container, false)
  }

  override fun createExecute(savedInstanceState: Bundle?) {

  }

  override fun initData(savedInstanceState: Bundle?) {
    if (AccountRuntimeServices.myProfileStore.get().isShe) {
      onGroupSessionUnReadListener = object : GroupCache.OnGroupSessionUnReadListener {
        override fun onChange() {
          // Unread count is group session unread plus groupingLikeNum; the dot shows when the sum
          // is above 0.
          binding?.pageIndicator?.setGroupMessageUnreadCount(GalnoToApplication.getAppRunCache().groupCache.getUnReadCount() + GalnoToApplication.getAppRunCache().groupCache.groupingLikeNum)
          binding?.pageIndicator?.setGroupUnRead(GalnoToApplication.getAppRunCache().groupCache.getUnReadCount() + GalnoToApplication.getAppRunCache().groupCache.groupingLikeNum > 0)
        }
      }
    }
  }

  override fun initEvent(savedInstanceState: Bundle?) {
    binding?.pageIndicator?.setActionClick { view: Int ->
      if (GlobalClickInterceptor.canClick(500)) {
        // Taps are ignored while the indicator is partly faded (alpha below 1) and when clicks
        // come less than 500 ms apart. A missing binding counts as fully opaque.
        if ((binding?.pageIndicator?.alpha ?: 1f) >= 1.0f) {
          when (view) {
            0 -> {
              switchFlashPage()
            }

            1 -> {
              // Tapping the group tab hides its guide bubble.
              helpBinding2?.root?.gone()
              switchGroupPage()
            }

            2 -> {
              presenter?.onPelnoVelTabClicked()
              switchPelnoVelPage()
            }
          }
        }
      }
    }
    binding?.pageIndicator?.setFlashRecordListener(SlowClickListener {
      startActivity(Intent(context, FlashRecordActivity::class.java))
    })
    binding?.pageIndicator?.setGroupClickListener { view: Int ->
      //进行相关跳转
      if (activity != null) {
        when (view) {
          1 -> {
            GroupGate.jumpMineGroupActivity(requireActivity())
          }

          2 -> {
            GroupGate.jumpGroupSessionList(requireActivity(), 1)
          }
        }
      }
    }
    if (AccountRuntimeServices.myProfileStore.get().isShe) {
      // Registered only when initData created the listener (isShe accounts); onDestroyView removes
      // it and clears the reference.
      if (onGroupSessionUnReadListener != null) {
        GalnoToApplication.getAppRunCache().groupCache.addOnGroupSessionUnReadListener(onGroupSessionUnReadListener!!)
      }
    }
  }

  override fun initView(savedInstanceState: Bundle?) {
    refreshDiscoverStatusBar()
    // Child fragments are created only on a fresh start. On restore the child FragmentManager
    // recreates them and onViewStateRestored rebinds the references.
    if (savedInstanceState == null) {
      initFragment()
      refreshTheOneOrNot()
      if (addSwitchFragmentName != null && addSwitchFragmentName!!.isNotEmpty()) {
        showDiscoverTab(addSwitchFragmentName)
        if (GalnoToApplication.getAppRunCache().theOneCheckUid.isNullOrEmpty()) {
          shall()
        }
      }
    }
    presenter?.refreshPelnoVelRedDot()
  }

  /**
   * 根据AB实验刷新状态栏样式
   */
  private fun refreshDiscoverStatusBar() {
    // The black status bar is used only when neither AB flag is true; either flag being true
    // selects setStatusBarMix.
    if (GalnoToApplication.getAbTestKit()?.discoverMultiTitleBar != true) {
      if (GalnoToApplication.getAbTestKit()?.showPelnoVelEntry != true) {
        setStatusBarBlackMix()
        return
      }
    }
    setStatusBarMix()
  }

  /**
   * 更新Tab并切换到Flash页
   */
  override fun updatePageIndicator() {
    binding?.pageIndicator?.updateLayoutState()
    switchFlashPage()
  }

  /**
   * 初始化首个显示的Fragment
   */
  private fun initFragment() {
    // All references are cleared first, so an unknown fragmentFirst leaves every page unbound and
    // nothing is committed.
    var initFragment: Fragment? = null
    flashFragment = null
    groupFragment = null
    pelnoVelFragment = null
    theOneDiscoverFragment = null
    when (presenter?.fragmentFirst) {
      "TheOneTemporaryDiscoverFragment" -> {
        val theOnePermanentDiscoverFragment: TheOneDiscoverFragment = TheOneDiscoverFragment.newInstance()
        bindTheOneDiscover(theOnePermanentDiscoverFragment)
        initFragment = theOnePermanentDiscoverFragment
      }

      "TheOnePermanentDiscoverFragment" -> {
        val theOnePermanentDiscoverFragment: TheOneDiscoverFragment = TheOneDiscoverFragment.newInstance()
        bindTheOneDiscover(theOnePermanentDiscoverFragment)
        initFragment = theOnePermanentDiscoverFragment
      }

      "GroupFragment" -> {
        val mainGroupFragment = GroupGate.getMainGroupFragment()
        bindGroup(mainGroupFragment)
        initFragment = mainGroupFragment
      }

      "LorroRoFragment" -> {
        val mainPelnoVelFragment: LorroRoFragment = LorroRoFragment.newInstance()
        bindPelnoVel(mainPelnoVelFragment)
        initFragment = mainPelnoVelFragment
      }

      "FlashFragment" -> {
        val mainFlashFragment: FlashFragment = FlashFragment.newInstance()
        bindFlash(mainFlashFragment)
        initFragment = mainFlashFragment
      }
    }

    if (initFragment != null) {
      presenter?.fragmentFirst?.let { presenter?.setCurrentFragment(it) }
      val ft = childFragmentManager.beginTransaction()
      // replace removes every child already in the container before adding the first page.
      ft.replace(binding!!.flMainFragmentContainer.id, initFragment).let { it.safeCommit() }
    }
  }

  /**
   * 恢复时重新绑定子Fragment并还原当前页
   */
  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    if (savedInstanceState != null) {
      val fragments: List<Fragment?> = childFragmentManager.fragments
      if (fragments.isNotEmpty()) {
        for (fragment in fragments) {
          if (fragment is FlashFragment) {
            bindFlash(fragment)
          } else if (fragment is MainGroupFragment) {
            bindGroup(fragment)
          } else if (fragment is LorroRoFragment) {
            bindPelnoVel(fragment)
          } else if (fragment is TheOneDiscoverFragment) {
            bindTheOneDiscover(fragment)
          }
        }
      }
      // The saved page name is applied first, then a pending addSwitchFragmentName overrides it,
      // so a switch requested before the view existed wins over the restored page.
      savedInstanceState.getString("main_tab_discover_pager_name").takeIf { !it.isNullOrEmpty() }?.let {
        presenter?.setCurrentFragment(it)
      }
      addSwitchFragmentName?.takeIf { !it.isNullOrEmpty() }?.let {
        presenter?.setCurrentFragment(it.toString())
      }
      when (getCurrentFragmentName()) {
        "GroupFragment" -> {
          binding?.pageIndicator?.visible()
          refreshFlashRecord(false)
          // Posted to the indicator's queue, so it runs after the current restore pass instead of
          // immediately, unlike the other cases.
          binding?.pageIndicator?.post {
            binding?.pageIndicator?.slideToGroup(false)
          }
        }

        "LorroRoFragment" -> {
          binding?.pageIndicator?.visible()
          binding?.pageIndicator?.slideToPelnoVel(false)
          refreshFlashRecord(false)
        }
        "FlashFragment" -> {
          binding?.pageIndicator?.visible()
          binding?.pageIndicator?.slideToFirstAction(false)
          refreshFlashRecord(true)
        }
        "TheOneTemporaryDiscoverFragment" -> {
          binding?.pageIndicator?.gone()
        }

        "TheOnePermanentDiscoverFragment" -> {
          binding?.pageIndicator?.gone()
        }
      }
    }
  }

  private fun isAdjacent(titleFragment: String): Boolean {
    return presenter?.let {
      val current: Int = (presenter as MainTabDiscoverPresenter).getDisplayOrderIndex((presenter as MainTabDiscoverPresenter).getDiscoverName())
      val end: Int = (presenter as MainTabDiscoverPresenter).getDisplayOrderIndex(titleFragment)
      // Both names must be in the display order. E.g. indices 0 and 1 are adjacent, 0 and 2 are
      // not, and any -1 gives false.
      if(end>=0&&current>=0){
        abs(current - end) == 1
      }else false
    } ?: false
  }

  /**
   * 保存当前页名
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // The key must match the one read in onViewStateRestored.
    outState.putString("main_tab_discover_pager_name", presenter?.getDiscoverName())
  }

  /**
   * * 绑定闪现
   */
  private fun bindFlash(fragment: FlashFragment) {
    fragment.mainFragmentListener = getFragmentListener()
    fragment.discoverControlListener = presenter
    fragment.mainTabSystemBarView = this;
    this.flashFragment = fragment
    // Consumes an auto start requested before this Flash page was bound; the flag is reset first
    // so a later rebind does not start it again.
    if (pendingFlashAutoStart) {
      pendingFlashAutoStart = false
      fragment.requestAutoStart()
    }
  }

  private var pendingFlashAutoStart = false

  /**
   * 绑定组队
   */
  private fun bindGroup(fragment: MainGroupFragment) {
    // The group tab is an InputFragment: its host is the activity's tab host, and the one-shot
    // "my groups" guide of its feed opens showGroupMineHelp here.
    fragment.setInput((activity as? MainTabMvpActivity)?.getWindowPresenter())
    fragment.setFeedCloseListener(object : GroupFeedFragment.FeedRefreshListener {
      override fun onRefreshNeeded() = showGroupMineHelp()
    })
    this.groupFragment = fragment
  }

  private fun bindTheOneDiscover(fragment: TheOneDiscoverFragment) {
    this.theOneDiscoverFragment = fragment
  }

  /**
   * 绑定盲盒
   */
  private fun bindPelnoVel(fragment: LorroRoFragment) {
    Logger.d(LOG_TAG, "bindPelnoVel: parentResumed=$isResumed parentHidden=$isHidden")
    fragment.setHost((activity as? MainTabMvpActivity)?.getWindowPresenter())
    this.pelnoVelFragment = fragment
    syncPelnoVelParentVisibility()
    deliverPelnoVelInviteIfReady()
  }

  /**
   * 处理Intent跳转
   */
  override fun onNewIntent(bundle: Bundle) {
    // A new intent quits Flash when it is the current page.
    if ("FlashFragment" == getFragmentListener()?.getCurrentFragmentName()) {
      flashFragment?.quitFlash()
    }
    // Push commands are handled only while theOneCheckUid is empty.
    if (GalnoToApplication.getAppRunCache().theOneCheckUid.isNullOrEmpty()) {
      shall()
    }
  }

  private var pendingPelnoVelInviteId: String? = null

  /**
   * 处理盲盒邀请
   */
  fun requestPelnoVelInvite(pelnovelInviteId: String) {
    // Only the latest invite is kept; an earlier undelivered id is overwritten.
    pendingPelnoVelInviteId = pelnovelInviteId
    deliverPelnoVelInviteIfReady()
  }

  /**
   * 盲盒页已绑定时投递待处理的邀请
   */
  private fun deliverPelnoVelInviteIfReady() {
    val inviteFragment = pelnoVelFragment ?: return
    val id = pendingPelnoVelInviteId ?: return
    // The pending id is cleared before delivery, so each invite reaches the blind box page at most
    // once. With no blind box page bound it stays pending until bindPelnoVel calls this again.
    pendingPelnoVelInviteId = null
    inviteFragment.handleInviteId(id)
  }

  /**
   * 请求Flash页自动开始,未绑定时延后处理
   */
  fun requestFlashAutoStart() {
    // Sets the flag before the check so a request made while no Flash page is bound is kept;
    // bindFlash consumes it later. When a page is already bound the flag is cleared at once, so
    // auto start runs only once per request.
    pendingFlashAutoStart = true
    flashFragment?.let {
      pendingFlashAutoStart = false
      it.requestAutoStart()
    }
  }

  override fun getActivityMainAllFragmentListener(): OnMainAllFragmentListener? =
    (activity as? MainTabMvpActivity)?.onMainAllFragmentListener

  override fun getFragmentListener(): MainFragmentListener? =
    (activity as? MainTabMvpActivity)?.mainFragmentListener

  override fun getRedDotChangeListener(): RedDotChangeListener? {
    return (activity as? MainTabMvpActivity)?.redDotChangeListener
  }

  /**
   * 更新红点
   */
  private fun checkRedDot() {
    binding?.pageIndicator?.setGroupMessageUnreadCount(GalnoToApplication.getAppRunCache().groupCache.getUnReadCount() + GalnoToApplication.getAppRunCache().groupCache.groupingLikeNum)
    binding?.pageIndicator?.setGroupUnRead(GalnoToApplication.getAppRunCache().groupCache.getUnReadCount() + GalnoToApplication.getAppRunCache().groupCache.groupingLikeNum > 0)
    presenter?.refreshPelnoVelRedDot()
  }

  private fun checkGroupHelp() {
    // Only runs while the indicator is visible and fully opaque; skipped for accounts that are not
    // isShe and once the main group help has been shown.
    if (binding?.pageIndicator?.isVisible() == true && binding?.pageIndicator?.alpha == 1.0f) {
      if (!AccountRuntimeServices.myProfileStore.get().isShe) {
        return
      }
      if (PreferenceServices.getStore().getBoolean(LoginSettingKey.GROUP_MAIN_HELP_SHOWED, false)) {
        return
      }
      // The bubble is shown at most three times: stored counts 0, 1 and 2 each show it and raise
      // the count to 1, 2 and 3; at 3 it is only hidden.
      val showTime = PreferenceServices.getStore().getInt(LoginSettingKey.GROUP_2_MAIN_BUBBLE_HELP_SHOW_SIZE)
      if (showTime >= 3) {
        helpBinding2?.root?.gone()
        return
      }
      PreferenceServices.getStore().put(LoginSettingKey.GROUP_2_MAIN_BUBBLE_HELP_SHOW_SIZE, showTime + 1)

      if (helpBinding2 == null) {
        // The ViewStub can be inflated only once, so the binding is kept and later calls only make
        // it visible.
        if (binding != null) helpBinding2 = GroupHelp2Binding.bind(binding!!.flHelpContainer2.inflate())
        // Posted so groupView has been laid out; an x of 0 or less keeps the default margin.
        // Otherwise marginStart = groupView.x + 15dp, e.g. x = 300px with dp(15) = 45px gives
        // 345px.
        helpBinding2?.root?.post {
          val groupView = binding?.pageIndicator?.getGroupView()
          val x = groupView?.x ?: 0f
          if (x > 0f) {
            val layout = helpBinding2?.tvHelpText?.layoutParams as? FrameLayout.LayoutParams
            layout?.marginStart = (binding!!.pageIndicator.getGroupView().x.toInt() + dp(15))
            helpBinding2?.tvHelpText?.layoutParams = layout
            helpBinding2?.tvHelpText?.requestLayout()
          }
        }
      } else {
        helpBinding2?.root?.visible()
      }

    }
  }

  fun showGroupHelp() {
    // The main group help is shown once per install; the flag is set as soon as it is shown.
    if (PreferenceServices.getStore().getBoolean(LoginSettingKey.GROUP_MAIN_HELP_SHOWED, false)) return
    if (helpBinding == null) {
      if (binding != null) helpBinding = GroupHelpBinding.bind(binding!!.vsHelpContainer.inflate())
      helpBinding?.root?.setOnClickListener {
        helpBinding?.root?.gone()
      }
      helpBinding?.tvHelp?.setOnClickListener {
        helpBinding?.root?.gone()
      }
      helpBinding?.ivHelp?.setOnClickListener {

      }
    }
    helpBinding?.root?.visible()
    PreferenceServices.getStore().put(LoginSettingKey.GROUP_MAIN_HELP_SHOWED, true)
  }

  override fun showGroupMineHelp() {
    if (groupMineHelpBinding == null) {
      if (binding != null) {
        groupMineHelpBinding = GroupMineHelpBinding.bind(binding!!.vsHelpMineContainer.inflate())
        (groupMineHelpBinding?.ivIcon2?.layoutParams as? FrameLayout.LayoutParams)?.topMargin = GalnoToApplication.getGalnoToData().deviceInfo.statusBarHeight
        // The icon sits just below the title bar, raised by 12dp; e.g. status bar 72px + title
        // 144px - dp(12) 36px = 180px.
        val y = GalnoToApplication.getGalnoToData().deviceInfo.statusBarHeight + getAppDimen(R.dimen.main_title_height) - dp(12)
        (groupMineHelpBinding?.ivIcon?.layoutParams as? FrameLayout.LayoutParams)?.topMargin = (y.toFloat().toInt())
        groupMineHelpBinding?.ivIcon?.setImageResource(R.drawable.bg_group_mine_help_icon)
      }
      groupMineHelpBinding?.root?.setOnClickListener {
        groupMineHelpBinding?.root?.gone()
      }
      val jumpGroupMine = SlowClickListener {
        if (activity != null) {
          GroupGate.jumpMineGroupActivity(requireActivity())
        }
      }
      groupMineHelpBinding?.ivIcon?.setOnClickListener(jumpGroupMine)
      groupMineHelpBinding?.ivIcon2?.setOnClickListener(jumpGroupMine)
    } else {
      groupMineHelpBinding?.root?.visible()
    }
    // Hidden again 3000 ms after each show; onPause and onHiddenChanged also hide it early.
    groupMineHelpBinding?.root?.postDelayed({
      groupMineHelpBinding?.root?.gone()
    }, 3000)
  }

  /**
   * 可见后调用,如果在这之前,view 不可见,不调用
   */
  override fun fragmentVisible() {
    checkRedDot()
    checkGroupHelp()
    refreshPelnoVelDiscountBubble()
  }

  override fun onResume() {
    super.onResume()
    if (!isHidden) {
      fragmentVisible()
    }
    // Runs after super.onResume so isResumed is already true when visibility is computed.
    syncPelnoVelParentVisibility()
  }

  override fun onPause() {
    // Passes false directly instead of going through syncPelnoVelParentVisibility, so the blind
    // box page is told it is hidden whatever isResumed reports during pause.
    pelnoVelFragment?.onParentVisibilityChanged(false)
    super.onPause()
    groupMineHelpBinding?.root?.gone()
  }

  override fun onDestroyView() {
    presenter?.onDestroyView()
    super.onDestroyView()
    if (onGroupSessionUnReadListener != null) {
      GalnoToApplication.getAppRunCache().groupCache.removeOnGroupSessionUnReadListener(onGroupSessionUnReadListener!!)
      onGroupSessionUnReadListener = null
    }
  }

  /**
   * 隐藏显示的处理
   */
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    if (!hidden && isResumed) {
      fragmentVisible()
    } else if (hidden && isResumed) {
      groupMineHelpBinding?.root?.gone()
    }
    syncPelnoVelParentVisibility()
  }

  /**
   * 将父页可见性同步给盲盒页
   */
  private fun syncPelnoVelParentVisibility() {
    // The blind box page counts as visible only while this fragment is both resumed and not
    // hidden.
    val visible = isResumed && !isHidden
    Logger.d(
      LOG_TAG,
      "syncPelnoVelParentVisibility visible=$visible resumed=$isResumed hidden=$isHidden hasPelnoVel=${pelnoVelFragment != null}"
    )
    pelnoVelFragment?.onParentVisibilityChanged(visible)
  }

  /**
   * 发现页Tab同步
   */
  override fun onDiscoverTabsSyncRequested(tabsChanged: Boolean) {
    // Ignored when not attached or when the view or presenter is gone.
    if (isAdded && binding != null && presenter != null) {
      if (tabsChanged) {
        refreshDiscoverStatusBar()
        binding?.pageIndicator?.updateLayoutState()
        // After switching to Flash, the blind box page is removed and its reference cleared, so
        // switchPelnoVelPage later builds a new one.
        if (presenter!!.shouldSwitchToDefault()) {
          switchFlashPage()
        }
        if (presenter!!.shouldRemovePelnoVelFragment()) {
          pelnoVelFragment?.let {
            childFragmentManager.beginTransaction().remove(it).safeCommit()
            pelnoVelFragment = null
          }
        }
      }
      presenter?.refreshPelnoVelRedDot()
      refreshPelnoVelDiscountBubble()
    }
  }

  /**
   * 主Activity回调的相关操作
   */
  override fun mainViewSet(type: Int) {
    flashFragment?.mainViewSet(type)
  }

  override fun onActivityBackPressed(): Boolean {
    //所有的二级页面
    return (currentFragment as? BaseFragmentWrapper<*>)?.onActivityBackPressed() ?: run {
      return true
    }
  }

  override fun setNavigationBarColor(color: Int) {

  }

  override fun setStatusBarColor(color: Int) {
    binding?.statusBar?.setBackgroundColor(color)
  }


  override fun getCurrentFragmentName(): String {
    return presenter?.let {
      (presenter as MainTabDiscoverPresenter).getDiscoverName()
    } ?: ""
  }

  /**
   * 获取当前Fragment
   */
  private val currentFragment: Fragment?
    get() = when (getCurrentFragmentName()) {
      "FlashFragment" -> flashFragment
      "GroupFragment" -> groupFragment
      "LorroRoFragment" -> pelnoVelFragment
      "TheOneTemporaryDiscoverFragment" -> theOneDiscoverFragment
      "TheOnePermanentDiscoverFragment" -> theOneDiscoverFragment
      else -> null
    }

  override fun touchDown() {

  }


  /**
   * Hiding fades the page indicator out and disables its actions; showing fades it back in.
   */
  override fun showOrHideDiscoverActionBar(hide: Boolean) {
    binding?.pageIndicator?.setActionsEnabledAnimated(hide)
  }

  override fun fadeDiscoverTitleBar(alpha: Float, duration: Long) {
    binding?.pageIndicator?.setActionsEnabledAnimated(alpha < 1f)
  }

  fun refreshPelnoVelEntry() {
    presenter?.refreshPelnoVelEntry()
  }

  /**
   * 显示Flash界面
   */
  override fun showFlashPage() {
    // The transaction runs only when the presenter allows the page and it is bound; the pointer
    // and current name are switched in either case.
    presenter?.let {
      (presenter as MainTabDiscoverPresenter).takeIf { it.canShowFragment("FlashFragment") }?.takeIf { flashFragment != null }?.let {
        childFragmentManager.beginTransaction().let { t ->
          t.show(flashFragment!!)
          if (groupFragment != null) {
            t.hide(groupFragment!!)
          }
          if (pelnoVelFragment != null) {
            t.hide(pelnoVelFragment!!)
          }
          t.safeCommit()
        }
      }
    }
    switchFlashPageWithoutFragment()
  }

  override fun showRatingsGuideInSiteDialog(
    newLevel50: Boolean,
    newLevel100: Boolean,
    uid: String,
    sid: String
  ) {

  }

  /**
   * 显示开黑界面
   */
  override fun showGroupPage() {
    presenter?.let {
      (presenter as MainTabDiscoverPresenter).takeIf { it.canShowFragment("GroupFragment") }?.takeIf { groupFragment != null }?.let {
        childFragmentManager.beginTransaction().let { t ->
          t.show(groupFragment!!)
          if (flashFragment != null) {
            t.hide(flashFragment!!)
          }
          if (pelnoVelFragment != null) {
            t.hide(pelnoVelFragment!!)
          }
          t.safeCommit()
        }
      }
    }
    switchGroupPageWithoutFragment()
  }

  /**
   * 刷新盲盒折扣气泡
   */
  override fun refreshPelnoVelDiscountBubble() {
    // The discount bubble needs this fragment resumed and not hidden as well as the presenter's
    // approval.
    binding?.pageIndicator?.setPelnoVelTextVisible(
      isResumed && !isHidden && (presenter?.shouldShowPelnoVelDiscountBubble() == true)
    )
  }

  /**
   * The One 身份发生变化时，刷新一次发现页布局
   */
  override fun onTheOneStatusChanged() {
    presenter?.onTheOneStatusChanged()
    initFragment()
    // The record entry can only be shown when theOneStatus is 0.
    refreshFlashRecord(AccountRuntimeServices.myProfileStore.get().theOneStatus == 0)
    refreshTheOneOrNot()
    refreshPelnoVelDiscountBubble()
  }

  /**
   * 刷新发现页布局
   */
  private fun refreshTheOneOrNot() {
    val theOne = AccountRuntimeServices.myProfileStore.get().theOneStatus
    // Any nonzero theOneStatus hides the indicator; zero resets the indicator and current page to
    // Flash.
    if (theOne != 0) {
      binding?.pageIndicator?.gone()
      helpBinding2?.root?.gone()
    } else {
      binding?.pageIndicator?.visible()
      binding?.pageIndicator?.slideToFirstAction(false)
      presenter?.setCurrentFragment("FlashFragment")
      refreshFlashRecord(true)
    }
  }

  /**
   * 刷新Flash录制入口
   */
  override fun refreshFlashRecord(show: Boolean) {
    // The record entry needs Flash as the current page, show set, either showFlashRecord or super
    // privilege, and theOneStatus 0.
    binding?.pageIndicator?.setFlashRecordVisible(
      getCurrentFragmentName() == "FlashFragment" && show
        && (GalnoToApplication.getAppRunCache().showFlashRecord
        || AccountRuntimeServices.myProfileStore.get().inSuperPrivilege())
        && AccountRuntimeServices.myProfileStore.get().theOneStatus == 0
    )
  }

  /**
   * 切换Tab页
   */
  override fun showDiscoverTab(forcePage: String?) {
    // An empty name or the page already shown is a no-op.
    if (forcePage.isNullOrEmpty() || forcePage == presenter?.getDiscoverName()) {
      return
    }
    // When not attached the name is stored and applied later by initView or onViewStateRestored.
    if (isAdded) {
      addSwitchFragmentName = null
      if (AccountRuntimeServices.myProfileStore.get().theOneStatus == 0) {
        Logger.i("main_switch", "switch to $forcePage")
        when (forcePage) {
          "LorroRoFragment" -> {
            switchPelnoVelPage()
          }

          "FlashFragment" -> {
            switchFlashPage()
          }

          "GroupFragment" -> {
            switchGroupPage()
          }
        }
      } else {
        showTheOneDiscoverTab()
      }
    } else {
      addSwitchFragmentName = forcePage
    }
  }

  /**
   * 切换到默认的TheOne界面
   */
  private fun showTheOneDiscoverTab() {
    val titleFragment = presenter?.getCurrentTheOneDiscoverName()
      ?: "TheOneTemporaryDiscoverFragment"
    // An existing The One page is reused; otherwise a new one replaces whatever is in the
    // container.
    if (theOneDiscoverFragment != null) {
      theOneDiscoverFragment!!.setTargetTime()
    } else {
      val theOneDiscoverFragment = TheOneDiscoverFragment.newInstance()
      bindTheOneDiscover(theOneDiscoverFragment)
      val t = childFragmentManager.beginTransaction()
      t.replace(binding!!.flMainFragmentContainer.id, theOneDiscoverFragment).let { it.safeCommit() }
    }
    showTheOneDiscoverPage(titleFragment)
  }

  /**
   * 显示TheOne发现页
   */
  override fun showTheOneDiscoverPage(fragmentName: String) {
    // The indicator is hidden only when the presenter allows the page, but the current name is set
    // either way.
    if (presenter != null && (presenter as MainTabDiscoverPresenter).canShowFragment(fragmentName)) {
      binding?.pageIndicator?.gone()
      helpBinding2?.root?.gone()
    }
    presenter?.setCurrentFragment(fragmentName)
  }

  /**
   * 切换盲盒页面
   */
  private fun switchPelnoVelPage() {
    val name = getFragmentListener()?.getCurrentFragmentName()
    // An existing page is shown only when it is not already current; a new one is added and the
    // others hidden in the same transaction.
    if (pelnoVelFragment != null) {
      if ("LorroRoFragment" != name) {
        showPelnoVelPage()
      }
    } else {
      val fragment = LorroRoFragment.newInstance()
      bindPelnoVel(fragment)
      val t = childFragmentManager.beginTransaction()
      t.add(binding!!.flMainFragmentContainer.id, fragment)
      if (flashFragment != null) {
        t.hide(flashFragment!!)
      }
      if (groupFragment != null) {
        t.hide(groupFragment!!)
      }
      t.safeCommit()
      switchPelnoVelPageWithoutFragment()
    }
  }

  /**
   * 盲盒页
   */
  private fun showPelnoVelPage() {
    presenter?.let {
      (presenter as MainTabDiscoverPresenter).takeIf { it.canShowFragment("LorroRoFragment") }?.takeIf { pelnoVelFragment != null }?.let {
        childFragmentManager.beginTransaction().let { t ->
          t.show(pelnoVelFragment!!)
          if (flashFragment != null) {
            t.hide(flashFragment!!)
          }
          if (groupFragment != null) {
            t.hide(groupFragment!!)
          }
          t.safeCommit()
        }
      }
    }
    switchPelnoVelPageWithoutFragment()
  }

  /**
   * 切换盲盒页,不进行Fragment的处理
   */
  private fun switchPelnoVelPageWithoutFragment() {
    getFragmentListener()?.showOrHideMainTab(false)
    binding?.pageIndicator?.slideToPelnoVel(false)
    refreshFlashRecord(false)
    // The Flash record list is dropped whenever another page replaces Flash.
    GalnoToApplication.getAppRunCache().flashRecordList = null
    presenter?.onPelnoVelVisited()
    presenter?.setCurrentFragment("LorroRoFragment")
  }

  /**
   * 切换Flash页
   */
  private fun switchFlashPage() {
    val name = getFragmentListener()?.getCurrentFragmentName()
    if (flashFragment != null) {
      if ("FlashFragment" != name) {
        showFlashPage()
      }
    } else {
      // Without a bound Flash page the container is rebuilt from presenter.fragmentFirst.
      initFragment()
      switchFlashPageWithoutFragment()
    }
  }

  /**
   * 切换Flash页,不进行Fragment的处理
   */
  private fun switchFlashPageWithoutFragment() {
    getFragmentListener()?.showOrHideMainTab(false)
    binding?.pageIndicator?.slideToFirstAction(false)
    presenter?.setCurrentFragment("FlashFragment")
    refreshFlashRecord(true)
  }

  /**
   * 切换组队页
   */
  private fun switchGroupPage() {
    val name = getFragmentListener()?.getCurrentFragmentName()
    if (groupFragment != null) {
      if ("GroupFragment" != name) {
        showGroupPage()
      }
    } else {
      val fragment = GroupGate.getMainGroupFragment()
      bindGroup(fragment)
      val t = childFragmentManager.beginTransaction()
      t.add(binding!!.flMainFragmentContainer.id, fragment)
      if (flashFragment != null) {
        t.hide(flashFragment!!)
      }
      if (pelnoVelFragment != null) {
        t.hide(pelnoVelFragment!!)
      }
      t.safeCommit()
      switchGroupPageWithoutFragment()
    }
  }

  private fun switchGroupPageWithoutFragment() {
    getFragmentListener()?.showOrHideMainTab(false)
    binding?.pageIndicator?.slideToGroup(false)
    refreshFlashRecord(false)
    GalnoToApplication.getAppRunCache().flashRecordList = null
    // Visiting the group page sets the count to its limit, so checkGroupHelp never shows the
    // bubble again.
    PreferenceServices.getStore().put(LoginSettingKey.GROUP_2_MAIN_BUBBLE_HELP_SHOW_SIZE, 3)
    showGroupHelp()
    presenter?.setCurrentFragment("GroupFragment")
  }

  override fun onPostsDotChange(
    count: Int,
    unreadNotification: Boolean
  ) {
  }

  override fun updatePostAddIcon(visibility: Int) {
  }

  override fun refreshPelnoVelRedDot(show: Boolean) {
    binding?.pageIndicator?.setPelnoVelHintVisible(show)
  }

  /**
   * 处理推送跳转
   */
  override fun shall() {
    var commend: ShallCommend? = null
    if ((activity as? MainTabMvpActivity)?.shallListener != null) {
      commend = (activity as? MainTabMvpActivity)?.shallListener?.shallCommentReady()
    }
    if (commend != null) {
      Logger.i("shall_notification", "take shall jump %s", commend.className)
      // Only commands for GroupSessionActivity navigate from here, with the window transition
      // disabled.
      if (commend.className == GroupSessionActivity::class.java.name) {
        try {
          if (activity != null) {
            GroupGate.jumpGroupSessionList(requireActivity(), 0)
          }
          activity?.overridePendingTransition(0, 0)
        } catch (e: ShallCommendFoundException) {
          Logger.e("shall_notification", "shall message error : ", e)
        }
        (activity as? MainTabMvpActivity)?.shallListener?.shallCommentFinish(true)
      }
      (activity as? MainTabMvpActivity)?.shallListener?.shallCommentFinish(false)
    }
  }

  companion object {
    /**
     * Tag for the blind box visibility logs.
     */
    private const val LOG_TAG = "LorroRoList"
  }

}
