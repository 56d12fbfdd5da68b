/*
 * Renders a keyword search screen and a separate keyword feedback dialog in Jetpack Compose. The
 * typed text lives in local state, while the caller owns the result list, the `type` mode value
 * and what each callback does. Each edit passes through `Input` into the screen's `TextFieldValue`
 * state, which strips newlines before storing it. Which sections appear (feedback link, divider,
 * titled keyword chips) depends on `type`, whether `items` is empty, whether the text is empty and
 * whether the soft keyboard is showing. Both text inputs wait one frame, then take focus and open
 * the keyboard.
 */
package com.zendator.galnoto.screen.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R.color
import com.zendator.framework.data.search.SearchKeyWordBean
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import com.zendator.core.widget.button.TextActionButton
import com.zendator.core.widget.input.CommonTextField
import app.theme.TitleStyles
import app.theme.windowBgStyle
import ui.navigation.TitleBarWithSlot

/**
 * Shows a search box with a feedback link and keyword chips below it. The caller drives `type` and
 * `items` from the `search` results, and this screen only reports the text through `search`,
 * `feedback` and `select`.
 */
@Composable
fun SearchKeyWordScreen(
  type: Int,
  items: List<SearchKeyWordBean>,
  search: (String?) -> Unit,
  feedback: (String) -> Unit,
  back: () -> Unit,
  select: (SearchKeyWordBean) -> Unit
) {
  // A nonzero IME bottom inset is treated as the keyboard being open. This value recomposes the
  // screen as the keyboard opens or closes, so the sections gated on it appear and disappear with
  // it.
  val isImeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0

  // Kept as a `TextFieldValue` rather than a `String` so the cursor and selection survive each
  // recomposition.
  val inputContent = remember { mutableStateOf(TextFieldValue("")) }

  // Keyed on the whole `TextFieldValue`, so it also reruns on cursor-only moves. Each rerun while
  // the text is empty and `type` is nonzero calls `search(null)` again. It also fires on first
  // composition, because the text starts empty.
  LaunchedEffect(inputContent.value) {
    if (inputContent.value.text.isEmpty()) {
      if (type != 0) {
        search.invoke(null)
      }
    }
  }

  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(
        color = getColor(color.activityBgLight)
      ), verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    TitleBarWithSlot(
      title = "添加关键词",
      onClick = back
    )
    // Newlines are removed while the selection reported by the field is kept. For example, pasting
    // "a\nb" stores "ab".
    Input(
      value = inputContent.value,
      onValueChange = { inputContent.value = inputContent.value.copy(it.text.replace("\n", ""), it.selection) },
      onSearch = { search.invoke(inputContent.value.text )  })

    //无结果
    if (!isImeVisible && ((items.isEmpty() && type == 1) || type == 2)) {
      FeedBack(onClick = { feedback.invoke(inputContent.value.text) })
    }

    if (items.isNotEmpty()) {
      // With `type` 0 the chips show only while the box is empty.
      val isRecommend = inputContent.value.text.isEmpty() && type == 0
      // With any other `type`, the chips need typed text and a closed keyboard. So while the user
      // is still typing, a nonzero-type list stays hidden.
      val isHistory = inputContent.value.text.isNotEmpty() && !isImeVisible && type != 0

      if (isHistory || isRecommend) {

        // The divider separates the feedback link from the chips. The two appear together only
        // when `type` is 2, which is the only case that draws it.
        if (isHistory && type == 2) {
          HorizontalDivider(
            modifier = Modifier.padding(start = 41.dp, top = 22.dp, end = 41.dp, bottom = 0.dp),
            thickness = 0.5.dp,
            color = colorResource(id = color.text_weak)
          )
        }

        // Any `type` other than 0 or 1 falls to the last title.
        val title = when (type) {
          0 -> "推荐关键词："
          1 -> "可添加关键词："
          else -> "相近关键词："
        }
        Text(
          modifier = Modifier.padding(start = 41.dp, top = 24.dp, end = 0.dp, bottom = 0.dp),
          text = title,
          color = getColor(color.text_second_subtitle),
          style = TitleStyles.titleStyle12Bold()
        )

        FlowRow(
          modifier = Modifier
            .fillMaxWidth()
            .padding(start = 27.dp, top = 15.dp, end = 27.dp, bottom = 0.dp),
          horizontalArrangement = Arrangement.Absolute.spacedBy(4.dp),
          verticalArrangement = Arrangement.Absolute.spacedBy(6.dp)
        ) {
          items.forEach {
            // Remembering per `select` and item keeps the click lambda stable across
            // recompositions, so `onClick` is not rebuilt for unchanged chips.
            val onClick = remember(select, it) { { select.invoke(it) } }
            SearchKeyWordAddItem(
              modifier = Modifier.onClick(onClick),
              text = it.w
            )
          }
        }
      }
    }
  }
}

/**
 * Draws a centered, clickable hint line whose trailing phrase is drawn in the purple accent,
 * followed by a small arrow icon.
 */
@Composable
private fun FeedBack(onClick: () -> Unit) {
  Column(modifier = Modifier.fillMaxWidth()) {
    Row(
      modifier = Modifier
        .align(Alignment.CenterHorizontally)
        .padding(top = 24.dp)
        .onClick { onClick.invoke() },
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        text = buildAnnotatedString {
          append("找不到你想搜的关键词？")
          withStyle(style = SpanStyle(color = getColor(color.main_new_purple))) {
            append("来反馈")
          }
        },
        color = getColor(color.text_second_subtitle),
        style = TitleStyles.titleStyle11()
      )
      Image(
        painter = painterResource(id = drawable.ic_search_key_word_arrow),
        contentDescription = null,
        modifier = Modifier
          .padding(start = 4.dp)
          .size(width = 4.dp, height = 8.dp)
      )
    }
  }
}

/**
 * Draws a pill-shaped text field with a clear icon and a round search button drawn on top of its
 * right end. All state is hoisted to the caller through `value` and `onValueChange`.
 */
@Composable
private fun Input(value: TextFieldValue, onValueChange: (TextFieldValue) -> Unit, onSearch: () -> Unit) {
  val keyboardController = LocalSoftwareKeyboardController.current
  val focusRequester = remember { FocusRequester() }
  LaunchedEffect(Unit) {
    // Waiting one frame lets the `focusRequester` modifier attach to the field first. Requesting
    // focus before that point has no attached target.
    withFrameNanos { }
    focusRequester.requestFocus()
    keyboardController?.show()
  }
  Box(
    modifier = Modifier.padding(horizontal = 20.dp), contentAlignment = Alignment.TopStart
  ) {
    CommonTextField(
      Modifier
        .focusRequester(focusRequester)
        .border(
          width = 2.dp,
          color = getColor(color.main_new_purple),
          shape = CircleShape
        )
        .fillMaxWidth()
        .height(44.dp)
        .background(
          color = getColor(color.mainWhite),
          shape = CircleShape
        )
        .padding(start = 21.dp, end = 78.dp, top = 11.dp),
      inputContent = value,
      textStyle = TitleStyles.titleStyle13(),
      hintContent = "检索你想搜的关键词...",
      singleLine = true,
      onValueChange = { onValueChange.invoke(it) }
    )

    Box(
      modifier = Modifier
        .align(Alignment.CenterEnd)
        .padding(end = 7.5.dp)
        .shadowWithColor(6.dp, 360.dp, Color(0xFFCDCDE1))
        .border(
          width = 2.dp,
          color = getColor(color.mainWhite),
          shape = CircleShape
        )
        .size(34.dp)
        .background(
          color = getColor(color.main_new_purple),
          shape = CircleShape
        )
        .onClick {
          // A whitespace-only query is ignored. The keyboard is hidden only after a real search,
          // and hiding it flips `isImeVisible`, which lets the result sections show.
          if (value.text.trim().isNotEmpty()) {
            onSearch.invoke()
            keyboardController?.hide()
          }
        },
      contentAlignment = Alignment.TopStart
    ) {
      Image(
        painter = painterResource(id = drawable.ic_search_keyword),
        contentDescription = null,
        modifier = Modifier
          .size(14.dp)
          .align(Alignment.Center)
      )
    }

    if (value.text.isNotEmpty()) {
      Image(
        painter = painterResource(id = drawable.ic_search_keyword_clear),
        contentDescription = null,
        modifier = Modifier
          .align(Alignment.CenterEnd)
          .padding(end = 54.dp)
          .size(14.dp)
          .onClick {
            // Clearing goes through the parent's `onValueChange`, so the empty text also triggers
            // the `search(null)` effect when `type` is nonzero. Focus and the keyboard are then
            // restored so the user can type again.
            onValueChange.invoke(value.copy(text = ""))
            focusRequester.requestFocus()
            keyboardController?.show()
          }
      )
    }

  }
}


/**
 * A dialog-style panel for submitting a keyword. `onClick` receives null when the close icon is
 * tapped and the trimmed text when the form is submitted.
 */
@Composable
fun SearchKeyWordFeedback(content: String, onClick: (String?) -> Unit) {
  // Placing the selection at `content.length` puts the cursor after the prefilled text. For "cat"
  // it is `TextRange(3)`.
  val inputContent = remember { mutableStateOf(TextFieldValue(content, selection = TextRange(content.length))) }

  val keyboardController = LocalSoftwareKeyboardController.current
  val focusRequester = remember { FocusRequester() }
  LaunchedEffect(Unit) {
    // Same one-frame wait as in `Input`, so focus is requested only after the modifier is
    // attached.
    withFrameNanos { }
    focusRequester.requestFocus()
    keyboardController?.show()
  }

  Box(
    modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
  ) {
    Column(
      modifier = Modifier
        .padding(top = 160.dp)
        .padding(horizontal = 37.5.dp)
        .fillMaxWidth()
        .windowBgStyle(color.dialog_white_bg)
        .padding(bottom = 50.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {

      Image(
        painter = painterResource(id = com.zendator.core.ui.R.drawable.bottom_view_close),
        contentDescription = null,
        modifier = Modifier
          .align(Alignment.End)
          .padding(20.dp)
          .onClick { onClick.invoke(null) }
      )

      Text(
        modifier = Modifier
          .align(Alignment.CenterHorizontally)
          .padding(top = 26.4.dp),
        text = "告诉我们你想搜索的关键词",
        style = TitleStyles.titleStyle18Bold()
      )

      Box(
        modifier = Modifier
          .padding(top = 20.dp)
          .padding(horizontal = 30.dp),
        contentAlignment = Alignment.TopStart
      ) {
        CommonTextField(
          modifier = Modifier
            .focusRequester(focusRequester)
            .border(
              width = 2.dp,
              color = getColor(color.main_new_purple),
              shape = CircleShape
            )
            .fillMaxWidth()
            .height(44.dp)
            .background(
              color = getColor(color.mainWhite),
              shape = CircleShape
            )
            .padding(start = 21.dp, end = 58.dp, top = 11.dp),
          inputContent = inputContent.value,
          textStyle = TitleStyles.titleStyle13(),
          singleLine = true,
          onValueChange = { inputContent.value = inputContent.value.copy(it.text.replace("\n", ""), it.selection) }
        )
        if (inputContent.value.text.isNotEmpty()) {
          Image(
            painter = painterResource(id = drawable.ic_search_keyword_clear),
            contentDescription = null,
            modifier = Modifier
              .align(Alignment.CenterEnd)
              .padding(end = 17.dp)
              .size(14.dp)
              .onClick {
                // Only the text is reset here, and the field keeps focus, unlike the screen's
                // clear icon, which requests it again.
                inputContent.value = inputContent.value.copy(text = "")
              }
          )
        }
      }

      TextActionButton(
        modifier = Modifier
          .fillMaxWidth()
          .padding(top = 20.dp)
          .padding(horizontal = 30.dp)
          .alpha(if (inputContent.value.text.trim().isEmpty()) 0.5f else 1f)
          .background(
            color = getColor(color.main_new_purple),
            shape = CircleShape
          )
          .padding(vertical = 11.dp)
          .onClick {
            // Trimming before both the check and the callback means "  cat " is submitted as
            // "cat", and "   " submits nothing.
            val text = inputContent.value.text.trim()
            if (text.isNotEmpty()) {
              onClick.invoke(text)
            }
          },
        text = getString(string.submit_text),
        textStyle = TitleStyles.titleStyle15Bold(),
        color = getColor(color.mainWhiteAlways)
      )

    }
  }
}
