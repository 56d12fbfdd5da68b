/*
 * Holds two composable lambdas that render RecommendNoPhotoLikeScreen with no-op callbacks; they
 * differ in the Boolean flag and the pronoun text (他 or 她).
 */
package com.zendator.galnoto.recommend.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsRecommendNoPhotoLikeScreen {
    val lambda1: @Composable (Modifier) -> Unit = { it: Modifier ->
        RecommendNoPhotoLikeScreen(true, "他", {}, {}, modifier = it)
    }

    val lambda2: @Composable (Modifier) -> Unit = { it: Modifier ->
            RecommendNoPhotoLikeScreen(false, "她", {}, {}, modifier = it, )
    }
}
