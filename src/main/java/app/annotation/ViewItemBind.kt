/*
 * Field and action bindings collected while a layout was inflated.
 */
package app.annotation

data class ViewItemBind(
    val viewItemBindFiledList: MutableList<ViewItemBindFiledItem>,
    val viewItemBindActionList: MutableList<ViewItemBindActionItem>,
)
