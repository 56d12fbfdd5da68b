/*
 * A field name plus bind items looked up by field value or by view type.
 */
package com.zendator.library.recyclerview.bind

data class ViewHolderBind(
    val filedName: String,
    val valuesForFiled: Map<String, ViewHolderBindItem>,
    val valuesForType: Map<Int, ViewHolderBindItem>
)
