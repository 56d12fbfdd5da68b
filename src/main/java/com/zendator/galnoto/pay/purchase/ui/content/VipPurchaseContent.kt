/*
 * Renders the scrollable body and the fixed footer of a VIP membership purchase screen from a
 * VipPurchaseUiState, and sends user actions back as VipPurchaseIntent values through one onAction
 * callback. purchaseContent picks one of two body layouts from the entry. Both layouts use the
 * same status-bar-plus-title spacer, the same product section and the state's per-tab TabState.
 * purchaseFooter is called separately and builds the agreement text and pay button from the tab's
 * selected product. Several text blocks pin the font scale to 1 so that text placed at fixed
 * offsets over artwork stays inside it.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.pay.purchase.model.ProductDisplayMode
import com.zendator.galnoto.pay.purchase.model.VipPrivilege
import com.zendator.galnoto.pay.purchase.model.VipPrivileges
import com.zendator.galnoto.pay.purchase.model.VipPurchaseIntent
import com.zendator.galnoto.pay.purchase.model.VipPurchaseUiState
import app.theme.TitleStyles

/**
 * Entry point for the body. tab defaults to state.selectedTab, so a caller can pass another tab to
 * render that tab's content. The caller owns the ScrollState, and whichever body is chosen uses it
 * for its vertical scroll.
 */
@Composable
fun purchaseContent(
    state: VipPurchaseUiState,
    scroll: ScrollState,
    tab: VipPurchaseUiState.Tab = state.selectedTab,
    onAction: (VipPurchaseIntent) -> Unit
) {
    // The layout is chosen on every recomposition from state.entry.showPrivileges alone. The tab
    // never affects which body is used.
    if (state.entry.showPrivileges) {
        privilegesBody(state, tab, scroll, onAction)
    } else {
        purchaseBody(state, tab, scroll, onAction)
    }
}

/**
 * Membership-status layout. A header image is drawn first in the Box, and a scrolling column is
 * stacked over it. The image sits outside the scroll, so it stays fixed while the content scrolls
 * across it. Its height is its full width divided by the aspect ratio.
 */
@Composable
private fun privilegesBody(
    state: VipPurchaseUiState,
    tab: VipPurchaseUiState.Tab,
    scroll: ScrollState,
    onAction: (VipPurchaseIntent) -> Unit
) {
    val black = tab == VipPurchaseUiState.Tab.Black
    // The per-tab state supplies the unlock flag, the selected product and the display mode used
    // throughout this body.
    val tabState = state.tabState(tab)
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(ComposeR.drawable.vip_2_normal_header),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().aspectRatio(1.6375545f)
        )
        // The column begins with titleSpace, so the first content starts below the status bar and
        // title bar height, with the header image showing behind it.
        Column(modifier = Modifier.fillMaxSize().verticalScroll(scroll)) {
            titleSpace()
            // privilegeCount comes from the same countPrivileges call as the hero and list titles,
            // passing the tab's black flag and the customization flag.
            membershipHeaderContent(
                black = black,
                unlocked = tabState.unlocked,
                blackVip = state.isBlackVip,
                days = state.memberDays,
                privilegeCount = VipPrivileges.INSTANCE.countPrivileges(black, state.showBlackGoldCustomization)
            )
            // This inner column paints an opaque background. Everything from the product section
            // down therefore hides the fixed header image as it scrolls past.
            Column(
                modifier = Modifier
                    .background(colorResource(R.color.activityBgLight))
                    .padding(bottom = 20.dp)
            ) {
                val showPurchase = state.showPurchase(tab)
                // showDescription is true here, which gives the single-product modes a 20dp top
                // gap instead of 16dp.
                productSection(
                    state = tabState,
                    showPurchase = showPurchase,
                    showDescription = true,
                    discountName = state.blackDiscountName,
                    discountSeconds = state.blackDiscountSeconds,
                    onSelect = {
                        onAction(VipPurchaseIntent.SelectProduct(it))
                    }
                )
                Spacer(modifier = Modifier.height(5.dp))
                // onSwitchToBlack is passed only when the user is on a non-black tab and the Black
                // tab is among state.tabs. Otherwise it is null.
                VipPrivilegeListContent(
                    isBlack = black,
                    unlock = tabState.unlocked,
                    showBlackGoldCustomization = state.showBlackGoldCustomization,
                    active = state.activeStatus,
                    onSwitchToBlack = if (!black && state.tabs.contains(VipPurchaseUiState.Tab.Black)) {
                        { onAction(VipPurchaseIntent.SelectTab(VipPurchaseUiState.Tab.Black)) }
                    } else {
                        null
                    },
                    onPrivilegeClick = { onAction(VipPurchaseIntent.PrivilegeClick(it)) }
                )
                // The weekly report card appears only for an unlocked tab.
                if (tabState.unlocked) {
                    weeklyReportContent { onAction(VipPurchaseIntent.WeeklyReport) }
                }
            }
        }
    }
}

/**
 * Purchase-first layout. A custom Layout receives exactly two Box children, a hero header and a
 * purchase section, and stacks them vertically inside one scroll.
 */
@Composable
private fun purchaseBody(
    state: VipPurchaseUiState,
    tab: VipPurchaseUiState.Tab,
    scroll: ScrollState,
    onAction: (VipPurchaseIntent) -> Unit
) {
    val black = tab == VipPurchaseUiState.Tab.Black
    Layout(
        content = {
            Box {
                // The black tab gets a vertical gradient behind the hero. Other tabs get a
                // top-aligned image.
                if (black) {
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        colorResource(R.color.vip_purchase_black_top_start),
                                        colorResource(R.color.vip_purchase_black_top_end)
                                    )
                                )
                            )
                    )
                } else {
                    // FillWidth scales the image to the box width, and its height may then exceed
                    // the box. clipToBounds cuts off that overflow, and TopCenter keeps the top
                    // edge visible.
                    Image(
                        painter = painterResource(ComposeR.drawable.vip_manual_top_bg),
                        contentDescription = null,
                        modifier = Modifier.matchParentSize().clipToBounds(),
                        alignment = Alignment.TopCenter,
                        contentScale = ContentScale.FillWidth
                    )
                }
                Column {
                    titleSpace()
                    // isBlackCompare is true only on the black tab when the entry is not
                    // onlyBlack.
                    VipPurchaseHeroContent(
                        isBlack = black,
                        scene = state.entry.sceneFor(tab),
                        isBlackCompare = black && !state.entry.onlyBlack,
                        avatarUrl = state.avatar,
                        avatarGender = state.targetGender,
                        gender = state.gender,
                        targetGenderText = state.targetGenderText,
                        remainingCount = VipPrivileges.INSTANCE.countPrivileges(black, state.showBlackGoldCustomization)
                    )
                }
            }
            Box {
                if (black) {
                    // FillBounds stretches this image to exactly the section's measured size,
                    // ignoring its aspect ratio.
                    Image(
                        painter = painterResource(ComposeR.drawable.vip_manual_black_top_bg),
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.FillBounds
                    )
                }
                // tabState and showPurchase are read inside this composable lambda. They are
                // evaluated while the purchase section is composed, not when the Layout is
                // measured.
                Column(modifier = Modifier.padding(bottom = 20.dp)) {
                    val tabState = state.tabState(tab)
                    val showPurchase = state.showPurchase(tab)
                    productSection(
                        state = tabState,
                        showPurchase = showPurchase,
                        showDescription = false,
                        discountName = state.blackDiscountName,
                        discountSeconds = state.blackDiscountSeconds,
                        onSelect = { onAction(VipPurchaseIntent.SelectProduct(it)) }
                    )
                    // The customization row's click is reported as a Help intent.
                    simplePrivilegesContent(
                        black = black,
                        showGoldCustomization = state.showBlackGoldCustomization,
                        onGoldCustomizationClick = { onAction(VipPurchaseIntent.Help) }
                    )
                }
            }
        },
        modifier = Modifier.fillMaxSize().verticalScroll(scroll)
    ) { measurables, constraints ->
        // Stacks the header above the purchase section.
        val childConstraints = constraints.copy(minHeight = 0)
        // Setting minHeight to 0 lets each child wrap its own content height. Otherwise an
        // inherited minimum height could force both children to at least the viewport height.
        val placeables = measurables.map { it.measure(childConstraints) }
        // Example: children of 300px and 500px with minHeight 900 give 900. The extra 100px stays
        // empty below the second child, so short content still fills the viewport.
        val height = placeables.sumOf { it.height }.coerceAtLeast(constraints.minHeight)
        // The width is always maxWidth, and children are placed at x = 0 whatever their own
        // measured width.
        layout(constraints.maxWidth, height) {
            var y = 0
            // Children are placed in measure order, each at the running y offset. placeRelative
            // mirrors x in right-to-left layouts, which at x = 0 means the leading edge.
            placeables.forEach { placeable ->
                placeable.placeRelative(0, y)
                y += placeable.height
            }
        }
    }
}

/**
 * Emits two spacers into the caller's column, one the height of the status bar inset and one the
 * title bar dimension. Callers must be inside a Column for them to stack.
 */
@Composable
private fun titleSpace() {
    Spacer(
        modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars)
    )
    Spacer(
        modifier = Modifier.height(dimensionResource(R.dimen.title_bar_height))
    )
}

/**
 * Card header for the privileges layout. Locked tabs show a title and a count subtitle over the
 * card image. Unlocked tabs show a tip image instead and add a member-days strip below the card.
 */
@Composable
private fun membershipHeaderContent(
    black: Boolean,
    unlocked: Boolean,
    blackVip: Boolean,
    days: Int,
    privilegeCount: Int
) {
    Column(modifier = Modifier.padding(top = 14.dp)) {
        // The card height follows its width through the aspect ratio, measured after the 20dp side
        // padding.
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .aspectRatio(2.887931f)
        ) {
            Image(
                painter = painterResource(
                    if (black) ComposeR.drawable.vip_privilege_black_header_test
                    else ComposeR.drawable.vip_privilege_header_test
                ),
                contentDescription = null,
                modifier = Modifier.matchParentSize()
            )
            if (unlocked) {
                // The tip image is positioned by fixed dp offsets from the card's top-left corner,
                // so it depends on the card artwork's layout.
                Image(
                    painter = painterResource(
                        if (black) ComposeR.drawable.vip_privilege_black_header_test_tip
                        else ComposeR.drawable.vip_privilege_header_test_tip
                    ),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 22.5.dp, top = 81.dp)
                )
            } else {
                // The font scale is pinned to 1 here because the text sits at fixed offsets over
                // the image. Large system font sizes could otherwise push the text outside the
                // card.
                withFixedFontScale {
                    Column(modifier = Modifier.padding(start = 22.dp, top = 46.dp)) {
                        val textColor = colorResource(if (black) R.color.text_black_vip else R.color.mainWhiteAlways)
                        Text(
                            text = stringResource(
                                if (black) ComposeR.string.vip_privilege_un_black_title
                                else ComposeR.string.vip_privilege_un_vip_title
                            ),
                            color = textColor,
                            style = TitleStyles.titleStyle18Bold()
                        )
                        // The subtitle resource is formatted with privilegeCount as its single
                        // argument.
                        Text(
                            text = stringResource(
                                if (black) ComposeR.string.vip_privilege_un_black_subtitle
                                else ComposeR.string.vip_privilege_un_vip_subtitle,
                                privilegeCount
                            ),
                            color = textColor,
                            style = TitleStyles.titleStyle11()
                        )
                    }
                }
            }
        }
        if (unlocked) {
            // Modifier order matters here. The first background fills the full width, padding then
            // insets by 20dp, the aspect ratio is taken from the inner width, and the white
            // rounded background covers only that inset area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.activityBgLight))
                    .padding(horizontal = 20.dp)
                    .aspectRatio(6.836735f)
                    .background(
                        colorResource(R.color.mainWhite),
                        RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Artwork and text choices in this strip follow blackVip, the user's membership,
                // not the tab's black flag.
                Image(
                    painter = painterResource(
                        if (blackVip) ComposeR.drawable.vip_privilege_header_data_black
                        else ComposeR.drawable.vip_privilege_header_data_vip_test
                    ),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 3.dp).requiredSize(52.dp)
                )
                // The day count is converted to text once and used both as the format argument and
                // as the search key for highlighting.
                val daysText = days.toString()
                val content = stringResource(
                    if (blackVip) ComposeR.string.vip_privilege_content_black
                    else ComposeR.string.vip_privilege_content_vip_test,
                    daysText
                )
                val highlight = colorResource(
                    if (blackVip) R.color.vip_purchase_member_black_days else R.color.color_ff9080
                )
                val memberText = buildAnnotatedString {
                    append(content)
                    // Only the first match of the number in the formatted text is coloured.
                    // Example: content "Member 30 days" with days 30 gives start 7, so characters
                    // 7 to 9 are styled.
                    val start = content.indexOf(daysText)
                    // If the number does not appear in the formatted string, the text is shown
                    // unstyled instead of failing.
                    if (start >= 0) {
                        addStyle(SpanStyle(color = highlight), start, start + daysText.length)
                    }
                }
                Text(
                    text = memberText,
                    color = colorResource(R.color.text_second_subtitle),
                    style = TitleStyles.titleStyle11()
                )
            }
        }
    }
}

/**
 * Shows the tab's product choice. It emits nothing when purchasing is hidden or the tab has no
 * selected product, so callers need no checks of their own.
 */
@Composable
private fun productSection(
    state: VipPurchaseUiState.TabState,
    showPurchase: Boolean,
    showDescription: Boolean,
    discountName: String,
    discountSeconds: Long,
    onSelect: (Int) -> Unit
) {
    if (!showPurchase) return
    val selected = state.selected ?: return
    when (state.productDisplayMode) {
        // Both single-product modes show only the selected product. isUpgrade is true only in
        // BlackUpgrade mode.
        ProductDisplayMode.BlackUpgrade,
        ProductDisplayMode.VipDiscount -> {
            Spacer(
                modifier = Modifier.height(if (showDescription) 20.dp else 16.dp)
            )
            VipSingleProductCard(
                product = selected,
                isUpgrade = state.productDisplayMode == ProductDisplayMode.BlackUpgrade,
                isSubscribed = state.useAliPay
            )
        }

        // List mode shows all of the tab's products, with a discount title and countdown taken
        // from the black discount fields. onSelect receives the tapped index.
        ProductDisplayMode.ProductList -> {
            Spacer(modifier = Modifier.height(14.dp))
            VipProductSelectionContent(
                selectedIndex = state.selectedIndex,
                payItemList = state.products,
                title = discountName,
                countdownSeconds = discountSeconds,
                onSelectClick = onSelect
            )
        }
    }
}

/**
 * Maps a privilege to a pair of resources: first a drawable icon, then a string title. Exposure
 * and HighestFilter have separate black variants, and the other cases ignore black. Because this
 * when is an expression, it must stay exhaustive, so a new VipPrivilege case needs a branch here.
 */
internal fun privilegeResources(privilege: VipPrivilege, black: Boolean): Pair<Int, Int> =
    when (privilege) {
        VipPrivilege.Explore -> ComposeR.drawable.vip_manual_privilege_explore to ComposeR.string.vip_manual_explore_title
        VipPrivilege.SuperEveryday -> ComposeR.drawable.vip_manual_privilege_super_everyday to ComposeR.string.vip_manual_super_everyday_title
        // Exposure uses black-specific icon and title only when black is true.
        VipPrivilege.Exposure -> if (black) ComposeR.drawable.vip_manual_black_privilege_exposure to ComposeR.string.vip_manual_black_exposure_title
        else ComposeR.drawable.vip_manual_privilege_exposure to ComposeR.string.vip_manual_exposure_title

        VipPrivilege.Privacy -> ComposeR.drawable.vip_manual_privilege_privacy to ComposeR.string.vip_manual_privacy_title
        VipPrivilege.RevokePass -> ComposeR.drawable.vip_manual_privilege_revoke_pass to ComposeR.string.vip_manual_revoke_pass_title
        // HighestFilter switches both resources on black, the same way Exposure does.
        VipPrivilege.HighestFilter -> if (black) ComposeR.drawable.vip_manual_black_privilege_highest_filter to ComposeR.string.vip_manual_black_privilege_highest_filter_title
        else ComposeR.drawable.vip_manual_privilege_heighest_filter to ComposeR.string.vip_manual_highest_filter_title

        VipPrivilege.Remind -> ComposeR.drawable.vip_manual_privilege_remind to ComposeR.string.vip_manual_remind_title
        VipPrivilege.Fly -> ComposeR.drawable.vip_manual_privilege_fly to ComposeR.string.vip_manual_fly_title
        VipPrivilege.Location -> ComposeR.drawable.vip_manual_privilege_location to ComposeR.string.vip_manual_location_title
        VipPrivilege.LikedMe -> ComposeR.drawable.vip_manual_black_privilege_liked_me to ComposeR.string.vip_manual_black_liked_me_title
        VipPrivilege.LookOnline -> ComposeR.drawable.vip_manual_black_privilege_look_online to ComposeR.string.vip_manual_black_look_online_title
        VipPrivilege.SuperMessage -> ComposeR.drawable.vip_manual_black_privilege_super_message to ComposeR.string.black_vip_pay_declaration_title
        VipPrivilege.RenewActive -> ComposeR.drawable.vip_manual_black_privilege_renew_active to ComposeR.string.vip_manual_black_renew_active_title
        VipPrivilege.Sticker -> ComposeR.drawable.vip_manual_black_privilege_sticker to ComposeR.string.vip_black_attire_title
    }

/**
 * Compact privilege card for the purchase layout. It shows a counted title with a divider, one row
 * per filtered privilege, and on the black tab an extra clickable row.
 */
@Composable
private fun simplePrivilegesContent(
    black: Boolean,
    showGoldCustomization: Boolean,
    onGoldCustomizationClick: (() -> Unit)?
) {
    // The list and the title count come from two separate VipPrivileges calls with the same
    // arguments.
    val privileges = VipPrivileges.INSTANCE.getFilteredPrivileges(black, showGoldCustomization)
    // The outer padding acts as a margin outside the card background. The last padding sets the
    // inner top and bottom spacing. The card has a border only on non-black tabs.
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .padding(top = 16.dp)
            .fillMaxWidth()
            .background(
                colorResource(if (black) R.color.dialog_white_bg_60 else R.color.mainWhite),
                RoundedCornerShape(16.dp)
            )
            .then(
                if (black) Modifier
                else Modifier.border(0.5.dp, colorResource(R.color.color_eaeaf0), RoundedCornerShape(16.dp))
            )
            .padding(top = 28.dp, bottom = 32.dp)
    ) {
        // The divider's weight(1f) makes it fill whatever width remains after the title text in
        // the row.
        Row(
            modifier = Modifier.padding(start = 27.dp, end = 32.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(
                    if (black) ComposeR.string.vip_manual_black_privilege_title
                    else ComposeR.string.vip_manual_privilege_title,
                    VipPrivileges.INSTANCE.countPrivileges(black, showGoldCustomization)
                ),
                color = colorResource(R.color.text_subtitle),
                style = TitleStyles.titleStyle12()
            )
            HorizontalDivider(
                modifier = Modifier.padding(start = 12.dp).weight(1f),
                thickness = 0.5.dp,
                color = colorResource(R.color.activityBgLight)
            )
        }
        // Only the row at index 0 is marked first, which gives it a 12.5dp top gap instead of 6dp.
        privileges.forEachIndexed { index, privilege ->
            val resources = privilegeResources(privilege, black)
            simplePrivilegeRow(
                iconRes = resources.first,
                titleRes = resources.second,
                first = index == 0
            )
        }
        // The black tab adds a trailing row with a click handler, and in this card only that row
        // shows the arrow.
        if (black) {
            simplePrivilegeRow(
                iconRes = ComposeR.drawable.vip_manual_black_privilege_vip,
                titleRes = ComposeR.string.vip_manual_black_vip,
                onClick = onGoldCustomizationClick
            )
        }
    }
}

/**
 * One privilege row. The icon is centred vertically in the row, the title is centred on the icon
 * just after its end, and an arrow appears at the far end only when onClick is given.
 */
@Composable
private fun simplePrivilegeRow(
    @androidx.annotation.DrawableRes iconRes: Int,
    @androidx.annotation.StringRes titleRes: Int,
    first: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    withFixedFontScale {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 19.dp, end = 30.dp)
                .padding(top = if (first) 12.5.dp else 6.dp)
        ) {
            val (icon, title, arrow) = createRefs()
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.constrainAs(icon) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
            )
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.constrainAs(title) {
                    // The title starts directly at the icon's end with no margin, and linking its
                    // top and bottom to the icon centres it on the icon's height.
                    start.linkTo(icon.end)
                    top.linkTo(icon.top)
                    bottom.linkTo(icon.bottom)
                },
                color = colorResource(R.color.text_title),
                style = TitleStyles.titleStyle14Bold()
            )
            // Only the arrow image gets the click handler. The icon and title are not clickable.
            if (onClick != null) {
                Image(
                    painter = painterResource(ComposeR.drawable.vip_right_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .onClick(onClick)
                        .constrainAs(arrow) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                )
            }
        }
    }
}

/**
 * Weekly report card. An icon spans a title and description block, an arrow sits at the end, and
 * the whole card uses the given click handler.
 */
@Composable
private fun weeklyReportContent(onClick: () -> Unit) {
    // onClick comes after the background and before the inner vertical padding, so the handler
    // covers the whole rounded card, including its padding.
    ConstraintLayout(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .padding(top = 15.dp)
            .fillMaxWidth()
            .background(colorResource(R.color.mainWhite), RoundedCornerShape(16.dp))
            .onClick(onClick)
            .padding(vertical = 13.5.dp)
    ) {
        val (icon, title, desc, arrow) = createRefs()
        Image(
            painter = painterResource(ComposeR.drawable.vip_privilege_week_report_test),
            contentDescription = null,
            modifier = Modifier
                .size(56.dp)
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    top.linkTo(title.top)
                    bottom.linkTo(desc.bottom)
                }
        )
        Text(
            text = stringResource(ComposeR.string.vip_week_report_title),
            modifier = Modifier.constrainAs(title) {
                start.linkTo(icon.end)
                top.linkTo(parent.top)
            },
            color = colorResource(R.color.text_title),
            style = TitleStyles.titleStyle15Bold().fixedFontStyle()
        )
        Text(
            text = stringResource(ComposeR.string.vip_week_report_desc),
            modifier = Modifier.constrainAs(desc) {
                start.linkTo(title.start)
                top.linkTo(title.bottom)
            },
            color = colorResource(R.color.text_subsidiary),
            style = TitleStyles.titleStyle11().fixedFontStyle()
        )
        // The arrow is centred vertically in the card, at its end edge.
        Image(
            painter = painterResource(ComposeR.drawable.vip_right_arrow),
            contentDescription = null,
            modifier = Modifier.constrainAs(arrow) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        )
    }
}

/**
 * Bottom bar with the terms line, an optional payment method switch and the pay button. Nothing is
 * drawn when the tab has no selected product.
 */
@Composable
fun purchaseFooter(
    tab: VipPurchaseUiState.Tab,
    tabState: VipPurchaseUiState.TabState,
    showMethodSwitch: Boolean,
    agreed: Boolean,
    showRenew: Boolean,
    onAction: (VipPurchaseIntent) -> Unit
) {
    val product = tabState.selected ?: return
    val black = tab == VipPurchaseUiState.Tab.Black
    // Branches are checked in order. The exact product content literal wins first, then agreed
    // together with showRenew, then showRenew alone, then the no-renew text. The term text uses
    // the agreed parameter, while the checkbox image reads tabState.agreed.
    val term = when {
        product.content == "blackvipdiscount-91" ->
            stringResource(ComposeR.string.pay_term_black_vip)
        // A missing discountPay or renewalFee is formatted as 0. For floating-point fees, toInt
        // drops the fraction, for example 19.9 becomes 19.
        agreed && showRenew ->
            stringResource(
                ComposeR.string.pay_term_renew_n_1,
                product.discountPay ?: 0,
                product.totalFee.toInt(),
                product.renewalFee?.toInt() ?: 0
            )
        showRenew ->
            stringResource(ComposeR.string.pay_term_renew_season, product.totalFee.toInt())
        else -> stringResource(ComposeR.string.pay_term_without_renew_1)
    }
    // Both searches find the first full-width opening and closing title marks.
    val termStart = term.indexOf('《')
    val termEnd = term.indexOf('》')
    val termText = buildAnnotatedString {
        append(term)
        // Underlines the agreement title including its book title marks.
        if (termStart >= 0 && termEnd > termStart) {
            // The end index is exclusive, so adding 1 includes the closing mark. Example: in "see
            // 《Terms》", termStart is 4 and termEnd is 10, so characters 4 to 10 are underlined.
            addStyle(SpanStyle(textDecoration = TextDecoration.Underline), termStart, termEnd + 1)
        }
    }
    withFixedFontScale {
        // The background colour follows the showMethodSwitch parameter, while the switch row below
        // follows tabState.showMethodSwitch. Because the background comes before
        // navigationBarsPadding, it extends behind the navigation bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(if (showMethodSwitch) R.color.activityBgLight else R.color.mainWhite))
                .navigationBarsPadding()
                .padding(bottom = 24.dp)
        ) {
            HorizontalDivider(
                thickness = 0.5.dp,
                color = colorResource(R.color.activityBgLight)
            )
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.padding(start = 35.dp, end = 40.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The agreement checkbox appears only when renewal terms are shown, and tapping it
                // sends ToggleAgreement.
                if (showRenew) {
                    // The click handler sits between the two paddings. Its target is therefore
                    // 21dp square (11dp plus 5dp on each side), while the icon itself is 11dp.
                    Image(
                        painter = painterResource(
                            if (tabState.agreed) ComposeR.drawable.vip_pay_window_agree_start_selected
                            else ComposeR.drawable.vip_pay_window_agree_start
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 4.5.dp)
                            .onClick { onAction(VipPurchaseIntent.ToggleAgreement) }
                            .padding(5.dp)
                            .size(11.dp)
                    )
                }
                // Tapping anywhere on the terms text opens the agreement, not just the underlined
                // title.
                Text(
                    text = termText,
                    modifier = Modifier
                        .padding(vertical = 6.dp)
                        .onClick { onAction(VipPurchaseIntent.OpenAgreement) },
                    color = colorResource(R.color.text_second_subtitle),
                    style = TitleStyles.titleStyle11()
                )
            }
            if (tabState.showMethodSwitch) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 40.dp)
                        .onClick { onAction(VipPurchaseIntent.ChooseMethod) }
                        .padding(top = 6.dp, bottom = 14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(ComposeR.drawable.pay_method_exchange),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp)
                    )
                    Text(
                        text = stringResource(ComposeR.string.pay_method_exchange),
                        modifier = Modifier.padding(start = 6.dp),
                        color = colorResource(R.color.text_title),
                        style = TitleStyles.titleStyle14Bold()
                    )
                }
            } else {
                // Without the switch row, a 4dp spacer keeps the button from sitting directly
                // under the terms.
                Spacer(modifier = Modifier.height(4.dp))
            }
            // The pill-shaped button has a 2dp white border drawn over its background. The click
            // area includes the 15dp vertical inner padding.
            Row(
                modifier = Modifier
                    .padding(horizontal = 40.dp)
                    .fillMaxWidth()
                    .background(
                        colorResource(if (black) R.color.vip_purchase_button_black else R.color.vip_purchase_button_vip),
                        CircleShape
                    )
                    .border(2.dp, colorResource(R.color.mainWhite), CircleShape)
                    .onClick { onAction(VipPurchaseIntent.Pay) }
                    .padding(vertical = 15.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A payment icon appears only when useAliPay is non-null. Its value then chooses
                // between two icons within the black or the normal set.
                tabState.useAliPay?.let { useAliPay ->
                    Image(
                        painter = painterResource(
                            if (black) {
                                if (useAliPay) ComposeR.drawable.update_black_pay_ali_icon_carved_1
                                else ComposeR.drawable.update_black_pay_wechat_icon_carved_1
                            } else {
                                if (useAliPay) ComposeR.drawable.pay_ali_icon_carved
                                else ComposeR.drawable.pay_wechat_icon_carved
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 4.dp).size(18.dp)
                    )
                }
                // The label checks BlackUpgrade mode first, whatever the tab, and only then picks
                // between the black and regular open labels.
                Text(
                    text = stringResource(
                        if (tabState.productDisplayMode == ProductDisplayMode.BlackUpgrade) ComposeR.string.vip_purchase_upgrade_now
                        else if (black) ComposeR.string.vip_purchase_open_black
                        else ComposeR.string.vip_purchase_open_vip
                    ),
                    color = colorResource(
                        if (black) R.color.text_black_vip else R.color.mainWhiteAlways
                    ),
                    style = TitleStyles.titleStyle14Bold()
                )
            }
        }
    }
}

/**
 * Provides a Density with the same pixel density but a font scale of 1. sp sizes inside content
 * then convert as if the system font scale were 1, and dp sizes are unchanged. Example: at density
 * 3 and system scale 1.3, 14sp is 54.6px normally but 42px here.
 */
@Composable
private fun withFixedFontScale(content: @Composable () -> Unit) {
    val density = LocalDensity.current
    // Only fontScale is overridden; density.density is kept so layout sizes in dp match the rest
    // of the screen.
    val fixedDensity = Density(density.density, fontScale = 1f)
    CompositionLocalProvider(
        LocalDensity provides fixedDensity,
        content = content
    )
}

/**
 * Public extension so callers can chain it onto a style. It delegates to the private helper.
 */
fun TextStyle.fixedFontStyle(): TextStyle = applyFixedFontStyle(this)

/**
 * Returns a copy with line height left unspecified, platform font padding included and no line
 * height style. Font size is left unchanged, so font scaling still applies.
 */
private fun applyFixedFontStyle(style: TextStyle): TextStyle = style.copy(
    lineHeight = TextUnit.Unspecified,
    platformStyle = PlatformTextStyle(includeFontPadding = true),
    lineHeightStyle = null
)
