/*
 * Composes an icon image and a title text into the given ConstraintLayoutScope, and adds a
 * clickable help image and a subtitle text only when onHelp is non-null. Each child gets a
 * reference from scope.g() and a remembered constraint lambda that captures the other references
 * it links to. The value of scope.c() is read before scope.d() runs and again after all children,
 * and onHelpersChanged is scheduled only when the two differ.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.p
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.p

import com.zendator.core.theme.titleStyle11
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR

/**
 * 约束布局的内容：图标、标题，以及在提供 onHelp 时显示的帮助图标和副标题
 *
 * @param contentTracker 每次组合时写入的状态，用于跟踪内容的组合
 * @param scope 约束布局作用域，用于创建引用和约束
 * @param onHelpersChanged 辅助项在组合过程中发生变化时的回调
 * @param icon 图标资源ID
 * @param title 标题字符串资源ID
 * @param onHelp 帮助图标的点击回调，可选；不为 null 时显示帮助图标和副标题
 */
@Composable
internal fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    icon: Int,
    title: Int,
    onHelp: (() -> Unit)?
) {
    // Written unconditionally on each run of this body, before any child is composed.
    contentTracker.value = Unit

    // 记录组合前辅助项的值，组合结束后用于比较
    val previousHelpers = scope.c()
    // Must stay after the snapshot above, so the final comparison covers the effect of this call
    // and of every child composed below.
    scope.d()

    // All four references are fetched on every composition, including the help and subtitle ones
    // when onHelp is null, so the sequence of calls on helpers does not vary with onHelp.
    val helpers = scope.g()
    val iconHelper = helpers.a()
    val titleHelper = helpers.b()
    val helpHelper = helpers.c()
    val subtitleHelper = helpers.d()

    val iconPainter: Painter = painterResource(icon)

    val iconModifier = Modifier.p(35.dp)
    // No keys: the lambda is built once and kept. That is enough because it touches only its
    // ConstrainScope parameter and captures nothing.
    val iconConstraintBlock = remember {
        { c: ConstrainScope ->
            c.i().b(c.h().d())
            c.j().a(c.h().e())
            Unit
        }
    }
    Image(
        painter = iconPainter,
        contentDescription = null,
        modifier = scope.e(iconModifier, iconHelper, iconConstraintBlock)
    )

    val mainInfoUsToScoringTxt = stringResource(title)
    val style14bold = titleStyle14Bold()
    val textColor = colorResource(R.color.text_title)

    // Keyed on iconHelper because the lambda captures it, so a new reference yields a new lambda
    // instead of one linked to a stale reference.
    val mainTitleConstraintBlock = remember(iconHelper) {
        { c: ConstrainScope ->
            c.i().b(iconHelper.c(), 2.dp)
            c.d(iconHelper)
            Unit
        }
    }

    Text(
        text = mainInfoUsToScoringTxt,
        modifier = scope.e(Modifier, titleHelper, mainTitleConstraintBlock),
        color = textColor,
        style = style14bold
    )

    if (onHelp != null) {
        val chevronPainter = painterResource(ComposeUiR.drawable.vip_manual_black_privilege_vip_help)
        val baseContentDescription = stringResource(ComposeUiR.string.vip_purchase_help_title)
        // 可点击的帮助图标
        val modifier = Modifier.onClick(onHelp).p(26.dp)

        // Keyed on both captured references, so the block is rebuilt if either changes.
        val chevronConstraintBlock = remember(titleHelper, iconHelper) {
            { c: ConstrainScope ->
                c.i().b(titleHelper.c(), 4.dp)
                c.d(iconHelper)
                Unit
            }
        }
        Image(
            painter = chevronPainter,
            contentDescription = baseContentDescription,
            modifier = scope.e(modifier, helpHelper, chevronConstraintBlock),
            contentScale = androidx.compose.ui.layout.ContentScale.Fit,
            colorFilter = ColorFilter.tint(colorResource(ComposeUiR.color.text_title))
        )

        val subtitleToScoringTxt = stringResource(ComposeUiR.string.vip_manual_black_vip_subtitle)
        val style1 = titleStyle11()
        val textColorAccent = colorResource(R.color.text_second_subtitle)

        // Only titleHelper is captured; the other anchors come from the ConstrainScope parameter,
        // so one key suffices.
        val subtitleConstraintBlock = remember(titleHelper) {
            { c: ConstrainScope ->
                c.i().b(titleHelper.d())
                c.g().b(c.h().c())
                c.j().a(titleHelper.b(), 4.dp)
                c.p(p.a.a())
                Unit
            }
        }

        Text(
            text = subtitleToScoringTxt,
            modifier = scope.e(Modifier, subtitleHelper, subtitleConstraintBlock),
            color = textColorAccent,
            style = style1
        )
    }
    // SideEffect defers the callback until this composition is applied, and it is registered only
    // when the value read at the end differs from the one read at the start.
    if (scope.c() != previousHelpers) {
        SideEffect(onHelpersChanged)
    }
}
