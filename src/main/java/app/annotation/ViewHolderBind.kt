/*
 * Result of ViewHolderBindBuilder: the same bind items, indexed by field value and by view type.
 */
package app.annotation

data class ViewHolderBind(
    val filedName: String,
    val valuesForFiled: MutableMap<String, ViewHolderBindItem>,
    val valuesForType: MutableMap<Int, ViewHolderBindItem>
)
