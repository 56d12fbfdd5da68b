/*
 * Lays out the visible preview blocks top to bottom in a full-width tinted column. Before each
 * block it adds a vertical gap whose height depends on the previous block's type and its own type,
 * then hands the block to a caller-supplied composable to draw. Also provides a section title row
 * with an icon and tinted text.
 */
package com.zendator.galnoto.userpreviewdetail.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.unit.dp

import com.zendator.core.ui.R
import com.zendator.galnoto.userpreviewdetail.model.BlockId
import com.zendator.galnoto.userpreviewdetail.model.BlockType
import com.zendator.galnoto.userpreviewdetail.model.BlockUi

import app.theme.TitleStyles

import app.preview.BlockUtil

@Composable
fun PreviewBlockColumn(
    blocks: List<BlockUi>,
    modifier: Modifier = Modifier,
    blockContent: @Composable (BlockUi) -> Unit,
) {

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.color_f4f7ff)),
        verticalArrangement = Arrangement.Top,
    ) {

        // Starting from IMAGE means the first visible block's gap is computed as if an image block
        // came before it.
        var previousType = BlockType.IMAGE

        // Hidden blocks are dropped before any spacing is worked out, so they get no gap and do
        // not update previousType.
        blocks.filter {
            it.visible
        }.forEach { currentBlock ->

            // The cancel notice always gets a fixed gap; other blocks depend on the preceding block's type.
            val spacing = if (currentBlock.id == BlockId.CANCEL_NOTICE) {
                48
            } else {
                BlockUtil.computeBlockWeight(previousType, currentBlock.type)
            }

            // A weight of zero or less adds no Spacer, so the block sits directly under the one
            // before it.
            if (spacing > 0) {
                Spacer(modifier = Modifier.height(spacing.dp))
            }

            blockContent(currentBlock)

            // The cancel notice also updates previousType, so the block after it is spaced against
            // its type.
            previousType = currentBlock.type
        }

    }
}

@Composable
fun SectionTitle(iconRes: Int, text: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .padding(start = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null description the icon is decorative, and screen readers rely on the text that
        // follows.
        Image(painter = painterResource(id = iconRes), contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            style = TitleStyles.titleStyle13Fixed()
                .copy(color = colorResource(id = R.color.color_818ede)),
        )
    }
}
