/*
 * Provides the soul sections of the preview detail: an ideal section of bordered chips and an MBTI
 * block. padIdeal normalizes the ideal list to exactly three entries before any chips are emitted,
 * so the row's chip count does not depend on the input size. The MBTI block hands its drawing to
 * the host's UserPreviewDetailSlots and overlays the section title on top.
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
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.userpreviewdetail.model.BlockData
import com.zendator.galnoto.userpreviewdetail.ui.SectionTitle
import app.session2.UserPreviewDetailSlots
import app.theme.TitleStyles

// 圆角描边的理想标签
@Composable
private fun SoulIdealChip(text: String) {
    // The same shape is used for clip and border, so the fill and the 1dp outline follow identical
    // 16dp corners.
    val shape = RoundedCornerShape(16.dp)
    val style = TitleStyles.labelStyle().copy(color = colorResource(CoreUiR.color.text_title))
    Text(
        text = text,
        modifier = Modifier
            .clip(shape)
            .background(colorResource(CoreUiR.color.color_edf2ff))
            .border(1.dp, colorResource(CoreUiR.color.color_e4eafa), shape)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        style = style
    )
}

@Composable
fun SoulIdealSection(ideal: List<String>) {
    Column(modifier = Modifier.fillMaxWidth()) {
        SectionTitle(
            drawableRes = R.drawable.recommend_answer,
            title = stringResource(id = R.string.soul_view_profile_ideal_title)
        )
        // A zero-width spacer is used here only for its 16dp vertical gap below the title.
        Spacer(modifier = Modifier.size(width = 0.dp, height = 16.dp))
        // 水平行
        Row(
            modifier = Modifier.padding(start = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 始终显示 3 个标签，不足用空字符串填充
            val displayItems = padIdeal(ideal)
            // The padded list always has three entries: an empty input gives three empty chips,
            // and a fourth or later entry is never shown.
            displayItems.forEach { text ->
                SoulIdealChip(text)
            }
        }
    }
}

/**
 * MBTI Block：宿主提供的 MBTI 插槽，上层叠加标题。
 */
@Composable
fun SoulMbtiBlock(
    mbti: BlockData.Mbti,
    slots: UserPreviewDetailSlots,
) {
    // The Box draws the slot first and the SectionTitle afterwards, so the title sits over the top
    // of the host content.
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The slot gets a full-width modifier inset by 27dp on each side, plus the values of
        // mbti.mbti converted with toList.
        slots.soulMbtiSlot(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 27.dp),
            mbti.mbti.toList()
        )
        SectionTitle(
            drawableRes = R.drawable.recommend_answer,
            title = stringResource(id = R.string.my_mbti_title)
        )
    }
}

// 将 List 填充至 3 个元素，不足用空字符串（确保显示 3 个标签）
fun padIdeal(ideal: List<String>): List<String> {
    // Each of indices 0 to 2 takes ideal[index], or "" when out of range. For example, ["A"]
    // becomes ["A", "", ""], and ["A","B","C","D"] becomes ["A","B","C"].
    return (0 until 3).map { index ->
        ideal.getOrNull(index) ?: ""
    }
}
