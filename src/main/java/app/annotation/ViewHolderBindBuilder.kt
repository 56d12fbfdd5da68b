/*
 * Gives each registered holder target or value/layout pair a view type equal to its registration
 * order, and indexes the item both by key and by type. addViewHolder and addValue share one
 * counter, so their types never collide. setFieldName must be called before build(), or the
 * lateinit access throws.
 */
package app.annotation

class ViewHolderBindBuilder {
    private lateinit var filedName:String
    private val valueItems = mutableMapOf<String, ViewHolderBindItem>()
    private val typeItems = mutableMapOf<Int, ViewHolderBindItem>()
    fun addViewHolder(viewHolder: Class<*>): ViewHolderBindBuilder {
        if (viewHolder.isAnnotationPresent(Targets::class.java)) {
            val annotation = viewHolder.getAnnotation(Targets::class.java)
            // A holder whose annotation lists no targets is registered once under the empty key.
            val targets = annotation?.targets?.takeIf { it.isNotEmpty() } ?: arrayOf("")
            targets.forEach{
                // The type is the count of registered items, so types run 0, 1, 2… even when keys
                // repeat.
                val type = typeItems.size
                val item = ViewHolderBindItem(type = type, holder = viewHolder)
                // A repeated key replaces its earlier valueItems entry, while typeItems keeps
                // both. For example, targets "a","a" give types 0 and 1, and "a" maps to type 1.
                valueItems[it] = item
                typeItems[type] = item
            }
        }else{
            throw Exception("${viewHolder.simpleName} is not annotated with ${Targets::class.java.simpleName}")
        }
        return this
    }

    fun addValue(filedValue: String, layoutId:Int): ViewHolderBindBuilder {
        val type = typeItems.size
        val item = ViewHolderBindItem(type = type, value = filedValue, layoutId = layoutId)
        valueItems[filedValue] = item
        typeItems[type] = item
        return this
    }

    fun build(): ViewHolderBind {
        // Passes the builder's own maps, so further calls on the builder change the built result.
        return ViewHolderBind(filedName, valueItems, typeItems)
    }

    fun setFieldName(name: String): ViewHolderBindBuilder {
        this.filedName = name
        return this
    }
}
