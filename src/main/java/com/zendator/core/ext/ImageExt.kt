/*
 * Builds Compose image painters with Coil. One set of loaders handles animated GIFs for local or
 * remote data. Another set loads from the network, adds a fixed Referer header to each HTTP
 * request, falls back to drawable resources, and can blur the result with BlurTransformation. The
 * avatar helper picks a drawable by gender and passes it on to netImagePainterWithEmpty. The
 * network helpers build an ImageRequest step by step, adding placeholder, error and blur only when
 * given, then hand it to rememberAsyncImagePainter.
 */
package com.zendator.core.ext

import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.zendator.core.ui.R
import okhttp3.OkHttpClient

/**
 * 图片和GIF图片
 */
@Composable
fun GifImage(
    data: Any,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center
) {

    val context = LocalContext.current
    // The decoder is chosen by API level: from Android P (28) the platform ImageDecoder handles
    // animated images, and below it Coil's GifDecoder is used.
    val imageLoader = ImageLoader.Builder(context).components {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            add(ImageDecoderDecoder.Factory())
        } else {
            add(GifDecoder.Factory())
        }
    }.build()

    val modelData = remember(data) {
        if (data is Int) "android.resource://${context.packageName}/$data" else data
    }

    val painter =
        rememberAsyncImagePainter(
            ImageRequest.Builder(context).data(modelData).decoderFactory(
                if (Build.VERSION.SDK_INT >= 28) ImageDecoderDecoder.Factory() else
                GifDecoder.Factory()
            ).build(), imageLoader = imageLoader
        )

    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier,
        alignment = alignment,
        contentScale = scale
    )
}


@Composable
fun netImagePainterWithAvatar(url: String?, gender: Int, blurRadius: Int = 0): Painter {
    // gender 1 is female
    val resId = if (gender == 1) {
        R.drawable.photo_empty_female
    } else {
        R.drawable.photo_empty_male
    }
    return netImagePainterWithEmpty(url, resId, blurRadius)
}

/**
 * 网络加载图片[url]
 */
@Composable
fun netImagePainterWithEmpty(url: String?, @DrawableRes resId: Int, blurRadius: Int = 0): Painter {
    // A null or empty url returns the local drawable at once, with no loader built and no network
    // request made.
    if (url.isNullOrEmpty()) {
        return painterResource(id = resId)
    }
    val context = LocalContext.current
    val imageLoader = ImageLoader.Builder(context).okHttpClient {
        // The interceptor rewrites each outgoing request so it carries the Referer header before
        // it proceeds.
        OkHttpClient.Builder().addInterceptor { chain ->
            val orgRequest = chain.request()
            val newRequest = orgRequest.newBuilder().
            header("Referer", "https://servicewechat.com").build()
            chain.proceed(newRequest)
        }.build()
    }.build()

    var imageRequest = ImageRequest.Builder(context).data(url)
    // Blur is added only for a positive radius; 0 or a negative value loads the image unblurred.
    if (blurRadius > 0) {
        imageRequest = imageRequest.transformations(BlurTransformation(context, blurRadius))
    }
    return rememberAsyncImagePainter(imageRequest.build(), imageLoader = imageLoader)
}

/**
 * 网络加载图片[url]
 */
@Composable
fun netImagePainter(url: String, blurRadius: Int = 0,
                    @DrawableRes placeholder: Int? = null, @DrawableRes error: Int? = null) : AsyncImagePainter {
    val context = LocalContext.current
    val imageLoader = ImageLoader.Builder(context).okHttpClient {
        OkHttpClient.Builder().addInterceptor { chain ->
            val orgRequest = chain.request()
            val newRequest = orgRequest.newBuilder()
                .header("Referer", "https://servicewechat.com").build()
            chain.proceed(newRequest)
        }.build()
    }.build()

    var imageRequest = ImageRequest.Builder(context).data(url)
    // The placeholder shows while loading and the error drawable after a failed load; each is set
    // only when it is non-null.
    if (placeholder != null) {
        imageRequest = imageRequest.placeholder(placeholder)
    }
    if (error != null) {
        imageRequest = imageRequest.error(error)
    }
    if (blurRadius > 0) {
        imageRequest = imageRequest.transformations(BlurTransformation(context, blurRadius))
    }

    return rememberAsyncImagePainter(imageRequest.build(), imageLoader = imageLoader)
}

@Composable
fun gifPainter(
    @DrawableRes resId: Int
) : AsyncImagePainter {
    val context = LocalContext.current
    val imageLoader = ImageLoader.Builder(context).components {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            add(ImageDecoderDecoder.Factory())
        } else {
            add(GifDecoder.Factory())
        }
    }.build()
    // The raw resource id is passed as the model, and the loader's GIF decoders animate it.
    return rememberAsyncImagePainter(resId, imageLoader = imageLoader)
}
