/*
 * A text span that makes characters draw filled or outlined by copying a DrawStyle onto the
 * TextPaint whenever the span updates the draw state.
 */
package app.span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.asAndroidPathEffect
import ui.graphics.draw.DrawStyle
import ui.graphics.draw.FillStyle
import ui.graphics.draw.StrokeStyle

class DrawStyleSpan(private val style: DrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint?) {
        // A null paint is ignored and nothing changes.
        if (paint != null){
            when(style){
                // FillStyle is matched by equality as an object; this branch sets only the style,
                // so any stroke settings already on the paint stay.
                FillStyle -> {
                    paint.style = Paint.Style.FILL
                }
                is StrokeStyle -> {
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = style.width
                    paint.strokeMiter = style.miter
                    // StrokeMapper converts join and cap into Android's enum values.
                    paint.strokeJoin = StrokeMapper.toAndroidStrokeJoin(style.join)
                    paint.strokeCap = StrokeMapper.toAndroidStrokeCap(style.cap)
                    // This is assigned even when null, so a path effect already on the paint is
                    // replaced or cleared.
                    paint.pathEffect = style.pathEffect?.asAndroidPathEffect()
                }
            }
        }
    }

}
