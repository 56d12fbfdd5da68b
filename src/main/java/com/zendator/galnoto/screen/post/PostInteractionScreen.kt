/*
 * Renders a full-screen list of interactions on the user's posts beneath a title bar, each row
 * showing an avatar, a name, a fixed suffix text and a small preview of the related post.
 * PostInteractionScreen chooses between the empty state and a LazyColumn based on the list it is
 * given, and hands each row's preview to PostTypeContent, which switches on the interaction type.
 * Clicks on avatars and previews go back to the caller with the row index and item. Paging is
 * driven by the caller: while isEnd is false, a trailing spinner row asks for more through
 * onLoadMore. mediaSize and cornerRadius keep avatars and previews the same shape.
 */
package com.zendator.galnoto.screen.post

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import coil.compose.rememberAsyncImagePainter
import com.zendator.core.ext.onClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zendator.galnoto.data.bean.post.PostInteraction
import com.zendator.galnoto.composeui.R
import com.zendator.core.ext.pxToDp
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.core.widget.page.DataEmpty


/**
 * Stateless: the caller owns the list, the isEnd flag and paging, and must supply a new list after
 * onLoadMore for more rows to appear. emptyTopOffset is in pixels and is converted inside
 * PostInteractionEmpty.
 */
@Composable
fun PostInteractionScreen(
    list: List<PostInteraction>?,
    isEnd: Boolean,
    emptyTopOffset: Float,
    goBack: () -> Unit,
    onAvatarClick: (index: Int, item: PostInteraction) -> Unit,
    onPostClick: (index: Int, item: PostInteraction) -> Unit,
    onLoadMore: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.White)
    ) {
        // A null list shows neither the empty state nor the list; only a non-null empty list shows
        // the empty state. The empty state is placed before TitleBar so the title bar draws above
        // it.
        if (list?.isEmpty() == true) {
            PostInteractionEmpty(emptyTopOffset)
        }
        TitleBar(
            "互动消息",
            onClick = goBack
        )
        // Converts the status bar's top inset from pixels to a dp number by dividing by the screen
        // density, for example 72 px at density 3.0 gives 24. The list is then padded by the title
        // bar height plus this value so its first row starts below the title bar.
        val height = with(LocalDensity.current) {
            WindowInsets.statusBars.getTop(this).toFloat()
        } / with(LocalDensity.current) { density }
        // Also false for a null list, so nothing is drawn under the title bar until data arrives.
        if (!list.isNullOrEmpty()) {
            val listState = rememberLazyListState()
            LaunchedEffect(listState) {
                snapshotFlow {
                    listState.layoutInfo.visibleItemsInfo
                }.collect { visibleItems ->
                    // Visible items are only inspected here; nothing acts on the result.
                    visibleItems.forEach {
                        if (it.offset >= 0) {
                            val bottom = it.offset + it.size
                            listState.layoutInfo.reverseLayout
                        }
                    }
                }
            }
            // Applies the navigation bar padding before the top padding, so the list avoids both
            // system bars. The 24 dp spacing separates rows, including the trailing spinner row.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .navigationBarsPadding()
                    .padding(top = dimensionResource(R.dimen.title_bar_height) + height.dp)
                    .background(colorResource(R.color.activityBgLight)),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                // Adds one extra index for the loading row while more pages may exist. For
                // example, 10 items with isEnd false give 11 rows, and index 10 becomes the
                // spinner.
                items(if (isEnd) list.size else list.size + 1) { index ->
                    if (index < list.size) {
                        val item = list.get(index)
                        // Only the first row gets 32 dp of top padding, which gives the list a gap
                        // below its top edge. The other rows rely on the LazyColumn spacing.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(20.dp, if (index == 0) 32.dp else 0.dp, 18.5.dp, 0.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Image(
                                painter = when {
                                    // With no avatar URL, a gender of 0 picks the male placeholder
                                    // and any other value picks the female one. Otherwise the
                                    // avatar is loaded from its URL.
                                    item.avatar.isNullOrEmpty() -> painterResource(
                                        id = if (item.gender == 0) R.drawable.photo_empty_male else R.drawable.photo_empty_female
                                    )

                                    else -> rememberAsyncImagePainter(item.avatar)
                                },
                                contentDescription = "",
                                modifier = Modifier
                                    .size(44.dp)
                                    .clip(RoundedCornerShape(cornerRadius))
                                    .onClick {
                                        // The index passed here is the row's position in the list
                                        // as given, so it matches list[index] for that list.
                                        onAvatarClick(index, item)
                                    },
                                contentScale = ContentScale.Crop
                            )
                            // Takes the width left over between the avatar and the preview, so a
                            // long name cannot push the preview out of the row.
                            Row(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(start = 12.dp, end = 18.dp),
                            ) {
                                // weight(1f, false) lets the name shrink and ellipsize within the
                                // remaining width without filling it. The suffix text therefore
                                // sits right after a short name and stays visible after a long
                                // one.
                                Text(
                                    text = item.name ?: "",
                                    modifier = Modifier
                                        .weight(1f, false),
                                    textAlign = TextAlign.Start,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = titleStyle14(),
                                )
                                Text(
                                    "赞了你的动态",
                                    modifier = Modifier
                                        .padding(start = 5.dp),
                                    textAlign = TextAlign.Start,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = titleStyle14(),
                                )
                            }
                            // The click modifier goes to the preview's outer container. A preview
                            // that draws nothing has no click target.
                            PostTypeContent(
                                item,
                                modifier = Modifier.onClick {
                                    onPostClick(index, item)
                                }
                            )
                        }
                    } else {
                        // The spinner row has a fixed 32 dp height with the indicator pinned to
                        // its top.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(32.dp)
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(20.dp)
                                    .align(Alignment.TopCenter),
                                color = colorResource(R.color.main_new_purple),
                                strokeWidth = 2.dp,
                            )
                        }
                        // Runs every time this row composes, not once per page, so the caller has
                        // to ignore repeated requests while a load is running.
                        onLoadMore()
                    }
                }
            }
        }
    }
}

/**
 * Fills the parent with a transparent background and centres the empty message horizontally,
 * pushed down by the given pixel offset.
 */
@Composable
private fun PostInteractionEmpty(topOffset: Float) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.Transparent)
            .padding(top = pxToDp(topOffset)),
        contentAlignment = Alignment.TopCenter
    ) {
        DataEmpty("还没有人给你点赞")
    }
}

/**
 * Builds the post preview from the interaction type. Types 1 to 5 each have their own layout, and
 * any other type renders nothing. Every preview shown is mediaSize square with rounded corners.
 */
@Composable
private fun PostTypeContent(
    interaction: PostInteraction,
    modifier: Modifier
) {
    when (interaction.type) {
        1 -> {
            // Type 1 shows the post's text, up to two centred lines, and shows nothing when the
            // text is null or empty.
            if (!interaction.text.isNullOrEmpty()) {
                Box(
                    modifier = modifier
                        .size(mediaSize)
                        .background(
                            Color.White,
                            RoundedCornerShape(cornerRadius)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        interaction.text,
                        color = colorResource(R.color.text_subtitle),
                        modifier = Modifier.padding(horizontal = 3.5.dp),
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = titleStyle12()
                    )
                }
            }
        }

        2, 4 -> {
            // Types 2 and 4 share a branch. Type 4 always shows the deleted placeholder, icon and
            // label, and never looks at the image. Type 2 shows the image only when one is
            // present.
            if (interaction.type == 4) {
                Column(
                    modifier = modifier
                        .size(mediaSize)
                        .background(
                            Color.White,
                            RoundedCornerShape(cornerRadius)
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painterResource(R.drawable.post_intercaction_delete),
                        "",
                        Modifier
                            .size(12.dp),
                        alignment = Alignment.Center
                    )
                    Text(
                        "已删除",
                        color = colorResource(R.color.text_subsidiary),
                        modifier = Modifier
                            .padding(top = 3.dp),
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        style = titleStyle12()
                    )
                }
            } else {
                if (!interaction.image.isNullOrEmpty()) {
                    Image(
                        painter = rememberAsyncImagePainter(interaction.image),
                        contentDescription = "",
                        modifier = modifier
                            .size(mediaSize)
                            .clip(RoundedCornerShape(cornerRadius)),
                        alignment = Alignment.CenterEnd,
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }

        3 -> {
            if (!interaction.image.isNullOrEmpty()) {
                // Type 3 puts a fixed play icon over the centre of the image, and the click
                // modifier is on the surrounding Box, so taps on the icon also count. Nothing is
                // drawn without an image.
                Box(
                    modifier = modifier,
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = rememberAsyncImagePainter(interaction.image),
                        contentDescription = "",
                        modifier = Modifier
                            .size(mediaSize)
                            .clip(RoundedCornerShape(cornerRadius)),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop
                    )
                    Image(
                        painterResource(R.drawable.post_item_video_play),
                        "",
                        Modifier.size(18.dp),
                        alignment = Alignment.Center
                    )
                }
            }
        }

        5 -> {
            Image(
                painter = if (!interaction.image.isNullOrEmpty() && interaction.image.startsWith("http")) {
                    rememberAsyncImagePainter(interaction.image)
                } else {
                    painterResource(R.drawable.ic_post_link_placeholder)
                },
                contentDescription = "",
                modifier = modifier
                    .size(mediaSize)
                    .clip(RoundedCornerShape(cornerRadius)),
                alignment = Alignment.CenterEnd,
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Shared by every preview branch and the avatar corner clip, so changing them reshapes all
 * thumbnails together.
 */
private val mediaSize = 48.dp
private val cornerRadius = 11.dp
