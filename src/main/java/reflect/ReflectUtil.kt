/*
 * Reads a field's value by name through reflection, searching the class and its whole superclass
 * chain.
 */
package reflect

import android.text.TextUtils
import java.lang.reflect.Field

abstract class ReflectUtil {
    companion object {

        /**
         * The subclass's fields come first, then its ancestors' by recursion, so a shadowed name
         * resolves to the most-derived field.
         */
        private fun getAllFields(c: Class<*>): List<Field> {
            val cachedFields = ArrayList<Field>()
            val fields = c.declaredFields
            cachedFields.addAll(fields)

            val sc = c.superclass
            if (null != sc) {
                cachedFields.addAll(getAllFields(sc))
            }
            return cachedFields
        }

        fun getFieldValue(origin: Any, fieldName: String?): Any? {

            // An empty or null name, like an unknown one, returns origin itself rather than null.
            if (TextUtils.isEmpty(fieldName)) return origin

            val field = getAllFields(origin.javaClass).firstOrNull { it.name == fieldName } ?: return origin

            // Allows reading private fields; field[origin] is Field.get.
            field.isAccessible = true

            return field[origin]

        }
    }
}
