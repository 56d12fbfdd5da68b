/*
 * Builds the profile detail screen state by turning a PreviewUser and a UserPreviewDetailConfig
 * into an ordered list of BlockUi entries. buildUiState is the entry point: it calls each block
 * builder in display order, so list position is on-screen order. Every block is added even when
 * hidden, and visibility rides on its flag rather than on whether it is present. The builders keep
 * no state and read only the user and config. Config flags such as hasBasicInformation,
 * needFillInfo and isMyself switch blur, invite and control options across several builders.
 */
package app.userpreview.blocks

import app.content.texts.ChildPlanOptions
import app.content.texts.DrinkingOptions
import app.content.texts.ExerciseOptions
import app.content.texts.IncomeOptions
import app.content.texts.MaritalStatusOptions
import app.content.texts.TextArrayHolderA
import app.content.texts.SmokingOptions
import com.zendator.shared.data.user.PreviewUser
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.userpreviewdetail.model.BlockData
import com.zendator.galnoto.userpreviewdetail.model.BlockId
import com.zendator.galnoto.userpreviewdetail.model.BlockType
import com.zendator.galnoto.userpreviewdetail.model.BlockUi
import com.zendator.galnoto.userpreviewdetail.model.MoreInfoItem
import com.zendator.galnoto.userpreviewdetail.model.MoreInfoTextFormat
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailUiState
import jalrabex.PelreVoTypes
import com.zendator.galnoto.screen.recommend.UserPreviewBubbleUiModel

object UserPreviewBlocks {

    /**
     * Each builder returns a block for any input, so the result always holds the same 24 blocks in
     * the same order. Callers can rely on that layout, and the canceled pass only rewrites
     * visibility.
     */
    fun buildUiState(user: PreviewUser, config: UserPreviewDetailConfig): UserPreviewDetailUiState {
        // Answers 0–2 feed the everyday bullets and 3–5 feed the wish bullets; blank or missing
        // entries become null and are dropped. For example, ["a", " ", "c"] gives fillCorner ["a",
        // "c"] and an empty wishBullets, which hides WISH.
        val answer1 = getAnswerOrNull(user, 0)
        val answer2 = getAnswerOrNull(user, 1)
        val answer3 = getAnswerOrNull(user, 2)
        val answer4 = getAnswerOrNull(user, 3)
        val answer5 = getAnswerOrNull(user, 4)
        val answer6 = getAnswerOrNull(user, 5)

        val fillCorner = listOfNotNull(answer1, answer2, answer3)
        val wishBullets = listOfNotNull(answer4, answer5, answer6)

        // A null marriageAns leaves all three texts null, which hides all three marriage blocks
        // below.
        val marriageAnswer = user.marriageAns
        val family = nullIfBlank(marriageAnswer?.family)
        val prefer = nullIfBlank(marriageAnswer?.ideal)
        val expectedLife = nullIfBlank(marriageAnswer?.expectedLife)

        val canShowMarriage = config.showMarriage
        val showLocationPermission = config.locationPermissionMode

        val blocks = buildList {
            // The about-me block is visible unconditionally, while the next two are shown only
            // when at least one bullet survived.
            add(BlockUi(BlockId.ABOUT_ME, BlockType.OTHER, visible = true, data = BlockData.AboutMe(buildAboutMeItems(user, config))))
            add(BlockUi(BlockId.EVERYDAY, BlockType.OTHER, visible = fillCorner.isNotEmpty(), data = BlockData.Bullets(fillCorner)))
            add(BlockUi(BlockId.WISH, BlockType.OTHER, visible = wishBullets.isNotEmpty(), data = BlockData.Bullets(wishBullets)))

            // Photo positions 1 to 5 are interleaved with answer positions 0 to 2; photo list
            // index 0 is never read by this method.
            add(buildPhotoBlock(BlockId.PHOTO1, user, config, 1))
            add(buildMbtiBlock(user))
            add(buildMoreInfoBlock(user, config))
            add(buildPelreVoBlock(user, config))

            addAll(buildSoulBlocks(user, config))
            add(buildAnswerBlock(BlockId.ANSWER1, user, config, 0))
            add(buildPhotoBlock(BlockId.PHOTO2, user, config, 2))
            add(buildPhotoBlock(BlockId.PHOTO3, user, config, 3))
            add(buildAnswerBlock(BlockId.ANSWER2, user, config, 1))
            add(buildPhotoBlock(BlockId.PHOTO4, user, config, 4))
            add(buildAnswerBlock(BlockId.ANSWER3, user, config, 2))
            add(buildPhotoBlock(BlockId.PHOTO5, user, config, 5))

            // Marriage blocks need both the config flag and non-blank text; the "" fallback only
            // fills the data of a block that is already hidden.
            add(BlockUi(BlockId.FAMILY, BlockType.OTHER, visible = canShowMarriage && family != null, data = BlockData.Marriage(family ?: "")))
            add(BlockUi(BlockId.IDEAL, BlockType.OTHER, visible = canShowMarriage && prefer != null, data = BlockData.Marriage(prefer ?: "")))
            add(BlockUi(BlockId.EXPECTED_LIFE, BlockType.OTHER, visible = canShowMarriage && expectedLife != null, data = BlockData.Marriage(expectedLife ?: "")))

            add(buildPostBlock(user, config))
            add(buildCommentBlock(user, config))

            // With permission mode on, the location block switches to IMAGE type and passes the
            // same flag into its data. Blank position or distance strings reach the data as null.
            add(BlockUi(BlockId.LOCATION, if (showLocationPermission) BlockType.IMAGE else BlockType.OTHER, visible = true, data = BlockData.Location(position = nullIfBlank(user.previewPosition), distance = nullIfBlank(user.distance), permissionMode = showLocationPermission)))
            // shareSelfStyle is true only when viewing one's own profile from the message or mine
            // page.
            add(BlockUi(BlockId.FEEDBACK, BlockType.OTHER, visible = config.showFeedback || config.showShare, data = BlockData.Feedback(showFeedback = config.showFeedback, showShare = config.showShare, feedbackText = config.feedbackText, shareSelfStyle = config.isMyself && config.isMessageOrMinePage)))
            // The cancel notice is always built hidden; only the canceled path below turns it on.
            add(BlockUi(BlockId.CANCEL_NOTICE, BlockType.OTHER, visible = false, data = BlockData.CancelNotice(gender = user.previewGender)))
        }

        if (!config.canceled) {
            return UserPreviewDetailUiState(blocks = blocks)
        }

        // A canceled account keeps only the about-me block and shows the cancel notice.
        val canceledBlocks = blocks.map { b ->
            when (b.id) {
                BlockId.ABOUT_ME -> b
                BlockId.CANCEL_NOTICE -> b.copy(visible = true)
                else -> b.copy(visible = false)
            }
        }

        return UserPreviewDetailUiState(blocks = canceledBlocks)
    }

    /**
     * Entries that are not UserQuestBean are treated as absent, giving empty question and answer.
     * Blur applies only at position 1 (ANSWER2) and needs at least two list entries. A blurred
     * block stays visible even with a blank answer, so it still renders with blurred = true.
     */
    fun buildAnswerBlock(id: BlockId, user: PreviewUser, config: UserPreviewDetailConfig, position: Int): BlockUi {
        val bean = user.previewQuestList?.getOrNull(position) as? UserQuestBean
        val question = bean?.question ?: ""
        val answer = bean?.answer ?: ""
        val shouldBlurAnswer = config.enableAnswerBlur && position == 1 && config.hasBasicInformation && !config.needFillInfo && config.myQuestEmpty
        val blur = shouldBlurAnswer && (user.previewQuestList?.size ?: 0) >= 2
        val visible = blur || answer.isNotBlank()
        return BlockUi(id = id, type = BlockType.OTHER, visible = visible, data = if (visible) BlockData.Answer(question = question, answer = answer, blurred = blur, gender = user.previewGender) else BlockData.Empty)
    }

    /**
     * A null or empty list hides the block. Entries that are not UserCommentBean are filtered out,
     * so a visible block can carry an empty comment list.
     */
    fun buildCommentBlock(user: PreviewUser, config: UserPreviewDetailConfig): BlockUi {
        val list = user.previewCommentList
        if (list.isNullOrEmpty()) return BlockUi(BlockId.COMMENT, BlockType.OTHER, visible = false, data = BlockData.Empty)
        // The invite needs a filled-in viewer on someone else's profile with fewer than three own
        // comments: myCommentCount 2 shows it, 3 hides it.
        val canInteract = !config.needFillInfo && !config.isMyself && config.myCommentCount < 3
        return BlockUi(BlockId.COMMENT, BlockType.OTHER, visible = true, data = BlockData.Comment(comments = list.filterIsInstance<UserCommentBean>(), showInvite = canInteract))
    }

    fun buildAboutMeItems(user: PreviewUser, config: UserPreviewDetailConfig): List<UserPreviewBubbleUiModel> {
        val result = mutableListOf<UserPreviewBubbleUiModel>()

        // Bubbles are appended in a fixed order. A height of 0 means unset and is skipped, while
        // the constellation bubble is always added.
        if (user.previewHeight != 0) {
            result.add(UserPreviewBubbleUiModel("身高", "${user.previewHeight}cm", R.drawable.user_bubble_info_height))
        }
        result.add(UserPreviewBubbleUiModel("星座", user.previewConstellation, R.drawable.user_bubble_info_constellation))
        val region = user.previewRegion
        // Only the last region element is shown, so ["A", "B"] yields "家乡·B".
        if (!region.isNullOrEmpty()) {
            result.add(
                UserPreviewBubbleUiModel(
                    "家乡",
                    "家乡·${region[region.size - 1]}",
                    R.drawable.user_bubble_info_home_town
                )
            )
        }
        // Null counts as 0 and is skipped. Values 1–5 index labels at relationship − 1, so labels
        // must hold at least five entries.
        val relationship = user.previewRelationship ?: 0
        if (relationship in 1..5) {
            result.add(
                UserPreviewBubbleUiModel(
                    "relationship",
                    MaritalStatusOptions.labels[relationship - 1],
                    R.drawable.user_bubble_info_relationship
                )
            )
        }

        // previewAim is a bit set, read from the lowest bit up.
        val aimValue = buildString {
            append("目的·")
            // For example, aim 5 is "101": the first label is added, the second bit is 0, and the
            // third adds "/" plus its label. Aim 6 is "110" and gives the second and third labels.
            // Bits above the third are ignored.
            val binaryString = Integer.toBinaryString(user.previewAim)
            var bit = binaryString.substring(binaryString.length - 1)
            if (bit == "1") append("脱单")
            if (binaryString.length > 1) {
                bit = binaryString.substring(binaryString.length - 2, binaryString.length - 1)
                if (bit == "1") {
                    // The slash is added only after some label already follows the prefix, so a
                    // lone label never starts with "/".
                    if (toString() != "目的·") append("/")
                    append("认识新朋友")
                }
            }
            if (binaryString.length > 2) {
                bit = binaryString.substring(binaryString.length - 3, binaryString.length - 2)
                if (bit == "1") {
                    if (toString() != "目的·") append("/")
                    append("拓展人脉")
                }
            }
        }
        // If no bit matched, the string is just the prefix and no purpose bubble is added.
        if (aimValue != "目的·") {
            result.add(UserPreviewBubbleUiModel("use", aimValue, R.drawable.user_bubble_info_use))
        }

        // Null counts as 0. Values 1–4 index texts at meetPrefer − 1; anything else is skipped.
        val meetPrefer = (user.meetPrefer ?: 0)
        if (meetPrefer in 1..4) {
            val index = meetPrefer - 1
            result.add(
                UserPreviewBubbleUiModel(
                    "meet",
                    TextArrayHolderA.instance.texts[index],
                    R.drawable.user_bubble_info_meet
                )
            )
        }

        val identification = config.identificationText
        if (!identification.isNullOrBlank()) {
            result.add(UserPreviewBubbleUiModel("identification", identification, R.drawable.user_bubble_info_identification, true))
        }

        val social = user.previewSocialInfos
        // Other users' social info always shows; on one's own profile it is hidden when
        // hideSnsInfo is set. Entries are joined with "/".
        if (!social.isNullOrEmpty() && (!config.isMyself || !config.hideSnsInfo)) {
            result.add(UserPreviewBubbleUiModel("social", social.joinToString("/"), R.drawable.user_bubble_info_social, true))
        }

        return result
    }

    fun buildMbtiBlock(user: PreviewUser): BlockUi {
        val mbti = user.previewPrivaTra?.mbti
        // Only null mbti hides the block; an empty mbti still produces a visible block with an
        // empty list.
        if (mbti == null) return BlockUi(BlockId.MBTI, BlockType.OTHER, visible = false, data = BlockData.Empty)
        return BlockUi(BlockId.MBTI, BlockType.OTHER, visible = true, data = BlockData.Mbti(mbti.toList()))
    }

    fun buildPelreVoBlock(user: PreviewUser, config: UserPreviewDetailConfig): BlockUi {
        // Null or non-positive types hide the block and carry Empty data. Note that it is emitted
        // under the LOVE_TEST id.
        val userTestType = user.pelreVoType ?: 0
        val hasPelreVo = userTestType > 0
        val data = if (!hasPelreVo) {
            BlockData.Empty
        } else {
            // pelreVoType is 1-based and indexes both the icon list and the name list, so those
            // two lists must share one order.
            val index = userTestType - 1
            BlockData.PelreVo(
                coverRes = PelreVoTypes.INSTANCE.profileIconIds[index],
                typeName = PelreVoTypes.INSTANCE.typeNames[index],
                percents = user.pelreVoPersent?.filterIsInstance<Int>() ?: emptyList(),
                isMyself = config.isMyself,
                showControl = config.hasBasicInformation && !config.needFillInfo,
            )
        }
        return BlockUi(BlockId.LOVE_TEST, BlockType.OTHER, visible = hasPelreVo, data = data)
    }

    // True when the lowest bit of previewAim is set.
    fun isAimFlagSet(previewAim: Int): Boolean {
        // toBinaryString never returns an empty string, so taking the last character is always
        // valid: 0 gives "0" and false. buildMoreInfoBlock uses this method to gate love-related
        // items.
        val binaryString = Integer.toBinaryString(previewAim)
        return binaryString.substring(binaryString.length - 1) == "1"
    }

    fun buildSoulBlocks(user: PreviewUser, config: UserPreviewDetailConfig): List<BlockUi> {
        // Both soul entries are always returned in the same order so buildUiState's layout holds.
        // Without basic information they are hidden regardless of data.
        if (!config.hasBasicInformation) {
            return listOf(
                BlockUi(BlockId.SOUL_IDEAL, BlockType.OTHER, visible = false, data = BlockData.Empty),
                BlockUi(BlockId.SOUL_DISTRIBUTION, BlockType.OTHER, visible = false, data = BlockData.Empty),
            )
        }

        val distribution = user.previewPrivaTra?.distribution?.toList()
        val idealList = user.previewPrivaTra?.ideal?.toList()

        return listOf(
            BlockUi(
                id = BlockId.SOUL_IDEAL,
                type = BlockType.OTHER,
                visible = idealList != null,
                data = if (idealList != null) BlockData.SoulIdeal(idealList) else BlockData.Empty
            ),
            BlockUi(
                id = BlockId.SOUL_DISTRIBUTION,
                type = BlockType.OTHER,
                visible = distribution != null,
                data = if (distribution != null) BlockData.SoulDistribution(distribution) else BlockData.Empty
            )
        )
    }

    fun buildPhotoBlock(id: BlockId, user: PreviewUser, config: UserPreviewDetailConfig, position: Int): BlockUi {
        // A missing, non-String or blank photo gives a hidden IMAGE block. The early return skips
        // all blur logic.
        val photo = nullIfBlank(user.previewPhotoList?.getOrNull(position) as? String)
            ?: return BlockUi(id = id, type = BlockType.IMAGE, visible = false, data = BlockData.Empty)

        // Blur hits only list position 2 (the PHOTO2 block) when the user has at least four photos
        // and the viewer has basic info, needs no fill and has at most one photo. For example,
        // with four photos, myPhotoCount 0 blurs and myPhotoCount 2 does not.
        val needBlur = config.enablePhotoBlur && position == 2 && (user.previewPhotoList?.size ?: 0) >= 4 && config.hasBasicInformation && !config.needFillInfo && config.myPhotoCount <= 1
        // A blurred photo drops its live photo and prompt. Otherwise the live photo needs only to
        // be non-empty, while the prompt must be non-blank.
        val livePhoto = if (needBlur) null else (user.previewLivePhotoList?.getOrNull(position) as? String)?.takeIf { it.isNotEmpty() }
        val prompt = if (needBlur) null else nullIfBlank(user.previewPhotoPromptList?.getOrNull(position) as? String)

        return BlockUi(
            id = id,
            type = BlockType.IMAGE,
            visible = true,
            data = BlockData.Photo(
                url = photo,
                livePhotoUrl = livePhoto,
                promptText = prompt,
                blurred = needBlur,
                gender = user.previewGender,
                blurDescActionOne = config.myPhotoCount == 1
            )
        )
    }

    fun buildMoreInfoBlock(user: PreviewUser, config: UserPreviewDetailConfig): BlockUi {
        val items = mutableListOf<MoreInfoItem>()

        // Income, house, car and child items need both the config flag and the lowest aim bit.
        val showLoveInfo = config.showLoveMoreInfo && isAimFlagSet(user.previewAim)
        if (showLoveInfo) {
            val income = user.income?.toInt() ?: 0
            // Null or 0 income is skipped; a positive value indexes ranges directly, with no −1
            // shift.
            if (income > 0) items.add(MoreInfoItem(R.drawable.user_bubble_info_income, IncomeOptions.ranges[income], MoreInfoTextFormat.INCOME))

            // On one's own profile the house text comes from config instead of the user, and a
            // null there skips the item.
            val house = if (config.isMyself) config.myHouseText else nullIfBlank(user.house)
            if (house != null) items.add(MoreInfoItem(R.drawable.user_bubble_info_house, house))

            val ownCar = user.ownCar
            // The car item carries empty text; its format alone selects the owned or not-owned
            // wording. Null skips it.
            if (ownCar != null) items.add(MoreInfoItem(R.drawable.user_bubble_info_car, "", if (ownCar) MoreInfoTextFormat.OWN_CAR else MoreInfoTextFormat.NO_CAR))

            val child = user.child?.toInt() ?: 0
            // The child plan is 1-based: 1 reads detailOptions[0].
            if (child > 0) items.add(MoreInfoItem(R.drawable.user_bubble_info_child, ChildPlanOptions.detailOptions[child - 1]))
        }

        val fitness = user.previewFitness ?: 0
        // Habit values are matched by key through find, not by list position. An in-range value
        // with no matching key still adds an item with empty text.
        if (fitness in 1..3) items.add(MoreInfoItem(R.drawable.user_bubble_info_fitness, ExerciseOptions.orderedPairs.find { it.first == fitness }?.second ?: ""))

        val alcohol = user.previewAlcohol ?: 0
        if (alcohol in 1..5) items.add(MoreInfoItem(R.drawable.user_bubble_info_alcohol, DrinkingOptions.secondaryPairs.find { it.first == alcohol }?.second ?: ""))

        val cigarette = user.previewCigarette ?: 0
        if (cigarette in 1..4) items.add(MoreInfoItem(R.drawable.user_bubble_info_cigarette, SmokingOptions.secondaryPairs.find { it.first == cigarette }?.second ?: ""))

        return BlockUi(
            id = BlockId.MORE_INFO,
            type = BlockType.OTHER,
            visible = items.isNotEmpty(),
            data = BlockData.MoreInfo(items)
        )
    }

    fun buildPostBlock(user: PreviewUser, config: UserPreviewDetailConfig): BlockUi {
        if (config.recommendGuide) return BlockUi(BlockId.POST, BlockType.OTHER, visible = false, data = BlockData.Empty)
        // take(4) runs before filtering, so only the first four entries are considered. For
        // example, [" ", "a", "b", "c", "d"] yields ["a", "b", "c"].
        val urls = (user.previewPostCovers ?: emptyList<Any>()).asSequence().take(4).filterIsInstance<String>().filter { it.isNotBlank() }.toList()
        val visible = urls.isNotEmpty()
        return BlockUi(BlockId.POST, BlockType.OTHER, visible = visible, data = if (visible) BlockData.Post(urls) else BlockData.Empty)
    }

    /**
     * previewAnswer is read without a null check. Any index past its end yields null, as does a
     * blank entry.
     */
    private fun getAnswerOrNull(user: PreviewUser, index: Int): String? = nullIfBlank(user.previewAnswer.getOrNull(index))

    /**
     * Blank and whitespace-only strings count as missing everywhere in this object.
     */
    private fun nullIfBlank(value: String?): String? = value?.takeIf { it.isNotBlank() }
}
