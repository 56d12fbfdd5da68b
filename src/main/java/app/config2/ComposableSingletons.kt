/*
 * Wraps three Android views for use in Compose through AndroidView: each slot object creates its
 * view in a factory and pushes new arguments into it on every update pass. The live photo slot
 * keeps one view across recompositions with remember. It skips setSource when the url tag already
 * matches, and resets the view through a DisposableEffect when it leaves composition. The MBTI and
 * distribution slots build their view in the factory and only rebind their IntArray on update. The
 * three lambda properties hand these Content functions out as composable function values.
 */
package app.config2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.zendator.galnoto.R
import com.zendator.galnoto.user.privatra.widget.SoulDistributionBarView
import com.zendator.galnoto.user.privatra.widget.SoulMBTIMultiItemLayout
import com.zendator.galnoto.views.LivePhotoView

object ComposableSingletons {

    object LivePhotoViewSlot {

        @Composable
        fun Content(modifier: Modifier, url: String, hint: Any?) {
            val context = LocalContext.current
            // Created once for this position in composition, so the factory returns this same
            // instance and the effect below resets this same instance.
            val view = remember {
                LivePhotoView(context).apply { setResizeModeZoom() }
            }
            // Keyed on the remembered view, so dispose runs only when this Content leaves
            // composition, and it calls reset on the view.
            DisposableEffect(view) {
                LivePhotoDisposer(view)
            }
            AndroidView(
                factory = { view },
                modifier = modifier,
                update = { updateView(url, hint, it) },
            )
        }

        private fun updateView(url: String, hint: Any?, v: LivePhotoView) {
            // The url is kept in a view tag so that repeated update passes with the same url skip
            // setSource; a changed url sets the new source and updates the tag.
            if (v.getTag(R.id.tag_slot_url) != url) {
                v.setSource(url)
                v.setTag(R.id.tag_slot_url, url)
            }
            // The hint is compared by identity, not by equality
            if (hint != null && v.getTag(R.id.tag_slot_hint) !== hint) {
                // A null hint never triggers reload, while a new hint object on each recomposition
                // reloads every time, even if it is equal to the last one.
                v.setTag(R.id.tag_slot_hint, hint)
                v.reload()
            }
        }

        /**
         * Implements DisposableEffectResult directly in place of an onDispose block; Compose calls
         * dispose when the effect is removed.
         */
        private class LivePhotoDisposer(private val view: LivePhotoView) : DisposableEffectResult {
            override fun dispose() { view.reset() }
        }
    }

    object MbtiLayoutSlot {
        @Composable
        fun Content(modifier: Modifier, mbti: IntArray) {
            AndroidView(
                factory = { createView(it) },
                modifier = modifier,
                update = { bindMbti(mbti, it) },
            )
        }

        private fun createView(context: Context): SoulMBTIMultiItemLayout {
            return SoulMBTIMultiItemLayout(context).apply {
                // arrangeViews runs once, when the view is created; later update passes only
                // assign mbti.
                arrangeViews()
            }
        }

        private fun bindMbti(mbti: IntArray, v: SoulMBTIMultiItemLayout) {
            v.mbti = mbti
        }
    }

    object DistributionBarSlot {
        @Composable
        fun Content(modifier: Modifier, distribution: IntArray) {
            AndroidView(
                factory = { createView(it) },
                modifier = modifier,
                update = { bindDistribution(distribution,it) },
            )
        }

        private fun createView(context: Context): View {
            // Inflated with no parent and without attaching, because AndroidView adds the returned
            // root view itself.
            return LayoutInflater.from(context)
                .inflate(R.layout.item_person_soul, null, false)
        }

        private fun bindDistribution(distribution: IntArray,view: View) {
            // The bar is looked up by id on every update pass, not cached.
            view.findViewById<SoulDistributionBarView>(R.id.distributionBarView).setDistribution(distribution)
        }
    }


    /**
     * Exposes the live photo slot as a composable value taking modifier, url and hint; lambda2 and
     * lambda3 do the same for the other two slots.
     */
    val lambda1 : @Composable ((modifier: Modifier, url: String, hint: Any?) -> Unit) =
        {modifier,url,hint->
            LivePhotoViewSlot.Content(modifier, url, hint)
        }


    val lambda2 : @Composable ((modifier: Modifier, distribution: IntArray) -> Unit) =
        {modifier,distribution ->
            DistributionBarSlot.Content(modifier,distribution)
        }


    val lambda3 : @Composable ((modifier: Modifier, mbti: IntArray) -> Unit) =
        {modifier,mbti->
            MbtiLayoutSlot.Content(modifier,mbti)
        }



}
