/*
 * Pairs an Int key with an untyped previous value, compared field by field.
 */
package com.zendator.shared.data.abtest

data class AbTestChange(val key: Int, val oldValue: Any)
