/*
 * Renders the user's own "mine" tab: avatar and nickname, profile-completion score, a privilege
 * card whose layout depends on black privilege, super privilege and discount deadlines, a two- or
 * three-slot service-entry row, a verification or praise banner, and recent-post prompts. Profile
 * and cache values are read fresh from AccountRuntimeServices.myProfileStore and
 * GalnoToApplication on every refresh rather than held here. MainHomePresenter supplies post
 * lists, scores and entry state, and results come back through the IMainHomeView overrides such as
 * renderServiceEntrance, showVerifyFail and loadPostsSuccess. Every registered click goes through
 * one onClick that compares the tapped view with binding views. initView draws the first state,
 * fragmentVisible repeats the per-visit checks, and the banner and privilege methods all end in
 * refreshTopVip because its layout depends on whether the banner is showing.
 */
package com.zendator.galnoto.user.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import listener.SlowClickListener
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.framework.constant.LocalString
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.isVisible
import com.zendator.library.tools.extension.setDrawables
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.shared.data.user.CheckReason
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.base.mvp.ImportantWindowContract
import com.zendator.galnoto.kit.ABTestKit
import com.zendator.galnoto.zalnoren.share.activity.ZalnoRenShareActivity
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.fragment.BaseMainFragment
import com.zendator.galnoto.main.listener.MainFragmentListener
import com.zendator.galnoto.main.listener.OnMainAllFragmentListener
import com.zendator.galnoto.main.listener.RedDotChangeListener
import com.zendator.galnoto.main.view.IMainTabFragment
import com.zendator.galnoto.main.widget.MainTabImportantWindowProvider
import com.zendator.galnoto.offline.OfflineGate
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.utils.PayUtils
import app.post.nav.PostNavigator
import com.zendator.galnoto.post.activity.UserPostsActivity
import com.zendator.galnoto.recommend.RecommendGate
import com.zendator.galnoto.setting.activity.HelpFeedbackActivity
import com.zendator.galnoto.setting.activity.SettingActivity
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.getSpannableString
import com.zendator.galnoto.tools.ext.getString as getResString
import com.zendator.galnoto.tools.ext.loadRectAvatar
import com.zendator.galnoto.user.UserGate
import com.zendator.galnoto.user.activity.FriendPraiseDetailActivity
import com.zendator.galnoto.user.activity.LikeWeekReportActivity
import com.zendator.galnoto.user.activity.ZalnoRenCollectActivity
import com.zendator.galnoto.user.activity.PreviewInfoActivity
import com.zendator.galnoto.user.activity.VerifyHelpActivity
import com.zendator.galnoto.user.activity.VipDiscountActivity
import com.zendator.galnoto.user.beans.PraiseNotifyData
import com.zendator.galnoto.user.complete.CompleteGate
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import com.zendator.galnoto.user.gift.activity.GiftCardActivity
import com.zendator.galnoto.user.liked.LikedMeRouter
import com.zendator.galnoto.user.model.MainHomeLikedMeIconMode
import com.zendator.galnoto.user.model.MainHomeServiceEntry
import com.zendator.galnoto.user.model.MainHomeServiceEntryResolver
import com.zendator.galnoto.user.model.MainHomeServiceEntryState
import com.zendator.galnoto.user.presenter.MainHomePresenter
import com.zendator.galnoto.user.verify.VerifyGate
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyResult
import com.zendator.galnoto.user.view.IMainHomeView
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import databinding.MainHomeBinding
import listener.BottomViewListener
import window.tags.ImportantWindowCallback

open class MainHomeFragment : BaseMainFragment<MainHomePresenter, MainHomeBinding>(),
    IMainHomeView, IMainTabFragment {

  /**
   * Consumed only by touchDown: while true, the next touch clears it and hides the like-count tip
   * and its background.
   */
  private var checkLikeCountTipGone = false
  /**
   * Records that the title bar has reached full opacity, so the scroll listener writes alpha 1
   * once per crossing instead of on every scroll event.
   */
  private var titleBarWhite = false
  /**
   * Last entry state rendered; onClick reads left, middle and right from it. It starts from a
   * resolve with all-false and zero inputs, so taps before the presenter's first
   * renderServiceEntrance still map to valid entries.
   */
  private var serviceEntryState =
    MainHomeServiceEntryResolver.resolve(false, false, false, 0, false, false)

  /**
   * 真人认证
   */
  val certifyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    if (RealPersonCertifyActivity.parseResult(result.resultCode, result.data) == RealPersonCertifyResult.Uploaded) {
      // Only an Uploaded result re-reads faceState; a cancelled or other result leaves both face
      // icons as they were.
      refreshFaceState()
    }
  }

  override fun generatePresenter() = MainHomePresenter(this, this)

  /**
   * attachToParent is false because the fragment framework adds the returned root to the container
   * itself.
   */
  override fun generateViewBinding(container: ViewGroup?) =
    MainHomeBinding.inflate(layoutInflater, container, false)

  /**
   * Compared in showPrivaTraGuide against the current fragment name, so the two must stay equal.
   */
  override fun getCurrentFragmentName() = "MainTabMineFragment"

  /**
   * Maps a service entry to its action. The same handler serves the two-entry cards and the
   * three-entry icons and titles, so the behaviour follows the entry, not the slot it sits in.
   */
  private fun onServiceEntryClick(entry: MainHomeServiceEntry) {
    when (entry) {
      MainHomeServiceEntry.MY_LIKES -> {
        // Any non-zero theOneStatus blocks the "my likes" page with a toast; only 0 lets the jump
        // happen.
        if (AccountRuntimeServices.myProfileStore.get().theOneStatus != 0) {
          showToast(R.string.user_choose_started_cannot_use_function)
        } else {
          // Three source labels are cached with StatisticsManager before the jump, one per point
          // key.
          StatisticsManager.getInstance().cacheParameter(
            PointConstants.friend_comment_invite_show.key,
            "我喜欢的人的资料页"
          )
          StatisticsManager.getInstance().cacheParameter(
            PointConstants.unlikepage_likeme_banner.key,
            "我的tab进入无感的人"
          )
          StatisticsManager.getInstance().cacheParameter(
            PointConstants.purches_popup_SVIP_PASS_TODAY_KEY,
            "我的tab进入无感的人点击banner的去解锁"
          )
          RecommendGate.jumpRecommendHistory(requireActivity(), false, "我的页")
        }
      }

      MainHomeServiceEntry.LIKES_ME -> {
        // After opening the liked-me list the run-cache unread flag is cleared; the unread dots on
        // screen only change on the next renderServiceEntrance.
        LikedMeRouter.startLikedMe(requireActivity())
        GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeUnRead = false
      }

      MainHomeServiceEntry.MATCH_MAKER -> {
        StatisticsManager.getInstance().postSourceEvent(
          PointConstants.pageview_matchMaking_landingPage,
          "「我的」页"
        )
        OfflineGate.showMatchMarket(this, "来自我的")
        // Both match-making entries store "showed_market_new_tip" and hide ivRightNew at once, so
        // the new badge disappears without waiting for a re-render.
        PreferenceServices.store.put("showed_market_new_tip", true)
        binding?.ivRightNew?.gone()
      }

      MainHomeServiceEntry.AI_MATCH_MAKING -> {
        OfflineGate.showAiMatchMarket(requireActivity(), "我的页")
        PreferenceServices.store.put("showed_market_new_tip", true)
        binding?.ivRightNew?.gone()
      }
    }
  }

  /** 刷新服务入口 */
  fun refreshServiceEntrance() {
    // Public trigger for other screens; it only forwards to the presenter.
    presenter?.refreshServiceEntrance()
  }

  /**
   * MATCH_MAKER and AI_MATCH_MAKING share a title, description and icon; they differ only in the
   * click action.
   */
  private fun serviceEntryTitle(entry: MainHomeServiceEntry): Int = when (entry) {
    MainHomeServiceEntry.MY_LIKES -> R.string.user_my_like
    MainHomeServiceEntry.AI_MATCH_MAKING,
    MainHomeServiceEntry.MATCH_MAKER -> R.string.user_ai_match_making
    MainHomeServiceEntry.LIKES_ME -> R.string.user_who_like_me
  }

  private fun serviceEntryDescription(entry: MainHomeServiceEntry): Int = when (entry) {
    MainHomeServiceEntry.MY_LIKES -> R.string.user_my_like_subtitle
    MainHomeServiceEntry.MATCH_MAKER,
    MainHomeServiceEntry.AI_MATCH_MAKING -> R.string.user_match_making_subtitle
    MainHomeServiceEntry.LIKES_ME -> R.string.user_who_like_me_subtitle
  }

  /**
   * Picks the icon for an entry. isThreeEntry selects the smaller three-slot artwork for MY_LIKES
   * and LIKES_ME.
   */
  private fun serviceEntryIcon(
    entry: MainHomeServiceEntry,
    isThreeEntry: Boolean,
    state: MainHomeServiceEntryState,
  ): Int {
    // A blurred-avatar resource overrides the default only for LIKES_ME and only when non-zero.
    // Example: mode BLURRED_AVATAR with resource 0 falls through to ui_like_banner_avatar in the
    // three-slot layout or ui_like_who_small in the two-slot one.
    if (entry == MainHomeServiceEntry.LIKES_ME &&
      state.likedMeIconMode == MainHomeLikedMeIconMode.BLURRED_AVATAR &&
      state.likedMeIconResource != 0
    ) {
      return state.likedMeIconResource
    }
    return when (entry) {
      MainHomeServiceEntry.MY_LIKES -> if (isThreeEntry) R.drawable.ui_like_heart_small else R.drawable.ui_like_heart
      MainHomeServiceEntry.AI_MATCH_MAKING,
      MainHomeServiceEntry.MATCH_MAKER -> R.drawable.ui_like_ai_black
      MainHomeServiceEntry.LIKES_ME -> if (isThreeEntry) R.drawable.ui_like_banner_avatar else R.drawable.ui_like_who_small
    }
  }

  override fun initView(savedInstanceState: Bundle?) {
    // Status bar setup and the entry label run before the binding block; shall runs last, once
    // every view has been filled.
    setStatusBarMix()
    refreshZalnoRenEntry()
    binding?.apply {
      //状态栏高度
      if (GalnoToApplication.getGalnoToData().deviceInfo.statusBarHeight != 0) {
        // The status bar spacer is resized only when a non-zero height is known; otherwise the
        // layout's own height stays.
        statusBarSpace.layoutParams.height = GalnoToApplication.getGalnoToData().deviceInfo.statusBarHeight
      }
      //喜欢我的人数
      val likeCount =
        AccountRuntimeServices.myProfileStore.get().likedNum
      // The liked-me count shows only when isShe is true, likedNum is not negative and the user is
      // not in super privilege. Example: likedNum -1 or a super-privilege user hides it.
      if (AccountRuntimeServices.myProfileStore.get().isShe && likeCount >= 0 &&
        !AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()
      ) {
        tvLikedMeCount.visibility = View.VISIBLE
        tvLikedMeCount.text =
          R.string.user_who_like_me_count_hot_header.getSpannableString(likeCount.toString())
      } else {
        tvLikedMeCount.visibility = View.GONE
      }
      // Entry state is requested from the presenter here; the row itself is drawn when
      // renderServiceEntrance is called.
      presenter?.refreshServiceEntrance()
      editInfo()
      refreshFaceState()
      refreshVip()
      if (AccountRuntimeServices.myProfileStore.get().blockGiftCard) {
        // blockGiftCard removes the gift-card row together with its arrow and divider so no empty
        // row remains.
        goneViews(tvGiftCard, ivGiftCardArrow, giftCardDivider)
      }
    }
    shall()
  }

  private fun refreshZalnoRenEntry() {
    // The label comes from the presenter's useOptimizedZalnoRenFlow; a null presenter gives the
    // love-story label. onClick chooses the target screen from ABTestKit.zalnoRenOptimization363,
    // a separate source from this flag.
    binding?.tvZalnoRen?.setText(
      if (presenter?.useOptimizedZalnoRenFlow == true) {
        R.string.user_recommend_share
      } else {
        R.string.user_love_story
      }
    )
  }

  override fun initEvent(savedInstanceState: Bundle?) {
    // Views listed here all reach onClick. tvSuperVipManage, tvSuperVipReceive and the banner
    // views are not listed; they are registered where they become visible, in refreshTopVip and
    // the showVerify methods.
    registerViewClickNoQuickDoubleClick(
      binding?.tvLikedMeCount,
      binding?.ibSetting,
      binding?.ivAvatar, binding?.tvEditInfo,
      binding?.tvVerifyCenter, binding?.ivFaceState,
      binding?.ivTitleFaceState, binding?.clLeftEntry, binding?.clRightEntry,
      binding?.ivThreeLeftIcon,
      binding?.tvThreeLeftTitle,
      binding?.ivThreeRightIcon,
      binding?.tvThreeRightTitle,
      binding?.ivThreeMiddleIcon,
      binding?.tvThreeMiddleTitle,
      binding?.ivBlackDiscount, binding?.clVipCard,
      binding?.addPostEntry,
      binding?.tvMyPosts,
      binding?.tvZalnoRen,
      binding?.tvHelpFeedback,
      binding?.tvGiftCard,
      binding?.tvLikeWeekReport,
      binding?.tvMainViewSet
    )
    // Fades the title bar in over the first SCROLL_TITLE_BAR_MAX_HEIGHT pixels of scroll. Example:
    // scrollY 30 gives alpha 30 / 60 = 0.5; scrollY 90 clamps to 1.
    binding?.scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
      val scrolled = scrollY.toFloat()
      if (scrolled >= SCROLL_TITLE_BAR_MAX_HEIGHT) {
        if (!titleBarWhite) {
          titleBarWhite = true
          binding?.titleBarBackground?.alpha = 1F
          binding?.titleBarDivider?.alpha = 1F
        }
      } else {
        // Below the threshold the flag is reset and alpha recomputed on every event, so scrolling
        // back up fades the bar out.
        titleBarWhite = false
        binding?.titleBarBackground?.alpha = scrolled / SCROLL_TITLE_BAR_MAX_HEIGHT
        binding?.titleBarDivider?.alpha = scrolled / SCROLL_TITLE_BAR_MAX_HEIGHT
      }

      //昵称滚出可视区域后在标题栏显示昵称
      binding?.tvNickname?.let { view ->
        val distance = view.bottom - getAppDimen(2131166206)
        if (scrolled > distance) {
          binding?.tvTitleNickname.visible()
        } else {
          binding?.tvTitleNickname.gone()
        }
      }
    })

    registerActivityResultLauncher(SET_STATUS_LAUNCHER) {
    }
  }

  override fun initData(savedInstanceState: Bundle?) {
  }

  override fun createExecute(savedInstanceState: Bundle?) {
    // Recent posts feed addPostEntry's post type, loadPostsSuccess's labels and
    // updateMyPostVisibility.
    presenter?.loadRecentPosts()
  }

  override fun onNewIntent(bundle: Bundle) {
    // A new intent may carry a fresh command, so shall is asked again.
    shall()
  }

  /**
   * 刷新头像、昵称和资料完善状态
   */
  override fun editInfo() {
    // Re-reads the profile on each call, so it can run after any profile change without extra
    // state.
    binding?.apply {
      //显示头像
      ivAvatar.loadRectAvatar(
        activity, AccountRuntimeServices.myProfileStore.get().user.previewAvatar,
        AccountRuntimeServices.myProfileStore.get().user.gender, 20.dp(), 99.dp()
      )
      //显示昵称
      tvNickname.text = AccountRuntimeServices.myProfileStore.get().user.name
      tvTitleNickname.text = AccountRuntimeServices.myProfileStore.get().user.name
      //刷新基本信息
      if (GalnoToApplication.getGalnoToData().hasBasicInformation() &&
        !GalnoToApplication.getGalnoToData().needFillInfo()
      ) {

        tvEditInfo.setText(R.string.user_my_info)

        basicInfoTip.gone()
        fillInfoTip.gone()
      } else {
        tvEditInfo.setText(R.string.user_complete_or_edit_my_info)
        //刷新基本信息
        if (!GalnoToApplication.getGalnoToData().hasBasicInformation()) {
          basicInfoTip.visible()
          fillInfoTip.gone()
        } else {
          fillInfoTip.visible()
          basicInfoTip.gone()
        }
      }
      if (!GalnoToApplication.getGalnoToData().hasBasicInformation()) {
        // The verification center stays hidden until basic information exists.
        goneViews(tvVerifyCenter, verifyCenterDivider) //认证中心
      } else {
        visibleViews(tvVerifyCenter, verifyCenterDivider) //认证中心
      }
      if (!GalnoToApplication.getGalnoToData().hasBasicInformation()) {
        pbInfoScore.progress = 0
        tvInfoScore.gone()
      } else {
        // The score falls back to 30 when there is no presenter. It is written straight into the
        // progress bar, so the presenter's score must use the bar's range. Example: score 70 sets
        // progress 70 and formats 70 into user_information_score.
        val score = presenter?.getScore() ?: 30
        pbInfoScore.progress = score
        tvInfoScore.visible()
        tvInfoScore.text = String.format(getAppString(R.string.user_information_score), score)
      }
      presenter?.checkVerifyStatus()
      // tvOptNum is hidden on every call to editInfo.
      hideOptNum()
    }
  }

  override fun hideOptNum() {
    binding?.tvOptNum?.gone()
  }

  /**
   * Branches compare the tapped view with binding views by equality. With no binding every
   * comparison fails and the tap falls through to super.onClick.
   */
  override fun onClick(v: View?) {
    // A null view is ignored.
    if (v == null) {

    } else if (v == binding?.tvLikedMeCount) {
      showLikedMeDescription()
    } else if (v == binding?.ibSetting) {
      startActivity(Intent(activity, SettingActivity::class.java))
    } else if (v == binding?.ivAvatar) {
      // Avatar routing: no basic info opens completion, needFillInfo opens FillInfoActivity with a
      // source label, otherwise the user's own preview page opens.
      if (!GalnoToApplication.getGalnoToData().hasBasicInformation()) {
        CompleteGate.jumpComplete(requireActivity())
      } else if (GalnoToApplication.getGalnoToData().needFillInfo()) {
        StatisticsManager.getInstance()
          .postEvent(
            PointConstants.after_complete_info_enterPage,
            PointConstants.SOURCE,
            "我的Tab-头像"
          )
        Intent(activity, FillInfoActivity::class.java)
          .apply { putExtra("fill_info_form_point", "我的Tab-头像") }
          .run { startActivity(this) }
      } else {
        Intent(activity, PreviewInfoActivity::class.java).apply {
          putExtra("user_id", GalnoToApplication.getGalnoToData().userId)
          putExtra("preview_from", 7)
          putExtra("preview_from_detail", 20)
        }.run { startActivity(this) }
      }
    } else if (v == binding?.ivBlackDiscount) {//黑卡特惠入口
      // The black-discount entry works only while blackDiscountTL is positive and still ahead of
      // now. Once it has passed, refreshVip re-renders, and the same test there drops the discount
      // entry.
      if (GalnoToApplication.getAppRunCache().blackDiscountTL > 0
        && System.currentTimeMillis() < GalnoToApplication.getAppRunCache().blackDiscountTL
      ) {
        VipPurchaseActivity.launchVip(requireActivity(), true)
      } else {
        showToast(R.string.user_vip_expired1)
        refreshVip()
      }
    } else if (v == binding?.tvEditInfo) {
      // Same three-way test as the avatar, but a complete profile opens the edit screen instead of
      // the preview.
      if (!GalnoToApplication.getGalnoToData().hasBasicInformation()) {
        StatisticsManager.getInstance()
          .postEvent(PointConstants.complete_info_enterPage, PointConstants.SOURCE, "我的Tab-完善资料")
        CompleteGate.jumpComplete(requireActivity())
      } else if (GalnoToApplication.getGalnoToData().needFillInfo()) {
        StatisticsManager.getInstance()
          .postEvent(
            PointConstants.after_complete_info_enterPage,
            PointConstants.SOURCE,
            "我的Tab-查看/编辑资料页"
          )
        Intent(activity, FillInfoActivity::class.java)
          .apply { putExtra("fill_info_form_point", "我的Tab-查看/编辑资料页") }
          .run { startActivity(this) }
      } else {
        UserGate.showEditInfoActivity(requireActivity())
      }
    } else if (v == binding?.tvVerifyCenter) {
      // Without basic information the verification center sends the user to completion first.
      if (!GalnoToApplication.getGalnoToData().hasBasicInformation()) {
        CompleteGate.jumpComplete(requireActivity())
      } else {
        VerifyGate.showMine(requireActivity())
        StatisticsManager.getInstance()
          .postEvent(PointConstants.metab_verification_click)
        StatisticsManager.getInstance().postEvent(PointConstants.verification_page_view)
      }
    } else if (v == binding?.ivFaceState || v == binding?.ivTitleFaceState) {
      // The face icon first checks profile completeness in the same order as the avatar, then acts
      // on faceState.
      if (!GalnoToApplication.getGalnoToData().hasBasicInformation()) {
        StatisticsManager.getInstance()
          .postEvent(PointConstants.complete_info_enterPage, PointConstants.SOURCE, "我的Tab-头像")
        CompleteGate.jumpComplete(requireActivity())
      } else if (GalnoToApplication.getGalnoToData().needFillInfo()) {
        StatisticsManager.getInstance()
          .postEvent(
            PointConstants.after_complete_info_enterPage,
            PointConstants.SOURCE,
            "我的Tab-头像"
          )
        Intent(activity, FillInfoActivity::class.java)
          .apply { putExtra("fill_info_form_point", "我的Tab-头像") }
          .run { startActivity(this) }
      } else when (AccountRuntimeServices.myProfileStore.get().user.faceState) {
        -1, 0 -> showCertifyGuideWindow()

        1 -> showToast(R.string.user_certify_result_check)

        2 -> mainFragmentListener?.showCertifyResultWindow(
          2,
          "点击我的tab的认证icon触发"
        )

        3 -> showToast(R.string.user_certify_result_failed)
      }
    } else if (v == binding?.verifyBanner?.tvVerifyHelp) {
      startActivity(Intent(activity, VerifyHelpActivity::class.java))
    } else if (v == binding?.verifyBanner?.ivVerifyClose) {
      // The close choice is stored through the presenter before the banner is hidden.
      presenter?.setCloseVerifyMsg(true)
      hideVerify()
    } else if (v == binding?.verifyBanner?.verifyFailBackground) {
      UserGate.showEditInfoActivity(requireActivity(), false, true, true, false)
    } else if (v == binding?.clLeftEntry || v == binding?.ivThreeLeftIcon || v == binding?.tvThreeLeftTitle) {
      // Slots resolve through serviceEntryState; a null middle, as in the two-entry layout, makes
      // the middle tap do nothing.
      onServiceEntryClick(serviceEntryState.left)
    } else if (v == binding?.ivThreeMiddleIcon || v == binding?.tvThreeMiddleTitle) {
      serviceEntryState.middle?.let { onServiceEntryClick(it) }
    } else if (v == binding?.clRightEntry || v == binding?.ivThreeRightIcon || v == binding?.tvThreeRightTitle) {
      onServiceEntryClick(serviceEntryState.right)
    } else if (v == binding?.clVipCard || v == binding?.tvSuperVipManage || v == binding?.tvSuperVipReceive) {
      //特权卡片
      if (!AccountRuntimeServices.myProfileStore.get().inBlackPrivilege() &&
        System.currentTimeMillis() < GalnoToApplication.getAppRunCache().discountTL
      ) {
        VipDiscountActivity.start(requireActivity())
      } else {
        //从购买页返回后按当前特权状态刷新卡片
        binding?.tvVipTitle?.postDelayed({
          if (!isFinish()) {
            val profile = AccountRuntimeServices.myProfileStore.get()
            val vipTitle = binding?.tvVipTitle?.text
            if (profile.inBlackPrivilege()) {
              if (vipTitle != getResString(
                  R.string.user_black_vip_num_string,
                  PayUtils.getBlackVipItemCount()
                )
              ) {
                privilegeBlackVip()
              }
            } else if (profile.inSuperPrivilege()) {
              if (vipTitle != getAppString(R.string.user_vip_vip_num_string)) {
                privilegeVip()
              }
            } else if (profile.isShe) {
              if (vipTitle != getResString(2131822777, PayUtils.getVipItemCount())) {
                unVip()
              }
            } else if (vipTitle != getResString(2131822778, PayUtils.getVipItemCount())) {
              unVip()
            }
          }
        }, 500)
        // The second argument is true only when the receive button was tapped.
        VipPurchaseActivity.launchVip(requireActivity(), v == binding?.tvSuperVipReceive)
      }
    } else if (v == binding?.addPostEntry) {
      //发布动态
      var type: String? = null
      // The newest recent post sets the preselected type only if it is not "image" and appears in
      // POST_TYPE_LIST.
      if (presenter?.getPostRecentList()?.isNotEmpty() == true &&
        "image" != presenter!!.getPostRecentList()[0].type &&
        presenter!!.getPostRecentList()[0].type in LocalString.Post.POST_TYPE_LIST
      ) {
        // The type's index in POST_TYPE_LIST picks its title; getOrNull gives null if the title
        // list is shorter. Example: a type at index 2 maps to POST_TYPE_TITLE_LIST[2].
        type = LocalString.Post.POST_TYPE_TITLE_LIST.getOrNull(
          LocalString.Post.POST_TYPE_LIST.indexOf(presenter!!.getPostRecentList()[0].type)
        )
      }

      // The click label is taken from tvPostState's current text, set by loadPostsSuccess; text
      // matching none of the three posts no event.
      if (binding?.tvPostState?.text == getResString(R.string.user_post_state_dafault)) {
        StatisticsManager.getInstance()
          .postEvent(PointConstants.metab_post_click, "type" to "未发布过动态")
      } else if (binding?.tvPostState?.text == getResString(R.string.user_post_state_recence)) {
        StatisticsManager.getInstance()
          .postEvent(PointConstants.metab_post_click, "type" to "最近更新少")
      } else if (binding?.tvPostState?.text == getResString(R.string.user_post_state_default2)) {
        StatisticsManager.getInstance()
          .postEvent(PointConstants.metab_post_click, "type" to "默认状态")
      }

      PostNavigator.openAddPost(
        requireActivity(),
        "MainTabMineFragment",
        type, "我的tab_点击发布入口"
      )
    } else if (v == binding?.tvMyPosts) {//我发布的
      // Opens the user's own posts list with the profile's id, name, user object and faceState.
      UserPostsActivity.start(
        requireActivity(), GalnoToApplication.getGalnoToData().userId, AccountRuntimeServices.myProfileStore.get().user.name,
        AccountRuntimeServices.myProfileStore.get().user, true, true, false,
        AccountRuntimeServices.myProfileStore.get().user.faceState,
      )
    } else if (v == binding?.tvZalnoRen) {
      //恋爱故事
      val abTestKit: ABTestKit? = GalnoToApplication.getAbTestKit()
      // A null ABTestKit counts as the flag being off and opens the collect screen.
      val intent = if (abTestKit != null && abTestKit.zalnoRenOptimization363) {
        ZalnoRenShareActivity.createIntent(requireActivity())
      } else {
        Intent(requireActivity(), ZalnoRenCollectActivity::class.java)
      }
      startActivity(intent)
    } else if (v == binding?.tvHelpFeedback) {
      startActivity(Intent(activity, HelpFeedbackActivity::class.java))
    } else if (v == binding?.tvGiftCard) {
      startActivity(Intent(activity, GiftCardActivity::class.java))
    } else if (v == binding?.tvLikeWeekReport) {//特权
      // The week report opens only in super privilege; otherwise the card is redrawn as
      // non-privileged, which also hides this row.
      if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()) {
        binding?.weekReportDot?.gone()
        startActivity(Intent(activity, LikeWeekReportActivity::class.java))
      } else {
        unVip()
        showToast("特权过期了哦~")
      }
    } else if (v == binding?.tvMainViewSet) {
      // tvMainViewSet holds the text written by mainViewSet type 6 or the one written by type 7;
      // the value sent is 8 while it shows the type-6 text and 9 otherwise.
      getActivityMainAllFragmentListener()?.onMainFragmentViewSet(
        if (binding?.tvMainViewSet?.text == getResString(2131822754)) 8 else 9
      )
    } else {
      super.onClick(v)
    }
  }

  /**
   * 刷新特权卡片
   */
  private fun refreshVip() {
    //黑卡特惠期内
    if (!AccountRuntimeServices.myProfileStore.get().inSuperPrivilege() &&
      GalnoToApplication.getAppRunCache().blackDiscountTL > 0 &&
      System.currentTimeMillis() < GalnoToApplication.getAppRunCache().blackDiscountTL
    ) {
      // When the user is not in super privilege and the black-discount window is open, only the
      // discount entry shows: every card and super-strip view is hidden and the entrance row is
      // anchored under the banner. The early return keeps the privilege renderers from running.
      updateBlackDiscount(true)
      StatisticsManager.getInstance()
        .postEvent(PointConstants.SVIPsale_entrance_show, PointConstants.TYPE to "我的tab页")
      binding?.clVipCard?.gone()
      binding?.ivVipBadge?.gone()
      binding?.ivVipDiscount?.gone()
      binding?.ivSuperVipCard?.gone()
      binding?.ivSuperVipIcon?.gone()
      binding?.superVipDivider?.gone()
      binding?.tvSuperVipManage?.gone()
      binding?.clSuperVip?.gone()
      //设置约束
      val visionParams = binding?.clServiceEntrance?.layoutParams as? ConstraintLayout.LayoutParams
      if (visionParams != null) {
        visionParams.topToBottom = binding!!.verifyBanner.root.id
        visionParams.topMargin = 0
        // Setting layoutParams back makes the view request a new layout with the changed anchor.
        binding?.clServiceEntrance?.layoutParams = visionParams
      }

      val appsFlyerParams = binding?.pbInfoScore?.layoutParams as? ConstraintLayout.LayoutParams
      if (appsFlyerParams != null) {
        appsFlyerParams.topMargin = getAppDimen(R.dimen.px35).toInt()
        binding?.pbInfoScore?.layoutParams = appsFlyerParams
      }
      return
    }
    // Outside the discount window the entry is hidden and the card is chosen by privilege, black
    // first, so a user with both privileges gets the black card.
    updateBlackDiscount(false)
    if (AccountRuntimeServices.myProfileStore.get().inBlackPrivilege()) {
      privilegeBlackVip()
    } else if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()) {
      privilegeVip()
    } else {
      unVip()
    }
  }

  /**
   * 刷新顶部特权区域
   */
  private fun refreshTopVip() {
    // Super privilege always hides the black-discount entry before the card layout is chosen.
    if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()) {
      updateBlackDiscount(false)
    }
    // The compact super-privilege strip replaces the card only for super users without black
    // privilege and only while the banner is not visible; with a banner showing they get the
    // ordinary card layout below.
    if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege() &&
      !AccountRuntimeServices.myProfileStore.get().inBlackPrivilege() &&
      binding?.verifyBanner?.root?.visibility != View.VISIBLE
    ) {
      binding?.clVipCard?.gone()
      binding?.ivVipBadge?.gone()

      // Bottom padding depends on which entry layout is showing: 9 dp for two cards, 18 dp for
      // three icons.
      if (binding?.clLeftEntry?.visibility == View.VISIBLE) {
        binding?.clServiceEntrance?.setPadding(
          binding?.clServiceEntrance?.paddingStart ?: 0, binding?.clServiceEntrance?.paddingTop ?: 0,
          binding?.clServiceEntrance?.paddingEnd ?: 0, 9.dp()
        )
      } else if (binding?.ivThreeLeftIcon?.visibility == View.VISIBLE) {
        binding?.clServiceEntrance?.setPadding(
          binding?.clServiceEntrance?.paddingStart ?: 0, binding?.clServiceEntrance?.paddingTop ?: 0,
          binding?.clServiceEntrance?.paddingEnd ?: 0, 18.dp()
        )
      }
      binding?.ivSuperVipCard?.visible()
      binding?.ivSuperVipIcon?.visible()
      binding?.superVipDivider?.visible()
      binding?.tvSuperVipManage?.visible()
      binding?.clSuperVip?.visible()
      //设置约束
      val visionParams = binding?.clServiceEntrance?.layoutParams as? ConstraintLayout.LayoutParams
      // The params are changed in place and not set back, so the new anchor takes effect at the
      // next layout pass.
      visionParams?.topToBottom = binding!!.ivSuperVipCard.id
      visionParams?.topMargin = 8.dp()
      val appsFlyerParams = binding?.pbInfoScore?.layoutParams as? ConstraintLayout.LayoutParams
      appsFlyerParams?.topMargin = getAppDimen(R.dimen.px36).toInt()
      // Manage and receive are registered here, where they become visible; onClick treats both
      // like the card.
      registerViewClick(binding?.tvSuperVipManage, binding?.tvSuperVipReceive)
      return
    }
    //黑卡特惠期内
    if (!AccountRuntimeServices.myProfileStore.get().inSuperPrivilege() && GalnoToApplication.getAppRunCache()
        .blackDiscountTL > 0 && System.currentTimeMillis() < GalnoToApplication.getAppRunCache().blackDiscountTL
    ) {
      updateBlackDiscount(true)
      binding?.clVipCard?.gone()
    } else {
      binding?.clVipCard?.visible()
    }
    // Padding is 19 dp for two cards and 20 dp for three icons; with neither visible it is left as
    // it was.
    if (binding?.clLeftEntry?.visibility == View.VISIBLE) {
      binding?.clServiceEntrance?.setPadding(
        binding?.clServiceEntrance?.paddingStart ?: 0, binding?.clServiceEntrance?.paddingTop ?: 0,
        binding?.clServiceEntrance?.paddingEnd ?: 0, 19.dp()
      )
    } else if (binding?.ivThreeLeftIcon?.visibility == View.VISIBLE) {
      binding?.clServiceEntrance?.setPadding(
        binding?.clServiceEntrance?.paddingStart ?: 0, binding?.clServiceEntrance?.paddingTop ?: 0,
        binding?.clServiceEntrance?.paddingEnd ?: 0, 20.dp()
      )
    }
    binding?.ivSuperVipCard?.gone()
    binding?.ivSuperVipIcon?.gone()
    binding?.superVipDivider?.gone()
    binding?.tvSuperVipManage?.gone()
    binding?.clSuperVip?.gone()
    //设置约束
    val visionParams = binding?.clServiceEntrance?.layoutParams as? ConstraintLayout.LayoutParams
    visionParams?.topToBottom = binding!!.verifyBanner.root.id
    visionParams?.topMargin = 0
    val appsFlyerParams = binding?.pbInfoScore?.layoutParams as? ConstraintLayout.LayoutParams
    appsFlyerParams?.topMargin = getAppDimen(R.dimen.px35).toInt()
  }

  /**
   * 黑卡特权
   */
  private fun privilegeBlackVip() {
    // refreshTopVip runs first so its visibility and anchor choices are made before the black
    // styling is applied.
    refreshTopVip()
    binding?.ivVipBadge?.visible()
    binding?.ivVipBadge?.setImageResource(R.drawable.ui_vip_kuang)
    binding?.ivVipLogo?.setImageResource(R.drawable.ui_vip_black)
    binding?.clVipCard?.setBackgroundResource(R.drawable.bg_black_vip_bgnew)
    binding?.tvVipTitle?.setTextColor(Color.parseColor("#FFD8CB"))
    // This title is the exact value the delayed check in onClick compares against.
    binding?.tvVipTitle?.text =
      getResString(
        R.string.user_black_vip_num_string,
        PayUtils.getBlackVipItemCount()
      )
    binding?.tvVipAction?.setTextColor(Color.parseColor("#FFD5C7"))
    binding?.tvVipAction?.setText(R.string.user_348)
    val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ui_vip_arrow_gray)
    if (drawable != null) {
      drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
      binding?.tvVipAction?.setCompoundDrawables(null, null, drawable, null)
    }
    // The week-report row is available to black-privilege users.
    visibleViews(binding?.tvLikeWeekReport)
  }

  /**
   * VIP
   */
  private fun privilegeVip() {
    // Layout is refreshed last here, so for a super user without a banner refreshTopVip hides the
    // freshly styled card and shows the strip.
    if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()) {
      updateBlackDiscount(false)
    }
    binding?.ivVipBadge?.visible()
    binding?.ivVipBadge?.setImageResource(R.drawable.ui_vip_normal_expand)
    binding?.ivVipLogo?.setImageResource(R.drawable.ui_vip_normal_expand_arrow_gray)
    binding?.clVipCard?.setBackgroundResource(R.drawable.bg_black_vip_normal_expand)
    binding?.tvVipTitle?.setTextColor(Color.WHITE)
    binding?.tvVipAction?.setTextColor(Color.WHITE)
    val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ui_vip_arrow_small)
    if (drawable != null) {
      drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
      binding?.tvVipAction?.setCompoundDrawables(null, null, drawable, null)
    }
    binding?.tvVipTitle?.setText(R.string.user_vip_vip_num_string)
    binding?.tvVipAction?.setText(R.string.user_348)
    visibleViews(binding?.tvLikeWeekReport)
    //更新权益配置
    refreshTopVip()
  }

  /**
   * 非特权用户
   */
  private fun unVip() {
    refreshTopVip()
    // While discountTL is ahead, the discount icon replaces the badge; otherwise the plain badge
    // shows.
    if (System.currentTimeMillis() < GalnoToApplication.getAppRunCache().discountTL) {
      updateDiscountIcon(true)
    } else {
      binding?.ivVipBadge?.visible()
    }
    binding?.ivVipBadge?.setImageResource(R.drawable.ui_vip_normal_expand)
    binding?.ivVipLogo?.setImageResource(R.drawable.ui_vip_normal_expand_arrow_gray)
    binding?.clVipCard?.setBackgroundResource(R.drawable.bg_black_vip_normal_expand)
    binding?.tvVipTitle?.setTextColor(Color.WHITE)
    binding?.tvVipAction?.setTextColor(Color.WHITE)
    val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ui_vip_arrow_small)
    if (drawable != null) {
      drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
      binding?.tvVipAction?.setCompoundDrawables(null, null, drawable, null)
    }
    // The title text depends on isShe, and the delayed check in onClick compares against the same
    // two choices.
    binding?.tvVipTitle?.text = if (AccountRuntimeServices.myProfileStore.get().isShe) {
      getResString(2131822777, PayUtils.getVipItemCount())
    } else {
      getResString(2131822778, PayUtils.getVipItemCount())
    }
    binding?.tvVipAction?.setText(2131822785)
    // Without privilege both the week-report row and its dot are hidden.
    goneViews(binding?.tvLikeWeekReport, binding?.weekReportDot)
  }

  /**
   * 黑卡特惠入口
   */
  private fun updateBlackDiscount(visible: Boolean) {
    // Shows or hides the black-discount image and label together.
    if (visible) {
      binding?.ivBlackDiscount?.visible()
      binding?.tvBlackDiscount?.visible()
      binding?.tvBlackDiscount?.let { view ->
        val blackDiscountName = GalnoToApplication.getAppRunCache().blackDiscountName?.takeIf { it.isNotBlank() }
        // A null or blank name falls back to a fixed string resource; otherwise "特惠" is appended.
        // Example: name "X" gives "X特惠".
        view.text = blackDiscountName?.let { it + "特惠" } ?: getString(2131820764)
      }
    } else {
      binding?.ivBlackDiscount?.gone()
      binding?.tvBlackDiscount?.gone()
    }
  }

  /**
   * After a purchase the discount icon is cleared before the VIP card is drawn.
   */
  override fun payVip() {
    updateDiscountIcon(false)
    privilegeVip()
  }

  override fun touchDown() {
    // Runs at most once per time the flag is set, then resets it.
    if (checkLikeCountTipGone) {
      checkLikeCountTipGone = false
      binding?.tvLikeCountTip?.gone()
      binding?.likeCountTipBackground?.gone()
    }
  }

  override fun loadPostsSuccess() {
    val size = presenter?.getPostRecentList()?.size ?: 0
    //近30天
    val times = System.currentTimeMillis() - 2592000000L
    val count = presenter?.getPostRecentList()?.filter { it.updateAt > times }?.size ?: 0
    binding?.tvPostState?.apply {
      // No posts gives the default label, fewer than 2 recent posts the "recent" label, otherwise
      // the third label. Example: 5 posts with 1 updated this month gives count 1 and the "recent"
      // label. Each branch also posts its show event.
      text = when {
        size == 0 -> {
          StatisticsManager.getInstance()
            .postEvent(PointConstants.metab_post_show, "type" to "未发布过动态")
          getResString(R.string.user_post_state_dafault)
        }

        count < 2 -> {
          StatisticsManager.getInstance()
            .postEvent(PointConstants.metab_post_show, "type" to "最近更新少")
          getResString(R.string.user_post_state_recence)
        }

        else -> {
          StatisticsManager.getInstance()
            .postEvent(PointConstants.metab_post_show, "type" to "默认状态")
          getResString(R.string.user_post_state_default2)
        }
      }
    }
    // The hint depends on getHasFriend and the same size and count test; both friend states use
    // user_message_state_recence when posting is active.
    binding?.tvPostHint?.text = if (presenter?.getHasFriend() == true) {
      if (size == 0 || count < 2) {
        getResString(R.string.user_message_state_dafault)
      } else {
        getResString(R.string.user_message_state_recence)
      }
    } else {
      if (size == 0 || count < 2) {
        getResString(R.string.user_message_state_dafault2)
      } else {
        getResString(R.string.user_message_state_recence)
      }
    }
  }

  override fun refreshPosts() {
    // Unlike loadPostsSuccess alone, this also updates the my-posts row.
    loadPostsSuccess()
    updateMyPostVisibility()
  }

  private fun updateMyPostVisibility() {
    // A null list counts as empty, so the row and its arrow and divider are hidden.
    if (presenter?.getPostRecentList().isNullOrEmpty()) {
      goneViews(binding?.tvMyPosts, binding?.ivMyPostsArrow, binding?.myPostsDivider)
    } else {
      visibleViews(binding?.tvMyPosts, binding?.ivMyPostsArrow, binding?.myPostsDivider)
    }
  }

  /**
   * Codes 1, 4, 5, 6 and 7 are handled; any other value is ignored.
   */
  override fun mainViewSet(type: Int) {
    when (type) {
      // Type 1 shows the week-report dot only for super-privilege users.
      1 -> if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()) {
        binding?.weekReportDot?.visible()
      }

      4 -> binding?.groupMainView?.visible()

      5 -> binding?.groupMainView?.gone()

      6 -> {
        // Type 6 shows the group and sets the text that onClick reads back to send 8; type 7 swaps
        // the text and clears the right drawable with 0.
        binding?.groupMainView?.visible()
        binding?.tvMainViewSet?.text = getResString(2131822754)
        binding?.tvMainViewSet.setDrawables(right = 2131231689)
      }

      7 -> {
        binding?.tvMainViewSet?.text = getResString(2131822753)
        binding?.tvMainViewSet.setDrawables(right = 0)
      }
    }
  }

  /**
   * 真人认证引导弹窗
   */
  private fun showCertifyGuideWindow() {
    // The host activity must implement ImportantWindowContract; otherwise the cast throws.
    UserImportantWindowProvider.instance
      .showCertifyFirstGuide(requireActivity() as ImportantWindowContract, object : ImportantWindowCallback {
        override fun onCancel() {
          dismissImportantWindow()
        }

        override fun onConfirm() {
          // Confirm passes a MainHomeFragmentCertifyGuideListener to the dismissal; cancel
          // dismisses without one.
          dismissImportantWindow(MainHomeFragmentCertifyGuideListener(this@MainHomeFragment))
        }
      }, false, null, null, "我的tab点击认证icon")
  }

  /**
   * 喜欢我的描述
   */
  private fun showLikedMeDescription() {
    // likedNum is passed as text for the description window.
    val likedMeDescription = UserImportantWindowProvider.instance.likedMeDescription(
      AccountRuntimeServices.myProfileStore.get().likedNum
        .toString(), requireActivity(), object : BottomViewListener {
        override fun onCancelClick() {
          dismissImportantWindowWithoutAnim()
        }

        override fun onSureClick() {
          StatisticsManager.getInstance()
            .postSourceEvent(PointConstants.page_view_likeme, "我的-有多少人喜欢了我入口")
          // context!! throws if the fragment is detached when confirm is tapped.
          LikedMeRouter.startLikedMe(context!!)
          GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeUnRead = false
          dismissImportantWindowWithoutAnim()
        }
      })
    showImportantWindowWithoutAnim(likedMeDescription)
    // Sizing runs after the window is shown; if layoutParams is still null, both writes are
    // skipped.
    likedMeDescription.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    likedMeDescription.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
  }

  override fun hideVerify() {
    hideOptNum()
    binding?.verifyBanner?.root?.gone()
    // Resets the presenter's verifyViewState to 0, then recomputes the top layout because a hidden
    // banner can switch super users to the strip.
    presenter?.verifyViewState = 0
    refreshTopVip()
  }

  /**
   * 渲染服务入口
   */
  override fun renderServiceEntrance(state: MainHomeServiceEntryState) {
    // The state is stored before any drawing, so clicks use it even when there is no binding.
    serviceEntryState = state
    binding?.apply {
      // Only one layout shows, but both are filled below on every render, so the hidden one stays
      // current. ivRightNew appears only in the three-slot layout.
      if (state.isThreeEntry) {
        goneViews(clLeftEntry, clRightEntry)
        visibleViews(ivThreeLeftIcon,
          tvThreeLeftTitle, ivThreeRightIcon, tvThreeRightTitle, ivThreeMiddleIcon,
          tvThreeMiddleTitle, tvThreeLeftDesc, tvThreeRightDesc, tvThreeMiddleDesc
        )
        ivRightNew.visibility = if (state.rightNew) View.VISIBLE else View.GONE
      } else {
        goneViews(ivThreeLeftIcon,
          tvThreeLeftTitle, ivThreeRightIcon, tvThreeRightTitle, ivThreeMiddleIcon,
          tvThreeMiddleTitle, tvThreeLeftDesc, tvThreeRightDesc, tvThreeMiddleDesc, ivRightNew
        )
        visibleViews(clLeftEntry, clRightEntry)
      }
      ivLeftIcon.setImageResource(serviceEntryIcon(state.left, false, state))
      tvLeftTitle.setText(serviceEntryTitle(state.left))
      tvLeftDesc.setText(serviceEntryDescription(state.left))
      ivThreeLeftIcon.setImageResource(serviceEntryIcon(state.left, true, state))
      tvThreeLeftTitle.setText(serviceEntryTitle(state.left))
      tvThreeLeftDesc.setText(serviceEntryDescription(state.left))
      // Without a middle entry the middle views keep their previous contents.
      state.middle?.let { middle ->
        ivThreeMiddleIcon.setImageResource(serviceEntryIcon(middle, true, state))
        tvThreeMiddleTitle.setText(serviceEntryTitle(middle))
        tvThreeMiddleDesc.setText(serviceEntryDescription(middle))
      }
      ivRightIcon.setImageResource(serviceEntryIcon(state.right, false, state))
      tvRightTitle.setText(serviceEntryTitle(state.right))
      tvRightDesc.setText(serviceEntryDescription(state.right))
      ivThreeRightIcon.setImageResource(serviceEntryIcon(state.right, true, state))
      tvThreeRightTitle.setText(serviceEntryTitle(state.right))
      tvThreeRightDesc.setText(serviceEntryDescription(state.right))
      // Unread dots are decided by the state for the right and middle entries; a null middle hides
      // its dot.
      rightUnreadDot.visibility =
        if (state.shouldShowLikedMeUnreadDot(state.right)) View.VISIBLE else View.GONE
      val middle = state.middle
      middleUnreadDot.visibility =
        if (middle != null && state.shouldShowLikedMeUnreadDot(middle)) View.VISIBLE else View.GONE
    }
  }

  /**
   * 认证失败
   */
  override fun showVerifyFail(checkReason: CheckReason) {
    // The banner is shared, so the praise views are hidden first and the failure views replace the
    // pending and success ones.
    hideOptNum()
    binding?.verifyBanner?.root?.visible()
    hideFriendPraiseBanner()

    visibleViews(binding?.verifyBanner?.verifyFailBackground,
      binding?.verifyBanner?.tvVerifyFailTitle,
      binding?.verifyBanner?.tvVerifyFailDesc, binding?.verifyBanner?.tvVerifyFailAction
    )
    goneViews(binding?.verifyBanner?.verifyBackground,
      binding?.verifyBanner?.tvVerifyHelp, binding?.verifyBanner?.tvVerifyState,
      binding?.verifyBanner?.ivVerifyClose, binding?.verifyBanner?.ivVerifyFail
    )
    // The failure background is registered here, and onClick opens the edit screen for it.
    registerViewClickNoQuickDoubleClick(binding?.verifyBanner?.verifyFailBackground)
    // State 1 is a photo rejection and builds its text from photoType; the description depends on
    // whether photoType names a selfie or an ID photo. Other states show checkReason.first and
    // second with the failure icon.
    if (checkReason.state == 1) {
      binding?.verifyBanner?.tvVerifyFailTitle?.text =
        getString(R.string.user_photo_not_through_hint, checkReason.photoType)
      if (checkReason.photoType.contains("大头自拍照片") ||
        checkReason.photoType.contains("证件照")
      ) {
        binding?.verifyBanner?.tvVerifyFailDesc?.setText(R.string.user_please_upload_nearest_phtoto)
      } else {
        binding?.verifyBanner?.tvVerifyFailDesc?.setText(R.string.user_see_more_and_re_upload)
      }
    } else {
      binding?.verifyBanner?.ivVerifyFail?.visible()
      binding?.verifyBanner?.tvVerifyFailTitle?.text = checkReason.first
      binding?.verifyBanner?.tvVerifyFailDesc?.text = checkReason.second
    }
    // The banner is now visible, so refreshTopVip uses the ordinary card layout.
    refreshTopVip()
  }

  /**
   * 审核中
   */
  override fun showVerifyPending() {
    binding?.verifyBanner?.root?.visible()
    hideFriendPraiseBanner()
    visibleViews(binding?.verifyBanner?.verifyBackground,
      binding?.verifyBanner?.tvVerifyState,
      binding?.verifyBanner?.tvVerifyHelp
    )
    goneViews(binding?.verifyBanner?.ivVerifyClose,
      binding?.verifyBanner?.verifyFailBackground,
      binding?.verifyBanner?.ivVerifyFail, binding?.verifyBanner?.tvVerifyFailTitle,
      binding?.verifyBanner?.tvVerifyFailDesc, binding?.verifyBanner?.tvVerifyFailAction
    )
    registerViewClickNoQuickDoubleClick(binding?.verifyBanner?.tvVerifyHelp)

    if (binding?.verifyBanner != null) {
      // Side 2 is ConstraintSet.RIGHT: the status text's right anchor is cleared and given a 20 dp
      // right margin inside the banner.
      ConstraintSet().also {
        it.clone(binding!!.verifyBanner.root)
        it.clear(binding!!.verifyBanner.tvVerifyState.id, 2)
        it.setMargin(binding!!.verifyBanner.tvVerifyState.id, 2, 20.dp())
        it.applyTo(binding!!.verifyBanner.root)
      }
    }
    binding?.verifyBanner?.tvVerifyState?.setText(R.string.user_pending_hint)
    val drawable = getAppDrawable(R.drawable.ui_loading)
    if (drawable != null) {
      drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
      binding?.verifyBanner?.tvVerifyState?.setCompoundDrawables(drawable, null, null, null)
    }
    //文字与帮助入口重叠时缩小字号
    binding?.verifyBanner?.tvVerifyState?.post {
      val right = binding?.verifyBanner?.tvVerifyState?.right ?: 0
      val helpLeft = binding?.verifyBanner?.tvVerifyHelp?.left ?: 0
      if (right >= helpLeft) {
        binding?.verifyBanner?.tvVerifyState?.setTextSize(12F)
      }
    }
    refreshTopVip()
  }

  /**
   * 认证通过
   */
  override fun showVerifySuccess(success: Boolean) {
    binding?.verifyBanner?.apply {
      root.visible()
      hideFriendPraiseBanner()
      visibleViews(verifyBackground, tvVerifyState, ivVerifyClose)
      goneViews(tvVerifyHelp, verifyFailBackground, ivVerifyFail, tvVerifyFailTitle, tvVerifyFailDesc, tvVerifyFailAction)
      registerViewClickNoQuickDoubleClick(ivVerifyClose)
      // The non-safe cast throws if tvVerifyState is not inside a ConstraintLayout.
      val visionParams = tvVerifyState.layoutParams as ConstraintLayout.LayoutParams
      visionParams.rightToRight = verifyBackground.id
      // A score below 85, or no presenter (read as 0), picks the first string pair; success then
      // selects within the pair. Example: score 90 with success true uses the second pair's
      // success string.
      if ((presenter?.getScore() ?: 0) < 85) {
        tvVerifyState.setText(if (success) 2131824056 else 2131824048)
      } else {
        tvVerifyState.setText(if (success) 2131824055 else 2131824047)
      }
      val appsFlyDrawable = getAppDrawable(2131232248)
      if (appsFlyDrawable != null) {
        appsFlyDrawable.setBounds(0, 0, appsFlyDrawable.minimumWidth, appsFlyDrawable.minimumHeight)
        tvVerifyState.setCompoundDrawables(appsFlyDrawable, null, null, null)
      }
      //文字与关闭按钮重叠时缩小字号
      tvVerifyState.post {
        val right = binding?.verifyBanner?.tvVerifyState?.right ?: 0
        val closeLeft = binding?.verifyBanner?.ivVerifyClose?.left ?: 0
        if (right >= closeLeft) {
          binding?.verifyBanner?.tvVerifyState?.setTextSize(13F)
        }
      }
      refreshTopVip()
    }
  }

  /**
   * 显示好友夸夸提醒
   */
  override fun showFriendPraise(praise: PraiseNotifyData) {

    binding?.verifyBanner?.root?.visible()
    visibleViews(binding?.verifyBanner?.praiseBackground,
      binding?.verifyBanner?.ivPraiseIcon, binding?.verifyBanner?.tvPraiseTitle,
      binding?.verifyBanner?.tvPraiseContent, binding?.verifyBanner?.tvPraiseAction
    )
    // Every verify view is hidden so the praise content is the only thing in the banner.
    goneViews(binding?.verifyBanner?.verifyBackground,
      binding?.verifyBanner?.tvVerifyHelp, binding?.verifyBanner?.tvVerifyState,
      binding?.verifyBanner?.ivVerifyClose, binding?.verifyBanner?.ivVerifyFail,
      binding?.verifyBanner?.verifyFailBackground, binding?.verifyBanner?.tvVerifyFailTitle,
      binding?.verifyBanner?.tvVerifyFailDesc, binding?.verifyBanner?.tvVerifyFailAction
    )

    // Nicknames longer than 7 UTF-16 units are cut. Example: "ABCDEFGHI" becomes "ABCDEFG...".
    val nickname = if (praise.nickname.length > 7) {
      praise.nickname.substring(0, 7) + "..."
    } else {
      praise.nickname
    }
    binding?.verifyBanner?.tvPraiseContent?.text = "你有一条来自" + nickname + "的夸夸待处理"

    // This click goes through SlowClickListener directly, not through onClick.
    binding?.verifyBanner?.praiseBackground?.setOnClickListener(SlowClickListener {
      FriendPraiseDetailActivity.start(requireActivity(), praise.commentId)
      StatisticsManager.getInstance()
        .postEvent(PointConstants.friend_praise_click)
    })
    refreshTopVip()
    // The show event is posted on every call, including repeats for the same praise.
    StatisticsManager.getInstance().postEvent(PointConstants.friend_praise_show)
  }

  override fun hideFriendPraiseBanner() {
    // Only the praise views are hidden; the banner root keeps its visibility for whichever content
    // follows.
    goneViews(binding?.verifyBanner?.praiseBackground,
      binding?.verifyBanner?.ivPraiseIcon, binding?.verifyBanner?.tvPraiseTitle,
      binding?.verifyBanner?.tvPraiseContent, binding?.verifyBanner?.tvPraiseAction
    )
  }

  /**
   * Keeps the badge and the discount icon mutually exclusive.
   */
  fun updateDiscountIcon(show: Boolean) {
    binding?.ivVipBadge?.visibility = if (show) View.GONE else View.VISIBLE
    binding?.ivVipDiscount?.visibility = if (show) View.VISIBLE else View.GONE
  }

  override fun refreshFaceState() {
    // Both face icons always get the same image; faceState 0 and 2 share one. Other values leave
    // the icons unchanged.
    when (AccountRuntimeServices.myProfileStore.get().user.faceState) {
      -1 -> {
        binding?.ivFaceState?.setImageResource(2131233310)
        binding?.ivTitleFaceState?.setImageResource(2131233310)
      }

      0, 2 -> {
        binding?.ivFaceState?.setImageResource(2131233312)
        binding?.ivTitleFaceState?.setImageResource(2131233312)
      }

      1 -> {
        binding?.ivFaceState?.setImageResource(2131233309)
        binding?.ivTitleFaceState?.setImageResource(2131233309)
      }

      3 -> {
        binding?.ivFaceState?.setImageResource(2131231838)
        binding?.ivTitleFaceState?.setImageResource(2131231838)
      }
    }
  }

  override fun payBlackVip() {
    updateDiscountIcon(false)
    privilegeBlackVip()
  }

  /**
   * Takes a pending command from the host MainTabMvpActivity. Only a SettingActivity class name is
   * acted on: it opens settings without a transition and reports true. Any other command, or none,
   * reports false.
   */
  override fun shall() {
    val shallListener = (activity as? MainTabMvpActivity)?.shallListener
    val shallCommend = shallListener?.shallCommentReady()
    if (shallListener != null && shallCommend != null) {
      Logger.i("shall_notification", "take shall jump %s", shallCommend.className)
      // If the activity is gone at this point, shallCommentFinish is not called.
      activity?.run {
        if (shallCommend.className == SettingActivity::class.java.name) {
          startActivity(Intent(requireActivity(), SettingActivity::class.java))
          requireActivity().overridePendingTransition(0, 0)
          shallListener.shallCommentFinish(true)
        } else {
          shallListener.shallCommentFinish(false)
        }
      }
    } else {
      shallListener?.shallCommentFinish(false)
    }
  }

  override fun applyPrivaTraGuide() {
    // Each step is null-safe, so nothing happens without a listener or window controller.
    mainFragmentListener?.windowController()?.prepare()?.applyPrivaTraGuideWindow()
  }

  fun showPrivaTraGuide(listener: IView.OnWindowCancelListener?): Boolean {
    // Shown only when the host reports this fragment's name, the fragment is resumed and the
    // stored flag is true; otherwise false is returned at once.
    if (mainFragmentListener?.getCurrentFragmentName() != "MainTabMineFragment" || !isResumed ||
      !PreferenceServices.store.getBoolean(LoginSettingKey.SHOW_SOUL_TEST_GUIDE_FOR_MINE_TAB, false)
    ) {
      return false
    }
    // Scrolls to the top first; the posted block then measures tvEditInfo after the scroll has
    // applied.
    binding?.scrollView?.scrollTo(0, 0)
    binding?.scrollView?.post {
      // The flag is cleared inside the posted block, so the guide is offered once.
      PreferenceServices.store.put(LoginSettingKey.SHOW_SOUL_TEST_GUIDE_FOR_MINE_TAB, false)
      val location = IntArray(2)
      binding?.apply {
        tvEditInfo.getLocationInWindow(location)
        MainTabImportantWindowProvider.instance.privaTraGuide(
          requireActivity(),
          tvEditInfo.width,
          tvEditInfo.height,
          location[0],
          location[1]
        ) {
          dismissImportantWindowWithoutAnim()
        }?.let { showImportantWindow(it) }
      }
    }
    // true means the guide was scheduled, even if the provider later returns no window.
    return true
  }

  override fun fragmentVisible() {
    refreshZalnoRenEntry()
    presenter?.onServiceEntranceVisible()
    binding?.tvOptNum?.let {
      // The optimisation count is hidden for frozen or blacklisted accounts only if it was
      // showing.
      if (it.isVisible() &&
        (GalnoToApplication.getAppRunCache().isFrozen || GalnoToApplication.getAppRunCache().inBlack)
      ) {
        binding?.tvOptNum?.gone()
      }
    }
    // faceState 3 forces the face icon visible.
    if (AccountRuntimeServices.myProfileStore.get().user.faceState == 3) {
      binding?.ivFaceState?.visible()
    }
    presenter?.checkVerifyStatus()
    // Posts the page-show event on every visible visit.
    StatisticsManager.getInstance().postEvent(PointConstants.metab_page_show)
  }

  override fun onResume() {
    binding?.tvOptNum?.apply {
      // The guide shows only on the first resume, with no important window or bottom view open,
      // and while "show_info_opt_guide" is true; the flag is cleared at once so it appears a
      // single time.
      if (isVisible() && firstOnResume &&
        getCurrentImportantWindowCount() == 0 && getCurrentBottomViewCount() == 0 &&
        PreferenceServices.store.getBoolean("show_info_opt_guide")
      ) {
        PreferenceServices.store.put("show_info_opt_guide", false)
        // The 200 ms delay lets the screen settle before the float view is added; a true callback
        // opens the edit screen.
        postDelayed({
          addImportantWindowWithoutAnim(
            UserImportantWindowProvider.instance.createFloatView(
              requireActivity(), inflateImportantWindow(),
              binding!!.tvEditInfo, binding?.tvOptNum?.text?.toString() ?: ""
            ) {
              dismissImportantWindowWithoutAnim()
              if (it) {
                UserGate.showEditInfoActivity(requireActivity())
              }
            })
        }, 200)
      }
    }
    super.onResume()
    // onResume covers visible resumes and onHiddenChanged covers un-hiding while resumed, so each
    // way of becoming visible runs fragmentVisible.
    if (!isHidden) {
      fragmentVisible()
    }
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    if (!hidden && isResumed) {
      fragmentVisible()
    }
  }

  override fun getRedDotChangeListener(): RedDotChangeListener? {
    // This tab provides no red-dot listener.
    return null
  }

  override fun getFragmentListener(): MainFragmentListener? {
    return mainFragmentListener
  }

  override fun getActivityMainAllFragmentListener(): OnMainAllFragmentListener? {
    return (activity as? MainTabMvpActivity)?.getOnMainAllFragmentListener()
  }

  /**
   * Both bar-colour overrides do nothing, so calls through IMainTabFragment leave the bar colours
   * unchanged.
   */
  override fun setStatusBarColor(statusBarColorResId: Int) {
  }

  override fun setNavigationBarColor(navigationBarColor: Int) {
  }

  companion object {
    private const val SET_STATUS_LAUNCHER = "set_status_launcher"

    private const val VERIFY_NAME = "verify_name"

    /**
     * scrollY is in pixels, so the fade completes after 60 raw pixels, not dp.
     */
    private const val SCROLL_TITLE_BAR_MAX_HEIGHT = 60f
  }
}
