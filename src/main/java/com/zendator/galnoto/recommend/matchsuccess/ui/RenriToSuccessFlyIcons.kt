/*
 * Animates six icons outward from the centre of a Box. Each spec in the list is paired by index
 * with a drawable from style.flyIconRes. The shared progress value is turned into a fly fraction,
 * which moves the icon along a cubic Bézier from the centre to its end offset, and a fade
 * fraction, which lowers its alpha.
 */
package com.zendator.galnoto.recommend.matchsuccess.ui

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.matchsuccess.common.progressFraction

// One flight path per icon, in the order of style.flyIconRes; offsets are relative to the centre.
private val QA_MATCH_SUCCESS_FLY_SPECS = listOf(
    RenriToFlySpec((-30).dp, (-43).dp, (-17).dp, (-8).dp, (-22).dp, (-28).dp, 0.8f, 20, 36),
    RenriToFlySpec(30.dp, (-51).dp, 17.dp, (-8).dp, 23.dp, (-36).dp, 0.8f, 24, 40),
    RenriToFlySpec((-45).dp, 40.dp, (-26).dp, 33.dp, (-30).dp, 34.dp, 1.2f, 20, 36),
    RenriToFlySpec(60.dp, 40.dp, 26.dp, 33.dp, 50.dp, 34.dp, 1.0f, 22, 38),
    RenriToFlySpec(80.dp, (-20).dp, 17.dp, (-2).dp, 64.dp, (-7).dp, 1.3f, 20, 36),
    RenriToFlySpec((-85).dp, (-15).dp, (-17).dp, (-2).dp, (-69).dp, (-2).dp, 1.3f, 22, 38),
)

@Composable
fun BoxScope.RenriToSuccessFlyIcons(
    style: MatchSuccessStyle,
    progress: Float,
) {
    // Remembered so the same interpolator instances survive recomposition instead of being rebuilt
    // on each call.
    val flyInterpolator = remember { AccelerateInterpolator() }
    val fadeInterpolator = remember { AccelerateDecelerateInterpolator() }
    // Indexes flyIconRes by spec position, so a style's list needs at least as many entries as
    // there are specs; every style shown supplies six.
    QA_MATCH_SUCCESS_FLY_SPECS.forEachIndexed { index, spec ->
        val icon = painterResource(style.flyIconRes[index])
        Image(
            painter = icon,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .graphicsLayer {
                    // Fly uses the spec's own delay with the argument 20 and then accelerates;
                    // fade uses its later delay with 4 and eases in and out.
                    val fly = flyInterpolator.getInterpolation(progressFraction(progress, spec.flyDelayFrame, 20))
                    val fade = fadeInterpolator.getInterpolation(progressFraction(progress, spec.fadeDelayFrame, 4))
                    // Hidden before its flight starts and after its fade completes; the early
                    // return leaves translation and scale unset.
                    if (fly <= 0f || fade >= 1f) {
                        alpha = 0f
                        return@graphicsLayer
                    }
                    translationX = cubicBezier(
                        t = fly,
                        c1 = spec.control1X.toPx(),
                        c2 = spec.control2X.toPx(),
                        end = spec.endX.toPx(),
                    )
                    translationY = cubicBezier(
                        t = fly,
                        c1 = spec.control1Y.toPx(),
                        c2 = spec.control2Y.toPx(),
                        end = spec.endY.toPx(),
                    )
                    scaleX = spec.scale
                    scaleY = spec.scale
                    alpha = 1f - fade
                },
        )
    }
}

// Cubic Bézier starting at the origin, through two control points to the end point.
private fun cubicBezier(
    t: Float,
    c1: Float,
    c2: Float,
    end: Float,
): Float {
    // Bernstein form with the start term dropped, since the start is 0. Example: t = 0.5, c1 =
    // -17, c2 = -22, end = -30 gives -6.375 - 8.25 - 3.75 = -18.375; t = 0 gives 0 and t = 1 gives
    // end.
    val inverted = 1f - t
    val threeInverted = 3f * inverted
    return inverted * threeInverted * t * c1 +
        threeInverted * t * t * c2 +
        t * t * t * end
}
