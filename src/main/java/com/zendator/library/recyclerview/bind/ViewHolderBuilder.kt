package com.zendator.library.recyclerview.bind

import com.zendator.library.recyclerview.FastViewHolder

class ViewHolderBuilder internal constructor() {

    /**
     * build() throws UninitializedPropertyAccessException unless filed() was called first.
     */
    private lateinit var filedName: String
    private val valuesForFiled = mutableMapOf<String, ViewHolderBindItem>()
    private val valuesForType = mutableMapOf<Int, ViewHolderBindItem>()

    fun filed(name: String): ViewHolderBuilder {
        this.filedName = name
        return this
    }

    /**
     * 指定type 的holder 与layoutId
     */
    fun bind(filedValue: String, layoutId: Int): ViewHolderBuilder {
        // Type is the count of distinct field values so far, so types run 0, 1, 2 in call order; a
        // repeated value replaces its entry, keeping its type, without raising the count.
        val type = valuesForFiled[filedValue]?.type ?: valuesForFiled.size
        val item = ViewHolderBindItem(type, filedValue, layoutId = layoutId)
        valuesForFiled[filedValue] = item
        valuesForType[type] = item
        return this
    }

    /**
     * 指定type 的holder 类
     */
    fun bind(viewHolder: Class<out FastViewHolder>): ViewHolderBuilder {
        // Throws when the class lacks BindFiled.
        if (!viewHolder.isAnnotationPresent(BindFiled::class.java)) throw Exception("${viewHolder.simpleName} is not annotated with ${BindFiled::class.java.simpleName}")
        val annotation = viewHolder.getAnnotation(BindFiled::class.java)
        // Each target gets its own type sharing this holder; with no targets it is registered once
        // under an empty key.
        val filedValue = annotation?.targets
        (if (filedValue.isNullOrEmpty()) arrayOf("") else filedValue).forEach {
            val type = valuesForFiled[it]?.type ?: valuesForFiled.size
            val item = ViewHolderBindItem(type, holder = viewHolder)
            valuesForFiled[it] = item
            valuesForType[type] = item
        }
        return this
    }

    fun build(): ViewHolderBind {
        return ViewHolderBind(filedName, valuesForFiled, valuesForType)
    }
}
