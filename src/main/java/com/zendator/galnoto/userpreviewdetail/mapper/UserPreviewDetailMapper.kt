/*
 * Turns a PreviewUser plus a local UserPreviewDetailConfig into a UserPreviewDetailUiState holding
 * a fixed-order list of BlockUi. mapToDetailUiState builds every block, handing each kind to its
 * own function (photo, answer, MBTI, more info, love test, soul, post, comment), and lets the
 * config flags decide visibility and blur. Hidden blocks stay in the list, so only the visible
 * flag decides what shows. The canceled flag is applied last and overrides the visibility of every
 * block except ABOUT_ME. The functions keep no state; buildAboutMeBubbles and hasLoveInAim read
 * the same bit layout of previewAim.
 */
package com.zendator.galnoto.userpreviewdetail.mapper

import com.zendator.framework.constant.LocalString
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.pelrevo.consts.PelreVoResultConst
import com.zendator.galnoto.screen.recommend.UserPreviewBubbleUiModel
import com.zendator.galnoto.userpreviewdetail.model.BlockData
import com.zendator.galnoto.userpreviewdetail.model.BlockId
import com.zendator.galnoto.userpreviewdetail.model.BlockType
import com.zendator.galnoto.userpreviewdetail.model.BlockUi
import com.zendator.galnoto.userpreviewdetail.model.MoreInfoItem
import com.zendator.galnoto.userpreviewdetail.model.MoreInfoTextFormat
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailUiState
import com.zendator.shared.data.user.PreviewUser

/**
 * 核心 mapper：PreviewUser → UserPreviewDetailUiState。
 *
 * 把预览资料 + 本地状态 [UserPreviewDetailConfig] 翻译为一串有序的 [BlockUi]，
 * 每块是否可见、显示什么内容都在这里决定。
 *
 * canceled：ABOUT_ME 保持原样，CANCEL_NOTICE 显示，其他块隐藏。
 *
 * @param user 预览用户资料
 * @param config 本地状态 + 门控参数
 * @return 按固定顺序排列的 BlockUi 列表
 */
fun mapToDetailUiState(
    user: PreviewUser,
    config: UserPreviewDetailConfig,
): UserPreviewDetailUiState {
    // everyday / wish 为“存在即显示”的列表 → 过滤空串
    val everyday = listOfNotNull(
        user.previewAnswer.getOrNull(0)?.ifBlank { null },
        user.previewAnswer.getOrNull(1)?.ifBlank { null },
        user.previewAnswer.getOrNull(2)?.ifBlank { null },
    )
    // Everyday takes previewAnswer slots 0–2 and wish takes slots 3–5; getOrNull tolerates short
    // lists, so ["a", "", "b", "c"] yields everyday [a, b] and wish [c].
    val wish = listOfNotNull(
        user.previewAnswer.getOrNull(3)?.ifBlank { null },
        user.previewAnswer.getOrNull(4)?.ifBlank { null },
        user.previewAnswer.getOrNull(5)?.ifBlank { null },
    )
    val mar = user.marriageAns
    // Blank marriage answers become null so the FAMILY/IDEAL/EXPECTED_LIFE visibility checks below
    // only need a null test.
    val family = mar?.family?.ifBlank { null }
    val ideal = mar?.ideal?.ifBlank { null }
    val expectedLife = mar?.expectedLife?.ifBlank { null }
    val showMarriage = config.showMarriage
    // The LOCATION block is typed IMAGE only in location-permission mode; otherwise it is OTHER
    // like most blocks.
    val loc = if (config.locationPermissionMode) BlockType.IMAGE else BlockType.OTHER
    // The add order is the display order, and every block is added even when hidden, so the list
    // always holds the same 24 ids in the same order (soulBlocks always contributes two).
    val allBlocks = buildList {
        // 1. ABOUT_ME（bubbles 见 buildAboutMeBubbles）
        add(BlockUi(BlockId.ABOUT_ME, BlockType.OTHER, true, BlockData.AboutMe(buildAboutMeBubbles(user, config))))
        // 2. EVERYDAY
        add(BlockUi(BlockId.EVERYDAY, BlockType.OTHER, everyday.isNotEmpty(), BlockData.Bullets(everyday)))
        // 3. WISH
        add(BlockUi(BlockId.WISH, BlockType.OTHER, wish.isNotEmpty(), BlockData.Bullets(wish)))
        // 4. PHOTO1（照片列表下标 1）
        add(photoBlock(BlockId.PHOTO1, user, config, 1))
        // 5. MBTI
        add(mbtiBlock(user))
        // 6. MORE_INFO
        add(moreInfoBlock(user, config))
        // 7. LOVE_TEST
        add(pelreVoBlock(user, config))
        // 8. SOUL_IDEAL + SOUL_DISTRIBUTION
        addAll(soulBlocks(user, config))
        // 9. ANSWER1
        add(answerBlock(BlockId.ANSWER1, user, config, 0))
        // 10. PHOTO2
        add(photoBlock(BlockId.PHOTO2, user, config, 2))
        // 11. PHOTO3
        add(photoBlock(BlockId.PHOTO3, user, config, 3))
        // 12. ANSWER2
        add(answerBlock(BlockId.ANSWER2, user, config, 1))
        // 13. PHOTO4
        add(photoBlock(BlockId.PHOTO4, user, config, 4))
        // 14. ANSWER3
        add(answerBlock(BlockId.ANSWER3, user, config, 2))
        // 15. PHOTO5
        add(photoBlock(BlockId.PHOTO5, user, config, 5))
        // 16. FAMILY / IDEAL / EXPECTED_LIFE（showMarriage 且各自内容非空时显示）
        add(BlockUi(BlockId.FAMILY, BlockType.OTHER, showMarriage && family != null, BlockData.Marriage(family ?: "")))
        // The ?: "" fallback only fills the Marriage payload of a block that is already hidden
        // because its text is null.
        add(BlockUi(BlockId.IDEAL, BlockType.OTHER, showMarriage && ideal != null, BlockData.Marriage(ideal ?: "")))
        add(BlockUi(BlockId.EXPECTED_LIFE, BlockType.OTHER, showMarriage && expectedLife != null, BlockData.Marriage(expectedLife ?: "")))
        // 17. POST
        add(postBlock(user, config))
        // 18. COMMENT
        add(commentBlock(user, config))
        // 19. LOCATION（权限模式下为 IMAGE 类型）
        val locationPlaceholder = user.previewPosition?.takeIf { it.isNotBlank() }
        // Blank position or distance strings are passed on as null rather than as empty text.
        val locationDistance = user.distance?.takeIf { it.isNotBlank() }
        val location = BlockData.Location(
            placeholder = locationPlaceholder,
            distance = locationDistance,
            permissionMode = config.locationPermissionMode,
            abLocation = config.abLocation,
        )
        // LOCATION is always visible here, even when both placeholder and distance are null.
        add(BlockUi(BlockId.LOCATION, loc, true, location))
        // 20. FEEDBACK
        val feedbackVisible = config.showFeedback || config.showShare
        // FEEDBACK shows if either feedback or share is enabled; the last flag is true only on the
        // user's own profile opened from the message or mine page.
        add(BlockUi(BlockId.FEEDBACK, BlockType.OTHER, feedbackVisible, BlockData.Feedback(config.showFeedback, config.showShare, config.feedbackText, config.isMyself && config.isMessageOrMinePage)))
        // 21. CANCEL_NOTICE
        add(BlockUi(BlockId.CANCEL_NOTICE, BlockType.OTHER, false, BlockData.CancelNotice(user.previewGender)))
    }
    // canceled：ABOUT_ME 保持原样，CANCEL_NOTICE 显示，其他块隐藏
    val finalBlocks = if (!config.canceled) allBlocks else {
        // Only the visible flag changes in the canceled case; order and content are preserved, and
        // CANCEL_NOTICE, added hidden above, becomes visible only here.
        allBlocks.map { block ->
            when (block.id) {
                BlockId.ABOUT_ME -> block
                BlockId.CANCEL_NOTICE -> block.copy(visible = true)
                else -> block.copy(visible = false)
            }
        }
    }
    return UserPreviewDetailUiState(finalBlocks)
}

/** About-me 基本信息 bubbles */
fun buildAboutMeBubbles(user: PreviewUser, config: UserPreviewDetailConfig): List<UserPreviewBubbleUiModel> =
    buildList {
        // HEIGHT
        if (user.previewHeight != 0) add(
            UserPreviewBubbleUiModel("身高", "${user.previewHeight}cm", R.drawable.user_bubble_info_height),
        )
        // CONSTELLATION
        add(
            UserPreviewBubbleUiModel(
                "星座", user.previewConstellation, R.drawable.user_bubble_info_constellation,
            ),
        )
        // HOME TOWN
        user.previewRegion?.takeIf { it.isNotEmpty() }?.let { region ->
            add(UserPreviewBubbleUiModel("家乡", "家乡·${region.last()}", R.drawable.user_bubble_info_home_town))
        }
        // Relationship
        val r = user.previewRelationship ?: 0
        // Relationship codes 1..5 map to OPTIONS[0..4]; null, 0 or any other value adds no bubble.
        if (r in 1..5) add(
            UserPreviewBubbleUiModel("relationship", LocalString.Relationship.OPTIONS[r - 1], R.drawable.user_bubble_info_relationship),
        )
        // Use
        val aimBinary = user.previewAim.toUInt().toString(2)
        // The aim is written as the binary string of its unsigned value: the lowest bit appends
        // 脱单, the next 认识新朋友, the third 拓展人脉. For aim 5 ("101") the text is 目的·脱单/拓展人脉.
        val aimBuilder = StringBuilder("目的·").apply {
            if (aimBinary.substring(aimBinary.length - 1) == "1") append("脱单")
            // The length checks keep substring in range for short strings; aim 1 gives "1", so
            // only the lowest bit is read.
            if (aimBinary.length > 1 && aimBinary.substring(aimBinary.length - 2, aimBinary.length - 1) == "1") {
                // A slash is added only when something already follows the prefix, so aim 2 ("10")
                // gives 目的·认识新朋友 with no leading slash.
                if (toString() != "目的·") append("/")
                append("认识新朋友")
            }
            if (aimBinary.length > 2 && aimBinary.substring(aimBinary.length - 3, aimBinary.length - 2) == "1") {
                if (toString() != "目的·") append("/")
                append("拓展人脉")
            }
        }
        // If no bit was set, the builder still equals the bare prefix (for example aim 0), and no
        // bubble is added.
        if (aimBuilder.toString() != "目的·") {
            add(UserPreviewBubbleUiModel("use", aimBuilder.toString(), R.drawable.user_bubble_info_use))
        }
        // Meet
        val meetPrefer = user.meetPrefer ?: 0
        // Meet preference codes 1..4 map to OPTIONS[0..3]; anything else is skipped.
        if (meetPrefer in 1..4) add(
            UserPreviewBubbleUiModel("meet", LocalString.MEET.OPTIONS[meetPrefer - 1], R.drawable.user_bubble_info_meet),
        )
        // identification（HTML）
        config.identificationText?.takeIf { it.isNotBlank() }?.let {
            // Identification text is rendered as HTML and skipped when null or blank.
            add(UserPreviewBubbleUiModel("identification", it, R.drawable.user_bubble_info_identification, isHtml = true))
        }
        // social（HTML）— 自己页 hideSnsInfo → skip
        user.previewSocialInfos?.takeIf { it.isNotEmpty() && (!config.isMyself || !config.hideSnsInfo) }?.let {
            // Social entries are joined with "/". They are dropped when empty, or on the user's
            // own page when hideSnsInfo is set.
            add(
                UserPreviewBubbleUiModel(
                    "social",
                    it.joinToString("/"),
                    R.drawable.user_bubble_info_social,
                    isHtml = true,
                ),
            )
        }
    }

/**
 * ANSWER{n} 块映射
 */
fun answerBlock(
    id: BlockId,
    user: PreviewUser,
    config: UserPreviewDetailConfig,
    qIndex: Int,
): BlockUi {
    // qIndex selects from previewQuestList; a missing entry yields an empty question and answer
    // instead of failing.
    val q = user.previewQuestList?.getOrNull(qIndex)
    val question = q?.question.orEmpty()
    val ans = q?.answer.orEmpty()
    // answerBlur：仅 ANSWER2（qIndex=1）、有基本信息、无需补填资料、我方问答为空且对方 ≥2 条问答时模糊
    val me = qIndex == 1 && config.enableAnswerBlur && config.hasBasicInformation && !config.needFillInfo &&
        config.myQuestEmpty && (user.previewQuestList?.size ?: 0) >= 2
    // A blurred block is shown even with a blank answer. For qIndex 1 with blur enabled, basic
    // info present, no fill needed, my questions empty and the other user having 2 or more
    // entries, ANSWER2 is visible and blurred.
    val visible = me || ans.isNotBlank()
    return BlockUi(
        id = id,
        type = BlockType.OTHER,
        visible = visible,
        contentInfo = if (visible) BlockData.Answer(question, ans, me, user.previewGender) else BlockData.Empty,
    )
}

/** aim 二进制最低位（脱单）为 1 时返回 true；与 buildAboutMeBubbles 的 bit 编码同构 */
fun hasLoveInAim(aim: Int): Boolean =
    aim.toUInt().toString(2).substring(aim.toUInt().toString(2).length - 1) == "1"

/**
 * LOVE_TEST 块映射
 */
fun pelreVoBlock(user: PreviewUser, config: UserPreviewDetailConfig): BlockUi {
    // pelreVoType 0 or null hides the block; positive types are 1-based indexes into the
    // PelreVoResultConst cover and name tables.
    val t = user.pelreVoType ?: 0
    val visible = t > 0
    return BlockUi(
        id = BlockId.LOVE_TEST,
        type = BlockType.OTHER,
        visible = visible,
        contentInfo = if (visible) BlockData.PelreVo(
            coverUrl = PelreVoResultConst.typeProfileCoverImage[t - 1],
            typeName = PelreVoResultConst.typeName[t - 1],
            top3 = user.pelreVoPersent ?: emptyList(),
            isMyself = config.isMyself,
            isLoggedIn = config.hasBasicInformation && !config.needFillInfo,
        ) else BlockData.Empty,
    )
}

/**
 * SOUL 块映射（IDEAL + DISTRIBUTION）
 *
 * - 无基本信息 → 两块均隐藏
 * - 否则各自数据非空时显示
 */
fun soulBlocks(
    user: PreviewUser,
    config: UserPreviewDetailConfig,
): List<BlockUi> {
    // Without basic information both soul blocks are still returned, hidden, so the block list
    // keeps its length.
    if (!config.hasBasicInformation) return hiddenSoulBlocks()
    val privaTra = user.previewPrivaTra
    // Visibility depends only on the data being non-null; an empty ideal or distribution
    // collection still shows its block.
    val ideal = privaTra?.ideal?.toList()
    val distribution = privaTra?.distribution?.toList()
    return listOf(
        BlockUi(
            BlockId.SOUL_IDEAL,
            BlockType.OTHER,
            ideal != null,
            if (ideal != null) BlockData.SoulIdeal(ideal) else BlockData.Empty,
        ),
        BlockUi(
            BlockId.SOUL_DISTRIBUTION,
            BlockType.OTHER,
            distribution != null,
            if (distribution != null) BlockData.SoulDistribution(distribution) else BlockData.Empty,
        ),
    )
}

/**
 * Shared by soulBlocks so the hidden path returns the same two ids in the same order as the normal
 * path.
 */
private fun hiddenSoulBlocks(): List<BlockUi> = listOf(
    BlockUi(BlockId.SOUL_IDEAL, BlockType.OTHER, false, BlockData.Empty),
    BlockUi(BlockId.SOUL_DISTRIBUTION, BlockType.OTHER, false, BlockData.Empty),
)

/**
 * MBTI 块映射
 *
 * visible：previewPrivaTra.mbti 非空。
 */
fun mbtiBlock(user: PreviewUser): BlockUi {
    // As with the soul blocks, a non-null but empty mbti still makes the block visible.
    val mbti = user.previewPrivaTra?.mbti
    return BlockUi(
        id = BlockId.MBTI,
        type = BlockType.OTHER,
        visible = mbti != null,
        contentInfo = if (mbti != null) BlockData.Mbti(mbti.toList()) else BlockData.Empty,
    )
}

/**
 * MORE_INFO 块映射
 *
 * visible：有任一条目。
 */
fun moreInfoBlock(user: PreviewUser, config: UserPreviewDetailConfig): BlockUi {
    // Items are collected in display order: income, house, car, child, then fitness, alcohol and
    // cigarette.
    val items = ArrayList<MoreInfoItem>()
    // showLoveMoreInfo 且 aim 含脱单时才展示收入 / 房 / 车 / 孩子
    if (config.showLoveMoreInfo && hasLoveInAim(user.previewAim)) {
        // Income must be positive and is used directly as the OPTIONS index, unlike child below,
        // which subtracts one.
        user.income?.toInt()?.takeIf { it > 0 }?.let {
            items += MoreInfoItem(R.drawable.user_bubble_info_income, LocalString.Income.OPTIONS[it], MoreInfoTextFormat.INCOME)
        }
        // 自己页用本地 myHouseText，对方页用 house
        val housePlaceholder = if (config.isMyself) config.myHouseText else user.house?.ifBlank { null }
        // The own page takes config.myHouseText unfiltered; another user's house text is dropped
        // when blank.
        housePlaceholder?.let { items += MoreInfoItem(R.drawable.user_bubble_info_house, it) }
        // The car item has empty text; owning or not owning a car is conveyed only by the text
        // format.
        user.ownCar?.let {
            items += MoreInfoItem(R.drawable.user_bubble_info_car, "", if (it) MoreInfoTextFormat.OWN_CAR else MoreInfoTextFormat.NO_CAR)
        }
        user.child?.toInt()?.takeIf { it > 0 }?.let {
            items += MoreInfoItem(R.drawable.user_bubble_info_child, LocalString.AboutChild.OPTIONS_SHOW[it - 1])
        }
    }
    // 健身 / 饮酒 / 吸烟：找不到对应文案时用空串
    user.previewFitness?.takeIf { it in 1..3 }?.let {
        // The range is checked before lookup; a code in range with no matching pair still adds an
        // item, with empty text.
        items += MoreInfoItem(R.drawable.user_bubble_info_fitness, LocalString.Fitness.PREVIEW.firstOrNull { t -> t.first == it }?.second ?: "")
    }
    user.previewAlcohol?.takeIf { it in 1..5 }?.let {
        items += MoreInfoItem(R.drawable.user_bubble_info_alcohol, LocalString.Alcohol.PREVIEW_260.firstOrNull { t -> t.first == it }?.second ?: "")
    }
    user.previewCigarette?.takeIf { it in 1..4 }?.let {
        items += MoreInfoItem(R.drawable.user_bubble_info_cigarette, LocalString.Cigarette.PREVIEW_260.firstOrNull { t -> t.first == it }?.second ?: "")
    }
    // The MoreInfo payload always carries the item list, even when the block is hidden because it
    // is empty.
    return BlockUi(
        id = BlockId.MORE_INFO,
        type = BlockType.OTHER,
        visible = items.isNotEmpty(),
        contentInfo = BlockData.MoreInfo(items),
    )
}

/**
 * COMMENT 块映射
 *
 * visible：有评语内容。
 */
fun commentBlock(user: PreviewUser, config: UserPreviewDetailConfig): BlockUi {
    // A null or empty comment list returns a hidden block with Empty content.
    val comments = user.previewCommentList
    if (comments.isNullOrEmpty()) return BlockUi(BlockId.COMMENT, BlockType.OTHER, false, BlockData.Empty)
    // 仅对方页、无需补填资料且我方评语少于 3 条时为 true
    val paidViewMore = !config.needFillInfo && !config.isMyself && config.myCommentCount < 3
    // paidViewMore is true only on another user's page, with no fill-in needed and fewer than 3
    // comments of my own.
    return BlockUi(BlockId.COMMENT, BlockType.OTHER, true, BlockData.Comment(comments, paidViewMore))
}

/**
 * PHOTO{n} 块映射
 *
 * visible：该槽照片 URL 非空。
 */
fun photoBlock(
    id: BlockId,
    user: PreviewUser,
    config: UserPreviewDetailConfig,
    index: Int,
): BlockUi {
    // Callers pass indices 1..5, so photo 0 is never shown by these blocks. A missing or blank URL
    // yields a hidden IMAGE-typed block.
    val delayUrl = (user.previewPhotoList ?: emptyList()).getOrNull(index) ?: return BlockUi(id, BlockType.IMAGE, false, BlockData.Empty)
    if (delayUrl.isBlank()) return BlockUi(id, BlockType.IMAGE, false, BlockData.Empty)
    // photoBlur：仅下标 2、对方 ≥4 张照片、有基本信息、无需补填资料且我方照片 ≤1 张时模糊；模糊时不带 live photo / prompt
    val photoCount = user.previewPhotoList?.size ?: 0
    val blur = index == 2 && config.enablePhotoBlur && photoCount >= 4 && config.hasBasicInformation && !config.needFillInfo && config.myPhotoCount <= 1
    // Empty live-photo and blank prompt entries become null, and both are dropped whenever the
    // photo is blurred.
    val livePhoto = if (blur) null else (user.previewLivePhotoList?.getOrNull(index)?.ifEmpty { null })
    val prompt = if (blur) null else (user.previewPhotoPromptList?.getOrNull(index)?.ifBlank { null })
    // questTag depends only on myPhotoCount being exactly 1, independent of blur.
    return BlockUi(
        id = id,
        type = BlockType.IMAGE,
        visible = true,
        contentInfo = BlockData.Photo(
            delayUrl = delayUrl, livePhoto = livePhoto, prompt = prompt, blur = blur,
            gender = user.previewGender,
            questTag = config.myPhotoCount == 1,
        ),
    )
}

/**
 * POST 块映射
 *
 * visible：前 4 张封面中有非空项。
 */
fun postBlock(user: PreviewUser, config: UserPreviewDetailConfig): BlockUi {
    // recommendGuide 时隐藏 POST
    if (config.recommendGuide) return BlockUi(BlockId.POST, BlockType.OTHER, false, BlockData.Empty)
    // posts：取前 4 张 + 过滤空串
    val posts = (user.previewPostCovers ?: emptyList()).take(4).filterNotNull().filter { it.isNotBlank() }
    // take(4) runs before filtering, so blanks in the first four are not backfilled: ["", "a",
    // null, "b", "c"] gives ["a", "b"].
    val visible = posts.isNotEmpty()
    return BlockUi(
        id = BlockId.POST,
        type = BlockType.OTHER,
        visible = visible,
        contentInfo = if (visible) BlockData.Post(posts) else BlockData.Empty,
    )
}
