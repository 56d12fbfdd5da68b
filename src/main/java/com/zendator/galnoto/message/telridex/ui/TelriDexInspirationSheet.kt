package com.zendator.galnoto.message.telridex.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import com.zendator.core.theme.titleStyle15
import com.zendator.core.theme.titleStyle20Bold

import androidx.compose.ui.unit.dp

/**
 * Shared by the shadow and the background so their rounded corners match.
 */
private val cornerRadius = 16.dp

@Composable
fun TelriDexInspirationSheet(
    questions: List<String>,
    onQuestionClick: (String) -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    StandardBottomViewWithCloseScreen(modifier, onCancel = onCancel) {
        val title = stringResource(ComposeR.string.quest_answer_question_default_questions_title)
        Text(
            title, modifier = Modifier.align(Alignment.CenterHorizontally),
            style = titleStyle20Bold(),
            color = colorResource(R.color.text_title)
        )
        // The LazyColumn scrolls by itself, so the surrounding area is told not to scroll; a
        // vertical scroll around a LazyColumn leaves it unbounded height, which Compose rejects.
        BottomViewContentArea(scrollable = false) {
            LazyColumn(modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(questions) { question ->
                    TelriDexInspirationItem(
                        question,
                        onClick = {
                            onQuestionClick(question)
                        }
                    )
                }
            }
        }
    }
}

@Composable
private fun TelriDexInspirationItem(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Shadow and background come before the Row's padding, so the card and its click area include
    // the padding around the content.
    val modifier = modifier
        .fillMaxWidth()
        .shadowWithColor(
            2.dp, cornerRadius,
            colorResource(R.color.mainBlack10)
        )
        .background(color = colorResource(R.color.mainWhite), shape = RoundedCornerShape(cornerRadius))
        .onClick(onClick)

    Row(
        modifier = modifier
            .padding(start = 17.dp, top = 15.dp, end = 27.dp, bottom = 15.dp),
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(ComposeR.drawable.qa_quest), contentDescription = null,
            modifier = Modifier
                .padding(top = 2.dp)
                .size(14.dp)
        )

        Spacer(modifier = Modifier.width(8.dp))
        // The weight gives the text all remaining width, so long questions wrap instead of pushing
        // past the end padding.
        Text(
            text = text, modifier = Modifier.weight(1f),
            color = colorResource(R.color.text_title),
            style = titleStyle15()
        )
    }
}
