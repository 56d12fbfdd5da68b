/*
 * Renders a create-post form with a title field, a body field, an image grid and a footer notice,
 * and reports edits, clicks and the create action to the caller through callbacks.
 * GroupCreateScreen keeps its own copies of title and body in state seeded from the title and
 * content arguments. Each edit passes through onTitleChanged or onContentChanged, which cap the
 * text, store it in that state and then forward it to titleInput or contentInput. A flag derived
 * through canPublish decides whether the title-bar button is purple and reacts to taps, and
 * buildImageGrid lays out at most three cells, with an add cell while fewer than three images are
 * present.
 */
package com.zendator.galnoto.screen.group

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import app.view3.countGraphemes
import app.view3.offsetOfGraphemes
import app.log.AppLog
import app.theme.TitleStyles
import ui.navigation.TitleBarWithSlot

@Composable
fun GroupCreateScreen(
    images: List<UploadImageLocalBean>,
    goBack: () -> Unit,
    create: () -> Unit,
    titleInput: (String) -> Unit,
    contentInput: (String) -> Unit,
    imageClick: (Int?) -> Unit,
    imageDeleteClick: (Int) -> Unit,
    toast: (String) -> Unit,
    title: String = "",
    content: String = "",
) {
    val controller = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val density = LocalDensity.current
    WindowInsets.ime
    AppLog.d("test_test", "Box big call")

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(colorResource(R.color.mainWhite))
    ) {
        AppLog.d("test_test", "Image big call")
        // remember is keyed on the title argument, so the local state is reset whenever the caller
        // passes a different title; between such changes the typed text lives here and is reported
        // through titleInput.
        val titleState = remember(title) {
            mutableStateOf(title)
        }
        val contentState = remember(content) {
            mutableStateOf(content)
        }
        // Keyed on the two state objects, so it is rebuilt when either is recreated by a changed
        // argument; derivedStateOf then reruns canPublish when a read value changes and notifies
        // readers only when the Boolean result flips.
        val enableState = remember(titleState, contentState) {
            derivedStateOf {
                canPublish(titleState.value, contentState.value)
            }
        }
        // The enabled flag is handed over as a lambda, so it is read inside the right-hand slot's
        // own composition, and create() is reached only when that flag is true at tap time.
        TitleBarWithSlot(
            title = "找搭子",
            rightContent = {
                GroupCreateTitleRightScreen(
                    modifier = Modifier,
                    isEnabled = {
                        enableState.value
                    },
                    onAction = {
                        create()
                    })
            },
            onClick = goBack
        )
        Text(
            modifier = Modifier.padding(start = 36.dp, top = 24.dp),
            text = "帖子标题",
            style = TitleStyles.titleStyle12Bold(),
            color = colorResource(R.color.text_subtitle),
            textAlign = TextAlign.Center
        )
        Row(
            modifier = Modifier
                .padding(start = 20.dp, top = 12.dp, end = 20.dp)
                .fillMaxWidth()
                .background(
                    color = colorResource(R.color.activityBgLight),
                    shape = RoundedCornerShape(360.dp)
                )
                .border(
                    width = 0.5f.dp,
                    color = colorResource(R.color.text_subtitle).copy(alpha = 0.1f),
                    shape = RoundedCornerShape(360.dp)
                )
                .padding(horizontal = 16.dp, vertical = 11.dp)
        ) {
            // The field displays titleState, and every edit, typed or pasted, is routed through
            // onTitleChanged, so an edited title holds no line break and no more than the capped
            // length.
            GroupCreateInputTitleScreen(
                modifier = Modifier.weight(1f),
                text = { titleState.value },
                onTextChange = {
                    onTitleChanged(titleInput, titleState, it)
                }
            )
            // The counter uses countGraphemes, the same measure as the cap, so after any edit it
            // reads at most 20.
            GroupCreateInputTitleLengthScreen(
                modifier = Modifier,
                length = { titleState.value.countGraphemes() }
            )
        }
        Text(
            modifier = Modifier.padding(start = 36.dp, top = 20.dp),
            text = "帖子正文",
            style = TitleStyles.titleStyle12Bold(),
            color = colorResource(R.color.text_subtitle),
            textAlign = TextAlign.Center
        )
        // Body edits go through onContentChanged, which keeps line breaks and only enforces the
        // length cap.
        GroupCreateInputContentScreen(
            modifier = Modifier
                .padding(start = 20.dp, top = 12.dp, end = 20.dp),
            text = { contentState.value },
            onTextChange = {
                onContentChanged(contentInput, contentState, it)
            }
        )
        Text(
            modifier = Modifier.padding(start = 36.dp, top = 20.dp),
            text = "选择配图",
            style = TitleStyles.titleStyle12Bold(),
            color = colorResource(R.color.text_subtitle),
            textAlign = TextAlign.Center
        )
        // Both image callbacks hide the soft keyboard, if there is one, before forwarding;
        // onImageClick receives null from the add cell and an index from an existing image.
        GroupCreateInputImageScreen(
            modifier = Modifier,
            images = images,
            onImageClick = {
                controller?.hide()
                imageClick(it)
            },
            onImageDelete = {
                controller?.hide()
                imageDeleteClick(it)
            }
        )
        // In a column that fills the full height, the weighted spacer takes all leftover height
        // and pushes the notice row to the bottom.
        Spacer(
            modifier = Modifier
                .weight(1f)
        )
        // The two dividers each get weight 1f, so they split the width left beside the text
        // equally and centre the notice between two lines.
        Row(
            modifier = Modifier
                .padding(start = 53.dp, end = 53.dp, bottom = 58.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            HorizontalDivider(
                modifier = Modifier
                    .height(0.5f.dp)
                    .weight(1f)
                    .background(colorResource(R.color.text_weak))
            )
            Text(
                modifier = Modifier.padding(start = 14.dp, end = 14.dp),
                text = "该帖子仅对女生可见",
                style = TitleStyles.titleStyle12Bold(),
                color = colorResource(R.color.text_second_subtitle),
                textAlign = TextAlign.Center
            )
            HorizontalDivider(
                modifier = Modifier
                    .height(0.5f.dp)
                    .weight(1f)
                    .background(colorResource(R.color.text_weak))
            )
        }
    }
}

/**
 * Title rule: line breaks are removed, then the text is cut to 20 graphemes as counted by
 * countGraphemes, the same counter the "n/20" label uses.
 */
private fun onTitleChanged(
    onChanged: (String) -> Unit,
    titleState: MutableState<String>,
    content: String
) {

    // Line breaks in any form are dropped, so pasting "ab\r\ncd\ne" yields "abcde"; this has to
    // happen before the cut so that removed characters do not count toward the limit.
    val strippedTitle = content.replace("\r\n", "")
        .replace("\n", "")
        .replace("\r", "")

    // The substring is taken only when the returned offset lies inside the string; if
    // offsetOfGraphemes(20) returned 22 for a 25-character string, the first 22 characters would
    // be kept, and for shorter input the text stays whole.
    val index = strippedTitle.offsetOfGraphemes(20)
    titleState.value = if (index < strippedTitle.length) {
        strippedTitle.substring(0, index)
    } else strippedTitle
    // The state is written before the callback, so both the field and the caller see the capped
    // text rather than the raw input.
    onChanged(titleState.value)
}

private fun onContentChanged(
    onChanged: (String) -> Unit,
    contentState: MutableState<String>,
    content: String,
) {
    // Unlike the title, the cut happens only when the grapheme count exceeds 1000; 1003 graphemes
    // keep the first 1000, while exactly 1000 are left untouched.
    contentState.value = if (content.countGraphemes() > 1000) {
        content.substring(0, content.offsetOfGraphemes(1000))
    } else content
    onChanged(contentState.value)
}

/**
 * Both parts are trimmed, so a title or body made only of spaces, like "   ", counts as empty and
 * keeps publishing disabled.
 */
private fun canPublish(title: String, content: String): Boolean {
    return if (title.trim().isNotEmpty() && content.trim().isNotEmpty()) {
        true
    } else false

}

@Composable
private fun GroupCreateTitleRightScreen(
    modifier: Modifier,
    isEnabled: () -> Boolean,
    onAction: () -> Unit,
) {
    // isEnabled() is read once while composing to pick the purple or grey background, and again
    // inside the click handler, so a tap on the grey button does nothing.
    Text(
        text = stringResource(ComposeR.string.post_create),
        modifier = modifier
            .padding(end = 13.dp)
            .background(
                color = colorResource(
                    if (isEnabled()) {
                        R.color.main_new_purple
                    } else R.color.text_weak
                ),
                shape = RoundedCornerShape(360.dp)
            )
            .padding(horizontal = 13.dp, vertical = 3.dp)
            .onClick {
                if (isEnabled()) {
                    onAction()
                }
            },
        style = TitleStyles.titleStyle16(),
        color = Color.White
    )
}

@Composable
private fun GroupCreateInputImageScreen(
    modifier: Modifier,
    images: List<UploadImageLocalBean>,
    onImageClick: (Int?) -> Unit,
    onImageDelete: (Int) -> Unit,
) {
    // Three fixed columns spaced 8.5dp apart share the padded width, so every cell has the same
    // size and is squared by aspectRatio in buildImageGrid.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.5f.dp)
    ) {
        buildImageGrid(images, onImageClick, onImageDelete)
    }

}

private fun LazyGridScope.buildImageGrid(
    images: List<UploadImageLocalBean>,
    onImageClick: (Int?) -> Unit,
    onImageDelete: (Int) -> Unit,
) {
    // 图片后留一格添加按钮，最多三格
    val gridSize = (images.size + 1).coerceAtMost(3)
    // gridSize is images.size + 1 capped at 3: zero images give one add cell, two images give two
    // photos plus the add cell, and three or more give three cells with no add cell, showing only
    // the first three images.
    items(
        count = gridSize,
        itemContent = { index ->
            val modifier = Modifier
                .padding(top = 12.dp, bottom = 12.dp)
                .fillMaxWidth()
                .aspectRatio(1f)
            if (index < images.size) {
                // Indices below images.size are photos; when the grid has room, the single
                // remaining index, images.size, becomes the add cell.
                GroupCreateImageItemScreen(
                    modifier = modifier,
                    index = index,
                    bean = images[index],
                    onImageClick = onImageClick,
                    onImageDelete = onImageDelete,
                )
            } else {
                // The add cell has the same rounded background and faint border as the text
                // inputs, and its tap reports null instead of an index.
                Box(
                    modifier = modifier
                        .background(
                            color = colorResource(R.color.activityBgLight),
                            shape = RoundedCornerShape(14.dp)
                        )
                        .border(
                            0.5f.dp,
                            color = colorResource(R.color.text_subtitle).copy(alpha = 0.1f),
                            shape = RoundedCornerShape(14.dp)
                        )
                        .onClick {
                            onImageClick(null)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(ComposeR.drawable.ic_post_image_add),
                        contentDescription = "",
                        modifier = Modifier
                            .size(22.dp),
                        contentScale = ContentScale.Crop
                    )

                }
            }
        })
}

/**
 * Draws one picked image dimmed by a 30% black layer, with a delete icon in the top-end corner; a
 * tap on the cell reports its index through onImageClick, and a tap on the icon reports it through
 * onImageDelete.
 */
@Composable
internal fun GroupCreateImageItemScreen(
    modifier: Modifier,
    index: Int,
    bean: UploadImageLocalBean,
    onImageClick: (Int?) -> Unit,
    onImageDelete: (Int) -> Unit,
) {
    AppLog.d("test_test", "item call $index")
    Box(
        modifier = modifier
            .onClick {
                onImageClick(index)
            }
    ) {
        // The painter loads bean.localFile asynchronously with Coil, and the Image below clips
        // itself to the 14dp corners because the enclosing Box does not clip.
        val painter = rememberAsyncImagePainter(bean.localFile)
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(14.dp)),
            contentScale = ContentScale.Crop
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = Color.Black.copy(alpha = 0.3f),
                    shape = RoundedCornerShape(14.dp)
                )
        )
        // The 8dp padding inside the 33dp size leaves a 17dp area for the icon, and align places
        // it in the top-end corner above the overlay.
        Image(
            painter = painterResource(ComposeR.drawable.ic_add_post_image_clear),
            contentDescription = "",
            modifier = Modifier
                .size(33.dp)
                .padding(8.dp)
                .align(Alignment.TopEnd)
                .onClick {

                    onImageDelete(index)
                }
        )

    }

}

@Composable
private fun GroupCreateInputTitleScreen(
    modifier: Modifier,
    text: () -> String,
    onTextChange: (String) -> Unit,
) {
    AppLog.d("test_test", "text field call")

    // singleLine keeps the field on one line and ImeAction.Done sets the keyboard action key; line
    // breaks that still arrive are removed by onTitleChanged.
    BasicTextField(
        value = text(),
        onValueChange = onTextChange,
        modifier = modifier,
        textStyle = TitleStyles.titleStyle14(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done,
        ),
        singleLine = true,
        cursorBrush = SolidColor(colorResource(R.color.main_new_purple)),
        decorationBox = @Composable { innerTextField ->
            if (text().isEmpty()) {
                // 自定义 placeholder 样式
                Text(
                    text = "你想找什么搭子",         // 你的 placeholder 文本
                    color = colorResource(R.color.text_subsidiary),
                    style = TitleStyles.titleStyle14()
                )
            }
            // The inner field is drawn after the placeholder, so the cursor sits over it, and the
            // placeholder is dropped as soon as text() is non-empty.
            innerTextField()
        }
    )
}

@Composable
private fun GroupCreateInputTitleLengthScreen(
    modifier: Modifier,
    length: () -> Int,
) {
    AppLog.d("test_test", "text field call")
    // The number comes from the length lambda, so only this label reads the title state to render
    // the count.
    Text(
        text = "${length()}/20",
        modifier = modifier.padding(start = 8.dp),
        color = colorResource(R.color.text_subsidiary),
        textAlign = TextAlign.Center,
        style = TitleStyles.titleStyle12()
    )
}

@Composable
private fun GroupCreateInputContentScreen(
    modifier: Modifier,
    text: () -> String,
    onTextChange: (String) -> Unit,
) {
    AppLog.d("test_test", "text field call")

    // The padding comes after the background and border, so the text is inset 16dp inside the
    // rounded 195dp box; without singleLine the field accepts and shows multiple lines.
    BasicTextField(
        value = text(),
        onValueChange = onTextChange,
        modifier = modifier
            .fillMaxWidth()
            .height(195.dp)
            .background(
                color = colorResource(R.color.activityBgLight),
                shape = RoundedCornerShape(16.dp)
            )
            .border(
                width = 0.5f.dp,
                color = colorResource(R.color.text_subtitle).copy(0.1f),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp),
        textStyle = TitleStyles.titleStyle14(),
        cursorBrush = SolidColor(colorResource(R.color.main_new_purple)),        // 光标颜色
        decorationBox = @Composable { innerTextField ->
            if (text().isEmpty()) {
                // 自定义 placeholder 样式
                Text(
                    text = """
介绍你自己的性格特点
你想跟搭子一起做什么
倾向找什么区域的搭子
期望对方是什么样的人
                        """.trimIndent(),
                    color = colorResource(R.color.text_subsidiary),
                    style = TitleStyles.titleStyle14()                // 你的 placeholder 文本
                )
            }
            // As in the title field, the inner field is drawn last, so typing starts over the
            // multi-line placeholder, which disappears once the body is non-empty.
            innerTextField()
        }
    )
}
