/*
 * Builds a panel for picking face features: a horizontal wheel of feature categories sits above a
 * pager, and each page is a grid of options. ControlPanelView gets the option groups for the
 * state's category and creates the pager state. ControlPanelPager keeps the wheel and the pager in
 * step in both directions. Each page's ControlOptionPage reports the tapped cell index, and that
 * index goes to onFeatureUpdate along with the group's type. A trigger flag stops a pager move
 * that the wheel started from being sent back to the wheel.
 */
package com.zendator.galnoto.screen.face.customization.widget

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.ext.getColor
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape

import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.core.ext.onClick
import com.zendator.galnoto.screen.base.rememberFWheelPickerState
import com.zendator.galnoto.screen.base.FHorizontalWheelPicker
import com.zendator.galnoto.screen.face.customization.data.FeatureOptionBean
import com.zendator.galnoto.screen.face.customization.data.FeatureOptionItemBean
import featurestate.FeatureState
import featureoptions.FeatureOptions

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
private fun OptionItem(
    modifier: Modifier,
    isSelected: Boolean,
    icon: Int,
    title: String,
    desc: String?,
    onClick: () -> Unit
) {
    // One colour covers the icon tint and both texts, so the whole tile switches between purple
    // and the subsidiary colour together.
    val textColor = if (isSelected) getColor(R.color.main_new_purple) else getColor(R.color.text_subsidiary)
    Column(
        modifier = modifier
            .run {
                // The fill and the border use the same 22dp rounded shape so the outline follows
                // the fill. A selected tile gets a 2dp purple border, and an unselected one gets a
                // 0.5dp light border on white.
                if (isSelected) {
                    background(
                        Color(0xFFEFEDFF),
                        shape = RoundedCornerShape(22.dp)
                    ).border(
                        width = 2.dp,
                        color = getColor(R.color.main_new_purple),
                        shape = RoundedCornerShape(22.dp)
                    )
                } else {
                    background(
                        getColor(R.color.mainWhite),
                        shape = RoundedCornerShape(22.dp)
                    ).border(
                        width = 0.5.dp,
                        color = Color(0xFFF3F2FA),
                        shape = RoundedCornerShape(22.dp)
                    )
                }
            }.onClick { onClick.invoke() },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painterResource(icon), contentDescription = "",
            modifier = Modifier
                .padding(top = 15.dp)
                .size(55.dp),
            colorFilter = ColorFilter.tint(textColor),
        )
        Text(
            title,
            color = textColor,
            style = titleStyle14Bold(),
        )
        // With no description, a 24dp spacer closes the tile. With a description, the text is
        // followed by a 19dp spacer instead.
        if (desc == null) {
            Spacer(modifier = Modifier.height(24.dp))
        } else {
            Text(
                desc,
                color = textColor,
                style = titleStyle12()
            )
            Spacer(modifier = Modifier.height(19.dp))
        }
    }
}

@Composable
private fun ControlOptionPage(
    selectIndex: Int,
    list: List<FeatureOptionItemBean>,
    onSelectionChanged: (index: Int) -> Unit
) {
    // The selectIndex argument only sets the first value. After that the grid keeps its own saved
    // selection and updates it on tap, and a different argument passed in a later recomposition
    // does not reset it.
    var selectedIndex: Int by rememberSaveable { mutableIntStateOf(selectIndex) }
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 24.dp, start = 28.dp, end = 28.dp, bottom = 100.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp), //垂直间距
        horizontalArrangement = Arrangement.spacedBy(12.dp)//水平间距
    ) {
        // Cells are keyed by their position in the list, so three columns give rows of three in
        // list order.
        items(
            count = list.size,
            key = {index -> index},
            contentType = { null }
        ) { index ->
            val item = list[index]
            // An item without a selected icon is drawn as a tinted OptionItem tile, and this path
            // needs title to be non-null. An item with a selected icon is drawn as a plain 113dp
            // image that swaps between the two icons.
            if (item.iconSelect == null) {
                OptionItem(
                    modifier = Modifier.fillMaxWidth(),
                    isSelected = selectedIndex == index,
                    icon = item.icon,
                    title = item.title!!,
                    desc = item.desc
                ) {
                    // The local selection changes first so the highlight moves at once, and the
                    // parent is told afterwards.
                    selectedIndex = index
                    onSelectionChanged.invoke(index)
                }
            } else {
                val painter = painterResource(if (selectedIndex == index) item.iconSelect else item.icon)
                Image(
                    painter = painter, contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(113.dp).onClick {
                            selectedIndex = index
                            onSelectionChanged.invoke(index)
                        }
                )
            }
        }
    }
}

@Composable
fun ControlPanelPager(
    height: Float,
    pagerState: PagerState,
    featureState: FeatureState,
    options: List<FeatureOptionBean>,
    onFeatureUpdate: (Any, Int) -> Unit
) {
    // Remembered per pagerState, so a new pager starts with echoing enabled again.
    var trigger by remember(pagerState) { mutableStateOf(true) }
    var userScrollEnabled by remember { mutableStateOf(true) }
    val coroutineScope = rememberCoroutineScope()
    val state = rememberFWheelPickerState()
    // This is the wheel-to-pager direction. Whenever the wheel's index changes and differs from
    // the current page, trigger is cleared before the pager animates. For example, if the wheel
    // settles on 2 while page 0 is showing, the page-change effect below skips the wheel scroll
    // once instead of pushing the wheel back.
    LaunchedEffect(state) {
        snapshotFlow { state.currentIndex() }.collect {
            if (pagerState.currentPage != state.currentIndex()) {
                trigger = false
                coroutineScope.launch {
                    pagerState.animateScrollToPage(state.currentIndex())
                }
            }
        }
    }
    // This is the pager-to-wheel direction, and it runs on every page change. The wheel is
    // scrolled to the new page only when the change did not come from the wheel.
    LaunchedEffect(pagerState.currentPage) {
        if (trigger) {
            coroutineScope.launch {
                state.scrollToIndex(pagerState.currentPage)
            }
        }
        // Resetting trigger after each page change means a wheel-driven move suppresses just one
        // echo.
        trigger = true
    }
    Column {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(61.dp)
                .clip(RoundedCornerShape(24.dp, 24.dp, 0.dp, 0.dp))
                .background(getColor(R.color.mainWhite))
                .border(0.5.dp, color = Color(0xFFEDE4FE)),
        ) {
            // The wheel has one entry per option group, placed 60dp apart, and scrolling can be
            // switched off while a tap-driven move runs.
            FHorizontalWheelPicker(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp)
                    .align(Alignment.BottomCenter),
                itemCount = options.size,
                state = state,
                itemSpacing = 60.dp,
                unfocusedCount = 7,
                isUserScrollEnabled = userScrollEnabled,
                focus = {},
                display = { index ->
                    Box(modifier = Modifier
                        .onClick {
                            // Tapping an entry turns off wheel dragging and animates the pager to
                            // that page. The page-change effect then brings the wheel along, and
                            // dragging comes back 500 ms after the animation ends.
                            userScrollEnabled = false
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(index)
                                delay(500)
                                userScrollEnabled = true
                            }
                        }) {
                        Content(index)
                    }
                }
            ) { index ->
                Text(
                    text = options[index].type.displayName,
                    color = if (index == pagerState.currentPage) getColor(R.color.main_new_purple) else getColor(R.color.text_subsidiary),
                    style = titleStyle14Bold(),
                    textAlign = TextAlign.Center
                )
            }
            // A fixed 28dp by 3dp purple bar at bottom centre marks the focused position under the
            // wheel.
            Box(modifier = Modifier.fillMaxSize()) {
                Box(
                    modifier = Modifier
                        .padding(bottom = 1.dp)
                        .size(28.dp, 3.dp)
                        .background(getColor(R.color.main_new_purple), CircleShape)
                        .align(Alignment.BottomCenter)
                )
            }
        }
        // Each page height comes from the height parameter in dp, and the page index matches an
        // entry of options.
        HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height.dp)
                        .background(getColor(R.color.activityBgLight))
                ) { index ->
                    val option = options[index]
                    // The page's starting selection is looked up in featureState by the group's
                    // type, and it only seeds the grid's saved selection.
                    val selectIndex = featureState.indexOf(option.type)
                    val opList = option.options
                    ControlOptionPage(selectIndex, opList) {
                        // The chosen index is a position in this group's option list and is sent
                        // along with the group's type.
                        onFeatureUpdate.invoke(option.type, it)
                    }
                }
    }
}

/**
 * @param height 滚轮区域的高度，除了滚轮和滑轮条其余的高度
 */
@Composable
fun ControlPanelView(
    height: Float,
    modifier: Modifier,
    featureState: FeatureState,
    onSubmit: () -> Unit,
    onFeatureUpdate: (Any, Int) -> Unit
) {
    // This one list sets both the wheel's item count and the pager's page count, so the two
    // indices match.
    val list = FeatureOptions.list(featureState.category())
    val pagerState = rememberPagerState(
        initialPage = 0,
        initialPageOffsetFraction = 0f,
        pageCount = { list.size })
    Box(modifier = modifier) {
        ControlPanelPager(height, pagerState, featureState, list, onFeatureUpdate)
        // This 120dp fade from transparent to the page background sits over the bottom of the
        // pager. The grid's 100dp bottom padding lets the last row scroll up past it.
        Box(modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(120.dp)
            .background(
                Brush.verticalGradient(
                    colors = listOf(Color.Transparent, getColor(R.color.activityBgLight)),
                    startY = 0f,
                    endY = Float.POSITIVE_INFINITY
                )
            ))
        // Declared last so the button draws above both the pager and the fade, 32dp up from the
        // bottom.
        SubmitButton(
            text = "完成", modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp), onClick = onSubmit
        )
    }
}
