/*
 * Two composable tip bars each draw a full-width strip with rounded corners and a yellow
 * background. Each strip holds a leading icon, a bold message, and a trailing hint with an arrow
 * pushed to the right edge, and calls the given callback when tapped. The caller's modifier is
 * applied first, so anything it adds sits outside the built-in margins. The two bars differ only
 * in resources, top margin and sizing: the help bar gets its height from vertical inner padding,
 * while the sample bar fixes its height.
 */
package app.photo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.theme.TitleStyles
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string

@Composable
fun PhotoHelpTipBar(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. The first padding is an outer margin outside the clipped yellow
    // background, and the last padding insets the content inside it. Moving clip or background
    // after the first padding would change the visible size of the strip.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 40.dp, end = 40.dp, top = 9.5.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colorResource(color.supplementary_yellow_6))
            .onClick(onClick)
            .padding(start = 15.dp, end = 19.dp, top = 12.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, so contentDescription is null and accessibility services read
        // only the text.
        Image(
            painter = painterResource(drawable.fill_info_photo_help_left),
            contentDescription = null,
            modifier = Modifier.size(17.dp)
        )
        Text(
            text = stringResource(string.fill_info_photo_help),
            modifier = Modifier.padding(start = 6.5.dp),
            color = colorResource(color.supplementary_yellow),
            style = TitleStyles.titleStyle13Bold()
        )
        // The weighted spacer takes all leftover row width, pushing the trailing hint and arrow to
        // the end of the strip.
        Spacer(modifier = Modifier.weight(1f))
        // This hint uses the _60 colour variant, while the sample bar's hint uses the full message
        // colour.
        Text(
            text = stringResource(string.fill_info_photo_help_right),
            color = colorResource(color.supplementary_yellow_60),
            style = TitleStyles.titleStyle10()
        )
        // The arrow sits 1.5dp after the hint text and is a square 10dp.
        Image(
            painter = painterResource(drawable.fill_info_photo_help_right),
            contentDescription = null,
            modifier = Modifier.padding(start = 1.5.dp).size(10.dp)
        )
    }
}

@Composable
fun PhotoSampleTipBar(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The height is fixed at 44dp and the content is centred vertically, so this bar has only
    // horizontal inner padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 40.dp, end = 40.dp, top = 12.dp)
            .height(44.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colorResource(color.supplementary_yellow_6))
            .onClick(onClick)
            .padding(start = 15.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(drawable.complete_info_picture_tip),
            contentDescription = null,
            modifier = Modifier.size(17.dp)
        )
        Text(
            text = stringResource(string.signup_info_picture_tip1),
            modifier = Modifier.padding(start = 6.dp),
            color = colorResource(color.supplementary_yellow),
            style = TitleStyles.titleStyle13Bold()
        )
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = stringResource(string.signup_info_picture_tip2),
            color = colorResource(color.supplementary_yellow),
            style = TitleStyles.titleStyle10()
        )
        // The arrow is drawn at 6dp by 10dp rather than square.
        Image(
            painter = painterResource(drawable.complete_info_picture_arrow),
            contentDescription = null,
            modifier = Modifier.padding(start = 6.dp).width(6.dp).height(10.dp)
        )
    }
}
