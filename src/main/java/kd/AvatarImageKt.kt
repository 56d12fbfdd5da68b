/*
 * Shows a cropped avatar image. A non-empty URL loads from the network, and a gender-based
 * drawable serves as the placeholder or as the whole image.
 */
package kd

import com.zendator.core.ext.netImagePainter
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.zendator.core.ui.R

@Composable
fun AvatarImage(
    modifier: Modifier,
    url: String?,
    gender: Int
) {
    // Gender 0 uses the male placeholder, anything else the female one
    val placeholder =
        if (gender == 0) R.drawable.photo_empty_male else R.drawable.photo_empty_female
    // A null or empty URL skips the network request and uses the placeholder resource directly.
    val painter = if (url.isNullOrEmpty()) {
        painterResource(placeholder)
    } else {
        netImagePainter(url, placeholder = placeholder)
    }
    // The empty content description means no text is announced for the image.
    Image(
        painter,
        "",
        contentScale = ContentScale.Crop,
        modifier = modifier
    )
}
