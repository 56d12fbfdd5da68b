/*
 * Lays out the visible preview blocks in one full-width tinted column. Each block gets a vertical
 * gap sized by marginBetweenDp from the previous visible block's type to its own, and the caller's
 * blockContent draws the block itself. SectionTitle is a separate row of icon and tinted text,
 * indented by INFO_START, and the private preview shows it.
 */
package com.zendator.galnoto.userpreviewdetail.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.theme.titleStyle13Fixed
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.userpreviewdetail.model.BlockId
import com.zendator.galnoto.userpreviewdetail.model.BlockType
import com.zendator.galnoto.userpreviewdetail.model.BlockUi
import com.zendator.galnoto.userpreviewdetail.model.marginBetweenDp

/**
 * 容器按相邻 Block 类型间距排列可见 Block；
 * Cancellation Notice 前强制 48dp 间距。
 */
@Composable
fun PreviewBlockColumn(
    blocks: List<BlockUi>,
    modifier: Modifier = Modifier,
    blockContent: @Composable (BlockUi) -> Unit,
) {
    // The background comes after fillMaxWidth in the chain, so the tint spans the full width
    // rather than just the widest block.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(color.color_f4f7ff)),
    ) {
        // 首个 Block 的间距按其前一类型为 IMAGE 计算。
        var previous = BlockType.IMAGE
        // Hidden blocks are dropped before spacing, so each gap is measured against the last
        // visible block's type, never against a hidden one between them.
        blocks.filter { it.visible }.forEach { block ->
            val spaceDp = if (block.id == BlockId.CANCEL_NOTICE) {
                // This overrides the type-based margin even when the notice is the first visible
                // block, where previous would still be IMAGE.
                48
            } else {
                marginBetweenDp(previous, block.type)
            }
            // 间距为 0 时不插入 Spacer。
            if (spaceDp > 0) {
                Spacer(Modifier.height(spaceDp.dp))
            }
            blockContent(block)
            // The type updates after the block is drawn, so the notice's type also drives the gap
            // to whatever block follows it.
            previous = block.type
        }
    }
}

/** 小节标题（titleStyle13Fixed + color_818ede） */
@Composable
fun SectionTitle(@DrawableRes iconRes: Int, text: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.padding(start = INFO_START.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription leaves the icon out of accessibility services, so only the
        // text is read aloud.
        Image(painter = painterResource(iconRes), contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text(
            text = text,
            style = titleStyle13Fixed().copy(color = colorResource(color.color_818ede)),
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFF4F7FF)
@Composable
private fun Preview() {
    SectionTitle(R.drawable.recommend_info, stringResource(R.string.action_info))
}
