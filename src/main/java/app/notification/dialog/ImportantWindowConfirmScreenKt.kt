/*
 * Renders a confirm dialog from an ImportantWindowConfirmConfig by filling the slots of
 * ImportantViewWithCloseScreen: an optional header icon, a scrollable centered title and
 * description, and a primary button with an optional text button below it. The config's nullable
 * fields decide which optional pieces appear, and every click goes to the caller's lambdas.
 */
package app.notification.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.theme.TitleStyles
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig

/**
 * The caller's modifier is applied to the outer ImportantViewWithCloseScreen, not to the inner
 * Column; onClose is handed to it unchanged.
 */
@Composable
fun ImportantWindowConfirmScreen(
    modifier: Modifier,
    config: ImportantWindowConfirmConfig,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: (() -> Unit)? = null,
    onClose: () -> Unit
) {
    // The icon is only shown when the config carries a drawable resource.
    val topIcon: (@Composable () -> Unit)? = config.resId?.let {
        {
            // The size is fixed at 177 by 117 dp whatever the drawable's own size; a null
            // contentDescription marks it as decorative for accessibility services.
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(177.dp, 117.dp)
            )
        }
    }

    // When resId is null, topIcon is null, so headerContent receives null rather than an empty
    // lambda.
    ImportantViewWithCloseScreen(
        onClose = onClose,
        textContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title is always shown; the Column scrolls so a long description stays
                // reachable when it is taller than the space available.
                Text(
                    text = config.title,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TitleStyles.titleStyle20Bold(),
                )

                // A null, empty or whitespace-only description such as " " drops this Text along
                // with its 10 dp top gap.
                if (!config.desc.isNullOrBlank()) {
                    Text(
                        text = config.desc,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp),
                        textAlign = TextAlign.Center,
                        style = TitleStyles.importantViewBodyStyle(),
                    )
                }
            }
        },
        buttonContent = {
            ImportantViewPrimaryButton(
                text = config.primaryButtonText,
                onClick = onPrimaryClick
            )
            if (!config.secondaryButtonText.isNullOrBlank()) {
                // The button is shown only for non-blank secondaryButtonText, even when
                // onSecondaryClick is null.
                ImportantViewTextButton(
                    text = config.secondaryButtonText,
                    onClick = remember(onSecondaryClick) {
                        {
                            // This wrapper is rebuilt only when a different onSecondaryClick is
                            // passed; with a null callback, a tap does nothing.
                            onSecondaryClick?.invoke()
                        }
                    }
                )
            }
        },
        headerContent = topIcon,
        modifier = modifier,
    )
}
