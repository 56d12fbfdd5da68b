/*
 * Renders a full-screen theme picker: a title bar with a back action and, when a theme list is
 * given, a four-column grid below it. The grid shows a full-width header, the user's themes
 * followed by an add tile, then optionally a second header and the default themes. One remembered
 * selection string, seeded from selectTheme, is shared by every tile. Each tile derives its
 * highlight by comparing its own theme with that string, so a tap updates the string and
 * re-highlights every matching tile. Theme tiles report their theme string to onItemClick, and the
 * add tile reports null.
 */
package post.theme

import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.ext.getColor
import com.zendator.core.ext.getDimen
import com.zendator.core.ext.getString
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
import androidx.compose.foundation.layout.statusBars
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
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.core.ui.R.dimen
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.screen.post.bean.PostImageThemeBean
import ui.navigation.TitleBarWithSlot

/**
 * Shared card look for theme and add tiles: a selected card gets a purple fill at 0.2 alpha and a
 * 1.5dp purple border, while an unselected card gets the input-background fill at 0.65 alpha and a
 * zero-width transparent border.
 */
@Composable
private fun itemModifier(select: Boolean) = Modifier
    .fillMaxWidth()
    .height(83.dp)
    .background(
        SolidColor(colorResource(id = if (select) color.main_new_purple else color.message_input_bg)),
        shape = RoundedCornerShape(13.dp),
        alpha = if (select) 0.2f else 0.65f
    )
    .border(
        width = if (select) 1.5.dp else 0.dp,
        color = if (select) colorResource(id = color.main_new_purple) else Color.Transparent,
        shape = RoundedCornerShape(14.dp)
    )

/**
 * select is passed as a lambda so the selection state is read inside this tile, and only this tile
 * recomposes when it changes. A bean whose theme is null reports null on click, the same value the
 * add tile sends.
 */
@Composable
private fun ItemContent(
    bean: PostImageThemeBean,
    select: () -> Boolean,
    onItemClick: (String?) -> Unit
) {
    Box(
        modifier = itemModifier(select()).onClick { onItemClick(bean.theme) },
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // A null iconId falls back to the post_theme_custom drawable.
            Image(
                painter = painterResource(id = bean.iconId ?: drawable.post_theme_custom),
                contentDescription = "",
                modifier = Modifier.size(40.dp),
                contentScale = ContentScale.Crop
            )
            // A null theme shows empty text. The non-filling weight limits the text to the height
            // left after the 40dp icon, on one line with an ellipsis.
            Text(
                text = bean.theme ?: "",
                modifier = Modifier
                    .weight(1f, fill = false)
                    .padding(top = 2.dp),
                color = colorResource(id = if (select()) color.main_new_purple else color.text_title),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle12Bold(),
            )
        }
    }
}

@Composable
fun PostThemeSelectScreen(
    themes: List<PostImageThemeBean>?,
    default: List<PostImageThemeBean>,
    selectTheme: String?,
    goBack: () -> Unit,
    onItemClick: (String?) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(getColor(color.mainWhite)),
        contentAlignment = Alignment.TopCenter
    ) {
        // The title bar overlaps the grid inside the Box, so the grid uses top padding to start
        // below it instead of being stacked after it.
        TitleBarWithSlot(title = getString(string.post_create_image_theme), onClick = { goBack() })
        // When themes is null, only the title bar is shown and the defaults are skipped too, even
        // if default is non-empty.
        if (themes != null) {
            // This state has no key, so it keeps the first selectTheme. A later selectTheme value
            // does not reset it while this composition stays.
            val selectItem = remember {
                mutableStateOf<String?>(selectTheme)
            }
            // Top inset in dp, added to the title bar height so the grid starts below it
            val density = LocalDensity.current
            // getTop returns pixels, so dividing by density gives dp. For example, 72 px at
            // density 3 gives 24 dp.
            val statusBarHeight = WindowInsets.statusBars.getTop(density) / density.density
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(
                        start = 20.dp, top = getDimen(dimen.title_bar_height) + statusBarHeight.dp, end = 20.dp
                    )
                    .navigationBarsPadding(),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // The header spans all four columns, so it sits on its own row.
                item(span = { GridItemSpan(4) }) {
                    PostThemeComposables.mineTheme(this)
                }
                // One extra slot holds the add tile. With 5 themes, indexes 0 to 4 are themes and
                // index 5 is the add tile.
                items(themes.size + 1) {
                    if (it < themes.size) {
                        val theme = themes[it]
                        // Keyed on the bean, so the derived state is rebuilt if a different bean
                        // lands at this index. derivedStateOf recomposes the tile only when its
                        // match result flips.
                        val isSelected by remember(theme) {
                            derivedStateOf {
                                // Matches compare theme strings, so the same name in both lists
                                // highlights in both places. A null theme matches a null
                                // selection.
                                theme.theme == selectItem.value
                            }
                        }
                        ItemContent(theme, { isSelected }) {
                            // The local selection is set before the callback, so the highlight
                            // moves at once, whatever the caller does.
                            selectItem.value = theme.theme
                            onItemClick(theme.theme)
                        }
                    } else {
                        // The add tile always uses the unselected look and leaves selectItem
                        // unchanged.
                        Box(
                            modifier = itemModifier(false).onClick { onItemClick(null) },
                            contentAlignment = Alignment.Center,
                        ) {
                            Image(
                                painter = painterResource(id = drawable.main_home_post_add_icon),
                                contentDescription = "",
                                modifier = Modifier.size(17.dp),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
                // When default is empty, both the hot header and the default tiles are left out.
                if (default.isNotEmpty()) {
                    item(span = { GridItemSpan(4) }) {
                        PostThemeComposables.hotTheme(this)
                    }
                    items(default.size) { index ->
                        val item = default[index]
                        val isSelected by remember(item) {
                            derivedStateOf {
                                item.theme == selectItem.value
                            }
                        }
                        // Same tap handling as user themes: the selection is shared, so picking a
                        // default clears the highlight on any user theme with a different name.
                        ItemContent(item, { isSelected }) {
                            selectItem.value = item.theme
                            onItemClick(item.theme)
                        }
                    }
                }
            }
        }
    }
}
