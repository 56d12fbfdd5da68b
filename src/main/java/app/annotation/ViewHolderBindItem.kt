/*
 * One view type entry, holding either a value with a layout id or a holder class.
 */
package app.annotation

data class ViewHolderBindItem(
    val type: Int,
    val value: String? = null,
    val layoutId: Int? = null,
    val holder: Class<*>? = null
)
