package com.zendator.galnoto.user.fragment

import android.content.Intent
import android.view.View
import location.AiInputPanelHost
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.library.tools.extension.getValueOrNull
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.ext.getString as getResString
import com.zendator.galnoto.user.UserGate
import com.zendator.galnoto.user.activity.FriendCommentInviteInviteActivity
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import com.zendator.galnoto.user.presenter.ChatPreviewInfoPresenter
import com.zendator.galnoto.user.view.IChatPreviewInfoView
import databinding.ChatPreviewInfoBinding

/**
 * Preview of the user's own profile. Each comment icon opens a comment on one profile part and
 * passes that part's text or photo to the presenter.
 */
class ChatPreviewInfoFragment : BaseFragmentViewBinding<ChatPreviewInfoPresenter, ChatPreviewInfoBinding>(), IChatPreviewInfoView, AiInputPanelHost.GpsSettingListener {

    override fun onClick(v: View?) {
        // The branches compare against binding?.x. When binding is null each of those is null and
        // never equals a non-null view, so every click falls through to super.onClick.
        if (v == null) return
        when (v) {
            binding?.btnShare -> {
                shareUser()
            }
            binding?.btnLocationImportant -> {
                showLocationImportantWindow()
            }
            binding?.ivCommentDaily -> {
                // Taps within 200 ms of the last accepted click are ignored, so a double tap
                // cannot open the comment twice.
                if (GlobalClickInterceptor.canClick(200)) {
                    // This return leaves onClick entirely. When commenting is banned, neither
                    // onShowComment nor updateCommentInfo runs.
                    if (handleBanCommentAndReturn()) return
                    onShowComment(binding?.clDaily, binding?.ivCommentDaily, "我的日常", "daily")
                    // Daily owns previewAnswer indices 0..2. Missing or empty answers are skipped,
                    // so clips can hold fewer than three entries, or none.
                    val clips = mutableListOf<String>()
                    (0..2).forEach { index ->
                        getValueOrNull(presenter!!.profileBean?.previewAnswer, index)?.takeIf { it.isNotEmpty() }?.let { clips.add(it) }
                    }
                    presenter!!.updateCommentInfo("我的日常", null, null, clips)
                }
            }
            binding?.ivCommentWish -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    onShowComment(binding?.clWish, binding?.ivCommentWish, "我的愿望", "wish")
                    // Wish owns previewAnswer indices 3..5, the three slots after the daily
                    // answers, with the same skipping of missing or empty entries.
                    val clips = mutableListOf<String>()
                    (3..5).forEach { index ->
                        getValueOrNull(presenter!!.profileBean?.previewAnswer, index)?.takeIf { it.isNotEmpty() }?.let { clips.add(it) }
                    }
                    presenter!!.updateCommentInfo("我的愿望", null, null, clips)
                }
            }
            binding?.ivCommentQuest1 -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    val quest = getValueOrNull(presenter!!.profileBean?.previewQuestList, 0)
                    // The profile part key is null when the question is null or empty. The comment
                    // view is still shown in that case.
                    onShowComment(binding?.clQuest1, binding?.ivCommentQuest1, quest?.question, "quest:${quest?.question}".takeIf { !quest?.question.isNullOrEmpty() })
                    // updateCommentInfo runs only when a quest exists at this index.
                    quest?.run { presenter!!.updateCommentInfo(question, null, null, mutableListOf(answer)) }
                }
            }
            binding?.ivCommentQuest2 -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    val quest = getValueOrNull(presenter!!.profileBean?.previewQuestList, 1)
                    onShowComment(binding?.clQuest2, binding?.ivCommentQuest2, quest?.question, "quest:${quest?.question}".takeIf { !quest?.question.isNullOrEmpty() })
                    quest?.run { presenter!!.updateCommentInfo(question, null, null, mutableListOf(answer)) }
                }
            }
            binding?.ivCommentQuest3 -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    val quest = getValueOrNull(presenter!!.profileBean?.previewQuestList, 2)
                    onShowComment(binding?.clQuest3, binding?.ivCommentQuest3, quest?.question, "quest:${quest?.question}".takeIf { !quest?.question.isNullOrEmpty() })
                    quest?.run { presenter!!.updateCommentInfo(question, null, null, mutableListOf(answer)) }
                }
            }
            binding?.btnEditQuest -> {
                // Users who still need to fill in their info are sent to FillInfoActivity instead
                // of the question editor, and no event is posted.
                if (GalnoToApplication.getGalnoToData().needFillInfo()) {
                    startActivity(Intent(activity, FillInfoActivity::class.java))
                } else {
                    StatisticsManager.getInstance()
                        .postEvent(PointConstants.update_info_enterPage_question)
                    UserGate.showEditInfoActivity(requireActivity(), isEditQuest = true)
                }
            }
            binding?.ivCommentPraise -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    onShowComment(binding?.clPraise, binding?.ivCommentPraise, "好友说我", "praise")
                    val clips = mutableListOf<String>()
                    // Comments with null or empty text are left out of the clips.
                    presenter!!.profileBean?.previewCommentList?.forEach {
                        if (!it.text.isNullOrEmpty()) clips.add(it.text!!)
                    }
                    presenter!!.updateCommentInfo("好友说我", null, null, clips)
                }
            }
            binding?.btnInviteFriendComment -> {
                startActivity(
                    Intent(
                        context,
                        FriendCommentInviteInviteActivity::class.java
                    )
                )
            }
            binding?.ivCommentPhoto1 -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    // Photo slots start at list index 1, so ivCommentPhotoN reads
                    // previewPhotoList[N]. Index 0 is not reachable from these buttons.
                    val previewPhoto = getValueOrNull(presenter!!.profileBean?.previewPhotoList, 1)
                    onShowComment(binding?.ivPhoto1, binding?.ivCommentPhoto1, previewPhoto, photoPathToProfilePart(previewPhoto))
                    // The prompt is read from the same index as the photo, so both lists must stay
                    // aligned. When no photo exists at that index, only the comment view is shown.
                    previewPhoto?.run { presenter!!.updateCommentInfo(null, this, getValueOrNull(presenter!!.profileBean?.previewPhotoPromptList, 1), null) }
                }
            }
            binding?.ivCommentPhoto2 -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    val previewPhoto = getValueOrNull(presenter!!.profileBean?.previewPhotoList, 2)
                    onShowComment(binding?.ivPhoto2, binding?.ivCommentPhoto2, previewPhoto, photoPathToProfilePart(previewPhoto))
                    previewPhoto?.run { presenter!!.updateCommentInfo(null, this, getValueOrNull(presenter!!.profileBean?.previewPhotoPromptList, 2), null) }
                }
            }
            binding?.ivCommentPhoto3 -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    val previewPhoto = getValueOrNull(presenter!!.profileBean?.previewPhotoList, 3)
                    onShowComment(binding?.ivPhoto3, binding?.ivCommentPhoto3, previewPhoto, photoPathToProfilePart(previewPhoto))
                    previewPhoto?.run { presenter!!.updateCommentInfo(null, this, getValueOrNull(presenter!!.profileBean?.previewPhotoPromptList, 3), null) }
                }
            }
            binding?.ivCommentPhoto4 -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    val previewPhoto = getValueOrNull(presenter!!.profileBean?.previewPhotoList, 4)
                    onShowComment(binding?.ivPhoto4, binding?.ivCommentPhoto4, previewPhoto, photoPathToProfilePart(previewPhoto))
                    previewPhoto?.run { presenter!!.updateCommentInfo(null, this, getValueOrNull(presenter!!.profileBean?.previewPhotoPromptList, 4), null) }
                }
            }
            binding?.ivCommentPhoto5 -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    val previewPhoto = getValueOrNull(presenter!!.profileBean?.previewPhotoList, 5)
                    onShowComment(binding?.ivPhoto5, binding?.ivCommentPhoto5, previewPhoto, photoPathToProfilePart(previewPhoto))
                    previewPhoto?.run { presenter!!.updateCommentInfo(null, this, getValueOrNull(presenter!!.profileBean?.previewPhotoPromptList, 5), null) }
                }
            }
            binding?.btnEditPhoto -> {
                // Users who still need to fill in their info are sent to FillInfoActivity before
                // they can edit photos.
                if (GalnoToApplication.getGalnoToData().needFillInfo()) {
                    startActivity(Intent(activity, FillInfoActivity::class.java))
                } else {
                    StatisticsManager.getInstance()
                        .postEvent(PointConstants.update_info_enterPage_photo)
                    UserGate.showEditInfoActivity(
                        requireActivity(),
                        isEditPhoto = true,
                        fromEdit = true
                    )
                }
            }
            binding?.btnLookOnline -> {
                // Nothing happens when the fragment is not attached to an activity.
                activity?.apply {
                    VipPurchaseActivity.showBlack(
                        this, "已匹配好友的资料页 - 查看活跃状态",
                        PayWindowProvider.BlackVipPayPage.PageLookOnline,
                        VipPurchaseSource("好友资料页", "查看好友活跃状态")
                    )
                    // Starts listening for the black VIP purchase right after the purchase page is
                    // opened.
                    presenter?.listenerPayBlackVip()
                }
            }
            binding?.ivCommentFamily -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    // Inside run, updateCommentInfo resolves on the presenter. When the family
                    // answer is null, nothing is shown or sent.
                    presenter?.run {
                        presenter?.profileBean?.marriageAns?.family?.let { clips ->
                            val question = getResString(R.string.txt_wh_family_value)
                            onShowComment(binding?.clFamily, binding?.ivCommentFamily, question, "marriageAns:family")
                            updateCommentInfo(question, null, null, mutableListOf(clips))
                        }
                    }
                }
            }
            binding?.ivCommentIdeal -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    presenter?.run {
                        // When the ideal answer is null, neither the comment view nor
                        // updateCommentInfo runs.
                        presenter?.profileBean?.marriageAns?.ideal?.let { clips ->
                            val question = getResString(R.string.txt_wh_marriage_ideal)
                            onShowComment(binding?.clIdeal, binding?.ivCommentIdeal, question, "marriageAns:ideal")
                            updateCommentInfo(question, null, null, mutableListOf(clips))
                        }
                    }
                }
            }
            binding?.ivCommentExpectedLife -> {
                if (GlobalClickInterceptor.canClick(200)) {
                    if (handleBanCommentAndReturn()) return
                    presenter?.run {
                        // When the expected-life answer is null, neither the comment view nor
                        // updateCommentInfo runs.
                        presenter?.profileBean?.marriageAns?.expectedLife?.let { clips ->
                            val question = getResString(R.string.txt_wh_marriage_life)
                            onShowComment(binding?.clExpectedLife, binding?.ivCommentExpectedLife, question, "marriageAns:expectedLife")
                            updateCommentInfo(question, null, null, mutableListOf(clips))
                        }
                    }
                }
            }
            else -> super.onClick(v)
        }
    }

}
