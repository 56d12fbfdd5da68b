/*
 * Renders the location block of a user preview detail in one of two layouts, chosen by
 * location.permissionMode. When that flag is set, a cropped map image is overlaid with the section
 * title, a centered prompt and a pill-shaped button that reports taps through
 * onLocationSettingClick. Otherwise the title is followed by the position text and, only when a
 * distance is present, a formatted distance line. The composable only reads BlockData.Location,
 * and the callback is its only way of reporting anything back.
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
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.userpreviewdetail.model.BlockData
import com.zendator.galnoto.userpreviewdetail.ui.SectionTitle
import app.theme.TitleStyles

@Composable
fun LocationSection(location: BlockData.Location, onLocationSettingClick: () -> Unit) {
    // fillMaxWidth on the outer Column lets both branches stretch across the parent, so the
    // centered prompt and the map span the full width.
    Column(modifier = Modifier.fillMaxWidth()) {
        // permissionMode picks the map-and-button layout; when it is false, only the plain text
        // layout is shown, and position and distance are read only in that branch.
        if (location.permissionMode) {
            // 带地图区域
            Box(modifier = Modifier.fillMaxWidth()) {
                // The Box stacks its children in declaration order, so this 152dp map is drawn
                // first and the title and prompt column paint over it. ContentScale.Crop fills the
                // full width without distortion by cutting off overflow.
                Image(
                    painter = painterResource(id = R.drawable.recommend_location_map),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(152.dp),
                    contentScale = ContentScale.Crop
                )
                // 标题定位到左上角
                SectionTitle(
                    drawableRes = R.drawable.recommend_location,
                    title = stringResource(id = R.string.action_my_location),
                    modifier = Modifier.padding(top = 30.dp)
                )
                // 叠加在地图上的提示文字与设置按钮
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 57.5.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The prompt string is chosen by location.useLocationGuide344, which selects
                    // between two resource ids, and is centered to match the column's horizontal
                    // alignment.
                    Text(
                        text = stringResource(
                            id = if (location.useLocationGuide344) {
                                R.string.chat_preview_permission_location_text_344
                            } else {
                                R.string.chat_preview_permission_location_text
                            }
                        ),
                        style = TitleStyles.titleStyle14Fixed().copy(
                            textAlign = TextAlign.Center
                        )
                    )
                    // Separates the prompt from the button by a fixed 12dp gap.
                    Spacer(modifier = Modifier.height(12.dp))
                    // 设置按钮
                    Text(
                        text = stringResource(id = R.string.action_permission_location_set),
                        modifier = Modifier
                            .clip(RoundedCornerShape(360.dp))
                            .background(colorResource(CoreUiR.color.title_bar_right))
                            .onClick {
                                // The button's modifier chain applies clip and background before
                                // the 23dp/7dp padding, so the colored pill includes that padding
                                // around the text. The 360dp radius is clamped to half the pill's
                                // height, which gives fully rounded ends.
                                onLocationSettingClick()
                            }
                            .padding(horizontal = 23.dp, vertical = 7.dp),
                        style = TitleStyles.titleStyle14Fixed().copy(
                            color = colorResource(CoreUiR.color.mainWhiteAlways),
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        } else {
            // 普通文本区域
            SectionTitle(
                drawableRes = R.drawable.recommend_location,
                title = stringResource(id = R.string.action_my_location)
            )
            // Fixed 12dp gap between the title and the position text in the plain layout.
            Spacer(modifier = Modifier.height(12.dp))
            // A null position falls back to the literal placeholder, so the text line is always
            // shown even without data.
            val locationText = location.position ?: "未知"
            Text(
                text = locationText,
                modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                style = TitleStyles.titleStyle16Fixed()
            )
            // The Spacer is inside let, so when distance is null neither the 5dp gap nor the
            // distance line is added.
            location.distance?.let { distance ->
                Spacer(modifier = Modifier.height(5.dp))
                // distance is passed as the format argument of the preview_detail_distance string
                // resource.
                Text(
                    text = stringResource(R.string.preview_detail_distance, distance),
                    modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                    style = TitleStyles.titleStyle16Fixed()
                )
            }
        }
    }
}
