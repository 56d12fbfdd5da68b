/*
 * Holds two composable lambdas with a LazyGridItemScope receiver, so a lazy grid can pass them
 * directly as item content for section headings. Each one draws a single start-aligned line of
 * titleStyle14Bold text from a string resource, in the text_second_subtitle color.
 */
package post.theme

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import androidx.compose.ui.text.style.TextAlign
import com.zendator.core.theme.titleStyle14Bold

object PostThemeComposables {

    /**
     * Shows the post_create_image_theme_mine string with 16 dp of top padding and 1 dp of bottom
     * padding, resolving its color through colorResource.
     */
    val mineTheme: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = stringResource(ComposeR.string.post_create_image_theme_mine),
            textAlign = TextAlign.Start,
            style = titleStyle14Bold(),
            color = colorResource(R.color.text_second_subtitle),
            modifier = Modifier.padding(
                top = 16.dp,
                bottom = 1.dp
            ),
            maxLines = 1
        )
    }

    /**
     * Same layout as mineTheme, but with the hot string, 17 dp of top padding, and the color taken
     * from getColor instead of colorResource.
     */
    val hotTheme: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = stringResource(ComposeR.string.post_create_image_theme_hot),
            textAlign = TextAlign.Start,
            style = titleStyle14Bold(),
            color = getColor(R.color.text_second_subtitle),
            modifier = Modifier.padding(
                top = 17.dp,
                bottom = 1.dp
            ),
            maxLines = 1
        )
    }

}
