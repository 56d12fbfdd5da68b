/*
 * Tappable full-width banner that invites the user to a play guide. It is a single Row on a purple
 * horizontal gradient with rounded 22dp corners, holding a 32dp icon and two lines of white text
 * stacked in a Column. The caller supplies onClick and may add to the modifier; the banner applies
 * its own sizing, clipping and padding after the caller's modifier.
 */
package com.zendator.galnoto.ixlavo.recommend.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R
import com.zendator.core.theme.titleStyle10
import com.zendator.core.theme.titleStyle14Bold

@Composable
internal fun IxlaVoRecommendPlayGuideBanner(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One shape value is used for clipping, so the gradient and the click area both follow the
    // rounded corners.
    val buttonShape = RoundedCornerShape(22.dp)

    // Modifier order matters here: clip comes before background and onClick, so both are confined
    // to the shape. padding comes after onClick, so the padded edge is still tappable. heightIn
    // sets only a minimum, so long text can make the banner taller than 58dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 58.dp)
            .clip(buttonShape)
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        colorResource(CoreR.color.main_new_purple),
                        colorResource(CoreR.color.color_6f58e2),
                    )
                )
            )
            .onClick(onClick)
            .padding(horizontal = 18.dp, vertical = 9.5.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative, so a null contentDescription keeps it out of accessibility
        // readouts.
        Image(
            painter = painterResource(id = R.drawable.duo_squad_recommend_play_guide),
            modifier = Modifier.size(32.dp),
            contentDescription = null
        )

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // mainWhiteAlways keeps the text white whatever the theme, for contrast against the
            // fixed purple gradient.
            Text(
                text = stringResource(R.string.ixlavo_recommend_play_guide_banner_title),
                color = colorResource(CoreR.color.mainWhiteAlways),
                style = titleStyle14Bold(),
            )
            Text(
                text = stringResource(R.string.ixlavo_recommend_play_guide_banner_desc),
                color = colorResource(CoreR.color.mainWhiteAlways),
                style = titleStyle10(),
            )
        }
    }
}
