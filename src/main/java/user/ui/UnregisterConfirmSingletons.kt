/*
 * Holds two prebuilt composable lambdas for the unregister confirmation. One lays out a full-width
 * scrolling column with a centered title, a highlighted subtitle, a second subtitle and three body
 * lines. The other wraps UnregisterConfirmScreen so that it takes only a modifier. As object vals,
 * each is created once and every caller gets the same lambda instance.
 */
package user.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dialog2.importantWindowAnnotatedString
import app.theme.TitleStyles
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R

internal object UnregisterConfirmSingletons {
    /**
     * verticalScroll lets the text scroll when it is taller than the space given; gaps are 10dp
     * before the highlighted subtitle, 12dp before the second subtitle and 5dp before each body
     * line.
     */
    val unregisterContent: @Composable() () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            // Only the title is centered; the other lines use the default alignment.
            Text(
                text = stringResource(R.string.unregister_confirm_title),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TitleStyles.titleStyle20Bold(),
            )
            // Passes a color resource along with the string id to the app's importantWindowAnnotatedString,
            // unlike the other lines, which use plain stringResource.
            Text(
                text = importantWindowAnnotatedString(
                    R.string.unregister_confirm_subtitle,
                    colorResource(CoreR.color.color_ea593a)
                ),
                modifier = Modifier
                    .padding(top = 10.dp),
                style = TitleStyles.importantViewBodyStyle(),
            )
            Text(
                text = stringResource(R.string.unregister_confirm_subtitle2),
                modifier = Modifier
                    .padding(top = 12.dp),
                style = TitleStyles.importantViewBodyStyle(),
            )
            // The three content strings render in list order with the same style and padding, so
            // adding an id here adds a line.
            for (stringId in listOf(
                R.string.unregister_confirm_content1,
                R.string.unregister_confirm_content2,
                R.string.unregister_confirm_content3,
            )) {
                Text(
                    text = stringResource(stringId),
                    modifier = Modifier
                        .padding(top = 5.dp),
                    style = TitleStyles.importantViewBodyStyle(),
                )
            }
        }
    }
    /**
     * Supplies no-op lambdas for UnregisterConfirmScreen's first two arguments and passes the
     * modifier through.
     */
    val unregisterScreen: @Composable() (modifier: Modifier) -> Unit = { modifier ->
        UnregisterConfirmScreen(
            {
            }, {}, modifier
        )
    }
}
