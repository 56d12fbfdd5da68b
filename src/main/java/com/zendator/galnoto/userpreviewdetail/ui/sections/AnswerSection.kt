/*
 * Renders one question-and-answer block. The question always appears as a section title.
 * data.blurred chooses what follows: either a blurred placeholder image with an explanatory line
 * and an edit button on top of it, or the answer as plain text. In the blurred case,
 * onBlurDisplayed reports the blur being shown and onBlurEdit fires when the button is tapped. In
 * the plain case, a state flag tracks whether the answer spans several lines, and it sets the gap
 * between question and answer.
 */
package com.zendator.galnoto.userpreviewdetail.ui.sections

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.userpreviewdetail.model.BlockData
import com.zendator.galnoto.userpreviewdetail.ui.GenderPronouns
import com.zendator.galnoto.userpreviewdetail.ui.SectionTitle
import app.theme.TitleStyles

@Composable
internal fun AnswerSection(
    data: BlockData.Answer,
    onBlurEdit: () -> Unit,
    onBlurDisplayed: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 36dp end padding keeps a long question off the right edge. The answer text below
        // uses the same end inset.
        SectionTitle(
            iconRes = ComposeR.drawable.recommend_answer,
            text = data.question,
            modifier = Modifier.padding(end = 36.dp)
        )
        if (data.blurred) {
            // The effect is keyed on data, so onBlurDisplayed runs when this branch enters
            // composition or when data changes to an unequal value. Recompositions with equal data
            // do not call it again. Switching to the plain branch and back calls it again.
            LaunchedEffect(data) { onBlurDisplayed() }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
            ) {
                // The image fills the width and keeps its aspect ratio. The Column after it is
                // drawn over the image because Box stacks its children.
                Image(
                    painter = painterResource(ComposeR.drawable.recommend_answer_blured),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The pronoun for data.gender is passed as the format argument of the
                    // description string.
                    Text(
                        text = stringResource(
                            ComposeR.string.action_answer_blur_desc,
                            GenderPronouns.pronounFor(data.gender)
                        ),
                        style = TitleStyles.titleStyle14BoldFixed().copy(
                            textAlign = TextAlign.Center
                        )
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    BlurEditButton(onBlurEdit)
                }
            }
        } else {
            // Set from the text layout: true when the answer wraps to more than one line.
            var expanded by remember(data) { mutableStateOf(false) }
            // The flag starts false, so the first frame uses 12dp. If layout then reports, say, 3
            // lines, the flag becomes true and recomposition widens the gap to 16dp. A new data
            // value resets the flag to false until its text is laid out.
            Spacer(
                modifier = Modifier.height(
                    if (expanded) 16.dp else 12.dp
                )
            )
            Text(
                text = data.answer,
                modifier = Modifier.padding(
                    start = 20.dp,
                    end = 36.dp
                ),
                onTextLayout = { result ->
                    expanded = result.lineCount > 1
                },
                style = TitleStyles.titleStyle16Fixed()
            )
        }
    }
}

/**
 * A pill-shaped text button. The 360dp corner radius is larger than half the button's height, so
 * its ends are fully round. The clip comes before the background, so the fill follows the rounded
 * shape. The click modifier comes before the padding, so the padding lies inside the area it
 * covers.
 */
@Composable
private fun BlurEditButton(onClick: () -> Unit) {
    Text(
        text = stringResource(ComposeR.string.action_photo_blur_btn),
        modifier = Modifier
            .clip(shape = RoundedCornerShape(360.dp))
            .background(colorResource(R.color.title_bar_right))
            .onClick { onClick() }
            .padding(
                horizontal = 23.dp,
                vertical = 7.dp
            ),
        style = TitleStyles.titleStyle14BoldFixed().copy(
            color = colorResource(
                id = com.zendator.core.ui.R.color.mainWhiteAlways
            ),
            textAlign = TextAlign.Center
        )
    )
}
