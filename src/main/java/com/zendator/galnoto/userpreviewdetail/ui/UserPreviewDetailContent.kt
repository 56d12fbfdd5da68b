/*
 * Renders a user's preview profile as a column of blocks and drives autoplay of the photo blocks.
 * Block data comes from UserPreviewBlocks.buildUiState and is dispatched by block id to a section
 * composable. A VisibleBlockTracker is shared by every photo block: each one reports its rect and
 * taps into it and reads its trigger state back. The container viewport is pushed to the tracker
 * after every recomposition. While the lifecycle is resumed, version changes are debounced by 200
 * ms before the visible blocks are triggered.
 */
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
import com.zendator.galnoto.userpreviewdetail.ui.sections.PelreVoSection
import com.zendator.galnoto.userpreviewdetail.ui.sections.PreviewPhoto
import com.zendator.galnoto.userpreviewdetail.ui.sections.FeedbackSection
import app.autoplay.AutoPlayMemory
import app.autoplay.VisibleBlockTracker
import com.zendator.galnoto.userpreviewdetail.lifecycle.lifecycleResumedState
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailActions
import com.zendator.galnoto.userpreviewdetail.slot.UserPreviewDetailSlotServices
import app.userpreview.blocks.UserPreviewBlocks
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * containerBounds, photo2AutoplayRequestKey and autoPlayMemory may all be null. Null bounds are
 * passed to the tracker as is, a null request key sends no request, and null memory makes the
 * function use a locally remembered AutoPlayMemory.
 */
@Composable
fun UserPreviewDetailContent(
    user: PreviewUser,
    selected: UserPreviewDetailConfig,
    actions: UserPreviewDetailActions,
    modifier: Modifier = Modifier,
    containerBounds: Rect? = null,
    photo2AutoplayRequestKey: Any? = null,
    autoPlayMemory: AutoPlayMemory? = null
) {

    // Rebuilt only when user or selected changes; other recompositions reuse the same block
    // list.
    val uiState = remember(user, selected) {
        // The order of uiState.blocks is the order in which PreviewBlockColumn shows the sections.
        UserPreviewBlocks.buildUiState(user = user, config = selected)
    }
    // Remembered with no keys, so one slot service instance lives for the whole time this
    // composable stays in the composition, even when user changes. The photo, MBTI and
    // soul-distribution blocks all share it.
    val livePhotoSlot =remember {
        UserPreviewDetailSlotServices.create()
    }
    // 复用传入的 autoPlayMemory，为空时创建本地实例
    val safeMemory = autoPlayMemory ?: remember { AutoPlayMemory() }

    // 协调器与记忆绑定
    val coordinator = remember(user, safeMemory) {
        // Keyed on user and safeMemory, so a new user or a different memory gives a fresh tracker
        // with no reported rects. The effects keyed on coordinator below then restart.
        // AutoPlayMemory is held outside the tracker, so what it records survives a tracker being
        // replaced.
        VisibleBlockTracker(userKey = user.previewUid ?: "", autoPlayMemory = safeMemory)
    }


    // SideEffect runs after every successful recomposition, so the tracker always gets the
    // containerBounds of the latest composition, including null.
    SideEffect {
        notifyCoordinator(coordinator, containerBounds)
    }

    // Photo2 自动播放请求：requestKey 变化时通知 coordinator
    LaunchedEffect(photo2AutoplayRequestKey) {
        // The effect reruns only when the key value changes. For example, going from 1 to 2 calls
        // onRequested(2), a recomposition that keeps 2 sends nothing, and going to null cancels
        // without a request.
        if (photo2AutoplayRequestKey != null) {
            coordinator.onRequested(photo2AutoplayRequestKey)
        }
    }

    // Used as a LaunchedEffect key below, so each change between resumed and not resumed cancels
    // the running collection and starts a new one.
    val lifecycleResumed = lifecycleResumedState()

    // 页面处于前台时，version 变化后延迟 200ms 触发可见区块播放
    LaunchedEffect(coordinator, lifecycleResumed) {
        // When not resumed, the effect ends right away; the collection from the previous run was
        // already cancelled by the key change, so no blocks are triggered in the background.
        if (!lifecycleResumed) return@LaunchedEffect
        // collectLatest cancels a pending delay whenever a newer version arrives, so a burst of
        // changes gives one trigger. For example, versions emitted at 0, 50 and 120 ms lead to a
        // single triggerVisible at about 320 ms.
        snapshotFlow { coordinator.getVersion() }
            .collectLatest {
                delay(200)
                coordinator.triggerVisible()
            }
    }

    // The trailing lambda composes one block at a time, and each when branch casts block.data to
    // the type its id implies. This relies on buildUiState pairing ids with matching data,
    // otherwise the cast throws ClassCastException.
    PreviewBlockColumn(
        blocks = uiState.blocks,
        modifier = modifier,
    ) { block ->
        when (block.id) {
            BlockId.ABOUT_ME -> {
                val data = block.data as BlockData.AboutMe
                AboutMeSection(data = data, onBubbleClick = actions::onAboutMeBubbleClick)
            }
            BlockId.EVERYDAY -> {
                val data = block.data as BlockData.Bullets
                BulletSection(iconRes = R.drawable.recommend_routine, title = stringResource(R.string.action_my_everyday), items = data.items)
            }
            BlockId.WISH -> {
                val data = block.data as BlockData.Bullets
                BulletSection(iconRes = R.drawable.recommend_wish, title = stringResource(R.string.action_my_wish), items = data.items)
            }
            // All five photo ids share one branch; currentBlockId keeps each block's rect, trigger
            // and trigger state apart inside the shared tracker.
            BlockId.PHOTO1,
            BlockId.PHOTO2,
            BlockId.PHOTO3,
            BlockId.PHOTO4,
            BlockId.PHOTO5 -> {
                val data = block.data as BlockData.Photo
                // The two callbacks below are remembered on coordinator and block, so PreviewPhoto
                // gets the same lambda instances across recompositions until the tracker or the
                // block changes.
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
                        // A live tap asks the tracker to trigger this block directly, apart from
                        // the debounced triggerVisible pass.
                        coordinator.trigger(currentBlockId)
                    }
                }
                // slotValue is read from the tracker on each recomposition of this branch, so
                // PreviewPhoto shows whatever trigger state the tracker holds for this block id at
                // that moment.
                PreviewPhoto(
                    data = data,
                    livePhotoSlot=livePhotoSlot.livePhoto,
                    slotValue=coordinator.getTrigger(currentBlockId),
                    onPositioned = onRectReported,
                    onLiveTap = onTriggerDetected,
                    onBlurEdit = actions::onPhotoBlurEditClick,
                    onBlurDisplayed = actions::onBlurPhotoDisplayed
                )
            }
            BlockId.MBTI -> {
                val data = block.data as BlockData.Mbti
                // The MBTI block gets the whole slot service rather than only its livePhoto part.
                SoulMbtiBlock(mbti = data,slots=livePhotoSlot)
            }
            BlockId.MORE_INFO -> {
                val data = block.data as BlockData.MoreInfo
                MoreInfoSection(data.items)
            }
            BlockId.LOVE_TEST -> {
                val data = block.data as BlockData.PelreVo
                PelreVoSection(
                    test = data,
                    onControlClick =actions::onPelreVoControlClick
                )
            }
            BlockId.SOUL_IDEAL -> {
                val data = block.data as BlockData.SoulIdeal
                SoulIdealSection(ideal = data.ideal)
            }
            BlockId.SOUL_DISTRIBUTION ->{
                val data = block.data as BlockData.SoulDistribution
                // The distribution is rendered through the slot service, and toIntArray converts
                // it to the primitive array that call takes.
                livePhotoSlot.soulDistribution(Modifier.fillMaxWidth(),
                    data.distribution.toIntArray())
            }
            // The three answer ids share one section and the same blur callbacks; only their data
            // differs.
            BlockId.ANSWER1,
            BlockId.ANSWER2,
            BlockId.ANSWER3 -> {
                val data = block.data as BlockData.Answer
                AnswerSection(data = data, onBlurEdit = actions::onAnswerBlurEditClick, onBlurDisplayed = actions::onBlurAnswerDisplayed)
            }
            // FAMILY, IDEAL and EXPECTED_LIFE all carry Marriage data and use MarriageSection;
            // only the title resource tells them apart.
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
                PostSection(data = data, onCoverClick = actions::onPostCoverClick)
            }
            BlockId.COMMENT -> {
                val data = block.data as BlockData.Comment
                CommentSection(data = data, onInviteClick = actions::onCommentInviteClick)
            }
            BlockId.LOCATION -> {
                val data = block.data as BlockData.Location
                LocationSection(location = data, onLocationSettingClick = actions::onLocationSettingClick)
            }
            BlockId.FEEDBACK -> {
                val data = block.data as BlockData.Feedback
                FeedbackSection(
                    data = data,
                    onFeedbackClick = actions::onFeedbackClick,
                    onShareClick = actions::onShareClick
                )
            }
            BlockId.CANCEL_NOTICE -> {
                val data = block.data as BlockData.CancelNotice
                // Only the gender from the block data reaches the section.
                CancelNoticeSection(gender = data.gender)
            }
        }
    }
}

/**
 * Hands the bounds to setViewport unchanged, including null.
 */
private fun notifyCoordinator(coordinator: VisibleBlockTracker, containerBounds: Rect?) {
    coordinator.setViewport(containerBounds)
}
