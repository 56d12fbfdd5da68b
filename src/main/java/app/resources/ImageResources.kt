package app.resources

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalResources

@Composable
fun ImageBitmap.Companion.imageResource(id: Int): ImageBitmap {
    val resources = LocalResources.current
    val value = remember { TypedValue() }
    resources.getValue(id, value, true)
    val type = value.string!!
    return remember(type.toString()) { loadBitmap(resources, id) }
}

fun ImageBitmap.Companion.loadBitmap(resources: Resources, id: Int): ImageBitmap {
    val drawable = resources.getDrawable(id, null) as BitmapDrawable
    return drawable.bitmap.asImageBitmap()
}
