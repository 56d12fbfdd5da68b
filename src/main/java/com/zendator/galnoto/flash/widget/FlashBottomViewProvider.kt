/*
 * Builds the no-fuel bottom view: it inflates NoFuelBottomBinding, puts an image span and a
 * colored span into a resource string, and forwards both button clicks to a BottomViewListener.
 * One lazily created instance is shared through the companion object.
 */
package com.zendator.galnoto.flash.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.zendator.galnoto.tools.VerticalImageSpan
import com.zendator.galnoto.tools.ext.getString
import listener.SlowClickListener
import listener.BottomViewListener
import databinding.NoFuelBottomBinding

/**
 * Flash底部视图提供者
 */
class FlashBottomViewProvider private constructor() {
    companion object {
        /**
         * The property getter below is renamed to lazyInstance for Java, because its default name
         * would clash with this getInstance().
         */
        @JvmStatic
        fun getInstance(): FlashBottomViewProvider = instance

        /**
         * 单例
         */
        @get:JvmName("lazyInstance")
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { FlashBottomViewProvider() }
    }

    fun noFuel(context: Context, listener: BottomViewListener): View {
        // A fresh binding is inflated on each call. Only the first "vip" (three characters,
        // replaced by the image) and the first "10" (two characters, colored) are styled, at
        // offsets that indexOf finds in the unstyled content.
        NoFuelBottomBinding.inflate(LayoutInflater.from(context)).apply {
            //创建一个带有一个标志图像的彩色字符串
            val content = getString(2131821775)
            //生成一个可以编辑的字符串的构建器
            val stringBuilder = SpannableStringBuilder(content)
            //从资源中获得要使用的图像
            val flag = 2131231564
            //将图像类型转为可绘制对象类型
            val drawable = context.getDrawable(flag)!!
            //设置图像的大小
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            //生成一个垂直的图像样式
            val imageSpan = VerticalImageSpan(drawable)
            //在字符串中定位要替换为图像的 "vip"
            val startPosition = content.indexOf("vip")
            //设置子字符串的样式为图像跨度
            stringBuilder.setSpan(imageSpan, startPosition, (startPosition + 3), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            //生成一个更改前景色的字符跨度
            //说明：可以将文本的字体颜色设置为"#446EF2".
            val colorSpan = ForegroundColorSpan(Color.parseColor("#446EF2"))
            //定位要更改颜色的位置
            val colorStartPosition = content.indexOf("10")
            //设置样式
            stringBuilder.setSpan(colorSpan, colorStartPosition, (colorStartPosition + 2), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            //显示完成后的信息
            messageText.text = stringBuilder
            // The handlers only call the listener; nothing here hides the view.
            cancelButton.setOnClickListener(SlowClickListener {
                listener.onCancelClick() //关闭
            })
            sureButton.setOnClickListener(SlowClickListener {
                listener.onSureClick() //同意
            })
            //设置标识 tag 为 false
            root.setTag(com.zendator.galnoto.R.id.identification, false)
            // Returning inside apply makes the binding's root, with its tag already set, the
            // method's result.
            return root
        }
    }
}
