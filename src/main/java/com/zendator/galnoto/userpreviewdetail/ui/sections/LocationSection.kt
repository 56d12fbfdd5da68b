/*
 * Renders the location block of the user preview detail screen as a Compose column. It picks one
 * of two layouts from the flags on BlockData.Location: a permission prompt laid over a map image,
 * or a plain position and distance readout. The only interaction is the settings pill, which calls
 * the caller-supplied callback. The three previews below cover the data layout and the permission
 * layout with and without the 344 guide flag.
 */
package com.zendator.galnoto.userpreviewdetail.ui.sections

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle14BoldFixed
import com.zendator.core.theme.titleStyle16Fixed
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.userpreviewdetail.model.BlockData
import com.zendator.galnoto.userpreviewdetail.ui.SectionTitle

/**
 * 所在位置区（BlockData.Location）。
 *
 * [permissionMode] = true：地图背景 + 定位权限引导文案 + 去设置按钮，
 *   [useLocationGuide344] 决定引导文案使用哪一条。
 * [permissionMode] = false：显示位置（为空时显示"未知"）+ 距离（为空时不显示）。
 */
@Composable
fun LocationSection(
    location: BlockData.Location,
    onLocationSettingClick: () -> Unit,
) {
    // Filling the width lets either branch stretch across the parent.
    Column(modifier = Modifier.fillMaxWidth()) {
        if (location.permissionMode) {
            // Box draws its children in order, so the title and guide column drawn after the image
            // sit on top of the map, each placed by top padding from the top-start corner.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // Crop fills the fixed 152dp height without distortion, cutting off any overflow;
                // the null contentDescription marks the map as decorative.
                Image(
                    painter = painterResource(drawable.recommend_location_map),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(152.dp),
                )
                // The 30dp top padding pushes the title down onto the map rather than against its
                // top edge.
                SectionTitle(
                    iconRes = drawable.recommend_location,
                    text = stringResource(string.action_my_location),
                    modifier = Modifier.padding(top = 30.dp),
                )
                // The 57.5dp top offset places the guide text below the overlaid title, centred
                // horizontally across the map.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 57.5.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Only the resource id changes with useLocationGuide344; the style and
                    // placement stay the same for both texts.
                    Text(
                        text = stringResource(
                            if (location.useLocationGuide344) {
                                string.chat_preview_permission_location_text_344
                            } else {
                                string.chat_preview_permission_location_text
                            }
                        ),
                        style = titleStyle14BoldFixed().copy(textAlign = TextAlign.Center),
                    )
                    Spacer(Modifier.height(12.dp))
                    // Modifier order matters here. Clip comes before background so the fill is
                    // rounded, and padding comes last so it becomes inner space inside the
                    // coloured pill. A 360dp radius exceeds half of any pill height this small, so
                    // both ends are fully round.
                    Text(
                        text = stringResource(string.action_permission_location_set),
                        style = titleStyle14BoldFixed().copy(
                            color = colorResource(color.mainWhiteAlways),
                            textAlign = TextAlign.Center,
                        ),
                        modifier = Modifier
                            .clip(RoundedCornerShape(360.dp))
                            .background(colorResource(color.title_bar_right))
                            .onClick { onLocationSettingClick() }
                            .padding(horizontal = 23.dp, vertical = 7.dp),
                    )
                }
            }
        } else {
            // Without the map, the title needs no top offset and starts the column directly.
            SectionTitle(
                iconRes = drawable.recommend_location,
                text = stringResource(string.action_my_location),
            )
            Spacer(Modifier.height(12.dp))
            // The 20dp side padding matches the distance line so both texts share one left edge.
            Text(
                text = location.position ?: "未知",
                style = titleStyle16Fixed(),
                modifier = Modifier.padding(start = 20.dp, end = 20.dp),
            )
            // When distance is null, both the 5dp spacer and the text are skipped, so no empty gap
            // trails the position line.
            location.distance?.let { distance ->
                Spacer(Modifier.height(5.dp))
                // The distance string is passed as the format argument of preview_detail_distance,
                // so the preview's "1.2km" is inserted into that template.
                Text(
                    text = stringResource(string.preview_detail_distance, distance),
                    style = titleStyle16Fixed(),
                    modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                )
            }
        }
    }
}

/**
 * The light background colour makes the white-on-colour pill and the texts visible in the preview
 * pane.
 */
@Preview(showBackground = true, backgroundColor = 0xFFF4F7FF)
@Composable
private fun LocationSectionPreview() {
    LocationSection(
        location = BlockData.Location(position = "北京市·朝阳区", distance = "1.2km", permissionMode = false),
        onLocationSettingClick = {},
    )
}

@Preview(showBackground = true, backgroundColor = 0xFFF4F7FF)
@Composable
private fun LocationSectionPermissionPreview() {
    // Position and distance are null because the permission branch never reads them.
    LocationSection(
        location = BlockData.Location(position = null, distance = null, permissionMode = true),
        onLocationSettingClick = {},
    )
}

@Preview(showBackground = true, backgroundColor = 0xFFF4F7FF)
@Composable
private fun LocationSectionPermission344Preview() {
    // This is the same as the previous preview except for the flag, so the two differ only in the
    // guide text.
    LocationSection(
        location = BlockData.Location(
            position = null,
            distance = null,
            permissionMode = true,
            useLocationGuide344 = true,
        ),
        onLocationSettingClick = {},
    )
}
