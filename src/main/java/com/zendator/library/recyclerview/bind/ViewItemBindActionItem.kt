/*
 * Links a view id to a named action, with an optional data field.
 */
package com.zendator.library.recyclerview.bind

data class ViewItemBindActionItem(val viewId: Int, val action: String, val dataFiled: String?)
