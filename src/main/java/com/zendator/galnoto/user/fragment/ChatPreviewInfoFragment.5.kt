package com.zendator.galnoto.user.fragment

import android.view.View
import location.AiInputPanelHost
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.constant.LocalString
import com.zendator.library.tools.extension.getValueOrNull
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.invisible
import com.zendator.library.tools.extension.isVisible
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.screen.recommend.UserPreviewBubbleList
import com.zendator.galnoto.screen.recommend.UserPreviewBubbleUiModel
import com.zendator.galnoto.tools.SpannableStringUtils
import com.zendator.galnoto.user.beans.OtherProfileBean
import com.zendator.galnoto.user.presenter.ChatPreviewInfoPresenter
import com.zendator.galnoto.user.verify.IdentificationDisplayHelper
import com.zendator.galnoto.user.view.IChatPreviewInfoView
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import java.text.SimpleDateFormat
import java.util.Date
import databinding.ChatPreviewInfoBinding

class ChatPreviewInfoFragment :
        BaseFragmentViewBinding<ChatPreviewInfoPresenter, ChatPreviewInfoBinding>(),
        IChatPreviewInfoView,
        AiInputPanelHost.GpsSettingListener {

    /**
     * Builds the preview section of the other user's profile: bubbles, answers, comments,
     * photos and marriage details.
     */
    private fun setView(userProfile: OtherProfileBean) {
        updatePelreVoBanner(userProfile.previewPelreVoBanner)

        val infoList = ArrayList<UserPreviewBubbleUiModel>()
        // A height of 0 adds no bubble. For example, 170 gives "170cm".
        if (userProfile.previewHeight != 0) {
            infoList.add(UserPreviewBubbleUiModel("身高", "${userProfile.previewHeight}cm", R.drawable.ic_preview_bubble_height, false))
        }
        infoList.add(UserPreviewBubbleUiModel("星座", userProfile.previewConstellation, R.drawable.ic_preview_bubble_constellation, false))
        val previewRegion = userProfile.previewRegion
        if (!previewRegion.isNullOrEmpty()) {
            infoList.add(
                UserPreviewBubbleUiModel(
                    "家乡",
                    "家乡·${userProfile.previewRegion!![userProfile.previewRegion!!.size - 1]}",
                    R.drawable.ic_preview_bubble_hometown,
                    false,
                ),
            )
        }
        val previewRelationship = userProfile.previewRelationship
        // A null value is outside the range, so the !! below only runs on values 1..5. These map
        // to OPTIONS indices 0..4.
        if (IntRange(1, 5).contains(previewRelationship)) {
            val relationShow = LocalString.Relationship.OPTIONS[userProfile.previewRelationship!! - 1]
            infoList.add(UserPreviewBubbleUiModel("relationship", relationShow, R.drawable.ic_preview_bubble_relation_status, false))
        }

        // The aim is a bit mask: lowest bit, second bit and third bit each add one purpose
        val builder = StringBuilder("目的·")
        // toBinaryString has no leading zeros, so the length checks keep substring in range. For
        // example, aim 1 gives "1" and only the lowest bit is read. Aim 5 gives "101", which
        // builds "目的·脱单/拓展人脉". Aim 0 gives "0" and adds no bubble.
        val aim = Integer.toBinaryString(userProfile.previewAim)
        aim.substring(aim.length - 1).takeIf { it == "1" }?.let {
            builder.append("脱单")
        }
        if (aim.length > 1) {
            aim.substring(aim.length - 2, aim.length - 1).takeIf { it == "1" }?.let {
                // A separator is added only when an earlier purpose was already appended after the
                // prefix.
                if (builder.toString() != "目的·") {
                    builder.append("/")
                }
                builder.append("认识新朋友")
            }
        }
        if (aim.length > 2) {
            aim.substring(aim.length - 3, aim.length - 2).takeIf { it == "1" }?.let {
                if (builder.toString() != "目的·") {
                    builder.append("/")
                }
                builder.append("拓展人脉")
            }
        }
        // The bubble is added only when at least one bit matched.
        if (builder.toString() != "目的·") {
            infoList.add(UserPreviewBubbleUiModel("use", builder.toString(), R.drawable.ic_preview_bubble_aim, false))
        }

        val meetPrefer = userProfile.meetPrefer
        if (IntRange(1, 4).contains(meetPrefer)) {
            val meetShow = LocalString.MEET.OPTIONS[userProfile.meetPrefer!! - 1]
            infoList.add(UserPreviewBubbleUiModel("meet", meetShow, R.drawable.ic_preview_bubble_meet, false))
        }

        // The identification and social bubbles pass true as the last argument, while every other
        // bubble passes false.
        IdentificationDisplayHelper.resolveIdentificationBubbleTextRes(userProfile)?.let { textRes ->
            infoList.add(
                UserPreviewBubbleUiModel(
                    "identification",
                    com.zendator.galnoto.tools.ext.getString(textRes),
                    R.drawable.ic_preview_bubble_identification,
                    true,
                ),
            )
        }
        userProfile.previewSocialInfos?.also {
            // Entries are joined with "/". For example, [a, b, c] gives "a/b/c".
            val socialBuilder = StringBuilder(it[0])
            if (it.size > 1) {
                for (i in 1 until it.size) {
                    socialBuilder.append("/").append(it[i])
                }
            }
            infoList.add(UserPreviewBubbleUiModel("social", socialBuilder.toString(), R.drawable.ic_preview_bubble_social, true))
        }

        // Basic info bubbles are drawn with Compose
        binding?.composeView?.setContent {
            UserPreviewBubbleList(infoList, userProfile)
        }

        // Status -1 or -2 means a cancelled account. The Compose bubbles above are already set,
        // but the return below skips the info bubbles, answers, comments, chat entry, photos,
        // match time and marriage sections, so none of them are bound.
        if (presenter?.cancelledStatus == -1 || presenter?.cancelledStatus == -2) {
            // Cancelled account: hide everything except the fixed bubble and show the gender hint
            val titleObservers = ArrayList<View?>()
            titleObservers.add(binding?.bubbleFixedView)

            var i = 0
            // The child count is read once before the loop.
            val size = binding?.bubbleContainer?.childCount ?: 0
            while (i < size) {
                val rootView = binding?.bubbleContainer?.getChildAt(i)
                if (rootView != null && !titleObservers.contains(rootView)) {
                    rootView.gone()
                }
                // The gender hint is not in titleObservers, so the check above has just hidden it;
                // it must be made visible after that within the same iteration. Status -2 picks
                // member_gender_hint and -1 picks common_gender_hint; previewGender 0 gives 他, any
                // other value gives 她.
                if (rootView != null && rootView == binding?.genderHintText) {
                    binding?.genderHintText.visible()
                    binding?.genderHintText?.text = if (presenter?.cancelledStatus == -2) {
                        com.zendator.galnoto.tools.ext.getString(
                            R.string.member_gender_hint,
                            if (userProfile.previewGender == 0) "他" else "她",
                        )
                    } else {
                        com.zendator.galnoto.tools.ext.getString(
                            R.string.common_gender_hint,
                            if (userProfile.previewGender == 0) "他" else "她",
                        )
                    }
                }
                i++
            }
            return
        }

        val tempList = ArrayList<Pair<Int, String>>()
        // The income value indexes OPTIONS directly, so 2 reads OPTIONS[2]. Child at 162 is offset
        // by one instead: 1 reads OPTIONS_SHOW[0].
        userProfile.income?.toInt()?.takeIf { it > 0 }?.also {
            tempList.add(Pair(R.drawable.ic_preview_bubble_income, "年收入" + LocalString.Income.OPTIONS[it]))
        }
        userProfile.house?.also {
            tempList.add(Pair(R.drawable.ic_preview_bubble_house, it))
        }
        userProfile.ownCar?.also {
            tempList.add(Pair(R.drawable.ic_preview_bubble_car, if (it) "有车产" else "暂无车产"))
        }
        userProfile.child?.toInt()?.takeIf { it > 0 }?.also {
            tempList.add(Pair(R.drawable.ic_preview_bubble_child, LocalString.AboutChild.OPTIONS_SHOW[it - 1]))
        }
        if (IntRange(1, 3).contains(userProfile.previewFitness)) {
            // If no entry matches, the bubble is still added, with empty text.
            val temp = LocalString.Fitness.PREVIEW.find {
                it.first == userProfile.previewFitness!!
            }?.second ?: ""
            tempList.add(Pair(R.drawable.ic_preview_bubble_fitness, temp))
        }
        if (IntRange(1, 5).contains(userProfile.previewAlcohol)) {
            val temp = LocalString.Alcohol.PREVIEW_260.find {
                it.first == userProfile.previewAlcohol!!
            }?.second ?: ""
            tempList.add(Pair(R.drawable.ic_preview_bubble_alcohol, temp))
        }
        if (IntRange(1, 4).contains(userProfile.previewCigarette)) {
            val temp = LocalString.Cigarette.PREVIEW_260.find {
                it.first == userProfile.previewCigarette!!
            }?.second ?: ""
            tempList.add(Pair(R.drawable.ic_preview_bubble_smoke, temp))
        }

        if (tempList.size > 0) {
            binding?.infoBubbleContainer?.visible()
            binding?.infoBubbleList?.setInfoList(tempList, null)
        } else {
            binding?.infoBubbleContainer?.gone()
        }

        binding?.answerOneText?.text = userProfile.previewAnswer.getValueOrNull(0)
        binding?.answerTwoText?.text = userProfile.previewAnswer.getValueOrNull(1)
        binding?.answerThreeText?.text = userProfile.previewAnswer.getValueOrNull(2)
        // This reads the answer view's visibility after its text has been set. The comment icon
        // shows only when that view is visible and comment entry is allowed.
        if (binding?.answerOneText.isVisible() && shouldShowProfileCommentEntry()) {
            binding?.answerOneIcon.visibleViews(binding?.answerOneIconGroup)
            registerViewClickNoQuickDoubleClick(binding?.answerOneIcon)
        } else {
            binding?.answerOneIcon.goneViews(binding?.answerOneIconGroup)
        }
        binding?.answerFourText?.text = userProfile.previewAnswer.getValueOrNull(3)
        binding?.answerFiveText?.text = userProfile.previewAnswer.getValueOrNull(4)
        binding?.answerSixText?.text = userProfile.previewAnswer.getValueOrNull(5)
        if (binding?.answerFourText.isVisible() && shouldShowProfileCommentEntry()) {
            binding?.answerFourIcon.visibleViews(binding?.answerFourIconGroup)
            registerViewClickNoQuickDoubleClick(binding?.answerFourIcon)
        } else {
            binding?.answerFourIcon.goneViews(binding?.answerFourIconGroup)
        }
        val quest0 = userProfile.previewQuestList.getValueOrNull(0)
        binding?.quest0Question?.text = quest0?.question
        binding?.quest0Answer?.text = quest0?.answer
        if (quest0 != null && shouldShowProfileCommentEntry()) {
            binding?.quest0Icon.visibleViews(binding?.quest0IconGroup)
            registerViewClickNoQuickDoubleClick(binding?.quest0Icon)
        } else {
            binding?.quest0Icon.goneViews(binding?.quest0IconGroup)
        }
        // Question slot 1 goes through setAnswerTwoOrBlur; slots 0 and 2 are bound here.
        setAnswerTwoOrBlur(userProfile.previewGender, userProfile.previewQuestList)
        val quest2 = userProfile.previewQuestList.getValueOrNull(2)
        binding?.quest2Question?.text = quest2?.question
        binding?.quest2Answer?.text = quest2?.answer
        if (quest2 != null && shouldShowProfileCommentEntry()) {
            binding?.quest2Icon.visibleViews(binding?.quest2IconGroup)
            registerViewClickNoQuickDoubleClick(binding?.quest2Icon)
        } else {
            binding?.quest2Icon.goneViews(binding?.quest2IconGroup)
        }

        if (userProfile.previewCommentList?.isNotEmpty() == true) {
            // requireActivity throws when the fragment is detached, so the text is set only while
            // an activity is present.
            if (activity != null) {
                binding?.commentEntryText?.text =
                    SpannableStringUtils.parseAnnotationStr(requireActivity(), R.string.comment_valia_more)
            }
            // When the list has no entry at this index, the card is hidden. For example, two
            // comments hide only comment3.
            if (userProfile.previewCommentList?.getOrNull(0)
                    ?.let { binding?.comment1?.setComment(it) } == null
            ) {
                binding?.comment1.gone()
            }
            if (userProfile.previewCommentList?.getOrNull(1)
                    ?.let { binding?.comment2?.setComment(it) } == null
            ) {
                binding?.comment2.gone()
            }
            if (userProfile.previewCommentList?.getOrNull(2)
                    ?.let { binding?.comment3?.setComment(it) } == null
            ) {
                binding?.comment3.gone()
            }

            registerViewClickNoQuickDoubleClick(binding?.commentEntryText)
            binding?.commentEntryText?.setOnTouchListener(ClickFeedbackTouchListener())

            // This counts comments on the signed-in user's own profile, not the viewed one. Fewer
            // than 3 shows the entry. Otherwise the entry is made invisible, which keeps its
            // layout space.
            val commentSize = AccountRuntimeServices.myProfileStore.get().user.previewCommentList?.size ?: 0
            if (commentSize < 3) {
                binding?.commentEntryText.visible()
                binding?.commentEntryHint.visible()
            } else {
                binding?.commentEntryText.invisible()
                binding?.commentEntryHint.invisible()
            }

            if (shouldShowProfileCommentEntry()) {
                binding?.commentEntryCard.visibleViews(binding?.commentEntryButton)
                registerViewClickNoQuickDoubleClick(binding?.commentEntryButton)
            } else {
                binding?.commentEntryCard.goneViews(binding?.commentEntryButton)
            }
        } else {
            binding?.commentPlaceholder.gone()
        }

        // The chat entry needs a non-empty sid, a source other than flash, and no black privilege
        // on the signed-in user. Nothing here hides it when these fail.
        if (!presenter!!.sid.isNullOrEmpty() && !presenter!!.isFromFlash && !AccountRuntimeServices.myProfileStore.get().inBlackPrivilege()
        ) {
            binding?.chatEntryContainer.visible()
            registerViewClickNoQuickDoubleClick(binding?.chatEntryButton)
        }

        // A null or empty position falls back to "未知".
        if (userProfile.previewPosition.isNullOrEmpty()) {
            binding?.positionText?.text = "未知"
        } else {
            binding?.positionText?.text = userProfile.previewPosition
        }
        refreshLocationDistance(userProfile)

        // Each call binds one of five photo slots. The trailing number is the slot position, 1 to
        // 5.
        bindPhoto(
            userProfile.previewGender,
            userProfile.previewPhotoList,
            userProfile.previewPhotoPromptList,
            userProfile.previewLivePhotoList,
            binding?.liveLabeled1,
            binding?.livePhoto1,
            binding?.photo1,
            binding?.photoCard1,
            binding?.photoLayout1,
            binding?.photoLabel1,
            1,
        )
        bindPhoto(
            userProfile.previewGender,
            userProfile.previewPhotoList,
            userProfile.previewPhotoPromptList,
            userProfile.previewLivePhotoList,
            binding?.liveLabeled2,
            binding?.livePhoto2,
            binding?.photo2,
            binding?.photoCard2,
            binding?.photoLayout2,
            binding?.photoLabel2,
            2,
        )
        bindPhoto(
            userProfile.previewGender,
            userProfile.previewPhotoList,
            userProfile.previewPhotoPromptList,
            userProfile.previewLivePhotoList,
            binding?.liveLabeled3,
            binding?.livePhoto3,
            binding?.photo3,
            binding?.photoCard3,
            binding?.photoLayout3,
            binding?.photoLabel3,
            3,
        )
        bindPhoto(
            userProfile.previewGender,
            userProfile.previewPhotoList,
            userProfile.previewPhotoPromptList,
            userProfile.previewLivePhotoList,
            binding?.liveLabeled4,
            binding?.livePhoto4,
            binding?.photo4,
            binding?.photoCard4,
            binding?.photoLayout4,
            binding?.photoLabel4,
            4,
        )
        bindPhoto(
            userProfile.previewGender,
            userProfile.previewPhotoList,
            userProfile.previewPhotoPromptList,
            userProfile.previewLivePhotoList,
            binding?.liveLabeled5,
            binding?.livePhoto5,
            binding?.photo5,
            binding?.photoCard5,
            binding?.photoLayout5,
            binding?.photoLabel5,
            5,
        )

        // matchTime is passed to Date as epoch milliseconds. It is formatted with the default
        // locale and time zone in the "yyyy / MM / dd" pattern. A value of 0 or less hides the
        // line.
        if (!presenter!!.hideMatchTime && presenter!!.matchTime > 0) {
            binding?.matchTimeText.visible()
            binding?.matchTimeText?.text = String.format(
                GalnoToApplication.getInstance().getString(R.string.join_time_title),
                SimpleDateFormat("yyyy / MM / dd").format(Date(presenter!!.matchTime)),
            )
        } else {
            binding?.matchTimeText.gone()
        }

        // Each marriage section is hidden when its text is null or empty. When shown, the icon
        // click is registered even if the icon itself is gone.
        if (userProfile.marriageAns?.family.isNullOrEmpty()) {
            binding?.familyContainer.goneViews()
        } else {
            binding?.familyContainer.visibleViews()
            if (shouldShowProfileCommentEntry()) {
                binding?.familyIcon.visibleViews(binding?.familyIconGroup)
            } else {
                binding?.familyIcon.goneViews(binding?.familyIconGroup)
            }
            binding?.familyText?.text = userProfile.marriageAns?.family
            registerViewClickNoQuickDoubleClick(binding?.familyIcon)
        }
        if (userProfile.marriageAns?.ideal.isNullOrEmpty()) {
            binding?.idealContainer.goneViews()
        } else {
            binding?.idealContainer.visibleViews()
            if (shouldShowProfileCommentEntry()) {
                binding?.idealIcon.visibleViews(binding?.idealIconGroup)
            } else {
                binding?.idealIcon.goneViews(binding?.idealIconGroup)
            }
            binding?.idealText?.text = userProfile.marriageAns?.ideal
            registerViewClickNoQuickDoubleClick(binding?.idealIcon)
        }
        if (userProfile.marriageAns?.expectedLife.isNullOrEmpty()) {
            binding?.lifeContainer.goneViews()
        } else {
            binding?.lifeContainer.visibleViews()
            if (shouldShowProfileCommentEntry()) {
                binding?.lifeIcon.visibleViews(binding?.lifeIconGroup)
            } else {
                binding?.lifeIcon.goneViews(binding?.lifeIconGroup)
            }
            binding?.lifeText?.text = userProfile.marriageAns?.expectedLife
            registerViewClickNoQuickDoubleClick(binding?.lifeIcon)
        }
    }
}
