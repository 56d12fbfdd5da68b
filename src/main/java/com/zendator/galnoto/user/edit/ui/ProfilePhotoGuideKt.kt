/*
 * Shows a bottom sheet that guides the choice of a profile photo. It draws a title with an
 * optional subtitle, then up to six example images from drawable ids in rows of three, with a thin
 * line between rows. Below them are a primary button that calls onGallery and a text link that
 * calls onCancel. All content comes from the parameters, and the composable keeps no state of its
 * own.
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
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.notification.dialog.BottomViewContentArea
import app.notification.dialog.StandardBottomViewWithCloseScreen
import app.notification.dialog.bottomViewPrimaryButton
import app.theme.TitleStyles
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.string

/**
 * The caller must pass drawable resource ids in images, because each id goes straight to
 * painterResource; any ids past the sixth are never shown.
 */
@Composable
internal fun ProfilePhotoGuideBottomView(
    title:String,
    subtitle:String? ,
    images:List<Int>,
    onGallery: () -> Unit,
    onCancel: () -> Unit
){
    StandardBottomViewWithCloseScreen {
        profilePhotoTitle(title, subtitle)
        BottomViewContentArea {
            Column(
                modifier = Modifier.requiredWidthIn(max = 270.dp).fillMaxWidth(),
                verticalArrangement=Arrangement.spacedBy(20.dp)
            ) {
                // At most six images, laid out three per row
                images.take(6).chunked(3).forEachIndexed { index, row ->
                    if (index>0){
                        // The divider is drawn only when index > 0, so it sits between rows and
                        // never above the first one; its 3dp end padding makes it a little shorter
                        // than the row.
                        Box(
                            modifier = Modifier.fillMaxWidth().padding(end = 3.dp).height(0.5.dp)
                                .background(colorResource(color.text_weak))
                        )
                    }
                    Row (
                        horizontalArrangement = Arrangement.spacedBy(21.dp)
                    ){
                        row.forEach {    resId->
                            val painter = painterResource(id = resId)
                            // weight(1f) gives each image a third of the row after the two 21dp
                            // gaps, for example (270 − 42) / 3 = 76dp at the 270dp cap. The aspect
                            // ratio taken from the painter's intrinsic size keeps the image's own
                            // proportions at that width.
                            Image(
                                painter = painter,
                                contentDescription = null,
                                modifier = Modifier.weight(1f)
                                    .aspectRatio(painter.intrinsicSize.width / painter.intrinsicSize.height),
                                contentScale = ContentScale.FillWidth,
                            )
                        }
                        // Padding a short last row with weighted spacers keeps its images the same
                        // width as in a full row; with four images, the second row holds one image
                        // and two spacers.
                        repeat(3 - row.size) { Spacer(modifier = Modifier.weight(1f)) }
                    }
                }

            }
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(25.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ){
            bottomViewPrimaryButton(stringResource(string.profile_photo_gallery),onClick = onGallery)
            // The minimum height of 23dp keeps the cancel link tall enough to tap even if the text
            // style renders smaller.
            Text(
                text = stringResource(string.cancel_text),
                modifier = Modifier.heightIn(min = 23.dp).onClick(onCancel),
                color = colorResource(color.text_second_subtitle),
                style = TitleStyles.titleStyle14Bold(),
            )
        }
    }
}
