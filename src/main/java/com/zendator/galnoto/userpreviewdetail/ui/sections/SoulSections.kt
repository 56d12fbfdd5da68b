/*
 * Renders the "soul" parts of a user preview detail. One part shows the ideal-partner title above
 * a row of exactly three pill chips. The other is an MBTI block, where an injected slots object
 * draws the chart and the section title sits on top of it. legacySoulIdealChipTexts fixes the chip
 * count at three whatever list arrives. Previews use fixed sample data, with slots from
 * previewSlots or UserPreviewDetailSlotServices.create().
 */
package com.zendator.galnoto.userpreviewdetail.ui.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.titleStyle14Fixed
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.userpreviewdetail.model.BlockData
import com.zendator.galnoto.userpreviewdetail.slot.UserPreviewDetailSlotServices
import com.zendator.galnoto.userpreviewdetail.slot.UserPreviewDetailSlots
import com.zendator.galnoto.userpreviewdetail.slot.previewSlots
import com.zendator.galnoto.userpreviewdetail.ui.SectionTitle

/** 理想伴侣区始终展示三枚胶囊（无内容时占位空串）。*/
private const val LEGACY_SOUL_IDEAL_CHIP_COUNT = 3

@Preview(showBackground = true, backgroundColor = 0xFFF4F7FF)
@Composable
private fun SoulDistributionSlotPreview() {
    previewSlots.soulDistribution(
        Modifier.fillMaxWidth(),
        intArrayOf(40, 30, 20, 10),
    )
}

@Composable
private fun SoulIdealChip(text: String) {
    // One shape is shared by clip and border, so the 1dp outline follows the same 16dp corners as
    // the clipped background.
    val shape = RoundedCornerShape(16.dp)
    // Modifier order matters: padding comes after background and border, so the fill and outline
    // enclose the 12dp/6dp inner padding around the text.
    Text(
        text = text,
        modifier = Modifier
            .clip(shape)
            .background(colorResource(color.color_edf2ff))
            .border(1.dp, colorResource(color.color_e4eafa), shape)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        style = titleStyle14Fixed().copy(color = colorResource(color.text_title))
    )
}

/** 理想伴侣：标题 + 三枚胶囊横排（间距 8dp）。 */
@Composable
fun SoulIdealSection(ideal: List<String>) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        SectionTitle(
            R.drawable.recommend_answer,
            stringResource(R.string.soul_view_profile_ideal_title)
        )
        // Zero width keeps this spacer from adding horizontal space; it only puts 16dp between the
        // title and the chips.
        Spacer(Modifier.size(width = 0.dp, height = 16.dp))
        Row(
            modifier = Modifier.padding(start = 20.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Exactly three chips are always emitted, so listOf("性格") renders "性格" plus two empty
            // pills that still show padding, fill and border.
            legacySoulIdealChipTexts(ideal).forEach { label ->
                SoulIdealChip(label)
            }
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFF4F7FF)
@Composable
private fun SoulIdealSectionPreview() {
    SoulIdealSection(listOf("性吸引力", "性格", "共同经历"))
}

/**
 * 我的 MBTI：图表本体由 [slots] 提供，标题叠加在其上方。
 */
@Composable
fun SoulMbtiBlock(mbti: BlockData.Mbti, slots: UserPreviewDetailSlots) {
    // Box stacks children in call order, so the SectionTitle drawn second overlays the top of the
    // chart. The chart is inset 27dp horizontally; the title is not.
    Box(modifier = Modifier.fillMaxWidth()) {
        slots.soulMbti(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 27.dp),
            mbti.mbti.toIntArray()
        )
        SectionTitle(
            R.drawable.recommend_answer,
            stringResource(R.string.my_mbti_title)
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFF4F7FF)
@Composable
private fun SoulMbtiBlockPreview() {
    SoulMbtiBlock(BlockData.Mbti(listOf(70, 10, 20, 90)), UserPreviewDetailSlotServices.create())
}

/**
 * Each index 0 to 2 takes the list element if present, else an empty string. A five-item list
 * keeps its first three, and an empty list yields three empty strings.
 */
fun legacySoulIdealChipTexts(ideal: List<String>): List<String> =
    (0 until LEGACY_SOUL_IDEAL_CHIP_COUNT).map { i -> ideal.getOrElse(i) { "" } }
