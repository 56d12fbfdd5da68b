/*
 * Draws a form whose every value is read from the view model and written back to it, while search,
 * photo picking, submit and back are only forwarded to the lambdas. The outer Box stacks a column
 * (title bar, a scrolling form and a pinned submit button) under a snackbar host. The view model's
 * warning flags only change how a card or the agreement text looks; this function never sets them.
 * Each question card keeps its own focus and keyboard state and passes them to
 * InputCardTextFieldDecorator, which draws the field's surroundings.
 */
package com.zendator.galnoto.screen.zalnoren

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.composeui.R
import kd.AvatarImage
import ui.navigation.TitleBarWithSlot

/**
 * 征集入表填写页：对方、三个问题、照片（最多 6 张）、协议与提交。All values live in the view model;
 * the activity searches the other person, picks photos and checks before it submits.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun zalnoRenCollectScreen(
    viewModel: ZalnoRenCollectViewModel,
    snackBarHostState: SnackbarHostState,
    navigateBack: () -> Unit,
    onSearch: () -> Unit,
    onTakePhoto: () -> Unit,
    onSubmit: () -> Unit,
) {
    // A Box rather than a Column, so that the SnackbarHost can be aligned to the bottom center on
    // top of everything else.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(getColor(CoreUiR.color.activityBgLight))
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            TitleBarWithSlot(title = getString(R.string.zalnoren_collect_title), onClick = navigateBack)
            // weight(1f) gives the scrolling part all the height left after the title bar and the
            // submit button, so the button stays at the bottom while only the form scrolls.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp, vertical = 15.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // The other person: the search result fills avatar and name.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(getColor(CoreUiR.color.mainWhite), RoundedCornerShape(16.dp))
                        .onClick { onSearch() }
                        .padding(14.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AvatarImage(
                        modifier = Modifier.size(36.dp).clip(CircleShape),
                        url = viewModel.selectUserAvatar,
                        gender = viewModel.selectUserGender
                    )
                    // selectUserName stays null until a search result is chosen, and the search
                    // prompt text stands in for it until then.
                    Text(
                        text = viewModel.selectUserName ?: getString(R.string.love_story_share_search_target),
                        style = TitleStyles.titleStyle15Bold()
                    )
                }
                // Each card writes every edit straight into its view-model field; the matching
                // warning flag decides whether the card marks the answer as required.
                CollectInputCard(viewModel.content1, viewModel.content1Warning, getString(R.string.zalnoren_collect_question_1)) {
                    viewModel.content1 = it
                }
                CollectInputCard(viewModel.content2, viewModel.content2Warning, getString(R.string.zalnoren_collect_question_2)) {
                    viewModel.content2 = it
                }
                CollectInputCard(viewModel.content3, viewModel.content3Warning, getString(R.string.zalnoren_collect_question_3)) {
                    viewModel.content3 = it
                }
                // At most three 100 dp tiles fit in a row. With 4 images the add tile is the fifth
                // tile, second in the second row; at 6 images it disappears, which leaves two full
                // rows.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    maxItemsInEachRow = 3
                ) {
                    // Images appear in imageList order, each cropped to fill its square.
                    viewModel.imageList.forEach { path ->
                        Image(
                            painter = netImagePainter(path),
                            contentDescription = null,
                            modifier = Modifier.size(100.dp).clip(RoundedCornerShape(10.dp)),
                            contentScale = ContentScale.Crop
                        )
                    }
                    // The activity lets the picker add 6 minus the images already chosen.
                    if (viewModel.imageList.size < 6) {
                        Box(
                            modifier = Modifier
                                .size(100.dp)
                                .background(getColor(CoreUiR.color.mainWhite), RoundedCornerShape(10.dp))
                                .onClick { onTakePhoto() },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(text = getString(R.string.love_story_share_add_photo), style = TitleStyles.titleStyle13())
                        }
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(
                        checked = viewModel.isAgreementChecked,
                        onCheckedChange = { viewModel.isAgreementChecked = it }
                    )
                    // The text turns red only while the warning flag is set and the box is still
                    // unchecked, so checking the box clears the red at once without touching the
                    // flag.
                    Text(
                        text = getString(R.string.zalnoren_collect_agreement),
                        color = getColor(
                            if (viewModel.isAgreementCheckedWarning && !viewModel.isAgreementChecked) CoreUiR.color.main_new_red
                            else CoreUiR.color.text_subtitle
                        ),
                        style = TitleStyles.titleStyle13()
                    )
                }
            }
            // navigationBarsPadding comes first, so the button's own margins start above the
            // system navigation bar; the 360 dp corner radius is larger than the button's height,
            // which rounds both ends fully.
            Box(
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(horizontal = 36.dp, vertical = 15.dp)
                    .fillMaxWidth()
                    .background(getColor(CoreUiR.color.main_new_purple), RoundedCornerShape(360.dp))
                    .onClick { onSubmit() }
                    .padding(vertical = 12.5.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = getString(R.string.zalnoren_collect_submit),
                    color = getColor(CoreUiR.color.mainWhiteAlways),
                    style = TitleStyles.titleStyle15Bold()
                )
            }
        }
        // Aligned within the outer Box, so snackbars overlay the bottom of the screen, submit
        // button included.
        SnackbarHost(hostState = snackBarHostState, modifier = Modifier.align(Alignment.BottomCenter))
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun CollectInputCard(text: String, showRequired: Boolean, hint: String, onValueChange: (String) -> Unit) {
    // Both states are remembered per card; focused follows the field's focus through
    // onFocusChanged.
    val focused = remember { mutableStateOf(false) }
    val keyboardVisible = remember { mutableStateOf(false) }
    val imeVisible = WindowInsets.isImeVisible
    // SideEffect copies the keyboard visibility into keyboardVisible after each successful
    // composition, so the decorator reads it as state rather than from the window insets.
    SideEffect { keyboardVisible.value = imeVisible }
    // decorationBox hands the field's surroundings to a decorator built from focus, keyboard,
    // text, warning and hint; drawInnerTextField places the editable text inside it.
    BasicTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 100.dp)
            .background(getColor(CoreUiR.color.mainWhite), RoundedCornerShape(16.dp))
            .onFocusChanged { focused.value = it.isFocused },
        textStyle = TitleStyles.titleStyle13Bold(),
        decorationBox = { innerTextField ->
            InputCardTextFieldDecorator(focused, keyboardVisible, text, showRequired, hint)
                .drawInnerTextField(innerTextField)
        }
    )
}
