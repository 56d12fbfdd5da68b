/*
 * Renders one cell of a lazy grid of images. An index inside the image list shows that image with
 * its click and delete handlers, and any later index shows an add tile. The class holds the image
 * list and the two callbacks, and is invoked as an extension inside a grid item scope, so a caller
 * passes only the cell index. Clicking the add tile reports a null index.
 */
package com.zendator.galnoto.screen.group

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean

/**
 * The images and callbacks are fixed at construction, so a changed list needs a new instance.
 */
class GroupCreateInputImageItem(
    private val images: List<UploadImageLocalBean>,
    private val imageClick: (Int?) -> Unit,
    private val imageDeleteClick: (Int) -> Unit
) {

    /**
     * For example, with 3 images, indices 0 to 2 draw images and index 3 or above draws the add
     * tile.
     */
    @Composable
    operator fun LazyGridItemScope.invoke(
        index: Int
    ) {
        // Both branches share square cells that fill the column width, with 12dp vertical padding.
        val modifier = Modifier
            .padding(top = 12.dp, bottom = 12.dp)
            .fillMaxWidth()
            .aspectRatio(1.0f)
        if (index < images.size) {
            GroupCreateImageItemScreen(
                modifier = modifier, index = index, bean = images[index],
                onImageClick = imageClick,
                onImageDelete = imageDeleteClick
            )
        } else {
            // Cell after the last image: clicking it passes no index
            Box(
                modifier = modifier
                    .background(
                        colorResource(R.color.activityBgLight), RoundedCornerShape(14.dp)
                    )
                    .border(
                        width = 0.5.dp,
                        color = colorResource(id = R.color.text_subtitle).copy(alpha = 0.1f),
                        shape = RoundedCornerShape(14.dp)
                    )
                    .onClick { imageClick(null) }, contentAlignment = Alignment.Center){
                // The 22dp add icon is centered by the Box's contentAlignment.
                Image(
                    painter = painterResource(id = ComposeUiR.drawable.ic_post_image_add),
                    contentDescription = "",
                    modifier = Modifier
                        .size(22.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
