/*
 * Builds a confirmation dialog from an ImportantWindowConfirmConfig and passes it to
 * ImportantViewWithCloseScreen as three slots: an optional header image, a scrollable title and
 * description column, and the buttons. The image, description and secondary button appear only
 * when their config field is non-null, and for text also not blank. Clicks go straight to the
 * caller's lambdas, and the only state kept here is the scroll position. The previews show it
 * centred on a full-screen background and inside ImportantViewRootScreen, including a 320×480
 * screen at 2.0 font scale to check overflow.
 */
package com.zendator.core.widget.sheet

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.importantViewBodyStyle
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.ui.R
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig

/**
 * 确认类重要弹窗：可选头图、标题与描述，主按钮及可选的次按钮。
 */
@Composable
fun ImportantWindowConfirmScreen(
  modifier: Modifier,
  config: ImportantWindowConfirmConfig,
  onPrimaryClick: () -> Unit,
  onSecondaryClick: (() -> Unit)? = null,
  onClose: () -> Unit,
) {
  // A null resId gives a null header slot, not an empty composable, so
  // ImportantViewWithCloseScreen gets null when no image is set.
  val headerContent = config.resId?.let { resId ->
    @Composable {
      // Fixed 177×117 dp size. A null contentDescription makes accessibility services treat the
      // image as decorative.
      Image(
        painter = painterResource(resId),
        contentDescription = null,
        modifier = Modifier.size(width = 177.dp, height = 117.dp),
      )
    }
  }
  // The caller's modifier applies to the whole dialog. The secondary click wrapper is remembered
  // with onSecondaryClick as its key, so it is rebuilt only when that callback changes. If the
  // text is set but the callback is null, the button shows but does nothing.
  ImportantViewWithCloseScreen(
    modifier = modifier,
    onClose = onClose,
    headerContent = headerContent,
    textContent = {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .verticalScroll(rememberScrollState()),
      ) {
        // The title is always shown. It shares the scrolling column with the description, so long
        // copy scrolls inside the text slot.
        Text(
          text = config.title,
          modifier = Modifier.fillMaxWidth(),
          style = titleStyle20Bold(),
          textAlign = TextAlign.Center,
        )
        // Both null and blank descriptions are skipped: desc = "  " renders nothing, and the 10 dp
        // top gap goes with it.
        config.desc?.takeIf(String::isNotBlank)?.let { desc ->
          Text(
            text = desc,
            modifier = Modifier
              .fillMaxWidth()
              .padding(top = 10.dp),
            style = importantViewBodyStyle(),
            textAlign = TextAlign.Center,
          )
        }
      }
    },
    buttonContent = {
      ImportantViewPrimaryButton(
        text = config.primaryButtonText,
        onClick = onPrimaryClick,
      )
      config.secondaryButtonText?.takeIf(String::isNotBlank)?.let { secondaryText ->
        ImportantViewTextButton(
          text = secondaryText,
          onClick = remember(onSecondaryClick) {
            { onSecondaryClick?.invoke() }
          },
        )
      }
    },
  )
}

/**
 * Renders a 375×812 light-mode screen with the dialog centred on the window background colour.
 */
@Preview(
  heightDp = 812,
  widthDp = 375,
  showBackground = true,
  uiMode = Configuration.UI_MODE_NIGHT_NO,
)
@Composable
private fun ImportantWindowConfirmScreenPreview() {
  // 背景端到端铺满，但弹窗按原尺寸在设计稿屏幕中部 Center 展示。
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(colorResource(R.color.importantWindowBg)),
  ) {
    // Alignment.Center works here only because this call sits in the Box's scope.
    ImportantWindowConfirmScreen(
      modifier = Modifier.align(Alignment.Center),
      config = ImportantWindowConfirmConfig(
        resId = R.drawable.agree_finish_empty,
        title = "下次收到超喜欢时\n希望我们及时通知你么？",
        desc = "可随时在设置中修改你的选择",
        primaryButtonText = "通知我",
        secondaryButtonText = "不通知我",
      ),
      onPrimaryClick = {},
      onSecondaryClick = {},
      onClose = {},
    )
  }
}

/**
 * 弹窗内容在小屏或大字体下的溢出预览。
 */
@Preview(
  name = "确认弹窗 · 长文案",
  widthDp = 375,
  heightDp = 812,
)
/**
 * A second annotation on the same function renders the same content again at 320×480 with doubled
 * font size.
 */
@Preview(
  name = "确认弹窗 · 小屏大字体",
  widthDp = 320,
  heightDp = 480,
  fontScale = 2.0f,
)
@Composable
private fun ImportantWindowConfirmOverflowPreview() {
  // ImportantViewRootScreen supplies a modifier as `it`, which becomes the dialog's modifier.
  ImportantViewRootScreen(Modifier) {
    ImportantWindowConfirmScreen(
      modifier = it,
      config = ImportantWindowConfirmConfig(
        resId = R.drawable.agree_finish_empty,
        title = "下次收到超喜欢时\n希望我们及时通知你么？",
        desc = "可随时在设置中修改你的选择",
        primaryButtonText = "通知我",
        secondaryButtonText = "不通知我",
      ),
      onPrimaryClick = {},
      onSecondaryClick = {},
      onClose = {},
    )
  }
}

/**
 * A long single-line title with no secondary text, under the small-screen, 2.0 font scale setup.
 */
@Preview(
  name = "确认弹窗 · 仅长标题",
  widthDp = 320,
  heightDp = 480,
  fontScale = 2.0f,
)
@Composable
private fun ImportantWindowConfirmTitleOverflowPreview() {
  ImportantViewRootScreen(Modifier) {
    // Null secondaryButtonText and onSecondaryClick leave only the primary button.
    ImportantWindowConfirmScreen(
      modifier = it,
      config = ImportantWindowConfirmConfig(
        resId = R.drawable.agree_finish_empty,
        title = "你的bumble号已经被其他用户使用，且与你的个人信息一致，请提交申诉",
        desc = "可随时在设置中修改你的选择",
        primaryButtonText = "确认",
        secondaryButtonText = null,
      ),
      onPrimaryClick = {},
      onSecondaryClick = null,
      onClose = {},
    )
  }
}
