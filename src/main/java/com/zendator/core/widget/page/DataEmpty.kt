/*
 * Draws empty-state placeholders: an image stacked above a centred title in a top-aligned column.
 * Both variants fall back to a bundled drawable when no image resource is passed. The first uses a
 * larger bold title 24dp below the image, and the second uses a smaller secondary-coloured title
 * 8dp below it. Two previews render each variant with sample text.
 */
package com.zendator.core.widget.page

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.getColor
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle21Bold
import com.zendator.core.ui.R

/**
 * 列表空态统一规范样式
 *
 * @param title  空态标题
 * @param modifier
 * @param imageRes 自定义图标，不设置则为默认
 */
@Composable
fun DataEmpty(
    title: String,
    modifier: Modifier = Modifier,
    @DrawableRes imageRes: Int? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null imageRes selects the default empty-state drawable; any non-null id is passed
        // straight to painterResource.
        Image(
            painter = painterResource(id = imageRes ?: R.drawable.agree_finish_empty),
            contentDescription = ""
        )
        // The title is centred both as a column child and by TextAlign, so a wrapped multi-line
        // title stays centred within its own width.
        Text(
            text = title,
            modifier = Modifier
                .padding(top = 24.dp)
                .align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = titleStyle21Bold(),
        )

    }
}

@Composable
fun DataEmpty2(
    title: String,
    modifier: Modifier = Modifier,
    @DrawableRes imageRes: Int? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = imageRes ?: R.drawable.recommend_photo_empty),
            contentDescription = ""
        )
        // getColor resolves the secondary text colour from resources, and TextAlign.Center keeps
        // wrapped lines centred under the image.
        Text(
            text = title,
            modifier = Modifier
                .padding(top = 8.dp),
            color = getColor(R.color.text_second_subtitle),
            textAlign = TextAlign.Center,
            style = titleStyle14(),
        )

    }
}

@Preview(name = "空状态1", showBackground = true)
@Composable
private fun Preview0() {
    DataEmpty("啊圣诞贺卡")
}

@Preview(name = "空状态2", showBackground = true)
@Composable
private fun Preview1() {
    // The text is repeated six times to force wrapping, so the preview shows how a long title
    // breaks across centred lines.
    DataEmpty2(
        "啊圣诞贺卡" +
                "啊圣诞贺卡" +
                "啊圣诞贺卡" +
                "啊圣诞贺卡" +
                "啊圣诞贺卡" +
                "啊圣诞贺卡"
    )
}
