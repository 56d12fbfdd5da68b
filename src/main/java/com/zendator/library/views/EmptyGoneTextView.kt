/*
 * Emoji text view that sets itself to GONE whenever its text is null or empty and to VISIBLE
 * otherwise, and copies that visibility onto a set of linked views. Up to five link ids come from
 * XML attributes, each read as a resource id or, failing that, a plain integer. They are resolved
 * against the parent on attach, where 0 means the parent itself. setLinkViews can also set the
 * linked views directly. Each setText or link change resyncs them, except in the layout editor.
 */
package com.zendator.library.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.emoji.widget.EmojiAppCompatTextView
import com.zendator.library.R

open class EmptyGoneTextView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) :
    EmojiAppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Resolved views that mirror this view's visibility; null entries are skipped.
     */
    private var linkViews: Array<out View?>? = null
    /**
     * Ids from XML in attribute order; stays null until the first valid id is added.
     */
    private var linkIds: MutableList<Int>? = null

    init {
        if (null != attrs && null != context) {
            val a =
                context.obtainStyledAttributes(attrs, R.styleable.EmptyGoneTextView)

            // each link id is read only while the previous one was set
            if (addLinkId(a.getResourceId(
                    R.styleable.EmptyGoneTextView_goneLinkView1,
                    -1
                )
                    .let { if (-1 == it) a.getInt(R.styleable.EmptyGoneTextView_goneLinkView1, -1) else it })
                && addLinkId(
                    a.getResourceId(
                        R.styleable.EmptyGoneTextView_goneLinkView2,
                        -1
                    )
                        .let { if (-1 == it) a.getInt(R.styleable.EmptyGoneTextView_goneLinkView2, -1) else it })

                && addLinkId(
                    a.getResourceId(
                        R.styleable.EmptyGoneTextView_goneLinkView3,
                        -1
                    )
                        .let { if (-1 == it) a.getInt(R.styleable.EmptyGoneTextView_goneLinkView3, -1) else it })

                && addLinkId(
                    a.getResourceId(
                        R.styleable.EmptyGoneTextView_goneLinkView4,
                        -1
                    )
                        .let { if (-1 == it) a.getInt(R.styleable.EmptyGoneTextView_goneLinkView4, -1) else it })

                && addLinkId(
                    a.getResourceId(
                        R.styleable.EmptyGoneTextView_goneLinkView5,
                        -1
                    )
                        .let { if (-1 == it) a.getInt(R.styleable.EmptyGoneTextView_goneLinkView5, -1) else it })
            ) {
            }

            // Called after all five reads, since the typed array must not be read once recycled.
            a.recycle()
        }
    }

    private fun addLinkId(id: Int): Boolean {
        // -1 marks a missing attribute and returns false, which stops the chain of reads in init.
        if (-1 == id) return false
        if (null == this.linkIds) this.linkIds = ArrayList()
        this.linkIds!!.add(id)
        return true
    }

    private fun syncLinkVisibility() {
        // Skipped in edit mode so layout previews do not hide the linked views.
        if (isInEditMode) return
        if (null == this.linkViews) return
        for (it in this.linkViews!!) {
            if (null != it) it.visibility = this.visibility
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Links can only be resolved once a parent exists. Ids not found under the parent are
        // dropped, and if none resolve, the earlier linkViews stay.
        if (null != this.linkIds && this.linkIds!!.isNotEmpty()) {
            val views: MutableList<View> = ArrayList()
            val parentView = this.parent
            if (null != parentView && parentView is ViewGroup) {
                for (id in this.linkIds!!) {
                    // id 0 links the parent itself
                    if (0 == id) views.add(parentView)
                    else {
                        val view = parentView.findViewById<View>(id)
                        if (null != view) views.add(view)
                    }
                }
            }
            if (views.isNotEmpty()) setLinkViews(*views.toTypedArray())
        }
    }

    /**
     * Replaces earlier links, including those resolved from XML, and applies the current
     * visibility at once; a later attach that resolves any XML id overwrites these.
     */
    fun setLinkViews(vararg views: View?) {
        this.linkViews = views
        this.syncLinkVisibility()
    }

    override fun setText(text: CharSequence?, type: BufferType ?) {
        super.setText(text, type)
        if (!isInEditMode) {
            // Null and zero-length text hide the view; text made only of spaces still counts as
            // non-empty and shows it.
            this.visibility = if (null == text || 0 == text.length
            ) View.GONE
            else View.VISIBLE

            this.syncLinkVisibility()
        }
    }
}
