/*
 * Reads a named field's value from an object by reflection, searching its class and each
 * superclass, to supply bind data.
 */
package com.zendator.library.recyclerview.data

import android.text.TextUtils
import java.lang.reflect.Field

/**
 * 数据分析器：
 * a.提取特定字段的值
 */
class DataAnalyzer private constructor() {

    companion object{
        /**
         * Collects the class's own fields first, then recurses up the superclass chain until a
         * class has no superclass.
         */
        private fun getDeclaredFields(cls: Class<*>): MutableList<Field> {
            val declaredFields = mutableListOf<Field>()
            val fields = cls.declaredFields
            declaredFields.addAll(fields)
            cls.superclass?.apply {
                declaredFields.addAll(getDeclaredFields(this))
            }
            return declaredFields
        }


        /**
         * Returns origin itself when target is null or empty or no field matches. Otherwise the
         * first match wins, so a subclass field hides a same-named superclass field. Private
         * fields are read after isAccessible is set.
         */
        fun takeValue(origin: Any, target: String?): Any?{
            return if (TextUtils.isEmpty(target)) {
                origin
            } else {
                val field = getDeclaredFields(origin::class.java)
                    .firstOrNull {
                        it.name == target
                    }
                if (field != null) {
                    field.isAccessible = true
                    field.get(origin)
                } else {
                    origin
                }
            }
        }
    }

}
