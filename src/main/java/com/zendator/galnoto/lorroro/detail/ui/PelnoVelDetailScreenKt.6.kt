package com.zendator.galnoto.lorroro.detail.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.customShadow
import com.zendator.core.ui.R
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiModel
import com.zendator.galnoto.composeui.R as ComposeUiR
import theme.sectionTitleStyle

object PelnoVelDetailScreenKt {

    // Round avatar frame: shadow, white border and a weak background, clipped to a circle
    @Composable
    private fun drawAvatarFrame(
        size: Dp,
        content: @Composable BoxScope.() -> Unit
    ) {
        // Modifiers apply in order: shadow and border sit outside the clip, and the final clip
        // keeps content inside the circle. The shadow gets size / 2, half the frame, just as
        // pelnoVelSection passes 22.dp to match its corners.
        Box(modifier = Modifier
            .size(size)
            .customShadow(4.dp, size / 2, colorResource(R.color.color_0f000000))
            .border(1.dp, colorResource(R.color.mainWhite), CircleShape)
            .background(colorResource(R.color.text_weak_40), CircleShape)
            .clip(CircleShape)) {
            content()
        }
    }

    /**
     * 规则部分
     */
    @Composable
    private fun drawRulesSection(rules: Set<String>, onRuleClicked: (String) -> Unit) {
        pelnoVelSection(title = stringResource(ComposeUiR.string.blind_box_party_detail_section_rules), action = null) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Each rule card is checked when its ruleId is in rules, and a click passes that
                // ruleId up. So duplicates in the set cannot change what is shown, and an empty
                // set leaves every card unchecked.
                getPlaceholderList().forEach { rule ->
                    PelnoVelRuleCard(
                        rule = rule,
                        checked = rules.contains(rule.ruleId),
                        onClick = { onRuleClicked(rule.ruleId) })
                }
            }
        }
    }
    /**
     * 详情展示的core
     */
    @Composable
    private fun drawDetailBody(
        model: PelnoVelDetailUiModel,
        rules: Set<String>,
        onSignup: () -> Unit,
        onRuleClicked: (String) -> Unit,
        onActionClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // The clip comes before the background, so the gradient fills only the rounded top.
        // Padding comes after, so the gradient also covers the padded edge.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp))
                .background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(R.color.activityBgLight),
                            colorResource(R.color.color_f4d0e2).copy(alpha = 0.5f),
                            colorResource(R.color.c_F1F0FF).copy(alpha = 0.7f)
                        )
                    )
                )
                .padding(start = 17.5.dp, top = 19.dp,
                    end = 17.5.dp, bottom = 19.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Reviews and fees appear only when their lists are non-empty. The sections after
                // them always render, in this order.
                if (model.reviews.isNotEmpty()) {
                    PelnoVelReviewSection(model.reviews)
                }
                if (model.activityFeeIncludes.isNotEmpty()) {
                    pelnoVelFeeSection(model.activityFeeIncludes)
                }
                pelnoVelHeader(model, onSignup)
                renderTablemateSection(model)
                pelnoVelTipsSection()
                drawRulesSection(rules,onRuleClicked)
                pelnoVelActionButtons(onActionClick)
            }
        }
    }
    /**
     * 封装的一个block
     */
    @Composable
    private fun pelnoVelSection(
        title: String,
        modifier: Modifier = Modifier,
        action: @Composable (() -> Unit)? = null,
        content: @Composable () -> Unit,
    ) {
        val shape = RoundedCornerShape(22.dp)
        Column(
            modifier = modifier
                .fillMaxWidth()
                .customShadow(3.dp, 22.dp, colorResource(R.color.color_0f000000))
                .background(colorResource(R.color.mainWhite), shape)
                .padding(horizontal = 20.dp, vertical = 25.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // An empty title drops the whole row, with its 15.dp indent, and content starts right
            // at the top padding.
            if (title.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight makes the title take the remaining width, pushing any action to
                    // the end and ellipsizing long titles to one line.
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f),
                        color = colorResource(R.color.text_second_subtitle),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = sectionTitleStyle(),
                    )
                    // The action shows only inside the title row, so with an empty title it is
                    // never drawn, even when given.
                    if (action != null) {
                        action()
                    }
                }
            }
            content()
        }
    }

}
