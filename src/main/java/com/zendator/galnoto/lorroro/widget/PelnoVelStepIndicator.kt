/*
 * Renders a step counter as one row: the current step number followed by a formatted total-pages
 * label, the two texts differing only in color.
 */
package com.zendator.galnoto.lorroro.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.zendator.core.theme.titleStyle13
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR

/**
 * Neither value is range-checked; currentStep is shown as given, so a step above totalPages still
 * displays.
 */
@Composable
fun PelnoVelStepIndicator(currentStep: Int, totalPages: Int) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = currentStep.toString(),
            color = colorResource(R.color.text_title),
            style = titleStyle13()
        )

        // The row adds no spacing, so any separator between the two numbers must come from the
        // format resource.
        Text(
            text = stringResource(ComposeUiR.string.blind_box_preference_total_pages_format, totalPages),
            color = colorResource(R.color.text_second_subtitle),
            style = titleStyle13()
        )
    }
}
