/*
 * Builds a bottom sheet that guides the user on profile photos, with a title and description, a
 * grid of example images, a gallery button and a cancel text. The image resource ids are capped at
 * six, split into rows of three, and a thin rule is drawn between rows. Both callbacks pass
 * straight through to the button and the cancel text, and no state is kept here. The preview
 * renders the sheet inside BottomViewRootScreen with no images.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.ui.R
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.BottomViewPrimaryButton
import com.zendator.core.widget.sheet.BottomViewRootScreen
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen

/**
 * images holds drawable resource ids for painterResource. Only the first six are shown, and an
 * empty list draws no rows, leaving just the title and the two actions.
 */
@Composable
fun ProfilePhotoGuideBottomView(
    title: String,
    description: String?,
    images: List<Int>,
    onGallery: () -> Unit,
    onCancel: () -> Unit
) {
    StandardBottomViewWithCloseScreen(
        content = {
            ProfilePhotoTitle(title, description)
            BottomViewContentArea {
                // The grid fills the width up to a 270dp cap. The 20dp spacing applies between
                // every child, divider boxes included, so each divider sits 20dp below the row
                // above it and 20dp above the row below it.
                Column(
                    modifier = Modifier
                        .widthIn(max = 270.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // At most 6 example images, laid out in rows of 3
                    images.take(6).chunked(3).forEachIndexed { rowIndex, row ->
                        if (rowIndex > 0) {
                            // The divider is drawn only before rows after the first, so four to
                            // six images give exactly one 0.5dp line, inset 3dp from the end.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(end = 3.dp)
                                    .height(0.5.dp)
                                    .background(colorResource(R.color.text_weak))
                            )
                        }
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(21.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Each image takes an equal weighted share of the row width. At the
                            // full 270dp, that is (270 − 2×21) / 3 = 76dp per image.
                            row.forEach { res ->
                                val painter = painterResource(res)
                                // aspectRatio uses the painter's intrinsic width divided by its
                                // height, so each image's height follows from its 76dp width
                                // without cropping.
                                Image(
                                    painter = painter,
                                    contentDescription = null,
                                    contentScale = ContentScale.Fit,
                                    modifier = Modifier
                                        .weight(1f)
                                        .aspectRatio(painter.intrinsicSize.run { width / height })
                                )
                            }
                            // Fill incomplete rows so images keep the same width
                            repeat(3 - row.size) {
                                // Spacers take the empty slots. With four images, the second row
                                // has one image and two spacers, so that image stays one third
                                // wide instead of stretching across the row.
                                Spacer(Modifier.weight(1f))
                            }
                        }
                    }
                }
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(25.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Tapping the button only invokes onGallery; nothing here closes the sheet.
                BottomViewPrimaryButton(
                    text = stringResource(com.zendator.galnoto.composeui.R.string.profile_photo_gallery),
                    onClick = onGallery
                )
                // The minimum height of 23dp keeps the cancel text a usable tap target, and
                // tapping it invokes onCancel.
                Text(
                    text = stringResource(com.zendator.galnoto.composeui.R.string.cancel_text),
                    modifier = Modifier
                        .heightIn(min = 23.dp)
                        .onClick(onCancel),
                    color = colorResource(R.color.text_second_subtitle),
                    style = titleStyle14Bold(),
                )
            }
        }
    )
}

@Preview(heightDp = 812, name = "\u7167\u7247\u793a\u4f8b", showBackground = true, widthDp = 375)
@Composable
private fun PhotoGuidePreview() {
    BottomViewRootScreen(Modifier) {
        // An empty image list means the preview shows only the title, description, button and
        // cancel text.
        ProfilePhotoGuideBottomView(
            title = "Title",
            description = "Description",
            images = emptyList(),
            onGallery = {},
            onCancel = {}
        )
    }
}
