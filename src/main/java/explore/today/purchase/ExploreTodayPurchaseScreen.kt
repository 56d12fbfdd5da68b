/*
 * Renders a single-purchase dialog from an ExploreTodayPurchaseUiState by passing a header and
 * price/action sections into SinglePurchaseDialogShell. The public purchaseScreen entry point puts
 * purchaseHeader in the top slot and the price and action sections in the bottom slot, and
 * forwards the three callbacks unchanged. The header picks one of two illustrations from
 * state.variant and then shows the title and a subtitle built by buildSubtitle. The composables
 * keep no state of their own, so every recomposition redraws the dialog straight from the state it
 * receives.
 */
package explore.today.purchase

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.zendator.core.ext.getColor
import com.zendator.core.ui.R.color
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseUiState
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseVariant
import com.zendator.galnoto.screen.pay.SinglePurchaseActionSection
import com.zendator.galnoto.screen.pay.SinglePurchaseDialogShell
import com.zendator.galnoto.screen.pay.SinglePurchasePriceSection
import kd.AvatarImage
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle18Bold

@Composable
private fun purchaseHeader(
    state: ExploreTodayPurchaseUiState,
) {
    // The illustration and the text block share one centered column, so the text always sits below
    // the picture, with 21dp of space between them.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Every variant value has its own branch, so a new variant must get a branch here before
        // the code compiles.
        when (state.variant) {
            ExploreTodayPurchaseVariant.SpecificPerson -> {
                specificPersonIllustration(
                    targetProfile = state.targetProfile,
                )
            }

            ExploreTodayPurchaseVariant.General -> {
                generalIllustration(
                    targetGender = state.targetGender,
                )
            }
        }
        Column(
            modifier = Modifier.padding(top = 21.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = state.titleText,
                color = colorResource(id = color.text_title),
                textAlign = TextAlign.Center,
                style = titleStyle18Bold(),
            )
            Text(
                text = buildSubtitle(state = state),
                modifier = Modifier.padding(top = 4.dp),
                color = colorResource(id = color.text_title),
                textAlign = TextAlign.Center,
                style = titleStyle14(),
            )
        }
    }
}

/**
 * Builds the subtitle as one AnnotatedString, so only the highlighted part gets its own color
 * inside a single centered Text.
 */
@Composable
private fun buildSubtitle(state: ExploreTodayPurchaseUiState): AnnotatedString {
    val subtitleHighlight = state.subtitleHighlight
    // If the highlight is null or empty, subtitleAfter is dropped too. For example, before "A",
    // highlight "B", after "C" gives "ABC" with only "B" colored, while highlight "" gives just
    // "A".
    return if (!subtitleHighlight.isNullOrEmpty()) {
        val subtitleColor = getColor(color.color_ea593a)
        buildAnnotatedString {
            append(state.subtitleBefore)
            withStyle(style = SpanStyle(color = subtitleColor)) {
                append(subtitleHighlight)
            }
            append(state.subtitleAfter)
        }
    } else {
        buildAnnotatedString {
            append(state.subtitleBefore)
        }
    }
}

/**
 * Holds no state; the caller owns the state and handles close, primary and VIP clicks.
 */
@Composable
fun purchaseScreen(
    state: ExploreTodayPurchaseUiState,
    onClose: () -> Unit,
    onPrimaryClick: () -> Unit,
    onVipClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    SinglePurchaseDialogShell(
        modifier = modifier,
        onClose = onClose,
        topContent = {
            purchaseHeader(state = state)
        },
        bottomContent = {
            SinglePurchasePriceSection(
                priceText = state.priceText,
                priceDesc = state.priceDescText,
            )
            SinglePurchaseActionSection(
                primaryButtonText = state.primaryButtonText,
                vipTitle = state.vipTitleText,
                vipDesc = state.vipDescText,
                vipTipText = state.vipTipText,
                onPrimaryClick = onPrimaryClick,
                onVipClick = onVipClick,
            )
        },
    )
}

@Composable
private fun specificPersonIllustration(targetProfile: ProfileAvatar?) {
    // A null profile falls back to ProfileAvatar(null, 0), so AvatarImage gets a null url and
    // gender 0 and is still laid out.
    val profile = targetProfile ?: ProfileAvatar(null, 0)
    Box(
        modifier = Modifier.width(176.dp).height(100.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Box draws its children in order, so the background comes first, then the avatar, then
        // the overlay on top of both, all centered in the 176x100dp area.
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(drawable.explore_today_purchase_top_like),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
        )
        AvatarImage(
            modifier = Modifier
                .size(width = 81.dp, height = 87.dp)
                .clip(RoundedCornerShape(12.dp)),
            url = profile.avatar,
            gender = profile.gender,
        )
        // At 87x93dp this overlay is 6dp larger than the 81x87dp avatar in each direction, leaving
        // a 3dp margin on every side of the avatar.
        Image(
            modifier = Modifier.size(width = 87.dp, height = 93.dp),
            painter = painterResource(drawable.explore_today_purchase_top_like_avatar),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
        )
    }
}

@Composable
private fun generalIllustration(targetGender: Int) {
    // targetGender 1 selects the drawable named vip_manual_image_explore_female, and any other
    // value, 0 included, selects the _male one.
    Image(
        modifier = Modifier.width(176.dp).height(100.dp),
        painter = painterResource(
            if (targetGender == 1) drawable.vip_manual_image_explore_female
            else drawable.vip_manual_image_explore_male,
        ),
        contentDescription = null,
        contentScale = ContentScale.FillWidth,
    )
}
