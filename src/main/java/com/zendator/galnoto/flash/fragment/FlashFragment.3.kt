package com.zendator.galnoto.flash.fragment

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.zendator.framework.utils.StringUtils
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.flash.listener.IFlashProvider
import com.zendator.galnoto.flash.presenter.FlashPresenter
import com.zendator.galnoto.flash.presenter.FlashStatusController
import com.zendator.galnoto.flash.ui.FlashCertifyChatScreen
import com.zendator.galnoto.flash.ui.FlashIncompleteChatScreen
import com.zendator.galnoto.flash.ui.FlashMissingPhotoChatScreen
import com.zendator.galnoto.flash.view.IFlashView
import com.zendator.galnoto.main.fragment.BaseMainFragment
import com.zendator.galnoto.main.listener.IFragmentVisible
import com.zendator.galnoto.message.MessageGate
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.user.UserGate
import com.zendator.galnoto.user.complete.CompleteGate
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyAction
import databinding.FlashFragmentBinding

/**
 * 闪聊主页
 */
class FlashFragment : BaseMainFragment<FlashPresenter, FlashFragmentBinding>(), IFlashView,
    FlashStatusController.OnFlashStatusListener, IFlashProvider, IFragmentVisible {

    companion object {
        fun newInstance(): FlashFragment {
            // Always attaches an empty Bundle as arguments.
            return FlashFragment().apply { arguments = Bundle() }
        }
    }

    /**
     * Registered as a field initializer so registration happens before the fragment is created,
     * which the Activity Result API requires. The result callback is empty, so the certify result
     * is ignored here.
     */
    private val certifyLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }


    /**
     * 跳转到私聊页面
     * 情况：1.本地有缓存session，直接跳 2.本地没有缓存session，则根据资料、认证状态弹窗提示
     */
    private fun jumpMessage() {
        // A null or empty sid means there is no cached session, so a prompt is shown instead of
        // opening the chat. This throws if the presenter or flashStateInfo is null.
        if (presenter!!.flashStatusController.flashStateInfo!!.session?.sid.isNullOrEmpty()) {
            if (!GalnoToApplication.getGalnoToData().hasBasicInformation()) {
                StatisticsManager.instance.postEvent(
                    PointConstants.complete_info_notification,
                    PointConstants.SOURCE,
                    "首次完善资料-飞行-触发弹窗"
                )
                showImportantWindow {
                    // Gender falls back to 1 when the match user info or its gender is null.
                    FlashIncompleteChatScreen(
                        genderText = StringUtils.getGenderText(presenter!!.flashMatchUserInfo?.gender ?: 1),
                        onComplete = {
                            dismissImportantWindow()
                            if (!GalnoToApplication.getGalnoToData().hasBasicInformation()){
                                // Basic information is checked again on tap, so the event is
                                // posted and the jump made only if it is still missing.
                                StatisticsManager.instance.postEvent(PointConstants.complete_info_enterPage, PointConstants.SOURCE, "飞行-完善资料")
                                CompleteGate.jumpComplete(requireActivity())
                            }
                        },
                        onSpeakFirst = { dismissImportantWindow() }
                    )
                }
            } else {
                // Hint 2 shows the certify prompt. Any other value, including a null presenter or
                // hint, shows the missing-photo prompt.
                when (presenter?.hint) {
                    2 -> {
                        showImportantWindow {
                            FlashCertifyChatScreen(
                                onCertification = {
                                    dismissImportantWindow()
                                    certifyLauncher.launch(
                                        RealPersonCertifyActivity.newIntent(
                                            requireActivity(),
                                            action = RealPersonCertifyAction.StartCapture
                                        )
                                    )
                                },
                                onSpeakFirst = { dismissImportantWindow() }
                            )
                        }
                    }

                    else -> {
                        showImportantWindow {
                            FlashMissingPhotoChatScreen(
                                genderText = StringUtils.getGenderText(presenter!!.flashMatchUserInfo?.gender ?: 1),
                                onUploadPhoto = {
                                    dismissImportantWindow()
                                    if (GalnoToApplication.getGalnoToData().hasNoPhoto()) {
                                        // This runs only when the user still has no photo.
                                        // needFillInfo decides between the fill-info flow and the
                                        // edit screen.
                                        if (GalnoToApplication.getGalnoToData().needFillInfo()) {
                                            val intent =
                                                Intent(requireActivity(), FillInfoActivity::class.java)
                                            startActivity(intent)
                                        } else {
                                            UserGate.showEditInfoActivity(requireActivity())
                                        }
                                    }
                                },
                                onSpeakFirst = { dismissImportantWindow() }
                            )
                        }
                    }
                }
            }
        } else {
            // The receive notification is removed before opening the chat.
            presenter?.removeReceiveNotification()
            // Each field is copied from flashMatchUserInfo. This throws if the presenter or the
            // match user info is null.
            val bean = SessionUserBean().apply {
                avatar = presenter!!.flashMatchUserInfo!!.avatar
                name = presenter!!.flashMatchUserInfo!!.name
                gender = presenter!!.flashMatchUserInfo!!.gender
                uid = presenter!!.flashMatchUserInfo!!.uid
                education = presenter!!.flashMatchUserInfo!!.education
                employer = presenter!!.flashMatchUserInfo!!.employer
                occupation = presenter!!.flashMatchUserInfo!!.occupation
            }
            // requireActivity throws when the fragment is detached, so the jump is skipped then.
            if (activity != null) {
                MessageGate.jumpFlashMessage(
                    requireActivity(),
                    presenter!!.flashMatchSession!!.sid,
                    bean,
                    presenter!!.flashMatchUserInfo!!.answer,
                    presenter!!.flashStateInfo,
                    presenter!!.flashEndTime,
                    presenter!!.flashPairTime,
                    activityResultLauncherMap["result_message"] as ActivityResultLauncher<Intent>?
                )
            }
        }
    }
}
