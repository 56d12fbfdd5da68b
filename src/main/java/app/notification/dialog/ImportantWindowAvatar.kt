/*
 * Builds a dialog body that shows a profile avatar, a centered title with an optional description,
 * a primary button and an optional help button. ImportantWindowAvatarScreen fills the header, text
 * and button slots of ImportantViewWithCloseScreen and forwards each callback unchanged. The text
 * comes from config, and the private avatar section draws the header image with its label.
 */
package app.notification.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen
import com.zendator.core.widget.sheet.model.ImportantWindowAvatarConfig
import com.zendator.shared.data.ProfileAvatar
import com.zendator.core.theme.importantViewBodyStyle
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.widget.image.AvatarImage

/**
 * The given modifier reaches only the outer ImportantViewWithCloseScreen, while the inner layouts
 * start from a fresh Modifier. onHelpClick defaults to null.
 */
@Composable
fun ImportantWindowAvatarScreen(
    modifier: Modifier,
    profileAvatar: ProfileAvatar,
    config: ImportantWindowAvatarConfig,
    onAvatarClick: () -> Unit,
    onPrimaryClick: () -> Unit,
    onHelpClick: (() -> Unit)? = null,
    onClose: () -> Unit
) {
    ImportantViewWithCloseScreen(
        onClose = onClose,
        textContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                // The title is always drawn. Only the description and help text are checked for
                // null or blank.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = config.title,
                    textAlign = TextAlign.Center,
                    style = titleStyle20Bold()
                )

                // The description is skipped when it is null and also when it is blank. For
                // example, "   " draws nothing, and its 10 dp top gap goes with it, so the title
                // stands alone.
                config.desc?.let { desc ->
                    if (desc.isNotBlank()) {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 10.dp),
                            text = desc,
                            textAlign = TextAlign.Center,
                            style = importantViewBodyStyle()
                        )
                    }
                }
            }
        },
        buttonContent = {
            ImportantViewPrimaryButton(
                text = config.primaryButtonText,
                onClick = onPrimaryClick,
            )
            config.helpText?.let { helpText ->
                if (helpText.isNotBlank()) {
                    // The help button shows whenever helpText is non-blank, whether or not
                    // onHelpClick was supplied. With a null callback the safe call makes a click
                    // do nothing.
                    ImportantViewTextButton(
                        text = helpText,
                        onClick = { onHelpClick?.invoke() },
                    )

                }
            }
        },
        modifier = modifier,
        headerContent = {
            ImportantWindowAvatarSection(profileAvatar, config.viewProfile, onAvatarClick)
        },
    )
}


/**
 * Draws a 130 dp square avatar with 16 dp rounded corners, with the optional profile label laid
 * over its bottom edge.
 */
@Composable
private fun ImportantWindowAvatarSection(
    avatar: ProfileAvatar,
    viewProfile: String?,
    onAvatarClick: () -> Unit,
) {
    // Size, clip and click handler sit on the same box, and no child sets its own click. The whole
    // 130 dp area, label strip included, therefore invokes onAvatarClick.
    Box(
        modifier = Modifier
            .size(130.dp)
            .clip(RoundedCornerShape(16.dp))
            .onClick(onAvatarClick),
    ) {
        // Fills the clipped box, so the image takes the 16 dp rounded corners of its parent.
        AvatarImage(
            modifier = Modifier.fillMaxSize(),
            url = avatar.avatar,
            gender = avatar.gender
        )

        // Label strip over the bottom of the avatar, shown only for non-blank text
        viewProfile?.let { title ->
            if (title.isNotBlank()) {
                // Aligned to BottomCenter at full width, the strip covers the lowest 34 dp of the
                // 130 dp avatar. Its bottom corners reuse the 16 dp radius so they match the outer
                // clip.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(34.dp)
                        .clip(
                            RoundedCornerShape(
                                bottomStart = 16.dp,
                                bottomEnd = 16.dp
                            )
                        )
                        .background(colorResource(R.color.black60)),
                    contentAlignment = Alignment.Center,
                ) {
                    // The parent's contentAlignment centers the label both ways inside the strip.
                    Text(
                        text = title,
                        color = colorResource(R.color.mainWhiteAlways),
                        style = titleStyle15Bold()
                    )
                }
            }
        }
    }
}
