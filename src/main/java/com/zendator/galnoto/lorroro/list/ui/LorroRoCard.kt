/*
 * Draws a list card from a PelnoVelCardUiModel in two forms: a signed form with an extension area
 * under the body that reports actions along with the item, and an unsigned form that shows only
 * the body. Both forms go through LorroRoBaseCard, which draws the shadow, the white rounded
 * background and an optional border, then stacks the body above the optional extension. The body
 * places an icon tile, a text column and a narrow rail with a drawn chevron. The title row uses a
 * subcompose layout that measures the title first and then fits tags into the remaining width.
 * Nothing is remembered between compositions; every value is read from the model each time.
 */
package com.zendator.galnoto.lorroro.list.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import app.view3.ellipsize
import app.view3.truncateGraphemes
import app.pelnovel.widget.PelnoVelSignupPreview
import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.onClickAllowParentConsumedDown
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R
import com.zendator.galnoto.lorroro.list.model.PelnoVelCardUiModel
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionAction
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionArea
import com.zendator.galnoto.composeui.R as ComposeR

/**
 * A pill of fixed 20dp height whose width stays between 43dp and 96dp. The padding comes after the
 * background, so the tint covers it, and the text gets at most 96 - 18 = 78dp before it is
 * ellipsized. With softWrap off and a single line, the chip never grows taller.
 */
@Composable
fun PelnoVelTagChip(text: String) {
    Box(
        modifier = Modifier
            .height(20.dp)
            .widthIn(min = 43.dp, max = 96.dp)
            .background(
                color = colorResource(R.color.color_6f58e2).copy(alpha = 0.1f),
                shape = RoundedCornerShape(10.dp),
            )
            .padding(
                horizontal = 9.dp
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = colorResource(R.color.color_6f58e2),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = TitleStyles.titleStyle10(),
        )
    }
}

/**
 * The clickable argument only controls the border on the base card. The onAction wrapper pairs
 * each action with this item, so a single list-level handler can tell which card sent it.
 * paidAmountYuan is filled from cardItem.refundPrice.
 */
@Composable
fun SignedLorroRoCard(
    item: PelnoVelCardUiModel,
    modifier: Modifier = Modifier,
    clickable: Boolean = true,
    onClick: () -> Unit = {},
    onExtensionAction: (PelnoVelCardUiModel, SignedLorroRoExtensionAction) -> Unit = { _, _ -> },
) {
    LorroRoBaseCard(
        model = item,
        clickable = clickable,
        modifier = modifier,
        onClick = onClick,
        extension = {
            SignedLorroRoExtensionArea(
                displayStatus = item.displayStatus,
                countdownText = item.countdownText,
                statusText = item.statusText,
                paidAmountYuan = item.cardItem.refundPrice,
                showIceBreakTopic = item.showIceBreakTopic,
                tableChatEnabled = item.showTableChatEntry,
                hasNewTableChatMessage = item.showTableChatUnread,
                onAction = { action ->
                    onExtensionAction(item, action)
                },
            )
        },
    )
}

/**
 * Always passes clickable = false and no extension, so this card has no border and ends at the
 * body. onClick is still forwarded, and it fires when model.clickable is true.
 */
@Composable
fun UnsignedLorroRoCard(
    item: PelnoVelCardUiModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    LorroRoBaseCard(
        model = item,
        clickable = false,
        modifier = modifier,
        onClick = onClick,
        extension = null,
    )
}

@Composable
private fun LorroRoBaseCard(
    model: PelnoVelCardUiModel,
    clickable: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    extension: (@Composable () -> Unit)? = null,
) {
    // One shape is shared by the background, the border and the clip so that all three have the
    // same 22dp corners.
    val shape = RoundedCornerShape(22.dp)
    // The border depends on the clickable parameter, while click handling below depends on
    // model.clickable. UnsignedLorroRoCard passes false here, so it never gets a border but
    // can still receive clicks when model.clickable is true.
    val borderModifier = if (clickable) {
        Modifier.border(
            width = 2.dp,
            color = colorResource(R.color.color_f4d0e2),
            shape = shape,
        )
    } else {
        Modifier
    }
    // The click handler is applied to the card body only, not to the extension area.
    val clickModifier = if (model.clickable) Modifier.onClickAllowParentConsumedDown(
        onClick
    ) else Modifier
    // The caller's modifier comes first, so outer sizing or padding wraps the shadow. The clip
    // comes last, so the body and the extension are cut to the rounded corners.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .shadowWithColor(
                spread = 6.dp,
                cornerRadius = 22.dp,
                color = Color(0x0F000000),
            )
            .background(
                color = colorResource(R.color.mainWhite),
                shape = shape,
            )
            .then(borderModifier)
            .clip(shape),
    ) {
        LorroRoCardBody(
            model = model,
            modifier = clickModifier,
        )
        if (extension != null) {
            // The 2dp side and bottom padding keeps the tinted extension inside the 2dp border.
            // Its 20dp bottom corners match the 22dp outer corners minus that inset.
            Box(
                modifier = Modifier
                    .padding(horizontal = 2.dp)
                    .padding(bottom = 2.dp)
                    .fillMaxWidth()
                    .background(
                        color = colorResource(R.color.activityBgLight),
                        shape = RoundedCornerShape(
                            bottomStart = 20.dp,
                            bottomEnd = 20.dp,
                        ),
                    ),
            ) {
                extension()
            }
        }
    }
}

@Composable
private fun LorroRoCardBody(
    model: PelnoVelCardUiModel,
    modifier: Modifier = Modifier,
) {
    val cardItem = model.cardItem
    // The row is at least 130dp tall. The caller's click modifier is applied before the padding,
    // so the whole padded area takes the tap.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 130.dp)
            .padding(
                start = 17.dp,
                top = 17.dp,
                end = 17.dp,
                bottom = 12.dp,
            ),
        verticalAlignment = Alignment.Top,
    ) {
        LorroRoIconFrame(cardItem.cardHeadImage)
        Spacer(
            modifier = Modifier.width(12.dp),
        )
        // weight(1f) gives this column all the width left after the 50dp icon, the 12dp spacer and
        // the 16dp rail. The 12dp end padding keeps the text off the rail.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    top = 1.dp,
                    end = 12.dp,
                ),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Column {
                Text(
                    text = model.timeText,
                    color = colorResource(R.color.text_title),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = TitleStyles.titleStyle16Bold(),
                )
                TitleWithTagsRow(
                    title = cardItem.title,
                    tags = cardItem.subTags,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // The name is first cut by truncateGraphemes(17). If the result is still wider
                // than the column, the Ellipsis overflow applies on top.
                Text(
                    text = cardItem.address.name.truncateGraphemes(17),
                    color = colorResource(R.color.text_second_subtitle),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = TitleStyles.titleStyle12(),
                )
                // The tablemate flag comes from the address unlock state of the card item.
                PelnoVelSignupPreview(
                    isTablemate = cardItem.address.addressUnlock,
                    partnerAvatars = cardItem.partnerAvatars,
                )
            }
        }
        PelnoVelCardEnterRail()
    }
}

@Composable
private fun TitleWithTagsRow(
    title: String,
    tags: List<String>,
    modifier: Modifier = Modifier,
) {
    // A subcompose layout is needed here because the number of tags shown depends on widths
    // measured during the same layout pass.
    SubcomposeLayout(
        modifier = modifier,
    ) { constraints ->
        val childConstraints = constraints.copy(
            minWidth = 0,
            minHeight = 0,
        )
        // The title is shortened by ellipsize(8) and measured before any tag. Tags only get the
        // width the title leaves over.
        val titlePlaceable = subcompose("title") {
            Text(
                text = title.ellipsize(8),
                color = colorResource(R.color.text_title),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = TitleStyles.titleStyle16Bold(),
            )
        }.first().measure(childConstraints)
        var usedWidth = titlePlaceable.width
        val tagPlaceables = mutableListOf<Placeable>()

        // Tags are added in order until the next one would overflow the available width.
        for (index in tags.indices) {
            // Each tag has its own slot key so its composition is kept separately. Its measured
            // width includes the 7dp leading spacer.
            val placeable = subcompose("tag_$index") {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Spacer(
                        modifier = Modifier.width(7.dp),
                    )
                    PelnoVelTagChip(tags[index])
                }
            }.first().measure(childConstraints)
            // Example: with maxWidth 300, a title of 120 and tags of 70, 80 and 60, the used width
            // goes 190, then 270, and the third tag would make 330, so the loop stops. The break
            // also means a shorter tag later in the list is never tried.
            if (usedWidth + placeable.width > constraints.maxWidth) {
                break
            }
            tagPlaceables += placeable
            usedWidth += placeable.width
        }

        // Only the tags that were placed count toward the height. With no tags placed, the row is
        // exactly as tall as the title.
        val rowHeight = maxOf(
            titlePlaceable.height,
            tagPlaceables.maxOfOrNull { it.height } ?: 0,
        )

        // The row always reports the full maxWidth as its width, whatever its contents take up.
        layout(
            width = constraints.maxWidth,
            height = rowHeight,
        ) {
            // Each child is centred vertically using integer division. For example, a 20px chip in
            // a 23px row sits at y = 1.
            titlePlaceable.placeRelative(
                x = 0,
                y = (rowHeight - titlePlaceable.height) / 2,
            )

            // Tags follow the title edge to edge; the 7dp gaps come from each tag's own spacer.
            // placeRelative mirrors these x positions in right-to-left layouts.
            var x = titlePlaceable.width
            tagPlaceables.forEach { placeable ->
                placeable.placeRelative(
                    x = x,
                    y = (rowHeight - placeable.height) / 2,
                )
                x += placeable.width
            }
        }
    }
}

@Composable
private fun PelnoVelCardEnterRail() {
    // A 16dp by 100dp tinted rail with a rounded 0.5dp outline, with the chevron centred in it.
    Box(
        modifier = Modifier
            .width(16.dp)
            .height(100.dp)
            .border(
                width = 0.5.dp,
                color = colorResource(R.color.c_F1F0FF),
                shape = RoundedCornerShape(8.dp),
            )
            .background(
                color = colorResource(R.color.activityBgLight),
                shape = RoundedCornerShape(8.dp),
            ),
        contentAlignment = Alignment.Center,
    ) {
        PelnoVelRightChevron(
            modifier = Modifier
                .size(width = 4.dp, height = 7.dp),
        )
    }
}

@Composable
private fun LorroRoIconFrame(
    text: String,
) {
    // The parameter is used as an image URL. When loading fails, the fallback drawable is shown.
    // The padding comes after the background, so the image fills a 26dp area inside the 50dp
    // tinted tile, and FillWidth scales it to that width.
    Image(
        painter = netImagePainter(
            url = text,
            error = ComposeR.drawable.blind_box_party_list_item_type_icon_wine,
        ),
        contentDescription = null,
        modifier = Modifier
            .size(50.dp)
            .background(
                color = colorResource(com.zendator.galnoto.composeui.R.color.color_f4d0e2_40),
                shape = RoundedCornerShape(16.dp),
            )
            .padding(12.dp),
        contentScale = ContentScale.FillWidth,
    )
}

@Composable
private fun PelnoVelRightChevron(
    modifier: Modifier = Modifier,
) {
    val color = colorResource(R.color.text_subsidiary)
    // Right-pointing chevron drawn as two round-capped lines.
    Canvas(
        modifier = modifier,
    ) {
        // The stroke is 35% of the width, so 1.4dp for the 4dp by 7dp canvas. The lines run from
        // (0.8, 0.7) to (3.2, 3.5) and back to (0.8, 6.3) in dp. The round caps add 0.7dp at the
        // tip, so it stays inside the 4dp width.
        val strokeWidth = size.width * 0.35f
        drawLine(
            color = color,
            start = Offset(size.width * 0.2f, size.height * 0.1f),
            end = Offset(size.width * 0.8f, size.height * 0.5f),
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round,
        )
        // The second stroke starts at the first stroke's end point, so the round caps join the two
        // lines at the tip.
        drawLine(
            color = color,
            start = Offset(size.width * 0.8f, size.height * 0.5f),
            end = Offset(size.width * 0.2f, size.height * 0.9f),
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round,
        )
    }
}
