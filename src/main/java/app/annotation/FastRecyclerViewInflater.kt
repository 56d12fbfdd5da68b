/*
 * Serves as the factory of a cloned LayoutInflater: for each view it reads the bindFiled and
 * bindAction attributes, then leaves view creation to the factory2 that the context's inflater
 * already had. Only views with an android:id give bindings. Each binding is added to this
 * instance's lists and, when an owner is given, also to companion maps keyed by that owner. take()
 * removes an owner's lists from those maps. Layouts must be inflated through getInflater(), not
 * the context's own inflater, or no attributes are parsed.
 */
package app.annotation

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.zendator.library.R

/**
 * @description 布局初始化时经过这个Inflater，收集各控件的绑定信息；
 * 传入owner时，绑定信息同时放入该owner单独的数据池
 */
class FastRecyclerViewInflater(context: Context, private val owner: Any?) :
    LayoutInflater.Factory2 {
    private val inflater: LayoutInflater
    private val delegateFactory: LayoutInflater.Factory2?
    private val fieldItems = mutableListOf<ViewItemBindFiledItem>()
    private val actionItems = mutableListOf<ViewItemBindActionItem>()

    companion object {
        // These maps live in the companion, so they are shared by all instances and hold each
        // owner key until take() removes it.
        val fieldItemsByOwner = mutableMapOf<Any, MutableList<ViewItemBindFiledItem>>()
        val actionItemsByOwner = mutableMapOf<Any, MutableList<ViewItemBindActionItem>>()

        // Both entries are removed before the null check, so a second take() for the same key
        // returns null. The result is non-null only if an inflater was built with this key as
        // owner, because only init creates both lists.
        fun take(key: Any): ViewItemBind? {
            val fieldItems = fieldItemsByOwner[key]
            val actionItems = actionItemsByOwner[key]
            actionItemsByOwner.remove(key)
            fieldItemsByOwner.remove(key)

            return if (fieldItems != null && actionItems != null) {
                ViewItemBind(fieldItems, actionItems)
            } else {
                null
            }
        }
    }

    init {
        // The original factory2 is read before cloning so created views still go through it. The
        // clone is needed because a LayoutInflater whose factory2 is already set cannot be given
        // another.
        val deleInflater = LayoutInflater.from(context)
        delegateFactory = deleInflater.factory2
        inflater = deleInflater.cloneInContext(deleInflater.context)
        inflater.factory2 = this
        owner?.let {
            // Replaces any lists left from an earlier inflater with the same owner, so the pool
            // holds only this inflation's items.
            fieldItemsByOwner.remove(owner)
            actionItemsByOwner.remove(owner)
            fieldItemsByOwner[owner] = mutableListOf()
            actionItemsByOwner[owner] = mutableListOf()
        }
    }

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        // Attributes are parsed before delegating, so the binding is recorded even when the
        // delegate returns null.
        parseAttributes(context, attrs)

        // Without a factory2 on the context's inflater, this returns null so the inflater creates the view.
        return delegateFactory?.onCreateView(parent, name, context, attrs)
    }

    /**
     * When a Factory2 is set, the inflater calls the four-argument version, so this overload does
     * not parse attributes.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return delegateFactory?.onCreateView(name, context, attrs)
    }

    private fun parseAttributes(context: Context, attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ViewItemBindInject)
        //控件的id
        val resId = ta.getResourceId(R.styleable.ViewItemBindInject_android_id, 0)
        // An id of 0 means no android:id; such views are skipped because every binding item is
        // keyed by its view id.
        val viewId = if (resId != 0) {
            resId
        } else {
            null
        }
        if (viewId != null) {
            parseFields(ta, viewId)
            parseActions(ta, viewId)
        }
        ta.recycle()

    }

    private fun parseActions(ta: TypedArray, viewId: Int) {
        // The attribute is a comma-separated list such as "click={user},longClick". That gives
        // ("click", "user") and ("longClick", null). The data name is kept only when there is
        // exactly one "=" and its right side holds braces. An entry with an empty left side is
        // logged and skipped. Commas inside braces still split the entry.
        ta.getString(R.styleable.ViewItemBindInject_bindAction).let {
            val splitList = it?.split(",")
            splitList?.let {
                if (splitList.isNotEmpty()) {
                    splitList.forEach {
                        val targetSplit = it.split("=")
                        if (targetSplit.isEmpty() || targetSplit[0].isEmpty()) {
                            Log.d("FastRecyclerView", "Parse error from: $it, ignore.")
                        } else {
                            val actionItem = ViewItemBindActionItem(
                                viewId,
                                targetSplit[0].trim(),
                                if (targetSplit.size == 2) extractBraceText(targetSplit[1].trim()) else null
                            )
                            actionItems.add(actionItem)
                            owner?.let {
                                actionItemsByOwner[owner]?.add(actionItem)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun parseFields(ta: TypedArray, viewId: Int) {
        // Same format as bindAction. For example, "text={name}" gives behavior "text" and
        // dataFiled "name", while "text=name" gives dataFiled null because there are no braces.
        ta.getString(R.styleable.ViewItemBindInject_bindFiled).let {
            val splitList = it?.split(",")
            splitList?.let {
                if (splitList.isNotEmpty()) {
                    splitList.forEach {
                        val targetSplit = it.split("=")
                        if (targetSplit.isEmpty() || targetSplit[0].isEmpty()) {
                            Log.d("FastRecyclerView", "Parse error from: $it, ignore.")
                        } else {
                            val fieldItem = ViewItemBindFiledItem(
                                viewId,
                                targetSplit[0].trim(),
                                if (targetSplit.size == 2) extractBraceText(targetSplit[1].trim()) else null,
                            )
                            fieldItems.add(fieldItem)
                            owner?.let {
                                fieldItemsByOwner[owner]?.add(fieldItem)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands out this instance's own lists, not copies, so later inflations through the same
     * inflater keep adding to them.
     */
    fun getViewItemBind(): ViewItemBind {
        return ViewItemBind(fieldItems, actionItems)
    }

    fun getInflater() = inflater
}
