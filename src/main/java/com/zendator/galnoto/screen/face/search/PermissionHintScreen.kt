package com.zendator.galnoto.screen.face.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.theme.titleStyle14
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.galnoto.composeui.R

/**
 * The face search's last page when it found no photo of the face: the album may be empty or not
 * open to the app.
 */
@Composable
fun PermissionHintScreen(onBack: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize().background(getColor(R.color.mainWhite))) {
        Text(
            text = "相册中没有找到同一张脸的照片，请确认已允许她说访问相册",
            style = titleStyle14(),
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 32.dp),
        )
        TitleBar(title = getString(R.string.search_face_title), onClick = onBack)
    }
}
