/*
 * Builds a header row by inflating a layout into this LinearLayout and filling its image, title
 * and description from XML attributes. Child views are fetched through a lazily created id-to-view
 * cache that the constructor and setDesc share.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zendator.galnoto.R

class VipItemHeadView: LinearLayout {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors end here, and inflation runs before the attributes are read so the
     * child views exist when they are filled.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_vip_item_head, this)
        // Without attributes, the children keep whatever the inflated layout gives them.
        if (attrs != null) {
            val array = context!!.obtainStyledAttributes(attrs, R.styleable.VipItemHeadView)
            val resImgid = array.getResourceId(R.styleable.VipItemHeadView_res_img_id, 0)
            val title = array.getString(R.styleable.VipItemHeadView_title)
            val desc = array.getString(R.styleable.VipItemHeadView_desc)
            array.recycle()

            // 0 is the default returned when the image attribute is absent, so the inflated image
            // is left unchanged.
            if (resImgid != 0) {
                findCachedView<ImageView>(R.id.ivImage).setImageResource(resImgid)
            }
            // The title and description are set even when null, which clears any text from the
            // layout.
            findCachedView<TextView>(R.id.tvTitle).text = title
            findCachedView<TextView>(R.id.tvDesc).text = desc
        }
    }

    fun setDesc(desc: CharSequence?){
        val tvDesc = findCachedView<TextView>(R.id.tvDesc)
        tvDesc.text = desc
    }


    /**
     * Created on the first lookup and maps view ids to views.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // Looks up a child view by id, caching the result for later calls
    private fun <T : View?> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A null entry, whether never cached or not found, makes findViewById run again.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
