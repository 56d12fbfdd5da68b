/*
 * Shows a guide sheet that prompts a super like. It has a header illustration of the target's
 * avatar inside a gradient frame with a badge, a centered title and description that take the
 * pronoun, and one primary button. It keeps no state, and each tap goes to a caller callback: the
 * close control to onClose, the button to onSend, the avatar to onAvatar and the description row
 * to onDescription. Fixed dp sizes and offsets keep the frame, avatar and badge lined up over the
 * background image.
 */
package recommend

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kd.AvatarImage
import app.dialog2.buildAnnotatedString
import app.notification.dialog.ImportantViewPrimaryButton
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen
import app.theme.TitleStyles
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CommonR
import com.zendator.galnoto.composeui.R

/**
 * avatarUrl and avatarPlaceholder go unchanged to AvatarImage, and modifier applies only to the
 * outer sheet.
 */
@Composable
fun SuperLikeGuideScreen(
  avatarUrl: String?,
  avatarPlaceholder: Int,
  pronoun: String,
  onSend: () -> Unit,
  onClose: () -> Unit,
  onAvatar: () -> Unit,
  onDescription: () -> Unit,
  modifier: Modifier = Modifier,
) {
  ImportantViewWithCloseScreen(
    onClose = onClose,
    subTitle = {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .verticalScroll(rememberScrollState()),
      ) {
        // The string resource, the purple color and the pronoun go to buildAnnotatedString
        // together, so the title's wording comes from that resource.
        Text(
          text = buildAnnotatedString(
            R.string.super_like_guide_title,
            colorResource(CommonR.color.main_new_purple),
            pronoun,
          ),
          modifier = Modifier.fillMaxWidth(),
          textAlign = TextAlign.Center,
          style = TitleStyles.titleStyle20Bold(),
        )
        // The whole row, both the text and the tip icon, is the click target for onDescription.
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
            .onClick(onDescription),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Text(
            text = buildAnnotatedString(
              R.string.super_like_guide_desc,
              colorResource(CommonR.color.color_ea593a),
              pronoun,
            ),
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center,
            style = TitleStyles.importantViewBodyStyle(),
          )
          Image(
            painter = painterResource(R.drawable.ic_super_like_guide_dialog_tip),
            contentDescription = null,
            modifier = Modifier
              .padding(start = 4.dp)
              .size(13.dp),
          )
        }
      }
    },
    bottomView = {
      ImportantViewPrimaryButton(
        title = stringResource(R.string.super_like_guide_unlock),
        onClick = onSend,
      )
    },
    modifier = modifier,
    topImage = {
      Box(
        modifier = Modifier.size(224.dp, 130.dp),
      ) {
        // Children of this 224x130 box draw in order, so this background sits under the frame, the
        // avatar and the badge.
        Image(
          painter = painterResource(R.drawable.ic_unlock_vip_for_post_fg),
          contentDescription = null,
          modifier = Modifier.fillMaxSize(),
        )
        // The border is 6dp larger than the avatar box and starts 3dp higher. It spans y 19 to 113
        // around the avatar's 22 to 110, leaving a 3dp ring on every side, and its 20dp corners
        // are 4dp wider than the avatar's 16dp.
        Box(
          modifier = Modifier
            .align(Alignment.TopCenter)
            .offset(y = 19.dp)
            .size(87.dp, 94.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(
              brush = Brush.verticalGradient(
                listOf(
                  colorResource(CommonR.color.super_like_guide_avatar_border_start),
                  colorResource(CommonR.color.super_like_guide_avatar_border_end),
                )
              ),
            ),
        )
        // clip comes before onClick, so only the rounded avatar area handles the onAvatar tap.
        Box(
          modifier = Modifier
            .align(Alignment.TopCenter)
            .offset(y = 22.dp)
            .size(81.dp, 88.dp)
            .clip(RoundedCornerShape(16.dp))
            .onClick(onAvatar),
        ) {
          AvatarImage(
            modifier = Modifier.fillMaxSize(),
            avatarUrl = avatarUrl,
            placeholder = avatarPlaceholder,
          )
          // Declared after AvatarImage, so this caption strip draws over the bottom edge of the
          // photo.
          Text(
            text = stringResource(R.string.flash_preview_info),
            modifier = Modifier
              .align(Alignment.BottomCenter)
              .fillMaxWidth()
              .background(colorResource(CommonR.color.black60))
              .padding(vertical = 2.5.dp),
            color = colorResource(CommonR.color.mainWhiteAlways),
            textAlign = TextAlign.Center,
            style = TitleStyles.titleStyle11(),
          )
        }
        // Not aligned, so it sits at the top-left and is offset from there. The centered avatar
        // spans x 71.5 to 152.5, and the badge covers x 125 to 162 and y 5 to 42, so it overlaps
        // the frame's top-right corner.
        Box(
          modifier = Modifier
            .offset(x = 125.dp, y = 5.dp)
            .size(37.dp)
            .background(
              color = colorResource(CommonR.color.mainWhite),
              shape = CircleShape,
            ),
          contentAlignment = Alignment.Center,
        ) {
          // A 31dp icon in the 37dp circle leaves a 3dp white ring.
          Image(
            painter = painterResource(R.drawable.recommend_ctrl_super),
            contentDescription = null,
            modifier = Modifier.size(31.dp),
          )
        }
      }
    },
  )
}
