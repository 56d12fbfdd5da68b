package com.zendator.galnoto.user.preview

import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.zendator.galnoto.R
import com.zendator.galnoto.user.privatra.widget.SoulDistributionBarView
import com.zendator.galnoto.user.privatra.widget.SoulMBTIMultiItemLayout
import com.zendator.galnoto.userpreviewdetail.slot.UserPreviewDetailSlots
import com.zendator.galnoto.views.LivePhotoView

/**
 * Wires the app-module renderers (LivePhotoView / SoulDistributionBarView /
 * SoulMBTIMultiItemLayout, all Java Views) into the [UserPreviewDetailSlots] interface so the
 * Compose screen can embed them as `AndroidView`s.
 */
fun appUserPreviewDetailSlots(): UserPreviewDetailSlots = UserPreviewDetailSlots(
    livePhoto = { modifier, url, onFocus ->
        val context = LocalContext.current
        // Build the live-photo view once and keep it across recompositions; the url tag
        // avoids re-initialising the view for the same url.
        val photoView = remember {
            // Applied once at creation; update never resets the scale mode.
            LivePhotoView(context).also { it.setResizeModeZoom() }
        }
        DisposableEffect(photoView) {
            // photoView is remembered under the same lifetime, so destroy runs once, when this
            // slot leaves composition, not on recomposition.
            onDispose { photoView.reset() }
        }
        AndroidView(
            modifier = modifier,
            factory = { photoView },
            update = { view: LivePhotoView ->
                if (view.getTag(R.id.glide_tag) != url) {
                    view.setSource(url)
                    // Recording the url only after init means later updates with the same url skip
                    // init.
                    view.setTag(R.id.glide_tag, url)
                }
                // Play only when a focus token is given and it differs (by identity)
                // from the last one this view played for.
                if (onFocus != null) {
                    // Identity comparison means a new focus object replays even if it equals the
                    // previous one, while recompositions passing the same instance do not replay.
                    if (view.getTag(R.id.soul_test_tag) !== onFocus) {
                        // Stored before play so this token is already recorded when play runs.
                        view.setTag(R.id.soul_test_tag, onFocus)
                        view.play()
                    }
                }
            },
        )
    },
    soulDistribution = { modifier, data ->
        AndroidView(
            modifier = modifier,
            factory = { ctx ->
                LayoutInflater.from(ctx)
                    .inflate(R.layout.layout_soul_distribution, null, false)
            },
            update = { view: View ->
                view.findViewById<SoulDistributionBarView>(R.id.HexagonBarView)
                    .distribution = data
            },
        )
    },
    soulMbti = { modifier, data ->
        AndroidView(
            modifier = modifier,
            factory = { ctx ->
                SoulMBTIMultiItemLayout(ctx).apply { arrangeViews() }
            },
            update = { view -> view.mbti = data },
        )
    },
)
