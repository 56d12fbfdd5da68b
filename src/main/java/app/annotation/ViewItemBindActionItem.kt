/*
 * One bindAction entry: view id, action name, and the braced data name or null.
 */
package app.annotation

data class ViewItemBindActionItem(
    val viewId: Int,
    val action: String,
    val dataFiled: String?
)
