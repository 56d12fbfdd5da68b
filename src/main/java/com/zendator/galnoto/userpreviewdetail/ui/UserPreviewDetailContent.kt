package com.zendator.galnoto.userpreviewdetail.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.res.stringResource
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.userpreviewdetail.model.BlockData
import com.zendator.galnoto.userpreviewdetail.model.BlockId
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig
import com.zendator.galnoto.userpreviewdetail.ui.sections.AboutMeSection
import com.zendator.galnoto.userpreviewdetail.ui.sections.AnswerSection
import com.zendator.galnoto.userpreviewdetail.ui.sections.BulletSection
import com.zendator.galnoto.userpreviewdetail.ui.sections.CancelNoticeSection
import com.zendator.galnoto.userpreviewdetail.ui.sections.CommentSection
import com.zendator.galnoto.userpreviewdetail.ui.sections.LocationSection
import com.zendator.galnoto.userpreviewdetail.ui.sections.MarriageSection
import com.zendator.galnoto.userpreviewdetail.ui.sections.MoreInfoSection
import com.zendator.galnoto.userpreviewdetail.ui.sections.PostSection
import com.zendator.galnoto.userpreviewdetail.ui.sections.SoulIdealSection
import com.zendator.galnoto.userpreviewdetail.ui.sections.SoulMbtiBlock
import com.zendator.galnoto.userpreviewdetail.ui.sections.pelreVoSection
import com.zendator.galnoto.userpreviewdetail.ui.sections.previewPhoto
import com.zendator.galnoto.userpreviewdetail.ui.sections.showFeedbackSection
import app.autoplay.AutoPlayMemory
import app.autoplay.VisibleBlockTracker
import autoplay.isLifecycleResumed
import app.preview.PreviewListener
import app.session2.UserPreviewDetailSlotsFactory
import uistate.buildUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@Composable
fun UserPreviewDetailContent(
    previewUser: PreviewUser,
    config: UserPreviewDetailConfig,
    actions: PreviewListener,
    modifier: Modifier = Modifier,
    interactionTracker: Rect? = null,
    photo2AutoplayRequestKey: Any? = null,
    trackerMemory: AutoPlayMemory? = null
) {

    // Rebuilt only when previewUser or config changes; other recompositions reuse the same block
    // list.
    val uiState = remember(previewUser, config) {
        buildUiState(user = previewUser, config = config)
    }
    // Keyed on nothing, so the same slots are kept for as long as this call stays in the
    // composition, even across user changes.
    val livePhotoSlot =remember {
        UserPreviewDetailSlotsFactory.getSlots()
    }
    // 复用传入的 trackerMemory，为空时创建本地实例
    val safeMemory = trackerMemory ?: remember { AutoPlayMemory() }

    // 协调器与记忆绑定
    val coordinator = remember(previewUser, safeMemory) {
        // A new tracker is built whenever the user or the memory instance changes, so rects and
        // version from the previous user are not carried over. A null previewUid falls back to the
        // empty string as the anchor.
        VisibleBlockTracker(anchorId = previewUser.previewUid ?: "", memory = safeMemory)
    }


    // Runs after every successful recomposition, so the tracker always holds the latest viewport,
    // including null.
    SideEffect {
        notifyCoordinator(coordinator, interactionTracker)
    }

    // Photo2 自动播放请求：requestKey 变化时通知 coordinator
    LaunchedEffect(photo2AutoplayRequestKey) {
        // A null key means no request. Because the effect is keyed on the value, sending the same
        // key again does nothing; each new request needs a new key.
        if (photo2AutoplayRequestKey != null) {
            coordinator.onRequested(photo2AutoplayRequestKey)
        }
    }

    // Used as an effect key below, so going to the background and back restarts the collection.
    val lifecycleResumed = isLifecycleResumed()

    // 页面处于前台时，version 变化后延迟 200ms 触发可见区块播放
    LaunchedEffect(coordinator, lifecycleResumed) {
        // Returning here leaves nothing collecting, so no block is triggered while the page is not
        // resumed.
        if (!lifecycleResumed) return@LaunchedEffect
        // snapshotFlow also emits the current value, so one trigger happens 200ms after start or
        // resume even if version never changes.
        snapshotFlow { coordinator.version }
            .collectLatest {
                delay(200)
                coordinator.triggerVisible()
            }
    }

    PreviewBlockColumn(
        blocks = uiState.blocks,
        modifier = modifier,
    ) { block ->
        when (block.id) {
            BlockId.ABOUT_ME -> {
                // Every cast in this when throws ClassCastException if a block id is paired with a
                // different BlockData type, so buildUiState must keep ids and data types matched.
                val data = block.data as BlockData.AboutMe
                AboutMeSection(data = data, onItemClick = actions::onAboutMeBubbleClick)
            }
            BlockId.EVERYDAY -> {
                val data = block.data as BlockData.Bullets
                BulletSection(iconRes = R.drawable.recommend_routine, title = stringResource(R.string.action_my_everyday), items = data.items)
            }
            BlockId.WISH -> {
                val data = block.data as BlockData.Bullets
                BulletSection(iconRes = R.drawable.recommend_wish, title = stringResource(R.string.action_my_wish), items = data.items)
            }
            BlockId.PHOTO1,
            BlockId.PHOTO2,
            BlockId.PHOTO3,
            BlockId.PHOTO4,
            BlockId.PHOTO5 -> {
                val data = block.data as BlockData.Photo
                // Read once here so both callbacks below report the same block id.
                val currentBlockId = block.id

                // rect 回调：上报区块位置
                val onRectReported = remember(coordinator,block) {
                    {rect:Rect->
                        coordinator.updateRect(currentBlockId,rect)
                    }
                }

                // 触发回调：执行 trigger
                val onTriggerDetected= remember(coordinator, block) {
                    {
                        coordinator.trigger(currentBlockId)
                    }
                }
                previewPhoto(
                    photo = data,
                    livePhotoSlot=livePhotoSlot.photoSlot,
                    interactionTracker=coordinator.buildKey(currentBlockId),
                    onRectReported = onRectReported,
                    onTriggerDetected = onTriggerDetected,
                    onRetry = actions::onPhotoBlurEditClick,
                    onError = actions::onBlurPhotoDisplayed
                )
            }
            BlockId.MBTI -> {
                val data = block.data as BlockData.Mbti
                SoulMbtiBlock(data = data,livePhotoSlot=livePhotoSlot)
            }
            BlockId.MORE_INFO -> {
                val data = block.data as BlockData.MoreInfo
                MoreInfoSection(data.items)
            }
            BlockId.LOVE_TEST -> {
                val data = block.data as BlockData.PelreVo
                pelreVoSection(
                    data = data,
                    onLoadingChange =actions::onPelreVoControlClick
                )
            }
            BlockId.SOUL_IDEAL -> {
                val data = block.data as BlockData.SoulIdeal
                SoulIdealSection(age = data.ideal)
            }
            BlockId.SOUL_DISTRIBUTION ->{
                val data = block.data as BlockData.SoulDistribution
                livePhotoSlot.soulDistributionSlot(Modifier.fillMaxWidth(),
                    data.distribution.toList())
            }
            BlockId.ANSWER1,
            BlockId.ANSWER2,
            BlockId.ANSWER3 -> {
                val data = block.data as BlockData.Answer
                AnswerSection(data = data, onItemClick = actions::onAnswerBlurEditClick, onReplace = actions::onBlurAnswerDisplayed)
            }
            BlockId.FAMILY -> {
                val data = block.data as BlockData.Marriage
                MarriageSection(titleRes = R.string.family_quest_title, desc = data.desc)
            }
            BlockId.IDEAL -> {
                val data = block.data as BlockData.Marriage
                MarriageSection(titleRes = R.string.ideal_quest_title, desc = data.desc)
            }
            BlockId.EXPECTED_LIFE -> {
                val data = block.data as BlockData.Marriage
                MarriageSection(titleRes = R.string.expected_life_quest_title, desc = data.desc)
            }
            BlockId.POST -> {
                val data = block.data as BlockData.Post
                PostSection(data = data, onItemClick = actions::onPostCoverClick)
            }
            BlockId.COMMENT -> {
                val data = block.data as BlockData.Comment
                CommentSection(data = data, onAction = actions::onCommentInviteClick)
            }
            BlockId.LOCATION -> {
                val data = block.data as BlockData.Location
                LocationSection(data = data, onOpenMap = actions::onLocationSettingClick)
            }
            BlockId.FEEDBACK -> {
                val data = block.data as BlockData.Feedback
                showFeedbackSection(
                    feedback = data,
                    onAction = actions::onFeedbackClick,
                    onHeaderClick = actions::onShareClick
                )
            }
            BlockId.CANCEL_NOTICE -> {
                val data = block.data as BlockData.CancelNotice
                CancelNoticeSection(gender = data.gender)
            }
        }
    }
}

/**
 * A null rect is forwarded unchanged.
 */
private fun notifyCoordinator(coordinator: VisibleBlockTracker, interactionTracker: Rect?) {
    coordinator.setViewport(interactionTracker)
}
