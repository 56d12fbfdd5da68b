/*
 * Builds the purchase dialog that unlocks the "explore today" picks. ExploreTodayPurchaseScreen
 * fills a SinglePurchaseDialogShell with a header on top and price and action sections below, all
 * read from one ExploreTodayPurchaseUiState. The header chooses its illustration from
 * state.variant, then shows a title and a subtitle whose middle segment may be coloured. The
 * screen keeps no state of its own and passes clicks straight to the caller's callbacks. Private
 * preview functions build sample states and render them centred on a window-coloured box.
 */
package com.zendator.galnoto.screen.pay

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle18Bold
import com.zendator.core.ui.R.color
import com.zendator.core.widget.image.AvatarImage
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.composeui.R.drawable

/**
 * Uses the same 176 by 100 dp box as the specific-person illustration, so the header keeps the
 * same size whichever variant is shown.
 */
@Composable
private fun ExploreTodayGeneralIllustration(gender: Int) {
    Image(
        painter = painterResource(
            // gender 1 is female, anything else shows the male image
            if (gender == 1) {
                drawable.vip_manual_image_explore_female
            } else {
                drawable.vip_manual_image_explore_male
            }
        ),
        contentDescription = null,
        modifier = Modifier
            .width(176.dp)
            .height(100.dp),
        contentScale = ContentScale.Fit,
    )
}

@Composable
@Preview(
    name = "354常规-偏好男",
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
)
/**
 * Passes gender 0, which takes the non-female branch of the general illustration.
 */
private fun ExploreTodayPurchaseExperimentGeneralMalePreview() {
    ExploreTodayPurchasePreviewContainer(
        uiState = previewExperimentGeneralUiState(gender = 0)
    )
}

@Composable
private fun ExploreTodayPurchaseHeader(
    state: ExploreTodayPurchaseUiState,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The illustration is the only part of the header that depends on the variant. The title
        // and subtitle below are shared by both variants.
        when (state.variant) {
            ExploreTodayPurchaseVariant.SpecificPerson -> {
                ExploreTodaySpecificPersonIllustration(
                    avatar = state.targetProfile,
                )
            }

            ExploreTodayPurchaseVariant.General -> {
                ExploreTodayGeneralIllustration(gender = state.targetGender)
            }
        }

        // Places the texts 21 dp below the illustration. Both texts use the text_title colour, and
        // only the highlighted run of the subtitle overrides it.
        Column(
            modifier = Modifier.padding(top = 21.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = state.titleText,
                color = colorResource(id = color.text_title),
                style = titleStyle18Bold(),
                textAlign = TextAlign.Center,
            )

            // Goes through buildSubtitle instead of plain text, so a highlight segment can get its
            // own colour.
            Text(
                text = buildSubtitle(state),
                modifier = Modifier.padding(top = 4.dp),
                color = colorResource(id = color.text_title),
                style = titleStyle14(),
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
@Preview(
    name = "对照组Legacy",
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
/**
 * Renders in night mode to check how the colour resources look in the dark theme.
 */
private fun ExploreTodayPurchaseLegacyPreview() {
    ExploreTodayPurchasePreviewContainer(uiState = previewLegacyUiState())
}

/**
 * Centres the screen on a full-size importantWindowBg background. All callbacks are no-ops, so
 * taps do nothing in previews.
 */
@Composable
private fun ExploreTodayPurchasePreviewContainer(uiState: ExploreTodayPurchaseUiState) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = color.importantWindowBg)),
        contentAlignment = Alignment.Center,
    ) {
        ExploreTodayPurchaseScreen(
            uiState = uiState,
            onClose = {},
            onPrimaryClick = {},
            onVipClick = {},
        )
    }
}

/**
 * Public entry point. The caller owns uiState and reacts to onClose, onPrimaryClick and
 * onVipClick. The modifier is applied to the shell, not to the header.
 */
@Composable
fun ExploreTodayPurchaseScreen(
    uiState: ExploreTodayPurchaseUiState,
    onClose: () -> Unit,
    onPrimaryClick: () -> Unit,
    onVipClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The price section and the action section are emitted in this order inside bottomContent.
    SinglePurchaseDialogShell(
        modifier = modifier,
        onClose = onClose,
        topContent = {
            ExploreTodayPurchaseHeader(state = uiState)
        },
        bottomContent = {
            SinglePurchasePriceSection(
                priceText = uiState.priceText,
                priceDesc = uiState.priceDescText,
            )

            SinglePurchaseActionSection(
                primaryButtonText = uiState.primaryButtonText,
                vipTitle = uiState.vipTitleText,
                vipDesc = uiState.vipDescText,
                vipTipText = uiState.vipTipText,
                onPrimaryClick = onPrimaryClick,
                onVipClick = onVipClick,
            )
        },
    )
}

@Composable
@Preview(
    name = "354特定人-女",
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
)
/**
 * Passes gender 1, so the title uses the female wording and the avatar is built with gender 1.
 */
private fun ExploreTodayPurchaseSpecificPersonFemalePreview() {
    ExploreTodayPurchasePreviewContainer(
        uiState = previewSpecificPersonUiState(gender = 1)
    )
}

@Composable
@Preview(
    name = "354特定人-男",
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
)
/**
 * Passes gender 0, so the title uses the male wording and the avatar is built with gender 0.
 */
private fun ExploreTodayPurchaseSpecificPersonMalePreview() {
    ExploreTodayPurchasePreviewContainer(
        uiState = previewSpecificPersonUiState(gender = 0)
    )
}

@Composable
private fun ExploreTodaySpecificPersonIllustration(avatar: ProfileAvatar?) {
    val avatarShape = RoundedCornerShape(12.dp)
    // A null avatar falls back to ProfileAvatar(null, 0), so AvatarImage still renders, with a
    // null url and gender 0.
    val profile = avatar ?: ProfileAvatar(null, 0)

    // Box draws its children in order: the background image first, then the avatar, then the frame
    // image on top. The 87 by 93 dp frame is 6 dp larger than the 81 by 87 dp avatar in each
    // direction, so when both are centred it overhangs the avatar by 3 dp on every side.
    Box(
        modifier = Modifier
            .width(176.dp)
            .height(100.dp),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(id = drawable.explore_today_purchase_top_like),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
        )

        // Sizing happens before clipping, so the 12 dp rounded corners are cut at the 81 by 87 dp
        // bounds.
        AvatarImage(
            modifier = Modifier
                .size(81.dp, 87.dp)
                .clip(avatarShape),
            url = profile.avatar,
            gender = profile.gender,
        )

        Image(
            painter = painterResource(id = drawable.explore_today_purchase_top_like_avatar),
            contentDescription = null,
            modifier = Modifier.size(87.dp, 93.dp),
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
private fun buildSubtitle(state: ExploreTodayPurchaseUiState): AnnotatedString {
    // Reads the highlight into a local so the null check can smart-cast it for the append below.
    val highlightText = state.subtitleHighlight
    // With a null or empty highlight, only subtitleBefore is shown and subtitleAfter is ignored.
    // With a highlight of "8", the result has three runs, and only the "8" gets the highlight
    // colour.
    return if (highlightText.isNullOrEmpty()) {
        buildAnnotatedString { append(state.subtitleBefore) }
    } else {
        // Resolves the highlight colour only when there is a highlight to apply it to.
        val highlightColor = getColor(id = color.color_ea593a)
        buildAnnotatedString {
            append(state.subtitleBefore)
            withStyle(SpanStyle(color = highlightColor)) {
                append(highlightText)
            }
            append(state.subtitleAfter)
        }
    }
}

/**
 * Builds a General-variant state with no highlight, so the subtitle is subtitleBefore alone.
 * targetProfile and subtitleAfter are not passed here.
 */
private fun previewExperimentGeneralUiState(gender: Int): ExploreTodayPurchaseUiState {
    return ExploreTodayPurchaseUiState(
        variant = ExploreTodayPurchaseVariant.General,
        copyProfile = ExploreTodayPurchaseCopyProfile.ExperimentGeneral,
        targetGender = gender,
        titleText = "查看今日全部精选",
        subtitleBefore = "获取更多优质推荐",
        subtitleHighlight = null,
        priceText = "¥28",
        priceDescText = "解锁今日精选",
        primaryButtonText = "立即解锁，发现心动",
        vipTitleText = "升级至VIP",
        vipDescText = "每日精选自动解锁 + 每天1次免费「超喜欢」",
        vipTipText = "低至¥43/月",
    )
}

/**
 * Builds a Legacy state that uses the General variant with gender 0, so its header shows the
 * non-female image.
 */
private fun previewLegacyUiState(): ExploreTodayPurchaseUiState {
    return ExploreTodayPurchaseUiState(
        variant = ExploreTodayPurchaseVariant.General,
        copyProfile = ExploreTodayPurchaseCopyProfile.Legacy,
        targetGender = 0,
        titleText = "解锁「今日精选」",
        subtitleBefore = "额外解锁更多最优质心动嘉宾",
        subtitleHighlight = null,
        priceText = "¥28/次",
        priceDescText = "仅需一杯🥤钱",
        primaryButtonText = "解锁今日精选",
        vipTitleText = "解锁 VIP",
        vipDescText = "包含每日一次免费「超喜欢」/解锁每日精选等 9 大特权",
        vipTipText = "低至¥43/月",
    )
}

/**
 * Sets targetProfile with a null url, so the avatar renders from gender alone. The title is picked
 * by gender with the same gender == 1 test the general illustration uses.
 */
private fun previewSpecificPersonUiState(gender: Int): ExploreTodayPurchaseUiState {
    return ExploreTodayPurchaseUiState(
        variant = ExploreTodayPurchaseVariant.SpecificPerson,
        copyProfile = ExploreTodayPurchaseCopyProfile.ExperimentSpecific,
        targetGender = gender,
        targetProfile = ProfileAvatar(null, gender),
        titleText = if (gender == 1) "让她收到你的心意" else "让他收到你的心意",
        subtitleBefore = "还剩",
        subtitleHighlight = "8",
        subtitleAfter = "小时，精选列表将更新",
        priceText = "¥28",
        priceDescText = "解锁今日精选",
        primaryButtonText = "立即解锁，送出喜欢",
        vipTitleText = "升级至VIP",
        vipDescText = "每日精选自动解锁 + 每天1次免费「超喜欢」",
        vipTipText = "低至¥43/月",
    )
}
