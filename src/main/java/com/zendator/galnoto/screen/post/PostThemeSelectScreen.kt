/*
 * Renders a full-screen theme picker for a post: a title bar over a four-column grid that lists
 * the supplied topics, then an add tile, then an optional section of default themes. Tapping a
 * theme tile stores its theme string in local state, which highlights the matching tiles, and then
 * reports the string through onItemClick. The add tile reports null instead. When topics is null,
 * only the title bar is drawn. itemModifier gives every tile the same size and shape, so selected
 * and unselected tiles differ only in fill, alpha and border.
 */
package com.zendator.galnoto.screen.post

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.getColor
import com.zendator.core.ext.getDimen
import com.zendator.core.ext.getString
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.ui.R.color
import com.zendator.core.ui.R.dimen
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.screen.post.bean.PostImageThemeBean

/**
 * selectedTheme seeds the highlight only on first composition, because the state holding it is
 * remembered without a key. A later, different selectedTheme therefore does not move the
 * highlight. A theme string that appears in both lists highlights both tiles.
 */
@Composable
fun PostThemeSelectScreen(topics: List<PostImageThemeBean>?, default: List<PostImageThemeBean>, selectedTheme: String?, goBack: () -> Unit, onItemClick: (String?) -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().fillMaxHeight().background(color = getColor(color.mainWhite)), contentAlignment = Alignment.TopStart
    ) {
        TitleBar(title = getString(string.post_create_image_theme), onClick = { goBack() })
        topics?.let {
            val themeState = remember { mutableStateOf(selectedTheme) }
            // The grid's top padding is the title bar height plus the status bar height converted
            // from pixels to dp, so the grid starts below the TitleBar that shares this Box. For
            // example, 72 px at density 3.0 gives 24 dp.
            val density = LocalDensity.current
            // 系统栏顶部高度（dp）
            val statusBarHeight = WindowInsets.systemBars.getTop(density) / density.density
            // 主要网格
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(start = 20.dp, top = getDimen(dimen.title_bar_height) + statusBarHeight.dp, end = 20.dp).navigationBarsPadding(),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // The header spans all four columns, so it always fills a row of its own.
                item(
                    span = { GridItemSpan(4) }, content = { Text(text = getString(string.main_home_theme), style = titleStyle20Bold()) })
                // One slot past the topics is reserved for the add tile. With 3 topics, indices 0
                // to 2 draw themes and index 3 draws the add tile.
                items(topics.size + 1) { index ->
                    if (index < topics.size) {
                        val item = topics[index]
                        // derivedStateOf makes a tile recompose only when its own match result
                        // flips, not on every selection change. Keying remember on item re-derives
                        // the result if a different bean lands at this index.
                        val isSelected by remember(item) { derivedStateOf { item.theme == themeState.value } }
                        // The lambda ignores its argument and uses item.theme. It sets the local
                        // state before notifying, so the highlight updates even if the caller does
                        // nothing.
                        ItemContent(item, isSelected = { isSelected }, { _ ->
                            themeState.value = item.theme
                            onItemClick(item.theme)
                        })
                    } else {
                        // The add tile is always styled as unselected and never touches
                        // themeState.
                        Box(modifier = itemModifier(false).onClick { onItemClick(null) }, contentAlignment = Alignment.Center) {
                            Image(painter = painterResource(drawable.main_home_post_add_icon), contentDescription = "", modifier = Modifier.size(17.dp), contentScale = ContentScale.Crop)
                        }
                    }
                }
                // The default header and tiles are left out entirely when default is empty.
                // Default tiles share themeState with the topics, so at most one theme string is
                // highlighted across both sections.
                if (default.isNotEmpty()) {
                    item(span = { GridItemSpan(4) }, content = { Text(text = getString(string.post_theme_default), style = titleStyle20Bold()) })
                    items(default.size) { index ->
                        val item = default[index]
                        val isSelected by remember(item) { derivedStateOf { item.theme == themeState.value } }
                        ItemContent(item, isSelected = { isSelected }, { _ ->
                            themeState.value = item.theme
                            onItemClick(item.theme)
                        })
                    }
                }
            }
        }
    }
}

/**
 * Draws one tile. A null iconId falls back to post_theme_custom, and a null theme shows an empty
 * label. isSelected is passed as a lambda, so the selection is read inside this composable.
 */
@Composable
private fun ItemContent(item: PostImageThemeBean, isSelected: () -> Boolean, onItemClick: (String?) -> Unit) {
    Box(modifier = itemModifier(isSelected()).onClick { onItemClick(item.theme) }, contentAlignment = Alignment.Center) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Image(painter = painterResource(item.iconId ?: drawable.post_theme_custom), contentDescription = "", modifier = Modifier.size(40.dp), contentScale = ContentScale.Crop)
            // weight(1f, false) lets the one-line, ellipsized label shrink inside the fixed 83 dp
            // tile instead of pushing the icon out.
            Text(text = item.theme ?: "", modifier = Modifier.weight(1f, false).padding(top = 2.dp), color = colorResource(if (isSelected()) color.main_new_purple else color.text_title), textAlign = TextAlign.Start, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1, style = titleStyle12Bold())
        }
    }
}

/**
 * Shows one preselected topic plus one default theme, which renders the highlighted, add and
 * default tile styles together.
 */
@Preview(widthDp = 392, heightDp = 800, showBackground = true)
@Composable
fun PreviewPostThemeSelectScreen() {
    PostThemeSelectScreen(topics = listOf(PostImageThemeBean("吃饭去啦", null)), default = listOf(PostImageThemeBean("日常", null)), selectedTheme = "吃饭去啦", goBack = {}, onItemClick = {})
}

/**
 * Selected tiles get a purple fill at 0.2 alpha with a 1.5 dp purple border. Unselected tiles get
 * the input background at 0.65 alpha with a zero-width transparent border.
 */
@Composable
private fun itemModifier(isSelected: Boolean): Modifier {
    return Modifier.fillMaxWidth().height(83.dp).background(brush = SolidColor(colorResource(if (isSelected) color.main_new_purple else color.message_input_bg)), alpha = if (isSelected) 0.2f else 0.65f, shape = RoundedCornerShape(13.dp)).border(width = if (isSelected) 1.5.dp else 0.dp, color = if (isSelected) colorResource(color.main_new_purple) else Color.Transparent, shape = RoundedCornerShape(14.dp))
}
