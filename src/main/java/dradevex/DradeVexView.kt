/*
 * Builds a guideline view from a layout binding. The third text is styled with an image span over
 * "vip" and a colour span over "10". The first and second texts pass debounced clicks to the
 * callback's onConfirm and onCancel. One lazily created instance is shared, and the lazy block is
 * synchronized.
 */
package dradevex

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View

import app.binding.GuidelineTextBinding
import app.gesture.fling.DebouncedClickListener
import app.util2.getStringRes

import com.zendator.galnoto.R
import com.zendator.galnoto.tools.CenteredImageSpan

import window.tags.ImportantWindowCallback

class DradeVexView private constructor() {

    companion object {
        val instance: DradeVexView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DradeVexView()
        }
    }

    fun createView(context: Context, listener: ImportantWindowCallback): View {
        val binding = GuidelineTextBinding.inflate(LayoutInflater.from(context))
        // The string resource must contain both "vip" and "10"; otherwise indexOf returns -1 and
        // the span range passed to setSpan is invalid.
        val vipText = getStringRes(R.string.vip_window_top_tv1)
        val builder = SpannableStringBuilder(vipText)
        val drawable = context.getDrawable(R.drawable.ic_vip)!!
        // ImageSpan draws with the drawable's bounds, so without setting them here the icon would
        // have no size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val vipSpan = CenteredImageSpan(drawable)
        val start = vipText.indexOf("vip")
        // Replaces the three characters of "vip" with the icon; for example, "vip" at index 4
        // covers indices 4 to 6.
        builder.setSpan(vipSpan, start, start + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#446EF2")),
            vipText.indexOf("10"), vipText.indexOf("10") + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.thirdText.text = builder
        binding.firstText.setOnClickListener(DebouncedClickListener {
            listener.onConfirm()
        })
        binding.secondText.setOnClickListener(DebouncedClickListener {
            listener.onCancel()
        })
        // Stores the Boolean false under this tag id on the root view for code that reads that
        // tag.
        binding.root.setTag(R.id.tag_dialog_one_key_filed, false)
        return binding.root
    }

}
