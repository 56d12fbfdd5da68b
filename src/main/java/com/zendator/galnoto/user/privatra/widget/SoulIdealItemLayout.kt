/*
 * Builds a fixed block of views in code: a heading text, a decorative strip, a subtitle, and a row
 * of three pill-shaped tags placed side by side. All children are created once in init. Later,
 * bindData fills the subtitle and the tags from the given array by position, and whiteBg swaps the
 * background drawable of every tag. Each child gets an id from generateViewId so the
 * RelativeLayout BELOW and RIGHT_OF rules can chain it to the view before it.
 */
package com.zendator.galnoto.user.privatra.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.ScreenMetrics
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication

/**
 * 优势与理想型布局
 */
class SoulIdealItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr)
{
    private var title:String?=null
    private var items: Array<String>?=null
    /**
     * Picks the tag background. The default false is written straight to the backing field, so the
     * setter runs only on later assignments.
     */
    var whiteBg=false
        set(value) {
            field=value
            if (itemViews.isNotEmpty()){
                itemViews.forEach {
                    // True maps to item_ebony_cream and false to item_ebony_white. The init block
                    // makes the same choice for new tags, so both places must change together.
                    it.setBackgroundResource(if(field) R.drawable.item_ebony_cream else R.drawable.item_ebony_white)
                }
            }
        }
    /**
     * Holds the three tags in left-to-right order. bindData relies on this order to match array
     * indexes 0, 1 and 2 to tags.
     */
    private val itemViews= ArrayList<TextView>()
    /**
     * Assigned inside init rather than at its declaration, because the tags created after it need
     * its id for their BELOW rule.
     */
    private val subtitleView:TextView

    init {
        val topline=TextView(context)
        topline.id=View.generateViewId()
        topline.layoutParams=LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
        topline.textSize=14f
        topline.setTextColor(ContextCompat.getColor(context,R.color.text_ebony_yellow))
        topline.text=GalnoToApplication.getInstance().getString(R.string.BATang_hazelpeach_ideal_title)
        addView(topline)
        val decorate=View(context)
        decorate.id=View.generateViewId()
        decorate.layoutParams=LayoutParams(
            GalnoToApplication.getInstance().resources.getDimension(R.dimen.decorate_width).toInt(),
            GalnoToApplication.getInstance().resources.getDimension(R.dimen.decorate_height).toInt()
        ).apply {
            topMargin=GalnoToApplication.getInstance().resources.getDimension(R.dimen.decorate_margin_top).toInt()
            // Places the strip under the heading, so the heading's id must already be set when
            // this rule reads it.
            addRule(BELOW,topline.id)
        }
        decorate.setBackgroundResource(R.drawable.decorate)
        addView(decorate)
        // Id of the tag created just before, captured by the repeat loop so each new tag can sit
        // to the right of the previous one. It is null for the first tag, which therefore starts
        // at the left edge.
        var lastId:Int?=null
        subtitleView=TextView(context).apply {
            id=View.generateViewId()
            layoutParams= LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT).apply {
                addRule(BELOW,decorate.id)
                topMargin= ScreenMetrics.dpToPx(context,24f)
            }
            setText(R.string.BATang_hazelpeach_self_ideal_title)
            setTextColor(Color.parseColor("#8E9AE1"))
            textSize=14f
            // addView resolves to this layout because TextView has no such method, so the subtitle
            // becomes a direct child.
            addView(this)
        }
        // Exactly three tags are made, so any array entries beyond the third passed to bindData
        // are never shown.
        repeat(3){
            itemViews.add(TextView(context).apply {
                id=View.generateViewId()
                layoutParams=LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT).apply {
                    addRule(BELOW,subtitleView.id)
                    topMargin=ScreenMetrics.dpToPx(context,16f)
                    // 横向依次排在前一个标签右侧
                    lastId?.let {
                        addRule(RIGHT_OF,it)
                        leftMargin=ScreenMetrics.dpToPx(context,8f)
                    }
                }
                // itemViews.size is read before this tag is added, so it equals the tag's own
                // index. At construction items is still null, so every tag starts with empty text.
                text=items?.let {
                    if (it.size>itemViews.size){
                        it[itemViews.size]
                    }else{
                        ""
                    }
                }?:""
                setTextColor(Color.parseColor("#8E9AE1"))
                textSize=14f
                setBackgroundResource(if(whiteBg) R.drawable.item_ebony_cream else R.drawable.item_ebony_white)
                setPadding(ScreenMetrics.dpToPx(context,12f),ScreenMetrics.dpToPx(context,6f),ScreenMetrics.dpToPx(context,12f),ScreenMetrics.dpToPx(context,6f))
                addView(this)
                lastId=this.id
            })
        }
    }

    /**
     * 属性赋值
     */
    fun bindData(titleStr: String?, value: Array<String>?){
        this.title=titleStr
        this.items=value
        if (itemViews.isNotEmpty()){
            // Copies index for index. With an array of two entries, tags 0 and 1 get them and tag
            // 2 is cleared to an empty string; a null array clears all three.
            itemViews.forEachIndexed { index, textView ->
                textView.text=items?.let {
                    if (it.size>index){
                        items!![index]
                    }else{
                        ""
                    }
                }?:""
            }
        }
        subtitleView.text=title
        // A null or empty title hides the subtitle with GONE, so it takes no space.
        subtitleView.visibility= if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
