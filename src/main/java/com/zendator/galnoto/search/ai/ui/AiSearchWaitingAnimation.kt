/*
 * Draws a waiting animation: a stretched background image, a square of orbit images that are
 * rotated and scaled per motion entry, and a layered circular orb centred inside that square. A
 * single progress State is created once and only read inside graphicsLayer and drawWithContent
 * lambdas. Each frame therefore re-runs only those layer and draw blocks instead of recomposing.
 * The orb nests two bordered rings around a clipped disc that stacks two rotating gradients, a
 * tinted highlight and a static edge.
 */
package com.zendator.galnoto.search.ai.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R

/**
 * Both the orbit square and the orb share one centre: 99.5 + 244 / 2 = 221.5dp and 152 + 139 / 2 =
 * 221.5dp from the top, both horizontally centred.
 */
private val AnimationSize = 244.dp
private val OffsetTop = 99.5.dp
private val OrbSize = 139.dp
private val OrbOffset = 152.dp

@Composable
fun AiSearchWaitingAnimation(
    modifier: Modifier = Modifier
) {
    // Kept as a State and passed down unread, so this composable itself does not recompose when
    // progress changes.
    val progress = rememberAiSearchWaitingAnimationProgress()

    // Width fills the parent and height follows the ratio, e.g. 375dp wide gives 375 / 0.8152174 =
    // 460dp tall.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(0.8152174f)
    ) {
        // FillBounds stretches the background to exactly the box, ignoring the image's own
        // proportions.
        Image(
            painter = painterResource(R.drawable.ai_search_waiting_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = OffsetTop)
                .size(AnimationSize)
        ) {
            // One full-size orbit image per motion entry, drawn in list order so later entries sit
            // on top; all share the same progress.
            AiSearchWaitingOrbitMotions.forEach { stop ->
                Image(
                    painter = painterResource(R.drawable.ai_search_waiting_orbit),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // Reading progress once gives rotation and scale the same sample, and
                            // reading it here keeps frame updates in the layer phase.
                            val currentProgress = progress.value
                            rotationZ = stop.aiSearchWaitingRotationDegreesForMotion(currentProgress)
                            val scale = stop.aiSearchWaitingScaleForMotion(currentProgress)
                            // Equal factors keep the orbit round; scaling happens around the
                            // layer's centre by default.
                            scaleX = scale
                            scaleY = scale
                        }
                )
            }
        }

        ColorfulCenterOrb(
            progress = progress,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = OrbOffset)
        )
    }
}

@Composable
private fun ColorfulCenterOrb(
    progress: State<Float>,
    modifier: Modifier = Modifier
) {
    // The inner disc ends up 139 - 2*5 - 2*4 = 121dp wide, since borders do not take layout space.
    Box(modifier = modifier.size(OrbSize)) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .border(1.dp, colorResource(CoreR.color.ai_search_waiting_orb_border), shape = CircleShape)
        ) {
            Box(
                modifier = Modifier
                    .padding(5.dp)
                    .fillMaxSize()
                    .border(1.dp, colorResource(CoreR.color.ai_search_waiting_orb_border), shape = CircleShape)
            ) {
                // The background is drawn as a circle before clip, and the clip then confines all
                // child images to that circle.
                Box(
                    modifier = Modifier
                        .padding(4.dp)
                        .fillMaxSize()
                        .background(colorResource(CoreR.color.ai_search_waiting_orb_border), CircleShape)
                        .clip(CircleShape)
                ) {
                    // The two gradients use different rotation functions, and the small one is
                    // drawn over the large one.
                    Image(
                        painter = painterResource(R.drawable.ai_search_waiting_orb_gradient_large),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize().graphicsLayer { rotationZ = aiSearchWaitingRotationDegreesForProgress(progress.value) },
                        contentScale = ContentScale.Fit
                    )

                    Image(
                        painter = painterResource(R.drawable.ai_search_waiting_orb_gradient_smaill),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize().graphicsLayer { rotationZ = aiSearchWaitingClockwiseRotationDegreesForProgress(progress.value) },
                        contentScale = ContentScale.Fit
                    )

                    // Offscreen layer so the tint rect blends only with the highlight itself
                    Image(
                        painter = painterResource(R.drawable.ai_search_waiting_orb_highlight),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                            .drawWithContent {
                                // Modulate multiplies every channel, including alpha, so
                                // transparent parts of the highlight stay transparent and the
                                // tint's alpha lowers the highlight's opacity.
                                drawContent()
                                // The tint is computed again on every draw from the current
                                // progress.
                                val overlayColor = aiSearchWaitingTintForProgress(progress.value)
                                drawRect(color = overlayColor, blendMode = BlendMode.Modulate)
                            },
                        contentScale = ContentScale.Fit
                    )

                    // Without a graphicsLayer this edge never moves, and it is drawn last, over
                    // the other orb layers.
                    Image(
                        painter = painterResource(R.drawable.ai_search_waiting_orb_edge),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}
