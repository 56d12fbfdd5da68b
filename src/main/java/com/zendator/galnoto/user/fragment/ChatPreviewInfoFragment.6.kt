package com.zendator.galnoto.user.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import androidx.compose.runtime.internal.composableLambdaInstance
import location.AiInputPanelHost
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.message.panel.AiInputPanel
import com.zendator.galnoto.recommend.widget.RecommendImportWindowProvider
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.LocationPermissionUtils
import com.zendator.galnoto.user.activity.LocationSettingActivityTest
import com.zendator.galnoto.user.beans.OtherProfileBean
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.user.pelrevo.PelreVoBannerUtils
import com.zendator.galnoto.user.presenter.ChatPreviewInfoPresenter
import com.zendator.galnoto.user.view.IChatPreviewInfoView
import app.util.CollectionUtils
import databinding.ChatPreviewInfoBinding
import databinding.CommentInputBinding
import databinding.LayoutChatPreviewSoulDistributionBinding
import databinding.LayoutChatPreviewSoulIdealBinding

class ChatPreviewInfoFragment : BaseFragmentViewBinding<ChatPreviewInfoPresenter, ChatPreviewInfoBinding>(), IChatPreviewInfoView, AiInputPanelHost.GpsSettingListener {
    var aiInputPanel: AiInputPanel? = null
    var chatPreviewInfoNestScrollListener: ChatPreviewInfoNestScrollListener? = null
    private var chatPreviewLayoutSoulDistributionBinding: LayoutChatPreviewSoulDistributionBinding? = null
    private var chatPreviewLayoutSoulIdealBinding: LayoutChatPreviewSoulIdealBinding? = null
    var commentInputBinding: CommentInputBinding? = null
    private var maxSoftHeight = 0

    // Picks the share window: no photo, hidden profile, or full profile.
    private fun shareUser() {
        var upLoadPhotoUrl: String? = ""
        var upGender: Int = -1
        val profileBean: OtherProfileBean =
            presenter!!.profileBean
                ?: return
        // The gender stays -1 only if the profile is missing, and in that case the method has
        // already returned.
        upGender = profileBean.gender

        if (!CollectionUtils.isEmpty(profileBean.photo)) {
            upLoadPhotoUrl = profileBean.photo!![0]
        }
        // With no photo, the window only gets whether the gender is 1. The hide flag is never
        // checked on this path.
        if (TextUtils.isEmpty(upLoadPhotoUrl)) {
            showImportantWindow(
                composableLambdaInstance(
                    -2052548895,
                    true,
                    ChatPreviewInfoFragmentshareUser3(upGender == 1, this)
                )
            )
            return
        }
        // A hidden profile gets the photo and gender but not the profile bean itself.
        if (profileBean.isHide()) {
            showImportantWindow(
                composableLambdaInstance(
                    -1621632094,
                    true,
                    ChatPreviewInfoFragmentshareUser1(upLoadPhotoUrl,upGender,this)
                )
            )
            return
        }
        showImportantWindow(
            composableLambdaInstance(
                326958158,
                true,
                ChatPreviewInfoFragmentshareUser2(upLoadPhotoUrl,upGender,this,profileBean)
            )
        )
    }



    private fun shouldShowPelreVoBanner(): Boolean {
        // A null love test type on the own profile means no banner.
        val pelreVoType = AccountRuntimeServices.myProfileStore.get().user.pelreVoType
                ?: return false
        if (!PelreVoBannerUtils.hasFindLoveAim(AccountRuntimeServices.myProfileStore.get().user.aim)) {
            return false
        }
        // Cancelled statuses -1 and -2 hide the banner. A null presenter yields true here, because
        // null compares unequal to both values.
        return presenter?.cancelledStatus != -1 && presenter?.cancelledStatus != -2
    }

    private fun shouldShowProfileCommentEntry(): Boolean {
        // Comments must be allowed first. The AB test flag then decides between the relaxed check
        // and requiring a forever friend.
        if (!presenter!!.allowProfileComment()) {
            return false
        }
        return if (GalnoToApplication.getAbTestKit()?.profileCommentRelax == true) {
            presenter!!.canProfileComment()
        } else {
            presenter!!.isForeverFriend()
        }
    }

    private fun showCommentInputView(show: Boolean) {
        // The navigation bar background switches between -1 and 0 together with the input bar's
        // visibility.
        if (show) {
            commentInputBinding?.root?.let { it.visible() }
            navigationBarBackground(-1)
        } else {
            commentInputBinding?.root?.let { it.gone() }
            navigationBarBackground(0)
        }
    }

    override fun commentLikeRemoveSession() {
        // The toast is skipped when the fragment is not attached to an activity.
        activity?.let {
            showCenterToast(it, "对方解除了匹配，不能进行此操作哦！")
        }
    }

    private fun showLocationImportantWindow() {
        val features = RecommendImportWindowProvider.getInstance().locationPermissionDenied(
            activity,
            "对方开启了隐私设置，添加你的位置后才能看到对方位置"
        ) { v ->
            when (v.id) {
                R.id.btnOpenCurPermission -> {
                    dismissImportantWindow()
                    LocationPermissionUtils.request(
                        (activity as? BaseActivityWrapper),
                        102,
                        LocationRequestCallback(this)
                    )
                    // The location setting is opened right after the permission request is
                    // started. It does not wait for the result in LocationRequestCallback.
                    if (!presenter!!.isLocationSettingOpen) {
                        presenter!!.openLocationSetting(activity)
                    }
                }
                R.id.btnOpenFindPermission -> {
                    dismissImportantWindow()
                    val intent = Intent(
                        activity,
                        LocationSettingActivityTest::class.java
                    )
                    intent.putExtra(
                        "location_setting_type",
                        1
                    )
                    intent.putExtra(
                        "location_info_select_type",
                        AccountRuntimeServices.myProfileStore.get().settings.posOption
                    )
                    // The currently selected location is only attached when posOption is 1. The
                    // store's location list holds longitude at index 0 and latitude at index 1.
                    if (AccountRuntimeServices.myProfileStore.get().settings.posOption == 1) {
                        val infoBean = ShowLocationInfoBean()
                        infoBean.address =
                            AccountRuntimeServices.myProfileStore.get().settings.residence
                        val location = AccountRuntimeServices.myProfileStore.get().user.location
                        if (!CollectionUtils.isEmpty(location)) {
                            infoBean.longitude = location!![0]
                            infoBean.latitude = location!![1]
                        }
                        intent.putExtra(
                            "location_info_select",
                            infoBean
                        )
                    }

                    val residenceBean = AccountRuntimeServices.myProfileStore.get().settings
                    // The residence is only attached when it has a name and exactly two gps
                    // values, longitude then latitude.
                    if (!TextUtils.isEmpty(residenceBean.residence) && residenceBean.gps != null && residenceBean.gps!!.size == 2) {
                        val infoBean = ShowLocationInfoBean()
                        infoBean.address = AccountRuntimeServices.myProfileStore.get().settings.residence
                        infoBean.longitude = AccountRuntimeServices.myProfileStore.get().settings.gps!![0]
                        infoBean.latitude = AccountRuntimeServices.myProfileStore.get().settings.gps!![1]
                        intent.putExtra(
                            "location_residence_info",
                            infoBean
                        )
                    }

                    startActivity(intent)
                    // The page view is reported right after launching the settings screen, with
                    // the user's VIP state as a dimension.
                    StatisticsManager.instance.postEvent(
                        PointConstants.location_setting_page_view,
                        Pair("source", "来自开启定位弹窗"),
                        Pair("status", if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()) "VIP" else "非VIP")
                    )
                }
            }
        }
        features?.let { showImportantWindow(it) }
    }

    private fun showProfileCommentAiView(show: Boolean) {
        if (show) {
            if (aiInputPanel != null && !aiInputPanel!!.isShow && commentInputBinding != null) {
                // A value of 0 means no keyboard height has been measured yet, so the height saved
                // under "soft_input_height" is used instead.
                var panelHeight = maxSoftHeight
                if (panelHeight == 0) {
                    panelHeight =
                        PreferenceServices.getStore().getInt("soft_input_height", 0)
                }
                // If neither source gives a positive height, the panel stays hidden and the AI
                // button is not marked selected.
                if (panelHeight > 0) {
                    aiInputPanel?.showPanel(commentInputBinding!!.flInputPad, panelHeight)
                    commentInputBinding?.tvAi?.setBackgroundResource(R.drawable.bg_btn_adapter_ai_selected)
                }
            }
        } else if (aiInputPanel != null && aiInputPanel!!.isShow) {
            commentInputBinding?.tvAi?.setBackgroundResource(R.drawable.bg_btn_adapter_ai)
            aiInputPanel?.hidePanel()
        }
    }

    /**
     * The stub is inflated only on the first call and the binding is cached, because a ViewStub
     * cannot be inflated a second time; later calls just make the inflated root visible again. If
     * the fragment binding is null on the first call, nothing is shown and the next call retries.
     */
    private fun showSoulDistribution(distribution: IntArray) {
        if (chatPreviewLayoutSoulDistributionBinding == null) {
            if (binding != null) {
                chatPreviewLayoutSoulDistributionBinding =
                    LayoutChatPreviewSoulDistributionBinding.bind(binding!!.vsSoulDistribution.inflate())
            }
        } else if (chatPreviewLayoutSoulDistributionBinding != null) {
            chatPreviewLayoutSoulDistributionBinding!!.root?.visible()
        }
        if (chatPreviewLayoutSoulDistributionBinding != null) {
            chatPreviewLayoutSoulDistributionBinding!!.soulDistributionBar?.setDistribution(distribution)
        }
    }

    /**
     * A null or short array fills the missing slots with empty strings. For example, a one-element
     * array sets the first text and clears the second and third.
     */
    private fun showSoulIdeal(ideal: Array<String>?) {
        if (chatPreviewLayoutSoulIdealBinding == null) {
            if (binding != null) {
                chatPreviewLayoutSoulIdealBinding =
                    LayoutChatPreviewSoulIdealBinding.bind(binding!!.vsSoulIdeal.inflate())
            }
        } else if (chatPreviewLayoutSoulIdealBinding != null) {
            chatPreviewLayoutSoulIdealBinding!!.root?.visible()
        }
        if (chatPreviewLayoutSoulIdealBinding != null) {
            chatPreviewLayoutSoulIdealBinding!!.tvIdealFirst?.text = ideal?.getOrNull(0) ?: ""
        }
        if (chatPreviewLayoutSoulIdealBinding != null) {
            chatPreviewLayoutSoulIdealBinding!!.tvIdealSecond?.text = ideal?.getOrNull(1) ?: ""
        }
        if (chatPreviewLayoutSoulIdealBinding != null) {
            chatPreviewLayoutSoulIdealBinding!!.tvIdealThird?.text = ideal?.getOrNull(2) ?: ""
        }
    }

    private fun updatePelreVoBanner(pelreVoType: String?) {
        // Surrounding whitespace is trimmed, so a blank type hides the banner just like a null
        // one.
        val type = pelreVoType?.trim()?.toString().orEmpty()
        val show = type.isNotEmpty() && shouldShowPelreVoBanner()
        getBinding()?.composePelreVoBanner?.visibleOrGone(show)
        if (!show) {
            return
        }

        // The show event is posted each time this runs with the banner visible, before its content
        // is set.
        StatisticsManager.instance.postEvent(
            PointConstants.valueTest_banner_show,
            PointConstants.TYPE,
            PelreVoBannerUtils.statisticsTypeForPelreVoPreviewBanner(type)
        )

        getBinding()?.composePelreVoBanner?.setContent(
            composableLambdaInstance(
                158318818,
                true,
                ChatPreviewInfoFragmentUpdatePelreVoBanner(type,this)
            )
        )
    }

    override fun createExecute(savedInstanceState: Bundle?) {
        // The view is only filled when the presenter already holds a profile. Otherwise the screen
        // is left as inflated.
        val profileData = presenter!!.profileBean
        if (profileData != null) {
            this.setView(profileData)
        }

    }

    /**
     * Receives the touch events this preview passes on for nested scrolling.
     */
    interface ChatPreviewInfoNestScrollListener{
        fun onDispatchNestScrollEvent(event: MotionEvent?)
    }


}
