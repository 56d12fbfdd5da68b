/*
 * Builds a face-search confirmation flow in Compose that switches between a profile-photo
 * confirmation, a selfie guide and a back-camera capture view, chosen by an integer page.
 * FaceConfirmScreen owns the page state and passes user actions out through its callbacks. The
 * only page change made here is from 0 to 1, so pages 2 and 3 are reached only through
 * initialPage. CameraFace binds CameraX preview and capture use cases while the page is 3, and
 * hands its ImageCapture to the caller when the capture button is pressed. awaitCameraProvider
 * turns the camera provider's future into a suspend call used for that binding.
 */
package com.zendator.galnoto.screen.face.search

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ext.onClick
import android.content.Context
import android.graphics.Bitmap

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.zendator.galnoto.composeui.R
import com.zendator.core.widget.navigation.TitleBar

import kotlin.coroutines.resume

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.suspendCancellableCoroutine


/**
 * Page 0 shows the profile photo, 1 the selfie guide, 2 the camera layout without a live preview,
 * and 3 the same layout with the camera running; any other value draws only the background and
 * title bar.
 */
@Composable
fun FaceConfirmScreen(
    initialPage: Int,
    image: Bitmap?,
    captureImage: (ImageCapture) -> Unit,
    finish: () -> Unit,
    startCamera: () -> Unit,
    startSearch: () -> Unit,
) {
    // Keyed on initialPage, so a new initialPage from the caller resets the page and discards the
    // local switch from 0 to 1.
    val page = remember(initialPage) { mutableIntStateOf(initialPage) }
    
    // Children stack in order: the camera layer first, then the header image over the top of it,
    // then the title bar and page content on top.
    Box(
        modifier = Modifier.fillMaxSize().background(getColor(R.color.mainWhite))
    ) {
        // Pages 2 and 3 share one CameraFace call site, so its remembered PreviewView and
        // ImageCapture survive a change between them; only cameraOn changes.
        if (page.intValue == 2 || page.intValue == 3) {
            val isCamera = page.intValue == 3
            CameraFace(cameraOn = isCamera, onCapture = captureImage)
        }
        
        // The header height follows the width, e.g. a 360dp wide screen gives 360 × 440 / 750 ≈
        // 211dp.
        Image(
            painter = painterResource(R.drawable.ic_search_face_confirm_bg),
            contentDescription = "",
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().aspectRatio(750f / 440f),
        )
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            TitleBar(getString(R.string.search_face_title), color = getColor(R.color.transparent), onClick = finish)
            when (page.intValue) {
                0 -> ProfileFace(
                    image,
                    startSearch,
                    onSwitchToCamera = { page.intValue = 1 })
                // The guide only reports the tap through startCamera; moving on to a camera page
                // is left to the caller through initialPage.
                1 -> CameraFaceGuide { startCamera() }
                2, 3 -> {}
            }
        }
    }
}

@Composable
private fun ProfileFace(
    image: Bitmap?,
    onNext: () -> Unit,
    onSwitchToCamera: () -> Unit,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth()) {
        Text(
            text = "我们将使用你的个人资料照片在\n你的相册中查找有你的照片",
            modifier = Modifier.padding(top = 48.dp),
            textAlign = TextAlign.Center,
            style = titleStyle20Bold(),
        )
        // A null image falls back to the placeholder drawable, so the page still renders before a
        // profile photo is available.
        val cover = if (image == null) {
            painterResource(R.drawable.photo_empty_female)
        } else {
            BitmapPainter(image.asImageBitmap())
        }
        Image(
            cover, "",
            modifier = Modifier
                .padding(top = 24.dp)
                .size(230.dp, 306.dp)
                .clip(RoundedCornerShape(22.dp)),
            contentScale = ContentScale.Crop
        )
        // Takes the leftover height of the column, pushing the button and the selfie link toward
        // the bottom.
        Spacer(Modifier.weight(1f))
        SubmitButton("开始查找", Modifier.padding(bottom = 32.dp), onNext)
        Text(
            text = "以自拍代替", modifier = Modifier
                .padding(bottom = 43.dp)
                .onClick { onSwitchToCamera() },
            style = titleStyle12(),
        )
    }
}

@Composable
private fun CameraFaceGuide(onCapture: () -> Unit) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.fillMaxWidth()
    ) {
        Image(
            painter = painterResource(R.drawable.ic_search_face_guide_camera), "",
            modifier = Modifier
                .padding(top = 100.dp)
                .size(177.dp, 117.dp)
        )

        Text(
            text = "请自拍一张你的照片", modifier = Modifier.padding(top = 28.dp),
            textAlign = TextAlign.Center,
            style = titleStyle16Bold(),
        )

        Text(
            text = "我们将使用你的自拍照，在你的相册中查找有你的照片", modifier = Modifier
                .padding(top = 12.dp, start = 43.dp, end = 43.dp),
            color = getColor(R.color.text_second_subtitle),
            textAlign = TextAlign.Center,
            style = titleStyle14(),
        )

        Spacer(modifier = Modifier.weight(1f))

        SubmitButton(
            "开始拍摄", modifier = Modifier.padding(bottom = 100.dp), onClick = onCapture
        )
    }
}

/**
 * With cameraOn false, the mask, hints and button are drawn over an empty area, and the button
 * does nothing until an ImageCapture has been created.
 */
@Composable
private fun CameraFace(cameraOn: Boolean, onCapture: (ImageCapture) -> Unit) {
    val ctx = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered so the same view is reused across recompositions; AndroidView's factory returns
    // this instance rather than building a new one.
    val previewView = remember { PreviewView(ctx).apply { scaleType = PreviewView.ScaleType.FIT_CENTER } }
    
    var imageCapture by remember { mutableStateOf<ImageCapture?>(null) }
    
    if (cameraOn) {
        // Keyed on Unit, so this runs once each time cameraOn becomes true, and it is cancelled
        // when cameraOn turns false or the composable leaves composition.
        LaunchedEffect(Unit) {
            val cameraProvider = ctx.awaitCameraProvider()

            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(previewView.surfaceProvider)
            }

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            // The target rotation comes from the preview's display, so captured images match the
            // orientation shown on screen.
            val imageCaptureFaceRecover = ImageCapture.Builder()
                .setTargetRotation(previewView.display.rotation)
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .build()

            // Storing the use case in state makes it available to the capture button's lambda once
            // the coroutine has reached this point.
            imageCapture = imageCaptureFaceRecover

            // Clears any use cases already bound to the process-wide provider before this screen
            // binds its own.
            cameraProvider.unbindAll()

            cameraProvider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                preview,
                imageCaptureFaceRecover
            )

            // Keeps the coroutine suspended while the camera is in use; the finally block unbinds
            // the preview and capture use cases when the effect is cancelled.
            try {
                awaitCancellation()
            } finally {
                cameraProvider.unbind(preview, imageCaptureFaceRecover)
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        if (cameraOn) {
            AndroidView(
                factory = { previewView },
                modifier = Modifier.fillMaxSize()
            )
        }

        // Covers the whole screen except a circular cut-out for the face
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The cut-out is a circle of this radius, centred horizontally at the point stored in
            // ovalSize.
            val ovalGap = 127.dp.toPx()
            // The circle's centre sits at 45.47% of the height, e.g. an 800px canvas puts it at y
            // ≈ 363.8px, and a 127dp radius at density 2 (254px) spans y ≈ 109.8px to 617.8px.
            val ovalHeight = size.height * 0.4547f
            val ovalSize = Offset(size.width / 2f, ovalHeight)
            val path = androidx.compose.ui.graphics.Path()
            path.addRect(Rect(Offset.Zero, size))
            // Rect(center, radius) gives a square of side twice the radius around the centre, so
            // the oval drawn is a circle.
            path.addOval(Rect(ovalSize, ovalGap))
            // With even-odd filling the area inside both the rectangle and the circle counts as
            // outside, so white covers everything except the circle.
            path.fillType = PathFillType.EvenOdd
            drawPath(path, Color.White)
        }


        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "请让你的脸出现在画面中央",
                modifier = Modifier.padding(top = 148.dp),
                textAlign = TextAlign.Center,
                style = titleStyle16Bold(),
            )

            Row(
                Modifier.padding(top = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_search_face_camera_tip),
                    contentDescription = "",
                    modifier = Modifier.size(14.dp),
                )
                Text(
                    text = "取下帽子、太阳镜，不要有面部遮挡",
                    color = Color(0xFFF1AD38),
                    textAlign = TextAlign.Center,
                    style = titleStyle12(),
                    modifier = Modifier.padding(start = 6.dp),
                )
            }

            Spacer(modifier = Modifier.weight(1f))

            // The button does nothing while imageCapture is still null, so a press before binding
            // is dropped rather than passed on.
            SubmitButton(
                "拍摄照片",
                modifier = Modifier.padding(bottom = 100.dp),
                onClick = { imageCapture?.let { onCapture(it) } })
        }
    }
}

/**
 * The padding comes before onClick and background, so both the pill and its tap area stop 40dp
 * short of each side. The large corner radius is limited to half the height, which gives fully
 * rounded ends.
 */
@Composable
private fun SubmitButton(text: String, modifier: Modifier, onClick: () -> Unit) {
    Box(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp)
            .onClick { onClick() }
            .background(getColor(R.color.main_new_purple), RoundedCornerShape(360.dp))
    ) {
        Text(
            text = text,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(vertical = 13.dp),
            color = getColor(R.color.mainWhite),
            style = titleStyle15Bold(),
        )
    }
}

/**
 * Suspends until the shared ProcessCameraProvider is ready, then resumes the caller with it.
 */
private suspend fun Context.awaitCameraProvider(): ProcessCameraProvider = suspendCancellableCoroutine { c ->
    val providerFuture = ProcessCameraProvider.getInstance(this)
    // The listener runs on the main executor after the future completes, so get() returns at once
    // without blocking.
    providerFuture.addListener({
        c.resume(providerFuture.get())
    }, ContextCompat.getMainExecutor(this))
}
