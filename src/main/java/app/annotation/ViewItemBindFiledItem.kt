/*
 * One bindFiled entry; view is mutable and starts null.
 */
package app.annotation

import android.view.View

data class ViewItemBindFiledItem(
    val viewId: Int,
    val behavior: String,
    val dataFiled: String?,
    var view: View? = null
)
