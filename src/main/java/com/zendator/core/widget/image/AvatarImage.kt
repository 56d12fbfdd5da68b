/*
 * Shows an avatar, loading it from the network when a URL is given and otherwise using a
 * placeholder drawable chosen by gender.
 */
package com.zendator.core.widget.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.netImagePainter
import com.zendator.core.ui.R

@Composable
fun AvatarImage(modifier: Modifier, url: String?,gender:Int) {
    // Only gender 0 selects the male placeholder; every other value selects the female one.
    val loader = if (gender == 0) R.drawable.photo_empty_male else R.drawable.photo_empty_female
    // A null or empty URL skips the network painter; otherwise the same placeholder doubles as the
    // error image.
    Image(
        painter = if (!url.isNullOrEmpty()) netImagePainter(
            url = url, error = loader
        ) else painterResource(id = loader),
        contentDescription = "", modifier = modifier, contentScale = ContentScale.Crop
    )
}

@Preview(name = "头像")
@Composable
fun Preview6() {
    // An empty URL with gender 0 previews the male placeholder.
    AvatarImage(modifier = Modifier
        .clip(RoundedCornerShape(50.dp))
        .size(200.dp), "",0)
}
